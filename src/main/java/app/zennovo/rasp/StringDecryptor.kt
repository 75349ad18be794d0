/*
 * Decodes a fixed 37-byte table once, when the object is first initialised, and interns the result
 * as a UTF-8 string. The init block first fills a 37-byte key, mostly from literals and partly
 * from arithmetic on the private bit-lane helpers. It then runs a state loop in which each pass
 * turns the state into a selector. The chosen branch sets up the buffers, XORs little-endian
 * 32-bit words with an offset key word, adjusts key bytes, decodes the leftover tail bytes one at
 * a time, or builds the string. Decoding writes straight into the encoded array, which is what the
 * final string is read from.
 */
package app.zennovo.rasp

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object StringDecryptor {
    // Spreads the low byte of value so that its bits land on alternate positions of a 16-bit lane.
    private fun interleaveByte(value: Long): Long =
        (((value and 0xffL) * 72340172838076673L and -9205322385119247871L) * 72624976668147841L ushr 49) and 0x5555L

    // Gathers the odd bits of the lowest 16-bit lane back into a byte.
    private fun collectOddBits(value: Long): Long {
        // Keeps only the odd bits of the low 16 bits. The later steps pack them in pairs, then
        // nibbles, then bytes, so 0xaaaa gives 0xff.
        val bits = value and 0xaaaaL
        // Shifting by one moves each odd bit onto an even slot. ORing with a second shift then
        // joins neighbouring bits into 2-bit groups.
        val pairs = ((bits ushr 2) or (bits ushr 1)) and 0x33333333L
        val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
        return ((nibbles ushr 4) or nibbles) and 0xff00ffL
    }

    // Gathers the even bits of the lowest 16-bit lane back into a byte.
    private fun collectEvenBits(value: Long): Long {
        // Same packing as collectOddBits but without the first one-bit shift, because even bits
        // already sit on even slots. 0x5555 gives 0xff.
        val bits = value and 0x5555L
        val pairs = ((bits ushr 1) or bits) and 0x33333333L
        val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
        return ((nibbles ushr 4) or nibbles) and 0xff00ffL
    }

    /**
     * Runs once, on first access to the object. It stores no field; the key and buffers are all
     * locals.
     */
    init {
        // Thirty-seven bytes, the same length as the key, so each text position has a key byte at
        // the same index.
        val encoded: ByteArray = byteArrayOf(-58, -122, 17, 75, 78, -21, -84, -17, 84, -64, 18, -120, -61, 2, -99, 7, 93, 94, -94, 62, 71, -52, -94, -105, 22, -85, -73, 20, 87, 58, 55, 73,
            -14, 103, -24, 103, 68)
        val key = ByteArray(37)
        key[0] = -112
        key[1] = 38
        key[2] = 76
        key[3] = 126
        key[4] = 35
        val seed5 = 293602676L
        val allOnes = -1L
        // interleaveByte of 0xff is 0x5555. The four lanes together therefore make
        // 0x5555555555555555, the same constant that is added directly when building
        // interleaved32.
        val onesLane0 = interleaveByte(allOnes)
        val onesLane1 = interleaveByte(allOnes ushr 8) shl 16
        val onesLane2 = interleaveByte(allOnes ushr 16) shl 32
        val onesLane3 = interleaveByte(allOnes ushr 24) shl 48
        // Spreads each byte of seed5 into its own 16-bit lane and adds the all-ones lanes. The odd
        // bits of each lane are then gathered back and rejoined into a 32-bit value.
        val interleaved5 = ((interleaveByte(seed5 ushr 24) shl 48) or ((interleaveByte(seed5 ushr 16) shl 32) or ((interleaveByte(seed5 ushr 8) shl 16) + interleaveByte(seed5)))) +
            (onesLane3 or (onesLane2 + (onesLane1 + onesLane0)))
        // Only the low byte of the final XOR survives toByte().
        key[5] = (0xe4172ace.toInt() xor (174641152 + (collectOddBits(interleaved5) + ((collectOddBits(interleaved5 ushr 16) shl 8) +
            ((collectOddBits(interleaved5 ushr 32) shl 16) or (collectOddBits(interleaved5 ushr 48) shl 24)))).toInt())).toByte()
        key[6] = -86
        key[7] = -75
        key[8] = 26
        key[9] = -45
        key[10] = 38
        key[11] = 19
        key[12] = -117
        key[13] = -95
        key[14] = -41
        key[15] = 66
        key[16] = 23
        key[17] = 107
        key[18] = -85
        key[19] = 100
        key[20] = 30
        key[21] = -43
        key[22] = -64
        key[23] = 7
        key[24] = 33
        key[25] = 9
        key[26] = -61
        key[27] = -108
        key[28] = 12
        key[29] = 68
        key[30] = 46
        key[31] = 69
        val seed32 = 910812407L
        val offset32 = -19L
        val interleaved32 = ((interleaveByte(seed32 ushr 24) shl 48) or ((interleaveByte(seed32 ushr 16) shl 32) + ((interleaveByte(seed32 ushr 8) shl 16) or interleaveByte(seed32)))) +
            ((interleaveByte(offset32 ushr 24) shl 48) or ((interleaveByte(offset32 ushr 16) shl 32) + ((interleaveByte(offset32 ushr 8) shl 16) + interleaveByte(offset32)))) +
            6148914691236517205L
        val indexSeed = 1584032783L
        // Only the bits allowed by 0x1c4a4c0a pass from the gathered value into maskedSum.
        val maskedSum = (((collectOddBits(interleaved32) + ((collectOddBits(interleaved32 ushr 16) shl 8) +
            ((collectOddBits(interleaved32 ushr 32) shl 16) + (collectOddBits(interleaved32 ushr 48) shl 24)))).toInt() and 0x1c4a4c0a) + 1109401637).toLong()
        val interleavedIndex = (interleaveByte(indexSeed ushr 24) shl 48) +
            ((interleaveByte(indexSeed ushr 16) shl 32) or ((interleaveByte(indexSeed ushr 8) shl 16) or interleaveByte(indexSeed))) +
            ((interleaveByte(maskedSum ushr 24) shl 48) or ((interleaveByte(maskedSum ushr 16) shl 32) + ((interleaveByte(maskedSum ushr 8) shl 16) or interleaveByte(maskedSum))))
        // The slot index comes from the even bits of interleavedIndex. It must land inside the
        // 37-byte key, or the assignment throws ArrayIndexOutOfBoundsException.
        key[(collectEvenBits(interleavedIndex) or ((collectEvenBits(interleavedIndex ushr 16) shl 8) or
            ((collectEvenBits(interleavedIndex ushr 32) shl 16) + (collectEvenBits(interleavedIndex ushr 48) shl 24)))).toInt()] = -121
        key[33] = 62
        key[34] = 112
        val seed35 = 18L
        val interleaved35 = (onesLane3 or (onesLane2 + (onesLane1 or onesLane0))) +
            ((interleaveByte(seed35 ushr 24) shl 48) + ((interleaveByte(seed35 ushr 16) shl 32) or ((interleaveByte(seed35 ushr 8) shl 16) + interleaveByte(seed35))))
        key[35] = ((((collectEvenBits(interleaved35) + ((collectEvenBits(interleaved35 ushr 16) shl 8) +
            ((collectEvenBits(interleaved35 ushr 32) shl 16) + (collectEvenBits(interleaved35 ushr 48) shl 24)))).toInt() or 0x4741a4fe) and 0x84248938.toInt()) +
            268575746 xor 0x9426ad11.toInt()).toByte()
        key[36] = 60

        // Decodes the encoded bytes in place with the key, then interns the resulting string.
        var keyBuf: ByteArray? = null
        // keyBuf and textBuf stay null until the setup branch runs. Every other branch
        // dereferences them with !!, so setup must be reached first.
        var state = 1180709023
        var remaining = 0
        var pos = 0
        var current = 0
        var textBuf: ByteArray? = null
        loop@ while (true) {
            // This equals state shl 24. Whichever value bit 24 has, exactly one product is
            // nonzero, and it equals state times 0x1000000.
            val mixed = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
            val shifted = state ushr 8
            val combined = BitMixer.combine(shifted, mixed, 1, (-1 - shifted) or (-1 - mixed))
            // XOR plus twice AND is ordinary addition, so adjusted is combined plus 0xf3f8baed,
            // with 32-bit wraparound.
            val adjusted = (combined xor 0xf3f8baed.toInt()) + (combined and 0xf3f8baed.toInt()) * 2
            var next = 1565752577
            // Any selector without its own branch falls to else, which resets the state and loops
            // again.
            when (adjusted - 814310662 - (adjusted and 0xcf769afa.toInt()) * 2) {
                -2000520841 -> {
                    val textSize = textBuf!!.size
                    // The double negation makes count equal to remaining. The index below is
                    // textSize minus count, because twice (a and not b) minus (a xor b) equals a
                    // minus b.
                    val count = 0 - (0 - remaining)
                    val keyValue = keyBuf!![(textSize and count.inv()) * 2 - (textSize xor count)].toDouble()
                    // Every comparison with NaN is false, so the three-way test yields 1. flag is
                    // therefore 1, and state takes the value of next.
                    val flag = if ((if (keyValue < Double.NaN) -1 else if (keyValue == Double.NaN) 0 else 1) <= -1) 0 else 1
                    if (flag == 0) {
                        next = 1621215041
                    }
                    state = if (flag != 0) next else -1164716566
                    current = remaining
                    continue@loop
                }

                -870579640 -> {
                    val keys = keyBuf!!
                    val text = textBuf!!
                    // With pos a multiple of 4 this gives pos + 3, and index2 works out to pos +
                    // 2. index1 comes from IndexMixer.
                    val index3 = pos - 1 - (pos or 0xfffffffc.toInt())
                    val keyByte3 = keys[index3].toInt()
                    // This equals keyByte3 shl 24, by the same one-product trick as the selector.
                    // keyMid and keyLow come to the byte shifted by 16 and by 8, because the
                    // masked byte never has those bits set.
                    val keyHigh = (keyByte3 and 0x1000000) * (keyByte3 or 0x1000000) + (keyByte3 and 0xfeffffff.toInt()) * (keyByte3.inv() and 0x1000000)
                    val index2 = pos + 3 + ((-1 - pos) or 0xfffffffd.toInt())
                    val keyByte2 = keys[index2].toInt() and 0xff
                    val keyMid = keyByte2 * (keyByte2.inv() and 0x10000)
                    // Evaluates to keyMid plus keyHigh for any constant, since the two occupy
                    // separate bits. keyWord then ORs in keyLow and keyByte0, giving a
                    // little-endian word with keys[pos] lowest and keys[index3] highest.
                    val keyUpper = ((keyMid.inv() or 0xb46b5cf6.toInt() or keyHigh) - ((keyMid and 0xb46b5cf6.toInt()) or keyHigh)).inv()
                    val index1 = IndexMixer.offset(0xf821c5cc.toInt() and pos, pos, 1, 0xf821c5cd.toInt() and pos)
                    val keyByte1 = keys[index1].toInt() and 0xff
                    val keyLow = keyByte1 * (keyByte1.inv() and 0x100)
                    val keyByte0 = keys[pos].toInt() and 0xff
                    val keyWord = keyByte0 + ((keyLow + keyUpper - (keyLow and keyUpper)) and keyByte0.inv())
                    // The text word is gathered from the same four positions, in the same byte
                    // order.
                    val textByte3 = text[index3].toInt()
                    val textHigh = (textByte3 and 0x1000000) * (textByte3 or 0x1000000) + (textByte3 and 0xfeffffff.toInt()) * (textByte3.inv() and 0x1000000)
                    val textByte2 = text[index2].toInt() and 0xff
                    val textMid = textByte2 * (textByte2.inv() and 0x10000)
                    val textUpper = ((textHigh or (textMid.inv() or 0xaf2f3113.toInt())) - ((textMid and 0xaf2f3113.toInt()) or textHigh)).inv()
                    val textByte1 = text[index1].toInt() and 0xff
                    val textLow = (textByte1.inv() and 0x100) * textByte1
                    val textCombined = BitMixer.combine(textLow, textUpper, 1, (-1 - textLow) or (-1 - textUpper))
                    val textWord = textCombined - 1 - ((text[pos].toInt() and 0xff).inv() or textCombined)
                    val keyWordValue = keyWord.toDouble()
                    // The NaN comparison again yields 1, and 1 ushr 31 is 0, so shiftedKey equals
                    // keyWord.
                    val shiftedKey = keyWord shl ((if (keyWordValue < Double.NaN) -1 else if (keyWordValue == Double.NaN) 0 else 1) ushr 31)
                    // offsetKey is shiftedKey plus 0xe715d017, with wraparound. decoded is then
                    // offsetKey xor textWord, because a plus b minus twice (a and b) is XOR.
                    val offsetKey = (shiftedKey xor 0xe715d017.toInt()) + (shiftedKey and 0xe715d017.toInt()) * 2
                    val decoded = offsetKey + textWord - (offsetKey and textWord) * 2
                    // Writes the result back little-endian into the same four slots, so encoded
                    // itself now holds the decoded word.
                    text[pos] = decoded.toByte()
                    text[index1] = (decoded ushr 8).toByte()
                    text[index2] = (decoded ushr 16).toByte()
                    text[index3] = (decoded ushr 24).toByte()
                    // Adds 4 to pos, using the XOR-plus-twice-AND identity.
                    pos = (pos xor 4) + (pos and 4) * 2
                    val textSize = text.size
                    val tail = Mod4Helper.modFour(text.size)
                    val posLong = pos.toLong()
                    // limit is textSize minus the Mod4Helper result. The three-way result has its
                    // top bit set only when pos < limit. While that holds the word pass repeats;
                    // otherwise it moves on.
                    val limit = ((textSize and tail.inv()) * 2 - (textSize xor tail)).toLong()
                    if (((if (posLong < limit) -1 else if (posLong == limit) 0 else 1) ushr 31 and 1) != 0) {
                        state = 1910359311
                        continue@loop
                    }
                    state = 1621215041
                    continue@loop
                }

                -97532338 -> {
                    // These are the bytes left after the whole words. A value below 1 means there
                    // are no tail bytes.
                    remaining = textBuf!!.size % 4
                    val remainingLong = remaining.toLong()
                    val bound = 1L
                    val none = (if (remainingLong < bound) -1 else if (remainingLong == bound) 0 else 1) ushr 31 and 1
                    if (none != 0) {
                        state = 986083301
                    } else {
                        state = 1621215041
                    }
                    if (none != 0) {
                        continue@loop
                    }
                }

                298177592 -> {
                    val keys = keyBuf!!
                    val textSize = textBuf!!.size
                    val negCurrent = 0 - current
                    val target = PairMixer.mix((textSize and 2) or QuadMixer.mix(negCurrent, -4, 1, textSize), negCurrent * 3)
                    val targetByte = keys[target].toInt()
                    val sourceTextSize = textBuf!!.size
                    val posCurrent = 0 - negCurrent
                    val mask = posCurrent or sourceTextSize
                    val sourceByte = keys[IndexMixer.mix(posCurrent, 2, mask, sourceTextSize xor posCurrent xor mask)].toInt()
                    // Adds the source key byte into the target slot, modulo 256. The two indices
                    // come from the mixers, current and the text length.
                    keys[target] = ((sourceByte xor targetByte).toByte() + (2 * (sourceByte and targetByte).toByte()).toByte()).toByte()
                    state = 1565752577
                    continue@loop
                }

                373627814 -> {
                    // Reads encoded, which textBuf aliases, so the string reflects every in-place
                    // write. intern() puts the string into the JVM pool, and the returned
                    // reference is not kept.
                    val charset: Charset = StandardCharsets.UTF_8
                    String(encoded, charset).intern()
                    break@loop
                }

                975213712 -> {
                    val keys = keyBuf!!
                    val text = textBuf!!
                    val textSize = text.size
                    val negCurrent = 0 - current
                    val readSize = text.size
                    val notNeg = negCurrent.inv()
                    // This index and both below work out to text.size minus current, by the
                    // identities used above.
                    val textByte = text[(readSize or negCurrent) - (notNeg and 0xd8e528c6.toInt() and readSize) + ((negCurrent or 0xd8e528c6.toInt()) and readSize)].toInt()
                    val keySize = text.size
                    val keyByte = keys[(keySize xor notNeg) + (keySize or negCurrent) * 2 + 1].toInt()
                    // Stores keyByte xor textByte, since a minus b plus twice (not a and b) equals
                    // a xor b, truncated to a byte.
                    text[(textSize or negCurrent) * 2 - (textSize xor negCurrent)] =
                        ((keyByte - textByte).toByte() + (2 * (keyByte.inv() and textByte).toByte()).toByte()).toByte()
                    // Equals current minus 1. When current is below 2, the state becomes 986083301
                    // and the loop continues; otherwise control leaves the when.
                    remaining = current.inv() + current * 2
                    val currentLong = current.toLong()
                    val bound = 2L
                    val more = (if (currentLong < bound) -1 else if (currentLong == bound) 0 else 1) ushr 31 and 1
                    if (more != 0) {
                        state = 986083301
                    } else {
                        state = 1621215041
                    }
                    if (more != 0) {
                        continue@loop
                    }
                }

                1548321255 -> {
                    // Points both buffers at the local arrays without copying, so all later writes
                    // land in key and encoded. pos restarts at 0 for the word pass.
                    keyBuf = key
                    textBuf = encoded
                    pos = 0
                    state = 1910359311
                    continue@loop
                }

                else -> {
                    state = 1621215041
                    continue@loop
                }
            }
            // Reached only when the tail-count or tail-byte branch does not continue. This becomes
            // the state for the next pass.
            state = -1138188205
        }
    }
}
