package app.zennovo.rasp

import android.os.Build
import android.util.Base64
import java.security.MessageDigest

/** A hash of the device's build identity (manufacturer, model, fingerprint). */
object DeviceInfo2 {
    @JvmStatic
    fun deviceHash(): String {
        val identity = listOf(Build.MANUFACTURER, Build.MODEL, Build.FINGERPRINT).joinToString("|")
        val digest = MessageDigest.getInstance("SHA-256").digest(identity.encodeToByteArray())
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }
}
