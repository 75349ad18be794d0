/*
 * Runs the device and build checks of a RaspCheck: initialize drives IntegrityCheckTask for task
 * types 0 and 1 and passes each outcome to reportResult, reportFailure and the broadcaster. The
 * public probe methods read Build fields, the radio version, directories, a file's lines, external
 * storage and stored entries, and compare them with sets from BuildSignatures, CheckRegistry and
 * TargetFiles. A probe that finds a match sends it through report, warn or results and returns
 * true. Category names and other texts are kept as byte arrays that pass through in-place routines
 * (unscrambleReverse, unscrambleForward, decryptBlocks, unscramble, unmask) before becoming
 * interned UTF-8 strings. Many array slots and key bytes come from arithmetic that spreads numbers
 * into the even bits of 16-bit lanes, adds them and gathers even or odd bits back; the companion's
 * init block runs such a sequence once when the class loads.
 */
package app.zennovo.rasp

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale

import app.checks.IntegrityCheckTask

import org.json.JSONObject

/** The device and build probes; app.checks calls it r2 (IntegrityCheckTask, ProbeDispatcher). */
class IntegrityChecker2(
    ctx: RaspContext,
    cfg: ConfigStore,
    bus: RaspEventBroadcaster,
) : RaspCheck(ctx, cfg, bus) {

    class EmptyHolder

    /**
     * The start (r2 in app.checks): runs app.checks.IntegrityCheckTask type 0, which combines the
     * device and build probes with the native ones (each probe reports what it finds), and type 1,
     * the other native probe; keeps each outcome under [CHECK_NAME] / [NATIVE_CHECK_NAME] and hands
     * a detection to the broadcaster.
     */
    override fun initialize(context: Context) {
        // Type 0 is reported under CHECK_NAME and type 1 under NATIVE_CHECK_NAME. Both types run,
        // in that order, on every call, and nothing in the loop stops type 1 when type 0 fails or
        // detects, so one call can record, fail and send a threat for each name.
        for ((type, name) in listOf(0 to CHECK_NAME, 1 to NATIVE_CHECK_NAME)) {
            // Each pass builds a fresh IntegrityCheckTask from this checker, the context and the
            // type, runs it through timeInvoke and keeps the returned outcome for the three tests
            // that follow.
            val outcome = timeInvoke(IntegrityCheckTask(this, context, type))
            // reportResult runs for every outcome before the failure and detection tests, so each
            // name gets a recorded result even when one of the later calls also fires.
            reportResult(name, outcome)
            // Failure and detection are tested separately, not as alternatives, so an outcome that
            // both failed and detected reaches reportFailure and also sendThreat.
            if (outcome.hasFailed()) reportFailure(name)
            // The threat carries the id that broadcaster.store.currentId() returns at this moment,
            // read once for each detected outcome.
            if (outcome.isDetected()) broadcaster.sendThreat(name, broadcaster.store.currentId())
        }
    }

    // Probes IntegrityCheckTask calls (under R8's names) whose condition the first commit does not
    // hold: nothing tells what they inspect, so they find nothing (the clean answer [l] / false).
    fun F(context: Context): ByteArray = l

    fun Q(context: Context): ByteArray = l

    fun L(): ByteArray = l

    fun N(): ByteArray = l

    fun E(metaData: Bundle?): ByteArray = l

    fun K(context: Context): Boolean = false

    /** Reports the ids the native probe found (r2.j), each under [CHECK_NAME]. */
    fun j(ids: IntArray) {
        // Each id goes out as its decimal text, so the array [3, 12] gives two reports, "3" then
        // "12", in array order. An empty array reports nothing, and a repeated id is reported once
        // per occurrence.
        for (id in ids) report(CHECK_NAME, id.toString())
    }

    /**
     * The companion holds the shared answer arrays, the byte routines that the probes pass their
     * constants through, and an init block that runs once when the class is first loaded.
     */
    companion object {
        /** The name this check's outcome and threat go under (not in the first commit). */
        const val CHECK_NAME = "deviceBuild"

        /** The name IntegrityCheckTask type 1's outcome and threat go under (not in the first commit). */
        const val NATIVE_CHECK_NAME = "nativeProbe"

        /** The answers of the byte-array probes, compared by identity: [k] detected, [l] clean. */
        @JvmField
        val k = ByteArray(0)

        /**
         * k and l are two different zero-length arrays with equal contents, so contentEquals or
         * Arrays.equals finds them the same. Only a reference comparison (===) tells a detected
         * answer from a clean one, and a freshly made empty array matches neither by reference.
         */
        @JvmField
        val l = ByteArray(0)

        /** What the probe [E] inspects below API 26: the meta-data GET_META_DATA fetched. */
        @JvmStatic
        fun A(info: ApplicationInfo): Bundle? = info.metaData

        // Decode helpers IntegrityCheckTask and ProbeDispatcher call (r2.u, v, x, s, w, p) but the
        // first commit lacks: each leaves the bytes as they are.
        @JvmStatic
        fun u(data: ByteArray, key: ByteArray) {
        }

        @JvmStatic
        fun v(data: ByteArray, key: ByteArray) {
        }

        @JvmStatic
        fun x(data: ByteArray, key: ByteArray) {
        }

        @JvmStatic
        fun s(data: ByteArray, key: ByteArray) {
        }

        @JvmStatic
        fun w(data: ByteArray, key: ByteArray) {
        }

        @JvmStatic
        fun p(data: ByteArray, key: ByteArray) {
        }

        /**
         * DEFAULT_VALUE has no initializer, so the init block below must assign it exactly once;
         * Kotlin rejects any read of it inside the block before that assignment.
         */
        @JvmField
        val DEFAULT_VALUE: Int

        // Derives the key bytes arithmetically, decodes the embedded string constants
        // and interns them when the class is loaded.
        init {
            // This is the only field the block writes. Every other value in the block is local,
            // and the three strings it produces are interned and then dropped.
            DEFAULT_VALUE = 0
            val baseOffset: Long = -1
            val baseTerm: Long = 18
            // Each bracketed term takes one byte b and computes ((b * 0x0101010101010101) and
            // 0x8040201008040201) * 0x0102040810204081 ushr 49 and 0x5555, which puts bit i of b
            // at bit 2i of a 16-bit lane. For example, b = 3 (binary 11) becomes 0x0005 (binary
            // 101). Shifting by 16, 32 and 48 places bytes 1 to 3 of the number in the higher
            // lanes.
            val baseTermSpread01 = ((((baseTerm ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                    (((baseTerm and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)
            val baseTermSpread2 = (((baseTerm ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32
            val baseTermSpread3 = (((baseTerm ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48
            // The four lanes occupy separate bit ranges, so joining them with or and with + gives
            // the same Long, and the grouping of the pieces does not change the result.
            val baseTermSpread = baseTermSpread3 or (baseTermSpread2 or baseTermSpread01)
            // baseOffset is spread the same way. ushr works on the full 64-bit Long, but only
            // bytes 0 to 3 are taken, so only the low 32 bits of baseOffset matter.
            val baseOffsetSpread012 = ((((baseOffset ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                    (((((baseOffset ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                            (((baseOffset and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))
            val baseOffsetSpread3 = (((baseOffset ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48
            // Adding two spread values works lane by lane. At each even position a_i + b_i leaves
            // a_i xor b_i there and puts a_i and b_i into the odd bit above it, and no carry goes
            // further, so the even bits of sum1 hold baseOffset xor baseTerm. Example with a = 2
            // and b = 3: 0b0100 + 0b0101 = 0b1001, whose even bits read 01 (2 xor 3) and odd bits
            // read 10 (2 and 3).
            val sum1 = (baseOffsetSpread3 or baseOffsetSpread012) + baseTermSpread
            // Each group of three steps here gathers one lane's even bits into a byte. It masks
            // with 0x5555, then folds with ushr 1 into 2-bit groups (0x3333), then with ushr 2
            // into nibbles (0x0f0f); the final fold with ushr 4 into 0x00ff happens where the
            // bytes are assembled.
            val sum1Top = sum1 ushr 48 and 0x5555L
            val sum1TopPairs = (sum1Top ushr 1 or sum1Top) and 0x33333333L
            val sum1TopNibbles = (sum1TopPairs ushr 2 or sum1TopPairs) and 0xf0f0f0fL
            val sum1Upper = sum1 ushr 32 and 0x5555L
            val sum1UpperPairs = (sum1Upper ushr 1 or sum1Upper) and 0x33333333L
            val sum1UpperNibbles = (sum1UpperPairs ushr 2 or sum1UpperPairs) and 0xf0f0f0fL
            val sum1Lower = sum1 ushr 16 and 0x5555L
            val sum1LowerPairs = (sum1Lower ushr 1 or sum1Lower) and 0x33333333L
            val sum1LowerNibbles = (sum1LowerPairs ushr 2 or sum1LowerPairs) and 0xf0f0f0fL
            val sum1Bottom = sum1 and 0x5555L
            val sum1BottomPairs = (sum1Bottom ushr 1 or sum1Bottom) and 0x33333333L
            val sum1BottomNibbles = (sum1BottomPairs ushr 2 or sum1BottomPairs) and 0xf0f0f0fL
            // encoded1 holds eight bytes. Its fourth byte (index 3) is computed at class load from
            // the gathered lanes of sum1, and toByte keeps only the low 8 bits of that Int.
            val encoded1 = byteArrayOf(95, 105, -81,
                    (((((((sum1BottomNibbles ushr 4 or sum1BottomNibbles) and 0xff00ffL) +
                            ((((sum1LowerNibbles ushr 4 or sum1LowerNibbles) and 0xff00ffL) shl 8) or
                                    ((((sum1UpperNibbles ushr 4 or sum1UpperNibbles) and 0xff00ffL) shl 16) +
                                            (((sum1TopNibbles ushr 4 or sum1TopNibbles) and 0xff00ffL) shl 24)))).toInt() or 0xb6e36f61.toInt()) and
                            0xa0625021.toInt()) + 9183886) xor 0x5f118d38).toByte(), 25, -16, -45, 14)
            // key1 gets bytes 0, 1 and 3 to 7 directly, plus one write through the index computed
            // below. That index must fall in 0..7: an ArrayIndexOutOfBoundsException here fails
            // the static initializer, which surfaces as ExceptionInInitializerError the first time
            // the class is used.
            val key1 = ByteArray(8)
            key1[0] = 84
            key1[1] = 58
            // sum2 spreads sum2Term and sum2Offset the same way and also adds 0x5555555555555555,
            // which is a 1 in every even bit. Each even position then sums a_i + b_i + 1, so the
            // odd bit above it ends up as a_i or b_i.
            val sum2Term: Long = 67135521
            val sum2Offset: Long = 0
            val sum2 = (((((sum2Term ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                    (((((sum2Term ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                            (((((sum2Term ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                    (((sum2Term and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    (((((sum2Offset ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                            (((((sum2Offset ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                                    (((((sum2Offset ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                            (((sum2Offset and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    6148914691236517205L
            // Masking with 0xaaaa keeps the odd bits. The first step, (x ushr 2) or (x ushr 1),
            // moves them onto even positions and folds the first pairs at once, and after that the
            // folding is the same as for even bits. Here it yields sum2Term or sum2Offset; for a =
            // 2, b = 3 the sum 4 + 5 + 5 = 0b1110 has odd bits 11, which is 3, or 2 or 3.
            val sum2Top = sum2 ushr 48 and 0xaaaaL
            val sum2TopPairs = ((sum2Top ushr 2) or (sum2Top ushr 1)) and 0x33333333L
            val sum2TopNibbles = (sum2TopPairs ushr 2 or sum2TopPairs) and 0xf0f0f0fL
            val sum2Upper = sum2 ushr 32 and 0xaaaaL
            val sum2UpperPairs = ((sum2Upper ushr 2) or (sum2Upper ushr 1)) and 0x33333333L
            val sum2UpperNibbles = (sum2UpperPairs ushr 2 or sum2UpperPairs) and 0xf0f0f0fL
            val sum2Lower = sum2 ushr 16 and 0xaaaaL
            val sum2LowerPairs = ((sum2Lower ushr 2) or (sum2Lower ushr 1)) and 0x33333333L
            val sum2LowerNibbles = (sum2LowerPairs ushr 2 or sum2LowerPairs) and 0xf0f0f0fL
            val sum2Bottom = sum2 and 0xaaaaL
            val sum2BottomPairs = ((sum2Bottom ushr 1) or (sum2Bottom ushr 2)) and 0x33333333L
            val sum2BottomNibbles = (sum2BottomPairs or (sum2BottomPairs ushr 2)) and 0xf0f0f0fL
            // The index is a constant xor'd with a sum built from sum2's gathered bytes, worked
            // out in Int arithmetic that wraps on overflow. Only slots 0..7 exist, so this
            // expression must stay in that range for the class to load.
            key1[0xa44bee2d.toInt() xor (-1605663218 + (((sum2BottomNibbles or (sum2BottomNibbles ushr 4)) and 0xff00ffL) +
                    ((((sum2LowerNibbles ushr 4 or sum2LowerNibbles) and 0xff00ffL) shl 8) +
                            ((((sum2UpperNibbles ushr 4 or sum2UpperNibbles) and 0xff00ffL) shl 16) or
                                    (((sum2TopNibbles ushr 4 or sum2TopNibbles) and 0xff00ffL) shl 24)))).toInt())] = 73
            key1[3] = 69
            key1[4] = 15
            key1[5] = -83
            key1[6] = 49
            key1[7] = -116
            // unscrambleReverse works on encoded1 in place and reads key1 as its mask, so every
            // key1 slot must be written before this call. Its code also stores into the mask
            // array, so key1 does not keep its values after the call.
            unscrambleReverse(encoded1, key1)
            val charset: Charset = StandardCharsets.UTF_8
            // intern() adds the decoded text to the JVM string pool. The returned reference is not
            // kept, so the only lasting effect is that later equal strings obtained from intern()
            // or from literals share that instance.
            String(encoded1, charset).intern()
            // encoded2 and its key are both 20 bytes long. Key byte 5 is computed from key2Term,
            // and the rest are literals.
            val encoded2 = byteArrayOf(-124, 97, -120, 122, -96, -49, 115, -10, 100, 15, -62, 21, 69, -98, 58, -125, -23, 70, 36, -78)
            val baseOffsetSpread = baseOffsetSpread3 + baseOffsetSpread012
            // sum3 regroups the same spread pieces as sum1. baseTermSpread3 or (baseTermSpread2 +
            // baseTermSpread01) equals baseTermSpread because the lanes do not overlap, so sum3
            // equals sum1 and its even bits again gather to baseOffset xor baseTerm.
            val sum3 = (baseTermSpread3 or (baseTermSpread2 + baseTermSpread01)) + baseOffsetSpread
            val sum3Top = sum3 ushr 48 and 0x5555L
            val sum3TopPairs = (sum3Top or (sum3Top ushr 1)) and 0x33333333L
            val sum3TopNibbles = (sum3TopPairs or (sum3TopPairs ushr 2)) and 0xf0f0f0fL
            val sum3Upper = sum3 ushr 32 and 0x5555L
            val sum3UpperPairs = (sum3Upper or (sum3Upper ushr 1)) and 0x33333333L
            val sum3UpperNibbles = (sum3UpperPairs or (sum3UpperPairs ushr 2)) and 0xf0f0f0fL
            val sum3Lower = sum3 ushr 16 and 0x5555L
            val sum3LowerPairs = (sum3Lower or (sum3Lower ushr 1)) and 0x33333333L
            val sum3LowerNibbles = (sum3LowerPairs or (sum3LowerPairs ushr 2)) and 0xf0f0f0fL
            val sum3Bottom = sum3 and 0x5555L
            val sum3BottomPairs = (sum3Bottom or (sum3Bottom ushr 1)) and 0x33333333L
            val sum3BottomNibbles = (sum3BottomPairs or (sum3BottomPairs ushr 2)) and 0xf0f0f0fL
            // key2Term assembles the four gathered bytes into one Int, from byte 0 (the bottom
            // lane) up to byte 3 (the top lane). + and or agree here because each byte sits in its
            // own 8 bits.
            val key2Term = (((sum3BottomNibbles or (sum3BottomNibbles ushr 4)) and 0xff00ffL) +
                    ((((sum3TopNibbles or (sum3TopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                            (((sum3UpperNibbles or (sum3UpperNibbles ushr 4)) and 0xff00ffL) shl 16) or
                            (((sum3LowerNibbles or (sum3LowerNibbles ushr 4)) and 0xff00ffL) shl 8))).toInt()
            // Only the sixth key byte depends on key2Term. It goes through Int arithmetic that
            // wraps on overflow, and toByte keeps the low 8 bits.
            unscrambleReverse(encoded2, byteArrayOf(-125, 55, 95, -65, -81,
                    (0xe068648a.toInt() xor ((0x8edbbb03.toInt() or key2Term) + 210049826 - (key2Term or 0x8edfbb23.toInt()) + 319979604)).toByte(), -84, 33, 116, 64,
                    36, -60, 83, -96, -34, 82, -31, 37, -15, 100))
            String(encoded2, charset).intern()
            // encoded3 and key3 are both 18 bytes long.
            val encoded3 = byteArrayOf(-96, -56, 55, -92, -10, 11, -127, -12, -119, -78, -15, 74, -63, -64, -78, -27, 127, -42)
            // key3 slots 0 to 2, 4 to 13 and 15 to 17 are written directly or from expressions,
            // and two more writes go through indices computed at run time. Both of those indices
            // must lie in 0..17 for the class to load.
            val key3 = ByteArray(18)
            key3[0] = -89
            key3[1] = -98
            key3[2] = -32
            val sum4Term: Long = 1711276466
            // sum4 adds spread(sum4Term) to baseOffsetSpread without the 0x5555 term, so the odd
            // bits gathered next hold sum4Term and baseOffset, bit for bit, which is the carry of
            // each pair.
            val sum4 = ((((sum4Term ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                    ((((sum4Term and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) or
                            ((((sum4Term ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                            ((((sum4Term ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32)) +
                    baseOffsetSpread
            val sum4Top = sum4 ushr 48 and 0xaaaaL
            val sum4TopPairs = ((sum4Top ushr 2) or (sum4Top ushr 1)) and 0x33333333L
            val sum4TopNibbles = (sum4TopPairs or (sum4TopPairs ushr 2)) and 0xf0f0f0fL
            val sum4Upper = sum4 ushr 32 and 0xaaaaL
            val sum4UpperPairs = ((sum4Upper ushr 2) or (sum4Upper ushr 1)) and 0x33333333L
            val sum4UpperNibbles = (sum4UpperPairs or (sum4UpperPairs ushr 2)) and 0xf0f0f0fL
            val sum4Lower = sum4 ushr 16 and 0xaaaaL
            val sum4LowerPairs = ((sum4Lower ushr 2) or (sum4Lower ushr 1)) and 0x33333333L
            val sum4LowerNibbles = (sum4LowerPairs or (sum4LowerPairs ushr 2)) and 0xf0f0f0fL
            val sum4Bottom = sum4 and 0xaaaaL
            val sum4BottomPairs = ((sum4Bottom ushr 2) or (sum4Bottom ushr 1)) and 0x33333333L
            val sum4BottomNibbles = (sum4BottomPairs or (sum4BottomPairs ushr 2)) and 0xf0f0f0fL
            val key3IndexTerm = (((sum4BottomNibbles or (sum4BottomNibbles ushr 4)) and 0xff00ffL) or
                    ((((sum4LowerNibbles or (sum4LowerNibbles ushr 4)) and 0xff00ffL) shl 8) +
                            ((((sum4TopNibbles or (sum4TopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                                    (((sum4UpperNibbles or (sum4UpperNibbles ushr 4)) and 0xff00ffL) shl 16)))).toInt() + 12977157
            // (c or t) - (t and c) equals c xor t for any two Ints, so this writes 97 at index
            // 0x66c605b4 xor key3IndexTerm.
            key3[(0x66c605b4 or key3IndexTerm) - (key3IndexTerm and 0x66c605b4)] = 97
            key3[4] = -7
            key3[5] = 56
            key3[6] = 94
            val sum5Term: Long = -707772576
            val sum5Offset: Long = -19
            // The 0x5555555555555555 term is added here, so the odd-bit gathering below yields
            // sum5Term or sum5Offset. Only the low 32 bits of the negative sum5Offset take part.
            val sum5 = (((((sum5Term ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                    (((((sum5Term ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                            (((((sum5Term ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                    (((sum5Term and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    (((((sum5Offset ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                            (((((sum5Offset ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                                    (((((sum5Offset ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                            (((sum5Offset and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    6148914691236517205L
            val sum5Top = sum5 ushr 48 and 0xaaaaL
            val sum5TopPairs = ((sum5Top ushr 2) or (sum5Top ushr 1)) and 0x33333333L
            val sum5TopNibbles = (sum5TopPairs or (sum5TopPairs ushr 2)) and 0xf0f0f0fL
            val sum5Upper = sum5 ushr 32 and 0xaaaaL
            val sum5UpperPairs = ((sum5Upper ushr 2) or (sum5Upper ushr 1)) and 0x33333333L
            val sum5UpperNibbles = (sum5UpperPairs or (sum5UpperPairs ushr 2)) and 0xf0f0f0fL
            val sum5Lower = sum5 ushr 16 and 0xaaaaL
            val sum5LowerPairs = ((sum5Lower ushr 2) or (sum5Lower ushr 1)) and 0x33333333L
            val sum5LowerNibbles = (sum5LowerPairs or (sum5LowerPairs ushr 2)) and 0xf0f0f0fL
            val sum5Bottom = sum5 and 0xaaaaL
            val sum5BottomPairs = ((sum5Bottom ushr 2) or (sum5Bottom ushr 1)) and 0x33333333L
            val sum5BottomNibbles = (sum5BottomPairs or (sum5BottomPairs ushr 2)) and 0xf0f0f0fL
            // key3ByteTerm keeps only the bits of the gathered sum5 value that survive the
            // 0x681a2004 mask, then adds 25427984.
            val key3ByteTerm = 25427984 + ((((sum5BottomNibbles or (sum5BottomNibbles ushr 4)) and 0xff00ffL) +
                    ((((sum5LowerNibbles or (sum5LowerNibbles ushr 4)) and 0xff00ffL) shl 8) or
                            ((((sum5UpperNibbles or (sum5UpperNibbles ushr 4)) and 0xff00ffL) shl 16) +
                                    (((sum5TopNibbles or (sum5TopNibbles ushr 4)) and 0xff00ffL) shl 24)))).toInt() and 0x681a2004)
            // IndexOffset.subtractDoubled combines the two Int arguments, and toByte keeps only
            // the low 8 bits of its result for slot 7.
            key3[7] = IndexOffset.subtractDoubled(key3ByteTerm.inv() or 0x699e2037, 1771970615 - key3ByteTerm).toByte()
            key3[8] = -103
            key3[9] = -3
            key3[10] = 23
            key3[11] = -101
            key3[12] = -41
            key3[13] = -16
            val sum6Term: Long = 539108400
            // sum6 adds spread(sum6Term) to baseTermSpread without the 0x5555 term, so its odd
            // bits gather to sum6Term and baseTerm.
            val sum6 = (((((sum6Term ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                    (((((sum6Term ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                            (((((sum6Term ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                    (((sum6Term and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                    baseTermSpread
            val sum6Top = sum6 ushr 48 and 0xaaaaL
            val sum6TopPairs = ((sum6Top ushr 2) or (sum6Top ushr 1)) and 0x33333333L
            val sum6TopNibbles = (sum6TopPairs or (sum6TopPairs ushr 2)) and 0xf0f0f0fL
            val sum6Upper = sum6 ushr 32 and 0xaaaaL
            val sum6UpperPairs = ((sum6Upper ushr 2) or (sum6Upper ushr 1)) and 0x33333333L
            val sum6UpperNibbles = (sum6UpperPairs or (sum6UpperPairs ushr 2)) and 0xf0f0f0fL
            val sum6Lower = sum6 ushr 16 and 0xaaaaL
            val sum6LowerPairs = ((sum6Lower ushr 2) or (sum6Lower ushr 1)) and 0x33333333L
            val sum6LowerNibbles = (sum6LowerPairs or (sum6LowerPairs ushr 2)) and 0xf0f0f0fL
            val sum6Bottom = sum6 and 0xaaaaL
            val sum6BottomPairs = ((sum6Bottom ushr 2) or (sum6Bottom ushr 1)) and 0x33333333L
            val sum6BottomNibbles = (sum6BottomPairs or (sum6BottomPairs ushr 2)) and 0xf0f0f0fL
            val sum7Term: Long = 344473600
            // sum7Offset is the gathered odd bits of sum6 as an Int, widened by toLong with sign
            // extension. Only its low 32 bits matter, because spreading reads bytes at shifts 0,
            // 8, 16 and 24 only.
            val sum7Offset: Long = (((sum6BottomNibbles or (sum6BottomNibbles ushr 4)) and 0xff00ffL) or
                    ((((sum6LowerNibbles or (sum6LowerNibbles ushr 4)) and 0xff00ffL) shl 8) +
                            ((((sum6TopNibbles or (sum6TopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                                    (((sum6UpperNibbles or (sum6UpperNibbles ushr 4)) and 0xff00ffL) shl 16)))).toInt().toLong()
            // LongMix.mix receives four separate Longs: the spread top byte of sum7Term, its three
            // lower spread bytes, the spread sum7Offset, and 0x5555555555555555. Its return value
            // is gathered below like the other sums.
            val sum7 = LongMix.mix((((sum7Term ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48,
                    ((((sum7Term ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                            ((((sum7Term and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) or
                                    ((((sum7Term ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16)),
                    ((((sum7Offset ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                            (((((sum7Offset ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                                    (((((sum7Offset ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                            (((sum7Offset and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))),
                    6148914691236517205L)
            val sum7Top = sum7 ushr 48 and 0xaaaaL
            val sum7TopPairs = ((sum7Top ushr 2) or (sum7Top ushr 1)) and 0x33333333L
            val sum7TopNibbles = (sum7TopPairs or (sum7TopPairs ushr 2)) and 0xf0f0f0fL
            val sum7Upper = sum7 ushr 32 and 0xaaaaL
            val sum7UpperPairs = ((sum7Upper ushr 2) or (sum7Upper ushr 1)) and 0x33333333L
            val sum7UpperNibbles = (sum7UpperPairs or (sum7UpperPairs ushr 2)) and 0xf0f0f0fL
            val sum7Lower = sum7 ushr 16 and 0xaaaaL
            val sum7LowerPairs = ((sum7Lower ushr 2) or (sum7Lower ushr 1)) and 0x33333333L
            val sum7LowerNibbles = (sum7LowerPairs or (sum7LowerPairs ushr 2)) and 0xf0f0f0fL
            val sum7Bottom = sum7 and 0xaaaaL
            val sum7BottomPairs = ((sum7Bottom ushr 2) or (sum7Bottom ushr 1)) and 0x33333333L
            val sum7BottomNibbles = (sum7BottomPairs or (sum7BottomPairs ushr 2)) and 0xf0f0f0fL
            val key3SecondIndexTerm = (((sum7BottomNibbles or (sum7BottomNibbles ushr 4)) and 0xff00ffL) +
                    ((((sum7TopNibbles or (sum7TopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                            (((sum7UpperNibbles or (sum7UpperNibbles ushr 4)) and 0xff00ffL) shl 16) or
                            (((sum7LowerNibbles or (sum7LowerNibbles ushr 4)) and 0xff00ffL) shl 8))).toInt()
            // (0x22222661 and t) + (t or 0x22222661) equals t + 0x22222661, since the and plus the
            // or of two numbers is their sum. The index is therefore 0x36aa667f xor that sum.
            key3[0x36aa667f xor ((0x22222661 and key3SecondIndexTerm) + (key3SecondIndexTerm or 0x22222661))] = 86
            key3[15] = 38
            key3[16] = 17
            key3[17] = -78
            // This decode runs only after both computed-index writes, so key3 is complete when
            // unscrambleReverse reads it.
            unscrambleReverse(encoded3, key3)
            String(encoded3, charset).intern()
        }

        // Decrypts data in place: every full 4-byte block runs 32 rounds of a TEA-style
        // cipher on two 16-bit halves keyed by the first 8 key bytes; the trailing bytes
        // are XORed with the key.
        @JvmStatic
        fun decryptBlocks(data: ByteArray, key: ByteArray) {
            // keyWords is lateinit because it is created only in the start state. The round and
            // fill states that read it are reached after that state, and a read before it would
            // throw UninitializedPropertyAccessException.
            lateinit var keyWords: ShortArray
            // The states with explicit targets run in this order: start, key-word test, blockEnd
            // setup once index reaches 4, block test, load, round test and rounds, store, then
            // back to the block test. Once index reaches blockEnd, the tail runs from index = size
            // % 4 downwards until the method returns.
            var state = -1740520186
            var index = 0
            var blockEnd = 0
            var left: Short = 0
            var right: Short = 0
            var sum: Short = 0
            var round = 0
            while (true) {
                val next: Int
                val mask: Int
                when (state) {
                    -2143294076 -> {
                        // A block is processed only while index < blockEnd. blockEnd is a multiple
                        // of 4 and index grows by 4, so every loaded block has four bytes in
                        // range. Example: 10 bytes give blockEnd 8, so blocks start at 0 and 4,
                        // and bytes 8 and 9 are left for the tail.
                        state = if (index < blockEnd) -1809249287 else 974072829
                        continue
                    }
                    -2038999444 -> {
                        // One round first updates right from left, sum, keyWords[2] and
                        // keyWords[3] through the mixing helpers, then updates left from the new
                        // right, sum, keyWords[0] and keyWords[1]. Each update is cut back to 16
                        // bits by toShort.
                        val leftTerm = ((left.toInt() shl ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) + keyWords[2]).toShort().toInt() xor (left + sum)
                        val keyWord3 = keyWords[3]
                        val negShifted = -(left.toInt() ushr 5)
                        val combined = negShifted or keyWord3.toInt()
                        val rightTerm = combined - negShifted * 2 + (negShifted xor keyWord3.toInt() xor combined)
                        val mixed = -IndexOffset.subtractDoubled(rightTerm or leftTerm.inv(), rightTerm - leftTerm)
                        right = RoundMix.mix(right.toInt(), 3, -(TermMix.mix(right.toInt(), -4, 1, mixed) or (mixed and 2)), 1).toShort()
                        left = (left - (((right.toInt() shl 4) + keyWords[0]).toShort().toInt() xor
                                ((sum.toInt() or right.toInt()) - (right.toInt().inv() and 0x12 and sum.toInt()) + ((0x12 or right.toInt()) and sum.toInt())) xor
                                ((right.toInt() ushr 5) + keyWords[1]))).toShort()
                        // sum drops by 40503 each round in 16-bit arithmetic and wraps through
                        // toShort; it restarts at -14624 for every block.
                        sum = (sum - 40503).toShort()
                        // round counts the passes through this state. The test state sends control
                        // here while round < 32 and to the store state once round reaches 32.
                        round++
                    }
                    -1809249287 -> {
                        val lowByte = data[index]
                        // left is the little-endian 16-bit value of data[index] and data[index +
                        // 1]. Because index is a multiple of 4, (1 and index) * 2 + (1 xor index)
                        // is index + 1. 255 - (b or 0xff) + b equals b and 0xff for any byte b: a
                        // negative b gives -1 from the or, so the result is 256 + b. Example:
                        // bytes 0x34, 0x12 give left 0x1234.
                        left = (((data[(1 and index) * 2 + (1 xor index)].toInt() and 0xff) shl 8) or (255 - (lowByte.toInt() or 0xff) + lowByte)).toShort()
                        val negIndex = -index
                        val orTwo = negIndex or 2
                        // orTwo - negIndex * 2 + (negIndex xor 2 xor orTwo) reduces to index + 2,
                        // because x xor y xor (x or y) is x and y, and (x or y) + (x and y) is x +
                        // y. So right is data[index + 2] as the low byte and data[index + 3] as
                        // the high byte.
                        right = ((data[orTwo - negIndex * 2 + (negIndex xor 2 xor orTwo)].toInt() and 0xff) or ((data[index + 3].toInt() and 0xff) shl 8)).toShort()
                        // sum and round are reset for every block, and left and right are reloaded
                        // from the data, so blocks do not carry state into one another.
                        sum = -14624
                        round = 0
                    }
                    -1740520186 -> {
                        keyWords = ShortArray(4)
                        // index first counts the four key words; it is reset to 0 before the
                        // blocks start.
                        index = 0
                        state = 766056152
                        continue
                    }
                    -1489518479 -> {
                        // The key index (~i and 2) * (~2 and i) + (2 and i) * (2 or i) works out
                        // to 2i for i = 0..3, giving 0, 2, 4 and 6. So keyWords[i] is key[2i] in
                        // the low byte and key[2i + 1] in the high byte, and the key must hold at
                        // least 8 bytes; callers skip the call when their key array is empty.
                        // Example: i = 1 reads key[2] and key[3].
                        keyWords[index] = ((key[(index.inv() and 2) * (2.inv() and index) + (2 and index) * (2 or index)].toInt() and 0xff) xor
                                ((key[index * 2 + 1].toInt() and 0xff) shl 8)).toShort()
                        index++
                        state = 766056152
                        continue
                    }
                    -473033593 -> {
                        val length = data.size
                        val negIndex = -index
                        val negLength = -length
                        val combined = negLength or negIndex
                        // The target index simplifies the same way to length - index, so a tail
                        // pass XORs data[length - index] with key[index % 8]; tail bytes do not go
                        // through the rounds. Example: for 10 bytes, index 2 XORs data[8] with
                        // key[2] and lowers index to 1, and index 1 then XORs data[9] with key[1].
                        data[combined - negLength * 2 + (negLength xor negIndex xor combined)] = (data[data.size - index].toInt() xor key[index % 8].toInt()).toByte()
                        index--
                        next = IntSum.sum4(2, -3, 268567684, 1183666176)
                        mask = 836032333
                        state = next xor mask
                        continue
                    }
                    766056152 -> {
                        // All four key words are built before any data byte is touched.
                        if (index < 4) {
                            next = BranchMix.mix(1913346235, 2, -1913346236)
                            mask = -717449014
                            state = next xor mask
                            continue
                        }
                        state = 998066383
                        continue
                    }
                    974072829 -> {
                        // The tail length is size % 4, which is 0 to 3. With no tail bytes, the
                        // next test returns at once.
                        index = data.size % 4
                        state = 1734050766
                        continue
                    }
                    998066383 -> {
                        // blockEnd rounds the size down to a multiple of 4. Data shorter than 4
                        // bytes gives 0, so no block runs and only the tail step applies.
                        blockEnd = data.size - data.size % 4
                        index = 0
                        state = -2143294076
                        continue
                    }
                    // This is the only way out of the loop.
                    1314339506 -> return
                    1734050766 -> {
                        state = if (index > 0) -473033593 else 1314339506
                        continue
                    }
                    1771480224 -> {
                        // The block is written back little-endian into the same four slots it came
                        // from. data[index + 2] takes the low byte of right after masking it with
                        // the helper result, while the other three slots take plain byte slices of
                        // left and right.
                        data[index] = (left.toInt() and 0xff).toByte()
                        data[index + 1] = (left.toInt() shr 8 and 0xff).toByte()
                        data[2 + index] = ((IndexMath.scaleDelta(678986011, -276825602, -955811613) xor 0x38f887e2) and right.toInt()).toByte()
                        data[index + 3] = (right.toInt() shr 8 and 0xff).toByte()
                        // index moves on by one block, and control returns to the block test.
                        index += 4
                        state = -2143294076
                        continue
                    }
                    2093236949 -> {
                        state = if (round < 32) -2038999444 else 1771480224
                        continue
                    }
                    else -> {
                        // Any state value not listed above gets a new state from the RoundMix and
                        // TermMix helpers, xor'd with -361272203.
                        next = RoundMix.mix(45165696, 3, -TermMix.mix(45165696, -4, 1, -1811807712), 1)
                        mask = -361272203
                        state = next xor mask
                        continue
                    }
                }
                // Only the round state and the block-load state leave the when without continue,
                // so both come here to the round test. After a load, round is 0, so the first
                // round runs next.
                state = 2093236949
            }
        }

        // Flattened state machine: each pass derives the step to run from the current state.
        @JvmStatic
        fun unscrambleForward(data: ByteArray, mask: ByteArray) {
            val dataRef = data
            var maskBytes: ByteArray? = null
            var remaining = 0
            var pos = 0
            var step = 0
            var state = 1180709023
            var buffer: ByteArray? = null
            while (true) {
                // (s and bit24) * (s or bit24) + (s and not bit24) * (not s and bit24) is s shl 24
                // whether bit 24 of s is set or clear. With the bit set, the first product is
                // 0x1000000 * s and the second is zero; with it clear, the second product is s *
                // 0x1000000.
                val stateLowMix = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val stateShifted = state ushr 8
                var flag = 1
                // IntSum.sum4 combines the state shifted right by 8 with its low byte moved to the
                // top. The matching step in unscrambleReverse uses the plain form shifted or
                // lowMix, which is a rotation right by 8 bits.
                val combined = IntSum.sum4(stateShifted, stateLowMix, 1, (-1 - stateShifted) or (-1 - stateLowMix))
                // (c xor K) + (c and K) * 2 equals c + K: the xor gives the sum without carries
                // and the doubled and supplies the carries.
                val folded = (combined xor 0xf3f8baed.toInt()) + (combined and 0xf3f8baed.toInt()) * 2
                var nextState = 1565752577
                // This is the default for the pass: a case that ends without setting state leaves
                // 1621215041. nextState is read only by the first case.
                state = 1621215041
                when (folded - 814310662 - (folded and 0xcf769afa.toInt()) * 2) {
                    -2000520841 -> {
                        val length = buffer!!.size
                        val back = 0 - (0 - remaining)
                        val value = maskBytes!![(length and back.inv()) * 2 - (length xor back)].toDouble()
                        if ((if (value < Double.NaN) -1 else if (value == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        if (flag == 0) {
                            nextState = 1621215041
                        }
                        if (flag != 0) {
                            state = nextState
                        } else {
                            state = -1164716566
                        }
                        step = remaining
                        continue
                    }
                    -870579640 -> {
                        // Combines four little-endian bytes of mask and buffer into one word each.
                        val topIndex = pos - 1 - (pos or 0xfffffffc.toInt())
                        // topIndex is pos - 1 - (pos or 0xfffffffc). pos is a multiple of 4, so
                        // pos or 0xfffffffc is -4 and topIndex is pos + 3. topMaskMix is that mask
                        // byte shifted left by 24, by the same identity used at the top of the
                        // loop.
                        val topMask = maskBytes!![topIndex].toInt()
                        val topMaskMix = (topMask and 0x1000000) * (topMask or 0x1000000) + (topMask and 0xfeffffff.toInt()) * (topMask.inv() and 0x1000000)
                        // thirdIndex is pos + 2: for pos a multiple of 4, (-1 - pos) has bit 1
                        // set, so or-ing it with 0xfffffffd gives -1.
                        val thirdIndex = pos + 3 + ((-1 - pos) or 0xfffffffd.toInt())
                        val thirdMask = maskBytes[thirdIndex].toInt() and 0xff
                        // thirdMask is 0..255, so its inverse always has bit 16 set and the
                        // product is thirdMask shl 16. The same form with 0x100 below gives
                        // secondMask shl 8.
                        val thirdMaskShifted = thirdMask * (thirdMask.inv() and 0x10000)
                        val maskHigh = ((0xb46b5cf6.toInt() or thirdMaskShifted.inv() or topMaskMix) - ((thirdMaskShifted and 0xb46b5cf6.toInt()) or topMaskMix)).inv()
                        val secondIndex = OffsetCombiner.combine(0xf821c5cc.toInt() and pos, pos, 1, 0xf821c5cd.toInt() and pos)
                        val secondMask = maskBytes[secondIndex].toInt() and 0xff
                        val secondMaskShifted = secondMask * (secondMask.inv() and 0x100)
                        val firstMask = maskBytes[pos].toInt() and 0xff
                        // (x and not f) + f equals x or f, so maskWord is the four mask bytes as
                        // one little-endian Int, with the byte at pos lowest.
                        val maskWord = ((secondMaskShifted + maskHigh - (secondMaskShifted and maskHigh)) and firstMask.inv()) + firstMask
                        val topData = buffer!![topIndex].toInt()
                        val topDataMix = (topData and 0x1000000) * (topData or 0x1000000) + (0xfeffffff.toInt() and topData) * (topData.inv() and 0x1000000)
                        val thirdData = buffer[thirdIndex].toInt() and 0xff
                        val thirdDataShifted = thirdData * (thirdData.inv() and 0x10000)
                        val dataHigh = ((topDataMix or (thirdDataShifted.inv() or 0xaf2f3113.toInt())) - ((thirdDataShifted and 0xaf2f3113.toInt()) or topDataMix)).inv()
                        val secondData = buffer[secondIndex].toInt() and 0xff
                        val secondDataShifted = secondData * (secondData.inv() and 0x100)
                        val dataUpper = IntSum.sum4(secondDataShifted, dataHigh, 1, (-1 - secondDataShifted) or (-1 - dataHigh))
                        // u - 1 - (not f or u) equals u or f, so dataWord is the four buffer bytes
                        // as one little-endian Int, read the same way as maskWord.
                        val dataWord = dataUpper - 1 - ((buffer[pos].toInt() and 0xff).inv() or dataUpper)
                        val maskValue = maskWord.toDouble()
                        // Comparisons with NaN are always false, so the chained if yields 1, 1
                        // ushr 31 is 0, and shiftedMask equals maskWord.
                        val shiftedMask = maskWord shl ((if (maskValue < Double.NaN) -1 else if (maskValue == Double.NaN) 0 else 1) ushr 31)
                        // offsetMask is shiftedMask + 0xe715d017 in xor-plus-carry form. The next
                        // line, a + b - 2(a and b), is a xor b, so word is offsetMask xor
                        // dataWord.
                        val offsetMask = (shiftedMask xor 0xe715d017.toInt()) + (shiftedMask and 0xe715d017.toInt()) * 2
                        val word = offsetMask + dataWord - (offsetMask and dataWord) * 2
                        // The result goes back into the same four slots in the little-endian order
                        // it was read from.
                        buffer[pos] = word.toByte()
                        buffer[secondIndex] = (word ushr 8).toByte()
                        buffer[thirdIndex] = (word ushr 16).toByte()
                        buffer[topIndex] = (word ushr 24).toByte()
                        // (pos xor 4) + (pos and 4) * 2 is pos + 4, which is the next 4-byte
                        // group.
                        pos = (pos xor 4) + (pos and 4) * 2
                        val length = buffer.size
                        val tailSize = Mod4Helper.modFour(buffer.size)
                        val position = pos.toLong()
                        // 2 * (a and not b) - (a xor b) is a - b, so limit is the size minus
                        // Mod4Helper.modFour(size).
                        val limit = ((length and tailSize.inv()) * 2 - (length xor tailSize)).toLong()
                        // If pos is still below the limit, the next state is 1910359311; otherwise
                        // it is 1621215041.
                        if ((((if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31) and 1) != 0) {
                            state = 1910359311
                            continue
                        }
                        state = 1621215041
                        continue
                    }
                    -97532338 -> {
                        // remaining is the number of tail bytes, 0 to 3. With none, the state
                        // becomes 986083301 and the loop continues; otherwise control drops to the
                        // assignment after the when.
                        remaining = buffer!!.size % 4
                        val count = remaining.toLong()
                        val below = ((if (count < 1L) -1 else if (count == 1L) 0 else 1) ushr 31) and 1
                        if (below != 0) {
                            state = 986083301
                        }
                        if (below != 0) {
                            continue
                        }
                    }
                    298177592 -> {
                        val length = buffer!!.size
                        val back = 0 - step
                        val target = PairCombiner.combine((length and 2) or IndexCombiner.combine(back, -4, 1, length), back * 3)
                        val current = maskBytes!![target]
                        val bufferSize = buffer.size
                        val forward = 0 - back
                        val spread = forward or bufferSize
                        val source = maskBytes[IndexMixer.mix(forward, 2, spread, bufferSize xor forward xor spread)]
                        // maskBytes is the array the caller passed as mask, so this store changes
                        // the caller's key. The stored byte is (s xor c) + 2(s and c), which is s
                        // + c modulo 256.
                        maskBytes[target] = ((source.toInt() xor current.toInt()).toByte() + (2 * (source.toInt() and current.toInt()).toByte()).toByte()).toByte()
                        state = 1565752577
                        continue
                    }
                    373627814 -> return
                    975213712 -> {
                        val length = buffer!!.size
                        val back = 0 - step
                        val readSize = buffer.size
                        val backInv = back.inv()
                        val current = buffer[(readSize or back) - (0xd8e528c6.toInt() and backInv and readSize) + ((back or 0xd8e528c6.toInt()) and readSize)]
                        val sourceSize = buffer.size
                        // The source index (size xor not back) + (size or back) * 2 + 1 reduces to
                        // size + back, which is buffer.size - step. This holds because x xor not y
                        // is -(x xor y) - 1, and 2(x or y) - (x xor y) is x + y.
                        val source = maskBytes!![(sourceSize xor backInv) + (sourceSize or back) * 2 + 1]
                        // The write index (length or back) * 2 - (length xor back) is also length
                        // - step, and (s - c) + 2(not s and c) is s xor c. So the tail byte at
                        // size - step is XORed with a mask byte. Example: 10 bytes with step 2
                        // write index 8.
                        buffer[(length or back) * 2 - (length xor back)] = ((source - current).toByte() + (2 * (source.toInt().inv() and current.toInt()).toByte()).toByte()).toByte()
                        // step.inv() + step * 2 is step - 1, which counts the tail down. When step
                        // is below 2, the state becomes 986083301.
                        remaining = step.inv() + step * 2
                        val count = step.toLong()
                        val below = ((if (count < 2L) -1 else if (count == 2L) 0 else 1) ushr 31) and 1
                        if (below != 0) {
                            state = 986083301
                        }
                        if (below != 0) {
                            continue
                        }
                    }
                    1548321255 -> {
                        val length = data.size
                        val tailSize = 0 - (0 - data.size % 4)
                        // (length and not tail) - (not length and tail) is length - tail, the size
                        // rounded down to a multiple of 4. Data under 4 bytes goes to state
                        // 1621215041, and longer data to 1910359311.
                        if ((length and tailSize.inv()) - (length.inv() and tailSize) <= 0) {
                            state = 1621215041
                        } else {
                            state = 1910359311
                        }
                        // The working references are set only here. The other cases use !! on them
                        // and would throw NullPointerException if reached first. buffer is the
                        // caller's data array itself, so every write lands in it.
                        maskBytes = mask
                        buffer = dataRef
                        pos = 0
                        continue
                    }
                    else -> continue
                }
                // Only the tail-count case and the tail-XOR case reach this line, and only when
                // they do not continue.
                state = -1138188205
            }
        }

        // Flattened state machine: each pass derives the step to run from the current state.
        @JvmStatic
        fun unscrambleReverse(data: ByteArray, mask: ByteArray) {
            val dataRef = data
            var maskBytes: ByteArray? = null
            var step = 0
            var pos = 0
            var remaining = 0
            var state = -894652659
            var buffer: ByteArray? = null
            while (true) {
                val stateLowMix = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val stateShifted = state ushr 8
                // shifted + lowMix - (shifted and lowMix) is shifted or lowMix. With lowMix equal
                // to state shl 24, combined is state rotated right by 8 bits.
                val combined = stateShifted + stateLowMix - (stateShifted and stateLowMix)
                // (c xor K) + (c and K) * 2 is c + K.
                val folded = (combined xor 0x56e7650f) + (combined and 0x56e7650f) * 2
                var flag = 1
                var nextState = 145880015
                state = 1298988808
                when (folded - 1434379843 + (folded.inv() and 0x557ee643) * 2) {
                    -1970406716 -> {
                        val length = buffer!!.size
                        val back = 0 - step
                        val backInv = back.inv()
                        val target = (length or back) - (0x23ed3929 and backInv and length) + ((back or 0x23ed3929) and length)
                        val current = maskBytes!![target]
                        val sourceSize = buffer.size
                        // The source index (sourceSize xor not back) + (back or sourceSize) * 2 +
                        // 1 reduces to buffer.size - step, the same index the forward routine
                        // reads.
                        val source = maskBytes[(sourceSize xor backInv) + (back or sourceSize) * 2 + 1]
                        val negated = 0 - current
                        // 2(s and not n) - (s xor n) is s - n, and n is -current, so the mask byte
                        // at target becomes source + current modulo 256. As in unscrambleForward,
                        // this writes into the caller's mask array.
                        maskBytes[target] = ((2 * (source.toInt() and negated.inv()).toByte()).toByte() - (source.toInt() xor negated).toByte()).toByte()
                        state = -34715366
                        continue
                    }
                    -1882653318 -> {
                        // Combines four little-endian bytes of mask and buffer into one word each.
                        val topIndex = pos - 1 - (pos or 0xfffffffc.toInt())
                        val topMask = maskBytes!![topIndex].toInt()
                        val topMaskMix = (topMask and 0x1000000) * (topMask or 0x1000000) + (topMask and 0xfeffffff.toInt()) * (topMask.inv() and 0x1000000)
                        val thirdIndex = pos + 3 + ((-1 - pos) or 0xfffffffd.toInt())
                        val thirdMask = maskBytes[thirdIndex].toInt() and 0xff
                        val thirdMaskShifted = thirdMask * (thirdMask.inv() and 0x10000)
                        val maskHigh = ((0x45bca602 or thirdMaskShifted.inv() or topMaskMix) - ((thirdMaskShifted and 0x45bca602) or topMaskMix)).inv()
                        val secondIndex = OffsetCombiner.combine(0x29123d34 and pos, pos, 1, 0x29123d35 and pos)
                        val secondMask = maskBytes[secondIndex].toInt() and 0xff
                        // (not h and x) + h is h or x, and the next line, u - 1 - (not f or u), is
                        // u or f. So maskWord is the four mask bytes as a little-endian Int.
                        val maskUpper = (maskHigh.inv() and (secondMask * (secondMask.inv() and 0x100))) + maskHigh
                        val maskWord = maskUpper - 1 - ((maskBytes[pos].toInt() and 0xff).inv() or maskUpper)
                        val topData = buffer!![topIndex].toInt()
                        val topDataMix = (topData and 0x1000000) * (topData or 0x1000000) + (0xfeffffff.toInt() and topData) * (topData.inv() and 0x1000000)
                        val thirdData = buffer[thirdIndex].toInt() and 0xff
                        val thirdDataShifted = thirdData * (thirdData.inv() and 0x10000)
                        val dataHigh = ((topDataMix or (thirdDataShifted.inv() or 0xe56f6087.toInt())) - ((thirdDataShifted and 0xe56f6087.toInt()) or topDataMix)).inv()
                        val secondData = buffer[secondIndex].toInt() and 0xff
                        val secondDataShifted = secondData * (secondData.inv() and 0x100)
                        val firstData = buffer[pos].toInt() and 0xff
                        // As with the mask, the four buffer bytes are combined into one
                        // little-endian Int, with the byte at pos lowest.
                        val dataWord = ((secondDataShifted + dataHigh - (secondDataShifted and dataHigh)) and firstData.inv()) + firstData
                        val maskValue = maskWord.toDouble()
                        // Comparisons with NaN are always false, so the shift amount is 1 ushr 31,
                        // which is 0, and shiftedMask equals maskWord.
                        val shiftedMask = maskWord shl ((if (maskValue < Double.NaN) -1 else if (maskValue == Double.NaN) 0 else 1) ushr 31)
                        // a + b - 2(a and b) is a xor b.
                        val mixed = shiftedMask + dataWord - (shiftedMask and dataWord) * 2
                        val word = 659933421 - ((mixed and 2) or (-1983400303 - mixed))
                        buffer[pos] = word.toByte()
                        buffer[secondIndex] = (word ushr 8).toByte()
                        buffer[thirdIndex] = (word ushr 16).toByte()
                        buffer[topIndex] = (word ushr 24).toByte()
                        // (pos xor 4) + (pos and 4) * 2 is pos + 4.
                        pos = (pos xor 4) + (pos and 4) * 2
                        val length = buffer.size
                        val negTail = 0 - buffer.size % 4
                        val position = pos.toLong()
                        // (length xor negTail) + (length and negTail) * 2 is length + negTail, the
                        // size rounded down to a multiple of 4.
                        val limit = ((length xor negTail) + (length and negTail) * 2).toLong()
                        val below = 1 and ((if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31)
                        // While pos is below that limit, the state ends as -826922365, because the
                        // later assignment replaces 196573321. Otherwise it ends as 145880015.
                        if (below != 0) {
                            state = 196573321
                        } else {
                            state = 145880015
                        }
                        if (below != 0) {
                            state = -826922365
                        }
                        continue
                    }
                    -625567707 -> return
                    172635213 -> {
                        val length = buffer!!.size
                        val back = 0 - remaining
                        // (length xor back) + (length and back) * 2 is length - remaining, the
                        // index of the first tail byte.
                        val value = maskBytes!![(length xor back) + (length and back) * 2].toDouble()
                        if ((if (value < Double.NaN) -1 else if (value == Double.NaN) 0 else 1) <= -1) {
                            state = 196573321
                        } else {
                            state = -34715366
                        }
                        // step takes the tail count for the tail steps that follow.
                        step = remaining
                        continue
                    }
                    614184219 -> {
                        val length = buffer!!.size
                        val back = 0 - step
                        val low = IndexCombiner.combine(back, -4, 1, length)
                        val readSize = buffer.size
                        // This read index and the mask index below both reduce to buffer.size -
                        // step. (x xor y) + 2(x and y) is x + y, and 2(not f and s) - (s xor f) is
                        // s - f.
                        val current = buffer[(readSize xor back) + (readSize and back) * 2]
                        val sourceSize = buffer.size
                        val forward = 0 - back
                        val source = maskBytes!![(forward.inv() and sourceSize) * 2 - (sourceSize xor forward)]
                        // (s + c) - 2(s and c) is s xor c, so the written byte is the buffer byte
                        // XORed with the mask byte at size - step. The write position comes from
                        // PairCombiner and IndexCombiner.
                        buffer[PairCombiner.combine((length and 2) or low, back * 3)] = ((source + current).toByte() - (2 * (source.toInt() and current.toInt()).toByte()).toByte()).toByte()
                        // 0x1425affe is the bitwise complement of 0xebda5001, and (K or x) + (not
                        // K or x) is x - 1, so remaining becomes step - 1.
                        remaining = (0xebda5001.toInt() or step) + (0x1425affe or step)
                        val count = step.toLong()
                        // If step is 2 or more, the loop continues. If step is below 2, control
                        // drops to the assignment after the when, which replaces the 196573321 set
                        // here.
                        val below = ((if (count < 2L) -1 else if (count == 2L) 0 else 1) ushr 31) and 1
                        if (below != 0) {
                            state = 196573321
                        }
                        if (below == 0) {
                            continue
                        }
                    }
                    835516413 -> {
                        val length = data.size
                        val tailSize = 0 - (0 - data.size % 4)
                        // (length xor tail) - (not length and tail) * 2 is length - tail. Data
                        // under 4 bytes sets flag to 0 and takes nextState 145880015; longer data
                        // goes to -826922365.
                        if ((length xor tailSize) - (length.inv() and tailSize) * 2 <= 0) {
                            flag = 0
                        }
                        if (flag != 0) {
                            nextState = 196573321
                        }
                        if (flag != 0) {
                            state = -826922365
                        } else {
                            state = nextState
                        }
                        maskBytes = mask
                        buffer = dataRef
                        pos = 0
                        continue
                    }
                    1888416065 -> {
                        // remaining is size % 4. With at least one tail byte, the loop continues
                        // from the state 1298988808 set at the top of the pass; with none, control
                        // drops to the assignment after the when.
                        remaining = buffer!!.size % 4
                        val count = remaining.toLong()
                        val below = ((if (count < 1L) -1 else if (count == 1L) 0 else 1) ushr 31) and 1
                        if (below != 0) {
                            state = 196573321
                        }
                        if (below == 0) {
                            continue
                        }
                    }
                    else -> {
                        // Any case key that is not listed sets the state to 196573321.
                        state = 196573321
                        continue
                    }
                }
                state = -518432968
            }
        }

        /**
         * contains(pattern!!, false) is a case-sensitive substring test. A non-null value with a
         * null pattern throws NullPointerException from !!. Example: value "abc_def" with pattern
         * "def" reports "abc_def" and returns true.
         */
        @JvmStatic
        fun reportIfMatches(checker: IntegrityChecker2, category: String?, value: String?, pattern: String?): Boolean {
            // A null value returns false without calling contains. On a match, the value is reported, not
            // the pattern.
            if (value != null && value.contains(pattern!!, false)) {
                checker.report(category, value)
                return true
            }
            return false
        }

        // Decode helper the callers use but the first commit lacks: it leaves the bytes as they
        // are, so the hidden string stays hidden.
        @JvmStatic
        fun unscramble(data: ByteArray, key: ByteArray) {
        }

        // Decode helper the callers use but the first commit lacks: it leaves the bytes as they
        // are, so the hidden string stays hidden.
        @JvmStatic
        fun unmask(data: ByteArray, key: ByteArray) {
        }

        // Decode helper the callers use but the first commit lacks: it leaves the bytes as they
        // are, so the hidden string stays hidden.
        @JvmStatic
        fun scrambleBytesInPlace(data: ByteArray, key: ByteArray) {
        }
    }

    /**
     * Only the first matching entry is reported, in the set's iteration order, and the entry is
     * reported rather than the value. A null value or an empty set returns false. A null set gets
     * past the isEmpty test and throws at patterns!!; a null entry throws at entry!!, and a
     * non-String entry throws ClassCastException.
     */
    fun reportFirstMatch(category: String?, value: String?, patterns: Set<*>?): Boolean {
        val candidate = value ?: return false
        if (patterns != null && patterns.isEmpty()) {
            return false
        }
        // Example: value "abcd" with the entries "xy" then "bc" in that order skips "xy" and
        // reports "bc".
        for (pattern in patterns!!) {
            val entry = pattern as String?
            if (candidate.contains(entry!!, false)) {
                // The test is case-sensitive, so the probes below lowercase the value before
                // calling.
                report(category, entry)
                return true
            }
        }
        return false
    }

    fun reportFirstDerivedMatch(category: String?, value: String?, patterns: Set<*>?, asWarning: Boolean): Boolean {
        val prefix = ByteArray(8)
        prefix[0] = 21
        prefix[1] = 28
        prefix[2] = 37
        prefix[3] = 60
        prefix[4] = -59
        prefix[5] = 75
        prefix[6] = 48
        // flagValue is -1 when asWarning is false and -2 when it is true, so the slot that
        // receives 88 depends on the flag.
        val flagValue = -1 - (if (asWarning) 1 else 0)
        prefix[((0x10c92541 and ((flagValue.inv() and 0x6ac1eee1) + flagValue)) + 672143876) xor 0x38d93f42] = 88
        // unscramble works on prefix in place with an 8-byte key before prefix becomes text.
        unscramble(prefix, byteArrayOf(114, 121, 81, 76, -73, 36, 64, 120))
        val charset: Charset = StandardCharsets.UTF_8
        // Kotlin string concatenation turns a null value into the text "null", so a null value is
        // still transformed. Only a null result from ValueTransformer.transform returns false
        // here.
        val derived = ValueTransformer.transform(String(prefix, charset).intern() + value) ?: return false
        // As in reportFirstMatch, an empty set returns false and a null set throws at patterns!!.
        if (patterns != null && patterns.isEmpty()) {
            return false
        }
        for (pattern in patterns!!) {
            val entry = pattern as String?
            if (derived.equals(entry, true)) {
                // The match compares whole strings and ignores case, unlike the substring test in
                // reportFirstMatch. asWarning only chooses warn over report; the matching entry is
                // passed either way, and the first match ends the loop.
                if (asWarning) {
                    warn(category, entry)
                } else {
                    report(category, entry)
                }
                return true
            }
        }
        return false
    }

    /**
     * Unscrambles three byte strings and passes them to fileContainsLine.
     * The index of one byte in the second string is computed at runtime.
     *
     * @return the result of fileContainsLine for the three decoded strings.
     */
    fun checkDecodedMatch(): Boolean {
        val first = byteArrayOf()
        unscrambleForward(first, byteArrayOf())
        val charset: Charset = StandardCharsets.UTF_8
        val firstValue = String(first, charset).intern()
        // second is 13 bytes. Slots 0 to 9, 11 and 12 are set directly, and one slot through the
        // index computed below, which must lie in 0..12 or an ArrayIndexOutOfBoundsException is
        // thrown.
        val second = ByteArray(13)
        second[0] = 32
        second[1] = 2
        second[2] = -45
        second[3] = 41
        second[4] = -1
        second[5] = 16
        second[6] = 29
        second[7] = -40
        second[8] = 45
        second[9] = 123
        val allOnes: Long = -1
        val addend: Long = 18
        // spreadLow32(a) + spreadLow32(b) leaves a xor b in the even bits of each lane, which
        // compactEvenLanes then gathers.
        val interleaved = spreadLow32(allOnes) + spreadLow32(addend)
        val indexBase = (compactEvenLanes(interleaved).toInt() or 0xaa2b26e7.toInt()) and 0x86233400.toInt()
        val mixHigh: Long = 1078462733
        val mixLow: Long = 0
        // BitMixer.combine receives four Longs: the spread top byte of mixHigh, its lower three
        // spread bytes, the spread mixLow, and 0x5555555555555555. Its odd bits are gathered with
        // compactOddLanes.
        val mixed = BitMixer.combine(
            spreadByte(mixHigh, 24) shl 48,
            (spreadByte(mixHigh, 16) shl 32) + (spreadByte(mixHigh, 8) shl 16) + spreadByte(mixHigh, 0),
            spreadLow32(mixLow),
            6148914691236517205L
        )
        second[(indexBase + compactOddLanes(mixed).toInt()) xor 0xc66b3d07.toInt()] = 98
        second[11] = 56
        second[12] = -108
        val secondKey = byteArrayOf()
        // The key is lost (empty): the decode is skipped.
        if (secondKey.isNotEmpty()) unscrambleForward(second, secondKey)
        val secondValue = String(second, charset).intern()
        val third = byteArrayOf()
        unscrambleForward(third, byteArrayOf())
        // The three strings fill fileContainsLine's parameters in order: the first is the report
        // category, the second the path of the file to scan, and the third the text looked for in
        // each lowercased line.
        return fileContainsLine(firstValue, secondValue, String(third, charset).intern())
    }

    // Spreads the byte at the given shift into the even bits of a 16-bit lane
    private fun spreadByte(value: Long, shift: Int): Long =
        ((((value ushr shift) and 0xffL) * 72340172838076673L and 0x8040201008040201uL.toLong())
            * 72624976668147841L ushr 49) and 0x5555L

    // Spreads the low 32 bits of the value into four 16-bit lanes
    private fun spreadLow32(value: Long): Long =
        (spreadByte(value, 24) shl 48) + (spreadByte(value, 16) shl 32) +
            (spreadByte(value, 8) shl 16) + spreadByte(value, 0)

    // Gathers the even bits of a 16-bit lane into one byte
    private fun compactEven(value: Long): Long {
        // This masks the even bits, then folds them: ushr 1 joins pairs into 2-bit groups
        // (0x3333), ushr 2 joins those into nibbles (0x0f0f), and ushr 4 joins the nibbles into a
        // byte (0x00ff). Example: 0x0005 gives 0x03, and 0x4000 gives 0x80.
        val masked = value and 0x5555L
        val pairs = ((masked ushr 1) or masked) and 0x33333333L
        val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
        return ((nibbles ushr 4) or nibbles) and 0xff00ffL
    }

    // Gathers the odd bits of a 16-bit lane into one byte
    private fun compactOdd(value: Long): Long {
        // The same folding for odd bits. The first step, (x ushr 2) or (x ushr 1), shifts the odd
        // bits onto even positions while folding the first pairs. Example: 0x000a gives 0x03.
        val masked = value and 0xaaaaL
        val pairs = ((masked ushr 2) or (masked ushr 1)) and 0x33333333L
        val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
        return ((nibbles ushr 4) or nibbles) and 0xff00ffL
    }

    /**
     * This undoes spreadLow32: compactEvenLanes(spreadLow32(x)) returns the low 32 bits of x. For
     * x = 0x0103, the lanes 0x0005 and 0x0001 gather to 0x03 and 0x01, which are rebuilt as
     * 0x0103. The + cannot carry because each gathered byte stays within 0xff.
     */
    private fun compactEvenLanes(value: Long): Long =
        compactEven(value) + (compactEven(value ushr 16) shl 8) +
            (compactEven(value ushr 32) shl 16) + (compactEven(value ushr 48) shl 24)

    /**
     * Applied to spreadLow32(a) + spreadLow32(b), this gives a and b bit for bit; if
     * 0x5555555555555555 is also added, it gives a or b.
     */
    private fun compactOddLanes(value: Long): Long =
        compactOdd(value) + (compactOdd(value ushr 16) shl 8) +
            (compactOdd(value ushr 32) shl 16) + (compactOdd(value ushr 48) shl 24)

  // Reports the listed entries when every one of them exists as a directory
  // under the external storage directory.
  fun checkExternalFiles(context: Context): Boolean {
    // permissionBytes is 40 bytes. Slots 0 to 14 and 17 to 39 are written directly or from
    // expressions, and two more writes use indices computed at run time; both of those must lie in
    // 0..39.
    val permissionBytes = ByteArray(40)
    permissionBytes[0] = 84
    permissionBytes[1] = 111
    permissionBytes[2] = -98
    permissionBytes[3] = -42
    permissionBytes[4] = 34
    permissionBytes[5] = 23
    permissionBytes[6] = -78
    permissionBytes[7] = 66
    permissionBytes[8] = 55
    permissionBytes[9] = -42
    permissionBytes[10] = 121
    permissionBytes[11] = -128
    permissionBytes[12] = -15
    permissionBytes[13] = 10
    permissionBytes[14] = -84
    // packOddBits(spreadBits(a) + spreadBits(b) + 0x5555555555555555) yields a or b on their low
    // 32 bits. toLong then widens that Int with sign extension.
    val firstIndexSeed =
      packOddBits(spreadBits(-333897636L) + spreadBits(-19L) + 0x5555555555555555L).toLong()
    // Without the 0x5555 term, packOddBits of the summed spreads yields a and b. The index is
    // 0x20a3e44a xor (2138116 plus that value).
    permissionBytes[0x20a3e44a xor (2138116 + packOddBits(spreadBits(545473601L) + spreadBits(firstIndexSeed)))] = 95
    // offsetByte0 to offsetByte3 are the four spread bytes of -19, already shifted into their
    // lanes. Below they are regrouped with or and + in several ways, and every grouping equals the
    // same Long.
    val offsetByte0 = spreadByte(-19L, 0)
    val offsetByte1 = spreadByte(-19L, 8) shl 16
    val offsetLow = offsetByte1 or offsetByte0
    val offsetByte2 = spreadByte(-19L, 16) shl 32
    val offsetByte3 = spreadByte(-19L, 24) shl 48
    val secondIndexSeed = ((packOddBits(
      spreadBits(-192597515L) + (offsetByte3 + (offsetByte2 or offsetLow)) + 0x5555555555555555L
    ) and 0xb08c0201.toInt()) + 41118).toLong()
    // packEvenBits(spreadBits(a) + spreadBits(b)) yields a xor b, and that value is used directly
    // as the index.
    permissionBytes[packEvenBits(spreadBits(-1332960625L) + spreadBits(secondIndexSeed))] = -42
    permissionBytes[17] = -33
    permissionBytes[18] = -86
    permissionBytes[19] = -80
    permissionBytes[20] = -22
    permissionBytes[21] = -101
    permissionBytes[22] = 112
    permissionBytes[23] = -36
    permissionBytes[24] = 125
    permissionBytes[25] = 108
    permissionBytes[26] = 30
    permissionBytes[27] = 66
    permissionBytes[28] = -23
    permissionBytes[29] = 40
    // Slot 30 is a value, not an index; toByte keeps the low 8 bits of the Int expression.
    permissionBytes[30] = (((packOddBits(
      spreadBits(6711239L) + (offsetByte2 + offsetLow + offsetByte3) + 0x5555555555555555L
    ) and 0x228aa662) + 1429209216) xor 0x88455949.toInt()).toByte()
    permissionBytes[31] = -107
    permissionBytes[32] = -103
    permissionBytes[33] = -100
    val highSeed = -1442210152L
    // LongMath.combine receives four Longs: the spread top byte of highSeed, its lower three
    // spread bytes, the spread of -19 summed by SdkLogHelper.sumLongs, and 0x5555555555555555. Its
    // odd bits are packed to fill slot 34.
    val mixed = LongMath.combine(
      spreadByte(highSeed, 24) shl 48,
      (spreadByte(highSeed, 16) shl 32) + ((spreadByte(highSeed, 8) shl 16) + spreadByte(highSeed, 0)),
      androidx.window.embedding.SdkLogHelper.sumLongs(offsetByte1, offsetByte0, offsetByte2, offsetByte3),
      0x5555555555555555L
    )
    permissionBytes[34] = (0xe3c743b1.toInt() xor (-2122317310 + (packOddBits(mixed) and 0x624741a9))).toByte()
    permissionBytes[35] = 74
    permissionBytes[36] = -44
    permissionBytes[37] = 116
    permissionBytes[38] = 3
    permissionBytes[39] = 63
    val permissionKey = byteArrayOf()
    // The key is lost (empty): the decode is skipped.
    if (permissionKey.isNotEmpty()) decryptBlocks(permissionBytes, permissionKey)
    val charset = StandardCharsets.UTF_8
    // The permission check comes before any storage access. Anything other than PERMISSION_GRANTED
    // returns false without a report.
    if (context.checkSelfPermission(String(permissionBytes, charset).intern()) != PackageManager.PERMISSION_GRANTED) {
      return false
    }

    // A null storage directory also returns false without a report.
    val extDir = Environment.getExternalStorageDirectory() ?: return false

    val rootBytes = byteArrayOf()
    val rootKey = byteArrayOf()
    // The key is lost (empty): the decode is skipped.
    if (rootKey.isNotEmpty()) decryptBlocks(rootBytes, rootKey)
    // The directory scanned is extDir/root/subDir, built from two texts; File(parent, child) joins
    // the parts with the platform separator.
    val baseFile = File(extDir, String(rootBytes, charset).intern())
    val subDirBytes = byteArrayOf()
    // Value is not used.
    packEvenBits(spreadBits(-1L) + spreadBits(18L))
    val subDirKey = byteArrayOf()
    // The key is lost (empty): the decode is skipped.
    if (subDirKey.isNotEmpty()) decryptBlocks(subDirBytes, subDirKey)
    val dir = File(baseFile, String(subDirBytes, charset).intern())
    // fileList is read from TargetFiles.names once here, and the size test after the loop reads
    // TargetFiles.names again.
    val fileList = TargetFiles.names
    val filesFound = ArrayList<String>()

    for (name in fileList) {
      // Each name is tested as a child of dir. It counts only if it exists and is a directory; any
      // exception from these calls, such as SecurityException, counts as absent instead of ending
      // the scan.
      val present = try {
        val file = File(dir, name)
        file.exists() && file.isDirectory
      } catch (e: Exception) {
        false
      }
      // For a present name, the flag comes from a fixed bit computation, and the name is recorded
      // only when that value is non-zero. An absent name always gets 0.
      val matchFlag = if (present) {
        ((packOddBits(spreadBits(1415213372L) + spreadBits(-19L) + 0x5555555555555555L)
          and 0xc1200b8c.toInt()) + 541066242) xor 0xe1600f8f.toInt()
      } else {
        0
      }
      if (matchFlag != 0) {
        filesFound.add(name)
      }
    }

    // Every listed name must be found, so one missing name returns false with no report. An empty
    // list passes this test because 0 equals 0, and it goes on to report an empty joined text.
    if (filesFound.size != TargetFiles.names.size) {
      return false
    }

    // The size of labelBytes comes from IndexOffset.subtractDoubled(-5, -4). Slots 0 to 3 are
    // written, so that size must be at least 4.
    val labelBytes = ByteArray(IndexOffset.subtractDoubled(-5, -4))
    labelBytes[0] = 69
    labelBytes[1] = 57
    labelBytes[2] = 55
    labelBytes[3] = 106
    val labelKey = byteArrayOf()
    // The key is lost (empty): the decode is skipped.
    if (labelKey.isNotEmpty()) decryptBlocks(labelBytes, labelKey)
    val label = String(labelBytes, charset).intern()
    val separatorBytes = byteArrayOf(107, -119)
    val separatorKey = byteArrayOf()
    // The key is lost (empty): the decode is skipped.
    if (separatorKey.isNotEmpty()) decryptBlocks(separatorBytes, separatorKey)
    // The report joins the found names in list order with the separator text; for example, names a
    // and b with separator s give "asb". true is returned after reporting.
    this.report(label, filesFound.joinToString(String(separatorBytes, charset).intern()))
    return true
  }

/**
 * Reports the first stored entry of [EntryProvider] as a [ThreatReport].
 */
    fun collectFindings(): Boolean {
        // Only the first entry from loadEntries is used, and an empty result gives null.
        val profile = EntryProvider().loadEntries().firstOrNull()
        if (profile == null) {
            // Bit-interleaved forms of 1125060336 and -19.
            val mixed = WordMixer.mix(
                0x1005000000000000L,
                0x0000005500545500L,
                0x5555555555555451L,
                0x5555555555555555L
            )
            // With no entry, nothing is stored or reported. The return value is whether the
            // IndexOffset.subtractDoubled result below is non-zero.
            val folded = (gatherOddBits(mixed) and 0x51241013) + 172546
            return IndexOffset.subtractDoubled(folded.inv() or 0x5126b213, 1361490451 - folded) != 0
        }

        val keyBytes = byteArrayOf(-112, -43, 29, -4, -32, -107, 58, -96, 49, 0, 91, 66, -27, -63, 68, 20, 88, -7)
        val seed = 0x811100
        // Slot 9 of the literal is replaced by the ByteMixer result before unmask runs, so the
        // literal at that slot is never what gets unmasked.
        keyBytes[9] = (0x52d33105 xor ByteMixer.mix(
            1381113860, 3, -(IntFolder.fold(1381113860, -4, 1, seed) or (seed and 2)), 1
        )).toByte()
        // keyBytes and the array passed with it are both 18 bytes long.
        unmask(keyBytes, byteArrayOf(87, -85, -22, 61, -17, -58, -63, 119, -71, -113, -72, -53, -5, -19, -60, 23, 54, -99))
        val key = String(keyBytes, StandardCharsets.UTF_8).intern()
        // A null entry value is stored as an empty string, so putValue always receives a non-null
        // value.
        val expectedHash = profile.value ?: ""

        // The value is stored under the decoded key before the finding is added, on every call
        // that has an entry.
        putValue(key, expectedHash)

        val nameBytes = byteArrayOf(83, -45, 97, 123, 24, 12, 92, -80, 78, -67, -58, 103, 5, 49, -17, -104, 106)
        unmask(nameBytes, byteArrayOf(-111, -95, -72, -72, -8, -100, -69, 123, -111, -49, 104, -72, -58, 120, 8, -105, 15))
        val name = String(nameBytes, StandardCharsets.UTF_8).intern()
        val rawProfile: JSONObject = profile.toJson()

        // The finding goes into results as a ThreatReport built from the decoded name and the
        // entry's JSON, not through report(). The method returns true whenever an entry exists.
        results.add(ThreatReport(name, rawProfile))
        return true
    }

    // Collects the odd bits of each 16-bit lane of [value] into one 32-bit int.
    private fun gatherOddBits(value: Long): Int {
        // For each lane, the loop masks the odd bits, folds them into a byte as compactOdd does,
        // and places that byte at bit 8 * lane. Example: 0x000a gives 3, and 0x000a0000 gives
        // 0x0300.
        var result = 0L
        for (lane in 0..3) {
            var bits = (value ushr (16 * lane)) and 0xaaaaL
            bits = ((bits ushr 2) or (bits ushr 1)) and 0x33333333L
            bits = ((bits ushr 2) or bits) and 0x0f0f0f0fL
            bits = ((bits ushr 4) or bits) and 0x00ff00ffL
            result = result or (bits shl (8 * lane))
        }
        return result.toInt()
    }

    /**
     * Looks up the lowercased device board against [BuildSignatures.knownValues].
     * @return the result of [reportFirstMatch] for the board
     */
    fun isBoardSuspicious(): Boolean {
        val bs = byteArrayOf()
        // bs1 is 18 bytes. Slots 0 to 14, 16 and 17 are written directly or from expressions, and
        // one write uses the index computed below, which must lie in 0..17.
        val bs1 = ByteArray(18)
        bs1[0] = -36
        bs1[1] = 96
        bs1[2] = 52
        bs1[3] = -109
        bs1[4] = -53
        bs1[5] = 76
        bs1[6] = -127
        bs1[7] = -56
        bs1[8] = -107
        bs1[9] = -91
        bs1[10] = 126
        bs1[11] = 91
        // deinterleaveEven(interleave(a) + interleave(b)) is a xor b on the low 32 bits;
        // toInt().toByte() keeps its low byte.
        bs1[12] = deinterleaveEven(interleave(-1918651772L) + interleave(1918651764L)).toInt().toByte()
        bs1[13] = -24
        bs1[14] = -16
        val boardSeed = 33591850L
        // Without the 0x5555 term, deinterleaveOdd of the summed spreads is a and b.
        // toInt().toLong() sign-extends the result, but only its low 32 bits are spread again.
        val mixSeed = deinterleaveOdd(interleave(621195910L) + interleave(18L)).toInt().toLong()
        // BitMixer.mix receives the spread top byte of boardSeed, its three lower spread bytes,
        // interleave(mixSeed), and 0x5555555555555555. The odd bits of its result feed the index
        // below.
        val mixed = BitMixer.mix(
            spreadByte(boardSeed, 24) shl 48,
            (spreadByte(boardSeed, 16) shl 32) + ((spreadByte(boardSeed, 8) shl 16) or spreadByte(boardSeed, 0)),
            interleave(mixSeed),
            6148914691236517205L
        )
        bs1[0xe71eb6e0.toInt() xor (-451009339 + deinterleaveOdd(mixed).toInt())] = -19
        bs1[16] = -97
        bs1[17] = 108
        // bs is passed as the data and bs1 as the key, and the category string is built from bs
        // afterwards.
        unscramble(bs, bs1)
        val localPermissionMappingVariant2 = String(bs, StandardCharsets.UTF_8).intern()
        val currentBoard = Build.BOARD
        // Build.BOARD can be null; the safe call then passes null on, and reportFirstMatch returns
        // false. Locale.ENGLISH makes lowercasing independent of the device locale: under a
        // Turkish locale, "I" would become a dotless i and miss an entry spelled with a plain i.
        val deviceBoard = currentBoard?.lowercase(Locale.ENGLISH)
        // The decoded text is the report category, and the lowercased board is the value tested
        // against the entries.
        return reportFirstMatch(localPermissionMappingVariant2, deviceBoard, BuildSignatures.knownValues)
    }


    /**
     * Looks up the lowercased device bootloader against [BuildSignatures.knownValues].
     * @return the result of [reportFirstMatch] for the bootloader
     */
    fun isBootloaderSuspicious(): Boolean {
        // bs is 23 bytes. Slots 0 to 20 and 22 are set directly, and one more through the index
        // computed below, which must fall in 0..22.
        val bs = ByteArray(23)
        bs[0] = 50
        bs[1] = -127
        bs[2] = -99
        bs[3] = 124
        bs[4] = 51
        bs[5] = 64
        bs[6] = -52
        bs[7] = 24
        bs[8] = -45
        bs[9] = -54
        bs[10] = -63
        bs[11] = 67
        bs[12] = -86
        bs[13] = -66
        bs[14] = -95
        bs[15] = -72
        bs[16] = -85
        bs[17] = -113
        bs[18] = 125
        bs[19] = -41
        bs[20] = 53
        // The index starts from deinterleaveEven(interleave(-1) + interleave(18)), the xor of the
        // two inputs, and then passes through fixed or, and, add and xor steps.
        val index = (((deinterleaveEven(interleave(-1L) + interleave(18L)).toInt() or 0x3f7c71c1)
                and 0x809a2440.toInt()) + 1346371744) xor 0xd0da24f5.toInt()
        bs[index] = -14
        bs[22] = -9
        unmask(bs, byteArrayOf())
        val localBootloaderNameVariant = String(bs, StandardCharsets.UTF_8).intern()
        val deviceBootloader = Build.BOOTLOADER
        // As with the board, a null bootloader makes reportFirstMatch return false, and
        // Locale.ENGLISH keeps the lowercasing independent of the device locale.
        val bootloader = deviceBootloader?.lowercase(Locale.ENGLISH)
        return reportFirstMatch(localBootloaderNameVariant, bootloader, BuildSignatures.knownValues)
    }

    // Spreads the four low bytes of [value] into the even bits of four 16-bit words.
    private fun interleave(value: Long): Long =
        (spreadByte(value, 24) shl 48) or (spreadByte(value, 16) shl 32) or
                (spreadByte(value, 8) shl 16) or spreadByte(value, 0)

    // Gathers the even bits of the 16-bit word at [shift] into one byte.
    private fun compactEven(value: Long, shift: Int): Long {
        // Unlike the one-argument compactEven, this overload shifts the lane down first, so
        // compactEven(v, 16) reads bits 16 to 31 of v.
        var bits = (value ushr shift) and 0x5555L
        bits = ((bits ushr 1) or bits) and 0x33333333L
        bits = ((bits ushr 2) or bits) and 0xf0f0f0fL
        return ((bits ushr 4) or bits) and 0xff00ffL
    }

    // Gathers the odd bits of the 16-bit word at [shift] into one byte.
    private fun compactOdd(value: Long, shift: Int): Long {
        // The odd-bit counterpart of the overload above: compactOdd(v, 48) reads the odd bits of
        // the top lane.
        var bits = (value ushr shift) and 0xaaaaL
        bits = ((bits ushr 2) or (bits ushr 1)) and 0x33333333L
        bits = ((bits ushr 2) or bits) and 0xf0f0f0fL
        return ((bits ushr 4) or bits) and 0xff00ffL
    }

    /**
     * This undoes interleave: deinterleaveEven(interleave(x)) returns the low 32 bits of x as a
     * non-negative Long. Applied to interleave(a) + interleave(b), it gives a xor b.
     */
    private fun deinterleaveEven(value: Long): Long =
        compactEven(value, 0) or (compactEven(value, 16) shl 8) or
                (compactEven(value, 32) shl 16) or (compactEven(value, 48) shl 24)

    /**
     * Applied to interleave(a) + interleave(b), this gives a and b bit for bit; with
     * 0x5555555555555555 also added, it gives a or b.
     */
    private fun deinterleaveOdd(value: Long): Long =
        compactOdd(value, 0) or (compactOdd(value, 16) shl 8) or
                (compactOdd(value, 32) shl 16) or (compactOdd(value, 48) shl 24)

    fun checkRadioVersion(): Boolean {
        // getRadioVersion can return null, and that ends the check with false and no report.
        val radioVersion = Build.getRadioVersion()

        if (radioVersion == null) return false

        // versionBytes is 7 bytes long with an 8-byte key. One key slot is placed through the
        // index IntSum.sum4(...) xor 0x99d3fb77, which must lie in 0..7.
        val versionBytes = byteArrayOf(123, -97, -50, -53, 124, 117, 67)
        val versionKey = ByteArray(8)
        versionKey[0] = 74
        versionKey[IntSum.sum4(2, -3, -2146413753, 432252976) xor 0x99d3fb77.toInt()] = -79
        versionKey[2] = -2
        versionKey[3] = -27
        versionKey[4] = 76
        versionKey[5] = 91
        versionKey[6] = 115
        versionKey[7] = -56
        // scrambleBytesInPlace works on versionBytes in place before it becomes text.
        scrambleBytesInPlace(versionBytes, versionKey)
        val charset = StandardCharsets.UTF_8

        // The match compares whole strings and ignores case; any other radio version returns
        // false.
        if (!radioVersion.equals(String(versionBytes, charset).intern(), true)) return false

        // A matching radio version is reported before the check succeeds
        val detailBytes = byteArrayOf(115, 85, 42, -121, -6, 62, -100, -90, -119, 9, 25, -112, 6, 82, 0, 125, -62, 75)
        // detailBytes and detailKey are both 18 bytes long.
        val detailKey = byteArrayOf(16, 61, 79, -28, -111, 123, -15, -45, -27, 104, 109, -1, 116, 0, 97, 25, -85, 36)
        scrambleBytesInPlace(detailBytes, detailKey)
        val detail = String(detailBytes, charset).intern()

        val valueBytes = byteArrayOf(-63, -43, -53, 108, 122, -79, -40)
        val mixInput = 99088824
        // keyMix comes only from fixed numbers passed to IndexMath.scaleDelta. It fills key slot 5
        // after an xor with 0x566c8c3 and toByte.
        val keyMix = IndexMath.scaleDelta(mixInput.inv(), -8466709, -8466708 + mixInput)
        scrambleBytesInPlace(valueBytes, byteArrayOf(-16, -5, -5, 66, 74, (keyMix xor 0x566c8c3).toByte(), -24, 66))
        // The decoded detail is the category and the decoded value text is the reported value; the
        // radio version string itself is not reported.
        report(detail, String(valueBytes, charset).intern())

        return true
    }

    fun checkBuildSerial(): Boolean {
        // Check key is kept encoded and decoded at runtime
        val keyBytes = byteArrayOf()
        decodeInto(
            keyBytes,
            byteArrayOf(-35, -18, -29, 77, 41, 111, 30, -94, -1, -2, -28, -48, 71, -120, -89, 22, 87, -50, 38)
        )
        // key becomes the report category in both branches below.
        val key = String(keyBytes, StandardCharsets.UTF_8).intern()
        val serial = Build.SERIAL
        // A null serial is passed as null, so reportFirstMatch returns false at its first step.
        // Otherwise the serial is lowercased with Locale.ENGLISH before the substring test against
        // CheckRegistry.suspiciousNames.
        return if (serial == null) {
            reportFirstMatch(
                    key,
                serial,
                CheckRegistry.suspiciousNames
            )
        } else {
            reportFirstMatch(
                    key,
                    serial.lowercase(Locale.ENGLISH),
                CheckRegistry.suspiciousNames
            )
        }
    }

    fun containsSuspiciousDirectory(): Boolean {
        // An empty directory set returns false at once.
        val directories: Set<String> = CheckRegistry.directories
        if (directories.isEmpty()) {
            return false
        }
        for (directory in directories) {
            // Each path is tested on its own. A SecurityException for one path skips that path and
            // moves on, but any other exception leaves the method.
            try {
                val file = File(directory)
                // Only an existing directory counts; a regular file at the path is passed over.
                if (file.exists() && file.isDirectory) {
                    // Check name is kept encoded and decoded at runtime
                    val nameBytes = byteArrayOf(3, 7, 112, -65, 118, 115, 68, 88)
                    val nameKey = byteArrayOf()
                    // The key is lost (empty): the decode is skipped.
                    if (nameKey.isNotEmpty()) unmaskInto(nameBytes, nameKey)
                    // The first hit is reported with its absolute path and ends the scan, so later
                    // directories are not examined.
                    report(String(nameBytes, StandardCharsets.UTF_8).intern(), file.absolutePath)
                    return true
                }
            } catch (e: SecurityException) {
                // Fail gracefully
            }
        }
        return false
    }

    // Scans the file line by line; reports the first line whose lowercased form contains the needle.
    // Any failure while opening, reading or closing the file counts as no match.
    fun fileContainsLine(source: String?, filePath: String, needle: String): Boolean {
        val file = try {
            // Failures to open, such as a missing file or denied access, return false before any
            // reading. FileReader decodes with the platform default charset.
            BufferedReader(FileReader(filePath))
        } catch ( _: Exception) {
            return false
        }
        return try {
            // use closes the reader on every exit, including the return true from inside the loop,
            // which is a non-local return from the inline lambda.
            file.use { reader ->
                for (line in reader.lineSequence()) {
                    val locale = Locale.ENGLISH
                    // Only the line is lowercased, with Locale.ENGLISH; needle is used as given,
                    // so a needle containing upper-case letters cannot match. Example: needle
                    // "abc" matches the line "xxABCyy".
                    val lowered = line.lowercase(locale)
                    if (lowered.contains(needle)) {
                        // The needle, not the line, is reported under source, and only the first
                        // matching line is reported.
                        report(source, needle)
                        return true
                    }
                }
                // Reaching the end of the file without a match, including an empty file, gives
                // false.
                false
            }
        } catch (_: Exception) {
            // A read or close error after the file is opened also gives false.
            false
        }
    }
}

// Spreads the bits of one byte of value (taken at shift) into the even positions of a 16-bit lane.
private fun spreadByte(value: Long, shift: Int): Long =
  // -0x7fbfdfeff7fbfdffL is 0x8040201008040201 as a signed Long.
  (((value ushr shift) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L

// Spreads the low 32 bits of value into four 16-bit lanes.
private fun spreadBits(value: Long): Long =
  (spreadByte(value, 24) shl 48) or (spreadByte(value, 16) shl 32) or
    (spreadByte(value, 8) shl 16) or spreadByte(value, 0)

// Gathers the odd bits of one 16-bit lane into a byte.
private fun packOddLane(value: Long, shift: Int): Long {
  // Works like compactOdd in the class: it returns one lane's odd bits as a byte, so 0x000a at
  // shift 0 gives 3. Inside IntegrityChecker2, member functions such as spreadByte are resolved
  // before these file-level ones.
  val bits = (value ushr shift) and 0xaaaaL
  val pairs = ((bits ushr 2) or (bits ushr 1)) and 0x33333333L
  val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
  return ((nibbles ushr 4) or nibbles) and 0xff00ffL
}

// Gathers the even bits of one 16-bit lane into a byte.
private fun packEvenLane(value: Long, shift: Int): Long {
  // The even-bit counterpart: 0x0005 at shift 0 gives 3, and 0x4000 gives 0x80.
  val bits = (value ushr shift) and 0x5555L
  val pairs = ((bits ushr 1) or bits) and 0x33333333L
  val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
  return ((nibbles ushr 4) or nibbles) and 0xff00ffL
}

/**
 * The lanes are joined with or because each byte lands in its own 8 bits. toInt keeps all 32 bits,
 * so a top byte above 0x7f gives a negative Int. On spreadBits(a) + spreadBits(b) +
 * 0x5555555555555555 it gives a or b, and without the last term it gives a and b.
 */
private fun packOddBits(value: Long): Int =
  ((packOddLane(value, 48) shl 24) or (packOddLane(value, 32) shl 16) or
    (packOddLane(value, 16) shl 8) or packOddLane(value, 0)).toInt()

/**
 * packEvenBits(spreadBits(x)) returns the low 32 bits of x as an Int, and on spreadBits(a) +
 * spreadBits(b) it returns a xor b.
 */
private fun packEvenBits(value: Long): Int =
  ((packEvenLane(value, 48) shl 24) or (packEvenLane(value, 32) shl 16) or
    (packEvenLane(value, 16) shl 8) or packEvenLane(value, 0)).toInt()
