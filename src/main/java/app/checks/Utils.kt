/*
 * Collects stateless helpers that each wrap one or two library calls. They cover colouring a
 * drawable with dp conversion, JSON int reads with a string default, SparseArray and
 * RelativeLayout param building, range registration, string and map building, an arity check, a
 * WebKit failure result, logging, and file and type checks. No helper depends on another, so they
 * can be called in any order.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.checks

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.SparseArray
import android.widget.RelativeLayout
import com.android.apksig.internal.oid.OidConstants
import com.android.apksig.internal.util.InclusiveIntRange
import com.byazt.collection.SparseArrayBuilder
import com.byazt.model.Item
import com.byazt.ui.Logger
import com.byazt.util.DisplayUtils
import common.StringHelper
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import java.io.File
import java.util.HashMap
import kotlin.jvm.internal.FunctionImpl
import okio.Path
import org.json.JSONObject

object Utils {

    // ── 1. Color + Dimension ─────────────────────────────────────────────────
    fun applyColorAndDp(colorHex: String, drawable: GradientDrawable, ctx: Context, dp: Float): Int {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so dpToPx
        // is never reached.
        drawable.setColor(Color.parseColor(colorHex))
        return DisplayUtils.dpToPx(ctx, dp)
    }

    // ── 2. JSON optInt with fallback ─────────────────────────────────────────
    fun optIntWithFallback(jsonString: String, array: JSONObject, key: String): Int {
        // The fallback is parsed before optInt runs, so "abc" throws NumberFormatException even
        // when key is present, while "7" with key absent yields 7.
        return array.optInt(key, jsonString.toInt())
    }

    // ── 3. Builder with an int and a class → SparseArray ─────────────────────
    fun createSparseArray(byteV1: Int, byteV2: Class<*>): SparseArray<Any> {
        // Same chain as createBuilder, finished with build().
        return SparseArrayBuilder.newBuilder()
            .addInt(byteV1)
            .addClass(byteV2)
            .build() as SparseArray<Any>
    }

    // ── 4. RelativeLayout LayoutParams + addRule ─────────────────────────────
    fun createLayoutParams(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(width, height).apply {
            // The one-argument addRule adds a rule that needs no anchor sibling.
            addRule(rule)
        }
    }

    // ── 5. RelativeLayout LayoutParams + addRule with anchor ─────────────────
    fun createLayoutParamsWithRules(
        width: Int,
        height: Int,
        rule1: Int,
        rule2: Int
    ): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(width, height).apply {
            // rule2 is the subject, typically a sibling view id, that rule1 is applied relative
            // to.
            addRule(rule1, rule2)
        }
    }

    // ── 6. Register ranges, then create a new range ──────────────────────────
    fun createValidatedRange(
        prefix: String,
        suffix: String,
        arg: Array<out InclusiveIntRange>,
        start: Int,
        endInclusive: Int
    ): InclusiveIntRange {
        // Registration with the spread ranges happens first, and the returned range does not come
        // from arg: start 18 and endInclusive 23 cover 18 through 23.
        OidConstants.addSupportedSigAlg(prefix, suffix, *arg)
        return InclusiveIntRange.fromTo(start, endInclusive)
    }

    // ── 7. Builder with an int and a class ───────────────────────────────────
    fun createBuilder(byteV1: Int, byteV2: Class<*>): SparseArrayBuilder {
        return SparseArrayBuilder
            .newBuilder()
            .addInt(byteV1)
            .addClass(byteV2)
    }

    // ── 8. StringBuilder + append path → toString ────────────────────────────
    fun appendPath(path: Path, initial: String): String {
        val sb = StringBuilder(initial)
        // append(Object) uses the path's toString, so "dir: " plus path a/b gives "dir: a/b".
        sb.append(path)
        return sb.toString()
    }

    // ── 9. Lambda arity check, returns the exception for the caller ──────────
    fun checkArity(lambda: kotlin.jvm.internal.FunctionImpl, arity: Int): UnsupportedOperationException {
        // A mismatch throws IllegalStateException whose message includes both arities, and a match
        // returns a new exception without throwing it.
        if (lambda.arity != arity) {
            throw IllegalStateException(
                StringHelper.concat(arity, "Wrong function arity, expected: ", ", actual: ")
                    .append(lambda.arity).toString()
            )
        }
        return UnsupportedOperationException()
    }

    // ── 10. HashMap with a single entry ──────────────────────────────────────
    fun singletonMap(key: String, value: String): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put(key, value)
        }
    }

    // ── 11. Result.failure + AndroidWebKitError ───────────────────────────────
    fun failureFromWebKitError(standardMessage: String, domain: String?, description: String?): Result<Nothing> {
        // The Result carries the error, so getOrThrow on it rethrows the AndroidWebKitError.
        return Result.failure(AndroidWebKitError(standardMessage, domain, description))
    }

    // ── 12. SparseArray put + put (two keys) ─────────────────────────────────
    fun putPair(byte: Int, sparseArray: SparseArray<Any>, key1: Int, key2: Int, key3: Int) {
        // byte is stored under key1 and key2 is stored as the value under key3. Because put
        // replaces an existing key, key1 equal to key3 leaves only key2.
        sparseArray.put(key1, byte)
        sparseArray.put(key3, key2)
    }

    // ── 13. SparseArray put + put (int and class values) ─────────────────────
    fun putPairWithClass(byteV1: Int, sparseArray: SparseArray<Any>, key1: Int, key2: Int, byteV2: Class<*>) {
        sparseArray.put(key1, byteV1)
        sparseArray.put(key2, byteV2)
    }

    // ── 14. StringBuilder append message → log ───────────────────────────────
    fun logError(sb: StringBuilder, ex: Throwable, tag: String) {
        // The message is added to whatever sb already holds, and sb stays changed for the caller.
        // A null message appends "null".
        sb.append(ex.message)
        Logger.error(tag, sb.toString())
    }

    // ── 15. Type of the item's info equals the expected string ───────────────
    fun hasMimeType(param: Item, expected: String): Boolean {
        // TextUtils.equals handles a null type without throwing and returns false here, since
        // expected is non-null.
        return TextUtils.equals(param.info().type, expected)
    }

    // ── 16. File exists ───────────────────────────────────────────────────────
    fun fileExists(path: String): Boolean {
        return File(path).exists()
    }
}
