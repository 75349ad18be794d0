package app.zennovo.rasp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Abstract base implementing KeyEntrySource; its shown member is a static factory that needs no
 * instance.
 */
public abstract class KeyEntryStorer implements KeyEntrySource {

    /**
     * Builds the encoded message table and its key, decodes the message in place and wraps the cause.
     * Some indices and byte values are written as opaque bit-interleaving expressions.
     */
    public static KeyOperationException newKeyOperationException(Exception exception) {
        // Each byte of data is set by a literal except three, which come from computed stores, one
        // of them at a computed index.
        byte[] data = new byte[54];
        data[0] = 4;
        data[1] = 48;
        data[2] = 35;
        data[3] = -116;
        data[4] = 15;
        data[5] = 69;
        data[6] = 99;
        data[7] = 52;
        data[8] = -107;
        data[9] = 38;
        data[10] = -60;
        data[11] = 51;
        data[12] = -64;
        data[13] = 71;
        data[14] = -121;
        data[15] = 29;
        data[16] = 75;
        data[17] = -38;
        // ones and seed are spread once and reused by several sums below, so changing either
        // alters more than one table byte and index at once.
        long ones = -1;
        long seed = 18;
        // Multiplying the byte by 0x0101010101010101, masking with 0x8040201008040201 and
        // multiplying by 0x0102040810204081 moves its eight bits to the even positions of a 16-bit
        // lane; 3 (0b11) becomes 5 (0b0101) and 0xff becomes 0x5555.
        long seedPart0 = ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long seedPart1 = (((seed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long seedLow = seedPart1 + seedPart0;
        long seedPart2 = (((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long seedPart3 = (((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // The four spread bytes occupy disjoint 16-bit lanes at shifts 0, 16, 32 and 48, so
        // joining them with + or | gives the same value.
        long seedSpread = seedPart3 + (seedPart2 | seedLow);
        long onesPart0 = ((ones & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long onesPart1 = (((ones >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long onesPart2 = (((ones >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long onesPart3 = (((ones >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // Adding two spread values carries out of an even bit only into the empty odd bit above
        // it, so the even bits of the sum hold the XOR of the inputs and the odd bits their AND;
        // with 3 and 1, 0b0101 + 0b0001 = 0b0110, whose even bits read 2 (3 ^ 1) and odd bits read
        // 1 (3 & 1).
        long firstSum = (onesPart3 | (onesPart2 | onesPart1 + onesPart0)) + seedSpread;
        // Masking with 0x5555 keeps the even bits of a lane, and the shift-or steps with
        // 0x33333333, 0x0f0f0f0f and 0xff00ff pack them back into one byte, undoing the spread
        // above.
        long firstLane3 = firstSum >>> 48 & 0x5555L;
        long firstPairs3 = (firstLane3 >>> 1 | firstLane3) & 0x33333333L;
        long firstNibbles3 = (firstPairs3 >>> 2 | firstPairs3) & 0xf0f0f0fL;
        long firstLane2 = firstSum >>> 32 & 0x5555L;
        long firstPairs2 = (firstLane2 >>> 1 | firstLane2) & 0x33333333L;
        long firstNibbles2 = (firstPairs2 >>> 2 | firstPairs2) & 0xf0f0f0fL;
        long firstLane1 = firstSum >>> 16 & 0x5555L;
        long firstPairs1 = (firstLane1 >>> 1 | firstLane1) & 0x33333333L;
        long firstNibbles1 = (firstPairs1 >>> 2 | firstPairs1) & 0xf0f0f0fL;
        long firstLane0 = firstSum & 0x5555L;
        long firstPairs0 = (firstLane0 >>> 1 | firstLane0) & 0x33333333L;
        long firstNibbles0 = (firstPairs0 >>> 2 | firstPairs0) & 0xf0f0f0fL;
        long mixConstant = 1815569870;
        // The int cast keeps the 32 recovered bits; widening back to long sign-extends, but only
        // the four low bytes are read when the value is spread again.
        long firstValue = (int) (((firstNibbles0 >>> 4 | firstNibbles0) & 0xff00ffL) + (((firstNibbles1 >>> 4 | firstNibbles1) & 0xff00ffL) << 8
                | (((firstNibbles2 >>> 4 | firstNibbles2) & 0xff00ffL) << 16 | ((firstNibbles3 >>> 4 | firstNibbles3) & 0xff00ffL) << 24)));
        // mixConstant and firstValue are passed in spread form, with 0x5555555555555555, the
        // spread of all ones, as the last argument.
        long mixed = LongCombiner.combine((((mixConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((mixConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((mixConstant >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16
                | ((mixConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                (((firstValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((firstValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + (((((firstValue >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((firstValue & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        // With the 0xaaaa mask the extra shift by one moves odd bits down first, so this reads the
        // odd half of each lane, which for a plain sum of two spread values is their AND.
        long mixedLane3 = mixed >>> 48 & 0xaaaaL;
        long mixedPairs3 = (mixedLane3 >>> 2 | mixedLane3 >>> 1) & 0x33333333L;
        long mixedNibbles3 = (mixedPairs3 >>> 2 | mixedPairs3) & 0xf0f0f0fL;
        long mixedLane2 = mixed >>> 32 & 0xaaaaL;
        long mixedPairs2 = (mixedLane2 >>> 2 | mixedLane2 >>> 1) & 0x33333333L;
        long mixedNibbles2 = (mixedPairs2 >>> 2 | mixedPairs2) & 0xf0f0f0fL;
        long mixedLane1 = mixed >>> 16 & 0xaaaaL;
        long mixedPairs1 = (mixedLane1 >>> 2 | mixedLane1 >>> 1) & 0x33333333L;
        long mixedNibbles1 = (mixedPairs1 >>> 2 | mixedPairs1) & 0xf0f0f0fL;
        long mixedLane0 = mixed & 0xaaaaL;
        long mixedPairs0 = (mixedLane0 >>> 2 | mixedLane0 >>> 1) & 0x33333333L;
        long mixedNibbles0 = (mixedPairs0 >>> 2 | mixedPairs0) & 0xf0f0f0fL;
        // Only bits set in 0x982081f0 survive here before the value feeds thirdValue and, through
        // it, the data index.
        int maskedMixed = (int) (((mixedNibbles0 >>> 4 | mixedNibbles0) & 0xff00ffL) + (((mixedNibbles1 >>> 4 | mixedNibbles1) & 0xff00ffL) << 8
                | (((mixedNibbles2 >>> 4 | mixedNibbles2) & 0xff00ffL) << 16) + (((mixedNibbles3 >>> 4 | mixedNibbles3) & 0xff00ffL) << 24))) & 0x982081f0;
        // The seed parts added at the end of secondSum total the same value as seedSpread.
        long secondConstant = -1836416976;
        long secondSum = ((((secondConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((secondConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((secondConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (seedPart2 + (seedPart1 | seedPart0) + seedPart3);
        long secondLane3 = secondSum >>> 48 & 0xaaaaL;
        long secondPairs3 = (secondLane3 >>> 2 | secondLane3 >>> 1) & 0x33333333L;
        long secondNibbles3 = (secondPairs3 >>> 2 | secondPairs3) & 0xf0f0f0fL;
        long secondLane2 = secondSum >>> 32 & 0xaaaaL;
        long secondPairs2 = (secondLane2 >>> 2 | secondLane2 >>> 1) & 0x33333333L;
        long secondNibbles2 = (secondPairs2 >>> 2 | secondPairs2) & 0xf0f0f0fL;
        long secondLane1 = secondSum >>> 16 & 0xaaaaL;
        long secondPairs1 = (secondLane1 >>> 2 | secondLane1 >>> 1) & 0x33333333L;
        long secondNibbles1 = (secondPairs1 >>> 2 | secondPairs1) & 0xf0f0f0fL;
        long secondLane0 = secondSum & 0xaaaaL;
        long secondPairs0 = (secondLane0 >>> 2 | secondLane0 >>> 1) & 0x33333333L;
        long secondNibbles0 = (secondPairs0 >>> 2 | secondPairs0) & 0xf0f0f0fL;
        long thirdConstant = -1631944222;
        // The sum is widened to long and may carry past 32 bits, but only its four low bytes are
        // spread again below.
        long thirdValue = maskedMixed + ((int) ((secondNibbles0 >>> 4 | secondNibbles0) & 0xff00ffL | (((secondNibbles1 >>> 4 | secondNibbles1) & 0xff00ffL) << 8
                | (((secondNibbles2 >>> 4 | secondNibbles2) & 0xff00ffL) << 16 | ((secondNibbles3 >>> 4 | secondNibbles3) & 0xff00ffL) << 24))) | 0x69a0000);
        long thirdSum = ((((thirdConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((thirdConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((thirdConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((thirdValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((thirdValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdValue >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((thirdValue & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long thirdLane3 = thirdSum >>> 48 & 0x5555L;
        long thirdPairs3 = (thirdLane3 >>> 1 | thirdLane3) & 0x33333333L;
        long thirdNibbles3 = (thirdPairs3 >>> 2 | thirdPairs3) & 0xf0f0f0fL;
        long thirdLane2 = thirdSum >>> 32 & 0x5555L;
        long thirdPairs2 = (thirdLane2 >>> 1 | thirdLane2) & 0x33333333L;
        long thirdNibbles2 = (thirdPairs2 >>> 2 | thirdPairs2) & 0xf0f0f0fL;
        long thirdLane1 = thirdSum >>> 16 & 0x5555L;
        long thirdPairs1 = (thirdLane1 >>> 1 | thirdLane1) & 0x33333333L;
        long thirdNibbles1 = (thirdPairs1 >>> 2 | thirdPairs1) & 0xf0f0f0fL;
        long thirdLane0 = thirdSum & 0x5555L;
        long thirdPairs0 = (thirdLane0 >>> 1 | thirdLane0) & 0x33333333L;
        long thirdNibbles0 = (thirdPairs0 >>> 2 | thirdPairs0) & 0xf0f0f0fL;
        // The computed index must fall within 0..53 or this store throws
        // ArrayIndexOutOfBoundsException; 18 is the only data slot no literal sets, so any other
        // index leaves that slot zero.
        data[(int) (((thirdNibbles0 >>> 4 | thirdNibbles0) & 0xff00ffL) + ((((thirdNibbles1 >>> 4 | thirdNibbles1) & 0xff00ffL) << 8)
                + ((((thirdNibbles2 >>> 4 | thirdNibbles2) & 0xff00ffL) << 16) + (((thirdNibbles3 >>> 4 | thirdNibbles3) & 0xff00ffL) << 24))))] = 70;
        data[19] = -34;
        data[20] = 32;
        data[21] = 96;
        data[22] = 38;
        data[23] = 10;
        data[24] = 39;
        data[25] = -43;
        data[26] = 47;
        data[27] = -53;
        data[28] = -38;
        data[29] = 68;
        data[30] = 117;
        data[31] = -104;
        data[32] = 67;
        data[33] = 74;
        long fourthConstant = -2147481368;
        long fourthSum = ((((fourthConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fourthConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fourthConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + seedSpread;
        long fourthLane3 = fourthSum >>> 48 & 0xaaaaL;
        long fourthPairs3 = (fourthLane3 >>> 2 | fourthLane3 >>> 1) & 0x33333333L;
        long fourthNibbles3 = (fourthPairs3 >>> 2 | fourthPairs3) & 0xf0f0f0fL;
        long fourthLane2 = fourthSum >>> 32 & 0xaaaaL;
        long fourthPairs2 = (fourthLane2 >>> 2 | fourthLane2 >>> 1) & 0x33333333L;
        long fourthNibbles2 = (fourthPairs2 >>> 2 | fourthPairs2) & 0xf0f0f0fL;
        long fourthLane1 = fourthSum >>> 16 & 0xaaaaL;
        long fourthPairs1 = (fourthLane1 >>> 2 | fourthLane1 >>> 1) & 0x33333333L;
        long fourthNibbles1 = (fourthPairs1 >>> 2 | fourthPairs1) & 0xf0f0f0fL;
        long fourthLane0 = fourthSum & 0xaaaaL;
        long fourthPairs0 = (fourthLane0 >>> 2 | fourthLane0 >>> 1) & 0x33333333L;
        long fourthNibbles0 = (fourthPairs0 >>> 2 | fourthPairs0) & 0xf0f0f0fL;
        // The + binds tighter than ^, so the constant is XORed with the sum; the byte cast keeps
        // only the low eight bits of the result.
        data[34] = (byte) (0x15bec10b ^ 1744838369 + ((int) (((fourthNibbles0 >>> 4 | fourthNibbles0) & 0xff00ffL) + (((fourthNibbles1 >>> 4 | fourthNibbles1)
                & 0xff00ffL) << 8 | (((fourthNibbles2 >>> 4 | fourthNibbles2) & 0xff00ffL) << 16) + (((fourthNibbles3 >>> 4 | fourthNibbles3) & 0xff00ffL) << 24)))
                | 0x82412018));
        data[35] = 125;
        data[36] = -25;
        data[37] = -119;
        data[38] = -8;
        data[39] = -81;
        data[40] = 38;
        data[41] = 53;
        data[42] = 9;
        data[43] = -107;
        data[44] = -5;
        data[45] = 113;
        long fifthConstantA = -1546259400;
        long fifthConstantB = -1546259455;
        long fifthSum = ((((fifthConstantA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fifthConstantA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((fifthConstantA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fifthConstantA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((fifthConstantB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((fifthConstantB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fifthConstantB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((fifthConstantB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long fifthLane3 = fifthSum >>> 48 & 0x5555L;
        long fifthPairs3 = (fifthLane3 >>> 1 | fifthLane3) & 0x33333333L;
        long fifthNibbles3 = (fifthPairs3 >>> 2 | fifthPairs3) & 0xf0f0f0fL;
        long fifthLane2 = fifthSum >>> 32 & 0x5555L;
        long fifthPairs2 = (fifthLane2 >>> 1 | fifthLane2) & 0x33333333L;
        long fifthNibbles2 = (fifthPairs2 >>> 2 | fifthPairs2) & 0xf0f0f0fL;
        long fifthLane1 = fifthSum >>> 16 & 0x5555L;
        long fifthPairs1 = (fifthLane1 >>> 1 | fifthLane1) & 0x33333333L;
        long fifthNibbles1 = (fifthPairs1 >>> 2 | fifthPairs1) & 0xf0f0f0fL;
        long fifthLane0 = fifthSum & 0x5555L;
        long fifthPairs0 = (fifthLane0 | fifthLane0 >>> 1) & 0x33333333L;
        long fifthNibbles0 = (fifthPairs0 | fifthPairs0 >>> 2) & 0xf0f0f0fL;
        // Only the low eight bits of the recovered 32-bit value reach data[46].
        data[46] = (byte) (int) ((fifthNibbles0 | fifthNibbles0 >>> 4) & 0xff00ffL | (((fifthNibbles1 >>> 4 | fifthNibbles1) & 0xff00ffL) << 8)
                + (((fifthNibbles2 >>> 4 | fifthNibbles2) & 0xff00ffL) << 16 | ((fifthNibbles3 >>> 4 | fifthNibbles3) & 0xff00ffL) << 24));
        data[47] = 107;
        data[48] = 97;
        data[49] = -89;
        data[50] = -11;
        data[51] = -83;
        data[52] = 63;
        data[53] = -45;
        // key has the same length as data, one byte per message byte; three slots come from
        // computed stores and the rest from literals.
        byte[] key = new byte[54];
        key[0] = 65;
        key[1] = 66;
        key[2] = 81;
        long sixthConstantA = -1319986778;
        long sixthConstantB = -19;
        long sixthSum = ((((sixthConstantA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((sixthConstantA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((sixthConstantA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((sixthConstantA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((sixthConstantB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((sixthConstantB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((sixthConstantB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((sixthConstantB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long sixthLane3 = sixthSum >>> 48 & 0xaaaaL;
        long sixthPairs3 = (sixthLane3 >>> 2 | sixthLane3 >>> 1) & 0x33333333L;
        long sixthNibbles3 = (sixthPairs3 >>> 2 | sixthPairs3) & 0xf0f0f0fL;
        long sixthLane2 = sixthSum >>> 32 & 0xaaaaL;
        long sixthPairs2 = (sixthLane2 >>> 2 | sixthLane2 >>> 1) & 0x33333333L;
        long sixthNibbles2 = (sixthPairs2 >>> 2 | sixthPairs2) & 0xf0f0f0fL;
        long sixthLane1 = sixthSum >>> 16 & 0xaaaaL;
        long sixthPairs1 = (sixthLane1 >>> 2 | sixthLane1 >>> 1) & 0x33333333L;
        long sixthNibbles1 = (sixthPairs1 >>> 2 | sixthPairs1) & 0xf0f0f0fL;
        long sixthLane0 = sixthSum & 0xaaaaL;
        long sixthPairs0 = (sixthLane0 >>> 2 | sixthLane0 >>> 1) & 0x33333333L;
        long sixthNibbles0 = (sixthPairs0 | sixthPairs0 >>> 2) & 0xf0f0f0fL;
        // keyIndex picks the slot for the next computed key byte; it must be within 0..53, and 3
        // is the only key slot left without a literal.
        int keyIndex = ConstantDecoder.decodeInt(18, -3, 109056067,
                (int) ((sixthNibbles0 | sixthNibbles0 >>> 4) & 0xff00ffL | (((sixthNibbles1 >>> 4 | sixthNibbles1) & 0xff00ffL) << 8)
                + (((sixthNibbles2 >>> 4 | sixthNibbles2) & 0xff00ffL) << 16 | ((sixthNibbles3 >>> 4 | sixthNibbles3) & 0xff00ffL) << 24)) & 0x78024a99)
                ^ 0x7e825ad8;
        long seventhConstantA = 572581912;
        long seventhConstantB = -17;
        long seventhSum = ((((seventhConstantA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((seventhConstantA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seventhConstantA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seventhConstantA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((seventhConstantB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seventhConstantB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seventhConstantB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seventhConstantB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long seventhLane3 = seventhSum >>> 48 & 0xaaaaL;
        long seventhPairs3 = (seventhLane3 >>> 2 | seventhLane3 >>> 1) & 0x33333333L;
        long seventhNibbles3 = (seventhPairs3 >>> 2 | seventhPairs3) & 0xf0f0f0fL;
        long seventhLane2 = seventhSum >>> 32 & 0xaaaaL;
        long seventhPairs2 = (seventhLane2 >>> 2 | seventhLane2 >>> 1) & 0x33333333L;
        long seventhNibbles2 = (seventhPairs2 >>> 2 | seventhPairs2) & 0xf0f0f0fL;
        long seventhLane1 = seventhSum >>> 16 & 0xaaaaL;
        long seventhPairs1 = (seventhLane1 >>> 2 | seventhLane1 >>> 1) & 0x33333333L;
        long seventhNibbles1 = (seventhPairs1 >>> 2 | seventhPairs1) & 0xf0f0f0fL;
        long seventhLane0 = seventhSum & 0xaaaaL;
        long seventhPairs0 = (seventhLane0 >>> 2 | seventhLane0 >>> 1) & 0x33333333L;
        long seventhNibbles0 = (seventhPairs0 | seventhPairs0 >>> 2) & 0xf0f0f0fL;
        // The - binds tighter than ^, so the subtraction happens first; only the low eight bits
        // survive the byte cast.
        key[keyIndex] = (byte) ((int) (((seventhNibbles0 >>> 4 | seventhNibbles0) & 0xff00ffL) + ((((seventhNibbles1 >>> 4 | seventhNibbles1) & 0xff00ffL) << 8)
                + (((seventhNibbles2 >>> 4 | seventhNibbles2) & 0xff00ffL) << 16 | ((seventhNibbles3 >>> 4 | seventhNibbles3) & 0xff00ffL) << 24))) - 2079064016
                ^ 0x59cb17db);
        key[4] = 125;
        key[5] = 101;
        long eighthConstantA = -525921166;
        long eighthConstantB = -525921154;
        long eighthSum = ((((eighthConstantA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((eighthConstantA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((eighthConstantA >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((eighthConstantA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((eighthConstantB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((eighthConstantB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((eighthConstantB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((eighthConstantB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long eighthLane3 = eighthSum >>> 48 & 0x5555L;
        long eighthPairs3 = (eighthLane3 >>> 1 | eighthLane3) & 0x33333333L;
        long eighthNibbles3 = (eighthPairs3 >>> 2 | eighthPairs3) & 0xf0f0f0fL;
        long eighthLane2 = eighthSum >>> 32 & 0x5555L;
        long eighthPairs2 = (eighthLane2 >>> 1 | eighthLane2) & 0x33333333L;
        long eighthNibbles2 = (eighthPairs2 >>> 2 | eighthPairs2) & 0xf0f0f0fL;
        long eighthLane1 = eighthSum >>> 16 & 0x5555L;
        long eighthPairs1 = (eighthLane1 >>> 1 | eighthLane1) & 0x33333333L;
        long eighthNibbles1 = (eighthPairs1 >>> 2 | eighthPairs1) & 0xf0f0f0fL;
        long eighthLane0 = eighthSum & 0x5555L;
        long eighthPairs0 = (eighthLane0 >>> 1 | eighthLane0) & 0x33333333L;
        long eighthNibbles0 = (eighthPairs0 >>> 2 | eighthPairs0) & 0xf0f0f0fL;
        // Only the low eight bits of the recovered value reach key[6].
        key[6] = (byte) (int) ((eighthNibbles0 >>> 4 | eighthNibbles0) & 0xff00ffL | (((eighthNibbles1 >>> 4 | eighthNibbles1) & 0xff00ffL) << 8
                | (((eighthNibbles2 >>> 4 | eighthNibbles2) & 0xff00ffL) << 16 | ((eighthNibbles3 >>> 4 | eighthNibbles3) & 0xff00ffL) << 24)));
        key[7] = 87;
        key[8] = -10;
        key[9] = 83;
        key[10] = -74;
        key[11] = 65;
        key[12] = -91;
        key[13] = 35;
        key[14] = -89;
        key[15] = 106;
        key[16] = 35;
        key[17] = -77;
        key[18] = 42;
        key[19] = -69;
        key[20] = 0;
        key[21] = 18;
        key[22] = 67;
        key[23] = 126;
        key[24] = 85;
        // This adds the same spread parts as firstSum, only grouped differently over disjoint
        // lanes, so ninthValue has the same 32 bits as firstValue.
        long ninthSum = onesPart3 + (onesPart2 | (onesPart1 | onesPart0)) + (seedPart2 + seedLow + seedPart3);
        long ninthLane3 = ninthSum >>> 48 & 0x5555L;
        long ninthPairs3 = (ninthLane3 | ninthLane3 >>> 1) & 0x33333333L;
        long ninthNibbles3 = (ninthPairs3 | ninthPairs3 >>> 2) & 0xf0f0f0fL;
        long ninthLane2 = ninthSum >>> 32 & 0x5555L;
        long ninthPairs2 = (ninthLane2 >>> 1 | ninthLane2) & 0x33333333L;
        long ninthNibbles2 = (ninthPairs2 >>> 2 | ninthPairs2) & 0xf0f0f0fL;
        long ninthLane1 = ninthSum >>> 16 & 0x5555L;
        long ninthPairs1 = (ninthLane1 >>> 1 | ninthLane1) & 0x33333333L;
        long ninthNibbles1 = (ninthPairs1 >>> 2 | ninthPairs1) & 0xf0f0f0fL;
        long ninthLane0 = ninthSum & 0x5555L;
        long ninthPairs0 = (ninthLane0 >>> 1 | ninthLane0) & 0x33333333L;
        long ninthNibbles0 = (ninthPairs0 | ninthPairs0 >>> 2) & 0xf0f0f0fL;
        int ninthValue = (int) ((((ninthNibbles1 >>> 4 | ninthNibbles1) & 0xff00ffL) << 8)
                + ((((ninthNibbles2 >>> 4 | ninthNibbles2) & 0xff00ffL) << 16) + (((ninthNibbles3 | ninthNibbles3 >>> 4) & 0xff00ffL) << 24))
                | (ninthNibbles0 | ninthNibbles0 >>> 4) & 0xff00ffL);
        // Because this index depends on seed and ones through ninthValue, changing either moves it
        // too; it must fall within 0..53, and 25 is the only key slot no literal sets.
        key[(0x4214011 & (~ninthValue & 0x506df237) + ninthValue) + 159384704 ^ 0xda14488] = -68;
        key[26] = 74;
        key[27] = -67;
        key[28] = -77;
        key[29] = 42;
        key[30] = 18;
        key[31] = -72;
        key[32] = 40;
        key[33] = 47;
        key[34] = -117;
        key[35] = 93;
        key[36] = -114;
        key[37] = -25;
        key[38] = -98;
        key[39] = -64;
        key[40] = 6;
        key[41] = 83;
        key[42] = 123;
        key[43] = -6;
        key[44] = -106;
        key[45] = 81;
        key[46] = 82;
        key[47] = 14;
        key[48] = 24;
        key[49] = -44;
        key[50] = -127;
        key[51] = -62;
        key[52] = 77;
        key[53] = -74;
        // Every slot of both arrays must already be written here, since any slot skipped by a
        // computed index stays zero.
        decodeInPlace(data, key);
        Charset charset = StandardCharsets.UTF_8;
        // UTF-8 decoding replaces malformed byte sequences with U+FFFD instead of throwing; intern
        // returns the pooled instance, so repeated calls share one String.
        String message = new String(data, charset).intern();
        // Fresh arrays are built on every call and no field is touched, so calls share no state;
        // the given exception becomes the cause.
        return new KeyOperationException(message, (Throwable) exception);
    }
}
