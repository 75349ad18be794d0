/*
 * Holds string constants as byte arrays and key arrays; each nested subclass decodes one string
 * into its single INSTANCE while the class initialises, and decodes a second pair of arrays afresh
 * on every toString call. Each decoder is a loop over a state int, rotated and combined with
 * constants to pick a switch case: one case loads the arrays, the grouped decoders XOR four-byte
 * little-endian words of data with words built from key bytes at the same positions, and the
 * remaining length mod 4 bytes are XORed one at a time. Decoding rewrites the arrays in place, key
 * included, and a terminal case turns the rewritten data into interned UTF-8 text.
 * ThirdEncodedString shares its loop through decodeBytes, and the toString methods of
 * ForthEncodedString and FifthEncodedString work byte by byte. Instances of one subclass always
 * compare equal and share a fixed hash code, whatever their value.
 */
package app.zennovo.rasp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import com.zallador.freerasp.generated.FreeRaspValueSupplier;
import kotlin.Lazy;
import app.compat.LazyKt;

/**
 * Base of the obfuscated string constants. Each subclass decodes its own label while loading
 * its single instance and decodes another one on every {@code toString} call.
 */
public abstract class EncodedString {
    /**
     * Static, so one holder serves every subclass. It is created when EncodedString is
     * initialised, and Java always initialises a superclass before running a subclass's static
     * block. It is built by app.compat.LazyKt.lazy from a value supplier constructed with the
     * argument 2, and is typed as kotlin.Lazy, whose contract is to produce its value when it is
     * first accessed.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(new FreeRaspValueSupplier(2));
    /**
     * Set once by the constructor. For each INSTANCE it holds the text that its subclass's static
     * block decoded. toString never reads this field; it decodes a separate pair of arrays on
     * every call.
     */
    public final String value;

    /**
     * Subclass constructors pass the decoded text straight through. No check is made here, so a
     * null argument is stored as it is.
     */
    public EncodedString(String value) {
        this.value = value;
    }

    public static final class Companion {}

    /**
     * The static block decodes a 19-byte array into INSTANCE, and toString decodes a 17-byte array
     * on each call. Both loops XOR four-byte groups of data with words built from the key bytes at
     * the same positions, handle the trailing bytes one by one, and can rewrite key bytes along
     * the way.
     */
    public static final class FirstEncodedString extends EncodedString {
        /**
         * Assigned only in the loop's terminal case, after the bytes of encoded have been
         * rewritten in place; that case is the only assignment to this static final.
         */
        public static final EncodedString.FirstEncodedString INSTANCE;

