/*
 * Success carries nothing, and Error carries the failure's message text.
 */
package app.zennovo.rasp.security.api

/** The answer of ZennovoBridge.registerExternalId. */
sealed class ExternalIdResult {
    class Success : ExternalIdResult()

    class Error(val message: String) : ExternalIdResult()
}
