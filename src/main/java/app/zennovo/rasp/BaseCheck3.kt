package app.zennovo.rasp

/** The base of the checks that keep their result as a flag in [results] and report through [reporter]. */
abstract class BaseCheck3(
    @JvmField val results: ConfigStore,
    @JvmField val reporter: RaspEventBroadcaster,
) : RaspInitializer
