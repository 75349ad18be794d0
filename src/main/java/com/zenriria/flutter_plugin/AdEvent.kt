/*
 * Turns an ad type and a callback name into the two-key map that is sent as an ad event.
 */
package com.zenriria.flutter_plugin

import java.util.HashMap

class AdEvent(private val adType: String, private val onAdMethod: String) {

    fun toMap(): Map<String, Any> {
        val data: MutableMap<String, Any> = HashMap()
        data["adType"] = adType
        data["onAdMethod"] = onAdMethod
        return data
    }
}
