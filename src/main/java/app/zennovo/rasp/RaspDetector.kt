/*
 * Runs one reflective probe and reports what it finds through the inherited RaspGuard4 hooks.
 * initialize decodes and interns a string, then calls runChecks. runChecks times detectTampering,
 * hands the outcome to reportResult, and may pass it on to reportFailure or send it to the
 * broadcaster as a threat tagged with the store's current id. detectTampering rebuilds a class
 * name, a method name and an argument from inline byte arrays, decodes them with decrypt, invokes
 * the method and compares its result with an expected string. The companion holds the byte
 * decoders and the bit-lane helpers that compute several bytes and array indices.
 */
package app.zennovo.rasp

import android.content.Context
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Both constructor arguments go straight to RaspGuard4. This class later reads broadcaster from
 * there, uses its store for ids and uses sendThreat to raise detections.
 */
class RaspDetector(context: RaspContext, broadcaster: RaspEventBroadcaster) : RaspGuard4(context, broadcaster) {

    /**
     * Runs at construction, before initialize. It only builds byte arrays, runs the helpers and
     * interns the resulting strings, and it keeps none of them in a field.
     */
    init {
        // minus18High and minus18Low split spread(-18L) into the top lane and the three low lanes.
        // The lanes never overlap, so adding them and or-ing them give the same value; both forms
        // are used below.
        val minus18Low = lowLanes(-18L)
        val minus18High = lane(-18L, 3)
        val first = LongMixer.mix(
            lane(1113321667L, 3),
            lowLanes(1113321667L),
            minus18High + minus18Low,
            6148914691236517205L
        )
        unpackOdd(first)
        val empty = byteArrayOf()
        // Adding two spread values leaves the XOR of the inputs on the even bits, so
        // unpackEven(sum) here is -1 xor 17 = -18.
        val sum = spread(-1L) + spread(17L)
        val unusedIndex = ((unpackEven(sum) or 0x43f4b3c1) and 0xe449141) - 1071633898 xor 0xce64bb11.toInt()
        unpackOdd(spread(-2111223808L) + spread(17L))
        scrambleBytes(empty, byteArrayOf())
        val charset: Charset = StandardCharsets.UTF_8
        String(empty, charset).intern()
        // Six of the eight positions get literal bytes. Index 4 is computed from the second mix,
        // and one more position is written through a computed index further down.
        val name = ByteArray(8)
        name[0] = -6
        name[1] = -17
        name[2] = -12
        name[3] = 36
        val second = LongMixer.mix(
            lane(274728464L, 3),
            lowLanes(274728464L),
            spread(1L),
            6148914691236517205L
        )
        val secondBits = unpackOdd(second)
        name[4] = (0xeb19f996.toInt() xor (secondBits xor 0xfb79ffb6.toInt()) -
                (secondBits.inv() and 0xfb79ffb6.toInt()) * 2).toByte()
        name[5] = 56
        val third = LongMixer.mix(
            lane(-1761906592L, 3),
            lowLanes(-1761906592L),
            minus18High or minus18Low,
            6148914691236517205L
        )
        // offset feeds the index expression below. That expression must land inside 0..7 of name,
        // or the constructor throws ArrayIndexOutOfBoundsException.
        val offset = 26880 + (unpackOdd(third) and 0x88209084.toInt())
        name[(offset and 0x77df067d) * 2 + (-2011104894 - offset)] = 62
        name[7] = 45
        val nameKey = byteArrayOf()
        // The key is lost (empty): the decode is skipped.
        if (nameKey.isNotEmpty()) scrambleBytes(name, nameKey)
        // Because the decode is skipped, the interned string is built from the bytes exactly as
        // assigned above.
        String(name, charset).intern()
    }

    /**
     * Called with an Android Context. Everything before runChecks only decodes and interns a
     * string, and the context is simply passed on to runChecks.
     */
    override fun initialize(context: Context) {
        val decoded = byteArrayOf()
        // Key bytes 2, 3, 4 and 6 are literals. Bytes 0 and 5 are computed, and the positions that
        // receive 100 and 17 come from index expressions that must stay within 0..7.
        val key = ByteArray(8)
        val seventeen = spread(17L)
        val sum = spread(-1L) + seventeen
        val base = (unpackEven(sum) or 0xa4c0fd3) and 0x900c0181.toInt()
        // Adding the constant that sets every even bit puts the complement of the input on the
        // even bits and copies the input onto the odd bits. So unpackOdd(orSum) returns 67241492
        // unchanged, since spread(0L) adds nothing.
        val orSum = spread(67241492L) + spread(0L) + 6148914691236517205L
        key[0] = (0x940e07c0.toInt() xor base + unpackOdd(orSum)).toByte()
        val mixed = LongMixer.mix(
            lane(-1294015450L, 3),
            lowLanes(-1294015450L),
            spread(-18L),
            6148914691236517205L
        )
        key[((unpackOdd(mixed) or 0xecefb5ff.toInt()) + 387508737) xor 0x1718ea01] = 100
        key[2] = 5
        key[3] = -101
        key[4] = 14
        val negated = -unpackOdd(spread(945328261L) + spread(-18L))
        key[5] = (IndexMath.scaleDelta(negated.inv(), -1149264164, -1149264163 + negated) xor 0x83270e15.toInt()).toByte()
        key[6] = -68
        val sumAgain = spread(-1L) + seventeen
        key[(((unpackEven(sumAgain) or 0xfcf9fb58.toInt()) and 0x5680100b) - 2143213487) xor 0xd6c1385c.toInt()] = 17
        // decoded is empty, so unscrambleBytes goes from its setup step straight to its tail
        // count. With a tail of zero it returns without reading the key.
        unscrambleBytes(decoded, key)
        val charset: Charset = StandardCharsets.UTF_8
        String(decoded, charset).intern()
        runChecks(context)
    }

