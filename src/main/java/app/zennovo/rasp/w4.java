/*
 * Builds seven public string tables when the class loads by rewriting byte arrays in place with
 * the routines a and b and decoding the results as UTF-8. The static initializer calls b on six
 * leading arrays and a on every later one, then publishes groups of three, three, six, sixteen,
 * twelve and seventy-one strings as a through f, with g left as an empty array. Each routine has
 * one step that combines the key and data words found at the same four-byte offset. Each also has
 * steps that combine a single trailing byte with the key byte at the same index. Control moves
 * through a state integer that is scrambled into a switch selector on every pass, so the order of
 * steps is carried by the constants the cases assign.
 */
package app.zennovo.rasp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Holds only static state, and every field reference is final, so the tables are fixed once the
 * static initializer finishes.
 */
public final class w4 {
    /**
     * Field a and method a share a name, but Java keeps fields and methods in separate namespaces,
     * so a call such as a(data, key) always reaches the method. This field is filled from the
     * first three arrays passed through method a.
     */
    public static final String[] a;
    /**
     * Filled from the next three arrays passed through method a.
     */
    public static final String[] b;
    /**
     * Six entries, decoded after those of b.
     */
    public static final String[] c;
    /**
     * Sixteen entries decoded in one run after c.
     */
    public static final String[] d;
    /**
     * Twelve entries whose arrays are decoded after d's.
     */
    public static final String[] e;
    /**
     * Seventy-one entries, the largest table, decoded last.
     */
    public static final String[] f;
    /**
     * Always a zero-length array; nothing is decoded for it.
     */
    public static final String[] g;

