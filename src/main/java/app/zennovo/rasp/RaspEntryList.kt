/*
 * Holds a titled list of RaspConfigEntry values with an enabled flag. readConfig creates it from a
 * Parcel, and it is compared and hashed by value over all three fields. toString decodes its fixed
 * text pieces in place with xorDecode. It then joins them with the flag, the entries and the title
 * through StringOutline.Appender.finish.
 */
package app.zennovo.rasp

import android.os.Parcel
import java.nio.charset.StandardCharsets

class RaspEntryList(
    val title: String?,
    val entries: List<RaspConfigEntry>,
    val enabled: Boolean
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RaspEntryList) return false

        // Compares the flag first, then the entries and the title, each by value.
        if (enabled != other.enabled) return false
        if (entries != other.entries) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same three fields that equals compares, so equal lists hash alike; a null
        // title adds 0.
        var result = enabled.hashCode()
        result = 31 * result + entries.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val charset = StandardCharsets.UTF_8

        val lead = byteArrayOf()
        xorDecode(lead, byteArrayOf())
        val leadText = String(lead, charset).intern()

        val afterEnabled = byteArrayOf(67, -97, -71, 83, 13, 47, -41, -79, -15, -33)
        xorDecode(afterEnabled, byteArrayOf(111, -65, -53, 54, 125, 67, -66, -44, -126, -30))
        val afterEnabledText = String(afterEnabled, charset).intern()

        val afterEntries = byteArrayOf(-56, 77, -15, 11, -85, 121, 69, 37, 43, -10, 86, -69, -71, -76, -34, 92)
        xorDecode(afterEntries, byteArrayOf(-28, 109, -105, 106, -62, 21, 48, 87, 78, -92, 51, -38, -54, -37, -80, 97))
        val afterEntriesText = String(afterEntries, charset).intern()

        val closing = byteArrayOf(-126)
        xorDecode(closing, byteArrayOf())
        val closingText = String(closing, charset).intern()

        return StringOutline.Appender.finish(
            StringBuilder().append(leadText).append(enabled).append(afterEnabledText).append(entries).append(afterEntriesText),
            title,
            closingText
        )
    }

    companion object ConfigCreator {

        // XORs every byte of data in place with the key byte at the same index.
        @JvmStatic
        fun xorDecode(data: ByteArray, key: ByteArray) {
            for (i in data.indices) {
                data[i] = (data[i].toInt() xor key[i].toInt()).toByte()
            }
        }

        @JvmStatic
        fun readConfig(parcel: Parcel): RaspEntryList {
            // Reads in a fixed order: the enabled code, the title, the entry count, then four
            // strings per entry, so the writer must use that same order.
            val enabledCode = parcel.readInt()
            val titleName = parcel.readString()
            // A negative count is treated as zero, giving an empty entry list.
            val size = parcel.readInt().coerceAtLeast(0)
            // Null strings become empty, and an unknown or null type falls back to
            // FirstEncodedString.INSTANCE.
            val entries = (0 until size).map {
                RaspConfigEntry(
                    parcel.readString() ?: String(),
                    parcel.readString() ?: String(),
                    parcel.readString().let { type ->
                        (EncodedString.lazyInstance.value as Map<*, *>)[type] as EncodedString? ?: EncodedString.FirstEncodedString.INSTANCE
                    },
                    parcel.readString() ?: String()
                )
            }

            // Only a code of exactly 1 counts as enabled; 0, 2 or -1 all give false.
            return RaspEntryList(titleName, entries, enabledCode == 1)
        }

    }
}
