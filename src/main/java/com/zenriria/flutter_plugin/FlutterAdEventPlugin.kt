/*
 * Pushes ad events to Dart over the event channel named in FlutterAdConfig. The channel, the sink
 * and the context live in the companion object, so any code can call sendContent without holding
 * an instance. The sink exists only between onListen and onCancel.
 */
package com.zenriria.flutter_plugin

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class FlutterAdEventPlugin : FlutterPlugin, EventChannel.StreamHandler {

    companion object {
        private var eventChannel: EventChannel? = null
        private var eventSink: EventChannel.EventSink? = null
        private var context: Context? = null

        fun sendContent(content: Map<String, Any>) {
            // If no Dart stream is listening, the event is dropped, not queued.
            if (eventSink != null) {
                eventSink!!.success(content)
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel = EventChannel(binding.binaryMessenger, FlutterAdConfig.adEvent)
        eventChannel!!.setStreamHandler(this)
        context = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel?.setStreamHandler(null)
        eventChannel = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }
}