    /**
     * Decodes two labels, runs detectTampering through timeInvoke and reports the outcome under
     * the second label. The hasFailed and isDetected tests are independent ifs, so one result can
     * trigger both reportFailure and a threat broadcast. The context parameter is not read here.
     */
    fun runChecks(context: Context) {
        // The array size comes from a helper expression and must be at least 7, because indices
        // 0..6 are written right after.
        val name = ByteArray((unpackOdd(spread(-1782496988L) + spread(-1L)) + 33591824) xor 0x97c1d333.toInt())
        name[0] = 105
        name[1] = -62
        name[2] = 96
        name[3] = 107
        name[4] = 1
        name[5] = -38
        name[6] = -5
        val key = ByteArray(8)
        key[0] = 110
        key[1] = -97
        key[2] = -128
        key[3] = -67
        key[4] = 100
        key[5] = -94
        val mixed = LongMixer.mix(
            lane(2165060L, 3),
            lowLanes(2165060L),
            spread(0L),
            6148914691236517205L
        )
        // The computed index must fall inside 0..7, the one key slot not set by a literal.
        key[0x2659dd2 xor 38048912 + unpackOdd(mixed)] = -113
        key[7] = -27
        unscrambleBytes(name, key)
        val charset: Charset = StandardCharsets.UTF_8
        String(name, charset).intern()
        // detectTampering catches every Exception itself, so timeInvoke always receives a Boolean
        // from it rather than an exception.
        val result = timeInvoke { detectTampering() }
        val emptyName = byteArrayOf()
        val unusedMix = LongMixer.mix(
            lane(1744833542L, 3),
            lowLanes(1744833542L),
            spread(16L),
            6148914691236517205L
        )
        unpackOdd(unusedMix)
        RaspGuard4.decodeBytes(emptyName, byteArrayOf())
        String(emptyName, charset).intern()
        val broadcaster = this.broadcaster
        // The id returned here is discarded. The threat path below fetches its own id.
        broadcaster.store.currentId()
        val checkName = byteArrayOf()
        val checkKey = ByteArray(10)
        checkKey[0] = 116
        checkKey[1] = -114
        checkKey[2] = -89
        checkKey[3] = 120
        checkKey[4] = -17
        checkKey[5] = -94
        // The two constants pass through the helpers as their XOR, and the result must index the
        // one slot of checkKey left unset in 0..9.
        checkKey[unpackEven(spread(-1435889206L) + spread(-1435889204L))] = 14
        checkKey[7] = -39
        checkKey[8] = 16
        checkKey[9] = 36
        RaspGuard4.decodeBytes(checkName, checkKey)
        // reportResult is called on every run, before either outcome branch, so a result is always
        // reported even when neither branch fires.
        reportResult(String(checkName, charset).intern(), result)
        if (result.hasFailed()) {
            val failure = byteArrayOf()
            RaspGuard4.decodeBytes(failure, byteArrayOf())
            val failureName = String(failure, charset).intern()
            broadcaster.store.currentId()
            reportFailure(failureName)
        }
        if (result.isDetected()) {
            // The id is captured before the threat text is decoded, and that same id travels with
            // the text to sendThreat.
            val id = broadcaster.store.currentId()
            val threat = ByteArray(10)
            threat[0] = -62
            // The computed index must land on the one slot of threat not set by a literal, inside
            // 0..9.
            threat[(unpackOdd(spread(372396068L) + spread(-17L)) + 533250) xor 0x163a7327] = 26
            threat[2] = 91
            threat[3] = 19
            threat[4] = -52
            threat[5] = -17
            threat[6] = 28
            threat[7] = -87
            threat[8] = -59
            val threatMix = LongMixer.mix(
                lane(931190298L, 3),
                lowLanes(931190298L),
                spread(-18L),
                6148914691236517205L
            )
            val masked = unpackOdd(threatMix) and 0x40c14a13
            val seventeen = spread(17L)
            // Combines the masked mix with a second helper value. The sum is truncated to a byte
            // when it is stored as the last threat byte.
            threat[9] = ((masked + (unpackOdd(spread(1113950337L) + seventeen) or 0x22248080)) xor 0x62e5caa9).toByte()
            val threatKey = ByteArray(10)
            threatKey[0] = -57
            val bits = unpackOdd(spread(302006784L) + seventeen)
            // This index must resolve to slot 1, the only threatKey position that no literal
            // fills.
            threatKey[0x1f025e15 xor (285361665 + bits + ((-bits - 1) or 0xeefdb9ff.toInt()) + 234887188)] = 72
            threatKey[2] = -113
            threatKey[3] = -76
            threatKey[4] = -34
            threatKey[5] = -96
            threatKey[6] = -56
            threatKey[7] = 103
            // Built from two constants run through spread and unpackEven, so the stored byte is
            // the low byte of their XOR.
            threatKey[8] = unpackEven(spread(-735022842L) + spread(735022758L)).toByte()
            threatKey[9] = 94
            RaspGuard4.decodeBytes(threat, threatKey)
            broadcaster.sendThreat(String(threat, charset).intern(), id)
        }
    }

