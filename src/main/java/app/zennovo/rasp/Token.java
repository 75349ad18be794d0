/*
 * Defines the Token interface and three singleton implementations whose toString() rebuilds a
 * fixed label from byte arrays at call time. Each toString() runs a loop over a switch on an int
 * state: every case does one step and sets the next state, so the order of steps follows the state
 * values rather than the layout of the code. PackageNameToken mixes two 4-byte blocks through 32
 * rounds with a four-word key and then XORs the byte after them. CipherToken and MaskToken share a
 * second routine that combines data with key four bytes at a time, then handles leftover bytes one
 * at a time. Every path that returns makes a UTF-8 string from data and interns it, and equality
 * is by class with a constant hash per class.
 */
package app.zennovo.rasp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// Each token decodes its label from obfuscated byte tables in toString().
public interface Token {

    /**
     * Every PackageNameToken equals every other one and all share one hash code, so INSTANCE and
     * any other instance behave as the same value.
     */
    final class PackageNameToken implements Token {
        public static final PackageNameToken INSTANCE = new PackageNameToken();

        @Override
        public final boolean equals(Object o) {
            // Identity check first; the instanceof test below also returns false for null.
            if (this == o) {
                return true;
            }
            if (!(o instanceof PackageNameToken)) {
                return false;
            }
            PackageNameToken token = (PackageNameToken) o;
            return true;
        }

