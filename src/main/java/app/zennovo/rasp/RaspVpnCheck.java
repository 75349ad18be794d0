/*
 * Tests whether the device's active network has a VPN transport, and reports the outcome of a
 * separate check to an event broadcaster. Each label and name the class uses is kept as a byte
 * array. Bytes are set one by one, some at an index computed from two seed values, and the array
 * is combined with a key through xorBytes, encodeBytes or RaspGuard4.mixBytes before it becomes a
 * UTF-8 string. initialize runs a block routine over its own text and then calls reportThreats.
 * reportThreats runs a check through RaspBase.timeInvoke and, depending on hasFailed and
 * isDetected, calls reportFailure or publishes to the broadcaster it inherits. isVpnActive builds
 * a system-service name, reads the active network's capabilities and passes a label to report when
 * the VPN transport is present.
 */
package app.zennovo.rasp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.checks.FdProvider;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The class declares no fields. broadcaster, reportResult, reportFailure, report and the static
 * mixBytes all come in through RaspGuard4, so a change to those inherited members changes what
 * every method below does.
 */
public final class RaspVpnCheck extends RaspGuard4 {

    /**
     * The context and broadcaster go to the superclass first, as Java requires. The constructor
     * then builds two texts and interns them without keeping either.
     */
    public RaspVpnCheck(RaspContext raspContext, RaspEventBroadcaster broadcaster) {
        super(raspContext, broadcaster);
        // firstText has six slots. Five are fixed here and one more byte is written at the index
        // computed at the end of the seed arithmetic below. Any slot that no statement writes
        // keeps Java's default of 0, and that 0 byte becomes part of the string built from the
        // array.
        byte[] firstText = new byte[6];
        firstText[0] = 61;
        firstText[1] = 34;
        firstText[2] = -90;
        firstText[3] = 118;
        firstText[4] = 114;
        // Seeds are bit-interleaved, summed and compacted again to form an array index.
        long firstSeed = 35135518;
        long firstOffset = -1;
        // Each 32-bit seed and offset is split into four bytes, and each byte is spread so that
        // bit k lands at bit 2k of a 16-bit lane. Multiplying by 0x0101010101010101 copies the
        // byte into all eight byte positions. The 0x8040201008040201 mask keeps bit k of copy k,
        // and the second multiply and the shift by 49 gather those bits at the even positions. For
        // example, byte 5 (binary 101) becomes 17 (binary 10001). Lanes of one value share no
        // bits, so joining them with | or + gives the same result.
        long firstMixed = ((((firstSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((firstSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((firstSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((firstSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((firstOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((firstOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((firstOffset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((firstOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        // Each 16-bit lane of the sum is masked to its odd bits with 0xaaaa and packed back into
        // eight bits. The shifts by 1 and 2 under 0x33333333 pair neighbouring bits, the 0xf0f0f0f
        // step joins pairs into nibbles, and (x >>> 4 | x) & 0xff00ff joins the nibbles into one
        // byte. Odd bit 2k+1 becomes bit k. For example, a lane holding only bit 3 (value 8)
        // yields 2.
        long firstBits48 = firstMixed >>> 48 & 0xaaaaL;
        long firstPairs48 = (firstBits48 >>> 2 | firstBits48 >>> 1) & 0x33333333L;
        long firstNibbles48 = (firstPairs48 >>> 2 | firstPairs48) & 0xf0f0f0fL;
        long firstBits32 = firstMixed >>> 32 & 0xaaaaL;
        long firstPairs32 = (firstBits32 >>> 2 | firstBits32 >>> 1) & 0x33333333L;
        long firstNibbles32 = (firstPairs32 >>> 2 | firstPairs32) & 0xf0f0f0fL;
        long firstBits16 = firstMixed >>> 16 & 0xaaaaL;
        long firstPairs16 = (firstBits16 >>> 2 | firstBits16 >>> 1) & 0x33333333L;
        long firstNibbles16 = (firstPairs16 >>> 2 | firstPairs16) & 0xf0f0f0fL;
        long firstBits0 = firstMixed & 0xaaaaL;
        long firstPairs0 = (firstBits0 >>> 2 | firstBits0 >>> 1) & 0x33333333L;
        long firstNibbles0 = (firstPairs0 >>> 2 | firstPairs0) & 0xf0f0f0fL;
        // The four packed lanes are joined at shifts 0, 8, 16 and 24 into an int. Because + binds
        // tighter than ^, the int is first increased by 218382401 and then XORed with 0xf1c605a.
        // The index must land in 0..5 or the store throws ArrayIndexOutOfBoundsException, so
        // changing any seed, offset or constant in this chain moves the write or breaks it.
        firstText[(int) (((firstNibbles0 >>> 4 | firstNibbles0) & 0xff00ffL) + (((firstNibbles16 >>> 4 | firstNibbles16) & 0xff00ffL) << 8
                | (((firstNibbles32 >>> 4 | firstNibbles32) & 0xff00ffL) << 16 | ((firstNibbles48 >>> 4 | firstNibbles48) & 0xff00ffL) << 24))) + 218382401 ^ 0xf1c605a] = 34;
        byte[] firstKey = {};
        // The key is lost (empty): the decode is skipped.
        if (firstKey.length > 0) xorBytes(firstText, firstKey);
        // new String with a Charset replaces byte sequences that are not valid UTF-8 with the
        // replacement character rather than throwing. The interned string is not stored; the call
        // only places it in the string pool.
        Charset charset = StandardCharsets.UTF_8;
        new String(firstText, charset).intern();
        // secondText has no bytes. secondKey has eight slots: indices 0 to 5 and 7 are fixed by
        // plain stores, and one more byte is written at the computed index below, which must stay
        // within 0..7.
        byte[] secondText = {};
        byte[] secondKey = new byte[8];
        secondKey[0] = -117;
        secondKey[1] = 82;
        secondKey[2] = -32;
        secondKey[3] = 82;
        secondKey[4] = 87;
        secondKey[5] = -44;
        long secondSeed = 134220472;
        long secondOffset = 18;
        long secondMixed = ((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((secondSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((secondOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((secondOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondOffset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((secondOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long secondBits48 = secondMixed >>> 48 & 0xaaaaL;
        long secondPairs48 = (secondBits48 >>> 2 | secondBits48 >>> 1) & 0x33333333L;
        long secondNibbles48 = (secondPairs48 | secondPairs48 >>> 2) & 0xf0f0f0fL;
        long secondBits32 = secondMixed >>> 32 & 0xaaaaL;
        long secondPairs32 = (secondBits32 >>> 2 | secondBits32 >>> 1) & 0x33333333L;
        long secondNibbles32 = (secondPairs32 | secondPairs32 >>> 2) & 0xf0f0f0fL;
        long secondBits16 = secondMixed >>> 16 & 0xaaaaL;
        long secondPairs16 = (secondBits16 >>> 2 | secondBits16 >>> 1) & 0x33333333L;
        long secondNibbles16 = (secondPairs16 | secondPairs16 >>> 2) & 0xf0f0f0fL;
        long secondBits0 = secondMixed & 0xaaaaL;
        long secondPairs0 = (secondBits0 >>> 1 | secondBits0 >>> 2) & 0x33333333L;
        long secondNibbles0 = (secondPairs0 | secondPairs0 >>> 2) & 0xf0f0f0fL;
        // The index groups as 0x1c145bba ^ (202382220 + (lanes | 0x10044030)), because + binds
        // tighter than ^ and the parenthesised OR is evaluated first. The packed lanes are joined
        // with | and +, which agree because each occupies its own byte.
        secondKey[0x1c145bba ^ 202382220 + ((int) ((secondNibbles0 | secondNibbles0 >>> 4) & 0xff00ffL | (((secondNibbles16 | secondNibbles16 >>> 4) & 0xff00ffL) << 8
                | (((secondNibbles32 | secondNibbles32 >>> 4) & 0xff00ffL) << 16) + (((secondNibbles48 | secondNibbles48 >>> 4) & 0xff00ffL) << 24))) | 0x10044030)] = 121;
        secondKey[7] = -110;
        // xorBytes gets an empty data array, so its setup case sees data.length of 0 and sets
        // state to -1396193641, the same value its default case uses.
        xorBytes(secondText, secondKey);
        new String(secondText, charset).intern();
    }

    // Flattened state machine that combines data with key in place.
    public static void xorBytes(byte[] data, byte[] key) {
        // The loop keeps all of its progress in these locals. keyBytes and target are filled by
        // the setup case, and every later case reads the index and next values left by the case
        // that ran before it.
        byte[] keyBytes = null;
        int index = 0;
        int next = 0;
        int state = -1850458006;
        byte[] target = null;
        while (true) {
            // high is state >>> 8. The product expression on the next line equals state << 24.
            // When bit 24 of state is set, only the first product is non-zero and it equals
            // 0x1000000 * state. Otherwise only the second product is non-zero and it equals state
            // * 0x1000000.
            int high = state >>> 8;
            int flag = 1;
            // high - 1 - (~t | high) equals high | t. With t = state << 24, mixedHigh is state
            // rotated right by 8 bits; for example, 0x12345678 becomes 0x78123456.
            int mixedHigh = high - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | high);
            int selector = -1700147435 - (mixedHigh & 2 | 2028104049 - mixedHigh);
            // Each pass presets nextState to 614229416 and state to 1985663266 before the switch.
            // A case that ends with break moves to nextState through the assignment after the
            // switch. A case that ends with continue starts the next pass from the state it set,
            // or from 1985663266 if it set none.
            int nextState = 614229416;
            state = 1985663266;
            int fallback = -1396193641;
            // ~selector + (selector | 1) * 2 equals selector ^ 1: odd 7 gives -8 + 14 = 6, and
            // even 6 gives -7 + 14 = 7. So the case label is 0xaebb822b ^ selector ^ 1.
            switch (0xaebb822b ^ ~selector + (selector | 1) * 2) {
                case -1940167324:
                    {
                        // This case rewrites keyBytes[index], so it changes the caller's key
                        // array. (a & ~b) - (~a & b) equals a - b, and with b = -current the
                        // stored value is 2 * current cut to a byte. For example, 3 becomes 6, and
                        // 100 becomes 200, stored as -56.
                        byte current = keyBytes[index];
                        int negated = (byte) 0 - (byte) current;
                        keyBytes[index] = (byte) ((byte) (current & ~negated) - (byte) (~current & negated));
                        break;
                    }
                case -360299937:
                    {
                        // Reading keyBytes[next] throws ArrayIndexOutOfBoundsException when the
                        // key is shorter than the position reached, so the key must cover every
                        // data index. Every comparison with Double.NaN is false, so the three-way
                        // expression yields 1, flag keeps 1, and nextState keeps its preset.
                        double value = (byte) keyBytes[next];
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            fallback = 427928065;
                        }
                        if (flag == 0) {
                            nextState = fallback;
                        }
                        // index takes the value of next, the position computed after the most
                        // recently combined byte.
                        index = next;
                        break;
                    }
                case 399486784:
                    return;
                case 585276366:
                    // Setup reads data.length, so a null data array throws NullPointerException.
                    // An empty array switches state to -1396193641 at once, while a non-empty one
                    // keeps the 1985663266 preset. The continue keeps whichever state was chosen,
                    // and next starts at 0.
                    target = data;
                    if (data.length <= 0) {
                        state = -1396193641;
                    }
                    keyBytes = key;
                    next = 0;
                    continue;
                case 1733787683:
                    {
                        // One byte is combined here. k + c - 2 * (k & c) equals k ^ c; for
                        // example, 0x0F and 0x3C give 15 + 60 - 24 = 51, which is 0x33. The result
                        // overwrites target[index], and the method returns nothing.
                        byte current = target[index];
                        byte keyByte = keyBytes[index];
                        target[index] = (byte) ((byte) ((byte) keyByte + (byte) current) - (byte) ((byte) 2 * (byte) (keyByte & current)));
                        // (index ^ 1) + (index & 1) * 2 equals index + 1, by the rule a + b = (a ^
                        // b) + 2 * (a & b). For example, 5 gives 4 + 2 = 6, and 4 gives 5 + 0 = 5.
                        next = (index ^ 1) + (index & 1) * 2;
                        long position = next;
                        long length = target.length;
                        // The three-way compare gives -1 only when position is below length, and
                        // >>> 31 & 1 turns that -1 into 1. The loop therefore continues with the
                        // preset state while bytes remain. After the last byte the case has no
                        // break and falls through into default.
                        if (((position < length ? -1 : position == length ? 0 : 1) >>> 31 & 1) != 0) {
                            continue;
                        }
                    }
                default:
                    // Both the empty-data setup and the end of the byte run arrive at this state
                    // value.
                    state = -1396193641;
                    continue;
            }
            state = nextState;
        }
    }

    // Flattened state machine that combines data with key word by word, then handles the trailing bytes.
    public static void encodeBytes(byte[] data, byte[] key) {
        // source holds the same array reference as data, and the entry case copies it into target,
        // so every word and tail write lands in the caller's array.
        byte[] source = data;
        byte[] keyBytes = null;
        int remainder = 0;
        int offset = 0;
        int tailIndex = 0;
        // The loop starts in state 1180709023. offset walks the 4-byte words, while remainder and
        // tailIndex track the length % 4 bytes that do not fill a whole word.
        int state = 1180709023;
        byte[] target = null;
        while (true) {
            // lowMask equals state << 24 by the same product rule as in xorBytes. IntSum.sum4 then
            // combines it with high = state >>> 8 to give mixed.
            int lowMask = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int high = state >>> 8;
            int flag = 1;
            int mixed = IntSum.sum4(high, lowMask, 1, -1 - high | -1 - lowMask);
            // (m ^ c) + 2 * (m & c) equals m + c, so selector is mixed + 0xf3f8baed with int
            // wraparound.
            int selector = (mixed ^ 0xf3f8baed) + (mixed & 0xf3f8baed) * 2;
            // Each pass presets nextState to 1565752577 and state to 1621215041 after the selector
            // has been taken from the old state. default leaves that preset in place. A case that
            // ends with break reaches the assignment of -1138188205 after the switch, not
            // nextState.
            int nextState = 1565752577;
            state = 1621215041;
            switch (selector - 814310662 - (selector & 0xcf769afa) * 2) {
                case -2000520841:
                    {
                        // This case starts the tail. shift equals remainder, since 0 - (0 - x) is
                        // x, and (L & ~s) * 2 - (L ^ s) equals L - s. So the key byte read sits at
                        // target.length - remainder, the first byte after the last whole word; for
                        // a 10-byte array with remainder 2 that is index 8.
                        int length = target.length;
                        int shift = 0 - (0 - remainder);
                        double value = (byte) keyBytes[(length & ~shift) * 2 - (length ^ shift)];
                        // As in xorBytes, the NaN comparison yields 1, so flag stays 1 and state
                        // becomes nextState, 1565752577. tailIndex starts at remainder.
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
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
                        tailIndex = remainder;
                        continue;
                    }
                case -870579640:
                    {
                        // The word at offset is read little-endian. For the multiples of 4 that
                        // offset takes, offset - 1 - (offset | ~3) equals offset + 3 (0 gives 3, 4
                        // gives 7), and offset + 3 + (~offset | ~2) equals offset + 2.
                        int byte3Index = offset - 1 - (offset | 0xfffffffc);
                        byte keyHigh = (byte) keyBytes[byte3Index];
                        // keyHighBits is the sign-extended top key byte shifted left by 24, by the
                        // product rule. keyByte2Bits is the masked byte times 0x10000, because ~b
                        // & 0x10000 is 0x10000 for every b in 0..255, so it equals b << 16.
                        // keyUpper merges the two into bits 16 to 31.
                        int keyHighBits = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                        int byte2Index = offset + 3 + (-1 - offset | 0xfffffffd);
                        int keyByte2 = keyBytes[byte2Index] & 0xff;
                        int keyByte2Bits = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = ~((0xb46b5cf6 | ~keyByte2Bits | keyHighBits) - (keyByte2Bits & 0xb46b5cf6 | keyHighBits));
                        int byte1Index = QuadSplicer.splice(0xf821c5cc & offset, offset, 1, 0xf821c5cd & offset);
                        int keyByte1 = keyBytes[byte1Index] & 0xff;
                        // keyByte1Bits is keyByte1 << 8 by the same reasoning. (a + b - (a & b))
                        // equals a | b, and (x & ~b0) + b0 equals x | b0. So keyWord holds the
                        // byte at offset in bits 0 to 7, the byte at byte1Index in bits 8 to 15,
                        // and the two upper bytes above them.
                        int keyByte1Bits = keyByte1 * (~keyByte1 & 0x100);
                        int keyByte0 = keyBytes[offset] & 0xff;
                        int keyWord = (keyByte1Bits + keyUpper - (keyByte1Bits & keyUpper) & ~keyByte0) + keyByte0;
                        // The data word is built the same way from target. Its last step, m - 1 -
                        // (~t | m), equals m | t, which adds the low byte at offset.
                        byte dataHigh = (byte) target[byte3Index];
                        int dataHighBits = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (0xfeffffff & dataHigh) * (~dataHigh & 0x1000000);
                        int dataByte2 = target[byte2Index] & 0xff;
                        int dataByte2Bits = dataByte2 * (~dataByte2 & 0x10000);
                        int dataUpper = ~((dataHighBits | (~dataByte2Bits | 0xaf2f3113)) - (dataByte2Bits & 0xaf2f3113 | dataHighBits));
                        int dataByte1 = target[byte1Index] & 0xff;
                        int dataByte1Bits = dataByte1 * (~dataByte1 & 0x100);
                        int dataUpperMixed = IntSum.sum4(dataByte1Bits, dataUpper, 1, -1 - dataByte1Bits | -1 - dataUpper);
                        int dataWord = dataUpperMixed - 1 - (~(target[offset] & 0xff) | dataUpperMixed);
                        double value = keyWord;
                        // The NaN comparison yields 1, and 1 >>> 31 is 0, so shiftedKey equals
                        // keyWord. offsetKey is keyWord + 0xe715d017 by the (a ^ c) + 2 * (a & c)
                        // rule, and a + b - 2 * (a & b) makes result the XOR of offsetKey and
                        // dataWord. For example, keyWord 1 and dataWord 0 give 0xe715d018.
                        int shiftedKey = keyWord << ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) >>> 31);
                        int offsetKey = (shiftedKey ^ 0xe715d017) + (shiftedKey & 0xe715d017) * 2;
                        int result = offsetKey + dataWord - (offsetKey & dataWord) * 2;
                        // The result is written back little-endian over the same four positions.
                        // For 0xe715d018, target[offset] becomes 0x18 and target[byte3Index]
                        // becomes 0xe7.
                        target[offset] = (byte) result;
                        target[byte1Index] = (byte) (result >>> 8);
                        target[byte2Index] = (byte) (result >>> 16);
                        target[byte3Index] = (byte) (result >>> 24);
                        // offset grows by 4 under the a + b rule. limit is length minus
                        // Mod4Helper.modFour(length), because 2 * (a & ~b) - (a ^ b) equals a - b.
                        // While offset is below limit the case picks 1910359311 for another word,
                        // otherwise 1621215041.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = target.length;
                        int lengthAdjust = Mod4Helper.modFour(target.length);
                        long position = offset;
                        long limit = (length & ~lengthAdjust) * 2 - (length ^ lengthAdjust);
                        if (((position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1) != 0) {
                            state = 1910359311;
                            continue;
                        }
                        state = 1621215041;
                        continue;
                    }
                case -97532338:
                    {
                        // remainder is length % 4; a 10-byte array gives 2. When it is 0, the case
                        // moves to 986083301 with continue. Any other value breaks out and reaches
                        // -1138188205.
                        remainder = target.length % 4;
                        long rest = remainder;
                        long one = 1;
                        int below = (rest < one ? -1 : rest == one ? 0 : 1) >>> 31 & 1;
                        if (below != 0) {
                            state = 986083301;
                        }
                        if (below != 0) {
                            continue;
                        }
                        break;
                    }
                case 298177592:
                    {
                        int length = target.length;
                        int negated = 0 - tailIndex;
                        // This case changes the key in place. (a ^ b) + 2 * (a & b) equals a + b,
                        // so keyBytes[keyIndex] becomes the byte sum of itself and the other key
                        // byte, wrapping past 127; for example, 100 and 50 give 150, stored as
                        // -106. Both indexes come from the helper calls and must fall inside the
                        // key.
                        int keyIndex = PairFolder.fold(length & 2 | QuadFolder.fold(negated, -4, 1, length), negated * 3);
                        byte current = keyBytes[keyIndex];
                        int otherLength = target.length;
                        int restored = 0 - negated;
                        int combined = restored | otherLength;
                        byte other = keyBytes[QuadWeaver.weave(restored, 2, combined, otherLength ^ restored ^ combined)];
                        keyBytes[keyIndex] = (byte) ((byte) (other ^ current) + (byte) ((byte) 2 * (byte) (other & current)));
                        state = 1565752577;
                        continue;
                    }
                case 373627814:
                    return;
                case 975213712:
                    {
                        int length = target.length;
                        int negated = 0 - tailIndex;
                        int otherLength = target.length;
                        int inverted = ~negated;
                        // One tail byte is combined here. The read index, the write index and the
                        // key index each reduce to target.length - tailIndex, by the rules (a | b)
                        // + (a & b) = a + b and 2 * (a | b) - (a ^ b) = a + b with b = -tailIndex.
                        // (k - c) + 2 * (~k & c) equals k ^ c. For a 10-byte array with tailIndex
                        // 2, the byte at 8 is XORed with key[8].
                        byte current = target[(otherLength | negated) - (0xd8e528c6 & inverted & otherLength) + ((negated | 0xd8e528c6) & otherLength)];
                        int thirdLength = target.length;
                        byte keyByte = keyBytes[(thirdLength ^ inverted) + (thirdLength | negated) * 2 + 1];
                        target[(length | negated) * 2 - (length ^ negated)] = (byte) ((byte) ((byte) keyByte - (byte) current)
                                + (byte) ((byte) 2 * (byte) (~keyByte & current)));
                        // ~t + 2 * t equals t - 1, so remainder is one less than tailIndex. When
                        // tailIndex is below 2 the byte just combined is the array's last one, and
                        // the case continues into 986083301; otherwise break leads to -1138188205.
                        remainder = ~tailIndex + tailIndex * 2;
                        long position = tailIndex;
                        long two = 2;
                        int below = (position < two ? -1 : position == two ? 0 : 1) >>> 31 & 1;
                        if (below != 0) {
                            state = 986083301;
                        }
                        if (below != 0) {
                            continue;
                        }
                        break;
                    }
                case 1548321255:
                    {
                        // This is the entry case. data.length is read here, so null data throws.
                        // (a & ~b) - (~a & b) equals a - b, so the test is on length - length % 4,
                        // the bytes covered by whole words. When that is 0 the case picks
                        // 1621215041, the state the word case sets when it finishes, instead of
                        // 1910359311; a 3-byte array takes the first path and a 10-byte one the
                        // second.
                        int length = data.length;
                        int tail = 0 - (0 - data.length % 4);
                        if ((length & ~tail) - (~length & tail) <= 0) {
                            state = 1621215041;
                        } else {
                            state = 1910359311;
                        }
                        keyBytes = key;
                        target = source;
                        offset = 0;
                        continue;
                    }
                default:
                    continue;
            }
            state = -1138188205;
        }
    }

    // Flattened state machine: loads four key words, runs 32 TEA-like rounds over each 4-byte block,
    // then chains the text bytes with the key.
    @Override
    public final void initialize(Context context) {
        // text has seven slots. Six are set by plain indexes and one through
        // IndexOffset.subtractDoubled(-1, 1), whose result must fall in 0..6.
        byte[] text = new byte[7];
        short left = 0;
        text[0] = -110;
        text[IndexOffset.subtractDoubled(-1, 1)] = -97;
        text[2] = -124;
        text[3] = -10;
        text[4] = 117;
        text[5] = 123;
        text[6] = -78;
        byte[] key = {};
        // keyWords stays null until the -1740520186 state allocates it, so the load and round
        // states depend on that allocation running first.
        short[] keyWords = null;
        // The key is lost (empty): the decode goes straight to its end state.
        int state = key.length > 0 ? -1740520186 : 1314339506;
        int round = 0;
        short right = 0;
        int index = 0;
        int limit = 0;
        short sum = 0;
        // The switch drives every step. A case that ends with continue keeps index, while one that
        // ends with break falls to the index = 0 after the switch. That reset is how both the
        // key-loading loop and the block loop start at 0.
        while (true) {
            int mixed;
            int mask;
            switch (state) {
                case -2143294076:
                    // This is the block-loop test. limit is 4 and blocks are 4 bytes, so only the
                    // block at index 0 is processed, covering text[0] to text[3]. index then
                    // reaches 4 and control moves to 974072829.
                    state = index < limit ? -1809249287 : 974072829;
                    continue;
                case -2038999444:
                    {
                        // One round works on the 16-bit halves. right is changed by a value built
                        // from shifted left, sum, keyWords[2] and keyWords[3] through the helper
                        // calls. Then left loses ((right << 4) + keyWords[0]) ^ (sum + right) ^
                        // ((right >>> 5) + keyWords[1]). The middle term is written as (sum |
                        // right) - (0x12 & ~right & sum) + ((0x12 | right) & sum), which equals
                        // sum + right.
                        int roundMix = (short) ((left << ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) + keyWords[2]) ^ left + sum;
                        short lastWord = keyWords[3];
                        int shifted = -(left >>> 5);
                        int merged = shifted | lastWord;
                        int combined = merged - shifted * 2 + (lastWord ^ shifted ^ merged);
                        int delta = -IndexOffset.subtractDoubled(combined | ~roundMix, combined - roundMix);
                        right = (short) QuadWeaver.weave(right, 3, -(QuadFolder.fold(right, -4, 1, delta) | delta & 2), 1);
                        left -= (short) ((right << 4) + keyWords[0]) ^ (sum | right) - (0x12 & ~right & sum) + ((0x12 | right) & sum)
                                ^ (right >>> 5) + keyWords[1];
                        round++;
                        // sum falls by 40503 per round and wraps as a short. The next state sends
                        // control back to the round test.
                        sum -= 40503;
                        state = 2093236949;
                        continue;
                    }
                case -1809249287:
                    {
                        // A block is loaded little-endian. 255 - (b | 0xff) + b equals b & 0xff,
                        // (1 & i) * 2 + (1 ^ i) equals i + 1, and the right index works out to i +
                        // 2. So left is text[i] | text[i+1] << 8 and right is text[i+2] |
                        // text[i+3] << 8; for example, a low byte of -128 reads as 128.
                        byte lowByte = text[index];
                        left = (short) ((text[(1 & index) * 2 + (1 ^ index)] & 0xff) << 8 | 255 - (lowByte | 0xff) + lowByte);
                        int negated = -index;
                        int merged = negated | 2;
                        right = (short) (text[merged - negated * 2 + (negated ^ 2 ^ merged)] & 0xff | (text[index + 3] & 0xff) << 8);
                        // sum restarts at -14624 and round at 0 for every block, so each block
                        // goes through the same schedule.
                        sum = -14624;
                        state = 2093236949;
                        round = 0;
                        continue;
                    }
                case -1740520186:
                    // The four key words are allocated here, and break resets index to 0 for the
                    // loading loop at 766056152.
                    keyWords = new short[4];
                    state = 766056152;
                    break;
                case -1489518479:
                    // (~i & 2) * (~2 & i) + (2 & i) * (2 | i) equals 2 * i for i from 0 to 3,
                    // giving 0, 2, 4 and 6. So keyWords[i] is key[2i] | key[2i+1] << 8, and the
                    // key needs at least eight bytes; for example, bytes 0x34 and 0x12 give
                    // 0x1234.
                    keyWords[index] = (short) (key[(~index & 2) * (~2 & index) + (2 & index) * (2 | index)] & 0xff
                            ^ (key[index * 2 + 1] & 0xff) << 8);
                    index++;
                    state = 766056152;
                    continue;
                case -473033593:
                    {
                        int negated = -index;
                        int merged = 0xfffffff9 | negated;
                        // The index merged + 14 + (negated ^ -7 ^ merged) equals 7 - index, so
                        // text[7 - i] is XORed in place with key[i % 8]. As index falls from 3 to
                        // 1 this covers text[4], text[5] and text[6], the bytes after the block.
                        // The next state is the IntSum.sum4 value XORed with 836032333.
                        text[merged + 14 + (negated ^ 0xfffffff9 ^ merged)] = (byte) (text[7 - index] ^ key[index % 8]);
                        index--;
                        mixed = IntSum.sum4(2, -3, 268567684, 1183666176);
                        mask = 836032333;
                        state = mixed ^ mask;
                        continue;
                    }
                case 766056152:
                    // This is the key-loading test. Four words are read, for index 0 to 3, and
                    // each load state is chosen as the TriWeaver.weave value XORed with
                    // -717449014. After four loads, 998066383 sets limit.
                    if (index < 4) {
                        mixed = TriWeaver.weave(1913346235, 2, -1913346236);
                        mask = -717449014;
                        state = mixed ^ mask;
                        continue;
                    }
                    state = 998066383;
                    continue;
                // After the block loop, index is set to 3 for the chaining loop, which 1734050766
                // runs while index is above 0.
                case 974072829:
                    state = 1734050766;
                    index = 3;
                    continue;
                case 998066383:
                    limit = 4;
                    state = -2143294076;
                    break;
                case 1314339506:
                    {
                        // This state is reached from the start when the key is empty, and from
                        // 1734050766 when index reaches 0. The interned text is not stored, and
                        // reportThreats runs with the same context before the method returns.
                        Charset charset = StandardCharsets.UTF_8;
                        new String(text, charset).intern();
                        reportThreats(context);
                        return;
                    }
                case 1734050766:
                    state = index > 0 ? -473033593 : 1314339506;
                    continue;
                case 1771480224:
                    // The block is written back little-endian. left goes to text[i] and text[i+1],
                    // right's high byte goes to text[i+3], and text[i+2] gets right ANDed with the
                    // helper value XORed with 0x38f887e2. index then steps by 4 to the next block.
                    text[index] = (byte) (left & 0xff);
                    text[index + 1] = (byte) (left >> 8 & 0xff);
                    text[2 + index] = (byte) ((IndexMath.scaleDelta(678986011, -276825602, -955811613) ^ 0x38f887e2) & right);
                    text[index + 3] = (byte) (right >> 8 & 0xff);
                    index += 4;
                    state = -2143294076;
                    continue;
                case 2093236949:
                    // round is reset to 0 in the load state, so this test takes each block through
                    // rounds 0 to 31 before the write-back at 1771480224.
                    state = round < 32 ? -2038999444 : 1771480224;
                    continue;
                default:
                    // Any state without a case is replaced by the helper results XORed with
                    // 0xea776c75.
                    state = 0xea776c75 ^ QuadWeaver.weave(45165696, 3, -QuadFolder.fold(45165696, -4, 1, -1811807712), 1);
                    continue;
            }
            index = 0;
        }
    }

    /**
     * One check runs and is reported on. RaspBase.timeInvoke runs the FdProvider built from this
     * instance, the context and 4, and returns a CheckOutcome. reportResult receives a label and
     * that outcome first. Then hasFailed leads to reportFailure, and isDetected leads to a publish
     * on the broadcaster with value 1. The two tests are independent, so a single outcome can
     * trigger both reports.
     */
    public final void reportThreats(Context context) {
        byte[] firstText = {};
        long firstSeed = 285438144;
        long firstOffset = 0;
        long firstMixed = LongMixer.mix((((firstSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                (((firstSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32 | ((((firstSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16
                | ((firstSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                (((firstOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((firstOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((firstOffset >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((firstOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        long firstBits48 = firstMixed >>> 48 & 0xaaaaL;
        long firstPairs48 = (firstBits48 >>> 2 | firstBits48 >>> 1) & 0x33333333L;
        long firstNibbles48 = (firstPairs48 >>> 2 | firstPairs48) & 0xf0f0f0fL;
        long firstBits32 = firstMixed >>> 32 & 0xaaaaL;
        long firstPairs32 = (firstBits32 >>> 2 | firstBits32 >>> 1) & 0x33333333L;
        long firstNibbles32 = (firstPairs32 >>> 2 | firstPairs32) & 0xf0f0f0fL;
        long firstBits16 = firstMixed >>> 16 & 0xaaaaL;
        long firstPairs16 = (firstBits16 >>> 2 | firstBits16 >>> 1) & 0x33333333L;
        long firstNibbles16 = (firstPairs16 >>> 2 | firstPairs16) & 0xf0f0f0fL;
        long firstBits0 = firstMixed & 0xaaaaL;
        long firstPairs0 = (firstBits0 >>> 2 | firstBits0 >>> 1) & 0x33333333L;
        long firstNibbles0 = (firstPairs0 >>> 2 | firstPairs0) & 0xf0f0f0fL;
        // encodeBytes gets empty data and an empty key. length - length % 4 is 0, so the entry
        // case picks 1621215041 rather than the word state.
        encodeBytes(firstText, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(firstText, charset).intern();
        // The outcome is kept in one local and read by reportResult and both tests, so the check
        // runs exactly once per call.
        CheckOutcome result = RaspBase.timeInvoke(new FdProvider(this, context, 4));
        byte[] secondText = {};
        // reportValue is boxed once here and is passed to publish only when the outcome reports a
        // detection.
        Integer reportValue = 1;
        RaspGuard4.mixBytes(secondText, new byte[]{});
        new String(secondText, charset).intern();
        // broadcaster is copied into a local before the outcome tests, and the publish below uses
        // this reference.
        RaspEventBroadcaster broadcaster = this.broadcaster;
        long secondSeed = 118425140;
        long secondOffset = -17;
        long secondMixed = ((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((secondSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (((((secondOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((secondOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((secondOffset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((secondOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        long secondBits48 = secondMixed >>> 48 & 0xaaaaL;
        long secondPairs48 = (secondBits48 >>> 2 | secondBits48 >>> 1) & 0x33333333L;
        long secondNibbles48 = (secondPairs48 >>> 2 | secondPairs48) & 0xf0f0f0fL;
        long secondBits32 = secondMixed >>> 32 & 0xaaaaL;
        long secondPairs32 = (secondBits32 >>> 2 | secondBits32 >>> 1) & 0x33333333L;
        long secondNibbles32 = (secondPairs32 >>> 2 | secondPairs32) & 0xf0f0f0fL;
        long secondBits16 = secondMixed >>> 16 & 0xaaaaL;
        long secondPairs16 = (secondBits16 >>> 2 | secondBits16 >>> 1) & 0x33333333L;
        long secondNibbles16 = (secondPairs16 >>> 2 | secondPairs16) & 0xf0f0f0fL;
        long secondBits0 = secondMixed & 0xaaaaL;
        long secondPairs0 = (secondBits0 >>> 2 | secondBits0 >>> 1) & 0x33333333L;
        long secondNibbles0 = (secondPairs0 >>> 2 | secondPairs0) & 0xf0f0f0fL;
        byte[] thirdText = {};
        // thirdKey has nine slots. Indices 0 to 2 and 4 to 8 are fixed, and one more byte is
        // written at the index computed from thirdSeed and thirdOffset.
        byte[] thirdKey = new byte[9];
        thirdKey[0] = 108;
        thirdKey[1] = -48;
        thirdKey[2] = 119;
        long thirdSeed = -353376730;
        long thirdOffset = -353376731;
        long thirdMixed = ((((thirdSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((thirdSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((thirdSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((thirdSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((thirdOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((thirdOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdOffset >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((thirdOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Unlike the earlier blocks, this one masks each lane with 0x5555 and pairs bits with (x
        // >>> 1 | x), so it packs the even bits. Bit 2k becomes bit k, so a lane value of 4 gives
        // 2.
        long thirdBits48 = thirdMixed >>> 48 & 0x5555L;
        long thirdPairs48 = (thirdBits48 >>> 1 | thirdBits48) & 0x33333333L;
        long thirdNibbles48 = (thirdPairs48 >>> 2 | thirdPairs48) & 0xf0f0f0fL;
        long thirdBits32 = thirdMixed >>> 32 & 0x5555L;
        long thirdPairs32 = (thirdBits32 >>> 1 | thirdBits32) & 0x33333333L;
        long thirdNibbles32 = (thirdPairs32 >>> 2 | thirdPairs32) & 0xf0f0f0fL;
        long thirdBits16 = thirdMixed >>> 16 & 0x5555L;
        long thirdPairs16 = (thirdBits16 >>> 1 | thirdBits16) & 0x33333333L;
        long thirdNibbles16 = (thirdPairs16 >>> 2 | thirdPairs16) & 0xf0f0f0fL;
        long thirdBits0 = thirdMixed & 0x5555L;
        long thirdPairs0 = (thirdBits0 >>> 1 | thirdBits0) & 0x33333333L;
        long thirdNibbles0 = (thirdPairs0 >>> 2 | thirdPairs0) & 0xf0f0f0fL;
        // The packed lanes are joined with + at shifts 0, 8, 16 and 24, and the int is used
        // directly as the index with no further constant, so it must be within 0..8.
        thirdKey[(int) (((thirdNibbles0 >>> 4 | thirdNibbles0) & 0xff00ffL) + ((((thirdNibbles16 >>> 4 | thirdNibbles16) & 0xff00ffL) << 8)
                + ((((thirdNibbles32 >>> 4 | thirdNibbles32) & 0xff00ffL) << 16) + (((thirdNibbles48 >>> 4 | thirdNibbles48) & 0xff00ffL) << 24))))] = 59;
        thirdKey[4] = 109;
        thirdKey[5] = 114;
        thirdKey[6] = -87;
        thirdKey[7] = -30;
        thirdKey[8] = 50;
        // reportResult gets the interned string built from thirdText after RaspGuard4.mixBytes has
        // run with thirdKey, together with the outcome, before either outcome test runs.
        RaspGuard4.mixBytes(thirdText, thirdKey);
        reportResult(new String(thirdText, charset).intern(), result);
        boolean matched = result.hasFailed();
        // hasFailed is asked once, and the reportFailure label is built only on this branch, so a
        // passing check does no extra byte work.
        if (matched) {
            byte[] matchText = new byte[9];
            matchText[0] = 30;
            matchText[1] = -54;
            long fourthSeed = 26257492;
            long fourthOffset = -1;
            long fourthMixed = ((((fourthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((fourthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((fourthSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((fourthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((fourthOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((fourthOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((fourthOffset >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((fourthOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
            long fourthBits48 = fourthMixed >>> 48 & 0xaaaaL;
            long fourthPairs48 = (fourthBits48 >>> 2 | fourthBits48 >>> 1) & 0x33333333L;
            long fourthNibbles48 = (fourthPairs48 >>> 2 | fourthPairs48) & 0xf0f0f0fL;
            long fourthBits32 = fourthMixed >>> 32 & 0xaaaaL;
            long fourthPairs32 = (fourthBits32 >>> 2 | fourthBits32 >>> 1) & 0x33333333L;
            long fourthNibbles32 = (fourthPairs32 >>> 2 | fourthPairs32) & 0xf0f0f0fL;
            long fourthBits16 = fourthMixed >>> 16 & 0xaaaaL;
            long fourthPairs16 = (fourthBits16 >>> 2 | fourthBits16 >>> 1) & 0x33333333L;
            long fourthNibbles16 = (fourthPairs16 >>> 2 | fourthPairs16) & 0xf0f0f0fL;
            long fourthBits0 = fourthMixed & 0xaaaaL;
            long fourthPairs0 = (fourthBits0 >>> 2 | fourthBits0 >>> 1) & 0x33333333L;
            long fourthNibbles0 = (fourthPairs0 >>> 2 | fourthPairs0) & 0xf0f0f0fL;
            // The joined lanes are increased by 71369088 and then XORed with 0x5d1a9d6, again
            // because + binds tighter than ^. The index must fall in 0..8.
            matchText[(int) ((((fourthNibbles16 >>> 4 | fourthNibbles16) & 0xff00ffL) << 8)
                    + ((((fourthNibbles32 >>> 4 | fourthNibbles32) & 0xff00ffL) << 16) + (((fourthNibbles48 >>> 4 | fourthNibbles48) & 0xff00ffL) << 24))
                    | (fourthNibbles0 >>> 4 | fourthNibbles0) & 0xff00ffL) + 71369088 ^ 0x5d1a9d6] = -38;
            matchText[3] = -66;
            matchText[4] = 21;
            matchText[5] = 107;
            matchText[6] = -48;
            matchText[7] = -92;
            matchText[8] = -128;
            long fifthSeed = 546051456;
            long fifthOffset = 17;
            long fifthMixed = ((((fifthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((fifthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fifthSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((fifthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((fifthOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((fifthOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((fifthOffset >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((fifthOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long fifthBits48 = fifthMixed >>> 48 & 0xaaaaL;
            long fifthPairs48 = (fifthBits48 >>> 2 | fifthBits48 >>> 1) & 0x33333333L;
            long fifthNibbles48 = (fifthPairs48 >>> 2 | fifthPairs48) & 0xf0f0f0fL;
            long fifthBits32 = fifthMixed >>> 32 & 0xaaaaL;
            long fifthPairs32 = (fifthBits32 >>> 2 | fifthBits32 >>> 1) & 0x33333333L;
            long fifthNibbles32 = (fifthPairs32 >>> 2 | fifthPairs32) & 0xf0f0f0fL;
            long fifthBits16 = fifthMixed >>> 16 & 0xaaaaL;
            long fifthPairs16 = (fifthBits16 >>> 2 | fifthBits16 >>> 1) & 0x33333333L;
            long fifthNibbles16 = (fifthPairs16 >>> 2 | fifthPairs16) & 0xf0f0f0fL;
            long fifthBits0 = fifthMixed & 0xaaaaL;
            long fifthPairs0 = (fifthBits0 >>> 2 | fifthBits0 >>> 1) & 0x33333333L;
            long fifthNibbles0 = (fifthPairs0 >>> 2 | fifthPairs0) & 0xf0f0f0fL;
            long sixthSeed = 545296408;
            long sixthOffset = (int) (((fifthNibbles0 >>> 4 | fifthNibbles0) & 0xff00ffL) + (((fifthNibbles16 >>> 4 | fifthNibbles16) & 0xff00ffL) << 8
                    | (((fifthNibbles32 >>> 4 | fifthNibbles32) & 0xff00ffL) << 16 | ((fifthNibbles48 >>> 4 | fifthNibbles48) & 0xff00ffL) << 24)));
            long sixthMixed = LongMixer.mix((((sixthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L) << 48,
                    ((((sixthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32) + (((((sixthSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((sixthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    ((((sixthOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((sixthOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((sixthOffset >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((sixthOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))),
                    6148914691236517205L);
            long sixthBits48 = sixthMixed >>> 48 & 0xaaaaL;
            long sixthPairs48 = (sixthBits48 >>> 2 | sixthBits48 >>> 1) & 0x33333333L;
            long sixthNibbles48 = (sixthPairs48 >>> 2 | sixthPairs48) & 0xf0f0f0fL;
            long sixthBits32 = sixthMixed >>> 32 & 0xaaaaL;
            long sixthPairs32 = (sixthBits32 >>> 2 | sixthBits32 >>> 1) & 0x33333333L;
            long sixthNibbles32 = (sixthPairs32 >>> 2 | sixthPairs32) & 0xf0f0f0fL;
            long sixthBits16 = sixthMixed >>> 16 & 0xaaaaL;
            long sixthPairs16 = (sixthBits16 >>> 2 | sixthBits16 >>> 1) & 0x33333333L;
            long sixthNibbles16 = (sixthPairs16 >>> 2 | sixthPairs16) & 0xf0f0f0fL;
            long sixthBits0 = sixthMixed & 0xaaaaL;
            long sixthPairs0 = (sixthBits0 >>> 2 | sixthBits0 >>> 1) & 0x33333333L;
            long sixthNibbles0 = (sixthPairs0 >>> 2 | sixthPairs0) & 0xf0f0f0fL;
            int sixthIndex = 2950565 + (int) ((sixthNibbles0 >>> 4 | sixthNibbles0) & 0xff00ffL | (((sixthNibbles16 >>> 4 | sixthNibbles16) & 0xff00ffL) << 8
                    | (((sixthNibbles32 >>> 4 | sixthNibbles32) & 0xff00ffL) << 16 | ((sixthNibbles48 >>> 4 | sixthNibbles48) & 0xff00ffL) << 24)));
            byte[] matchKey = {};
            // The key is lost (empty): the decode is skipped.
            if (matchKey.length > 0) RaspGuard4.mixBytes(matchText, matchKey);
            // The nine stored bytes become the reportFailure label unchanged.
            String label = new String(matchText, charset).intern();
            reportFailure(label);
        }
        if (result.isDetected()) {
            // foundText gets eight fixed bytes at 0 to 7, and one more at the index computed from
            // seventhSeed and seventhOffset, which must fall in 0..8.
            byte[] foundText = new byte[9];
            foundText[0] = 25;
            foundText[1] = 63;
            foundText[2] = -105;
            foundText[3] = -73;
            foundText[4] = -55;
            foundText[5] = 103;
            foundText[6] = 55;
            foundText[7] = 123;
            long seventhSeed = 1051017714;
            long seventhOffset = 1051017722;
            long seventhMixed = ((((seventhSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((seventhSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seventhSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seventhSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((seventhOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((seventhOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seventhOffset >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((seventhOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long seventhBits48 = seventhMixed >>> 48 & 0x5555L;
            long seventhPairs48 = (seventhBits48 >>> 1 | seventhBits48) & 0x33333333L;
            long seventhNibbles48 = (seventhPairs48 >>> 2 | seventhPairs48) & 0xf0f0f0fL;
            long seventhBits32 = seventhMixed >>> 32 & 0x5555L;
            long seventhPairs32 = (seventhBits32 >>> 1 | seventhBits32) & 0x33333333L;
            long seventhNibbles32 = (seventhPairs32 >>> 2 | seventhPairs32) & 0xf0f0f0fL;
            long seventhBits16 = seventhMixed >>> 16 & 0x5555L;
            long seventhPairs16 = (seventhBits16 >>> 1 | seventhBits16) & 0x33333333L;
            long seventhNibbles16 = (seventhPairs16 >>> 2 | seventhPairs16) & 0xf0f0f0fL;
            long seventhBits0 = seventhMixed & 0x5555L;
            long seventhPairs0 = (seventhBits0 | seventhBits0 >>> 1) & 0x33333333L;
            long seventhNibbles0 = (seventhPairs0 | seventhPairs0 >>> 2) & 0xf0f0f0fL;
            // This block packs even bits and joins the lanes with | and +. The int is used
            // unchanged as the index.
            foundText[(int) ((seventhNibbles0 | seventhNibbles0 >>> 4) & 0xff00ffL | (((seventhNibbles16 >>> 4 | seventhNibbles16) & 0xff00ffL) << 8)
                    + (((seventhNibbles32 >>> 4 | seventhNibbles32) & 0xff00ffL) << 16 | ((seventhNibbles48 >>> 4 | seventhNibbles48) & 0xff00ffL) << 24))] = -17;
            long eighthSeed = 2007280259;
            long eighthOffset = -18;
            long eighthMixed = ((((eighthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((eighthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((eighthSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((eighthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + (((((eighthOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((eighthOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((eighthOffset >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((eighthOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + 6148914691236517205L;
            long eighthBits48 = eighthMixed >>> 48 & 0xaaaaL;
            long eighthPairs48 = (eighthBits48 >>> 2 | eighthBits48 >>> 1) & 0x33333333L;
            long eighthNibbles48 = (eighthPairs48 >>> 2 | eighthPairs48) & 0xf0f0f0fL;
            long eighthBits32 = eighthMixed >>> 32 & 0xaaaaL;
            long eighthPairs32 = (eighthBits32 >>> 2 | eighthBits32 >>> 1) & 0x33333333L;
            long eighthNibbles32 = (eighthPairs32 >>> 2 | eighthPairs32) & 0xf0f0f0fL;
            long eighthBits16 = eighthMixed >>> 16 & 0xaaaaL;
            long eighthPairs16 = (eighthBits16 >>> 2 | eighthBits16 >>> 1) & 0x33333333L;
            long eighthNibbles16 = (eighthPairs16 >>> 2 | eighthPairs16) & 0xf0f0f0fL;
            long eighthBits0 = eighthMixed & 0xaaaaL;
            long eighthPairs0 = (eighthBits0 >>> 2 | eighthBits0 >>> 1) & 0x33333333L;
            long eighthNibbles0 = (eighthPairs0 >>> 2 | eighthPairs0) & 0xf0f0f0fL;
            int eighthIndex = (int) (((eighthNibbles0 >>> 4 | eighthNibbles0) & 0xff00ffL) + (((eighthNibbles16 >>> 4 | eighthNibbles16) & 0xff00ffL) << 8
                    | (((eighthNibbles32 >>> 4 | eighthNibbles32) & 0xff00ffL) << 16 | ((eighthNibbles48 >>> 4 | eighthNibbles48) & 0xff00ffL) << 24))) & 0x4a803090;
            long ninthSeed = -2146760192;
            long ninthOffset = 16;
            long ninthMixed = LongMixer.mix((((ninthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                    >>> 49 & 0x5555L) << 48,
                    (((ninthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32 | ((((ninthSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((ninthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    (((ninthOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((ninthOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((ninthOffset >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((ninthOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                    6148914691236517205L);
            long ninthBits48 = ninthMixed >>> 48 & 0xaaaaL;
            long ninthPairs48 = (ninthBits48 >>> 2 | ninthBits48 >>> 1) & 0x33333333L;
            long ninthNibbles48 = (ninthPairs48 >>> 2 | ninthPairs48) & 0xf0f0f0fL;
            long ninthBits32 = ninthMixed >>> 32 & 0xaaaaL;
            long ninthPairs32 = (ninthBits32 >>> 2 | ninthBits32 >>> 1) & 0x33333333L;
            long ninthNibbles32 = (ninthPairs32 >>> 2 | ninthPairs32) & 0xf0f0f0fL;
            long ninthBits16 = ninthMixed >>> 16 & 0xaaaaL;
            long ninthPairs16 = (ninthBits16 >>> 2 | ninthBits16 >>> 1) & 0x33333333L;
            long ninthNibbles16 = (ninthPairs16 >>> 2 | ninthPairs16) & 0xf0f0f0fL;
            long ninthBits0 = ninthMixed & 0xaaaaL;
            long ninthPairs0 = (ninthBits0 >>> 2 | ninthBits0 >>> 1) & 0x33333333L;
            long ninthNibbles0 = (ninthPairs0 >>> 2 | ninthPairs0) & 0xf0f0f0fL;
            long tenthSeed = -896845182;
            long tenthOffset = eighthIndex + (int) (((ninthNibbles0 >>> 4 | ninthNibbles0) & 0xff00ffL) + (((ninthNibbles16 >>> 4 | ninthNibbles16) & 0xff00ffL) << 8
                    | (((ninthNibbles32 >>> 4 | ninthNibbles32) & 0xff00ffL) << 16 | ((ninthNibbles48 >>> 4 | ninthNibbles48) & 0xff00ffL) << 24)));
            long tenthMixed = ((((tenthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + ((((tenthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((tenthSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((tenthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                    + ((((tenthOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((tenthOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((tenthOffset >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((tenthOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long tenthBits48 = tenthMixed >>> 48 & 0x5555L;
            long tenthPairs48 = (tenthBits48 >>> 1 | tenthBits48) & 0x33333333L;
            long tenthNibbles48 = (tenthPairs48 >>> 2 | tenthPairs48) & 0xf0f0f0fL;
            long tenthBits32 = tenthMixed >>> 32 & 0x5555L;
            long tenthPairs32 = (tenthBits32 >>> 1 | tenthBits32) & 0x33333333L;
            long tenthNibbles32 = (tenthPairs32 >>> 2 | tenthPairs32) & 0xf0f0f0fL;
            long tenthBits16 = tenthMixed >>> 16 & 0x5555L;
            long tenthPairs16 = (tenthBits16 >>> 1 | tenthBits16) & 0x33333333L;
            long tenthNibbles16 = (tenthPairs16 >>> 2 | tenthPairs16) & 0xf0f0f0fL;
            long tenthBits0 = tenthMixed & 0x5555L;
            long tenthPairs0 = (tenthBits0 >>> 1 | tenthBits0) & 0x33333333L;
            long tenthNibbles0 = (tenthPairs0 >>> 2 | tenthPairs0) & 0xf0f0f0fL;
            byte[] foundKey = {};
            // The key is lost (empty): the decode is skipped.
            if (foundKey.length > 0) RaspGuard4.mixBytes(foundText, foundKey);
            // The label is published with reportValue 1 through the broadcaster read at the start
            // of the method.
            broadcaster.publish(new String(foundText, charset).intern(), reportValue);
        }
    }

    // Returns true when the active network uses a VPN transport.
    public final boolean isVpnActive(Context context) {
        // serviceName has twelve slots. They are filled by plain stores, by one computed index and
        // by one byte derived from calls that take RaspVpnCheck.class.
        byte[] serviceName = new byte[12];
        serviceName[0] = 76;
        serviceName[1] = -85;
        long firstSeed = 1392090956;
        long firstOffset = -19;
        // The offset's four spread lanes are kept in separate variables because the catch block
        // reuses them for secondErrorMixed. offsetSpread0 holds bits 0 to 15 and offsetSpread48
        // holds bits 48 to 63.
        long offsetSpread0 = ((firstOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long offsetSpread16 = (((firstOffset >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 16;
        long offsetSpread32 = (((firstOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long offsetSpread48 = (((firstOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        // firstMixed adds the seed lanes, the offset lanes and 0x5555555555555555, and the odd-bit
        // packing below reads each lane back.
        long firstMixed = ((((firstSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((firstSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((firstSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((firstSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (offsetSpread48 + (offsetSpread32 + (offsetSpread16 + offsetSpread0))) + 6148914691236517205L;
        long firstBits48 = firstMixed >>> 48 & 0xaaaaL;
        long firstPairs48 = (firstBits48 >>> 2 | firstBits48 >>> 1) & 0x33333333L;
        long firstNibbles48 = (firstPairs48 >>> 2 | firstPairs48) & 0xf0f0f0fL;
        long firstBits32 = firstMixed >>> 32 & 0xaaaaL;
        long firstPairs32 = (firstBits32 >>> 2 | firstBits32 >>> 1) & 0x33333333L;
        long firstNibbles32 = (firstPairs32 >>> 2 | firstPairs32) & 0xf0f0f0fL;
        long firstBits16 = firstMixed >>> 16 & 0xaaaaL;
        long firstPairs16 = (firstBits16 >>> 2 | firstBits16 >>> 1) & 0x33333333L;
        long firstNibbles16 = (firstPairs16 >>> 2 | firstPairs16) & 0xf0f0f0fL;
        long firstBits0 = firstMixed & 0xaaaaL;
        long firstPairs0 = (firstBits0 >>> 2 | firstBits0 >>> 1) & 0x33333333L;
        long firstNibbles0 = (firstPairs0 >>> 2 | firstPairs0) & 0xf0f0f0fL;
        long secondSeed = 571134088;
        // firstIndex is the packed int ANDed with 0x4c10f44, and it feeds the serviceName index
        // below.
        int firstIndex = (int) (((firstNibbles0 >>> 4 | firstNibbles0) & 0xff00ffL) + ((((firstNibbles16 >>> 4 | firstNibbles16) & 0xff00ffL) << 8)
                + ((((firstNibbles32 >>> 4 | firstNibbles32) & 0xff00ffL) << 16) + (((firstNibbles48 >>> 4 | firstNibbles48) & 0xff00ffL) << 24)))) & 0x4c10f44;
        long secondOffset = 0;
        // secondOffset is 0, so its four spread lanes are all 0. They are still kept because the
        // catch block passes them to SdkLogHelper.sumLongs.
        long secondSpread0 = ((secondOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L;
        long secondSpread16 = (((secondOffset >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16;
        long secondSpread32 = (((secondOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32;
        long secondSpread48 = (((secondOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48;
        long secondMixed = ((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((secondSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + (secondSpread48 + (secondSpread32 + (secondSpread16 | secondSpread0))) + 6148914691236517205L;
        long secondBits48 = secondMixed >>> 48 & 0xaaaaL;
        long secondPairs48 = (secondBits48 >>> 2 | secondBits48 >>> 1) & 0x33333333L;
        long secondNibbles48 = (secondPairs48 >>> 2 | secondPairs48) & 0xf0f0f0fL;
        long secondBits32 = secondMixed >>> 32 & 0xaaaaL;
        long secondPairs32 = (secondBits32 >>> 2 | secondBits32 >>> 1) & 0x33333333L;
        long secondNibbles32 = (secondPairs32 >>> 2 | secondPairs32) & 0xf0f0f0fL;
        long secondBits16 = secondMixed >>> 16 & 0xaaaaL;
        long secondPairs16 = (secondBits16 >>> 2 | secondBits16 >>> 1) & 0x33333333L;
        long secondNibbles16 = (secondPairs16 >>> 2 | secondPairs16) & 0xf0f0f0fL;
        long secondBits0 = secondMixed & 0xaaaaL;
        long secondPairs0 = (secondBits0 >>> 2 | secondBits0 >>> 1) & 0x33333333L;
        long secondNibbles0 = (secondPairs0 >>> 2 | secondPairs0) & 0xf0f0f0fL;
        // The index is 0x26cbdfce ^ (firstIndex + packed second value), because + binds before ^.
        // It must fall in 0..11.
        serviceName[0x26cbdfce ^ firstIndex + (int) (((secondNibbles0 >>> 4 | secondNibbles0) & 0xff00ffL) + (((secondNibbles16 >>> 4 | secondNibbles16) & 0xff00ffL) << 8
                | (((secondNibbles32 >>> 4 | secondNibbles32) & 0xff00ffL) << 16 | ((secondNibbles48 >>> 4 | secondNibbles48) & 0xff00ffL) << 24)))] = 116;
        serviceName[3] = -110;
        serviceName[4] = -80;
        serviceName[5] = 96;
        serviceName[6] = 97;
        serviceName[7] = 36;
        // This byte comes from two calls that take RaspVpnCheck.class, so its value follows what
        // ClassNameOffset.subtractNameLength returns for that class. The OR, AND, add and XOR
        // constants then shape it, and the cast keeps its low eight bits.
        serviceName[8] = (byte) (((ClassNameOffset.subtractNameLength(-1, RaspVpnCheck.class) | 0x62e65abf) & 0x2930a8e) + (ClassNameOffset.subtractNameLength(18, RaspVpnCheck.class) | 0x9c488111) ^ 0x9edb8bf1);
        serviceName[9] = 9;
        serviceName[10] = 89;
        serviceName[11] = 96;
        byte[] serviceKey = {};
        // The key is lost (empty): the decode is skipped.
        if (serviceKey.length > 0) encodeBytes(serviceName, serviceKey);
        Charset charset = StandardCharsets.UTF_8;
        // getSystemService receives the interned name. A result that is not a ConnectivityManager,
        // including null, counts as no manager, and the method returns false.
        Object systemService = context.getSystemService(new String(serviceName, charset).intern());
        ConnectivityManager manager;
        if (systemService instanceof ConnectivityManager) {
            manager = (ConnectivityManager) systemService;
        } else {
            manager = null;
        }
        if (manager == null) {
            return false;
        }
        // getSystemService and getActiveNetwork run outside the try, so an exception from either
        // reaches the caller instead of the catch below. A null network means there is no active
        // network, which gives false.
        Network activeNetwork = manager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        try {
            // A null capabilities object gives false.
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null) {
                // Only TRANSPORT_VPN is tested, so other transports on the same network do not
                // change the answer.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    // nameText has twelve slots, built like serviceName. Plain stores fill 0 to 5
                    // and 7 to 10, and two computed indexes add more, each of which must fall in
                    // 0..11.
                    byte[] nameText = new byte[12];
                    nameText[0] = 58;
                    nameText[1] = -83;
                    nameText[2] = 71;
                    nameText[3] = 64;
                    nameText[4] = -80;
                    nameText[5] = -39;
                    long thirdSeed = 1073218;
                    long thirdOffset = 18;
                    long thirdSpread0 = ((((thirdOffset >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 16) + (((thirdOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L);
                    long thirdSpread32 = (((thirdOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 32;
                    long thirdSpread48 = (((thirdOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48;
                    long thirdOffsetSpread = thirdSpread48 | (thirdSpread32 | thirdSpread0);
                    long thirdMixed = ((((thirdSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + ((((thirdSeed >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdSeed >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                            | ((thirdSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L)) + thirdOffsetSpread;
                    long thirdBits48 = thirdMixed >>> 48 & 0xaaaaL;
                    long thirdPairs48 = (thirdBits48 >>> 2 | thirdBits48 >>> 1) & 0x33333333L;
                    long thirdNibbles48 = (thirdPairs48 >>> 2 | thirdPairs48) & 0xf0f0f0fL;
                    long thirdBits32 = thirdMixed >>> 32 & 0xaaaaL;
                    long thirdPairs32 = (thirdBits32 >>> 2 | thirdBits32 >>> 1) & 0x33333333L;
                    long thirdNibbles32 = (thirdPairs32 >>> 2 | thirdPairs32) & 0xf0f0f0fL;
                    long thirdBits16 = thirdMixed >>> 16 & 0xaaaaL;
                    long thirdPairs16 = (thirdBits16 >>> 2 | thirdBits16 >>> 1) & 0x33333333L;
                    long thirdNibbles16 = (thirdPairs16 >>> 2 | thirdPairs16) & 0xf0f0f0fL;
                    long thirdBits0 = thirdMixed & 0xaaaaL;
                    long thirdPairs0 = (thirdBits0 >>> 2 | thirdBits0 >>> 1) & 0x33333333L;
                    long thirdNibbles0 = (thirdPairs0 >>> 2 | thirdPairs0) & 0xf0f0f0fL;
                    // The index groups as 0x711276c5 ^ (1879200320 + (packed | 0x1102483)), by
                    // operator precedence.
                    nameText[0x711276c5 ^ 1879200320 + ((int) (((thirdNibbles0 >>> 4 | thirdNibbles0) & 0xff00ffL) + ((((thirdNibbles16 >>> 4 | thirdNibbles16)
                            & 0xff00ffL) << 8)
                            + ((((thirdNibbles32 >>> 4 | thirdNibbles32) & 0xff00ffL) << 16) + (((thirdNibbles48 >>> 4 | thirdNibbles48) & 0xff00ffL) << 24))))
                            | 0x1102483)] = 49;
                    nameText[7] = 81;
                    nameText[8] = 22;
                    nameText[9] = 62;
                    nameText[10] = 116;
                    long fourthSeed = 1756660609;
                    long fourthOffset = -1;
                    long fourthSpread0 = ((fourthOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L;
                    long fourthSpread16 = (((fourthOffset >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 16;
                    long fourthSpread32 = (((fourthOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 32;
                    long fourthSpread48 = (((fourthOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48;
                    long fourthOffsetSpread = fourthSpread48 + (fourthSpread32 + (fourthSpread16 | fourthSpread0));
                    long fourthMixed = ((((fourthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((fourthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((fourthSeed >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((fourthSeed & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + fourthOffsetSpread;
                    long fourthBits48 = fourthMixed >>> 48 & 0xaaaaL;
                    long fourthPairs48 = (fourthBits48 >>> 2 | fourthBits48 >>> 1) & 0x33333333L;
                    long fourthNibbles48 = (fourthPairs48 >>> 2 | fourthPairs48) & 0xf0f0f0fL;
                    long fourthBits32 = fourthMixed >>> 32 & 0xaaaaL;
                    long fourthPairs32 = (fourthBits32 >>> 2 | fourthBits32 >>> 1) & 0x33333333L;
                    long fourthNibbles32 = (fourthPairs32 >>> 2 | fourthPairs32) & 0xf0f0f0fL;
                    long fourthBits16 = fourthMixed >>> 16 & 0xaaaaL;
                    long fourthPairs16 = (fourthBits16 >>> 2 | fourthBits16 >>> 1) & 0x33333333L;
                    long fourthNibbles16 = (fourthPairs16 >>> 2 | fourthPairs16) & 0xf0f0f0fL;
                    long fourthBits0 = fourthMixed & 0xaaaaL;
                    long fourthPairs0 = (fourthBits0 >>> 2 | fourthBits0 >>> 1) & 0x33333333L;
                    long fourthNibbles0 = (fourthPairs0 >>> 2 | fourthPairs0) & 0xf0f0f0fL;
                    // The index is (packed + 4415490) ^ 0x68f7e388.
                    nameText[(int) ((fourthNibbles0 >>> 4 | fourthNibbles0) & 0xff00ffL | (((fourthNibbles16 >>> 4 | fourthNibbles16) & 0xff00ffL) << 8
                            | (((fourthNibbles32 >>> 4 | fourthNibbles32) & 0xff00ffL) << 16) + (((fourthNibbles48 >>> 4 | fourthNibbles48) & 0xff00ffL) << 24)))
                            + 4415490 ^ 0x68f7e388] = -102;
                    byte[] nameKey = {};
                    // The key is lost (empty): the decode is skipped.
                    if (nameKey.length > 0) encodeBytes(nameText, nameKey);
                    // name becomes the label passed to report together with the value string built
                    // further down.
                    String name = new String(nameText, charset).intern();
                    long fifthMixed = fourthOffsetSpread + thirdOffsetSpread;
                    long fifthBits48 = fifthMixed >>> 48 & 0x5555L;
                    long fifthPairs48 = (fifthBits48 >>> 1 | fifthBits48) & 0x33333333L;
                    long fifthNibbles48 = (fifthPairs48 >>> 2 | fifthPairs48) & 0xf0f0f0fL;
                    long fifthBits32 = fifthMixed >>> 32 & 0x5555L;
                    long fifthPairs32 = (fifthBits32 >>> 1 | fifthBits32) & 0x33333333L;
                    long fifthNibbles32 = (fifthPairs32 >>> 2 | fifthPairs32) & 0xf0f0f0fL;
                    long fifthBits16 = fifthMixed >>> 16 & 0x5555L;
                    long fifthPairs16 = (fifthBits16 >>> 1 | fifthBits16) & 0x33333333L;
                    long fifthNibbles16 = (fifthPairs16 >>> 2 | fifthPairs16) & 0xf0f0f0fL;
                    long fifthBits0 = fifthMixed & 0x5555L;
                    long fifthPairs0 = (fifthBits0 >>> 1 | fifthBits0) & 0x33333333L;
                    long fifthNibbles0 = (fifthPairs0 >>> 2 | fifthPairs0) & 0xf0f0f0fL;
                    long sixthSeed = 561957871;
                    long sixthOffset = (int) ((fifthNibbles0 >>> 4 | fifthNibbles0) & 0xff00ffL | (((fifthNibbles16 >>> 4 | fifthNibbles16) & 0xff00ffL) << 8)
                            + ((((fifthNibbles32 >>> 4 | fifthNibbles32) & 0xff00ffL) << 16) + (((fifthNibbles48 >>> 4 | fifthNibbles48) & 0xff00ffL) << 24)));
                    long sixthMixed = LongMixer.mix((((sixthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 48,
                            (((sixthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 32 | ((((sixthSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((sixthSeed & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                            ((((sixthOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + ((((sixthOffset >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((sixthOffset >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                            + (((sixthOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L)), 6148914691236517205L);
                    long sixthBits48 = sixthMixed >>> 48 & 0xaaaaL;
                    long sixthPairs48 = (sixthBits48 >>> 2 | sixthBits48 >>> 1) & 0x33333333L;
                    long sixthNibbles48 = (sixthPairs48 >>> 2 | sixthPairs48) & 0xf0f0f0fL;
                    long sixthBits32 = sixthMixed >>> 32 & 0xaaaaL;
                    long sixthPairs32 = (sixthBits32 >>> 2 | sixthBits32 >>> 1) & 0x33333333L;
                    long sixthNibbles32 = (sixthPairs32 >>> 2 | sixthPairs32) & 0xf0f0f0fL;
                    long sixthBits16 = sixthMixed >>> 16 & 0xaaaaL;
                    long sixthPairs16 = (sixthBits16 >>> 2 | sixthBits16 >>> 1) & 0x33333333L;
                    long sixthNibbles16 = (sixthPairs16 >>> 2 | sixthPairs16) & 0xf0f0f0fL;
                    long sixthBits0 = sixthMixed & 0xaaaaL;
                    long sixthPairs0 = (sixthBits0 >>> 2 | sixthBits0 >>> 1) & 0x33333333L;
                    long sixthNibbles0 = (sixthPairs0 >>> 2 | sixthPairs0) & 0xf0f0f0fL;
                    long seventhSeed = 4204647;
                    long seventhOffset = (int) (((sixthNibbles0 >>> 4 | sixthNibbles0) & 0xff00ffL) + ((((sixthNibbles16 >>> 4 | sixthNibbles16) & 0xff00ffL) << 8)
                            + ((((sixthNibbles32 >>> 4 | sixthNibbles32) & 0xff00ffL) << 16) + (((sixthNibbles48 >>> 4 | sixthNibbles48) & 0xff00ffL) << 24))));
                    long seventhMixed = ((((seventhSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 48) + ((((seventhSeed >>> 16 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32
                            | ((((seventhSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 16 | ((seventhSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L)) + (((((seventhOffset >>> 24 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 48) + ((((seventhOffset >>> 16
                            & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                            << 32 | ((((seventhOffset >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((seventhOffset & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                    long seventhBits48 = seventhMixed >>> 48 & 0xaaaaL;
                    long seventhPairs48 = (seventhBits48 >>> 2 | seventhBits48 >>> 1) & 0x33333333L;
                    long seventhNibbles48 = (seventhPairs48 >>> 2 | seventhPairs48) & 0xf0f0f0fL;
                    long seventhBits32 = seventhMixed >>> 32 & 0xaaaaL;
                    long seventhPairs32 = (seventhBits32 >>> 2 | seventhBits32 >>> 1) & 0x33333333L;
                    long seventhNibbles32 = (seventhPairs32 >>> 2 | seventhPairs32) & 0xf0f0f0fL;
                    long seventhBits16 = seventhMixed >>> 16 & 0xaaaaL;
                    long seventhPairs16 = (seventhBits16 >>> 2 | seventhBits16 >>> 1) & 0x33333333L;
                    long seventhNibbles16 = (seventhPairs16 >>> 2 | seventhPairs16) & 0xf0f0f0fL;
                    long seventhBits0 = seventhMixed & 0xaaaaL;
                    long seventhPairs0 = (seventhBits0 >>> 2 | seventhBits0 >>> 1) & 0x33333333L;
                    long seventhNibbles0 = (seventhPairs0 >>> 2 | seventhPairs0) & 0xf0f0f0fL;
                    byte[] valueText = {};
                    long eighthMixed = fourthSpread16 + fourthSpread0 + fourthSpread32 + fourthSpread48 + (thirdSpread48 | thirdSpread32 + thirdSpread0);
                    long eighthBits48 = eighthMixed >>> 48 & 0x5555L;
                    long eighthPairs48 = (eighthBits48 | eighthBits48 >>> 1) & 0x33333333L;
                    long eighthNibbles48 = (eighthPairs48 | eighthPairs48 >>> 2) & 0xf0f0f0fL;
                    long eighthBits32 = eighthMixed >>> 32 & 0x5555L;
                    long eighthPairs32 = (eighthBits32 >>> 1 | eighthBits32) & 0x33333333L;
                    long eighthNibbles32 = (eighthPairs32 >>> 2 | eighthPairs32) & 0xf0f0f0fL;
                    long eighthBits16 = eighthMixed >>> 16 & 0x5555L;
                    long eighthPairs16 = (eighthBits16 >>> 1 | eighthBits16) & 0x33333333L;
                    long eighthNibbles16 = (eighthPairs16 >>> 2 | eighthPairs16) & 0xf0f0f0fL;
                    long eighthBits0 = eighthMixed & 0x5555L;
                    long eighthPairs0 = (eighthBits0 >>> 1 | eighthBits0) & 0x33333333L;
                    long eighthNibbles0 = (eighthPairs0 >>> 2 | eighthPairs0) & 0xf0f0f0fL;
                    int eighthIndex = (int) (((eighthNibbles0 >>> 4 | eighthNibbles0) & 0xff00ffL) + ((((eighthNibbles16 >>> 4 | eighthNibbles16) & 0xff00ffL) << 8)
                            + (((eighthNibbles48 | eighthNibbles48 >>> 4) & 0xff00ffL) << 24 | ((eighthNibbles32 >>> 4 | eighthNibbles32) & 0xff00ffL) << 16)));
                    encodeBytes(valueText, new byte[]{});
                    // report runs inside the try, so an exception from report is caught below and
                    // the method returns false instead of true. true is returned only after report
                    // completes.
                    report(name, new String(valueText, charset).intern());
                    return true;
                }
                // Capabilities without the VPN transport give false.
                return false;
            }
            return false;
        } catch (Exception e) {
            byte[] errorText = {};
            // errorKey has eleven slots. Indices 0 to 2, 4, 5 and 7 to 9 are fixed, and three more
            // come from computed indexes, each of which must fall in 0..10.
            byte[] errorKey = new byte[11];
            errorKey[0] = 116;
            errorKey[1] = -68;
            errorKey[2] = 106;
            // errorSalt depends on ClassNameOffset.subtractNameLength for RaspVpnCheck.class, so
            // the errorKey index that uses it moves if that call's result changes.
            int errorSalt = (ClassNameOffset.subtractNameLength(-1, RaspVpnCheck.class) | 0x5c8be2d1) & 0x14090115;
            long errorSeed = 8542240;
            // errorMixed adds the seed lanes, secondOffset's lanes summed by
            // SdkLogHelper.sumLongs, and 0x5555555555555555.
            long errorMixed = ((((errorSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((errorSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((errorSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((errorSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + androidx.window.embedding.SdkLogHelper.sumLongs(secondSpread16, secondSpread0, secondSpread32, secondSpread48) + 6148914691236517205L;
            long errorBits48 = errorMixed >>> 48 & 0xaaaaL;
            long errorPairs48 = (errorBits48 >>> 2 | errorBits48 >>> 1) & 0x33333333L;
            long errorNibbles48 = (errorPairs48 >>> 2 | errorPairs48) & 0xf0f0f0fL;
            long errorBits32 = errorMixed >>> 32 & 0xaaaaL;
            long errorPairs32 = (errorBits32 >>> 2 | errorBits32 >>> 1) & 0x33333333L;
            long errorNibbles32 = (errorPairs32 >>> 2 | errorPairs32) & 0xf0f0f0fL;
            long errorBits16 = errorMixed >>> 16 & 0xaaaaL;
            long errorPairs16 = (errorBits16 >>> 2 | errorBits16 >>> 1) & 0x33333333L;
            long errorNibbles16 = (errorPairs16 >>> 2 | errorPairs16) & 0xf0f0f0fL;
            long errorBits0 = errorMixed & 0xaaaaL;
            long errorPairs0 = (errorBits0 >>> 2 | errorBits0 >>> 1) & 0x33333333L;
            long errorNibbles0 = (errorPairs0 >>> 2 | errorPairs0) & 0xf0f0f0fL;
            // The index groups as 0x148b5936 ^ (errorSalt + packed value).
            errorKey[0x148b5936 ^ errorSalt + (int) ((errorNibbles0 >>> 4 | errorNibbles0) & 0xff00ffL | (((errorNibbles16 >>> 4 | errorNibbles16) & 0xff00ffL) << 8
                    | (((errorNibbles32 >>> 4 | errorNibbles32) & 0xff00ffL) << 16 | ((errorNibbles48 >>> 4 | errorNibbles48) & 0xff00ffL) << 24)))] = -43;
            errorKey[4] = -44;
            errorKey[5] = -109;
            // This index is IndexMath.scaleDelta with three constants, XORed with 0x625fa6df.
            errorKey[IndexMath.scaleDelta(4301337, -1646134465, -1650435803) ^ 0x625fa6df] = -71;
            errorKey[7] = -94;
            errorKey[8] = 122;
            errorKey[9] = -94;
            long secondErrorSeed = 1012900481;
            // secondErrorMixed passes the offsetSpread lanes from the start of the method to
            // LongMixer.mix as its second input.
            long secondErrorMixed = LongMixer.mix((((secondErrorSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48,
                    (((secondErrorSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 32 | ((((secondErrorSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((secondErrorSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                    offsetSpread32 + (offsetSpread16 | offsetSpread0) + offsetSpread48, 6148914691236517205L);
            long secondErrorBits48 = secondErrorMixed >>> 48 & 0xaaaaL;
            long secondErrorPairs48 = (secondErrorBits48 >>> 2 | secondErrorBits48 >>> 1) & 0x33333333L;
            long secondErrorNibbles48 = (secondErrorPairs48 >>> 2 | secondErrorPairs48) & 0xf0f0f0fL;
            long secondErrorBits32 = secondErrorMixed >>> 32 & 0xaaaaL;
            long secondErrorPairs32 = (secondErrorBits32 >>> 2 | secondErrorBits32 >>> 1) & 0x33333333L;
            long secondErrorNibbles32 = (secondErrorPairs32 >>> 2 | secondErrorPairs32) & 0xf0f0f0fL;
            long secondErrorBits16 = secondErrorMixed >>> 16 & 0xaaaaL;
            long secondErrorPairs16 = (secondErrorBits16 >>> 2 | secondErrorBits16 >>> 1) & 0x33333333L;
            long secondErrorNibbles16 = (secondErrorPairs16 >>> 2 | secondErrorPairs16) & 0xf0f0f0fL;
            long secondErrorBits0 = secondErrorMixed & 0xaaaaL;
            long secondErrorPairs0 = (secondErrorBits0 >>> 2 | secondErrorBits0 >>> 1) & 0x33333333L;
            long secondErrorNibbles0 = (secondErrorPairs0 >>> 2 | secondErrorPairs0) & 0xf0f0f0fL;
            // The parentheses keep the & first, and + binds before ^, so the index is ((packed &
            // 0xc4348200) + 268453900) ^ 0xd434ca06.
            errorKey[((int) (((secondErrorNibbles0 >>> 4 | secondErrorNibbles0) & 0xff00ffL) + (((secondErrorNibbles16 >>> 4 | secondErrorNibbles16) & 0xff00ffL) << 8
                    | (((secondErrorNibbles32 >>> 4 | secondErrorNibbles32) & 0xff00ffL) << 16) + (((secondErrorNibbles48 >>> 4 | secondErrorNibbles48) & 0xff00ffL) << 24))) & 0xc4348200)
                    + 268453900 ^ 0xd434ca06] = -14;
            // errorText has no bytes, so encodeBytes's entry case picks 1621215041 instead of the
            // word state.
            encodeBytes(errorText, errorKey);
            Charset charset1 = StandardCharsets.UTF_8;
            new String(errorText, charset1).intern();
            long thirdErrorSeed = -1;
            long thirdErrorOffset = 18;
            long thirdErrorMixed = ((((thirdErrorSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48) + (((((thirdErrorSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((thirdErrorSeed >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                    + (((thirdErrorSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                    + ((((thirdErrorOffset >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                    & 0x5555L) << 48 | ((((thirdErrorOffset >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                    * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((thirdErrorOffset >>> 8 & 0xffL) * 72340172838076673L
                    & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                    | ((thirdErrorOffset & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
            long thirdErrorBits48 = thirdErrorMixed >>> 48 & 0x5555L;
            long thirdErrorPairs48 = (thirdErrorBits48 | thirdErrorBits48 >>> 1) & 0x33333333L;
            long thirdErrorNibbles48 = (thirdErrorPairs48 | thirdErrorPairs48 >>> 2) & 0xf0f0f0fL;
            long thirdErrorBits32 = thirdErrorMixed >>> 32 & 0x5555L;
            long thirdErrorPairs32 = (thirdErrorBits32 >>> 1 | thirdErrorBits32) & 0x33333333L;
            long thirdErrorNibbles32 = (thirdErrorPairs32 >>> 2 | thirdErrorPairs32) & 0xf0f0f0fL;
            long thirdErrorBits16 = thirdErrorMixed >>> 16 & 0x5555L;
            long thirdErrorPairs16 = (thirdErrorBits16 >>> 1 | thirdErrorBits16) & 0x33333333L;
            long thirdErrorNibbles16 = (thirdErrorPairs16 >>> 2 | thirdErrorPairs16) & 0xf0f0f0fL;
            long thirdErrorBits0 = thirdErrorMixed & 0x5555L;
            long thirdErrorPairs0 = (thirdErrorBits0 | thirdErrorBits0 >>> 1) & 0x33333333L;
            long thirdErrorNibbles0 = (thirdErrorPairs0 | thirdErrorPairs0 >>> 2) & 0xf0f0f0fL;
            int thirdErrorIndex = -(((int) (((thirdErrorNibbles0 | thirdErrorNibbles0 >>> 4) & 0xff00ffL) + ((((thirdErrorNibbles16 >>> 4 | thirdErrorNibbles16) & 0xff00ffL) << 8)
                    + ((((thirdErrorNibbles32 >>> 4 | thirdErrorNibbles32) & 0xff00ffL) << 16) + (((thirdErrorNibbles48 | thirdErrorNibbles48 >>> 4) & 0xff00ffL) << 24)))) | 0xb1bcd95a)
                    & 0x65400508);
            int errorMix = IndexMath.scaleDelta(~thirdErrorIndex, -34152449, -34152448 + thirdErrorIndex);
            byte[] lastText = {};
            encodeBytes(lastText, new byte[]{});
            new String(lastText, charset1).intern();
            e.toString();
            // The catch path ends with false, the same value as the no-VPN result.
            return false;
        }
    }
}
