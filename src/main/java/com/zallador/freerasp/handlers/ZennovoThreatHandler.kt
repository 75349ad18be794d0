/*
 * Wires Flutter event and method sinks into ThreatDispatcher and ExecutionStateDispatcher, and
 * starts or stops ZennovoBridge together with the threat listener. A shared isListening flag
 * guards registration, so a second attach without a detach in between (or the reverse) never
 * reaches PluginThreatHandler. start registers the listener before launching the bridge in
 * background mode, and stop unregisters it before stopping the bridge. Pause and resume are
 * forwarded to both dispatchers.
 */
package com.zallador.freerasp.handlers

import android.content.Context
import android.os.Build
import app.zennovo.rasp.security.api.ZennovoBridge
import app.zennovo.rasp.security.api.ZennovoConfig
import app.zennovo.rasp.security.api.ZennovoMode
import com.zallador.freerasp.ScreenProtector
import com.zallador.freerasp.dispatchers.ExecutionStateDispatcher
import com.zallador.freerasp.dispatchers.ThreatDispatcher
import io.flutter.plugin.common.EventChannel

object ZennovoThreatHandler {
    private var isListening = false

    // Threat messages
    internal fun attachEventSink(eventSink: EventChannel.EventSink) {
        ThreatDispatcher.setEventSink(eventSink)
    }

    // Execution state messages
    internal fun attachExecutionStateSink(eventSink: EventChannel.EventSink) {
        ExecutionStateDispatcher.setEventSink(eventSink)
    }

    // Threat listener
    internal fun attachListener(context: Context) {
        // Skips a second registration while one is already active, for example when start is
        // called twice.
        if (isListening) return
        PluginThreatHandler.registerListener(context)
        isListening = true
    }

    internal fun attachMethodSink(sink: MethodCallHandler.MethodSink) {
        ThreatDispatcher.setMethodSink(sink)
    }

    // Threat messages
    internal fun detachEventSink() {
        ThreatDispatcher.setEventSink(null)
    }

    // Execution state messages
    internal fun detachExecutionStateSink() {
        ExecutionStateDispatcher.setEventSink(null)
    }

    // Threat listener
    internal fun detachListener(context: Context) {
        if (!isListening) return
        isListening = false
        PluginThreatHandler.unregisterListener(context)
    }

    internal fun detachMethodSink() {
        ThreatDispatcher.setMethodSink(null)
    }

    internal fun resumeListener() {
        ThreatDispatcher.onResume()
        ExecutionStateDispatcher.onResume()
    }

    internal fun start(context: Context, config: ZennovoConfig) {
        // Registering first means the listener is in place before the bridge begins running.
        attachListener(context)
        ZennovoBridge.start(context, config, ZennovoMode.BACKGROUND)
        // Enable screen protection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ScreenProtector.enable()
        }
    }

    internal fun stop(context: Context) {
        // stop leaves the sinks attached and shuts down only the listener and the bridge.
        detachListener(context)
        ZennovoBridge.stop()
    }

    internal fun suspendListener() {
        ThreatDispatcher.onPause()
        ExecutionStateDispatcher.onPause()
    }
}
