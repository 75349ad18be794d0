package app.zennovo.rasp

import android.os.Build
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Locale

class IntegrityChecker2 : RaspCheck() {

    fun checkBuildSerial(): Boolean {
        // Check key is kept encoded and decoded at runtime
        val keyBytes = byteArrayOf()
        decodeInto(
            keyBytes,
            byteArrayOf(-35, -18, -29, 77, 41, 111, 30, -94, -1, -2, -28, -48, 71, -120, -89, 22, 87, -50, 38)
        )
        val key = String(keyBytes, StandardCharsets.UTF_8).intern()
        val serial = Build.SERIAL
        return if (serial == null) {
            reportAnyMatch(
                    key,
                serial,
                CheckRegistry.suspiciousNames
            )
        } else {
            reportAnyMatch(
                    key,
                    serial.lowercase(Locale.ENGLISH),
                CheckRegistry.suspiciousNames
            )
        }
    }

    fun containsSuspiciousDirectory(): Boolean {
        val directories: Set<String> = CheckRegistry.directories
        if (directories.isEmpty()) {
            return false
        }
        for (directory in directories) {
            try {
                val file = File(directory)
                if (file.exists() && file.isDirectory) {
                    // Check name is kept encoded and decoded at runtime
                    val nameBytes = byteArrayOf(3, 7, 112, -65, 118, 115, 68, 88)
                    unmaskInto(nameBytes, byteArrayOf())
                    addStringCheck(String(nameBytes, StandardCharsets.UTF_8).intern(), file.absolutePath)
                    return true
                }
            } catch (e: SecurityException) {
                // Fail gracefully
            }
        }
        return false
    }

}
