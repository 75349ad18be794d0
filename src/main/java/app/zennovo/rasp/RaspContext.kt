package app.zennovo.rasp

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * What the runtime hands each check: the [executor] its scheduled tasks run on, and where the checks
 * keep the [outcomes] of their runs (by check name) and the names of the checks that [failed].
 */
class RaspContext(@JvmField val executor: Executor) {
    @JvmField
    val outcomes: MutableMap<String, CheckOutcome> = ConcurrentHashMap()

    @JvmField
    val failed: MutableList<String> = CopyOnWriteArrayList()
}
