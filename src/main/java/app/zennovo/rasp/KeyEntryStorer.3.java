package app.zennovo.rasp;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * Turns the outcome of initCipher into a plain return or a KeyOperationException. No exception
 * escapes useKey in any other form.
 */
public abstract class KeyEntryStorer implements KeyEntrySource {

    /**
     * Returns normally when initCipher succeeds or fails only with UserNotAuthenticatedException.
     * A permanently invalidated key throws code -7779. Algorithm or padding failures go through
     * wrapException. Every other failure throws with a built message and the original exception as
     * cause.
     */
    public final void useKey(Key key) throws KeyOperationException {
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
            // This is the only real work. Everything in the catch blocks only builds the exception
            // to throw.
            initCipher(key);
            return;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw wrapException(e);
        } catch (InvalidKeyException e) {
            // These subclass checks must stay ahead of the generic message path, because both
            // subclasses are also InvalidKeyException. A key that only awaits user authentication
            // is not treated as a failure.
            if (e instanceof UserNotAuthenticatedException) {
                return;
            }
            if (e instanceof KeyPermanentlyInvalidatedException) {
                // Permanent invalidation maps to the fixed code -7779 with no cause attached.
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
            long seedA = -837571163;
            long seedB = -837571110;
            // Each byte times 0x0101010101010101, masked with 0x8040201008040201, times
            // 0x0102040810204081, then >>>49 & 0x5555, moves bits 0..7 to the even positions
            // 0,2,...,14 of its own 16-bit lane. Lanes never overlap, so + and | between lanes
            // give the same value. Adding two such spreads leaves a^b in the even bits and a&b in
            // the odd bits, because each carry lands in an empty odd bit and stops there. Example,
            // a=3 and b=1: 0b0101 + 0b0001 = 0b0110. The even bits give 0b10 = 2 = 3^1, and the
            // odd bits give 0b01 = 1 = 3&1. The + between the two seeds must stay an addition.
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
            // Masking with 0x5555 reads the XOR half. The shift/or steps gather the even bits back
            // into a contiguous byte per lane.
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
            // Only the low byte survives the cast, so only the low bytes of seedA and seedB affect
            // this entry.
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
            long seedC = 1342066476;
            long seedD = -19;
            // The result is read back through 0xaaaa lanes below. The last argument equals
            // 0x5555555555555555, the even-bit mask.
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
            // Masking with 0xaaaa reads the odd bits. Shifting right by one first lines them up
            // with the even positions, then the usual compaction follows.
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
            long seedE = 1074487810;
            // Casting to int and widening back to long sign-extends, but only bits 0..31 are read
            // below, so the upper bits never matter.
            long seedF = (int) ((mixNibbles0 >>> 4 | mixNibbles0) & 0xff00ffL | (((mixNibbles1 >>> 4 | mixNibbles1) & 0xff00ffL) << 8
                    | (((mixNibbles2 >>> 4 | mixNibbles2) & 0xff00ffL) << 16 | ((mixNibbles3 >>> 4 | mixNibbles3) & 0xff00ffL) << 24)));
            // Same spread-and-add as above. The odd-bit read below yields seedE & seedF per byte.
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
            // The mask literal has 50 entries, one per message byte. Only the entry at index 38 is
            // computed, and only the low byte of that expression is kept.
            unmask(message, new byte[]{-79, 106, 59, 20, -78, -124, -1, 83, 127, -45, -96, 40, 26, 14, 19, 53, 111, -47, -125,
                    -55, -68, -96, -15, -3, 74, -95, 9, 116, -42, -38, -92, 5, -126, -1, -98, 37, 52, 63,
                    (byte) (IntMixer.mix(2, -1, 34637061,
                    (int) ((sumNibbles0 | sumNibbles0 >>> 4) & 0xff00ffL | (((sumNibbles1 >>> 4 | sumNibbles1) & 0xff00ffL) << 8)
                    + (((sumNibbles2 >>> 4 | sumNibbles2) & 0xff00ffL) << 16 | ((sumNibbles3 >>> 4 | sumNibbles3) & 0xff00ffL) << 24))) ^ 0xbde418a7),
                    -45, 5, 31, 50, 122, 51, 34, 52, -124, 117, 21});
            // Decoding as UTF-8 must come after unmask. Before it, the bytes are still masked.
            Charset charset = StandardCharsets.UTF_8;
            // intern returns the pooled instance, so repeated failures share one String.
            String text = new String(message, charset).intern();
            // The original InvalidKeyException is kept as the cause.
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
            long seedA = 1497383056;
            long seedB = 18;
            // seedB's lanes are held in separate variables because both spread and maskSpread
            // reuse them.
            long spreadBLow = ((((seedB >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16)
                    + (((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
            long spreadB2 = (((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            long spreadB3 = (((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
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
            // The index is computed rather than literal. It must fall within 0..42, or the store
            // throws ArrayIndexOutOfBoundsException.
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
            // The mask must stay the same length as message, 43 bytes.
            byte[] mask = new byte[43];
            mask[0] = 116;
            mask[1] = -119;
            mask[2] = 10;
            mask[3] = -27;
            mask[4] = -43;
            mask[5] = -72;
            long seedC = -1;
            // seedC's spread is added to seedB's reused spread. The 0x5555 read below gives their
            // XOR.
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
            // The computed index must fall within 0..42, the same as for message.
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
            // Only the low byte survives the cast, so only the low bytes of seedD and seedE affect
            // this entry.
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
            long seedF = 2027353778;
            long seedG = -19;
            // Lanes 0 and 1 are joined with | in a different order here. The value is the same
            // because the lanes do not overlap.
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
            // Only the low byte of this expression survives the byte cast.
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
            // unmask must run only after every message and mask slot is filled. A slot left
            // unassigned stays 0.
            unmask(message, mask);
            Charset charset = StandardCharsets.UTF_8;
            String text = new String(message, charset).intern();
            throw new KeyOperationException(text, (Throwable) e);
        }
    }
}
