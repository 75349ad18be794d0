/*
 * Appends each boot diagnostic as a JSON string under the key diagnostic:N, where N is a running
 * count stored beside the records in the same preferences.
 */
package com.selsario.selsario

import android.content.Context
import org.json.JSONObject

/** Boot diagnostics, one numbered record per call, in the patcher's preferences. */
internal object BootDiagnosticStore {
    private const val COUNT = "diagnostics"

    fun record(context: Context, kind: String, version: String?, elapsedMs: Long, failureCount: Int, detail: String) {
        val prefs = PatcherConfig.getPatcherPreferences(context)
        val n = prefs.getInt(COUNT, 0)
        val entry = JSONObject().put("kind", kind).putOpt("version", version).put("elapsedMs", elapsedMs)
            .put("failureCount", failureCount).put("detail", detail).put("at", System.currentTimeMillis())
        // The record and the raised count are written in one commit, so with a count of 2 the
        // entry lands at diagnostic:2 and the count becomes 3.
        prefs.edit().putString("diagnostic:$n", entry.toString()).putInt(COUNT, n + 1).commit()
    }
}
