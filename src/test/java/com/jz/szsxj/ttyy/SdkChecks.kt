package com.jz.szsxj.ttyy

import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import app.zennovo.rasp.BuildSignatures
import app.zennovo.rasp.CertificateListParser
import app.zennovo.rasp.ConfigStore
import app.zennovo.rasp.DeviceProbe
import app.zennovo.rasp.IntegrityChecker2
import app.zennovo.rasp.IntegrityChecker3
import app.zennovo.rasp.JsonKeyedList
import app.zennovo.rasp.NamedValue
import app.zennovo.rasp.RaspBase
import app.zennovo.rasp.SecureStore
import app.zennovo.rasp.ZennovoRuntime
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import app.zennovo.rasp.h4
import app.zennovo.rasp.y1
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.spec.AlgorithmParameterSpec
import java.security.cert.Certificate
import java.security.spec.KeySpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactorySpi
import javax.crypto.spec.SecretKeySpec
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The SDK's checks for the calls file (`run` steps): what each check found at the last start, and
 * the device as the checks see it, set as the device would be: its board among the known ones, its
 * key store keeping keys in the trusted environment ([TrustedKeyStore]).
 */
object SdkChecks {
    /** For each check the runtime started, the number of its findings; IntegrityChecker3's flag (keys in secure hardware). */
    @JvmStatic
    fun findings(): Map<String, Any> {
        val runtime = ZennovoRuntime.instance!!
        val found = runtime.checks.filterIsInstance<RaspBase>().associate { it.javaClass.simpleName to it.results.size }
        val flag = ConfigStore(SecureStore(CallsPlayer.current!!.activity.applicationContext, ZennovoRuntime.FLAGS)).bits[0].toInt() and 1
        return found + (IntegrityChecker3::class.java.simpleName to (flag == 1))
    }

    /**
     * The app.checks runs at the last start: each outcome as [passed, completed, notify], the number
     * of warnings of the integrity task and of the token check, and whether the device id came.
     */
    @JvmStatic
    fun appChecks(): Map<String, Any> {
        val runtime = ZennovoRuntime.instance!!
        val names = listOf(IntegrityChecker2.CHECK_NAME, IntegrityChecker2.NATIVE_CHECK_NAME, h4.CHECK_NAME, y1.CHECK_NAME)
        val outcomes = names.associateWith { name -> runtime.raspContext.outcomes.getValue(name).run { listOf(passed, completed, notify) } }
        val warned = runtime.checks.filter { it is IntegrityChecker2 || it is y1 }.associate { check ->
            "${check.javaClass.simpleName} warned" to (check as RaspBase).warnings.filterIsInstance<JsonKeyedList>().sumOf { it.items.size }
        }
        return outcomes + warned + ("device id came" to (runtime.checks.filterIsInstance<y1>().single().g.a != null))
    }

    /** The device's ANDROID_ID, as another device would have it. */
    @JvmStatic
    fun androidId(id: String) {
        Settings.Secure.putString(CallsPlayer.current!!.activity.contentResolver, Settings.Secure.ANDROID_ID, id)
    }

    @JvmStatic
    fun knownBoard() {
        BuildSignatures.knownValues += Build.BOARD.lowercase()
    }

    @JvmStatic
    fun trustedKeyStore() {
        Security.insertProviderAt(TrustedKeyStore(), 1)
    }

    /** The aliases of the keys stored in the device's key store ([TrustedKeyStore]), with each key's algorithm. */
    @JvmStatic
    fun storedKeys(): Map<String, String> =
        TrustedKeyStore.Store.entries.mapValues { (it.value as KeyStore.SecretKeyEntry).secretKey.algorithm }

