/*
 * Carries an application's configuration: a nested Builder collects a required package name and
 * certificate hashes plus optional mail, alternative stores, detection settings and two flags, and
 * the ZennovoConfig constructor copies each builder field into a public final field. The Builder
 * constructor checks its inputs first. Certificate hashes must be non-empty Base64, and a null
 * package name ends in an IllegalArgumentException whose message bytes are rewritten in place by a
 * state-driven loop before use. applyKey runs a similar loop as a standalone routine: a pass over
 * whole four-byte words, then a pass over the trailing bytes, rewriting both arrays it is given.
 */
package app.zennovo.rasp.security.api;

import app.zennovo.rasp.IntSum;
import app.zennovo.rasp.AddSub;
import app.zennovo.rasp.IndexMix;
import app.zennovo.rasp.IndexPair;
import app.zennovo.rasp.Mod4Helper;
import app.zennovo.rasp.ArithmeticOps;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * ZennovoConfig holds the configuration values collected by its {@link Builder}.
 *
 * Use {@link Builder} to construct ZennovoConfig instances.
 */

public class ZennovoConfig {

    /**
     * Defaults to true through the builder; isProduction() returns this same field.
     */
    public final boolean isProduction;
    public final String packageName;
    /**
     * Holds the very array object the builder holds, so later changes to that array's elements
     * through the builder show up here too.
     */
    public final String[] certificateHashes;
    public final String watcherMail;  // Direct assignment, can be null
    /**
     * Stays null unless the caller assigns the builder field before constructing the config.
     */
    public final String[] supportedAltStores;
    public final SuspiciousAppDetectionConfig suspiciousAppDetectionConfig;  // Direct assignment, can be null
    public final boolean isDebugEnabled;

    /**
     * Reads each builder field once, at construction time; reassigning a builder field afterwards
     * does not change this instance, though shared arrays still share their elements.
     */
    public ZennovoConfig(Builder builder) {
        this.packageName = builder.packageName;
        this.certificateHashes = builder.certificateHashes;
        this.watcherMail = builder.watcherMail;
        this.supportedAltStores = builder.supportedAltStores;
        this.suspiciousAppDetectionConfig = builder.suspiciousAppDetectionConfig;
        this.isProduction = builder.isProduction;
        this.isDebugEnabled = builder.isDebugEnabled;
    }

    public final boolean isProduction(){
        return this.isProduction;
    }
    public final SuspiciousAppDetectionConfig getSuspiciousAppDetectionConfig() {
        return suspiciousAppDetectionConfig;
    }

    /**
     * Builder class for constructing ZennovoConfig instances.
     *
     */

    public static class Builder {
        // Required parameters
        public final String packageName;
        /**
         * Assigned only on the non-null package-name path of the constructor; the other path
         * always throws, so Java's final-field rule is satisfied.
         */
        public final String[] certificateHashes;

        // Optional parameters - initialized to default values
        public String watcherMail;
        /**
         * Left null by default, like watcherMail and suspiciousAppDetectionConfig, because no
         * initializer is given.
         */
        public String[] supportedAltStores;
        public boolean isDebugEnabled = false;
        /**
         * Without explicit settings a config is production with debug off.
         */
        public boolean isProduction = true;
        public SuspiciousAppDetectionConfig suspiciousAppDetectionConfig;

        /**
         * Constructs a Builder with the specified required parameters.
         * A null package name makes it throw an {@link IllegalArgumentException}.
         *
         * @param packageName       The package name of the application.
         * @param certificateHashes An array of certificate hashes for validation.
         */