    /**
     * Returns true only when the invoked method's result equals the expected string and report
     * does not throw. Every other outcome returns false: a missing class, a missing method, a
     * non-static method, an exception inside the call, or a decode failure.
     */
    fun detectTampering(): Boolean {
        try {
            // The 27-byte name decodes as six full 4-byte blocks plus three trailing bytes.
            val className = ByteArray(27)
            className[0] = 66
            className[1] = 76
            className[2] = 1
            className[3] = -5
            className[4] = 116
            className[5] = -26
            className[6] = 7
            val seventeen = spread(17L)
            val sum = spread(-1L) + seventeen
            val folded = (unpackEven(sum) or 0x40d95a6c).toLong()
            // The index mixes a folded XOR result into the helper expression. It must resolve to
            // slot 7, the only className slot that no literal sets.
            className[(unpackOdd(spread(-1316300541L) + spread(folded)) + 134226161) xor 0xb98af9f4.toInt()] = -1
            className[8] = -92
            className[9] = 55
            className[10] = 28
            className[11] = -1
            className[12] = -21
            className[13] = -83
            className[14] = 69
            className[15] = -116
            className[16] = 124
            className[17] = -46
            className[18] = -89
            className[19] = -5
            className[20] = -53
            className[21] = -59
            className[22] = -18
            className[23] = 88
            className[24] = -90
            className[25] = -59
            className[26] = 8
            val classKey = ByteArray(27)
            classKey[0] = 41
            classKey[1] = 123
            classKey[2] = -96
            classKey[3] = -49
            classKey[4] = 20
            classKey[5] = 21
            classKey[6] = 103
            classKey[7] = -114
            classKey[8] = 95
            classKey[9] = 48
            classKey[10] = -28
            classKey[11] = -90
            val high = unpackOdd(spread(973328384L) + spread(-2L))
            // One computed byte of classKey. Its value changes the decoded class name, so the
            // expression cannot be altered without altering the lookup.
            classKey[12] = ((high + (unpackOdd(spread(277102592L) + seventeen) or 0xc401c1)) xor 0xc5382e3f.toInt()).toByte()
            classKey[13] = -84
            classKey[14] = -65
            classKey[15] = 58
            classKey[16] = -73
            classKey[17] = 114
            classKey[18] = -78
            classKey[19] = 42
            classKey[20] = -35
            classKey[21] = 78
            classKey[22] = -24
            classKey[23] = -104
            classKey[24] = -19
            classKey[25] = -20
            classKey[26] = -47
            // decrypt reads classKey[0..7] for its four round words, and reads classKey[1..3] for
            // the three trailing bytes. The rest of classKey is not read.
            decrypt(className, classKey)
            // Sized for exactly one argument, matching the single String parameter requested from
            // getMethod.
            val arguments = arrayOfNulls<Any>(1)
            val charset: Charset = StandardCharsets.UTF_8
            val clazz = Class.forName(String(className, charset).intern())
            val methodName = ByteArray(3)
            methodName[0] = 44
            methodName[1] = -12
            // The computed index must equal 2, the only one of the three slots left unset.
            methodName[QuadCombiner.mix(440716304, 3, -QuadMixer.mix(440716304, -4, 1, 555942049), 1) xor 0x3b67ccb3] = -108
            val methodKey = byteArrayOf(-31, -32, -111, 75, 125, 79, -33, 89)
            // With three bytes there are no whole blocks, so decrypt XORs each byte with a key
            // byte from methodKey[1..3].
            decrypt(methodName, methodKey)
            // getMethod finds only public methods, inherited ones included, whose parameter list
            // is exactly one String. Any other shape throws NoSuchMethodException, which lands in
            // the outer catch.
            val method: Method = clazz.getMethod(String(methodName, charset).intern(), String::class.java)
            unpackOdd(spread(141822483L) + spread(-1L))
            val argument = byteArrayOf()
            val argumentKey = byteArrayOf(-9, 7, 41, 25, 10, -69, 76, 102, 10, 48, -71, 27, -23, 86, 94, 44)
            decrypt(argument, argumentKey)
            arguments[0] = String(argument, charset).intern()
            // A null receiver works only for a static method. An instance method makes invoke
            // throw NullPointerException, and the called method's own exceptions arrive wrapped in
            // InvocationTargetException; both are caught below.
            val value = method.invoke(null, *arguments)
            // The safe cast yields null for a null or non-String result. null never equals the
            // expected string, so matches becomes false.
            val text = value as? String
            val expected = byteArrayOf(108)
            unpackOdd(spread(-1068761002L) + seventeen)
            val expectedKey = byteArrayOf()
            // The key is lost (empty): the decode is skipped.
            if (expectedKey.isNotEmpty()) decrypt(expected, expectedKey)
            // Kotlin's == on String compares content, not identity, so interning is not needed for
            // the comparison.
            val matches = text == String(expected, charset).intern()
            if (matches) {
                val first = ByteArray(24)
                first[0] = -111
                first[1] = -62
                first[2] = -94
                first[3] = 71
                first[4] = -87
                first[5] = -43
                first[6] = 0
                first[7] = -39
                first[8] = 3
                first[9] = 103
                first[10] = 105
                // The index adds the all-even-bits constant so that unpackOdd returns 471367680
                // unchanged. It must resolve to slot 11, the only slot of first not set by a
                // literal.
                first[0x1d3eda89 xor 19290754 + unpackOdd(spread(471367680L) + spread(0L) + 6148914691236517205L)] = 67
                first[12] = -10
                first[13] = -11
                first[14] = -36
                first[15] = -26
                first[16] = -15
                first[17] = -36
                first[18] = -24
                first[19] = 22
                first[20] = -75
                first[21] = 0
                first[22] = 29
                first[23] = 18
                val firstKey = byteArrayOf(
                    21, 53, -69, -2, 127, 6, 87, 87, -110, 10, 74, 21,
                    7, 43, -93, -97, 18, -67, -4, -109, -81, -17, -57, -59
                )
                // The 24-byte array decodes as exactly six blocks with no trailing bytes.
                decrypt(first, firstKey)
                val firstValue = String(first, charset).intern()
                val second = byteArrayOf()
                decrypt(second, byteArrayOf())
                val secondValue = String(second, charset).intern()
                try {
                    // A throw from report turns an otherwise positive result into false, because
                    // the inner catch returns false.
                    report(firstValue, secondValue)
                    // Inside this branch matches is true, so a completed report always returns
                    // true.
                    return matches
                } catch (e: Exception) {
                    return false
                }
            }
            return matches
        } catch (e: Exception) {
            // Any failure while probing counts as not detected.
        }
        return false
    }

