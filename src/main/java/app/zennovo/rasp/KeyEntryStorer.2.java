package app.zennovo.rasp;
import java.security.KeyStore;

/**
 * Holds a key store and static routines that rewrite a byte array in place using a key array. The
 * key array is used directly, not copied, so routines that write into it change the caller's
 * array.
 */
public abstract class KeyEntryStorer implements RaspMarker {

    public final KeyStore keyStore;

    /**
     * Transforms {@code input} in place with {@code key}, word by word and then over the
     * trailing bytes. Written as a flattened state machine driven by {@code state}.
     */
    public static void transformBytesA(byte[] input, byte[] key) {
        byte[] inputRef = input;
        byte[] keyBuf = null;
        int tailPos = 0;
        int wordPos = 0;
        int tailCount = 0;
        // Each state value selects exactly one case through the arithmetic at the top of the loop.
        // Case labels and every state constant must therefore change together, or dispatch lands
        // in the wrong case.
        int state = 1516727821;
        byte[] dataBuf = null;
        while (true) {
            // hiPart equals state << 24. Whichever value bit 24 has, one product is zero and the
            // other is state times 0x1000000, wrapping in 32 bits.
            int hiPart = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int lowPart = state >>> 8;
            int mixed = SumMixer.mix(0x26cc2060 & ~hiPart & lowPart, lowPart, hiPart, (hiPart | 0x26cc2060) & lowPart);
            // (m ^ C) + (m & C) * 2 is m + C.
            int selector = (mixed ^ 0x264c5215) + (mixed & 0x264c5215) * 2;
            int flag = 1;
            state = -365117735;
            // ~s + (s | 1) * 2 equals s ^ 1. Since ^ binds looser than +, the switch key is
            // (selector ^ 1) ^ 0x3962f1ef.
            switch (~selector + (selector | 1) * 2 ^ 0x3962f1ef) {
                case -1896910703:
                    {
                        int length = dataBuf.length;
                        int negTail = 0 - tailPos;
                        // (a ^ b) + (a & b) * 2 is a + b, so target is length - tailPos, counted
                        // back from the end of the data.
                        int target = (length ^ negTail) + (length & negTail) * 2;
                        byte cur = keyBuf[target];
                        int sameLength = dataBuf.length;
                        int tailOffset = 0 - negTail;
                        int combined = tailOffset | sameLength;
                        byte other = keyBuf[DiffMixer.mix(tailOffset, 2, combined, sameLength ^ tailOffset ^ combined)];
                        // 2 * (o | c) - (o ^ c) is o + c. The key byte becomes the sum of two key
                        // bytes, wrapping in 8 bits, and the change lands in the caller's key.
                        keyBuf[target] = (byte) ((byte) ((byte) 2 * (byte) (other | cur)) - (byte) (other ^ cur));
                        state = -746753280;
                        continue;
                    }
                case -1725904394:
                    {
                        // Bytes left after the whole words. A count of 0 means there is no tail.
                        tailCount = dataBuf.length % 4;
                        long lhs = tailCount;
                        long rhs = 1;
                        // A three-way compare shifted right by 31 is 1 exactly when lhs < rhs.
                        // Here that means there are no trailing bytes.
                        if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                            state = -458924450;
                            continue;
                        }
                        break;
                    }
                case -1399959314:
                    {
                        // Combine one 4-byte word of the key with the matching word of the data.
                        int idx3 = SumMixer.mix(0xb82b9fa4 & wordPos, wordPos, 3, 0xb82b9fa7 & wordPos);
                        byte keyByte3 = (byte) keyBuf[idx3];
                        // Sign bits of the byte shift out of the int, so keyHi is the low 8 bits
                        // of the byte moved to bits 24..31.
                        int keyHi = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int posMinusOne = wordPos - 1;
                        // While wordPos is a multiple of 4, this gives wordPos + 2, and the
                        // matching form for idx1 gives wordPos + 1.
                        int idx2 = posMinusOne - (wordPos | 0xfffffffd);
                        int keyByte2 = keyBuf[idx2] & 0xff;
                        // keyByte2 is 0..255, so bit 16 of ~keyByte2 is always set and the product
                        // is keyByte2 << 16. The same pattern gives << 8 for byte 1.
                        int keyPart16 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyAcc = OrMixer.mix(keyPart16, keyHi, 1, -1 - keyPart16 | -1 - keyHi);
                        int idx1 = posMinusOne - (wordPos | 0xfffffffe);
                        int keyByte1 = keyBuf[idx1] & 0xff;
                        int keyPart8 = keyByte1 * (~keyByte1 & 0x100);
                        // a - 1 - (~b | a) equals a + (b & ~a). That is a | b, because the two
                        // parts share no bits.
                        int keyAcc2 = keyPart8 - 1 - (~keyAcc | keyPart8);
                        int keyByte0 = keyBuf[wordPos] & 0xff;
                        int keyWord = OrMixer.mix(keyAcc2, keyByte0, 1, -1 - keyAcc2 | -1 - keyByte0);
                        byte dataByte3 = (byte) dataBuf[idx3];
                        int dataHi = (0x1000000 & dataByte3) * (dataByte3 | 0x1000000) + (0xfeffffff & dataByte3) * (~dataByte3 & 0x1000000);
                        int dataByte2 = dataBuf[idx2] & 0xff;
                        // (p & ~h) + h is p | h.
                        int dataAcc = (dataByte2 * (~dataByte2 & 0x10000) & ~dataHi) + dataHi;
                        int dataByte1 = dataBuf[idx1] & 0xff;
                        int dataPart8 = dataByte1 * (~dataByte1 & 0x100);
                        int dataAcc2 = ~((~dataPart8 | 0x3652d953 | dataAcc) - (dataPart8 & 0x3652d953 | dataAcc));
                        int dataByte0 = dataBuf[wordPos] & 0xff;
                        int dataWord = ~((~dataAcc2 | 0x557285b4 | dataByte0) - (dataAcc2 & 0x557285b4 | dataByte0));
                        double keyWordValue = keyWord;
                        // Every comparison with NaN is false, so the three-way compare yields 1
                        // and its sign bit is 0. The shift is therefore 0, and shiftedKey always
                        // equals keyWord.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        int keyTerm = -1254002618 - (shiftedKey & 2 | -1672003491 - shiftedKey);
                        // a + b - 2 * (a & b) is a ^ b.
                        int result = keyTerm + dataWord - (keyTerm & dataWord) * 2;
                        // Written back little-endian: the low 8 bits go to wordPos, and each next
                        // 8 bits go to the next index.
                        dataBuf[wordPos] = (byte) result;
                        dataBuf[idx1] = (byte) (result >>> 8);
                        dataBuf[idx2] = (byte) (result >>> 16);
                        dataBuf[idx3] = (byte) (result >>> 24);
                        // (w ^ 4) + (w & 4) * 2 is w + 4, which keeps wordPos a multiple of 4.
                        wordPos = (wordPos ^ 4) + (wordPos & 4) * 2;
                        int length = dataBuf.length;
                        int negRem = 0 - dataBuf.length % 4;
                        long lhs = wordPos;
                        long rhs = PairMixer.mix(length & 2 | LaneMixer.mix(negRem, -4, 1, length), negRem * 3);
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        state = less != 0 ? -1605440657 : -365117735;
                        if (less != 0) {
                            continue;
                        }
                        state = -169475207;
                        continue;
                    }
                case -1135475043:
                    return;
                case 180635757:
                    {
                        // A null input throws NullPointerException here. The key must be at least
                        // as long as the input, because the key is read at the same indices as the
                        // data.
                        int length = input.length;
                        int negRem = 0 - input.length % 4;
                        // (L ^ ~r) + (L | r) * 2 + 1 is L + r, that is length - length % 4, the
                        // bytes held in whole words. Below 4 bytes the word pass is skipped; a
                        // length of 10 gives 8.
                        if ((length ^ ~negRem) + (length | negRem) * 2 + 1 <= 0) {
                            flag = 0;
                        }
                        state = flag != 0 ? -1605440657 : -365117735;
                        if (flag == 0) {
                            state = -169475207;
                        }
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
                        // (L | n) * 2 - (L ^ n) is L + n. The data byte, the key byte and the
                        // write target are therefore all at length - tailPos.
                        byte cur = dataBuf[(sameLength | negTail) * 2 - (sameLength ^ negTail)];
                        int lengthForKey = dataBuf.length;
                        byte other = keyBuf[(negTail ^ lengthForKey) + (lengthForKey & negTail) * 2];
                        // o - c + 2 * (~o & c) is o ^ c, so the trailing byte is XORed with the
                        // key byte at the same index.
                        dataBuf[(length ^ tailOffset) - (~length & tailOffset) * 2] = (byte) ((byte) ((byte) other - (byte) cur)
                                + (byte) ((byte) 2 * (byte) (~other & cur)));
                        tailCount = StepMixer.mix(tailPos, 3, ~tailPos * 2);
                        long lhs = tailPos;
                        long rhs = 2;
                        // tailPos 1 names the last byte, so the tail ends once tailPos drops below
                        // 2.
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
                        // (x | y) - (C & ~y & x) + ((y | C) & x) is x + y for any C. This reads
                        // key[length - tailCount].
                        double value = (byte) keyBuf[(length | negCount) - (0x9dab291 & ~negCount & length) + ((negCount | 0x9dab291) & length)];
                        // This is never true, because comparisons with NaN are false. flag stays
                        // 1, so the state set for flag != 0 is always the one taken.
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            state = 1093626513;
                        }
                        if (flag != 0) {
                            state = -746753280;
                        }
                        tailPos = tailCount;
                        continue;
                    }
                default:
                    break;
            }
            // A case that breaks, or an unmatched selector, resumes from this state, replacing any
            // state the case set.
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
        int state = -1003175592;
        int tailCount = 0;
        int tailPos = 0;
        int wordPos = 0;
        byte[] dataBuf = null;
        while (true) {
            int hiPart = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int lowPart = state >>> 8;
            int mixed = ~((~lowPart | 0xbeb383ec | hiPart) - (lowPart & 0xbeb383ec | hiPart));
            int selector = -1171264002 - (mixed & 2 | -130029571 - mixed);
            state = -1216566512;
            switch (0xbdd888e4 ^ ~selector + (selector | 1) * 2) {
                case -1922532006:
                    {
                        int length = dataBuf.length;
                        int negCount = 0 - tailCount;
                        double value = (byte) keyBuf[PairMixer.mix(length & 2 | LaneMixer.mix(negCount, -4, 1, length), negCount * 3)];
                        // The NaN compare always yields 1, so the second state is always taken.
                        state = (value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1 ? -1671996003 : 935800592;
                        tailPos = tailCount;
                        continue;
                    }
                case -1486048729:
                    {
                        int length = input.length;
                        int rem = 0 - (0 - input.length % 4);
                        int hasWords;
                        // (L & ~r) - (~L & r) is L - r, the bytes held in whole words. A result of
                        // 0 means the input is shorter than 4 bytes.
                        if ((length & ~rem) - (~length & rem) <= 0) {
                            hasWords = 0;
                        } else {
                            hasWords = 1;
                        }
                        keyBuf = key;
                        dataBuf = inputRef;
                        wordPos = 0;
                        state = hasWords != 0 ? hasWords != 0 ? -1515449616 : 935800592 : -10521562;
                        continue;
                    }
                case -497756741:
                    {
                        int length = dataBuf.length;
                        int negPos = 0 - tailPos;
                        // (L | n) * 2 - (L ^ n) is L + n, that is length - tailPos.
                        int target = (length | negPos) * 2 - (length ^ negPos);
                        byte cur = keyBuf[target];
                        int sameLength = dataBuf.length;
                        // The masking identity makes this index length - tailPos as well, so other
                        // and cur are the same key byte.
                        byte other = keyBuf[(negPos | sameLength) - (0x45569591 & ~negPos & sameLength) + ((negPos | 0x45569591) & sameLength)];
                        // (o ^ ~c) + 2 * (o | c) + 1 is o + c. With both being the same byte, the
                        // key byte is doubled in place, wrapping in 8 bits.
                        keyBuf[target] = (byte) ((byte) ((byte) (other ^ ~cur) + (byte) ((byte) 2 * (byte) (other | cur))) + (byte) 1);
                        break;
                    }
                case 256719606:
                    {
                        // Combine one 4-byte word of the key with the matching word of the data.
                        int idx3 = wordPos - 1 - (wordPos | 0xfffffffc);
                        byte keyByte3 = (byte) keyBuf[idx3];
                        int keyHi = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int posPlusTwo = wordPos + 2;
                        int idx2 = posPlusTwo - (wordPos & 2);
                        int keyByte2 = keyBuf[idx2] & 0xff;
                        int keyPart16 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyAcc = OrMixer.mix(keyPart16, keyHi, 1, -1 - keyPart16 | -1 - keyHi);
                        int idx1 = posPlusTwo + (-1 - wordPos | 0xfffffffe);
                        int keyByte1 = keyBuf[idx1] & 0xff;
                        int keyPart8 = keyByte1 * (~keyByte1 & 0x100);
                        int keyAcc2 = keyPart8 - 1 - (~keyAcc | keyPart8);
                        int keyByte0 = keyBuf[wordPos] & 0xff;
                        int keyWord = ~((keyByte0 | (~keyAcc2 | 0xd2faa664)) - (keyAcc2 & 0xd2faa664 | keyByte0));
                        byte dataByte3 = (byte) dataBuf[idx3];
                        int dataHi = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (0xfeffffff & dataByte3) * (~dataByte3 & 0x1000000);
                        int dataByte2 = dataBuf[idx2] & 0xff;
                        int dataByte1 = dataBuf[idx1] & 0xff;
                        int dataPart8 = dataByte1 * (~dataByte1 & 0x100);
                        int dataByte0 = dataBuf[wordPos] & 0xff;
                        int dataPart16 = dataByte2 * (~dataByte2 & 0x10000);
                        double keyWordValue = keyWord;
                        // The NaN compare makes this a shift by 0.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        int dataTerm = -659933419 - (dataHi & 2 | 1983400305 - dataHi);
                        int dataAcc = (dataTerm ^ ~dataPart16) + (dataTerm | dataPart16) * 2 + 1;
                        int dataAcc2 = (dataAcc ^ dataByte0) + (dataAcc & dataByte0) * 2;
                        int dataWord = (dataAcc2 | dataPart8) - (0x8249843b & ~dataPart8 & dataAcc2) + ((dataPart8 | 0x8249843b) & dataAcc2);
                        int result = XorMixer.mix(shiftedKey | dataWord, shiftedKey, dataWord);
                        dataBuf[wordPos] = (byte) result;
                        dataBuf[idx1] = (byte) (result >>> 8);
                        dataBuf[idx2] = (byte) (result >>> 16);
                        dataBuf[idx3] = (byte) (result >>> 24);
                        wordPos = (wordPos ^ 4) + (wordPos & 4) * 2;
                        int length = dataBuf.length;
                        int negRem = 0 - dataBuf.length % 4;
                        long lhs = wordPos;
                        // (L | r) * 2 - (L ^ r) is L + r, that is length - length % 4. For length
                        // 10 the word pass stops once wordPos reaches 8.
                        long rhs = (length | negRem) * 2 - (length ^ negRem);
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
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
                    return;
                case 1879000533:
                    {
                        int length = dataBuf.length;
                        int negPos = 0 - tailPos;
                        int pos = 0 - negPos;
                        int combined = pos | length;
                        int sameLength = dataBuf.length;
                        // (p ^ L) - (~L & p) * 2 is L - p. The key index and the write index also
                        // reduce to L - p.
                        byte cur = dataBuf[(pos ^ sameLength) - (~sameLength & pos) * 2];
                        int lengthForKey = dataBuf.length;
                        byte other = keyBuf[(negPos | lengthForKey) * 2 - (lengthForKey ^ negPos)];
                        // ~o + 2 * (o | 1) is o ^ 1, so together with the trailing ^ 1 this stores
                        // o ^ cur, a plain XOR with the key byte.
                        dataBuf[combined - pos * 2 + (length ^ pos ^ combined)] = (byte) ((byte) ~other
                                + (byte) ((byte) 2 * (byte) (other | 1)) ^ cur ^ 1);
                        // ~t + 2 * t is t - 1, so the tail walks from length - tailCount up to the
                        // last byte. Length 10 gives tailCount 2 and rewrites index 8, then index
                        // 9.
                        tailCount = ~tailPos + tailPos * 2;
                        long lhs = tailPos;
                        long rhs = 2;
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
        int state = -1850458006;
        byte[] dataBuf = null;
        while (true) {
            int lowPart = state >>> 8;
            int flag = 1;
            int mixed = lowPart - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | lowPart);
            int selector = -1700147435 - (mixed & 2 | 2028104049 - mixed);
            int nextState = 614229416;
            state = 1985663266;
            int altState = -1396193641;
            // ~s + (s | 1) * 2 is s ^ 1, as in the other routines.
            switch (0xaebb822b ^ ~selector + (selector | 1) * 2) {
                case -1940167324:
                    {
                        byte cur = keyBuf[pos];
                        int negated = (byte) 0 - (byte) cur;
                        // (c & ~n) - (~c & n) is c - n. With n = -c this is 2 * c, so the key byte
                        // is doubled in place, wrapping in 8 bits.
                        keyBuf[pos] = (byte) ((byte) (cur & ~negated) - (byte) (~cur & negated));
                        break;
                    }
                case -360299937:
                    {
                        double value = (byte) keyBuf[nextPos];
                        // This is never true, because comparisons with NaN are false. nextState
                        // keeps its initial value.
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            altState = 427928065;
                        }
                        if (flag == 0) {
                            nextState = altState;
                        }
                        pos = nextPos;
                        break;
                    }
                case 399486784:
                    return;
                case 585276366:
                    dataBuf = input;
                    // An empty input goes to the same state the loop takes when the last byte is
                    // done.
                    if (input.length <= 0) {
                        state = -1396193641;
                    }
                    keyBuf = key;
                    nextPos = 0;
                    continue;
                case 1733787683:
                    {
                        byte cur = dataBuf[pos];
                        byte other = keyBuf[pos];
                        // o + c - 2 * (o & c) is o ^ c. The key must be at least as long as the
                        // input.
                        dataBuf[pos] = (byte) ((byte) ((byte) other + (byte) cur) - (byte) ((byte) 2 * (byte) (other & cur)));
                        // (p ^ 1) + (p & 1) * 2 is p + 1.
                        nextPos = (pos ^ 1) + (pos & 1) * 2;
                        long lhs = nextPos;
                        long rhs = dataBuf.length;
                        if (((lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1) != 0) {
                            continue;
                        }
                    }
                // After the last byte the case above has no break and falls through into this
                // branch.
                default:
                    state = -1396193641;
                    continue;
            }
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
            int selector = XorMixer.mix(folded | 0xe67a7917, folded, -428181225);
            int flag = 1;
            state = 2100390411;
            switch (selector) {
                case -1819084085:
                    {
                        int length = dataBuf.length;
                        int negPos = 0 - tailPos;
                        int sameLength = dataBuf.length;
                        int pos = 0 - negPos;
                        // (L & ~p) - (~L & p) is L - p. The key index and the write index also
                        // come to length - tailPos.
                        byte cur = dataBuf[(sameLength & ~pos) - (~sameLength & pos)];
                        int lengthForKey = dataBuf.length;
                        byte other = keyBuf[(lengthForKey | negPos) - (0x9bfb9859 & ~negPos & lengthForKey) + ((negPos | 0x9bfb9859) & lengthForKey)];
                        // 2 * (o | c) - o - c is o ^ c.
                        dataBuf[(length | negPos) * 2 - (length ^ negPos)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (other | cur))
                                - (byte) other) - (byte) cur);
                        tailCount = 4 - (5 - tailPos | tailPos & 2);
                        long lhs = tailPos;
                        long rhs = 2;
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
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
                        // The masking identity reduces this to length - length % 4, the bytes held
                        // in whole words.
                        if ((length | negRem) - (0x3831aa16 & ~negRem & length) + ((negRem | 0x3831aa16) & length) <= 0) {
                            flag = 0;
                        }
                        keyBuf = key;
                        dataBuf = inputRef;
                        wordPos = 0;
                        // The inner flag != 0 test can't be true when reached, so flag 0 always
                        // yields the last value.
                        state = flag != 0 ? -1469476344 : flag != 0 ? -897645243 : 1251644638;
                        continue;
                    }
                case -477594107:
                    {
                        int length = dataBuf.length;
                        int negPos = 0 - tailPos;
                        // This is length - tailPos, and the next key index is the same, so cur and
                        // other are one byte.
                        int target = (length | negPos) - (0xe14783f0 & ~negPos & length) + ((negPos | 0xe14783f0) & length);
                        byte cur = keyBuf[target];
                        int sameLength = dataBuf.length;
                        byte other = keyBuf[(negPos | sameLength) * 2 - (sameLength ^ negPos)];
                        int negated = (byte) 0 - (byte) cur;
                        int combined = negated | other;
                        // (n | o) - 2 * n + (o & n) is o - n, that is o + c with n = -c. This
                        // doubles the key byte in place.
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
                        byte keyByte3 = (byte) keyBuf[idx3];
                        int keyHi = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int posBit2 = wordPos & 2;
                        int idx2 = wordPos + 2 - posBit2;
                        int keyByte2 = keyBuf[idx2] & 0xff;
                        int keyPart16 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyAcc = ~((0x1bdaa809 | ~keyPart16 | keyHi) - (keyPart16 & 0x1bdaa809 | keyHi));
                        int idx1 = wordPos + 1 - (wordPos & 1);
                        int keyByte1 = keyBuf[idx1] & 0xff;
                        int keyPart8 = keyByte1 * (~keyByte1 & 0x100);
                        int keyAcc2 = ~((keyAcc | (~keyPart8 | 0x4f34c9ef)) - (keyPart8 & 0x4f34c9ef | keyAcc));
                        int keyByte0 = keyBuf[wordPos] & 0xff;
                        int keyWord = OrMixer.mix(keyAcc2, keyByte0, 1, -1 - keyAcc2 | -1 - keyByte0);
                        byte dataByte3 = (byte) dataBuf[idx3];
                        int dataHi = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (0xfeffffff & dataByte3) * (~dataByte3 & 0x1000000);
                        int dataByte2 = dataBuf[idx2] & 0xff;
                        int dataPart16 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataAcc = SumMixer.mix(0x622bed86 & ~dataHi & dataPart16, dataPart16, dataHi, (dataHi | 0x622bed86) & dataPart16);
                        int dataByte1 = dataBuf[idx1] & 0xff;
                        int dataPart8 = dataByte1 * (~dataByte1 & 0x100);
                        int dataAcc2 = ~((dataAcc | (~dataPart8 | 0x853f6546)) - (dataPart8 & 0x853f6546 | dataAcc));
                        int dataByte0 = dataBuf[wordPos] & 0xff;
                        int dataWord = OrMixer.mix(dataAcc2, dataByte0, 1, -1 - dataAcc2 | -1 - dataByte0);
                        double keyWordValue = keyWord;
                        // The NaN compare makes this a shift by 0.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        // This is shiftedKey ^ dataWord, a plain XOR of the two words.
                        int result = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                        dataBuf[wordPos] = (byte) result;
                        dataBuf[idx1] = (byte) (result >>> 8);
                        dataBuf[idx2] = (byte) (result >>> 16);
                        dataBuf[idx3] = (byte) (result >>> 24);
                        // With posBit2 at 0, -11 - (-15 - w) is w + 4.
                        wordPos = -11 - (-15 - wordPos | posBit2);
                        int length = dataBuf.length;
                        int lengthTerm = LengthMixer.mix(dataBuf.length);
                        long lhs = wordPos;
                        long rhs = (length & ~lengthTerm) * 2 - (length ^ lengthTerm);
                        int less = (lhs < rhs ? -1 : lhs == rhs ? 0 : 1) >>> 31 & 1;
                        if (less != 0) {
                            state = -897645243;
                        } else {
                            state = 1251644638;
                        }
                        if (less != 0) {
                            // When less is set, this replaces the state chosen just before.
                            state = -1469476344;
                        }
                        continue;
                    }
                case 1758587480:
                    {
                        int length = dataBuf.length;
                        int negCount = 0 - tailCount;
                        // The masking identity reduces this index to length - tailCount.
                        double value = (byte) keyBuf[(length | negCount) - (0x310b7971 & ~negCount & length) + ((negCount | 0x310b7971) & length)];
                        // This is never true, so the else branch is always taken.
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
                    state = -897645243;
                    continue;
            }
            state = -2079636786;
        }
    }
}