        public Builder(String packageName, String[] certificateHashes) {
            // Hashes are validated before anything is assigned, so a bad hash throws even with a
            // valid name, while a null name never reaches the hash check.
            if (packageName != null) {
                validateCertificateHashes(certificateHashes);
                this.packageName = packageName;
                this.certificateHashes = certificateHashes;
                return;
            }
            // Encoded error message and the key used to decode it in place
            byte[] messageBytes = new byte[]{0, 117, -96, -24, 73, 1, 52, -55, -49, 106, 33, 60, 94, 62, -6, 124, 121, 5, 80, -3, 96, -51, -94, 109, 34, -123, -102, 49};
            // Both arrays hold 28 bytes; the loop reads the key at the same positions it writes in
            // the data, so the key must be at least as long as the data.
            byte[] keyBytes = new byte[]{-23, 16, 66, 47, 78, 99, -29, 15, 59, 36, -12, -15, 91, 107, 45, -52, 124, 94, -121, 127, 109, -84, 48, -67, 59, -33, 68, -95};
            byte[] key = null;
            // Seeds the state that picks the first case; every pass derives a new case selector
            // from this value.
            int currentState = -894652659;
            int tailIndex = 0;
            int wordIndex = 0;
            int remaining = 0;
            byte[] data = null;

            // The only way out of this loop is the throw case; break leaves just the switch, and
            // continue starts another pass.
            while (true) {
                // Whether bit 24 of the state is set or clear, one of the two products is zero and
                // the other equals state << 24.
                int shiftedHigh = (currentState & 0x1000000) * (currentState | 0x1000000) + (currentState & 0xfeffffff) * (~currentState & 0x1000000);
                int shiftedLow = currentState >>> 8;
                // The two shifted values share no set bits, so a + b - (a & b) is their OR, which
                // makes rotated equal to the state rotated right by 8.
                int rotated = shiftedLow + shiftedHigh - (shiftedLow & shiftedHigh);
                // XOR plus twice the AND is ordinary addition, so offsetState is rotated +
                // 0x56e7650f with wraparound.
                int offsetState = (rotated ^ 0x56e7650f) + (rotated & 0x56e7650f) * 2;
                // Serves as the next state for cases that continue without setting one; after a
                // break it is replaced by the assignment that follows the switch.
                currentState = 1298988808;
                // 0x557ee643 equals 1434379843, and x - C + 2(~x & C) reduces to x ^ C, so the
                // selector is offsetState XOR that constant.
                switch (offsetState - 1434379843 + (~offsetState & 0x557ee643) * 2) {
                    case -1970406716:
                        {
                            int dataLength = data.length;
                            int negOffset = 0 - tailIndex;
                            int notNegOffset = ~negOffset;
                            // (a | b) plus (a & b), reached here through the masked terms, equals
                            // a + b, so keyPos is data.length - tailIndex.
                            int keyPos = (dataLength | negOffset) - (0x23ed3929 & notNegOffset & dataLength) + ((0x23ed3929 | negOffset) & dataLength);
                            byte keyByte = key[keyPos];
                            int otherLength = data.length;
                            // This index also reduces to data.length - tailIndex, so nextKeyByte
                            // is read from the same slot as keyByte.
                            byte nextKeyByte = key[(notNegOffset ^ otherLength) + (negOffset | otherLength) * 2 + 1];
                            int negKeyByte = (byte) 0 - (byte) keyByte;
                            // With n = -k and m = k, 2(m & ~n) - (m ^ n) equals m - n, i.e. 2k, so
                            // the key byte is doubled mod 256: 100 becomes 200, stored as -56.
                            key[keyPos] = (byte) ((byte) ((byte) 2 * (byte) (~negKeyByte & nextKeyByte)) - (byte) (nextKeyByte ^ negKeyByte));
                            currentState = -34715366;
                            continue;
                        }
                    case -1882653318:
                        {
                            // For wordIndex a multiple of 4, the OR yields -4, giving topPos =
                            // wordIndex + 3; the next position works out the same way to wordIndex
                            // + 2.
                            int topPos = wordIndex - 1 - (wordIndex | 0xfffffffc);
                            byte keyTop = (byte) key[topPos];
                            // Gives keyTop << 24 for both negative and non-negative bytes; the
                            // line after shifts the unsigned upper byte left by 16, since bit 16
                            // of a value from 0 to 255 is always clear.
                            int keyTopShifted = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int upperPos = wordIndex + 3 + (-1 - wordIndex | 0xfffffffd);
                            int keyUpper = key[upperPos] & 0xff;
                            int keyUpperShifted = keyUpper * (~keyUpper & 0x10000);
                            int keyHigh = ~((keyTopShifted | (~keyUpperShifted | 0x45bca602)) - (0x45bca602 & keyUpperShifted | keyTopShifted));
                            int lowerPos = AddSub.addSub(wordIndex & 0x29123d34, wordIndex, 1, wordIndex & 0x29123d35);
                            int keyLower = key[lowerPos] & 0xff;
                            int keyThreeBytes = (keyLower * (~keyLower & 0x100) & ~keyHigh) + keyHigh;
                            // Adds the lowest byte, completing a little-endian word:
                            // key[wordIndex] is bits 0-7 and key[topPos] is bits 24-31.
                            int keyWord = keyThreeBytes - 1 - (~(key[wordIndex] & 0xff) | keyThreeBytes);
                            byte dataTop = (byte) data[topPos];
                            int dataTopShifted = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                            int dataUpper = data[upperPos] & 0xff;
                            int dataUpperShifted = dataUpper * (~dataUpper & 0x10000);
                            int dataHigh = ~((dataTopShifted | (~dataUpperShifted | 0xe56f6087)) - (0xe56f6087 & dataUpperShifted | dataTopShifted));
                            int dataLower = data[lowerPos] & 0xff;
                            int dataLowerShifted = dataLower * (~dataLower & 0x100);
                            int dataLowest = data[wordIndex] & 0xff;
                            int dataWord = (dataLowerShifted + dataHigh - (dataLowerShifted & dataHigh) & ~dataLowest) + dataLowest;
                            double keyWordValue = keyWord;
                            int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                            // a + b - 2(a & b) is XOR, so the key word and data word are combined
                            // bit by bit before a further constant transform.
                            int mixedWord = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                            int resultWord = 659933421 - (mixedWord & 2 | -1983400303 - mixedWord);
                            // Writes the result back in the same little-endian order the word was
                            // read in, lowest byte at wordIndex.
                            data[wordIndex] = (byte) resultWord;
                            data[lowerPos] = (byte) (resultWord >>> 8);
                            data[upperPos] = (byte) (resultWord >>> 16);
                            data[topPos] = (byte) (resultWord >>> 24);
                            // XOR plus twice the AND is addition, so this advances wordIndex by 4.
                            wordIndex = (wordIndex ^ 4) + (wordIndex & 4) * 2;
                            int dataLength = data.length;
                            int negRemainder = 0 - data.length % 4;
                            long position = wordIndex;
                            // limit is data.length minus data.length % 4, the end of the last
                            // whole word; for 28 bytes it is 28, so words start at 0, 4, ... 24.
                            long limit = (dataLength ^ negRemainder) + (dataLength & negRemainder) * 2;
                            // The ternary yields -1, 0 or 1, and only -1 >>> 31 is 1, so below is
                            // 1 exactly when position < limit.
                            int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                            currentState = below != 0 ? 196573321 : 145880015;
                            if (below != 0) {
                                currentState = -826922365;
                            }
                            continue;
                        }
                    case -625567707:
                        // Uses messageBytes after the in-place passes have rewritten it through
                        // data.
                        throw new IllegalArgumentException(new String(messageBytes, StandardCharsets.UTF_8).intern());
                    case 172635213:
                        {
                            int dataLength = data.length;
                            int negCount = 0 - remaining;
                            double keyValue = (byte) key[(dataLength ^ negCount) + (dataLength & negCount) * 2];
                            if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                                currentState = 196573321;
                            } else {
                                currentState = -34715366;
                            }
                            // The trailing pass starts with tailIndex equal to the number of
                            // leftover bytes.
                            tailIndex = remaining;
                            continue;
                        }
                    case 614184219:
                        {
                            int firstLength = data.length;
                            int negOffset = 0 - tailIndex;
                            int mixedIndex = IndexMix.mix(negOffset, -4, 1, firstLength);
                            int secondLength = data.length;
                            // Reduces to data[length - tailIndex]; with a 30-byte array and
                            // tailIndex 2 that is index 28.
                            byte dataByte = data[(secondLength ^ negOffset) + (secondLength & negOffset) * 2];
                            int thirdLength = data.length;
                            int offset = 0 - negOffset;
                            byte keyByte = key[(~offset & thirdLength) * 2 - (thirdLength ^ offset)];
                            // k + d - 2(k & d) is the byte XOR of key and data, written to the
                            // same position length - tailIndex.
                            data[IndexPair.pair(firstLength & 2 | mixedIndex, negOffset * 3)] = (byte) ((byte) ((byte) keyByte + (byte) dataByte)
                                    - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                            // The two constants add up to 0xffffffff, and (c | t) + (~c | t)
                            // equals t - 1, so remaining becomes tailIndex - 1; below marks the
                            // final trailing byte.
                            remaining = (0xebda5001 | tailIndex) + (0x1425affe | tailIndex);
                            long position = tailIndex;
                            long limit = 2;
                            int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                currentState = 196573321;
                            }
                            if (below != 0) {
                                break;
                            }
                            continue;
                        }
                    // Binds the working arrays to the two byte tables and starts the word pass at
                    // offset 0; messageBytes itself is what gets rewritten.
                    case 835516413:
                        currentState = -826922365;
                        key = keyBytes;
                        data = messageBytes;
                        wordIndex = 0;
                        continue;
                    case 1888416065:
                        {
                            // Counts the bytes left after the whole words; none is 1 when that
                            // count is zero, as for the 28-byte message.
                            remaining = data.length % 4;
                            long count = remaining;
                            long one = 1;
                            int none = (count < one ? -1 : count == one ? 0 : 1) >>> 31 & 1;
                            if (none != 0) {
                                currentState = 196573321;
                            }
                            if (none != 0) {
                                break;
                            }
                            continue;
                        }
                    // Any selector not listed leads to a fixed state and another pass.
                    default:
                        currentState = 196573321;
                        continue;
                }
                currentState = -518432968;
            }
        }

