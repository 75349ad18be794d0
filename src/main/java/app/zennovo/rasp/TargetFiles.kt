package app.zennovo.rasp

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The directories IntegrityChecker2.checkExternalFiles expects together on external storage. Their
 * content is not in the first commit: empty.
 */
object TargetFiles {
    @JvmField
    val names: MutableSet<String> = CopyOnWriteArraySet()
}
