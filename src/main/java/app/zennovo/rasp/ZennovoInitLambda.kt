package app.zennovo.rasp

import android.content.Context
import app.zennovo.rasp.security.api.ZennovoConfig
import kotlinx.coroutines.CompletableDeferred

internal class ZennovoInitLambda(
    private val owner: ZennovoRuntime,
    private val context: Context,
    private val config: ZennovoConfig
) {
    suspend operator fun invoke(): Unit {
        // A fresh deferred is set before initialize, so it completes only after this run.
        owner.ready = CompletableDeferred()
        try {
            owner.initialize(context, config)
        } finally {
            // Completes whatever ready holds now, also when initialize throws; skipped if it is null.
            owner.ready?.complete(Unit)
        }
    }
}
