/*
 * Builds a request from the signing-certificate hash, the metadata string and the version name,
 * passes it to a native routine, and turns the checked reply into a JSONObject. Each input becomes
 * its UTF-8 bytes, or Decryptor.table when the input is null, followed by one XOR checksum byte
 * seeded with K1, and every byte is then XORed with K2. K1 and K2 are the two low bytes of one
 * random int drawn per call, and both go to the native call with the arrays. The reply is
 * transformed with K2, its last byte is checked against an XOR fold of the rest seeded with K1,
 * and replies equal to Decryptor.sentinelB, Decryptor.sentinelC or Decryptor.table give no
 * configuration. decode is a key-driven state machine that the message-building branches call on
 * byte tables.
 */
package app.zennovo.rasp;

import android.content.Context;

import androidx.security.BNatives;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * All members are static and every buffer and key lives in locals of a single call, so concurrent
 * calls share no mutable state here beyond the Decryptor arrays they read.
 */
public final class ConfigDecoder {

    /*
     * Hands the signing hash, the metadata and the version to the native layer and parses
     * its checksummed reply as JSON. Returns null when anything fails.
     *
     * The long bit-spreading expressions below place each byte's bits on even positions and
     * add two such values; keeping the even bits afterwards yields the XOR of the inputs,
     * keeping the odd bits after adding 0x5555... yields their OR.
     */
    public static JSONObject decodeConfig(Context context, String signingCertHash) {
        byte[] emptyBytes = {};
        decode(emptyBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(emptyBytes, charset).intern();
        // These two reads sit outside the try block, so an exception thrown by
        // MetaDataReader.getMetaData or versionName leaves this method instead of becoming a null
        // result.
        String metaData = MetaDataReader.getMetaData(context);
        String versionName = RaspInfo.AppInfoFactory.versionName(context);
        Object blob;
        try {
            // One draw per call: K1 is bits 0 to 7 and K2 is bits 8 to 15, so the same inputs are
            // masked differently on every call and the native side receives both keys to match
            // them.
            int rNext = Random.Default.nextInt();
            byte K1 = (byte) rNext;
            byte K2 = (byte) (rNext >>> 8);
            BNatives natives = BNatives.a;
            ArrayList<Byte> hashBytes;
            // A null hash is replaced by Decryptor.table, so the native call always receives a
            // non-empty array, at least the checksum byte.
            if (signingCertHash == null) {
                byte[] table = Decryptor.table;
                // The fold starts at whatever index ArithmeticOps.doubleAndSubtract returns and
                // runs up to index 5, so it covers all of the table only when the table has five
                // entries and the call returns 0.
                int index = ArithmeticOps.doubleAndSubtract(1307236447, 1307236447, 1307236447);
                byte checksum = K1;
                for (; index < 5; index++) {
                    checksum ^= table[index];
                }
                // ArraysKt.plus returns a new array one longer than the table, so the shared
                // Decryptor.table itself is never modified by appending the checksum.
                byte[] withChecksum = ArraysKt.plus(table, checksum);
                hashBytes = new ArrayList<>(withChecksum.length);
                for (byte value : withChecksum) {
                    // Plain XOR masking; for example a byte 0x41 with K2 0x0F becomes 0x4E, and
                    // XORing again with 0x0F restores it.
                    hashBytes.add(Byte.valueOf((byte) (value ^ K2)));
                }
            } else {
                byte[] table = Decryptor.table;
                // Kotlin encodes the string as UTF-8, so a hash written in ASCII hex gives one
                // byte per character.
                byte[] hashRaw = StringsKt.encodeToByteArray(signingCertHash);
                int length = hashRaw.length;
                byte checksum = K1;
                for (int i = 0; i < length; i++) {
                    byte value = hashRaw[i];
                    // Since (~c & v) equals v - (v & c), this expression is v + c - 2(v & c),
                    // which is v XOR c; with c 0x0C and v 0x0A it gives 0x02 - 0x08 + 0x0C = 0x06,
                    // the same as 0x0C ^ 0x0A.
                    checksum = (byte) ((~checksum & value) - (value & checksum) + checksum);
                }
                byte[] withChecksum = ArraysKt.plus(hashRaw, checksum);
                hashBytes = new ArrayList<>(withChecksum.length);
                for (byte value : withChecksum) {
                    // The byte is widened with sign extension, so for negative values the upper
                    // lanes are all ones; only the lowest lane matters, because the final cast to
                    // byte keeps just bits 0 to 7.
                    long left = K2;
                    long right = value;
                    // Four 8-bit lanes of each operand are spread into 16-bit lanes at shifts 0,
                    // 16, 32 and 48; mixing | and + between lanes gives the same value because the
                    // lanes never overlap, and adding the two spread values leaves any carry in
                    // the odd bit of the same pair, never in the next pair.
                    long spread = ((((left >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + ((((left >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((left >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((left & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                            + (((((right >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((right >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((right >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                            + (((right & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L))));
                    // Each lane is masked to its even bits and compacted back to 8 bits in three
                    // steps of width 1, 2 and 4; for example an even-bit pattern 0b0101 becomes
                    // 0b0111 and then 0b0011 after the 0x33333333 mask, so spread bits 0 and 2
                    // return as byte bits 0 and 1.
                    long top = spread >>> 48 & 0x5555L;
                    long top2 = (top >>> 1 | top) & 0x33333333L;
                    long top4 = (top2 >>> 2 | top2) & 0xf0f0f0fL;
                    long upper = spread >>> 32 & 0x5555L;
                    long upper2 = (upper >>> 1 | upper) & 0x33333333L;
                    long upper4 = (upper2 >>> 2 | upper2) & 0xf0f0f0fL;
                    long lower = spread >>> 16 & 0x5555L;
                    long lower2 = (lower >>> 1 | lower) & 0x33333333L;
                    long lower4 = (lower2 >>> 2 | lower2) & 0xf0f0f0fL;
                    long bottom = spread & 0x5555L;
                    long bottom2 = (bottom >>> 1 | bottom) & 0x33333333L;
                    long bottom4 = (bottom2 >>> 2 | bottom2) & 0xf0f0f0fL;
                    // The four compacted lanes are placed at bits 0, 8, 16 and 24, but the cast to
                    // byte keeps only the lowest lane, so each stored byte equals K2 XOR value,
                    // the same result as the plain XOR in the null branch.
                    hashBytes.add(Byte.valueOf((byte) (int) (((bottom4 >>> 4 | bottom4) & 0xff00ffL) + (((lower4 >>> 4 | lower4)
                            & 0xff00ffL) << 8
                            | (((upper4 >>> 4 | upper4) & 0xff00ffL) << 16 | ((top4 >>> 4 | top4) & 0xff00ffL) << 24)))));
                }
            }
            // hashArray is the checksummed, K2-masked hash that goes first into the native call.
            byte[] hashArray = CollectionsKt.toByteArray(hashBytes);
            ArrayList<Byte> metaBytes;
            // Same substitution as for a null hash, except that the checksum loop here starts at
            // index 0 directly.
            if (metaData == null) {
                byte[] table = Decryptor.table;
                byte checksum = K1;
                for (int i = 0; i < 5; i++) {
                    checksum ^= table[i];
                }
                byte[] withChecksum = ArraysKt.plus(table, checksum);
                metaBytes = new ArrayList<>(withChecksum.length);
                for (byte value : withChecksum) {
                    metaBytes.add(Byte.valueOf((byte) (value ^ K2)));
                }
            } else {
                byte[] table = Decryptor.table;
                // The metadata bytes get the same treatment as the hash: a K1-seeded XOR fold
                // appended as a trailing byte, then every byte XORed with K2.
                byte[] metaRaw = StringsKt.encodeToByteArray(metaData);
                int length = metaRaw.length;
                byte checksum = K1;
                for (int i = 0; i < length; i++) {
                    checksum ^= metaRaw[i];
                }
                byte[] withChecksum = ArraysKt.plus(metaRaw, checksum);
                metaBytes = new ArrayList<>(withChecksum.length);
                for (byte value : withChecksum) {
                    metaBytes.add(Byte.valueOf((byte) (value ^ K2)));
                }
            }
            byte[] metaArray = CollectionsKt.toByteArray(metaBytes);
            ArrayList<Byte> versionBytes;
            // A null version name again falls back to Decryptor.table, but the checksum over
            // entries 0 to 4 is computed with the lane arithmetic; only the low lane survives the
            // cast, so each step is table[i] XOR checksum.
            if (versionName == null) {
                byte[] table = Decryptor.table;
                byte checksum = K1;
                for (int i = 0; i < 5; i++) {
                    long left = table[i];
                    long right = checksum;
                    // Here the lanes are joined with a mix of | and + as well; because each lane
                    // occupies its own 16 bits, both operators build the same spread value.
                    long spread = ((((left >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((left >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((left >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((left & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((right >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((right >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((right >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                            | ((right & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L)));
                    long top = spread >>> 48 & 0x5555L;
                    long top2 = (top >>> 1 | top) & 0x33333333L;
                    long top4 = (top2 >>> 2 | top2) & 0xf0f0f0fL;
                    long upper = spread >>> 32 & 0x5555L;
                    long upper2 = (upper >>> 1 | upper) & 0x33333333L;
                    long upper4 = (upper2 >>> 2 | upper2) & 0xf0f0f0fL;
                    long lower = spread >>> 16 & 0x5555L;
                    long lower2 = (lower >>> 1 | lower) & 0x33333333L;
                    long lower4 = (lower2 >>> 2 | lower2) & 0xf0f0f0fL;
                    long bottom = spread & 0x5555L;
                    long bottom2 = (bottom >>> 1 | bottom) & 0x33333333L;
                    long bottom4 = (bottom2 >>> 2 | bottom2) & 0xf0f0f0fL;
                    // Reassembles the lanes and truncates to a byte, so the running checksum after
                    // five steps is K1 XOR table[0] through table[4].
                    checksum = (byte) (int) (((bottom4 >>> 4 | bottom4) & 0xff00ffL) + ((((lower4 >>> 4 | lower4) & 0xff00ffL) << 8)
                            + ((((upper4 >>> 4 | upper4) & 0xff00ffL) << 16) + (((top4 >>> 4 | top4) & 0xff00ffL) << 24))));
                }
                byte[] withChecksum = ArraysKt.plus(table, checksum);
                versionBytes = new ArrayList<>(withChecksum.length);
                for (byte value : withChecksum) {
                    // Masks each table byte and the checksum byte with K2 through the same spread,
                    // add and compact sequence used for the hash bytes.
                    long left = K2;
                    long right = value;
                    long spread = ((((left >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((left >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((left >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((left & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                            + (((((right >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + ((((right >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((right >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((right & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                    long top = spread >>> 48 & 0x5555L;
                    long top2 = (top >>> 1 | top) & 0x33333333L;
                    long top4 = (top2 >>> 2 | top2) & 0xf0f0f0fL;
                    long upper = spread >>> 32 & 0x5555L;
                    long upper2 = (upper >>> 1 | upper) & 0x33333333L;
                    long upper4 = (upper2 >>> 2 | upper2) & 0xf0f0f0fL;
                    long lower = spread >>> 16 & 0x5555L;
                    long lower2 = (lower >>> 1 | lower) & 0x33333333L;
                    long lower4 = (lower2 >>> 2 | lower2) & 0xf0f0f0fL;
                    long bottom = spread & 0x5555L;
                    long bottom2 = (bottom >>> 1 | bottom) & 0x33333333L;
                    long bottom4 = (bottom2 >>> 2 | bottom2) & 0xf0f0f0fL;
                    versionBytes.add(Byte.valueOf((byte) (int) (((bottom4 >>> 4 | bottom4) & 0xff00ffL) + (((lower4 >>> 4 | lower4)
                            & 0xff00ffL) << 8
                            | (((upper4 >>> 4 | upper4) & 0xff00ffL) << 16 | ((top4 >>> 4 | top4) & 0xff00ffL) << 24)))));
                }
            } else {
                byte[] table = Decryptor.table;
                // The version name is encoded as UTF-8 and checksummed with a plain XOR fold
                // seeded with K1.
                byte[] versionRaw = StringsKt.encodeToByteArray(versionName);
                int length = versionRaw.length;
                byte checksum = K1;
                for (int i = 0; i < length; i++) {
                    checksum ^= versionRaw[i];
                }
                byte[] withChecksum = ArraysKt.plus(versionRaw, checksum);
                versionBytes = new ArrayList<>(withChecksum.length);
                for (byte value : withChecksum) {
                    versionBytes.add(Byte.valueOf((byte) (value ^ K2)));
                }
            }
            // The arguments go in the order hash, metadata, version, then K1 and K2; the reply is
            // handled as masked bytes whose last byte is a checksum.
            byte[] response = natives.k(hashArray, metaArray, CollectionsKt.toByteArray(versionBytes), K1, K2);
            byte[] table = Decryptor.table;
            byte[] payload;
            String message;
            // A null or empty reply skips all checksum and sentinel checks and goes to the last
            // branch, which yields no payload.
            if (response != null && response.length != 0) {
                ArrayList<Byte> decoded = new ArrayList<>(response.length);
                for (byte value : response) {
                    // Each reply byte is combined with K2 through IndexOffset.subtractDoubled and
                    // truncated to a byte; the decoded list keeps the reply's length.
                    decoded.add(Byte.valueOf((byte) IndexOffset.subtractDoubled(~value | K2, K2 - value)));
                }
                // The last decoded byte is a checksum over the rest
                payload = CollectionsKt.toByteArray((List<Byte>) CollectionsKt.dropLast(decoded, 1));
                // last cannot fail here because decoded has as many elements as the reply, which
                // was checked to be non-empty.
                byte expectedChecksum = ((Number) CollectionsKt.last(decoded)).byteValue();
                // From here K1 stops being the seed and becomes the running checksum, so nothing
                // after this point can use the original K1. With K1 0x10 and payload 0x01, 0x02 it
                // ends as 0x10 ^ 0x01 ^ 0x02 = 0x13. A one-byte reply leaves the payload empty, so
                // the expected byte must equal the seed itself.
                if (response.length != 1) {
                    int length = payload.length;
                    for (int i = 0; i < length; i++) {
                        K1 = (byte) (payload[i] ^ K1);
                    }
                }
                // A checksum mismatch builds a message from a fixed 27-byte table and clears the
                // payload, so the method returns no configuration from this reply.
                if (expectedChecksum != K1) {
                    byte[] messageBytes = new byte[27];
                    messageBytes[0] = -50;
                    messageBytes[1] = 93;
                    // The two operands are spread lane by lane; the right operand's lanes are kept
                    // in separate variables so the same sum can be rebuilt further down.
                    long left = -1;
                    long right = 18;
                    long rightLane0 = ((right & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L;
                    long rightLane1 = (((right >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 16;
                    long rightLane2 = (((right >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 32;
                    long rightLane3 = (((right >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48;
                    long leftSpread = (((left >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((left >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((left >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((left & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L);
                    long spread = leftSpread + (rightLane3 | (rightLane2 | rightLane1 + rightLane0));
                    long top = spread >>> 48 & 0x5555L;
                    long top2 = (top >>> 1 | top) & 0x33333333L;
                    long top4 = (top2 >>> 2 | top2) & 0xf0f0f0fL;
                    long upper = spread >>> 32 & 0x5555L;
                    long upper2 = (upper >>> 1 | upper) & 0x33333333L;
                    long upper4 = (upper2 >>> 2 | upper2) & 0xf0f0f0fL;
                    long lower = spread >>> 16 & 0x5555L;
                    long lower2 = (lower >>> 1 | lower) & 0x33333333L;
                    long lower4 = (lower2 >>> 2 | lower2) & 0xf0f0f0fL;
                    long bottom = spread & 0x5555L;
                    long bottom2 = (bottom >>> 1 | bottom) & 0x33333333L;
                    long bottom4 = (bottom2 >>> 2 | bottom2) & 0xf0f0f0fL;
                    // slot comes from the compacted low-lane result combined with fixed masks, and
                    // the next line turns it into an index into messageBytes.
                    int slot = (((int) ((bottom4 >>> 4 | bottom4) & 0xff00ffL | (((lower4 >>> 4 | lower4) & 0xff00ffL) << 8
                            | (((upper4 >>> 4 | upper4) & 0xff00ffL) << 16) + (((top4 >>> 4 | top4) & 0xff00ffL) << 24)))
                            | 0x6f77672b) & 0x60140232) + 174102544;
                    // The index is computed at run time rather than written as a literal; a value
                    // outside 0 to 26 would throw, which the catch below turns into a null return.
                    messageBytes[(slot | 0x6a749a30) - (slot & 0x6a749a30)] = -3;
                    messageBytes[3] = -102;
                    // IndexMath.scaleDelta's result is XORed with a constant and only the low 8
                    // bits are stored.
                    messageBytes[4] = (byte) (IndexMath.scaleDelta(-1475704705, -10764551, 1464940154) ^ 0xa8aec98c);
                    messageBytes[5] = 70;
                    messageBytes[6] = 63;
                    messageBytes[7] = 32;
                    messageBytes[8] = 77;
                    messageBytes[9] = 123;
                    messageBytes[10] = 52;
                    messageBytes[11] = 24;
                    messageBytes[12] = -13;
                    messageBytes[13] = -53;
                    messageBytes[14] = -58;
                    messageBytes[15] = 26;
                    messageBytes[16] = -45;
                    messageBytes[17] = 117;
                    messageBytes[18] = -125;
                    messageBytes[19] = -14;
                    messageBytes[20] = 8;
                    messageBytes[21] = -91;
                    // Same lanes as spread, only grouped in a different order; since the lanes do
                    // not overlap, spreadAgain equals spread and slot2 comes from the same
                    // compacted value.
                    long spreadAgain = rightLane3 + (rightLane2 | (rightLane1 | rightLane0)) + leftSpread;
                    long hi = spreadAgain >>> 48 & 0x5555L;
                    long hi2 = (hi | hi >>> 1) & 0x33333333L;
                    long hi4 = (hi2 | hi2 >>> 2) & 0xf0f0f0fL;
                    long midHi = spreadAgain >>> 32 & 0x5555L;
                    long midHi2 = (midHi | midHi >>> 1) & 0x33333333L;
                    long midHi4 = (midHi2 | midHi2 >>> 2) & 0xf0f0f0fL;
                    long midLo = spreadAgain >>> 16 & 0x5555L;
                    long midLo2 = (midLo | midLo >>> 1) & 0x33333333L;
                    long midLo4 = (midLo2 | midLo2 >>> 2) & 0xf0f0f0fL;
                    long lo = spreadAgain & 0x5555L;
                    long lo2 = (lo | lo >>> 1) & 0x33333333L;
                    long lo4 = (lo2 | lo2 >>> 2) & 0xf0f0f0fL;
                    int slot2 = (int) ((((midLo4 | midLo4 >>> 4) & 0xff00ffL) << 8)
                            + ((((midHi4 | midHi4 >>> 4) & 0xff00ffL) << 16) + (((hi4 | hi4 >>> 4) & 0xff00ffL) << 24))
                            | (lo4 | lo4 >>> 4) & 0xff00ffL);
                    // A second computed index into the 27-byte table, derived from slot2 with
                    // fixed constants.
                    messageBytes[0x53abc5be ^ (0xf1af95b2 | slot2) + 302236832 - (slot2 | 0xf3afd5b2) + 1101529352] = -1;
                    messageBytes[23] = -14;
                    messageBytes[24] = -80;
                    messageBytes[25] = -41;
                    messageBytes[26] = -53;
                    // The 27-byte table is passed to decode with an empty key and then read as
                    // UTF-8 text.
                    decode(messageBytes, new byte[]{});
                    Charset messageCharset = StandardCharsets.UTF_8;
                    message = new String(messageBytes, messageCharset);
                    message.intern();
                    // Clearing payload means json stays null, whatever message holds.
                    payload = null;
                } else if (Arrays.equals(payload, Decryptor.sentinelB)) {
                    long left = 1993031639;
                    long right = -19;
                    long spread = ((((left >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((left >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((left >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((left & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((right >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((right >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((right >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                            + (((right & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L)))) + 6148914691236517205L;
                    // Masking with 0xaaaa keeps the odd bits, and the first step shifts by 1 and 2
                    // to move them to the even-compaction layout; odd bits 1 and 3 (0b1010) become
                    // 0b0101 | 0b0010 = 0b0111, then 0b0011.
                    long top = spread >>> 48 & 0xaaaaL;
                    long top2 = (top >>> 2 | top >>> 1) & 0x33333333L;
                    long top4 = (top2 | top2 >>> 2) & 0xf0f0f0fL;
                    long upper = spread >>> 32 & 0xaaaaL;
                    long upper2 = (upper >>> 2 | upper >>> 1) & 0x33333333L;
                    long upper4 = (upper2 >>> 2 | upper2) & 0xf0f0f0fL;
                    long lower = spread >>> 16 & 0xaaaaL;
                    long lower2 = (lower >>> 2 | lower >>> 1) & 0x33333333L;
                    long lower4 = (lower2 >>> 2 | lower2) & 0xf0f0f0fL;
                    long bottom = spread & 0xaaaaL;
                    long bottom2 = (bottom >>> 2 | bottom >>> 1) & 0x33333333L;
                    long bottom4 = (bottom2 | bottom2 >>> 2) & 0xf0f0f0fL;
                    int slot = (int) ((bottom4 | bottom4 >>> 4) & 0xff00ffL | (((lower4 >>> 4 | lower4) & 0xff00ffL) << 8)
                            + (((top4 | top4 >>> 4) & 0xff00ffL) << 24 | ((upper4 >>> 4 | upper4) & 0xff00ffL) << 16)) & 0xc8020852;
                    // A second constant pair goes through the same add-and-odd-bit sequence, with
                    // 0x5555 repeated across the word added before extraction.
                    long left2 = 285851656;
                    long right2 = 0;
                    long spread2 = ((((left2 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((left2 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((left2 >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((left2 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                            + (((((right2 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48) + (((((right2 >>> 16 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((right2 >>> 8 & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                            | ((right2 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L))) + 6148914691236517205L;
                    long hi = spread2 >>> 48 & 0xaaaaL;
                    long hi2 = (hi >>> 2 | hi >>> 1) & 0x33333333L;
                    long hi4 = (hi2 >>> 2 | hi2) & 0xf0f0f0fL;
                    long midHi = spread2 >>> 32 & 0xaaaaL;
                    long midHi2 = (midHi >>> 2 | midHi >>> 1) & 0x33333333L;
                    long midHi4 = (midHi2 >>> 2 | midHi2) & 0xf0f0f0fL;
                    long midLo = spread2 >>> 16 & 0xaaaaL;
                    long midLo2 = (midLo >>> 2 | midLo >>> 1) & 0x33333333L;
                    long midLo4 = (midLo2 >>> 2 | midLo2) & 0xf0f0f0fL;
                    long lo = spread2 & 0xaaaaL;
                    long lo2 = (lo >>> 2 | lo >>> 1) & 0x33333333L;
                    long lo4 = (lo2 >>> 2 | lo2) & 0xf0f0f0fL;
                    // The message table here is empty, so decode receives zero-length data and a
                    // zero-length key.
                    byte[] messageBytes = {};
                    decode(messageBytes, new byte[]{});
                    Charset messageCharset = StandardCharsets.UTF_8;
                    message = new String(messageBytes, messageCharset);
                    message.intern();
                    payload = null;
                } else if (!Arrays.equals(payload, Decryptor.sentinelC)) {
                    if (Arrays.equals(payload, Decryptor.table)) {
                        payload = null;
                    }
                } else {
                    // A checksum-valid reply equal to Decryptor.sentinelC builds a 22-byte key but
                    // passes empty data to decode, then clears the payload.
                    byte[] messageBytes = {};
                    byte[] keyBytes = new byte[22];
                    keyBytes[0] = -80;
                    keyBytes[1] = 91;
                    keyBytes[2] = -68;
                    keyBytes[3] = 31;
                    keyBytes[4] = -128;
                    long left = -1;
                    long right = 18;
                    long spread = ((((left >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                            >>> 49 & 0x5555L) << 48 | ((((left >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((left >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((left & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)) + ((((right
                            >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                            & 0x5555L) << 48 | ((((right >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                            * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((right >>> 8 & 0xffL) * 72340172838076673L
                            & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((right & 0xffL)
                            * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                    long top = spread >>> 48 & 0x5555L;
                    long top2 = (top >>> 1 | top) & 0x33333333L;
                    long top4 = (top2 >>> 2 | top2) & 0xf0f0f0fL;
                    long upper = spread >>> 32 & 0x5555L;
                    long upper2 = (upper >>> 1 | upper) & 0x33333333L;
                    long upper4 = (upper2 >>> 2 | upper2) & 0xf0f0f0fL;
                    long lower = spread >>> 16 & 0x5555L;
                    long lower2 = (lower >>> 1 | lower) & 0x33333333L;
                    long lower4 = (lower2 >>> 2 | lower2) & 0xf0f0f0fL;
                    long bottom = spread & 0x5555L;
                    long bottom2 = (bottom >>> 1 | bottom) & 0x33333333L;
                    long bottom4 = (bottom2 >>> 2 | bottom2) & 0xf0f0f0fL;
                    // The index into keyBytes comes from the same -1 and 18 operand pair used in
                    // the mismatch branch, combined with different masks.
                    keyBytes[(((int) ((bottom4 >>> 4 | bottom4) & 0xff00ffL | (((lower4 >>> 4 | lower4) & 0xff00ffL) << 8)
                            + (((upper4 >>> 4 | upper4) & 0xff00ffL) << 16 | ((top4 >>> 4 | top4) & 0xff00ffL) << 24)) | 0xd1dd698a)
                            & 0x35804800) + 134520834 ^ 0x3d84e807] = -102;
                    keyBytes[6] = -9;
                    keyBytes[7] = -23;
                    keyBytes[8] = -128;
                    keyBytes[9] = 67;
                    keyBytes[10] = -71;
                    keyBytes[11] = -108;
                    keyBytes[12] = 66;
                    keyBytes[13] = -31;
                    keyBytes[14] = -70;
                    keyBytes[15] = 70;
                    keyBytes[16] = 61;
                    keyBytes[17] = 12;
                    keyBytes[18] = -40;
                    keyBytes[19] = -107;
                    keyBytes[20] = 24;
                    keyBytes[21] = -69;
                    // data is empty while the key has 22 bytes, so decode has no data positions to
                    // combine.
                    decode(messageBytes, keyBytes);
                    Charset messageCharset = StandardCharsets.UTF_8;
                    message = new String(messageBytes, messageCharset);
                    message.intern();
                    payload = null;
                }
            } else {
                // Handles a null or empty reply; the spread sum is built with the right operand
                // first, which gives the same value because addition is commutative.
                long left = 1342474538;
                long right = -17;
                long spread = ((((right >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((right >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((right >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((right & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((left
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((left >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((left >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                        | ((left & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long top = spread >>> 48 & 0xaaaaL;
                long top2 = (top >>> 2 | top >>> 1) & 0x33333333L;
                long top4 = (top2 >>> 2 | top2) & 0xf0f0f0fL;
                long upper = spread >>> 32 & 0xaaaaL;
                long upper2 = (upper >>> 2 | upper >>> 1) & 0x33333333L;
                long upper4 = (upper2 >>> 2 | upper2) & 0xf0f0f0fL;
                long lower = spread >>> 16 & 0xaaaaL;
                long lower2 = (lower >>> 2 | lower >>> 1) & 0x33333333L;
                long lower4 = (lower2 >>> 2 | lower2) & 0xf0f0f0fL;
                long bottom = spread & 0xaaaaL;
                long bottom2 = (bottom >>> 2 | bottom >>> 1) & 0x33333333L;
                long bottom4 = (bottom2 >>> 2 | bottom2) & 0xf0f0f0fL;
                long left2 = -804471843;
                // right2 takes the compacted odd-bit result of the first spread plus a constant,
                // so the second spread depends on the first.
                long right2 = -2146946432 + (int) ((bottom4 >>> 4 | bottom4) & 0xff00ffL | (((lower4 >>> 4 | lower4) & 0xff00ffL) << 8)
                        + ((((upper4 >>> 4 | upper4) & 0xff00ffL) << 16) + (((top4 >>> 4 | top4) & 0xff00ffL) << 24)));
                long spread2 = ((((left2 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((left2 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((left2 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((left2 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + ((((right2
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48 | ((((right2 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((right2 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((right2 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
                long hi = spread2 >>> 48 & 0x5555L;
                long hi2 = (hi >>> 1 | hi) & 0x33333333L;
                long hi4 = (hi2 >>> 2 | hi2) & 0xf0f0f0fL;
                long midHi = spread2 >>> 32 & 0x5555L;
                long midHi2 = (midHi >>> 1 | midHi) & 0x33333333L;
                long midHi4 = (midHi2 >>> 2 | midHi2) & 0xf0f0f0fL;
                long midLo = spread2 >>> 16 & 0x5555L;
                long midLo2 = (midLo >>> 1 | midLo) & 0x33333333L;
                long midLo4 = (midLo2 >>> 2 | midLo2) & 0xf0f0f0fL;
                long lo = spread2 & 0x5555L;
                long lo2 = (lo >>> 1 | lo) & 0x33333333L;
                long lo4 = (lo2 >>> 2 | lo2) & 0xf0f0f0fL;
                byte[] messageBytes = {};
                // A 21-byte key whose second entry is placed through a computed index derived from
                // spread3.
                byte[] keyBytes = new byte[21];
                keyBytes[0] = -6;
                long left3 = 339738720;
                long right3 = 16;
                long spread3 = ((((left3 >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L
                        >>> 49 & 0x5555L) << 48 | ((((left3 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((left3 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16) + (((left3 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))) + (((((right3
                        >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                        & 0x5555L) << 48) + (((((right3 >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((right3 >>> 8 & 0xffL) * 72340172838076673L
                        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16 | ((right3 & 0xffL)
                        * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                        + 6148914691236517205L;
                long high = spread3 >>> 48 & 0xaaaaL;
                long high2 = (high >>> 2 | high >>> 1) & 0x33333333L;
                long high4 = (high2 >>> 2 | high2) & 0xf0f0f0fL;
                long highMid = spread3 >>> 32 & 0xaaaaL;
                long highMid2 = (highMid >>> 2 | highMid >>> 1) & 0x33333333L;
                long highMid4 = (highMid2 >>> 2 | highMid2) & 0xf0f0f0fL;
                long lowMid = spread3 >>> 16 & 0xaaaaL;
                long lowMid2 = (lowMid >>> 2 | lowMid >>> 1) & 0x33333333L;
                long lowMid4 = (lowMid2 >>> 2 | lowMid2) & 0xf0f0f0fL;
                long low = spread3 & 0xaaaaL;
                long low2 = (low >>> 2 | low >>> 1) & 0x33333333L;
                long low4 = (low2 | low2 >>> 2) & 0xf0f0f0fL;
                // The index is the low 32 bits of the compacted spread3 result, combined with
                // fixed constants.
                keyBytes[0x3652f870 ^ 571668481 + (int) (((low4 | low4 >>> 4) & 0xff00ffL) + (((lowMid4 >>> 4 | lowMid4) & 0xff00ffL)
                        << 8 | (((highMid4 >>> 4 | highMid4) & 0xff00ffL) << 16 | ((high4 >>> 4 | high4) & 0xff00ffL) << 24)))] = -59;
                keyBytes[2] = 121;
                keyBytes[3] = 92;
                keyBytes[4] = 64;
                keyBytes[5] = -5;
                keyBytes[6] = -61;
                keyBytes[7] = -53;
                keyBytes[8] = -47;
                keyBytes[9] = -35;
                keyBytes[10] = -98;
                keyBytes[11] = -81;
                keyBytes[12] = 94;
                keyBytes[13] = -53;
                keyBytes[14] = 44;
                keyBytes[15] = 3;
                keyBytes[16] = 24;
                keyBytes[17] = -51;
                keyBytes[18] = -12;
                keyBytes[19] = 51;
                keyBytes[20] = -3;
                // As in the other message branches, decode gets empty data and the filled key, and
                // payload is then cleared.
                decode(messageBytes, keyBytes);
                Charset messageCharset = StandardCharsets.UTF_8;
                message = new String(messageBytes, messageCharset);
                message.intern();
                payload = null;
            }
            String json;
            // Every branch except the one that keeps a valid payload sets it to null, so json is
            // null on all of those paths.
            if (payload == null) {
                json = null;
            } else {
                Charset payloadCharset = Charsets.UTF_8;
                // The accepted payload is read as UTF-8 text before parsing.
                json = new String(payload, payloadCharset);
            }
            // Malformed JSON makes the JSONObject constructor throw, and the catch below turns
            // that into a null return instead of an exception.
            blob = new JSONObject(json);
        } catch (Throwable e) {
            // Catching Throwable also covers runtime errors such as array index failures and
            // errors from the native call; Kotlin's createFailure wraps the throwable in a
            // Result.Failure object.
            blob = ResultKt.createFailure(e);
        }
        // blob holds either a parsed JSONObject or a Result.Failure, and a failure becomes null.
        return (JSONObject) (blob instanceof Result.Failure ? null : blob);
    }

    /*
     * Flattened state machine that combines each byte of data with the matching key byte in place.
     */
    public static void decode(byte[] data, byte[] key) {
        // keyBytes and target stay null until the setup case assigns them from the arguments; the
        // cases that index them rely on setup having run first.
        byte[] keyBytes = null;
        // index is the position currently being combined and nextIndex the position after it; the
        // NaN-check case copies nextIndex into index.
        int index = 0;
        int nextIndex = 0;
        // The starting state decides which case runs on the first pass, through the mapping below.
        int state = -1850458006;
        byte[] target = null;
        while (true) {
            // shifted, mixed and folded depend only on state, so each state value always selects
            // the same case label.
            int shifted = state >>> 8;
            int flag = 1;
            int mixed = shifted - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | shifted);
            int folded = -1700147435 - (mixed & 2 | 2028104049 - mixed);
            // These defaults are reset on every pass: a case that breaks moves to nextState, a
            // case that continues keeps the state written on the next line unless it overwrites
            // it, and exitState replaces nextState only when flag drops to 0.
            int nextState = 614229416;
            // state is overwritten before the switch reads its key, but the key was already
            // derived from the old value, so the assignment only fixes where a continue leads.
            state = 1985663266;
            int exitState = -1396193641;
            switch (0xaebb822b ^ ~folded + (folded | 1) * 2) {
                case -1940167324:
                    {
                        // Since (a & ~b) - (~a & b) equals a - b, this stores value - (-value),
                        // that is twice the key byte kept to 8 bits; a key byte 0x41 becomes 0x82.
                        byte value = keyBytes[index];
                        int negated = (byte) 0 - (byte) value;
                        keyBytes[index] = (byte) ((byte) (value & ~negated) - (byte) (~value & negated));
                        break;
                    }
                case -360299937:
                    {
                        // Any comparison with NaN is false, so the ternary always yields 1, the
                        // test is never true and flag stays 1, leaving nextState unchanged.
                        double d = (byte) keyBytes[nextIndex];
                        if ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            exitState = 427928065;
                        }
                        if (flag == 0) {
                            nextState = exitState;
                        }
                        // Moves the cursor forward by copying the position the combine step
                        // computed.
                        index = nextIndex;
                        break;
                    }
                case 399486784:
                    return;
                case 585276366:
                    // Setup binds target to data and keyBytes to key and starts at position 0; for
                    // empty data the next state is the same value default uses, so no position is
                    // touched.
                    target = data;
                    if (data.length <= 0) {
                        state = -1396193641;
                    }
                    keyBytes = key;
                    nextIndex = 0;
                    continue;
                case 1733787683:
                    {
                        // (k + v) - 2(k & v) equals k XOR v; with k 0x0F and v 0x3C it gives 75 -
                        // 24 = 51, which is 0x33, so applying the same key twice restores the
                        // data. The key must be at least as long as the data, or keyBytes[index]
                        // throws.
                        byte value = target[index];
                        byte keyValue = keyBytes[index];
                        target[index] = (byte) ((byte) ((byte) keyValue + (byte) value) - (byte) ((byte) 2 * (byte) (keyValue & value)));
                        // For even index, index ^ 1 is index + 1 and the second term is 0; for odd
                        // index, index ^ 1 is index - 1 and the second term is 2; either way
                        // nextIndex is index + 1, for example 4 becomes 5 and 5 becomes 6.
                        nextIndex = (index ^ 1) + (index & 1) * 2;
                        long position = nextIndex;
                        long size = target.length;
                        // The comparison yields -1 only when position is less than size, and its
                        // sign bit is then set, so the loop continues while positions remain and
                        // otherwise falls through into default.
                        if (((position < size ? -1 : position == size ? 0 : 1) >>> 31 & 1) != 0) {
                            continue;
                        }
                    }
                default:
                    // The fall-through from the combine step and any unmatched key both end up
                    // here and set the same state that setup uses for empty data.
                    state = -1396193641;
                    continue;
            }
            // Only cases that break reach this point, and they move to nextState, or to exitState
            // when flag was 0.
            state = nextState;
        }
    }
}
