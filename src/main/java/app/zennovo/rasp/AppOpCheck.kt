package app.zennovo.rasp

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import java.nio.charset.StandardCharsets

fun processBytes(bytes: ByteArray, key: ByteArray) {
    val size = bytes.size
    val mainBlocksLen = size - size % 4
    var i = 0

    // Process main blocks as little-endian 32-bit words combined with the key at the same offset
    while (i < mainBlocksLen) {
        val keyWord = (key[i + 3].toInt() shl 24) or
            ((key[i + 2].toInt() and 0xff) shl 16) or
            ((key[i + 1].toInt() and 0xff) shl 8) or
            (key[i].toInt() and 0xff)
        val dataWord = (bytes[i + 3].toInt() shl 24) or
            ((bytes[i + 2].toInt() and 0xff) shl 16) or
            ((bytes[i + 1].toInt() and 0xff) shl 8) or
            (bytes[i].toInt() and 0xff)
        val mixed = keyWord xor dataWord
        val result = 659933421 - ((mixed and 2) or (-1983400303 - mixed))
        bytes[i] = result.toByte()
        bytes[i + 1] = (result ushr 8).toByte()
        bytes[i + 2] = (result ushr 16).toByte()
        bytes[i + 3] = (result ushr 24).toByte()
        i += 4
    }

    // XOR the remaining bytes with the key byte at the same offset
    while (i < size) {
        bytes[i] = (key[i].toInt() xor bytes[i].toInt()).toByte()
        i++
    }
}


fun checkAppOpAllowed(info: ApplicationInfo, context: Context): Boolean {
    // Decodes an empty string; the result is not used
    run {
        val arr = byteArrayOf()
        processBytes(arr, byteArrayOf())
        val dummy = String(arr, StandardCharsets.UTF_8).intern()
    }
    // Any failure while decoding or looking up the service counts as not allowed
    val manager = try {
        val serviceName = run {
            val arr = byteArrayOf(95, 111, 79, 55, 18, 37)
            val key = byteArrayOf()
            // The key is lost (empty): the decode is skipped.
            if (key.isNotEmpty()) processBytes(arr, key)
            String(arr, StandardCharsets.UTF_8).intern()
        }
        context.getSystemService(serviceName)
    } catch (e: Throwable) {
        return false
    }
    return if (manager is AppOpsManager) {
        try {
            val arr = byteArrayOf(
                76, 21, 109, -113, -94, -89, 75, 87, -113, 81, -57,
                -102, -79, 0, -33, -87, 83, -104, 12, 2, 33
            )
            processBytes(
                arr,
                byteArrayOf(
                    73, 73, -69, 91, -79, -16, -99, -53, -98, 12, 18,
                    87, -78, 90, 62, 108, 86, -6, -41, -45, 79
                )
            )
            val perm = String(arr, StandardCharsets.UTF_8).intern()
            val result = manager.checkOpNoThrow(
                perm,
                info.uid,
                info.packageName
            )
            result == AppOpsManager.MODE_ALLOWED
        } catch (e: Throwable) {
            false
        }
    } else {
        false
    }
}
