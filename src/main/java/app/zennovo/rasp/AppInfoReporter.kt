/*
 * Turns a list of suspicious-app events into JSON: handle builds one object per event through
 * buildReportJson and stores the resulting array in the caller's object. Each per-event object
 * gathers an identifier or fallback, package data from the event's PackageInfo, the event
 * timestamp, requested permissions, optional details and, when the APK path is known, a file hash.
 * Every JSON key name is produced at runtime by decoding a byte array in place with decryptBytes
 * or decryptBlocks, then converting it to UTF-8 and interning it.
 */
package app.zennovo.rasp

import android.content.pm.PackageInfo
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AppInfoReporter(@JvmField val reports: List<SuspiciousAppEvent>) : JsonHandler {

    @Throws(JSONException::class)
    override fun handle(json: JSONObject) {
        val stringPayload = JSONArray()
        // Events are serialized in list order; an empty list still writes an empty array.
        for (event in reports) {
            stringPayload.put(buildReportJson(event))
        }
        val arrayKeyBytes = byteArrayOf()
        val namesKey = byteArrayOf(99, 127, 124, -28, -113, -34, -106, 116, 118, 94, 60, -82, -70, 122, -71)
        decryptBytes(arrayKeyBytes, namesKey)
        // JSONObject.put replaces any value already under the same key, so a second call to handle
        // overwrites the earlier array.
        json.put(arrayKeyBytes.toString(Charsets.UTF_8).intern(), stringPayload)
    }

    companion object {
        @JvmStatic
        fun computeApkHash(packageInfo: PackageInfo): String? {
            // Returns null when applicationInfo or its publicSourceDir is missing, which makes
            // buildReportJson leave out the hash entry.
            val apkPath = packageInfo.applicationInfo?.publicSourceDir ?: return null
            val apkFile = File(apkPath)
            return FileHasher.hash(apkFile)
        }

        /**
         * XORs each byte of [data] with the key byte at the same index.
         */
        @JvmStatic
        fun decryptBytes(data: ByteArray, key: ByteArray) {
            // The loop is bounded by data's length, so key must be at least that long or the
            // indexing throws.
            for (i in data.indices) {
                data[i] = (data[i].toInt() xor key[i].toInt()).toByte()
            }
        }

        /**
         * TEA-style decryption on 16-bit halves of each 4-byte block; trailing bytes are XORed with the key.
         */
        @JvmStatic
        fun decryptBlocks(data: ByteArray, key: ByteArray) {
            // A lost (empty) key leaves the bytes as they are.
            if (key.isEmpty()) return
            // Packs the first eight key bytes little-endian into four 16-bit words, for example
            // bytes 0x34 and 0x12 give 0x1234; a non-empty key shorter than eight bytes throws.
            val shorts = ShortArray(4) { ((key[it * 2].toInt() and 0xFF) xor ((key[it * 2 + 1].toInt() and 0xFF) shl 8)).toShort() }

            // Only whole 4-byte blocks go through the rounds: for 7 bytes, blockEnd is 4 and three
            // trailing bytes are left for the XOR step.
            val blockEnd = data.size - data.size % 4
            var offset = 0
            while (offset < blockEnd) {
                // Each block is read as two little-endian 16-bit halves, v0 from bytes 0 and 1, v1
                // from bytes 2 and 3.
                var v0 = ((data[offset + 1].toInt() and 0xFF) shl 8 or (data[offset].toInt() and 0xFF)).toShort()
                var v1 = ((data[offset + 2].toInt() and 0xFF) or ((data[offset + 3].toInt() and 0xFF) shl 8)).toShort()
                var sum: Short = -14624
                // Each of the 32 rounds updates v1 first and then v0 with the current sum, then
                // steps sum down; toShort keeps every intermediate at 16 bits.
                for (round in 0 until 32) {
                    val left = ((v0.toInt() shl 4) + shorts[2]).toShort().toInt() xor (v0 + sum)
                    v1 = (v1 - (left xor (shorts[3] + (v0.toInt() ushr 5)))).toShort()
                    v0 = (v0 - (((v1.toInt() shl 4) + shorts[0]).toShort().toInt() xor (v1 + sum)
                            xor ((v1.toInt() ushr 5) + shorts[1]))).toShort()
                    sum = (sum - 40503).toShort()
                }
                // The halves are written back little-endian, so the array length and byte layout
                // are unchanged.
                data[offset] = (v0.toInt() and 0xFF).toByte()
                data[offset + 1] = (v0.toInt() shr 8 and 0xFF).toByte()
                data[offset + 2] = (v1.toInt() and 0xFF).toByte()
                data[offset + 3] = (v1.toInt() shr 8 and 0xFF).toByte()
                offset += 4
            }

            var remaining = data.size % 4
            while (remaining > 0) {
                // Trailing bytes use key index remaining % 8 while counting down: with 3 leftovers
                // they take key[3], key[2] and key[1] in turn.
                data[data.size - remaining] = (data[data.size - remaining].toInt() xor key[remaining % 8].toInt()).toByte()
                remaining--
            }
        }

        @JvmStatic
        fun permissionsArray(packageInfo: PackageInfo): JSONArray =
            JSONArray().also { arr -> packageInfo.requestedPermissions.orEmpty().forEach(arr::put) }

        /**
         * Build the JSON report payload for a single event.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildReportJson(event: SuspiciousAppEvent): JSONObject {
            val packageInfo: PackageInfo = event.appInfo.packageInfo()
            val reportJson = JSONObject()
            val idKeyBytes = byteArrayOf(104, 70, -67, 127)
            decryptBlocks(idKeyBytes, byteArrayOf())
            val name = idKeyBytes.toString(Charsets.UTF_8).intern()
            // Only the first identifier is reported; when the list is empty a fixed fallback
            // string is decoded and used.
            var id: String? = event.appInfo.identifiers().firstOrNull()
            if (id == null) {
                val defaultIdBytes = byteArrayOf(82, 79, -56, 79, -106, 114, -122)
                decryptBlocks(defaultIdBytes, byteArrayOf(-109, -24, 5, -7, -104, -117, 46, -21))
                id = defaultIdBytes.toString(Charsets.UTF_8).intern()
            }
            reportJson.put(name, id)
            val packageNameKeyBytes = byteArrayOf()
            decryptBlocks(packageNameKeyBytes, byteArrayOf())
            reportJson.put(packageNameKeyBytes.toString(Charsets.UTF_8).intern(), packageInfo.packageName)
            val installTimeBytes = byteArrayOf(83, -123, -96, 123, -93, 118, -87, 5, -101, 82, 61, 30, 127, 82, -105, 38, 97, -105, -94, 104, 24, 50)
            decryptBlocks(installTimeBytes, byteArrayOf())
            reportJson.put(installTimeBytes.toString(Charsets.UTF_8).intern(), packageInfo.firstInstallTime)
            val timestampKeyBytes = byteArrayOf()
            decryptBlocks(timestampKeyBytes, byteArrayOf())
            reportJson.put(timestampKeyBytes.toString(Charsets.UTF_8).intern(), event.timestamp)
            val permissionsKeyBytes = byteArrayOf()
            decryptBlocks(permissionsKeyBytes, byteArrayOf())
            reportJson.put(permissionsKeyBytes.toString(Charsets.UTF_8).intern(), permissionsArray(packageInfo))
            // The details entry is written only for non-null details, so readers of the report
            // must treat it as optional.
            if (event.details != null) {
                val detailsBytes = byteArrayOf(57, 107, 48, 108, -53, 111, 43, -78, -10, 37, -69, -28, -3, -26, 105, 44, 91, 4, 50)
                decryptBlocks(detailsBytes, byteArrayOf())

                reportJson.put(detailsBytes.toString(Charsets.UTF_8).intern(), event.details)
            }
            // The hash is computed again for each event through FileHasher, and the entry is
            // skipped when computeApkHash returns null.
            computeApkHash(packageInfo)?.let { apkHash ->
                val hashKeyBytes = byteArrayOf()
                decryptBlocks(hashKeyBytes, byteArrayOf(68, 48, -7, 6, -44, -16, 122, -5))
                val hashKey = hashKeyBytes.toString(Charsets.UTF_8).intern()
                reportJson.put(hashKey, apkHash)
            }
            return reportJson
        }
    }
}
