package app.zennovo.rasp

import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The stored entries IntegrityChecker2.collectFindings reports: each has a [Entry.value] and its
 * fields. What fills the store is not in the first commit: it starts empty.
 */
class EntryProvider {
    fun loadEntries(): List<Entry> = entries.toList()

    class Entry(@JvmField val value: String?, private val fields: Map<String, String>) {
        fun toJson(): JSONObject = JSONObject(fields)
    }

    companion object {
        @JvmField
        val entries: MutableList<Entry> = CopyOnWriteArrayList()
    }
}
