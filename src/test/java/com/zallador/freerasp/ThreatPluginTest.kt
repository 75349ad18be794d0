/*
 * Drives the RASP plugin in Robolectric through its method channel and its threats and
 * execution-state event channels. The SDK runtime is a process-wide singleton: start() starts it
 * and waits for the reply, threat() injects threats through its broadcaster, and destroying the
 * activity stops it. The tests check that events wait while the stream is paused or cancelled and
 * then arrive in order. They also check config errors, screen-capture reports, and that each case
 * of the generated value suppliers and handler functions runs.
 */
package com.zallador.freerasp

import android.os.Looper
import app.zennovo.rasp.ZennovoRuntime
import app.zennovo.rasp.p0
import com.jz.szsxj.ttyy.CallsPlayer
import com.jz.szsxj.ttyy.ScreenCapture
import com.zallador.freerasp.generated.FreeRaspValueSupplier
import com.zallador.freerasp.generated.ZennovoPigeonApi
import com.zallador.freerasp.handlers.HandlerFunction
import io.flutter.embedding.engine.dart.DartExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The threat plugin, from the app's start: its start call, its two streams, pause, detach and screen capture. */
@RunWith(RobolectricTestRunner::class)
class ThreatPluginTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own player and
     * activity.
     */
    private val p = CallsPlayer { }
    /**
     * A non-empty certificate hash; the badHash case swaps it for an empty string to trigger
     * CONFIG_ERROR.
     */
    private val hash = "q2Ff3UsFQyhNY8nQ0v0fJ0bX3wV2Q5t5n2m3o4p5q6c="
    private val config = hashMapOf("packageName" to "com.jz.szsxj.ttyy", "certificateHashes" to arrayListOf(hash), "isProduction" to false)

    @After
    fun detach() {
        // Destroying the activity also stops the SDK, as detachStopsTheSdk shows, so no runtime
        // carries over into the next test; the guard skips tests that already destroyed it.
        if (!p.activity.isDestroyed) p.controller.pause().stop().destroy()
    }

    /** The start call; its reply comes from the runtime's thread once it has started. */
    private fun start(): DartExecutor.Reply {
        // The reply's kind stays null until the plugin answers.
        val reply = p.dart.invoke(ZennovoPlugin.METHODS, "start", config)
        // After 5 seconds the loop gives up and returns the reply still unanswered, so the
        // caller's assertions fail instead of hanging.
        val end = System.currentTimeMillis() + 5000
        while (reply.kind == null && System.currentTimeMillis() < end) {
            // Sleeping gives the runtime's thread time to work, and idling the main looper runs
            // whatever it posted, including the reply.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return reply
    }

    /** A threat reported through the runtime's broadcaster, as a check would; answers its id. */
    private fun threat(name: String) = ZennovoRuntime.instance!!.broadcaster.run { store.currentId().also { sendThreat(name, it) } }

    /** What a stream got; events kept from an earlier app run (the dispatchers outlive the engine) come first. */
    private fun events(channel: String) = p.dart.sent(channel).map { it.payload }

    private fun threats() = events(ZennovoPlugin.THREATS).map { (it as Map<*, *>)["threat"] }

    @Test
    fun startsFromAConfigMapAndStreamsTheSdksThreatsAndState() {
        // Listens before starting so that the "started" state event is recorded.
        p.dart.listen(ZennovoPlugin.THREATS, null)
        p.dart.listen(ZennovoPlugin.EXECUTION_STATE, null)
        val reply = start()
        assertEquals(listOf("success", "started"), listOf(reply.kind, reply.value))
        assertEquals("started", events(ZennovoPlugin.EXECUTION_STATE).last())
        // The id comes from the store before the threat is sent, and both event channels must
        // carry that same id.
        val id = threat("hooked")
        p.flush()
        assertEquals(mapOf("threat" to "hooked", "id" to id), events(ZennovoPlugin.THREATS).last())
        // The same threat also goes out on the pigeon channel as a list holding the name and the
        // id as a Long.
        assertEquals(listOf("hooked", id.toLong()), p.dart.sent(ZennovoPigeonApi.ON_THREAT).last().payload)

        // Without certificate hashes the start call fails with CONFIG_ERROR.
        val missing = p.dart.invoke(ZennovoPlugin.METHODS, "start", hashMapOf("packageName" to "com.jz.szsxj.ttyy"))
        assertEquals(listOf("error", "CONFIG_ERROR"), listOf(missing.kind, missing.code))
        val badHash = p.dart.invoke(ZennovoPlugin.METHODS, "start", HashMap(config).apply { put("certificateHashes", arrayListOf("")) })
        assertEquals("CONFIG_ERROR", badHash.code)
    }

    @Test
    fun keepsEventsWhilePausedOrCancelledAndHandsThemOnInOrder() {
        start()
        p.dart.listen(ZennovoPlugin.THREATS, null)
        val before = threats()
        // While the activity is paused, threats are held back even after a flush.
        p.controller.pause()
        threat("a")
        threat("b")
        p.flush()
        assertEquals(before, threats())
        p.controller.resume()
        // Resuming delivers a and b; cancelling then makes the plugin keep c until a new listener
        // arrives.
        p.dart.cancel(ZennovoPlugin.THREATS, null)
        threat("c")
        p.flush()
        assertEquals(before + listOf("a", "b"), threats())
        // Listening again hands over the kept c at once, without a flush.
        p.dart.listen(ZennovoPlugin.THREATS, null)
        assertEquals(before + listOf("a", "b", "c"), threats())
        // A new state listener gets the last state again.
        p.dart.listen(ZennovoPlugin.EXECUTION_STATE, null)
        assertEquals("started", events(ZennovoPlugin.EXECUTION_STATE).last())
    }

    @Test
    fun detachStopsTheSdk() {
        start()
        assertNotNull(ZennovoRuntime.instance)
        p.controller.pause().stop().destroy()
        assertNull(ZennovoRuntime.instance)
    }

    @Test
    fun reportsAScreenCaptureAsAThreat() {
        p.dart.listen(ZennovoPlugin.THREATS, null)
        start()
        // ScreenCapture.take answers true, and the capture reaches the threats stream as
        // ScreenProtector.THREAT.
        assertTrue(ScreenCapture.take(p.activity))
        p.flush()
        assertEquals(ScreenProtector.THREAT, threats().last())
    }

    @Test
    fun valueSuppliersAndHandlerFunctionsRunEachCase() {
        // Case 1 gives a different value on each call.
        assertNotEquals(FreeRaspValueSupplier(1).invoke(), FreeRaspValueSupplier(1).invoke())
        val strings = FreeRaspValueSupplier(2).invoke() as Map<*, *>
        // In case 2, each EncodedString's value equals its key.
        assertTrue(strings.isNotEmpty() && strings.all { (k, v) -> (v as app.zennovo.rasp.EncodedString).value == k })
        // Cases 0, 3 and 4 are only checked to run without throwing.
        listOf(0, 3, 4).forEach { FreeRaspValueSupplier(it).invoke() }
        val directions = FreeRaspValueSupplier(5).invoke() as Map<*, *>
        assertTrue(CharDirectionality.entries.all { directions[it.value] == it })
        val pair = p0("x", "y")
        // Cases 4 and 5 take the first and second element of a p0 pair.
        assertEquals(listOf("x", "y"), listOf(HandlerFunction(4)(pair), HandlerFunction(5)(pair)))
        assertNotEquals(HandlerFunction(3)(true), HandlerFunction(3)(false))
        // Case 7 answers true for null and false for 1.
        assertEquals(listOf(true, false), listOf(HandlerFunction(7)(null), HandlerFunction(7)(1)))
        listOf(1, 2, 6).forEach { HandlerFunction(it)(7.toByte()) }
    }
}