    /** The device's active network: Wi-Fi, and also a VPN when [vpn]. */
    @JvmStatic
    fun network(vpn: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (vpn) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * The context the host app starts the SDK with: the app's, whose service lookup also answers the
     * VPN check's service name. That name is a hidden string whose key is lost, so a name the app
     * does not know is answered with the connectivity service.
     */
    class Services(base: Context) : ContextWrapper(base) {
        override fun getApplicationContext(): Context = this

        override fun getSystemService(name: String): Any? =
            super.getSystemService(name) ?: super.getSystemService(Context.CONNECTIVITY_SERVICE)
    }

    /** Parses a DER SEQUENCE {string, integer} given in hex: its label and offset, or the exception's class. */
    @JvmStatic
    fun namedValue(hex: String): String = try {
        val bytes = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        NamedValue.Factory.parse(CertificateListParser.parseCertificate(bytes)).let { "${it.label} ${it.offset}" }
    } catch (e: Exception) {
        e.javaClass.simpleName
    }

    /**
     * Stand-in for the device's key store (Android's AndroidKeyStore provider, not under Robolectric):
     * it makes AES keys, keeps the entries stored in its key store ([Store], with their protection),
     * and describes each key as kept in the trusted environment.
     */
    class TrustedKeyStore : Provider(DeviceProbe.PROVIDER, "1", "keys in the trusted environment") {
        init {
            put("KeyGenerator.AES", Generator::class.java.name)
            put("SecretKeyFactory.AES", Factory::class.java.name)
            put("KeyStore.${DeviceProbe.PROVIDER}", Store::class.java.name)
        }

        /** The device's key store, kept in memory: entries stored with any protection, read back without one. */
        open class Store : KeyStoreSpi() {
            companion object {
                val entries: MutableMap<String, KeyStore.Entry> = Collections.synchronizedMap(LinkedHashMap())
            }

            override fun engineSetEntry(alias: String, entry: KeyStore.Entry, protection: KeyStore.ProtectionParameter?) {
                entries[alias] = entry
            }

            override fun engineGetEntry(alias: String, protection: KeyStore.ProtectionParameter?): KeyStore.Entry? = entries[alias]
            override fun engineEntryInstanceOf(alias: String, type: Class<out KeyStore.Entry>) = type.isInstance(entries[alias])
            override fun engineContainsAlias(alias: String) = alias in entries
            override fun engineLoad(stream: InputStream?, password: CharArray?) {}
            override fun engineGetKey(alias: String, password: CharArray?): Key? = (entries[alias] as? KeyStore.SecretKeyEntry)?.secretKey
            override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String): Certificate? = null
            override fun engineGetCreationDate(alias: String): Date? = null
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
                engineSetEntry(alias, KeyStore.SecretKeyEntry(key as SecretKey), null)
            override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw KeyStoreException()
            override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw KeyStoreException()
            override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
            override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys)
            override fun engineSize() = entries.size
            override fun engineIsKeyEntry(alias: String) = alias in entries
            override fun engineIsCertificateEntry(alias: String) = false
            override fun engineGetCertificateAlias(cert: Certificate): String? = null
            override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        }

        class Generator : KeyGeneratorSpi() {
            override fun engineInit(random: SecureRandom?) {}
            override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {}
            override fun engineInit(keysize: Int, random: SecureRandom?) {}
            override fun engineGenerateKey(): SecretKey = SecretKeySpec(ByteArray(16), "AES")
        }

        class Factory : SecretKeyFactorySpi() {
            override fun engineGenerateSecret(keySpec: KeySpec?): SecretKey = throw UnsupportedOperationException()
            override fun engineTranslateKey(key: SecretKey?): SecretKey = key!!
            override fun engineGetKeySpec(key: SecretKey?, keySpec: Class<*>?): KeySpec = KeyInfo(
                DeviceProbe.ALIAS, secure, 0, 128, null, null, null, KeyProperties.PURPOSE_ENCRYPT, arrayOf(), arrayOf(), arrayOf(), arrayOf(),
                false, 0, 0, false, false, false, false, false, false, if (secure) KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT else KeyProperties.SECURITY_LEVEL_SOFTWARE, 0,
            )
        }

        companion object {
            /** Whether keys are kept in the trusted environment (else in software). */
            @Volatile
            var secure = true
        }
    }
}
