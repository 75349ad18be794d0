package app.zennovo.rasp

/** The app's id, version name and the certificate hashes it is configured with. */
class AppInfo(
    @JvmField val appId: String,
    @JvmField val versionName: String?,
    @JvmField val certificateHashes: Array<String>,
)