        static {
            // These are the data bytes. The loop rewrites them in place through the alias data,
            // and the terminal case reads this same array to build the text. Its length of 19
            // equals the key's, and every index the loop uses is derived from data.length.
            byte[] encoded = {-107, 112, -79, 41, 105, 32, -64, -64, -12, -102, 46, 70, 126, -18, 60, -53, -61, -82, -124};
            // Filled entry by entry. No literal assignment targets index 15, which only the
            // computed index below can reach, and entry 16 is derived arithmetically. A slot that
            // none of these assignments hits keeps Java's default of 0.
            byte[] key = new byte[19];
            key[0] = -47;
            key[1] = 53;
            key[2] = -27;
            key[3] = 108;
            key[4] = 42;
            key[5] = 116;
            key[6] = -123;
            key[7] = -124;
            key[8] = -85;
            key[9] = -44;
            key[10] = 97;
            key[11] = 8;
            key[12] = 33;
            key[13] = -85;
            key[14] = 117;
            // IntSum.sum4 computes this index, and it must land in 0..18. An out-of-range result
            // throws during static initialisation, which surfaces as ExceptionInInitializerError
            // and leaves the class unusable afterwards.
            key[IntSum.sum4(4, -5, 1605, 638091657) ^ 0x260887c2] = -123;
            // Two 32-bit inputs. Each of their bytes is spread into its own 16-bit lane, and the
            // two spread longs are added. The lanes sit in disjoint bit ranges (0-15, 16-31, 32-47
            // and 48-63), so joining lanes with | or with + gives the same long.
            long seed = 268446378;
            long delta = -21;
            // The multiply-and-mask chain spreads bits. Multiplying a byte by 0x0101010101010101
            // copies it into all eight bytes. The 0x8040201008040201 mask then keeps bit i of byte
            // i. Multiplying by 0x0102040810204081 and shifting right by 49 lines those bits up
            // two apart, so the 0x5555 mask leaves bit i of the byte at bit 2i. For example, the
            // byte 5 (bits 0 and 2) becomes 17 (bits 0 and 4).
            long interleaved = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((delta >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((delta >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((delta >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((delta & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // Gathers the odd bits (mask 0xaaaa) of the top lane back into one byte. Shifting
            // right by 1 and by 2 and masking with 0x33333333 joins the bits in pairs, the next
            // step joins pairs into nibbles, and (x >>> 4 | x) & 0xff00ff finishes the job.
            // Traced: odd bits 1 and 5 (0x22) give pairs at bits 0 and 4, then the nibble 5.
            long topBits = interleaved >>> 48 & 0xaaaaL;
            long topPairs = (topBits >>> 2 | topBits >>> 1) & 0x33333333L;
            long topNibbles = (topPairs >>> 2 | topPairs) & 0xf0f0f0fL;
            long upperBits = interleaved >>> 32 & 0xaaaaL;
            long upperPairs = (upperBits >>> 2 | upperBits >>> 1) & 0x33333333L;
            long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
            long lowerBits = interleaved >>> 16 & 0xaaaaL;
            long lowerPairs = (lowerBits >>> 2 | lowerBits >>> 1) & 0x33333333L;
            long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
            // The lower lanes are gathered the same way. The bottom lane lists its pair operands
            // in the other order, which gives the same result because | is commutative.
            long bottomBits = interleaved & 0xaaaaL;
            long bottomPairs = (bottomBits >>> 2 | bottomBits >>> 1) & 0x33333333L;
            long bottomNibbles = (bottomPairs | bottomPairs >>> 2) & 0xf0f0f0fL;
            // Reassembles the four gathered bytes into an int, with the bottom lane in the low
            // byte and the top lane in the high byte. It then adds one constant and XORs another.
            // The (byte) cast keeps only the low 8 bits of that int.
            key[16] = (byte) ((int) ((bottomNibbles | bottomNibbles >>> 4) & 0xff00ffL
                    | (((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                    + (((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16
                    | ((topNibbles >>> 4 | topNibbles) & 0xff00ffL) << 24)) + 106954769
                    ^ 0xe99fd52e);
            key[17] = -17;
            key[18] = -56;
            // The loop's shared working state. data and keyData alias encoded and key once the
            // load case has run. word is the start of the current four-byte group, and remainder
            // and tail count the trailing bytes. Any case that reads data or keyData before the
            // load case has run throws NullPointerException, because both start as null.
            byte[] data = null;
            int tail = 0;
            int word = 0;
            int remainder = 0;
            // The starting state. It is rotated and mapped through the dispatch below like every
            // later state.
            int state = -585497720;
            byte[] keyData = null;
            // State machine that decodes the label bytes in place against the key.
            loop: while (true) {
                // This always equals state << 24, whichever value bit 24 holds. When bit 24 is
                // set, only the first product is non-zero, and multiplying by 0x1000000 keeps just
                // the low byte shifted to the top. When it is clear, only the second product
                // counts. For 0x12345678 (bit 24 clear) the second product is 0x78000000.
                int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int shifted = state >>> 8;
                // stateHigh and shifted occupy disjoint bits, and for disjoint a and b the form
                // ~((~a | C | b) - (a & C | b)) reduces to a | b whatever C is. So folded is state
                // rotated right by 8: 0x12345678 gives 0x78123456.
                int folded = ~((~shifted | 0xf1cb17fb | stateHigh) - (shifted & 0xf1cb17fb | stateHigh));
                int selector = -1081514022 - (folded & 2 | -10362931 - folded);
                // The rotated state goes through this arithmetic and ArithmeticOps.doubleAndSubtract to reach a case
                // label. Every state constant assigned below is paired with a label through this
                // mapping, so neither side can be changed alone. A value that matches no label
                // goes to default.
                switch (ArithmeticOps.doubleAndSubtract(selector | 0xe67a7917, selector, -428181225)) {
                    // Decodes one trailing byte. Both read indices reduce to length - tail, and 2
                    // * (k | d) - k - d equals k ^ d: with k = 6 and d = 3 it is 14 - 6 - 3 = 5,
                    // which is 6 ^ 3. tail values 3, 2 and 1 address length - 3, length - 2 and
                    // length - 1, the bytes after the last whole group.
                    case -1819084085:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int sourceLength = data.length;
                            int tailPos = 0 - negTail;
                            byte dataByte = data[(sourceLength & ~tailPos) - (~sourceLength & tailPos)];
                            int keyLength = data.length;
                            byte keyByte = keyData[(keyLength | negTail) - (~negTail & 0x9bfb9859 & keyLength)
                                    + ((negTail | 0x9bfb9859) & keyLength)];
                            // (a | b) * 2 - (a ^ b) equals a + b, so the XORed byte is written
                            // back to the same index, length - tail, that was read.
                            data[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) ((byte) 2
                                    * (byte) (keyByte | dataByte)) - (byte) keyByte) - (byte) dataByte);
                            // Sets remainder to tail - 1 for tail from 1 to 3. Tail 3 gives 4 - (2
                            // | 2) = 2, tail 2 gives 4 - (3 | 2) = 1, and tail 1 gives 4 - (4 | 0)
                            // = 0.
                            remainder = 4 - (5 - tail | tail & 2);
                            long lhs = tail;
                            long rhs = 2;
                            // The ternary yields -1 only when lhs < rhs, and -1 >>> 31 is 1 while
                            // 0 and 1 shift to 0. So below is 1 exactly when tail is under 2.
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 2100390411;
                            } else {
                                state = -897645243;
                            }
                            // When tail was under 2, the state 2100390411 stands and continue
                            // skips the code after the switch. That is the same constant the
                            // trailing-count case sets when there are no trailing bytes, so both
                            // paths reach the same next case. Otherwise break leaves the switch,
                            // and the assignment after it replaces -897645243 with -2079636786.
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                    // Points data and keyData at the two arrays and starts word at 0. Its state,
                    // -1469476344, is the one the word step sets while more groups remain, so
                    // loading and each unfinished group lead to the same next case.
                    case -1350640889:
                        data = encoded;
                        keyData = key;
                        state = -1469476344;
                        word = 0;
                        continue;
                    // Rewrites the key byte at length - tail using its own value. otherByte is
                    // read from the same index, since both index forms reduce to length - tail.
                    // With n = -k, combined - 2n + (k ^ n ^ combined) reduces to (n | k) + (n & k)
                    // - 2n = k - n, which is 2k modulo 256. For example, k = 3 becomes 6.
                    case -477594107:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int keyPos = (length | negTail) - (0xe14783f0 & ~negTail & length) + ((negTail | 0xe14783f0) & length);
                            byte keyByte = keyData[keyPos];
                            int sourceLength = data.length;
                            byte otherByte = keyData[(sourceLength | negTail) * 2 - (sourceLength ^ negTail)];
                            int negated = (byte) 0 - (byte) keyByte;
                            int combined = negated | otherByte;
                            keyData[keyPos] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negated))
                                    + (byte) (otherByte ^ negated ^ combined));
                            state = -1057239115;
                            continue;
                        }
                    // The terminal case. It reads encoded, which data aliases, so the rewritten
                    // bytes become the text. intern() returns the pooled instance, so equal text
                    // decoded again elsewhere yields the same String object. break loop ends the
                    // static block.
                    case 769572960:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            String text = new String(encoded, charset).intern();
                            INSTANCE = new EncodedString.FirstEncodedString(text);
                            break loop;
                        }
                    // Handles one four-byte group whose start, word, is a multiple of 4. When
                    // word's low two bits are 0, the index formulas give word + 3, word + 2 and
                    // word + 1; word 4 gives 4 + 4 + (-5 | -4) = 7, then 6 and 5. The key and data
                    // bytes at those positions are assembled little-endian, with the lowest index
                    // in the low byte; the last joins go through IntSum.sum4 and
                    // FourWayBlender.blend.
                    case 783648904:
                        {
                            int topIndex = word + 4 + (-1 - word | 0xfffffffc);
                            byte keyTop = (byte) keyData[topIndex];
                            // Gives keyTop << 24 by the same two-product form used for stateHigh.
                            // Only the low 8 bits of the sign-extended byte survive, so -1 gives
                            // 0xff000000.
                            int keyTopBits = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int parityBits = word & 2;
                            int midHighIndex = word + 2 - parityBits;
                            int keyMidHigh = keyData[midHighIndex] & 0xff;
                            // After & 0xff, keyMidHigh lies in 0..255, so ~keyMidHigh & 0x10000 is
                            // always 0x10000 and the product is keyMidHigh << 16. The 0x100
                            // products below give << 8 in the same way.
                            int keyMidHighBits = keyMidHigh * (~keyMidHigh & 0x10000);
                            // The top and mid-high bytes occupy disjoint bits, so this form is
                            // their OR, with the constant cancelling. The mid-low byte is joined
                            // the same way on the next step.
                            int keyUpper = ~((~keyMidHighBits | 0x1bdaa809 | keyTopBits) - (keyMidHighBits & 0x1bdaa809 | keyTopBits));
                            int midLowIndex = word + 1 - (word & 1);
                            int keyMidLow = keyData[midLowIndex] & 0xff;
                            int keyMidLowBits = keyMidLow * (~keyMidLow & 0x100);
                            int keyPartial = ~((keyUpper | (~keyMidLowBits | 0x4f34c9ef)) - (keyMidLowBits & 0x4f34c9ef | keyUpper));
                            int keyLow = keyData[word] & 0xff;
                            int keyWord = IntSum.sum4(keyPartial, keyLow, 1, -1 - keyPartial | -1 - keyLow);
                            byte dataTop = (byte) data[topIndex];
                            int dataTopBits = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                            int dataMidHigh = data[midHighIndex] & 0xff;
                            int dataMidHighBits = dataMidHigh * (~dataMidHigh & 0x10000);
                            int dataUpper = FourWayBlender.blend(~dataTopBits & 0x622bed86 & dataMidHighBits, dataMidHighBits,
                                    dataTopBits, (dataTopBits | 0x622bed86) & dataMidHighBits);
                            int dataMidLow = data[midLowIndex] & 0xff;
                            int dataMidLowBits = dataMidLow * (~dataMidLow & 0x100);
                            int dataPartial = ~((dataUpper | (~dataMidLowBits | 0x853f6546)) - (dataMidLowBits & 0x853f6546 | dataUpper));
                            int dataLow = data[word] & 0xff;
                            int dataWord = IntSum.sum4(dataPartial, dataLow, 1, -1 - dataPartial | -1 - dataLow);
                            double keyAsDouble = keyWord;
                            // Every comparison with NaN is false in Java, so the ternary gives 1.
                            // Then 1 >>> 31 is 0, and the shift leaves keyWord unchanged.
                            int shiftedKey = keyWord << ((keyAsDouble < Double.NaN ? -1 : keyAsDouble == Double.NaN ? 0 : 1) >>> 31);
                            // a + b - 2 * (a & b) equals a ^ b, so mixed is the key word XOR the
                            // data word. With 6 and 3 it is 9 - 4 = 5.
                            int mixed = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                            // The result is stored little-endian at the same four positions, so
                            // the group is decoded in place in data, and therefore in encoded.
                            data[word] = (byte) mixed;
                            data[midLowIndex] = (byte) (mixed >>> 8);
                            data[midHighIndex] = (byte) (mixed >>> 16);
                            data[topIndex] = (byte) (mixed >>> 24);
                            // Advances word by 4. parityBits is 0 for a multiple of 4, so -11 -
                            // (-15 - word) is word + 4. For word 4 that is -11 - (-19) = 8.
                            word = -11 - (-15 - word | parityBits);
                            int length = data.length;
                            int lengthRemainder = Mod4Helper.modFour(data.length);
                            long lhs = word;
                            // (a & ~b) * 2 - (a ^ b) equals a - b, so rhs is length minus
                            // Mod4Helper.modFour(length). more is set while word is below rhs.
                            long rhs = (length & ~lengthRemainder) * 2 - (length ^ lengthRemainder);
                            int more = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            if (more != 0) {
                                state = -897645243;
                            } else {
                                state = 1251644638;
                            }
                            // When more is set, -897645243 is replaced by -1469476344, the load
                            // case's state. Otherwise 1251644638 stands. Either way continue skips
                            // the assignment after the switch.
                            if (more != 0) {
                                state = -1469476344;
                            }
                            continue;
                        }
                    // Reads the key byte at length - remainder, since the index form reduces to
                    // length + negRemainder. Because NaN comparisons are false, the ternary yields
                    // 1, so -1057239115, the key case's exit state, is the one assigned whatever
                    // the byte holds. tail then takes remainder.
                    case 1758587480:
                        {
                            int length = data.length;
                            int negRemainder = 0 - remainder;
                            double probe = (byte) keyData[(length | negRemainder) - (0x310b7971 & ~negRemainder & length)
                                    + ((negRemainder | 0x310b7971) & length)];
                            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                                state = -897645243;
                            } else {
                                state = -1057239115;
                            }
                            tail = remainder;
                            continue;
                        }
                    // Counts the trailing bytes, length % 4, which is 0 to 3 because an array
                    // length is never negative. For this 19-byte array it is 3. below is set only
                    // when the count is 0.
                    case 2013813686:
                        {
                            remainder = data.length % 4;
                            long lhs = remainder;
                            long rhs = 1;
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            // With no trailing bytes, 2100390411 stands, the state the
                            // trailing-byte case sets after tail 1. Otherwise break sends control
                            // to the -2079636786 assignment after the switch.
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
                    // Any state that matches no label becomes -897645243. continue then skips the
                    // assignment after the switch.
                    default:
                        state = -897645243;
                        continue;
                }
                // Reached only by cases that leave the switch by break, and it overrides whatever
                // state those cases set.
                state = -2079636786;
            }
        }

        /**
         * Any two FirstEncodedString objects are equal, because value is never compared. A null
         * argument fails the instanceof test and gets false.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EncodedString.FirstEncodedString)) {
                return false;
            }
            return true;
        }

        /**
         * Decodes a different byte pair on each call instead of returning value. Both arrays are
         * locals built afresh, so calls share no mutable state, and each result is interned. The
         * loop has its own dispatch constants and case labels, and it adjusts each decoded word by
         * constant arithmetic before storing it.
         */
        @Override
        public final String toString() {
            // 17 data bytes and 17 key bytes. Both arrays are rewritten during the call, and every
            // index is derived from data.length.
            byte[] encoded = {2, -10, 34, 61, -49, 105, 66, 54, -104, -127, -103, -114, -54, -59, -63, -86, 56};
            byte[] key = {-22, -92, -60, -6, -56, 11, -107, -16, 106, -35, 121, 41, -57, -103, 41, 105, 84};
            byte[] keyData = null;
            int tail = 0;
            int word = 0;
            int remainder = 0;
            int state = -894652659;
            byte[] data = null;
            while (true) {
                int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int shifted = state >>> 8;
                // a + b - (a & b) is a | b. With stateHigh equal to state << 24 and shifted to
                // state >>> 8, folded is state rotated right by 8.
                int folded = shifted + stateHigh - (shifted & stateHigh);
                // (x ^ y) + 2 * (x & y) equals x + y, so selector is folded plus 0x56e7650f.
                int selector = (folded ^ 0x56e7650f) + (folded & 0x56e7650f) * 2;
                // Pre-set on every pass. A case that continues without assigning keeps 1298988808,
                // while a case that breaks has its state replaced by -518432968 after the switch.
                state = 1298988808;
                switch (selector - 1434379843 + (~selector & 0x557ee643) * 2) {
                    // Doubles the key byte at length - tail modulo 256. keyPos reduces to length +
                    // negTail. The otherByte index, (a ^ ~b) + 2(a | b) + 1, reduces to the same
                    // sum, so o equals k. Then 2 * (o & ~n) - (o ^ n) is o - n, which is 2k since
                    // n = -k.
                    case -1970406716:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int inverted = ~negTail;
                            int keyPos = (length | negTail) - (0x23ed3929 & inverted & length) + ((negTail | 0x23ed3929) & length);
                            byte keyByte = keyData[keyPos];
                            int sourceLength = data.length;
                            byte otherByte = keyData[(sourceLength ^ inverted) + (negTail | sourceLength) * 2 + 1];
                            int negated = (byte) 0 - (byte) keyByte;
                            keyData[keyPos] = (byte) ((byte) ((byte) 2 * (byte) (otherByte & ~negated))
                                    - (byte) (otherByte ^ negated));
                            state = -34715366;
                            continue;
                        }
                    // The grouping matches the static block: topIndex is word + 3, midHighIndex is
                    // word + 2, and midLowIndex comes from FourWayBlender.blend. Here every join
                    // is a plain OR of disjoint bytes. ((~a & b) + a), a - 1 - (~b | a) and ((a +
                    // b - (a & b)) & ~c) + c each reduce to an OR, so keyWord and dataWord are the
                    // little-endian ints of the four bytes.
                    case -1882653318:
                        {
                            int topIndex = word - 1 - (word | 0xfffffffc);
                            byte keyTop = (byte) keyData[topIndex];
                            int keyTopBits = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int midHighIndex = word + 3 + (-1 - word | 0xfffffffd);
                            int keyMidHigh = keyData[midHighIndex] & 0xff;
                            int keyMidHighBits = keyMidHigh * (~keyMidHigh & 0x10000);
                            int keyUpper = ~((0x45bca602 | ~keyMidHighBits | keyTopBits) - (keyMidHighBits & 0x45bca602 | keyTopBits));
                            int midLowIndex = FourWayBlender.blend(0x29123d34 & word, word, 1, 0x29123d35 & word);
                            int keyMidLow = keyData[midLowIndex] & 0xff;
                            int keyPartial = (~keyUpper & keyMidLow * (~keyMidLow & 0x100)) + keyUpper;
                            int keyWord = keyPartial - 1 - (~(keyData[word] & 0xff) | keyPartial);
                            byte dataTop = (byte) data[topIndex];
                            int dataTopBits = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                            int dataMidHigh = data[midHighIndex] & 0xff;
                            int dataMidHighBits = dataMidHigh * (~dataMidHigh & 0x10000);
                            int dataUpper = ~((~dataMidHighBits | 0xe56f6087 | dataTopBits) - (dataMidHighBits & 0xe56f6087 | dataTopBits));
                            int dataMidLow = data[midLowIndex] & 0xff;
                            int dataMidLowBits = dataMidLow * (~dataMidLow & 0x100);
                            int dataLow = data[word] & 0xff;
                            int dataWord = (dataMidLowBits + dataUpper - (dataMidLowBits & dataUpper) & ~dataLow) + dataLow;
                            double keyAsDouble = keyWord;
                            int shiftedKey = keyWord << ((keyAsDouble < Double.NaN ? -1 : keyAsDouble == Double.NaN ? 0 : 1) >>> 31);
                            int mixed = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                            // mixed is the XOR of the two words, because the shift is by 0. It
                            // then goes through further constant arithmetic before its four bytes
                            // are stored, so the stored bytes are not a plain XOR.
                            int adjusted = 659933421 - (mixed & 2 | -1983400303 - mixed);
                            data[word] = (byte) adjusted;
                            data[midLowIndex] = (byte) (adjusted >>> 8);
                            data[midHighIndex] = (byte) (adjusted >>> 16);
                            data[topIndex] = (byte) (adjusted >>> 24);
                            // (x ^ 4) + 2 * (x & 4) is x + 4, which moves word to the next group;
                            // 8 gives 12 + 0 = 12.
                            word = (word ^ 4) + (word & 4) * 2;
                            int length = data.length;
                            int negRemainder = 0 - data.length % 4;
                            long lhs = word;
                            // (a ^ b) + 2 * (a & b) is a + b, so rhs is length minus length % 4.
                            // For 17 bytes that is 16, which allows groups at 0, 4, 8 and 12.
                            long rhs = (length ^ negRemainder) + (length & negRemainder) * 2;
                            int more = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            if (more != 0) {
                                state = 196573321;
                            } else {
                                state = 145880015;
                            }
                            // While groups remain, 196573321 is replaced by -826922365, the load
                            // case's state. When they run out, 145880015 stands.
                            if (more != 0) {
                                state = -826922365;
                            }
                            continue;
                        }
                    // The terminal case. It returns the interned UTF-8 text of encoded, which data
                    // aliases, so the in-place rewrites are what get returned.
                    case -625567707:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            return new String(encoded, charset).intern();
                        }
                    // The index (a ^ b) + 2(a & b) reduces to length - remainder. The NaN
                    // comparison yields 1, so the else-arm state -34715366, which the key case
                    // also exits to, is assigned. tail takes remainder.
                    case 172635213:
                        {
                            int length = data.length;
                            int negRemainder = 0 - remainder;
                            double probe = (byte) keyData[(length ^ negRemainder) + (length & negRemainder) * 2];
                            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                                state = 196573321;
                            } else {
                                state = -34715366;
                            }
                            tail = remainder;
                            continue;
                        }
                    // XORs the data byte at length - tail with the key byte at the same index,
                    // since (k + d) - 2(k & d) is k ^ d. Both read indices reduce to length -
                    // tail, while the write index is produced by IndexScaler.scale and
                    // PairMixer.mix.
                    case 614184219:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int scaled = IndexScaler.scale(negTail, -4, 1, length);
                            int sourceLength = data.length;
                            byte dataByte = data[(sourceLength ^ negTail) + (sourceLength & negTail) * 2];
                            int keyLength = data.length;
                            int tailPos = 0 - negTail;
                            byte keyByte = keyData[(keyLength & ~tailPos) * 2 - (keyLength ^ tailPos)];
                            data[PairMixer.mix(length & 2 | scaled, negTail * 3)] = (byte) ((byte) ((byte) keyByte + (byte) dataByte)
                                    - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                            // 0xebda5001 and 0x1425affe are bitwise complements, so (C | t) + (~C
                            // | t) equals C + ~C + t, that is t - 1. Tail 3 gives remainder 2.
                            remainder = (0xebda5001 | tail) + (0x1425affe | tail);
                            long lhs = tail;
                            long rhs = 2;
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            // When tail is under 2, 196573321 is set, but break then replaces it
                            // with -518432968. That is the same state the trailing-count case
                            // reaches when there are no trailing bytes. Otherwise 1298988808 and
                            // continue.
                            if (below != 0) {
                                state = 196573321;
                            } else {
                                state = 1298988808;
                            }
                            if (below != 0) {
                                break;
                            }
                            continue;
                        }
                    // Loads both arrays and starts word at 0. -826922365 is the state the word
                    // step sets while groups remain.
                    case 835516413:
                        keyData = key;
                        data = encoded;
                        word = 0;
                        state = -826922365;
                        continue;
                    // Counts the trailing bytes, length % 4. When there are none, break leads to
                    // -518432968; otherwise continue keeps the 1298988808 set before the switch.
                    case 1888416065:
                        {
                            remainder = data.length % 4;
                            long lhs = remainder;
                            long rhs = 1;
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 196573321;
                            }
                            if (below != 0) {
                                break;
                            }
                            continue;
                        }
                    // An unmatched state gets 196573321 and loops again without passing the
                    // post-switch assignment.
                    default:
                        state = 196573321;
                        continue;
                }
                // Overrides the state of every case that leaves by break.
                state = -518432968;
            }
        }

        /**
         * A constant, so every instance hashes alike, which stays consistent with equals treating
         * all instances as equal.
         */
        @Override
        public final int hashCode() {
            return -1657302135;
        }

        /**
         * Public, so objects other than INSTANCE can be made. They still compare equal to INSTANCE
         * whatever text they carry.
         */
        public FirstEncodedString(String s) {
            super(s);
        }
    }

