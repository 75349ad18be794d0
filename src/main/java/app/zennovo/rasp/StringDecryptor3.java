/*
 * At class initialization, a 40-byte data array and a 40-byte key array are built, partly from
 * constants and partly from values computed from whether Build.VERSION.SDK_INT is at least 34.
 * Both arrays go to decrypt, and the result is read as a UTF-8 string and interned. decrypt
 * changes its first argument in place. A loop driven by an integer state runs one switch case per
 * pass: some cases XOR whole 4-byte words of data with key bytes at the same positions, and others
 * handle the one to three bytes left after the last whole word. Those tail cases also write into
 * the key array.
 */
package app.zennovo.rasp;

import android.os.Build;

import java.nio.charset.StandardCharsets;

public final class StringDecryptor3 {
    // Builds the encrypted bytes and the key, decrypts them in place and interns the resulting string.
    static {
        // api34Flag feeds notFlag, offsetA, several key indices and key bytes, so part of both
        // arrays is computed from the device's API level.
        int api34Flag;
        if (Build.VERSION.SDK_INT >= 34) {
            api34Flag = 1;
        } else {
            api34Flag = 0;
        }
        // notFlag is ~api34Flag, so it is -1 below API 34 and -2 at 34 or higher.
        int notFlag = ~api34Flag;
        // offsetA depends only on notFlag and is added into the single computed entry of
        // encryptedData.
        int offsetA = (notFlag | 0x1abce71b) - ((notFlag | 0x1a8ce71b) ^ 0x18344108);
        // Only the low 32 bits of each seed are used; each ">>> n & 0xff" picks one of its four
        // bytes.
        long seedA = -2138963931;
        long zeroSeed = 0;
        long interleaved = LongObfuscatedOps.evaluate((((seedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                ((((seedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 32) + ((((seedA >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 16
                | ((seedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                ((((zeroSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48) + (((((zeroSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + ((((zeroSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((zeroSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        // The odd bits (0xaaaa) of each lane are compacted in three steps: shift by one and two to
        // pair them, merge the pairs into nibbles, then use ">>> 4" below to leave the lane's
        // eight bits in its low byte.
        long lane3 = interleaved >>> 48 & 0xaaaaL;
        long lane3Pairs = (lane3 >>> 2 | lane3 >>> 1) & 0x33333333L;
        long lane3Nibbles = (lane3Pairs >>> 2 | lane3Pairs) & 0xf0f0f0fL;
        long lane2 = interleaved >>> 32 & 0xaaaaL;
        long lane2Pairs = (lane2 >>> 2 | lane2 >>> 1) & 0x33333333L;
        long lane2Nibbles = (lane2Pairs >>> 2 | lane2Pairs) & 0xf0f0f0fL;
        long lane1 = interleaved >>> 16 & 0xaaaaL;
        long lane1Pairs = (lane1 >>> 2 | lane1 >>> 1) & 0x33333333L;
        long lane1Nibbles = (lane1Pairs >>> 2 | lane1Pairs) & 0xf0f0f0fL;
        long lane0 = interleaved & 0xaaaaL;
        long lane0Pairs = (lane0 >>> 2 | lane0 >>> 1) & 0x33333333L;
        long lane0Nibbles = (lane0Pairs >>> 2 | lane0Pairs) & 0xf0f0f0fL;
        // encryptedData has 40 entries, so it splits into ten whole 4-byte words with no
        // remainder. Only entry 25 is computed; the rest are constants.
        byte[] encryptedData = {11, 124, -70, 18, 79, 43, -83, 77, 111, 25, -29, 111, 59, -27, -56, -107, -10, -16, 24, -95, -88,
                52, -108, 107, -77,
                (byte) (offsetA + (int) (((lane0Nibbles >>> 4 | lane0Nibbles) & 0xff00ffL) + (((lane1Nibbles >>> 4 | lane1Nibbles) & 0xff00ffL) << 8
                | (((lane2Nibbles >>> 4 | lane2Nibbles) & 0xff00ffL) << 16) + (((lane3Nibbles >>> 4 | lane3Nibbles) & 0xff00ffL) << 24))) ^ 0x6749be88), -66,
                22, 55, -122, 109, 26, 46, 9, 25, 87, -53, 11, 31, 37};
        // keyData matches encryptedData in length because decrypt reads the key byte at each
        // position it changes in the data.
        byte[] keyData = new byte[40];
        keyData[0] = 106;
        // keyIndex1 comes from notFlag and must land in 0-39; otherwise the initializer throws
        // ArrayIndexOutOfBoundsException, which surfaces as ExceptionInInitializerError.
        int keyIndex1 = (26742506 + notFlag - (0x1980eea & notFlag) & 0xa9c6c8ca) + 1409815056 ^ 0xfdcedadb;
        long seedB = -1056939958;
        long seedC = 0x2958456b | notFlag;
        // sumB adds the spread forms of seedB and seedC. Spread bits occupy only even positions,
        // so each even position of the sum holds the XOR of the two input bits and the odd
        // position above it holds their carry, their AND. No carry ever reaches the next even
        // position.
        long sumB = ((((seedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedB >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((seedC >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedC >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedC >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seedC & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Taking the odd bits of sumB therefore rebuilds seedB AND seedC over their low 32 bits.
        long keyLane3 = sumB >>> 48 & 0xaaaaL;
        long keyLane3Pairs = (keyLane3 >>> 2 | keyLane3 >>> 1) & 0x33333333L;
        long keyLane3Nibbles = (keyLane3Pairs >>> 2 | keyLane3Pairs) & 0xf0f0f0fL;
        long keyLane2 = sumB >>> 32 & 0xaaaaL;
        long keyLane2Pairs = (keyLane2 >>> 2 | keyLane2 >>> 1) & 0x33333333L;
        long keyLane2Nibbles = (keyLane2Pairs >>> 2 | keyLane2Pairs) & 0xf0f0f0fL;
        long keyLane1 = sumB >>> 16 & 0xaaaaL;
        long keyLane1Pairs = (keyLane1 >>> 2 | keyLane1 >>> 1) & 0x33333333L;
        long keyLane1Nibbles = (keyLane1Pairs >>> 2 | keyLane1Pairs) & 0xf0f0f0fL;
        long keyLane0 = sumB & 0xaaaaL;
        long keyLane0Pairs = (keyLane0 >>> 2 | keyLane0 >>> 1) & 0x33333333L;
        long keyLane0Nibbles = (keyLane0Pairs >>> 2 | keyLane0Pairs) & 0xf0f0f0fL;
        // negatedB is the negation of that rebuilt AND value; it and its complement feed
        // IndexMath.scaleDelta to give mixedB.
        int negatedB = -(int) (((keyLane1Nibbles >>> 4 | keyLane1Nibbles) & 0xff00ffL) << 8
                | (((keyLane2Nibbles >>> 4 | keyLane2Nibbles) & 0xff00ffL) << 16) + (((keyLane3Nibbles >>> 4 | keyLane3Nibbles) & 0xff00ffL) << 24)
                | (keyLane0Nibbles >>> 4 | keyLane0Nibbles) & 0xff00ffL);
        int mixedB = IndexMath.scaleDelta(~negatedB, -547553409, -547553408 + negatedB);
        long seedD = -509386536;
        long mixedBLong = mixedB;
        // sumD adds the spread forms of seedD and mixedB, so its even bits, taken with 0x5555
        // below, hold seedD XOR mixedB.
        long sumD = ((((seedD >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedD >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((seedD >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((seedD & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((mixedBLong >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((mixedBLong >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((mixedBLong >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((mixedBLong & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Even-bit lanes are compacted with a one-bit shift first, because the wanted bits already
        // sit on even positions.
        long mixLane3 = sumD >>> 48 & 0x5555L;
        long mixLane3Pairs = (mixLane3 >>> 1 | mixLane3) & 0x33333333L;
        long mixLane3Nibbles = (mixLane3Pairs >>> 2 | mixLane3Pairs) & 0xf0f0f0fL;
        long mixLane2 = sumD >>> 32 & 0x5555L;
        long mixLane2Pairs = (mixLane2 >>> 1 | mixLane2) & 0x33333333L;
        long mixLane2Nibbles = (mixLane2Pairs >>> 2 | mixLane2Pairs) & 0xf0f0f0fL;
        long mixLane1 = sumD >>> 16 & 0x5555L;
        long mixLane1Pairs = (mixLane1 >>> 1 | mixLane1) & 0x33333333L;
        long mixLane1Nibbles = (mixLane1Pairs >>> 2 | mixLane1Pairs) & 0xf0f0f0fL;
        long mixLane0 = sumD & 0x5555L;
        long mixLane0Pairs = (mixLane0 >>> 1 | mixLane0) & 0x33333333L;
        long mixLane0Nibbles = (mixLane0Pairs >>> 2 | mixLane0Pairs) & 0xf0f0f0fL;
        // Only the low byte of the rebuilt XOR value is stored, at keyIndex1.
        keyData[keyIndex1] = (byte) (int) (((mixLane0Nibbles >>> 4 | mixLane0Nibbles) & 0xff00ffL) + (((mixLane1Nibbles >>> 4 | mixLane1Nibbles) & 0xff00ffL) << 8
                | (((mixLane2Nibbles >>> 4 | mixLane2Nibbles) & 0xff00ffL) << 16) + (((mixLane3Nibbles >>> 4 | mixLane3Nibbles) & 0xff00ffL) << 24)));
        keyData[2] = -34;
        keyData[3] = 96;
        // sumFlag below adds the spread forms of -1 and api34Flag, so its even bits hold
        // 0xFFFFFFFF XOR api34Flag, which is ~api34Flag; for a flag of 1 that is 0xFFFFFFFE.
        // spreadFlag is reused for sumE.
        long minusOne = -1;
        long flagLong = api34Flag;
        long spreadFlag = ((((flagLong >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((flagLong >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((flagLong >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((flagLong & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L));
        long sumFlag = ((((minusOne >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((minusOne >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((minusOne >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((minusOne & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + spreadFlag;
        long flagLane3 = sumFlag >>> 48 & 0x5555L;
        long flagLane3Pairs = (flagLane3 >>> 1 | flagLane3) & 0x33333333L;
        long flagLane3Nibbles = (flagLane3Pairs >>> 2 | flagLane3Pairs) & 0xf0f0f0fL;
        long flagLane2 = sumFlag >>> 32 & 0x5555L;
        long flagLane2Pairs = (flagLane2 >>> 1 | flagLane2) & 0x33333333L;
        long flagLane2Nibbles = (flagLane2Pairs >>> 2 | flagLane2Pairs) & 0xf0f0f0fL;
        long flagLane1 = sumFlag >>> 16 & 0x5555L;
        long flagLane1Pairs = (flagLane1 >>> 1 | flagLane1) & 0x33333333L;
        long flagLane1Nibbles = (flagLane1Pairs >>> 2 | flagLane1Pairs) & 0xf0f0f0fL;
        long flagLane0 = sumFlag & 0x5555L;
        long flagLane0Pairs = (flagLane0 >>> 1 | flagLane0) & 0x33333333L;
        long flagLane0Nibbles = (flagLane0Pairs >>> 2 | flagLane0Pairs) & 0xf0f0f0fL;
        // keyData[4] is the low byte of that complement after fixed OR, AND, subtract and XOR
        // steps, so it varies only with api34Flag.
        keyData[4] = (byte) ((((int) ((flagLane0Nibbles >>> 4 | flagLane0Nibbles) & 0xff00ffL | (((flagLane1Nibbles >>> 4 | flagLane1Nibbles) & 0xff00ffL) << 8)
                + (((flagLane2Nibbles >>> 4 | flagLane2Nibbles) & 0xff00ffL) << 16 | ((flagLane3Nibbles >>> 4 | flagLane3Nibbles) & 0xff00ffL) << 24)) | 0x1498e3eb)
                & 0x1841c86c) - 1030742014 ^ 0xdad1e84e);
        keyData[5] = 66;
        keyData[6] = -55;
        keyData[7] = 99;
        keyData[8] = 31;
        keyData[9] = 124;
        keyData[10] = -111;
        keyData[11] = 2;
        keyData[12] = 82;
        keyData[13] = -106;
        keyData[14] = -69;
        keyData[15] = -4;
        keyData[16] = -103;
        keyData[17] = -98;
        keyData[18] = 54;
        keyData[19] = -27;
        keyData[20] = -19;
        keyData[21] = 96;
        keyData[22] = -47;
        // This index is computed from api34Flag rather than fixed and, like keyIndex1, must fall
        // in 0-39.
        keyData[((-1 - api34Flag | 0x3ddf3755) & 0xa100c004) + 270533664 ^ 0xb120c433] = 40;
        keyData[24] = -25;
        keyData[25] = -6;
        keyData[26] = -19;
        keyData[27] = 85;
        keyData[28] = 101;
        keyData[29] = -61;
        keyData[30] = 40;
        keyData[31] = 84;
        keyData[32] = 113;
        keyData[33] = 74;
        // maskedNotFlag and the value rebuilt from sumE together form indexBase, from which the
        // index of a later key byte is derived.
        int maskedNotFlag = (0x9545523f | notFlag) & 0xe7002cc6;
        long seedE = 1644309728;
        // sumE adds the spread forms of seedE and api34Flag, so the odd bits taken below hold
        // seedE AND api34Flag: 0 when the flag is 0, otherwise bit 0 of seedE.
        long sumE = ((((seedE >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((seedE >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((seedE >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((seedE & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + spreadFlag;
        long indexLane3 = sumE >>> 48 & 0xaaaaL;
        long indexLane3Pairs = (indexLane3 >>> 2 | indexLane3 >>> 1) & 0x33333333L;
        // Here the unshifted value comes first in the OR; OR is commutative, so this compacts the
        // same way as the other lanes.
        long indexLane3Nibbles = (indexLane3Pairs | indexLane3Pairs >>> 2) & 0xf0f0f0fL;
        long indexLane2 = sumE >>> 32 & 0xaaaaL;
        long indexLane2Pairs = (indexLane2 >>> 2 | indexLane2 >>> 1) & 0x33333333L;
        long indexLane2Nibbles = (indexLane2Pairs | indexLane2Pairs >>> 2) & 0xf0f0f0fL;
        long indexLane1 = sumE >>> 16 & 0xaaaaL;
        long indexLane1Pairs = (indexLane1 >>> 2 | indexLane1 >>> 1) & 0x33333333L;
        long indexLane1Nibbles = (indexLane1Pairs | indexLane1Pairs >>> 2) & 0xf0f0f0fL;
        long indexLane0 = sumE & 0xaaaaL;
        long indexLane0Pairs = (indexLane0 >>> 2 | indexLane0 >>> 1) & 0x33333333L;
        long indexLane0Nibbles = (indexLane0Pairs | indexLane0Pairs >>> 2) & 0xf0f0f0fL;
        int indexBase = maskedNotFlag + ((int) (((indexLane0Nibbles | indexLane0Nibbles >>> 4) & 0xff00ffL) + ((((indexLane1Nibbles | indexLane1Nibbles >>> 4) & 0xff00ffL) << 8)
                + ((((indexLane2Nibbles | indexLane2Nibbles >>> 4) & 0xff00ffL) << 16) + (((indexLane3Nibbles | indexLane3Nibbles >>> 4) & 0xff00ffL) << 24)))) | 0x821220);
        // This index is derived from indexBase and must land in 0-39, or class initialization
        // throws.
        keyData[-410894652 + indexBase - (indexBase & 0xe7823ec4) * 2] = 88;
        keyData[35] = 7;
        keyData[36] = -97;
        keyData[37] = 94;
        keyData[38] = 77;
        keyData[39] = 96;
        // decrypt overwrites encryptedData in place and may also write into keyData.
        decrypt(encryptedData, keyData);
        // The decoded bytes are read as UTF-8 and interned, placing the string in the JVM string
        // pool.
        new String(encryptedData, StandardCharsets.UTF_8).intern();
    }

    /**
     * Transforms {@code source} in place using {@code keys}, driven by a flattened state machine.
     */
    public static void decrypt(byte[] source, byte[] keys) {
        // data and then target alias source, so every write through target changes the caller's
        // array; keyBytes aliases keys the same way.
        byte[] data = source;
        byte[] target = null;
        // Each pass derives caseKey from state through bit arithmetic and
        // ArithmeticOps.doubleAndSubtract, so the order in which cases run is set by these state
        // constants, not by the order of the switch.
        int state = -585497720;
        // tailIndex and tail count positions back from the end of target for the bytes after the
        // last whole word; offset is the start of the current 4-byte word.
        int tailIndex = 0;
        int offset = 0;
        int tail = 0;
        byte[] keyBytes = null;
        while (true) {
            int stateBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int stateShifted = state >>> 8;
            int stateMix = ~((~stateShifted | 0xf1cb17fb | stateBit) - (stateShifted & 0xf1cb17fb | stateBit));
            int stateKey = -1081514022 - (stateMix & 2 | -10362931 - stateMix);
            int caseKey = ArithmeticOps.doubleAndSubtract(stateKey | 0xe67a7917, stateKey, -428181225);
            // hasBlocks is reset to 1 on every pass and cleared only by the setup case.
            int hasBlocks = 1;
            // Default next state, used by any case that continues without setting its own.
            state = 2100390411;
            switch (caseKey) {
                case -1819084085:
                    {
                        // Using identities such as (a|b)+(a&b)=a+b and (a&~b)-(~a&b)=a-b, every
                        // index in this case reduces to target.length - tailIndex; for a length of
                        // 10 and a tailIndex of 2 that is position 8. The stored value 2*(k|d)-k-d
                        // equals k^d, so one trailing data byte is XORed with its key byte.
                        int lenA = target.length;
                        int negIndex = 0 - tailIndex;
                        int lenB = target.length;
                        int index = 0 - negIndex;
                        byte dataByte = target[(lenB & ~index) - (~lenB & index)];
                        int lenC = target.length;
                        byte keyByte = keyBytes[(lenC | negIndex) - (0x9bfb9859 & ~negIndex & lenC) + ((negIndex | 0x9bfb9859) & lenC)];
                        target[(lenA | negIndex) * 2 - (lenA ^ negIndex)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (keyByte | dataByte))
                                - (byte) keyByte) - (byte) dataByte);
                        // For tailIndex 1 to 3 this gives tailIndex - 1; for 3, 5-3=2 and 3&2=2,
                        // so 4-(2|2)=2.
                        tail = 4 - (5 - tailIndex | tailIndex & 2);
                        long current = tailIndex;
                        long limit = 2;
                        // below is the sign bit of a -1/0/1 comparison, so it is 1 only when
                        // tailIndex < 2.
                        int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                        if (below == 0) {
                            state = -897645243;
                        }
                        // With tailIndex below 2 the loop continues with the state set before the
                        // switch; otherwise the switch breaks, and the state assigned after it is
                        // used next.
                        if (below != 0) {
                            continue;
                        }
                        break;
                    }
                case -1350640889:
                    {
                        // Setup step: dataLength + negRemainder is source.length - source.length %
                        // 4, the span covered by whole words. That is 40 for the initializer's
                        // 40-byte array and 0 for a 3-byte array, which clears hasBlocks.
                        int dataLength = source.length;
                        int negRemainder = 0 - source.length % 4;
                        if ((dataLength | negRemainder) - (0x3831aa16 & ~negRemainder & dataLength) + ((negRemainder | 0x3831aa16) & dataLength) <= 0) {
                            hasBlocks = 0;
                        }
                        keyBytes = keys;
                        target = data;
                        offset = 0;
                        // hasBlocks selects -1469476344 when at least one whole word exists and
                        // 1251644638 otherwise; the inner test repeats the outer one.
                        state = hasBlocks != 0 ? -1469476344 : hasBlocks != 0 ? -897645243 : 1251644638;
                        continue;
                    }
                case -477594107:
                    {
                        int lenA = target.length;
                        int negIndex = 0 - tailIndex;
                        // keyIndex and the index of otherKeyByte both reduce to target.length -
                        // tailIndex, so both reads return the same key byte k. With n = -k, the
                        // stored value (n|k) - 2n + (n&k) equals k - n = 2k, so the key byte is
                        // doubled modulo 256 in place, e.g. 100 becomes -56.
                        int keyIndex = (lenA | negIndex) - (0xe14783f0 & ~negIndex & lenA) + ((negIndex | 0xe14783f0) & lenA);
                        byte keyByte = keyBytes[keyIndex];
                        int lenB = target.length;
                        byte otherKeyByte = keyBytes[(negIndex | lenB) * 2 - (lenB ^ negIndex)];
                        int negKeyByte = (byte) 0 - (byte) keyByte;
                        int combined = negKeyByte | otherKeyByte;
                        keyBytes[keyIndex] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negKeyByte))
                                + (byte) (otherKeyByte ^ negKeyByte ^ combined));
                        state = -1057239115;
                        continue;
                    }
                case 769572960:
                    return;
                case 783648904:
                    {
                        // When offset is a multiple of 4, (-1-offset | 0xfffffffc) is ~(offset&3)
                        // = -1, so index3 = offset+3; likewise index2 = offset+2 and index1 =
                        // offset+1.
                        int index3 = offset + 4 + (-1 - offset | 0xfffffffc);
                        byte keyByte3 = (byte) keyBytes[index3];
                        // For a sign-extended byte b this equals b << 24 either way: a negative b
                        // gives 0x1000000 * b and a non-negative one gives b * 0x1000000.
                        int keyWord3 = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int offsetBit = offset & 2;
                        int index2 = offset + 2 - offsetBit;
                        int keyByte2 = keyBytes[index2] & 0xff;
                        // keyByte2 is 0-255, so bit 16 of its complement is always set and
                        // keyWord2 is keyByte2 << 16; keyWord1 below is keyByte1 << 8 in the same
                        // way.
                        int keyWord2 = keyByte2 * (~keyByte2 & 0x10000);
                        int keyHigh = ~((0x1bdaa809 | ~keyWord2 | keyWord3) - (keyWord2 & 0x1bdaa809 | keyWord3));
                        int index1 = offset + 1 - (offset & 1);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        int keyWord1 = keyByte1 * (~keyByte1 & 0x100);
                        int keyUpper = ~((keyHigh | (~keyWord1 | 0x4f34c9ef)) - (keyWord1 & 0x4f34c9ef | keyHigh));
                        int keyByte0 = keyBytes[offset] & 0xff;
                        // The shifted key bytes are combined into keyWord through keyHigh,
                        // keyUpper and IntSum.sum4, with each byte already moved to its own byte
                        // position; dataWord below is assembled from target the same way.
                        int keyWord = IntSum.sum4(keyUpper, keyByte0, 1, -1 - keyUpper | -1 - keyByte0);
                        byte dataByte3 = (byte) target[index3];
                        int dataWord3 = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (0xfeffffff & dataByte3) * (~dataByte3 & 0x1000000);
                        int dataByte2 = target[index2] & 0xff;
                        int dataWord2 = dataByte2 * (~dataByte2 & 0x10000);
                        int dataHigh = QuadIntOps.evaluate(0x622bed86 & ~dataWord3 & dataWord2, dataWord2, dataWord3, (dataWord3 | 0x622bed86) & dataWord2);
                        int dataByte1 = target[index1] & 0xff;
                        int dataWord1 = dataByte1 * (~dataByte1 & 0x100);
                        int dataUpper = ~((dataHigh | (~dataWord1 | 0x853f6546)) - (dataWord1 & 0x853f6546 | dataHigh));
                        int dataByte0 = target[offset] & 0xff;
                        int dataWord = IntSum.sum4(dataUpper, dataByte0, 1, -1 - dataUpper | -1 - dataByte0);
                        double keyWordDouble = keyWord;
                        // Any comparison with NaN is false, so the ternary yields 1, 1 >>> 31 is
                        // 0, and shiftedKey equals keyWord.
                        int shiftedKey = keyWord << ((keyWordDouble < Double.NaN ? -1 : keyWordDouble == Double.NaN ? 0 : 1) >>> 31);
                        // a + b - 2(a&b) equals a ^ b, so mixed is dataWord XOR keyWord, written
                        // back with its low byte at offset and its high byte at index3.
                        int mixed = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                        target[offset] = (byte) mixed;
                        target[index1] = (byte) (mixed >>> 8);
                        target[index2] = (byte) (mixed >>> 16);
                        target[index3] = (byte) (mixed >>> 24);
                        // With offsetBit 0 this is -11 - (-15 - offset) = offset + 4, moving to
                        // the next word.
                        offset = -11 - (-15 - offset | offsetBit);
                        int dataLength = target.length;
                        int tailLength = Mod4Helper.modFour(target.length);
                        long position = offset;
                        // Because (a&~b)*2 - (a^b) = a - b, limit is target.length minus
                        // Mod4Helper.modFour(target.length). With a limit of 40, offset steps
                        // through 0, 4, …, 36, and the step that reaches 40 ends the word loop.
                        long limit = (dataLength & ~tailLength) * 2 - (dataLength ^ tailLength);
                        int more = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                        if (more != 0) {
                            state = -897645243;
                        } else {
                            state = 1251644638;
                        }
                        // When more is set, this assignment overrides the one above, so the next
                        // state is -1469476344 for another word; otherwise it stays 1251644638.
                        if (more != 0) {
                            state = -1469476344;
                        }
                        continue;
                    }
                case 1758587480:
                    {
                        int dataLength = target.length;
                        int negTail = 0 - tail;
                        // The index reduces to target.length - tail, and the NaN comparison is
                        // always false, so the next state is always -1057239115 and tailIndex
                        // takes the value of tail.
                        double keyValue = (byte) keyBytes[(dataLength | negTail) - (0x310b7971 & ~negTail & dataLength) + ((negTail | 0x310b7971) & dataLength)];
                        if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                            state = -897645243;
                        } else {
                            state = -1057239115;
                        }
                        tailIndex = tail;
                        continue;
                    }
                case 2013813686:
                    {
                        // For a non-negative length, tail is the 0-3 bytes after the last whole
                        // word; below is 1 only when tail is 0, and then the loop continues with
                        // the state set before the switch.
                        tail = target.length % 4;
                        long remainder = tail;
                        long one = 1;
                        int below = (remainder < one ? -1 : remainder == one ? 0 : 1) >>> 31 & 1;
                        if (below == 0) {
                            state = -897645243;
                        }
                        if (below != 0) {
                            continue;
                        }
                        break;
                    }
                default:
                    // Any caseKey without a matching case falls back to state -897645243.
                    state = -897645243;
                    continue;
            }
            // Reached only by cases that break rather than continue; it replaces any state those
            // cases assigned.
            state = -2079636786;
        }
    }

    /**
     * Empty nested class with no members.
     */
    public static final class Marker {}
}
