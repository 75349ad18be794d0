package com.zallador.freerasp.dispatchers

import com.zallador.freerasp.handlers.MethodCallHandler
import io.flutter.plugin.common.EventChannel

/**
 * Hands each threat, on the main thread, to the threat stream's sink as `{threat, id}` and to the
 * method sink. While the activity is paused or no one listens, the threats are kept and handed on
 * in order at resume or listen.
 */
internal object ThreatDispatcher {
    private var eventSink: EventChannel.EventSink? = null
    private var methodSink: MethodCallHandler.MethodSink? = null
    private var isPaused = false
    private val pending = ArrayList<Pair<String, Int?>>()

    fun setEventSink(sink: EventChannel.EventSink?) {
        eventSink = sink
        flush()
    }

    fun setMethodSink(sink: MethodCallHandler.MethodSink?) {
        methodSink = sink
    }

    fun onPause() {
        isPaused = true
    }

    fun onResume() {
        isPaused = false
        flush()
    }

    fun dispatch(threat: String, id: Int?) {
        pending += threat to id
        flush()
    }

    private fun flush() {
        val sink = eventSink ?: return
        if (isPaused) return
        while (pending.isNotEmpty()) {
            val (threat, id) = pending.removeAt(0)
            sink.success(mapOf("threat" to threat, "id" to id))
            methodSink?.onThreat(threat, id)
        }
    }
}
