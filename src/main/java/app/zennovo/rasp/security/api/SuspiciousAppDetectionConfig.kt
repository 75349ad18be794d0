package app.zennovo.rasp.security.api

/**
 * What the non-production suspicious-app report looks for among the installed apps: apps whose
 * package is in [packageNames], and apps that request every permission in [permissions] (when
 * it is not empty).
 */
class SuspiciousAppDetectionConfig @JvmOverloads constructor(
    @JvmField val packageNames: Array<String>,
    @JvmField val permissions: Array<String> = emptyArray(),
)
