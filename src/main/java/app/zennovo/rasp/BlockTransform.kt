/*
 * Decodes a byte array in place with a state-driven loop in which an Int state picks each next
 * step. It first packs the key into four 16-bit words, then runs each whole 4-byte block of data
 * as two little-endian 16-bit halves through 32 subtractive rounds and writes the block back. Last
 * it xors any leftover tail bytes. Empty data passes through unchanged, while a key shorter than 8
 * bytes makes the key packing index past its end.
 */
package app.zennovo.rasp

/**
 * Hands context, store and broadcaster to RaspCheck and keeps config as a public property.
 */
internal class BlockTransform(context: RaspContext, store: ConfigStore, broadcaster: RaspEventBroadcaster, val config: AppInfo) : RaspCheck(context, store, broadcaster) {

    companion object {
        // Transforms data in place: each full 4-byte block goes through 32 rounds keyed by the
        // first 8 bytes of key, then the trailing bytes are xored with the key.
        @JvmStatic
        fun xorWithKey(data: ByteArray, key: ByteArray) {
            // Holds key bytes 0..7 as four little-endian 16-bit words, which the round step reads
            // at indexes 0 to 3.
            var keyWords: ShortArray? = null
            // This starting value selects the key setup, which allocates keyWords and resets ptr3.
            var state: Int = -1740520186
            var ptr3: Int = 0
            var len: Int = 0
            var d0: Short = 0
            var d1: Short = 0
            var d2: Short = 0
            var index6: Int = 0
            while (true) {
                // The loop never exits on its own; the only way out is the return on state
                // 1314339506.
                when (state) {
                    -2143294076 -> state = if (ptr3 < len) {
                        -1809249287
                    } else {
                        974072829
                    }

                    -2038999444 -> {
                        // The shift amount and both round constants come from helper calls, so the
                        // exact mix depends on those helpers.
                        val mixed: Int = ((d0.toInt() shl ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) + keyWords!![2]).toShort().toInt() xor (d0 + d2)
                        val word3: Short = keyWords!![3]
                        val negShift: Int = -(d0.toInt() ushr 5)
                        val orPart: Int = negShift or word3.toInt()
                        // Reduces to keyWords[3] plus (d0 ushr 5), because (a or b) + (a and b)
                        // equals a + b.
                        val combined: Int = orPart - negShift * 2 + (negShift xor word3.toInt() xor orPart)
                        val folded: Int = -IndexOffset.subtractDoubled(combined or mixed.inv(), combined - mixed)
                        d1 = StateMixer.mixIntIndexStates(d1.toInt(), 3, -(TermCombiner.combine(d1.toInt(), -4, 1, folded) or (folded and 2)), 1).toShort()
                        // Updates the low half using d1, keyWords[0], keyWords[1] and the counter
                        // d2, only after d1 has changed for this round.
                        d0 = (d0 - (((d1.toInt() shl 4) + keyWords!![0]).toShort().toInt() xor
                                ((d2.toInt() or d1.toInt()) - (d1.toInt().inv() and 0x12 and d2.toInt()) + ((0x12 or d1.toInt()) and d2.toInt())) xor
                                ((d1.toInt() ushr 5) + keyWords!![1]))).toShort()
                        // Short arithmetic wraps here, so d2 always stays within 16 bits.
                        d2 = (d2 - 40503).toShort()
                        index6++
                        state = 2093236949
                    }

                    -1809249287 -> {
                        val first: Byte = data[ptr3]
                        // Byte p+1 becomes the high byte. The expression 255 - (b or 0xff) + b
                        // yields b as unsigned; for example -128 gives 255 + 1 - 128 = 128.
                        d0 = (((data[(1 and ptr3) * 2 + (1 xor ptr3)].toInt() and 0xff) shl 8) or (255 - (first.toInt() or 0xff) + first.toInt())).toShort()
                        val negIndex: Int = -ptr3
                        val orIndex: Int = negIndex or 2
                        // The index works out to 2 - (-p) = p + 2, so bytes p+2 and p+3 form d1 in
                        // little-endian order.
                        d1 = ((data[orIndex - negIndex * 2 + (negIndex xor 2 xor orIndex)].toInt() and 0xff) or ((data[ptr3 + 3].toInt() and 0xff) shl 8)).toShort()
                        d2 = (-14624).toShort()
                        index6 = 0
                        state = 2093236949
                    }

                    -1740520186 -> {
                        keyWords = ShortArray(4)
                        ptr3 = 0
                        state = 766056152
                    }

                    -1489518479 -> {
                        // The key index works out to 2 * ptr3, giving 0, 2, 4 and 6, so word i is
                        // key[2i] or'ed with key[2i+1] shl 8.
                        keyWords!![ptr3] = ((key[(ptr3.inv() and 2) * (2.inv() and ptr3) + (2 and ptr3) * (2 or ptr3)].toInt() and 0xff) xor
                                ((key[ptr3 * 2 + 1].toInt() and 0xff) shl 8)).toShort()
                        ptr3++
                        state = 766056152
                    }

                    -473033593 -> {
                        val length: Int = data.size
                        val negIndex: Int = -ptr3
                        val negLength: Int = -length
                        val orBoth: Int = negLength or negIndex
                        // The index reduces to length - ptr3. For example, with 10 bytes, ptr3 = 2
                        // xors data[8] with key[2], then ptr3 = 1 xors data[9] with key[1].
                        data[orBoth - negLength * 2 + (negLength xor negIndex xor orBoth)] = (
                                data[data.size - ptr3].toInt()
                                        xor key[ptr3 % 8].toInt()).toByte()
                        ptr3--
                        state = IntSum.sum4(2, -3, 268567684, 1183666176) xor 836032333
                    }

                    766056152 -> state = if (ptr3 < 4) {
                        IndexMixer.mixIntIndicesA(1913346235, 2, -1913346236) xor -717449014
                    } else {
                        998066383
                    }

                    974072829 -> {
                        // The tail length becomes the countdown start, and 0 skips the tail
                        // entirely.
                        ptr3 = data.size % 4
                        state = 1734050766
                    }

                    998066383 -> {
                        // Covers only whole blocks, so 10 bytes give len 8 and blocks start at 0
                        // and 4.
                        len = data.size - data.size % 4
                        ptr3 = 0
                        state = -2143294076
                    }

                    1314339506 -> return

                    1734050766 -> state = if (ptr3 > 0) {
                        -473033593
                    } else {
                        1314339506
                    }

                    1771480224 -> {
                        // Stores d0 and d1 back little-endian in the same four slots, then
                        // advances ptr3 to the next block.
                        data[ptr3] = (d0.toInt() and 0xff).toByte()
                        data[ptr3 + 1] = (d0.toInt() shr 8 and 0xff).toByte()
                        data[2 + ptr3] = ((IndexMath.scaleDelta(678986011, -276825602, -955811613) xor 0x38f887e2) and d1.toInt()).toByte()
                        data[ptr3 + 3] = (d1.toInt() shr 8 and 0xff).toByte()
                        ptr3 += 4
                        state = -2143294076
                    }

                    // Each block gets exactly 32 rounds, because index6 is reset to 0 whenever a
                    // block is loaded.
                    2093236949 -> state = if (index6 < 32) {
                        -2038999444
                    } else {
                        1771480224
                    }

                    else -> state = StateMixer.mixIntIndexStates(
                        45165696,
                        3,
                        -TermCombiner.combine(45165696, -4, 1, -1811807712),
                        1
                    ) xor -361272203
                }
            }
        }
    }
}
