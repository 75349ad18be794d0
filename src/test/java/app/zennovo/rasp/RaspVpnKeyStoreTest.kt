/*
 * Exercises two of the SDK's checks under Robolectric: the VPN check, through a full runtime start
 * with a listener collecting every reported id, and the key store key handler's failure and
 * security answers. Both tests change process-wide state: the bridge, the registered listener, the
 * provider named DeviceProbe.PROVIDER, the shared in-memory entries and the secure flag. stop()
 * undoes all of it after each test so nothing carries into the next one.
 */
package app.zennovo.rasp

import com.jz.szsxj.ttyy.SdkUser
import app.zennovo.rasp.security.api.ThreatListener
import app.zennovo.rasp.security.api.ZennovoBridge
import app.zennovo.rasp.security.api.ZennovoConfig
import com.jz.szsxj.ttyy.SdkChecks
import com.jz.szsxj.ttyy.SdkChecks.TrustedKeyStore
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Security
import java.security.UnrecoverableEntryException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SDK's checks: the VPN check through the runtime's start, and the key store key's failures. */
@RunWith(RobolectricTestRunner::class)
class RaspVpnKeyStoreTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Ids in the order the listener receives them; a null entry is the status report sent without
     * a threat id, as the first test asserts.
     */
    private val seen = mutableListOf<Int?>()
    /**
     * Appends under the list's own lock because reports may arrive off the test thread; the first
     * callback argument is ignored.
     */
    private val listener = ThreatListener { _, id -> synchronized(seen) { seen += id } }

    /** ZennovoBridge.start with the host app's context, then waits for initialize. */
    private fun start(): ZennovoRuntime {
        ThreatListener.register(listener)
        val config = ZennovoConfig(ZennovoConfig.Builder(ctx.packageName, arrayOf("q2Ff3UsFQyhNY8nQ0v0fJ0bX3wV2Q5t5n2m3o4p5q6c=")))
        // Services wraps the app context so the check's service lookup resolves, and startAndWait
        // returns after initialize, so checks and seen can be read at once.
        return SdkUser.startAndWait(SdkChecks.Services(ctx), config)
    }

    @After
    fun stop() {
        ZennovoBridge.stop()
        ThreatListener.unregister(listener)
        // Removing the provider matters because trustedKeyStore() inserts it at position 1, and a
        // leftover one would answer the next test's key store lookups.
        Security.removeProvider(DeviceProbe.PROVIDER)
        TrustedKeyStore.Store.entries.clear()
        // Restores trusted-environment keys in case a test switched to software keys.
        TrustedKeyStore.secure = true
    }

    @Test
    fun aVpnNetworkIsReportedAndAWifiOnlyOneIsNot() {
        // Keys in the trusted environment: the key store check reports nothing, only the status report (no id) is sent.
        SdkChecks.trustedKeyStore()
        SdkChecks.network(vpn = false)
        // First pass with Wi-Fi only and keys in the trusted environment: the VPN check finds
        // nothing and only the null status id reaches seen.
        assertTrue(start().checks.filterIsInstance<RaspVpnCheck>().single().results.isEmpty())
        assertEquals(listOf<Int?>(null), seen)
        // Stopping and clearing before the second start means the next assertions see only that
        // start's reports.
        ZennovoBridge.stop()
        seen.clear()
        SdkChecks.network(vpn = true)
        assertEquals(1, start().checks.filterIsInstance<RaspVpnCheck>().single().results.size)
        // With the VPN transport added, the check has one result and the listener gets the null
        // status report, then id 1.
        assertEquals(listOf(null, 1), seen)
    }

    @Test
    fun keyStoreKeyFailuresAreKeyOperationExceptionsAndASoftwareKeyIsNotSecure() {
        // Wraps the given spi directly in a KeyStore subclass, so no provider lookup is involved;
        // load(null) is needed because a KeyStore rejects calls until it is loaded.
        fun handler(spi: KeyStoreSpi) =
            KeyStoreKeyHandler(DeviceProbe.CONFIG, object : KeyStore(spi, TrustedKeyStore(), "test") {}.apply { load(null) })
        TrustedKeyStore.Store.entries.clear()
        val empty = handler(TrustedKeyStore.Store())
        // With no entry under the alias, both loading and the security query fail as
        // KeyOperationException rather than returning null.
        assertThrows(KeyOperationException::class.java) { empty.loadEntry() }
        assertThrows(KeyOperationException::class.java) { empty.isSecureKey() }

        val failing = handler(object : TrustedKeyStore.Store() {
            override fun engineGetEntry(alias: String, protection: KeyStore.ProtectionParameter?) = throw UnrecoverableEntryException()
        })
        // The store still records the entry in the shared map; only reads through this spi throw.
        failing.keyStore.setEntry(DeviceProbe.ALIAS, failing.newSecretKeyEntry(), failing.getKeyProtection())
        // The checked UnrecoverableEntryException from the store is kept as the cause of the
        // wrapping exception.
        assertTrue(assertThrows(KeyOperationException::class.java) { failing.isSecureKey() }.cause is UnrecoverableEntryException)
        val broken = handler(object : TrustedKeyStore.Store() {
            override fun engineGetEntry(alias: String, protection: KeyStore.ProtectionParameter?) = throw NullPointerException()
        })
        // An unchecked NullPointerException from the store is wrapped the same way, with the
        // original as cause.
        assertTrue(assertThrows(KeyOperationException::class.java) { broken.loadEntry() }.cause is NullPointerException)

        // Through the key store provider: a key kept in software passes its checks but is not secure.
        SdkChecks.trustedKeyStore()
        // Makes Factory describe keys at the software security level, so the stored key loads but
        // isSecureKey answers false.
        TrustedKeyStore.secure = false
        val software = handler(TrustedKeyStore.Store())
        software.keyStore.setEntry(DeviceProbe.ALIAS, software.newSecretKeyEntry(), software.getKeyProtection())
        assertFalse(software.isSecureKey())
        // With the provider installed, the test also expects DeviceProbe to choose
        // SecondProbeSource.
        assertEquals(ProbeSource.SecondProbeSource, DeviceProbe(ctx).probeSource)
    }
}