    static {
        // The first six entries are decoded but not stored.
        byte[] data = {};
        // Each call to b here rewrites its array in place with an empty key. The text decoded
        // afterward is interned and then dropped, so its only lasting effect is in the JVM string
        // pool.
        b(data, new byte[]{});
        // The result arrays are created up front but filled in later blocks; twelveStrings is not
        // populated until after d has been assigned.
        String[] twelveStrings = new String[12];
        String[] sixStrings = new String[6];
        String[] secondThree = new String[3];
        String[] firstThree = new String[3];
        // One UTF-8 charset decodes every array, so the bytes that a and b leave behind are read
        // as UTF-8, and malformed sequences are replaced rather than thrown.
        Charset charset = StandardCharsets.UTF_8;
        // intern() returns the pooled canonical instance, so equal strings in different tables
        // share a single object.
        new String(data, charset).intern();
        byte[] data1 = {};
        b(data1, new byte[]{});
        new String(data1, charset).intern();
        byte[] data2 = {};
        b(data2, new byte[]{});
        new String(data2, charset).intern();
        byte[] data3 = {};
        b(data3, new byte[]{});
        new String(data3, charset).intern();
        byte[] data4 = {};
        b(data4, new byte[]{});
        new String(data4, charset).intern();
        byte[] data5 = {};
        b(data5, new byte[]{});
        new String(data5, charset).intern();
        // This array has two bytes; a scrambles them in place before they are decoded into
        // firstThree[0].
        byte[] data6 = {-17, 96};
        // a returns nothing, and the decoded bytes are read back from data6 itself on the next
        // line, so the call must come first.
        a(data6, new byte[]{});
        firstThree[0] = new String(data6, charset).intern();
        byte[] data7 = {};
        a(data7, new byte[]{});
        firstThree[1] = new String(data7, charset).intern();
        byte[] data8 = {};
        a(data8, new byte[]{});
        firstThree[2] = new String(data8, charset).intern();
        // The field is assigned only after all three slots are filled, so readers after class
        // initialization see a complete table.
        a = firstThree;
        byte[] data9 = {};
        a(data9, new byte[]{});
        secondThree[0] = new String(data9, charset).intern();
        byte[] data10 = {};
        a(data10, new byte[]{});
        secondThree[1] = new String(data10, charset).intern();
        byte[] data11 = {};
        a(data11, new byte[]{});
        secondThree[2] = new String(data11, charset).intern();
        b = secondThree;
        byte[] data12 = {};
        a(data12, new byte[]{});
        sixStrings[0] = new String(data12, charset).intern();
        byte[] data13 = {};
        a(data13, new byte[]{});
        sixStrings[1] = new String(data13, charset).intern();
        byte[] data14 = {};
        a(data14, new byte[]{});
        sixStrings[2] = new String(data14, charset).intern();
        byte[] data15 = {};
        a(data15, new byte[]{});
        sixStrings[3] = new String(data15, charset).intern();
        byte[] data16 = {};
        a(data16, new byte[]{});
        sixStrings[4] = new String(data16, charset).intern();
        byte[] data17 = {};
        a(data17, new byte[]{});
        sixStrings[5] = new String(data17, charset).intern();
        c = sixStrings;
        String[] sixteenStrings = new String[16];
        byte[] data18 = {};
        a(data18, new byte[]{});
        sixteenStrings[0] = new String(data18, charset).intern();
        byte[] data19 = {};
        a(data19, new byte[]{});
        sixteenStrings[1] = new String(data19, charset).intern();
        byte[] data20 = {};
        a(data20, new byte[]{});
        sixteenStrings[2] = new String(data20, charset).intern();
        byte[] data21 = {};
        a(data21, new byte[]{});
        sixteenStrings[3] = new String(data21, charset).intern();
        byte[] data22 = {};
        a(data22, new byte[]{});
        sixteenStrings[4] = new String(data22, charset).intern();
        byte[] data23 = {};
        a(data23, new byte[]{});
        sixteenStrings[5] = new String(data23, charset).intern();
        byte[] data24 = {};
        a(data24, new byte[]{});
        sixteenStrings[6] = new String(data24, charset).intern();
        byte[] data25 = {};
        a(data25, new byte[]{});
        sixteenStrings[7] = new String(data25, charset).intern();
        byte[] data26 = {};
        a(data26, new byte[]{});
        sixteenStrings[8] = new String(data26, charset).intern();
        byte[] data27 = {};
        a(data27, new byte[]{});
        sixteenStrings[9] = new String(data27, charset).intern();
        byte[] data28 = {};
        a(data28, new byte[]{});
        sixteenStrings[10] = new String(data28, charset).intern();
        byte[] data29 = {};
        a(data29, new byte[]{});
        sixteenStrings[11] = new String(data29, charset).intern();
        byte[] data30 = {};
        a(data30, new byte[]{});
        sixteenStrings[12] = new String(data30, charset).intern();
        byte[] data31 = {};
        a(data31, new byte[]{});
        sixteenStrings[13] = new String(data31, charset).intern();
        byte[] data32 = {};
        a(data32, new byte[]{});
        sixteenStrings[14] = new String(data32, charset).intern();
        byte[] data33 = {};
        a(data33, new byte[]{});
        sixteenStrings[15] = new String(data33, charset).intern();
        d = sixteenStrings;
        byte[] data34 = {};
        a(data34, new byte[]{});
        twelveStrings[0] = new String(data34, charset).intern();
        byte[] data35 = {};
        a(data35, new byte[]{});
        twelveStrings[1] = new String(data35, charset).intern();
        byte[] data36 = {};
        a(data36, new byte[]{});
        twelveStrings[2] = new String(data36, charset).intern();
        byte[] data37 = {};
        a(data37, new byte[]{});
        twelveStrings[3] = new String(data37, charset).intern();
        byte[] data38 = {};
        a(data38, new byte[]{});
        twelveStrings[4] = new String(data38, charset).intern();
        byte[] data39 = {};
        a(data39, new byte[]{});
        twelveStrings[5] = new String(data39, charset).intern();
        byte[] data40 = {};
        a(data40, new byte[]{});
        twelveStrings[6] = new String(data40, charset).intern();
        byte[] data41 = {};
        a(data41, new byte[]{});
        twelveStrings[7] = new String(data41, charset).intern();
        byte[] data42 = {};
        a(data42, new byte[]{});
        twelveStrings[8] = new String(data42, charset).intern();
        byte[] data43 = {};
        a(data43, new byte[]{});
        twelveStrings[9] = new String(data43, charset).intern();
        byte[] data44 = {};
        a(data44, new byte[]{});
        twelveStrings[10] = new String(data44, charset).intern();
        // For this single byte, length minus length % 4 is 0, so a finds no whole four-byte word
        // to process.
        byte[] data45 = {71};
        a(data45, new byte[]{});
        twelveStrings[11] = new String(data45, charset).intern();
        e = twelveStrings;
        // Slot order follows the order of the array literals below, so a string's index in f is
        // its position in this run.
        String[] seventyOneStrings = new String[71];
        byte[] data46 = {};
        a(data46, new byte[]{});
        seventyOneStrings[0] = new String(data46, charset).intern();
        byte[] data47 = {};
        a(data47, new byte[]{});
        seventyOneStrings[1] = new String(data47, charset).intern();
        byte[] data48 = {};
        a(data48, new byte[]{});
        seventyOneStrings[2] = new String(data48, charset).intern();
        byte[] data49 = {};
        a(data49, new byte[]{});
        seventyOneStrings[3] = new String(data49, charset).intern();
        byte[] data50 = {};
        a(data50, new byte[]{});
        seventyOneStrings[4] = new String(data50, charset).intern();
        byte[] data51 = {};
        a(data51, new byte[]{});
        seventyOneStrings[5] = new String(data51, charset).intern();
        byte[] data52 = {};
        a(data52, new byte[]{});
        seventyOneStrings[6] = new String(data52, charset).intern();
        byte[] data53 = {};
        a(data53, new byte[]{});
        seventyOneStrings[7] = new String(data53, charset).intern();
        byte[] data54 = {};
        a(data54, new byte[]{});
        seventyOneStrings[8] = new String(data54, charset).intern();
        byte[] data55 = {};
        a(data55, new byte[]{});
        seventyOneStrings[9] = new String(data55, charset).intern();
        byte[] data56 = {};
        a(data56, new byte[]{});
        seventyOneStrings[10] = new String(data56, charset).intern();
        byte[] data57 = {};
        a(data57, new byte[]{});
        seventyOneStrings[11] = new String(data57, charset).intern();
        byte[] data58 = {};
        a(data58, new byte[]{});
        seventyOneStrings[12] = new String(data58, charset).intern();
        byte[] data59 = {};
        a(data59, new byte[]{});
        seventyOneStrings[13] = new String(data59, charset).intern();
        byte[] data60 = {};
        a(data60, new byte[]{});
        seventyOneStrings[14] = new String(data60, charset).intern();
        byte[] data61 = {};
        a(data61, new byte[]{});
        seventyOneStrings[15] = new String(data61, charset).intern();
        byte[] data62 = {};
        a(data62, new byte[]{});
        seventyOneStrings[16] = new String(data62, charset).intern();
        byte[] data63 = {};
        a(data63, new byte[]{});
        seventyOneStrings[17] = new String(data63, charset).intern();
        byte[] data64 = {};
        a(data64, new byte[]{});
        seventyOneStrings[18] = new String(data64, charset).intern();
        byte[] data65 = {};
        a(data65, new byte[]{});
        seventyOneStrings[19] = new String(data65, charset).intern();
        byte[] data66 = {};
        a(data66, new byte[]{});
        seventyOneStrings[20] = new String(data66, charset).intern();
        byte[] data67 = {};
        a(data67, new byte[]{});
        seventyOneStrings[21] = new String(data67, charset).intern();
        byte[] data68 = {};
        a(data68, new byte[]{});
        seventyOneStrings[22] = new String(data68, charset).intern();
        byte[] data69 = {};
        a(data69, new byte[]{});
        seventyOneStrings[23] = new String(data69, charset).intern();
        byte[] data70 = {};
        a(data70, new byte[]{});
        seventyOneStrings[24] = new String(data70, charset).intern();
        byte[] data71 = {};
        a(data71, new byte[]{});
        seventyOneStrings[25] = new String(data71, charset).intern();
        byte[] data72 = {};
        a(data72, new byte[]{});
        seventyOneStrings[26] = new String(data72, charset).intern();
        byte[] data73 = {};
        a(data73, new byte[]{});
        seventyOneStrings[27] = new String(data73, charset).intern();
        byte[] data74 = {};
        a(data74, new byte[]{});
        seventyOneStrings[28] = new String(data74, charset).intern();
        byte[] data75 = {};
        a(data75, new byte[]{});
        seventyOneStrings[29] = new String(data75, charset).intern();
        byte[] data76 = {};
        a(data76, new byte[]{});
        seventyOneStrings[30] = new String(data76, charset).intern();
        byte[] data77 = {};
        a(data77, new byte[]{});
        seventyOneStrings[31] = new String(data77, charset).intern();
        byte[] data78 = {};
        a(data78, new byte[]{});
        seventyOneStrings[32] = new String(data78, charset).intern();
        byte[] data79 = {};
        a(data79, new byte[]{});
        seventyOneStrings[33] = new String(data79, charset).intern();
        byte[] data80 = {};
        a(data80, new byte[]{});
        seventyOneStrings[34] = new String(data80, charset).intern();
        byte[] data81 = {};
        a(data81, new byte[]{});
        seventyOneStrings[35] = new String(data81, charset).intern();
        byte[] data82 = {};
        a(data82, new byte[]{});
        seventyOneStrings[36] = new String(data82, charset).intern();
        byte[] data83 = {};
        a(data83, new byte[]{});
        seventyOneStrings[37] = new String(data83, charset).intern();
        byte[] data84 = {};
        a(data84, new byte[]{});
        seventyOneStrings[38] = new String(data84, charset).intern();
        byte[] data85 = {};
        a(data85, new byte[]{});
        seventyOneStrings[39] = new String(data85, charset).intern();
        byte[] data86 = {};
        a(data86, new byte[]{});
        seventyOneStrings[40] = new String(data86, charset).intern();
        byte[] data87 = {};
        a(data87, new byte[]{});
        seventyOneStrings[41] = new String(data87, charset).intern();
        byte[] data88 = {};
        a(data88, new byte[]{});
        seventyOneStrings[42] = new String(data88, charset).intern();
        byte[] data89 = {};
        a(data89, new byte[]{});
        seventyOneStrings[43] = new String(data89, charset).intern();
        byte[] data90 = {};
        a(data90, new byte[]{});
        seventyOneStrings[44] = new String(data90, charset).intern();
        byte[] data91 = {};
        a(data91, new byte[]{});
        seventyOneStrings[45] = new String(data91, charset).intern();
        byte[] data92 = {};
        a(data92, new byte[]{});
        seventyOneStrings[46] = new String(data92, charset).intern();
        byte[] data93 = {};
        a(data93, new byte[]{});
        seventyOneStrings[47] = new String(data93, charset).intern();
        byte[] data94 = {};
        a(data94, new byte[]{});
        seventyOneStrings[48] = new String(data94, charset).intern();
        byte[] data95 = {};
        a(data95, new byte[]{});
        seventyOneStrings[49] = new String(data95, charset).intern();
        byte[] data96 = {};
        a(data96, new byte[]{});
        seventyOneStrings[50] = new String(data96, charset).intern();
        byte[] data97 = {};
        a(data97, new byte[]{});
        seventyOneStrings[51] = new String(data97, charset).intern();
        byte[] data98 = {};
        a(data98, new byte[]{});
        seventyOneStrings[52] = new String(data98, charset).intern();
        byte[] data99 = {};
        a(data99, new byte[]{});
        seventyOneStrings[53] = new String(data99, charset).intern();
        byte[] data100 = {};
        a(data100, new byte[]{});
        seventyOneStrings[54] = new String(data100, charset).intern();
        byte[] data101 = {};
        a(data101, new byte[]{});
        seventyOneStrings[55] = new String(data101, charset).intern();
        byte[] data102 = {};
        a(data102, new byte[]{});
        seventyOneStrings[56] = new String(data102, charset).intern();
        byte[] data103 = {};
        a(data103, new byte[]{});
        seventyOneStrings[57] = new String(data103, charset).intern();
        byte[] data104 = {};
        a(data104, new byte[]{});
        seventyOneStrings[58] = new String(data104, charset).intern();
        byte[] data105 = {};
        a(data105, new byte[]{});
        seventyOneStrings[59] = new String(data105, charset).intern();
        byte[] data106 = {};
        a(data106, new byte[]{});
        seventyOneStrings[60] = new String(data106, charset).intern();
        byte[] data107 = {};
        a(data107, new byte[]{});
        seventyOneStrings[61] = new String(data107, charset).intern();
        byte[] data108 = {};
        a(data108, new byte[]{});
        seventyOneStrings[62] = new String(data108, charset).intern();
        byte[] data109 = {};
        a(data109, new byte[]{});
        seventyOneStrings[63] = new String(data109, charset).intern();
        byte[] data110 = {};
        a(data110, new byte[]{});
        seventyOneStrings[64] = new String(data110, charset).intern();
        byte[] data111 = {};
        a(data111, new byte[]{});
        seventyOneStrings[65] = new String(data111, charset).intern();
        byte[] data112 = {};
        a(data112, new byte[]{});
        seventyOneStrings[66] = new String(data112, charset).intern();
        byte[] data113 = {};
        a(data113, new byte[]{});
        seventyOneStrings[67] = new String(data113, charset).intern();
        byte[] data114 = {};
        a(data114, new byte[]{});
        seventyOneStrings[68] = new String(data114, charset).intern();
        byte[] data115 = {};
        a(data115, new byte[]{});
        seventyOneStrings[69] = new String(data115, charset).intern();
        byte[] data116 = {};
        a(data116, new byte[]{});
        seventyOneStrings[70] = new String(data116, charset).intern();
        f = seventyOneStrings;
        // g gets a fresh empty array instead of decoded data, so code reading g finds no entries.
        g = new String[0];
    }

