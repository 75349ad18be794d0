/*
 * Exposes the SDK's process-wide entry points as static members. start and stop create and tear
 * down the shared ZennovoRuntime and keep it in bridgeState. The other calls check an external id
 * and store it, set or clear FLAG_SECURE on an activity window, register a value with SecureStore
 * and send an event through RaspCore. Text constants are kept as byte arrays and turned into
 * strings where they are used, by in-place decoders that transform whole 4-byte words first and
 * then the leftover tail bytes. stop undoes what start set, so a later start builds a fresh
 * runtime.
 */
package app.zennovo.rasp.security.api

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import app.zennovo.rasp.ArithmeticOps
import app.zennovo.rasp.IndexArith
import app.zennovo.rasp.Mod4Helper
import app.zennovo.rasp.IndexMath
import app.zennovo.rasp.OffsetArith
import app.zennovo.rasp.IndexOffset
import app.zennovo.rasp.RaspConfig4
import app.zennovo.rasp.RaspCore
import app.zennovo.rasp.SecureStore
import app.zennovo.rasp.ShiftArith
import app.zennovo.rasp.IntSum
import app.zennovo.rasp.StepArith
import app.zennovo.rasp.SumArith
import app.zennovo.rasp.ZennovoRuntime
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Job
import strings.StringConcat

/**
 * All members live in the companion object, so each public function is reached as a static call on
 * ZennovoBridge.
 */
abstract class ZennovoBridge {

