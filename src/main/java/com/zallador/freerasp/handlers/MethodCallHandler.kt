package com.zallador.freerasp.handlers

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.zennovo.rasp.ZennovoRuntime
import app.zennovo.rasp.security.api.ZennovoConfig
import com.zallador.freerasp.dispatchers.ExecutionStateDispatcher
import com.zallador.freerasp.generated.ZennovoPigeonApi
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The plugin's method channel. `start` takes the Dart config map, makes it a ZennovoConfig and
 * starts the SDK; it answers `started` once the SDK's runtime has finished starting, when the
 * execution-state stream gets the same event.
 */
class MethodCallHandler(private val context: Context, messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {

    /** Where the dispatcher hands threats to Dart by calls. */
    interface MethodSink {
        fun onThreat(threat: String, id: Int?)
    }

    internal val sink: MethodSink = `MethodCallHandler$sink$1`(ZennovoPigeonApi(messenger))

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            START -> start(call.arguments as? Map<*, *>, result)
            else -> result.notImplemented()
        }
    }

    private fun start(args: Map<*, *>?, result: MethodChannel.Result) {
        val missing = REQUIRED.firstOrNull { args?.get(it) == null }
        if (missing != null) {
            result.error(CONFIG_ERROR, "Missing $missing", null)
            return
        }
        val config = try {
            toConfig(args!!)
        } catch (e: IllegalArgumentException) {
            result.error(CONFIG_ERROR, e.message, null)
            return
        }
        ZennovoThreatHandler.start(context, config)
        val runtime = ZennovoRuntime.instance!!
        runtime.scope.launch {
            // initialize sets ready when it begins, on the runtime's own thread
            while (runtime.ready == null) delay(5)
            runtime.ready!!.await()
            val main = Handler(Looper.getMainLooper())
            main.post { ExecutionStateDispatcher.dispatch(ExecutionStateDispatcher.STARTED) }
            main.post { a(result, ExecutionStateDispatcher.STARTED) }
        }
    }

    private fun toConfig(args: Map<*, *>): ZennovoConfig {
        val builder = ZennovoConfig.Builder(
            args["packageName"] as String,
            (args["certificateHashes"] as List<*>).map { it as String }.toTypedArray(),
        )
        builder.supportedAltStores = (args["supportedAltStores"] as List<*>?)?.map { it as String }?.toTypedArray()
        builder.watcherMail = args["watcherMail"] as String?
        (args["isProduction"] as Boolean?)?.let { builder.isProduction = it }
        (args["isDebugEnabled"] as Boolean?)?.let { builder.isDebugEnabled = it }
        return ZennovoConfig(builder)
    }

    companion object {
        const val START = "start"
        const val CONFIG_ERROR = "CONFIG_ERROR"
        private val REQUIRED = listOf("packageName", "certificateHashes")

        /** Answers a call on the main thread (posted there by a background reply). */
        @JvmStatic
        fun a(result: MethodChannel.Result, value: String) {
            result.success(value)
        }
    }
}
