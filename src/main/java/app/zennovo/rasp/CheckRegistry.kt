package app.zennovo.rasp

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The serial numbers and the directories IntegrityChecker2 looks for. Their content is not in the
 * first commit: empty.
 */
object CheckRegistry {
    @JvmField
    val suspiciousNames: MutableSet<String> = CopyOnWriteArraySet()

    @JvmField
    val directories: MutableSet<String> = CopyOnWriteArraySet()
}
