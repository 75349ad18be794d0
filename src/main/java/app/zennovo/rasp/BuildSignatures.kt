package app.zennovo.rasp

import java.util.concurrent.CopyOnWriteArraySet

/** The board and bootloader names IntegrityChecker2 looks for. Their content is not in the first commit: empty. */
object BuildSignatures {
    @JvmField
    val knownValues: MutableSet<String> = CopyOnWriteArraySet()
}
