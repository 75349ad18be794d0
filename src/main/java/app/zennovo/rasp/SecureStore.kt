package app.zennovo.rasp

import android.content.Context

/**
 * The SDK's one key-value store (ValueStore, SecureStore and InstallIdProvider in the first
 * commit): string values in one of the app's private SharedPreferences files, [NAME] unless told.
 */
class SecureStore @JvmOverloads constructor(context: Context, name: String = NAME) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun lookup(key: String): String? = prefs.getString(key, null)

    fun contains(key: String): Boolean = prefs.contains(key)

    /** Records [name] as present (an empty value). */
    fun register(name: String) = put(name, "")

    companion object {
        const val NAME = "app.zennovo.rasp.store"

        /**
         * Decode helper missing from the first commit, written with its callers' signature: it
         * leaves the bytes as they are.
         */
        @JvmStatic
        fun decode(data: ByteArray, key: ByteArray) {
        }
    }
}
