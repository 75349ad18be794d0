package app.zennovo.rasp

import android.util.Base64
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/** Hashes a file's content (SHA-256, Base64 without wrapping); null when it can't be read. */
object FileHasher {
    @JvmStatic
    fun hash(file: File): String? = try {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
    } catch (e: IOException) {
        null
    }
}
