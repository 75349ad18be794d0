package com.selsario.selsario

/**
 * Joins a relative asset path onto the resolved patch assets root. Tolerant
 * of `patchAssetsPath` already ending in `/` and of an `asset` that already
 * starts with `/`, so the loaded path never has a doubled slash.
 */
internal fun joinAssetPath(patchAssetsPath: String, asset: String): String {
    // Trims every trailing slash of the root and every leading slash of the asset, e.g.
    // "/data/p//" + "/img/a.png" gives "/data/p/img/a.png".
    return patchAssetsPath.trimEnd('/') + '/' + asset.trimStart('/')
}
