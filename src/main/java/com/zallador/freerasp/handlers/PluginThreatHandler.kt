package com.zallador.freerasp.handlers

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.zennovo.rasp.security.api.ThreatListener
import com.zallador.freerasp.dispatchers.ThreatDispatcher

/** The plugin's listener on the SDK: each threat a check reports goes to ThreatDispatcher on the main thread. */
internal object PluginThreatHandler {
    private val listener = ThreatListener { threat, id ->
        Handler(Looper.getMainLooper()).post { ThreatDispatcher.dispatch(threat, id) }
    }

    fun registerListener(context: Context) {
        ThreatListener.register(listener)
    }

    fun unregisterListener(context: Context) {
        ThreatListener.unregister(listener)
    }
}
