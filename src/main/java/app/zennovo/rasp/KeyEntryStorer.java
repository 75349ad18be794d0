/*
 * Keeps one secret-key entry in a KeyStore under the alias held by an AliasHolder, and reports key
 * failures as KeyOperationException. hasSecretKeyEntry and loadEntry read the store through the
 * two final fields, so the KeyStore must already be loaded before either runs; useKey hands a Key
 * to the subclass's applyKey and maps whatever it throws. Each exception message is built at run
 * time: a byte array is filled with constants and with values computed by spreading bits across a
 * long, passed with a second array to a static helper, then read as UTF-8 and interned. The static
 * transform routines share no fields with each other or with instances. Each rewrites the data
 * array it is given in place, and each also has steps that write into the key array it receives.
 */
package app.zennovo.rasp;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProtection;
import android.security.keystore.UserNotAuthenticatedException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;

/**
 * Base for objects that keep one secret key under a fixed alias in a KeyStore. Subclasses create
 * the entry, supply its KeyProtection and receive the loaded key.
 *
 * Holds a key store and static routines that rewrite a byte array in place using a key array. The
 * key array is used directly, not copied, so routines that write into it change the caller's
 * array.
 *
 * Turns the outcome of applyKey into a plain return or a KeyOperationException. No exception
 * escapes useKey in any other form.
 */
public abstract class KeyEntryStorer implements RaspMarker {
    /**
     * Read on every lookup through its alias field. Both this reference and that field are final,
     * so the alias an instance uses cannot change after construction.
     */
    public final AliasHolder aliasHolder;
    /**
     * Used as-is by hasSecretKeyEntry and loadEntry. java.security.KeyStore throws
     * KeyStoreException from containsAlias, entryInstanceOf and getEntry if load was never called
     * on it, so callers must load it first.
     */
    public final KeyStore keyStore;

    /**
     * Stores both references without checks. A null store or holder only shows up later:
     * hasSecretKeyEntry then throws NullPointerException, while loadEntry catches that exception
     * inside its try and throws KeyOperationException instead.
     */
    public KeyEntryStorer(AliasHolder aliasHolder, KeyStore keyStore) {
        this.aliasHolder = aliasHolder;
        this.keyStore = keyStore;
    }

