package app.zennovo.rasp

import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONObject

/**
 * Hands reports to the runtime's RaspMonitor: the broadcaster's threats and the user's own
 * events (ZennovoBridge.sendEvent through RaspCore). Reports made while no monitor is attached
 * wait here and go to the next monitor attached. It also keeps the last digest the monitor made.
 */
class EventReporter {
    private val waiting = ConcurrentLinkedQueue<ThreatReport>()
    private var monitor: RaspMonitor? = null

    @Volatile
    var cachedDigest: String? = null
        private set

    fun cacheResult(digest: String) {
        cachedDigest = digest
    }

    /** A custom event: `{tag: {"id": eventId}}`. */
    fun report(eventId: String, tag: String) = send(ThreatReport(tag, JSONObject().put(ID, eventId)))

    @Synchronized
    fun send(report: ThreatReport) {
        (monitor?.pendingEvents ?: waiting).add(report)
    }

    @Synchronized
    fun attach(monitor: RaspMonitor?) {
        this.monitor = monitor
        if (monitor != null) {
            while (true) monitor.pendingEvents.add(waiting.poll() ?: break)
        }
    }

    companion object {
        const val ID = "id"
    }
}