    /**
     * The static block fills 27-byte data and key arrays, several bytes and indices computed
     * rather than literal, then decodes them in place through decodeBytes and keeps the text in
     * INSTANCE. toString builds a 25-byte pair and runs the same decodeBytes on it on every call.
     */
    public static final class ThirdEncodedString extends EncodedString {
        /**
         * Set at the end of the static block, after decodeBytes has rewritten encoded.
         */
        public static final EncodedString.ThirdEncodedString INSTANCE;

        static {
            // The spread of firstDelta is shared. deltaLow, deltaMid and deltaHigh are its lanes,
            // and they feed firstSum, thirdSum and fifthSum, so changing firstDelta changes all
            // three derived values.
            long firstSeed = 195044552;
            long firstDelta = 20;
            long deltaLow = (((firstDelta >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16
                    | ((firstDelta & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
            long deltaMid = (((firstDelta >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            // deltaLow covers bits 0-31 and deltaMid bits 32-47. Their OR here, and the + used in
            // fifthSum, therefore combine the same bits.
            long deltaLowMid = deltaMid | deltaLow;
            long deltaHigh = (((firstDelta >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            long firstSum = ((((firstSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((firstSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((firstSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((firstSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (deltaHigh + deltaLowMid);
            // Gathers the odd bits of each lane of firstSum back into four bytes, using the pair,
            // nibble and byte steps from FirstEncodedString's static block.
            long firstTopBits = firstSum >>> 48 & 0xaaaaL;
            long firstTopPairs = (firstTopBits >>> 2 | firstTopBits >>> 1) & 0x33333333L;
            long firstTopNibbles = (firstTopPairs >>> 2 | firstTopPairs) & 0xf0f0f0fL;
            long firstUpperBits = firstSum >>> 32 & 0xaaaaL;
            long firstUpperPairs = (firstUpperBits >>> 2 | firstUpperBits >>> 1) & 0x33333333L;
            long firstUpperNibbles = (firstUpperPairs >>> 2 | firstUpperPairs) & 0xf0f0f0fL;
            long firstLowerBits = firstSum >>> 16 & 0xaaaaL;
            long firstLowerPairs = (firstLowerBits >>> 2 | firstLowerBits >>> 1) & 0x33333333L;
            long firstLowerNibbles = (firstLowerPairs >>> 2 | firstLowerPairs) & 0xf0f0f0fL;
            long firstBottomBits = firstSum & 0xaaaaL;
            long firstBottomPairs = (firstBottomBits >>> 2 | firstBottomBits >>> 1) & 0x33333333L;
            long firstBottomNibbles = (firstBottomPairs >>> 2 | firstBottomPairs) & 0xf0f0f0fL;
            // The OR with 0x1882441 forces fixed bits on. firstValue is read only by the first
            // data byte.
            int firstValue = (int) (((firstBottomNibbles >>> 4 | firstBottomNibbles) & 0xff00ffL)
                    + (((firstLowerNibbles >>> 4 | firstLowerNibbles) & 0xff00ffL) << 8
                    | (((firstUpperNibbles >>> 4 | firstUpperNibbles) & 0xff00ffL) << 16)
                    + (((firstTopNibbles >>> 4 | firstTopNibbles) & 0xff00ffL) << 24))) | 0x1882441;
            // The data bytes. Element 0 is derived from firstValue and element 16 from
            // IndexMath.scaleDelta, and each (byte) cast keeps the low 8 bits. There are 27
            // elements, the same as key.
            byte[] encoded = {(byte) (0xd456d177 ^ (0x2a210aa9 & firstValue) * 2 - (firstValue ^ 0xd5def556)), 96, -43, -93, 2,
                    -80, -90, 22, 27, 28, -17, -123, 122, -94, 85, 112,
                    (byte) (IndexMath.scaleDelta(-1861662192, -1176502667, 685159525) ^ 0x28d6b45e), 30, 69, -95, -10, 51, 121, -110,
                    14, -10, 35};
            // Literal assignments skip indices 6, 24 and 25. Three computed indices below write
            // into this array, and each must land in 0..26 or static initialisation throws. A slot
            // none of them hits stays 0.
            byte[] key = new byte[27];
            key[0] = -63;
            key[1] = 85;
            key[2] = 107;
            long secondSeed = 271849576;
            long secondDelta = -17;
            long secondSum = ((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((secondSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((secondSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((secondDelta >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((secondDelta >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondDelta >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((secondDelta & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long secondTopBits = secondSum >>> 48 & 0xaaaaL;
            long secondTopPairs = (secondTopBits >>> 2 | secondTopBits >>> 1) & 0x33333333L;
            long secondTopNibbles = (secondTopPairs >>> 2 | secondTopPairs) & 0xf0f0f0fL;
            long secondUpperBits = secondSum >>> 32 & 0xaaaaL;
            long secondUpperPairs = (secondUpperBits >>> 2 | secondUpperBits >>> 1) & 0x33333333L;
            long secondUpperNibbles = (secondUpperPairs >>> 2 | secondUpperPairs) & 0xf0f0f0fL;
            long secondLowerBits = secondSum >>> 16 & 0xaaaaL;
            long secondLowerPairs = (secondLowerBits >>> 2 | secondLowerBits >>> 1) & 0x33333333L;
            long secondLowerNibbles = (secondLowerPairs >>> 2 | secondLowerPairs) & 0xf0f0f0fL;
            long secondBottomBits = secondSum & 0xaaaaL;
            long secondBottomPairs = (secondBottomBits >>> 2 | secondBottomBits >>> 1) & 0x33333333L;
            long secondBottomNibbles = (secondBottomPairs >>> 2 | secondBottomPairs) & 0xf0f0f0fL;
            int secondValue = -2059205504 + (int) (((secondBottomNibbles >>> 4 | secondBottomNibbles) & 0xff00ffL)
                    + (((secondLowerNibbles >>> 4 | secondLowerNibbles) & 0xff00ffL) << 8
                    | (((secondUpperNibbles >>> 4 | secondUpperNibbles) & 0xff00ffL) << 16)
                    + (((secondTopNibbles >>> 4 | secondTopNibbles) & 0xff00ffL) << 24)));
            // key[3] is derived from secondValue through IndexOffset.subtractDoubled, and the cast
            // keeps the low 8 bits.
            key[3] = (byte) IndexOffset.subtractDoubled(~secondValue | 0x6a88e317, 1787355927 - secondValue);
            key[4] = 42;
            key[5] = 20;
            // Every byte taken from -1 through >>> and & 0xffL is 0xff, so each spread lane of
            // thirdSeed is 0x5555 before the shared delta lanes are added.
            long thirdSeed = -1;
            long thirdSum = ((((thirdSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((thirdSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((thirdSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((thirdSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (deltaHigh | deltaLowMid);
            // This gather keeps the even bits (mask 0x5555), so its pair step uses x >>> 1 | x
            // rather than the >>> 1 and >>> 2 used for odd bits.
            long thirdTopBits = thirdSum >>> 48 & 0x5555L;
            long thirdTopPairs = (thirdTopBits >>> 1 | thirdTopBits) & 0x33333333L;
            long thirdTopNibbles = (thirdTopPairs >>> 2 | thirdTopPairs) & 0xf0f0f0fL;
            long thirdUpperBits = thirdSum >>> 32 & 0x5555L;
            long thirdUpperPairs = (thirdUpperBits >>> 1 | thirdUpperBits) & 0x33333333L;
            long thirdUpperNibbles = (thirdUpperPairs >>> 2 | thirdUpperPairs) & 0xf0f0f0fL;
            long thirdLowerBits = thirdSum >>> 16 & 0x5555L;
            long thirdLowerPairs = (thirdLowerBits >>> 1 | thirdLowerBits) & 0x33333333L;
            long thirdLowerNibbles = (thirdLowerPairs >>> 2 | thirdLowerPairs) & 0xf0f0f0fL;
            long thirdBottomBits = thirdSum & 0x5555L;
            long thirdBottomPairs = (thirdBottomBits >>> 1 | thirdBottomBits) & 0x33333333L;
            long thirdBottomNibbles = (thirdBottomPairs >>> 2 | thirdBottomPairs) & 0xf0f0f0fL;
            long fourthSeed = 858802707;
            // Declared long but computed as an int OR, so the value is sign-extended. Only its low
            // 32 bits reach fourthSum, because each byte is taken with & 0xffL after a shift of at
            // most 24.
            long thirdValue = (int) ((thirdBottomNibbles >>> 4 | thirdBottomNibbles) & 0xff00ffL
                    | (((thirdLowerNibbles >>> 4 | thirdLowerNibbles) & 0xff00ffL) << 8
                    | (((thirdUpperNibbles >>> 4 | thirdUpperNibbles) & 0xff00ffL) << 16)
                    + (((thirdTopNibbles >>> 4 | thirdTopNibbles) & 0xff00ffL) << 24))) | 0x286e6b1c;
            // Spreads fourthSeed and thirdValue into lanes and adds them. fourthValue, gathered
            // from the odd bits, is used only in the index of the next computed key slot.
            long fourthSum = ((((fourthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((fourthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((fourthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((thirdValue >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((thirdValue >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((thirdValue >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((thirdValue & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
            long fourthTopBits = fourthSum >>> 48 & 0xaaaaL;
            long fourthTopPairs = (fourthTopBits >>> 2 | fourthTopBits >>> 1) & 0x33333333L;
            long fourthTopNibbles = (fourthTopPairs >>> 2 | fourthTopPairs) & 0xf0f0f0fL;
            long fourthUpperBits = fourthSum >>> 32 & 0xaaaaL;
            long fourthUpperPairs = (fourthUpperBits >>> 2 | fourthUpperBits >>> 1) & 0x33333333L;
            long fourthUpperNibbles = (fourthUpperPairs >>> 2 | fourthUpperPairs) & 0xf0f0f0fL;
            long fourthLowerBits = fourthSum >>> 16 & 0xaaaaL;
            long fourthLowerPairs = (fourthLowerBits >>> 2 | fourthLowerBits >>> 1) & 0x33333333L;
            long fourthLowerNibbles = (fourthLowerPairs >>> 2 | fourthLowerPairs) & 0xf0f0f0fL;
            long fourthBottomBits = fourthSum & 0xaaaaL;
            long fourthBottomPairs = (fourthBottomBits >>> 2 | fourthBottomBits >>> 1) & 0x33333333L;
            long fourthBottomNibbles = (fourthBottomPairs >>> 2 | fourthBottomPairs) & 0xf0f0f0fL;
            int fourthValue = (int) (((fourthLowerNibbles >>> 4 | fourthLowerNibbles) & 0xff00ffL) << 8
                    | (((fourthUpperNibbles >>> 4 | fourthUpperNibbles) & 0xff00ffL) << 16
                    | ((fourthTopNibbles >>> 4 | fourthTopNibbles) & 0xff00ffL) << 24)
                    | (fourthBottomNibbles >>> 4 | fourthBottomNibbles) & 0xff00ffL);
            long fifthSeed = 454295627;
            long fifthSum = ((((fifthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((fifthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((fifthSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((fifthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (deltaHigh | deltaMid + deltaLow);
            long fifthTopBits = fifthSum >>> 48 & 0xaaaaL;
            long fifthTopPairs = (fifthTopBits >>> 2 | fifthTopBits >>> 1) & 0x33333333L;
            long fifthTopNibbles = (fifthTopPairs >>> 2 | fifthTopPairs) & 0xf0f0f0fL;
            long fifthUpperBits = fifthSum >>> 32 & 0xaaaaL;
            long fifthUpperPairs = (fifthUpperBits >>> 2 | fifthUpperBits >>> 1) & 0x33333333L;
            long fifthUpperNibbles = (fifthUpperPairs >>> 2 | fifthUpperPairs) & 0xf0f0f0fL;
            long fifthLowerBits = fifthSum >>> 16 & 0xaaaaL;
            long fifthLowerPairs = (fifthLowerBits >>> 2 | fifthLowerBits >>> 1) & 0x33333333L;
            long fifthLowerNibbles = (fifthLowerPairs >>> 2 | fifthLowerPairs) & 0xf0f0f0fL;
            long fifthBottomBits = fifthSum & 0xaaaaL;
            long fifthBottomPairs = (fifthBottomBits >>> 2 | fifthBottomBits >>> 1) & 0x33333333L;
            long fifthBottomNibbles = (fifthBottomPairs >>> 2 | fifthBottomPairs) & 0xf0f0f0fL;
            int fifthValue = (int) (((fifthBottomNibbles >>> 4 | fifthBottomNibbles) & 0xff00ffL)
                    + (((fifthLowerNibbles >>> 4 | fifthLowerNibbles) & 0xff00ffL) << 8
                    | (((fifthUpperNibbles >>> 4 | fifthUpperNibbles) & 0xff00ffL) << 16
                    | ((fifthTopNibbles >>> 4 | fifthTopNibbles) & 0xff00ffL) << 24)));
            // Writes -50 at an index built from fifthValue and fourthValue through IntSum.sum4 and
            // an XOR. The index must fall inside the 27-byte key.
            key[IntSum.sum4(fifthValue, -fifthValue - 1 | 0x77fb7fb7, -2012970935, fourthValue) ^ 0xbb34ca5d] = -50;
            key[7] = 107;
            key[8] = 45;
            key[9] = 127;
            key[10] = -108;
            key[11] = -33;
            key[12] = 24;
            key[13] = 32;
            key[14] = 7;
            key[15] = 61;
            key[16] = -123;
            key[17] = 113;
            key[18] = -22;
            key[19] = 17;
            key[20] = -98;
            key[21] = -90;
            key[22] = 19;
            key[23] = -33;
            long sixthSeed = -179440195;
            long sixthDelta = -21;
            // The two spread values are combined through LongMixer.mix. Its last argument,
            // 6148914691236517205L, is 0x5555555555555555.
            long sixthSum = LongMixer.mix((((sixthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48,
                    (((sixthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32 | ((((sixthSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((sixthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    ((((sixthDelta >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((sixthDelta >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((sixthDelta >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((sixthDelta & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long sixthTopBits = sixthSum >>> 48 & 0xaaaaL;
            long sixthTopPairs = (sixthTopBits >>> 2 | sixthTopBits >>> 1) & 0x33333333L;
            long sixthTopNibbles = (sixthTopPairs | sixthTopPairs >>> 2) & 0xf0f0f0fL;
            long sixthUpperBits = sixthSum >>> 32 & 0xaaaaL;
            long sixthUpperPairs = (sixthUpperBits >>> 2 | sixthUpperBits >>> 1) & 0x33333333L;
            long sixthUpperNibbles = (sixthUpperPairs >>> 2 | sixthUpperPairs) & 0xf0f0f0fL;
            long sixthLowerBits = sixthSum >>> 16 & 0xaaaaL;
            long sixthLowerPairs = (sixthLowerBits >>> 2 | sixthLowerBits >>> 1) & 0x33333333L;
            long sixthLowerNibbles = (sixthLowerPairs >>> 2 | sixthLowerPairs) & 0xf0f0f0fL;
            long sixthBottomBits = sixthSum & 0xaaaaL;
            long sixthBottomPairs = (sixthBottomBits >>> 2 | sixthBottomBits >>> 1) & 0x33333333L;
            long sixthBottomNibbles = (sixthBottomPairs | sixthBottomPairs >>> 2) & 0xf0f0f0fL;
            // The index is gathered from sixthSum, then masked with 0xc047001, reduced by
            // 1609496316, and XORed with 0xac15791d, in that order given the parentheses and
            // Java's precedence of - over ^. It must land in 0..26.
            key[((int) (((sixthBottomNibbles | sixthBottomNibbles >>> 4) & 0xff00ffL)
                    + ((((sixthLowerNibbles >>> 4 | sixthLowerNibbles) & 0xff00ffL) << 8)
                    + (((sixthTopNibbles | sixthTopNibbles >>> 4) & 0xff00ffL) << 24
                    | ((sixthUpperNibbles >>> 4 | sixthUpperNibbles) & 0xff00ffL) << 16))) & 0xc047001)
                    - 1609496316 ^ 0xac15791d] = 71;
            long seventhSeed = 801066025;
            long seventhDelta = 801066032;
            long seventhSum = ((((seventhSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seventhSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seventhSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seventhSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((seventhDelta >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((seventhDelta >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seventhDelta >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seventhDelta & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // Even-bit gather (mask 0x5555), as for thirdSum. Unlike the other computed indices,
            // this one uses the gathered int directly, with no further arithmetic.
            long seventhTopBits = seventhSum >>> 48 & 0x5555L;
            long seventhTopPairs = (seventhTopBits | seventhTopBits >>> 1) & 0x33333333L;
            long seventhTopNibbles = (seventhTopPairs | seventhTopPairs >>> 2) & 0xf0f0f0fL;
            long seventhUpperBits = seventhSum >>> 32 & 0x5555L;
            long seventhUpperPairs = (seventhUpperBits | seventhUpperBits >>> 1) & 0x33333333L;
            long seventhUpperNibbles = (seventhUpperPairs | seventhUpperPairs >>> 2) & 0xf0f0f0fL;
            long seventhLowerBits = seventhSum >>> 16 & 0x5555L;
            long seventhLowerPairs = (seventhLowerBits | seventhLowerBits >>> 1) & 0x33333333L;
            long seventhLowerNibbles = (seventhLowerPairs | seventhLowerPairs >>> 2) & 0xf0f0f0fL;
            long seventhBottomBits = seventhSum & 0x5555L;
            long seventhBottomPairs = (seventhBottomBits | seventhBottomBits >>> 1) & 0x33333333L;
            long seventhBottomNibbles = (seventhBottomPairs | seventhBottomPairs >>> 2) & 0xf0f0f0fL;
            key[(int) (((seventhBottomNibbles | seventhBottomNibbles >>> 4) & 0xff00ffL)
                    + (((seventhTopNibbles | seventhTopNibbles >>> 4) & 0xff00ffL) << 24
                    | ((seventhUpperNibbles | seventhUpperNibbles >>> 4) & 0xff00ffL) << 16
                    | ((seventhLowerNibbles | seventhLowerNibbles >>> 4) & 0xff00ffL) << 8))] = -71;
            key[26] = 109;
            // Rewrites encoded in place and also rewrites key. encoded is read on the next lines,
            // which works because decodeBytes writes into the caller's array rather than into a
            // copy.
            decodeBytes(encoded, key);
            Charset charset = StandardCharsets.UTF_8;
            String text = new String(encoded, charset).intern();
            INSTANCE = new EncodedString.ThirdEncodedString(text);
        }

        // Decodes the encoded bytes in place against the key.
        public static void decodeBytes(byte[] encoded, byte[] key) {
            // encoded is aliased, not copied, so the decoded bytes end up in the caller's array,
            // and the key case writes into the caller's key array. The word step reads key bytes
            // at the same positions as data bytes, so a key shorter than the data throws
            // ArrayIndexOutOfBoundsException. A null array throws NullPointerException once its
            // length or contents are read.
            byte[] encodedRef = encoded;
            byte[] keyData = null;
            int remainder = 0;
            int word = 0;
            int tail = 0;
            int state = 1180709023;
            byte[] data = null;
            while (true) {
                int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int shifted = state >>> 8;
                int proceed = 1;
                // shifted is state >>> 8 and stateHigh is state << 24, by the two-product form;
                // IntSum.sum4 joins them.
                int mixedState = IntSum.sum4(shifted, stateHigh, 1, -1 - shifted | -1 - stateHigh);
                // (x ^ y) + 2 * (x & y) is x + y, so selector is mixedState plus 0xf3f8baed.
                int selector = (mixedState ^ 0xf3f8baed) + (mixedState & 0xf3f8baed) * 2;
                // Reset on every pass. nextState holds 1565752577, the state the key case also
                // exits to. state is pre-set to 1621215041, so a case that continues without
                // assigning keeps it.
                int nextState = 1565752577;
                state = 1621215041;
                switch (selector - 814310662 - (selector & 0xcf769afa) * 2) {
                    // Reads the key byte at length - remainder; tailPos equals remainder after two
                    // negations. The NaN comparison yields 1, so proceed stays 1, state takes
                    // nextState (1565752577), and tail takes remainder.
                    case -2000520841:
                        {
                            int length = data.length;
                            int tailPos = 0 - (0 - remainder);
                            double probe = (byte) keyData[(length & ~tailPos) * 2 - (length ^ tailPos)];
                            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                                proceed = 0;
                            }
                            if (proceed == 0) {
                                nextState = 1621215041;
                            }
                            if (proceed != 0) {
                                state = nextState;
                            } else {
                                state = -1164716566;
                            }
                            tail = remainder;
                            continue;
                        }
                    // Grouping and index arithmetic as in FirstEncodedString's toString. keyWord
                    // and dataWord are the little-endian ints of the four key and data bytes, each
                    // join a plain OR except dataPartial, which goes through IntSum.sum4.
                    // 0xe715d017 is added to the key word before the XOR.
                    case -870579640:
                        {
                            int topIndex = word - 1 - (word | 0xfffffffc);
                            byte keyTop = (byte) keyData[topIndex];
                            int keyTopBits = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int midHighIndex = word + 3 + (-1 - word | 0xfffffffd);
                            int keyMidHigh = keyData[midHighIndex] & 0xff;
                            int keyMidHighBits = keyMidHigh * (~keyMidHigh & 0x10000);
                            int keyUpper = ~((0xb46b5cf6 | ~keyMidHighBits | keyTopBits) - (keyMidHighBits & 0xb46b5cf6 | keyTopBits));
                            int midLowIndex = FourWayBlender.blend(0xf821c5cc & word, word, 1, 0xf821c5cd & word);
                            int keyMidLow = keyData[midLowIndex] & 0xff;
                            int keyMidLowBits = keyMidLow * (~keyMidLow & 0x100);
                            int keyLow = keyData[word] & 0xff;
                            int keyWord = (keyMidLowBits + keyUpper - (keyMidLowBits & keyUpper) & ~keyLow) + keyLow;
                            byte dataTop = (byte) data[topIndex];
                            int dataTopBits = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (0xfeffffff & dataTop) * (~dataTop & 0x1000000);
                            int dataMidHigh = data[midHighIndex] & 0xff;
                            int dataMidHighBits = dataMidHigh * (~dataMidHigh & 0x10000);
                            int dataUpper = ~((dataTopBits | (~dataMidHighBits | 0xaf2f3113)) - (dataMidHighBits & 0xaf2f3113 | dataTopBits));
                            int dataMidLow = data[midLowIndex] & 0xff;
                            int dataMidLowBits = dataMidLow * (~dataMidLow & 0x100);
                            int dataPartial = IntSum.sum4(dataMidLowBits, dataUpper, 1, -1 - dataMidLowBits | -1 - dataUpper);
                            int dataWord = dataPartial - 1 - (~(data[word] & 0xff) | dataPartial);
                            double keyAsDouble = keyWord;
                            int shiftedKey = keyWord << ((keyAsDouble < Double.NaN ? -1 : keyAsDouble == Double.NaN ? 0 : 1) >>> 31);
                            // (x ^ C) + 2 * (x & C) is x + C, so offsetKey is the key word plus
                            // 0xe715d017, wrapping modulo 2^32.
                            int offsetKey = (shiftedKey ^ 0xe715d017) + (shiftedKey & 0xe715d017) * 2;
                            // a + b - 2(a & b) is a ^ b, so the data word is XORed with the offset
                            // key word before its four bytes are stored back in place.
                            int mixed = offsetKey + dataWord - (offsetKey & dataWord) * 2;
                            data[word] = (byte) mixed;
                            data[midLowIndex] = (byte) (mixed >>> 8);
                            data[midHighIndex] = (byte) (mixed >>> 16);
                            data[topIndex] = (byte) (mixed >>> 24);
                            // (x ^ 4) + 2(x & 4) is x + 4, which steps to the next group; 4 gives
                            // 0 + 8 = 8.
                            word = (word ^ 4) + (word & 4) * 2;
                            int length = data.length;
                            int lengthRemainder = Mod4Helper.modFour(data.length);
                            long lhs = word;
                            // (a & ~b) * 2 - (a ^ b) is a - b, so the loop continues while word is
                            // below length minus Mod4Helper.modFour(length).
                            long rhs = (length & ~lengthRemainder) * 2 - (length ^ lengthRemainder);
                            // While groups remain, the state is 1910359311, which the load case
                            // also sets when a whole group exists. Otherwise 1621215041 is set,
                            // which the load case picks when none does, so both routes go on to
                            // the same case.
                            if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                                state = 1910359311;
                                continue;
                            }
                            state = 1621215041;
                            continue;
                        }
                    // Counts the trailing bytes, length % 4. When there are none, 986083301 is
                    // set, the state the trailing-byte case sets for tail under 2. Otherwise break
                    // leads to -1138188205 after the switch.
                    case -97532338:
                        {
                            remainder = data.length % 4;
                            long lhs = remainder;
                            long rhs = 1;
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 986083301;
                            }
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                    // Adds two key bytes, since (o ^ k) + 2(o & k) is o + k, and stores the sum
                    // modulo 256 at keyPos. keyPos comes from IndexScaler.scale and PairMixer.mix,
                    // and the second index from IndexFolder.fold, all fed by length and tail.
                    case 298177592:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int keyPos = PairMixer.mix(length & 2 | IndexScaler.scale(negTail, -4, 1, length), negTail * 3);
                            byte keyByte = keyData[keyPos];
                            int sourceLength = data.length;
                            int tailPos = 0 - negTail;
                            int combined = tailPos | sourceLength;
                            byte otherByte = keyData[IndexFolder.fold(tailPos, 2, combined, sourceLength ^ tailPos ^ combined)];
                            keyData[keyPos] = (byte) ((byte) (otherByte ^ keyByte) + (byte) ((byte) 2 * (byte) (otherByte & keyByte)));
                            state = 1565752577;
                            continue;
                        }
                    // The only exit. By this point encoded and key have both been rewritten in
                    // place.
                    case 373627814:
                        return;
                    // XORs the data byte at length - tail with the key byte at the same index and
                    // writes it back there; all three index forms reduce to length + negTail. (k -
                    // d) + 2(~k & d) equals k ^ d: for k = 6 and d = 3, ~6 & 3 is 1, so 6 - 3 + 2
                    // = 5.
                    case 975213712:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int sourceLength = data.length;
                            int inverted = ~negTail;
                            byte dataByte = data[(sourceLength | negTail) - (0xd8e528c6 & inverted & sourceLength)
                                    + ((negTail | 0xd8e528c6) & sourceLength)];
                            int keyLength = data.length;
                            byte keyByte = keyData[(keyLength ^ inverted) + (keyLength | negTail) * 2 + 1];
                            data[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) keyByte - (byte) dataByte)
                                    + (byte) ((byte) 2 * (byte) (~keyByte & dataByte)));
                            // ~t is -t - 1, so ~t + 2t is t - 1; tail 3 gives 2.
                            remainder = ~tail + tail * 2;
                            long lhs = tail;
                            long rhs = 2;
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            // Under 2, the state is 986083301, matching the no-trailing-bytes
                            // path. Otherwise break leads to -1138188205.
                            if (below != 0) {
                                state = 986083301;
                            }
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                    // Sets up the arrays and starts word at 0. (a & ~b) - (~a & b) is a - b, so
                    // the test asks whether length minus length % 4 is at most 0, meaning there is
                    // no whole four-byte group; 3 bytes give 3 - 3 = 0.
                    case 1548321255:
                        {
                            int length = encoded.length;
                            int wordRemainder = 0 - (0 - encoded.length % 4);
                            if ((length & ~wordRemainder) - (~length & wordRemainder) <= 0) {
                                state = 1621215041;
                            } else {
                                state = 1910359311;
                            }
                            keyData = key;
                            data = encodedRef;
                            word = 0;
                            continue;
                        }
                    // An unmatched state keeps the pre-set 1621215041 and loops again.
                    default:
                        continue;
                }
                // Replaces the state of any case that breaks out of the switch.
                state = -1138188205;
            }
        }

        /**
         * Any two ThirdEncodedString objects are equal, because value is ignored; null fails the
         * instanceof test.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EncodedString.ThirdEncodedString)) {
                return false;
            }
            return true;
        }

        /**
         * Builds a 25-byte data array and passes decodeBytes a key built inline. That key is a
         * fresh array, so its in-place changes are dropped when the call returns. The method
         * returns the interned UTF-8 text of the rewritten data.
         */
        @Override
        public final String toString() {
            byte[] encoded = new byte[25];
            encoded[0] = 57;
            encoded[1] = -47;
            encoded[2] = 14;
            encoded[3] = -28;
            encoded[4] = 23;
            encoded[5] = 70;
            encoded[6] = -15;
            encoded[7] = -17;
            encoded[8] = -95;
            encoded[9] = 116;
            encoded[10] = 86;
            encoded[11] = -126;
            encoded[12] = 119;
            encoded[13] = -2;
            encoded[14] = 107;
            // Index 15 is written only through this computed index, so it must fall in 0..24.
            encoded[IndexMath.scaleDelta(269762689, -138477605, -408240294) ^ 0x185540a9] = -12;
            encoded[16] = 61;
            encoded[17] = 78;
            encoded[18] = -107;
            encoded[19] = -24;
            encoded[20] = 81;
            encoded[21] = 57;
            long firstSeed = 1085536;
            long firstDelta = 4;
            // Adds the spread seed, the spread delta, and 6148914691236517205L
            // (0x5555555555555555). encoded[22] then keeps the low byte of the gathered, offset
            // and XORed int.
            long firstSum = ((((firstSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((firstSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((firstSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((firstSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((firstDelta >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((firstDelta >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((firstDelta >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((firstDelta & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + 6148914691236517205L;
            long firstTopBits = firstSum >>> 48 & 0xaaaaL;
            long firstTopPairs = (firstTopBits >>> 2 | firstTopBits >>> 1) & 0x33333333L;
            long firstTopNibbles = (firstTopPairs >>> 2 | firstTopPairs) & 0xf0f0f0fL;
            long firstUpperBits = firstSum >>> 32 & 0xaaaaL;
            long firstUpperPairs = (firstUpperBits >>> 2 | firstUpperBits >>> 1) & 0x33333333L;
            long firstUpperNibbles = (firstUpperPairs >>> 2 | firstUpperPairs) & 0xf0f0f0fL;
            long firstLowerBits = firstSum >>> 16 & 0xaaaaL;
            long firstLowerPairs = (firstLowerBits >>> 2 | firstLowerBits >>> 1) & 0x33333333L;
            long firstLowerNibbles = (firstLowerPairs >>> 2 | firstLowerPairs) & 0xf0f0f0fL;
            long firstBottomBits = firstSum & 0xaaaaL;
            long firstBottomPairs = (firstBottomBits >>> 2 | firstBottomBits >>> 1) & 0x33333333L;
            long firstBottomNibbles = (firstBottomPairs >>> 2 | firstBottomPairs) & 0xf0f0f0fL;
            encoded[22] = (byte) (0xf5262aee ^ 180962560 + (int) ((((firstLowerNibbles >>> 4 | firstLowerNibbles) & 0xff00ffL) << 8)
                    + ((((firstUpperNibbles >>> 4 | firstUpperNibbles) & 0xff00ffL) << 16)
                    + (((firstTopNibbles >>> 4 | firstTopNibbles) & 0xff00ffL) << 24))
                    | (firstBottomNibbles >>> 4 | firstBottomNibbles) & 0xff00ffL));
            encoded[23] = -97;
            encoded[24] = 95;
            long secondSeed = 89161857;
            long secondDelta = -1;
            long secondSum = ((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((secondSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((secondSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((secondDelta >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((secondDelta >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((secondDelta >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((secondDelta & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
            long secondTopBits = secondSum >>> 48 & 0xaaaaL;
            long secondTopPairs = (secondTopBits >>> 2 | secondTopBits >>> 1) & 0x33333333L;
            long secondTopNibbles = (secondTopPairs >>> 2 | secondTopPairs) & 0xf0f0f0fL;
            long secondUpperBits = secondSum >>> 32 & 0xaaaaL;
            long secondUpperPairs = (secondUpperBits >>> 2 | secondUpperBits >>> 1) & 0x33333333L;
            long secondUpperNibbles = (secondUpperPairs >>> 2 | secondUpperPairs) & 0xf0f0f0fL;
            long secondLowerBits = secondSum >>> 16 & 0xaaaaL;
            long secondLowerPairs = (secondLowerBits >>> 2 | secondLowerBits >>> 1) & 0x33333333L;
            long secondLowerNibbles = (secondLowerPairs >>> 2 | secondLowerPairs) & 0xf0f0f0fL;
            long secondBottomBits = secondSum & 0xaaaaL;
            long secondBottomPairs = (secondBottomBits >>> 2 | secondBottomBits >>> 1) & 0x33333333L;
            long secondBottomNibbles = (secondBottomPairs >>> 2 | secondBottomPairs) & 0xf0f0f0fL;
            // secondValue is gathered from odd bits and used only in the computed key byte passed
            // to decodeBytes.
            int secondValue = (int) (((secondBottomNibbles >>> 4 | secondBottomNibbles) & 0xff00ffL)
                    + ((((secondLowerNibbles >>> 4 | secondLowerNibbles) & 0xff00ffL) << 8)
                    + ((((secondUpperNibbles >>> 4 | secondUpperNibbles) & 0xff00ffL) << 16)
                    + (((secondTopNibbles >>> 4 | secondTopNibbles) & 0xff00ffL) << 24))));
            long thirdSeed = 1208563712;
            long thirdDelta = 0;
            // thirdSum joins the spread thirdSeed and the all-zero spread of thirdDelta through
            // LongMixer.mix, with 0x5555555555555555 as the last argument, as in the static block.
            long thirdSum = LongMixer.mix((((thirdSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48,
                    ((((thirdSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((thirdSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((thirdSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    (((thirdDelta >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((thirdDelta >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((thirdDelta >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((thirdDelta & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    6148914691236517205L);
            long thirdTopBits = thirdSum >>> 48 & 0xaaaaL;
            long thirdTopPairs = (thirdTopBits >>> 2 | thirdTopBits >>> 1) & 0x33333333L;
            long thirdTopNibbles = (thirdTopPairs >>> 2 | thirdTopPairs) & 0xf0f0f0fL;
            long thirdUpperBits = thirdSum >>> 32 & 0xaaaaL;
            long thirdUpperPairs = (thirdUpperBits >>> 2 | thirdUpperBits >>> 1) & 0x33333333L;
            long thirdUpperNibbles = (thirdUpperPairs >>> 2 | thirdUpperPairs) & 0xf0f0f0fL;
            long thirdLowerBits = thirdSum >>> 16 & 0xaaaaL;
            long thirdLowerPairs = (thirdLowerBits >>> 2 | thirdLowerBits >>> 1) & 0x33333333L;
            long thirdLowerNibbles = (thirdLowerPairs >>> 2 | thirdLowerPairs) & 0xf0f0f0fL;
            long thirdBottomBits = thirdSum & 0xaaaaL;
            long thirdBottomPairs = (thirdBottomBits >>> 2 | thirdBottomBits >>> 1) & 0x33333333L;
            long thirdBottomNibbles = (thirdBottomPairs >>> 2 | thirdBottomPairs) & 0xf0f0f0fL;
            // The key is 15 literal bytes, then one computed byte (secondValue plus the gathered
            // thirdSum, XORed with 0xb2a64727 and cast to its low 8 bits), then 9 more literals:
            // 25 in all, matching encoded.
            decodeBytes(encoded, new byte[]{102, -28, 100, -102, 93, 98, 126, -92, -37, 65, 31, 16, -18, -58, 9,
                    (byte) (secondValue + (int) (((thirdBottomNibbles >>> 4 | thirdBottomNibbles) & 0xff00ffL)
                    + (((thirdLowerNibbles >>> 4 | thirdLowerNibbles) & 0xff00ffL) << 8
                    | (((thirdUpperNibbles >>> 4 | thirdUpperNibbles) & 0xff00ffL) << 16
                    | ((thirdTopNibbles >>> 4 | thirdTopNibbles) & 0xff00ffL) << 24))) ^ 0xb2a64727),
                    97, 102, -32, -90, 10, 125, -51, 9, 49});
            Charset charset = StandardCharsets.UTF_8;
            return new String(encoded, charset).intern();
        }

        /**
         * A constant, consistent with equals treating every instance as equal.
         */
        @Override
        public final int hashCode() {
            return -1753599052;
        }

        /**
         * Public; any instance compares equal to INSTANCE whatever text it holds.
         */
        public ThirdEncodedString(String s) {
            super(s);
        }
    }

    /**
     * The static block decodes a 13-byte array with a loop that repeats decodeBytes' starting
     * state, dispatch constants and cases, but builds INSTANCE where decodeBytes returns. toString
     * decodes a 12-byte array one byte at a time.
     */
    public static final class ForthEncodedString extends EncodedString {
        /**
         * Assigned only in the terminal case, once encoded has been rewritten in place.
         */
        public static final EncodedString.ForthEncodedString INSTANCE;

        static {
            byte[] encoded = new byte[13];
            encoded[0] = 34;
            // Index 1 is written only through this computed index, built from IndexFolder.fold and
            // IndexScaler.scale, so it must fall in 0..12.
            encoded[IndexFolder.fold(-563167231, 3, -(IndexScaler.scale(-563167231, -4, 1, 536875182) | 2), 1) ^ 0xfe6ed0ae] = -124;
            encoded[2] = -34;
            encoded[3] = -41;
            // seed -1 and delta 20 are spread and added. The gather below keeps the even bits
            // (mask 0x5555), pairing with x >>> 1 | x.
            long seed = -1;
            long delta = 20;
            long sum = ((((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((delta >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((delta >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((delta >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((delta & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long topBits = sum >>> 48 & 0x5555L;
            long topPairs = (topBits >>> 1 | topBits) & 0x33333333L;
            long topNibbles = (topPairs >>> 2 | topPairs) & 0xf0f0f0fL;
            long upperBits = sum >>> 32 & 0x5555L;
            long upperPairs = (upperBits >>> 1 | upperBits) & 0x33333333L;
            long upperNibbles = (upperPairs >>> 2 | upperPairs) & 0xf0f0f0fL;
            long lowerBits = sum >>> 16 & 0x5555L;
            long lowerPairs = (lowerBits >>> 1 | lowerBits) & 0x33333333L;
            long lowerNibbles = (lowerPairs >>> 2 | lowerPairs) & 0xf0f0f0fL;
            long bottomBits = sum & 0x5555L;
            long bottomPairs = (bottomBits >>> 1 | bottomBits) & 0x33333333L;
            long bottomNibbles = (bottomPairs >>> 2 | bottomPairs) & 0xf0f0f0fL;
            // Reassembles the gathered int, ORs in 0x951cbf9c, masks with 0x550ca04c, adds a
            // constant, and XORs; the cast keeps the low 8 bits.
            encoded[4] = (byte) ((((int) (((bottomNibbles >>> 4 | bottomNibbles) & 0xff00ffL)
                    + ((((lowerNibbles >>> 4 | lowerNibbles) & 0xff00ffL) << 8)
                    + ((((upperNibbles >>> 4 | upperNibbles) & 0xff00ffL) << 16)
                    + (((topNibbles >>> 4 | topNibbles) & 0xff00ffL) << 24)))) | 0x951cbf9c)
                    & 0x550ca04c) - 2146413646 ^ 0xd51cf3fb);
            encoded[5] = 101;
            encoded[6] = -79;
            encoded[7] = 97;
            encoded[8] = -58;
            encoded[9] = 34;
            encoded[10] = 60;
            encoded[11] = -78;
            encoded[12] = 117;
            // 13 key bytes, the same length as the data. Both arrays are rewritten in place by the
            // loop.
            byte[] key = {85, -5, 118, -77, 45, 89, -40, 61, 120, -100, 84, 12, 57};
            byte[] keyData = null;
            int remainder = 0;
            int word = 0;
            int tail = 0;
            // The same starting state as decodeBytes. With the same dispatch arithmetic, each
            // state leads to the corresponding case there.
            int state = 1180709023;
            byte[] data = null;
            // State machine that decodes the label bytes in place against the key.
            loop: while (true) {
                int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int shifted = state >>> 8;
                int mixedState = IntSum.sum4(shifted, stateHigh, 1, -1 - shifted | -1 - stateHigh);
                int selector = (mixedState ^ 0xf3f8baed) + (mixedState & 0xf3f8baed) * 2;
                // Pre-set on each pass. A case that continues without assigning keeps 1565752577,
                // while a case that breaks gets 1910359311 after the switch.
                state = 1565752577;
                switch (selector - 814310662 - (selector & 0xcf769afa) * 2) {
                    // The NaN comparison yields 1, so proceed is 1 and neither assignment runs.
                    // state keeps the 1565752577 set before the switch, and tail takes remainder.
                    case -2000520841:
                        {
                            int length = data.length;
                            int tailPos = 0 - (0 - remainder);
                            double probe = (byte) keyData[(length & ~tailPos) * 2 - (length ^ tailPos)];
                            int proceed;
                            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                                proceed = 0;
                            } else {
                                proceed = 1;
                            }
                            if (proceed == 0) {
                                state = 1621215041;
                            }
                            if (proceed == 0) {
                                state = -1164716566;
                            }
                            tail = remainder;
                            continue;
                        }
                    // The same word step as in decodeBytes, including the 0xe715d017 offset. The
                    // one difference is that more groups are signalled by break, which leads to
                    // 1910359311, the state the load case also reaches.
                    case -870579640:
                        {
                            int topIndex = word - 1 - (word | 0xfffffffc);
                            byte keyTop = (byte) keyData[topIndex];
                            int keyTopBits = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int midHighIndex = word + 3 + (-1 - word | 0xfffffffd);
                            int keyMidHigh = keyData[midHighIndex] & 0xff;
                            int keyMidHighBits = keyMidHigh * (~keyMidHigh & 0x10000);
                            int keyUpper = ~((keyTopBits | (~keyMidHighBits | 0xb46b5cf6)) - (keyMidHighBits & 0xb46b5cf6 | keyTopBits));
                            int midLowIndex = FourWayBlender.blend(0xf821c5cc & word, word, 1, 0xf821c5cd & word);
                            int keyMidLow = keyData[midLowIndex] & 0xff;
                            int keyMidLowBits = keyMidLow * (~keyMidLow & 0x100);
                            int keyLow = keyData[word] & 0xff;
                            int keyWord = (keyMidLowBits + keyUpper - (keyMidLowBits & keyUpper) & ~keyLow) + keyLow;
                            byte dataTop = (byte) data[topIndex];
                            int dataTopBits = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                            int dataMidHigh = data[midHighIndex] & 0xff;
                            int dataMidHighBits = dataMidHigh * (0x10000 & ~dataMidHigh);
                            int dataUpper = ~((dataTopBits | (~dataMidHighBits | 0xaf2f3113)) - (dataMidHighBits & 0xaf2f3113 | dataTopBits));
                            int dataMidLow = data[midLowIndex] & 0xff;
                            int dataMidLowBits = dataMidLow * (~dataMidLow & 0x100);
                            int dataPartial = IntSum.sum4(dataMidLowBits, dataUpper, 1, -1 - dataMidLowBits | -1 - dataUpper);
                            int dataWord = dataPartial - 1 - (~(data[word] & 0xff) | dataPartial);
                            double keyAsDouble = keyWord;
                            int shiftedKey = keyWord << ((keyAsDouble < Double.NaN ? -1 : keyAsDouble == Double.NaN ? 0 : 1) >>> 31);
                            int offsetKey = (shiftedKey ^ 0xe715d017) + (shiftedKey & 0xe715d017) * 2;
                            int mixed = offsetKey + dataWord - (offsetKey & dataWord) * 2;
                            data[word] = (byte) mixed;
                            data[midLowIndex] = (byte) (mixed >>> 8);
                            data[midHighIndex] = (byte) (mixed >>> 16);
                            data[topIndex] = (byte) (mixed >>> 24);
                            word = (word ^ 4) + (word & 4) * 2;
                            int length = data.length;
                            int lengthRemainder = Mod4Helper.modFour(data.length);
                            long lhs = word;
                            long rhs = (length & ~lengthRemainder) * 2 - (length ^ lengthRemainder);
                            if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                                break;
                            }
                            state = 1621215041;
                            continue;
                        }
                    // When there are no trailing bytes, 986083301 is set, as the trailing-byte
                    // case sets for tail under 2. Otherwise 1621215041 is overwritten with
                    // -1138188205 before continue.
                    case -97532338:
                        {
                            remainder = data.length % 4;
                            long lhs = remainder;
                            long rhs = 1;
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 986083301;
                            } else {
                                state = 1621215041;
                            }
                            if (below != 0) {
                                continue;
                            }
                            state = -1138188205;
                            continue;
                        }
                    // Adds two key bytes modulo 256 via (o ^ k) + 2(o & k), at indices from
                    // PairMixer.mix, IndexScaler.scale and IndexFolder.fold, then continues with
                    // 1565752577.
                    case 298177592:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int keyPos = PairMixer.mix(length & 2 | IndexScaler.scale(negTail, -4, 1, length), negTail * 3);
                            byte keyByte = keyData[keyPos];
                            int sourceLength = data.length;
                            int tailPos = 0 - negTail;
                            int combined = tailPos | sourceLength;
                            byte otherByte = keyData[IndexFolder.fold(tailPos, 2, combined, sourceLength ^ tailPos ^ combined)];
                            keyData[keyPos] = (byte) ((byte) (otherByte ^ keyByte) + (byte) ((byte) 2 * (byte) (otherByte & keyByte)));
                            state = 1565752577;
                            continue;
                        }
                    // The terminal case. The interned text of the rewritten encoded becomes
                    // INSTANCE, and break loop ends the static block.
                    case 373627814:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            String text = new String(encoded, charset).intern();
                            INSTANCE = new EncodedString.ForthEncodedString(text);
                            break loop;
                        }
                    // XORs the data byte at length - tail with the key byte at that index, through
                    // (k - d) + 2(~k & d), and sets remainder to tail - 1.
                    case 975213712:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int sourceLength = data.length;
                            int inverted = ~negTail;
                            byte dataByte = data[(sourceLength | negTail) - (inverted & 0xd8e528c6 & sourceLength)
                                    + ((negTail | 0xd8e528c6) & sourceLength)];
                            int keyLength = data.length;
                            byte keyByte = keyData[(inverted ^ keyLength) + (keyLength | negTail) * 2 + 1];
                            data[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) keyByte - (byte) dataByte)
                                    + (byte) ((byte) 2 * (byte) (~keyByte & dataByte)));
                            remainder = ~tail + tail * 2;
                            long lhs = tail;
                            long rhs = 2;
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 986083301;
                            } else {
                                state = 1621215041;
                            }
                            if (below != 0) {
                                continue;
                            }
                            state = -1138188205;
                            continue;
                        }
                    // Loads the arrays and breaks, so 1910359311 is set after the switch. Unlike
                    // decodeBytes, it does not test for a whole four-byte group first; this
                    // 13-byte array has three.
                    case 1548321255:
                        keyData = key;
                        data = encoded;
                        word = 0;
                        break;
                    // An unmatched state gets 1621215041, the state the word step sets once groups
                    // are exhausted.
                    default:
                        state = 1621215041;
                        continue;
                }
                // Reached by cases that break, either from the load case or while groups remain.
                state = 1910359311;
            }
        }

        /**
         * Any two ForthEncodedString objects are equal, because value is ignored; null fails the
         * instanceof test.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EncodedString.ForthEncodedString)) {
                return false;
            }
            return true;
        }

        /**
         * Decodes 12 bytes one at a time, with no four-byte groups. Its cases XOR each data byte
         * with the key byte at the same index, double a key byte, probe a key byte, or finish. The
         * arrays are fresh locals on each call.
         */
        @Override
        public final String toString() {
            byte[] encoded = {-20, 50, 51, 21, 60, -71, -37, 79, -101, 92, -34, -109};
            byte[] key = {-94, 93, 65, 120, 93, -43, -98, 38, -11, 42, -65, -1};
            byte[] keyData = null;
            int position = 0;
            int next = 0;
            int state = -1850458006;
            byte[] data = null;
            while (true) {
                int shifted = state >>> 8;
                // The two products give state << 24, and a - 1 - (~b | a) reduces to a | b, so
                // folded is state rotated right by 8.
                int folded = shifted - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | shifted);
                int selector = -1700147435 - (folded & 2 | 2028104049 - folded);
                // Pre-set on each pass. Because nothing follows the switch, a case that breaks
                // without assigning keeps -1396193641.
                state = -1396193641;
                switch (0xaebb822b ^ ~selector + (selector | 1) * 2) {
                    // (k & ~n) - (~k & n) is k - n, and n = -k, so the key byte at position is
                    // doubled modulo 256; k = 3 becomes 6. The state 614229416 survives break,
                    // since no statement follows the switch.
                    case -1940167324:
                        {
                            byte keyByte = keyData[position];
                            int negated = (byte) 0 - (byte) keyByte;
                            keyData[position] = (byte) ((byte) (keyByte & ~negated) - (byte) (~keyByte & negated));
                            state = 614229416;
                            break;
                        }
                    case -360299937:
                        {
                            // Reads keyData[next]. The NaN comparison yields 1, so state becomes
                            // 614229416, the key case's exit state, and position takes next.
                            double probe = (byte) keyData[next];
                            int proceed;
                            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                                proceed = 0;
                            } else {
                                proceed = 1;
                            }
                            if (proceed == 0) {
                                state = 427928065;
                            }
                            if (proceed != 0) {
                                state = 614229416;
                            }
                            position = next;
                            continue;
                        }
                    // Returns the interned UTF-8 text of encoded, which data aliases.
                    case 399486784:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            return new String(encoded, charset).intern();
                        }
                    // Loads both arrays with next 0. 1985663266 is the state the byte step also
                    // sets while bytes remain.
                    case 585276366:
                        keyData = key;
                        data = encoded;
                        next = 0;
                        state = 1985663266;
                        continue;
                    // XORs data[position] with keyData[position], since (k + d) - 2(k & d) is k ^
                    // d. It then sets next to position + 1 via (x ^ 1) + 2(x & 1); position 3
                    // gives 2 + 2 = 4.
                    case 1733787683:
                        {
                            byte dataByte = data[position];
                            byte keyByte = keyData[position];
                            data[position] = (byte) ((byte) ((byte) keyByte + (byte) dataByte) - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                            next = (position ^ 1) + (position & 1) * 2;
                            long lhs = next;
                            long rhs = data.length;
                            // While next is below data.length, the state is 1985663266, as after
                            // loading. At the end it is -1396193641, and break starts the next
                            // pass.
                            if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                                state = 1985663266;
                                continue;
                            }
                            state = -1396193641;
                            break;
                        }
                    // An unmatched state keeps -1396193641 and loops again.
                    default:
                        state = -1396193641;
                        continue;
                }
            }
        }

        /**
         * A constant, consistent with equals treating every instance as equal.
         */
        @Override
        public final int hashCode() {
            return -589243945;
        }

        /**
         * Public; any instance compares equal to INSTANCE.
         */
        public ForthEncodedString(String s) {
            super(s);
        }
    }

    /**
     * The static block repeats FirstEncodedString's static loop, dispatch constants and case
     * labels included, on 7 data bytes. toString repeats ForthEncodedString's byte-by-byte loop on
     * another 7. Each key has 8 bytes.
     */
    public static final class FifthEncodedString extends EncodedString {
        public static final EncodedString.FifthEncodedString INSTANCE;

        static {
            // 7 data bytes against an 8-byte key. Every key index is derived from data.length, so
            // the longer key is accepted. The trailing count is 7 % 4 = 3.
            byte[] encoded = {87, -84, -88, -74, 13, -96, 100};
            byte[] key = {4, -7, -21, -11, 72, -13, 55, 89};
            byte[] data = null;
            int tail = 0;
            int word = 0;
            int remainder = 0;
            int state = -585497720;
            byte[] keyData = null;
            // State machine that decodes the label bytes in place against the key.
            loop: while (true) {
                // As in FirstEncodedString, stateHigh is state << 24 and folded reduces to state
                // rotated right by 8.
                int stateHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int shifted = state >>> 8;
                int folded = ~((~shifted | 0xf1cb17fb | stateHigh) - (shifted & 0xf1cb17fb | stateHigh));
                int selector = -1081514022 - (folded & 2 | -10362931 - folded);
                // The same dispatch arithmetic as FirstEncodedString's static block, so each state
                // constant selects the same case there as here.
                switch (ArithmeticOps.doubleAndSubtract(selector | 0xe67a7917, selector, -428181225)) {
                    // XORs the trailing byte at length - tail with the key byte at the same index,
                    // through 2(k | d) - k - d. For these 7 bytes, tail 3, 2 and 1 address indices
                    // 4, 5 and 6.
                    case -1819084085:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int sourceLength = data.length;
                            int tailPos = 0 - negTail;
                            byte dataByte = data[(sourceLength & ~tailPos) - (~sourceLength & tailPos)];
                            int keyLength = data.length;
                            byte keyByte = keyData[(keyLength | negTail) - (~negTail & 0x9bfb9859 & keyLength)
                                    + ((negTail | 0x9bfb9859) & keyLength)];
                            data[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) ((byte) 2
                                    * (byte) (keyByte | dataByte)) - (byte) keyByte) - (byte) dataByte);
                            // Gives tail - 1 for tail 1 to 3; tail 2 gives 4 - (3 | 2) = 1.
                            remainder = 4 - (5 - tail | tail & 2);
                            long lhs = tail;
                            long rhs = 2;
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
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
                    // Loads the arrays and starts word at 0. -1469476344 is also the word step's
                    // state while groups remain.
                    case -1350640889:
                        data = encoded;
                        keyData = key;
                        state = -1469476344;
                        word = 0;
                        continue;
                    // Doubles the key byte at length - tail modulo 256, as in FirstEncodedString:
                    // with n = -k the expression reduces to k - n.
                    case -477594107:
                        {
                            int length = data.length;
                            int negTail = 0 - tail;
                            int keyPos = (length | negTail) - (0xe14783f0 & ~negTail & length) + ((negTail | 0xe14783f0) & length);
                            byte keyByte = keyData[keyPos];
                            int sourceLength = data.length;
                            byte otherByte = keyData[(sourceLength | negTail) * 2 - (sourceLength ^ negTail)];
                            int negated = (byte) 0 - (byte) keyByte;
                            int combined = negated | otherByte;
                            keyData[keyPos] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negated))
                                    + (byte) (otherByte ^ negated ^ combined));
                            state = -1057239115;
                            continue;
                        }
                    // The terminal case. The interned text of the rewritten encoded becomes
                    // INSTANCE, and the static block ends.
                    case 769572960:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            String text = new String(encoded, charset).intern();
                            INSTANCE = new EncodedString.FifthEncodedString(text);
                            break loop;
                        }
                    // Handles the group at word, with indices word + 3, word + 2 and word + 1, and
                    // XORs the data word with the key word in place. With 7 bytes, word 0 is the
                    // only start below 7 - 3.
                    case 783648904:
                        {
                            int topIndex = word + 4 + (-1 - word | 0xfffffffc);
                            byte keyTop = (byte) keyData[topIndex];
                            int keyTopBits = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int parityBits = word & 2;
                            int midHighIndex = word + 2 - parityBits;
                            int keyMidHigh = keyData[midHighIndex] & 0xff;
                            int keyMidHighBits = keyMidHigh * (~keyMidHigh & 0x10000);
                            int keyUpper = ~((keyTopBits | (0x1bdaa809 | ~keyMidHighBits)) - (keyMidHighBits & 0x1bdaa809 | keyTopBits));
                            int midLowIndex = word + 1 - (word & 1);
                            int keyMidLow = keyData[midLowIndex] & 0xff;
                            int keyMidLowBits = keyMidLow * (~keyMidLow & 0x100);
                            int keyPartial = ~((keyUpper | (0x4f34c9ef | ~keyMidLowBits)) - (keyMidLowBits & 0x4f34c9ef | keyUpper));
                            int keyLow = keyData[word] & 0xff;
                            int keyWord = IntSum.sum4(keyPartial, keyLow, 1, -1 - keyPartial | -1 - keyLow);
                            byte dataTop = (byte) data[topIndex];
                            int dataTopBits = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                            int dataMidHigh = data[midHighIndex] & 0xff;
                            int dataMidHighBits = dataMidHigh * (~dataMidHigh & 0x10000);
                            int dataUpper = FourWayBlender.blend(0x622bed86 & ~dataTopBits & dataMidHighBits, dataMidHighBits,
                                    dataTopBits, (dataTopBits | 0x622bed86) & dataMidHighBits);
                            int dataMidLow = data[midLowIndex] & 0xff;
                            int dataMidLowBits = dataMidLow * (~dataMidLow & 0x100);
                            int dataPartial = ~((dataUpper | (~dataMidLowBits | 0x853f6546)) - (dataMidLowBits & 0x853f6546 | dataUpper));
                            int dataLow = data[word] & 0xff;
                            int dataWord = IntSum.sum4(dataPartial, dataLow, 1, -1 - dataPartial | -1 - dataLow);
                            double keyAsDouble = keyWord;
                            int shiftedKey = keyWord << ((keyAsDouble < Double.NaN ? -1 : keyAsDouble == Double.NaN ? 0 : 1) >>> 31);
                            int mixed = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                            data[word] = (byte) mixed;
                            data[midLowIndex] = (byte) (mixed >>> 8);
                            data[midHighIndex] = (byte) (mixed >>> 16);
                            data[topIndex] = (byte) (mixed >>> 24);
                            // parityBits is 0 for multiples of 4, so word becomes word + 4; 0
                            // gives -11 - (-15) = 4.
                            word = -11 - (-15 - word | parityBits);
                            int length = data.length;
                            int lengthRemainder = Mod4Helper.modFour(data.length);
                            long lhs = word;
                            long rhs = (length & ~lengthRemainder) * 2 - (length ^ lengthRemainder);
                            int more = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                            if (more != 0) {
                                state = -897645243;
                            } else {
                                state = 1251644638;
                            }
                            if (more != 0) {
                                state = -1469476344;
                            }
                            continue;
                        }
                    // The NaN comparison yields 1, so -1057239115 is assigned whatever the key
                    // byte at length - remainder holds, and tail takes remainder.
                    case 1758587480:
                        {
                            int length = data.length;
                            int negRemainder = 0 - remainder;
                            double probe = (byte) keyData[(length | negRemainder) - (0x310b7971 & ~negRemainder & length)
                                    + ((negRemainder | 0x310b7971) & length)];
                            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                                state = -897645243;
                            } else {
                                state = -1057239115;
                            }
                            tail = remainder;
                            continue;
                        }
                    // Counts the trailing bytes, length % 4. When there are none, 2100390411 is
                    // set; otherwise break leads to -2079636786.
                    case 2013813686:
                        {
                            remainder = data.length % 4;
                            long lhs = remainder;
                            long rhs = 1;
                            int below = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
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
                    // Unmatched states become -897645243 and loop again.
                    default:
                        state = -897645243;
                        continue;
                }
                // Overrides the state of any case that breaks out of the switch.
                state = -2079636786;
            }
        }

        /**
         * Any two FifthEncodedString objects are equal, because value is ignored; null fails the
         * instanceof test.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EncodedString.FifthEncodedString)) {
                return false;
            }
            return true;
        }

        /**
         * Decodes 7 bytes one at a time on each call. Its cases match ForthEncodedString's
         * toString, except that the pre-set state here is 614229416 and nextState supplies
         * 427928065.
         */
        @Override
        public final String toString() {
            // 7 data bytes and 8 key bytes. Every index read is position or next, and both stay
            // below data.length.
            byte[] encoded = {65, -25, -99, -15, 77, 38, -108};
            byte[] key = {18, -110, -2, -110, 40, 85, -25, 103};
            byte[] keyData = null;
            int position = 0;
            int next = 0;
            int state = -1850458006;
            byte[] data = null;
            while (true) {
                int shifted = state >>> 8;
                int folded = shifted - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | shifted);
                int selector = -1700147435 - (folded & 2 | 2028104049 - folded);
                // Pre-set on each pass. The key case and the probe case leave it as 614229416,
                // while unmatched states and the byte step's end use -1396193641.
                state = 614229416;
                int nextState = -1396193641;
                switch (0xaebb822b ^ ~selector + (selector | 1) * 2) {
                    // Doubles the key byte at position modulo 256 via (k & ~n) - (~k & n) with n =
                    // -k. break then keeps the pre-set 614229416.
                    case -1940167324:
                        {
                            byte keyByte = keyData[position];
                            int negated = (byte) 0 - (byte) keyByte;
                            keyData[position] = (byte) ((byte) (keyByte & ~negated) - (byte) (~keyByte & negated));
                            break;
                        }
                    // The NaN comparison yields 1, so state keeps 614229416, and position takes
                    // next.
                    case -360299937:
                        {
                            double probe = (byte) keyData[next];
                            int proceed;
                            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
                                proceed = 0;
                            } else {
                                proceed = 1;
                            }
                            if (proceed == 0) {
                                nextState = 427928065;
                            }
                            if (proceed == 0) {
                                state = nextState;
                            }
                            position = next;
                            break;
                        }
                    case 399486784:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            return new String(encoded, charset).intern();
                        }
                    // Loads both arrays with next 0. The self-assignment of key leaves it pointing
                    // at the same array.
                    case 585276366:
                        data = encoded;
                        next = 0;
                        keyData = key;
                        key = keyData;
                        state = 1985663266;
                        continue;
                    // XORs data[position] with keyData[position], then sets next to position + 1.
                    // For 7 bytes the last write is at index 6, after which next is 7 and the
                    // state becomes -1396193641.
                    case 1733787683:
                        {
                            byte dataByte = data[position];
                            byte keyByte = keyData[position];
                            data[position] = (byte) ((byte) ((byte) keyByte + (byte) dataByte) - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                            next = (position ^ 1) + (position & 1) * 2;
                            long lhs = next;
                            long rhs = data.length;
                            if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                                state = 1985663266;
                                continue;
                            }
                            state = -1396193641;
                            break;
                        }
                    default:
                        state = -1396193641;
                        continue;
                }
            }
        }

        /**
         * A constant, consistent with equals treating every instance as equal.
         */
        @Override
        public final int hashCode() {
            return 1661657322;
        }

        /**
         * Public; any instance compares equal to INSTANCE.
         */
        public FifthEncodedString(String s) {
            super(s);
        }
    }
}
