package com.zallador.freerasp.handlers

import android.content.Context
import android.os.Build
import app.zennovo.rasp.security.api.ZennovoBridge
import app.zennovo.rasp.security.api.ZennovoConfig
import app.zennovo.rasp.security.api.ZennovoMode
import app.zennovo.rasp.x2
import app.zennovo.rasp.s5
import com.zallador.freerasp.ScreenProtector
import com.zallador.freerasp.dispatchers.ExecutionStateDispatcher
import com.zallador.freerasp.dispatchers.ThreatDispatcher
import io.flutter.plugin.common.EventChannel
import kotlinx.coroutines.Job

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
        attachListener(context)
        val mode = ZennovoMode.BACKGROUND
        val applicationContext: Context = context.applicationContext
        // Create the shared instance once, under its lock, and hand it to the bridge
        val lock = s5.i
        lock.lock()
        val instance: s5
        try {
            if (s5.h == null) {
                s5.h = s5(applicationContext, config, mode)
            }
            instance = s5.h!!
        } finally {
            lock.unlock()
        }
        ZennovoBridge.f = instance
        // Enable screen protection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ScreenProtector.enable()
        }
    }

    internal fun stop(context: Context) {
        detachListener(context)
        val instance = ZennovoBridge.f
        if (instance != null) {
            // Cancel the instance's coroutine scope
            val scope = instance.g
            val job = scope.coroutineContext[Job]
                ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
            job.cancel(null)
            val lock = x2.h
            lock.lock()
            try {
                x2.i = null
            } finally {
                lock.unlock()
            }
            instance.e?.d()
        }
        ZennovoBridge.f = null
    }

    internal fun suspendListener() {
        ThreatDispatcher.onPause()
        ExecutionStateDispatcher.onPause()
    }
}