        @Override
        public final String toString() {
            // Nine bytes: two 4-byte blocks for the round mixing at indexes 0 and 4, plus a
            // trailing byte at index 8 for the XOR step.
            byte[] data = new byte[9];
            short right = 0;
            data[0] = -116;
            data[1] = -71;
            data[2] = 5;
            data[3] = 8;
            data[4] = 109;
            data[5] = -114;
            data[6] = -78;
            data[7] = 76;
            data[8] = -35;
            // The first eight bytes become four 16-bit key words, low byte first; keyBytes[index %
            // 8] also feeds the trailing-byte XOR.
            byte[] keyBytes = {5, -78, -101, 30, 68, -9, 2, -106, 102};
            short[] key = null;
            // The starting state is the case that allocates key, so the key is always built before
            // any block is mixed.
            int state = -1740520186;
            int round = 0;
            short left = 0;
            int index = 0;
            int limit = 0;
            short sum = 0;
            // Each case sets state and then continues, which skips the index reset at the bottom;
            // a case that breaks instead reaches that reset.
            while (true) {
                switch (state) {
                    case -2143294076:
                        // Index grows by 4 from 0 and limit is 8, so blocks start at 0 and 4;
                        // after the second block control moves to 974072829 for the trailing byte.
                        state = index < limit ? -1809249287 : 974072829;
                        continue;
                    case -2038999444:
                        {
                            // One round updates right from left, key[2], key[3] and sum; left is
                            // updated after it from the new right, so the two halves must change
                            // in this order.
                            int leftMix = (short) ((left << ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) + key[2]) ^ left + sum;
                            short keyWord = key[3];
                            int shifted = -(left >>> 5);
                            int merged = shifted | keyWord;
                            int combined = merged - shifted * 2 + (shifted ^ keyWord ^ merged);
                            int delta = -IndexOffset.subtractDoubled(combined | ~leftMix, combined - leftMix);
                            right = (short) BitMerge.apply(right, 3, -(BitShuffle.apply(right, -4, 1, delta) | delta & 2), 1);
                            // Left uses key[0], key[1], sum and the right value just computed, not
                            // the value from before this round.
                            left -= (short) ((right << 4) + key[0]) ^ (sum | right) - (0x14 & ~right & sum) + ((0x14 | right) & sum)
                                    ^ (right >>> 5) + key[1];
                            // The compound assignment on the short sum wraps modulo 65536, so each
                            // round lowers it by 40503 modulo 2^16; 2093236949 stops the block
                            // after 32 rounds.
                            round++;
                            sum -= 40503;
                            state = 2093236949;
                            continue;
                        }
                    case -1809249287:
                        {
                            // Reads the block's first two bytes as a little-endian 16-bit left
                            // half.
                            byte low = data[index];
                            // 255 - (low | 0xff) + low equals low & 0xff: for low = -116, low |
                            // 0xff is -1, giving 255 + 1 - 116 = 140. For an even index the array
                            // index works out to index + 1; index 4 gives 0 * 2 + 5 = 5.
                            left = (short) ((data[(1 & index) * 2 + (1 ^ index)] & 0xff) << 8 | 255 - (low | 0xff) + low);
                            int negIndex = -index;
                            int orTwo = negIndex | 2;
                            // The index expression reduces to index + 2: for index 4, negIndex is
                            // -4, orTwo is -2, and -2 + 8 + 0 gives 6, so right reads bytes 6 and
                            // 7.
                            right = (short) (data[orTwo - negIndex * 2 + (negIndex ^ 2 ^ orTwo)] & 0xff | (data[index + 3] & 0xff) << 8);
                            // Sum and round restart for each block, so both blocks run the same
                            // 32-round schedule.
                            sum = -14624;
                            state = 2093236949;
                            round = 0;
                            continue;
                        }
                    case -1740520186:
                        // Key is allocated once; the break sends control through the index reset
                        // so the key fill starts at 0.
                        key = new short[4];
                        state = 766056152;
                        break;
                    case -1489518479:
                        // The first index reduces to 2 * index: index 3 gives 0 + 2 * 3 = 6, so
                        // key[3] is keyBytes[6] | keyBytes[7] << 8; the XOR acts as OR because the
                        // low and high bytes do not overlap.
                        key[index] = (short) (keyBytes[(~index & 2) * (~2 & index) + (2 & index) * (2 | index)] & 0xff
                                ^ (keyBytes[index * 2 + 1] & 0xff) << 8);
                        index++;
                        state = 766056152;
                        continue;
                    case -473033593:
                        {
                            int negIndex = -index;
                            int orMask = 0xfffffff7 | negIndex;
                            // The target index reduces to 9 - index: with index 1, orMask is -1
                            // and -1 + 18 + (-9) gives 8, so the trailing byte is XORed in place
                            // with keyBytes[1].
                            data[orMask + 18 + (negIndex ^ 0xfffffff7 ^ orMask)] = (byte) (data[9 - index] ^ keyBytes[index % 8]);
                            index--;
                            // The next state comes from a helper call combined with a constant.
                            state = IntSum.sum4(0, -1, 268567684, 1183666176) ^ 0x31d4d74d;
                            continue;
                        }
                    case 766056152:
                        // Fills one key word per pass while index is below 4; after key[3] control
                        // moves to 998066383, whose break resets index to 0.
                        state = index < 4 ? BitFold.apply(1913346235, 2, -1913346236) ^ 0xd53c98ca : 998066383;
                        continue;
                    case 974072829:
                        state = 1734050766;
                        // The trailing step starts at index 1, which addresses data[8], the only
                        // byte outside the two blocks.
                        index = 1;
                        continue;
                    case 998066383:
                        // Sets the block bound, then breaks so index is reset to 0 before the
                        // first block.
                        limit = 8;
                        state = -2143294076;
                        break;
                    case 1314339506:
                        {
                            // By this point both blocks have been mixed back into data and the
                            // trailing byte has been XORed.
                            Charset charset = StandardCharsets.UTF_8;
                            return new String(data, charset).intern();
                        }
                    case 1734050766:
                        state = index > 0 ? -473033593 : 1314339506;
                        continue;
                    case 1771480224:
                        // Writes the mixed halves back into the same four positions they were read
                        // from, low byte first.
                        data[index] = (byte) (left & 0xff);
                        data[index + 1] = (byte) (left >> 8 & 0xff);
                        // The third byte is right masked by a value from a helper call combined
                        // with a constant.
                        data[2 + index] = (byte) ((IndexMath.scaleDelta(678986011, -276825602, -955811613) ^ 0x38f887e2) & right);
                        data[index + 3] = (byte) (right >> 8 & 0xff);
                        // Steps to the next 4-byte block and returns to the bound check.
                        index += 4;
                        state = -2143294076;
                        continue;
                    case 2093236949:
                        // Each block runs rounds 0 to 31, then its halves are stored.
                        state = round < 32 ? -2038999444 : 1771480224;
                        continue;
                    default:
                        // The fallback state is computed from helper calls rather than written as
                        // a literal.
                        state = BitMerge.apply(45165696, 3, -BitShuffle.apply(45165696, -4, 1, -1811807712), 1) ^ 0xea776c75;
                        continue;
                }
                // Reached only by the cases that break, so index is 0 at the start of the key fill
                // and of the block loop.
                index = 0;
            }
        }

        @Override
        public final int hashCode() {
            // A constant hash, consistent with every instance being equal.
            return 1581974999;
        }
    }

    final class Marker {}

