/*
 * Connects the patcher's PatchManager to Dart through a method channel and an event channel.
 * Attach builds both channels, creates the manager and boots it at once. Each apply result is both
 * emitted as an event and returned as the call's reply. Detach stops the manager before it clears
 * the channels and the sink.
 */
package com.selsario.selsario

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The patcher's Flutter side: `apply` takes a patch folder for the next start, `state` tells
 * what this start loaded, and the event stream sends each patch event. On attach it runs the
 * patch manager's start.
 */
class FlutterPatcherPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    private var channel: MethodChannel? = null
    private var events: EventChannel? = null
    private var sink: EventChannel.EventSink? = null
    /**
     * This lateinit is assigned only on attach, and reading it before then throws, so replyState
     * and internalLoadFailure depend on attach having run.
     */
    internal lateinit var manager: PatchManager

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.selsario.selsario/patcher").also { it.setMethodCallHandler(this) }
        events = EventChannel(binding.binaryMessenger, "com.selsario.selsario/patcherEvents").also { it.setStreamHandler(this) }
        // An event the manager emits while booting reaches Dart only if a listener has already set
        // the sink; otherwise emit drops it.
        manager = PatchManager(binding.applicationContext, this)
        manager.boot()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        manager.stop()
        channel?.setMethodCallHandler(null)
        events?.setStreamHandler(null)
        channel = null
        events = null
        sink = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "apply" -> {
                // Either argument is null when Dart omits it and is passed on unchanged. The
                // result, with event=apply merged in, is emitted before it is sent as the reply.
                val applyResult = manager.apply(call.argument<String>("path"), call.argument<String>("version"))
                emit(mapOf("event" to "apply") + applyResult.toMap())
                replyApplyResult(result, applyResult)
            }
            "state" -> replyState(this, result)
            else -> result.notImplemented()
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }

    /** Sends a patch event; dropped while nobody listens. */
    internal fun emit(event: Map<String, Any?>) {
        sink?.let { sendEvent(it, event) }
    }

    companion object {
        /**
         * Hands a library load failure to the manager with the caller's keys, deadline, path and
         * code, and returns whatever the manager returns.
         */
        @JvmStatic
        internal fun internalLoadFailure(
            keys: Pair<String, String>?,
            plugin: FlutterPatcherPlugin,
            deadline: Long,
            libraryPath: String,
            code: Int,
        ): Any? = plugin.manager.loadFailed(keys, deadline, libraryPath, code)

        @JvmStatic
        fun sendEvent(sink: EventChannel.EventSink, event: Map<*, *>) = sink.success(event)

        @JvmStatic
        fun replyState(plugin: FlutterPatcherPlugin, result: MethodChannel.Result) = result.success(plugin.manager.state())

        @JvmStatic
        fun replyApplyResult(result: MethodChannel.Result, applyResult: ApplyResult) = result.success(applyResult.toMap())
    }
}