        /**
         * Rejects a missing or empty list of certificate hashes, and any hash that is empty or not
         * Base64 (the hashes are Base64 digests of the signing certificates).
         */
        public static void validateCertificateHashes(String[] certificateHashes) {
            // A null array and a zero-length array are both rejected before any element is
            // examined.
            if (certificateHashes == null || certificateHashes.length == 0) {
                throw new IllegalArgumentException("No certificate hashes");
            }
            for (String hash : certificateHashes) {
                // A null element makes the message end in "null"; duplicate hashes are accepted.
                boolean valid = hash != null && !hash.isEmpty();
                try {
                    // The basic decoder throws IllegalArgumentException on characters outside the
                    // standard alphabet (including '-' and '_') or bad padding; the catch turns
                    // that into the same rejection.
                    valid = valid && Base64.getDecoder().decode(hash).length > 0;
                } catch (IllegalArgumentException e) {
                    valid = false;
                }
                if (!valid) {
                    throw new IllegalArgumentException("Not a Base64 certificate hash: " + hash);
                }
            }
        }

        /**
         * Combines {@code bytes} in place with {@code keyBytes}; the key array is altered as well.
         */
        public static void applyKey(byte[] bytes, byte[] keyBytes) {
            // source is only read in the setup case, which makes it the data array.
            byte[] source = bytes;
            byte[] data = null;
            int state = -585497720;
            int tailIndex = 0;
            int wordIndex = 0;
            int remaining = 0;
            byte[] key = null;
            while (true) {
                // Same identity as above: shiftedHigh is state << 24.
                int shiftedHigh = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                int shiftedLow = state >>> 8;
                int mixedState = ~((~shiftedLow | 0xf1cb17fb | shiftedHigh) - (shiftedLow & 0xf1cb17fb | shiftedHigh));
                int offsetState = -1081514022 - (mixedState & 2 | -10362931 - mixedState);
                int selector = ArithmeticOps.doubleAndSubtract(offsetState | 0xe67a7917, offsetState, -428181225);
                // Reset to 1 on every pass; only the setup case clears or reads it.
                int hasWords = 1;
                state = 2100390411;
                switch (selector) {
                    case -1819084085:
                        {
                            int firstLength = data.length;
                            int negOffset = 0 - tailIndex;
                            int secondLength = data.length;
                            int offset = 0 - negOffset;
                            // (a & ~b) - (~a & b) equals a - b, so the data byte comes from length
                            // - tailIndex.
                            byte dataByte = data[(secondLength & ~offset) - (~secondLength & offset)];
                            int thirdLength = data.length;
                            // Reduces to the same position, length - tailIndex, via (a | b) + (a &
                            // b).
                            byte keyByte = key[(thirdLength | negOffset) - (0x9bfb9859 & ~negOffset & thirdLength) + ((negOffset | 0x9bfb9859) & thirdLength)];
                            // 2(k | d) - k - d is the byte XOR, written back to length -
                            // tailIndex.
                            data[(firstLength | negOffset) * 2 - (firstLength ^ negOffset)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (keyByte | dataByte))
                                    - (byte) keyByte) - (byte) dataByte);
                            // For tailIndex 1, 2 or 3 this gives 0, 1 or 2; for example 3 gives 4
                            // - (2 | 2) = 2.
                            remaining = 4 - (5 - tailIndex | tailIndex & 2);
                            long position = tailIndex;
                            long limit = 2;
                            int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                            // When this break is taken, the assignment after the switch replaces
                            // the state set here.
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
                            int length = bytes.length;
                            int negRemainder = 0 - bytes.length % 4;
                            // Tests length - length % 4; arrays shorter than four bytes, or empty,
                            // have no whole words, so hasWords drops to 0.
                            if ((length | negRemainder) - (0x3831aa16 & ~negRemainder & length) + ((negRemainder | 0x3831aa16) & length) <= 0) {
                                hasWords = 0;
                            }
                            // Both caller arrays are used directly, so the caller sees bytes and
                            // keyBytes modified after the call.
                            key = keyBytes;
                            data = source;
                            wordIndex = 0;
                            state = hasWords != 0 ? -1469476344 : hasWords != 0 ? -897645243 : 1251644638;
                            continue;
                        }
                    case -477594107:
                        {
                            int dataLength = data.length;
                            int negOffset = 0 - tailIndex;
                            int keyPos = (dataLength | negOffset) - (0xe14783f0 & ~negOffset & dataLength) + ((negOffset | 0xe14783f0) & dataLength);
                            byte keyByte = key[keyPos];
                            int otherLength = data.length;
                            // Reads the same key slot as keyPos, length - tailIndex.
                            byte nextKeyByte = key[(negOffset | otherLength) * 2 - (otherLength ^ negOffset)];
                            int negKeyByte = (byte) 0 - (byte) keyByte;
                            int combined = negKeyByte | nextKeyByte;
                            // Works out to m - n with n = -k and m = k, doubling that key byte mod
                            // 256, as in the constructor.
                            key[keyPos] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negKeyByte))
                                    + (byte) (nextKeyByte ^ negKeyByte ^ combined));
                            state = -1057239115;
                            continue;
                        }
                    case 769572960:
                        // The only exit from the routine's loop.
                        return;
                    case 783648904:
                        {
                            // For wordIndex a multiple of 4 this is wordIndex + 3; twoBit is then
                            // 0, so upperPos is wordIndex + 2 and lowerPos is wordIndex + 1.
                            int topPos = wordIndex + 4 + (-1 - wordIndex | 0xfffffffc);
                            byte keyTop = (byte) key[topPos];
                            int keyTopShifted = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                            int twoBit = wordIndex & 2;
                            int upperPos = wordIndex + 2 - twoBit;
                            int keyUpper = key[upperPos] & 0xff;
                            int keyUpperShifted = keyUpper * (~keyUpper & 0x10000);
                            int keyHigh = ~((0x1bdaa809 | ~keyUpperShifted | keyTopShifted) - (keyUpperShifted & 0x1bdaa809 | keyTopShifted));
                            int lowerPos = wordIndex + 1 - (wordIndex & 1);
                            int keyLower = key[lowerPos] & 0xff;
                            int keyLowerShifted = keyLower * (~keyLower & 0x100);
                            int keyThreeBytes = ~((keyHigh | (~keyLowerShifted | 0x4f34c9ef)) - (keyLowerShifted & 0x4f34c9ef | keyHigh));
                            int keyLowest = key[wordIndex] & 0xff;
                            int keyWord = IntSum.sum4(keyThreeBytes, keyLowest, 1, -1 - keyThreeBytes | -1 - keyLowest);
                            byte dataTop = (byte) data[topPos];
                            int dataTopShifted = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (0xfeffffff & dataTop) * (~dataTop & 0x1000000);
                            int dataUpper = data[upperPos] & 0xff;
                            int dataUpperShifted = dataUpper * (~dataUpper & 0x10000);
                            int dataHigh = AddSub.addSub(0x622bed86 & ~dataTopShifted & dataUpperShifted, dataUpperShifted, dataTopShifted, (dataTopShifted | 0x622bed86) & dataUpperShifted);
                            int dataLower = data[lowerPos] & 0xff;
                            int dataLowerShifted = dataLower * (~dataLower & 0x100);
                            int dataThreeBytes = ~((dataHigh | (~dataLowerShifted | 0x853f6546)) - (dataLowerShifted & 0x853f6546 | dataHigh));
                            int dataLowest = data[wordIndex] & 0xff;
                            int dataWord = IntSum.sum4(dataThreeBytes, dataLowest, 1, -1 - dataThreeBytes | -1 - dataLowest);
                            double keyWordValue = keyWord;
                            int shiftedKey = keyWord << ((keyWordValue < Double.NaN ? -1 : keyWordValue == Double.NaN ? 0 : 1) >>> 31);
                            // Plain XOR of the two words through a + b - 2(a & b), with no further
                            // transform here.
                            int resultWord = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                            data[wordIndex] = (byte) resultWord;
                            data[lowerPos] = (byte) (resultWord >>> 8);
                            data[upperPos] = (byte) (resultWord >>> 16);
                            data[topPos] = (byte) (resultWord >>> 24);
                            // With twoBit 0, -11 - (-15 - w) is w + 4, moving to the next word.
                            wordIndex = -11 - (-15 - wordIndex | twoBit);
                            int dataLength = data.length;
                            int negRemainder = Mod4Helper.modFour(data.length);
                            long position = wordIndex;
                            long limit = (dataLength & ~negRemainder) * 2 - (dataLength ^ negRemainder);
                            int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = -897645243;
                            } else {
                                state = 1251644638;
                            }
                            if (below != 0) {
                                state = -1469476344;
                            }
                            continue;
                        }
                    case 1758587480:
                        {
                            int dataLength = data.length;
                            int negCount = 0 - remaining;
                            double keyValue = (byte) key[(dataLength | negCount) - (0x310b7971 & ~negCount & dataLength)
                                    + ((negCount | 0x310b7971) & dataLength)];
                            if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                                state = -897645243;
                            } else {
                                state = -1057239115;
                            }
                            // Starts the trailing pass with tailIndex set to the leftover byte
                            // count.
                            tailIndex = remaining;
                            continue;
                        }
                    case 2013813686:
                        {
                            // Leftover byte count after whole words; a multiple-of-four length
                            // leaves zero.
                            remaining = data.length % 4;
                            long count = remaining;
                            long one = 1;
                            int none = (count < one ? -1 : count == one ? 0 : 1) >>> 31 & 1;
                            if (none == 0) {
                                state = -897645243;
                            }
                            if (none != 0) {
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
}
