/*
 * Builds c_2 with a case number and the arguments for that case, runs it either directly or
 * through the main looper, and checks the visible effect. The effect is read through a
 * DartExecutor.Reply, through the Dart side of the engine CallsPlayer started, or through the
 * object the case was handed. Plugins are looked up on that same engine, so each case acts on the
 * instances the Dart side talks to.
 */
package androidx.browser.trusted

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.zennovo.rasp.b6
import app.zennovo.rasp.c2
import com.jz.szsxj.ttyy.CallsPlayer
import com.selsario.selsario.ApplyResult
import com.selsario.selsario.FlutterPatcherPlugin
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** c_2's cases that reach the project's own code, run on the app started by MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MergedRunnableTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own CallsPlayer and engine.
     */
    private val p = CallsPlayer { }
    /**
     * This is the plugin instance registered on the engine, so the Dart channel and the cases
     * share it.
     */
    private val patcher = p.engine.plugins.get(FlutterPatcherPlugin::class.java) as FlutterPatcherPlugin

    @Test
    fun threatPluginReplyIsAnsweredOnTheMainThread() {
        val reply = DartExecutor.Reply()
        // The post only queues the runnable, so kind stays null until idle() drains the main
        // looper.
        Handler(Looper.getMainLooper()).post(c_2(14, reply, "started"))
        assertNull(reply.kind)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("success", "started"), listOf(reply.kind, reply.value))
    }

    @Test
    fun patcherEventReachesTheListeningDartSide() {
        val events = "com.selsario.selsario/patcherEvents"
        p.dart.listen(events, null)
        // The private field is read only after the Dart side listens on the event channel.
        val sink = FlutterPatcherPlugin::class.java.getDeclaredField("sink").apply { isAccessible = true }
            .get(patcher) as EventChannel.EventSink
        c_2(15, sink, mapOf("event" to "apply", "success" to true)).run()
        assertEquals(mapOf("event" to "apply", "success" to true), p.dart.sent(events).last().payload)
    }

    @Test
    fun patcherStateReplyIsTheStateCallsAnswer() {
        val reply = DartExecutor.Reply()
        c_2(16, patcher, reply).run()
        // The expected value comes from calling state over the patcher channel, so the comparison
        // follows whatever the plugin answers, and the next line pins the state of a fresh app as
        // none.
        assertEquals(p.dart.invoke("com.selsario.selsario/patcher", "state", null).value, reply.value)
        assertEquals("none", (reply.value as Map<*, *>)["state"])
    }

    @Test
    fun patcherApplyResultIsRepliedAsItsMap() {
        val reply = DartExecutor.Reply()
        c_2(17, reply, ApplyResult(false, "1.2", "version 1.2 is blacklisted")).run()
        // The three ApplyResult constructor values are expected back as the success, version and
        // message entries.
        assertEquals(mapOf("success" to false, "version" to "1.2", "message" to "version 1.2 is blacklisted"), reply.value)
    }

    @Test
    fun b6KeepsTheStringItIsHanded() {
        val holder = b6()
        c_2(24, "value", holder).run()
        assertEquals("value", holder.a)
    }

    @Test
    fun deviceIdHolderIsFilledFromTheFingerprint() {
        // ANDROID_ID is written to the activity's resolver first, so the case reads it from the
        // context it is handed.
        Settings.Secure.putString(p.activity.contentResolver, Settings.Secure.ANDROID_ID, "id-25")
        val device = c2()
        c_2(25, p.activity, device).run()
        assertEquals("id-25", device.d())
    }
}
