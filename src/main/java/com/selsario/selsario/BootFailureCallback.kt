package com.selsario.selsario

import android.content.Context
import kotlin.jvm.internal.Ref

/** Hands a load result code to the plugin together with the pending version keys. */
internal class LoadErrorHandler(
    private val keys: Pair<String, String>?,
    private val plugin: FlutterPatcherPlugin,
    private val deadline: Long,
    private val libraryPath: String,
) : Function1<Int, Any?> {
    override fun invoke(code: Int): Any? {
        return FlutterPatcherPlugin.internalLoadFailure(keys, plugin, deadline, libraryPath, code)
    }
}

/**
 * Trips the boot circuit breaker: blacklists the version (if known), records a
 * diagnostic and marks the boot as dropped.
 */
internal class BootFailureCallback(
    private val breakerKeys: Pair<String, String>?,
    private val context: Context,
    private val elapsedMs: Long,
    private val dropped: Ref.BooleanRef,
) : Function1<Int, Unit> {
    /**
     * Blacklisting needs the version keys and is skipped when they are null; the diagnostic and
     * the dropped flag are recorded either way.
     */
    override fun invoke(failures: Int) {
        if (breakerKeys != null) {
            BlacklistStore.verifier.blacklist(
                context = context,
                versionName = breakerKeys.first,
                versionCode = breakerKeys.second,
                reason = "BOOT_CRASH",
            )
        }
        BootDiagnosticStore.record(
            context = context,
            kind = "DROPPED_CIRCUIT_BREAKER",
            version = breakerKeys?.first,
            elapsedMs = elapsedMs,
            failureCount = failures,
            detail = if (breakerKeys != null) "$failures boot failure(s); blacklisted (version=${breakerKeys.first})" else "$failures boot failure(s)",
        )
        // Set last, so an exception from blacklisting or recording leaves the flag false.
        dropped.element = true
    }
}
