package app.zennovo.rasp

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import javax.crypto.KeyGenerator
import javax.crypto.SecretKeyFactory

/**
 * Finds where the Android key store keeps the app's keys: it makes an AES key under [ALIAS] in the
 * provider [PROVIDER] and reads its KeyInfo.
 */
class DeviceProbe(context: Context) {
    val probeSource: ProbeSource
        get() = try {
            source(keyInfo())
        } catch (e: Exception) {
            ProbeSource.FirstProbeSource
        }

    private fun keyInfo(): KeyInfo {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER)
        generator.init(
            KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        val key = generator.generateKey()
        return SecretKeyFactory.getInstance(key.algorithm, PROVIDER).getKeySpec(key, KeyInfo::class.java) as KeyInfo
    }

    @Suppress("DEPRECATION")
    private fun source(info: KeyInfo): ProbeSource = if (Build.VERSION.SDK_INT >= 31) {
        when (info.securityLevel) {
            KeyProperties.SECURITY_LEVEL_STRONGBOX -> ProbeSource.FourthProbeSource
            KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT, KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE ->
                ProbeSource.ThirdProbeSource
            else -> ProbeSource.SecondProbeSource
        }
    } else if (info.isInsideSecureHardware) {
        ProbeSource.ThirdProbeSource
    } else {
        ProbeSource.SecondProbeSource
    }

    companion object {
        const val PROVIDER = "AndroidKeyStore"
        const val ALIAS = "app.zennovo.rasp.probe"
    }
}