    companion object {
        /**
         * Public mutable static flag, false until a caller sets it; reads and writes go straight
         * to the field with no accessor logic.
         */
        @JvmField
        var rootFlag = false

        /**
         * Public mutable static flag, false until a caller sets it; like rootFlag it is a bare
         * field with no accessor.
         */
        @JvmField
        var debugFlag = false

        /**
         * Last value passed to setScreenSecure or to an applyScreenSecure call that found a
         * window; it records the request and does not itself change any window.
         */
        @JvmField
        var screenSecure: Boolean = false

        /**
         * Runtime handed over by start and cleared by stop; null before the first start and after
         * each stop.
         */
        @JvmField
        var bridgeState: ZennovoRuntime? = null

        /**
         * Compiled once in the static initializer below; registerExternalId requires the whole id
         * to match it.
         */
        @JvmField
        val BRIDGE_PATTERN: Regex

        /**
         * Runs when the companion is first loaded, so the pattern exists before any static
         * function can use it.
         */
        init {
            // The pattern is stored XOR-encoded with a key of the same length.
            val encoded = byteArrayOf(
                -77, 117, -59, 31, -104, 25, -89, -20, -10, -62, 107,
                -69, 110, 105, -76, -28, 89, 112, -21, -97, -90
            )
            // One key byte is computed by ArithmeticOps at load time instead of being written as a
            // literal. The key has the same 21 entries as encoded, which the loop below needs
            // because it indexes key with every index of encoded.
            val key = byteArrayOf(
                -19, 46, -92, 50, -30,
                ArithmeticOps.doubleAndSubtract(-234332198, -234332286, -234332198).toByte(),
                -118, -74, -58, -17, 82, -112, 49, 53, -103, -53, 99, 77, -74, -76, -126
            )
            // XOR is its own inverse, so one pass of the key over the stored bytes yields the
            // pattern text in place; encoded is overwritten and not kept in its stored form.
            for (index in encoded.indices) {
                encoded[index] = (encoded[index].toInt() xor key[index].toInt()).toByte()
            }
            // The bytes are read as UTF-8, and the interned text is compiled into the regex.
            BRIDGE_PATTERN = Regex(String(encoded, StandardCharsets.UTF_8).intern())
        }

        /**
         * Starts the SDK: creates the one runtime (its initialize runs in the background) and
         * hands it to the bridge; a second start keeps the running one.
         */
        @JvmStatic
        fun start(context: Context, config: ZennovoConfig, mode: ZennovoMode) {
            // The runtime is built with the application context, not the context the caller
            // passed, so it does not keep a passed Activity alive.
            val applicationContext: Context = context.applicationContext
            // Create the shared instance once, under its lock, and hand it to the bridge
            val lock = ZennovoRuntime.lock
            // Holding ZennovoRuntime.lock makes the null check and the creation one step, so two
            // threads calling start together build at most one runtime.
            lock.lock()
            val instance: ZennovoRuntime
            try {
                if (ZennovoRuntime.instance == null) {
                    // config and mode take effect only here; when an instance already exists, they
                    // are ignored.
                    ZennovoRuntime.instance = ZennovoRuntime(applicationContext, config, mode)
                }
                instance = ZennovoRuntime.instance!!
            } finally {
                lock.unlock()
            }
            // Assigned after the lock is released; a start that finds an existing runtime sets
            // bridgeState to that same object.
            bridgeState = instance
        }

        /** Stops the SDK: cancels the runtime's scope, stops its monitor and lets a later start create a new runtime. */
        @JvmStatic
        fun stop() {
            // Read once into a local, so the whole teardown works on one runtime object.
            val instance = bridgeState
            if (instance != null) {
                // Cancel the instance's coroutine scope
                val scope = instance.scope
                // A scope with no Job throws here, before anything else is cleared, so on that
                // failure bridgeState and the shared instance both stay set.
                val job = scope.coroutineContext[Job]
                    ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
                // Cancelling the scope's job also cancels every coroutine launched as its child in
                // that scope.
                job.cancel(null)
                // RaspConfig4.instance is cleared under its own lock. That lock is released before
                // ZennovoRuntime.lock is taken below, so the two are never held together here.
                val lock = RaspConfig4.lock
                lock.lock()
                try {
                    RaspConfig4.instance = null
                } finally {
                    lock.unlock()
                }
                // When monitor is null, the ?. calls skip both stopping it and detaching its
                // reporter.
                instance.monitor?.stop()
                // Reports made from now on wait in the reporter for the next runtime's monitor
                instance.monitor?.reporter?.attach(null)
                // Because of the identity check, the shared instance is cleared only if it is
                // still the runtime being stopped; a newer runtime made by another start stays in
                // place.
                ZennovoRuntime.lock.lock()
                try {
                    if (ZennovoRuntime.instance === instance) ZennovoRuntime.instance = null
                } finally {
                    ZennovoRuntime.lock.unlock()
                }
            }
            // Cleared even when no runtime was running, so a stop without a start changes nothing
            // else.
            bridgeState = null
        }

        /**
         * Only records the flag; applyScreenSecure is the call that also changes an activity's
         * window.
         */
        @JvmStatic
        fun setScreenSecure(enabled: Boolean) {
            screenSecure = enabled
        }

        /**
         * Returns Success after storing id when the whole id matches BRIDGE_PATTERN. Otherwise it
         * returns an Error whose message joins a decoded prefix, the id and a decoded suffix, and
         * nothing is stored.
         */
        @JvmStatic
        fun registerExternalId(context: Context, id: String): ExternalIdResult {
            val charset = StandardCharsets.UTF_8
            val first = byteArrayOf()
            unscrambleBytes(first, byteArrayOf())
            String(first, charset).intern()
            val second = byteArrayOf()
            unscrambleBytes(second, byteArrayOf())
            String(second, charset).intern()
            // matches tests the whole id, not a substring, so extra characters before or after an
            // accepted form make it fail.
            return if (BRIDGE_PATTERN.matches(id)) {
                // A new SecureStore is created from the given context on each call.
                val store: SecureStore = SecureStore(context)
                val unused = byteArrayOf()
                SecureStore.decode(unused, byteArrayOf())
                String(unused, charset).intern()
                val name = byteArrayOf()
                // The storage key name is decoded by SecureStore.decode; one of its bytes is
                // computed at run time from IntSum.sum4 XOR a constant instead of being written
                // out.
                SecureStore.decode(
                    name,
                    byteArrayOf(
                        -77, -6, -52, 85, -117, -6, -110, 89, 104,
                        (IntSum.sum4(16, -1, -1342103483, 1252575233) xor 0xfaa9e83e.toInt()).toByte(),
                        -72
                    )
                )
                // The decoded name is the storage key, and the id is stored unchanged as its
                // value.
                store.put(String(name, charset).intern(), id)
                ExternalIdResult.Success()
            } else {
                // prefix goes through unscrambleBytes with an empty key, which returns at once, so
                // these bytes are used as written.
                val prefix = byteArrayOf(-77, 33, -44, -115, 24, 5)
                unscrambleBytes(prefix, byteArrayOf())
                val prefixText = String(prefix, charset).intern()
                val suffix = byteArrayOf()
                unscrambleBytes(
                    suffix,
                    byteArrayOf(
                        -42, -101, -91, -21, 51, 71, 87, 49, -124, 95, -21, -49, -77, 86, -12,
                        -80, -78, 24, -63, -123, 117, 48, -10, -125, 97, -104, 1, -16, -113
                    )
                )
                // StringConcat.concat joins prefix, id and suffix in that order; a non-matching id
                // is reported through this result, not thrown.
                ExternalIdResult.Error(StringConcat.concat(prefixText, id, String(suffix, charset).intern()))
            }
        }

        /**
         * With a window present, sets or clears FLAG_SECURE and records the choice in
         * screenSecure. With no window, it throws IllegalStateException through error() and leaves
         * screenSecure unchanged.
         */
        @JvmStatic
        fun applyScreenSecure(activity: Activity, enabled: Boolean) {
            activity.window?.let { win ->
                if (enabled) {
                    // Passing FLAG_SECURE as both value and mask turns on only that flag and keeps
                    // the window's other flags as they are.
                    win.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                } else {
                    // clearFlags removes only FLAG_SECURE and leaves other window flags set.
                    win.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
                // The flag is recorded only after the window call; the let block ends in Unit,
                // which is non-null, so the run branch below never runs when a window exists.
                setScreenSecure(enabled)
            } ?: run {
                // One message byte is computed from IndexMath.scaleDelta XOR a constant;
                // unscrambleBytes then decodes the array in place with the 33-byte key before the
                // throw.
                val message = byteArrayOf(
                    -87, -101, 79, 35, -90, 103, 119, 46, -94, 56, -54, -41, -30, -29, 27, 123,
                    -13, 96, -6, -48, -15, 120, 76, -13, 109, 11, -100, -32,
                    (IndexMath.scaleDelta(201461780, -53789449, -255251230) xor 0xf0c92cb5.toInt()).toByte(),
                    84, 8, 113, 9
                )
                unscrambleBytes(
                    message,
                    byteArrayOf(
                        -47, 40, 38, 99, -71, 62, -19, 111, 107, 127, -115, -46, 111, -68, 86, 116,
                        -125, 67, -60, -41, -121, 60, 86, -85, 4, -102, -33, -91, -79, 102, 78, 45, 39
                    )
                )
                // error() throws IllegalStateException carrying the decoded text, so the caller
                // learns that the activity had no window.
                error(String(message, StandardCharsets.UTF_8).intern())
            }
        }

        /**
         * Drives an outer state machine whose next case is derived from the current state value,
         * then an inner block decoder. The inner decoder's last state hands its output to
         * SecureStore(context).register and returns, and that return is the only one in the
         * function.
         */
        @JvmStatic
        fun startMonitor(context: Context) {
            val text = byteArrayOf(51, 106, -72, 115, 41, -75, -18)
            val key = byteArrayOf()
            var state = -894652659
            // These locals are shared across states: target and keyBytes are the arrays being
            // worked on, wordIndex walks whole 4-byte words, and tailCount and tailIndex walk the
            // leftover bytes.
            var target: ByteArray? = null
            var tailIndex = 0
            var wordIndex = 0
            var tailCount = 0
            var keyBytes: ByteArray? = null
            // State machine that decodes the text in place, word by word and then byte by byte.
            while (true) {
                // Equals state shl 24. If bit 24 is set, the first product is state times
                // 0x1000000 and the second is 0; if it is clear, the second product gives the same
                // value. Bit 24 therefore never changes the result.
                val rotated = (state and 0x1000000) * (state or 0x1000000) +
                    (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val high = state ushr 8
                // high plus rotated minus their AND is their OR, so combined is state rotated
                // right by 8 bits; for example, 0x12345678 gives 0x78123456.
                val combined = high + rotated - (high and rotated)
                // XOR plus twice the AND is ordinary addition, so step is combined + 0x56e7650f,
                // wrapping on overflow; the when expression turns that into a case label.
                val step = (combined xor 0x56e7650f) + (combined and 0x56e7650f) * 2
                when (step - 1434379843 + (step.inv() and 0x557ee643) * 2) {
                    -1970406716 -> {
                        val tgt = target!!
                        val keys = keyBytes!!
                        val length = tgt.size
                        val negIndex = 0 - tailIndex
                        val inverted = negIndex.inv()
                        // The pos expression reduces to size - tailIndex, and the second read
                        // below reduces to the same index. The key byte therefore becomes current
                        // - (-current), which is twice itself truncated to a byte: 5 becomes 10.
                        val pos = (length or negIndex) - (0x23ed3929 and inverted and length) +
                            ((negIndex or 0x23ed3929) and length)
                        val current = keys[pos].toInt()
                        val length1 = tgt.size
                        val other = keys[(length1 xor inverted) + (length1 or negIndex) * 2 + 1].toInt()
                        val negated = 0 - current
                        keys[pos] = (2 * (other and negated.inv()) - (other xor negated)).toByte()
                        state = -34715366
                        continue
                    }
                    -1882653318 -> {
                        val keys = keyBytes!!
                        val tgt = target!!
                        // With wordIndex a multiple of 4, wordIndex or 0xfffffffc is -4, so idx3
                        // is wordIndex + 3. The expression for idx2 gives wordIndex + 2 because
                        // (-1 - wordIndex) has its two low bits set. For wordIndex 8, idx3 is 11
                        // and idx2 is 10.
                        val idx3 = wordIndex - 1 - (wordIndex or 0xfffffffc.toInt())
                        val keyTop = keys[idx3].toInt()
                        // Same shl 24 identity as for state; the byte's sign does not matter,
                        // because every bit above the low 8 is shifted out.
                        val keyShifted = (keyTop and 0x1000000) * (keyTop or 0x1000000) +
                            (keyTop and 0xfeffffff.toInt()) * (keyTop.inv() and 0x1000000)
                        val idx2 = wordIndex + 3 + (0xfffffffd.toInt() or (-1 - wordIndex))
                        val keyThird = keys[idx2].toInt() and 0xff
                        // keyThird is 0..255, so its inverse always has bit 16 set and the product
                        // is keyThird shl 16; keySecond below uses bit 8 the same way to give a
                        // shift of 8.
                        val keyThirdShifted = keyThird * (keyThird.inv() and 0x10000)
                        val keyUpper = ((keyShifted or (0x45bca602 or keyThirdShifted.inv())) -
                            ((keyThirdShifted and 0x45bca602) or keyShifted)).inv()
                        val idx1 = IndexArith.compute(wordIndex and 0x29123d34, wordIndex, 1, wordIndex and 0x29123d35)
                        val keySecond = keys[idx1].toInt() and 0xff
                        // (a and not b) + b is a or b, so keySecond shl 8 is ORed into keyUpper;
                        // the next line ORs the byte at wordIndex into the low 8 bits, since a - 1
                        // - (not b or a) is also a or b.
                        val keyPartial = ((keySecond * (keySecond.inv() and 0x100)) and keyUpper.inv()) + keyUpper
                        val keyWord = keyPartial - 1 - ((keys[wordIndex].toInt() and 0xff).inv() or keyPartial)
                        // The data word is assembled from the same four positions of target, with
                        // the same shifts as the key word.
                        val dataTop = tgt[idx3].toInt()
                        val dataShifted = (dataTop and 0x1000000) * (dataTop or 0x1000000) +
                            (dataTop and 0xfeffffff.toInt()) * (dataTop.inv() and 0x1000000)
                        val dataThird = tgt[idx2].toInt() and 0xff
                        val dataThirdShifted = dataThird * (dataThird.inv() and 0x10000)
                        val dataUpper = ((dataShifted or (dataThirdShifted.inv() or 0xe56f6087.toInt())) -
                            ((dataThirdShifted and 0xe56f6087.toInt()) or dataShifted)).inv()
                        val dataSecond = tgt[idx1].toInt() and 0xff
                        val dataSecondShifted = dataSecond * (dataSecond.inv() and 0x100)
                        val dataFirst = tgt[wordIndex].toInt() and 0xff
                        val dataWord = ((dataSecondShifted + dataUpper - (dataSecondShifted and dataUpper)) and
                            dataFirst.inv()) + dataFirst
                        // compareWithNaN returns 1 for every input, and its sign bit is 0, so
                        // shift is 0 and shiftedKey equals keyWord.
                        val shift = compareWithNaN(keyWord.toDouble()) ushr 31
                        val shiftedKey = keyWord shl shift
                        // a + b - 2(a and b) is a XOR b, so mixed is the key word XORed into the
                        // data word; word then applies a fixed constant step to it.
                        val mixed = shiftedKey + dataWord - (shiftedKey and dataWord) * 2
                        val word = 659933421 - ((mixed and 2) or (-1983400303 - mixed))
                        // Written back little-endian: the low byte goes to wordIndex and the top
                        // byte to idx3, the same order in which the word was read.
                        tgt[wordIndex] = word.toByte()
                        tgt[idx1] = (word ushr 8).toByte()
                        tgt[idx2] = (word ushr 16).toByte()
                        tgt[idx3] = (word ushr 24).toByte()
                        // XOR with 4 plus twice the AND with 4 is adding 4, so wordIndex moves to
                        // the next word.
                        wordIndex = (wordIndex xor 4) + (wordIndex and 4) * 2
                        val length = tgt.size
                        val negRemainder = 0 - tgt.size % 4
                        // length XOR negRemainder plus twice their AND is length - size % 4, the
                        // size rounded down to a multiple of 4. A 7-byte array gives limit 4, so
                        // one word is decoded here and three bytes are left for the tail pass.
                        val limit = (length xor negRemainder) + (length and negRemainder) * 2
                        val more = wordIndex.toLong() < limit.toLong()
                        // The first assignment is overwritten when more is true: another word
                        // leads to -826922365, and the end of the words leads to 145880015.
                        state = if (more) 196573321 else 145880015
                        if (more) {
                            state = -826922365
                        }
                        continue
                    }
                    -625567707 -> {
                        String(text, StandardCharsets.UTF_8).intern()
                        // store is created before the block loop and is used only in the final
                        // state, which registers output and returns.
                        val store: SecureStore = SecureStore(context)
                        val output = byteArrayOf()
                        val cipherKey = byteArrayOf()
                        // Here innerState names the next step directly, unlike the outer loop,
                        // which derives its label from state.
                        var innerState = -1740520186
                        var index = 0
                        var end = 0
                        var left: Short = 0
                        var right: Short = 0
                        var sum: Short = 0
                        var round = 0
                        var keyWords: ShortArray? = null
                        // Block decoder over 16-bit halves, 32 rounds per 4-byte block.
                        while (true) {
                            when (innerState) {
                                -2143294076 -> innerState = if (index < end) -1809249287 else 974072829
                                -2038999444 -> {
                                    // One round: right is updated from left, sum and keyWords[2]
                                    // and [3] through ShiftArith and OffsetArith. Then the XOR of
                                    // three terms built from right, sum, keyWords[0] and
                                    // keyWords[1] is subtracted from left. Both halves are
                                    // truncated to 16 bits.
                                    val words = keyWords!!
                                    val leftValue = left.toInt()
                                    val sumValue = sum.toInt()
                                    val leftMix = ((leftValue shl ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) +
                                        words[2].toInt()).toShort().toInt() xor (leftValue + sumValue)
                                    val lastWord = words[3].toInt()
                                    val negShift = -(leftValue ushr 5)
                                    val merged = negShift or lastWord
                                    val rightSide = merged - negShift * 2 + (negShift xor lastWord xor merged)
                                    val delta = -IndexOffset.subtractDoubled(rightSide or leftMix.inv(), rightSide - leftMix)
                                    right = ShiftArith.compute(
                                        right.toInt(), 3,
                                        -(OffsetArith.compute(right.toInt(), -4, 1, delta) or (delta and 2)), 1
                                    ).toShort()
                                    val rightValue = right.toInt()
                                    left = (left.toInt() - (((rightValue shl 4) + words[0].toInt()).toShort().toInt() xor
                                        ((sumValue or rightValue) - (rightValue.inv() and 0x12 and sumValue) +
                                            ((0x12 or rightValue) and sumValue)) xor
                                        ((rightValue ushr 5) + words[1].toInt()))).toShort()
                                    // sum drops by 40503 each round and wraps as a Short; loading
                                    // a block resets it to -14624, so every block goes through the
                                    // same sequence.
                                    sum = (sum - 40503).toShort()
                                    // round counts finished rounds; state 2093236949 sends the
                                    // loop back here until 32 are done.
                                    round++
                                    innerState = 2093236949
                                }
                                -1809249287 -> {
                                    // (1 and index) * 2 + (1 xor index) is index + 1 for an even
                                    // index, and 255 - (low or 0xff) + low is low and 0xff
                                    // whatever the sign of low. left therefore takes its high byte
                                    // from index + 1 and its low byte from index.
                                    val low = output[index].toInt()
                                    left = (((output[(1 and index) * 2 + (1 xor index)].toInt() and 0xff) shl 8) or
                                        (255 - (low or 0xff) + low)).toShort()
                                    val negIndex = -index
                                    val merged = negIndex or 2
                                    // This index reduces to index + 2, so right is output[index +
                                    // 2] plus output[index + 3] shl 8, little-endian like left.
                                    right = ((output[merged - negIndex * 2 + (negIndex xor 2 xor merged)].toInt() and 0xff) or
                                        ((output[index + 3].toInt() and 0xff) shl 8)).toShort()
                                    // sum and round are reset for each block, so the 32-round
                                    // schedule starts over every 4 bytes.
                                    sum = -14624
                                    innerState = 2093236949
                                    round = 0
                                }
                                -1740520186 -> {
                                    // Four 16-bit key words are built from 8 cipherKey bytes
                                    // before any block is touched.
                                    keyWords = ShortArray(4)
                                    // A lost (empty) key skips the decode; the bytes stay as they are.
                                    innerState = if (cipherKey.isEmpty()) 1314339506 else 766056152
                                    index = 0
                                }
                                -1489518479 -> {
                                    // The index expression equals 2 * index for 0..3 (0, 2, 4, 6),
                                    // so keyWords[index] takes cipherKey[2 * index] as its low
                                    // byte and cipherKey[2 * index + 1] as its high byte.
                                    val low = cipherKey[(index.inv() and 2) * (2.inv() and index) + (2 and index) * (2 or index)]
                                        .toInt() and 0xff
                                    keyWords!![index] = (((cipherKey[index * 2 + 1].toInt() and 0xff) shl 8) xor low).toShort()
                                    index++
                                    innerState = 766056152
                                }
                                -473033593 -> {
                                    val negIndex = -index
                                    val merged = 0xfffffff5.toInt() or negIndex
                                    // The write index reduces to 11 - index, the same byte that is
                                    // read, so output[11 - index] is XORed with cipherKey[index %
                                    // 8]. As index goes 3, 2, 1, this touches bytes 8, 9 and 10.
                                    output[merged + 22 + (negIndex xor 0xfffffff5.toInt() xor merged)] =
                                        (output[11 - index].toInt() xor cipherKey[index % 8].toInt()).toByte()
                                    index--
                                    innerState = IntSum.sum4(2, -3, 268567684, 1183666176) xor 0x31d4d74d
                                }
                                // While index is below 4, the next state comes from StepArith and
                                // a constant; at 4 the key words are complete, and 998066383
                                // starts the block pass.
                                766056152 -> innerState = if (index < 4) {
                                    StepArith.compute(1913346235, 2, -1913346236) xor 0xd53c98ca.toInt()
                                } else {
                                    998066383
                                }
                                974072829 -> {
                                    innerState = 1734050766
                                    // After the block pass, index restarts at 3 for the byte pass
                                    // over output[11 - index].
                                    index = 3
                                }
                                998066383 -> {
                                    innerState = -2143294076
                                    index = 0
                                    // The block pass covers bytes 0 to 7, two 4-byte blocks; state
                                    // 1771480224 advances index by 4 after each one.
                                    end = 8
                                }
                                1314339506 -> {
                                    // The decoded output is read as UTF-8, interned and
                                    // registered; the return here ends startMonitor.
                                    store.register(String(output, StandardCharsets.UTF_8).intern())
                                    return
                                }
                                // The byte pass stops when index reaches 0, so output[11] is never
                                // XORed.
                                1734050766 -> innerState = if (index > 0) -473033593 else 1314339506
                                1771480224 -> {
                                    // left is written back low byte first; the third byte masks
                                    // right with a value from IndexMath and a constant, and the
                                    // fourth is right's high byte.
                                    output[index] = (left.toInt() and 0xff).toByte()
                                    output[index + 1] = (left.toInt() shr 8 and 0xff).toByte()
                                    output[2 + index] = ((IndexMath.scaleDelta(678986011, -276825602, -955811613) xor 0x38f887e2) and
                                        right.toInt()).toByte()
                                    output[index + 3] = (right.toInt() shr 8 and 0xff).toByte()
                                    index += 4
                                    innerState = -2143294076
                                }
                                // Each block gets exactly 32 rounds and is then written back by
                                // 1771480224.
                                2093236949 -> innerState = if (round < 32) -2038999444 else 1771480224
                                else -> innerState = ShiftArith.compute(
                                    45165696, 3, -OffsetArith.compute(45165696, -4, 1, -1811807712), 1
                                ) xor 0xea776c75.toInt()
                            }
                        }
                    }
                    172635213 -> {
                        val length = target!!.size
                        val negCount = 0 - tailCount
                        // The probe index is size - tailCount. compareWithNaN returns 1, so the
                        // test is never <= -1 and state always becomes -34715366.
                        val probe = keyBytes!![(length xor negCount) + (length and negCount) * 2].toInt().toDouble()
                        state = if (compareWithNaN(probe) <= -1) 196573321 else -34715366
                        tailIndex = tailCount
                        continue
                    }
                    614184219 -> {
                        val tgt = target!!
                        val keys = keyBytes!!
                        val length = tgt.size
                        val negIndex = 0 - tailIndex
                        val offset = OffsetArith.compute(negIndex, -4, 1, length)
                        val length1 = tgt.size
                        // Reads the target byte at size - tailIndex and the key byte at the same
                        // index; k + c - 2(k and c) is XOR, and SumArith gives the write index.
                        val current = tgt[(length1 xor negIndex) + (length1 and negIndex) * 2].toInt()
                        val length2 = tgt.size
                        val back = 0 - negIndex
                        val keyByte = keys[(length2 and back.inv()) * 2 - (length2 xor back)].toInt()
                        tgt[SumArith.compute((length and 2) or offset, negIndex * 3)] =
                            ((keyByte + current) - 2 * (keyByte and current)).toByte()
                        // The two constants are bitwise complements, and (c or t) + (not c or t)
                        // equals t - 1, so tailCount becomes tailIndex - 1; for tailIndex 3, it is
                        // 2.
                        tailCount = (0xebda5001.toInt() or tailIndex) + (0x1425affe or tailIndex)
                        val more = tailIndex < 2
                        state = if (more) 196573321 else 1298988808
                        if (!more) {
                            continue
                        }
                    }
                    835516413 -> {
                        // Entry state: points target and keyBytes at text and key and starts
                        // wordIndex at 0 before the word pass.
                        target = text
                        // A lost (empty) key skips the decode; the bytes stay as they are.
                        state = if (key.isEmpty()) -518432968 else -826922365
                        keyBytes = key
                        wordIndex = 0
                        continue
                    }
                    1888416065 -> {
                        // tailCount is the number of bytes after the last whole word, from 0 to 3;
                        // size 7 gives 3.
                        tailCount = target!!.size % 4
                        val belowOne = tailCount < 1
                        state = if (belowOne) 196573321 else 1298988808
                        if (!belowOne) {
                            continue
                        }
                    }
                    else -> {
                        // Any label without a case moves to 196573321 and goes round again.
                        state = 196573321
                        continue
                    }
                }
                // Cases that end without continue fall through to here and move to -518432968.
                state = -518432968
            }
        }

        /**
         * Initialises RaspCore from the context and then reads its eventReporter. The event is
         * reported under eventId, with a tag decoded from a single byte as the second argument.
         */
        @JvmStatic
        fun sendEvent(context: Context, eventId: String) {
            val charset = StandardCharsets.UTF_8
            val first = byteArrayOf(-52, -25, -55, -102, 51, -92, 92)
            unmaskBytes(first, byteArrayOf())
            String(first, charset).intern()
            val second = byteArrayOf()
            unmaskBytes(second, byteArrayOf(7, -101, -69, 37, 53, -120, -87, 61, -21, -54, -79))
            String(second, charset).intern()
            // Runs before RaspCore.eventReporter is read below, so the reporter comes from an
            // initialised RaspCore.
            RaspCore.init(context)
            val unused = byteArrayOf()
            RaspCore.decode(unused, byteArrayOf())
            String(unused, charset).intern()
            val reporter = RaspCore.eventReporter
            val tag = byteArrayOf(119)
            // The tag is one byte that RaspCore.decode transforms in place before it is read as
            // UTF-8.
            RaspCore.decode(tag, byteArrayOf())
            reporter.report(eventId, String(tag, charset).intern())
        }

        // Decodes data in place with the given key: first in 4-byte words, then the remaining tail bytes.
        @JvmStatic
        fun unmaskBytes(data: ByteArray, key: ByteArray) {
            // A lost (empty) key leaves the bytes as they are.
            if (key.isEmpty()) return
            // source keeps the caller's array so the entry state can point target at it; all
            // writes below land in data itself.
            val source = data
            var keyBytes: ByteArray? = null
            var tailIndex = 0
            var wordIndex = 0
            var tailCount = 0
            var state = 1516727821
            var target: ByteArray? = null
            while (true) {
                // state shl 24, by the same identity as in startMonitor.
                val rotated = (state and 0x1000000) * (state or 0x1000000) +
                    (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val high = state ushr 8
                // The label is derived from state ushr 8 and state shl 24 through IndexArith; the
                // next line adds 0x264c5215, since XOR plus twice the AND is addition.
                val mixed = IndexArith.compute(0x26cc2060 and rotated.inv() and high, high, rotated, (rotated or 0x26cc2060) and high)
                val step = (mixed xor 0x264c5215) + (mixed and 0x264c5215) * 2
                var flag = 1
                // state is preset here and set again after the when, so any case that neither
                // continues nor returns ends at -365117735.
                state = -365117735
                when ((step.inv() + (step or 1) * 2) xor 0x3962f1ef) {
                    -1896910703 -> {
                        val tgt = target!!
                        val keys = keyBytes!!
                        val length = tgt.size
                        val negTail = 0 - tailIndex
                        // pos reduces to size - tailIndex. The key byte there becomes other +
                        // current, because 2(a or b) - (a xor b) is a + b, and ShiftArith gives
                        // the index of other. The caller's key array is changed.
                        val pos = (length xor negTail) + (length and negTail) * 2
                        val current = keys[pos].toInt()
                        val length1 = tgt.size
                        val back = 0 - negTail
                        val merged = back or length1
                        val other = keys[ShiftArith.compute(back, 2, merged, length1 xor back xor merged)].toInt()
                        keys[pos] = (2 * (other or current) - (other xor current)).toByte()
                        state = -746753280
                        continue
                    }
                    -1725904394 -> {
                        // tailCount is the number of bytes after the last whole word, from 0 to 3;
                        // with 0, there is no tail pass.
                        tailCount = target!!.size % 4
                        if (tailCount < 1) {
                            state = -458924450
                            continue
                        }
                    }
                    -1399959314 -> {
                        val keys = keyBytes!!
                        val tgt = target!!
                        // idx3 comes from IndexArith, and the two indices below reduce to
                        // wordIndex + 2 and wordIndex + 1 for any multiple of 4; for 4, they are 6
                        // and 5.
                        val idx3 = IndexArith.compute(0xb82b9fa4.toInt() and wordIndex, wordIndex, 3, 0xb82b9fa7.toInt() and wordIndex)
                        val keyTop = keys[idx3].toInt()
                        val keyShifted = (keyTop and 0x1000000) * (keyTop or 0x1000000) +
                            (keyTop and 0xfeffffff.toInt()) * (keyTop.inv() and 0x1000000)
                        val before = wordIndex - 1
                        val idx2 = before - (wordIndex or 0xfffffffd.toInt())
                        val keyThird = keys[idx2].toInt() and 0xff
                        val keyThirdShifted = keyThird * (keyThird.inv() and 0x10000)
                        val keyUpper = IntSum.sum4(keyThirdShifted, keyShifted, 1, (-1 - keyThirdShifted) or (-1 - keyShifted))
                        val idx1 = before - (wordIndex or 0xfffffffe.toInt())
                        val keySecond = keys[idx1].toInt() and 0xff
                        val keySecondShifted = keySecond * (keySecond.inv() and 0x100)
                        val keyPartial = keySecondShifted - 1 - (keyUpper.inv() or keySecondShifted)
                        val keyFirst = keys[wordIndex].toInt() and 0xff
                        val keyWord = IntSum.sum4(keyPartial, keyFirst, 1, (-1 - keyPartial) or (-1 - keyFirst))
                        val dataTop = tgt[idx3].toInt()
                        val dataShifted = (0x1000000 and dataTop) * (dataTop or 0x1000000) +
                            (0xfeffffff.toInt() and dataTop) * (dataTop.inv() and 0x1000000)
                        val dataThird = tgt[idx2].toInt() and 0xff
                        // (a and not b) + b is a or b, so dataUpper places dataThird in bits 16–23
                        // under dataTop in the top byte.
                        val dataUpper = ((dataThird * (dataThird.inv() and 0x10000)) and dataShifted.inv()) + dataShifted
                        val dataSecond = tgt[idx1].toInt() and 0xff
                        val dataSecondShifted = dataSecond * (dataSecond.inv() and 0x100)
                        val dataPartial = ((dataSecondShifted.inv() or 0x3652d953 or dataUpper) -
                            ((dataSecondShifted and 0x3652d953) or dataUpper)).inv()
                        val dataFirst = tgt[wordIndex].toInt() and 0xff
                        val dataWord = ((dataPartial.inv() or 0x557285b4 or dataFirst) -
                            ((dataPartial and 0x557285b4) or dataFirst)).inv()
                        // shift is always 0 because compareWithNaN returns 1, so shiftedKey is
                        // keyWord.
                        val shift = compareWithNaN(keyWord.toDouble()) ushr 31
                        val shiftedKey = keyWord shl shift
                        val keyMixed = -1254002618 - ((shiftedKey and 2) or (-1672003491 - shiftedKey))
                        // keyMixed is the key word after a fixed constant step; a + b - 2(a and b)
                        // makes word keyMixed XOR dataWord, written back little-endian.
                        val word = keyMixed + dataWord - (keyMixed and dataWord) * 2
                        tgt[wordIndex] = word.toByte()
                        tgt[idx1] = (word ushr 8).toByte()
                        tgt[idx2] = (word ushr 16).toByte()
                        tgt[idx3] = (word ushr 24).toByte()
                        // Adds 4: XOR with 4 plus twice the AND with 4.
                        wordIndex = (wordIndex xor 4) + (wordIndex and 4) * 2
                        val length = tgt.size
                        val negRemainder = 0 - tgt.size % 4
                        val limit = SumArith.compute(
                            (length and 2) or OffsetArith.compute(negRemainder, -4, 1, length),
                            negRemainder * 3
                        )
                        // Loops while a whole word remains; otherwise it goes on to -169475207.
                        val more = wordIndex.toLong() < limit.toLong()
                        state = if (more) -1605440657 else -365117735
                        if (more) {
                            continue
                        }
                        state = -169475207
                        continue
                    }
                    -1135475043 -> return
                    180635757 -> {
                        val length = data.size
                        val negRemainder = 0 - data.size % 4
                        // (length xor not r) + 2(length or r) + 1 equals size - size % 4, the
                        // bytes in whole words. With fewer than 4 bytes it is 0, flag turns 0, and
                        // the word pass is skipped for -169475207.
                        if ((length xor negRemainder.inv()) + (length or negRemainder) * 2 + 1 <= 0) {
                            flag = 0
                        }
                        state = if (flag != 0) -1605440657 else -365117735
                        if (flag == 0) {
                            state = -169475207
                        }
                        keyBytes = key
                        target = source
                        wordIndex = 0
                        continue
                    }
                    511524454 -> {
                        val tgt = target!!
                        val length = tgt.size
                        val negTail = 0 - tailIndex
                        val back = 0 - negTail
                        val length1 = tgt.size
                        // Both the read and the write resolve to index size - tailIndex, and (k -
                        // c) + 2(not k and c) is k XOR c, so the tail byte is XORed with the key
                        // byte at the same index.
                        val current = tgt[(length1 or negTail) * 2 - (length1 xor negTail)].toInt()
                        val length2 = tgt.size
                        val keyByte = keyBytes!![(negTail xor length2) + (length2 and negTail) * 2].toInt()
                        tgt[(length xor back) - (length.inv() and back) * 2] =
                            ((keyByte - current) + 2 * (keyByte.inv() and current)).toByte()
                        // tailCount comes from StepArith; while tailIndex is below 2, the loop
                        // goes back to -458924450.
                        tailCount = StepArith.compute(tailIndex, 3, tailIndex.inv() * 2)
                        if (tailIndex < 2) {
                            state = -458924450
                            continue
                        }
                    }
                    961838909 -> {
                        val length = target!!.size
                        val negCount = 0 - tailCount
                        // The probe index reduces to size - tailCount. compareWithNaN returns 1,
                        // so flag stays 1 and state becomes -746753280; tailIndex then takes
                        // tailCount.
                        val probe = keyBytes!![(length or negCount) - (0x9dab291 and negCount.inv() and length) +
                            ((negCount or 0x9dab291) and length)].toInt().toDouble()
                        if (compareWithNaN(probe) <= -1) {
                            flag = 0
                        }
                        if (flag == 0) {
                            state = 1093626513
                        }
                        if (flag != 0) {
                            state = -746753280
                        }
                        tailIndex = tailCount
                        continue
                    }
                    else -> {
                    }
                }
                // Cases that end without continue, including the empty else branch, reach
                // -365117735 here.
                state = -365117735
            }
        }

        // Decodes data in place with the given key: first in 4-byte words, then the remaining tail bytes.
        @JvmStatic
        fun unscrambleBytes(data: ByteArray, key: ByteArray) {
            // A lost (empty) key leaves the bytes as they are.
            if (key.isEmpty()) return
            // source keeps the caller's array; every write below lands in data itself.
            val source = data
            var keyBytes: ByteArray? = null
            var tailCount = 0
            var wordIndex = 0
            var tailIndex = 0
            var state = 1180709023
            var target: ByteArray? = null
            while (true) {
                val rotated = (state and 0x1000000) * (state or 0x1000000) +
                    (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val high = state ushr 8
                var flag = 1
                // The label is built from state ushr 8 and state shl 24 through IntSum.sum4; the
                // next line adds 0xf3f8baed, since XOR plus twice the AND is addition.
                val mixed = IntSum.sum4(high, rotated, 1, (-1 - high) or (-1 - rotated))
                val step = (mixed xor 0xf3f8baed.toInt()) + (mixed and 0xf3f8baed.toInt()) * 2
                var next = 1565752577
                // next and state are preset on every pass, so a case that only changes flag still
                // has a defined successor.
                state = 1621215041
                when (step - 814310662 - (step and 0xcf769afa.toInt()) * 2) {
                    -2000520841 -> {
                        val length = target!!.size
                        val index = 0 - (0 - tailCount)
                        // With index equal to tailCount, (a and not b) * 2 - (a xor b) is a - b,
                        // so the probe is at size - tailCount. compareWithNaN returns 1, flag
                        // stays 1, and state becomes next, 1565752577.
                        val probe = keyBytes!![(length and index.inv()) * 2 - (length xor index)].toInt().toDouble()
                        if (compareWithNaN(probe) <= -1) {
                            flag = 0
                        }
                        if (flag == 0) {
                            next = 1621215041
                        }
                        state = if (flag != 0) next else -1164716566
                        tailIndex = tailCount
                        continue
                    }
                    -870579640 -> {
                        val keys = keyBytes!!
                        val tgt = target!!
                        // Reduces to wordIndex + 3, and idx2 to wordIndex + 2, for any multiple of
                        // 4, as in startMonitor.
                        val idx3 = wordIndex - 1 - (wordIndex or 0xfffffffc.toInt())
                        val keyTop = keys[idx3].toInt()
                        val keyShifted = (keyTop and 0x1000000) * (keyTop or 0x1000000) +
                            (keyTop and 0xfeffffff.toInt()) * (keyTop.inv() and 0x1000000)
                        val idx2 = wordIndex + 3 + ((-1 - wordIndex) or 0xfffffffd.toInt())
                        val keyThird = keys[idx2].toInt() and 0xff
                        val keyThirdShifted = keyThird * (keyThird.inv() and 0x10000)
                        val keyUpper = ((0xb46b5cf6.toInt() or keyThirdShifted.inv() or keyShifted) -
                            ((keyThirdShifted and 0xb46b5cf6.toInt()) or keyShifted)).inv()
                        val idx1 = IndexArith.compute(0xf821c5cc.toInt() and wordIndex, wordIndex, 1, 0xf821c5cd.toInt() and wordIndex)
                        val keySecond = keys[idx1].toInt() and 0xff
                        val keySecondShifted = keySecond * (keySecond.inv() and 0x100)
                        val keyFirst = keys[wordIndex].toInt() and 0xff
                        // (a + b - (a and b)) is a or b, and (x and not y) + y is also an OR, so
                        // keyWord ORs keySecond shl 8 and then the byte at wordIndex into
                        // keyUpper.
                        val keyWord = ((keySecondShifted + keyUpper - (keySecondShifted and keyUpper)) and keyFirst.inv()) + keyFirst
                        val dataTop = tgt[idx3].toInt()
                        val dataShifted = (dataTop and 0x1000000) * (dataTop or 0x1000000) +
                            (0xfeffffff.toInt() and dataTop) * (dataTop.inv() and 0x1000000)
                        val dataThird = tgt[idx2].toInt() and 0xff
                        val dataThirdShifted = dataThird * (dataThird.inv() and 0x10000)
                        val dataUpper = ((dataShifted or (dataThirdShifted.inv() or 0xaf2f3113.toInt())) -
                            ((dataThirdShifted and 0xaf2f3113.toInt()) or dataShifted)).inv()
                        val dataSecond = tgt[idx1].toInt() and 0xff
                        val dataSecondShifted = dataSecond * (dataSecond.inv() and 0x100)
                        val dataPartial = IntSum.sum4(dataSecondShifted, dataUpper, 1, (-1 - dataSecondShifted) or (-1 - dataUpper))
                        val dataWord = dataPartial - 1 - ((tgt[wordIndex].toInt() and 0xff).inv() or dataPartial)
                        // shift is 0, so shiftedKey is keyWord.
                        val shift = compareWithNaN(keyWord.toDouble()) ushr 31
                        val shiftedKey = keyWord shl shift
                        // keyMixed is shiftedKey + 0xe715d017 (XOR plus twice the AND), and word
                        // is keyMixed XOR dataWord.
                        val keyMixed = (shiftedKey xor 0xe715d017.toInt()) + (shiftedKey and 0xe715d017.toInt()) * 2
                        val word = keyMixed + dataWord - (keyMixed and dataWord) * 2
                        tgt[wordIndex] = word.toByte()
                        tgt[idx1] = (word ushr 8).toByte()
                        tgt[idx2] = (word ushr 16).toByte()
                        tgt[idx3] = (word ushr 24).toByte()
                        // Moves to the next word by adding 4.
                        wordIndex = (wordIndex xor 4) + (wordIndex and 4) * 2
                        val length = tgt.size
                        val adjust = Mod4Helper.modFour(tgt.size)
                        // (a and not b) * 2 - (a xor b) equals a - b, so limit is size minus
                        // Mod4Helper.modFour(size).
                        val limit = (length and adjust.inv()) * 2 - (length xor adjust)
                        if (wordIndex.toLong() < limit.toLong()) {
                            state = 1910359311
                            continue
                        }
                        state = 1621215041
                        continue
                    }
                    -97532338 -> {
                        // tailCount is the number of bytes after the last whole word, from 0 to 3;
                        // with 0, the loop moves straight to 986083301.
                        tailCount = target!!.size % 4
                        val belowOne = tailCount < 1
                        if (belowOne) {
                            state = 986083301
                        }
                        if (belowOne) {
                            continue
                        }
                    }
                    298177592 -> {
                        val tgt = target!!
                        val keys = keyBytes!!
                        val length = tgt.size
                        val negIndex = 0 - tailIndex
                        // The key byte at pos is replaced by other + current, since XOR plus twice
                        // the AND is addition. pos comes from SumArith and OffsetArith, and the
                        // index of other from ShiftArith; the caller's key array is changed.
                        val pos = SumArith.compute((length and 2) or OffsetArith.compute(negIndex, -4, 1, length), negIndex * 3)
                        val current = keys[pos].toInt()
                        val length1 = tgt.size
                        val back = 0 - negIndex
                        val merged = back or length1
                        val other = keys[ShiftArith.compute(back, 2, merged, length1 xor back xor merged)].toInt()
                        keys[pos] = ((other xor current) + 2 * (other and current)).toByte()
                        state = 1565752577
                        continue
                    }
                    // Apart from the empty-key check at the top, this is the only way out of the
                    // loop.
                    373627814 -> return
                    975213712 -> {
                        val tgt = target!!
                        val length = tgt.size
                        val negIndex = 0 - tailIndex
                        val length1 = tgt.size
                        val inverted = negIndex.inv()
                        // The read and write indices both reduce to size - tailIndex, and the key
                        // index too, so each tail byte is XORed with the key byte at its own
                        // position; size 7 with 3 tail bytes covers 4, 5 and 6.
                        val current = tgt[(length1 or negIndex) - (0xd8e528c6.toInt() and inverted and length1) +
                            ((negIndex or 0xd8e528c6.toInt()) and length1)].toInt()
                        val length2 = tgt.size
                        val keyByte = keyBytes!![(length2 xor inverted) + (length2 or negIndex) * 2 + 1].toInt()
                        tgt[(length or negIndex) * 2 - (length xor negIndex)] =
                            ((keyByte - current) + 2 * (keyByte.inv() and current)).toByte()
                        // not t + 2t equals t - 1, so tailCount steps tailIndex down by one.
                        tailCount = tailIndex.inv() + tailIndex * 2
                        val more = tailIndex < 2
                        if (more) {
                            state = 986083301
                        }
                        if (more) {
                            continue
                        }
                    }
                    1548321255 -> {
                        val length = data.size
                        val remainder = 0 - (0 - data.size % 4)
                        // (length and not r) - (not length and r) is length - r, the bytes in
                        // whole words. With fewer than 4 bytes it is at most 0 and the word pass
                        // is skipped for 1621215041; otherwise 1910359311 starts it.
                        state = if ((length and remainder.inv()) - (length.inv() and remainder) <= 0) {
                            1621215041
                        } else {
                            1910359311
                        }
                        keyBytes = key
                        target = source
                        wordIndex = 0
                        continue
                    }
                    else -> continue
                }
                // Cases that end without continue reach -1138188205 here.
                state = -1138188205
            }
        }

        // Comparisons against NaN are always false, so this yields 1 for every input.
        private fun compareWithNaN(value: Double): Int =
            if (value < Double.NaN) -1 else if (value == Double.NaN) 0 else 1
    }
}
