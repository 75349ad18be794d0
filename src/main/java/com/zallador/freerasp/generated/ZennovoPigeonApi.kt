package com.zallador.freerasp.generated

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** An error the Dart side answered a call with, or the channel error when it did not answer. */
class FlutterError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()

/** Pigeon's Dart-side API of the threat plugin: the platform calls it to hand a threat to Dart. */
class ZennovoPigeonApi(private val binaryMessenger: BinaryMessenger) {
    companion object {
        /** The codec of its messages, made once by FreeRaspValueSupplier(0). */
        @Suppress("UNCHECKED_CAST")
        val codec: MessageCodec<Any?> by lazy(FreeRaspValueSupplier(0) as () -> MessageCodec<Any?>)

        /** Makes the codec (the body of the lazy initializer). */
        @JvmStatic
        fun a(): MessageCodec<Any?> = StandardMessageCodec()

        const val ON_THREAT = "com.zallador.freerasp/ZennovoPigeonApi.onThreat"
    }

    fun onThreat(threatArg: String, idArg: Long?, callback: (Result<Unit>) -> Unit) {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, ON_THREAT, codec)
        channel.send(listOf(threatArg, idArg)) {
            if (it is List<*>) {
                if (it.size > 1) {
                    callback(Result.failure(FlutterError(it[0] as String, it[1] as String, it[2] as String?)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(FlutterError("channel-error", "Unable to establish connection on channel: '$ON_THREAT'.", "")))
            }
        }
    }
}
