/*
 * Keeps a small array of on/off flags and persists it through a SecureStore as a Base64 string. On
 * construction it checks the store for a presence entry and either starts with two cleared bytes
 * or decodes the saved value. setBit changes one bit in that in-memory array and writes the whole
 * array back. Store keys are held as byte arrays and pass through decoding steps before use.
 * setBit and unmask both run their work as loops over state numbers, and unmask XORs a buffer with
 * a key, one 32-bit little-endian word at a time, then handles the trailing 1 to 3 bytes.
 */
package app.zennovo.rasp

import android.util.Base64

import java.nio.charset.StandardCharsets

/**
 * The SecureStore must be ready when the object is built, because init reads from it at once and
 * setBit later writes back through the same instance.
 */
class ConfigStore(
    val cipher: SecureStore,
) {
    /**
     * Flag bytes, addressed by FlagStorage.BitIndex.index with bit position .bit. setBit changes
     * this array in place, so the in-memory flags match the last saved value after each call. Its
     * length is 2 when nothing was stored; otherwise it is whatever the saved Base64 value decodes
     * to, and an index past the end throws.
     */
    val bits: ByteArray

    init {
        val charset = StandardCharsets.UTF_8
        val presenceKey = byteArrayOf()
        val presenceKeyData = byteArrayOf(-41, -2, 0, -106, -70, -70, 97, 8)
        // The lookup key string is built from presenceKey after SecureStore.decode has run over it
        // with presenceKeyData.
        SecureStore.decode(presenceKey, presenceKeyData)
        // The presence check picks the branch. A missing entry means a fresh two-byte array; a
        // present one means the value is read under a second key.
        bits = if (!cipher.contains(String(presenceKey, charset).intern())) {
            ByteArray(2) // nothing stored yet: every flag starts cleared
        } else {
            val valueKey = byteArrayOf()
            val valueKeyData = ByteArray(8)
            valueKeyData[0] = 59
            valueKeyData[1] = -87
            valueKeyData[2] = 107
            valueKeyData[3] = -127
            valueKeyData[4] = -90
            valueKeyData[5] = 24
            valueKeyData[6] = -35
            val seed = 0x64690a84
            // The last key byte is computed at run time from seed through MixedSum, MixedDiff and
            // ArithmeticOps rather than written out. Only its low 8 bits survive the toByte below.
            val mixed = MixedSum.compute(seed, 3, -(MixedDiff.compute(seed, -4, 1, 1082427) or 2), 1)
            valueKeyData[7] = ArithmeticOps.doubleAndSubtract(mixed or 0x64798eff, 1685688063, mixed).toByte()
            SecureStore.decode(valueKey, valueKeyData)
            // NO_WRAP here matches the flag used by encodeToString when saving, so a value written
            // by setBit decodes back to the same bytes.
            Base64.decode(cipher.lookup(String(valueKey, charset).intern()), Base64.NO_WRAP)
        }
    }

    /**
     * Sets or clears one flag and saves the full array. The state loop first packs key words and
     * runs a block pass over encoded. The bit change and the store write happen only in state
     * 1314339506.
     */
    fun setBit(index: FlagStorage.BitIndex, value: Boolean) {
        val encoded = byteArrayOf()
        val key = ByteArray(8)
        key[0] = -122
        key[1] = -61
        // Interleaved (every other bit) forms of the inputs to the slot computation below
        val flagSpread = if (value) 0x5555555555555554L else 0x5555555555555555L
        val merged = SpreadMerge.compute(0x0041000000000000L, 0x0000440455550404L, flagSpread, 0x5555555555555555L)
        // oddBits keeps only the odd bits of each 16-bit lane of merged, packed one byte per lane,
        // and the and with 0x8034a1 trims that result.
        val maskBits = oddBits(merged) and 0x8034a1
        val flagBits = (0x49000081 and (if (value) 1 else 0)) or 0x5b004000
        // The slot in key is derived from value through flagBits and maskBits, not written as a
        // literal. It has to fall in 0..7, or the assignment throws.
        key[IndexMath.scaleDelta(flagBits, maskBits.inv(), flagBits.inv() - maskBits - 1) xor 0x5b8074a3] = 8
        key[3] = 39
        key[4] = -61
        key[5] = -8
        key[6] = 34
        key[7] = -107
        // Flattened control flow: each state number selects the next step
        var state = -1740520186
        var blockEnd = 0
        var high: Short = 0
        var round = 0
        var low: Short = 0
        var position = 0
        // keyWords holds four 16-bit words packed from key. The first state creates it and later
        // states read it with !!, so that state has to run before any round.
        var keyWords: ShortArray? = null
        var sum: Short = 0
        // Any branch that ends without continue falls to the position reset at the bottom. That
        // reset is how the key-packing and block loops start from zero.
        while (true) {
            when (state) {
                -2143294076 -> {
                    // When blockEnd is 0 the block loop is skipped, and control goes straight to
                    // the finishing states.
                    state = if (position < blockEnd) -1809249287 else 974072829
                    continue
                }
                -2038999444 -> {
                    // One round on the 16-bit halves low and high using the four key words. high
                    // gets a new value through MixedSum and MixedDiff fed by delta, then low is
                    // reduced by a shift-and-add mix of high with words[0] and words[1].
                    val words = keyWords!!
                    val mix = ((low.toInt() shl ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) + words[2])
                        .toShort().toInt() xor (low + sum)
                    val offsetSum = words[3] + (low.toInt() ushr 5)
                    val delta = -IndexOffset.subtractDoubled(offsetSum or mix.inv(), offsetSum - mix)
                    high = MixedSum.compute(high.toInt(), 3, -(MixedDiff.compute(high.toInt(), -4, 1, delta) or (delta and 2)), 1)
                        .toShort()
                    low = (low - (((high.toInt() shl 4) + words[0]).toShort().toInt() xor (sum + high)
                            xor ((high.toInt() ushr 5) + words[1]))).toShort()
                    round++
                    sum = (sum - 40503).toShort()
                    state = 2093236949
                    continue
                }
                -1809249287 -> {
                    val lowByte = encoded[position]
                    // Bytes are read little-endian: encoded[position] is the low byte of low, and
                    // encoded[position+2] is the low byte of high. For example, bytes 01 02 03 04
                    // give low 0x0201 and high 0x0403.
                    low = (((encoded[position + 1].toInt() and 0xff) shl 8) or (lowByte.toInt() and 0xff)).toShort()
                    high = ((encoded[position + 2].toInt() and 0xff) or ((encoded[position + 3].toInt() and 0xff) shl 8))
                        .toShort()
                    sum = -14624
                    state = 2093236949
                    round = 0
                    continue
                }
                -1740520186 -> {
                    keyWords = ShortArray(4)
                    state = 766056152
                }
                -1489518479 -> {
                    // Key bytes pair up little-endian into words. key[0] and key[1] form
                    // keyWords[0], and so on up to key[6] and key[7] forming keyWords[3].
                    keyWords!![position] = ((key[position * 2].toInt() and 0xff)
                            xor ((key[position * 2 + 1].toInt() and 0xff) shl 8)).toShort()
                    position++
                    state = 766056152
                    continue
                }
                -473033593 -> {
                    // Walks encoded downward from index 4 - position, XORing with key bytes taken
                    // modulo 8. It runs only while position is above zero in state 1734050766.
                    encoded[4 - position] = (encoded[4 - position].toInt() xor key[position % 8].toInt()).toByte()
                    position--
                    state = IntSum.sum4(2, -3, 268567684, 1183666176) xor 0x31d4d74d
                    continue
                }
                766056152 -> {
                    state = if (position < 4) {
                        // While fewer than four words are packed, the next state comes from
                        // TripleSum xor a constant. Once all four are packed, the loop moves on to
                        // set blockEnd.
                        TripleSum.compute(1913346235, 2, -1913346236) xor 0xd53c98ca.toInt()
                    } else {
                        998066383
                    }
                    continue
                }
                974072829 -> {
                    state = 1734050766
                }
                998066383 -> {
                    state = -2143294076
                    // The label is lost (empty): no block is decoded, the bytes stay as they are.
                    blockEnd = if (encoded.isEmpty()) 0 else 4
                }
                1314339506 -> {
                    val charset = StandardCharsets.UTF_8
                    String(encoded, charset).intern()
                    val byteIdx = index.index
                    val bitIdx = index.bit
                    // compose is the same array as bits, so the updates below change the field
                    // directly. For example, bitIdx 3 on byte 0x01 sets it to 0x09, and clearing
                    // gives back 0x01.
                    val compose = bits
                    if (value) {
                        compose[byteIdx] = ((1 shl bitIdx) or compose[byteIdx].toInt()).toByte()
                    } else {
                        compose[byteIdx] = ((1 shl bitIdx).inv() and compose[byteIdx].toInt()).toByte()
                    }
                    val store = cipher
                    val storageKey = byteArrayOf()
                    val storageMask = byteArrayOf()
                    var step = 1516727821
                    var tailIndex = 0
                    var offset = 0
                    var tail = 0
                    var target: ByteArray? = null
                    var mask: ByteArray? = null
                    while (true) {
                        // Each pass derives the case label from step through shifts, OverlapSum
                        // and an XOR. A case that ends without continue falls to step =
                        // -458924450.
                        val upper = step shl 24
                        val lower = step ushr 8
                        val mixed = OverlapSum.compute(upper.inv() and 0x26cc2060 and lower, lower, upper, (upper or 0x26cc2060) and lower)
                        val shifted = mixed + 0x264c5215
                        when ((shifted.inv() + (shifted or 1) * 2) xor 0x3962f1ef) {
                            -1896910703 -> {
                                // Changes one tail mask byte, at size - tailIndex, by adding a
                                // second mask byte whose index comes from MixedSum. The sum wraps
                                // in toByte.
                                val length = target!!.size
                                val slot = length - tailIndex
                                val maskBytes = mask!!
                                val current = maskBytes[slot]
                                val other = maskBytes[MixedSum.compute(tailIndex, 2, tailIndex or length,
                                        length xor tailIndex xor (tailIndex or length))]
                                maskBytes[slot] = (other + current).toByte()
                                step = -746753280
                                continue
                            }
                            -1725904394 -> {
                                // tail counts the bytes past the last full 4-byte word, from 0 to
                                // 3.
                                tail = target!!.size % 4
                                if (tail >= 1) {
                                    step = -365117735
                                    continue
                                }
                            }
                            -1399959314 -> {
                                val maskBytes = mask!!
                                val third = OverlapSum.compute(0xb82b9fa4.toInt() and offset, offset, 3, 0xb82b9fa7.toInt() and offset)
                                val maskTop = maskBytes[third].toInt() shl 24
                                val before = offset - 1
                                // When offset is a multiple of 4, offset or -3 equals -3, so
                                // second is offset + 2; likewise first below is offset + 1. For
                                // offset 8 that gives bytes 9 and 10.
                                val second = before - (offset or -3)
                                val maskSecond = (maskBytes[second].toInt() and 0xff) shl 16
                                val maskUpper = IntSum.sum4(maskSecond, maskTop, 1, (-1 - maskSecond) or (-1 - maskTop))
                                val first = before - (offset or -2)
                                val maskHigh = maskUpper or ((maskBytes[first].toInt() and 0xff) shl 8)
                                val maskLow = maskBytes[offset].toInt() and 0xff
                                val maskWord = IntSum.sum4(maskHigh, maskLow, 1, (-1 - maskHigh) or (-1 - maskLow))
                                val targetBytes = target!!
                                // The data word is little-endian: targetBytes[offset] is its low
                                // byte and third is its top byte. The XOR result is written back
                                // in the same order.
                                val dataWord = (targetBytes[third].toInt() shl 24) or
                                        ((targetBytes[second].toInt() and 0xff) shl 16) or
                                        ((targetBytes[first].toInt() and 0xff) shl 8) or
                                        (targetBytes[offset].toInt() and 0xff)
                                val asDouble = maskWord.toDouble()
                                // Every comparison with NaN is false, so the sign expression is 1,
                                // 1 ushr 31 is 0, and the shift is by zero.
                                val shiftedWord = maskWord shl
                                        ((if (asDouble < Double.NaN) -1 else if (asDouble == Double.NaN) 0 else 1) ushr 31)
                                val adjusted = -1254002618 - ((shiftedWord and 2) or (-1672003491 - shiftedWord))
                                val word = adjusted xor dataWord
                                targetBytes[offset] = word.toByte()
                                targetBytes[first] = (word ushr 8).toByte()
                                targetBytes[second] = (word ushr 16).toByte()
                                targetBytes[third] = (word ushr 24).toByte()
                                offset += 4
                                val length = targetBytes.size
                                val negativeTail = 0 - targetBytes.size % 4
                                val limit = PairAdd.compute((length and 2) or MixedDiff.compute(negativeTail, -4, 1, length),
                                        negativeTail * 3)
                                step = if (offset < limit) -1605440657 else -169475207
                                continue
                            }
                            -1135475043 -> {
                                val charset1 = StandardCharsets.UTF_8
                                // Saves every flag byte, not only the changed one, as one Base64
                                // string without line wraps. This return is the only normal exit
                                // from setBit.
                                store.put(String(storageKey, charset1).intern(), Base64.encodeToString(compose, Base64.NO_WRAP))
                                return
                            }
                            180635757 -> {
                                // A lost (empty) key skips the decode; the bytes stay as they are.
                                step = if (storageMask.isEmpty()) -458924450 else -1605440657
                                offset = 0
                                mask = storageMask
                                target = storageKey
                                continue
                            }
                            511524454 -> {
                                val targetBytes = target!!
                                val slot = targetBytes.size - tailIndex
                                // Handles one trailing byte by XORing it with the mask byte at the
                                // same index, counted back from the end of the array.
                                targetBytes[slot] = (targetBytes[slot].toInt() xor mask!![slot].toInt()).toByte()
                                tail = TripleSum.compute(tailIndex, 3, tailIndex.inv() * 2)
                                if (tailIndex >= 2) {
                                    step = -365117735
                                    continue
                                }
                            }
                            961838909 -> {
                                val slot = target!!.size - tail
                                val probe = mask!![slot].toDouble()
                                val nonNegative =
                                    if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) 0 else 1
                                step = if (nonNegative != 0) -746753280 else 1093626513
                                tailIndex = tail
                                continue
                            }
                            else -> {
                                step = -365117735
                                continue
                            }
                        }
                        step = -458924450
                    }
                }
                1734050766 -> {
                    // When state 974072829 leaves through the bottom of the loop, position is
                    // reset to zero, so on that path this test goes to state 1314339506.
                    state = if (position > 0) -473033593 else 1314339506
                    continue
                }
                1771480224 -> {
                    // Writes low and high back little-endian, four bytes per block, matching the
                    // read order in state -1809249287.
                    encoded[position] = (low.toInt() and 0xff).toByte()
                    encoded[position + 1] = ((low.toInt() shr 8) and 0xff).toByte()
                    encoded[2 + position] =
                        ((IndexMath.scaleDelta(678986011, -276825602, -955811613) xor 0x38f887e2) and high.toInt()).toByte()
                    encoded[position + 3] = ((high.toInt() shr 8) and 0xff).toByte()
                    position += 4
                    state = -2143294076
                    continue
                }
                2093236949 -> {
                    state = if (round < 32) -2038999444 else 1771480224
                    continue
                }
                else -> {
                    // An unknown state number recovers through a state computed from MixedSum and
                    // MixedDiff.
                    state = MixedSum.compute(45165696, 3, -MixedDiff.compute(45165696, -4, 1, -1811807712), 1) xor
                            0xea776c75.toInt()
                    continue
                }
            }
            // Reached only by branches that end without continue. It resets the index shared by
            // the key-packing, block and XOR steps.
            position = 0
        }
    }

    /**
     * unmask and the bit helpers need no instance, so they live in the companion object.
     */
    companion object {
        // Unmasks data in place with key; the flattened states are opaque numbers.
        @JvmStatic
        fun unmask(data: ByteArray, key: ByteArray) {
            var target: ByteArray? = null
            var state = -585497720
            var tailIndex = 0
            var offset = 0
            var tail = 0
            var mask: ByteArray? = null
            while (true) {
                // The case label comes from state by rotating it right by 8, applying an
                // arithmetic rewrite, and calling ArithmeticOps.doubleAndSubtract. state is then
                // set to 2100390411, so a case that neither sets state nor continues ends at
                // -2079636786.
                val rotated = Integer.rotateRight(state, 8)
                val adjusted = -1081514022 - ((rotated and 2) or (-10362931 - rotated))
                val step = ArithmeticOps.doubleAndSubtract(adjusted or 0xe67a7917.toInt(), adjusted, -428181225)
                state = 2100390411
                when (step) {
                    -1819084085 -> {
                        val buffer = target!!
                        val slot = buffer.size - tailIndex
                        buffer[slot] = (buffer[slot].toInt() xor mask!![slot].toInt()).toByte()
                        // Worked values: tailIndex 3 gives tail 2, 2 gives 1, and 1 gives 0, so
                        // tail is always tailIndex - 1 over that range.
                        tail = 4 - ((5 - tailIndex) or (tailIndex and 2))
                        if (tailIndex < 2) continue
                    }
                    -1350640889 -> {
                        // True only when data holds at least one full 4-byte word. A 3-byte array
                        // goes straight to the tail step.
                        val hasBlocks = data.size - data.size % 4 > 0
                        mask = key
                        target = data
                        offset = 0
                        state = if (hasBlocks) -1469476344 else 1251644638
                        continue
                    }
                    -477594107 -> {
                        val slot = target!!.size - tailIndex
                        val maskBytes = mask!!
                        val current = maskBytes[slot]
                        // mask is the caller's key array, so this doubles a byte of key itself,
                        // with overflow wrapping in toByte.
                        maskBytes[slot] = (current + current).toByte()
                        state = -1057239115
                        continue
                    }
                    769572960 -> return
                    783648904 -> {
                        val maskBytes = mask!!
                        // When offset is a multiple of 4, (-1 - offset) or -4 is -1, so third is
                        // offset + 3, second is offset + 2 and first is offset + 1. For offset 4
                        // the word covers bytes 4 through 7.
                        val third = offset + 4 + ((-1 - offset) or -4)
                        val maskTop = maskBytes[third].toInt() shl 24
                        val twoBit = offset and 2
                        val second = offset + 2 - twoBit
                        val first = offset + 1 - (offset and 1)
                        val maskHigh = maskTop or ((maskBytes[second].toInt() and 0xff) shl 16) or
                                ((maskBytes[first].toInt() and 0xff) shl 8)
                        val maskLow = maskBytes[offset].toInt() and 0xff
                        val maskWord = IntSum.sum4(maskHigh, maskLow, 1, (-1 - maskHigh) or (-1 - maskLow))
                        val buffer = target!!
                        val targetTop = buffer[third].toInt() shl 24
                        val targetSecond = (buffer[second].toInt() and 0xff) shl 16
                        val targetUpper = OverlapSum.compute(0x622bed86 and targetTop.inv() and targetSecond, targetSecond,
                                targetTop, (targetTop or 0x622bed86) and targetSecond)
                        val targetHigh = targetUpper or ((buffer[first].toInt() and 0xff) shl 8)
                        val targetLow = buffer[offset].toInt() and 0xff
                        val dataWord = IntSum.sum4(targetHigh, targetLow, 1, (-1 - targetHigh) or (-1 - targetLow))
                        val asDouble = maskWord.toDouble()
                        val shifted = maskWord shl
                                ((if (asDouble < Double.NaN) -1 else if (asDouble == Double.NaN) 0 else 1) ushr 31)
                        val word = shifted xor dataWord
                        buffer[offset] = word.toByte()
                        buffer[first] = (word ushr 8).toByte()
                        buffer[second] = (word ushr 16).toByte()
                        buffer[third] = (word ushr 24).toByte()
                        // With twoBit 0 this is -11 - (-15 - offset), which equals offset + 4,
                        // moving to the next word.
                        offset = -11 - ((-15 - offset) or twoBit)
                        // Mod4Helper.modFour sets where the whole-word part of the buffer ends,
                        // and the word loop stops there.
                        val limit = buffer.size - Mod4Helper.modFour(buffer.size)
                        state = if (offset < limit) -1469476344 else 1251644638
                        continue
                    }
                    1758587480 -> {
                        val slot = target!!.size - tail
                        val probe = mask!![slot].toDouble()
                        // The NaN test yields 1, so this always picks -1057239115 and records tail
                        // as tailIndex.
                        state = if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) {
                            -897645243
                        } else {
                            -1057239115
                        }
                        tailIndex = tail
                        continue
                    }
                    2013813686 -> {
                        // With no bytes past the last word, state stays at 2100390411 and the loop
                        // goes on.
                        tail = target!!.size % 4
                        if (tail < 1) continue
                    }
                    else -> {
                        state = -897645243
                        continue
                    }
                }
                state = -2079636786
            }
        }

        // Gathers the odd bits of each 16-bit lane back into one byte per lane.
        private fun oddBits(value: Long): Int =
            ((oddLane(value ushr 48) shl 24) or (oddLane(value ushr 32) shl 16) or
                    (oddLane(value ushr 16) shl 8) or oddLane(value)).toInt()

        /**
         * Packs bits 1, 3, ..., 15 of lane into bits 0..7, and the first and drops every higher
         * bit. For example, 0xaaaa gives 0xff, 0x0002 gives 0x01, and 0x8000 gives 0x80.
         */
        private fun oddLane(lane: Long): Long {
            val odd = lane and 0xaaaaL
            // Each step closes the gaps further: the odd bits first join in pairs, then the pairs
            // join into nibbles, then the nibbles into one byte.
            val pairs = ((odd ushr 2) or (odd ushr 1)) and 0x33333333L
            val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
            return ((nibbles ushr 4) or nibbles) and 0xff00ffL
        }
    }
}
