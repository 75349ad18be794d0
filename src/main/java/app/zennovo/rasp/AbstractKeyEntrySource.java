package app.zennovo.rasp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.spec.InvalidKeySpecException;

public abstract class AbstractKeyEntrySource implements KeyEntrySource {

    public final KeyStoreSetup.KeyConfig config;

    public final KeyStore keyStore;

    /**
     * Wraps the exception together with a message that is decrypted at run time.
     */
    public static KeyOperationException wrapInvalidKeySpec(InvalidKeySpecException e) {
        // Most entries of message and key are literals, but some are written at computed positions
        // or with computed values. Reordering or editing these statements changes the bytes handed
        // to decryptBytes.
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
        // The multiply-and-mask sequence spreads one byte's 8 bits onto the even positions of a
        // 16-bit lane. Four lanes hold the four bytes of each input word, and the two spread words
        // are then added. Carries from that addition land on odd bits.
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
        // These steps gather the even bits of each 16-bit lane back into a byte and pack the four
        // bytes into one int. The lanes occupy disjoint bits, so the mix of + and | used while
        // packing gives the same result either way.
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
        // Only the low 8 bits of the packed int survive the byte cast.
        message[6] = (byte) (int) (((valueBottomNibbles >>> 4 | valueBottomNibbles) & 0xff00ffL)
                + ((((valueLowerNibbles >>> 4 | valueLowerNibbles) & 0xff00ffL) << 8)
                + ((((valueUpperNibbles >>> 4 | valueUpperNibbles) & 0xff00ffL) << 16)
                + (((valueTopNibbles >>> 4 | valueTopNibbles) & 0xff00ffL) << 24))));
        message[7] = 50;
        message[8] = -95;
        message[9] = -103;
        message[10] = -11;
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
        // This extraction takes the odd bits (mask 0xaaaa) instead of the even ones. Both spread
        // inputs have only even bits set, so what gets packed here comes from the carries of the
        // addition above.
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
        // Java precedence makes this 0xfe8f9bac ^ (1980176547 + packed), not (0xfe8f9bac ^
        // 1980176547) + packed. Because the index is computed, changing any constant that feeds it
        // moves this write. That can leave a slot at its default 0, overwrite a literal byte, or
        // throw ArrayIndexOutOfBoundsException.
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
        message[48] = (byte) (IntMixer.mix(-1838849472, 3, -(IntBlender.blend(-1838849472, -4, 1, 67766274) | 2), 1) ^ 0x966f6a1e);
        message[49] = -22;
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
        // The parentheses force 0x88220000 to be ORed into the packed value before 537987744 is
        // added.
        long keySlotOffset = 537987744 + ((int) (((keySlotBottomNibbles | keySlotBottomNibbles >>> 4) & 0xff00ffL)
                + ((((keySlotLowerNibbles >>> 4 | keySlotLowerNibbles) & 0xff00ffL) << 8)
                + (((keySlotUpperNibbles >>> 4 | keySlotUpperNibbles) & 0xff00ffL) << 16
                | ((keySlotTopNibbles >>> 4 | keySlotTopNibbles) & 0xff00ffL) << 24))) | 0x88220000);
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
        // This write also uses a computed index, so the same rule holds: every constant feeding it
        // fixes which entry of key receives -128.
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
        long keyValueBottomPairs = (keyValueBottom >>> 1 | keyValueBottom >>> 2) & 0x33333333L;
        long keyValueBottomNibbles = (keyValueBottomPairs | keyValueBottomPairs >>> 2) & 0xf0f0f0fL;
        // & binds looser than + and ^ looser than &, so this is 0x3fc500b ^ ((1342220672 + packed)
        // & 0xac030603). Only the low 8 bits survive the byte cast.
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
        // text is built from message only after this call, so any in-place change decryptBytes
        // makes to message is what the exception carries.
        decryptBytes(message, key);
        Charset charset = StandardCharsets.UTF_8;
        // Malformed UTF-8 sequences become U+FFFD instead of throwing. intern() makes equal
        // results share one String instance.
        String text = new String(message, charset).intern();
        return new KeyOperationException(text, e);
    }

