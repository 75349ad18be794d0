package app.zennovo.rasp

import android.content.Context
import android.os.Build
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.SecretKeyFactory

/**
 * Finds where the Android key store keeps the app's keys: a KeyStoreKeyHandler stores its AES key
 * under [ALIAS] in the key store of the provider [PROVIDER] and checks it (isSecureKey: the key
 * works and is kept in secure hardware); the stored key's KeyInfo then tells StrongBox from the
 * trusted environment. A failed step (KeyOperationException, or no such key store) gives
 * FirstProbeSource.
 */
class DeviceProbe(context: Context) {
    val probeSource: ProbeSource
        get() = try {
            val handler = KeyStoreKeyHandler(CONFIG, KeyStore.getInstance(PROVIDER).apply { load(null) })
            // The entry is stored before isSecureKey reads it back.
            handler.keyStore.setEntry(ALIAS, handler.newSecretKeyEntry(), handler.getKeyProtection())
            if (handler.isSecureKey()) source(keyInfo(handler)) else ProbeSource.SecondProbeSource
        } catch (e: Exception) {
            ProbeSource.FirstProbeSource
        }

    private fun keyInfo(handler: KeyStoreKeyHandler): KeyInfo {
        val key = (handler.loadEntry() as KeyStore.SecretKeyEntry).secretKey
        return SecretKeyFactory.getInstance(key.algorithm, PROVIDER).getKeySpec(key, KeyInfo::class.java) as KeyInfo
    }

    @Suppress("DEPRECATION")
    private fun source(info: KeyInfo): ProbeSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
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

        /** The handler's key: an AES key for encryption in GCM mode without padding. */
        @JvmField
        val CONFIG = KeyStoreKeyHandler.KeyConfig(
            ALIAS, KeyProperties.KEY_ALGORITHM_AES, KeyProperties.BLOCK_MODE_GCM, KeyProperties.ENCRYPTION_PADDING_NONE,
        )
    }
}
