/*
 * Builds an IOException whose message is derived from an int code. decode fills a 39-byte array
 * with fixed values and with values mixed from code, then runs a state-driven loop that combines
 * it in place with a 39-byte key. The result is decoded as UTF-8 and interned, and the code is
 * appended in decimal. Each switch case reads and updates shared locals (target, keyBytes,
 * wordIndex, tailIndex, tailCount), and the value left in state picks the case that runs next.
 */
package app.zennovo.rasp;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class RaspException3 extends IOException {
    /**
     * The code goes to decode, which returns the whole message text, including the code's decimal
     * form.
     */
    public RaspException3(int code) {
        super(decode(code));
    }

    /**
     * Rebuilds the message from an obfuscated byte table mixed with the code,
     * then appends the code itself.
     */
    private static String decode(int code) {
        // data and key both hold 39 bytes, so every position in data pairs with the key byte at
        // the same index.
        byte[] data = new byte[39];
        data[0] = 68;
        data[1] = -108;
        // notCode and complement both equal ~code, because -1 - x == ~x in two's complement.
        int notCode = ~code;
        data[2] = (byte) (((0xfec094dd | notCode) & 0x7440229b) + (0x107226 & code | 0x88325024) ^ 0xfc7272ea);
        data[3] = -55;
        data[4] = -47;
        data[5] = -78;
        data[6] = -125;
        data[7] = -12;
        data[8] = -68;
        data[9] = -41;
        int complement = -1 - code;
        // The index of this store is itself computed from code; a result outside 0..38 makes the
        // constructor throw ArrayIndexOutOfBoundsException.
        data[0xcbd77924 ^ (0xc907482c & code) + 1073901600 - (0x40024020 & code) + ((0x2f28152 | complement) & 0x8bd5090e)] = 33;
        long seedA = -844644660;
        long notCodeBits = notCode;
        // Multiplying by 0x0101010101010101, masking with 0x8040201008040201, multiplying by
        // 0x0102040810204081 and then applying >>> 49 & 0x5555 spreads one byte's eight bits into
        // the even bits of a 16-bit lane (bit k moves to bit 2k). Each of the four low bytes of
        // seedA and of notCodeBits gets its own lane. The two spread values are added, and then
        // the alternating 0x5555... constant is added.
        long spreadA = ((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((0xffL & seedA) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L | (((seedA >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)) + ((((notCodeBits >>> 24 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((notCodeBits >>> 16 & 0xffL)
                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((0xffL
                & notCodeBits) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L | (((notCodeBits >>> 8
                & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16))
                + 6148914691236517205L;
        // These steps gather bits 1, 3, 5, ... of each 16-bit lane into consecutive bits. They
        // shift the odd bits down and pack them in pairs (0x33333333), then in nibbles
        // (0x0f0f0f0f). The final packing places lane n at bits 8n..8n+7 and masks the result with
        // 0x20610641.
        long topA = spreadA >>> 48 & 0xaaaaL;
        long topPairsA = (topA >>> 2 | topA >>> 1) & 0x33333333L;
        long topNibblesA = (topPairsA | topPairsA >>> 2) & 0xf0f0f0fL;
        long upperA = spreadA >>> 32 & 0xaaaaL;
        long upperPairsA = (upperA >>> 2 | upperA >>> 1) & 0x33333333L;
        long upperNibblesA = (upperPairsA | upperPairsA >>> 2) & 0xf0f0f0fL;
        long lowerA = spreadA >>> 16 & 0xaaaaL;
        long lowerPairsA = (lowerA >>> 2 | lowerA >>> 1) & 0x33333333L;
        long lowerNibblesA = (lowerPairsA | lowerPairsA >>> 2) & 0xf0f0f0fL;
        long bottomA = spreadA & 0xaaaaL;
        long bottomPairsA = (bottomA >>> 2 | bottomA >>> 1) & 0x33333333L;
        long bottomNibblesA = (bottomPairsA | bottomPairsA >>> 2) & 0xf0f0f0fL;
        int maskedA = (int) ((bottomNibblesA | bottomNibblesA >>> 4) & 0xff00ffL | (((lowerNibblesA | lowerNibblesA >>> 4) & 0xff00ffL) << 8)
                + (((topNibblesA | topNibblesA >>> 4) & 0xff00ffL) << 24 | ((upperNibblesA | upperNibblesA >>> 4) & 0xff00ffL) << 16)) & 0x20610641;
        // mixA and maskedA are combined into byte 11; only the low eight bits of the int
        // expression survive the (byte) cast.
        int codeMaskA = 0x65400119 & code;
        int mixA = codeMaskA + (-codeMaskA - 1 | 0xbafffee7) + 1157628185;
        data[11] = (byte) (0x65610757 ^ (mixA | maskedA) * 2 - (maskedA ^ mixA));
        data[12] = -25;
        data[13] = -87;
        data[14] = 26;
        data[15] = 122;
        data[16] = -127;
        // Byte 17 uses the same spread-add-gather scheme as byte 11, applied to the constant seedB
        // and to code masked with 0x508805. partB is added to the gathered value, and the sum is
        // XORed with a fixed constant.
        int partB = (0x312ef4b8 | notCode) & 0x302400bd;
        long seedB = 1280870400;
        long codeBitsB = 0x508805 & code;
        long spreadB = ((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | (((0xffL & seedB) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                >>> 49 & 0x5555L | (((seedB >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16 | (((seedB >>> 16 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32)) + (((((codeBitsB >>> 24 & 0xffL)
                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48) + ((((codeBitsB
                >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32
                | ((((codeBitsB >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16)
                + (((0xffL & codeBitsB) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long topB = spreadB >>> 48 & 0xaaaaL;
        long topPairsB = (topB >>> 2 | topB >>> 1) & 0x33333333L;
        long topNibblesB = (topPairsB | topPairsB >>> 2) & 0xf0f0f0fL;
        long upperB = spreadB >>> 32 & 0xaaaaL;
        long upperPairsB = (upperB >>> 2 | upperB >>> 1) & 0x33333333L;
        long upperNibblesB = (upperPairsB | upperPairsB >>> 2) & 0xf0f0f0fL;
        long lowerB = spreadB >>> 16 & 0xaaaaL;
        long lowerPairsB = (lowerB >>> 2 | lowerB >>> 1) & 0x33333333L;
        long lowerNibblesB = (lowerPairsB | lowerPairsB >>> 2) & 0xf0f0f0fL;
        long bottomB = spreadB & 0xaaaaL;
        long bottomPairsB = (bottomB >>> 2 | bottomB >>> 1) & 0x33333333L;
        long bottomNibblesB = (bottomPairsB | bottomPairsB >>> 2) & 0xf0f0f0fL;
        data[17] = (byte) (partB + (int) ((bottomNibblesB | bottomNibblesB >>> 4) & 0xff00ffL | (((lowerNibblesB | lowerNibblesB >>> 4) & 0xff00ffL) << 8)
                + (((topNibblesB | topNibblesB >>> 4) & 0xff00ffL) << 24 | ((upperNibblesB | upperNibblesB >>> 4) & 0xff00ffL) << 16)) ^ 0x83837704);
        data[18] = -33;
        data[19] = 82;
        data[20] = -126;
        data[21] = 24;
        data[22] = -93;
        data[23] = -92;
        data[24] = 62;
        data[25] = 14;
        data[26] = -31;
        data[27] = -46;
        data[28] = 75;
        data[29] = -13;
        // Byte 30, like bytes 2, 11 and 17, is mixed from code; the remaining bytes up to index 38
        // are fixed.
        data[30] = (byte) (((notCode | 0x8e8eaa86) & 0xd402146) + (0x11610149 & code | 0x10210009) ^ 0xe29eded6);
        data[31] = 39;
        data[32] = -22;
        data[33] = 9;
        data[34] = 101;
        data[35] = 12;
        data[36] = -96;
        data[37] = -55;
        data[38] = 33;
        // seedC is -1, so each of its bytes spreads to 0x5555. Unlike the other two sums, this one
        // adds no alternating constant, and the gather below keeps the even bits (mask 0x5555)
        // rather than the odd ones.
        long seedC = -1;
        long codeBits = code;
        long spreadC = ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedC >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((0xffL & seedC) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((codeBits >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((codeBits >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((codeBits >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((0xffL & codeBits) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        long topC = spreadC >>> 48 & 0x5555L;
        long topPairsC = (topC | topC >>> 1) & 0x33333333L;
        long topNibblesC = (topPairsC | topPairsC >>> 2) & 0xf0f0f0fL;
        long upperC = spreadC >>> 32 & 0x5555L;
        long upperPairsC = (upperC | upperC >>> 1) & 0x33333333L;
        long upperNibblesC = (upperPairsC | upperPairsC >>> 2) & 0xf0f0f0fL;
        long lowerC = spreadC >>> 16 & 0x5555L;
        long lowerPairsC = (lowerC | lowerC >>> 1) & 0x33333333L;
        long lowerNibblesC = (lowerPairsC | lowerPairsC >>> 2) & 0xf0f0f0fL;
        long bottomC = spreadC & 0x5555L;
        long bottomPairsC = (bottomC | bottomC >>> 1) & 0x33333333L;
        long bottomNibblesC = (bottomPairsC | bottomPairsC >>> 2) & 0xf0f0f0fL;
        // firstTerm and secondTerm feed key byte 33 through IndexMath.scaleDelta; key bytes 28 and
        // 33 are the only key entries computed from code.
        int firstTerm = ~(143917079 - (~(0x8b10410 & code) | 0x8940018));
        int secondTerm = -((complement | 0x81dc78f3) & 0x812164c0);
        byte[] key = {-88, -43, -109, 123, 21, -19, 84, 39, -91, -124, -60, -40, 35, -6, -55, -79, -111, -22, 9, -48,
                -103, 79, 69, 110, -6, 81, 54, 7,
                (byte) ((((int) ((bottomNibblesC | bottomNibblesC >>> 4) & 0xff00ffL | (((lowerNibblesC | lowerNibblesC >>> 4) & 0xff00ffL) << 8)
                + ((((upperNibblesC | upperNibblesC >>> 4) & 0xff00ffL) << 16) + (((topNibblesC | topNibblesC >>> 4) & 0xff00ffL) << 24))) | 0x851c370a)
                & 0x18554e42) + (0x18414940 & code | 0xa0181) ^ 0x185f4f9c), -82, 121, -14, -29,
                (byte) (IndexMath.scaleDelta(~secondTerm, firstTerm, firstTerm + secondTerm + 1) ^ 0x89b564df), -80, -35, -60, -84, 1};
        // target and keyBytes are set by the setup case. wordIndex steps through whole four-byte
        // words, and tailIndex/tailCount track the leftover bytes. With 39 bytes there are 9 words
        // (36 bytes) and 39 % 4 = 3 leftover bytes.
        byte[] keyBytes = null;
        int tailIndex = 0;
        int wordIndex = 0;
        int tailCount = 0;
        int state = -894652659;
        byte[] target = null;
        // Each pass turns state into a selector through fixed arithmetic and runs one case. state
        // and nextState are preset before the switch, so a case that leaves them untouched uses
        // those defaults.
        while (true) {
            int stateMix = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int stateHigh = state >>> 8;
            int combined = stateHigh + stateMix - (stateHigh & stateMix);
            int selectorBase = (combined ^ 0x56e7650f) + (combined & 0x56e7650f) * 2;
            state = 1298988808;
            int nextState = 196573321;
            switch (selectorBase - 1434379843 + (~selectorBase & 0x557ee643) * 2) {
                // Adds, modulo 256, the key byte at length - tailIndex to the key byte at keyPos,
                // and stores the sum at keyPos. nextKeyByte's index reduces to length + negTail.
                // The expression 2*(a & ~b) - (a ^ b) equals a - b, and with b = -keyByte that is
                // a + keyByte.
                case -1970406716:
                    {
                        int length = target.length;
                        int negTail = 0 - tailIndex;
                        int notNegTail = ~negTail;
                        int keyPos = (length | negTail) - (0x23ed3929 & notNegTail & length) + ((0x23ed3929 | negTail) & length);
                        byte keyByte = keyBytes[keyPos];
                        int otherLength = target.length;
                        byte nextKeyByte = keyBytes[(notNegTail ^ otherLength) + (negTail | otherLength) * 2 + 1];
                        int negKeyByte = (byte) 0 - (byte) keyByte;
                        keyBytes[keyPos] = (byte) ((byte) ((byte) 2 * (byte) (nextKeyByte & ~negKeyByte)) - (byte) (nextKeyByte ^ negKeyByte));
                        state = -34715366;
                        continue;
                    }
                // Handles one four-byte word at wordIndex. For a multiple of 4, pos3 and pos2
                // reduce to wordIndex + 3 and wordIndex + 2; for wordIndex 8, 8 | 0xfffffffc is
                // -4, so pos3 = 8 - 1 + 4 = 11. Key and data bytes are each assembled into an int,
                // with the byte at wordIndex lowest.
                case -1882653318:
                    {
                        int pos3 = wordIndex - 1 - (wordIndex | 0xfffffffc);
                        byte keyHigh = (byte) keyBytes[pos3];
                        int keyHighMix = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                        int pos2 = wordIndex + 3 + (-1 - wordIndex | 0xfffffffd);
                        int keyMidByte = keyBytes[pos2] & 0xff;
                        int keyMidMix = keyMidByte * (~keyMidByte & 0x10000);
                        int keyUpper = ~((~keyMidMix | 0x45bca602 | keyHighMix) - (0x45bca602 & keyMidMix | keyHighMix));
                        int pos1 = IndexStep.next(0x29123d34 & wordIndex, wordIndex, 1, 0x29123d35 & wordIndex);
                        int keyLowByte = keyBytes[pos1] & 0xff;
                        int keyUpper3 = (keyLowByte * (~keyLowByte & 0x100) & ~keyUpper) + keyUpper;
                        int keyWord = keyUpper3 - 1 - (~(keyBytes[wordIndex] & 0xff) | keyUpper3);
                        byte dataHigh = (byte) target[pos3];
                        int dataHighMix = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (0xfeffffff & dataHigh) * (~dataHigh & 0x1000000);
                        int dataMidByte = target[pos2] & 0xff;
                        int dataMidMix = dataMidByte * (~dataMidByte & 0x10000);
                        int dataUpper = ~((dataHighMix | (~dataMidMix | 0xe56f6087)) - (0xe56f6087 & dataMidMix | dataHighMix));
                        int dataLowByte = target[pos1] & 0xff;
                        int dataLowMix = dataLowByte * (~dataLowByte & 0x100);
                        int dataFirstByte = target[wordIndex] & 0xff;
                        int dataWord = (dataLowMix + dataUpper - (dataLowMix & dataUpper) & ~dataFirstByte) + dataFirstByte;
                        double keyWordValue = keyWord;
                        // Every comparison with NaN is false, so the ternary yields 1, the shift
                        // count 1 >>> 31 is 0, and shiftedKey equals keyWord.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        // a + b - 2*(a & b) equals a ^ b, so xored is the key word XOR the data
                        // word, before the fixed adjustment applied in result.
                        int xored = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                        int result = 659933421 - (xored & 2 | -1983400303 - xored);
                        // The four result bytes are written back little-endian, over the positions
                        // that were read.
                        target[wordIndex] = (byte) result;
                        target[pos1] = (byte) (result >>> 8);
                        target[pos2] = (byte) (result >>> 16);
                        target[pos3] = (byte) (result >>> 24);
                        // (w ^ 4) + (w & 4) * 2 equals w + 4 here, so the pass advances one word.
                        wordIndex = (wordIndex ^ 4) + (wordIndex & 4) * 2;
                        int length = target.length;
                        int negRemainder = 0 - target.length % 4;
                        long wordIndexValue = wordIndex;
                        long limit = (length ^ negRemainder) + (length & negRemainder) * 2;
                        // (a < b ? -1 : ...) >>> 31 & 1 is 1 only when a < b, since only -1 has
                        // its sign bit set. The word pass therefore repeats while wordIndex <
                        // length - length % 4, which is 36 for 39 bytes.
                        int below = (wordIndexValue < limit ? -1 : wordIndexValue == limit ? 0 : 1) >>> 31 & 1;
                        if (below == 0) {
                            nextState = 145880015;
                        }
                        if (below != 0) {
                            state = -826922365;
                            continue;
                        }
                        state = nextState;
                        continue;
                    }
                case -625567707:
                    {
                        // intern() applies only to the decoded part; appending code then creates a
                        // new String.
                        Charset charset = StandardCharsets.UTF_8;
                        return new String(data, charset).intern() + code;
                    }
                case 172635213:
                    {
                        // The key byte's index reduces to length - tailCount. Its comparison with
                        // NaN is false for every value, so state becomes -34715366, and tailIndex
                        // takes over tailCount.
                        int length = target.length;
                        int negTailCount = 0 - tailCount;
                        double keyByteValue = (byte) keyBytes[(length ^ negTailCount) + (length & negTailCount) * 2];
                        if ((keyByteValue < Double.NaN ? -1 : keyByteValue == Double.NaN ? 0 : 1) <= -1) {
                            state = 196573321;
                        } else {
                            state = -34715366;
                        }
                        tailIndex = tailCount;
                        continue;
                    }
                case 614184219:
                    {
                        // XORs the data byte at length - tailIndex with the key byte at the same
                        // index, since k + d - 2*(k & d) equals k ^ d. The result is stored at the
                        // position IndexFold.fold returns.
                        int length = target.length;
                        int negTail = 0 - tailIndex;
                        int offset = TailOffset.compute(negTail, -4, 1, length);
                        int otherLength = target.length;
                        byte dataByte = target[(otherLength ^ negTail) + (otherLength & negTail) * 2];
                        int thirdLength = target.length;
                        int tailPos = 0 - negTail;
                        byte keyByte = keyBytes[(~tailPos & thirdLength) * 2 - (thirdLength ^ tailPos)];
                        target[IndexFold.fold(length & 2 | offset, negTail * 3)] = (byte) ((byte) ((byte) keyByte + (byte) dataByte)
                                - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                        // The two masks are bitwise complements, so (a | t) + (~a | t) sums to t -
                        // 1. For 39 bytes and tailIndex 3, the byte at index 36 is handled and
                        // tailCount becomes 2.
                        tailCount = (0xebda5001 | tailIndex) + (0x1425affe | tailIndex);
                        long tailIndexValue = tailIndex;
                        long limit = 2;
                        // When tailIndex is below 2, the step breaks out of the switch instead of
                        // continuing.
                        int below = (tailIndexValue < limit ? -1 : tailIndexValue == limit ? 0 : 1) >>> 31 & 1;
                        if (below != 0) {
                            state = 196573321;
                        }
                        if (below != 0) {
                            break;
                        }
                        continue;
                    }
                case 835516413:
                    // Setup step: target aliases data and keyBytes aliases key, so the later
                    // passes change both arrays in place, and the word pass starts at index 0.
                    state = -826922365;
                    target = data;
                    wordIndex = 0;
                    keyBytes = key;
                    continue;
                case 1888416065:
                    {
                        // Counts the bytes left after whole words. When the length is a multiple
                        // of 4 the count is 0, and the step breaks out of the switch.
                        tailCount = target.length % 4;
                        long tailCountValue = tailCount;
                        long limit = 1;
                        int below = (tailCountValue < limit ? -1 : tailCountValue == limit ? 0 : 1) >>> 31 & 1;
                        if (below != 0) {
                            state = 196573321;
                        }
                        if (below != 0) {
                            break;
                        }
                        continue;
                    }
                default:
                    // A selector that matches no case resets state to 196573321.
                    state = 196573321;
                    continue;
            }
            // Reached only through a break from the tail-count or tail-byte step; every other case
            // continues or returns.
            state = -518432968;
        }
    }
}
