package com.selsario.selsario

/**
 * Locations of a valid patch: its native library and its optional assets.
 */
internal data class ValidPatch(
    val soPath: String,
    val assetsPath: String?,
    val assetsArchivePath: String?,
    val assetsBundlePath: String?,
)
