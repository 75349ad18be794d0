/*
 * Supplies a KeyStore secret-key entry and its KeyProtection from a KeyConfig, and later loads
 * that entry back and checks it. newSecretKeyEntry gives a 16-byte key spec named by config.name,
 * and getKeyProtection gives an encrypt-only protection built from the config's block mode and
 * padding. isSecureKey loads the stored entry, reads its KeyInfo through a SecretKeyFactory and
 * goes on only if purposes, byte size and algorithm match what those two methods set up. applyKey
 * passes a cipher, Cipher.ENCRYPT_MODE and a key to CipherInitializer.init and then calls doFinal
 * on empty input. Text such as the cipher transformation, the provider name and error messages is
 * assembled from byte arrays at run time, and most bodies run as a loop over an int state in which
 * each switch case does one step and sets the state for the next one.
 */
package app.zennovo.rasp;

import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableEntryException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stores and checks one secret key entry described by a KeyConfig. Its checks expect a 16-byte key
 * with purposes exactly 1 and an algorithm equal to config.name.
 */
public class KeyStoreKeyHandler extends KeyEntryStorer {
    /**
     * Held here as well as in the superclass so that the KeyConfig-only fields blockModes and
     * encryptionPaddings stay reachable; newSecretKeyEntry and isSecureKey also read name through
     * it.
     */
    public final KeyConfig keyConfig;

    /**
     * The same KeyConfig goes to the superclass and into keyConfig; keyStore goes only to the
     * superclass.
     */
    public KeyStoreKeyHandler(KeyConfig keyConfig, KeyStore keyStore) {
        super(keyConfig, keyStore);
        this.keyConfig = keyConfig;
    }

    /**
     * Adds the block-mode and padding strings that getKeyProtection hands to the KeyProtection
     * builder; the first two constructor arguments go to AliasHolder unchanged.
     */
    public static class KeyConfig extends AliasHolder {
        /**
         * Passed as the only argument to setBlockModes, so a config carries exactly one block
         * mode.
         */
        public final String blockModes;
        /**
         * Passed as the only argument to setEncryptionPaddings, in the same way as blockModes.
         */
        public final String encryptionPaddings;

        public KeyConfig(String keyName, String keyAlgorithm, String blockModes, String encryptionPaddings) {
            super(keyName, keyAlgorithm);
            this.blockModes = blockModes;
            this.encryptionPaddings = encryptionPaddings;
        }
    }

