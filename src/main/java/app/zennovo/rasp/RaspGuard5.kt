/*
 * Decodes byte buffers in place with two key-driven routines and uses them in dispatch to build a
 * string key under which a caller's value is written to the SecureStore held in bridge. xorInto
 * and decrypt each run as an endless loop over an integer state: every branch does one step, picks
 * the next state, and the method leaves only through its exit branch. decrypt processes 4-byte
 * blocks over 32 rounds with a key packed into four 16-bit words, then XORs any trailing bytes
 * with key bytes. xorInto combines data with key byte by byte at matching positions. Constructing
 * the class creates the store that dispatch writes to.
 */
package app.zennovo.rasp

import android.content.Context
import java.nio.charset.StandardCharsets

/**
 * Needs a Context only to build the SecureStore in bridge; both decoding routines are static and
 * keep no state between calls.
 */
class RaspGuard5(context: Context) {
    companion object {
        // XORs bs with bs1 in place; the control flow is flattened into a state machine.
        @JvmStatic
        fun xorInto(bs: ByteArray, bs1: ByteArray) {
            // bs2 and bs3 become aliases of the key and data arrays, i is the current position, i1
            // the next one, and i2 the state from which each pass derives its branch key.
            var bs2: ByteArray = ByteArray(0)
            var i = 0
            var i1 = 0
            var i2 = -1850458006
            var bs3: ByteArray = ByteArray(0)
            while (true) {
                // The branch key is computed from the old i2 before i2 is reset to 1985663266, so
                // a branch that changes nothing continues from that reset value.
                val i3 = i2 ushr 8
                var i4 = 1
                val i5 = i3 - 1 - (((((0x1000000 and i2) * (i2 or 0x1000000)) +
                        (0xfeffffff.toInt() and i2) * (i2.inv() and 0x1000000))).inv() or i3)
                val i6 = -1700147435 - ((i5 and 2) or (2028104049 - i5))
                var i7 = 614229416
                i2 = 1985663266
                var i8 = -1396193641
                when (0xaebb822b.toInt() xor (i6.inv() + (i6 or 1) * 2)) {
                    -1940167324 -> {
                        val b = bs2[i]
                        val i9 = 0 - b.toInt()
                        // (x and y.inv()) - (x.inv() and y) equals x - y, so with y = -b the key
                        // byte becomes b + b truncated to a byte. For b = 3 that is 2 - (-4) = 6.
                        bs2[i] = ((b.toInt() and i9.inv()) - (b.toInt().inv() and i9)).toByte()
                        i2 = i7
                    }

                    -360299937 -> {
                        val d = bs2[i1].toDouble()
                        val cmp = if (d < Double.NaN) -1 else if (d == Double.NaN) 0 else 1
                        if (cmp <= -1) {
                            i4 = 0
                        }
                        if (i4 == 0) {
                            i8 = 427928065
                        }
                        if (i4 == 0) {
                            i7 = i8
                        }
                        i = i1
                        i2 = i7
                    }

                    399486784 -> return
                    585276366 -> {
                        // Setup aliases data and key. An empty data array sets i2 to -1396193641,
                        // the same state that the finishing branches set.
                        bs3 = bs
                        if (bs.size <= 0) {
                            i2 = -1396193641
                        }
                        bs2 = bs1
                        i1 = 0
                        continue
                    }

                    1733787683 -> {
                        val b = bs3[i]
                        val b2 = bs2[i]
                        // (a + b) - 2 * (a and b) equals a xor b. For a = 5 and b = 3 it gives 8 -
                        // 2 = 6, which is 5 xor 3.
                        bs3[i] = ((b2.toInt() + b.toInt()) - (2 * (b2.toInt() and b.toInt()))).toByte()
                        // (i xor 1) + (i and 1) * 2 equals i + 1. For i = 2 it gives 3 + 0 = 3,
                        // and for i = 3 it gives 2 + 2 = 4.
                        i1 = (i xor 1) + (i and 1) * 2
                        val l = i1.toLong()
                        val l1 = bs3.size.toLong()
                        // The key is read at the same index as the data, so the key must be at
                        // least as long as the data, or bs2[i] throws
                        // ArrayIndexOutOfBoundsException.
                        if (l < l1) {
                            continue
                        }
                        i2 = -1396193641
                    }

                    else -> {
                        // Any branch key not listed sends the loop to the same state as the
                        // finishing branches.
                        i2 = -1396193641
                    }
                }
            }
        }
        // Decodes data in place using key; the control flow is flattened into a state machine.
        @JvmStatic
        fun decrypt(data: ByteArray, key: ByteArray) {
            // words holds the key as four 16-bit values. i is the state, i1 the byte position, i2
            // the end of the whole blocks, s and s1 the two halves of a block, s2 the running
            // round value and i3 the round counter.
            var words = ShortArray(0)
            var i = -1740520186
            var i1 = 0
            var i2 = 0
            var s = 0
            var s1 = 0
            var s2 = 0
            var i3 = 0
            while (true) {
                when (i) {
                    -2143294076 -> {
                        i = if (i1 < i2) -1809249287 else 974072829
                    }
                    -2038999444 -> {
                        // i8 simplifies to s3 + (s ushr 5), by the identity (a or b) - 2a + (a xor
                        // b xor (a or b)) = b - a with a = i6 and b = s3.
                        val i5 = ((s shl ArithmeticOps.doubleAndSubtract(-1985986387, -1985986391, -1985986387)) + words[2].toInt())
                            .toShort().toInt() xor (s + s2)
                        val s3 = words[3].toInt()
                        val i6 = -(s ushr 5)
                        val i7 = i6 or s3
                        val i8 = i7 - i6 * 2 + (i6 xor s3 xor i7)
                        val i9 = -IndexOffset.subtractDoubled(i8 or i5.inv(), i8 - i5)
                        s1 = IndexMixer.mix(s1, 3, -(QuadMixer.mix(s1, -4, 1, i9) or (i9 and 2)), 1).toShort().toInt()
                        s = (s - (((((s1 shl 4) + words[0].toInt()).toShort().toInt()) xor
                                ((s2 or s1) - (s1.inv() and 0x12 and s2) + ((0x12 or s1) and s2))) xor
                                ((s1 ushr 5) + words[1].toInt()))).toShort().toInt()
                        // s2 drops by 40503 in every round and wraps to 16 bits through toShort.
                        s2 = (s2 - 40503).toShort().toInt()
                        i3++
                        i = 2093236949
                    }
                    -1809249287 -> {
                        val b = data[i1]
                        // 255 - (b or 0xff) + b equals the unsigned byte: b = -1 gives 255 + 1 - 1
                        // = 255, and b = 5 gives 5. Because i1 is a multiple of 4, the other index
                        // reduces to i1 + 1, so s is little-endian from i1 and i1 + 1.
                        s = ((((data[(1 and i1) * 2 + (1 xor i1)].toInt() and 0xff) shl 8) or
                                (255 - (b.toInt() or 0xff) + b.toInt()))).toShort().toInt()
                        val i5 = -i1
                        val i6 = i5 or 2
                        // By the same identity the first index is i1 + 2; for i1 = 4, i5 = -4 and
                        // i6 = -2, giving -2 + 8 + 0 = 6.
                        s1 = (((data[i6 - i5 * 2 + (i6 xor 2 xor i5)].toInt() and 0xff) or
                                ((data[i1 + 3].toInt() and 0xff) shl 8))).toShort().toInt()
                        // Each block restarts the round value and the round counter, so blocks are
                        // decoded independently.
                        s2 = -14624
                        i3 = 0
                        i = 2093236949
                    }
                    -1740520186 -> {
                        words = ShortArray(4)
                        i1 = 0
                        i = 766056152
                    }
                    -1489518479 -> {
                        // The first key index reduces to 2 * i1, giving 0, 2, 4 and 6 for i1 =
                        // 0..3, so the key needs at least eight bytes.
                        words[i1] = (((key[((i1.inv() and 2) * (2.inv() and i1) + (2 and i1) * (2 or i1))].toInt() and 0xff) xor
                                ((key[i1 * 2 + 1].toInt() and 0xff) shl 8))).toShort()
                        i1++
                        i = 766056152
                    }
                    -473033593 -> {
                        val length = data.size
                        val i5 = -i1
                        val i6 = -length
                        val i7 = i6 or i5
                        // The target index reduces to length - i1, the same element that is read.
                        // For size 10 with two trailing bytes, data[8] is XORed with key[2], then
                        // data[9] with key[1].
                        data[i7 - i6 * 2 + (i6 xor i5 xor i7)] =
                            (data[data.size - i1].toInt() xor key[i1 % 8].toInt()).toByte()
                        i1--
                        val a = IntSum.sum4(2, -3, 268567684, 1183666176)
                        val i4 = 836032333
                        i = a xor i4
                    }
                    766056152 -> {
                        // All four key words are loaded before the first block is read.
                        if (i1 < 4) {
                            val a = IndexMath2.offset(1913346235, 2, -1913346236)
                            val i4 = -717449014
                            i = a xor i4
                        } else {
                            i = 998066383
                        }
                    }
                    974072829 -> {
                        // The count of bytes after the last whole block, from 0 to 3.
                        i1 = data.size % 4
                        i = 1734050766
                    }
                    998066383 -> {
                        // For size 10 this gives i2 = 8, so blocks start at 0 and 4.
                        i2 = data.size - data.size % 4
                        i1 = 0
                        i = -2143294076
                    }
                    1314339506 -> return
                    1734050766 -> {
                        // With no trailing bytes the method returns right after the blocks.
                        i = if (i1 > 0) -473033593 else 1314339506
                    }
                    1771480224 -> {
                        // The block is written back little-endian into the same four positions it
                        // was read from.
                        data[i1] = (s and 0xff).toByte()
                        data[i1 + 1] = ((s shr 8) and 0xff).toByte()
                        data[2 + i1] = (((IndexMath.scaleDelta(678986011, -276825602, -955811613) xor 0x38f887e2) and s1)).toByte()
                        data[i1 + 3] = ((s1 shr 8) and 0xff).toByte()
                        i1 += 4
                        i = -2143294076
                    }
                    2093236949 -> {
                        // Exactly 32 rounds run per block before the write-back.
                        i = if (i3 < 32) -2038999444 else 1771480224
                    }
                    else -> {
                        // An unlisted state computes a new state through IndexMixer and QuadMixer
                        // instead of stopping.
                        val a = IndexMixer.mix(45165696, 3, -QuadMixer.mix(45165696, -4, 1, -1811807712), 1)
                        val i4 = -361272203
                        i = a xor i4
                    }
                }
            }
        }
        init {
            val bs = byteArrayOf()
            decrypt(bs, byteArrayOf())
            String(bs, StandardCharsets.UTF_8).intern()
        }
    }

