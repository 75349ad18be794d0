package app.zennovo.rasp.security.api

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Receives the threats that the SDK's checks report: the threat's name and the id the check
 * gave it (or null). Register one with [register]; each threat reaches every registered
 * listener on the thread of the check that found it.
 */
fun interface ThreatListener {
    fun onThreat(threat: String, id: Int?)

    companion object {
        private val listeners = CopyOnWriteArraySet<ThreatListener>()

        @JvmStatic
        fun register(listener: ThreatListener) {
            listeners.add(listener)
        }

        @JvmStatic
        fun unregister(listener: ThreatListener) {
            listeners.remove(listener)
        }

        internal fun deliver(threat: String, id: Int?) {
            for (listener in listeners) listener.onThreat(threat, id)
        }
    }
}
