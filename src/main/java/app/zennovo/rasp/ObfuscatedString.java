/*
 * Rebuilds fixed strings from byte arrays. Each nested subclass runs the work once in its static
 * initializer and exposes the result through its own static final instance field. Each initializer
 * fills a data array and key material, using literal bytes and bit arithmetic on fixed seeds. It
 * then runs a loop in which a state value picks the next step. Those steps rewrite data in place,
 * and the result is decoded as UTF-8, interned and passed to the base constructor, which stores it
 * in mText. Reading a subclass's instance field triggers that subclass's class initialization, so
 * its decoding cost falls on that first access and is never repeated. The subclasses share only
 * the base type, not any state.
 */
package app.zennovo.rasp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Base type for strings that are decoded once, when the owning class is initialized.
 */
public abstract class ObfuscatedString {

    /**
     * The field is final, so nothing can reassign it after construction. In the shown code it
     * holds the string that a subclass's static initializer built.
     */
    public final String mText;

    /**
     * Stores the argument as given, without a copy or a null check. A null argument would leave
     * mText and getText() null.
     */
    public ObfuscatedString(String decryptedText) {
        mText = decryptedText;
    }

    /**
     * Returns the same reference as mText, so every call on one instance yields the same interned
     * String object.
     */
    public final String getText() {
        return mText;
    }

    /**
     * Rebuilds a nine-byte string. Key bytes are XORed into data one 4-byte word at a time, and
     * then the remaining length % 4 bytes are handled one at a time, counted back from the end.
     * Some key bytes are literals and the rest come from seed arithmetic.
     */
    public static final class ByteDecoderOne extends ObfuscatedString {
        /**
         * Assigned only in the build step of the loop below. That loop has no other exit, so class
         * initialization completes only once the build step has run. An exception inside the loop
         * instead makes initialization fail with ExceptionInInitializerError.
         */
        public static final ByteDecoderOne instance;

