/*
 * Rebuilds a string inside the static initializer, so the work runs once, when the class is first
 * initialized. Two local 21-byte arrays are filled first: encoded holds the data and key holds the
 * key, and in each one slot is written at a computed index. A loop then dispatches on an int state
 * to switch cases. These cases point data at encoded and mask at key, XOR four-byte words, handle
 * the bytes past the last full word, and finally decode encoded as UTF-8 and intern the result.
 * All working state is local to the initializer.
 */
package app.zennovo.rasp.security.api;

import app.zennovo.rasp.ArithmeticOps;
import app.zennovo.rasp.AddSub;
import app.zennovo.rasp.IntSum;
import app.zennovo.rasp.Mod4Helper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ScreenProtector {
  static {
    // Holds the bytes to decode; slot 13 is the only index without a literal store.
    byte[] encoded = new byte[21];
    encoded[0] = 106;
    encoded[1] = -48;
    encoded[2] = -33;
    encoded[3] = 94;
    encoded[4] = 52;
    encoded[5] = 28;
    encoded[6] = 80;
    encoded[7] = -110;
    encoded[8] = -124;
    encoded[9] = -63;
    encoded[10] = 50;
    encoded[11] = -7;
    encoded[12] = 121;
    // These seeds feed the expression below; highSeed is zero, so every term built from it is zero
    // and adds nothing.
    long lowSeed = 543686730;
    long highSeed = 0;
    // Multiplies and masks each byte of both seeds into its own 16-bit lane (at bits 48, 32, 16
    // and 0), sums the two results and adds a constant; the value is used only to derive
    // indexBase.
    long interleaved = ((((lowSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
        & 0x5555L) << 48 | ((((lowSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
        * 72624976668147841L >>> 49 & 0x5555L) << 32) + ((((lowSeed >>> 8 & 0xffL) * 72340172838076673L
        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
        | ((lowSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
        + (((((highSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
        & 0x5555L) << 48) + (((((highSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
        * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((highSeed >>> 8 & 0xffL) * 72340172838076673L
        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
        + (((highSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))))
        + 6148914691236517205L;
    // Each lane takes the odd bits (mask 0xaaaa) of one 16-bit slice, and the next two steps fold
    // them toward the low end.
    long laneA = interleaved >>> 48 & 0xaaaaL;
    long laneA1 = (laneA >>> 2 | laneA >>> 1) & 0x33333333L;
    long laneA2 = (laneA1 >>> 2 | laneA1) & 0xf0f0f0fL;
    long laneB = interleaved >>> 32 & 0xaaaaL;
    long laneB1 = (laneB >>> 2 | laneB >>> 1) & 0x33333333L;
    long laneB2 = (laneB1 >>> 2 | laneB1) & 0xf0f0f0fL;
    long laneC = interleaved >>> 16 & 0xaaaaL;
    long laneC1 = (laneC >>> 2 | laneC >>> 1) & 0x33333333L;
    long laneC2 = (laneC1 >>> 2 | laneC1) & 0xf0f0f0fL;
    long laneD = interleaved & 0xaaaaL;
    long laneD1 = (laneD >>> 2 | laneD >>> 1) & 0x33333333L;
    long laneD2 = (laneD1 >>> 2 | laneD1) & 0xf0f0f0fL;
    // Packs the four folded lanes into one int, lane A highest and lane D lowest, plus a constant
    // offset; it is used only as an argument to the index computation below.
    int indexBase = 479282948 + (int) (((laneC2 >>> 4 | laneC2) & 0xff00ffL) << 8
        | (((laneB2 >>> 4 | laneB2) & 0xff00ffL) << 16 | ((laneA2 >>> 4 | laneA2) & 0xff00ffL) << 24)
        | (laneD2 >>> 4 | laneD2) & 0xff00ffL);
    // Whatever ArithmeticOps.doubleAndSubtract returns must lie in 0..20, or this store throws
    // ArrayIndexOutOfBoundsException.
    encoded[ArithmeticOps.doubleAndSubtract(indexBase | 0x3cf94743, 1022969667, indexBase)] = 73;
    encoded[14] = -76;
    encoded[15] = 85;
    encoded[16] = -113;
    encoded[17] = -100;
    encoded[18] = 21;
    encoded[19] = 10;
    encoded[20] = -85;
    // Holds the key bytes combined with the data; like encoded, slot 13 has no literal store.
    byte[] key = new byte[21];
    key[0] = 62;
    key[1] = -79;
    key[2] = -77;
    key[3] = 45;
    key[4] = 81;
    key[5] = 127;
    key[6] = 3;
    key[7] = -15;
    key[8] = -10;
    key[9] = -92;
    key[10] = 87;
    key[11] = -105;
    key[12] = 41;
    // The same lane scheme as above, but both seeds are non-zero and no constant is added at the
    // end.
    long keySeedA = 183391687;
    long keySeedB = 183391690;
    long keyInterleaved = ((((keySeedA >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
        & 0x5555L) << 48) + ((((keySeedA >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keySeedA >>> 8 & 0xffL) * 72340172838076673L
        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
        + (((keySeedA & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
        + (((((keySeedB >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
        & 0x5555L) << 48) + ((((keySeedB >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
        * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((keySeedB >>> 8 & 0xffL) * 72340172838076673L
        & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
        | ((keySeedB & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
    // Uses the even-bit mask 0x5555 and a one-bit fold, unlike the odd-bit gather used for
    // indexBase.
    long keyLaneA = keyInterleaved >>> 48 & 0x5555L;
    long keyLaneA1 = (keyLaneA >>> 1 | keyLaneA) & 0x33333333L;
    long keyLaneA2 = (keyLaneA1 >>> 2 | keyLaneA1) & 0xf0f0f0fL;
    long keyLaneB = keyInterleaved >>> 32 & 0x5555L;
    long keyLaneB1 = (keyLaneB >>> 1 | keyLaneB) & 0x33333333L;
    long keyLaneB2 = (keyLaneB1 >>> 2 | keyLaneB1) & 0xf0f0f0fL;
    long keyLaneC = keyInterleaved >>> 16 & 0x5555L;
    long keyLaneC1 = (keyLaneC >>> 1 | keyLaneC) & 0x33333333L;
    long keyLaneC2 = (keyLaneC1 >>> 2 | keyLaneC1) & 0xf0f0f0fL;
    long keyLaneD = keyInterleaved & 0x5555L;
    long keyLaneD1 = (keyLaneD >>> 1 | keyLaneD) & 0x33333333L;
    long keyLaneD2 = (keyLaneD1 >>> 2 | keyLaneD1) & 0xf0f0f0fL;
    // The packed lanes are the index directly, with no helper call; the value must lie in 0..20 or
    // the store throws ArrayIndexOutOfBoundsException.
    key[(int) (((keyLaneC2 >>> 4 | keyLaneC2) & 0xff00ffL) << 8
        | (((keyLaneB2 >>> 4 | keyLaneB2) & 0xff00ffL) << 16 | ((keyLaneA2 >>> 4 | keyLaneA2) & 0xff00ffL) << 24)
        | (keyLaneD2 >>> 4 | keyLaneD2) & 0xff00ffL)] = 59;
    key[14] = -37;
    key[15] = 33;
    key[16] = -22;
    key[17] = -1;
    key[18] = 97;
    key[19] = 101;
    key[20] = -39;
    // data and mask are assigned only in the setup case, and the word and tail cases dereference
    // them, so setup must run before those cases or they throw NullPointerException.
    byte[] data = null;
    // pos walks the word pass in steps of four; tailCount holds how many bytes lie past the last
    // full word, and tailIndex counts a tail position back from the end of the array.
    int tailIndex = 0;
    int pos = 0;
    int tailCount = 0;
    int state = -585497720;
    byte[] mask = null;
    // State machine that combines the encoded bytes with the key in place, word by word and then the tail.
    decode: while (true) {
      // flipped equals state << 24: when bit 24 is set the first product is 2^24 times state,
      // otherwise the second one is, and the other product is zero.
      int flipped = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
      int shifted = state >>> 8;
      int mixed = ~((~shifted | 0xf1cb17fb | flipped) - (shifted & 0xf1cb17fb | flipped));
      int selector = -1081514022 - (mixed & 2 | -10362931 - mixed);
      // Maps the mixed state to a case label through ArithmeticOps; a value that matches no label
      // falls to default, which sets a fixed state and loops again.
      int next = ArithmeticOps.doubleAndSubtract(selector | 0xe67a7917, selector, -428181225);
      // Set before dispatch, so a case that does not assign state, such as the key-byte rewrite,
      // passes this value on to the next pass.
      state = -1057239115;
      switch (next) {
        case -1819084085:
          {
            int length = data.length;
            int negTail = 0 - tailIndex;
            int length1 = data.length;
            int tailOffset = 0 - negTail;
            // (a & ~b) - (~a & b) equals a - b, so this reads data[length - tailIndex]; for
            // example, length 21 and tailIndex 1 give index 20.
            byte dataByte = data[(length1 & ~tailOffset) - (~length1 & tailOffset)];
            int length2 = data.length;
            // (x | y) - (x & C & ~y) + ((C | y) & x) equals x + y for any constant C, so this is
            // mask[length - tailIndex].
            byte maskByte = mask[(length2 | negTail) - (~negTail & 0x9bfb9859 & length2) + ((0x9bfb9859 | negTail) & length2)];
            // 2(a | b) - (a ^ b) equals a + b, so the write goes back to the same slot, and 2(m |
            // d) - m - d equals m ^ d; the byte casts keep the arithmetic mod 256.
            data[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (maskByte | dataByte))
                - (byte) maskByte) - (byte) dataByte);
            tailCount = 4 - (5 - tailIndex | tailIndex & 2);
            long tailLong = tailIndex;
            long limit = 2;
            // The three-way compare gives -1 only when tailIndex < 2, and >>> 31 & 1 turns that
            // into 1, so while tailIndex < 2 the loop continues with state 2100390411.
            int continues = (tailLong < limit ? -1 : tailLong == limit ? 0 : 1) >>> 31 & 1;
            if (continues != 0) {
              state = 2100390411;
            } else {
              state = -897645243;
            }
            if (continues != 0) {
              continue;
            }
            break;
          }
        case -1350640889:
          state = -1469476344;
          // The rewrite works in place: data aliases encoded and mask aliases key, so the final
          // string is built from the rewritten bytes.
          data = encoded;
          pos = 0;
          mask = key;
          continue;
        case -477594107:
          {
            int length = data.length;
            int negTail = 0 - tailIndex;
            // Both this index and the one for otherByte reduce to length - tailIndex, so one key
            // byte is read twice and a new value is written back into that same slot.
            int maskIndex = (length | negTail) - (~negTail & 0xe14783f0 & length) + ((0xe14783f0 | negTail) & length);
            byte maskByte = mask[maskIndex];
            int length1 = data.length;
            byte otherByte = mask[(negTail | length1) * 2 - (length1 ^ negTail)];
            int negated = (byte) 0 - (byte) maskByte;
            int combined = negated | otherByte;
            mask[maskIndex] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negated))
                + (byte) (otherByte ^ negated ^ combined));
            continue;
          }
        case 769572960:
          {
            Charset charset = StandardCharsets.UTF_8;
            // The String is not kept in a variable; intern places it in the JVM string pool, and
            // then break decode leaves the loop and ends the initializer.
            new String(encoded, charset).intern();
            break decode;
          }
        case 783648904:
          {
            // With pos a multiple of four, these indexes reduce to pos + 3, pos + 2 and pos + 1:
            // ~pos | ~3 is ~(pos & 3), so idx3 = pos + 3 - (pos & 3); for pos 8 that gives 11.
            int idx3 = pos + 4 + (-1 - pos | 0xfffffffc);
            byte mask3 = mask[idx3];
            // The same shift-by-24 identity as flipped, applied to the sign-extended byte; the
            // unsigned bytes below are shifted by 16 and by 8, because ~x & 0x10000 and ~x & 0x100
            // are set for every x in 0..255.
            int mask3Bits = (mask3 & 0x1000000) * (mask3 | 0x1000000) + (mask3 & 0xfeffffff) * (~mask3 & 0x1000000);
            int bit2 = pos & 2;
            int idx2 = pos + 2 - bit2;
            int mask2 = mask[idx2] & 0xff;
            int mask2Bits = mask2 * (~mask2 & 0x10000);
            int maskHigh = ~((mask3Bits | (0x1bdaa809 | ~mask2Bits)) - (mask2Bits & 0x1bdaa809 | mask3Bits));
            int idx1 = pos + 1 - (pos & 1);
            int mask1 = mask[idx1] & 0xff;
            int mask1Bits = mask1 * (~mask1 & 0x100);
            int maskUpper = ~((0x4f34c9ef | ~mask1Bits | maskHigh) - (mask1Bits & 0x4f34c9ef | maskHigh));
            int mask0 = mask[pos] & 0xff;
            // The low byte joins the upper bits through IntSum.sum4; the data word below is built
            // the same way.
            int maskWord = IntSum.sum4(maskUpper, mask0, 1, -1 - maskUpper | -1 - mask0);
            byte data3 = data[idx3];
            int data3Bits = (data3 & 0x1000000) * (data3 | 0x1000000) + (data3 & 0xfeffffff) * (~data3 & 0x1000000);
            int data2 = data[idx2] & 0xff;
            int data2Bits = data2 * (~data2 & 0x10000);
            int dataHigh = AddSub.addSub(~data3Bits & 0x622bed86 & data2Bits, data2Bits, data3Bits, (0x622bed86 | data3Bits) & data2Bits);
            int data1 = data[idx1] & 0xff;
            int data1Bits = data1 * (~data1 & 0x100);
            int dataUpper = ~((dataHigh | (~data1Bits | 0x853f6546)) - (0x853f6546 & data1Bits | dataHigh));
            int data0 = data[pos] & 0xff;
            int dataWord = IntSum.sum4(dataUpper, data0, 1, -1 - dataUpper | -1 - data0);
            double probe = maskWord;
            // Every comparison with NaN is false, so the compare yields 1, >>> 31 makes the shift
            // 0, and shiftedMask equals maskWord.
            int shiftedMask = maskWord << ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) >>> 31);
            // a + b - 2(a & b) equals a ^ b, so word is the key word XORed with the data word.
            int word = shiftedMask + dataWord - (shiftedMask & dataWord) * 2;
            // Written back low byte first into the four slots it was read from.
            data[pos] = (byte) word;
            data[idx1] = (byte) (word >>> 8);
            data[idx2] = (byte) (word >>> 16);
            data[idx3] = (byte) (word >>> 24);
            // With bit2 zero, -11 - (-15 - pos) advances pos by exactly 4, so 8 becomes 12.
            pos = -11 - (-15 - pos | bit2);
            int length = data.length;
            int remainder = Mod4Helper.modFour(data.length);
            long posLong = pos;
            // 2(a & ~b) - (a ^ b) reduces to a - b, so limit is length minus the remainder; for 21
            // bytes and a remainder of 1, the words cover indexes 0..19.
            long limit = (length & ~remainder) * 2 - (length ^ remainder);
            int more = (posLong < limit ? -1 : posLong == limit ? 0 : 1) >>> 31 & 1;
            if (more != 0) {
              state = -897645243;
            } else {
              state = 1251644638;
            }
            // This second check overrides the first, so while pos < limit the state becomes
            // -1469476344, and otherwise it stays 1251644638.
            if (more != 0) {
              state = -1469476344;
            }
            continue;
          }
        case 1758587480:
          {
            int length = data.length;
            int negTail = 0 - tailCount;
            double probe = mask[(length | negTail) - (0x310b7971 & ~negTail & length) + ((negTail | 0x310b7971) & length)];
            if ((probe < Double.NaN ? -1 : probe == Double.NaN ? 0 : 1) <= -1) {
              state = -897645243;
            }
            // Copies tailCount into tailIndex, so the tail cases count back from the tail length.
            tailIndex = tailCount;
            continue;
          }
        case 2013813686:
          {
            tailCount = data.length % 4;
            long tailLong = tailCount;
            long limit = 1;
            // The flag is 1 only when tailCount is 0, since the compare yields -1 only below 1;
            // then continue keeps state 2100390411, and otherwise break lets the assignment after
            // the switch win.
            int hasTail = (tailLong < limit ? -1 : tailLong == limit ? 0 : 1) >>> 31 & 1;
            if (hasTail != 0) {
              state = 2100390411;
            } else {
              state = -897645243;
            }
            if (hasTail != 0) {
              continue;
            }
            break;
          }
        default:
          state = -897645243;
          continue;
      }
      // Reached only through a break out of the switch, so it overrides the state that the case
      // set just before breaking.
      state = -2079636786;
    }
  }
}
