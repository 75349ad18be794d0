package app.zennovo.rasp.security.api

/** How the SDK runs, handed to ZennovoBridge.start. */
enum class ZennovoMode {
    BACKGROUND,
}
