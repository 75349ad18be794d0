package com.selsario.selsario

/** The answer to an apply call: whether the patch was taken, its version and why. */
class ApplyResult(
    val success: Boolean,
    val version: String?,
    val message: String,
) {
    fun toMap(): Map<String, Any?> = mapOf("success" to success, "version" to version, "message" to message)
}
