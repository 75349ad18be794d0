/*
 * Tests the runtime around the checks: config building, start and stop through ZennovoBridge,
 * threat delivery to listeners and to the BNatives report queue, external id registration, the
 * monitor entry, the screen-secure flag, stored check flags, the suspicious-app report and the
 * HTTP send helper. Native reports are read back by polling BNatives.REPORTS and unmasking each
 * field with field(). Each test starts with an empty report list and ends with
 * ZennovoBridge.stop(), so no running runtime carries into the next test.
 */
package app.zennovo.rasp

import com.jz.szsxj.ttyy.SdkUser
import android.app.Activity
import android.content.Context
import android.view.Window
import android.view.WindowManager
import androidx.security.BNatives
import app.zennovo.rasp.security.api.ExternalIdResult
import app.zennovo.rasp.security.api.SuspiciousAppDetectionConfig
import app.zennovo.rasp.security.api.ThreatListener
import app.zennovo.rasp.security.api.ZennovoBridge
import app.zennovo.rasp.security.api.ZennovoConfig
import app.zennovo.rasp.security.api.ZennovoMode
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SDK's runtime spine, each job as the README's SDK-user example calls it. */
@RunWith(RobolectricTestRunner::class)
class RaspRuntimeTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val hash = "q2Ff3UsFQyhNY8nQ0v0fJ0bX3wV2Q5t5n2m3o4p5q6c="
    /**
     * Read directly so tests can see which entries calls wrote under SecureStore.NAME.
     */
    private fun prefs() = ctx.getSharedPreferences(SecureStore.NAME, Context.MODE_PRIVATE)

    /**
     * Defaults to a non-production config with one valid hash; edit runs last, so a test can set
     * any other builder field.
     */
    private fun config(production: Boolean = false, hashes: Array<String> = arrayOf(hash), edit: ZennovoConfig.Builder.() -> Unit = {}) =
        ZennovoConfig(ZennovoConfig.Builder(ctx.packageName, hashes).apply { isProduction = production; edit() })

    /** ZennovoBridge.start, then waits for initialize to end. */
    private fun start(cfg: ZennovoConfig): ZennovoRuntime {
        return SdkUser.startAndWait(ctx, cfg)
    }

    /** The native stand-in's reports once [n] have come (the monitor drains its queue every 5 s, first after 1 s). */
    private fun nativeReports(n: Int): List<Array<Any>> {
        // Polls every 20 ms for at most 8 s and returns whatever has arrived, so a shortfall fails
        // the size assertion instead of hanging.
        val end = System.currentTimeMillis() + 8000
        while (BNatives.REPORTS.size < n && System.currentTimeMillis() < end) Thread.sleep(20)
        return BNatives.REPORTS.toList()
    }

    /** One field as the native layer gets it: each byte masked with the key, a checksum seeded with the seed at the end. */
    private fun field(report: Array<Any>, i: Int): ByteArray {
        // After unmasking, the seed is XOR-folded over every byte but the last, and the result
        // must equal that last byte: seed 0x10 over 0x01, 0x02 gives 0x13.
        val key = report[9] as Byte
        val bytes = (report[i] as ByteArray).map { (it.toInt() xor key.toInt()).toByte() }
        assertEquals(bytes.last(), bytes.dropLast(1).fold(report[8] as Byte) { c, b -> (c.toInt() xor b.toInt()).toByte() })
        return bytes.dropLast(1).toByteArray()
    }

    @Before
    fun clear() = BNatives.REPORTS.clear()

    @After
    fun stop() = ZennovoBridge.stop()

    @Test
    fun builderKeepsItsFieldsAndRefusesMissingOrBadHashes() {
        val cfg = config(production = false) { watcherMail = "sec@example.com"; supportedAltStores = arrayOf("store.a") }
        assertEquals(ctx.packageName, cfg.packageName)
        assertArrayEquals(arrayOf(hash), cfg.certificateHashes)
        assertEquals(listOf("sec@example.com", "store.a", false, false), listOf(cfg.watcherMail, cfg.supportedAltStores[0], cfg.isProduction, cfg.isDebugEnabled))
        // A builder left untouched gives a production config, which config() overrides by default.
        assertTrue(ZennovoConfig(ZennovoConfig.Builder("p", arrayOf(hash))).isProduction)
        // Null, an empty array, an empty string and a non-Base64 string are each refused when the
        // builder is made, not later.
        for (bad in listOf(null, arrayOf<String>(), arrayOf(""), arrayOf("not base64!"))) {
            assertThrows(IllegalArgumentException::class.java) { ZennovoConfig.Builder("p", bad) }
        }
        assertThrows(IllegalArgumentException::class.java) { ZennovoConfig.Builder(null, arrayOf(hash)) }
    }

    @Test
    fun startRunsTheSpineAndStopEndsItSoItCanStartAgain() {
        val runtime = start(config())
        assertEquals(ZennovoMode.BACKGROUND, runtime.mode)
        assertEquals(runtime, ZennovoBridge.bridgeState)
        assertEquals(ctx.packageName, ConfigHolder.getInstance(config()).config.packageName)
        val monitor = runtime.monitor!!
        assertFalse(monitor.scheduler.isShutdown)
        // A second start while a runtime is running keeps the existing runtime as the instance.
        ZennovoBridge.start(ctx, config(), ZennovoMode.BACKGROUND)
        assertEquals(runtime, ZennovoRuntime.instance)

        // stop cancels the scope's Job, shuts the monitor's scheduler and clears all three
        // singletons, which is what lets the next start build a new runtime.
        ZennovoBridge.stop()
        assertTrue(runtime.scope.coroutineContext[Job]!!.isCancelled)
        assertTrue(monitor.scheduler.isShutdown)
        assertNull(ZennovoRuntime.instance)
        assertNull(ZennovoBridge.bridgeState)
        assertNull(RaspConfig4.instance)
        assertNotSame(runtime, start(config()))
    }

    @Test
    fun readyCompletesWhenInitializeThrows() {
        val hashes = arrayOf(hash)
        val cfg = config(hashes = hashes)
        // The config sees the changed entry, so initialize meets a bad hash and throws, yet ready
        // still completes and no monitor is made.
        hashes[0] = "changed after build!"
        val runtime = start(cfg)
        assertTrue(runtime.ready!!.isCompleted)
        assertNull(runtime.monitor)
    }

    @Test
    fun threatsReachListenersAndTheyAndEventsReachTheNativeLayer() {
        val runtime = start(config())
        val seen = mutableListOf<Pair<String, Int?>>()
        val listener = ThreatListener { threat, id -> seen += threat to id }
        ThreatListener.register(listener)
        val broadcaster = runtime.broadcaster
        // The threats the checks reported at the start (their reports reach the native layer first).
        val atStart = broadcaster.store.currentId() - 1
        broadcaster.sendThreat("hooked", broadcaster.store.currentId())
        broadcaster.dispatch("debugged", null)
        ThreatListener.unregister(listener)
        // After unregistering, publish still reaches the native layer but no listener; with
        // sendEvent that makes four native reports after atStart, which prepare() counts.
        broadcaster.publish("late", 1)
        ZennovoBridge.sendEvent(ctx, "event-7")
        assertEquals(listOf("hooked" to atStart + 1, "debugged" to null), seen)
        assertEquals(atStart + 4, broadcaster.channel.prepare())

        val reports = nativeReports(atStart + 4).drop(atStart)
        assertEquals(4, reports.size)
        val first = reports[0]
        // Field 3 is the JSON keyed by the threat name, field 5 the name and field 4 the package;
        // fields 1, 2, 6 and 7 carry NullMarker.BYTES.
        assertEquals(JSONObject().put("hooked", JSONObject().put("id", atStart + 1)).toString(), String(field(first, 3)))
        assertEquals("hooked", String(field(first, 5)))
        assertEquals(ctx.packageName, String(field(first, 4)))
        for (i in listOf(1, 2, 6, 7)) assertArrayEquals(NullMarker.BYTES, field(first, i))
        // A null id leaves the threat's object empty instead of holding an id.
        assertEquals("{\"debugged\":{}}", String(field(reports[1], 3)))
        val event = JSONObject(String(field(reports[3], 3)))
        // The event's key is read from field 5 rather than assumed.
        val tag = String(field(reports[3], 5))
        assertEquals("event-7", event.getJSONObject(tag).getString("id"))
    }

    @Test
    fun registerExternalIdStoresAnIdThePatternAcceptsAndRefusesOthers() {
        val ids = listOf("user-42", "a1b2c3d4", "550e8400-e29b-41d4-a716-446655440000", "", " ", "x".repeat(500), "bad id\n;")
        // BRIDGE_PATTERN decides which ids are accepted; the test only insists that both groups
        // are non-empty.
        val (accepted, refused) = ids.partition { ZennovoBridge.BRIDGE_PATTERN.matches(it) }
        assertTrue(accepted.isNotEmpty() && refused.isNotEmpty())
        for (id in accepted) {
            assertTrue(ZennovoBridge.registerExternalId(ctx, id) is ExternalIdResult.Success)
            assertTrue(id in prefs().all.values)
        }
        for (id in refused) {
            val result = ZennovoBridge.registerExternalId(ctx, id)
            // A refused id gives an Error whose message quotes the id, and the store is left
            // without it.
            assertTrue((result as ExternalIdResult.Error).message.contains(id))
            assertFalse(id in prefs().all.values)
        }
    }

    @Test
    fun startMonitorRegistersOneEntryAndSecureScreenNeedsAWindow() {
        ZennovoBridge.startMonitor(ctx)
        // On a fresh store startMonitor writes exactly one preference entry.
        assertEquals(1, prefs().all.size)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ZennovoBridge.applyScreenSecure(activity, true)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertTrue(ZennovoBridge.screenSecure)
        ZennovoBridge.applyScreenSecure(activity, false)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        assertFalse(ZennovoBridge.screenSecure)
        // An activity with no window makes applyScreenSecure throw instead of doing nothing.
        assertThrows(IllegalStateException::class.java) { ZennovoBridge.applyScreenSecure(object : Activity() {
            override fun getWindow(): Window? = null
        }, true) }
    }

    @Test
    fun configStoreKeepsCheckFlags() {
        // Each ConfigStore is built anew over the same SecureStore, so the bit must come back
        // through storage; INTEGRITY_STATE alone gives byte 0 the value 1.
        ConfigStore(SecureStore(ctx)).setBit(FlagStorage.BitIndex.INTEGRITY_STATE, true)
        val kept = ConfigStore(SecureStore(ctx))
        assertEquals(1, kept.bits[0].toInt())
        kept.setBit(FlagStorage.BitIndex.INTEGRITY_STATE, false)
        assertEquals(0, ConfigStore(SecureStore(ctx)).bits[0].toInt())
    }

    @Test
    fun suspiciousAppReportIsWrittenOnlyOutsideProductionAndOtherStores() {
        for (name in listOf("com.spy.tool", "com.plain.app")) SdkUser.installApp(name, emptyList())
        // Both apps count as installed by store.b.
        SdkUser.installedBy("store.b")
        val scan = SuspiciousAppDetectionConfig(arrayOf("com.spy.tool"))
        // Neither start writes a report: the first is production, and in the second the installer,
        // store.b, is listed in supportedAltStores.
        start(config(production = true) { suspiciousAppDetectionConfig = scan })
        ZennovoBridge.stop()
        start(config { suspiciousAppDetectionConfig = scan; supportedAltStores = arrayOf("store.b") })
        ZennovoBridge.stop()
        assertNull(prefs().getString(BlockMixer.SUSPICIOUS_APPS_KEY, null))

        // With store.b not listed the report is written, and it names only the app in the scan.
        start(config { suspiciousAppDetectionConfig = scan; supportedAltStores = arrayOf("store.a") })
        val report = prefs().getString(BlockMixer.SUSPICIOUS_APPS_KEY, null)!!
        assertTrue(report.contains("com.spy.tool"))
        assertFalse(report.contains("com.plain.app"))
    }

    @Test
    fun httpSendPostsTheBodyAndFailsOnAnErrorStatus() {
        // Port 0 lets the OS pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val got = mutableListOf<String>()
        // Each request logs its method, X-Key header and body; /ok answers 200 and any other path
        // answers 404, both with the body "answer".
        server.createContext("/") { ex ->
            got += ex.requestMethod + " " + ex.requestHeaders.getFirst("X-Key") + " " + ex.requestBody.readBytes().decodeToString()
            val code = if (ex.requestURI.path == "/ok") HttpURLConnection.HTTP_OK else HttpURLConnection.HTTP_NOT_FOUND
            val body = "answer".toByteArray()
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            assertEquals("answer", send("$base/ok", "{\"a\":1}", mapOf("X-Key" to "k")).getOrThrow())
            // A 404 comes back as a failed Result whose HttpStatusException carries the status
            // code.
            val failure = send("$base/missing", "b", emptyMap()).exceptionOrNull() as HttpStatusException
            assertEquals(HttpURLConnection.HTTP_NOT_FOUND, failure.statusCode)
            // The missing header is logged as null, so send adds no X-Key of its own.
            assertEquals(listOf("POST k {\"a\":1}", "POST null b"), got)
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0)
        }
    }
}
