package com.zallador.freerasp.dispatchers

import io.flutter.plugin.common.EventChannel

/**
 * Hands each execution-state event of the SDK (the name of the state it reached), on the main
 * thread, to the execution-state stream's sink. While the activity is paused or no one listens,
 * the events are kept and handed on in order at resume or listen.
 */
internal object ExecutionStateDispatcher {
    /** The SDK's runtime has finished starting (its initialize ran). */
    const val STARTED = "started"

    private var eventSink: EventChannel.EventSink? = null
    private var isPaused = false
    private val pending = ArrayList<String>()

    fun setEventSink(sink: EventChannel.EventSink?) {
        eventSink = sink
        flush()
    }

    fun onPause() {
        isPaused = true
    }

    fun onResume() {
        isPaused = false
        flush()
    }

    fun dispatch(state: String) {
        pending += state
        flush()
    }

    private fun flush() {
        val sink = eventSink ?: return
        if (isPaused) return
        while (pending.isNotEmpty()) sink.success(pending.removeAt(0))
    }
}
