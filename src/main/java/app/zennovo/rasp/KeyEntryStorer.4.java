package app.zennovo.rasp;
import android.security.keystore.KeyProtection;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

/**
 * Base for objects that keep one secret key under a fixed alias in a KeyStore. Subclasses create
 * the entry, supply its KeyProtection and receive the loaded key.
 */
public abstract class KeyEntryStorer implements KeyEntrySource {
    public final AliasHolder aliasHolder;
    public final KeyStore keyStore;

    /**
     * True only when the alias exists and its entry is a SecretKeyEntry. A key pair or certificate
     * under the same alias gives false. Throws KeyStoreException if the store has not been loaded.
     */
    public boolean hasSecretKeyEntry() throws KeyStoreException {
        AliasHolder holder = aliasHolder;
        KeyStore store = this.keyStore;
        String alias = holder.alias;
        boolean containsAlias = store.containsAlias(alias);
        // Both lookups always run because they are evaluated before the &&. For a missing alias,
        // entryInstanceOf simply returns false.
        boolean isSecretKey = store.entryInstanceOf(alias, KeyStore.SecretKeyEntry.class);
        return containsAlias && isSecretKey;
    }

    /**
     * Returns the stored entry and never returns null. A missing entry becomes the exception built
     * by wrapKeySpecException, and a NullPointerException raised inside the lookup becomes a
     * KeyOperationException. Other KeyStore exceptions pass through to the caller unchanged.
     */
    public final KeyStore.Entry loadEntry() throws KeyOperationException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        KeyStore.Entry entry;
        try {
            // The protection parameter is null, so only entries stored without a password can be
            // read here.
            entry = keyStore.getEntry(aliasHolder.alias, null);
            if (entry == null) {
                // The built exception is thrown rather than returned, so callers never see a null
                // entry.
                throw wrapKeySpecException(null);
            }
        } catch (NullPointerException cause) {
            // Obfuscated message bytes, decoded in place below
            byte[] message = new byte[36];
            message[0] = -70;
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
            // Each lane is packed back into one byte, and together they form an int used as the
            // array index. That index must fall in 0..35, or the store throws
            // ArrayIndexOutOfBoundsException before the message is built.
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
            // The 0xaaaa masks take the odd bit positions of each lane. The index computation
            // above used 0x5555, which takes the even positions.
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
            // Only the low 8 bits of this value are used, because it is cast to byte when it goes
            // into the key array.
            int firstKeyByte = 0x7459deee ^ 1952026656 + (int) ((firstLane0Nibbles >>> 4 | firstLane0Nibbles) & 0xff00ffL | (((firstLane1Nibbles >>> 4 | firstLane1Nibbles)
                    & 0xff00ffL) << 8
                    | (((firstLane2Nibbles >>> 4 | firstLane2Nibbles) & 0xff00ffL) << 16 | ((firstLane3Nibbles >>> 4 | firstLane3Nibbles) & 0xff00ffL) << 24)));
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
            // Subtraction binds tighter than XOR, so the constant is subtracted from the packed
            // value before the XOR. As with firstKeyByte, only the low byte is kept by the later
            // cast.
            int secondKeyByte = (int) (((secondLane1Nibbles >>> 4 | secondLane1Nibbles) & 0xff00ffL) << 8
                    | (((secondLane2Nibbles >>> 4 | secondLane2Nibbles) & 0xff00ffL) << 16) + (((secondLane3Nibbles >>> 4 | secondLane3Nibbles) & 0xff00ffL) << 24)
                    | (secondLane0Nibbles >>> 4 | secondLane0Nibbles) & 0xff00ffL) - 2147415790 ^ 0xb4170b19;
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
            // The key array has 36 entries, one for each message byte. Three of them are computed
            // above, and the third one inline. Adding or removing an entry shifts every following
            // position out of line with message.
            decodeBytes(message, new byte[]{-13, -75, -60, -50, (byte) firstKeyByte, -33, 20, (byte) secondKeyByte, -23, 102, -4, 87, 87,
                    -115, -43, -60, -63, -71, -103, -48, 88, 27, 3, -67, 92, 64, -39,
                    (byte) (((int) (((thirdLane0Nibbles >>> 4 | thirdLane0Nibbles) & 0xff00ffL) + ((((thirdLane1Nibbles >>> 4 | thirdLane1Nibbles) & 0xff00ffL)
                    << 8) + ((((thirdLane2Nibbles >>> 4 | thirdLane2Nibbles) & 0xff00ffL) << 16)
                    + (((thirdLane3Nibbles >>> 4 | thirdLane3Nibbles) & 0xff00ffL) << 24)))) | 0x488a40) - 133037816 ^ 0xf85a8b7e),
                    -8, 36, -21, -124, -46, -46, 48, -88});
            // The finished bytes are read as UTF-8 text.
            String text = new String(message, StandardCharsets.UTF_8);
            // intern() returns the canonical String instance, so repeated failures reuse one
            // message object.
            String interned = text.intern();
            // The original NullPointerException is kept as the cause, so its stack trace stays
            // available.
            throw new KeyOperationException(interned, (Throwable) cause);
        }
        return entry;
    }

    /**
     * Builds the entry that is stored under aliasHolder.alias.
     */
    public abstract KeyStore.SecretKeyEntry newSecretKeyEntry();

    /**
     * Protection settings used when importing the key. May fail with KeyOperationException.
     */
    public abstract KeyProtection getKeyProtection() throws KeyOperationException;

    /**
     * Receives the key once it is available.
     */
    public abstract void applyKey(Key key);

    /**
     * Throws any Throwable, checked or not, without declaring it. The cast to T is erased at
     * runtime, so no ClassCastException occurs. The RuntimeException return type lets callers
     * write "throw sneakyThrow(e)" so the compiler sees the branch end; the method itself never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Immutable pair of strings. alias is the key used for every KeyStore lookup in this class.
     */
    public static class AliasHolder {
        public final String alias;
        public final String name;

        public AliasHolder(String alias, String name) {
            this.alias = alias;
            this.name = name;
        }
    }
}
