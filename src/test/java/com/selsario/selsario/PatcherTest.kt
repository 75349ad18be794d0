/*
 * Exercises the patcher plugin through its method channel in Robolectric, and each new CallsPlayer
 * in a test serves as a new app start. A patch applied in one start should show as loaded only in
 * the next. The tests read the plugin's state and its event stream, and they check the preferences
 * the plugin writes: blacklist entries and numbered diagnostic records. Those preferences are
 * shared by every player in a test. Confirming a boot needs the main looper to be idled for
 * BOOT_CONFIRM_MS, so a start that skips this step is left unconfirmed; the circuit-breaker test
 * relies on that.
 */
package com.selsario.selsario

import android.content.ContextWrapper
import android.os.Looper
import com.jz.szsxj.ttyy.CallsPlayer
import io.flutter.FlutterInjector
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PatcherTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so patch paths
     * never collide across tests.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    private val events = "com.selsario.selsario/patcherEvents"
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the store through PatcherConfig rather than holding one
     * instance across the test.
     */
    private val prefs get() = PatcherConfig.getPatcherPreferences(app)

    /** A patch folder with its assets, and its library unless [library] is null. */
    private fun folder(name: String, library: String?): String {
        // newFolder throws if the name already exists in this test's folder, so each test uses a
        // name only once.
        val dir = tmp.newFolder(name)
        library?.let { File(dir, "libapp.so").writeText(it) }
        File(dir, "flutter_assets").mkdir()
        File(dir, "flutter_assets/AssetManifest.json").writeText("{}")
        return dir.path
    }

    /**
     * Invokes the patcher channel, flushes, then casts the reply value; a null or non-map value
     * makes the cast throw and fails the test.
     */
    private fun CallsPlayer.call(method: String, args: Any? = null): Map<*, *> =
        dart.invoke("com.selsario.selsario/patcher", method, args).also { flush() }.value as Map<*, *>

    private fun apply(p: CallsPlayer, path: String, version: String) = p.call("apply", hashMapOf("path" to path, "version" to version))

    /**
     * Reads the n-th diagnostic record as JSON; !! fails the test when no record with that index
     * was written.
     */
    private fun diagnostic(n: Int) = JSONObject(prefs.getString("diagnostic:$n", null)!!)

    @Test
    fun appliesAFolderAndLoadsItOnTheNextStart() {
        val p = CallsPlayer { }
        // Listens before applying so that both apply results land in the recorded events.
        p.dart.listen(events, null)
        val ok = folder("ok", "\u007fELF library")
        assertEquals(mapOf("success" to true, "version" to "1.1", "message" to "installed; loads on the next start"), apply(p, ok, "1.1"))
        val empty = folder("empty", null)
        // The folder has assets but no libapp.so, so apply fails and names the full missing path.
        assertEquals("missing library file $empty/libapp.so", apply(p, empty, "1.2")["message"])
        assertEquals(listOf(true, false), p.dart.sent(events).map { (it.payload as Map<*, *>)["success"] })
        // Still none in this start: an applied patch only takes effect at the next start.
        assertEquals("none", p.call("state")["state"])

        val next = CallsPlayer { }
        next.dart.listen(events, null)
        val state = next.call("state")
        // bootFailures is 1 because this start has not been confirmed yet.
        assertEquals(listOf("loaded", "1.1", "$ok/libapp.so", 1), listOf(state["state"], state["version"], state["libraryPath"], state["bootFailures"]))
        // The loaded patch reaches the Flutter loader as shell arguments that point at its library
        // and its assets directory.
        assertEquals(listOf("--aot-shared-library-name=$ok/libapp.so", "--flutter-assets-dir=$ok/flutter_assets"),
            FlutterInjector.instance().flutterLoader().shellArgs.toList())
        // Running the main looper's delayed tasks for BOOT_CONFIRM_MS lets the boot confirmation
        // fire, which sends "confirmed" and resets bootFailures to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BOOT_CONFIRM_MS))
        assertEquals(mapOf("event" to "confirmed", "version" to "1.1"), next.dart.sent(events).last().payload)
        assertEquals(0, next.call("state")["bootFailures"])
    }

    @Test
    fun circuitBreakerDropsAndBlacklistsAVersionAfterFailedStarts() {
        val ok = folder("ok", "\u007fELF library")
        apply(CallsPlayer { }, ok, "2.0")
        // Each of these starts loads the patch but never idles the looper, so no boot is confirmed
        // and failures pile up.
        repeat(BOOT_TRIP_COUNT) { assertEquals("loaded", CallsPlayer { }.call("state")["state"]) }
        val tripped = CallsPlayer { }
        // The start after BOOT_TRIP_COUNT unconfirmed starts drops the patch, blacklists its
        // version as BOOT_CRASH and logs diagnostic 0.
        assertEquals("dropped", tripped.call("state")["state"])
        assertEquals("BOOT_CRASH", prefs.getString("blacklist:2.0|0", null))
        assertEquals(listOf("DROPPED_CIRCUIT_BREAKER", "2.0", BOOT_TRIP_COUNT), diagnostic(0).let { listOf(it["kind"], it["version"], it["failureCount"]) })
        // Applying the blacklisted version again is refused, even from a valid folder.
        assertEquals("version 2.0 is blacklisted", apply(tripped, ok, "2.0")["message"])
        assertEquals("none", CallsPlayer { }.call("state")["state"])
    }

    @Test
    fun aLibraryThatFailsToLoadIsDroppedAndRecorded() {
        apply(CallsPlayer { }, folder("bad", "not a library"), "3.0")
        val state = CallsPlayer { }.call("state")
        assertEquals("failed", state["state"])
        assertNull(state["libraryPath"])
        assertEquals(listOf("LOAD_FAILURE", "3.0"), diagnostic(0).let { listOf(it["kind"], it["version"]) })
        // After a failure, the following start finds no patch at all.
        assertEquals("none", CallsPlayer { }.call("state")["state"])
    }

    @Test
    fun versionCodesAndAssetPaths() {
        // Changes the installed package's version code through the shadow package manager; state
        // reports it as a Long.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 7
        assertEquals(7L, CallsPlayer { }.call("state")["versionCode"])
        // A context whose package name is not installed makes the version-code lookup answer -1.
        assertEquals(-1L, PatcherConfig.getVersionCode(object : ContextWrapper(app) {
            override fun getPackageName() = "no.such.app"
        }))
        // Every root, with one, none or two trailing slashes, joined with an asset that has or
        // lacks a leading slash, yields exactly one separator, e.g. "/data/p//" + "/img/a.png"
        // gives "/data/p/img/a.png".
        for (root in listOf("/data/p", "/data/p/", "/data/p//")) {
            for (asset in listOf("img/a.png", "/img/a.png")) assertEquals("/data/p/img/a.png", joinAssetPath(root, asset))
        }
    }
}
