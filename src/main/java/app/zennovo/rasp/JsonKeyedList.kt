/*
 * Writes a list of strings into a JSONObject as a JSONArray under a fixed key. handle builds a new
 * array on each call, equality and hashing use key and items, and toString builds its surrounding
 * text from byte arrays through the companion's xorInPlace.
 */
package app.zennovo.rasp

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets

data class JsonKeyedList(
    val key: String,
    val items: List<String>
) : JsonHandler{
    @Throws(JSONException::class)
    override fun handle(obj: JSONObject) {
        val array = JSONArray()
        for (item in items) {
            array.put(item)
        }
        // JSONObject.put replaces any earlier value for key, and an empty items list still writes
        // an empty array.
        obj.put(key, array)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsonKeyedList) return false

        return key == other.key && items == other.items
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Combines both fields with the usual 31 multiplier, so this hash stays consistent with
        // equals.
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        // the text parts are XOR-encoded and decoded at runtime
        val prefixBytes = byteArrayOf(72, -53, -66, -81, 16, -49, 38, 124, -30, 34, 102, 114, -9,
            27, -35, 56, 65, -74, 58, -71, 64, 102, -36, 106, 48, -75)
        xorInPlace(prefixBytes, byteArrayOf(11, -92, -45, -33, 124, -86, 94, 53, -116, 65, 15, 22, -110,
            117, -87, 16, 34, -34, 95, -38, 43, 40, -67, 7, 85, -120))
        val p1 = String(prefixBytes, StandardCharsets.UTF_8).intern()
        val p2 = ""
        val suffixBytes = byteArrayOf(-15)
        // Only the first mask byte is applied, since xorInPlace loops over the indices of data
        // alone.
        xorInPlace(suffixBytes, byteArrayOf(-40, 116, -89, 60, -96, -74, -104, 38))
        val p3 = String(suffixBytes, StandardCharsets.UTF_8).intern()
        // return data in a readable format
        return "$p1$key$p2$items$p3"
    }

    companion object {
        /** XORs each byte of [data] in place with the byte at the same index of [key]. */
        @JvmStatic
        fun xorInPlace(data: ByteArray, key: ByteArray) {
            // The key must be at least as long as data, and any extra key bytes are ignored.
            for (i in data.indices) {
                data[i] = (data[i].toInt() xor key[i].toInt()).toByte()
            }
        }
    }
}