    companion object {

        /**
         * Decodes data in place with a key of at least eight bytes. The key is read at 0..7 before
         * any data is touched, so a shorter key throws ArrayIndexOutOfBoundsException even for
         * empty data. Each whole 4-byte block gets 32 rounds on two little-endian 16-bit halves.
         * The 1 to 3 trailing bytes are then XORed with key bytes. Control runs as an int state
         * loop: each when branch does one step and names the next state.
         */
        @JvmStatic
        fun decrypt(data: ByteArray, key: ByteArray) {
            var words: ShortArray? = null
            // The start state is -1740520186, which allocates the key words before any block work.
            var state = -1740520186
            var index = 0
            var end = 0
            var left: Short = 0
            var right: Short = 0
            var sum: Short = 0
            var round = 0
            while (true) {
                when (state) {
                    -2143294076 -> state = if (index < end) -1809249287 else 974072829
                    -2038999444 -> {
                        // The left half is shifted by an amount from ArithmeticOps and added to
                        // words[2]. The sum is cut to 16 bits, then XORed with left + sum.
                        val mixed = ((left.toInt() shl ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) + words!![2])
                            .toShort().toInt() xor (left + sum)
                        val high = words!![3]
                        val negShift = -(left.toInt() ushr 5)
                        val merged = negShift or high.toInt()
                        // Uses (a or b) + (a and b) = a + b, so folded reduces to words[3] + (left
                        // ushr 5).
                        val folded = merged - negShift * 2 + (negShift xor high.toInt() xor merged)
                        // The update of right runs through external mixers, so its exact
                        // arithmetic is not visible here.
                        val step = -IndexOffset.subtractDoubled(folded or mixed.inv(), folded - mixed)
                        right = QuadCombiner.mix(
                            right.toInt(), 3,
                            -(QuadMixer.mix(right.toInt(), -4, 1, step) or (step and 2)), 1
                        ).toShort()
                        // The middle term reduces to sum + right. The line therefore subtracts
                        // ((right shl 4) + words[0]) xor (sum + right) xor ((right ushr 5) +
                        // words[1]) from left, truncated to 16 bits.
                        left = (left - (((right.toInt() shl 4) + words!![0]).toShort().toInt()
                                xor ((sum.toInt() or right.toInt()) - (right.toInt().inv() and 0x11 and sum.toInt()) +
                                ((0x11 or right.toInt()) and sum.toInt()))
                                xor ((right.toInt() ushr 5) + words!![1]))).toShort()
                        // The start value is 32 × 40503 = 1296096, which wraps to 50912, or -14624
                        // as a Short. After the 32 rounds, sum is back at 0.
                        sum = (sum - 40503).toShort()
                        round++
                        state = 2093236949
                    }
                    -1809249287 -> {
                        val b = data[index].toInt()
                        // The index reduces to index + 1, because index is a multiple of 4 here.
                        // The low term 255 - (b or 0xff) + b equals b and 0xff for either sign: b
                        // = -128 gives 255 + 1 - 128 = 128.
                        left = (((data[(1 and index) * 2 + (1 xor index)].toInt() and 0xff) shl 8) or
                                (255 - (b or 0xff) + b)).toShort()
                        val negIndex = -index
                        val withTwo = negIndex or 2
                        // The index expression reduces to 2 - negIndex, which is index + 2. So
                        // right is data[index + 2] | data[index + 3] shl 8.
                        right = ((data[withTwo - negIndex * 2 + (negIndex xor 2 xor withTwo)].toInt() and 0xff) or
                                ((data[index + 3].toInt() and 0xff) shl 8)).toShort()
                        sum = -14624
                        round = 0
                        state = 2093236949
                    }
                    -1740520186 -> {
                        // Holds four 16-bit round words built from the first eight key bytes.
                        words = ShortArray(4)
                        index = 0
                        state = 766056152
                    }
                    -1489518479 -> {
                        // For index 0..3 the first key index evaluates to 0, 2, 4 and 6. So
                        // words[i] is key[2i] | key[2i + 1] shl 8.
                        words!![index] = ((key[(index.inv() and 2) * (2.inv() and index) + (2 and index) * (2 or index)].toInt() and 0xff) xor
                                ((key[index * 2 + 1].toInt() and 0xff) shl 8)).toShort()
                        index++
                        state = 766056152
                    }
                    -473033593 -> {
                        // The target index reduces to size - index. For a 27-byte array, end is 24
                        // and the first visit has index 3, so byte 24 is XORed with key[3]. For a
                        // 3-byte array, byte 0 is XORed with key[3].
                        val length = data.size
                        val negIndex = -index
                        val negLength = -length
                        val combined = negLength or negIndex
                        data[combined - negLength * 2 + (negLength xor negIndex xor combined)] =
                            (data[data.size - index].toInt() xor key[index % 8].toInt()).toByte()
                        index--
                        state = IntSum.sum4(0, -1, 268567684, 1183666176) xor 836032333
                    }
                    // Only after all four key words are built does the loop move on to the block
                    // setup.
                    766056152 -> state = if (index < 4) {
                        StateMixer.mix(1913346235, 2, -1913346236) xor -717449014
                    } else {
                        998066383
                    }
                    974072829 -> {
                        // The tail count starts at size % 4, so a size that is a multiple of 4
                        // goes straight to return.
                        index = data.size % 4
                        state = 1734050766
                    }
                    998066383 -> {
                        // Rounds the size down to a multiple of four: 27 gives 24.
                        end = data.size - data.size % 4
                        index = 0
                        state = -2143294076
                    }
                    1314339506 -> return
                    1734050766 -> state = if (index > 0) -473033593 else 1314339506
                    // Writes both halves back little-endian into the block they came from. The
                    // mask on byte index + 2 comes from IndexMath.
                    1771480224 -> {
                        data[index] = (left.toInt() and 0xff).toByte()
                        data[index + 1] = (left.toInt() shr 8 and 0xff).toByte()
                        data[2 + index] = ((IndexMath.scaleDelta(678986011, -276825602, -955811613) xor 0x38f887e2) and right.toInt()).toByte()
                        data[index + 3] = (right.toInt() shr 8 and 0xff).toByte()
                        index += 4
                        state = -2143294076
                    }
                    // Each block gets exactly 32 rounds, matching the sum start value.
                    2093236949 -> state = if (round < 32) -2038999444 else 1771480224
                    else -> state = QuadCombiner.mix(45165696, 3, -QuadMixer.mix(45165696, -4, 1, -1811807712), 1) xor -361272203
                }
            }
        }

        // Not @JvmStatic: as a static it would hide RaspGuard4.xorBytes, which has the same signature.
        fun xorBytes(data: ByteArray, key: ByteArray) {
            // Each pass turns the previous state into a branch selector, then presets state to
            // 1985663266. Branches that assign nothing leave that preset in place. The key is
            // indexed by data position, so it must be at least as long as data.
            var keyBytes: ByteArray? = null
            var index = 0
            var next = 0
            var state = -1850458006
            var target: ByteArray? = null
            while (true) {
                val high = state ushr 8
                var flag = 1
                // The bracketed product reduces to state shl 24, and the shifted bits do not
                // overlap it. So folded is state rotated right by eight bits.
                val folded = high - 1 - (((0x1000000 and state) * (state or 0x1000000) +
                        (0xfeffffff.toInt() and state) * (state.inv() and 0x1000000)).inv() or high)
                val mixed = -1700147435 - ((folded and 2) or (2028104049 - folded))
                var after = 614229416
                state = 1985663266
                var alternative = -1396193641
                when (0xaebb822b.toInt() xor (mixed.inv() + (mixed or 1) * 2)) {
                    -1940167324 -> {
                        val b = keyBytes!![index].toInt()
                        val negated = 0 - b
                        // Uses a - c = (a and c.inv()) - (a.inv() and c) with c = -b. The key byte
                        // at index becomes 2b, which changes the caller's key array.
                        keyBytes!![index] = ((b and negated.inv()).toByte() - (b.inv() and negated).toByte()).toByte()
                        state = after
                    }
                    -360299937 -> {
                        val d = keyBytes!![next].toDouble()
                        // Every comparison with NaN is false, so the expression yields 1, flag
                        // stays 1, and after is used unchanged.
                        if ((if (d < Double.NaN) -1 else if (d == Double.NaN) 0 else 1) <= -1) {
                            flag = 0
                        }
                        if (flag == 0) {
                            alternative = 427928065
                        }
                        if (flag == 0) {
                            after = alternative
                        }
                        index = next
                        state = after
                    }
                    399486784 -> return
                    585276366 -> {
                        target = data
                        // For an empty array, control goes to -1396193641 before any byte is read.
                        if (data.size <= 0) {
                            state = -1396193641
                        }
                        keyBytes = key
                        next = 0
                    }
                    1733787683 -> {
                        val b = target!![index].toInt()
                        val b2 = keyBytes!![index].toInt()
                        // b2 + b - 2(b2 and b) equals b xor b2, so data[index] becomes data[index]
                        // xor key[index].
                        target!![index] = ((b2 + b).toByte() - (2 * (b2 and b).toByte()).toByte()).toByte()
                        // (index xor 1) + 2(index and 1) is index + 1.
                        next = (index xor 1) + (index and 1) * 2
                        val position = next.toLong()
                        val length = target!!.size.toLong()
                        // The sign bit of compareTo is 0 once next is at or past the array size.
                        // That sends control to -1396193641.
                        if ((position.compareTo(length) ushr 31 and 1) == 0) {
                            state = -1396193641
                        }
                    }
                    else -> state = -1396193641
                }
            }
        }

        /**
         * Rewrites data in place: first whole 4-byte words from offset 0, then the trailing 1 to 3
         * bytes one at a time. Each word is read little-endian from data and key at the same
         * offsets, so key must cover every data index. The branch selector runs the rotated state
         * through IntSum, and 1621215041 is preset each pass for branches that assign no state.
         */
        @JvmStatic
        fun scrambleBytes(data: ByteArray, key: ByteArray) {
            val source = data
            var keyBytes: ByteArray? = null
            var tail = 0
            var offset = 0
            var pending = 0
            var state = 1180709023
            var target: ByteArray? = null
            while (true) {
                // The product pair reduces to state shl 24. If bit 24 is set, the first term is
                // state × 0x1000000. Otherwise the second term shifts the value with bit 24
                // cleared, and that bit would leave the int anyway.
                val flagBit = (state and 0x1000000) * (state or 0x1000000) +
                        (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val shifted = state ushr 8
                var positive = 1
                val blended = IntSum.sum4(shifted, flagBit, 1, (-1 - shifted) or (-1 - flagBit))
                val doubled = (blended xor 0xf3f8baed.toInt()) + (blended and 0xf3f8baed.toInt()) * 2
                var nextState = 1565752577
                state = 1621215041
                when (doubled - 814310662 - (doubled and 0xcf769afa.toInt()) * 2) {
                    -2000520841 -> {
                        val length = target!!.size
                        val back = 0 - (0 - tail)
                        // The key index reduces to size - tail. The NaN test never passes, so
                        // control moves on to 1565752577 with pending = tail.
                        val d = keyBytes!![(length and back.inv()) * 2 - (length xor back)].toDouble()
                        if ((if (d < Double.NaN) -1 else if (d == Double.NaN) 0 else 1) <= -1) {
                            positive = 0
                        }
                        if (positive == 0) {
                            nextState = 1621215041
                        }
                        state = if (positive != 0) nextState else -1164716566
                        pending = tail
                    }
                    -870579640 -> {
                        // For an offset that is a multiple of 4, offset or 0xfffffffc is -4, so
                        // top is offset + 3.
                        val top = offset - 1 - (offset or 0xfffffffc.toInt())
                        val b = keyBytes!![top].toInt()
                        // keyHigh reduces to the key byte shl 24. keyThirdShifted is keyThird ×
                        // 0x10000, because keyThird.inv() keeps bit 16 set for any value up to
                        // 0xff.
                        val keyHigh = (b and 0x1000000) * (b or 0x1000000) + (b and 0xfeffffff.toInt()) * (b.inv() and 0x1000000)
                        // (-1 - offset) has its low two bits set, so or-ing with 0xfffffffd gives
                        // -1 and third is offset + 2.
                        val third = offset + 3 + ((-1 - offset) or 0xfffffffd.toInt())
                        val keyThird = keyBytes!![third].toInt() and 0xff
                        val keyThirdShifted = keyThird * (keyThird.inv() and 0x10000)
                        // A - B with B a subset of A equals A and B.inv(), which leaves (x or
                        // h).inv(). The final inv turns keyUpper into keyThirdShifted or keyHigh,
                        // whatever the constant.
                        val keyUpper = ((0xb46b5cf6.toInt() or keyThirdShifted.inv() or keyHigh) -
                                ((keyThirdShifted and 0xb46b5cf6.toInt()) or keyHigh)).inv()
                        val second = OffsetMixer.mix(0xf821c5cc.toInt() and offset, offset, 1, 0xf821c5cd.toInt() and offset)
                        val keySecond = keyBytes!![second].toInt() and 0xff
                        val keySecondShifted = keySecond * (keySecond.inv() and 0x100)
                        val keyFirst = keyBytes!![offset].toInt() and 0xff
                        // Or-ing the disjoint byte fields gives the little-endian word key[offset]
                        // | key[second] shl 8 | key[third] shl 16 | key[top] shl 24.
                        val keyWord = ((keySecondShifted + keyUpper - (keySecondShifted and keyUpper)) and keyFirst.inv()) + keyFirst
                        val dataTop = target!![top].toInt()
                        val dataHigh = (dataTop and 0x1000000) * (dataTop or 0x1000000) +
                                (0xfeffffff.toInt() and dataTop) * (dataTop.inv() and 0x1000000)
                        val dataThird = target!![third].toInt() and 0xff
                        val dataThirdShifted = dataThird * (dataThird.inv() and 0x10000)
                        val dataUpper = ((dataHigh or (dataThirdShifted.inv() or 0xaf2f3113.toInt())) -
                                ((dataThirdShifted and 0xaf2f3113.toInt()) or dataHigh)).inv()
                        val dataSecond = target!![second].toInt() and 0xff
                        val dataSecondShifted = dataSecond * (dataSecond.inv() and 0x100)
                        val blendedWord = IntSum.sum4(
                            dataSecondShifted, dataUpper, 1,
                            (-1 - dataSecondShifted) or (-1 - dataUpper)
                        )
                        // x - 1 - (y.inv() or x) equals x + (y and x.inv()), which is x or y, so
                        // the data byte at offset fills the low byte of the word.
                        val dataWord = blendedWord - 1 - ((target!![offset].toInt() and 0xff).inv() or blendedWord)
                        val d = keyWord.toDouble()
                        // The shift amount is 1 ushr 31, which is 0, so shiftedKey equals keyWord.
                        val shiftedKey = keyWord shl ((if (d < Double.NaN) -1 else if (d == Double.NaN) 0 else 1) ushr 31)
                        val salted = (shiftedKey xor 0xe715d017.toInt()) + (shiftedKey and 0xe715d017.toInt()) * 2
                        // salted is shiftedKey + 0xe715d017, and the stored word is salted xor
                        // dataWord.
                        val word = salted + dataWord - (salted and dataWord) * 2
                        target!![offset] = word.toByte()
                        target!![second] = (word ushr 8).toByte()
                        target!![third] = (word ushr 16).toByte()
                        target!![top] = (word ushr 24).toByte()
                        // For a multiple of 4, this adds 4.
                        offset = (offset xor 4) + (offset and 4) * 2
                        val length = target!!.size
                        val remainder = Mod4Helper.modFour(target!!.size)
                        val position = offset.toLong()
                        // limit reduces to size - size % 4. A 10-byte array processes words at
                        // offsets 0 and 4, then hands two tail bytes on.
                        val limit = ((length and remainder.inv()) * 2 - (length xor remainder)).toLong()
                        state = if ((position.compareTo(limit) ushr 31 and 1) != 0) 1910359311 else 1621215041
                    }
                    -97532338 -> {
                        // A tail of 0 goes to 986083301; any other tail goes to -1138188205.
                        tail = target!!.size % 4
                        val below = tail.toLong().compareTo(1L) ushr 31 and 1
                        state = if (below != 0) 986083301 else -1138188205
                    }
                    298177592 -> {
                        val length = target!!.size
                        val back = 0 - pending
                        val index = IndexMixer.mix((length and 2) or QuadMixer.mix(back, -4, 1, length), back * 3)
                        val b = keyBytes!![index].toInt()
                        val length1 = target!!.size
                        val forward = 0 - back
                        val merged = forward or length1
                        val b2 = keyBytes!![QuadCombiner.mix(forward, 2, merged, length1 xor forward xor merged)].toInt()
                        // (b2 xor b) + 2(b2 and b) is b2 + b, and the sum is written into key, so
                        // the caller's key array changes.
                        keyBytes!![index] = ((b2 xor b).toByte() + (2 * (b2 and b).toByte()).toByte()).toByte()
                        state = 1565752577
                    }
                    373627814 -> return
                    975213712 -> {
                        val length = target!!.size
                        val back = 0 - pending
                        val length1 = target!!.size
                        val inverted = back.inv()
                        // Both this data index and the key index below reduce to size - pending.
                        // The stored value (b2 - b) + 2(b2.inv() and b) equals b2 xor b.
                        val b = target!![(length1 or back) - (0xd8e528c6.toInt() and inverted and length1) +
                                ((back or 0xd8e528c6.toInt()) and length1)].toInt()
                        val length2 = target!!.size
                        val b2 = keyBytes!![(length2 xor inverted) + (length2 or back) * 2 + 1].toInt()
                        target!![(length or back) * 2 - (length xor back)] =
                            ((b2 - b).toByte() + (2 * (b2.inv() and b).toByte()).toByte()).toByte()
                        // pending.inv() + 2·pending is pending - 1. That counts the tail down
                        // toward the end of the array.
                        tail = pending.inv() + pending * 2
                        val below = pending.toLong().compareTo(2L) ushr 31 and 1
                        state = if (below != 0) 986083301 else -1138188205
                    }
                    1548321255 -> {
                        val length = data.size
                        val rest = 0 - (0 - data.size % 4)
                        // (length and rest.inv()) - (length.inv() and rest) is length - rest. A
                        // result of 0 means fewer than four bytes, so the word loop is skipped.
                        state = if ((length and rest.inv()) - (length.inv() and rest) <= 0) 1621215041 else 1910359311
                        keyBytes = key
                        target = source
                        offset = 0
                    }
                    else -> {}
                }
            }
        }

        /**
         * Rewrites data in place, whole words first and then trailing bytes, reading key at the
         * same indices. Each pass rotates state right by 8, adds 0x56e7650f and XORs with
         * 0x557ee643 to choose the branch. So -894652659 selects 835516413 (setup), -826922365
         * selects the word step and 145880015 the tail count. -34715366 selects the tail byte
         * step, and -518432968 selects return. The preset 1298988808 selects 172635213.
         */
        @JvmStatic
        fun unscrambleBytes(data: ByteArray, key: ByteArray) {
            val source = data
            var keyBytes: ByteArray? = null
            var tail = 0
            var offset = 0
            var pending = 0
            var state = -894652659
            var target: ByteArray? = null
            while (true) {
                val flagBit = (state and 0x1000000) * (state or 0x1000000) +
                        (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val shifted = state ushr 8
                // shifted + flagBit - (shifted and flagBit) is their OR. With flagBit equal to
                // state shl 24, this is a rotation right by eight bits.
                val merged = shifted + flagBit - (shifted and flagBit)
                val doubled = (merged xor 0x56e7650f) + (merged and 0x56e7650f) * 2
                var positive = 1
                var nextState = 145880015
                state = 1298988808
                // d - K + 2(d.inv() and K) equals d xor K, and 1434379843 is 0x557ee643.
                when (doubled - 1434379843 + (doubled.inv() and 0x557ee643) * 2) {
                    -1970406716 -> {
                        val length = target!!.size
                        val back = 0 - tail
                        val inverted = back.inv()
                        val index = (length or back) - (0x23ed3929 and inverted and length) + ((back or 0x23ed3929) and length)
                        val b = keyBytes!![index].toInt()
                        val length1 = target!!.size
                        val b2 = keyBytes!![(length1 xor inverted) + (back or length1) * 2 + 1].toInt()
                        val negated = 0 - b
                        // The index and the b2 index both reduce to size - tail, so b2 equals b.
                        // 2(b2 and negated.inv()) - (b2 xor negated) is b2 + b, so the key byte is
                        // doubled in the caller's array.
                        keyBytes!![index] = ((2 * (b2 and negated.inv()).toByte()).toByte() - (b2 xor negated).toByte()).toByte()
                        state = -34715366
                    }
                    -1882653318 -> {
                        val top = offset - 1 - (offset or 0xfffffffc.toInt())
                        val b = keyBytes!![top].toInt()
                        val keyHigh = (b and 0x1000000) * (b or 0x1000000) + (b and 0xfeffffff.toInt()) * (b.inv() and 0x1000000)
                        val third = offset + 3 + ((-1 - offset) or 0xfffffffd.toInt())
                        val keyThird = keyBytes!![third].toInt() and 0xff
                        val keyThirdShifted = keyThird * (keyThird.inv() and 0x10000)
                        val keyUpper = ((0x45bca602 or keyThirdShifted.inv() or keyHigh) -
                                ((keyThirdShifted and 0x45bca602) or keyHigh)).inv()
                        val second = OffsetMixer.mix(0x29123d34 and offset, offset, 1, 0x29123d35 and offset)
                        val keySecond = keyBytes!![second].toInt() and 0xff
                        // keyUpper or keySecond shl 8. The next line ors in the key byte at
                        // offset, giving the little-endian key word.
                        val keyMiddle = (keyUpper.inv() and (keySecond * (keySecond.inv() and 0x100))) + keyUpper
                        val keyWord = keyMiddle - 1 - ((keyBytes!![offset].toInt() and 0xff).inv() or keyMiddle)
                        val dataTop = target!![top].toInt()
                        val dataHigh = (dataTop and 0x1000000) * (dataTop or 0x1000000) +
                                (0xfeffffff.toInt() and dataTop) * (dataTop.inv() and 0x1000000)
                        val dataThird = target!![third].toInt() and 0xff
                        val dataThirdShifted = dataThird * (dataThird.inv() and 0x10000)
                        val dataUpper = ((dataHigh or (dataThirdShifted.inv() or 0xe56f6087.toInt())) -
                                ((dataThirdShifted and 0xe56f6087.toInt()) or dataHigh)).inv()
                        val dataSecond = target!![second].toInt() and 0xff
                        val dataSecondShifted = dataSecond * (dataSecond.inv() and 0x100)
                        val dataFirst = target!![offset].toInt() and 0xff
                        val dataWord = ((dataSecondShifted + dataUpper - (dataSecondShifted and dataUpper)) and dataFirst.inv()) + dataFirst
                        val d = keyWord.toDouble()
                        val shiftedKey = keyWord shl ((if (d < Double.NaN) -1 else if (d == Double.NaN) 0 else 1) ushr 31)
                        val difference = shiftedKey + dataWord - (shiftedKey and dataWord) * 2
                        // The low two bits of -1983400303 have the pattern 01, so bit 1 of
                        // (-1983400303 - difference) matches bit 1 of difference and or-ing with
                        // (difference and 2) changes nothing. word is therefore (keyWord xor
                        // dataWord) + 2643333724, wrapped to 32 bits.
                        val word = 659933421 - ((difference and 2) or (-1983400303 - difference))
                        target!![offset] = word.toByte()
                        target!![second] = (word ushr 8).toByte()
                        target!![third] = (word ushr 16).toByte()
                        target!![top] = (word ushr 24).toByte()
                        offset = (offset xor 4) + (offset and 4) * 2
                        val length = target!!.size
                        val rest = 0 - target!!.size % 4
                        val position = offset.toLong()
                        // limit reduces to size - size % 4, so words stop before the trailing
                        // bytes.
                        val limit = ((length xor rest) + (length and rest) * 2).toLong()
                        val below = 1 and (position.compareTo(limit) ushr 31)
                        // The later assignment wins: while offset is below limit, control returns
                        // to the word step (-826922365). Otherwise it goes to the tail count
                        // (145880015).
                        state = if (below != 0) 196573321 else 145880015
                        if (below != 0) {
                            state = -826922365
                        }
                    }
                    -625567707 -> return
                    172635213 -> {
                        val length = target!!.size
                        val back = 0 - pending
                        val d = keyBytes!![(length xor back) + (length and back) * 2].toDouble()
                        // The NaN test is false for every key byte, so this always continues to
                        // the tail byte step with tail = pending.
                        state = if ((if (d < Double.NaN) -1 else if (d == Double.NaN) 0 else 1) <= -1) 196573321 else -34715366
                        tail = pending
                    }
                    614184219 -> {
                        val length = target!!.size
                        val back = 0 - tail
                        val mixed = QuadMixer.mix(back, -4, 1, length)
                        val length1 = target!!.size
                        // Both read indices reduce to size - tail, and the stored value is b2 xor
                        // b.
                        val b = target!![(length1 xor back) + (length1 and back) * 2].toInt()
                        val length2 = target!!.size
                        val forward = 0 - back
                        val b2 = keyBytes!![(forward.inv() and length2) * 2 - (length2 xor forward)].toInt()
                        target!![IndexMixer.mix((length and 2) or mixed, back * 3)] =
                            ((b2 + b).toByte() - (2 * (b2 and b).toByte()).toByte()).toByte()
                        // The two constants share no bits and together set all 32. So (A or t) +
                        // (B or t) is -1 + t, that is, tail - 1.
                        pending = (0xebda5001.toInt() or tail) + (0x1425affe or tail)
                        val below = tail.toLong().compareTo(2L) ushr 31 and 1
                        // The second assignment wins: a tail below 2 means the last trailing byte
                        // is done, so control goes to -518432968, the return.
                        if (below != 0) {
                            state = 196573321
                        }
                        if (below != 0) {
                            state = -518432968
                        }
                    }
                    835516413 -> {
                        val length = data.size
                        val rest = 0 - (0 - data.size % 4)
                        // (length xor rest) - 2(length.inv() and rest) reduces to size - size % 4.
                        // Zero means there are no whole words.
                        if ((length xor rest) - (length.inv() and rest) * 2 <= 0) {
                            positive = 0
                        }
                        if (positive != 0) {
                            nextState = 196573321
                        }
                        state = if (positive != 0) -826922365 else nextState
                        keyBytes = key
                        target = source
                        offset = 0
                    }
                    1888416065 -> {
                        // pending = size % 4. Zero sends control to return; otherwise the preset
                        // leads to the first tail step.
                        pending = target!!.size % 4
                        val below = pending.toLong().compareTo(1L) ushr 31 and 1
                        if (below != 0) {
                            state = 196573321
                        }
                        if (below != 0) {
                            state = -518432968
                        }
                    }
                    else -> state = 196573321
                }
            }
        }

        // Spreads byte [index] of [value] over the even bits of the 16-bit lane [index].
        private fun lane(value: Long, index: Int): Long =
            (((value ushr (8 * index) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) *
                    72624976668147841L ushr 49 and 0x5555L) shl (16 * index)

        /**
         * Lanes 0 to 2 hold bytes 0 to 2 of value, each spread over the even bits of its 16-bit
         * lane.
         */
        private fun lowLanes(value: Long): Long = lane(value, 2) or lane(value, 1) or lane(value, 0)

        /**
         * Covers all four lanes, so only the low 32 bits of value survive. Adding two spread
         * values never carries past an odd bit. So unpackEven of the sum gives the XOR of the
         * inputs and unpackOdd gives their AND.
         */
        private fun spread(value: Long): Long = lane(value, 3) or lowLanes(value)

        // Gathers the even bits of each 16-bit lane back into one byte per lane.
        private fun unpackEven(value: Long): Int {
            var result = 0L
            for (k in 0..3) {
                val bits = value ushr (16 * k) and 0x5555L
                // Standard bit compaction: each step halves the gaps between kept bits until the
                // lane's eight even bits sit in one byte.
                val pairs = (bits ushr 1 or bits) and 0x33333333L
                val nibbles = (pairs ushr 2 or pairs) and 0xf0f0f0fL
                result = result or (((nibbles ushr 4 or nibbles) and 0xff00ffL) shl (8 * k))
            }
            return result.toInt()
        }

        // Gathers the odd bits of each 16-bit lane back into one byte per lane.
        private fun unpackOdd(value: Long): Int {
            var result = 0L
            for (k in 0..3) {
                val bits = value ushr (16 * k) and 0xaaaaL
                // Shifting right by one first moves the odd bits onto even positions. The
                // compaction then matches unpackEven.
                val pairs = (bits ushr 2 or (bits ushr 1)) and 0x33333333L
                val nibbles = (pairs ushr 2 or pairs) and 0xf0f0f0fL
                result = result or (((nibbles ushr 4 or nibbles) and 0xff00ffL) shl (8 * k))
            }
            return result.toInt()
        }
    }
}
