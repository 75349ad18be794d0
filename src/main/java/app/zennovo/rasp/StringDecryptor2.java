/*
 * Fills two 42-byte arrays, constantPool and keyPool, in a static initializer, with a few values
 * and store indices depending on whether Build.VERSION.SDK_INT is at least 35. A loop then derives
 * a switch value from stateMachine on each pass. Its cases alias text and key to the arrays, XOR
 * key into text as 4-byte little-endian words up to the last multiple of four, combine the
 * leftover bytes one at a time, and intern a UTF-8 String built from constantPool. The cases share
 * text, key, offset, remainder and tailIndex, and pass control on by setting stateMachine.
 */
package app.zennovo.rasp;

import android.os.Build;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Has no methods; everything runs once, when the JVM initializes the class, and an exception
 * thrown in the static block surfaces as ExceptionInInitializerError.
 */
public final class StringDecryptor2 {

    public static final class EmptyHolder {}

    static {
        // The only runtime input to the initializer; the SDK-dependent bytes and indices below all
        // trace back to this flag.
        boolean isSdkAtLeast35 = Build.VERSION.SDK_INT >= 35;
        // Converted to 0 or 1 so it can feed integer bit arithmetic.
        int isSdkAtLeast35Int = isSdkAtLeast35 ? 1 : 0;

        // Encrypted bytes; some entries and indices are derived from the SDK flag
        byte[] constantPool = new byte[42];
        constantPool[0] = -127;
        constantPool[1] = 52;
        constantPool[2] = -36;
        constantPool[3] = 106;
        constantPool[4] = 124;
        constantPool[5] = -61;
        constantPool[6] = 2;
        constantPool[7] = 82;
        constantPool[8] = -59;
        constantPool[9] = -16;
        constantPool[10] = 108;
        constantPool[11] = -12;
        constantPool[12] = 118;
        constantPool[13] = 14;
        constantPool[14] = -33;
        // ~0 is -1 and ~1 is -2, so invertedFlag takes one of two values.
        int invertedFlag = ~isSdkAtLeast35Int;
        // The (byte) cast keeps only the low 8 bits of the int expression, so the two flag values
        // give at most two different bytes.
        constantPool[15] = (byte) (8783912 + ((invertedFlag | 0xfd6d8743) & 0x58580404) ^ 0xa721f3ce);
        constantPool[16] = -32;
        constantPool[17] = 82;
        constantPool[18] = -75;
        constantPool[19] = (byte) (0x161e60fd ^ 1196163
                + (0x160c2064 & -648244383 + invertedFlag + (-invertedFlag - 1 | 0x26a36c9f)));
        constantPool[20] = -117;
        constantPool[21] = -106;
        constantPool[22] = -109;
        constantPool[23] = 34;
        constantPool[24] = -87;
        constantPool[25] = -42;
        constantPool[26] = -59;
        constantPool[27] = -8;
        constantPool[28] = -30;
        // -1 - x equals ~x, so negatedFlag always equals invertedFlag, -1 or -2.
        int negatedFlag = -1 - isSdkAtLeast35Int;
        constantPool[29] = (byte) (545915424 + ((negatedFlag | 0xd6d9f03f) & 0x4251052) ^ 0xdb50edaf);
        constantPool[30] = -93;
        constantPool[31] = 97;
        constantPool[32] = 4;
        constantPool[33] = -64;
        // Its low 32 bits are all ones; the spreads below read only bits 0 to 31 of each input.
        long allOnesWide = -1;
        long flagWide = isSdkAtLeast35Int;
        // Multiplying by 0x0101010101010101 copies the byte into all eight lanes, the
        // 0x8040201008040201 mask keeps bit i in lane i, and the second multiply with >>> 49 and &
        // 0x5555 gathers them so byte bit i lands at bit 2i. For example, 0x01 spreads to 0x0001
        // and 0xFF spreads to 0x5555.
        long flagSpread0 = ((flagWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L;
        long flagSpread8 = (((flagWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16;
        long flagSpread16 = (((flagWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32;
        // The lanes sit at bits 0, 16, 32 and 48 and do not overlap, so | and + combine them the
        // same way; together they put bit i of the 32-bit value at bit 2i.
        long flagSpreadLow = flagSpread16 + (flagSpread8 | flagSpread0);
        long flagSpread24 = (((flagWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 48;
        long onesSpread0 = ((allOnesWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L;
        long onesSpread8 = (((allOnesWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16;
        long onesSpread16 = (((allOnesWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32;
        long onesSpread24 = (((allOnesWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 48;
        // Adding two even-bit spreads never carries into another even bit, because a carry from
        // bit 2i only lands on the empty odd bit 2i+1. The even bits of the sum are therefore the
        // XOR of the inputs, here 0xFFFFFFFF ^ flag. For one lane with flag 1: 0x5555 + 0x0001 =
        // 0x5556, whose even bits read 0xFE = 0xFF ^ 0x01.
        long sum34 = onesSpread24 + (onesSpread16 + (onesSpread8 | onesSpread0)) + (flagSpread24 + flagSpreadLow);
        // Each 16-bit lane is compacted back to a byte by masking the even bits and folding with
        // shifts of 1, 2 and 4, which undoes the spread.
        long high34 = sum34 >>> 48 & 0x5555L;
        long highPairs34 = (high34 >>> 1 | high34) & 0x33333333L;
        long highNibbles34 = (highPairs34 >>> 2 | highPairs34) & 0xf0f0f0fL;
        long upper34 = sum34 >>> 32 & 0x5555L;
        long upperPairs34 = (upper34 >>> 1 | upper34) & 0x33333333L;
        long upperNibbles34 = (upperPairs34 >>> 2 | upperPairs34) & 0xf0f0f0fL;
        long lower34 = sum34 >>> 16 & 0x5555L;
        long lowerPairs34 = (lower34 >>> 1 | lower34) & 0x33333333L;
        long lowerNibbles34 = (lowerPairs34 >>> 2 | lowerPairs34) & 0xf0f0f0fL;
        long low34 = sum34 & 0x5555L;
        long lowPairs34 = (low34 >>> 1 | low34) & 0x33333333L;
        long lowNibbles34 = (lowPairs34 >>> 2 | lowPairs34) & 0xf0f0f0fL;
        // The four compacted bytes are rejoined at shifts 0, 8, 16 and 24, giving ~flag as an int.
        // The mask, offset and XOR must yield an index within 0 to 41, or the store throws and
        // class initialization fails. No fixed assignment writes slot 34, and this store stands in
        // its place.
        constantPool[(((int) ((lowNibbles34 >>> 4 | lowNibbles34) & 0xff00ffL
                | (((lowerNibbles34 >>> 4 | lowerNibbles34) & 0xff00ffL) << 8)
                + (((upperNibbles34 >>> 4 | upperNibbles34) & 0xff00ffL) << 16
                | ((highNibbles34 >>> 4 | highNibbles34) & 0xff00ffL) << 24)) | 0xd4725e07)
                & 0x51a1c100) + 536877188 ^ 0x71a1d9a6] = -128;
        constantPool[35] = 75;
        // Uses the same XOR-through-even-bits scheme as sum34 with the lanes grouped differently;
        // the lanes are disjoint, so sum36 again compacts to ~flag.
        long sum36 = (onesSpread24 | onesSpread8 + onesSpread0 + onesSpread16) + (flagSpread24 | flagSpreadLow);
        long high36 = sum36 >>> 48 & 0x5555L;
        long highPairs36 = (high36 >>> 1 | high36) & 0x33333333L;
        long highNibbles36 = (highPairs36 >>> 2 | highPairs36) & 0xf0f0f0fL;
        long upper36 = sum36 >>> 32 & 0x5555L;
        long upperPairs36 = (upper36 >>> 1 | upper36) & 0x33333333L;
        long upperNibbles36 = (upperPairs36 >>> 2 | upperPairs36) & 0xf0f0f0fL;
        long lower36 = sum36 >>> 16 & 0x5555L;
        long lowerPairs36 = (lower36 >>> 1 | lower36) & 0x33333333L;
        long lowerNibbles36 = (lowerPairs36 >>> 2 | lowerPairs36) & 0xf0f0f0fL;
        long low36 = sum36 & 0x5555L;
        long lowPairs36 = (low36 | low36 >>> 1) & 0x33333333L;
        long lowNibbles36 = (lowPairs36 | lowPairs36 >>> 2) & 0xf0f0f0fL;
        int compacted36 = (int) (((lowNibbles36 | lowNibbles36 >>> 4) & 0xff00ffL)
                + ((((lowerNibbles36 >>> 4 | lowerNibbles36) & 0xff00ffL) << 8)
                + (((upperNibbles36 >>> 4 | upperNibbles36) & 0xff00ffL) << 16
                | ((highNibbles36 >>> 4 | highNibbles36) & 0xff00ffL) << 24)));
        // (a ^ b) + (a & b) equals a | b, so the inner term is 0xbef66d7e | compacted36 before the
        // mask and the offset are applied.
        int masked36 = 3154308 + (0x2a0b0820 & (0xbef66d7e ^ compacted36) + (compacted36 & 0xbef66d7e));
        // (a | b) - (a & b) equals a ^ b, so this stores the low byte of 0x2a3b29ca ^ masked36.
        constantPool[36] = (byte) ((0x2a3b29ca | masked36) - (masked36 & 0x2a3b29ca));
        constantPool[37] = 56;
        long seed38 = -1673039904;
        // Sign-extends to 64 bits, but only its low 32 bits are spread below.
        long invertedWide = invertedFlag;
        long invertedSpread = ((((invertedWide >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 48)
                + (((((invertedWide >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32)
                + (((((invertedWide >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((invertedWide & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L)));
        // Adding 0x5555555555555555 puts a 1 beside a_i + b_i at each even bit, so bit 2i carries
        // into odd bit 2i+1 exactly when a_i or b_i is set, and that odd bit cannot carry further.
        // The odd bits therefore hold seed38 | invertedFlag over the low 32 bits. For example, a_i
        // = 1 and b_i = 0 give 1 + 0 + 1 = 2, a carry, so the odd bit is 1.
        long sum38 = ((((seed38 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L) << 48 | ((((seed38 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed38 >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seed38 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L)))
                + invertedSpread + 6148914691236517205L;
        // The 0xaaaa mask keeps the odd bits; shifting right by 1 and 2 before the folds compacts
        // them the same way the even-bit compaction does.
        long high38 = sum38 >>> 48 & 0xaaaaL;
        long highPairs38 = (high38 >>> 2 | high38 >>> 1) & 0x33333333L;
        long highNibbles38 = (highPairs38 >>> 2 | highPairs38) & 0xf0f0f0fL;
        long upper38 = sum38 >>> 32 & 0xaaaaL;
        long upperPairs38 = (upper38 >>> 2 | upper38 >>> 1) & 0x33333333L;
        long upperNibbles38 = (upperPairs38 >>> 2 | upperPairs38) & 0xf0f0f0fL;
        long lower38 = sum38 >>> 16 & 0xaaaaL;
        long lowerPairs38 = (lower38 >>> 2 | lower38 >>> 1) & 0x33333333L;
        long lowerNibbles38 = (lowerPairs38 >>> 2 | lowerPairs38) & 0xf0f0f0fL;
        long low38 = sum38 & 0xaaaaL;
        long lowPairs38 = (low38 >>> 2 | low38 >>> 1) & 0x33333333L;
        long lowNibbles38 = (lowPairs38 >>> 2 | lowPairs38) & 0xf0f0f0fL;
        // flagMask38 is added and then subtracted in the index below, so the index depends only on
        // the compacted OR value.
        int flagMask38 = 0x800049d & isSdkAtLeast35Int;
        // The store index must stay within 0 to 41; slot 38 has no fixed assignment.
        constantPool[flagMask38 + 134218909 - flagMask38 + ((int) ((lowNibbles38 >>> 4 | lowNibbles38) & 0xff00ffL
                | (((lowerNibbles38 >>> 4 | lowerNibbles38) & 0xff00ffL) << 8)
                + (((upperNibbles38 >>> 4 | upperNibbles38) & 0xff00ffL) << 16
                | ((highNibbles38 >>> 4 | highNibbles38) & 0xff00ffL) << 24)) & 0xc1506160)
                ^ 0xc95065db] = 83;
        constantPool[39] = 102;
        constantPool[40] = -7;
        constantPool[41] = 103;

        // Key bytes
        byte[] keyPool = new byte[42];
        keyPool[0] = -32;
        keyPool[1] = 90;
        long seedKey2 = 2096580626;
        // Uses the same odd-bit carry scheme as sum38, so the compacted value is seedKey2 |
        // invertedFlag.
        long sumKey2 = ((((seedKey2 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L) << 48 | ((((seedKey2 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedKey2 >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedKey2 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L)))
                + invertedSpread + 6148914691236517205L;
        long highKey2 = sumKey2 >>> 48 & 0xaaaaL;
        long highPairsKey2 = (highKey2 >>> 2 | highKey2 >>> 1) & 0x33333333L;
        long highNibblesKey2 = (highPairsKey2 >>> 2 | highPairsKey2) & 0xf0f0f0fL;
        long upperKey2 = sumKey2 >>> 32 & 0xaaaaL;
        long upperPairsKey2 = (upperKey2 >>> 2 | upperKey2 >>> 1) & 0x33333333L;
        long upperNibblesKey2 = (upperPairsKey2 >>> 2 | upperPairsKey2) & 0xf0f0f0fL;
        long lowerKey2 = sumKey2 >>> 16 & 0xaaaaL;
        long lowerPairsKey2 = (lowerKey2 >>> 2 | lowerKey2 >>> 1) & 0x33333333L;
        long lowerNibblesKey2 = (lowerPairsKey2 >>> 2 | lowerPairsKey2) & 0xf0f0f0fL;
        long lowKey2 = sumKey2 & 0xaaaaL;
        long lowPairsKey2 = (lowKey2 >>> 2 | lowKey2 >>> 1) & 0x33333333L;
        long lowNibblesKey2 = (lowPairsKey2 >>> 2 | lowPairsKey2) & 0xf0f0f0fL;
        // The index is derived from that OR and must fall within 0 to 41; slot 2 has no fixed
        // assignment.
        keyPool[((int) ((lowNibblesKey2 >>> 4 | lowNibblesKey2) & 0xff00ffL
                | (((lowerNibblesKey2 >>> 4 | lowerNibblesKey2) & 0xff00ffL) << 8
                | (((upperNibblesKey2 >>> 4 | upperNibblesKey2) & 0xff00ffL) << 16)
                + (((highNibblesKey2 >>> 4 | highNibblesKey2) & 0xff00ffL) << 24))) & 0xc004832)
                + 1611792708 ^ 0x6c124974] = -72;
        // invertedFlag is -1 or -2, which differ only in bit 0, and bit 0 is clear in both
        // 0xa32b74cc and 0x30b014ae, so both flag values give the same byte.
        keyPool[3] = (byte) (0xf5b2bcb6 ^ -989681664 + ((0xa32b74cc | invertedFlag) & 0x30b014ae));
        keyPool[4] = 19;
        keyPool[5] = -86;
        keyPool[6] = 102;
        keyPool[7] = 124;
        // Like invertedFlag, negatedFlag is -1 or -2; this mask feeds the keyPool index below.
        int negatedMask = (negatedFlag | 0xbe6e533e) & 0x14404233;
        long seedKey8 = 27459585;
        // No 0x5555... constant is added here, so a carry reaches odd bit 2i+1 only when both
        // inputs have bit i set; the odd bits hold seedKey8 & isSdkAtLeast35Int.
        long sumKey8 = ((((seedKey8 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L) << 48 | ((((seedKey8 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedKey8 >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seedKey8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L)))
                + (flagSpread24 + (flagSpread16 | flagSpread8 + flagSpread0));
        long highKey8 = sumKey8 >>> 48 & 0xaaaaL;
        long highPairsKey8 = (highKey8 >>> 2 | highKey8 >>> 1) & 0x33333333L;
        long highNibblesKey8 = (highPairsKey8 | highPairsKey8 >>> 2) & 0xf0f0f0fL;
        long upperKey8 = sumKey8 >>> 32 & 0xaaaaL;
        long upperPairsKey8 = (upperKey8 >>> 2 | upperKey8 >>> 1) & 0x33333333L;
        long upperNibblesKey8 = (upperPairsKey8 >>> 2 | upperPairsKey8) & 0xf0f0f0fL;
        long lowerKey8 = sumKey8 >>> 16 & 0xaaaaL;
        long lowerPairsKey8 = (lowerKey8 >>> 2 | lowerKey8 >>> 1) & 0x33333333L;
        long lowerNibblesKey8 = (lowerPairsKey8 >>> 2 | lowerPairsKey8) & 0xf0f0f0fL;
        long lowKey8 = sumKey8 & 0xaaaaL;
        long lowPairsKey8 = (lowKey8 >>> 2 | lowKey8 >>> 1) & 0x33333333L;
        long lowNibblesKey8 = (lowPairsKey8 | lowPairsKey8 >>> 2) & 0xf0f0f0fL;
        // The index must land within 0 to 41; slot 8 has no fixed assignment.
        keyPool[0x55e7463b ^ negatedMask + ((int) ((((lowerNibblesKey8 >>> 4 | lowerNibblesKey8) & 0xff00ffL) << 8)
                + ((((upperNibblesKey8 >>> 4 | upperNibblesKey8) & 0xff00ffL) << 16)
                + (((highNibblesKey8 | highNibblesKey8 >>> 4) & 0xff00ffL) << 24))
                | (lowNibblesKey8 | lowNibblesKey8 >>> 4) & 0xff00ffL) | 0x41a70400)] = -75;
        keyPool[9] = -107;
        keyPool[10] = 30;
        keyPool[11] = -103;
        keyPool[12] = 31;
        keyPool[13] = 125;
        keyPool[14] = -84;
        keyPool[15] = -117;
        keyPool[16] = -113;
        keyPool[17] = 60;
        keyPool[18] = -101;
        keyPool[19] = 94;
        keyPool[20] = -50;
        keyPool[21] = -62;
        keyPool[22] = -42;
        keyPool[23] = 97;
        keyPool[24] = -3;
        keyPool[25] = -119;
        keyPool[26] = -106;
        keyPool[27] = -69;
        keyPool[28] = -80;
        keyPool[29] = -104;
        keyPool[30] = -26;
        keyPool[31] = 47;
        keyPool[32] = 91;
        keyPool[33] = -110;
        long seedKey34 = 605260802;
        // -negatedFlag - 1 equals ~negatedFlag, which is isSdkAtLeast35Int again.
        long flagOffsetKey34 = -1080925022 - isSdkAtLeast35Int + (-negatedFlag - 1 | 0x406d9b5d);
        // This sums two spreads with no added constant, so, as with sumKey8, the compacted odd
        // bits give seedKey34 & flagOffsetKey34.
        long sumKey34 = ((((seedKey34 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 48
                | ((((seedKey34 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedKey34 >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seedKey34 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L)))
                + ((((flagOffsetKey34 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 48
                | ((((flagOffsetKey34 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32)
                + (((((flagOffsetKey34 >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((flagOffsetKey34 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L)));
        long highKey34 = sumKey34 >>> 48 & 0xaaaaL;
        long highPairsKey34 = (highKey34 >>> 2 | highKey34 >>> 1) & 0x33333333L;
        long highNibblesKey34 = (highPairsKey34 | highPairsKey34 >>> 2) & 0xf0f0f0fL;
        long upperKey34 = sumKey34 >>> 32 & 0xaaaaL;
        long upperPairsKey34 = (upperKey34 >>> 2 | upperKey34 >>> 1) & 0x33333333L;
        long upperNibblesKey34 = (upperPairsKey34 >>> 2 | upperPairsKey34) & 0xf0f0f0fL;
        long lowerKey34 = sumKey34 >>> 16 & 0xaaaaL;
        long lowerPairsKey34 = (lowerKey34 >>> 2 | lowerKey34 >>> 1) & 0x33333333L;
        long lowerNibblesKey34 = (lowerPairsKey34 >>> 2 | lowerPairsKey34) & 0xf0f0f0fL;
        long lowKey34 = sumKey34 & 0xaaaaL;
        long lowPairsKey34 = (lowKey34 >>> 2 | lowKey34 >>> 1) & 0x33333333L;
        long lowNibblesKey34 = (lowPairsKey34 | lowPairsKey34 >>> 2) & 0xf0f0f0fL;
        // The index must land within 0 to 41; slot 34 of keyPool has no fixed assignment.
        keyPool[(int) ((lowNibblesKey34 | lowNibblesKey34 >>> 4) & 0xff00ffL
                | (((lowerNibblesKey34 >>> 4 | lowerNibblesKey34) & 0xff00ffL) << 8)
                + (((highNibblesKey34 | highNibblesKey34 >>> 4) & 0xff00ffL) << 24
                | ((upperNibblesKey34 >>> 4 | upperNibblesKey34) & 0xff00ffL) << 16)) - 2013265524
                ^ 0xac138dac] = -59;
        keyPool[35] = 8;
        keyPool[36] = 33;
        keyPool[37] = 106;
        keyPool[38] = 23;
        keyPool[39] = 47;
        // Bit 0 of 0xffffdee7 is set, so OR with either -1 or -2 gives -1, and the index is the
        // same for both flag values; it must fall within 0 to 41, and slot 40 has no fixed
        // assignment.
        keyPool[(invertedFlag | 0xffffdee7) + 556016927 ^ 0x21242536] = -73;
        keyPool[41] = 32;

        // Flattened state machine: XORs the encrypted bytes with the key word by word, then interns the result
        byte[] text = null;
        // In the loop state the cases share, offset walks the word starts, while remainder and
        // tailIndex track the leftover bytes.
        int tailIndex = 0;
        int offset = 0;
        int remainder = 0;
        // Starting state; each pass maps stateMachine to a case label through the arithmetic at
        // the top of the loop.
        int stateMachine = -585497720;
        byte[] key = null;
        states:
        while (true) {
            // stateMixed equals stateMachine << 24: if bit 24 is set, the first product is that
            // bit times the value and the second is zero; otherwise the first is zero and the
            // second shifts the value left by 24.
            int stateMixed = (stateMachine & 0x1000000) * (stateMachine | 0x1000000)
                    + (stateMachine & 0xfeffffff) * (~stateMachine & 0x1000000);
            int stateShifted = stateMachine >>> 8;
            int stateMasked = ~((~stateShifted | 0xf1cb17fb | stateMixed) - (stateShifted & 0xf1cb17fb | stateMixed));
            int stateFolded = -1081514022 - (stateMasked & 2 | -10362931 - stateMasked);
            // The switch value depends only on stateMachine, so the same stored state always
            // selects the same case.
            int nextState = ArithmeticOps.doubleAndSubtract(stateFolded | 0xe67a7917, stateFolded, -428181225);
            // Fallback next state: a case that continues without assigning stateMachine resumes
            // from this value.
            stateMachine = -897645243;
            switch (nextState) {
                case -1350640889: {
                    stateMachine = -1469476344;
                    // This aliases rather than copies, so writes through text and key change
                    // constantPool and keyPool themselves, and that is why the final case can read
                    // constantPool.
                    key = keyPool;
                    text = constantPool;
                    offset = 0;
                    continue;
                }

                case -1819084085: {
                    // Combines one leftover byte at text.length - tailIndex; text.length sizes the
                    // indices into both arrays, which works because both hold 42 bytes.
                    int textLength = text.length;
                    int negatedTail = 0 - tailIndex;
                    int sourceLength = text.length;
                    int restoredTail = 0 - negatedTail;
                    // (a & ~b) - (~a & b) equals a - b, so this reads text[length - tailIndex];
                    // the key index and the write index below reduce to the same position.
                    byte textByte = text[(sourceLength & ~restoredTail) - (~sourceLength & restoredTail)];
                    int keyLength = text.length;
                    byte keyByte = key[(keyLength | negatedTail) - (0x9bfb9859 & ~negatedTail & keyLength)
                            + ((negatedTail | 0x9bfb9859) & keyLength)];
                    // 2(k | x) - k - x equals k ^ x, so the byte becomes text ^ key at that
                    // position.
                    text[(textLength | negatedTail) * 2 - (textLength ^ negatedTail)] = (byte) ((byte) ((byte) ((byte) 2
                            * (byte) (keyByte | textByte)) - (byte) keyByte) - (byte) textByte);
                    // Steps the leftover count down: tailIndex 2 gives 4 - (3 | 2) = 1, and
                    // tailIndex 1 gives 4 - (4 | 0) = 0.
                    remainder = 4 - (5 - tailIndex | tailIndex & 2);
                    long tailWide = tailIndex;
                    long limit = 2;
                    // The comparison is -1 only when tailIndex < 2, and -1 >>> 31 & 1 is 1 while 0
                    // and 1 give 0; below two the loop continues in 2100390411, otherwise the
                    // switch breaks to -2079636786.
                    int isBelow = (tailWide < limit ? -1 : tailWide == limit ? 0 : 1) >>> 31 & 1;
                    if (isBelow != 0) {
                        stateMachine = 2100390411;
                    }
                    if (isBelow != 0) {
                        continue;
                    }
                    break;
                }

                case -477594107: {
                    int textLength = text.length;
                    int negatedTail = 0 - tailIndex;
                    // keyIndex reduces to text.length - tailIndex, and the mirrorByte read uses
                    // the same position.
                    int keyIndex = (textLength | negatedTail) - (0xe14783f0 & ~negatedTail & textLength)
                            + ((negatedTail | 0xe14783f0) & textLength);
                    byte keyByte = key[keyIndex];
                    int mirrorLength = text.length;
                    byte mirrorByte = key[(negatedTail | mirrorLength) * 2 - (mirrorLength ^ negatedTail)];
                    int negatedKeyByte = (byte) 0 - (byte) keyByte;
                    int combined = negatedKeyByte | mirrorByte;
                    // m ^ n ^ (m | n) is m & n, and (m | n) + (m & n) is m + n, so this stores
                    // mirrorByte - negatedKeyByte; both came from one slot, so the key byte
                    // becomes twice itself, truncated to 8 bits.
                    key[keyIndex] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negatedKeyByte))
                            + (byte) (mirrorByte ^ negatedKeyByte ^ combined));
                    stateMachine = -1057239115;
                    continue;
                }

                case 769572960: {
                    // Decodes the transformed constantPool bytes as UTF-8 and interns the String,
                    // then leaves the loop, which ends the static initializer.
                    Charset charset = StandardCharsets.UTF_8;
                    new String(constantPool, charset).intern();
                    break states;
                }

                case 783648904: {
                    // -1 - offset | 0xfffffffc equals -(offset & 3) - 1, so index3 is offset + 3 -
                    // (offset & 3); offset stays a multiple of four, so index3, index2 and index1
                    // are offset + 3, + 2 and + 1.
                    int index3 = offset + 4 + (-1 - offset | 0xfffffffc);
                    byte keyByte3 = (byte) key[index3];
                    // By the same identity as stateMixed, keyHigh is the sign-extended byte
                    // shifted left by 24.
                    int keyHigh = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000)
                            + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                    int offsetBit2 = offset & 2;
                    int index2 = offset + 2 - offsetBit2;
                    int keyByte2 = key[index2] & 0xff;
                    // keyByte2 is 0 to 255, so bit 16 of its complement is set and keyMid is
                    // keyByte2 << 16; keyLow below is keyByte1 << 8 in the same way.
                    int keyMid = keyByte2 * (~keyByte2 & 0x10000);
                    int keyUpper = ~((0x1bdaa809 | ~keyMid | keyHigh) - (keyMid & 0x1bdaa809 | keyHigh));
                    int index1 = offset + 1 - (offset & 1);
                    int keyByte1 = key[index1] & 0xff;
                    int keyLow = keyByte1 * (~keyByte1 & 0x100);
                    int keyUpper3 = ~((keyUpper | (0x4f34c9ef | ~keyLow)) - (keyLow & 0x4f34c9ef | keyUpper));
                    int keyByte0 = key[offset] & 0xff;
                    // keyWord and textWord are built from bytes at shifts 24, 16, 8 and 0, the
                    // same positions the writes below split mixedWord back into.
                    int keyWord = IntSum.sum4(keyUpper3, keyByte0, 1, -1 - keyUpper3 | -1 - keyByte0);
                    byte textByte3 = (byte) text[index3];
                    int textHigh = (textByte3 & 0x1000000) * (textByte3 | 0x1000000)
                            + (0xfeffffff & textByte3) * (~textByte3 & 0x1000000);
                    int textByte2 = text[index2] & 0xff;
                    int textMid = textByte2 * (~textByte2 & 0x10000);
                    int textUpper = HighBytesJoiner.join(~textHigh & 0x622bed86 & textMid, textMid, textHigh,
                            (textHigh | 0x622bed86) & textMid);
                    int textByte1 = text[index1] & 0xff;
                    int textLow = textByte1 * (~textByte1 & 0x100);
                    int textUpper3 = ~((textUpper | (~textLow | 0x853f6546)) - (textLow & 0x853f6546 | textUpper));
                    int textByte0 = text[offset] & 0xff;
                    int textWord = IntSum.sum4(textUpper3, textByte0, 1, -1 - textUpper3 | -1 - textByte0);
                    double keyWordDouble = keyWord;
                    // Every comparison with NaN is false, so the expression is 1, and 1 >>> 31 is
                    // 0; keyWord is shifted by zero.
                    int shiftedKey = keyWord
                            << ((keyWordDouble < Double.NaN ? -1 : keyWordDouble == Double.NaN ? 0 : 1) >>> 31);
                    // a + b - 2(a & b) equals a ^ b, so mixedWord is keyWord XOR textWord.
                    int mixedWord = shiftedKey + textWord - (shiftedKey & textWord) * 2;
                    // The low byte goes to offset and the high byte to offset + 3, matching how
                    // the words were read.
                    text[offset] = (byte) mixedWord;
                    text[index1] = (byte) (mixedWord >>> 8);
                    text[index2] = (byte) (mixedWord >>> 16);
                    text[index3] = (byte) (mixedWord >>> 24);
                    // offsetBit2 is 0 for a multiple of four, so this is -11 - (-15 - offset) =
                    // offset + 4.
                    offset = -11 - (-15 - offset | offsetBit2);
                    int textLength = text.length;
                    int tail = Mod4Helper.modFour(text.length);
                    long offsetWide = offset;
                    // With tail = length % 4, the bits of tail lie within the low bits of length,
                    // so (length & ~tail) * 2 - (length ^ tail) is length - tail; for 42 bytes
                    // tail is 2 and the words stop at 40, leaving bytes 40 and 41 for the
                    // single-byte cases.
                    long wordLimit = (textLength & ~tail) * 2 - (textLength ^ tail);
                    // hasMore is 1 while offset < wordLimit, which selects -1469476344, the same
                    // state the setup case hands on; once offset reaches wordLimit it selects
                    // 1251644638.
                    int hasMore = (offsetWide < wordLimit ? -1 : offsetWide == wordLimit ? 0 : 1) >>> 31 & 1;
                    if (hasMore != 0) {
                        stateMachine = -897645243;
                    } else {
                        stateMachine = 1251644638;
                    }
                    if (hasMore != 0) {
                        stateMachine = -1469476344;
                    }
                    continue;
                }

                case 1758587480: {
                    int textLength = text.length;
                    // By the same identity as the tail cases, the index is text.length -
                    // remainder.
                    int negatedRemainder = 0 - remainder;
                    double keyValue = (byte) key[(textLength | negatedRemainder)
                            - (0x310b7971 & ~negatedRemainder & textLength)
                            + ((negatedRemainder | 0x310b7971) & textLength)];
                    // Comparisons with NaN are false, so the expression is 1 and the test always
                    // passes; the next state is -1057239115 whatever the key byte holds.
                    if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) > -1) {
                        stateMachine = -1057239115;
                    }
                    tailIndex = remainder;
                    continue;
                }

                case 2013813686: {
                    // Counts the bytes left after whole words; 42 gives 2.
                    remainder = text.length % 4;
                    long remainderWide = remainder;
                    long one = 1;
                    // Although it compares with one, this is 1 only when remainder is 0, which
                    // sends control to 2100390411; otherwise the switch breaks to -2079636786.
                    int isZero = (remainderWide < one ? -1 : remainderWide == one ? 0 : 1) >>> 31 & 1;
                    if (isZero != 0) {
                        stateMachine = 2100390411;
                    }
                    if (isZero != 0) {
                        continue;
                    }
                    break;
                }

                default: {
                    // A derived value that matches no label resumes from -897645243.
                    stateMachine = -897645243;
                    continue;
                }

            }
            // Reached only when a case breaks out of the switch instead of continuing: the tail
            // case when tailIndex is at least 2, or the remainder case when remainder is nonzero.
            stateMachine = -2079636786;
        }
    }
}
