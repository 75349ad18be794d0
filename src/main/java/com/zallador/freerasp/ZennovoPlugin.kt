/*
 * Wires the threat SDK to Dart. Engine attach creates the method channel's handler and two event
 * channels, whose listen and cancel set or clear ZennovoThreatHandler's sinks, and attaches the
 * method sink and the listener. Activity attach records the activity here and in ScreenProtector
 * and watches the application's lifecycle, so that pausing or resuming that activity suspends or
 * resumes delivery. Engine detach stops the SDK first.
 */
package com.zallador.freerasp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zallador.freerasp.handlers.MethodCallHandler
import com.zallador.freerasp.handlers.ZennovoThreatHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

/**
 * The threat plugin: its method channel starts the SDK; the threat and execution-state streams
 * carry what the SDK reports. While its activity is paused the events are kept; detaching from
 * the engine stops the SDK.
 */
class ZennovoPlugin : FlutterPlugin, ActivityAware {
    private var methodChannel: MethodChannel? = null
    private var threatChannel: EventChannel? = null
    private var executionStateChannel: EventChannel? = null
    private var activity: Activity? = null

    /**
     * The comparison is by identity with the attached activity, so pauses of other activities in
     * the same application leave delivery running.
     */
    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            if (activity === this@ZennovoPlugin.activity) ZennovoThreatHandler.resumeListener()
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity === this@ZennovoPlugin.activity) ZennovoThreatHandler.suspendListener()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        // This one handler serves the method channel and also supplies the method sink attached
        // below.
        val handler = MethodCallHandler(context, binding.binaryMessenger)
        methodChannel = MethodChannel(binding.binaryMessenger, METHODS).also { it.setMethodCallHandler(handler) }
        threatChannel = EventChannel(binding.binaryMessenger, THREATS).also {
            it.setStreamHandler(object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink) = ZennovoThreatHandler.attachEventSink(events)

                override fun onCancel(arguments: Any?) = ZennovoThreatHandler.detachEventSink()
            })
        }
        executionStateChannel = EventChannel(binding.binaryMessenger, EXECUTION_STATE).also {
            it.setStreamHandler(object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink) =
                    ZennovoThreatHandler.attachExecutionStateSink(events)

                override fun onCancel(arguments: Any?) = ZennovoThreatHandler.detachExecutionStateSink()
            })
        }
        // The method sink and the listener are attached on engine attach, whether or not an
        // activity or a stream listener exists yet.
        ZennovoThreatHandler.attachMethodSink(handler.sink)
        ZennovoThreatHandler.attachListener(context)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The SDK is stopped before its sinks and channels are released, the reverse of attach,
        // where the channels come first.
        ZennovoThreatHandler.stop(binding.applicationContext)
        ZennovoThreatHandler.detachEventSink()
        ZennovoThreatHandler.detachExecutionStateSink()
        ZennovoThreatHandler.detachMethodSink()
        methodChannel?.setMethodCallHandler(null)
        threatChannel?.setStreamHandler(null)
        executionStateChannel?.setStreamHandler(null)
        methodChannel = null
        threatChannel = null
        executionStateChannel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val activity = binding.activity
        this.activity = activity
        ScreenProtector.activity = activity
        // Registration runs on every attach, including a reattach after a configuration change.
        // The preceding detach unregisters the callbacks, so the same object is not registered
        // twice.
        activity.application.registerActivityLifecycleCallbacks(lifecycle)
    }

    /**
     * A configuration change is handled as a full detach and reattach, so the callbacks and
     * ScreenProtector follow the new activity.
     */
    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        // Uses the activity recorded at attach; when none is recorded, nothing is unregistered.
        activity?.application?.unregisterActivityLifecycleCallbacks(lifecycle)
        // ScreenProtector's activity is cleared only while it is still this plugin's activity.
        if (ScreenProtector.activity === activity) ScreenProtector.activity = null
        activity = null
    }

    /**
     * These names must equal the channel names the Dart side opens, or its calls and streams get
     * no answer.
     */
    companion object {
        const val METHODS = "com.zallador.freerasp/methods"
        const val THREATS = "com.zallador.freerasp/threats"
        const val EXECUTION_STATE = "com.zallador.freerasp/executionState"
    }
}