        static {
            // These bytes are rewritten in place through the output alias and then read directly
            // to build the string, so this array's length fixes the string's byte length.
            byte[] data = {-97, -69, -2, 80, 33, 79, 42, 14, -21};
            // Key must be as long as data, because the word and tail steps index both arrays at
            // the same positions. A shorter key would throw ArrayIndexOutOfBoundsException.
            byte[] key = new byte[9];
            key[0] = -3;
            key[1] = -41;
            key[2] = -111;
            key[3] = 51;
            // The remaining key bytes come from bit-interleaving arithmetic on fixed seeds.
            long seedA = 549554384;
            long seedB = 20;
            // Moves the bits of one seed byte to the even positions of a 16-bit lane, so bit i
            // ends at bit 2i. Multiplying by 0x0101010101010101 copies the byte into all eight
            // bytes, and the 0x8040201008040201 mask keeps bit i of copy i. The second multiply
            // then gathers those bits, and >>> 49 with & 0x5555 leaves them spread. For example,
            // byte 3 (binary 11) becomes 5 (binary 101). The shifts by 16, 32 and 48 below give
            // each seed byte its own lane.
            long spreadB0 = ((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
            long spreadB8 = (((seedB >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16;
            long spreadB16 = (((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            long spreadB24 = (((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            // Spreads all four bytes of seedA into their lanes and adds the spread seedB lanes.
            // Lanes never overlap, so | and + between parts of one seed give the same result. Both
            // sums occupy only even bits, which means any carry lands in an odd bit, and the odd
            // bits are what the next lines read back.
            long interleavedA = (((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((seedA >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    | (((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (spreadB24 + (spreadB16 | (spreadB8 | spreadB0)));
            // Compacts each 16-bit lane back to one byte from its odd bits. & 0xaaaa keeps the odd
            // bits, the pair step moves them to even positions and joins neighbours into 2-bit
            // groups, and the nibble step joins those into 4-bit groups. For example, lane value
            // 0xa (bits 1 and 3) becomes 3.
            long oddA48 = interleavedA >>> 48 & 0xaaaaL;
            long pairA48 = (oddA48 >>> 2 | oddA48 >>> 1) & 0x33333333L;
            long nibbleA48 = (pairA48 >>> 2 | pairA48) & 0xf0f0f0fL;
            long oddA32 = interleavedA >>> 32 & 0xaaaaL;
            long pairA32 = (oddA32 >>> 2 | oddA32 >>> 1) & 0x33333333L;
            long nibbleA32 = (pairA32 >>> 2 | pairA32) & 0xf0f0f0fL;
            long oddA16 = interleavedA >>> 16 & 0xaaaaL;
            long pairA16 = (oddA16 >>> 2 | oddA16 >>> 1) & 0x33333333L;
            long nibbleA16 = (pairA16 >>> 2 | pairA16) & 0xf0f0f0fL;
            long oddA0 = interleavedA & 0xaaaaL;
            long pairA0 = (oddA0 >>> 2 | oddA0 >>> 1) & 0x33333333L;
            long nibbleA0 = (pairA0 >>> 2 | pairA0) & 0xf0f0f0fL;
            // Finishes each lane with (n >>> 4 | n) & 0xff00ff, then places lanes 0 to 3 at byte
            // positions 0, 8, 16 and 24. The cast keeps the low 32 bits.
            int mixedA = (int) (((nibbleA0 >>> 4 | nibbleA0) & 0xff00ffL) + (((nibbleA16 >>> 4 | nibbleA16) & 0xff00ffL) << 8
                    | (((nibbleA32 >>> 4 | nibbleA32) & 0xff00ffL) << 16 | ((nibbleA48 >>> 4 | nibbleA48) & 0xff00ffL) << 24)));
            // In Java, + binds tighter than ^, so 0x20e7af9a is XORed with the whole sum. Only the
            // low eight bits of that result reach the key, through the byte cast.
            key[4] = (byte) (0x20e7af9a ^ 10496065 + mixedA + (-mixedA - 1 | 0xff5fd7bf) + 541558656);
            key[5] = 35;
            // With -1 as the seed, every byte fed to the spread step is 0xff, so each of its lanes
            // becomes 0x5555.
            long allOnes = -1;
            // Adds the spread all-ones lanes to the result of a_2.c on the four spread seedB
            // lanes. This depends on spreadB0 to spreadB24 still holding the values computed
            // above.
            long interleavedB = ((((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((allOnes >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + androidx.window.embedding.SdkLogHelper.sumLongs(spreadB8, spreadB0, spreadB16, spreadB24);
            // Unlike groups A and C, these lines keep the even bits through & 0x5555, so the pair
            // step works on evenB and evenB >>> 1 with no extra shift.
            long evenB48 = interleavedB >>> 48 & 0x5555L;
            long pairB48 = (evenB48 >>> 1 | evenB48) & 0x33333333L;
            long nibbleB48 = (pairB48 >>> 2 | pairB48) & 0xf0f0f0fL;
            long evenB32 = interleavedB >>> 32 & 0x5555L;
            long pairB32 = (evenB32 >>> 1 | evenB32) & 0x33333333L;
            long nibbleB32 = (pairB32 >>> 2 | pairB32) & 0xf0f0f0fL;
            long evenB16 = interleavedB >>> 16 & 0x5555L;
            long pairB16 = (evenB16 >>> 1 | evenB16) & 0x33333333L;
            long nibbleB16 = (pairB16 >>> 2 | pairB16) & 0xf0f0f0fL;
            long evenB0 = interleavedB & 0x5555L;
            long pairB0 = (evenB0 >>> 1 | evenB0) & 0x33333333L;
            long nibbleB0 = (pairB0 >>> 2 | pairB0) & 0xf0f0f0fL;
            // The stored value is the literal 67; only the index is computed. That index must land
            // in 0 to 8, because key has nine slots, or the store throws during class
            // initialization. Java precedence applies: | and & run first, then + 51730945, and the
            // ^ comes last.
            key[(((int) (((nibbleB0 >>> 4 | nibbleB0) & 0xff00ffL) + (((nibbleB16 >>> 4 | nibbleB16) & 0xff00ffL) << 8
                    | (((nibbleB32 >>> 4 | nibbleB32) & 0xff00ffL) << 16 | ((nibbleB48 >>> 4 | nibbleB48) & 0xff00ffL) << 24))) | 0xe9c5b7e4)
                    & 0x68c0a448) + 51730945 ^ 0x6bd5fe4f] = 67;
            key[7] = 125;
            long seedC = 2523536;
            long seedD = 0;
            // Spreads seedC and seedD and adds them, then adds 0x5555555555555555, which is every
            // even bit set. The odd bits of the sum are then compacted back into the key index
            // below.
            long interleavedC = ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedC >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedD >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + 6148914691236517205L;
            long oddC48 = interleavedC >>> 48 & 0xaaaaL;
            long pairC48 = (oddC48 >>> 2 | oddC48 >>> 1) & 0x33333333L;
            long nibbleC48 = (pairC48 >>> 2 | pairC48) & 0xf0f0f0fL;
            long oddC32 = interleavedC >>> 32 & 0xaaaaL;
            long pairC32 = (oddC32 >>> 2 | oddC32 >>> 1) & 0x33333333L;
            long nibbleC32 = (pairC32 >>> 2 | pairC32) & 0xf0f0f0fL;
            long oddC16 = interleavedC >>> 16 & 0xaaaaL;
            long pairC16 = (oddC16 >>> 2 | oddC16 >>> 1) & 0x33333333L;
            long nibbleC16 = (pairC16 >>> 2 | pairC16) & 0xf0f0f0fL;
            long oddC0 = interleavedC & 0xaaaaL;
            long pairC0 = (oddC0 >>> 2 | oddC0 >>> 1) & 0x33333333L;
            long nibbleC0 = (pairC0 >>> 2 | pairC0) & 0xf0f0f0fL;
            // As with key[6]'s neighbours, the stored byte -97 is literal and only the index is
            // computed from the compacted C lanes. It must fall inside key's nine slots.
            key[0xaeea39f ^ 180888071 + (int) (((nibbleC0 >>> 4 | nibbleC0) & 0xff00ffL) + (((nibbleC16 >>> 4 | nibbleC16) & 0xff00ffL) << 8
                    | (((nibbleC32 >>> 4 | nibbleC32) & 0xff00ffL) << 16 | ((nibbleC48 >>> 4 | nibbleC48) & 0xff00ffL) << 24)))] = -97;
            // Output and keyBytes stay null until the setup step assigns them. Pos walks whole
            // 4-byte words, while tailCount and tailIndex count down the trailing bytes that do
            // not fill a word.
            byte[] output = null;
            int tailIndex = 0;
            int pos = 0;
            int tailCount = 0;
            // Every case except setup, build and default reads output or keyBytes. The state
            // sequence therefore has to reach setup before any of them, or those cases throw
            // NullPointerException.
            int state = -585497720;
            byte[] keyBytes = null;
            // Flattened control flow: the state value selects the next decoding step.
            loop: while (true) {
                // stateHigh equals state << 24 whatever bit 24 holds, because one of the two
                // products is always zero. The switch does not test state itself: these lines and
                // the ArithmeticOps.doubleAndSubtract call turn it into the value the case labels match. A state constant
                // can therefore be changed only together with the label it must reach.
                int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int stateShifted = state >>> 8;
                int stateMask = ~((~stateShifted | 0xf1cb17fb | stateHigh) - (stateShifted & 0xf1cb17fb | stateHigh));
                int stateKey = -1081514022 - (stateMask & 2 | -10362931 - stateMask);
                switch (ArithmeticOps.doubleAndSubtract(stateKey | 0xe67a7917, stateKey, -428181225)) {
                    case -1819084085:
                        {
                            // Handles one trailing byte at index length - tailIndex, since both
                            // index expressions reduce to that value. The stored value is 2*(k|d)
                            // - k - d, which equals k ^ d, so the byte becomes data XOR key. For
                            // the nine-byte array with tailIndex 1, this is index 8.
                            int length = output.length;
                            int negTail = 0 - tailIndex;
                            int lengthForData = output.length;
                            int tailOffset = 0 - negTail;
                            byte dataByte = output[(lengthForData & ~tailOffset) - (~lengthForData & tailOffset)];
                            int lengthForKey = output.length;
                            byte keyByte = keyBytes[(lengthForKey | negTail) - (0x9bfb9859 & ~negTail & lengthForKey) + ((negTail | 0x9bfb9859) & lengthForKey)];
                            output[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (keyByte | dataByte))
                                    - (byte) keyByte) - (byte) dataByte);
                            // Reduces to tailIndex - 1 for tailIndex 1 to 3. For example, 1 gives
                            // 4 - (4 | 0) = 0 and 3 gives 4 - (2 | 2) = 2.
                            tailCount = 4 - (5 - tailIndex | tailIndex & 2);
                            long tailLong = tailIndex;
                            long limit = 2;
                            // The (cmp) >>> 31 & 1 pattern turns -1 into 1 and turns 0 or 1 into
                            // 0. The result is 1 only when tailIndex < 2, which means the byte
                            // just written was the last one.
                            int below = (tailLong < limit ? -1 : tailLong == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 2100390411;
                            } else {
                                state = -897645243;
                            }
                            // When more tail bytes remain, the break leaves the switch and the
                            // statement after it sets state to -2079636786. The -897645243 stored
                            // above does not survive.
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                    case -1350640889:
                        // Output and keyBytes become aliases of data and key, not copies. Every
                        // later write therefore lands in data and key themselves, and the build
                        // step relies on that by reading data.
                        output = data;
                        pos = 0;
                        keyBytes = key;
                        state = -1469476344;
                        continue;
                    case -477594107:
                        {
                            // Reads and writes the same key slot, length - tailIndex. Both index
                            // expressions reduce to that slot, so current and source hold the same
                            // byte.
                            int length = output.length;
                            int negTail = 0 - tailIndex;
                            int keyIndex = (length | negTail) - (0xe14783f0 & ~negTail & length) + ((negTail | 0xe14783f0) & length);
                            byte current = keyBytes[keyIndex];
                            int lengthForSource = output.length;
                            byte source = keyBytes[(negTail | lengthForSource) * 2 - (lengthForSource ^ negTail)];
                            int negCurrent = (byte) 0 - (byte) current;
                            int combined = negCurrent | source;
                            keyBytes[keyIndex] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negCurrent))
                                    + (byte) (source ^ negCurrent ^ combined));
                            state = -1057239115;
                            continue;
                        }
                    case 769572960:
                        {
                            // Malformed UTF-8 sequences become U+FFFD here. Interning returns the
                            // pooled String, so equal text elsewhere shares one object.
                            Charset charset = StandardCharsets.UTF_8;
                            String text = new String(data, charset).intern();
                            instance = new ByteDecoderOne(text);
                            break loop;
                        }
                    case 783648904:
                        {
                            // Works on the 4-byte word at pos, which stays a multiple of 4. Under
                            // that condition the index expressions reduce to pos + 3, pos + 2 and
                            // pos + 1, so pos 4 covers indices 4 to 7.
                            int index3 = pos + 4 + (-1 - pos | 0xfffffffc);
                            byte keyTop = (byte) keyBytes[index3];
                            // Equals keyTop << 24 for either value of bit 24. keyShifted2 and
                            // keyShifted1 likewise equal the byte shifted by 16 and by 8, because
                            // ~b always has bits 16 and 8 set when b is 0 to 255.
                            int keyTopShifted = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int posBit = pos & 2;
                            int index2 = pos + 2 - posBit;
                            int keyByte2 = keyBytes[index2] & 0xff;
                            int keyShifted2 = keyByte2 * (~keyByte2 & 0x10000);
                            int keyHigh = ~((keyTopShifted | (~keyShifted2 | 0x1bdaa809)) - (keyShifted2 & 0x1bdaa809 | keyTopShifted));
                            int index1 = pos + 1 - (pos & 1);
                            int keyByte1 = keyBytes[index1] & 0xff;
                            int keyShifted1 = keyByte1 * (~keyByte1 & 0x100);
                            int keyUpper = ~((0x4f34c9ef | ~keyShifted1 | keyHigh) - (keyShifted1 & 0x4f34c9ef | keyHigh));
                            int keyByte0 = keyBytes[pos] & 0xff;
                            // Merges the shifted key bytes into one int, with keyBytes[pos] as the
                            // lowest byte. The lines below build dataWord from output in the same
                            // layout.
                            int keyWord = IntSum.sum4(keyUpper, keyByte0, 1, -1 - keyUpper | -1 - keyByte0);
                            byte dataTop = (byte) output[index3];
                            int dataTopShifted = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                            int dataByte2 = output[index2] & 0xff;
                            int dataShifted2 = dataByte2 * (~dataByte2 & 0x10000);
                            int dataHigh = MixedAdd.apply(0x622bed86 & ~dataTopShifted & dataShifted2, dataShifted2, dataTopShifted, (dataTopShifted | 0x622bed86) & dataShifted2);
                            int dataByte1 = output[index1] & 0xff;
                            int dataShifted1 = dataByte1 * (~dataByte1 & 0x100);
                            int dataUpper = ~((dataHigh | (~dataShifted1 | 0x853f6546)) - (dataShifted1 & 0x853f6546 | dataHigh));
                            int dataByte0 = output[pos] & 0xff;
                            int dataWord = IntSum.sum4(dataUpper, dataByte0, 1, -1 - dataUpper | -1 - dataByte0);
                            double keyWordValue = keyWord;
                            // Any comparison with NaN is false, so the three-way result is 1, 1
                            // >>> 31 is 0, and shiftedKey equals keyWord.
                            int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                            // The expression a + b - 2 * (a & b) equals a ^ b, so the word becomes
                            // keyWord XOR dataWord. It is stored back low byte first at pos.
                            int decodedWord = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                            output[pos] = (byte) decodedWord;
                            output[index1] = (byte) (decodedWord >>> 8);
                            output[index2] = (byte) (decodedWord >>> 16);
                            output[index3] = (byte) (decodedWord >>> 24);
                            // Reduces to pos + 4 while pos is a multiple of 4: posBit is then 0,
                            // and -11 - (-15 - pos) = pos + 4.
                            pos = -11 - (-15 - pos | posBit);
                            int length = output.length;
                            int tailSize = Mod4Helper.modFour(output.length);
                            long posLong = pos;
                            // The expression (a & ~b) * 2 - (a ^ b) equals a - b, so alignedLength
                            // is length minus the tailSize that Mod4Helper.modFour returned.
                            long alignedLength = (length & ~tailSize) * 2 - (length ^ tailSize);
                            int hasMore = (posLong < alignedLength ? -1 : posLong == alignedLength ? 0 : 1) >>> 31 & 1;
                            if (hasMore != 0) {
                                state = -897645243;
                            } else {
                                state = 1251644638;
                            }
                            // The second if overrides the first. When another word remains, state
                            // becomes -1469476344, the value setup also stores. After the last
                            // word, state stays 1251644638.
                            if (hasMore != 0) {
                                state = -1469476344;
                            }
                            continue;
                        }
                    case 1758587480:
                        {
                            // Copies tailCount into tailIndex for the tail-byte steps. The key
                            // byte at length - tailCount, found by the same reduction as in the
                            // tail step, feeds only the sign test that picks the next state.
                            int length = output.length;
                            int negTail = 0 - tailCount;
                            double keyValue = (byte) keyBytes[(length | negTail) - (0x310b7971 & ~negTail & length)
                                    + ((negTail | 0x310b7971) & length)];
                            if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                                state = -897645243;
                            } else {
                                state = -1057239115;
                            }
                            tailIndex = tailCount;
                            continue;
                        }
                    case 2013813686:
                        {
                            // The count of bytes left after whole words; the nine-byte array gives
                            // 9 % 4 = 1. A count of 0 goes straight to 2100390411, the state the
                            // tail step also stores after its last byte. A non-zero count breaks
                            // out and gets its state from the statement after the switch.
                            tailCount = output.length % 4;
                            long tailLong = tailCount;
                            long limit = 1;
                            int below = (tailLong < limit ? -1 : tailLong == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 2100390411;
                            } else {
                                state = -897645243;
                            }
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                    default:
                        // Any switch value without a case falls back to state -897645243.
                        state = -897645243;
                        continue;
                }
                // Reached only through the break in the tail-init and tail-write cases; every
                // other case uses continue or break loop.
                state = -2079636786;
            }
        }

        /**
         * Public, so other code can construct more instances. The instance field, however, holds
         * only the one made during class initialization.
         */
        public ByteDecoderOne(String decryptedText) {
            super(decryptedText);
        }
    }

    /**
     * Rebuilds a string with a block scheme instead of word XOR. Four 16-bit key words come from
     * keyBytes. Each whole 4-byte block runs 32 rounds on its two 16-bit halves. The last size % 4
     * bytes are XORed with single key bytes.
     */
    public static final class ByteDecoderTwo extends ObfuscatedString {
        public static final ByteDecoderTwo instance;

        static {
            // The buffer size and several bytes come from bit-interleaving arithmetic on fixed seeds.
            long allOnes = -1;
            long seed = 20;
            // Uses the same spread technique as ByteDecoderOne. These lane values are used twice,
            // for interleavedA and for interleavedD, so both results depend on them.
            long spreadSeed0 = ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
            long spreadSeed8 = (((seed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16;
            long spreadSeed16 = (((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            long spreadSeed24 = (((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            // spreadOnesLow holds lanes 0 to 2 of the all-ones value and spreadOnes48 holds lane
            // 3, each 0x5555 in its lane.
            long spreadOnesLow = ((((allOnes >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((allOnes >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((allOnes & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
            long spreadOnes48 = (((allOnes >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            // interleavedD below mixes the same terms with a different arrangement of | and +.
            // Lanes never overlap and | equals + on disjoint bits, so the two values are equal.
            long interleavedA = (spreadOnes48 | spreadOnesLow) + (spreadSeed24 + (spreadSeed16 | spreadSeed8 + spreadSeed0));
            // Even bits are kept here, so a lane of 0x5555 compacts to 0xff.
            long evenA48 = interleavedA >>> 48 & 0x5555L;
            long pairA48 = (evenA48 >>> 1 | evenA48) & 0x33333333L;
            long nibbleA48 = (pairA48 >>> 2 | pairA48) & 0xf0f0f0fL;
            long evenA32 = interleavedA >>> 32 & 0x5555L;
            long pairA32 = (evenA32 >>> 1 | evenA32) & 0x33333333L;
            long nibbleA32 = (pairA32 >>> 2 | pairA32) & 0xf0f0f0fL;
            long evenA16 = interleavedA >>> 16 & 0x5555L;
            long pairA16 = (evenA16 >>> 1 | evenA16) & 0x33333333L;
            long nibbleA16 = (pairA16 >>> 2 | pairA16) & 0xf0f0f0fL;
            long evenA0 = interleavedA & 0x5555L;
            long pairA0 = (evenA0 >>> 1 | evenA0) & 0x33333333L;
            long nibbleA0 = (pairA0 >>> 2 | pairA0) & 0xf0f0f0fL;
            int mixedA = (int) ((nibbleA0 >>> 4 | nibbleA0) & 0xff00ffL | (((nibbleA16 >>> 4 | nibbleA16) & 0xff00ffL) << 8
                    | (((nibbleA32 >>> 4 | nibbleA32) & 0xff00ffL) << 16) + (((nibbleA48 >>> 4 | nibbleA48) & 0xff00ffL) << 24)));
            // size is the length of data. The stores below write indices 0 to 12, so size must be
            // at least 13 or they throw. Any slot past those stays 0 until the loop rewrites it.
            int size = ((mixedA ^ 0xecdaf019) + (mixedA & 0xecdaf019) & 0xc4c04014) + 135341764 ^ 0xccd166d9;
            byte[] data = new byte[size];
            data[0] = 91;
            long seedB = 1587675965;
            long seedC = -21;
            // MixedLongSum receives the spread seedB lanes, the spread seedC lanes and
            // 0x5555555555555555. The odd bits of its result are compacted into maskedB.
            long interleavedB = MixedLongSum.apply((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L) << 48,
                    (((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32 | ((((seedB >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedC >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long oddB48 = interleavedB >>> 48 & 0xaaaaL;
            long pairB48 = (oddB48 >>> 2 | oddB48 >>> 1) & 0x33333333L;
            long nibbleB48 = (pairB48 >>> 2 | pairB48) & 0xf0f0f0fL;
            long oddB32 = interleavedB >>> 32 & 0xaaaaL;
            long pairB32 = (oddB32 >>> 2 | oddB32 >>> 1) & 0x33333333L;
            long nibbleB32 = (pairB32 >>> 2 | pairB32) & 0xf0f0f0fL;
            long oddB16 = interleavedB >>> 16 & 0xaaaaL;
            long pairB16 = (oddB16 >>> 2 | oddB16 >>> 1) & 0x33333333L;
            long nibbleB16 = (pairB16 >>> 2 | pairB16) & 0xf0f0f0fL;
            long oddB0 = interleavedB & 0xaaaaL;
            long pairB0 = (oddB0 >>> 2 | oddB0 >>> 1) & 0x33333333L;
            long nibbleB0 = (pairB0 >>> 2 | pairB0) & 0xf0f0f0fL;
            // The final & 0x82f88448 keeps only the bits set in that mask before the value reaches
            // data[1].
            int maskedB = (int) ((nibbleB0 >>> 4 | nibbleB0) & 0xff00ffL | (((nibbleB16 >>> 4 | nibbleB16) & 0xff00ffL) << 8
                    | (((nibbleB32 >>> 4 | nibbleB32) & 0xff00ffL) << 16) + (((nibbleB48 >>> 4 | nibbleB48) & 0xff00ffL) << 24))) & 0x82f88448;
            // Java evaluates the - and + inside before the ^ with 0x4d0733a1, and the byte cast
            // keeps only the low eight bits.
            data[1] = (byte) (0x4d0733a1 ^ (0x30004804 | maskedB) - (~maskedB & 4) + 4);
            data[2] = 1;
            data[3] = 67;
            long seedD = -2142719351;
            long seedE = -5;
            // Spreads seedD and seedE and adds them; no 0x5555 constant is added before the odd
            // bits are read.
            long interleavedC = ((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedD >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((seedE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedE >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long oddC48 = interleavedC >>> 48 & 0xaaaaL;
            long pairC48 = (oddC48 >>> 2 | oddC48 >>> 1) & 0x33333333L;
            // Some of these lines write (pair | pair >>> 2) where others put the operands the
            // other way round. | is commutative, so every lane is compacted the same way.
            long nibbleC48 = (pairC48 | pairC48 >>> 2) & 0xf0f0f0fL;
            long oddC32 = interleavedC >>> 32 & 0xaaaaL;
            long pairC32 = (oddC32 >>> 2 | oddC32 >>> 1) & 0x33333333L;
            long nibbleC32 = (pairC32 >>> 2 | pairC32) & 0xf0f0f0fL;
            long oddC16 = interleavedC >>> 16 & 0xaaaaL;
            long pairC16 = (oddC16 >>> 2 | oddC16 >>> 1) & 0x33333333L;
            long nibbleC16 = (pairC16 >>> 2 | pairC16) & 0xf0f0f0fL;
            long oddC0 = interleavedC & 0xaaaaL;
            long pairC0 = (oddC0 >>> 2 | oddC0 >>> 1) & 0x33333333L;
            long nibbleC0 = (pairC0 | pairC0 >>> 2) & 0xf0f0f0fL;
            // Following precedence, 276826400 is added to the assembled int before the XOR with
            // 0x90c8bba4, and the cast keeps the low eight bits.
            data[4] = (byte) ((int) ((nibbleC0 | nibbleC0 >>> 4) & 0xff00ffL | (((nibbleC16 >>> 4 | nibbleC16) & 0xff00ffL) << 8)
                    + (((nibbleC48 >>> 4 | nibbleC48) & 0xff00ffL) << 24 | ((nibbleC32 >>> 4 | nibbleC32) & 0xff00ffL) << 16)) + 276826400
                    ^ 0x90c8bba4);
            long interleavedD = spreadOnes48 + spreadOnesLow + (spreadSeed16 + (spreadSeed8 | spreadSeed0) + spreadSeed24);
            long evenD48 = interleavedD >>> 48 & 0x5555L;
            long pairD48 = (evenD48 | evenD48 >>> 1) & 0x33333333L;
            long nibbleD48 = (pairD48 | pairD48 >>> 2) & 0xf0f0f0fL;
            long evenD32 = interleavedD >>> 32 & 0x5555L;
            long pairD32 = (evenD32 | evenD32 >>> 1) & 0x33333333L;
            long nibbleD32 = (pairD32 | pairD32 >>> 2) & 0xf0f0f0fL;
            long evenD16 = interleavedD >>> 16 & 0x5555L;
            long pairD16 = (evenD16 | evenD16 >>> 1) & 0x33333333L;
            long nibbleD16 = (pairD16 | pairD16 >>> 2) & 0xf0f0f0fL;
            long evenD0 = interleavedD & 0x5555L;
            long pairD0 = (evenD0 | evenD0 >>> 1) & 0x33333333L;
            long nibbleD0 = (pairD0 | pairD0 >>> 2) & 0xf0f0f0fL;
            // Because interleavedD equals interleavedA, the assembled int here equals mixedA
            // before the | and & masks are applied.
            int maskedD = ((int) ((nibbleD0 | nibbleD0 >>> 4) & 0xff00ffL | (((nibbleD16 | nibbleD16 >>> 4) & 0xff00ffL) << 8)
                    + (((nibbleD48 | nibbleD48 >>> 4) & 0xff00ffL) << 24 | ((nibbleD32 | nibbleD32 >>> 4) & 0xff00ffL) << 16)) | 0xf52e1c5f)
                    & 0x2502018c;
            // The value 47 is literal; only the index comes from maskedD, and it must fall inside
            // data.
            data[0x273a09d9 ^ (0x2380850 | maskedD) - (~maskedD & 0x10) + 16] = 47;
            data[6] = -18;
            data[7] = 46;
            data[8] = 34;
            data[9] = -75;
            data[10] = -45;
            data[11] = 117;
            data[12] = -123;
            // keyWords take bytes 0 to 7 as little-endian pairs, and the tail step reads
            // keyBytes[index % 8].
            byte[] keyBytes = {66, -32, 24, 122, 76, 86, -113, -40, -13, 22, -68, -46, 112};
            // Left and right hold the two 16-bit halves of the current block, and sum is the round
            // value. Index serves in turn as the key-word counter, the block offset and the tail
            // counter. alignedEnd marks where whole blocks stop.
            short[] keyWords = null;
            int state = -1740520186;
            int index = 0;
            int alignedEnd = 0;
            short left = 0;
            short right = 0;
            short sum = 0;
            // Flattened control flow: a 32-round block cipher over 4-byte blocks, then a byte-wise tail.
            loop: while (true) {
                // Round restarts at 0 only when the outer loop is re-entered, which the block-load
                // step does with continue loop. Plain continue and switch breaks stay in the inner
                // loop and keep round.
                int round = 0;
                while (true) {
                    // Unlike the other decoders, this switch matches state directly.
                    switch (state) {
                        case -2143294076:
                            // Another whole 4-byte block remains while index < alignedEnd;
                            // otherwise control moves on to the tail.
                            state = index < alignedEnd ? -1809249287 : 974072829;
                            continue;
                        case -2038999444:
                            {
                                // Each round updates right first, then left. Because + binds
                                // tighter than ^, leftMix is ((left << s) + keyWords[2]) ^ (left +
                                // sum), with the shift s coming from ArithmeticOps.doubleAndSubtract.
                                int leftMix = (short) ((left << ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) + keyWords[2]) ^ left + sum;
                                short keyWord3 = keyWords[3];
                                int negShifted = -(left >>> 5);
                                int combined = negShifted | keyWord3;
                                // Reduces to keyWord3 + (left >>> 5), using the identity (a | b) -
                                // 2a + (a & b) = b - a. The short left is sign-extended before the
                                // unsigned shift, so a negative half brings ones into the upper
                                // bits.
                                int rightTerm = combined - negShifted * 2 + (negShifted ^ keyWord3 ^ combined);
                                int negMix = -IndexOffset.subtractDoubled(rightTerm | ~leftMix, rightTerm - leftMix);
                                right = (short) MixedSubtract.apply(right, 3, -(MixedProduct.apply(right, -4, 1, negMix) | negMix & 2), 1);
                                // The middle term reduces to sum + right. Left therefore drops by
                                // ((right << 4) + keyWords[0]) ^ (sum + right) ^ ((right >>> 5) +
                                // keyWords[1]), and the compound assignment truncates the result
                                // to 16 bits.
                                left -= (short) ((right << 4) + keyWords[0]) ^ (sum | right) - (0x14 & ~right & sum) + ((0x14 | right) & sum)
                                        ^ (right >>> 5) + keyWords[1];
                                // Sum starts at -14624 for each block and drops by 40503 per
                                // round, wrapping in 16 bits. Both halves use the value from
                                // before the current round's decrement.
                                sum -= 40503;
                                round++;
                                state = 2093236949;
                                continue;
                            }
                        case -1809249287:
                            {
                                // Loads a block as two little-endian halves. The index expressions
                                // reduce to index + 1, index + 2 and index + 3. The expression 255
                                // - (b | 0xff) + b equals b & 0xff for either sign; for example, b
                                // = -1 gives 255 + 1 - 1 = 255.
                                byte lowByte = data[index];
                                left = (short) ((data[(1 & index) * 2 + (1 ^ index)] & 0xff) << 8 | 255 - (lowByte | 0xff) + lowByte);
                                int negIndex = -index;
                                int combined = negIndex | 2;
                                right = (short) (data[combined - negIndex * 2 + (negIndex ^ 2 ^ combined)] & 0xff | (data[index + 3] & 0xff) << 8);
                                sum = -14624;
                                state = 2093236949;
                                continue loop;
                            }
                        case -1740520186:
                            // Break exits the switch, so the statement after it sets index to 0
                            // before the key-word loop starts.
                            keyWords = new short[4];
                            state = 766056152;
                            break;
                        case -1489518479:
                            // The index expression (~i & 2) * (~2 & i) + (2 & i) * (2 | i) equals
                            // 2i. Key word i is therefore keyBytes[2i] | keyBytes[2i + 1] << 8;
                            // for example, index 1 uses bytes 2 and 3. The two parts never share
                            // bits, so ^ acts as |.
                            keyWords[index] = (short) (keyBytes[(~index & 2) * (~2 & index) + (2 & index) * (2 | index)] & 0xff
                                    ^ (keyBytes[index * 2 + 1] & 0xff) << 8);
                            index++;
                            state = 766056152;
                            continue;
                        case -473033593:
                            {
                                int negIndex = -index;
                                int negSize = -size;
                                int combined = negSize | negIndex;
                                // The index reduces to size - index, and index counts down from
                                // size % 4. For size 14, index 2 XORs data[12] with keyBytes[2],
                                // then index 1 XORs data[13] with keyBytes[1].
                                data[combined - negSize * 2 + (negSize ^ negIndex ^ combined)] = (byte) (data[size - index] ^ keyBytes[index % 8]);
                                index--;
                                // The next state comes from IntSum.sum4 and a constant rather than a
                                // literal.
                                state = 0x31d4d74d ^ IntSum.sum4(0, -1, 268567684, 1183666176);
                                continue;
                            }
                        case 766056152:
                            state = index < 4 ? MixedScale.apply(1913346235, 2, -1913346236) ^ 0xd53c98ca : 998066383;
                            continue;
                        case 974072829:
                            // Index becomes the count of bytes past alignedEnd. A count of 0 goes
                            // straight to building the string.
                            index = size % 4;
                            state = 1734050766;
                            continue;
                        case 998066383:
                            // Whole blocks cover offsets 0 up to size - size % 4. The break lets
                            // the statement after the switch reset index to 0 for the first block.
                            alignedEnd = size - size % 4;
                            state = -2143294076;
                            break;
                        case 1314339506:
                            {
                                // Data now holds the result. It is decoded as UTF-8 and interned,
                                // and break loop is the only exit from both loops.
                                Charset charset = StandardCharsets.UTF_8;
                                String text = new String(data, charset).intern();
                                instance = new ByteDecoderTwo(text);
                                break loop;
                            }
                        case 1734050766:
                            state = index > 0 ? -473033593 : 1314339506;
                            continue;
                        case 1771480224:
                            // Writes both halves back little-endian at the offsets they were
                            // loaded from. The third byte's mask comes from IndexMath.scaleDelta and a
                            // constant, and the cast keeps only its low byte.
                            data[index] = (byte) (left & 0xff);
                            data[index + 1] = (byte) (left >> 8 & 0xff);
                            data[2 + index] = (byte) ((IndexMath.scaleDelta(678986011, -276825602, -955811613) ^ 0x38f887e2) & right);
                            data[index + 3] = (byte) (right >> 8 & 0xff);
                            index += 4;
                            state = -2143294076;
                            continue;
                        case 2093236949:
                            // Runs 32 rounds per block; the visit after round 32 writes the block
                            // back.
                            state = round < 32 ? -2038999444 : 1771480224;
                            continue;
                        default:
                            // Switch values without a case fall back to a state computed from
                            // MixedSubtract and MixedProduct.
                            state = MixedSubtract.apply(45165696, 3, -MixedProduct.apply(45165696, -4, 1, -1811807712), 1) ^ 0xea776c75;
                            continue;
                    }
                    // Runs only after a switch break; the allocation and alignedEnd steps use that
                    // break to reset index for their next loop.
                    index = 0;
                }
            }
        }

        public ByteDecoderTwo(String decryptedText) {
            super(decryptedText);
        }
    }

    /**
     * Rebuilds a 21-byte string with the same step pattern as ByteDecoderOne. Indices 0 to 19 are
     * combined with key as whole words, and index 20 is handled alone, since 21 % 4 = 1.
     */
    public static final class ByteDecoderThree extends ObfuscatedString {
        public static final ByteDecoderThree instance;

        static {
            // These bytes are rewritten in place through the output alias. Key has the same 21
            // entries, so indices shared by both arrays stay in range.
            byte[] data = {105, -31, 97, 63, 28, 106, -53, -25, -32, -82, 60, -85, -88, 11, 126, -48, -90, -63, 111, 9,
                    -72};
            byte[] key = {98, -95, -65, -56, -82, 50, 112, 43, -24, -21, -49, 127, 41, -67, -114, 70, 43, -51, -128, 24,
                    -35};
            byte[] keyBytes = null;
            int tailCount = 0;
            int tailIndex = 0;
            int pos = 0;
            // Every case except setup, build and default reads output or keyBytes, so the states
            // must reach setup before those cases run.
            int state = -1003175592;
            byte[] output = null;
            // Flattened control flow: the state value selects the next decoding step.
            loop: while (true) {
                // stateHigh equals state << 24. In the switch, ~k + (k | 1) * 2 equals k ^ 1, so
                // the matched value is stateKey ^ 1 ^ 0xbdd888e4. State constants and labels must
                // therefore change together.
                int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int stateShifted = state >>> 8;
                int stateMask = ~((~stateShifted | 0xbeb383ec | stateHigh) - (stateShifted & 0xbeb383ec | stateHigh));
                int stateKey = -1171264002 - (stateMask & 2 | -130029571 - stateMask);
                switch (0xbdd888e4 ^ ~stateKey + (stateKey | 1) * 2) {
                    case -1922532006:
                        {
                            int length = output.length;
                            int negTail = 0 - tailCount;
                            // Copies tailCount into tailIndex. The key byte read here only feeds
                            // the sign test that picks the next state.
                            double keyValue = (byte) keyBytes[MixedIndex.apply(length & 2 | MixedProduct.apply(negTail, -4, 1, length), negTail * 3)];
                            if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                                state = -1671996003;
                            } else {
                                state = 935800592;
                            }
                            tailIndex = tailCount;
                            continue;
                        }
                    case -1486048729:
                        // Output and keyBytes alias data and key, so the build step sees every
                        // in-place write.
                        output = data;
                        pos = 0;
                        keyBytes = key;
                        state = -1515449616;
                        continue;
                    case -497756741:
                        {
                            int length = output.length;
                            int negTail = 0 - tailIndex;
                            // Current and source are read from the same key slot, length -
                            // tailIndex. Both index expressions reduce to that slot.
                            int keyIndex = (length | negTail) * 2 - (length ^ negTail);
                            byte current = keyBytes[keyIndex];
                            int lengthForSource = output.length;
                            byte source = keyBytes[(negTail | lengthForSource) - (0x45569591 & ~negTail & lengthForSource) + ((negTail | 0x45569591) & lengthForSource)];
                            keyBytes[keyIndex] = (byte) ((byte) ((byte) (source ^ ~current) + (byte) ((byte) 2 * (byte) (source | current)))
                                    + (byte) 1);
                            state = 935800592;
                            continue;
                        }
                    case 256719606:
                        {
                            // Pos stays a multiple of 4, so the index expressions reduce to pos +
                            // 3, pos + 2 and pos + 1. For example, pos 8 covers indices 8 to 11.
                            int index3 = pos - 1 - (pos | 0xfffffffc);
                            byte keyTop = (byte) keyBytes[index3];
                            // Each shifted value is its byte moved into its lane: 24 bits for the
                            // top byte, 16 and 8 for the middle ones. For the middle ones, ~b
                            // always has bits 16 and 8 set when b is 0 to 255.
                            int keyTopShifted = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int posPlusTwo = pos + 2;
                            int index2 = posPlusTwo - (pos & 2);
                            int keyByte2 = keyBytes[index2] & 0xff;
                            int keyShifted2 = keyByte2 * (~keyByte2 & 0x10000);
                            int keyHigh = IntSum.sum4(keyShifted2, keyTopShifted, 1, -1 - keyShifted2 | -1 - keyTopShifted);
                            int index1 = posPlusTwo + (-1 - pos | 0xfffffffe);
                            int keyByte1 = keyBytes[index1] & 0xff;
                            int keyShifted1 = keyByte1 * (~keyByte1 & 0x100);
                            int keyUpper = keyShifted1 - 1 - (~keyHigh | keyShifted1);
                            int keyByte0 = keyBytes[pos] & 0xff;
                            int keyWord = ~((keyByte0 | (~keyUpper | 0xd2faa664)) - (keyUpper & 0xd2faa664 | keyByte0));
                            byte dataTop = (byte) output[index3];
                            int dataTopShifted = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                            int dataByte2 = output[index2] & 0xff;
                            int dataShifted2 = dataByte2 * (~dataByte2 & 0x10000);
                            int dataByte1 = output[index1] & 0xff;
                            int dataShifted1 = dataByte1 * (~dataByte1 & 0x100);
                            int dataByte0 = output[pos] & 0xff;
                            double keyWordValue = keyWord;
                            // Any comparison with NaN is false, so the shift amount is 1 >>> 31 =
                            // 0 and shiftedKey equals keyWord.
                            int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                            int dataPartial = -659933419 - (1983400305 - dataTopShifted | dataTopShifted & 2);
                            int dataHigh = (dataPartial ^ ~dataShifted2) + (dataPartial | dataShifted2) * 2 + 1;
                            // The expression (a ^ b) + (a & b) * 2 equals a + b.
                            int dataLower = (dataByte0 ^ dataHigh) + (dataHigh & dataByte0) * 2;
                            int dataWord = (dataLower | dataShifted1) - (0x8249843b & ~dataShifted1 & dataLower) + ((dataShifted1 | 0x8249843b) & dataLower);
                            // ArithmeticOps.doubleAndSubtract combines the key and data words; the result is stored low
                            // byte first starting at pos.
                            int decodedWord = ArithmeticOps.doubleAndSubtract(shiftedKey | dataWord, shiftedKey, dataWord);
                            output[pos] = (byte) decodedWord;
                            output[index1] = (byte) (decodedWord >>> 8);
                            output[index2] = (byte) (decodedWord >>> 16);
                            output[index3] = (byte) (decodedWord >>> 24);
                            // Equals pos + 4, since a + b = (a ^ b) + 2 * (a & b).
                            pos = (pos ^ 4) + (pos & 4) * 2;
                            int length = output.length;
                            int negTailSize = 0 - output.length % 4;
                            long posLong = pos;
                            // The expression (a | b) * 2 - (a ^ b) equals a + b, so alignedLength
                            // is length - length % 4, which is 20 for the 21-byte array.
                            long alignedLength = (length | negTailSize) * 2 - (length ^ negTailSize);
                            int hasMore = (posLong < alignedLength ? -1 : posLong == alignedLength ? 0 : 1) >>> 31 & 1;
                            if (hasMore != 0) {
                                state = -1515449616;
                            } else {
                                state = 935800592;
                            }
                            // Overrides the fallback. Another word returns to -1515449616, the
                            // state setup stores, and the last word moves on to -10521562.
                            if (hasMore == 0) {
                                state = -10521562;
                            }
                            continue;
                        }
                    case 1429728656:
                        {
                            // The 21-byte array gives tailCount 1. A count of 0 would go to
                            // -1216566512, which the tail step also stores after its last byte.
                            tailCount = output.length % 4;
                            long tailLong = tailCount;
                            long limit = 1;
                            int below = (tailLong < limit ? -1 : tailLong == limit ? 0 : 1) >>> 31 & 1;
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
                            String text = new String(data, charset).intern();
                            instance = new ByteDecoderThree(text);
                            break loop;
                        }
                    case 1879000533:
                        {
                            // Every index here reduces to length - tailIndex, which is 20 for
                            // tailIndex 1. The sum (byte) ~k + 2 * (k | 1) equals k ^ 1 and the
                            // final ^ 1 undoes it, so the byte becomes dataByte ^ keyByte.
                            int length = output.length;
                            int negTail = 0 - tailIndex;
                            int tailOffset = 0 - negTail;
                            int combined = tailOffset | length;
                            int lengthForData = output.length;
                            byte dataByte = output[(tailOffset ^ lengthForData) - (~lengthForData & tailOffset) * 2];
                            int lengthForKey = output.length;
                            byte keyByte = keyBytes[(negTail | lengthForKey) * 2 - (lengthForKey ^ negTail)];
                            output[combined - tailOffset * 2 + (length ^ tailOffset ^ combined)] = (byte) (dataByte
                                    ^ (byte) ~keyByte + (byte) ((byte) 2 * (byte) (keyByte | 1)) ^ 1);
                            // The expression ~t + 2t equals t - 1.
                            tailCount = ~tailIndex + tailIndex * 2;
                            long tailLong = tailIndex;
                            long limit = 2;
                            int below = (tailLong < limit ? -1 : tailLong == limit ? 0 : 1) >>> 31 & 1;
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
                        state = 935800592;
                        continue;
                }
                // Reached only through the break in the tail-init and tail-write cases.
                state = -1058029970;
            }
        }

        /**
         * Public, but the instance field holds only the object made during class initialization.
         */
        public ByteDecoderThree(String decryptedText) {
            super(decryptedText);
        }
    }

    /**
     * Rebuilds a 20-byte string; only data[0] is computed. Each key word, after 0xe715d017 is
     * added, is XORed into the matching data word. Because 20 % 4 = 0, the tail steps find no
     * bytes to handle.
     */
    public static final class ByteDecoderFour extends ObfuscatedString {
        public static final ByteDecoderFour instance;

        static {
            byte[] data = new byte[20];
            // The first byte comes from bit-interleaving arithmetic on fixed seeds.
            long seedA = 1142882305;
            long seedB = 16;
            // MixedLongSum receives the spread seedA and seedB lanes and 0x5555555555555555. The
            // odd bits of its result are compacted into data[0].
            long interleaved = MixedLongSum.apply((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((seedA >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    ((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedB >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long odd48 = interleaved >>> 48 & 0xaaaaL;
            long pair48 = (odd48 >>> 2 | odd48 >>> 1) & 0x33333333L;
            long nibble48 = (pair48 | pair48 >>> 2) & 0xf0f0f0fL;
            long odd32 = interleaved >>> 32 & 0xaaaaL;
            long pair32 = (odd32 >>> 2 | odd32 >>> 1) & 0x33333333L;
            long nibble32 = (pair32 >>> 2 | pair32) & 0xf0f0f0fL;
            long odd16 = interleaved >>> 16 & 0xaaaaL;
            long pair16 = (odd16 >>> 2 | odd16 >>> 1) & 0x33333333L;
            long nibble16 = (pair16 >>> 2 | pair16) & 0xf0f0f0fL;
            long odd0 = interleaved & 0xaaaaL;
            long pair0 = (odd0 >>> 2 | odd0 >>> 1) & 0x33333333L;
            long nibble0 = (pair0 | pair0 >>> 2) & 0xf0f0f0fL;
            // Java adds -1960836926 to the assembled int before the XOR with 0xcf3f00db, and the
            // cast keeps the low eight bits.
            data[0] = (byte) (0xcf3f00db ^ -1960836926 + (int) (((nibble0 | nibble0 >>> 4) & 0xff00ffL) + ((((nibble16 >>> 4 | nibble16)
                    & 0xff00ffL) << 8) + (((nibble32 >>> 4 | nibble32) & 0xff00ffL) << 16 | ((nibble48 >>> 4 | nibble48) & 0xff00ffL) << 24))));
            data[1] = -1;
            data[2] = -120;
            data[3] = 113;
            data[4] = 25;
            data[5] = -116;
            data[6] = 108;
            data[7] = -68;
            data[8] = 118;
            data[9] = 84;
            data[10] = -2;
            data[11] = 124;
            data[12] = -112;
            data[13] = 41;
            data[14] = -127;
            data[15] = 12;
            data[16] = -1;
            data[17] = -95;
            data[18] = -40;
            data[19] = -87;
            // Key has 20 entries to match data, because both arrays are indexed at the same
            // positions.
            byte[] key = {100, -70, -27, 26, 89, 31, -16, -21, -20, 86, -104, 50, -53, 116, -46, -104, 117, -8, -95,
                    -32};
            byte[] keyBytes = null;
            int tailCount = 0;
            int pos = 0;
            int tailIndex = 0;
            int state = 1180709023;
            byte[] output = null;
            // Flattened control flow: the state value selects the next decoding step.
            loop: while (true) {
                int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int stateShifted = state >>> 8;
                // The switch value is derived from state through IntSum.sum4 and further arithmetic,
                // so state constants and labels must change together.
                int stateCombined = IntSum.sum4(stateShifted, stateHigh, 1, -1 - stateShifted | -1 - stateHigh);
                int stateKey = (stateCombined ^ 0xf3f8baed) + (stateCombined & 0xf3f8baed) * 2;
                // Reset to 1565752577 on every pass, so a value set in one step never carries into
                // the next.
                int nextState = 1565752577;
                switch (stateKey - 814310662 - (stateKey & 0xcf769afa) * 2) {
                    case -2000520841:
                        {
                            int length = output.length;
                            int tailOffset = 0 - (0 - tailCount);
                            // The index reduces to length - tailCount. State becomes 1565752577
                            // when the sign test gives 1 and -1164716566 when it gives 0.
                            double keyValue = (byte) keyBytes[(length & ~tailOffset) * 2 - (length ^ tailOffset)];
                            int notNegative;
                            if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                                notNegative = 0;
                            } else {
                                notNegative = 1;
                            }
                            if (notNegative == 0) {
                                nextState = 1621215041;
                            }
                            tailIndex = tailCount;
                            state = notNegative != 0 ? nextState : -1164716566;
                            continue;
                        }
                    case -870579640:
                        {
                            // Pos stays a multiple of 4, so index3 and index2 reduce to pos + 3
                            // and pos + 2. index1 comes from MixedAdd.
                            int index3 = pos - 1 - (pos | 0xfffffffc);
                            byte keyTop = (byte) keyBytes[index3];
                            int keyTopShifted = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int index2 = pos + 3 + (-1 - pos | 0xfffffffd);
                            int keyByte2 = keyBytes[index2] & 0xff;
                            int keyShifted2 = keyByte2 * (~keyByte2 & 0x10000);
                            int keyHigh = ~((keyTopShifted | (~keyShifted2 | 0xb46b5cf6)) - (keyShifted2 & 0xb46b5cf6 | keyTopShifted));
                            int index1 = MixedAdd.apply(0xf821c5cc & pos, pos, 1, 0xf821c5cd & pos);
                            int keyByte1 = keyBytes[index1] & 0xff;
                            int keyShifted1 = keyByte1 * (~keyByte1 & 0x100);
                            int keyByte0 = keyBytes[pos] & 0xff;
                            // The expression a + b - (a & b) is a | b, and (x & ~c) + c is x | c.
                            // keyWord is therefore keyShifted1 | keyHigh | keyByte0.
                            int keyWord = (keyShifted1 + keyHigh - (keyShifted1 & keyHigh) & ~keyByte0) + keyByte0;
                            byte dataTop = (byte) output[index3];
                            int dataTopShifted = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                            int dataByte2 = output[index2] & 0xff;
                            int dataShifted2 = dataByte2 * (~dataByte2 & 0x10000);
                            int dataHigh = ~((dataTopShifted | (0xaf2f3113 | ~dataShifted2)) - (dataShifted2 & 0xaf2f3113 | dataTopShifted));
                            int dataByte1 = output[index1] & 0xff;
                            int dataShifted1 = dataByte1 * (~dataByte1 & 0x100);
                            int dataUpper = IntSum.sum4(dataShifted1, dataHigh, 1, -1 - dataShifted1 | -1 - dataHigh);
                            // The expression x - 1 - (~b | x) equals x | b, so dataWord is
                            // dataUpper | (output[pos] & 0xff).
                            int dataWord = dataUpper - 1 - (~(output[pos] & 0xff) | dataUpper);
                            double keyWordValue = keyWord;
                            // Comparisons with NaN are false, so the shift amount is 0 and
                            // shiftedKey equals keyWord.
                            int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                            // The expression (a ^ c) + 2 * (a & c) equals a + c, so maskedKey is
                            // keyWord + 0xe715d017 wrapped to 32 bits. The next line reduces to
                            // maskedKey ^ dataWord.
                            int maskedKey = (shiftedKey ^ 0xe715d017) + (shiftedKey & 0xe715d017) * 2;
                            int decodedWord = maskedKey + dataWord - (maskedKey & dataWord) * 2;
                            output[pos] = (byte) decodedWord;
                            output[index1] = (byte) (decodedWord >>> 8);
                            output[index2] = (byte) (decodedWord >>> 16);
                            output[index3] = (byte) (decodedWord >>> 24);
                            // Equals pos + 4 for the same reason as in the other word steps.
                            pos = (pos ^ 4) + (pos & 4) * 2;
                            int length = output.length;
                            int tailSize = Mod4Helper.modFour(output.length);
                            long posLong = pos;
                            // alignedLength is length minus Mod4Helper.modFour's result. While pos is
                            // below it, state 1910359311, the value setup stores, repeats the word
                            // step.
                            long alignedLength = (length & ~tailSize) * 2 - (length ^ tailSize);
                            if (((posLong < alignedLength ? -1 : posLong == alignedLength ? 0 : 1) >>> 31 & 1) != 0) {
                                state = 1910359311;
                                continue;
                            }
                            state = 1621215041;
                            continue;
                        }
                    case -97532338:
                        {
                            // For the 20-byte array tailCount is 0, so the state goes straight to
                            // 986083301, the value the tail step also stores after its last byte.
                            tailCount = output.length % 4;
                            long tailLong = tailCount;
                            long limit = 1;
                            int below = (tailLong < limit ? -1 : tailLong == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 986083301;
                            } else {
                                state = 1621215041;
                            }
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                    case 298177592:
                        {
                            int length = output.length;
                            int negTail = 0 - tailIndex;
                            // The slot comes from MixedIndex, the source from MixedSubtract, and
                            // the stored value (s ^ c) + 2 * (s & c) equals s + c.
                            int keyIndex = MixedIndex.apply(length & 2 | MixedProduct.apply(negTail, -4, 1, length), negTail * 3);
                            byte current = keyBytes[keyIndex];
                            int lengthForSource = output.length;
                            int tailOffset = 0 - negTail;
                            int combined = tailOffset | lengthForSource;
                            byte source = keyBytes[MixedSubtract.apply(tailOffset, 2, combined, lengthForSource ^ tailOffset ^ combined)];
                            keyBytes[keyIndex] = (byte) ((byte) (source ^ current) + (byte) ((byte) 2 * (byte) (source & current)));
                            state = 1565752577;
                            continue;
                        }
                    case 373627814:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            // Decodes the rewritten data as UTF-8 and interns it; break loop is
                            // the only exit.
                            String text = new String(data, charset).intern();
                            instance = new ByteDecoderFour(text);
                            break loop;
                        }
                    case 975213712:
                        {
                            int length = output.length;
                            int negTail = 0 - tailIndex;
                            // Both indices reduce to length - tailIndex. The stored value (k - d)
                            // + 2 * (~k & d) equals k ^ d.
                            int lengthForData = output.length;
                            int invertedNegTail = ~negTail;
                            byte dataByte = output[(lengthForData | negTail) - (invertedNegTail & 0xd8e528c6 & lengthForData) + ((negTail | 0xd8e528c6) & lengthForData)];
                            int lengthForKey = output.length;
                            byte keyByte = keyBytes[(invertedNegTail ^ lengthForKey) + (lengthForKey | negTail) * 2 + 1];
                            output[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) keyByte - (byte) dataByte)
                                    + (byte) ((byte) 2 * (byte) (~keyByte & dataByte)));
                            // The expression ~t + 2t equals t - 1.
                            tailCount = ~tailIndex + tailIndex * 2;
                            long tailLong = tailIndex;
                            long limit = 2;
                            int below = (tailLong < limit ? -1 : tailLong == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 986083301;
                            } else {
                                state = 1621215041;
                            }
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                    case 1548321255:
                        // Aliases, not copies, so the build step reads the bytes the word step
                        // wrote into data.
                        keyBytes = key;
                        output = data;
                        pos = 0;
                        state = 1910359311;
                        continue;
                    default:
                        state = 1621215041;
                        continue;
                }
                // Reached only through the break in the tail-init and tail-write cases.
                state = -1138188205;
            }
        }

        public ByteDecoderFour(String decryptedText) {
            super(decryptedText);
        }
    }
}