    /**
     * Builds the encoded message table and its key, decodes the message in place and wraps the cause.
     * Some indices and byte values are written as opaque bit-interleaving expressions.
     */
    public static KeyOperationException newKeyOperationException(Exception exception) {
        // Message bytes, the same length as the key array built below. Java zero-fills a new
        // array, so any slot that neither a constant nor the computed index reaches stays 0.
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
        // ones has every bit set and seed is a small constant. Both are later split into bytes,
        // and each byte is spread onto the even bit positions of a 16-bit lane.
        long ones = -1;
        long seed = 18;
        // Spreads the low byte of seed onto the even bits of a 16-bit field. Multiplying by
        // 0x0101010101010101 copies the byte into all eight bytes of the long. The
        // 0x8040201008040201 mask keeps bit i only in byte i. The multiply by 0x0102040810204081,
        // the shift by 49 and the 0x5555 mask gather those bits so that bit i lands at position
        // 2i. For example, byte 5 (binary 101) becomes 17 (binary 10001).
        long seedPart0 = ((seed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        // The next byte of seed is spread the same way and shifted to bit 16. Parts 2 and 3 go to
        // bits 32 and 48, so the four bytes of a 32-bit value end up on the even positions of one
        // long.
        long seedPart1 = (((seed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        // Adding here gives the same result as OR, because the spread parts never share a set bit.
        long seedLow = seedPart1 + seedPart0;
        long seedPart2 = (((seed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long seedPart3 = (((seed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // The full 64-bit spread of seed. It is reused, directly or rebuilt from its parts, in
        // firstSum, secondSum, fourthSum and ninthSum, so changing seed changes several computed
        // bytes at once.
        long seedSpread = seedPart3 + (seedPart2 | seedLow);
        // The spread of ones, built the same way. With every input bit set, each lane becomes
        // 0x5555.
        long onesPart0 = ((ones & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long onesPart1 = (((ones >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long onesPart2 = (((ones >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long onesPart3 = (((ones >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // Adding two even-spread values leaves the XOR of the two input bits at each even
        // position. The carry lands on the odd bit just above and holds their AND, and it travels
        // no further because that bit is 0 in both operands. Example: spread(5) = 17 plus
        // spread(3) = 5 gives 22, binary 10110. Its even bits read 6 = 5 ^ 3 and its odd bits read
        // 1 = 5 & 3.
        long firstSum = (onesPart3 | (onesPart2 | onesPart1 + onesPart0)) + seedSpread;
        // Each lane keeps the even bits of one 16-bit field. The pairs, nibbles and byte steps
        // then squeeze those eight bits back together, which undoes the spread for that lane.
        long firstLane3 = firstSum >>> 48 & 0x5555L;
        // (x >>> 1 | x) & 0x33333333 moves every second kept bit next to its neighbour and leaves
        // two-bit groups. The 0xf0f0f0f step makes four-bit groups, and the 0xff00ff step in the
        // final expression makes one byte.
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
        // Input to the combine step below. Only its spread bytes are used.
        long mixConstant = 1815569870;
        // Rebuilds a 32-bit int from the four compacted lanes, placing lane k at bit 8k. Because
        // the even bits were extracted, this is the per-bit XOR of ones and seed.
        long firstValue = (int) (((firstNibbles0 >>> 4 | firstNibbles0) & 0xff00ffL) + (((firstNibbles1 >>> 4 | firstNibbles1) & 0xff00ffL) << 8
                | (((firstNibbles2 >>> 4 | firstNibbles2) & 0xff00ffL) << 16 | ((firstNibbles3 >>> 4 | firstNibbles3) & 0xff00ffL) << 24)));
        // LongCombiner.combine receives three values: the spread of mixConstant split into its top
        // lane and its lower three lanes, the spread of firstValue, and 0x5555555555555555, which
        // has every even bit set. Its result is read on the odd bits below.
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
        // 0xaaaa keeps the odd bits of each lane. Shifting by 1 and by 2 before the 0x33333333
        // mask brings them onto the same two-bit groups as the even-bit version, so these blocks
        // read the carry bits of a sum rather than its sum bits.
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
        // The odd-bit result is ANDed with a constant mask, so only bits set in that mask can
        // reach thirdValue.
        int maskedMixed = (int) (((mixedNibbles0 >>> 4 | mixedNibbles0) & 0xff00ffL) + (((mixedNibbles1 >>> 4 | mixedNibbles1) & 0xff00ffL) << 8
                | (((mixedNibbles2 >>> 4 | mixedNibbles2) & 0xff00ffL) << 16) + (((mixedNibbles3 >>> 4 | mixedNibbles3) & 0xff00ffL) << 24))) & 0x982081f0;
        // Spread and added to the spread of seed in secondSum. The odd bits read from that sum
        // give the per-bit AND of the two values.
        long secondConstant = -1836416976;
        // The right-hand operand is seedPart2 + (seedPart1 | seedPart0) + seedPart3. This is the
        // same value as seedSpread, only grouped differently.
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
        // maskedMixed is added to (the odd-bit result of secondSum ORed with a constant). The sum
        // is computed in int arithmetic and wraps at 32 bits before it is widened to long.
        long thirdValue = maskedMixed + ((int) ((secondNibbles0 >>> 4 | secondNibbles0) & 0xff00ffL | (((secondNibbles1 >>> 4 | secondNibbles1) & 0xff00ffL) << 8
                | (((secondNibbles2 >>> 4 | secondNibbles2) & 0xff00ffL) << 16 | ((secondNibbles3 >>> 4 | secondNibbles3) & 0xff00ffL) << 24))) | 0x69a0000);
        // Spreads thirdConstant and thirdValue and adds them. The even bits read next give their
        // per-bit XOR, and that XOR becomes the index of one data slot.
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
        // Extracts the even bits, so this block yields the XOR of thirdConstant and thirdValue.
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
        // The index comes from the XOR above. It must land between 0 and 53, or Java throws
        // ArrayIndexOutOfBoundsException, so any edit to the constants feeding it must keep the
        // result in range.
        data[(int) (((thirdNibbles0 >>> 4 | thirdNibbles0) & 0xff00ffL) + ((((thirdNibbles1 >>> 4 | thirdNibbles1) & 0xff00ffL) << 8)
                + ((((thirdNibbles2 >>> 4 | thirdNibbles2) & 0xff00ffL) << 16) + (((thirdNibbles3 >>> 4 | thirdNibbles3) & 0xff00ffL) << 24))))] = 70;
        // Constant bytes continue from slot 19.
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
        // Spread and added to seedSpread. The odd-bit read that follows yields the per-bit AND of
        // fourthConstant and seed.
        long fourthConstant = -2147481368;
        long fourthSum = ((((fourthConstant >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fourthConstant >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthConstant >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fourthConstant & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + seedSpread;
        // The odd-bit compaction: each lane keeps bits 1, 3, 5 and so on and gathers them into one
        // byte.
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
        // + binds before ^. So 0x15bec10b is XORed with (1744838369 plus the AND result ORed with
        // 0x82412018). Only the low 8 bits survive the byte cast.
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
        // fifthConstantA and fifthConstantB are spread and summed. The even bits read below give
        // their per-bit XOR, which is stored in slot 46 after truncation.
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
        // Same compaction as the other lanes with the operands of | swapped. The order does not
        // matter for OR.
        long fifthPairs0 = (fifthLane0 | fifthLane0 >>> 1) & 0x33333333L;
        long fifthNibbles0 = (fifthPairs0 | fifthPairs0 >>> 2) & 0xf0f0f0fL;
        // Only lane 0 reaches this slot. The byte cast keeps bits 0 to 7, and lanes 1 to 3 sit at
        // bit 8 and above.
        data[46] = (byte) (int) ((fifthNibbles0 | fifthNibbles0 >>> 4) & 0xff00ffL | (((fifthNibbles1 >>> 4 | fifthNibbles1) & 0xff00ffL) << 8)
                + (((fifthNibbles2 >>> 4 | fifthNibbles2) & 0xff00ffL) << 16 | ((fifthNibbles3 >>> 4 | fifthNibbles3) & 0xff00ffL) << 24));
        data[47] = 107;
        data[48] = 97;
        data[49] = -89;
        data[50] = -11;
        data[51] = -83;
        data[52] = 63;
        data[53] = -45;
        // Key bytes handed to decodeInPlace together with data, 54 long to match it.
        byte[] key = new byte[54];
        key[0] = 65;
        key[1] = 66;
        key[2] = 81;
        // sixthSum adds the spreads of two constants and 0x5555555555555555. The extra 1 on every
        // even bit pushes a carry into the odd bit whenever either input bit is set, so the odd
        // bits read below give the per-bit OR. Example: 17 + 5 + 21 = 43, binary 101011, whose odd
        // bits read 7 = 5 | 3.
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
        // A computed slot for the byte written below. IntSum.sum4, the & mask and the final ^
        // decide its value, and the result must stay between 0 and 53.
        int keyIndex = IntSum.sum4(18, -3, 109056067,
                (int) ((sixthNibbles0 | sixthNibbles0 >>> 4) & 0xff00ffL | (((sixthNibbles1 >>> 4 | sixthNibbles1) & 0xff00ffL) << 8)
                + (((sixthNibbles2 >>> 4 | sixthNibbles2) & 0xff00ffL) << 16 | ((sixthNibbles3 >>> 4 | sixthNibbles3) & 0xff00ffL) << 24)) & 0x78024a99)
                ^ 0x7e825ad8;
        // Spread and added without the 0x5555 term, so the odd bits read below give the per-bit
        // AND of seventhConstantA and seventhConstantB.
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
        // Subtraction binds before ^. The AND result minus 2079064016 is XORed with 0x59cb17db and
        // then truncated to a byte.
        key[keyIndex] = (byte) ((int) (((seventhNibbles0 >>> 4 | seventhNibbles0) & 0xff00ffL) + ((((seventhNibbles1 >>> 4 | seventhNibbles1) & 0xff00ffL) << 8)
                + (((seventhNibbles2 >>> 4 | seventhNibbles2) & 0xff00ffL) << 16 | ((seventhNibbles3 >>> 4 | seventhNibbles3) & 0xff00ffL) << 24))) - 2079064016
                ^ 0x59cb17db);
        key[4] = 125;
        key[5] = 101;
        // eighthSum adds two spreads. The even bits read below give the per-bit XOR of
        // eighthConstantA and eighthConstantB.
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
        // The byte cast keeps only lane 0, because the other lanes are shifted to bit 8 and above.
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
        // Adds the same spreads of ones and seed that firstSum used, grouped with different | and
        // + operators. Because the parts never overlap, the value equals firstSum.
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
        // Since ninthSum equals firstSum and the same even-bit extraction is applied, ninthValue
        // equals firstValue.
        int ninthValue = (int) ((((ninthNibbles1 >>> 4 | ninthNibbles1) & 0xff00ffL) << 8)
                + ((((ninthNibbles2 >>> 4 | ninthNibbles2) & 0xff00ffL) << 16) + (((ninthNibbles3 | ninthNibbles3 >>> 4) & 0xff00ffL) << 24))
                | (ninthNibbles0 | ninthNibbles0 >>> 4) & 0xff00ffL);
        // Precedence decides the index: + binds before &, so 0x4214011 is ANDed with ((~ninthValue
        // & 0x506df237) + ninthValue). Then 159384704 is added and 0xda14488 is XORed. Like the
        // other computed indices, the result must fall between 0 and 53.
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
        // The helper receives the arrays themselves, not copies, so whatever it writes into data
        // is what the String below is built from.
        decodeInPlace(data, key);
        Charset charset = StandardCharsets.UTF_8;
        // Decodes the bytes as UTF-8 and interns the result, so repeated calls share one String
        // instance. Malformed byte sequences become replacement characters rather than an
        // exception, as String(byte[], Charset) always does.
        String message = new String(data, charset).intern();
        // The given exception is passed through unchanged as the second argument. Callers can
        // therefore still inspect the original algorithm or padding failure.
        return new KeyOperationException(message, (Throwable) exception);
    }

    /**
     * Transforms {@code input} in place with {@code key}, word by word and then over the
     * trailing bytes. Written as a flattened state machine driven by {@code state}.
     */
    public static void transformBytesA(byte[] input, byte[] key) {
        // The setup case copies this alias into dataBuf. Until then keyBuf and dataBuf are null,
        // and every other case dereferences them, so setup must run first.
        byte[] inputRef = input;
        byte[] keyBuf = null;
        int tailPos = 0;
        int wordPos = 0;
        int tailCount = 0;
        // Starting state. Each pass derives a switch label from state, and each case either sets
        // the next state or breaks out to the assignment after the switch.
        int state = 1516727821;
        byte[] dataBuf = null;
        while (true) {
            // hiPart equals state << 24 whichever value bit 24 has. When the bit is set, the first
            // product is state shifted by 24 and the second is zero; when it is clear, the roles
            // swap. Together with lowPart = state >>> 8, the two hold the pieces of state rotated
            // right by 8.
            int hiPart = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int lowPart = state >>> 8;
            // SumMixer.mix combines the rotated pieces with a constant. Its result and the two
            // lines that follow turn state into the label the switch compares against.
            int mixed = SumMixer.mix(0x26cc2060 & ~hiPart & lowPart, lowPart, hiPart, (hiPart | 0x26cc2060) & lowPart);
            int selector = (mixed ^ 0x264c5215) + (mixed & 0x264c5215) * 2;
            int flag = 1;
            // Default next state for a case that continues without setting its own.
            state = -365117735;
            switch (~selector + (selector | 1) * 2 ^ 0x3962f1ef) {
                // Adds a second key byte into the key slot at dataBuf.length - tailPos. This case
                // writes into the caller's key array.
                case -1896910703:
                    {
                        // (a ^ b) + 2(a & b) equals a + b, so target is length - tailPos. For
                        // example, length 7 and tailPos 3 give 4.
                        int length = dataBuf.length;
                        int negTail = 0 - tailPos;
                        int target = (length ^ negTail) + (length & negTail) * 2;
                        byte cur = keyBuf[target];
                        int sameLength = dataBuf.length;
                        int tailOffset = 0 - negTail;
                        int combined = tailOffset | sameLength;
                        byte other = keyBuf[DiffMixer.mix(tailOffset, 2, combined, sameLength ^ tailOffset ^ combined)];
                        // 2(a | b) - (a ^ b) equals a + b, so the slot receives other + cur
                        // truncated to a byte. For example, 100 + 60 = 160, which is stored as
                        // -96.
                        keyBuf[target] = (byte) ((byte) ((byte) 2 * (byte) (other | cur)) - (byte) (other ^ cur));
                        // The same state value that the length check in case 961838909 always
                        // sets.
                        state = -746753280;
                        continue;
                    }
                case -1725904394:
                    {
                        // Number of bytes after the last full 4-byte word, 0 to 3 for any length.
                        // For example, length 7 gives 3.
                        tailCount = dataBuf.length % 4;
                        long lhs = tailCount;
                        long rhs = 1;
                        // The three-way comparison yields -1, 0 or 1. Applying >>> 31 & 1 gives 1
                        // only for -1, so this tests tailCount < 1, meaning there are no trailing
                        // bytes.
                        if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                            // Taken when there is no tail. This is the same state the tail step
                            // picks once tailPos drops below 2.
                            state = -458924450;
                            continue;
                        }
                        // A tail exists, so control breaks out and continues with -365117735.
                        break;
                    }
                case -1399959314:
                    {
                        // Combine one 4-byte word of the key with the matching word of the data.
                        int idx3 = SumMixer.mix(0xb82b9fa4 & wordPos, wordPos, 3, 0xb82b9fa7 & wordPos);
                        // keyHi is keyByte3 << 24, by the same either-branch product used for
                        // state. The sign extension of the byte is shifted out.
                        byte keyByte3 = (byte) keyBuf[idx3];
                        int keyHi = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        // wordPos is always a multiple of 4, because it starts at 0 and grows by
                        // 4.
                        int posMinusOne = wordPos - 1;
                        // With bit 1 of wordPos clear, wordPos | 0xfffffffd is -3, so idx2 is
                        // wordPos + 2. idx1 below is computed the same way with 0xfffffffe and
                        // gives wordPos + 1.
                        int idx2 = posMinusOne - (wordPos | 0xfffffffd);
                        int keyByte2 = keyBuf[idx2] & 0xff;
                        // keyByte2 lies between 0 and 255, so ~keyByte2 always has bit 16 set and
                        // the product is keyByte2 << 16. keyPart8 below is keyByte1 << 8 for the
                        // same reason.
                        int keyPart16 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyAcc = IntSum.sum4(keyPart16, keyHi, 1, -1 - keyPart16 | -1 - keyHi);
                        int idx1 = posMinusOne - (wordPos | 0xfffffffe);
                        int keyByte1 = keyBuf[idx1] & 0xff;
                        int keyPart8 = keyByte1 * (~keyByte1 & 0x100);
                        int keyAcc2 = keyPart8 - 1 - (~keyAcc | keyPart8);
                        int keyByte0 = keyBuf[wordPos] & 0xff;
                        // keyWord joins keyAcc2 and keyByte0 through IntSum.sum4, after the parts
                        // above were placed at bit offsets 24, 16 and 8.
                        int keyWord = IntSum.sum4(keyAcc2, keyByte0, 1, -1 - keyAcc2 | -1 - keyByte0);
                        byte dataByte3 = (byte) dataBuf[idx3];
                        // The same assembly is repeated for the data bytes at the four positions
                        // idx3, idx2, idx1 and wordPos.
                        int dataHi = (0x1000000 & dataByte3) * (dataByte3 | 0x1000000) + (0xfeffffff & dataByte3) * (~dataByte3 & 0x1000000);
                        int dataByte2 = dataBuf[idx2] & 0xff;
                        int dataAcc = (dataByte2 * (~dataByte2 & 0x10000) & ~dataHi) + dataHi;
                        int dataByte1 = dataBuf[idx1] & 0xff;
                        int dataPart8 = dataByte1 * (~dataByte1 & 0x100);
                        int dataAcc2 = ~((~dataPart8 | 0x3652d953 | dataAcc) - (dataPart8 & 0x3652d953 | dataAcc));
                        int dataByte0 = dataBuf[wordPos] & 0xff;
                        int dataWord = ~((~dataAcc2 | 0x557285b4 | dataByte0) - (dataAcc2 & 0x557285b4 | dataByte0));
                        double keyWordValue = keyWord;
                        // Any comparison with NaN is false, so the ternary yields 1. 1 >>> 31 is
                        // 0, so the shift is by zero and shiftedKey equals keyWord.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        int keyTerm = -1254002618 - (shiftedKey & 2 | -1672003491 - shiftedKey);
                        // a + b - 2(a & b) equals a ^ b, so result is keyTerm XOR dataWord. For
                        // example, 6 + 3 - 2*2 = 5 = 6 ^ 3.
                        int result = keyTerm + dataWord - (keyTerm & dataWord) * 2;
                        // Writes result back one byte per slot: bits 0 to 7 at wordPos, then 8 to
                        // 15 at idx1, 16 to 23 at idx2 and 24 to 31 at idx3.
                        dataBuf[wordPos] = (byte) result;
                        dataBuf[idx1] = (byte) (result >>> 8);
                        dataBuf[idx2] = (byte) (result >>> 16);
                        dataBuf[idx3] = (byte) (result >>> 24);
                        // (a ^ 4) + 2(a & 4) equals a + 4, which moves to the next word.
                        wordPos = (wordPos ^ 4) + (wordPos & 4) * 2;
                        int length = dataBuf.length;
                        int negRem = 0 - dataBuf.length % 4;
                        long lhs = wordPos;
                        // Loop bound built with PairMixer and LaneMixer from the length and the
                        // negated remainder.
                        long rhs = PairMixer.mix(length & 2 | LaneMixer.mix(negRem, -4, 1, length), negRem * 3);
                        // 1 while wordPos is still below the bound, meaning another full word
                        // remains.
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        state = less != 0 ? -1605440657 : -365117735;
                        if (less != 0) {
                            continue;
                        }
                        // Words are finished. This is the same state setup picks when the data has
                        // no full word.
                        state = -169475207;
                        continue;
                    }
                case -1135475043:
                    // The only exit from the loop in this routine.
                    return;
                case 180635757:
                    {
                        // (a ^ ~b) + 2(a | b) + 1 equals a + b, so this tests length - length % 4
                        // <= 0. That is true when fewer than 4 bytes exist; for example, length 3
                        // gives 0 and the word step is skipped.
                        int length = input.length;
                        int negRem = 0 - input.length % 4;
                        if ((length ^ ~negRem) + (length | negRem) * 2 + 1 <= 0) {
                            flag = 0;
                        }
                        // With words present the next state is -1605440657, the value the word
                        // step uses to repeat. Otherwise it is -169475207, the value the word step
                        // uses when done.
                        state = flag != 0 ? -1605440657 : -365117735;
                        if (flag == 0) {
                            state = -169475207;
                        }
                        // Gives every other case its arrays. The key must be at least as long as
                        // the data, because key reads follow data positions up to length - 1.
                        keyBuf = key;
                        dataBuf = inputRef;
                        wordPos = 0;
                        continue;
                    }
                case 511524454:
                    {
                        int length = dataBuf.length;
                        int negTail = 0 - tailPos;
                        int tailOffset = 0 - negTail;
                        int sameLength = dataBuf.length;
                        // (a | b) * 2 - (a ^ b) equals a + b, so cur is the data byte at length -
                        // tailPos. The key byte on the next lines is read at the same position.
                        byte cur = dataBuf[(sameLength | negTail) * 2 - (sameLength ^ negTail)];
                        int lengthForKey = dataBuf.length;
                        byte other = keyBuf[(negTail ^ lengthForKey) + (lengthForKey & negTail) * 2];
                        // other - cur + 2(~other & cur) equals other ^ cur, so the trailing byte
                        // is XORed with its key byte. For example, other 5 and cur 3 give 5 - 3 +
                        // 2*2 = 6 = 5 ^ 3. The target (a ^ b) - 2(~a & b) equals a - b, which is
                        // the same position.
                        dataBuf[(length ^ tailOffset) - (~length & tailOffset) * 2] = (byte) ((byte) ((byte) other - (byte) cur)
                                + (byte) ((byte) 2 * (byte) (~other & cur)));
                        // StepMixer.mix derives the next tail count from tailPos.
                        tailCount = StepMixer.mix(tailPos, 3, ~tailPos * 2);
                        long lhs = tailPos;
                        long rhs = 2;
                        // tailPos 1 addresses length - 1, the last byte, so tailPos < 2 ends the
                        // tail.
                        if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                            state = -458924450;
                            continue;
                        }
                        break;
                    }
                case 961838909:
                    {
                        int length = dataBuf.length;
                        int negCount = 0 - tailCount;
                        // (a | b) - (C & ~b & a) + ((b | C) & a) equals a + b for any C. Here that
                        // gives length - tailCount, the first trailing position.
                        double value = (byte) keyBuf[(length | negCount) - (0x9dab291 & ~negCount & length) + ((negCount | 0x9dab291) & length)];
                        // value is compared with NaN, which never holds. flag stays 1, so the next
                        // state is always -746753280.
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            state = 1093626513;
                        }
                        if (flag != 0) {
                            state = -746753280;
                        }
                        // The tail walk starts with tailPos set to tailCount.
                        tailPos = tailCount;
                        continue;
                    }
                default:
                    // Unmatched labels, and cases that break, continue with -365117735 from the
                    // line after the switch.
                    break;
            }
            state = -365117735;
        }
    }

    /**
     * Transforms {@code input} in place with {@code key}, word by word and then over the
     * trailing bytes. Written as a flattened state machine driven by {@code state}.
     */
    public static void transformBytesB(byte[] input, byte[] key) {
        byte[] inputRef = input;
        byte[] keyBuf = null;
        // Starting state. As in transformBytesA, keyBuf and dataBuf stay null until the setup case
        // runs.
        int state = -1003175592;
        int tailCount = 0;
        int tailPos = 0;
        int wordPos = 0;
        byte[] dataBuf = null;
        while (true) {
            // hiPart is state << 24 by the same product trick, and lowPart holds state >>> 8.
            // Together they form the rotated state that the label is computed from.
            int hiPart = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int lowPart = state >>> 8;
            int mixed = ~((~lowPart | 0xbeb383ec | hiPart) - (lowPart & 0xbeb383ec | hiPart));
            int selector = -1171264002 - (mixed & 2 | -130029571 - mixed);
            // Kept by any case that continues without assigning a state, for example the tail step
            // when tailPos is below 2.
            state = -1216566512;
            switch (0xbdd888e4 ^ ~selector + (selector | 1) * 2) {
                case -1922532006:
                    {
                        int length = dataBuf.length;
                        int negCount = 0 - tailCount;
                        // The index is built by PairMixer and LaneMixer from the length and the
                        // negated tail count.
                        double value = (byte) keyBuf[PairMixer.mix(length & 2 | LaneMixer.mix(negCount, -4, 1, length), negCount * 3)];
                        // The NaN comparison never holds, so the next state is always 935800592.
                        state = (value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1 ? -1671996003 : 935800592;
                        tailPos = tailCount;
                        continue;
                    }
                case -1486048729:
                    {
                        int length = input.length;
                        // rem is length % 4 after a double negation. (a & ~b) - (~a & b) equals a
                        // - b, so the test below is length - rem <= 0.
                        int rem = 0 - (0 - input.length % 4);
                        int hasWords;
                        if ((length & ~rem) - (~length & rem) <= 0) {
                            hasWords = 0;
                        } else {
                            hasWords = 1;
                        }
                        keyBuf = key;
                        dataBuf = inputRef;
                        wordPos = 0;
                        // The nested ternary reduces to hasWords != 0 ? -1515449616 : -10521562.
                        // Those are the same two values the word step picks for more words and for
                        // done.
                        state = hasWords != 0 ? hasWords != 0 ? -1515449616 : 935800592 : -10521562;
                        continue;
                    }
                case -497756741:
                    {
                        int length = dataBuf.length;
                        int negPos = 0 - tailPos;
                        // 2(a | b) - (a ^ b) equals a + b, so target is length - tailPos. The
                        // index of the second read reduces to the same slot through the (a | b) -
                        // (C & ~b & a) + ((b | C) & a) identity.
                        int target = (length | negPos) * 2 - (length ^ negPos);
                        byte cur = keyBuf[target];
                        int sameLength = dataBuf.length;
                        byte other = keyBuf[(negPos | sameLength) - (0x45569591 & ~negPos & sameLength) + ((negPos | 0x45569591) & sameLength)];
                        // (other ^ ~cur) is -(other ^ cur) - 1, so the whole expression is other +
                        // cur. Both reads hit the same key slot, so that byte doubles: 100 becomes
                        // 200, stored as -56.
                        keyBuf[target] = (byte) ((byte) ((byte) (other ^ ~cur) + (byte) ((byte) 2 * (byte) (other | cur))) + (byte) 1);
                        // Breaks out, so the state after the switch is 935800592.
                        break;
                    }
                case 256719606:
                    {
                        // Combine one 4-byte word of the key with the matching word of the data.
                        int idx3 = wordPos - 1 - (wordPos | 0xfffffffc);
                        // wordPos is a multiple of 4, so wordPos | 0xfffffffc is -4 and idx3 is
                        // wordPos + 3.
                        byte keyByte3 = (byte) keyBuf[idx3];
                        int keyHi = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int posPlusTwo = wordPos + 2;
                        // wordPos & 2 is 0, so idx2 is wordPos + 2. idx1 below adds (~wordPos |
                        // 0xfffffffe), which is -1 because ~wordPos is odd, giving wordPos + 1.
                        int idx2 = posPlusTwo - (wordPos & 2);
                        int keyByte2 = keyBuf[idx2] & 0xff;
                        int keyPart16 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyAcc = IntSum.sum4(keyPart16, keyHi, 1, -1 - keyPart16 | -1 - keyHi);
                        int idx1 = posPlusTwo + (-1 - wordPos | 0xfffffffe);
                        int keyByte1 = keyBuf[idx1] & 0xff;
                        int keyPart8 = keyByte1 * (~keyByte1 & 0x100);
                        int keyAcc2 = keyPart8 - 1 - (~keyAcc | keyPart8);
                        int keyByte0 = keyBuf[wordPos] & 0xff;
                        // Joins keyAcc2 and keyByte0 through an and/or/subtract expression with a
                        // constant.
                        int keyWord = ~((keyByte0 | (~keyAcc2 | 0xd2faa664)) - (keyAcc2 & 0xd2faa664 | keyByte0));
                        byte dataByte3 = (byte) dataBuf[idx3];
                        int dataHi = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (0xfeffffff & dataByte3) * (~dataByte3 & 0x1000000);
                        int dataByte2 = dataBuf[idx2] & 0xff;
                        int dataByte1 = dataBuf[idx1] & 0xff;
                        int dataPart8 = dataByte1 * (~dataByte1 & 0x100);
                        int dataByte0 = dataBuf[wordPos] & 0xff;
                        int dataPart16 = dataByte2 * (~dataByte2 & 0x10000);
                        double keyWordValue = keyWord;
                        // The NaN comparison yields 1, so the shift is zero.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        // dataTerm, dataAcc, dataAcc2 and dataWord fold the four shifted data
                        // parts together. (a ^ b) + 2(a & b) and (a ^ ~b) + 2(a | b) + 1 both
                        // equal a + b.
                        int dataTerm = -659933419 - (dataHi & 2 | 1983400305 - dataHi);
                        int dataAcc = (dataTerm ^ ~dataPart16) + (dataTerm | dataPart16) * 2 + 1;
                        int dataAcc2 = (dataAcc ^ dataByte0) + (dataAcc & dataByte0) * 2;
                        int dataWord = (dataAcc2 | dataPart8) - (0x8249843b & ~dataPart8 & dataAcc2) + ((dataPart8 | 0x8249843b) & dataAcc2);
                        // ArithmeticOps.doubleAndSubtract receives shiftedKey | dataWord and both
                        // operands. The int it returns is written back one byte per slot, lowest
                        // byte at wordPos.
                        int result = ArithmeticOps.doubleAndSubtract(shiftedKey | dataWord, shiftedKey, dataWord);
                        dataBuf[wordPos] = (byte) result;
                        dataBuf[idx1] = (byte) (result >>> 8);
                        dataBuf[idx2] = (byte) (result >>> 16);
                        dataBuf[idx3] = (byte) (result >>> 24);
                        wordPos = (wordPos ^ 4) + (wordPos & 4) * 2;
                        int length = dataBuf.length;
                        int negRem = 0 - dataBuf.length % 4;
                        long lhs = wordPos;
                        // 2(a | b) - (a ^ b) equals a + b, so the bound is length - length % 4.
                        // For example, length 10 gives 8, so words start at 0 and 4.
                        long rhs = (length | negRem) * 2 - (length ^ negRem);
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        // When no word remains, the later assignment of -10521562 is the one that
                        // takes effect.
                        if (less != 0) {
                            state = -1515449616;
                        } else {
                            state = 935800592;
                        }
                        if (less != 0) {
                            continue;
                        }
                        state = -10521562;
                        continue;
                    }
                case 1429728656:
                    {
                        // If tailCount < 1, control continues with the default state -1216566512.
                        // Otherwise the state ends as -1058029970, because that later assignment
                        // replaces 935800592.
                        tailCount = dataBuf.length % 4;
                        long lhs = tailCount;
                        long rhs = 1;
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        if (less == 0) {
                            state = 935800592;
                        }
                        if (less != 0) {
                            continue;
                        }
                        state = -1058029970;
                        continue;
                    }
                case 1870596681:
                    // The only exit from this loop.
                    return;
                case 1879000533:
                    {
                        int length = dataBuf.length;
                        int negPos = 0 - tailPos;
                        int pos = 0 - negPos;
                        int combined = pos | length;
                        int sameLength = dataBuf.length;
                        // (a ^ b) - 2(~b & a) with a = pos and b = length equals length - pos. The
                        // key index on the next lines reaches the same position through 2(a | b) -
                        // (a ^ b).
                        byte cur = dataBuf[(pos ^ sameLength) - (~sameLength & pos) * 2];
                        int lengthForKey = dataBuf.length;
                        byte other = keyBuf[(negPos | lengthForKey) * 2 - (lengthForKey ^ negPos)];
                        // combined - 2pos + (length ^ pos ^ combined): the last term is length &
                        // pos, and (a | b) + (a & b) equals a + b, so the target is length - pos.
                        // ~other + 2(other | 1) equals other ^ 1 (6 gives -7 + 14 = 7). The two ^
                        // 1 cancel, so the byte becomes other ^ cur.
                        dataBuf[combined - pos * 2 + (length ^ pos ^ combined)] = (byte) ((byte) ~other
                                + (byte) ((byte) 2 * (byte) (other | 1)) ^ cur ^ 1);
                        // ~x + 2x equals x - 1, so each tail step lowers the count by one. tailPos
                        // 3, 2 and 1 address length - 3, length - 2 and length - 1.
                        tailCount = ~tailPos + tailPos * 2;
                        long lhs = tailPos;
                        long rhs = 2;
                        // 1 when tailPos < 2, meaning the byte at length - 1 was just handled.
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        if (less == 0) {
                            state = 935800592;
                        }
                        if (less != 0) {
                            continue;
                        }
                        state = -1058029970;
                        continue;
                    }
                default:
                    break;
            }
            // Unmatched labels, and cases that break, continue with 935800592.
            state = 935800592;
        }
    }

    /**
     * Transforms {@code input} in place with {@code key}, one byte at a time.
     * Written as a flattened state machine driven by {@code state}.
     */
    public static void transformBytesC(byte[] input, byte[] key) {
        byte[] keyBuf = null;
        int pos = 0;
        int nextPos = 0;
        // Starting state. dataBuf and keyBuf are set by the case that checks the input length.
        int state = -1850458006;
        byte[] dataBuf = null;
        while (true) {
            int lowPart = state >>> 8;
            int flag = 1;
            // The inner product is state << 24, as in the other routines, and it is combined with
            // state >>> 8 to form the label.
            int mixed = lowPart - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | lowPart);
            int selector = -1700147435 - (mixed & 2 | 2028104049 - mixed);
            // nextState and altState are reset on every pass. A case that breaks copies nextState
            // into state after the switch.
            int nextState = 614229416;
            // Kept by cases that continue without setting state. This includes setup with a
            // non-empty input and the XOR step while bytes remain.
            state = 1985663266;
            int altState = -1396193641;
            switch (0xaebb822b ^ ~selector + (selector | 1) * 2) {
                case -1940167324:
                    {
                        byte cur = keyBuf[pos];
                        int negated = (byte) 0 - (byte) cur;
                        // (a & ~b) - (~a & b) equals a - b. With b = -cur this is cur + cur, so
                        // the key byte doubles: 3 becomes 6, and 100 wraps to -56.
                        keyBuf[pos] = (byte) ((byte) (cur & ~negated) - (byte) (~cur & negated));
                        break;
                    }
                case -360299937:
                    {
                        double value = (byte) keyBuf[nextPos];
                        // The NaN comparison never holds, so flag stays 1, altState and nextState
                        // keep their defaults, and the next state is 614229416.
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            altState = 427928065;
                        }
                        if (flag == 0) {
                            nextState = altState;
                        }
                        // Commits the position that the XOR step advanced.
                        pos = nextPos;
                        break;
                    }
                case 399486784:
                    return;
                case 585276366:
                    // An empty input picks -1396193641, the same state the XOR step falls to once
                    // every byte is done. Otherwise state stays 1985663266.
                    dataBuf = input;
                    if (input.length <= 0) {
                        state = -1396193641;
                    }
                    // The key is indexed by data position, so it must be at least as long as
                    // input.
                    keyBuf = key;
                    nextPos = 0;
                    continue;
                case 1733787683:
                    {
                        byte cur = dataBuf[pos];
                        byte other = keyBuf[pos];
                        // (a + b) - 2(a & b) equals a ^ b, so each data byte is XORed with the key
                        // byte at the same index. For example, 12 and 10 give 22 - 16 = 6.
                        dataBuf[pos] = (byte) ((byte) ((byte) other + (byte) cur) - (byte) ((byte) 2 * (byte) (other & cur)));
                        // (a ^ 1) + 2(a & 1) equals a + 1.
                        nextPos = (pos ^ 1) + (pos & 1) * 2;
                        long lhs = nextPos;
                        long rhs = dataBuf.length;
                        // While nextPos is below the length, control continues with state
                        // 1985663266. Otherwise execution falls through into default.
                        if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                            continue;
                        }
                    }
                default:
                    // Reached both by the fall-through above and by unmatched labels.
                    state = -1396193641;
                    continue;
            }
            // Cases that break resume with nextState, which is 614229416 unless altState was
            // copied into it.
            state = nextState;
        }
    }

    /**
     * Transforms {@code input} in place with {@code key}, word by word and then over the
     * trailing bytes. Written as a flattened state machine driven by {@code state}.
     */
    public static void transformBytesD(byte[] input, byte[] key) {
        byte[] inputRef = input;
        byte[] dataBuf = null;
        // Starting state. keyBuf and dataBuf stay null until setup runs.
        int state = -585497720;
        int tailPos = 0;
        int wordPos = 0;
        int tailCount = 0;
        byte[] keyBuf = null;
        while (true) {
            int hiPart = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int lowPart = state >>> 8;
            int mixed = ~((~lowPart | 0xf1cb17fb | hiPart) - (lowPart & 0xf1cb17fb | hiPart));
            int folded = -1081514022 - (mixed & 2 | -10362931 - mixed);
            // ArithmeticOps.doubleAndSubtract turns the folded value into the label. Unlike the
            // other routines, the switch uses that value directly.
            int selector = ArithmeticOps.doubleAndSubtract(folded | 0xe67a7917, folded, -428181225);
            int flag = 1;
            // Kept by cases that continue without setting state. Both the tail count check and the
            // tail step pick it when they stop the tail.
            state = 2100390411;
            switch (selector) {
                case -1819084085:
                    {
                        int length = dataBuf.length;
                        int negPos = 0 - tailPos;
                        int sameLength = dataBuf.length;
                        int pos = 0 - negPos;
                        // (a & ~b) - (~a & b) equals a - b, so cur is dataBuf[length - tailPos].
                        // The key index reduces to the same position through (a | b) - (C & ~b &
                        // a) + ((b | C) & a) = a + b.
                        byte cur = dataBuf[(sameLength & ~pos) - (~sameLength & pos)];
                        int lengthForKey = dataBuf.length;
                        byte other = keyBuf[(lengthForKey | negPos) - (0x9bfb9859 & ~negPos & lengthForKey) + ((negPos | 0x9bfb9859) & lengthForKey)];
                        // 2(a | b) - a - b equals a ^ b, so the trailing byte is XORed with its
                        // key byte. For example, 5 and 3 give 14 - 8 = 6. The target index 2(a |
                        // b) - (a ^ b) is length - tailPos.
                        dataBuf[(length | negPos) * 2 - (length ^ negPos)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (other | cur))
                                - (byte) other) - (byte) cur);
                        // Lowers the count by one for tailPos 1 to 3. 3 gives 4 - (2 | 2) = 2, 2
                        // gives 4 - (3 | 2) = 1, and 1 gives 4 - (4 | 0) = 0.
                        tailCount = 4 - (5 - tailPos | tailPos & 2);
                        long lhs = tailPos;
                        long rhs = 2;
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        // When tailPos is 2 or more, the break leads to -2079636786 after the
                        // switch, which replaces the -897645243 set here. Below 2, the loop
                        // continues with 2100390411.
                        if (less == 0) {
                            state = -897645243;
                        }
                        if (less != 0) {
                            continue;
                        }
                        break;
                    }
                case -1350640889:
                    {
                        int length = input.length;
                        int negRem = 0 - input.length % 4;
                        // Reduces to length - length % 4 <= 0 by the a + b identity, so inputs
                        // shorter than 4 bytes skip the word step.
                        if ((length | negRem) - (0x3831aa16 & ~negRem & length) + ((negRem | 0x3831aa16) & length) <= 0) {
                            flag = 0;
                        }
                        keyBuf = key;
                        dataBuf = inputRef;
                        wordPos = 0;
                        // The nested ternary reduces to flag != 0 ? -1469476344 : 1251644638.
                        // These match the values the word step picks for more words and for done.
                        state = flag != 0 ? -1469476344 : flag != 0 ? -897645243 : 1251644638;
                        continue;
                    }
                case -477594107:
                    {
                        int length = dataBuf.length;
                        int negPos = 0 - tailPos;
                        // target is length - tailPos. The second read below uses 2(a | b) - (a ^
                        // b) and reaches the same slot.
                        int target = (length | negPos) - (0xe14783f0 & ~negPos & length) + ((negPos | 0xe14783f0) & length);
                        byte cur = keyBuf[target];
                        int sameLength = dataBuf.length;
                        byte other = keyBuf[(negPos | sameLength) * 2 - (sameLength ^ negPos)];
                        int negated = (byte) 0 - (byte) cur;
                        int combined = negated | other;
                        // other ^ negated ^ combined equals other & negated, so the expression
                        // equals other - negated, which is other + cur. Both reads hit one slot,
                        // so the key byte doubles.
                        keyBuf[target] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negated))
                                + (byte) (other ^ negated ^ combined));
                        state = -1057239115;
                        continue;
                    }
                case 769572960:
                    return;
                case 783648904:
                    {
                        // Combine one 4-byte word of the key with the matching word of the data.
                        int idx3 = wordPos + 4 + (-1 - wordPos | 0xfffffffc);
                        // ~wordPos has its low two bits set because wordPos is a multiple of 4, so
                        // the OR gives -1 and idx3 is wordPos + 3. idx2 and idx1 below are wordPos
                        // + 2 and wordPos + 1.
                        byte keyByte3 = (byte) keyBuf[idx3];
                        int keyHi = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int posBit2 = wordPos & 2;
                        int idx2 = wordPos + 2 - posBit2;
                        int keyByte2 = keyBuf[idx2] & 0xff;
                        int keyPart16 = keyByte2 * (~keyByte2 & 0x10000);
                        // keyAcc and keyAcc2 join the shifted key parts through and/or/subtract
                        // expressions with constants, and the data parts below are joined the same
                        // way.
                        int keyAcc = ~((0x1bdaa809 | ~keyPart16 | keyHi) - (keyPart16 & 0x1bdaa809 | keyHi));
                        int idx1 = wordPos + 1 - (wordPos & 1);
                        int keyByte1 = keyBuf[idx1] & 0xff;
                        int keyPart8 = keyByte1 * (~keyByte1 & 0x100);
                        int keyAcc2 = ~((keyAcc | (~keyPart8 | 0x4f34c9ef)) - (keyPart8 & 0x4f34c9ef | keyAcc));
                        int keyByte0 = keyBuf[wordPos] & 0xff;
                        int keyWord = IntSum.sum4(keyAcc2, keyByte0, 1, -1 - keyAcc2 | -1 - keyByte0);
                        byte dataByte3 = (byte) dataBuf[idx3];
                        int dataHi = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (0xfeffffff & dataByte3) * (~dataByte3 & 0x1000000);
                        int dataByte2 = dataBuf[idx2] & 0xff;
                        int dataPart16 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataAcc = SumMixer.mix(0x622bed86 & ~dataHi & dataPart16, dataPart16, dataHi, (dataHi | 0x622bed86) & dataPart16);
                        int dataByte1 = dataBuf[idx1] & 0xff;
                        int dataPart8 = dataByte1 * (~dataByte1 & 0x100);
                        int dataAcc2 = ~((dataAcc | (~dataPart8 | 0x853f6546)) - (dataPart8 & 0x853f6546 | dataAcc));
                        int dataByte0 = dataBuf[wordPos] & 0xff;
                        int dataWord = IntSum.sum4(dataAcc2, dataByte0, 1, -1 - dataAcc2 | -1 - dataByte0);
                        double keyWordValue = keyWord;
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        // a + b - 2(a & b) equals a ^ b, so the data word is XORed with the key
                        // word. The NaN-guarded shift above is zero.
                        int result = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                        dataBuf[wordPos] = (byte) result;
                        dataBuf[idx1] = (byte) (result >>> 8);
                        dataBuf[idx2] = (byte) (result >>> 16);
                        dataBuf[idx3] = (byte) (result >>> 24);
                        // posBit2 is 0 for a multiple of 4, so this is -11 - (-15 - wordPos),
                        // which is wordPos + 4.
                        wordPos = -11 - (-15 - wordPos | posBit2);
                        int length = dataBuf.length;
                        int lengthTerm = Mod4Helper.modFour(dataBuf.length);
                        long lhs = wordPos;
                        // 2(a & ~b) - (a ^ b) equals a - b, so the bound is length minus what
                        // Mod4Helper.modFour returns.
                        long rhs = (length & ~lengthTerm) * 2 - (length ^ lengthTerm);
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        // Ends with -1469476344 when another word fits and with 1251644638
                        // otherwise, because the second if overrides the -897645243 from the
                        // first.
                        if (less != 0) {
                            state = -897645243;
                        } else {
                            state = 1251644638;
                        }
                        if (less != 0) {
                            state = -1469476344;
                        }
                        continue;
                    }
                case 1758587480:
                    {
                        int length = dataBuf.length;
                        int negCount = 0 - tailCount;
                        // The index is length - tailCount. The NaN test never holds, so the next
                        // state is always -1057239115.
                        double value = (byte) keyBuf[(length | negCount) - (0x310b7971 & ~negCount & length) + ((negCount | 0x310b7971) & length)];
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            state = -897645243;
                        } else {
                            state = -1057239115;
                        }
                        tailPos = tailCount;
                        continue;
                    }
                case 2013813686:
                    {
                        // tailCount < 1 continues with 2100390411. Otherwise the break leads to
                        // -2079636786.
                        tailCount = dataBuf.length % 4;
                        long lhs = tailCount;
                        long rhs = 1;
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        if (less == 0) {
                            state = -897645243;
                        }
                        if (less != 0) {
                            continue;
                        }
                        break;
                    }
                default:
                    // Unmatched labels continue with -897645243.
                    state = -897645243;
                    continue;
            }
            // Cases that break continue from here.
            state = -2079636786;
        }
    }

    /**
     * Returns normally when applyKey succeeds or fails only with UserNotAuthenticatedException.
     * A permanently invalidated key throws code -7779. Algorithm or padding failures go through
     * newKeyOperationException. Every other failure throws with a built message and the original exception as
     * cause.
     */
    public final void useKey(Key key) throws KeyOperationException {
        // Clauses are tried from top to bottom. InvalidKeyException and its subclasses reach the
        // middle clause, and only what remains, including unchecked exceptions from applyKey,
        // reaches catch (Exception).
        try {
            // Never taken; lets the checked exceptions below be caught.
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            if (false) {
                throw (NoSuchPaddingException) null;
            }
            if (false) {
                throw (InvalidKeyException) null;
            }
            // Any exception thrown here skips the return and goes to the first catch clause whose
            // type matches.
            applyKey(key);
            return;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // An exception thrown inside a catch clause is not caught by the later clauses of the
            // same try. The KeyOperationException built here therefore reaches the caller
            // unchanged.
            throw newKeyOperationException(e);
        } catch (InvalidKeyException e) {
            // UserNotAuthenticatedException extends InvalidKeyException, so it arrives here and is
            // swallowed. The method returns as if applyKey had succeeded.
            if (e instanceof UserNotAuthenticatedException) {
                return;
            }
            // KeyPermanentlyInvalidatedException is a separate subclass of InvalidKeyException.
            // The order of these two tests does not change which one matches.
            if (e instanceof KeyPermanentlyInvalidatedException) {
                throw new KeyOperationException(-7779, null);
            }
            // Masked message bytes, unmasked in place before use.
            byte[] message = new byte[50];
            message[0] = 80;
            message[1] = 43;
            message[2] = -41;
            message[3] = 24;
            message[4] = 28;
            message[5] = -73;
            message[6] = 30;
            message[7] = -50;
            message[8] = 120;
            message[9] = -72;
            message[10] = 96;
            message[11] = -8;
            message[12] = -37;
            message[13] = 124;
            message[14] = -63;
            message[15] = -33;
            message[16] = 99;
            message[17] = -54;
            message[18] = 125;
            message[19] = 74;
            message[20] = -8;
            message[21] = -24;
            message[22] = 30;
            message[23] = 47;
            // seedA and seedB are spread and summed. The even bits read next give their per-bit
            // XOR, which fills slot 24.
            long seedA = -837571163;
            long seedB = -837571110;
            long spread = ((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((seedA >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedB >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long lane3 = spread >>> 48 & 0x5555L;
            long pairs3 = (lane3 >>> 1 | lane3) & 0x33333333L;
            long nibbles3 = (pairs3 >>> 2 | pairs3) & 0xf0f0f0fL;
            long lane2 = spread >>> 32 & 0x5555L;
            long pairs2 = (lane2 >>> 1 | lane2) & 0x33333333L;
            long nibbles2 = (pairs2 >>> 2 | pairs2) & 0xf0f0f0fL;
            long lane1 = spread >>> 16 & 0x5555L;
            long pairs1 = (lane1 >>> 1 | lane1) & 0x33333333L;
            long nibbles1 = (pairs1 >>> 2 | pairs1) & 0xf0f0f0fL;
            long lane0 = spread & 0x5555L;
            long pairs0 = (lane0 >>> 1 | lane0) & 0x33333333L;
            long nibbles0 = (pairs0 >>> 2 | pairs0) & 0xf0f0f0fL;
            // Only lane 0 reaches the byte. The cast keeps bits 0 to 7, and lanes 1 to 3 sit at
            // bit 8 and above.
            message[24] = (byte) (int) ((((nibbles1 >>> 4 | nibbles1) & 0xff00ffL) << 8)
                    + ((((nibbles2 >>> 4 | nibbles2) & 0xff00ffL) << 16) + (((nibbles3 >>> 4 | nibbles3) & 0xff00ffL) << 24))
                    | (nibbles0 >>> 4 | nibbles0) & 0xff00ffL);
            message[25] = -41;
            message[26] = -10;
            message[27] = -99;
            message[28] = 27;
            message[29] = -57;
            message[30] = 81;
            message[31] = -61;
            message[32] = 66;
            message[33] = -79;
            message[34] = 120;
            message[35] = -30;
            message[36] = 112;
            message[37] = 107;
            message[38] = 92;
            message[39] = 63;
            message[40] = -60;
            message[41] = 81;
            message[42] = -25;
            message[43] = -68;
            message[44] = -90;
            message[45] = 99;
            message[46] = -50;
            message[47] = -120;
            message[48] = 7;
            message[49] = 112;
            // Spread and passed, together with seedD, to LongMixer.mix below.
            long seedC = 1342066476;
            long seedD = -19;
            // LongMixer.mix receives the spread of seedC in two pieces, the spread of seedD, and
            // 0x5555555555555555. The odd bits of its result are read below.
            long combined = LongMixer.mix((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L) << 48,
                    ((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((seedC >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    ((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedD >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long mixLane3 = combined >>> 48 & 0xaaaaL;
            long mixPairs3 = (mixLane3 >>> 2 | mixLane3 >>> 1) & 0x33333333L;
            long mixNibbles3 = (mixPairs3 >>> 2 | mixPairs3) & 0xf0f0f0fL;
            long mixLane2 = combined >>> 32 & 0xaaaaL;
            long mixPairs2 = (mixLane2 >>> 2 | mixLane2 >>> 1) & 0x33333333L;
            long mixNibbles2 = (mixPairs2 >>> 2 | mixPairs2) & 0xf0f0f0fL;
            long mixLane1 = combined >>> 16 & 0xaaaaL;
            long mixPairs1 = (mixLane1 >>> 2 | mixLane1 >>> 1) & 0x33333333L;
            long mixNibbles1 = (mixPairs1 >>> 2 | mixPairs1) & 0xf0f0f0fL;
            long mixLane0 = combined & 0xaaaaL;
            long mixPairs0 = (mixLane0 >>> 2 | mixLane0 >>> 1) & 0x33333333L;
            long mixNibbles0 = (mixPairs0 >>> 2 | mixPairs0) & 0xf0f0f0fL;
            // seedF is the odd-bit result as an int, widened to long with sign extension. Only its
            // low 32 bits are spread again below.
            long seedE = 1074487810;
            long seedF = (int) ((mixNibbles0 >>> 4 | mixNibbles0) & 0xff00ffL | (((mixNibbles1 >>> 4 | mixNibbles1) & 0xff00ffL) << 8
                    | (((mixNibbles2 >>> 4 | mixNibbles2) & 0xff00ffL) << 16 | ((mixNibbles3 >>> 4 | mixNibbles3) & 0xff00ffL) << 24)));
            // The spread of seedE plus the spread of seedF. The odd bits read below give their
            // per-bit AND.
            long sum = ((((seedE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedE >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((seedF >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedF >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedF >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedF & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long sumLane3 = sum >>> 48 & 0xaaaaL;
            long sumPairs3 = (sumLane3 >>> 2 | sumLane3 >>> 1) & 0x33333333L;
            long sumNibbles3 = (sumPairs3 >>> 2 | sumPairs3) & 0xf0f0f0fL;
            long sumLane2 = sum >>> 32 & 0xaaaaL;
            long sumPairs2 = (sumLane2 >>> 2 | sumLane2 >>> 1) & 0x33333333L;
            long sumNibbles2 = (sumPairs2 >>> 2 | sumPairs2) & 0xf0f0f0fL;
            long sumLane1 = sum >>> 16 & 0xaaaaL;
            long sumPairs1 = (sumLane1 >>> 2 | sumLane1 >>> 1) & 0x33333333L;
            long sumNibbles1 = (sumPairs1 >>> 2 | sumPairs1) & 0xf0f0f0fL;
            long sumLane0 = sum & 0xaaaaL;
            long sumPairs0 = (sumLane0 >>> 2 | sumLane0 >>> 1) & 0x33333333L;
            long sumNibbles0 = (sumPairs0 | sumPairs0 >>> 2) & 0xf0f0f0fL;
            // The key literal has 50 entries, matching message. Slot 38 is computed from the AND
            // above through IntSum.sum4 and an XOR, then truncated to a byte.
            unmask(message, new byte[]{-79, 106, 59, 20, -78, -124, -1, 83, 127, -45, -96, 40, 26, 14, 19, 53, 111, -47, -125,
                    -55, -68, -96, -15, -3, 74, -95, 9, 116, -42, -38, -92, 5, -126, -1, -98, 37, 52, 63,
                    (byte) (IntSum.sum4(2, -1, 34637061,
                    (int) ((sumNibbles0 | sumNibbles0 >>> 4) & 0xff00ffL | (((sumNibbles1 >>> 4 | sumNibbles1) & 0xff00ffL) << 8)
                    + (((sumNibbles2 >>> 4 | sumNibbles2) & 0xff00ffL) << 16 | ((sumNibbles3 >>> 4 | sumNibbles3) & 0xff00ffL) << 24))) ^ 0xbde418a7),
                    -45, 5, 31, 50, 122, 51, 34, 52, -124, 117, 21});
            Charset charset = StandardCharsets.UTF_8;
            // The text is decoded as UTF-8 and interned. e, the InvalidKeyException, becomes the
            // cause.
            String text = new String(message, charset).intern();
            throw new KeyOperationException(text, (Throwable) e);
        } catch (Exception e) {
            // Masked message bytes and their mask, combined in place before use.
            byte[] message = new byte[43];
            message[0] = -114;
            message[1] = -6;
            message[2] = -15;
            message[3] = 38;
            message[4] = 12;
            message[5] = -17;
            message[6] = -93;
            message[7] = 84;
            message[8] = -34;
            message[9] = 21;
            // seedB's spread is kept in named pieces because the mask computation below reuses
            // them.
            long seedA = 1497383056;
            long seedB = 18;
            long spreadBLow = ((((seedB >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16)
                    + (((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
            long spreadB2 = (((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            long spreadB3 = (((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            // The spread of seedA plus the spread of seedB. The odd bits below give their per-bit
            // AND, which feeds the index of one message slot.
            long spread = ((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedA >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (spreadB3 | (spreadB2 | spreadBLow));
            long lane3 = spread >>> 48 & 0xaaaaL;
            long pairs3 = (lane3 >>> 2 | lane3 >>> 1) & 0x33333333L;
            long nibbles3 = (pairs3 >>> 2 | pairs3) & 0xf0f0f0fL;
            long lane2 = spread >>> 32 & 0xaaaaL;
            long pairs2 = (lane2 >>> 2 | lane2 >>> 1) & 0x33333333L;
            long nibbles2 = (pairs2 >>> 2 | pairs2) & 0xf0f0f0fL;
            long lane1 = spread >>> 16 & 0xaaaaL;
            long pairs1 = (lane1 >>> 2 | lane1 >>> 1) & 0x33333333L;
            long nibbles1 = (pairs1 >>> 2 | pairs1) & 0xf0f0f0fL;
            long lane0 = spread & 0xaaaaL;
            long pairs0 = (lane0 >>> 2 | lane0 >>> 1) & 0x33333333L;
            long nibbles0 = (pairs0 >>> 2 | pairs0) & 0xf0f0f0fL;
            // + binds before ^, and the OR with 0xa420040 applies to the AND result before the
            // addition. The resulting index must fall between 0 and 42.
            message[0x5b6a42fa ^ 1361592992 + ((int) (((nibbles0 >>> 4 | nibbles0) & 0xff00ffL) + ((((nibbles1 >>> 4 | nibbles1) & 0xff00ffL)
                    << 8) + (((nibbles2 >>> 4 | nibbles2) & 0xff00ffL) << 16 | ((nibbles3 >>> 4 | nibbles3) & 0xff00ffL) << 24))) | 0xa420040)] = -103;
            message[11] = -21;
            message[12] = 104;
            message[13] = -71;
            message[14] = -103;
            message[15] = -106;
            message[16] = 119;
            message[17] = -30;
            message[18] = 28;
            message[19] = 4;
            message[20] = -102;
            message[21] = -118;
            message[22] = -48;
            message[23] = 20;
            message[24] = -95;
            message[25] = -45;
            message[26] = -82;
            message[27] = 62;
            message[28] = 78;
            message[29] = -25;
            message[30] = 109;
            message[31] = 23;
            message[32] = -39;
            message[33] = -19;
            message[34] = 106;
            message[35] = 74;
            message[36] = 30;
            message[37] = 27;
            message[38] = 47;
            message[39] = -43;
            message[40] = -123;
            message[41] = -127;
            message[42] = 16;
            // Mask for unmask, 43 bytes like message.
            byte[] mask = new byte[43];
            mask[0] = 116;
            mask[1] = -119;
            mask[2] = 10;
            mask[3] = -27;
            mask[4] = -43;
            mask[5] = -72;
            // seedC has every bit set. Its spread, plus the reused seedB spread, gives a per-bit
            // XOR on the even bits, which is used for a mask index.
            long seedC = -1;
            long maskSpread = ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedC >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (spreadB2 + spreadBLow + spreadB3);
            long maskLane3 = maskSpread >>> 48 & 0x5555L;
            long maskPairs3 = (maskLane3 >>> 1 | maskLane3) & 0x33333333L;
            long maskNibbles3 = (maskPairs3 >>> 2 | maskPairs3) & 0xf0f0f0fL;
            long maskLane2 = maskSpread >>> 32 & 0x5555L;
            long maskPairs2 = (maskLane2 >>> 1 | maskLane2) & 0x33333333L;
            long maskNibbles2 = (maskPairs2 >>> 2 | maskPairs2) & 0xf0f0f0fL;
            long maskLane1 = maskSpread >>> 16 & 0x5555L;
            long maskPairs1 = (maskLane1 >>> 1 | maskLane1) & 0x33333333L;
            long maskNibbles1 = (maskPairs1 >>> 2 | maskPairs1) & 0xf0f0f0fL;
            long maskLane0 = maskSpread & 0x5555L;
            long maskPairs0 = (maskLane0 >>> 1 | maskLane0) & 0x33333333L;
            long maskNibbles0 = (maskPairs0 >>> 2 | maskPairs0) & 0xf0f0f0fL;
            // The index applies | 0x6c3e0173, then & 0x806204c, then + 1090520576, then ^
            // 0x4906264a, in that order. It must land between 0 and 42.
            mask[(((int) (((maskNibbles0 >>> 4 | maskNibbles0) & 0xff00ffL) + ((((maskNibbles1 >>> 4 | maskNibbles1) & 0xff00ffL) << 8)
                    + ((((maskNibbles2 >>> 4 | maskNibbles2) & 0xff00ffL) << 16) + (((maskNibbles3 >>> 4 | maskNibbles3) & 0xff00ffL) << 24)))) | 0x6c3e0173)
                    & 0x806204c) + 1090520576 ^ 0x4906264a] = 53;
            mask[7] = -61;
            mask[8] = -19;
            mask[9] = 35;
            mask[10] = 104;
            mask[11] = 33;
            mask[12] = 97;
            mask[13] = -54;
            // seedD and seedE are spread and summed. The even bits below give their per-bit XOR
            // for mask slot 14.
            long seedD = -2060410408;
            long seedE = -2060410458;
            long sum = ((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedD >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((seedE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((seedE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedE >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seedE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
            long sumLane3 = sum >>> 48 & 0x5555L;
            long sumPairs3 = (sumLane3 >>> 1 | sumLane3) & 0x33333333L;
            long sumNibbles3 = (sumPairs3 >>> 2 | sumPairs3) & 0xf0f0f0fL;
            long sumLane2 = sum >>> 32 & 0x5555L;
            long sumPairs2 = (sumLane2 >>> 1 | sumLane2) & 0x33333333L;
            long sumNibbles2 = (sumPairs2 >>> 2 | sumPairs2) & 0xf0f0f0fL;
            long sumLane1 = sum >>> 16 & 0x5555L;
            long sumPairs1 = (sumLane1 >>> 1 | sumLane1) & 0x33333333L;
            long sumNibbles1 = (sumPairs1 >>> 2 | sumPairs1) & 0xf0f0f0fL;
            long sumLane0 = sum & 0x5555L;
            long sumPairs0 = (sumLane0 >>> 1 | sumLane0) & 0x33333333L;
            long sumNibbles0 = (sumPairs0 >>> 2 | sumPairs0) & 0xf0f0f0fL;
            // The byte cast keeps only lane 0.
            mask[14] = (byte) (int) (((sumNibbles0 >>> 4 | sumNibbles0) & 0xff00ffL) + (((sumNibbles1 >>> 4 | sumNibbles1) & 0xff00ffL) << 8
                    | (((sumNibbles2 >>> 4 | sumNibbles2) & 0xff00ffL) << 16 | ((sumNibbles3 >>> 4 | sumNibbles3) & 0xff00ffL) << 24)));
            mask[15] = -105;
            mask[16] = 114;
            mask[17] = -77;
            mask[18] = -17;
            mask[19] = 18;
            mask[20] = 91;
            mask[21] = 88;
            mask[22] = 53;
            mask[23] = 30;
            mask[24] = 49;
            mask[25] = -87;
            mask[26] = 0;
            mask[27] = -54;
            mask[28] = -105;
            mask[29] = -83;
            mask[30] = -84;
            mask[31] = 13;
            mask[32] = 18;
            mask[33] = -87;
            mask[34] = -71;
            // Spread in two pieces for LongMixer.mix, alongside seedG and the all-even-bits
            // constant.
            long seedF = 2027353778;
            long seedG = -19;
            // The spread of seedF is assembled with the lower two lanes joined by | in swapped
            // order. The value is unchanged because the parts do not overlap.
            long combined = LongMixer.mix((((seedF >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L) << 48,
                    ((((seedF >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((seedF & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L | (((seedF >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16),
                    ((((seedG >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((seedG >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((seedG & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L | (((seedG >>> 8 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)),
                    6148914691236517205L);
            long mixLane3 = combined >>> 48 & 0xaaaaL;
            long mixPairs3 = (mixLane3 >>> 2 | mixLane3 >>> 1) & 0x33333333L;
            long mixNibbles3 = (mixPairs3 | mixPairs3 >>> 2) & 0xf0f0f0fL;
            long mixLane2 = combined >>> 32 & 0xaaaaL;
            long mixPairs2 = (mixLane2 >>> 2 | mixLane2 >>> 1) & 0x33333333L;
            long mixNibbles2 = (mixPairs2 | mixPairs2 >>> 2) & 0xf0f0f0fL;
            long mixLane1 = combined >>> 16 & 0xaaaaL;
            long mixPairs1 = (mixLane1 >>> 2 | mixLane1 >>> 1) & 0x33333333L;
            long mixNibbles1 = (mixPairs1 | mixPairs1 >>> 2) & 0xf0f0f0fL;
            long mixLane0 = combined & 0xaaaaL;
            long mixPairs0 = (mixLane0 >>> 2 | mixLane0 >>> 1) & 0x33333333L;
            long mixNibbles0 = (mixPairs0 | mixPairs0 >>> 2) & 0xf0f0f0fL;
            // + binds before ^, and & 0xa28d4a2 applies to the odd-bit result before the addition.
            // The byte cast keeps the low 8 bits.
            mask[35] = (byte) (0x34462a26 ^ -1047461624 + ((int) (((mixNibbles0 | mixNibbles0 >>> 4) & 0xff00ffL) + ((((mixNibbles1 | mixNibbles1 >>> 4)
                    & 0xff00ffL) << 8)
                    + ((((mixNibbles2 | mixNibbles2 >>> 4) & 0xff00ffL) << 16) + (((mixNibbles3 | mixNibbles3 >>> 4) & 0xff00ffL) << 24)))) & 0xa28d4a2));
            mask[36] = -79;
            mask[37] = 109;
            mask[38] = -45;
            mask[39] = 65;
            mask[40] = -20;
            mask[41] = -30;
            mask[42] = 117;
            // Both arrays go to unmask together. message is then read exactly as it stands after
            // the call.
            unmask(message, mask);
            Charset charset = StandardCharsets.UTF_8;
            String text = new String(message, charset).intern();
            // e is any exception not matched above, including a RuntimeException from applyKey,
            // and it becomes the cause.
            throw new KeyOperationException(text, (Throwable) e);
        }
    }

    /**
     * Both KeyStore calls run before the &&, so entryInstanceOf is consulted even when the alias
     * is absent; for a missing alias it returns false. The result is true only for an existing
     * SecretKeyEntry. Both calls throw KeyStoreException on a store that was never loaded.
     */
    public boolean hasSecretKeyEntry() throws KeyStoreException {
        AliasHolder holder = aliasHolder;
        KeyStore store = this.keyStore;
        String alias = holder.alias;
        boolean containsAlias = store.containsAlias(alias);
        boolean isSecretKey = store.entryInstanceOf(alias, KeyStore.SecretKeyEntry.class);
        return containsAlias && isSecretKey;
    }

    /**
     * Returns the stored entry and never returns null. A missing entry becomes the exception built
     * by wrapInvalidKeySpec, and a NullPointerException raised inside the lookup becomes a
     * KeyOperationException. Other KeyStore exceptions pass through to the caller unchanged.
     */
    public final KeyStore.Entry loadEntry() throws KeyOperationException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        KeyStore.Entry entry;
        try {
            // A null ProtectionParameter is passed. KeyStore.getEntry returns null when no entry
            // exists under the alias.
            entry = keyStore.getEntry(aliasHolder.alias, null);
            if (entry == null) {
                // wrapInvalidKeySpec(null) builds the exception with no InvalidKeySpecException
                // attached.
                throw wrapInvalidKeySpec(null);
            }
        } catch (NullPointerException cause) {
            // Obfuscated message bytes, decoded in place below
            byte[] message = new byte[36];
            message[0] = -70;
            // idxHigh and idxLow are spread and added. The even bits read below give their per-bit
            // XOR, used as the index of one message slot, which must be between 0 and 35.
            long idxHigh = -1099026213;
            long idxLow = -1099026214;
            long idxSpread = ((((idxHigh >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((idxHigh >>> 16 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                    << 32 | ((((idxHigh >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((idxHigh & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((idxLow >>> 24
                    & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((idxLow >>> 16 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((idxLow >>> 8
                    & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16) + (((idxLow & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L)));
            long idxLane3 = idxSpread >>> 48 & 0x5555L;
            long idxLane3Pairs = (idxLane3 >>> 1 | idxLane3) & 0x33333333L;
            long idxLane3Nibbles = (idxLane3Pairs >>> 2 | idxLane3Pairs) & 0xf0f0f0fL;
            long idxLane2 = idxSpread >>> 32 & 0x5555L;
            long idxLane2Pairs = (idxLane2 >>> 1 | idxLane2) & 0x33333333L;
            long idxLane2Nibbles = (idxLane2Pairs >>> 2 | idxLane2Pairs) & 0xf0f0f0fL;
            long idxLane1 = idxSpread >>> 16 & 0x5555L;
            long idxLane1Pairs = (idxLane1 >>> 1 | idxLane1) & 0x33333333L;
            long idxLane1Nibbles = (idxLane1Pairs >>> 2 | idxLane1Pairs) & 0xf0f0f0fL;
            long idxLane0 = idxSpread & 0x5555L;
            long idxLane0Pairs = (idxLane0 >>> 1 | idxLane0) & 0x33333333L;
            long idxLane0Nibbles = (idxLane0Pairs >>> 2 | idxLane0Pairs) & 0xf0f0f0fL;
            // Only the computed slot is written here. Slot 0 was set above, and constants resume
            // at slot 2.
            message[(int) ((idxLane0Nibbles >>> 4 | idxLane0Nibbles) & 0xff00ffL | (((idxLane1Nibbles >>> 4 | idxLane1Nibbles) & 0xff00ffL) << 8)
                    + ((((idxLane2Nibbles >>> 4 | idxLane2Nibbles) & 0xff00ffL) << 16) + (((idxLane3Nibbles >>> 4 | idxLane3Nibbles) & 0xff00ffL) << 24)))] = -37;
            message[2] = -78;
            message[3] = -81;
            message[4] = 36;
            message[5] = -74;
            message[6] = 112;
            message[7] = 43;
            message[8] = -121;
            message[9] = 19;
            message[10] = -112;
            message[11] = 59;
            message[12] = 119;
            message[13] = -28;
            message[14] = -69;
            message[15] = -76;
            message[16] = -76;
            message[17] = -51;
            message[18] = -71;
            message[19] = -71;
            message[20] = 54;
            message[21] = 59;
            message[22] = 104;
            message[23] = -40;
            message[24] = 37;
            message[25] = 51;
            message[26] = -83;
            message[27] = 75;
            message[28] = -118;
            message[29] = 65;
            message[30] = -53;
            message[31] = -31;
            message[32] = -68;
            message[33] = -90;
            message[34] = 66;
            message[35] = -47;
            // BitMath.combine receives spread pieces of firstHigh and firstLow and
            // 0x5555555555555555. Its odd bits feed firstKeyByte.
            long firstHigh = 20100;
            long firstLow = 2;
            long firstSpread = BitMath.combine((((firstHigh >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48,
                    (((firstHigh >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((firstHigh >>> 8 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                    << 16) + (((firstHigh & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L),
                    ((((firstLow >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48) + ((((firstLow >>> 16 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                    << 32 | ((((firstLow >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((firstLow & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long firstLane3 = firstSpread >>> 48 & 0xaaaaL;
            long firstLane3Pairs = (firstLane3 >>> 2 | firstLane3 >>> 1) & 0x33333333L;
            long firstLane3Nibbles = (firstLane3Pairs >>> 2 | firstLane3Pairs) & 0xf0f0f0fL;
            long firstLane2 = firstSpread >>> 32 & 0xaaaaL;
            long firstLane2Pairs = (firstLane2 >>> 2 | firstLane2 >>> 1) & 0x33333333L;
            long firstLane2Nibbles = (firstLane2Pairs >>> 2 | firstLane2Pairs) & 0xf0f0f0fL;
            long firstLane1 = firstSpread >>> 16 & 0xaaaaL;
            long firstLane1Pairs = (firstLane1 >>> 2 | firstLane1 >>> 1) & 0x33333333L;
            long firstLane1Nibbles = (firstLane1Pairs >>> 2 | firstLane1Pairs) & 0xf0f0f0fL;
            long firstLane0 = firstSpread & 0xaaaaL;
            long firstLane0Pairs = (firstLane0 >>> 2 | firstLane0 >>> 1) & 0x33333333L;
            long firstLane0Nibbles = (firstLane0Pairs >>> 2 | firstLane0Pairs) & 0xf0f0f0fL;
            // + binds before ^: the odd-bit result plus 1952026656 is XORed with 0x7459deee. Only
            // the low byte is used, in slot 4 of the key literal.
            int firstKeyByte = 0x7459deee ^ 1952026656 + (int) ((firstLane0Nibbles >>> 4 | firstLane0Nibbles) & 0xff00ffL | (((firstLane1Nibbles >>> 4 | firstLane1Nibbles)
                    & 0xff00ffL) << 8
                    | (((firstLane2Nibbles >>> 4 | firstLane2Nibbles) & 0xff00ffL) << 16 | ((firstLane3Nibbles >>> 4 | firstLane3Nibbles) & 0xff00ffL) << 24)));
            // The spreads of secondHigh and secondLow are added. The odd bits read below give
            // their per-bit AND.
            long secondHigh = 873857538;
            long secondLow = -3;
            long secondSpread = ((((secondHigh >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48) + (((((secondHigh >>> 16 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                    << 32) + ((((secondHigh >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((secondHigh & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + (((((secondLow >>> 24
                    & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((secondLow >>> 16 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((secondLow
                    >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L) << 16) + (((secondLow & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
            long secondLane3 = secondSpread >>> 48 & 0xaaaaL;
            long secondLane3Pairs = (secondLane3 >>> 2 | secondLane3 >>> 1) & 0x33333333L;
            long secondLane3Nibbles = (secondLane3Pairs >>> 2 | secondLane3Pairs) & 0xf0f0f0fL;
            long secondLane2 = secondSpread >>> 32 & 0xaaaaL;
            long secondLane2Pairs = (secondLane2 >>> 2 | secondLane2 >>> 1) & 0x33333333L;
            long secondLane2Nibbles = (secondLane2Pairs >>> 2 | secondLane2Pairs) & 0xf0f0f0fL;
            long secondLane1 = secondSpread >>> 16 & 0xaaaaL;
            long secondLane1Pairs = (secondLane1 >>> 2 | secondLane1 >>> 1) & 0x33333333L;
            long secondLane1Nibbles = (secondLane1Pairs >>> 2 | secondLane1Pairs) & 0xf0f0f0fL;
            long secondLane0 = secondSpread & 0xaaaaL;
            long secondLane0Pairs = (secondLane0 >>> 2 | secondLane0 >>> 1) & 0x33333333L;
            long secondLane0Nibbles = (secondLane0Pairs >>> 2 | secondLane0Pairs) & 0xf0f0f0fL;
            // The rebuilt int minus 2147415790 is XORed with 0xb4170b19. Only the low byte is
            // used, in slot 7 of the key literal.
            int secondKeyByte = (int) (((secondLane1Nibbles >>> 4 | secondLane1Nibbles) & 0xff00ffL) << 8
                    | (((secondLane2Nibbles >>> 4 | secondLane2Nibbles) & 0xff00ffL) << 16) + (((secondLane3Nibbles >>> 4 | secondLane3Nibbles) & 0xff00ffL) << 24)
                    | (secondLane0Nibbles >>> 4 | secondLane0Nibbles) & 0xff00ffL) - 2147415790 ^ 0xb4170b19;
            // thirdHigh and thirdLow are spread and added. The odd-bit AND feeds slot 27 of the
            // key literal.
            long thirdHigh = -2146303918;
            long thirdLow = 18;
            long thirdSpread = ((((thirdHigh >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((thirdHigh >>> 16 & 0xffL)
                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                    << 32) + ((((thirdHigh >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((thirdHigh & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + (((((thirdLow >>> 24
                    & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((thirdLow >>> 16 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((thirdLow
                    >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L) << 16) + (((thirdLow & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
            long thirdLane3 = thirdSpread >>> 48 & 0xaaaaL;
            long thirdLane3Pairs = (thirdLane3 >>> 2 | thirdLane3 >>> 1) & 0x33333333L;
            long thirdLane3Nibbles = (thirdLane3Pairs >>> 2 | thirdLane3Pairs) & 0xf0f0f0fL;
            long thirdLane2 = thirdSpread >>> 32 & 0xaaaaL;
            long thirdLane2Pairs = (thirdLane2 >>> 2 | thirdLane2 >>> 1) & 0x33333333L;
            long thirdLane2Nibbles = (thirdLane2Pairs >>> 2 | thirdLane2Pairs) & 0xf0f0f0fL;
            long thirdLane1 = thirdSpread >>> 16 & 0xaaaaL;
            long thirdLane1Pairs = (thirdLane1 >>> 2 | thirdLane1 >>> 1) & 0x33333333L;
            long thirdLane1Nibbles = (thirdLane1Pairs >>> 2 | thirdLane1Pairs) & 0xf0f0f0fL;
            long thirdLane0 = thirdSpread & 0xaaaaL;
            long thirdLane0Pairs = (thirdLane0 >>> 2 | thirdLane0 >>> 1) & 0x33333333L;
            long thirdLane0Nibbles = (thirdLane0Pairs >>> 2 | thirdLane0Pairs) & 0xf0f0f0fL;
            // The key literal has 36 entries, matching message. Slots 4, 7 and 27 are the computed
            // bytes.
            decodeBytes(message, new byte[]{-13, -75, -60, -50, (byte) firstKeyByte, -33, 20, (byte) secondKeyByte, -23, 102, -4, 87, 87,
                    -115, -43, -60, -63, -71, -103, -48, 88, 27, 3, -67, 92, 64, -39,
                    (byte) (((int) (((thirdLane0Nibbles >>> 4 | thirdLane0Nibbles) & 0xff00ffL) + ((((thirdLane1Nibbles >>> 4 | thirdLane1Nibbles) & 0xff00ffL)
                    << 8) + ((((thirdLane2Nibbles >>> 4 | thirdLane2Nibbles) & 0xff00ffL) << 16)
                    + (((thirdLane3Nibbles >>> 4 | thirdLane3Nibbles) & 0xff00ffL) << 24)))) | 0x488a40) - 133037816 ^ 0xf85a8b7e),
                    -8, 36, -21, -124, -46, -46, 48, -88});
            // The bytes are decoded as UTF-8 after decodeBytes has returned.
            String text = new String(message, StandardCharsets.UTF_8);
            String interned = text.intern();
            // The caught NullPointerException becomes the cause. That includes one raised by a
            // null keyStore or aliasHolder field, because those dereferences are inside the try.
            throw new KeyOperationException(interned, (Throwable) cause);
        }
        // Reached only with a non-null entry, because the null case threw above.
        return entry;
    }

    public abstract KeyStore.SecretKeyEntry newSecretKeyEntry();

    public abstract KeyProtection getKeyProtection() throws KeyOperationException;

    /**
     * Declared without a throws clause, so the compiler lets implementations throw only unchecked
     * exceptions from it.
     */
    public abstract void applyKey(Key key);

    /**
     * The cast to T cannot be checked at run time, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at a call site, and the erased cast never fails, so
        // any Throwable, checked or not, leaves here without being declared. The RuntimeException
        // return type lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }

    /**
     * Pairs the alias used for KeyStore lookups with a second string. Both are final and set once.
     */
    public static class AliasHolder {
        /**
         * Passed to containsAlias, entryInstanceOf and getEntry.
         */
        public final String alias;
        public final String name;

        public AliasHolder(String alias, String name) {
            this.alias = alias;
            this.name = name;
        }
    }

    /**
     * Wraps the exception together with a message that is decrypted at run time.
     */
    public static KeyOperationException wrapInvalidKeySpec(InvalidKeySpecException e) {
        // 50 message bytes, paired with the 50-byte key below.
        byte[] message = new byte[50];
        message[0] = 52;
        message[1] = 47;
        message[2] = -113;
        message[3] = -21;
        message[4] = -81;
        message[5] = -5;
        // some bytes and indices are computed through bit interleaving
        long valueLeft = 659279685;
        long valueRight = -659279658;
        // The spreads of valueLeft and valueRight are added. The even bits read below give their
        // per-bit XOR for slot 6.
        long valueSpread = ((((valueLeft >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((valueLeft >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((valueLeft >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((valueLeft & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((valueRight >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((valueRight >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((valueRight >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((valueRight & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long valueTop = valueSpread >>> 48 & 0x5555L;
        long valueTopPairs = (valueTop >>> 1 | valueTop) & 0x33333333L;
        long valueTopNibbles = (valueTopPairs >>> 2 | valueTopPairs) & 0xf0f0f0fL;
        long valueUpper = valueSpread >>> 32 & 0x5555L;
        long valueUpperPairs = (valueUpper >>> 1 | valueUpper) & 0x33333333L;
        long valueUpperNibbles = (valueUpperPairs >>> 2 | valueUpperPairs) & 0xf0f0f0fL;
        long valueLower = valueSpread >>> 16 & 0x5555L;
        long valueLowerPairs = (valueLower >>> 1 | valueLower) & 0x33333333L;
        long valueLowerNibbles = (valueLowerPairs >>> 2 | valueLowerPairs) & 0xf0f0f0fL;
        long valueBottom = valueSpread & 0x5555L;
        long valueBottomPairs = (valueBottom >>> 1 | valueBottom) & 0x33333333L;
        long valueBottomNibbles = (valueBottomPairs >>> 2 | valueBottomPairs) & 0xf0f0f0fL;
        // The byte cast keeps only lane 0.
        message[6] = (byte) (int) (((valueBottomNibbles >>> 4 | valueBottomNibbles) & 0xff00ffL)
                + ((((valueLowerNibbles >>> 4 | valueLowerNibbles) & 0xff00ffL) << 8)
                + ((((valueUpperNibbles >>> 4 | valueUpperNibbles) & 0xff00ffL) << 16)
                + (((valueTopNibbles >>> 4 | valueTopNibbles) & 0xff00ffL) << 24))));
        message[7] = 50;
        message[8] = -95;
        message[9] = -103;
        message[10] = -11;
        // slotRight is 0, so its spread adds nothing. With the 0x5555 term, the odd bits read
        // below give slotLeft | 0, which has exactly the bits of slotLeft.
        long slotLeft = -2004319484;
        long slotRight = 0;
        long slotSpread = ((((slotLeft >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((slotLeft >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((slotLeft >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((slotLeft & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((slotRight >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((slotRight >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((slotRight >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((slotRight & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + 6148914691236517205L;
        long slotTop = slotSpread >>> 48 & 0xaaaaL;
        long slotTopPairs = (slotTop >>> 2 | slotTop >>> 1) & 0x33333333L;
        long slotTopNibbles = (slotTopPairs >>> 2 | slotTopPairs) & 0xf0f0f0fL;
        long slotUpper = slotSpread >>> 32 & 0xaaaaL;
        long slotUpperPairs = (slotUpper >>> 2 | slotUpper >>> 1) & 0x33333333L;
        long slotUpperNibbles = (slotUpperPairs >>> 2 | slotUpperPairs) & 0xf0f0f0fL;
        long slotLower = slotSpread >>> 16 & 0xaaaaL;
        long slotLowerPairs = (slotLower >>> 2 | slotLower >>> 1) & 0x33333333L;
        long slotLowerNibbles = (slotLowerPairs >>> 2 | slotLowerPairs) & 0xf0f0f0fL;
        long slotBottom = slotSpread & 0xaaaaL;
        long slotBottomPairs = (slotBottom >>> 2 | slotBottom >>> 1) & 0x33333333L;
        long slotBottomNibbles = (slotBottomPairs >>> 2 | slotBottomPairs) & 0xf0f0f0fL;
        // + binds before ^. The index must fall between 0 and 49.
        message[0xfe8f9bac ^ 1980176547 + (int) ((slotBottomNibbles >>> 4 | slotBottomNibbles) & 0xff00ffL
                | (((slotLowerNibbles >>> 4 | slotLowerNibbles) & 0xff00ffL) << 8)
                + ((((slotUpperNibbles >>> 4 | slotUpperNibbles) & 0xff00ffL) << 16)
                + (((slotTopNibbles >>> 4 | slotTopNibbles) & 0xff00ffL) << 24)))] = -20;
        message[12] = 8;
        message[13] = 29;
        message[14] = 56;
        message[15] = -105;
        message[16] = 92;
        message[17] = 87;
        message[18] = 112;
        message[19] = 86;
        message[20] = -20;
        message[21] = 91;
        message[22] = 65;
        message[23] = 100;
        message[24] = 115;
        message[25] = 102;
        message[26] = -29;
        message[27] = 73;
        message[28] = -47;
        message[29] = 17;
        message[30] = 93;
        message[31] = 99;
        message[32] = 125;
        message[33] = 79;
        message[34] = 31;
        message[35] = -73;
        message[36] = 27;
        message[37] = 37;
        message[38] = -127;
        message[39] = 45;
        message[40] = 28;
        message[41] = 111;
        message[42] = -66;
        message[43] = -101;
        message[44] = 4;
        message[45] = -44;
        message[46] = 77;
        message[47] = 125;
        // IntMixer.mix and IntBlender.blend compute this byte from constants. The cast keeps the
        // low 8 bits.
        message[48] = (byte) (IntMixer.mix(-1838849472, 3, -(IntBlender.blend(-1838849472, -4, 1, 67766274) | 2), 1) ^ 0x966f6a1e);
        message[49] = -22;
        // Key bytes for decryptBytes, the same length as message.
        byte[] key = new byte[50];
        key[0] = -120;
        key[1] = 45;
        key[2] = 19;
        key[3] = 108;
        key[4] = -12;
        key[5] = -85;
        key[6] = 18;
        key[7] = 57;
        key[8] = -39;
        key[9] = -68;
        key[10] = -99;
        key[11] = -123;
        key[12] = -124;
        key[13] = 73;
        key[14] = 46;
        key[15] = -57;
        key[16] = 75;
        key[17] = 14;
        key[18] = 50;
        key[19] = 26;
        key[20] = -29;
        key[21] = -7;
        key[22] = 57;
        key[23] = -9;
        key[24] = 24;
        key[25] = -33;
        key[26] = -101;
        key[27] = 38;
        key[28] = -49;
        key[29] = 79;
        key[30] = 80;
        key[31] = 42;
        key[32] = 48;
        key[33] = -2;
        // keySlotRight's spread is added to keySlotLeft's. The odd bits give their per-bit AND,
        // which feeds keySlotOffset.
        long keySlotLeft = 134218400;
        long keySlotRight = 18;
        long keySlotSpread = ((((keySlotLeft >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((keySlotLeft >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keySlotLeft >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((keySlotLeft & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((keySlotRight >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((keySlotRight >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keySlotRight >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((keySlotRight & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long keySlotTop = keySlotSpread >>> 48 & 0xaaaaL;
        long keySlotTopPairs = (keySlotTop >>> 2 | keySlotTop >>> 1) & 0x33333333L;
        long keySlotTopNibbles = (keySlotTopPairs >>> 2 | keySlotTopPairs) & 0xf0f0f0fL;
        long keySlotUpper = keySlotSpread >>> 32 & 0xaaaaL;
        long keySlotUpperPairs = (keySlotUpper >>> 2 | keySlotUpper >>> 1) & 0x33333333L;
        long keySlotUpperNibbles = (keySlotUpperPairs >>> 2 | keySlotUpperPairs) & 0xf0f0f0fL;
        long keySlotLower = keySlotSpread >>> 16 & 0xaaaaL;
        long keySlotLowerPairs = (keySlotLower >>> 2 | keySlotLower >>> 1) & 0x33333333L;
        long keySlotLowerNibbles = (keySlotLowerPairs >>> 2 | keySlotLowerPairs) & 0xf0f0f0fL;
        long keySlotBottom = keySlotSpread & 0xaaaaL;
        long keySlotBottomPairs = (keySlotBottom >>> 2 | keySlotBottom >>> 1) & 0x33333333L;
        long keySlotBottomNibbles = (keySlotBottomPairs | keySlotBottomPairs >>> 2) & 0xf0f0f0fL;
        long keySlotBase = -1473049982;
        // The AND result is ORed with 0x88220000 and then added to 537987744, in int arithmetic,
        // before being widened to long.
        long keySlotOffset = 537987744 + ((int) (((keySlotBottomNibbles | keySlotBottomNibbles >>> 4) & 0xff00ffL)
                + ((((keySlotLowerNibbles >>> 4 | keySlotLowerNibbles) & 0xff00ffL) << 8)
                + (((keySlotUpperNibbles >>> 4 | keySlotUpperNibbles) & 0xff00ffL) << 16
                | ((keySlotTopNibbles >>> 4 | keySlotTopNibbles) & 0xff00ffL) << 24))) | 0x88220000);
        // The spreads of keySlotBase and keySlotOffset are added. The even bits give their per-bit
        // XOR, used as a key index that must fall between 0 and 49.
        long keySlotMixed = ((((keySlotBase >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((keySlotBase >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((keySlotBase >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((keySlotBase & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((keySlotOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((keySlotOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keySlotOffset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((keySlotOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long keySlotMixedTop = keySlotMixed >>> 48 & 0x5555L;
        long keySlotMixedTopPairs = (keySlotMixedTop >>> 1 | keySlotMixedTop) & 0x33333333L;
        long keySlotMixedTopNibbles = (keySlotMixedTopPairs >>> 2 | keySlotMixedTopPairs) & 0xf0f0f0fL;
        long keySlotMixedUpper = keySlotMixed >>> 32 & 0x5555L;
        long keySlotMixedUpperPairs = (keySlotMixedUpper >>> 1 | keySlotMixedUpper) & 0x33333333L;
        long keySlotMixedUpperNibbles = (keySlotMixedUpperPairs >>> 2 | keySlotMixedUpperPairs) & 0xf0f0f0fL;
        long keySlotMixedLower = keySlotMixed >>> 16 & 0x5555L;
        long keySlotMixedLowerPairs = (keySlotMixedLower >>> 1 | keySlotMixedLower) & 0x33333333L;
        long keySlotMixedLowerNibbles = (keySlotMixedLowerPairs >>> 2 | keySlotMixedLowerPairs) & 0xf0f0f0fL;
        long keySlotMixedBottom = keySlotMixed & 0x5555L;
        long keySlotMixedBottomPairs = (keySlotMixedBottom >>> 1 | keySlotMixedBottom) & 0x33333333L;
        long keySlotMixedBottomNibbles = (keySlotMixedBottomPairs >>> 2 | keySlotMixedBottomPairs) & 0xf0f0f0fL;
        // Constants resume at slot 35 after this computed write.
        key[(int) ((keySlotMixedBottomNibbles >>> 4 | keySlotMixedBottomNibbles) & 0xff00ffL
                | (((keySlotMixedLowerNibbles >>> 4 | keySlotMixedLowerNibbles) & 0xff00ffL) << 8
                | (((keySlotMixedUpperNibbles >>> 4 | keySlotMixedUpperNibbles) & 0xff00ffL) << 16
                | ((keySlotMixedTopNibbles >>> 4 | keySlotMixedTopNibbles) & 0xff00ffL) << 24)))] = -128;
        key[35] = -67;
        key[36] = 82;
        key[37] = 19;
        key[38] = 9;
        key[39] = 42;
        long keyValueLeft = -544058785;
        long keyValueRight = -19;
        // LongMixer.mix gets the spread of keyValueLeft split at lane 3, the spread of
        // keyValueRight, and 0x5555555555555555. The odd bits are read below.
        long keyValueSpread = LongMixer.mix((((keyValueLeft >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((keyValueLeft >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((keyValueLeft >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16
                | ((keyValueLeft & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                ((((keyValueRight >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((keyValueRight >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keyValueRight >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((keyValueRight & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        long keyValueTop = keyValueSpread >>> 48 & 0xaaaaL;
        long keyValueTopPairs = (keyValueTop >>> 2 | keyValueTop >>> 1) & 0x33333333L;
        long keyValueTopNibbles = (keyValueTopPairs >>> 2 | keyValueTopPairs) & 0xf0f0f0fL;
        long keyValueUpper = keyValueSpread >>> 32 & 0xaaaaL;
        long keyValueUpperPairs = (keyValueUpper >>> 2 | keyValueUpper >>> 1) & 0x33333333L;
        long keyValueUpperNibbles = (keyValueUpperPairs >>> 2 | keyValueUpperPairs) & 0xf0f0f0fL;
        long keyValueLower = keyValueSpread >>> 16 & 0xaaaaL;
        long keyValueLowerPairs = (keyValueLower >>> 2 | keyValueLower >>> 1) & 0x33333333L;
        long keyValueLowerNibbles = (keyValueLowerPairs >>> 2 | keyValueLowerPairs) & 0xf0f0f0fL;
        long keyValueBottom = keyValueSpread & 0xaaaaL;
        // The operand order of | differs from the other lanes, but the value is the same.
        long keyValueBottomPairs = (keyValueBottom >>> 1 | keyValueBottom >>> 2) & 0x33333333L;
        long keyValueBottomNibbles = (keyValueBottomPairs | keyValueBottomPairs >>> 2) & 0xf0f0f0fL;
        // + binds before ^, and & 0xac030603 applies before the +. The byte cast keeps the low 8
        // bits.
        key[40] = (byte) (0x3fc500b ^ 1342220672 + ((int) ((keyValueBottomNibbles | keyValueBottomNibbles >>> 4) & 0xff00ffL
                | (((keyValueLowerNibbles >>> 4 | keyValueLowerNibbles) & 0xff00ffL) << 8
                | (((keyValueUpperNibbles >>> 4 | keyValueUpperNibbles) & 0xff00ffL) << 16)
                + (((keyValueTopNibbles >>> 4 | keyValueTopNibbles) & 0xff00ffL) << 24)))
                & 0xac030603));
        key[41] = 31;
        key[42] = -21;
        key[43] = -27;
        key[44] = -108;
        key[45] = 119;
        key[46] = 79;
        key[47] = -7;
        key[48] = 46;
        key[49] = -113;
        // Both arrays go to decryptBytes. message is read after it returns.
        decryptBytes(message, key);
        Charset charset = StandardCharsets.UTF_8;
        String text = new String(message, charset).intern();
        // e may be null, as when loadEntry calls this for a missing entry.
        return new KeyOperationException(text, e);
    }

    /**
     * Decrypts {@code rawData} in place with {@code rawKey}, driven by a flattened state machine.
     */
    public static void decryptInPlace(byte[] rawData, byte[] rawKey) {
        // Four 16-bit words taken from the first 8 key bytes. rawKey needs at least 8 bytes, or
        // the expansion throws ArrayIndexOutOfBoundsException.
        short[] transformState = null;
        int offset = 0;
        int alignedLength = 0;
        // prevBlockX and prevBlockY hold the low and high 16-bit halves of the current 4-byte
        // block, each read little-endian.
        short prevBlockX = 0;
        short prevBlockY = 0;
        // Round value stepped by -40503 with 16-bit wraparound.
        short round = 0;
        int i = 0;

        // Initial branch. Unlike the other routines, the switch compares branch directly.
        int branch = -1740520186;
        while (true) {
            switch (branch) {
                case -1740520186: // init
                    transformState = new short[4];
                    offset = 0;
                    branch = 766056152;
                    break;

                case 766056152: // expand key loop
                    // Runs the key expansion four times. The branch for offset < 4 comes from
                    // StepMixer.mix.
                    if (offset < 4) {
                        branch = StepMixer.mix(1913346235, 2, -1913346236) ^ -717449014;
                    } else {
                        branch = 998066383;
                    }
                    break;

                case -1489518479: // expand key
                    // (~o & 2)(~2 & o) + (2 & o)(2 | o) gives 0, 2, 4 and 6 for offsets 0 to 3,
                    // which is 2 * offset. So word k is rawKey[2k] | rawKey[2k + 1] << 8, and the
                    // ^ acts as OR because the bits are disjoint.
                    transformState[offset] = (short) (rawKey[(~offset & 2) * (~2 & offset) + (2 & offset) * (2 | offset)] & 0xff
                            ^ (rawKey[offset * 2 + 1] & 0xff) << 8);
                    offset++;
                    branch = 766056152;
                    break;

                case 998066383: // pre-process
                    // Bytes covered by full 4-byte blocks. For example, 10 bytes give 8, leaving a
                    // 2-byte tail.
                    alignedLength = rawData.length - (rawData.length % 4);
                    offset = 0;
                    branch = -2143294076;
                    break;

                case -2143294076:
                    // All full blocks are processed first, then the tail.
                    branch = (offset < alignedLength) ? -1809249287 : 974072829;
                    break;

                case 974072829: // tail length
                    // offset is reused as the tail length and counts down.
                    offset = rawData.length % 4;
                    branch = 1734050766;
                    break;

                case 1734050766:
                    if (offset > 0) {
                        branch = -473033593;
                    } else {
                        branch = 1314339506;
                    }
                    break;

                case -473033593: { // tail
                    int length = rawData.length;
                    int negOffset = -offset;
                    int negLength = -length;
                    int merged = negLength | negOffset;
                    // merged - 2(-length) + (-length & -offset) reduces to length - offset. For a
                    // tail of 3, the bytes at length - 3 up to length - 1 are XORed with
                    // rawKey[offset % 8] as offset counts down, that is, key bytes 3, 2 and 1.
                    rawData[merged - negLength * 2 + (negLength ^ negOffset ^ merged)] =
                            (byte) (rawData[rawData.length - offset] ^ rawKey[offset % 8]);
                    offset--;
                    // The next branch comes from IntSum.sum4 and an XOR.
                    branch = IntSum.sum4(2, -3, 268567684, 1183666176) ^ 836032333;
                    break;
                }

                case 1314339506:
                    return; // done

                case -1809249287: { // load block
                    byte first = rawData[offset];
                    // 255 - (first | 0xff) + first equals first & 0xff. For first >= 0 it is 255 -
                    // 255 + first, and for -128 it is 255 + 1 - 128 = 128. The index (1 & o) * 2 +
                    // (1 ^ o) is offset + 1 because offset is a multiple of 4.
                    prevBlockX = (short) ((rawData[(1 & offset) * 2 + (1 ^ offset)] & 0xff) << 8 | 255 - (first | 0xff) + first);
                    int negOffset = -offset;
                    int withTwo = negOffset | 2;
                    // withTwo - 2(-offset) + (-offset & 2) reduces to offset + 2, so prevBlockY is
                    // bytes offset + 2 and offset + 3.
                    prevBlockY = (short) (rawData[withTwo - negOffset * 2 + (negOffset ^ 2 ^ withTwo)] & 0xff
                            | (rawData[offset + 3] & 0xff) << 8);
                    // 32 * 40503 = 1296096, which is 50912 modulo 65536, the unsigned form of
                    // -14624. After 32 steps of -40503, round is back to 0.
                    round = -14624;
                    i = 0;
                    branch = 2093236949;
                    break;
                }

                case 2093236949:
                    // 32 rounds per block.
                    branch = (i < 32) ? -2038999444 : 1771480224;
                    break;

                case -2038999444: { // main decrypt rounds
                    // Because + binds before ^, left is (short)((X << shift) + k2) XORed with X +
                    // round. The shift amount comes from ArithmeticOps.doubleAndSubtract.
                    int left = (short) ((prevBlockX << ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387))
                            + transformState[2]) ^ prevBlockX + round;
                    short key3 = transformState[3];
                    // prevBlockX is a short, so >>> 5 works on its sign-extended int value. A
                    // negative X gives a large positive int.
                    int negShift = -(prevBlockX >>> 5);
                    int merged = negShift | key3;
                    // merged - 2a + (a & b) reduces to b - a, which is (prevBlockX >>> 5) +
                    // transformState[3].
                    int right = merged - negShift * 2 + (negShift ^ key3 ^ merged);
                    int delta = -IndexOffset.subtractDoubled(right | ~left, right - left);
                    // IntMixer.mix and IntBlender.blend fold delta into prevBlockY. The short cast
                    // keeps 16 bits.
                    prevBlockY = (short) IntMixer.mix(prevBlockY, 3, -(IntBlender.blend(prevBlockY, -4, 1, delta) | delta & 2), 1);

                    // The middle term (round | Y) - (0x12 & ~Y & round) + ((0x12 | Y) & round)
                    // reduces to round + Y. So X loses ((Y << 4) + k0) ^ (Y + round) ^ ((Y >>> 5)
                    // + k1), and the compound assignment narrows the result to 16 bits.
                    prevBlockX -= (short) ((prevBlockY << 4) + transformState[0])
                            ^ (round | prevBlockY) - (~prevBlockY & 0x12 & round) + ((0x12 | prevBlockY) & round)
                            ^ (prevBlockY >>> 5) + transformState[1];

                    // Steps round down once per round, wrapping as a short.
                    round -= 40503;

                    i++;
                    branch = 2093236949;
                    break;
                }

                case 1771480224:
                    // Writes X back little-endian at offset and offset + 1.
                    rawData[offset] = (byte) (prevBlockX & 0xFF);
                    rawData[offset + 1] = (byte) ((prevBlockX >> 8) & 0xFF);
                    // The byte at offset + 2 is prevBlockY ANDed with a mask built from
                    // IndexMath.scaleDelta and an XOR.
                    rawData[2 + offset] = (byte) ((IndexMath.scaleDelta(678986011, -276825602, -955811613) ^ 0x38f887e2) & prevBlockY);
                    rawData[offset + 3] = (byte) ((prevBlockY >> 8) & 0xFF);

                    // Moves to the next 4-byte block.
                    offset += 4;
                    branch = -2143294076;
                    break;

                default:
                    // Unmatched branches get a value computed from IntMixer.mix and
                    // IntBlender.blend.
                    branch = IntMixer.mix(45165696, 3, -IntBlender.blend(45165696, -4, 1, -1811807712), 1) ^ -361272203;
                    break;
            }
        }
    }

    // Decode helper the callers use but the first commit lacks: it leaves the bytes as they are,
    // so the hidden string stays hidden.
    public static void decodeInPlace(byte[] data, byte[] key) {
    }

    // Decode helper the callers use but the first commit lacks: it leaves the bytes as they are,
    // so the hidden string stays hidden.
    public static void unmask(byte[] data, byte[] key) {
    }

    // Decode helper the callers use but the first commit lacks: it leaves the bytes as they are,
    // so the hidden string stays hidden.
    public static void decodeBytes(byte[] data, byte[] key) {
    }

    // Decode helper the callers use but the first commit lacks: it leaves the bytes as they are,
    // so the hidden string stays hidden.
    public static void decryptBytes(byte[] data, byte[] key) {
    }

    // Decode helper the callers use but the first commit lacks: it leaves the bytes as they are,
    // so the hidden string stays hidden.
    public static void unscramble(byte[] data, byte[] key) {
    }
}