    /**
     * Decrypts {@code rawData} in place with {@code rawKey}, driven by a flattened state machine.
     */
    public static void decryptInPlace(byte[] rawData, byte[] rawKey) {
        // rawData and rawKey must be non-null. rawKey needs at least 8 bytes, while rawData may
        // have any length.
        short[] transformState = null;
        int offset = 0;
        int alignedLength = 0;
        short prevBlockX = 0;
        short prevBlockY = 0;
        short round = 0;
        int i = 0;

        int branch = -1740520186;
        while (true) {
            switch (branch) {
                // Transitions jump by these exact case constants, and some targets come from
                // computed expressions. A label can only change together with every expression
                // that yields it.
                case -1740520186: // init
                    transformState = new short[4];
                    offset = 0;
                    branch = 766056152;
                    break;

                case 766056152: // expand key loop
                    if (offset < 4) {
                        branch = IndexOffset.subtractDoubled(1913346235, 2, -1913346236) ^ -717449014;
                    } else {
                        branch = 998066383;
                    }
                    break;

                case -1489518479: // expand key
                    // Both index expressions reduce to offset * 2 and offset * 2 + 1. Offsets 0 to
                    // 3 take low bytes from rawKey[0], [2], [4], [6] and high bytes from [1], [3],
                    // [5], [7], so rawKey needs at least 8 bytes or this throws
                    // ArrayIndexOutOfBoundsException.
                    transformState[offset] = (short) (rawKey[(~offset & 2) * (~2 & offset) + (2 & offset) * (2 | offset)] & 0xff
                            ^ (rawKey[offset * 2 + 1] & 0xff) << 8);
                    offset++;
                    branch = 766056152;
                    break;

                case 998066383: // pre-process
                    // Only whole 4-byte blocks go through the rounds. For 10 bytes alignedLength
                    // is 8 and the last 2 bytes form the tail. Input shorter than 4 bytes skips
                    // the rounds entirely, and an empty array reaches the return without any
                    // write.
                    alignedLength = rawData.length - (rawData.length % 4);
                    offset = 0;
                    branch = -2143294076;
                    break;

                case -2143294076:
                    branch = (offset < alignedLength) ? -1809249287 : 974072829;
                    break;

                case 974072829: // tail length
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
                    // The index reduces to rawData.length - offset, the same byte that is read.
                    // With 3 trailing bytes, offset 3 XORs rawData[length - 3] with rawKey[3].
                    // Trailing bytes only get this XOR and never go through the rounds.
                    rawData[merged - negLength * 2 + (negLength ^ negOffset ^ merged)] =
                            (byte) (rawData[rawData.length - offset] ^ rawKey[offset % 8]);
                    offset--;
                    branch = IntSum.sum4(2, -3, 268567684, 1183666176) ^ 836032333;
                    break;
                }

                case 1314339506:
                    return; // done

                case -1809249287: { // load block
                    byte first = rawData[offset];
                    // The index reduces to offset + 1 because offset is a multiple of 4 here. The
                    // low term equals first & 0xff: for first = -2, first | 0xff is -1, giving 255
                    // + 1 - 2 = 254.
                    prevBlockX = (short) ((rawData[(1 & offset) * 2 + (1 ^ offset)] & 0xff) << 8 | 255 - (first | 0xff) + first);
                    int negOffset = -offset;
                    int withTwo = negOffset | 2;
                    // The index reduces to offset + 2, so each block is read little-endian: X from
                    // bytes offset and offset + 1, Y from offset + 2 and offset + 3.
                    prevBlockY = (short) (rawData[withTwo - negOffset * 2 + (negOffset ^ 2 ^ withTwo)] & 0xff
                            | (rawData[offset + 3] & 0xff) << 8);
                    round = -14624;
                    i = 0;
                    branch = 2093236949;
                    break;
                }

                case 2093236949:
                    // Every block runs exactly 32 rounds before it is written back.
                    branch = (i < 32) ? -2038999444 : 1771480224;
                    break;

                case -2038999444: { // main decrypt rounds
                    // Addition binds tighter than ^, so the shifted and keyed X is XORed with
                    // (prevBlockX + round).
                    int left = (short) ((prevBlockX << ShiftSource.value(-1985986387, -1985986391, -1985986387))
                            + transformState[2]) ^ prevBlockX + round;
                    short key3 = transformState[3];
                    int negShift = -(prevBlockX >>> 5);
                    int merged = negShift | key3;
                    // This reduces to transformState[3] + (prevBlockX >>> 5). prevBlockX is
                    // sign-extended to int before the unsigned shift, so a negative X gives a
                    // large positive value rather than one below 2048.
                    int right = merged - negShift * 2 + (negShift ^ key3 ^ merged);
                    int delta = -IntCombiner.combine(right | ~left, right - left);
                    prevBlockY = (short) IntMixer.mix(prevBlockY, 3, -(IntBlender.blend(prevBlockY, -4, 1, delta) | delta & 2), 1);

                    // Y is updated first and this step reads the new Y, so swapping the two
                    // updates changes the result. Since + and - bind tighter than ^, the parts
                    // combine as A ^ (B - C + D) ^ (E + F). The compound -= narrows the result
                    // back to short.
                    prevBlockX -= (short) ((prevBlockY << 4) + transformState[0])
                            ^ (round | prevBlockY) - (~prevBlockY & 0x12 & round) + ((0x12 | prevBlockY) & round)
                            ^ (prevBlockY >>> 5) + transformState[1];

                    // The compound assignment wraps within short range: after the first round
                    // -14624 - 40503 + 65536 = 10409.
                    round -= 40503;

                    i++;
                    branch = 2093236949;
                    break;
                }

                case 1771480224:
                    // Results go back to the four positions the block was read from: X into offset
                    // and offset + 1, Y into offset + 2 and offset + 3. The caller's array is
                    // modified.
                    rawData[offset] = (byte) (prevBlockX & 0xFF);
                    rawData[offset + 1] = (byte) ((prevBlockX >> 8) & 0xFF);
                    rawData[2 + offset] = (byte) ((MaskSource.value(678986011, -276825602, -955811613) ^ 0x38f887e2) & prevBlockY);
                    rawData[offset + 3] = (byte) ((prevBlockY >> 8) & 0xFF);

                    // Advancing by 4 keeps offset a multiple of 4, which the index reductions in
                    // the load step rely on.
                    offset += 4;
                    branch = -2143294076;
                    break;

                default:
                    branch = IntMixer.mix(45165696, 3, -IntBlender.blend(45165696, -4, 1, -1811807712), 1) ^ -361272203;
                    break;
            }
        }
    }
}