    class Marker

    init {
        val bs = byteArrayOf()
        xorInto(bs, byteArrayOf())
        String(bs, StandardCharsets.UTF_8).intern()
    }

    /**
     * Created once per instance from the constructor's context; dispatch writes into it.
     */
    val bridge = SecureStore(context)

    fun dispatch(s: String) {
        // Ten slots get literal values. The remaining slot's index is derived below and must fall
        // in 0..10, or the write throws.
        val bs = ByteArray(11)
        bs[0] = 112
        bs[1] = 44
        bs[2] = 127
        bs[3] = -23
        bs[4] = -40
        bs[5] = -5
        val l = -1L
        val l1 = 18L
        // The index of the remaining byte is computed by spreading and gathering bits.
        val l2 = ((((((((l ushr 24) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 48) or
                ((((((((l ushr 16) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 32) or
                ((((((((l ushr 8) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 16) or
                (((((l and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L)))) +
                ((((((((l1 ushr 24) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 48) +
                ((((((((l1 ushr 16) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 32) or
                ((((((((l1 ushr 8) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 16) or
                (((((l1 and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L))))
        // These steps gather the even-position bits that the 0x5555 masks kept, halving the
        // spacing each time, then reassemble the four 16-bit pieces into i.
        val l3 = (l2 ushr 48) and 0x5555L
        val l4 = ((l3 ushr 1) or l3) and 0x33333333L
        val l5 = ((l4 ushr 2) or l4) and 0xf0f0f0fL
        val l6 = (l2 ushr 32) and 0x5555L
        val l7 = ((l6 ushr 1) or l6) and 0x33333333L
        val l8 = ((l7 ushr 2) or l7) and 0xf0f0f0fL
        val l9 = (l2 ushr 16) and 0x5555L
        val l10 = ((l9 ushr 1) or l9) and 0x33333333L
        val l11 = ((l10 ushr 2) or l10) and 0xf0f0f0fL
        val l12 = l2 and 0x5555L
        val l13 = ((l12 ushr 1) or l12) and 0x33333333L
        val l14 = ((l13 ushr 2) or l13) and 0xf0f0f0fL
        val i = ((((l14 ushr 4) or l14) and 0xff00ffL) + (((((l11 ushr 4) or l11) and 0xff00ffL) shl 8) or
                (((((l8 ushr 4) or l8) and 0xff00ffL) shl 16) + ((((l5 ushr 4) or l5) and 0xff00ffL) shl 24)))).toInt()
        // The same spreading is applied to a literal and to l16, which mixes i with 0x7f22cfc0.
        val l15 = 436650272L
        val l16 = ((i.inv() and 0x7f22cfc0) + i).toLong()
        val l17 = ((((((((l15 ushr 24) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 48) +
                ((((((((l15 ushr 16) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 32) or
                ((((((((l15 ushr 8) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 16) or
                (((((l15 and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L)))) +
                ((((((((l16 ushr 24) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 48) or
                ((((((((l16 ushr 16) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 32) +
                ((((((((l16 ushr 8) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L) shl 16) or
                (((((l16 and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49) and 0x5555L))))
        // This second gather keeps the odd-position bits through the 0xaaaa masks, shifting one
        // step further than the even gather.
        val l18 = (l17 ushr 48) and 0xaaaaL
        val l19 = ((l18 ushr 2) or (l18 ushr 1)) and 0x33333333L
        val l20 = ((l19 ushr 2) or l19) and 0xf0f0f0fL
        val l21 = (l17 ushr 32) and 0xaaaaL
        val l22 = ((l21 ushr 2) or (l21 ushr 1)) and 0x33333333L
        val l23 = ((l22 ushr 2) or l22) and 0xf0f0f0fL
        val l24 = (l17 ushr 16) and 0xaaaaL
        val l25 = ((l24 ushr 2) or (l24 ushr 1)) and 0x33333333L
        val l26 = ((l25 ushr 2) or l25) and 0xf0f0f0fL
        val l27 = l17 and 0xaaaaL
        val l28 = ((l27 ushr 2) or (l27 ushr 1)) and 0x33333333L
        val l29 = (l28 or (l28 ushr 2)) and 0xf0f0f0fL
        // The gathered value is offset by 562562054 and XORed with 0x3b8ec520 to give the index
        // written with 51.
        bs[((((((l26 ushr 4) or l26) and 0xff00ffL) shl 8) or
                (((((l23 ushr 4) or l23) and 0xff00ffL) shl 16) or ((((l20 ushr 4) or l20) and 0xff00ffL) shl 24)) or
                ((l29 or (l29 ushr 4)) and 0xff00ffL)).toInt() + 562562054) xor 0x3b8ec520] = 51
        bs[7] = -90
        bs[8] = -51
        bs[9] = -38
        bs[10] = 104
        // Decodes the 11-byte buffer in place through xorInto's byte-by-byte XOR.
        xorInto(bs, byteArrayOf())
        String(bs, StandardCharsets.UTF_8).intern()
        val bs1 = byteArrayOf()
        xorInto(bs1, byteArrayOf())
        // The caller's string s is stored in bridge under a key decoded from bs1 through xorInto.
        bridge.put(String(bs1, StandardCharsets.UTF_8).intern(), s)
    }
}