    /**
     * Same equality and hashing pattern as the other tokens: any CipherToken equals any other.
     */
    final class CipherToken implements Token {
        public static final CipherToken INSTANCE = new CipherToken();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CipherToken)) {
                return false;
            }
            return true;
        }

        @Override
        public final String toString() {
            // Eight data bytes, a multiple of four, so the word loop covers them all and remainder
            // comes out 0.
            byte[] data = {115, -26, -71, -61, 90, 111, 18, -88};
            // A fresh array on every call; key aliases it below, so the key-update step changes
            // only this call's copy.
            byte[] keyBytes = {24, -71, 79, 120, -74, 40, -40, 9};
            byte[] key = null;
            int remainder = 0;
            int tailIndex = 0;
            int offset = 0;
            int state = -1003175592;
            byte[] buffer = null;
            while (true) {
                // The switch is not on state directly: each pass derives a selector from state by
                // fixed arithmetic, so the values assigned to state inside a case differ from the
                // case labels.
                int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int shiftedState = state >>> 8;
                int folded = ~((~shiftedState | 0xbeb383ec | highBit) - (shiftedState & 0xbeb383ec | highBit));
                int selector = -1171264002 - (folded & 2 | -130029571 - folded);
                switch (0xbdd888e4 ^ ~selector + (selector | 1) * 2) {
                    case -1922532006:
                        {
                            // Sets tailIndex from remainder before the tail byte steps run.
                            int length = buffer.length;
                            int negTail = 0 - remainder;
                            double probe = (byte) key[BitSpread.apply(length & 2 | BitShuffle.apply(negTail, -4, 1, length), negTail * 3)];
                            // Every comparison with NaN is false, so the inner expression is 1,
                            // the test 1 <= -1 fails, and state is always 935800592.
                            state = (probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1 ? -1671996003 : 935800592;
                            tailIndex = remainder;
                            continue;
                        }
                    case -1486048729:
                        // Buffer aliases data, so the in-place writes below are what the final new
                        // String(data) reads.
                        buffer = data;
                        offset = 0;
                        key = keyBytes;
                        state = -1515449616;
                        continue;
                    case -497756741:
                        {
                            int length = buffer.length;
                            int negTail = 0 - tailIndex;
                            // (length | negTail) * 2 - (length ^ negTail) equals length -
                            // tailIndex; with length 9 and tailIndex 1 it picks key[8].
                            int keyIndex = (length | negTail) * 2 - (length ^ negTail);
                            byte current = key[keyIndex];
                            int bufferLength = buffer.length;
                            // This index also reduces to length - tailIndex, so current and other
                            // are the same byte.
                            byte other = key[(negTail | bufferLength) - (0x45569591 & ~negTail & bufferLength) + ((negTail | 0x45569591) & bufferLength)];
                            // With both operands x, x ^ ~x is -1, so the result is -1 + 2x + 1 =
                            // 2x modulo 256; for x = 3 the stored byte becomes 6.
                            key[keyIndex] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current)))
                                    + (byte) 1);
                            state = 935800592;
                            continue;
                        }
                    case 256719606:
                        {
                            // For an offset that is a multiple of four this gives offset + 3:
                            // offset 4 yields 4 | 0xfffffffc = -4 and 4 - 1 + 4 = 7.
                            int pos3 = offset - 1 - (offset | 0xfffffffc);
                            byte keyTop = (byte) key[pos3];
                            // Equals keyTop << 24 for either sign: for -1 the first product is
                            // -0x1000000 and the second term is 0.
                            int keyHigh = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int plusTwo = offset + 2;
                            // Gives offset + 2 while bit 1 of offset is clear, which holds because
                            // offset advances in steps of 4 from 0.
                            int pos2 = plusTwo - (offset & 2);
                            int keyByte2 = key[pos2] & 0xff;
                            // For a byte value 0 to 255, ~keyByte2 keeps bit 16 set, so this
                            // equals keyByte2 << 16; keyLow below is keyByte1 << 8 the same way.
                            int keyMid = keyByte2 * (~keyByte2 & 0x10000);
                            int keyUpper = IntSum.sum4(keyMid, keyHigh, 1, -1 - keyMid | -1 - keyHigh);
                            // -1 - offset is ~offset, which is odd for an even offset, so the OR
                            // is -1 and pos1 is offset + 1.
                            int pos1 = plusTwo + (-1 - offset | 0xfffffffe);
                            int keyByte1 = key[pos1] & 0xff;
                            int keyLow = keyByte1 * (~keyByte1 & 0x100);
                            int keyPartial = keyLow - 1 - (~keyUpper | keyLow);
                            int keyByte0 = key[offset] & 0xff;
                            int keyWord = ~((keyByte0 | (~keyPartial | 0xd2faa664)) - (keyPartial & 0xd2faa664 | keyByte0));
                            byte dataTop = (byte) buffer[pos3];
                            int dataHigh = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                            int dataByte2 = buffer[pos2] & 0xff;
                            int dataMid = dataByte2 * (~dataByte2 & 0x10000);
                            int dataByte1 = buffer[pos1] & 0xff;
                            int dataLow = dataByte1 * (~dataByte1 & 0x100);
                            int dataByte0 = buffer[offset] & 0xff;
                            double probe = keyWord;
                            // Comparisons with NaN are false, so the ternary yields 1, 1 >>> 31 is
                            // 0, and shiftedKey equals keyWord.
                            int shiftedKey = keyWord << ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) >>> 31);
                            int stepA = -659933419 - (dataHigh & 2 | 1983400305 - dataHigh);
                            int stepB = (stepA ^ ~dataMid) + (stepA | dataMid) * 2 + 1;
                            int stepC = (dataByte0 ^ stepB) + (stepB & dataByte0) * 2;
                            int dataWord = (stepC | dataLow) - (0x8249843b & ~dataLow & stepC) + ((dataLow | 0x8249843b) & stepC);
                            int mixed = ArithmeticOps.doubleAndSubtract(shiftedKey | dataWord, shiftedKey, dataWord);
                            // Stores the combined 32-bit value back over the same four bytes, low
                            // byte first.
                            buffer[offset] = (byte) mixed;
                            buffer[pos1] = (byte) (mixed >>> 8);
                            buffer[pos2] = (byte) (mixed >>> 16);
                            buffer[pos3] = (byte) (mixed >>> 24);
                            // (offset ^ 4) + (offset & 4) * 2 equals offset + 4: offset 4 gives 0
                            // + 8.
                            offset = (offset ^ 4) + (offset & 4) * 2;
                            int length = buffer.length;
                            int negRemainder = 0 - buffer.length % 4;
                            long position = offset;
                            // End reduces to length - length % 4: length 8 gives 8, and length 9
                            // gives (9 | -1) * 2 - (9 ^ -1) = -2 + 10 = 8, leaving one byte for
                            // the tail steps.
                            long end = (length | negRemainder) * 2 - (length ^ negRemainder);
                            // A less-than result of -1 shifted right by 31 leaves 1; 0 and 1 leave
                            // 0, so more is 1 only while offset is below end.
                            int more = (position < end ? -1 : position == end ? 0 : 1) >>> 31 & 1;
                            if (more != 0) {
                                state = -1515449616;
                            } else {
                                state = 935800592;
                            }
                            if (more != 0) {
                                continue;
                            }
                            // Once the word loop ends, the next state is -10521562.
                            state = -10521562;
                            continue;
                        }
                    case 1429728656:
                        {
                            // A remainder below 1 means no leftover bytes and takes the
                            // -1216566512 path; otherwise the break reaches the shared assignment
                            // of -1058029970 after the switch.
                            remainder = buffer.length % 4;
                            long current = remainder;
                            long one = 1;
                            int below = (current < one ? -1 : current == one ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = -1216566512;
                            } else {
                                state = 935800592;
                            }
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                    case 1870596681:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            return new String(data, charset).intern();
                        }
                    case 1879000533:
                        {
                            int length = buffer.length;
                            int negTail = 0 - tailIndex;
                            int tail = 0 - negTail;
                            int merged = tail | length;
                            int bufferLength = buffer.length;
                            // Reduces to buffer[length - tailIndex], since (a ^ b) - 2(~a & b)
                            // equals a - b.
                            byte current = buffer[(bufferLength ^ tail) - (~bufferLength & tail) * 2];
                            int totalLength = buffer.length;
                            byte keyByte = key[(totalLength | negTail) * 2 - (totalLength ^ negTail)];
                            // Writes back to index length - tailIndex. For a byte k, ~k + 2(k | 1)
                            // equals k ^ 1, and the final ^ 1 cancels it, so the byte is XORed
                            // with key[length - tailIndex]; for k = 6, -7 + 14 = 7 = 6 ^ 1.
                            buffer[merged - tail * 2 + (length ^ tail ^ merged)] = (byte) (current
                                    ^ (byte) ~keyByte + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ 1);
                            // ~t + 2t equals t - 1, so remainder drops by one per tail byte.
                            remainder = ~tailIndex + tailIndex * 2;
                            long position = tailIndex;
                            long two = 2;
                            // Only a tailIndex below 2 takes the -1216566512 path; a larger one
                            // breaks to the shared state after the switch.
                            int below = (position < two ? -1 : position == two ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = -1216566512;
                            } else {
                                state = 935800592;
                            }
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                    default:
                        // Any other selector sends the loop to state 935800592.
                        state = 935800592;
                        continue;
                }
                // Reached only by the cases that break, which all leave through this state.
                state = -1058029970;
            }
        }

        @Override
        public final int hashCode() {
            // A constant hash, consistent with class-based equality.
            return -1195830110;
        }
    }

    /**
     * Same equality and hashing pattern; its toString() builds data and keyBytes at run time, then
     * runs the routine CipherToken uses.
     */
    final class MaskToken implements Token {
        public static final MaskToken INSTANCE = new MaskToken();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MaskToken)) {
                return false;
            }
            return true;
        }

        @Override
        public final String toString() {
            // Positions 0, 1 and 3 to 8 are set from literals; one further byte is stored at an
            // index computed from the bit arithmetic below.
            byte[] data = new byte[9];
            data[0] = 67;
            data[1] = -6;
            long base = -1668012912;
            long addend = 20;
            // Each byte of a value is multiplied by a repeated-byte constant, masked, multiplied
            // again and shifted so its eight bits land in every second bit of a 16-bit lane; the
            // four lanes are then placed at shifts 0, 16, 32 and 48.
            long addendLow = ((((addend >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + ((((addend >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((addend & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
            long addendHigh = (((addend >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            long carrySum = ((((base >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((base >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((base >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((base & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (addendHigh + addendLow);
            // Takes the odd bits of each lane (mask 0xaaaa) and compacts them with the 0x33333333,
            // 0x0f0f0f0f and 0x00ff00ff shift-or steps back into one byte per lane.
            long carryTop = carrySum >>> 48 & 0xaaaaL;
            long carryTopPairs = (carryTop >>> 2 | carryTop >>> 1) & 0x33333333L;
            long carryTopNibbles = (carryTopPairs >>> 2 | carryTopPairs) & 0xf0f0f0fL;
            long carryUpper = carrySum >>> 32 & 0xaaaaL;
            long carryUpperPairs = (carryUpper >>> 2 | carryUpper >>> 1) & 0x33333333L;
            long carryUpperNibbles = (carryUpperPairs >>> 2 | carryUpperPairs) & 0xf0f0f0fL;
            long carryLower = carrySum >>> 16 & 0xaaaaL;
            long carryLowerPairs = (carryLower >>> 2 | carryLower >>> 1) & 0x33333333L;
            long carryLowerNibbles = (carryLowerPairs >>> 2 | carryLowerPairs) & 0xf0f0f0fL;
            long carryBottom = carrySum & 0xaaaaL;
            long carryBottomPairs = (carryBottom >>> 2 | carryBottom >>> 1) & 0x33333333L;
            long carryBottomNibbles = (carryBottomPairs >>> 2 | carryBottomPairs) & 0xf0f0f0fL;
            long bias = -1663615073;
            // The four compacted bytes are reassembled into a word, then shifted by a constant and
            // ORed with another before the next spreading step.
            long carryWord = 408042117 + ((int) ((carryBottomNibbles >>> 4 | carryBottomNibbles) & 0xff00ffL
                    | (((carryLowerNibbles >>> 4 | carryLowerNibbles) & 0xff00ffL) << 8
                    | (((carryUpperNibbles >>> 4 | carryUpperNibbles) & 0xff00ffL) << 16
                    | ((carryTopNibbles >>> 4 | carryTopNibbles) & 0xff00ffL) << 24))) | 0x84850508);
            // Spreads bias and carryWord into lanes the same way and adds them; the even bits are
            // compacted below into the data index.
            long indexSum = ((((bias >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((bias >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((bias >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((bias & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((carryWord >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((carryWord >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((carryWord >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((carryWord & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
            long indexTop = indexSum >>> 48 & 0x5555L;
            long indexTopPairs = (indexTop >>> 1 | indexTop) & 0x33333333L;
            long indexTopNibbles = (indexTopPairs >>> 2 | indexTopPairs) & 0xf0f0f0fL;
            long indexUpper = indexSum >>> 32 & 0x5555L;
            long indexUpperPairs = (indexUpper >>> 1 | indexUpper) & 0x33333333L;
            long indexUpperNibbles = (indexUpperPairs >>> 2 | indexUpperPairs) & 0xf0f0f0fL;
            long indexLower = indexSum >>> 16 & 0x5555L;
            long indexLowerPairs = (indexLower >>> 1 | indexLower) & 0x33333333L;
            long indexLowerNibbles = (indexLowerPairs >>> 2 | indexLowerPairs) & 0xf0f0f0fL;
            long indexBottom = indexSum & 0x5555L;
            long indexBottomPairs = (indexBottom >>> 1 | indexBottom) & 0x33333333L;
            long indexBottomNibbles = (indexBottomPairs >>> 2 | indexBottomPairs) & 0xf0f0f0fL;
            // The compacted lanes form the index where 38 is stored, so this array slot is filled
            // only at run time.
            data[(int) (((indexBottomNibbles >>> 4 | indexBottomNibbles) & 0xff00ffL)
                    + (((indexLowerNibbles >>> 4 | indexLowerNibbles) & 0xff00ffL) << 8
                    | (((indexUpperNibbles >>> 4 | indexUpperNibbles) & 0xff00ffL) << 16
                    | ((indexTopNibbles >>> 4 | indexTopNibbles) & 0xff00ffL) << 24)))] = 38;
            data[3] = 104;
            data[4] = -62;
            data[5] = 47;
            data[6] = 5;
            data[7] = -113;
            data[8] = -25;
            // Nine key bytes to match the nine data bytes; keyBytes[6] is computed below and the
            // rest are literals.
            byte[] keyBytes = new byte[9];
            keyBytes[0] = -87;
            keyBytes[1] = -120;
            keyBytes[2] = -44;
            keyBytes[3] = -91;
            keyBytes[4] = 1;
            keyBytes[5] = 122;
            long allOnes = -1;
            // All bits of allOnes are spread into lanes and added to the spread addend; addendHigh
            // and addendLow occupy separate bit ranges, so OR here acts as addition.
            long maskSum = ((((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((allOnes >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (addendHigh | addendLow);
            long maskTop = maskSum >>> 48 & 0x5555L;
            long maskTopPairs = (maskTop >>> 1 | maskTop) & 0x33333333L;
            long maskTopNibbles = (maskTopPairs >>> 2 | maskTopPairs) & 0xf0f0f0fL;
            long maskUpper = maskSum >>> 32 & 0x5555L;
            long maskUpperPairs = (maskUpper >>> 1 | maskUpper) & 0x33333333L;
            long maskUpperNibbles = (maskUpperPairs >>> 2 | maskUpperPairs) & 0xf0f0f0fL;
            long maskLower = maskSum >>> 16 & 0x5555L;
            long maskLowerPairs = (maskLower >>> 1 | maskLower) & 0x33333333L;
            long maskLowerNibbles = (maskLowerPairs >>> 2 | maskLowerPairs) & 0xf0f0f0fL;
            long maskBottom = maskSum & 0x5555L;
            long maskBottomPairs = (maskBottom >>> 1 | maskBottom) & 0x33333333L;
            long maskBottomNibbles = (maskBottomPairs >>> 2 | maskBottomPairs) & 0xf0f0f0fL;
            long factor = -58857406;
            // Reassembles the compacted even bits of maskSum into a word that is spread again and
            // added to the spread factor.
            long maskWord = (int) (((maskBottomNibbles >>> 4 | maskBottomNibbles) & 0xff00ffL)
                    + (((maskLowerNibbles >>> 4 | maskLowerNibbles) & 0xff00ffL) << 8
                    | (((maskUpperNibbles >>> 4 | maskUpperNibbles) & 0xff00ffL) << 16)
                    + (((maskTopNibbles >>> 4 | maskTopNibbles) & 0xff00ffL) << 24)));
            long bitsSum = ((((factor >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((factor >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((factor >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((factor & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((maskWord >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((maskWord >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((maskWord >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((maskWord & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + 6148914691236517205L;
            long bitsTop = bitsSum >>> 48 & 0xaaaaL;
            long bitsTopPairs = (bitsTop >>> 2 | bitsTop >>> 1) & 0x33333333L;
            long bitsTopNibbles = (bitsTopPairs | bitsTopPairs >>> 2) & 0xf0f0f0fL;
            long bitsUpper = bitsSum >>> 32 & 0xaaaaL;
            long bitsUpperPairs = (bitsUpper >>> 2 | bitsUpper >>> 1) & 0x33333333L;
            long bitsUpperNibbles = (bitsUpperPairs | bitsUpperPairs >>> 2) & 0xf0f0f0fL;
            long bitsLower = bitsSum >>> 16 & 0xaaaaL;
            long bitsLowerPairs = (bitsLower >>> 2 | bitsLower >>> 1) & 0x33333333L;
            long bitsLowerNibbles = (bitsLowerPairs | bitsLowerPairs >>> 2) & 0xf0f0f0fL;
            long bitsBottom = bitsSum & 0xaaaaL;
            long bitsBottomPairs = (bitsBottom >>> 2 | bitsBottom >>> 1) & 0x33333333L;
            long bitsBottomNibbles = (bitsBottomPairs | bitsBottomPairs >>> 2) & 0xf0f0f0fL;
            // Compacts the odd bits of bitsSum into a word, then masks, offsets and XORs it to
            // form keyBytes[6].
            keyBytes[6] = (byte) (((int) (((bitsBottomNibbles | bitsBottomNibbles >>> 4) & 0xff00ffL)
                    + ((((bitsLowerNibbles | bitsLowerNibbles >>> 4) & 0xff00ffL) << 8)
                    + ((((bitsUpperNibbles | bitsUpperNibbles >>> 4) & 0xff00ffL) << 16)
                    + (((bitsTopNibbles | bitsTopNibbles >>> 4) & 0xff00ffL) << 24)))) & 0x41601011)
                    - 2147473388 ^ 0xc160380b);
            keyBytes[7] = -97;
            keyBytes[8] = -128;
            byte[] key = null;
            // The rest mirrors CipherToken, with the same state values and selector arithmetic.
            int state = -1003175592;
            int remainder = 0;
            int tailIndex = 0;
            int offset = 0;
            byte[] buffer = null;
            while (true) {
                int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int shiftedState = state >>> 8;
                int folded = ~((~shiftedState | 0xbeb383ec | highBit) - (shiftedState & 0xbeb383ec | highBit));
                int selector = -1171264002 - (folded & 2 | -130029571 - folded);
                // Each pass starts with state 935800592 and pending -1216566512, so a case that
                // sets neither keeps these defaults.
                int pending = -1216566512;
                state = 935800592;
                switch (0xbdd888e4 ^ ~selector + (selector | 1) * 2) {
                    case -1922532006:
                        {
                            int length = buffer.length;
                            int negTail = 0 - remainder;
                            double probe = (byte) key[BitSpread.apply(length & 2 | BitShuffle.apply(negTail, -4, 1, length), negTail * 3)];
                            // The NaN comparisons make this test always false, so state stays at
                            // the default 935800592.
                            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                                state = -1671996003;
                            }
                            tailIndex = remainder;
                            continue;
                        }
                    case -1486048729:
                        // Key aliases keyBytes and buffer aliases data, so both are changed in
                        // place.
                        key = keyBytes;
                        buffer = data;
                        offset = 0;
                        state = -1515449616;
                        continue;
                    case -497756741:
                        {
                            int length = buffer.length;
                            int negTail = 0 - tailIndex;
                            int keyIndex = (length | negTail) * 2 - (length ^ negTail);
                            byte current = key[keyIndex];
                            int bufferLength = buffer.length;
                            byte other = key[(negTail | bufferLength) - (0x45569591 & ~negTail & bufferLength) + ((negTail | 0x45569591) & bufferLength)];
                            key[keyIndex] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current)))
                                    + (byte) 1);
                            state = 935800592;
                            continue;
                        }
                    case 256719606:
                        {
                            int pos3 = offset - 1 - (offset | 0xfffffffc);
                            byte keyTop = (byte) key[pos3];
                            int keyHigh = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int plusTwo = offset + 2;
                            int pos2 = plusTwo - (offset & 2);
                            int keyByte2 = key[pos2] & 0xff;
                            int keyMid = keyByte2 * (~keyByte2 & 0x10000);
                            int keyUpper = IntSum.sum4(keyMid, keyHigh, 1, -1 - keyMid | -1 - keyHigh);
                            int pos1 = plusTwo + (-1 - offset | 0xfffffffe);
                            int keyByte1 = key[pos1] & 0xff;
                            int keyLow = keyByte1 * (~keyByte1 & 0x100);
                            int keyPartial = keyLow - 1 - (~keyUpper | keyLow);
                            int keyByte0 = key[offset] & 0xff;
                            int keyWord = ~((keyByte0 | (~keyPartial | 0xd2faa664)) - (keyPartial & 0xd2faa664 | keyByte0));
                            byte dataTop = (byte) buffer[pos3];
                            int dataHigh = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (0xfeffffff & dataTop) * (~dataTop & 0x1000000);
                            int dataByte2 = buffer[pos2] & 0xff;
                            int dataMid = dataByte2 * (~dataByte2 & 0x10000);
                            int dataByte1 = buffer[pos1] & 0xff;
                            int dataLow = dataByte1 * (~dataByte1 & 0x100);
                            int dataByte0 = buffer[offset] & 0xff;
                            double probe = keyWord;
                            int shiftedKey = keyWord << ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) >>> 31);
                            int stepA = -659933419 - (1983400305 - dataHigh | dataHigh & 2);
                            int stepB = (stepA ^ ~dataMid) + (stepA | dataMid) * 2 + 1;
                            int stepC = (stepB ^ dataByte0) + (stepB & dataByte0) * 2;
                            int dataWord = (stepC | dataLow) - (0x8249843b & ~dataLow & stepC) + ((dataLow | 0x8249843b) & stepC);
                            int mixed = ArithmeticOps.doubleAndSubtract(shiftedKey | dataWord, shiftedKey, dataWord);
                            buffer[offset] = (byte) mixed;
                            buffer[pos1] = (byte) (mixed >>> 8);
                            buffer[pos2] = (byte) (mixed >>> 16);
                            buffer[pos3] = (byte) (mixed >>> 24);
                            offset = (offset ^ 4) + (offset & 4) * 2;
                            int length = buffer.length;
                            int negRemainder = 0 - buffer.length % 4;
                            long position = offset;
                            long end = (length | negRemainder) * 2 - (length ^ negRemainder);
                            int more = (position < end ? -1 : position == end ? 0 : 1) >>> 31 & 1;
                            if (more != 0) {
                                state = -1515449616;
                            } else {
                                state = 935800592;
                            }
                            if (more != 0) {
                                continue;
                            }
                            state = -10521562;
                            continue;
                        }
                    case 1429728656:
                        {
                            remainder = buffer.length % 4;
                            long current = remainder;
                            long one = 1;
                            int below = (current < one ? -1 : current == one ? 0 : 1) >>> 31 & 1;
                            // Pending stays -1216566512 when there are no leftover bytes;
                            // otherwise it becomes 935800592 and the break below sends control to
                            // -1058029970 instead.
                            if (below == 0) {
                                pending = 935800592;
                            }
                            if (below != 0) {
                                state = pending;
                                continue;
                            }
                            break;
                        }
                    case 1870596681:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            return new String(data, charset).intern();
                        }
                    case 1879000533:
                        {
                            int length = buffer.length;
                            int negTail = 0 - tailIndex;
                            int tail = 0 - negTail;
                            int merged = tail | length;
                            int bufferLength = buffer.length;
                            byte current = buffer[(tail ^ bufferLength) - (~bufferLength & tail) * 2];
                            int totalLength = buffer.length;
                            byte keyByte = key[(negTail | totalLength) * 2 - (totalLength ^ negTail)];
                            // Same tail-byte XOR as in CipherToken with operands reordered; the
                            // result is still current XOR key[length - tailIndex].
                            buffer[merged - tail * 2 + (length ^ tail ^ merged)] = (byte) ((byte) ~keyByte
                                    + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ current ^ 1);
                            remainder = ~tailIndex + tailIndex * 2;
                            long position = tailIndex;
                            long two = 2;
                            int below = (position < two ? -1 : position == two ? 0 : 1) >>> 31 & 1;
                            // As in CipherToken, a tailIndex below 2 takes pending, still
                            // -1216566512; otherwise the break leads to -1058029970.
                            if (below == 0) {
                                pending = 935800592;
                            }
                            if (below != 0) {
                                state = pending;
                                continue;
                            }
                            break;
                        }
                    default:
                        // Leaves state at the default 935800592 set before the switch.
                        continue;
                }
                // Reached only by the cases that break.
                state = -1058029970;
            }
        }

        @Override
        public final int hashCode() {
            // A constant hash, consistent with class-based equality.
            return -79648199;
        }
    }
}
