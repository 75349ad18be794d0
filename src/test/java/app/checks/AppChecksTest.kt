/*
 * Seeds BNatives with probe answers or marks probes unreadable, then starts the SDK through
 * SdkUser.startAndWait with tasks enabled. It checks each named check's outcome triple, the items
 * and warnings the integrity check recorded, and which of the four names the listener heard.
 * @After stops the bridge, unregisters the listener and clears BNatives, so seeded answers do not
 * reach the next test. The last test calls CheckAction and DispatchFunction directly with case
 * numbers the start path does not create.
 */
package app.checks

import com.jz.szsxj.ttyy.SdkUser
import android.app.Activity
import android.provider.Settings
import androidx.security.BNatives
import app.zennovo.rasp.IntegrityChecker2
import app.zennovo.rasp.JsonKeyedList
import app.zennovo.rasp.RaspBase
import app.zennovo.rasp.ZennovoRuntime
import app.zennovo.rasp.h4
import app.zennovo.rasp.security.api.ThreatListener
import app.zennovo.rasp.security.api.ZennovoBridge
import app.zennovo.rasp.security.api.ZennovoConfig
import app.zennovo.rasp.y1
import com.aaassseee.screen_brightness_android.ScreenBrightnessAndroidPlugin
import dev.fluttercommunity.plus.share.Share
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.PluginRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** app.checks as ZennovoRuntime.initialize runs it: the integrity task, the token check and the device id. */
@RunWith(RobolectricTestRunner::class)
class AppChecksTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val seen = mutableListOf<String>()
    /**
     * Listener calls take seen's lock, since reports can arrive on threads other than the test's.
     */
    private val listener = ThreatListener { threat, _ -> synchronized(seen) { seen += threat } }
    /**
     * A package name plus one Base64 certificate hash gives a config the builder accepts.
     */
    private val config = ZennovoConfig(ZennovoConfig.Builder(ctx.packageName, arrayOf("q2Ff3UsFQyhNY8nQ0v0fJ0bX3wV2Q5t5n2m3o4p5q6c=")))

    private fun start(): ZennovoRuntime {
        // The listener is registered before the start, so threats raised during initialize are
        // collected too.
        ThreatListener.register(listener)
        return SdkUser.startAndWait(ctx, config, tasks = true)
    }

    /**
     * Only these four names are compared, so threats from other checks in seen do not affect the
     * assertions.
     */
    private val names = listOf(IntegrityChecker2.CHECK_NAME, IntegrityChecker2.NATIVE_CHECK_NAME, h4.CHECK_NAME, y1.CHECK_NAME)

    /**
     * Turns an outcome into [passed, completed, notify], so a whole outcome fits in one
     * assertEquals; getValue throws if the check recorded no outcome.
     */
    private fun ZennovoRuntime.outcome(name: String) = raspContext.outcomes.getValue(name).run { listOf(passed, completed, notify) }

    /**
     * single() fails the test when the runtime holds no check of type T or holds more than one.
     */
    private inline fun <reified T : RaspBase> ZennovoRuntime.check(): T = checks.filterIsInstance<T>().single()

    /**
     * Flattens the JsonKeyedList entries of a result or warning list into their items and skips
     * entries of other kinds.
     */
    private fun List<*>.items() = filterIsInstance<JsonKeyedList>().flatMap { it.items }

    @After
    fun stop() {
        // The runtime is stopped before the listener and the BNatives state it used are cleared.
        ZennovoBridge.stop()
        ThreatListener.unregister(listener)
        BNatives.clear()
    }

    @Test
    fun fullIntegrityTaskCombinesTheNativeProbesIntoItsOutcome() {
        // The f, y and r probes feed the full integrity task; o is left unanswered, so the native
        // check keeps its all-true outcome.
        BNatives.ANSWERS["f"] = byteArrayOf(1)
        BNatives.answer("y", "found-y")
        BNatives.ANSWERS["r"] = byteArrayOf(7, 1, 0, 0)
        val runtime = start()
        assertEquals(listOf(false, false, false), runtime.outcome(IntegrityChecker2.CHECK_NAME))
        assertEquals(listOf(true, true, true), runtime.outcome(IntegrityChecker2.NATIVE_CHECK_NAME))
        val items = runtime.check<IntegrityChecker2>().results.items()
        // containsAll is used instead of equality because the task can record other items besides
        // the y finding and the value taken from r's answer.
        assertTrue(items.containsAll(listOf("found-y", "263")))
        // Only the check whose outcome failed is heard here.
        assertEquals(listOf(IntegrityChecker2.CHECK_NAME), seen.filter { it in names })
    }

    @Test
    fun otherIntegrityTaskReportsItsNativeFinding() {
        // Only o is answered, so the failure moves to the native check, and its name is the one
        // threat heard.
        BNatives.answer("o", "found-o")
        val runtime = start()
        assertEquals(listOf(false, true, true), runtime.outcome(IntegrityChecker2.NATIVE_CHECK_NAME))
        assertEquals(listOf(true, true, true), runtime.outcome(IntegrityChecker2.CHECK_NAME))
        assertEquals(listOf("found-o"), runtime.check<IntegrityChecker2>().results.items())
        assertEquals(listOf(IntegrityChecker2.NATIVE_CHECK_NAME), seen.filter { it in names })
    }

    @Test
    fun eachNativeProbesUnreadableAnswerIsWarnedByItsDispatcher() {
        // With all five probes broken, each unreadable answer counts as no finding, so both
        // outcomes stay all true.
        BNatives.BROKEN += listOf("f", "y", "ab", "r", "o")
        val runtime = start()
        // List(5) expects one warning per broken probe; a probe that stopped warning or warned
        // twice changes the count.
        assertEquals(List(5) { "checksum mismatch" }, runtime.check<IntegrityChecker2>().warnings.items())
        assertEquals(listOf(true, true, true), runtime.outcome(IntegrityChecker2.CHECK_NAME))
        assertEquals(listOf(true, true, true), runtime.outcome(IntegrityChecker2.NATIVE_CHECK_NAME))
    }

    @Test
    fun deviceIdIsKeptAndAChangedOneIsWarned() {
        // Both passes of the loop read id-1, so the second pass finds the id already kept and
        // raises nothing.
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, "id-1")
        repeat(2) {
            val runtime = start()
            // The fingerprint callback released c2's wait well before its 10 s.
            assertEquals("id-1", runtime.check<y1>().g.a!!.deviceId)
            assertEquals(listOf(true, true, true), runtime.outcome(y1.CHECK_NAME))
            assertEquals(listOf(true, true, true), runtime.outcome(h4.CHECK_NAME))
            // ZennovoBridge.start keeps a runtime that is already running, so each pass stops it
            // to get a fresh start.
            ZennovoBridge.stop()
        }
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, "id-2")
        val runtime = start()
        assertEquals(listOf(true, true, false), runtime.outcome(y1.CHECK_NAME))
        val warned = runtime.check<y1>().warnings.items().single()
        assertTrue(warned.contains("id-1") && warned.endsWith("id-2"))
        // A changed ANDROID_ID is recorded as a warning, not a threat, so the listener hears none
        // of the four names.
        assertTrue(seen.none { it in names })
    }

    @Test
    fun uncreatedCasesOfTheMergedLambdas() {
        // Case 2 is compared with the value it was handed, and case 3 with Share.a of the Share it
        // was handed.
        assertEquals("kept", CheckAction("kept", 2)())
        val share = Share(ctx)
        assertEquals(Share.a(share), CheckAction(share, 3)())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only getActivity matters to the call below; the listener methods do nothing.
        val binding = object : ActivityPluginBinding {
            override fun getActivity() = activity
            override fun addRequestPermissionsResultListener(listener: PluginRegistry.RequestPermissionsResultListener) {}
            override fun removeRequestPermissionsResultListener(listener: PluginRegistry.RequestPermissionsResultListener) {}
        }
        val sent = mutableListOf<Any?>()
        // The sink keeps only successes, so sent holds just the values that were emitted.
        val sink = object : EventChannel.EventSink {
            override fun success(event: Any?) { sent += event }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun endOfStream() {}
        }
        val plugin = ScreenBrightnessAndroidPlugin()
        // The sink is passed straight in, and the assertion runs with no looper step, so emitted
        // values are expected at once.
        DispatchFunction(1, plugin, binding)(sink)
        plugin.g = 0.5f
        DispatchFunction(1, plugin, binding)(sink)
        // Only the brightness read while the app had set none is sent.
        assertEquals(listOf<Any?>(plugin.b(activity)), sent)
    }
}
