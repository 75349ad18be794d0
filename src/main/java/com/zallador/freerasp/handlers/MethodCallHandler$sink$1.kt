package com.zallador.freerasp.handlers

import com.zallador.freerasp.generated.ZennovoPigeonApi

/** MethodCallHandler's method sink: hands each threat to Dart through the Pigeon API. */
internal class `MethodCallHandler$sink$1`(private val api: ZennovoPigeonApi) : MethodCallHandler.MethodSink {
    @Suppress("UNCHECKED_CAST")
    override fun onThreat(threat: String, id: Int?) {
        api.onThreat(threat, id?.toLong(), HandlerFunction(0) as (Result<Unit>) -> Unit)
    }

    companion object {
        /** The Pigeon call's callback (HandlerFunction id 0): the answer is not needed. */
        @JvmStatic
        fun a(result: Result<*>) {
        }
    }
}