    // Decodes data in place with key; the steps run as states of a flattened loop.
    public static void a(byte[] data, byte[] key) {
        // source keeps the caller's array and becomes target in the setup step, so every write
        // lands in the caller's array and is visible after return.
        byte[] source = data;
        byte[] keyBytes = null;
        int state = -1003175592;
        int remainder = 0;
        int tailIndex = 0;
        int offset = 0;
        byte[] target = null;
        while (true) {
            // If bit 24 of state is set, the second product is 0 and the first is state times
            // 0x1000000. If that bit is clear, the first product is 0 and the second is state
            // times 0x1000000. Either way mixed is state << 24.
            int mixed = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            // shifted brings state's upper 24 bits down so they feed the selector alongside mixed.
            int shifted = state >>> 8;
            int folded = ~((~shifted | 0xbeb383ec | mixed) - (shifted & 0xbeb383ec | mixed));
            int selector = -1171264002 - (folded & 2 | -130029571 - folded);
            // Reset before the switch. Any case that ends with continue without assigning state
            // passes this value on to the next pass.
            state = -1216566512;
            // ~s + (s | 1) * 2 equals s ^ 1; for s = 4 it gives -5 + 10 = 5. The switch value is
            // therefore the constant XOR s XOR 1, and an unmatched value falls to default.
            switch (0xbdd888e4 ^ ~selector + (selector | 1) * 2) {
                case -1922532006:
                    {
                        int length = target.length;
                        int negRemainder = 0 - remainder;
                        double value = (byte) keyBytes[t2.a(length & 2 | c1.a(negRemainder, -4, 1, length), negRemainder * 3)];
                        // Every comparison with NaN is false, so the ternary yields 1 and 1 <= -1
                        // fails. State therefore becomes 935800592 whatever the key byte holds.
                        state = (value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1 ? -1671996003 : 935800592;
                        // tailIndex takes the count of trailing bytes, so the tail steps address
                        // target.length - tailIndex.
                        tailIndex = remainder;
                        continue;
                    }
                case -1486048729:
                    {
                        int length = data.length;
                        // The double negation cancels, so padding is data.length % 4, the number
                        // of bytes past the last whole word.
                        int padding = 0 - (0 - data.length % 4);
                        int hasBody;
                        // (length & ~padding) - (~length & padding) equals length - padding. For
                        // length 7 it gives 4 - 0 = 4 > 0, so one whole word exists and hasBody is
                        // 1; for length 3 it gives 0.
                        if ((length & ~padding) - (~length & padding) <= 0) {
                            hasBody = 0;
                        } else {
                            hasBody = 1;
                        }
                        // The word and tail steps read target.length, so they depend on this step
                        // having bound target first.
                        keyBytes = key;
                        target = source;
                        offset = 0;
                        // When a whole word is present, state goes to -1515449616, the same value
                        // the word step sets to repeat itself. Otherwise it goes to -10521562, the
                        // value the word step sets once every word is done.
                        state = hasBody != 0 ? hasBody != 0 ? -1515449616 : 935800592 : -10521562;
                        continue;
                    }
                case -497756741:
                    {
                        int length = target.length;
                        int negTail = 0 - tailIndex;
                        // (length | negTail) * 2 - (length ^ negTail) equals length + negTail, so
                        // index is target.length - tailIndex. For length 10 and tailIndex 2 it is
                        // 8.
                        int index = (length | negTail) * 2 - (length ^ negTail);
                        byte current = keyBytes[index];
                        int sameLength = target.length;
                        // This index also reduces to target.length - tailIndex, so other and
                        // current are the same key byte. keyBytes must have more than
                        // target.length - tailIndex entries for the read to succeed.
                        byte other = keyBytes[(negTail | sameLength) - (0x45569591 & ~negTail & sameLength) + ((negTail | 0x45569591) & sameLength)];
                        // (x ^ ~y) + 2(x | y) + 1 equals x + y. With x equal to y, the slot stores
                        // twice the key byte truncated to a byte, so 0x41 becomes 0x82.
                        keyBytes[index] = (byte) ((byte) ((byte) (other ^ ~current) + (byte) ((byte) 2 * (byte) (other | current))) + (byte) 1);
                        // break leads to the shared 935800592 assignment after the switch.
                        break;
                    }
                case 256719606:
                    {
                        // offset | 0xfffffffc is -4 when offset is a multiple of 4, so index3 is
                        // offset + 3. index2 and index1 below likewise reduce to offset + 2 and
                        // offset + 1.
                        int index3 = offset - 1 - (offset | 0xfffffffc);
                        byte keyHigh = (byte) keyBytes[index3];
                        // This uses the same bit-24 split as the state mixing, moving the
                        // sign-extended byte into bits 24-31; -1 (0xff) gives 0xff000000.
                        int keyByte3 = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                        int offsetPlusTwo = offset + 2;
                        int index2 = offsetPlusTwo - (offset & 2);
                        int keyByte2 = keyBytes[index2] & 0xff;
                        // keyByte2 is at most 255, so bit 16 of ~keyByte2 is always set and the
                        // product is keyByte2 << 16. The same trick gives keyByte1 << 8 below.
                        int keyByte2Shifted = keyByte2 * (~keyByte2 & 0x10000);
                        // IntSum.sum4 folds the byte-3 and byte-2 parts into keyUpperHalf before
                        // byte 1 and byte 0 join it.
                        int keyUpperHalf = IntSum.sum4(keyByte2Shifted, keyByte3, 1, -1 - keyByte2Shifted | -1 - keyByte3);
                        int index1 = offsetPlusTwo + (-1 - offset | 0xfffffffe);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        int keyByte1Shifted = keyByte1 * (~keyByte1 & 0x100);
                        int keyUpper = keyByte1Shifted - 1 - (~keyUpperHalf | keyByte1Shifted);
                        int keyByte0 = keyBytes[offset] & 0xff;
                        int keyWord = ~((keyByte0 | (~keyUpper | 0xd2faa664)) - (keyUpper & 0xd2faa664 | keyByte0));
                        // The data word is read from the same four positions of target, so key
                        // bytes and data bytes pair by offset.
                        byte dataHigh = (byte) target[index3];
                        int dataByte3 = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (0xfeffffff & dataHigh) * (~dataHigh & 0x1000000);
                        int dataByte2 = target[index2] & 0xff;
                        int dataByte1 = target[index1] & 0xff;
                        int dataByte1Shifted = dataByte1 * (~dataByte1 & 0x100);
                        int dataByte0 = target[offset] & 0xff;
                        int dataByte2Shifted = dataByte2 * (~dataByte2 & 0x10000);
                        double keyWordValue = keyWord;
                        // Comparing keyWordValue with NaN always yields 1, and 1 >>> 31 is 0, so
                        // shiftedKey equals keyWord unchanged.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        int dataPart = -659933419 - (dataByte3 & 2 | 1983400305 - dataByte3);
                        int dataUpper = (dataPart ^ ~dataByte2Shifted) + (dataPart | dataByte2Shifted) * 2 + 1;
                        int dataLower = (dataUpper ^ dataByte0) + (dataUpper & dataByte0) * 2;
                        int dataWord = (dataLower | dataByte1Shifted) - (0x8249843b & ~dataByte1Shifted & dataLower) + ((dataByte1Shifted | 0x8249843b) & dataLower);
                        // ArithmeticOps.doubleAndSubtract mixes the key and data words into the
                        // replacement word for these four bytes.
                        int result = ArithmeticOps.doubleAndSubtract(shiftedKey | dataWord, shiftedKey, dataWord);
                        // Stored back little-endian, with the low byte at offset and the high byte
                        // at offset + 3, overwriting the input in place.
                        target[offset] = (byte) result;
                        target[index1] = (byte) (result >>> 8);
                        target[index2] = (byte) (result >>> 16);
                        target[index3] = (byte) (result >>> 24);
                        // (x ^ 4) + (x & 4) * 2 equals x + 4, so offset steps to the next word;
                        // from 8 it gives 12.
                        offset = (offset ^ 4) + (offset & 4) * 2;
                        int length = target.length;
                        int negRemainder = 0 - target.length % 4;
                        long position = offset;
                        // limit reduces to length - length % 4, the end of the last whole word.
                        // For length 10 it is 8, so words start only at 0 and 4.
                        long limit = (length | negRemainder) * 2 - (length ^ negRemainder);
                        // The signed comparison is packed into a bit: -1 >>> 31 & 1 is 1, while 0
                        // and 1 give 0, so more is 1 only when position < limit.
                        int more = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                        if (more != 0) {
                            state = -1515449616;
                        } else {
                            state = 935800592;
                        }
                        if (more != 0) {
                            continue;
                        }
                        // Once offset reaches limit, state becomes -10521562, the same value setup
                        // chooses when there is no whole word, so both paths converge on the same
                        // next step.
                        state = -10521562;
                        continue;
                    }
                case 1429728656:
                    {
                        // remainder counts the bytes after the last word, from 0 to 3.
                        remainder = target.length % 4;
                        long rem = remainder;
                        long one = 1;
                        // below is 1 when remainder is 0; the case then continues and the reset
                        // state from the top of the loop applies. For 1 to 3, state ends at
                        // -1058029970, the value the tail step also uses to loop.
                        int below = (rem < one ? -1 : rem == one ? 0 : 1) >>> 31 & 1;
                        if (below == 0) {
                            state = 935800592;
                        }
                        if (below != 0) {
                            continue;
                        }
                        state = -1058029970;
                        continue;
                    }
                // This is the method's only return. It leaves target, which is the caller's array,
                // rewritten.
                case 1870596681:
                    return;
                case 1879000533:
                    {
                        int length = target.length;
                        int negTail = 0 - tailIndex;
                        int tail = 0 - negTail;
                        int combined = tail | length;
                        int sameLength = target.length;
                        // The index reduces to length - tail, as do the key index and the write
                        // index below, so one trailing byte and its matching key byte are combined
                        // in place.
                        byte current = target[(tail ^ sameLength) - (~sameLength & tail) * 2];
                        int keyLength = target.length;
                        byte keyValue = keyBytes[(negTail | keyLength) * 2 - (keyLength ^ negTail)];
                        // ~k + 2(k | 1) equals k ^ 1; for k = 6 it gives -7 + 14 = 7. The trailing
                        // ^ 1 cancels that, so the stored byte is the key byte XOR the data byte.
                        target[combined - tail * 2 + (length ^ tail ^ combined)] = (byte) ((byte) ~keyValue
                                + (byte) ((byte) 2 * (byte) (keyValue | 1)) ^ current ^ 1);
                        // ~t + 2t equals t - 1, so remainder drops by one per trailing byte.
                        remainder = ~tailIndex + tailIndex * 2;
                        long tailPosition = tailIndex;
                        long two = 2;
                        // When tailIndex is 2 or more, a further trailing byte remains and state
                        // returns to -1058029970. At 0 or 1 the case continues with the reset
                        // state.
                        int below = (tailPosition < two ? -1 : tailPosition == two ? 0 : 1) >>> 31 & 1;
                        if (below == 0) {
                            state = 935800592;
                        }
                        if (below != 0) {
                            continue;
                        }
                        state = -1058029970;
                        continue;
                    }
                // Any selector without a case breaks into the 935800592 assignment, so an
                // unmatched state still yields a defined next state.
                default:
                    break;
            }
            // Reached by break from the key-doubling case and from default; cases that end in
            // continue skip it.
            state = 935800592;
        }
    }

    // Decodes data in place with key; the steps run as states of a flattened loop.
    public static void b(byte[] data, byte[] key) {
        // The variables play the same roles as in a. source becomes target at setup, so results
        // land in the caller's array.
        byte[] source = data;
        byte[] target = null;
        int state = -585497720;
        int tailIndex = 0;
        int offset = 0;
        int remainder = 0;
        byte[] keyBytes = null;
        while (true) {
            // mixed is state << 24, by the same bit-24 split used in a.
            int mixed = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int folded = ~((~shifted | 0xf1cb17fb | mixed) - (shifted & 0xf1cb17fb | mixed));
            int partial = -1081514022 - (folded & 2 | -10362931 - folded);
            // The final selector comes from ArithmeticOps.doubleAndSubtract instead of an XOR and
            // is switched on directly.
            int selector = ArithmeticOps.doubleAndSubtract(partial | 0xe67a7917, partial, -428181225);
            // hasBody starts at 1 on every pass, and only the setup case clears it.
            int hasBody = 1;
            // Cases that continue without assigning keep this value. On break paths it is
            // overwritten by -2079636786 at the bottom of the loop.
            state = 2100390411;
            switch (selector) {
                case -1819084085:
                    {
                        int length = target.length;
                        int negTail = 0 - tailIndex;
                        int sameLength = target.length;
                        int tail = 0 - negTail;
                        // The index (L & ~t) - (~L & t) equals L - t, and the key and write
                        // indices below reduce to the same position. For length 6 and tailIndex 2,
                        // all three touch index 4.
                        byte current = target[(sameLength & ~tail) - (~sameLength & tail)];
                        int keyLength = target.length;
                        byte keyValue = keyBytes[(keyLength | negTail) - (0x9bfb9859 & ~negTail & keyLength) + ((negTail | 0x9bfb9859) & keyLength)];
                        // 2(k | c) - k - c equals k ^ c, so the trailing byte is XORed with the
                        // key byte at the same index. For k = 5 and c = 3 it gives 2*7 - 8 = 6.
                        target[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (keyValue | current))
                                - (byte) keyValue) - (byte) current);
                        // tailIndex 1 gives 4 - 4 = 0, 2 gives 4 - 3 = 1, and 3 gives 4 - 2 = 2,
                        // so remainder is tailIndex - 1 over the range a tail can hold.
                        remainder = 4 - (5 - tailIndex | tailIndex & 2);
                        long tailPosition = tailIndex;
                        long two = 2;
                        // At tailIndex 2 or more, state is set to -897645243, but the break then
                        // replaces it with -2079636786. At 0 or 1 the case continues with the
                        // reset state.
                        int below = (tailPosition < two ? -1 : tailPosition == two ? 0 : 1) >>> 31 & 1;
                        if (below == 0) {
                            state = -897645243;
                        }
                        if (below != 0) {
                            continue;
                        }
                        break;
                    }
                case -1350640889:
                    {
                        int length = data.length;
                        int negRemainder = 0 - data.length % 4;
                        // (L | n) - (C & ~n & L) + ((n | C) & L) reduces to L + n, that is length
                        // - length % 4. When that is not positive there is no whole word and
                        // hasBody becomes 0.
                        if ((length | negRemainder) - (0x3831aa16 & ~negRemainder & length) + ((negRemainder | 0x3831aa16) & length) <= 0) {
                            hasBody = 0;
                        }
                        keyBytes = key;
                        target = source;
                        offset = 0;
                        // A whole word sends state to -1469476344, the value the word step uses to
                        // repeat. Otherwise state goes to 1251644638, the word step's value after
                        // the last word.
                        state = hasBody != 0 ? -1469476344 : hasBody != 0 ? -897645243 : 1251644638;
                        continue;
                    }
                case -477594107:
                    {
                        int length = target.length;
                        int negTail = 0 - tailIndex;
                        // The index reduces to target.length - tailIndex, and the other index
                        // below reaches the same slot, so current and other are the same key byte.
                        int index = (length | negTail) - (0xe14783f0 & ~negTail & length) + ((negTail | 0xe14783f0) & length);
                        byte current = keyBytes[index];
                        int sameLength = target.length;
                        byte other = keyBytes[(negTail | sameLength) * 2 - (sameLength ^ negTail)];
                        // With n = -current, (o | n) + (o & n) - 2n equals o - n. The slot
                        // therefore receives twice its own value, so 0x30 becomes 0x60.
                        int negated = (byte) 0 - (byte) current;
                        int merged = negated | other;
                        keyBytes[index] = (byte) ((byte) ((byte) merged - (byte) ((byte) 2 * (byte) negated))
                                + (byte) (other ^ negated ^ merged));
                        // The case that reads keyBytes at length - remainder also sets
                        // -1057239115, so both paths lead to the same next step.
                        state = -1057239115;
                        continue;
                    }
                // This is b's only return; the caller reads the rewritten array.
                case 769572960:
                    return;
                case 783648904:
                    {
                        // This reduces to offset + 3 when offset is a multiple of 4, and index2
                        // and index1 below give offset + 2 and offset + 1.
                        int index3 = offset + 4 + (-1 - offset | 0xfffffffc);
                        byte keyHigh = (byte) keyBytes[index3];
                        int keyByte3 = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                        int offsetBit = offset & 2;
                        int index2 = offset + 2 - offsetBit;
                        int keyByte2 = keyBytes[index2] & 0xff;
                        int keyByte2Shifted = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpperHalf = ~((0x1bdaa809 | ~keyByte2Shifted | keyByte3) - (keyByte2Shifted & 0x1bdaa809 | keyByte3));
                        int index1 = offset + 1 - (offset & 1);
                        int keyByte1 = keyBytes[index1] & 0xff;
                        int keyByte1Shifted = keyByte1 * (~keyByte1 & 0x100);
                        int keyUpper = ~((keyUpperHalf | (~keyByte1Shifted | 0x4f34c9ef)) - (keyByte1Shifted & 0x4f34c9ef | keyUpperHalf));
                        int keyByte0 = keyBytes[offset] & 0xff;
                        int keyWord = IntSum.sum4(keyUpper, keyByte0, 1, -1 - keyUpper | -1 - keyByte0);
                        byte dataHigh = (byte) target[index3];
                        int dataByte3 = (dataHigh & 0x1000000) * (dataHigh | 0x1000000) + (0xfeffffff & dataHigh) * (~dataHigh & 0x1000000);
                        int dataByte2 = target[index2] & 0xff;
                        int dataByte2Shifted = dataByte2 * (~dataByte2 & 0x10000);
                        // s2.a combines the shifted data bytes 2 and 3 before byte 1 and byte 0
                        // are added.
                        int dataUpperHalf = s2.a(0x622bed86 & ~dataByte3 & dataByte2Shifted, dataByte2Shifted, dataByte3, (dataByte3 | 0x622bed86) & dataByte2Shifted);
                        int dataByte1 = target[index1] & 0xff;
                        int dataByte1Shifted = dataByte1 * (~dataByte1 & 0x100);
                        int dataUpper = ~((dataUpperHalf | (~dataByte1Shifted | 0x853f6546)) - (dataByte1Shifted & 0x853f6546 | dataUpperHalf));
                        int dataByte0 = target[offset] & 0xff;
                        int dataWord = IntSum.sum4(dataUpper, dataByte0, 1, -1 - dataUpper | -1 - dataByte0);
                        double keyWordValue = keyWord;
                        // As in a, comparing with NaN yields 1 and 1 >>> 31 is 0, so the shift is
                        // by zero.
                        int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                        // a + b - 2(a & b) equals a ^ b, so the data word is XORed with the key
                        // word. 12 and 10 give 22 - 16 = 6.
                        int result = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                        target[offset] = (byte) result;
                        target[index1] = (byte) (result >>> 8);
                        target[index2] = (byte) (result >>> 16);
                        target[index3] = (byte) (result >>> 24);
                        // offsetBit is 0 at word starts, so -11 - (-15 - offset) is offset + 4;
                        // from 4 it gives 8.
                        offset = -11 - (-15 - offset | offsetBit);
                        int length = target.length;
                        // Mod4Helper.modFour supplies the adjustment. (L & ~a) * 2 - (L ^ a)
                        // equals L - a, which marks the end of the word run.
                        int adjustment = Mod4Helper.modFour(target.length);
                        long position = offset;
                        long limit = (length & ~adjustment) * 2 - (length ^ adjustment);
                        int more = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                        if (more != 0) {
                            state = -897645243;
                        } else {
                            state = 1251644638;
                        }
                        // While offset is below limit, this second test overrides -897645243 with
                        // -1469476344 so the word step repeats. After the last word, state stays
                        // 1251644638.
                        if (more != 0) {
                            state = -1469476344;
                        }
                        continue;
                    }
                case 1758587480:
                    {
                        int length = target.length;
                        int negRemainder = 0 - remainder;
                        // The index reduces to target.length - remainder, the first trailing
                        // position.
                        double value = (byte) keyBytes[(length | negRemainder) - (0x310b7971 & ~negRemainder & length) + ((negRemainder | 0x310b7971) & length)];
                        // Any comparison with NaN is false, so this branch always picks
                        // -1057239115 regardless of the key byte's sign.
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            state = -897645243;
                        } else {
                            state = -1057239115;
                        }
                        // tailIndex takes remainder, so the tail steps start at the first byte
                        // past the last whole word.
                        tailIndex = remainder;
                        continue;
                    }
                case 2013813686:
                    {
                        // remainder is 0 to 3. Zero keeps the reset state through continue; one or
                        // more breaks to -2079636786.
                        remainder = target.length % 4;
                        long rem = remainder;
                        long one = 1;
                        int below = (rem < one ? -1 : rem == one ? 0 : 1) >>> 31 & 1;
                        if (below == 0) {
                            state = -897645243;
                        }
                        if (below != 0) {
                            continue;
                        }
                        break;
                    }
                default:
                    // Unmatched selectors set -897645243 and skip the bottom assignment, unlike
                    // the break paths.
                    state = -897645243;
                    continue;
            }
            // Reached only by break, from the tail-count case and the tail-byte case.
            state = -2079636786;
        }
    }
}
