/*
 * Packs several no-argument function bodies into one callable class, and kind picks which one runs
 * when invoke is called. Kinds 0 and 1 each build a CheckOutcome from calls on the captured
 * target. Kind 2 hands the target back unchanged, and any other kind passes it to Share.a. For
 * kinds 0 and 1, a null target throws NullPointerException, with a message string built from a
 * byte buffer after a helper call. Kind 1 also compares a token with a stored one, and may store
 * it or report a mismatch through warn.
 */
package app.checks

import app.zennovo.rasp.CheckOutcome
import app.zennovo.rasp.h4
import app.zennovo.rasp.y1
import app.zennovo.rasp.z1
import dev.fluttercommunity.plus.share.Share
import java.nio.charset.StandardCharsets

/**
 * Several function bodies sharing one class. [kind] selects the body in [invoke];
 * the captured value is stored in [target].
 *
 *  0 → result of the [h4] check
 *  1 → result of the [y1] checks
 *  2 → returns [target]
 *  else → Share.a
 */
class CheckAction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    /**
     * Each branch casts target to its own expected type, so a target of another type throws
     * ClassCastException; kind and target must be paired correctly at construction.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            run {
                val obfuscation = ByteArray(0)
                h4.x(obfuscation, ByteArray(0))
                val tag = String(obfuscation, StandardCharsets.UTF_8).intern()
                val r = target as h4? ?: throw NullPointerException(tag)
                // The first CheckOutcome argument is the negation of r.z(), so a false from z()
                // yields true; the other two arguments are always true.
                val result = !r.z()
                CheckOutcome(result, true, true)
            }
        }
        1 -> {
            val c = target as y1?
            val obfuscation = ByteArray(0)
            val key = ByteArray(8)
            run bytePool@{
                var i = 0

                key[i++] = -105
                key[i++] = -54
                key[i++] = 3
                key[i++] = 69
                key[i++] = -44
                key[i++] = -78
                key[i++] = 49
                key[i++] = 85
            }
            y1.w(obfuscation, key)
            val tag = String(obfuscation, StandardCharsets.UTF_8).intern()
            // The cast accepts null, so a null target reaches this throw with the built message
            // rather than failing at the cast.
            if (c == null) throw NullPointerException(tag)
            val signalClean = !c.C()

            val selfFindings = c.D()
            // The second outcome field is the negation of selfFindings.a, while selfFindings.b
            // separately decides whether the token comparison below runs at all.
            val mismatchClean = !selfFindings.a

            // Compares the current value with the stored one; stores it when nothing was stored yet.
            val storeOk = if (selfFindings.b) {
                // When selfFindings.b is true the comparison is skipped and the third field is
                // false.
                false
            } else run marker@{
                val mgr = c.h
                // A null from c.g.d() ends the block with true, so with no token there is nothing
                // to compare or store.
                val token = c.g.d() ?: return@marker true
                val store = mgr.a
                val bytes = ByteArray(23)
                run grab@{
                    var i = 0

                    bytes[i++] = -93
                    bytes[i++] = -57
                    bytes[i++] = 32
                    bytes[i++] = -16
                    bytes[i++] = -16
                    bytes[i++] = 84
                    bytes[i++] = -52
                    bytes[i++] = -123
                    bytes[i++] = 116
                    bytes[i++] = -40
                    bytes[i++] = -118
                    bytes[i++] = 54
                    bytes[i++] = 118
                    bytes[i++] = -17
                    bytes[i++] = -45
                    bytes[i++] = 62
                    bytes[i++] = 31
                    bytes[i++] = -72
                    bytes[i++] = 17
                    bytes[i++] = -68
                    bytes[i++] = 17
                    bytes[i++] = 36
                    bytes[i++] = 69
                }
                z1.k(bytes, ByteArray(0))
                val storeKey = String(bytes, StandardCharsets.UTF_8).intern()
                // When the store lacks the key, the token is saved with mgr.d and the check
                // passes; later runs compare against what mgr.h returns.
                if (!store.contains(storeKey)) {
                    mgr.d(token)
                    return@marker true
                }

                val stored = mgr.h()
                // Kotlin == calls equals, so equal but distinct token objects count as a match.
                if (token == stored) {
                    return@marker true
                }

                val prefixBytes = ByteArray(0)
                y1.i(prefixBytes, ByteArray(0))
                val prefix = String(prefixBytes, StandardCharsets.UTF_8).intern()

                val labelBytes = ByteArray(0)
                val labelKey = ByteArray(8)
                run mobBytes@{
                    var i = 0

                    labelKey[i++] = -91
                    labelKey[i++] = 121
                    labelKey[i++] = -50
                    labelKey[i++] = -45
                    labelKey[i++] = 87
                    labelKey[i++] = -80
                    labelKey[i++] = -91
                    labelKey[i++] = -20
                }
                y1.i(labelBytes, labelKey)
                val label = String(labelBytes, StandardCharsets.UTF_8).intern()

                val separatorBytes = ByteArray(0)
                y1.i(separatorBytes, ByteArray(0))
                // On a mismatch the message joins label, stored value, separator and token in that
                // order, and the block yields false without calling mgr.d, so the stored value
                // stays.
                c.warn(prefix, label + stored + String(separatorBytes, StandardCharsets.UTF_8).intern() + token)
                false
            }

            // Example: C() returning false, and D() having both a and b false with a matching
            // token, gives CheckOutcome(true, true, true).
            CheckOutcome(signalClean, mismatchClean, storeOk)
        }
        // Target is returned as given, including null.
        2 -> target
        else -> Share.a(target as Share)
    }
}
