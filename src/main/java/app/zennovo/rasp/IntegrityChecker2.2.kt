package app.zennovo.rasp

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlin.text.StringsKt

class IntegrityChecker2 : RaspCheck() {
    companion object {
        // Flattened state machine: each pass derives the step to run from the current state.
        @JvmStatic
        fun unscrambleForward(data: ByteArray, mask: ByteArray) {
            // Steps below write into both arrays through these references. data receives the
            // result, and mask bytes are also overwritten.
            val dataRef = data
            var maskBytes: ByteArray? = null
            var remaining = 0
            var pos = 0
            var step = 0
            var state = 1180709023
            var buffer: ByteArray? = null
            while (true) {
                // This equals state shl 24, by the same identity used for the byte words below.
                val stateLowMix = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val stateShifted = state ushr 8
                var flag = 1
                val combined = QuadCombiner.combine(stateShifted, stateLowMix, 1, (-1 - stateShifted) or (-1 - stateLowMix))
                // xor plus twice the and is plain addition, so folded is combined plus the
                // constant, wrapping on overflow.
                val folded = (combined xor 0xf3f8baed.toInt()) + (combined and 0xf3f8baed.toInt()) * 2
                var nextState = 1565752577
                state = 1621215041
                when (folded - 814310662 - (folded and 0xcf769afa.toInt()) * 2) {
                    -2000520841 -> {
                        val length = buffer!!.size
                        val back = 0 - (0 - remaining)
                        val value = maskBytes!![(length and back.inv()) * 2 - (length xor back)].toDouble()
                        // Any ordered or equality comparison with NaN is false, so this yields 1
                        // and the test never passes. flag stays 1 and the next state is always
                        // 1565752577, but the mask read above still throws if its index is out of
                        // range.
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
                        val topMask = maskBytes!![topIndex].toInt()
                        // Whichever way bit 24 falls, one product is zero and the other is topMask
                        // times 0x1000000. That gives topMask shl 24, so sign-extension bits shift
                        // out.
                        val topMaskMix = (topMask and 0x1000000) * (topMask or 0x1000000) + (topMask and 0xfeffffff.toInt()) * (topMask.inv() and 0x1000000)
                        val thirdIndex = pos + 3 + ((-1 - pos) or 0xfffffffd.toInt())
                        val thirdMask = maskBytes[thirdIndex].toInt() and 0xff
                        // thirdMask is at most 0xff, so bit 16 of its complement is always set and
                        // this is thirdMask shl 16. The second byte uses the same form for shl 8.
                        val thirdMaskShifted = thirdMask * (thirdMask.inv() and 0x10000)
                        val maskHigh = ((0xb46b5cf6.toInt() or thirdMaskShifted.inv() or topMaskMix) - ((thirdMaskShifted and 0xb46b5cf6.toInt()) or topMaskMix)).inv()
                        val secondIndex = OffsetCombiner.combine(0xf821c5cc.toInt() and pos, pos, 1, 0xf821c5cd.toInt() and pos)
                        val secondMask = maskBytes[secondIndex].toInt() and 0xff
                        val secondMaskShifted = secondMask * (secondMask.inv() and 0x100)
                        val firstMask = maskBytes[pos].toInt() and 0xff
                        val maskWord = ((secondMaskShifted + maskHigh - (secondMaskShifted and maskHigh)) and firstMask.inv()) + firstMask
                        val topData = buffer!![topIndex].toInt()
                        val topDataMix = (topData and 0x1000000) * (topData or 0x1000000) + (0xfeffffff.toInt() and topData) * (topData.inv() and 0x1000000)
                        val thirdData = buffer[thirdIndex].toInt() and 0xff
                        val thirdDataShifted = thirdData * (thirdData.inv() and 0x10000)
                        val dataHigh = ((topDataMix or (thirdDataShifted.inv() or 0xaf2f3113.toInt())) - ((thirdDataShifted and 0xaf2f3113.toInt()) or topDataMix)).inv()
                        val secondData = buffer[secondIndex].toInt() and 0xff
                        val secondDataShifted = secondData * (secondData.inv() and 0x100)
                        val dataUpper = QuadCombiner.combine(secondDataShifted, dataHigh, 1, (-1 - secondDataShifted) or (-1 - dataHigh))
                        val dataWord = dataUpper - 1 - ((buffer[pos].toInt() and 0xff).inv() or dataUpper)
                        val maskValue = maskWord.toDouble()
                        // Comparisons with NaN are false, so the inner value is 1, and 1 ushr 31
                        // is 0: the mask word is never shifted.
                        val shiftedMask = maskWord shl ((if (maskValue < Double.NaN) -1 else if (maskValue == Double.NaN) 0 else 1) ushr 31)
                        val offsetMask = (shiftedMask xor 0xe715d017.toInt()) + (shiftedMask and 0xe715d017.toInt()) * 2
                        // The constant is added with wraparound at 72, and the result is xored
                        // into the data word here.
                        val word = offsetMask + dataWord - (offsetMask and dataWord) * 2
                        // The word is written back little-endian to the same four positions.
                        buffer[pos] = word.toByte()
                        buffer[secondIndex] = (word ushr 8).toByte()
                        buffer[thirdIndex] = (word ushr 16).toByte()
                        buffer[topIndex] = (word ushr 24).toByte()
                        // This adds 4, since xor drops bit 2 and twice the and restores it as a
                        // carry.
                        pos = (pos xor 4) + (pos and 4) * 2
                        val length = buffer.size
                        val tailSize = TailSize.of(buffer.size)
                        val position = pos.toLong()
                        // 2 * (a and not b) - (a xor b) is a - b, so limit is the size minus
                        // TailSize.of(size).
                        val limit = ((length and tailSize.inv()) * 2 - (length xor tailSize)).toLong()
                        if ((((if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31) and 1) != 0) {
                            state = 1910359311
                            continue
                        }
                        state = 1621215041
                        continue
                    }
                    -97532338 -> {
                        // This is the number of bytes after the last full word. Zero jumps to
                        // state 986083301.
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
                        // The byte sum of source and current mod 256 is stored into the caller's
                        // mask array.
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
                        // Both indices reduce to size - step, since (a xor not b) + 2 * (a or b) +
                        // 1 is a + b with b = -step.
                        val source = maskBytes!![(sourceSize xor backInv) + (sourceSize or back) * 2 + 1]
                        // s - c + 2 * (not s and c) is s xor c, so each tail byte is xored with
                        // the mask byte at the same index. For example, size 10 gives remaining 2,
                        // so bytes 8 then 9 are processed.
                        buffer[(length or back) * 2 - (length xor back)] = ((source - current).toByte() + (2 * (source.toInt().inv() and current.toInt()).toByte()).toByte()).toByte()
                        // -step - 1 + 2 * step is step - 1, and the tail loop stops once step is
                        // below 2.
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
                        // The left side is size - size % 4, so data shorter than 4 bytes skips the
                        // word step.
                        if ((length and tailSize.inv()) - (length.inv() and tailSize) <= 0) {
                            state = 1621215041
                        } else {
                            state = 1910359311
                        }
                        maskBytes = mask
                        buffer = dataRef
                        pos = 0
                        continue
                    }
                    else -> continue
                }
                state = -1138188205
            }
        }

        // Flattened state machine: each pass derives the step to run from the current state.
        @JvmStatic
        fun unscrambleReverse(data: ByteArray, mask: ByteArray) {
            // Both arrays are written in place here too: data gets the result, and the tail steps
            // overwrite mask bytes.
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
                // a + b - (a and b) is a or b, so combined is state rotated right by 8.
                val combined = stateShifted + stateLowMix - (stateShifted and stateLowMix)
                val folded = (combined xor 0x56e7650f) + (combined and 0x56e7650f) * 2
                var flag = 1
                var nextState = 145880015
                state = 1298988808
                when (folded - 1434379843 + (folded.inv() and 0x557ee643) * 2) {
                    -1970406716 -> {
                        val length = buffer!!.size
                        val back = 0 - step
                        val backInv = back.inv()
                        // The target and the source index below both reduce to size - step, so
                        // source and current are the same byte.
                        val target = (length or back) - (0x23ed3929 and backInv and length) + ((back or 0x23ed3929) and length)
                        val current = maskBytes!![target]
                        val sourceSize = buffer.size
                        val source = maskBytes[(sourceSize xor backInv) + (back or sourceSize) * 2 + 1]
                        val negated = 0 - current
                        // 2 * (s and not n) - (s xor n) is s - n, here source + current. With both
                        // equal, this doubles the mask byte mod 256 in the caller's array.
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
                        val dataWord = ((secondDataShifted + dataHigh - (secondDataShifted and dataHigh)) and firstData.inv()) + firstData
                        val maskValue = maskWord.toDouble()
                        // As in unscrambleForward, the NaN test makes the shift amount 0, so
                        // maskWord is used unshifted.
                        val shiftedMask = maskWord shl ((if (maskValue < Double.NaN) -1 else if (maskValue == Double.NaN) 0 else 1) ushr 31)
                        val mixed = shiftedMask + dataWord - (shiftedMask and dataWord) * 2
                        val word = 659933421 - ((mixed and 2) or (-1983400303 - mixed))
                        buffer[pos] = word.toByte()
                        buffer[secondIndex] = (word ushr 8).toByte()
                        buffer[thirdIndex] = (word ushr 16).toByte()
                        buffer[topIndex] = (word ushr 24).toByte()
                        pos = (pos xor 4) + (pos and 4) * 2
                        val length = buffer.size
                        val negTail = 0 - buffer.size % 4
                        val position = pos.toLong()
                        // This is size - size % 4, so the word loop runs while pos is below the
                        // size rounded down to a multiple of 4. For example, size 10 gives limit
                        // 8, so words start at 0 and 4.
                        val limit = ((length xor negTail) + (length and negTail) * 2).toLong()
                        val below = 1 and ((if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31)
                        if (below != 0) {
                            state = 196573321
                        } else {
                            state = 145880015
                        }
                        // When below, this overrides the value set just above: the loop goes on at
                        // -826922365, and at the limit it moves to 145880015.
                        if (below != 0) {
                            state = -826922365
                        }
                        continue
                    }
                    -625567707 -> return
                    172635213 -> {
                        val length = buffer!!.size
                        val back = 0 - remaining
                        val value = maskBytes!![(length xor back) + (length and back) * 2].toDouble()
                        // The NaN comparison is always false, so this always moves to state
                        // -34715366.
                        if ((if (value < Double.NaN) -1 else if (value == Double.NaN) 0 else 1) <= -1) {
                            state = 196573321
                        } else {
                            state = -34715366
                        }
                        step = remaining
                        continue
                    }
                    614184219 -> {
                        val length = buffer!!.size
                        val back = 0 - step
                        val low = IndexCombiner.combine(back, -4, 1, length)
                        val readSize = buffer.size
                        val current = buffer[(readSize xor back) + (readSize and back) * 2]
                        val sourceSize = buffer.size
                        val forward = 0 - back
                        val source = maskBytes!![(forward.inv() and sourceSize) * 2 - (sourceSize xor forward)]
                        // (s + c) - 2 * (s and c) is s xor c, taken mod 256.
                        buffer[PairCombiner.combine((length and 2) or low, back * 3)] = ((source + current).toByte() - (2 * (source.toInt() and current.toInt()).toByte()).toByte()).toByte()
                        // The two constants are bitwise complements, so (K or s) + (not K or s) is
                        // s - 1.
                        remaining = (0xebda5001.toInt() or step) + (0x1425affe or step)
                        val count = step.toLong()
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
                        // This is size - size % 4. Fewer than 4 bytes means no full word, and the
                        // state goes to 145880015; otherwise it goes to -826922365.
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
                        state = 196573321
                        continue
                    }
                }
                state = -518432968
            }
        }

        @JvmStatic
        fun reportIfMatches(checker: IntegrityChecker2, category: String?, value: String?, pattern: String?): Boolean {
            // A null value returns false without calling k. On a match, the value is reported, not
            // the pattern.
            if (value != null && StringsKt.k(value, pattern, false)) {
                checker.report(category, value)
                return true
            }
            return false
        }
    }

    /**
     * This stops at the first match in the set's iteration order and reports the matching pattern
     * entry rather than value.
     */
    fun reportFirstMatch(category: String?, value: String?, patterns: Set<*>?): Boolean {
        val candidate = value ?: return false
        // Only an empty set returns early, so patterns must be non-null past this point for the !!
        // below.
        if (patterns != null && patterns.isEmpty()) {
            return false
        }
        for (pattern in patterns!!) {
            val entry = pattern as String?
            if (StringsKt.k(candidate, entry, false)) {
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
        val flagValue = -1 - (if (asWarning) 1 else 0)
        // This index is 7 for either value of asWarning, because flagValue -1 or -2 both make the
        // inner sum -1. All eight prefix bytes are set.
        prefix[((0x10c92541 and ((flagValue.inv() and 0x6ac1eee1) + flagValue)) + 672143876) xor 0x38d93f42] = 88
        // prefix is decoded as UTF-8 only after unscramble has been called on it.
        unscramble(prefix, byteArrayOf(114, 121, 81, 76, -73, 36, 64, 120))
        val charset: Charset = StandardCharsets.UTF_8
        // A null value is appended as the text "null" rather than returning false. A null
        // transform result returns false before the pattern set is checked.
        val derived = ValueTransformer.transform(String(prefix, charset).intern() + value) ?: return false
        if (patterns != null && patterns.isEmpty()) {
            return false
        }
        for (pattern in patterns!!) {
            val entry = pattern as String?
            if (StringsKt.s(derived, entry, true)) {
                if (asWarning) {
                    // asWarning only chooses warn over report, and the matched entry is passed in
                    // both cases.
                    warn(category, entry)
                } else {
                    report(category, entry)
                }
                return true
            }
        }
        return false
    }
}
