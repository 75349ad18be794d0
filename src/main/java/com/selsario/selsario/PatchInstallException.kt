/*
 * Carries a failed install's message, cause and patch folder, possibly null.
 */
package com.selsario.selsario

internal class PatchInstallException(
    val patchPath: String?,
    message: String,
    cause: Throwable?,
) : RuntimeException(message, cause)
