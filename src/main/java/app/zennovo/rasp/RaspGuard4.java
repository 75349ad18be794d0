/*
 * Abstract base class that keeps the event broadcaster passed to its constructor. It also holds
 * two static routines that change a data byte array in place, using a key array. The constructor
 * first hands the context to RaspBase. It then derives an array length from seed constants, sets
 * the first six bytes, builds and interns a String from the array without keeping it, and only
 * then stores the broadcaster. mixBytes and xorBytes each loop over a switch whose next block is
 * picked by an int state. Both contain blocks that write into the key array as well as the data
 * array.
 */
package app.zennovo.rasp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The base of the checks that report through the broadcaster (named BaseCheck, BaseCheck4 and RaspModule
 * in the first commit).
 */
public abstract class RaspGuard4 extends RaspBase {
    /**
     * Assigned only at the end of the constructor, after every other step there has run.
     */
    public final RaspEventBroadcaster broadcaster;

    static {
        // Runs once at class load: mixBytes is applied to an empty array with an empty key, and a
        // String built from that array is interned and dropped.
        byte[] encoded = {};
        mixBytes(encoded, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(encoded, charset).intern();
    }

    public RaspGuard4(RaspContext raspContext, RaspEventBroadcaster raspEventBroadcaster) {
        // Java requires this call first, so RaspBase is set up before any of the steps below.
        super(raspContext);
        // Builds and interns encoded strings; the results are not kept.
        long firstSeed = -1993080544;
        long secondSeed = -17;
        // Each byte of a seed is spread so that its eight bits land on the even positions of a
        // 16-bit lane: multiply to copy, mask one bit per byte, multiply to gather, shift right by
        // 49 and keep 0x5555. Adding two spread values can only carry from an even bit into the
        // empty odd bit above it. So an odd bit is set exactly when both seeds have that bit.
        // One-byte example: 6 spreads to 20 and 3 to 5. Their sum is 25 (0b11001), whose odd bits
        // read 2, which equals 6 & 3.
        long spreadSum = ((((firstSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((firstSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((firstSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((firstSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Keeps the odd bits of the top lane, which hold the AND of the two seeds' top bytes.
        long lane3 = spreadSum >>> 48 & 0xaaaaL;
        // Bits at positions 1, 5, 9 and 13 move to 0, 4, 8 and 12 through >>> 1. Bits at 3, 7, 11
        // and 15 move to 1, 5, 9 and 13 through >>> 2. The 0x33333333 mask drops everything else,
        // leaving bit pairs.
        long lane3Pairs = (lane3 >>> 2 | lane3 >>> 1) & 0x33333333L;
        // Joins neighbouring pairs into nibbles at bits 0-3 and 8-11.
        long lane3Nibbles = (lane3Pairs >>> 2 | lane3Pairs) & 0xf0f0f0fL;
        // The same three compaction steps repeat for lanes 2, 1 and 0.
        long lane2 = spreadSum >>> 32 & 0xaaaaL;
        long lane2Pairs = (lane2 >>> 2 | lane2 >>> 1) & 0x33333333L;
        long lane2Nibbles = (lane2Pairs >>> 2 | lane2Pairs) & 0xf0f0f0fL;
        long lane1 = spreadSum >>> 16 & 0xaaaaL;
        long lane1Pairs = (lane1 >>> 2 | lane1 >>> 1) & 0x33333333L;
        long lane1Nibbles = (lane1Pairs >>> 2 | lane1Pairs) & 0xf0f0f0fL;
        long lane0 = spreadSum & 0xaaaaL;
        long lane0Pairs = (lane0 >>> 2 | lane0 >>> 1) & 0x33333333L;
        long lane0Nibbles = (lane0Pairs >>> 2 | lane0Pairs) & 0xf0f0f0fL;
        // Packs each lane's two nibbles into one byte and places the lanes at bytes 0 to 3. So
        // baseLength equals the low 32 bits of firstSeed & secondSeed.
        int baseLength = (int) ((lane0Nibbles >>> 4 | lane0Nibbles) & 0xff00ffL | (((lane1Nibbles >>> 4 | lane1Nibbles) & 0xff00ffL) << 8)
                + ((((lane2Nibbles >>> 4 | lane2Nibbles) & 0xff00ffL) << 16) + (((lane3Nibbles >>> 4 | lane3Nibbles) & 0xff00ffL) << 24)));
        long thirdSeed = 537404427;
        long fourthSeed = 1;
        // The second pair of seeds is spread the same way, but the spread values are combined by
        // LongMixer.mix with a fourth constant instead of a plain sum.
        long otherSpreadSum = LongMixer.mix((((thirdSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((thirdSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((thirdSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16
                | ((thirdSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                (((fourthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((fourthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + ((((fourthSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((fourthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                6148914691236517205L);
        // Unpacks the odd bits of that result with the same compaction. The nibble step ORs its
        // two terms in the other order, which gives the same value.
        long otherLane3 = otherSpreadSum >>> 48 & 0xaaaaL;
        long otherLane3Pairs = (otherLane3 >>> 2 | otherLane3 >>> 1) & 0x33333333L;
        long otherLane3Nibbles = (otherLane3Pairs | otherLane3Pairs >>> 2) & 0xf0f0f0fL;
        long otherLane2 = otherSpreadSum >>> 32 & 0xaaaaL;
        long otherLane2Pairs = (otherLane2 >>> 2 | otherLane2 >>> 1) & 0x33333333L;
        long otherLane2Nibbles = (otherLane2Pairs | otherLane2Pairs >>> 2) & 0xf0f0f0fL;
        long otherLane1 = otherSpreadSum >>> 16 & 0xaaaaL;
        long otherLane1Pairs = (otherLane1 >>> 2 | otherLane1 >>> 1) & 0x33333333L;
        long otherLane1Nibbles = (otherLane1Pairs | otherLane1Pairs >>> 2) & 0xf0f0f0fL;
        long otherLane0 = otherSpreadSum & 0xaaaaL;
        long otherLane0Pairs = (otherLane0 >>> 2 | otherLane0 >>> 1) & 0x33333333L;
        long otherLane0Nibbles = (otherLane0Pairs | otherLane0Pairs >>> 2) & 0xf0f0f0fL;
        // Since + binds tighter than ^, the length is (baseLength + unpacked value) ^ 0xa93c252d.
        // A negative result throws NegativeArraySizeException, and the six stores below need at
        // least six elements.
        byte[] encoded = new byte[baseLength + (int) (((otherLane0Nibbles | otherLane0Nibbles >>> 4) & 0xff00ffL) + (((otherLane1Nibbles | otherLane1Nibbles >>> 4) & 0xff00ffL) << 8
                | (((otherLane2Nibbles | otherLane2Nibbles >>> 4) & 0xff00ffL) << 16) + (((otherLane3Nibbles | otherLane3Nibbles >>> 4) & 0xff00ffL) << 24))) ^ 0xa93c252d];
        // Only the first six elements are set here; any further elements keep the zero a new Java
        // array starts with.
        encoded[0] = 103;
        encoded[1] = 31;
        encoded[2] = -62;
        encoded[3] = 79;
        encoded[4] = 53;
        encoded[5] = 56;
        byte[] encodedKey = {};
        // The key is lost (empty): the decode is skipped.
        if (encodedKey.length > 0) xorBytes(encoded, encodedKey);
        Charset charset = StandardCharsets.UTF_8;
        // Building a String from bytes with UTF-8 replaces malformed sequences rather than
        // throwing. The interned String is not stored anywhere.
        new String(encoded, charset).intern();
        byte[] encoded2 = {};
        // xorBytes is handed an empty data array and an empty key here, and the String from that
        // array is interned and dropped like the one above.
        xorBytes(encoded2, new byte[]{});
        new String(encoded2, charset).intern();
        // Anything that runs before this line, including the RaspBase constructor, reads this
        // field as null.
        this.broadcaster = raspEventBroadcaster;
    }

    /**
     * Transforms {@code data} in place with {@code key}, four bytes at a time.
     */
    public static void mixBytes(byte[] data, byte[] key) {
        // These locals carry values between loop turns: target and keyBytes are set by the setup
        // block, offset steps through whole words, and tail and remainder count bytes back from
        // the end.
        byte[] input = data;
        byte[] keyBytes = null;
        int tail = 0;
        int offset = 0;
        int remainder = 0;
        // Each turn derives the switch selector from state. Each block then sets state, or keeps
        // the value set just before the switch, to pick the next block. Only the -1135475043 case
        // returns.
        int state = 1516727821;
        byte[] target = null;
        while (true) {
            // Equals state << 24 for any int. When bit 24 is set, the first product gives that
            // value and the second is zero; when it is clear, the reverse.
            int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int mixed = BitMixer.mix(0x26cc2060 & ~highBit & shifted, shifted, highBit, (highBit | 0x26cc2060) & shifted);
            int doubled = (mixed ^ 0x264c5215) + (mixed & 0x264c5215) * 2;
            int flag = 1;
            state = -365117735;
            // ~m + (m | 1) * 2 equals m ^ 1 (m + 1 for even m, m - 1 for odd), so the selector is
            // doubled ^ 1 ^ 0x3962f1ef.
            switch (~doubled + (doubled | 1) * 2 ^ 0x3962f1ef) {
                case -1896910703:
                    {
                        int length = target.length;
                        int negTail = 0 - tail;
                        // (a ^ b) + (a & b) * 2 equals a + b, so position is target.length - tail.
                        int position = (length ^ negTail) + (length & negTail) * 2;
                        byte current = keyBytes[position];
                        int lengthAgain = target.length;
                        int tailValue = 0 - negTail;
                        int combined = tailValue | lengthAgain;
                        byte other = keyBytes[IndexMixerB.mix(tailValue, 2, combined, lengthAgain ^ tailValue ^ combined)];
                        // 2 * (a | b) - (a ^ b) equals a + b. So this adds the other key byte into
                        // keyBytes[position], wrapping as a byte, in the caller's key array.
                        keyBytes[position] = (byte) ((byte) ((byte) 2 * (byte) (other | current)) - (byte) (other ^ current));
                        state = -746753280;
                        continue;
                    }
                case -1725904394:
                    {
                        remainder = target.length % 4;
                        long remainderLong = remainder;
                        long one = 1;
                        // The ternary orders values like Long.compare, and >>> 31 & 1 is 1 only
                        // for -1. So the test means remainder < 1, that is, no bytes are left past
                        // the last whole word.
                        if (((remainderLong < one ? -1 : remainderLong == one ? 0 : 1) >>> 31 & 1) != 0) {
                            state = -458924450;
                            continue;
                        }
                        break;
                    }
                case -1399959314:
                    {
                        int index0 = BitMixer.mix(0xb82b9fa4 & offset, offset, 3, 0xb82b9fa7 & offset);
                        byte keyByte0 = (byte) keyBytes[index0];
                        // By the same identity as at the top of the loop, keyHigh is keyByte0 <<
                        // 24. The sign-extension bits of the byte are shifted out.
                        int keyHigh = (keyByte0 & 0x1000000) * (keyByte0 | 0x1000000) + (keyByte0 & 0xfeffffff) * (~keyByte0 & 0x1000000);
                        int offsetMinusOne = offset - 1;
                        // offset - 1 - (offset | ~2) equals offset + 2 - (offset & 2), which is
                        // offset + 2 for an offset divisible by 4.
                        int index1 = offsetMinusOne - (offset | 0xfffffffd);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        // For a value in 0..255, ~b & 0x10000 is 0x10000, so this product is b <<
                        // 16.
                        int keyShifted1 = keyByte1 * (~keyByte1 & 0x10000);
                        // IntSum.sum4(x, y, 1, ~x | ~y) is x + y - (x & y), which equals x | y.
                        int keyPartial = IntSum.sum4(keyShifted1, keyHigh, 1, -1 - keyShifted1 | -1 - keyHigh);
                        // offset - 1 - (offset | ~1) equals offset + 1 - (offset & 1), which is
                        // offset + 1 for an even offset.
                        int index2 = offsetMinusOne - (offset | 0xfffffffe);
                        int keyByte2 = keyBytes[index2] & 0xff;
                        int keyShifted2 = keyByte2 * (~keyByte2 & 0x100);
                        // x - 1 - (~y | x) equals x | y. So the key word is big-endian:
                        // keyBytes[index0] is the top byte, then offset + 2, offset + 1, and
                        // keyBytes[offset] is the low byte.
                        int keyPartial2 = keyShifted2 - 1 - (~keyPartial | keyShifted2);
                        int keyByte3 = keyBytes[offset] & 0xff;
                        int keyWord = IntSum.sum4(keyPartial2, keyByte3, 1, -1 - keyPartial2 | -1 - keyByte3);
                        byte dataByte0 = (byte) target[index0];
                        int dataHigh = (0x1000000 & dataByte0) * (dataByte0 | 0x1000000) + (0xfeffffff & dataByte0) * (~dataByte0 & 0x1000000);
                        int dataByte1 = target[index1] & 0xff;
                        // (x & ~y) + y equals x | y, so the data word is built from the same four
                        // positions in the same order.
                        int dataPartial = (dataByte1 * (~dataByte1 & 0x10000) & ~dataHigh) + dataHigh;
                        int dataByte2 = target[index2] & 0xff;
                        int dataShifted2 = dataByte2 * (~dataByte2 & 0x100);
                        int dataPartial2 = ~((~dataShifted2 | 0x3652d953 | dataPartial) - (dataShifted2 & 0x3652d953 | dataPartial));
                        int dataByte3 = target[offset] & 0xff;
                        int dataWord = ~((~dataPartial2 | 0x557285b4 | dataByte3) - (dataPartial2 & 0x557285b4 | dataByte3));
                        double keyWordDouble = keyWord;
                        // Every comparison with NaN is false, so the ternary yields 1. Since 1 >>>
                        // 31 is 0, keyShifted equals keyWord.
                        int keyShifted = keyWord << ((keyWordDouble < Double.NaN ? -1 : keyWordDouble == Double.NaN ? 0 : 1) >>> 31);
                        int keyMasked = -1254002618 - (keyShifted & 2 | -1672003491 - keyShifted);
                        // a + b - 2 * (a & b) equals a ^ b, so the data word is XORed with the
                        // masked key word.
                        int result = keyMasked + dataWord - (keyMasked & dataWord) * 2;
                        // The result is written back in the byte order it was read, with the low
                        // byte at offset.
                        target[offset] = (byte) result;
                        target[index2] = (byte) (result >>> 8);
                        target[index1] = (byte) (result >>> 16);
                        target[index0] = (byte) (result >>> 24);
                        // (a ^ 4) + (a & 4) * 2 equals a + 4, the start of the next word.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = target.length;
                        int negRemainder = 0 - target.length % 4;
                        long offsetLong = offset;
                        long limit = BitMixer2.mix(length & 2 | IndexMixer2.mix(negRemainder, -4, 1, length), negRemainder * 3);
                        int more = (offsetLong < limit ? -1 : offsetLong == limit ? 0 : 1) >>> 31 & 1;
                        // While offset is below limit, the state is -1605440657, the same state
                        // the setup block picks for data of four or more bytes; after the last
                        // word it is -169475207.
                        state = more != 0 ? -1605440657 : -365117735;
                        if (more != 0) {
                            continue;
                        }
                        state = -169475207;
                        continue;
                    }
                case -1135475043:
                    return;
                case 180635757:
                    {
                        int length = data.length;
                        int negRemainder = 0 - data.length % 4;
                        // (a ^ ~b) + (a | b) * 2 + 1 equals a + b, so the test is data.length -
                        // data.length % 4 <= 0. Length 3 gives 3 - 3 = 0, so flag is 0 and state
                        // is -169475207. Length 6 gives 4, so state is -1605440657.
                        if ((length ^ ~negRemainder) + (length | negRemainder) * 2 + 1 <= 0) {
                            flag = 0;
                        }
                        state = flag != 0 ? -1605440657 : -365117735;
                        if (flag == 0) {
                            state = -169475207;
                        }
                        // The caller's arrays themselves are changed from here on.
                        keyBytes = key;
                        target = input;
                        offset = 0;
                        continue;
                    }
                case 511524454:
                    {
                        int length = target.length;
                        int negTail = 0 - tail;
                        int tailValue = 0 - negTail;
                        int lengthAgain = target.length;
                        // (a | b) * 2 - (a ^ b) equals a + b, so current is target[length - tail].
                        // The key index and the store index below reduce to the same position.
                        byte current = target[(lengthAgain | negTail) * 2 - (lengthAgain ^ negTail)];
                        int lengthThird = target.length;
                        byte keyByte = keyBytes[(negTail ^ lengthThird) + (lengthThird & negTail) * 2];
                        // (k - c) + 2 * (~k & c) equals k ^ c, so the byte at length - tail is
                        // XORed with the key byte at the same index.
                        target[(length ^ tailValue) - (~length & tailValue) * 2] = (byte) ((byte) ((byte) keyByte - (byte) current)
                                + (byte) ((byte) 2 * (byte) (~keyByte & current)));
                        remainder = BitMixerB.mix(tail, 3, ~tail * 2);
                        long tailLong = tail;
                        long two = 2;
                        // Same comparison idiom as above: the branch is taken when tail < 2.
                        if (((tailLong < two ? -1 : tailLong == two ? 0 : 1) >>> 31 & 1) != 0) {
                            state = -458924450;
                            continue;
                        }
                        break;
                    }
                case 961838909:
                    {
                        int length = target.length;
                        int negRemainder = 0 - remainder;
                        double keyByteDouble = (byte) keyBytes[(length | negRemainder) - (0x9dab291 & ~negRemainder & length) + ((negRemainder | 0x9dab291) & length)];
                        // keyByteDouble is compared with NaN, so the ternary yields 1 and flag
                        // stays 1. The state is therefore always -746753280 from this block.
                        if ((keyByteDouble < Double.NaN ? -1 : keyByteDouble == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            state = 1093626513;
                        }
                        if (flag != 0) {
                            state = -746753280;
                        }
                        // tail takes the remainder; the blocks that read tail index from the end
                        // of target.
                        tail = remainder;
                        continue;
                    }
                default:
                    break;
            }
            // Reached through break from any block and through any selector that matches no case.
            state = -365117735;
        }
    }

    /**
     * XORs {@code data} in place with {@code key}, byte by byte.
     */
    public static void xorBytes(byte[] data, byte[] key) {
        // index is the current byte, and next is the one after it, copied into index by the
        // -360299937 block.
        byte[] keyBytes = null;
        int index = 0;
        int next = 0;
        int state = -1850458006;
        byte[] target = null;
        while (true) {
            int shifted = state >>> 8;
            int flag = 1;
            // With H = state << 24, by the same identity used in mixBytes, x - 1 - (~H | x) equals
            // x | H. So mixed is state rotated right by 8 bits.
            int mixed = shifted - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | shifted);
            int masked = -1700147435 - (mixed & 2 | 2028104049 - mixed);
            // nextState, state and exitState are reset every turn: break applies nextState, while
            // continue keeps whatever state then holds.
            int nextState = 614229416;
            state = 1985663266;
            int exitState = -1396193641;
            // ~m + (m | 1) * 2 equals m ^ 1, as in mixBytes.
            switch (0xaebb822b ^ ~masked + (masked | 1) * 2) {
                case -1940167324:
                    {
                        byte keyByte = keyBytes[index];
                        int negated = (byte) 0 - (byte) keyByte;
                        // With n = -k, (k & ~n) - (~k & n) equals k - n. So the key byte becomes 2
                        // * k as a byte, written into the caller's key array.
                        keyBytes[index] = (byte) ((byte) (keyByte & ~negated) - (byte) (~keyByte & negated));
                        break;
                    }
                case -360299937:
                    {
                        double keyByteDouble = (byte) keyBytes[next];
                        // A comparison with NaN is false, so flag stays 1 and nextState keeps
                        // 614229416.
                        if ((keyByteDouble < Double.NaN ? -1 : keyByteDouble == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            exitState = 427928065;
                        }
                        if (flag == 0) {
                            nextState = exitState;
                        }
                        index = next;
                        break;
                    }
                case 399486784:
                    return;
                case 585276366:
                    target = data;
                    // For empty data, state is set to -1396193641, the value the default case
                    // sets. Otherwise it keeps 1985663266 from the top of the loop.
                    if (data.length <= 0) {
                        state = -1396193641;
                    }
                    keyBytes = key;
                    next = 0;
                    continue;
                case 1733787683:
                    {
                        byte current = target[index];
                        byte keyByte = keyBytes[index];
                        // k + c - 2 * (k & c) equals k ^ c. The key is read at the same index as
                        // the data, so it needs at least data.length bytes or the read throws
                        // ArrayIndexOutOfBoundsException.
                        target[index] = (byte) ((byte) ((byte) keyByte + (byte) current) - (byte) ((byte) 2 * (byte) (keyByte & current)));
                        // (i ^ 1) + (i & 1) * 2 equals i + 1.
                        next = (index ^ 1) + (index & 1) * 2;
                        long nextLong = next;
                        long length = target.length;
                        // While next is below the length, continue keeps state 1985663266. After
                        // the last byte the block has no break and falls into default.
                        if (((nextLong < length ? -1 : nextLong == length ? 0 : 1) >>> 31 & 1) != 0) {
                            continue;
                        }
                    }
                default:
                    state = -1396193641;
                    continue;
            }
            state = nextState;
        }
    }

    // Decode helper its callers used as BaseCheck.decodeBytes (BaseCheck is this class under another
    // name) but the first commit lacks: it leaves the bytes as they are, so the hidden
    // string stays hidden.
    public static void decodeBytes(byte[] data, byte[] key) {
    }

    // Decode helper its callers used as RaspModule.decodeString (RaspModule is this class under
    // another name) but the first commit lacks: it leaves the bytes as they are, so the
    // hidden string stays hidden.
    public static void decodeString(byte[] data, byte[] key) {
    }

    /**
     * Empty nested class; nothing in this class refers to it.
     */
    public static final class Marker {}
}
