package app.zennovo.rasp

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class IntegrityChecker2: RaspCheck() {
    companion object {
        @JvmField
        val DEFAULT_VALUE: Int

        // Derives the key bytes arithmetically, decodes the embedded string constants
        // and interns them when the class is loaded.
        init {
            // As a val under @JvmField, DEFAULT_VALUE is a plain static field that must be
            // assigned exactly once in this block.
            DEFAULT_VALUE = 0
            val baseOffset: Long = -1
            val baseTerm: Long = 18
            // Each multiply-and-mask term ending in ushr 49 and 0x5555 spreads the 8 bits of one
            // byte onto the even bit positions of a 16-bit field. For 18 (bits 1 and 4) it gives
            // 0x104. The shifts by 16, 32 and 48 give the four bytes of a 32-bit value separate
            // fields.
            val baseTermSpread01 = ((((baseTerm ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                    (((baseTerm and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)
            val baseTermSpread2 = (((baseTerm ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32
            val baseTermSpread3 = (((baseTerm ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48
            val baseTermSpread = baseTermSpread3 or (baseTermSpread2 or baseTermSpread01)
            val baseOffsetSpread012 = ((((baseOffset ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                    (((((baseOffset ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                            (((baseOffset and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))
            val baseOffsetSpread3 = (((baseOffset ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48
            // Adding two spread values never carries past one odd bit, because odd bits start at
            // zero in both. So in sum1 the even bits hold baseOffset xor baseTerm and the odd bits
            // hold baseOffset and baseTerm.
            val sum1 = (baseOffsetSpread3 or baseOffsetSpread012) + baseTermSpread
            // The and 0x5555, Pairs and Nibbles steps and the later ushr 4 step collect the even
            // bits of each 16-bit field back into one byte, undoing the spread. The four bytes are
            // then rejoined with shl 8, 16 and 24.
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
            val encoded1 = byteArrayOf(95, 105, -81,
                    (((((((sum1BottomNibbles ushr 4 or sum1BottomNibbles) and 0xff00ffL) +
                            ((((sum1LowerNibbles ushr 4 or sum1LowerNibbles) and 0xff00ffL) shl 8) or
                                    ((((sum1UpperNibbles ushr 4 or sum1UpperNibbles) and 0xff00ffL) shl 16) +
                                            (((sum1TopNibbles ushr 4 or sum1TopNibbles) and 0xff00ffL) shl 24)))).toInt() or 0xb6e36f61.toInt()) and
                            0xa0625021.toInt()) + 9183886) xor 0x5f118d38).toByte(), 25, -16, -45, 14)
            val key1 = ByteArray(8)
            key1[0] = 84
            key1[1] = 58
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
            // Masking with 0xaaaa instead of 0x5555 collects the odd bits, i.e. the carries of the
            // addition, rather than the even ones.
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
            // The computed index must land in 0..7. Anything else throws during class
            // initialization, which surfaces as ExceptionInInitializerError and leaves the class
            // unusable.
            key1[0xa44bee2d.toInt() xor (-1605663218 + (((sum2BottomNibbles or (sum2BottomNibbles ushr 4)) and 0xff00ffL) +
                    ((((sum2LowerNibbles ushr 4 or sum2LowerNibbles) and 0xff00ffL) shl 8) +
                            ((((sum2UpperNibbles ushr 4 or sum2UpperNibbles) and 0xff00ffL) shl 16) or
                                    (((sum2TopNibbles ushr 4 or sum2TopNibbles) and 0xff00ffL) shl 24)))).toInt())] = 73
            key1[3] = 69
            key1[4] = 15
            key1[5] = -83
            key1[6] = 49
            key1[7] = -116
            // The String below reads encoded1 only after unscrambleReverse has run with the full
            // key1, so every key1 slot must be set before this call.
            unscrambleReverse(encoded1, key1)
            // The bytes are read as UTF-8. The String constructor replaces malformed sequences
            // with U+FFFD rather than throwing.
            val charset: Charset = StandardCharsets.UTF_8
            String(encoded1, charset).intern()
            val encoded2 = byteArrayOf(-124, 97, -120, 122, -96, -49, 115, -10, 100, 15, -62, 21, 69, -98, 58, -125, -23, 70, 36, -78)
            val baseOffsetSpread = baseOffsetSpread3 + baseOffsetSpread012
            // sum3 equals sum1. Each part sits in its own 16-bit field, so + and or give the same
            // result here and only the grouping differs.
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
            val key2Term = (((sum3BottomNibbles or (sum3BottomNibbles ushr 4)) and 0xff00ffL) +
                    ((((sum3TopNibbles or (sum3TopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                            (((sum3UpperNibbles or (sum3UpperNibbles ushr 4)) and 0xff00ffL) shl 16) or
                            (((sum3LowerNibbles or (sum3LowerNibbles ushr 4)) and 0xff00ffL) shl 8))).toInt()
            unscrambleReverse(encoded2, byteArrayOf(-125, 55, 95, -65, -81,
                    (0xe068648a.toInt() xor ((0x8edbbb03.toInt() or key2Term) + 210049826 - (key2Term or 0x8edfbb23.toInt()) + 319979604)).toByte(), -84, 33, 116, 64,
                    36, -60, 83, -96, -34, 82, -31, 37, -15, 100))
            String(encoded2, charset).intern()
            val encoded3 = byteArrayOf(-96, -56, 55, -92, -10, 11, -127, -12, -119, -78, -15, 74, -63, -64, -78, -27, 127, -42)
            val key3 = ByteArray(18)
            key3[0] = -89
            key3[1] = -98
            key3[2] = -32
            val sum4Term: Long = 1711276466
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
            // The computed index must land in 0..17, or class initialization fails with
            // ExceptionInInitializerError.
            key3[(0x66c605b4 or key3IndexTerm) - (key3IndexTerm and 0x66c605b4)] = 97
            key3[4] = -7
            key3[5] = 56
            key3[6] = 94
            val sum5Term: Long = -707772576
            val sum5Offset: Long = -19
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
            val key3ByteTerm = 25427984 + ((((sum5BottomNibbles or (sum5BottomNibbles ushr 4)) and 0xff00ffL) +
                    ((((sum5LowerNibbles or (sum5LowerNibbles ushr 4)) and 0xff00ffL) shl 8) or
                            ((((sum5UpperNibbles or (sum5UpperNibbles ushr 4)) and 0xff00ffL) shl 16) +
                                    (((sum5TopNibbles or (sum5TopNibbles ushr 4)) and 0xff00ffL) shl 24)))).toInt() and 0x681a2004)
            // Only the low 8 bits of the mixed value survive toByte().
            key3[7] = PairMix.mix(key3ByteTerm.inv() or 0x699e2037, 1771970615 - key3ByteTerm).toByte()
            key3[8] = -103
            key3[9] = -3
            key3[10] = 23
            key3[11] = -101
            key3[12] = -41
            key3[13] = -16
            val sum6Term: Long = 539108400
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
            val sum7Offset: Long = (((sum6BottomNibbles or (sum6BottomNibbles ushr 4)) and 0xff00ffL) or
                    ((((sum6LowerNibbles or (sum6LowerNibbles ushr 4)) and 0xff00ffL) shl 8) +
                            ((((sum6TopNibbles or (sum6TopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                                    (((sum6UpperNibbles or (sum6UpperNibbles ushr 4)) and 0xff00ffL) shl 16)))).toInt().toLong()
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
            // As above, this index must land in 0..17. It depends on the sum6 chain through
            // sum7Offset, so changing sum6Term or baseTermSpread moves it.
            key3[0x36aa667f xor ((0x22222661 and key3SecondIndexTerm) + (key3SecondIndexTerm or 0x22222661))] = 86
            key3[15] = 38
            key3[16] = 17
            key3[17] = -78
            unscrambleReverse(encoded3, key3)
            String(encoded3, charset).intern()
        }

        // Decrypts data in place: every full 4-byte block runs 32 rounds of a TEA-style
        // cipher on two 16-bit halves keyed by the first 8 key bytes; the trailing bytes
        // are XORed with the key.
        @JvmStatic
        fun decryptBlocks(data: ByteArray, key: ByteArray) {
            // keyWords is assigned in the start state before any state reads it.
            lateinit var keyWords: ShortArray
            var state = -1740520186
            var index = 0
            var blockEnd = 0
            var left: Short = 0
            var right: Short = 0
            var sum: Short = 0
            var round = 0
            // Each pass dispatches on state. The only exit is the return state.
            while (true) {
                val next: Int
                val mask: Int
                when (state) {
                    -2143294076 -> {
                        state = if (index < blockEnd) -1809249287 else 974072829
                        continue
                    }
                    -2038999444 -> {
                        val leftTerm = ((left.toInt() shl ShiftMix.mix(-1985986387, -1985986391, -1985986387)) + keyWords[2]).toShort().toInt() xor (left + sum)
                        val keyWord3 = keyWords[3]
                        val negShifted = -(left.toInt() ushr 5)
                        val combined = negShifted or keyWord3.toInt()
                        val rightTerm = combined - negShifted * 2 + (negShifted xor keyWord3.toInt() xor combined)
                        val mixed = -PairMix.mix(rightTerm or leftTerm.inv(), rightTerm - leftTerm)
                        right = RoundMix.mix(right.toInt(), 3, -(TermMix.mix(right.toInt(), -4, 1, mixed) or (mixed and 2)), 1).toShort()
                        // The middle term reduces to sum + right: the two 0x12 parts cancel,
                        // leaving (s or r) + (s and r). So left -= ((right shl 4) + k0) xor (right
                        // + sum) xor ((right ushr 5) + k1). right has already been updated this
                        // round, so the two half-updates must stay in this order.
                        left = (left - (((right.toInt() shl 4) + keyWords[0]).toShort().toInt() xor
                                ((sum.toInt() or right.toInt()) - (right.toInt().inv() and 0x12 and sum.toInt()) + ((0x12 or right.toInt()) and sum.toInt())) xor
                                ((right.toInt() ushr 5) + keyWords[1]))).toShort()
                        // 40503 × 32 truncated to 16 bits is -14624 (50912 unsigned), the start
                        // value set when a block is loaded, so after the 32nd round sum is back at
                        // 0. Changing either constant alone breaks that pairing.
                        sum = (sum - 40503).toShort()
                        round++
                    }
                    -1809249287 -> {
                        val lowByte = data[index]
                        // index is a multiple of 4 here, so (1 and index) is 0 and (1 xor index)
                        // is index + 1. The low part equals lowByte and 0xff: for lowByte = -3,
                        // (lowByte or 0xff) is -1, giving 255 + 1 - 3 = 253.
                        left = (((data[(1 and index) * 2 + (1 xor index)].toInt() and 0xff) shl 8) or (255 - (lowByte.toInt() or 0xff) + lowByte)).toShort()
                        val negIndex = -index
                        val orTwo = negIndex or 2
                        // With x = -index, the index is (x or 2) + (x and 2) - 2x, which is index
                        // + 2. So right is data[index + 2] or data[index + 3] shl 8, little-endian
                        // like left.
                        right = ((data[orTwo - negIndex * 2 + (negIndex xor 2 xor orTwo)].toInt() and 0xff) or ((data[index + 3].toInt() and 0xff) shl 8)).toShort()
                        // Every block restarts from the same sum with round 0, and nothing carries
                        // over from the previous block, so each block decrypts independently.
                        sum = -14624
                        round = 0
                    }
                    -1740520186 -> {
                        keyWords = ShortArray(4)
                        index = 0
                        state = 766056152
                        continue
                    }
                    -1489518479 -> {
                        // The key index reduces to 2 * index (0, 2, 4, 6 for index 0..3), so each
                        // word is key[2i] or key[2i + 1] shl 8. Reaching index 3 reads key[7], so
                        // a shorter key throws ArrayIndexOutOfBoundsException.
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
                        // The target index reduces to length - index, the same byte that is read,
                        // so the XOR happens in place. For index 3, 2 and 1 it pairs the
                        // third-from-last, second-from-last and last byte with key[3], key[2] and
                        // key[1]. key[0] is not used on this path.
                        data[combined - negLength * 2 + (negLength xor negIndex xor combined)] = (data[data.size - index].toInt() xor key[index % 8].toInt()).toByte()
                        index--
                        next = StateMix.mix(2, -3, 268567684, 1183666176)
                        mask = 836032333
                        state = next xor mask
                        continue
                    }
                    766056152 -> {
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
                        // Only the size % 4 bytes after the last full block take the XOR path.
                        // Empty data returns without changes, and 1 to 3 bytes skip the block loop
                        // entirely.
                        index = data.size % 4
                        state = 1734050766
                        continue
                    }
                    998066383 -> {
                        // blockEnd rounds the size down to a multiple of 4. For example, 10 bytes
                        // give blockEnd 8: two blocks, then 2 trailing bytes.
                        blockEnd = data.size - data.size % 4
                        index = 0
                        state = -2143294076
                        continue
                    }
                    1314339506 -> return
                    1734050766 -> {
                        state = if (index > 0) -473033593 else 1314339506
                        continue
                    }
                    1771480224 -> {
                        // The halves are written back little-endian into the same four slots they
                        // were read from, before index moves to the next block.
                        data[index] = (left.toInt() and 0xff).toByte()
                        data[index + 1] = (left.toInt() shr 8 and 0xff).toByte()
                        data[2 + index] = ((MaskMix.mix(678986011, -276825602, -955811613) xor 0x38f887e2) and right.toInt()).toByte()
                        data[index + 3] = (right.toInt() shr 8 and 0xff).toByte()
                        index += 4
                        state = -2143294076
                        continue
                    }
                    2093236949 -> {
                        state = if (round < 32) -2038999444 else 1771480224
                        continue
                    }
                    else -> {
                        next = RoundMix.mix(45165696, 3, -TermMix.mix(45165696, -4, 1, -1811807712), 1)
                        mask = -361272203
                        state = next xor mask
                        continue
                    }
                }
                // Only the block-load and round states reach this line. Every other state sets its
                // successor and continues.
                state = 2093236949
            }
        }
    }
}
