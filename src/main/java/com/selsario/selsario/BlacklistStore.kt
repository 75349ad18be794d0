package com.selsario.selsario

import android.content.Context

/** Patch versions refused for good, kept as `name|code` entries with their reason in the patcher's preferences. */
internal object BlacklistStore {
    private const val PREFIX = "blacklist:"

    val verifier = Verifier()

    class Verifier {
        fun blacklist(context: Context, versionName: String, versionCode: String, reason: String) {
            PatcherConfig.getPatcherPreferences(context).edit()
                .putString("$PREFIX$versionName|$versionCode", reason).commit()
        }

        fun isBlacklisted(context: Context, versionName: String, versionCode: String): Boolean =
            PatcherConfig.getPatcherPreferences(context).contains("$PREFIX$versionName|$versionCode")
    }
}
