package app.zennovo.rasp

import app.zennovo.rasp.security.api.ThreatListener
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * The SDK's one threat broadcaster. A check reports a threat with [sendThreat] (called
 * [dispatch], [publish] and [report] by other checks); each threat goes to every registered
 * [ThreatListener] and, once the runtime has set [reporter], to the runtime's monitor as a
 * [ThreatReport] `{threat: {"id": id}}`.
 */
class RaspEventBroadcaster {

    /** The id the next threat carries; the checks read it as `store.currentId()` and `channel.prepare()`. */
    @JvmField
    val store = EventIds()

    @JvmField
    val channel = store

    @JvmField
    @Volatile
    var reporter: EventReporter? = null

    fun sendThreat(threat: String, id: Int?) {
        store.advance()
        ThreatListener.deliver(threat, id)
        reporter?.send(ThreatReport(threat, JSONObject().put(EventReporter.ID, id)))
    }

    fun dispatch(threat: String, id: Int?) = sendThreat(threat, id)

    fun publish(threat: String, id: Int?) = sendThreat(threat, id)

    fun report(threat: String, id: Int) = sendThreat(threat, id)

    class EventIds {
        private val sent = AtomicInteger()

        fun currentId(): Int = sent.get() + 1

        fun prepare(): Int = currentId()

        internal fun advance() {
            sent.incrementAndGet()
        }
    }
}