    /**
     * Builds the entry to store: a 16-byte key spec whose algorithm name is config.name.
     * isSecureKey later accepts only a 16-byte key whose algorithm equals config.name.
     */
    @Override
    public final KeyStore.SecretKeyEntry newSecretKeyEntry() {
        KeyConfig config = keyConfig;
        // getClass is called only for its null check. A null keyConfig fails here with
        // NullPointerException.
        config.getClass();
        // KeyInfo reports key size in bits, so these 16 bytes come back from getKeySize as 128,
        // and isSecureKey divides by 8 before comparing with 16.
        return new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], config.name));
    }

    /**
     * Builds the protection used when the entry is stored: purpose ENCRYPT only, the config's
     * single block mode and padding, no user authentication and a validity of Integer.MAX_VALUE
     * seconds. The normal path returns from inside the try. The NoSuchMethodError branch never
     * returns normally, and its only throw statement raises KeyOperationException with code -7780
     * and the assembled text.
     */
    @Override
    public final KeyProtection getKeyProtection() throws KeyOperationException {
        KeyConfig config = this.keyConfig;
        try {
            // PURPOSE_ENCRYPT is the constant 1, the exact purposes value that isSecureKey later
            // requires. Adding another purpose here, such as PURPOSE_DECRYPT, would make purposes
            // 3 and the stored key would fail that equality check.
            return new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT).setBlockModes(config.blockModes)
                .setEncryptionPaddings(config.encryptionPaddings)
                .setUserAuthenticationRequired(false)
                .setUserAuthenticationValidityDurationSeconds(Integer.MAX_VALUE)
                .build();
        } catch (NoSuchMethodError e) {
            // Builder methods are missing on this platform: decode the error message and fail
            byte[] message = new byte[44];
            // Most positions of message get literal values. Byte 7 and the write whose index comes
            // from i3 and i4 are computed instead. The whole array is rewritten in place by the
            // loop further down before it becomes the exception text.
            message[0] = 40;
            message[1] = -77;
            message[2] = -50;
            message[3] = 26;
            message[4] = -44;
            message[5] = 111;
            message[6] = 77;
            long l = 8845329;
            long l1 = -3;
            // Each byte of a 32-bit value is multiplied by 72340172838076673, masked with
            // 0x8040201008040201, multiplied by 72624976668147841, then shifted right by 49 and
            // masked with 0x5555. This spreads its eight bits into the even positions of a 16-bit
            // field, and the four fields at shifts 0, 16, 32 and 48 hold all 32 bits. Adding two
            // spread values carries into one odd bit at most, so bit 2k+1 of the sum is the AND
            // and bit 2k the XOR of bit k of both inputs. For example, spread(3) = 0b0101 plus
            // spread(1) = 0b0001 gives 0b0110.
            long l2 = ((((l >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((l >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((l >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((l & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + (((((l1 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((l1 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((l1 >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((l1 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // Compacts the odd bits of each 16-bit field back into eight adjacent bits. Mask
            // 0xaaaa keeps the AND bits, the shifts under 0x33333333, 0x0f0f0f0f and 0xff00ff pull
            // them together, and the four bytes are rejoined at shifts 0, 8, 16 and 24. So i1 is
            // the bitwise AND of l and l1.
            long l3 = l2 >>> 48 & 0xaaaaL;
            long l4 = (l3 >>> 2 | l3 >>> 1) & 0x33333333L;
            long l6 = (l4 >>> 2 | l4) & 0xf0f0f0fL;
            long l7 = l2 >>> 32 & 0xaaaaL;
            long l8 = (l7 >>> 2 | l7 >>> 1) & 0x33333333L;
            long l9 = (l8 >>> 2 | l8) & 0xf0f0f0fL;
            long l10 = l2 >>> 16 & 0xaaaaL;
            long l11 = (l10 >>> 2 | l10 >>> 1) & 0x33333333L;
            long l12 = (l11 >>> 2 | l11) & 0xf0f0f0fL;
            long l13 = l2 & 0xaaaaL;
            long l14 = (l13 >>> 2 | l13 >>> 1) & 0x33333333L;
            long l15 = (l14 | l14 >>> 2) & 0xf0f0f0fL;
            int i1 = (int) (((l15 | l15 >>> 4) & 0xff00ffL) + ((((l12 >>> 4 | l12) & 0xff00ffL) << 8)
                    + (((l9 >>> 4 | l9) & 0xff00ffL) << 16 | ((l6 >>> 4 | l6) & 0xff00ffL) << 24)));
            message[7] = (byte) (IndexMath.scaleDelta(-2130705782, ~i1, 2130705780 - i1) ^ 0x7e790551);
            message[8] = -61;
            message[9] = 107;
            message[10] = 65;
            message[11] = 21;
            message[12] = -61;
            message[13] = -115;
            message[14] = 118;
            message[15] = 43;
            message[16] = -1;
            message[17] = 58;
            message[18] = -78;
            message[19] = 23;
            message[20] = 24;
            message[21] = -116;
            message[22] = 125;
            message[23] = -5;
            message[24] = 88;
            message[25] = 87;
            message[26] = 14;
            message[27] = 82;
            message[28] = -33;
            message[29] = 91;
            message[30] = 14;
            message[31] = -86;
            message[32] = -19;
            message[33] = -35;
            message[34] = 67;
            message[35] = 127;
            message[36] = 114;
            long l16 = -1277057014;
            long l17 = -3;
            // Same spread, add and 0xaaaa compaction as for i1, so i2 is the bitwise AND of l16
            // and l17.
            long l18 = ((((l16 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((l16 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((l16 >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((l16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((l17 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((l17 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((l17 >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((l17 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
            long l19 = l18 >>> 48 & 0xaaaaL;
            long l20 = (l19 >>> 2 | l19 >>> 1) & 0x33333333L;
            long l21 = (l20 >>> 2 | l20) & 0xf0f0f0fL;
            long l22 = l18 >>> 32 & 0xaaaaL;
            long l23 = (l22 >>> 2 | l22 >>> 1) & 0x33333333L;
            long l24 = (l23 >>> 2 | l23) & 0xf0f0f0fL;
            long l25 = l18 >>> 16 & 0xaaaaL;
            long l26 = (l25 >>> 2 | l25 >>> 1) & 0x33333333L;
            long l27 = (l26 >>> 2 | l26) & 0xf0f0f0fL;
            long l28 = l18 & 0xaaaaL;
            long l29 = (l28 >>> 2 | l28 >>> 1) & 0x33333333L;
            long l30 = (l29 >>> 2 | l29) & 0xf0f0f0fL;
            int i2 = (int) (((l30 >>> 4 | l30) & 0xff00ffL) + ((((l27 >>> 4 | l27) & 0xff00ffL) << 8)
                    + ((((l24 >>> 4 | l24) & 0xff00ffL) << 16) + (((l21 >>> 4 | l21) & 0xff00ffL) << 24))));
            long l31 = -1282932602;
            long l32 = 18;
            // l33 to l36 hold the spread of 18 in four separate parts. They are added to the
            // spread of l31 here and reused for l65 further down.
            long l33 = ((l32 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
            long l34 = (((l32 >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16;
            long l35 = (((l32 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            long l36 = (((l32 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            long l37 = ((((l31 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((l31 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((l31 >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((l31 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (l36 | l35 + (l34 + l33));
            // Compacted with 0xaaaa as before, so l51 is the bitwise AND of l31 and l32, narrowed
            // to int.
            long l38 = l37 >>> 48 & 0xaaaaL;
            long l39 = (l38 >>> 2 | l38 >>> 1) & 0x33333333L;
            long l40 = (l39 >>> 2 | l39) & 0xf0f0f0fL;
            long l41 = l37 >>> 32 & 0xaaaaL;
            long l42 = (l41 >>> 2 | l41 >>> 1) & 0x33333333L;
            long l43 = (l42 >>> 2 | l42) & 0xf0f0f0fL;
            long l44 = l37 >>> 16 & 0xaaaaL;
            long l45 = (l44 >>> 2 | l44 >>> 1) & 0x33333333L;
            long l46 = (l45 >>> 2 | l45) & 0xf0f0f0fL;
            long l47 = l37 & 0xaaaaL;
            long l48 = (l47 >>> 2 | l47 >>> 1) & 0x33333333L;
            long l49 = (l48 | l48 >>> 2) & 0xf0f0f0fL;
            long l50 = 1720964;
            long l51 = (int) ((l49 | l49 >>> 4) & 0xff00ffL | (((l46 >>> 4 | l46) & 0xff00ffL) << 8)
                    + (((l43 >>> 4 | l43) & 0xff00ffL) << 16 | ((l40 >>> 4 | l40) & 0xff00ffL) << 24));
            long interleaved = InterleavedArith.apply((((l50 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L) << 48,
                    ((((l50 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((l50 >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((l50 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    ((((l51 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((l51 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((l51 >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((l51 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            // The InterleavedArith result is compacted with the same odd-bit masks to give i3.
            long l52 = interleaved >>> 48 & 0xaaaaL;
            long l53 = (l52 >>> 2 | l52 >>> 1) & 0x33333333L;
            long l54 = (l53 >>> 2 | l53) & 0xf0f0f0fL;
            long l55 = interleaved >>> 32 & 0xaaaaL;
            long l56 = (l55 >>> 2 | l55 >>> 1) & 0x33333333L;
            long l57 = (l56 >>> 2 | l56) & 0xf0f0f0fL;
            long l58 = interleaved >>> 16 & 0xaaaaL;
            long l59 = (l58 >>> 2 | l58 >>> 1) & 0x33333333L;
            long l60 = (l59 >>> 2 | l59) & 0xf0f0f0fL;
            long l61 = interleaved & 0xaaaaL;
            long l62 = (l61 >>> 2 | l61 >>> 1) & 0x33333333L;
            long l63 = (l62 | l62 >>> 2) & 0xf0f0f0fL;
            int i3 = (int) ((l63 | l63 >>> 4) & 0xff00ffL | (((l60 >>> 4 | l60) & 0xff00ffL) << 8)
                    + (((l57 >>> 4 | l57) & 0xff00ffL) << 16 | ((l54 >>> 4 | l54) & 0xff00ffL) << 24));
            // The write below takes its index from i3, i4 and a constant; an index outside 0 to 43
            // would throw ArrayIndexOutOfBoundsException here.
            int i4 = -i2;
            message[0xb3fbeaab ^ (i3 ^ i4) - (i4 & ~i3) * 2] = 20;
            message[38] = -86;
            message[39] = -120;
            message[40] = 2;
            message[41] = -18;
            message[42] = 50;
            message[43] = 28;
            // messageKey has the same 44-byte length as message. The loop reads key and data bytes
            // at matching indices, so the key must be at least as long as the data.
            byte[] messageKey = new byte[44];
            messageKey[0] = -49;
            messageKey[1] = -3;
            messageKey[2] = 46;
            messageKey[3] = -54;
            messageKey[4] = -57;
            messageKey[5] = 13;
            messageKey[6] = -33;
            messageKey[7] = 15;
            messageKey[8] = -43;
            messageKey[9] = 56;
            messageKey[10] = -110;
            messageKey[11] = -61;
            messageKey[12] = -54;
            messageKey[13] = -125;
            messageKey[14] = -53;
            messageKey[15] = -20;
            long l64 = -1;
            // The spread of -1 is added to the reused spread of 18, but the compaction below masks
            // with 0x5555. That keeps the even bits, so the compacted value is the XOR of -1 and
            // 18 rather than their AND.
            long l65 = ((((l64 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((l64 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((l64 >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((l64 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (l36 | l35 + (l34 | l33));
            long l66 = l65 >>> 48 & 0x5555L;
            long l67 = (l66 >>> 1 | l66) & 0x33333333L;
            long l68 = (l67 >>> 2 | l67) & 0xf0f0f0fL;
            long l69 = l65 >>> 32 & 0x5555L;
            long l70 = (l69 >>> 1 | l69) & 0x33333333L;
            long l71 = (l70 >>> 2 | l70) & 0xf0f0f0fL;
            long l72 = l65 >>> 16 & 0x5555L;
            long l73 = (l72 >>> 1 | l72) & 0x33333333L;
            long l74 = (l73 >>> 2 | l73) & 0xf0f0f0fL;
            long l75 = l65 & 0x5555L;
            long l76 = (l75 >>> 1 | l75) & 0x33333333L;
            long l77 = (l76 >>> 2 | l76) & 0xf0f0f0fL;
            int i5 = (((int) ((l77 >>> 4 | l77) & 0xff00ffL | (((l74 >>> 4 | l74) & 0xff00ffL) << 8
                    | (((l71 >>> 4 | l71) & 0xff00ffL) << 16 | ((l68 >>> 4 | l68) & 0xff00ffL) << 24))) | 0x721dd36a)
                    & 0x3009013a) + 202671188;
            messageKey[16] = (byte) ArithmeticOps.doubleAndSubtract(0xc3e27a9c | i5, -1008567652, i5);
            messageKey[17] = 123;
            messageKey[18] = 84;
            messageKey[19] = -58;
            messageKey[20] = 14;
            messageKey[21] = -33;
            messageKey[22] = -17;
            messageKey[23] = 41;
            messageKey[24] = 78;
            messageKey[25] = 10;
            messageKey[26] = -24;
            messageKey[27] = -107;
            messageKey[28] = -40;
            messageKey[29] = 57;
            messageKey[30] = -43;
            messageKey[31] = 123;
            messageKey[32] = -1;
            messageKey[33] = -45;
            messageKey[34] = -95;
            messageKey[35] = -68;
            messageKey[36] = 100;
            messageKey[37] = 91;
            messageKey[38] = 117;
            messageKey[39] = 79;
            messageKey[40] = 26;
            messageKey[41] = -67;
            messageKey[42] = -42;
            messageKey[43] = -116;
            // The switch key is derived from state on each pass instead of switching on state
            // directly, so the constants assigned to state inside the cases are not the case
            // labels they lead to.
            int state = -894652659;
            int current = 0;
            // offset is the start of the current 4-byte word, remaining and current count the
            // trailing bytes, and data and keyBytes stay null until the setup case points them at
            // message and messageKey.
            int offset = 0;
            int remaining = 0;
            byte[] data = null;
            byte[] keyBytes = null;
            while (true) {
                // (s & 0x1000000)·(s | 0x1000000) + (s & 0xfeffffff)·(~s & 0x1000000) equals s <<
                // 24 in int arithmetic. When bit 24 is set, the first product is s·2^24 and the
                // second is zero; otherwise the reverse holds.
                int i10 = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int i11 = state >>> 8;
                // a + b − (a & b) is a | b, so i12 is state rotated right by 8 bits: (state >>> 8)
                // | (state << 24).
                int i12 = i11 + i10 - (i11 & i10);
                // x ^ c plus twice x & c is x + c, so i13 is i12 + 0x56e7650f; the switch
                // expression then mixes i13 with one more constant.
                int i13 = (i12 ^ 0x56e7650f) + (i12 & 0x56e7650f) * 2;
                // state is reset before every switch, so a case that assigns no state goes on with
                // whatever step 1298988808 selects.
                state = 1298988808;
                switch (i13 - 1434379843 + (~i13 & 0x557ee643) * 2) {
                    // Tail step on the key. The index expression reduces to length − current,
                    // because (a | b) − (C & ~b & a) + ((b | C) & a) is a + b with b = −current,
                    // and b2 is read from that same byte. Since 2·(x & ~y) − (x ^ y) is x − y, the
                    // byte becomes b2 − (−b), which is twice its value modulo 256: 0x41 becomes
                    // 0x82.
                    case -1970406716:
                        {
                            int length = data.length;
                            int i14 = 0 - current;
                            int i15 = ~i14;
                            int i16 = (length | i14) - (0x23ed3929 & i15 & length) + ((i14 | 0x23ed3929) & length);
                            byte b = keyBytes[i16];
                            int length1 = data.length;
                            byte b2 = keyBytes[(length1 ^ i15) + (i14 | length1) * 2 + 1];
                            int i17 = (byte) 0 - (byte) b;
                            keyBytes[i16] = (byte) ((byte) ((byte) 2 * (byte) (b2 & ~i17)) - (byte) (b2 ^ i17));
                            state = -34715366;
                            continue;
                        }
                    case -1882653318:
                        {
                            int i14 = offset - 1 - (offset | 0xfffffffc);
                            byte b = (byte) keyBytes[i14];
                            int i15 = (b & 0x1000000) * (b | 0x1000000) + (b & 0xfeffffff) * (~b & 0x1000000);
                            int i16 = offset + 3 + (-1 - offset | 0xfffffffd);
                            int i17 = keyBytes[i16] & 0xff;
                            int i18 = i17 * (~i17 & 0x10000);
                            int i19 = ~((~i18 | 0x45bca602 | i15) - (i18 & 0x45bca602 | i15));
                            int next = OpaqueOffset.apply(0x29123d34 & offset, offset, 1, 0x29123d35 & offset);
                            int i20 = keyBytes[next] & 0xff;
                            int i21 = (i20 * (~i20 & 0x100) & ~i19) + i19;
                            // x − 1 − (~y | x) is x | y, so i22 adds the byte at keyBytes[offset]
                            // as the low eight bits of the key word.
                            int i22 = i21 - 1 - (~(keyBytes[offset] & 0xff) | i21);
                            byte b2 = (byte) data[i14];
                            int i23 = (b2 & 0x1000000) * (b2 | 0x1000000) + (b2 & 0xfeffffff) * (~b2 & 0x1000000);
                            int i24 = data[i16] & 0xff;
                            int i25 = i24 * (~i24 & 0x10000);
                            int i26 = ~((i23 | (~i25 | 0xe56f6087)) - (i25 & 0xe56f6087 | i23));
                            int i27 = data[next] & 0xff;
                            int i28 = i27 * (~i27 & 0x100);
                            int i29 = data[offset] & 0xff;
                            int i30 = (i28 + i26 - (i28 & i26) & ~i29) + i29;
                            double d = i22;
                            // d < NaN and d == NaN are both false for any d, so the ternary yields
                            // 1 and 1 >>> 31 is 0. i31 is i22 unshifted.
                            int i31 = i22 << ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) >>> 31);
                            // a + b − 2·(a & b) is a ^ b, so i32 is the key word XORed with the
                            // data word before the final constant step.
                            int i32 = i31 + i30 - (i31 & i30) * 2;
                            int i33 = 659933421 - (i32 & 2 | -1983400303 - i32);
                            // The 32-bit result is split back into the same four positions, low
                            // byte at offset and high byte at offset + 3.
                            data[offset] = (byte) i33;
                            data[next] = (byte) (i33 >>> 8);
                            data[i16] = (byte) (i33 >>> 16);
                            data[i14] = (byte) (i33 >>> 24);
                            // offset ^ 4 plus twice offset & 4 is offset + 4.
                            offset = (offset ^ 4) + (offset & 4) * 2;
                            int length = data.length;
                            // i34 is −(length % 4), and (length ^ i34) + 2·(length & i34) is
                            // length + i34, so the comparison asks whether another whole word
                            // fits. For the 44-byte message, words start at 0, 4, …, 40.
                            int i34 = 0 - data.length % 4;
                            long l78 = offset;
                            long l79 = (length ^ i34) + (length & i34) * 2;
                            int i35 = (l78 < l79 ? -1 : l78 == l79 ? 0 : 1) >>> 31 & 1;
                            state = i35 != 0 ? 196573321 : 145880015;
                            if (i35 != 0) {
                                state = -826922365;
                            }
                            continue;
                        }
                    case -625567707:
                        {
                            // The rewritten bytes are read as UTF-8 and become the message of the
                            // KeyOperationException with code -7780.
                            Charset charset = StandardCharsets.UTF_8;
                            String s = new String(message, charset).intern();
                            throw new KeyOperationException(-7780, s);
                        }
                    case 172635213:
                        {
                            int length = data.length;
                            int i14 = 0 - remaining;
                            double d = (byte) keyBytes[(length ^ i14) + (length & i14) * 2];
                            if ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) <= -1) {
                                state = 196573321;
                            } else {
                                state = -34715366;
                            }
                            current = remaining;
                            continue;
                        }
                    case 614184219:
                        {
                            int length = data.length;
                            int i14 = 0 - current;
                            int mask = OpaqueMask.apply(i14, -4, 1, length);
                            int length1 = data.length;
                            byte b = data[(length1 ^ i14) + (length1 & i14) * 2];
                            int length2 = data.length;
                            int i15 = 0 - i14;
                            byte b2 = keyBytes[(~i15 & length2) * 2 - (length2 ^ i15)];
                            data[OpaqueCombine.apply(length & 2 | mask, i14 * 3)] = (byte) ((byte) ((byte) b2 + (byte) b)
                                    - (byte) ((byte) 2 * (byte) (b2 & b)));
                            // The two constants are bitwise complements, and (x | c) + (~x | c) is
                            // c − 1, so remaining becomes current − 1. Once current is below 2,
                            // the break ends this step. With 6 bytes and remaining 2, the steps
                            // run at indices 4 and 5.
                            remaining = (0xebda5001 | current) + (0x1425affe | current);
                            long l78 = current;
                            long l79 = 2;
                            int i16 = (l78 < l79 ? -1 : l78 == l79 ? 0 : 1) >>> 31 & 1;
                            if (i16 != 0) {
                                state = 196573321;
                            }
                            if (i16 != 0) {
                                break;
                            }
                            continue;
                        }
                    case 835516413:
                        // Setup: points data and keyBytes at the two 44-byte arrays and starts the
                        // word position at 0; later steps read both arrays.
                        keyBytes = messageKey;
                        offset = 0;
                        state = -826922365;
                        data = message;
                        continue;
                    case 1888416065:
                        {
                            // remaining is the number of trailing bytes, 0 to 3. For the 44-byte
                            // message it is 0, which takes the break path.
                            remaining = data.length % 4;
                            long l78 = remaining;
                            long l79 = 1;
                            int i14 = (l78 < l79 ? -1 : l78 == l79 ? 0 : 1) >>> 31 & 1;
                            if (i14 != 0) {
                                state = 196573321;
                            }
                            if (i14 != 0) {
                                break;
                            }
                            continue;
                        }
                    // Any switch key without a case sets state to 196573321 and loops again.
                    default:
                        state = 196573321;
                        continue;
                }
                // Every break out of the switch lands here and replaces whatever state the case
                // had set.
                state = -518432968;
            }
        }
    }

    /** Unscrambles {@code dest} in place using {@code src} as the key. */
    public static void mix(byte[] dest, byte[] src) {
        // Same state-driven layout as the decoder in getKeyProtection: a setup step, a word step
        // for each whole 4-byte block, then byte steps for the last bytes. src is written as well
        // as dest, and each key byte is read at the index of the data byte it pairs with, so src
        // must be at least as long as dest. The only call in this class passes a new array literal
        // of equal length.
        byte[] input = dest;
        byte[] keyBytes = null;
        int remaining = 0;
        int offset = 0;
        int current = 0;
        int state = 1180709023;
        byte[] output = null;
        while (true) {
            // high is state << 24 and low is state >>> 8, by the same identity as in
            // getKeyProtection; they are joined through IntSum.sum4.
            int high = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int low = state >>> 8;
            int flag = 1;
            int rotated = IntSum.sum4(low, high, 1, -1 - low | -1 - high);
            // x ^ c plus twice x & c is x + c, so mixed is rotated + 0xf3f8baed before the switch
            // expression applies one more constant.
            int mixed = (rotated ^ 0xf3f8baed) + (rotated & 0xf3f8baed) * 2;
            int nextState = 1565752577;
            // nextState and state are reset before each switch, so a case that assigns neither
            // goes on with 1621215041.
            state = 1621215041;
            switch (mixed - 814310662 - (mixed & 0xcf769afa) * 2) {
                case -2000520841:
                    {
                        int length = output.length;
                        int i9 = 0 - (0 - remaining);
                        double d = (byte) keyBytes[(length & ~i9) * 2 - (length ^ i9)];
                        if ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            nextState = 1621215041;
                        }
                        if (flag != 0) {
                            state = nextState;
                        } else {
                            state = -1164716566;
                        }
                        current = remaining;
                        continue;
                    }
                case -870579640:
                    {
                        int i9 = offset - 1 - (offset | 0xfffffffc);
                        byte b = (byte) keyBytes[i9];
                        int i10 = (b & 0x1000000) * (b | 0x1000000) + (b & 0xfeffffff) * (~b & 0x1000000);
                        int i11 = offset + 3 + (-1 - offset | 0xfffffffd);
                        int i12 = keyBytes[i11] & 0xff;
                        int i13 = i12 * (~i12 & 0x10000);
                        int i14 = ~((0xb46b5cf6 | ~i13 | i10) - (i13 & 0xb46b5cf6 | i10));
                        int next = OpaqueOffset.apply(0xf821c5cc & offset, offset, 1, 0xf821c5cd & offset);
                        int i15 = keyBytes[next] & 0xff;
                        int i16 = i15 * (~i15 & 0x100);
                        int i17 = keyBytes[offset] & 0xff;
                        int i18 = (i16 + i14 - (i16 & i14) & ~i17) + i17;
                        byte b2 = (byte) output[i9];
                        int i19 = (b2 & 0x1000000) * (b2 | 0x1000000) + (0xfeffffff & b2) * (~b2 & 0x1000000);
                        int i20 = output[i11] & 0xff;
                        int i21 = i20 * (~i20 & 0x10000);
                        int i22 = ~((i19 | (~i21 | 0xaf2f3113)) - (i21 & 0xaf2f3113 | i19));
                        int i23 = output[next] & 0xff;
                        int i24 = i23 * (~i23 & 0x100);
                        int combined = IntSum.sum4(i24, i22, 1, -1 - i24 | -1 - i22);
                        // x − 1 − (~y | x) is x | y, so i25 adds the byte at output[offset] as the
                        // low eight bits of the data word.
                        int i25 = combined - 1 - (~(output[offset] & 0xff) | combined);
                        double d = i18;
                        // The NaN test again gives a shift of 0, so i26 equals i18. i27 is i26 +
                        // 0xe715d017 by the x ^ c plus twice x & c identity.
                        int i26 = i18 << ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) >>> 31);
                        int i27 = (i26 ^ 0xe715d017) + (i26 & 0xe715d017) * 2;
                        // a + b − 2·(a & b) is a ^ b, so the word written back is i27 XORed with
                        // the data word, low byte at offset.
                        int i28 = i27 + i25 - (i27 & i25) * 2;
                        output[offset] = (byte) i28;
                        output[next] = (byte) (i28 >>> 8);
                        output[i11] = (byte) (i28 >>> 16);
                        output[i9] = (byte) (i28 >>> 24);
                        // offset ^ 4 plus twice offset & 4 is offset + 4.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = output.length;
                        // rest comes from Mod4Helper.modFour of the length, and (length & ~rest)·2
                        // − (length ^ rest) is length − rest; another word runs while offset is
                        // below it.
                        int rest = Mod4Helper.modFour(output.length);
                        long l = offset;
                        long l1 = (length & ~rest) * 2 - (length ^ rest);
                        if (((l < l1 ? -1 : l == l1 ? 0 : 1) >>> 31 & 1) != 0) {
                            state = 1910359311;
                            continue;
                        }
                        state = 1621215041;
                        continue;
                    }
                case -97532338:
                    {
                        remaining = output.length % 4;
                        long l = remaining;
                        long l1 = 1;
                        int i9 = (l < l1 ? -1 : l == l1 ? 0 : 1) >>> 31 & 1;
                        if (i9 != 0) {
                            state = 986083301;
                        }
                        if (i9 != 0) {
                            continue;
                        }
                        break;
                    }
                case 298177592:
                    {
                        int length = output.length;
                        int i9 = 0 - current;
                        int index = OpaqueCombine.apply(length & 2 | OpaqueMask.apply(i9, -4, 1, length), i9 * 3);
                        byte b = keyBytes[index];
                        int length1 = output.length;
                        int i10 = 0 - i9;
                        int i11 = i10 | length1;
                        byte b2 = keyBytes[OpaqueBlend.apply(i10, 2, i11, length1 ^ i10 ^ i11)];
                        keyBytes[index] = (byte) ((byte) (b2 ^ b) + (byte) ((byte) 2 * (byte) (b2 & b)));
                        state = 1565752577;
                        continue;
                    }
                // The only return in mix.
                case 373627814:
                    return;
                case 975213712:
                    {
                        int length = output.length;
                        int i9 = 0 - current;
                        int length1 = output.length;
                        int i10 = ~i9;
                        byte b = output[(length1 | i9) - (0xd8e528c6 & i10 & length1) + ((i9 | 0xd8e528c6) & length1)];
                        int length2 = output.length;
                        byte b2 = keyBytes[(length2 ^ i10) + (length2 | i9) * 2 + 1];
                        output[(length | i9) * 2 - (length ^ i9)] = (byte) ((byte) ((byte) b2 - (byte) b)
                                + (byte) ((byte) 2 * (byte) (~b2 & b)));
                        remaining = ~current + current * 2;
                        long l = current;
                        long l1 = 2;
                        int i11 = (l < l1 ? -1 : l == l1 ? 0 : 1) >>> 31 & 1;
                        if (i11 != 0) {
                            state = 986083301;
                        }
                        if (i11 != 0) {
                            continue;
                        }
                        break;
                    }
                case 1548321255:
                    {
                        int length = dest.length;
                        int i9 = 0 - (0 - dest.length % 4);
                        if ((length & ~i9) - (~length & i9) <= 0) {
                            state = 1621215041;
                        } else {
                            state = 1910359311;
                        }
                        keyBytes = src;
                        output = input;
                        offset = 0;
                        continue;
                    }
                default:
                    continue;
            }
            // Any break from the switch lands here with state -1138188205.
            state = -1138188205;
        }
    }

    /** Checks that the key can initialise a cipher and process input. */
    @Override
    public final void applyKey(Key key) {
        // Produces the transformation name for Cipher.getInstance in three phases. First, keyWords
        // is filled from the first eight key bytes. Next, each 4-byte block of encoded[0..15] gets
        // 32 rounds. Last, a pass counts index down from 1, XORing encoded[17 − index] with
        // keyBytes[index % 8]. Only then are the cipher created, initialised and run.
        try {
            byte[] encoded = {104, -101, 29, -74, -124, -100, -115, 0, 32, 81, -58, -12, 65, -41, 93, 29, -33};
            // Only bytes 0 to 7 reach keyWords; the final pass reads keyBytes[index % 8].
            byte[] keyBytes = new byte[17];
            long l = -531624342;
            long l1 = (((l >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 16
                    | ((l & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
            long l2 = (((l >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32;
            long l3 = (((l >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48;
            // l4 adds the spread of l to itself, and the 0x5555 compaction below keeps the XOR
            // bits. So the index is l XOR l, which is 0, and this write fills keyBytes[0].
            long l4 = (l3 | (l2 | l1)) + (l3 | l2 + l1);
            long l6 = l4 >>> 48 & 0x5555L;
            long l7 = (l6 >>> 1 | l6) & 0x33333333L;
            long l8 = (l7 >>> 2 | l7) & 0xf0f0f0fL;
            long l9 = l4 >>> 32 & 0x5555L;
            long l10 = (l9 >>> 1 | l9) & 0x33333333L;
            long l11 = (l10 >>> 2 | l10) & 0xf0f0f0fL;
            long l12 = l4 >>> 16 & 0x5555L;
            long l13 = (l12 >>> 1 | l12) & 0x33333333L;
            long l14 = (l13 >>> 2 | l13) & 0xf0f0f0fL;
            long l15 = l4 & 0x5555L;
            long l16 = (l15 >>> 1 | l15) & 0x33333333L;
            long l17 = (l16 >>> 2 | l16) & 0xf0f0f0fL;
            keyBytes[(int) ((l17 >>> 4 | l17) & 0xff00ffL | (((l14 >>> 4 | l14) & 0xff00ffL) << 8
                    | (((l11 >>> 4 | l11) & 0xff00ffL) << 16) + (((l8 >>> 4 | l8) & 0xff00ffL) << 24)))] = 125;
            long l18 = 1187513376;
            long l19 = 18;
            long l20 = ((((l18 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((l18 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((l18 >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((l18 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((l19 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((l19 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((l19 >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((l19 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            // Compacted with 0xaaaa, so the value used for keyBytes[1] starts from the bitwise AND
            // of l18 and l19.
            long l21 = l20 >>> 48 & 0xaaaaL;
            long l22 = (l21 >>> 2 | l21 >>> 1) & 0x33333333L;
            long l23 = (l22 >>> 2 | l22) & 0xf0f0f0fL;
            long l24 = l20 >>> 32 & 0xaaaaL;
            long l25 = (l24 >>> 2 | l24 >>> 1) & 0x33333333L;
            long l26 = (l25 >>> 2 | l25) & 0xf0f0f0fL;
            long l27 = l20 >>> 16 & 0xaaaaL;
            long l28 = (l27 >>> 2 | l27 >>> 1) & 0x33333333L;
            long l29 = (l28 >>> 2 | l28) & 0xf0f0f0fL;
            long l30 = l20 & 0xaaaaL;
            long l31 = (l30 >>> 2 | l30 >>> 1) & 0x33333333L;
            long l32 = (l31 >>> 2 | l31) & 0xf0f0f0fL;
            keyBytes[1] = (byte) (0xa1064b9f ^ 183078915 + ((int) (((l29 >>> 4 | l29) & 0xff00ffL) << 8
                    | (((l26 >>> 4 | l26) & 0xff00ffL) << 16 | ((l23 >>> 4 | l23) & 0xff00ffL) << 24)
                    | (l32 >>> 4 | l32) & 0xff00ffL) | 0x54102424));
            keyBytes[2] = -105;
            keyBytes[3] = -114;
            keyBytes[4] = -43;
            keyBytes[5] = -29;
            keyBytes[6] = -112;
            keyBytes[7] = -14;
            keyBytes[8] = -4;
            keyBytes[9] = -87;
            keyBytes[10] = -101;
            keyBytes[11] = -122;
            keyBytes[12] = 101;
            keyBytes[13] = 96;
            keyBytes[14] = -66;
            keyBytes[15] = 75;
            keyBytes[16] = 74;
            short[] keyWords = null;
            // Here the switch is on state directly. The keyWords loop and the backward pass
            // instead set encodedState and stateKey, and their XOR after the switch becomes the
            // next state.
            int state = -1740520186;
            short v1 = 0;
            int index = 0;
            int limit = 0;
            // v0 and v1 are the low and high 16-bit halves of the current block, sum is the
            // running round value and round counts rounds within a block.
            short v0 = 0;
            int round = 0;
            short sum = 0;
            while (true) {
                int encodedState;
                int stateKey;
                switch (state) {
                    case -2143294076:
                        // Blocks start at 0, 4, 8 and 12 because limit is 16, so encoded[16] is
                        // left to the backward pass.
                        state = index < limit ? -1809249287 : 974072829;
                        continue;
                    case -2038999444:
                        {
                            // One round on the block: v1 is updated from v0, keyWords[2],
                            // keyWords[3] and sum, then v0 from the new v1, keyWords[0],
                            // keyWords[1] and sum. Values are kept as shorts, so each update wraps
                            // modulo 65536, and sum falls by 40503 per round.
                            int i5 = (short) ((v0 << ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) + keyWords[2]) ^ v0 + sum;
                            short s4 = keyWords[3];
                            int i6 = -(v0 >>> 5);
                            int i7 = i6 | s4;
                            int i8 = i7 - i6 * 2 + (i6 ^ s4 ^ i7);
                            int i9 = -IndexOffset.subtractDoubled(i8 | ~i5, i8 - i5);
                            v1 = (short) OpaqueBlend.apply(v1, 3, -(OpaqueMask.apply(v1, -4, 1, i9) | i9 & 2), 1);
                            v0 -= (short) ((v1 << 4) + keyWords[0]) ^ (sum | v1) - (0x12 & ~v1 & sum) + ((0x12 | v1) & sum)
                                    ^ (v1 >>> 5) + keyWords[1];
                            round++;
                            sum -= 40503;
                            state = 2093236949;
                            continue;
                        }
                    case -1809249287:
                        {
                            // Loads a block into v0 and v1, each built from a low byte and a high
                            // byte shifted left by 8. For signed b, 255 − (b | 0xff) + b is b &
                            // 0xff. (1 & index)·2 + (1 ^ index) is index + 1, and i6 − 2·i5 + (i5
                            // ^ 2 ^ i6) is index + 2.
                            byte b = encoded[index];
                            v0 = (short) ((encoded[(1 & index) * 2 + (1 ^ index)] & 0xff) << 8 | 255 - (b | 0xff) + b);
                            int i5 = -index;
                            int i6 = i5 | 2;
                            v1 = (short) (encoded[i6 - i5 * 2 + (i5 ^ 2 ^ i6)] & 0xff | (encoded[index + 3] & 0xff) << 8);
                            // −14624 equals −(32 × 40503) modulo 65536, so after the 32 rounds,
                            // each lowering sum by 40503, sum is back at 0.
                            sum = -14624;
                            state = 2093236949;
                            round = 0;
                            continue;
                        }
                    case -1740520186:
                        // First step: allocates keyWords and starts its fill at index 0.
                        keyWords = new short[4];
                        state = 766056152;
                        index = 0;
                        continue;
                    case -1489518479:
                        // Key word i is keyBytes[2i] | keyBytes[2i + 1] << 8. (~i & 2)·(~2 & i) +
                        // (2 & i)·(2 | i) is 2·i by x·y = (x & y)(x | y) + (x & ~y)(~x & y), and
                        // the XOR acts as OR because the two bytes do not overlap.
                        keyWords[index] = (short) (keyBytes[(~index & 2) * (~2 & index) + (2 & index) * (2 | index)] & 0xff
                                ^ (keyBytes[index * 2 + 1] & 0xff) << 8);
                        index++;
                        state = 766056152;
                        continue;
                    case -473033593:
                        {
                            int i5 = -index;
                            int i6 = 0xffffffef | i5;
                            // With a = −17 and b = −index, (a | b) + (a & b) is a + b, so the
                            // index is −17 − index + 34 = 17 − index. The write lands on the byte
                            // it reads, so with index 1 it XORs encoded[16] with keyBytes[1].
                            encoded[i6 + 34 + (i5 ^ 0xffffffef ^ i6)] = (byte) (encoded[17 - index] ^ keyBytes[index % 8]);
                            index--;
                            encodedState = IntSum.sum4(2, -3, 268567684, 1183666176);
                            stateKey = 836032333;
                            break;
                        }
                    case 766056152:
                        // Four key words are filled; the next state comes from OpaqueTriple.apply
                        // XORed with stateKey after the switch.
                        if (index < 4) {
                            encodedState = OpaqueTriple.apply(1913346235, 2, -1913346236);
                            stateKey = -717449014;
                            break;
                        }
                        state = 998066383;
                        continue;
                    case 974072829:
                        state = 1734050766;
                        index = 1;
                        continue;
                    case 998066383:
                        // Starts the block phase at index 0 with limit 16.
                        state = -2143294076;
                        index = 0;
                        limit = 16;
                        continue;
                    case 1314339506:
                        {
                            Charset charset = StandardCharsets.UTF_8;
                            // encoded holds the name only after every round and the backward pass
                            // have rewritten it. A NoSuchAlgorithmException or
                            // NoSuchPaddingException from getInstance, or any failure from
                            // CipherInitializer.init, reaches the outer catch.
                            Cipher cipher = Cipher.getInstance(new String(encoded, charset).intern());
                            CipherInitializer.init(cipher, Cipher.ENCRYPT_MODE, key);
                            try {
                                // An Exception thrown by doFinal on the empty array is dropped, so
                                // it does not fail applyKey, while an Error from it still
                                // propagates.
                                cipher.doFinal(new byte[0]);
                            } catch (Exception e) {} catch (Throwable e) {
                                throw e;
                            }
                            return;
                        }
                    case 1734050766:
                        state = index > 0 ? -473033593 : 1314339506;
                        continue;
                    case 1771480224:
                        // Writes v0 and v1 back into the same four positions, low byte first;
                        // index then moves to the next block.
                        encoded[index] = (byte) (v0 & 0xff);
                        encoded[index + 1] = (byte) (v0 >> 8 & 0xff);
                        encoded[2 + index] = (byte) ((IndexMath.scaleDelta(678986011, -276825602, -955811613) ^ 0x38f887e2) & v1);
                        encoded[index + 3] = (byte) (v1 >> 8 & 0xff);
                        index += 4;
                        state = -2143294076;
                        continue;
                    case 2093236949:
                        // Exactly 32 rounds per block; round is reset to 0 each time a block is
                        // loaded.
                        state = round < 32 ? -2038999444 : 1771480224;
                        continue;
                    default:
                        // Any unmatched state gets a new value computed from OpaqueBlend,
                        // OpaqueMask and a constant.
                        state = OpaqueBlend.apply(45165696, 3, -OpaqueMask.apply(45165696, -4, 1, -1811807712), 1) ^ 0xea776c75;
                        continue;
                }
                state = encodedState ^ stateKey;
            }
        } catch (Throwable thrown) {
            // rethrow passes the Throwable on unchanged, so checked exceptions from getInstance
            // and init reach the caller without being declared.
            throw rethrow(thrown);
        }
    }

    /** Loads the stored key and checks its purposes, size and algorithm against the configuration. */
    public final boolean isSecureKey() {
        // The method returns only through KeySpecConverter.convert. A false hasSecretKeyEntry, a
        // failed load or a failed check all end in an exception, and the outer catch passes every
        // Throwable through rethrow unchanged.
        try {
            // Outer states: 349249715 checks hasSecretKeyEntry, 1163564147 loads the entry,
            // 465034134 inspects it and -1813826143 ends the loop. When an entry exists the states
            // run in that order, and entry carries the loaded value from the load step to the
            // inspection.
            int state = 349249715;
            KeyStore.Entry entry = null;
            outer: while (state != -1813826143) {
                if (state != 349249715) {
                    if (state == 465034134) {
                        // A loaded entry that is not a SecretKeyEntry fails this cast with
                        // ClassCastException, and a null entry fails on getSecretKey with
                        // NullPointerException; both pass through the outer catch.
                        SecretKey secretKey = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
                        // useKey runs before any KeyInfo check, so it also sees keys the checks
                        // below go on to reject.
                        useKey(secretKey);
                        KeyInfo keyInfo;
                        int check;
                        int keySize;
                        String keyAlgorithm;
                        try {
                            String algorithm = secretKey.getAlgorithm();
                            // provider is filled with 15 bytes, one of them at a computed index,
                            // then rewritten by mix with a 15-byte key literal before being read
                            // as the provider name for SecretKeyFactory.getInstance.
                            byte[] provider = new byte[15];
                            provider[0] = 82;
                            provider[1] = 50;
                            provider[2] = 62;
                            provider[3] = 20;
                            provider[4] = -84;
                            long l = 269100034;
                            long l1 = 18;
                            long l2 = ((((l >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                    * 72624976668147841L >>> 49 & 0x5555L) << 48) + ((((l >>> 16 & 0xffL)
                                    * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                                    << 32 | ((((l >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                    * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((l & 0xffL) * 72340172838076673L
                                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + (((((l1 >>> 24
                                    & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                    & 0x5555L) << 48) + (((((l1 >>> 16 & 0xffL) * 72340172838076673L
                                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((l1 >>> 8
                                    & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                    & 0x5555L) << 16) + (((l1 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                    * 72624976668147841L >>> 49 & 0x5555L))));
                            long l3 = l2 >>> 48 & 0xaaaaL;
                            long l4 = (l3 >>> 2 | l3 >>> 1) & 0x33333333L;
                            long l6 = (l4 >>> 2 | l4) & 0xf0f0f0fL;
                            long l7 = l2 >>> 32 & 0xaaaaL;
                            long l8 = (l7 >>> 2 | l7 >>> 1) & 0x33333333L;
                            long l9 = (l8 >>> 2 | l8) & 0xf0f0f0fL;
                            long l10 = l2 >>> 16 & 0xaaaaL;
                            long l11 = (l10 >>> 2 | l10 >>> 1) & 0x33333333L;
                            long l12 = (l11 >>> 2 | l11) & 0xf0f0f0fL;
                            long l13 = l2 & 0xaaaaL;
                            long l14 = (l13 >>> 2 | l13 >>> 1) & 0x33333333L;
                            long l15 = (l14 >>> 2 | l14) & 0xf0f0f0fL;
                            provider[((int) ((l15 >>> 4 | l15) & 0xff00ffL | (((l12 >>> 4 | l12) & 0xff00ffL) << 8
                                    | (((l9 >>> 4 | l9) & 0xff00ffL) << 16) + (((l6 >>> 4 | l6) & 0xff00ffL) << 24)))
                                    | 0x2aa402) - -843059584 ^ 0x326ab587] = -103;
                            provider[6] = 19;
                            provider[7] = -6;
                            provider[8] = -56;
                            provider[9] = -59;
                            provider[10] = 74;
                            provider[11] = -127;
                            provider[12] = -33;
                            provider[13] = -74;
                            provider[14] = 52;
                            mix(provider, new byte[]{-4, -117, 68, 127, -84, 32, 98, -54, -106, -20, 3, 14, -80, -60, 81});
                            Charset charset = StandardCharsets.UTF_8;
                            // The factory is looked up with the key's own algorithm, and
                            // getKeySpec with KeyInfo.class returns the key's properties that the
                            // checks below read.
                            keyInfo = (KeyInfo) SecretKeyFactory.getInstance(algorithm,
                                    new String(provider, charset).intern()).getKeySpec(secretKey, KeyInfo.class);
                            // check starts at the KeyInfo read step, which fills keySize and
                            // keyAlgorithm before any comparison uses them.
                            check = 1084770207;
                            keySize = 0;
                            keyAlgorithm = null;
                        } catch (InvalidKeySpecException e) {
                            // Failures from the factory lookup or getKeySpec are converted by
                            // KeyEntryStorer helpers and then leave through the outer catch.
                            throw KeyEntryStorer.wrapInvalidKeySpec(e);
                        } catch (NoSuchAlgorithmException | NoSuchProviderException | ProviderException e) {
                            throw KeyEntryStorer.newKeyOperationException(e);
                        }
                        while (true) {
                            KeyEntryStorer.AliasHolder config = this.keyConfig;
                            switch (check) {
                                case -1352839352:
                                    // The algorithm must equal config.name, the name newSecretKeyEntry
                                    // gives the stored key.
                                    if (!config.name.equals(keyAlgorithm)) {
                                        break;
                                    }
                                    check = -62841605;
                                    continue;
                                case -500501388:
                                    {
                                        // Failure case: the error code is computed from
                                        // InterleavedArith.apply and constants, and the exception
                                        // carries no cause.
                                        long l = 1565421511;
                                        long l1 = -19;
                                        long interleaved = InterleavedArith.apply((((l >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                                * 72624976668147841L >>> 49 & 0x5555L) << 48,
                                                (((l >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                                * 72624976668147841L >>> 49 & 0x5555L) << 32 | (((l & 0xffL)
                                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                                & 0x5555L | (((l >>> 8 & 0xffL) * 72340172838076673L
                                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16),
                                                (((l1 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                                * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((l1 >>> 16 & 0xffL)
                                                * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                                & 0x5555L) << 32) + (((((l1 >>> 8 & 0xffL) * 72340172838076673L
                                                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                                                + (((l1 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                                * 72624976668147841L >>> 49 & 0x5555L)), 6148914691236517205L);
                                        long l2 = interleaved >>> 48 & 0xaaaaL;
                                        long l3 = (l2 >>> 2 | l2 >>> 1) & 0x33333333L;
                                        long l4 = (l3 | l3 >>> 2) & 0xf0f0f0fL;
                                        long l6 = interleaved >>> 32 & 0xaaaaL;
                                        long l7 = (l6 >>> 2 | l6 >>> 1) & 0x33333333L;
                                        long l8 = (l7 | l7 >>> 2) & 0xf0f0f0fL;
                                        long l9 = interleaved >>> 16 & 0xaaaaL;
                                        long l10 = (l9 >>> 2 | l9 >>> 1) & 0x33333333L;
                                        long l11 = (l10 | l10 >>> 2) & 0xf0f0f0fL;
                                        long l12 = interleaved & 0xaaaaL;
                                        long l13 = (l12 >>> 2 | l12 >>> 1) & 0x33333333L;
                                        long l14 = (l13 >>> 2 | l13) & 0xf0f0f0fL;
                                        throw new KeyOperationException(0x3c9058dc ^ -2144665280 + ((int) (((l14 | l14 >>> 4) & 0xff00ffL)
                                                + ((((l11 | l11 >>> 4) & 0xff00ffL) << 8) + ((((l8 | l8 >>> 4)
                                                & 0xff00ffL) << 16) + (((l4 | l4 >>> 4) & 0xff00ffL) << 24))))
                                                & 0x4344b801), null);
                                    }
                                case -62841605:
                                    // Reached only after purposes, size and algorithm have all
                                    // passed, in that order.
                                    return KeySpecConverter.convert(keyInfo);
                                case 324265962:
                                    // The size must equal the 16 bytes that newSecretKeyEntry stores.
                                    if (keySize == 16) {
                                        check = -1352839352;
                                        continue;
                                    }
                                    break;
                                case 1084770207:
                                    {
                                        // A key stored with PURPOSE_ENCRYPT | PURPOSE_DECRYPT
                                        // reports purposes 3 and fails, because the test is
                                        // equality with 1 and not a bit test. getKeySize is in
                                        // bits, so a 128-bit key gives keySize 16 and a 256-bit
                                        // key gives 32, which fails.
                                        int purposes = keyInfo.getPurposes();
                                        keySize = keyInfo.getKeySize() / 8;
                                        keyAlgorithm = secretKey.getAlgorithm();
                                        if (purposes == KeyProperties.PURPOSE_ENCRYPT) {
                                            check = 324265962;
                                            continue;
                                        }
                                        break;
                                    }
                                // Unknown check values restart at the KeyInfo read.
                                default:
                                    check = 1084770207;
                                    continue;
                            }
                            // Every failed check breaks to here, so the next pass reaches the
                            // failure case and throws; the success path returns before this line.
                            check = -500501388;
                        }
                    }
                    if (state == 1163564147) {
                        // Inner steps: -812230791 calls loadEntry, -177528932 hands over to the
                        // inspection state and 1027641473 builds the failure message.
                        int step = -812230791;
                        Exception error = null;
                        entry = null;
                        while (true) {
                            if (step != -812230791) {
                                if (step == -177528932) {
                                    state = 465034134;
                                    continue outer;
                                }
                                if (step == 1027641473) {
                                    // The 50 bytes of message are rewritten with the 50 bytes of
                                    // messageKey by KeyEntryStorer.unscramble, read as UTF-8 and
                                    // thrown together with the load failure.
                                    byte[] message = new byte[50];
                                    message[0] = -13;
                                    message[1] = 63;
                                    message[2] = 97;
                                    message[3] = -125;
                                    message[4] = 87;
                                    message[5] = 17;
                                    message[6] = 55;
                                    message[7] = 54;
                                    message[8] = 19;
                                    message[9] = 43;
                                    message[10] = -120;
                                    message[11] = -50;
                                    message[12] = 105;
                                    message[13] = 127;
                                    message[14] = 30;
                                    message[15] = 127;
                                    message[16] = (byte) ArithmeticOps.doubleAndSubtract(-2034745142, -2034745142, -2034745208);
                                    message[17] = 18;
                                    message[18] = 108;
                                    message[19] = -69;
                                    message[20] = -66;
                                    message[21] = -107;
                                    message[22] = 87;
                                    message[23] = -34;
                                    message[24] = 85;
                                    message[25] = 7;
                                    message[26] = 118;
                                    message[27] = -118;
                                    message[28] = -68;
                                    message[29] = 6;
                                    message[30] = -31;
                                    message[31] = -79;
                                    message[32] = -108;
                                    long l = -44932490;
                                    long l1 = -19;
                                    long l2 = ((l1 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L;
                                    long l3 = (((l1 >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 16;
                                    long l4 = (((l1 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 32;
                                    long l6 = (((l1 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 48;
                                    long interleaved = InterleavedArith.apply((((l >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 48,
                                            ((((l >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((l >>> 8 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 16) + (((l & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L)), l6 | (l4 | (l3 | l2)),
                                            6148914691236517205L);
                                    long l7 = interleaved >>> 48 & 0xaaaaL;
                                    long l8 = (l7 >>> 2 | l7 >>> 1) & 0x33333333L;
                                    long l9 = (l8 >>> 2 | l8) & 0xf0f0f0fL;
                                    long l10 = interleaved >>> 32 & 0xaaaaL;
                                    long l11 = (l10 >>> 2 | l10 >>> 1) & 0x33333333L;
                                    long l12 = (l11 >>> 2 | l11) & 0xf0f0f0fL;
                                    long l13 = interleaved >>> 16 & 0xaaaaL;
                                    long l14 = (l13 >>> 2 | l13 >>> 1) & 0x33333333L;
                                    long l15 = (l14 >>> 2 | l14) & 0xf0f0f0fL;
                                    long l16 = interleaved & 0xaaaaL;
                                    long l17 = (l16 >>> 2 | l16 >>> 1) & 0x33333333L;
                                    long l18 = (l17 >>> 2 | l17) & 0xf0f0f0fL;
                                    message[0x54c1a9dc ^ 1073741916 + ((int) (((l18 >>> 4 | l18) & 0xff00ffL) + ((((l15 >>> 4
                                            | l15) & 0xff00ffL) << 8) + ((((l12 >>> 4 | l12) & 0xff00ffL) << 16)
                                            + (((l9 >>> 4 | l9) & 0xff00ffL) << 24)))) & 0x14c1a9a1)] = -114;
                                    message[34] = -36;
                                    message[35] = 122;
                                    message[36] = 31;
                                    message[37] = 79;
                                    message[38] = 118;
                                    message[39] = 70;
                                    message[40] = -60;
                                    message[41] = 15;
                                    message[42] = -103;
                                    message[43] = 108;
                                    message[44] = 19;
                                    message[45] = 7;
                                    long l19 = 1074399297;
                                    long l20 = 2;
                                    long interleaved2 = InterleavedArith.apply((((l19 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 48,
                                            ((((l19 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((l19 >>> 8 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 16) + (((l19 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                                            (((l20 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 48 | ((((l20 >>> 16 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 32 | ((((l20 >>> 8 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((l20
                                            & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                            >>> 49 & 0x5555L)), 6148914691236517205L);
                                    long l21 = interleaved2 >>> 48 & 0xaaaaL;
                                    long l22 = (l21 >>> 2 | l21 >>> 1) & 0x33333333L;
                                    long l23 = (l22 >>> 2 | l22) & 0xf0f0f0fL;
                                    long l24 = interleaved2 >>> 32 & 0xaaaaL;
                                    long l25 = (l24 >>> 2 | l24 >>> 1) & 0x33333333L;
                                    long l26 = (l25 >>> 2 | l25) & 0xf0f0f0fL;
                                    long l27 = interleaved2 >>> 16 & 0xaaaaL;
                                    long l28 = (l27 >>> 2 | l27 >>> 1) & 0x33333333L;
                                    long l29 = (l28 >>> 2 | l28) & 0xf0f0f0fL;
                                    long l30 = interleaved2 & 0xaaaaL;
                                    long l31 = (l30 >>> 2 | l30 >>> 1) & 0x33333333L;
                                    long l32 = (l31 | l31 >>> 2) & 0xf0f0f0fL;
                                    message[46] = (byte) (0xf44a48c3 ^ -1270857560 + (int) ((l32 | l32 >>> 4) & 0xff00ffL
                                            | (((l29 >>> 4 | l29) & 0xff00ffL) << 8) + (((l26 >>> 4 | l26) & 0xff00ffL)
                                            << 16 | ((l23 >>> 4 | l23) & 0xff00ffL) << 24)));
                                    message[47] = -27;
                                    message[48] = -28;
                                    message[49] = -27;
                                    byte[] messageKey = new byte[50];
                                    messageKey[0] = -37;
                                    long l33 = -1610590976;
                                    long l34 = 18;
                                    long l35 = ((((l33 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 48) + (((((l33 >>> 16 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 32) + ((((l33 >>> 8 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((l33
                                            & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                                            >>> 49 & 0x5555L)) + (((((l34 >>> 24 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48)
                                            + (((((l34 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((l34 >>> 8 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 16) + (((l34 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
                                    long l36 = l35 >>> 48 & 0xaaaaL;
                                    long l37 = (l36 >>> 2 | l36 >>> 1) & 0x33333333L;
                                    long l38 = (l37 >>> 2 | l37) & 0xf0f0f0fL;
                                    long l39 = l35 >>> 32 & 0xaaaaL;
                                    long l40 = (l39 >>> 2 | l39 >>> 1) & 0x33333333L;
                                    long l41 = (l40 >>> 2 | l40) & 0xf0f0f0fL;
                                    long l42 = l35 >>> 16 & 0xaaaaL;
                                    long l43 = (l42 >>> 2 | l42 >>> 1) & 0x33333333L;
                                    long l44 = (l43 >>> 2 | l43) & 0xf0f0f0fL;
                                    long l45 = l35 & 0xaaaaL;
                                    long l46 = (l45 >>> 2 | l45 >>> 1) & 0x33333333L;
                                    long l47 = (l46 >>> 2 | l46) & 0xf0f0f0fL;
                                    messageKey[1] = (byte) (0x4ff52ab0 ^ -1878993648 + ((int) (((l47 >>> 4 | l47) & 0xff00ffL)
                                            + (((l44 >>> 4 | l44) & 0xff00ffL) << 8 | (((l41 >>> 4 | l41) & 0xff00ffL)
                                            << 16 | ((l38 >>> 4 | l38) & 0xff00ffL) << 24))) | 0x200a0020));
                                    messageKey[2] = -106;
                                    messageKey[3] = 103;
                                    messageKey[4] = -83;
                                    messageKey[5] = 88;
                                    messageKey[6] = -12;
                                    messageKey[7] = -51;
                                    messageKey[8] = -103;
                                    messageKey[9] = 34;
                                    messageKey[10] = 82;
                                    messageKey[11] = -61;
                                    messageKey[12] = -52;
                                    messageKey[13] = 13;
                                    messageKey[14] = 43;
                                    long l48 = 641987855;
                                    long interleaved3 = InterleavedArith.apply((((l48 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 48,
                                            ((((l48 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((l48 >>> 8 & 0xffL)
                                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                                            & 0x5555L) << 16) + (((l48 & 0xffL) * 72340172838076673L
                                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                                            l6 | l3 + l2 + l4, 6148914691236517205L);
                                    long l49 = interleaved3 >>> 48 & 0xaaaaL;
                                    long l50 = (l49 >>> 2 | l49 >>> 1) & 0x33333333L;
                                    long l51 = (l50 | l50 >>> 2) & 0xf0f0f0fL;
                                    long l52 = interleaved3 >>> 32 & 0xaaaaL;
                                    long l53 = (l52 >>> 2 | l52 >>> 1) & 0x33333333L;
                                    long l54 = (l53 >>> 2 | l53) & 0xf0f0f0fL;
                                    long l55 = interleaved3 >>> 16 & 0xaaaaL;
                                    long l56 = (l55 >>> 2 | l55 >>> 1) & 0x33333333L;
                                    long l57 = (l56 >>> 2 | l56) & 0xf0f0f0fL;
                                    long l58 = interleaved3 & 0xaaaaL;
                                    long l59 = (l58 >>> 2 | l58 >>> 1) & 0x33333333L;
                                    long l60 = (l59 | l59 >>> 2) & 0xf0f0f0fL;
                                    messageKey[((int) ((l60 | l60 >>> 4) & 0xff00ffL | (((l57 >>> 4 | l57) & 0xff00ffL) << 8
                                            | (((l54 >>> 4 | l54) & 0xff00ffL) << 16)
                                            + (((l51 | l51 >>> 4) & 0xff00ffL) << 24))) & 0x95220024) + 134479937
                                            ^ 0x9d26006a] = -26;
                                    messageKey[16] = 83;
                                    messageKey[17] = -79;
                                    messageKey[18] = 51;
                                    messageKey[19] = 69;
                                    messageKey[20] = -44;
                                    messageKey[21] = (byte) (OpaqueTriple.apply(-1438668377, 2, 1438668376) ^ 0xaa3fa9f8);
                                    messageKey[22] = -65;
                                    messageKey[23] = -67;
                                    messageKey[24] = 20;
                                    messageKey[25] = 35;
                                    messageKey[26] = -77;
                                    messageKey[27] = -126;
                                    messageKey[28] = -120;
                                    messageKey[29] = -77;
                                    messageKey[30] = -11;
                                    messageKey[31] = 65;
                                    messageKey[32] = -128;
                                    messageKey[33] = 9;
                                    messageKey[34] = -17;
                                    messageKey[35] = -89;
                                    messageKey[36] = 46;
                                    messageKey[37] = 92;
                                    messageKey[38] = 53;
                                    messageKey[39] = -90;
                                    messageKey[40] = -79;
                                    messageKey[41] = 57;
                                    messageKey[42] = 19;
                                    messageKey[43] = 11;
                                    messageKey[44] = 124;
                                    messageKey[45] = 63;
                                    messageKey[46] = 40;
                                    messageKey[47] = -125;
                                    messageKey[48] = 39;
                                    messageKey[49] = 73;
                                    KeyEntryStorer.unscramble(message, messageKey);
                                    Charset charset = StandardCharsets.UTF_8;
                                    String text = new String(message, charset).intern();
                                    // error is the exception caught from loadEntry, so it becomes
                                    // the cause of the thrown KeyOperationException.
                                    throw new KeyOperationException(text, (Throwable) error);
                                }
                            } else {
                                // Only the listed exception types become a KeyOperationException;
                                // anything else from loadEntry goes straight to the outer catch.
                                try {
                                    entry = loadEntry();
                                } catch (UnsupportedOperationException | NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException | NullPointerException e2) {
                                    error = e2;
                                    step = 1027641473;
                                    continue;
                                }
                            }
                            // Reached after a successful load; a failed load goes to the message
                            // step instead.
                            step = -177528932;
                        }
                    }
                } else if (!hasSecretKeyEntry()) {
                    // Ending the outer loop here is the only way to reach the wrapInvalidKeySpec(null) after
                    // it.
                    state = -1813826143;
                    continue;
                }
                // Reached only after hasSecretKeyEntry has returned true.
                state = 1163564147;
            }
            // Reached only when hasSecretKeyEntry returns false.
            throw KeyEntryStorer.wrapInvalidKeySpec(null);
        } catch (Throwable thrown) {
            // Every exception or error, including the KeyOperationExceptions built above, leaves
            // here unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // In a throws clause, an otherwise unconstrained T is inferred as RuntimeException, so
        // callers need no throws declaration. The erased cast lets the original Throwable itself
        // be thrown, and callers write throw rethrow(...) only so the compiler sees the statement
        // end.
        throw (T) thrown;
    }
}
