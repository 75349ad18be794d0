/*
 * Holds one threat finding as a tag paired with a JSON payload, and writes it into a JSON object
 * under that tag: into a caller's object through handle, or into a new one through toJson. Its
 * string form is built from byte arrays decoded at runtime by the companion's two in-place byte
 * ciphers. Each cipher is a loop that advances a state variable and dispatches on a value mixed
 * from it, transforming little-endian 4-byte words against the same key positions and then the
 * trailing bytes one at a time. The spread, carry and sum helpers compute bitwise AND and XOR
 * through lane-wise addition and supply index and byte values to toString.
 */
package app.zennovo.rasp

import androidx.camera.camera2.internal.F
import java.nio.charset.StandardCharsets
import org.json.JSONException
import org.json.JSONObject

/**
 * Both properties are read-only, so the tag and payload stay fixed after construction, and equals
 * and hashCode can rely on them.
 */
class ThreatReport(val tag: String, val data: JSONObject) : JsonHandler {

  init {
    val tagLabel = byteArrayOf()
    mixBytesForward(tagLabel, byteArrayOf())
    String(tagLabel, StandardCharsets.UTF_8).intern()
    val dataLabel = byteArrayOf()
    mixBytesForward(dataLabel, byteArrayOf())
    String(dataLabel, StandardCharsets.UTF_8).intern()
  }

  @Throws(JSONException::class)
  override fun handle(json: JSONObject) {
    val label = byteArrayOf()
    mixBytesBackward(label, byteArrayOf())
    String(label, StandardCharsets.UTF_8).intern()
    // The whole payload object is stored as one value under the tag key, and any value already
    // under that key is replaced; the rest of json is left as it is.
    json.put(tag, data)
  }

  /**
   * Starts from an empty object, so the result holds exactly one entry, tag mapped to data.
   */
  fun toJson(): JSONObject = JSONObject().also(::handle)

  /**
   * Two reports are equal when both tag and data are equal, and hashCode combines the same two
   * fields, so equal reports hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ThreatReport) return false
    if (tag != other.tag) return false
    if (data != other.data) return false
    return true
  }

  override fun hashCode(): Int {
    var result = tag.hashCode()
    // Standard 31-multiplier combination: the tag hash is scaled and then the data hash is added.
    result = 31 * result + data.hashCode()
    return result
  }

  override fun toString(): String {
    // The prefix and key arrays are 23 bytes long, and mixBytesBackward walks them together by
    // matching index, so the two arrays must stay the same length.
    val prefix = ByteArray(23)
    prefix[0] = 19
    prefix[1] = -15
    prefix[2] = 1
    prefix[3] = 89
    prefix[4] = 68
    prefix[5] = 109
    prefix[6] = -50
    prefix[7] = 26
    prefix[8] = -92
    prefix[9] = -97
    prefix[10] = 58
    prefix[11] = 73
    prefix[12] = 101
    prefix[13] = 91
    prefix[14] = -2
    prefix[15] = 120
    // By the spread/carry identity, common is the bitwise AND of the low 32 bits of the two
    // constants.
    val commonSum = spreadWord(-1600024534L) + spreadWord(-17L)
    val common = carryWord(commonSum)
    val tagSpread = spreadWord(18L)
    val prefixSum = spreadWord(-2132737751L) + tagSpread
    // This prefix index is computed at runtime from helper results rather than written as a
    // literal, so changing any constant here moves the write to another position or out of range.
    prefix[(common + (carryWord(prefixSum) or 0x4400301)) xor 0xa4e1933b.toInt()] = 11
    prefix[17] = 14
    prefix[18] = -7
    prefix[19] = -56
    prefix[20] = -82
    prefix[21] = -18
    prefix[22] = -105
    val key = ByteArray(23)
    key[0] = -3
    key[1] = -83
    key[2] = 28
    key[3] = -43
    key[4] = -95
    key[5] = 52
    key[6] = 35
    key[7] = 20
    key[8] = 44
    key[9] = -24
    key[10] = -62
    key[11] = -33
    key[12] = 33
    key[13] = 42
    key[14] = 24
    key[15] = -66
    key[16] = -52
    val keySum = spreadWord(1384745232L) + tagSpread
    // Combines the AND result from carryWord with constants; the result feeds the two index
    // helpers below, which pick the key slot to fill.
    val masked = (109611071 - (carryWord(keySum).inv() or 0x6888840)).inv()
    val offset = IndexMath.scaleDelta(1359168417, masked, -1359168417 + masked)
    key[IndexOffset.subtractDoubled(offset.inv() or 0x578bcbe3, 1468779491 - offset)] = -112
    key[18] = 36
    key[19] = 74
    val lowSum = spreadWord(12591632L) + tagSpread
    val lowWord = carryWord(lowSum).toLong()
    // The first three arguments spread the literal word and the low word into lanes, in the same
    // layout spreadWord produces.
    val mixed = WideMix.of(
      spreadByte(30024960L, 24) shl 48,
      (spreadByte(30024960L, 16) shl 32) or (spreadByte(30024960L, 8) shl 16) or spreadByte(30024960L, 0),
      spreadWord(lowWord),
      6148914691236517205L
    )
    val mixedWord = carryWord(mixed)
    // Adjusts the carry result with a constant before the XOR below.
    val shifted = ((mixedWord xor 0x2beebe00) - (mixedWord.inv() and 0x2beebe00) * 2).toLong()
    // sumWord of two spread words is their bitwise XOR, so this byte is the low 8 bits of the XOR
    // of the constant and shifted.
    key[20] = sumWord(spreadWord(707041491L) + spreadWord(shifted)).toByte()
    key[21] = -117
    key[22] = -86
    // Decodes prefix in place against key, so head below is built from the transformed bytes, not
    // the literals above.
    mixBytesBackward(prefix, key)
    val charset = StandardCharsets.UTF_8
    val head = String(prefix, charset).intern()
    val middleBytes = byteArrayOf()
    mixBytesBackward(middleBytes, byteArrayOf())
    val middle = String(middleBytes, charset).intern()
    val endBytes = byteArrayOf(35)
    mixBytesBackward(endBytes, byteArrayOf())
    val end = String(endBytes, charset).intern()
    // tag, middle, data's string form and end are appended in that order to the value returned for
    // head.
    return F.v(head).append(tag).append(middle).append(data).append(end).toString()
  }

  companion object {

    /** Runs the string cipher over [input] in place, using [key]: whole 32-bit words first, then the trailing bytes. */
    @JvmStatic
    fun mixBytesForward(input: ByteArray, key: ByteArray) {
      var keyBytes: ByteArray? = null
      var tail = 0
      var offset = 0
      var remaining = 0
      // Every pass first derives a case value from state, and the branch taken then sets the next
      // state.
      var state = 1516727821
      var target: ByteArray? = null
      loop@ while (true) {
        // For any int x, (x and m)*(x or m) + (x and m.inv())*(x.inv() and m) with m = 1 shl 24
        // equals x shl 24, so high is state shl 24.
        val high = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
        val low = state ushr 8
        val rotated = SumDiff.of(0x26cc2060 and high.inv() and low, low, high, (high or 0x26cc2060) and low)
        val folded = (rotated xor 0x264c5215) + (rotated and 0x264c5215) * 2
        var proceed = 1
        // This reset is the next state when a branch neither continues nor returns.
        state = -365117735
        when ((folded.inv() + (folded or 1) * 2) xor 0x3962f1ef) {
          -1896910703 -> {
            val keyData = keyBytes!!
            val data = target!!
            val negTail = 0 - tail
            // (a xor b) + (a and b)*2 equals a + b, so mirror is size - tail, the key slot
            // matching the current trailing byte.
            val mirror = (data.size xor negTail) + (data.size and negTail) * 2
            val first = keyData[mirror]
            val back = 0 - negTail
            val span = back or data.size
            val second = keyData[ScaledDiff.of(back, 2, span, data.size xor back xor span)]
            // Overwrites a key byte in place, so the caller's key array is changed when the method
            // returns.
            keyData[mirror] = ((2 * (second.toInt() or first.toInt()).toByte()).toByte() - (second.toInt() xor first.toInt()).toByte()).toByte()
            state = -746753280
            continue@loop
          }
          -1725904394 -> {
            // Counts the bytes left after the whole words, for example 3 for a 23-byte input.
            remaining = target!!.size % 4
            // compareTo(1L) ushr 31 is 1 only when remaining is below 1, meaning no trailing
            // bytes.
            if (((remaining.toLong().compareTo(1L) ushr 31) and 1) != 0) {
              state = -458924450
              continue@loop
            }
          }
          -1399959314 -> {
            val keyData = keyBytes!!
            val data = target!!
            // top is the highest-addressed of the four bytes at offset; second and third below are
            // offset + 1 and offset + 2.
            val top = SumDiff.of(0xb82b9fa4.toInt() and offset, offset, 3, 0xb82b9fa7.toInt() and offset)
            val keyTop = keyData[top].toInt()
            // By the same shift identity, keyTopShifted is the top key byte shifted left by 24,
            // including its sign bits; for -1 that gives 0xff000000.
            val keyTopShifted = (keyTop and 0x1000000) * (keyTop or 0x1000000) + (keyTop and 0xfeffffff.toInt()) * (keyTop.inv() and 0x1000000)
            val before = offset - 1
            val third = before - (offset or -3)
            val keyThird = keyData[third].toInt() and 0xff
            val keyThirdShifted = keyThird * (keyThird.inv() and 0x10000)
            val keyUpper = IntSum.sum4(keyThirdShifted, keyTopShifted, 1, (-1 - keyThirdShifted) or (-1 - keyTopShifted))
            val second = before - (offset or -2)
            val keySecond = keyData[second].toInt() and 0xff
            val keySecondShifted = keySecond * (keySecond.inv() and 0x100)
            val keyUpperThree = keySecondShifted - 1 - (keyUpper.inv() or keySecondShifted)
            val keyLow = keyData[offset].toInt() and 0xff
            val keyWord = IntSum.sum4(keyUpperThree, keyLow, 1, (-1 - keyUpperThree) or (-1 - keyLow))
            val dataTop = data[top].toInt()
            val dataTopShifted = (0x1000000 and dataTop) * (dataTop or 0x1000000) + (0xfeffffff.toInt() and dataTop) * (dataTop.inv() and 0x1000000)
            val dataThird = data[third].toInt() and 0xff
            val dataUpper = ((dataThird * (dataThird.inv() and 0x10000)) and dataTopShifted.inv()) + dataTopShifted
            val dataSecond = data[second].toInt() and 0xff
            val dataSecondShifted = dataSecond * (dataSecond.inv() and 0x100)
            val dataUpperThree = ((dataSecondShifted.inv() or 0x3652d953 or dataUpper) - ((dataSecondShifted and 0x3652d953) or dataUpper)).inv()
            val dataLow = data[offset].toInt() and 0xff
            val dataWord = ((dataUpperThree.inv() or 0x557285b4 or dataLow) - ((dataUpperThree and 0x557285b4) or dataLow)).inv()
            val keyAsDouble = keyWord.toDouble()
            // Ordered comparisons with NaN and == NaN are always false, so nanOrder is 1 and the
            // shift below is 0, leaving keyWord unchanged.
            val nanOrder = if (keyAsDouble < Double.NaN) -1 else if (keyAsDouble == Double.NaN) 0 else 1
            val shiftedKey = keyWord shl (nanOrder ushr 31)
            val adjusted = -1254002618 - ((shiftedKey and 2) or (-1672003491 - shiftedKey))
            // a + b - (a and b)*2 equals a xor b, so the new word is adjusted XOR the data word.
            val word = adjusted + dataWord - (adjusted and dataWord) * 2
            // The word is written back little-endian: the byte at offset gets the lowest 8 bits
            // and top the highest.
            data[offset] = word.toByte()
            data[second] = (word ushr 8).toByte()
            data[third] = (word ushr 16).toByte()
            data[top] = (word ushr 24).toByte()
            // Equals offset + 4, moving to the next word.
            offset = (offset xor 4) + (offset and 4) * 2
            val length = data.size
            val negRemainder = 0 - data.size % 4
            val bound = PairMix.of((length and 2) or QuadMix.of(negRemainder, -4, 1, length), negRemainder * 3).toLong()
            val below = (offset.toLong().compareTo(bound) ushr 31) and 1
            // While offset is below the bound the word case runs again; otherwise control moves on
            // to the trailing-byte stage.
            state = if (below != 0) -1605440657 else -365117735
            if (below != 0) {
              continue@loop
            }
            state = -169475207
            continue@loop
          }
          -1135475043 -> return
          // Setup case: it binds key and input, resets offset, and picks the word loop or skips
          // straight to the trailing bytes.
          180635757 -> {
            val length = input.size
            val negRemainder = 0 - input.size % 4
            // x xor y.inv() is -(x xor y) - 1, so this sum is length + negRemainder, the byte
            // count in whole words; for 23 bytes that is 20, and 3 bytes or fewer give 0 and skip
            // the word loop.
            if ((length xor negRemainder.inv()) + (length or negRemainder) * 2 + 1 <= 0) {
              proceed = 0
            }
            state = if (proceed != 0) -1605440657 else -365117735
            if (proceed == 0) {
              state = -169475207
            }
            keyBytes = key
            target = input
            offset = 0
            continue@loop
          }
          511524454 -> {
            val keyData = keyBytes!!
            val data = target!!
            val length = data.size
            val negTail = 0 - tail
            val back = 0 - negTail
            // Both the read index and the key index equal size - tail, the next trailing byte
            // counted from the end.
            val current = data[(data.size or negTail) * 2 - (data.size xor negTail)]
            val keyByte = keyData[(negTail xor data.size) + (data.size and negTail) * 2]
            // (k - c) + 2*(k.inv() and c) equals k xor c, so each trailing byte becomes key byte
            // XOR data byte.
            data[(length xor back) - (length.inv() and back) * 2] =
              ((keyByte - current).toByte() + (2 * (keyByte.toInt().inv() and current.toInt()).toByte()).toByte()).toByte()
            remaining = StepMix.of(tail, 3, tail.inv() * 2)
            // Once tail drops below 2, the last trailing byte has been handled and control leaves
            // the tail loop.
            if (((tail.toLong().compareTo(2L) ushr 31) and 1) != 0) {
              state = -458924450
              continue@loop
            }
          }
          961838909 -> {
            val keyData = keyBytes!!
            val length = target!!.size
            val negRemaining = 0 - remaining
            val probe = keyData[(length or negRemaining) - (0x9dab291 and negRemaining.inv() and length) + ((negRemaining or 0x9dab291) and length)].toDouble()
            // The NaN comparison always yields 1, which is never <= -1, so proceed stays 1 and the
            // next state is always -746753280.
            if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) {
              proceed = 0
            }
            if (proceed == 0) {
              state = 1093626513
            }
            if (proceed != 0) {
              state = -746753280
            }
            // tail takes the remaining count, which then drives the key and data indices in the
            // trailing-byte cases.
            tail = remaining
            continue@loop
          }
          else -> {
          }
        }
        // Any case value not listed also lands here, so unmatched passes continue from the reset
        // state.
        state = -365117735
      }
    }

    /** Runs the second variant of the string cipher over [input] in place, using [key]. */
    @JvmStatic
    fun mixBytesBackward(input: ByteArray, key: ByteArray) {
      var keyBytes: ByteArray? = null
      // This method uses a separate set of state constants and a different case-value mixing from
      // mixBytesForward, so its states cannot be swapped with those of the forward method.
      var state = -1003175592
      var remaining = 0
      var tail = 0
      var offset = 0
      var target: ByteArray? = null
      loop@ while (true) {
        // high is state shl 24, by the same identity as in mixBytesForward.
        val high = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
        val low = state ushr 8
        val rotated = ((low.inv() or 0xbeb383ec.toInt() or high) - ((low and 0xbeb383ec.toInt()) or high)).inv()
        val folded = -1171264002 - ((rotated and 2) or (-130029571 - rotated))
        state = -1216566512
        when (0xbdd888e4.toInt() xor (folded.inv() + (folded or 1) * 2)) {
          -1922532006 -> {
            val length = target!!.size
            val negRemaining = 0 - remaining
            val probe = keyBytes!![PairMix.of((length and 2) or QuadMix.of(negRemaining, -4, 1, length), negRemaining * 3)].toDouble()
            // The NaN comparison always yields 1, so this always picks 935800592.
            state = if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) -1671996003 else 935800592
            tail = remaining
            continue@loop
          }
          -1486048729 -> {
            val length = input.size
            val remainder = 0 - (0 - input.size % 4)
            // (a and b.inv()) - (a.inv() and b) equals a - b, so hasWords is 1 only when the input
            // is longer than its remainder, meaning it holds a whole word.
            val hasWords = if ((length and remainder.inv()) - (length.inv() and remainder) <= 0) 0 else 1
            keyBytes = key
            target = input
            offset = 0
            state = if (hasWords != 0) (if (hasWords != 0) -1515449616 else 935800592) else -10521562
            continue@loop
          }
          -497756741 -> {
            val keyData = keyBytes!!
            val length = target!!.size
            val negTail = 0 - tail
            // 2*(a or b) - (a xor b) equals a + b, so mirror is length - tail.
            val mirror = (length or negTail) * 2 - (length xor negTail)
            val first = keyData[mirror]
            val second = keyData[(negTail or length) - (0x45569591 and negTail.inv() and length) + ((negTail or 0x45569591) and length)]
            // Changes a key byte in place, like the matching step in mixBytesForward.
            keyData[mirror] =
              ((((second.toInt() xor first.toInt().inv()).toByte() + (2 * (second.toInt() or first.toInt()).toByte()).toByte()).toByte() + 1).toByte())
          }
          256719606 -> {
            val keyData = keyBytes!!
            val data = target!!
            // offset - 1 - (offset or -4) is offset + 3 for any offset that is a multiple of 4, so
            // top is the word's highest byte.
            val top = offset - 1 - (offset or -4)
            val keyTop = keyData[top].toInt()
            val keyTopShifted = (keyTop and 0x1000000) * (keyTop or 0x1000000) + (keyTop and 0xfeffffff.toInt()) * (keyTop.inv() and 0x1000000)
            val plusTwo = offset + 2
            val third = plusTwo - (offset and 2)
            val keyThird = keyData[third].toInt() and 0xff
            val keyThirdShifted = keyThird * (keyThird.inv() and 0x10000)
            val keyUpper = IntSum.sum4(keyThirdShifted, keyTopShifted, 1, (-1 - keyThirdShifted) or (-1 - keyTopShifted))
            val second = plusTwo + ((-1 - offset) or -2)
            val keySecond = keyData[second].toInt() and 0xff
            val keySecondShifted = keySecond * (keySecond.inv() and 0x100)
            val keyUpperThree = keySecondShifted - 1 - (keyUpper.inv() or keySecondShifted)
            val keyLow = keyData[offset].toInt() and 0xff
            val keyWord = ((keyLow or (keyUpperThree.inv() or 0xd2faa664.toInt())) - ((keyUpperThree and 0xd2faa664.toInt()) or keyLow)).inv()
            val dataTop = data[top].toInt()
            val dataTopShifted = (dataTop and 0x1000000) * (dataTop or 0x1000000) + (0xfeffffff.toInt() and dataTop) * (dataTop.inv() and 0x1000000)
            val dataThird = data[third].toInt() and 0xff
            val dataSecond = data[second].toInt() and 0xff
            val dataSecondShifted = dataSecond * (dataSecond.inv() and 0x100)
            val dataLow = data[offset].toInt() and 0xff
            val dataThirdShifted = dataThird * (dataThird.inv() and 0x10000)
            val keyAsDouble = keyWord.toDouble()
            val nanOrder = if (keyAsDouble < Double.NaN) -1 else if (keyAsDouble == Double.NaN) 0 else 1
            // nanOrder is always 1, so the shift is 0 and shiftedKey equals keyWord.
            val shiftedKey = keyWord shl (nanOrder ushr 31)
            val upper = -659933419 - ((dataTopShifted and 2) or (1983400305 - dataTopShifted))
            val upperTwo = (upper xor dataThirdShifted.inv()) + (upper or dataThirdShifted) * 2 + 1
            val upperThree = (upperTwo xor dataLow) + (upperTwo and dataLow) * 2
            val dataWord = (upperThree or dataSecondShifted) - (0x8249843b.toInt() and dataSecondShifted.inv() and upperThree) +
              ((dataSecondShifted or 0x8249843b.toInt()) and upperThree)
            val word = ArithmeticOps.doubleAndSubtract(shiftedKey or dataWord, shiftedKey, dataWord)
            // Writes the result back little-endian over the same four bytes it read.
            data[offset] = word.toByte()
            data[second] = (word ushr 8).toByte()
            data[third] = (word ushr 16).toByte()
            data[top] = (word ushr 24).toByte()
            offset = (offset xor 4) + (offset and 4) * 2
            val length = data.size
            val negRemainder = 0 - data.size % 4
            // 2*(a or b) - (a xor b) is a + b, so the bound is length - length % 4; a 23-byte
            // input has words at offsets 0, 4, 8, 12 and 16.
            val bound = ((length or negRemainder) * 2 - (length xor negRemainder)).toLong()
            val below = (offset.toLong().compareTo(bound) ushr 31) and 1
            if (below != 0) {
              state = -1515449616
            } else {
              state = 935800592
            }
            if (below != 0) {
              continue@loop
            }
            state = -10521562
            continue@loop
          }
          1429728656 -> {
            // A zero remainder ends the method without a trailing pass.
            remaining = target!!.size % 4
            val below = (remaining.toLong().compareTo(1L) ushr 31) and 1
            if (below == 0) {
              state = 935800592
            }
            if (below != 0) {
              continue@loop
            }
            state = -1058029970
            continue@loop
          }
          1870596681 -> return
          1879000533 -> {
            val keyData = keyBytes!!
            val data = target!!
            val length = data.size
            val negTail = 0 - tail
            val back = 0 - negTail
            val span = back or length
            // The data byte and the key byte are both read at index size - tail.
            val current = data[(back xor data.size) - (data.size.inv() and back) * 2]
            val keyByte = keyData[(negTail or data.size) * 2 - (data.size xor negTail)]
            // k.inv() + 2*(k or 1) equals k xor 1, so after the two xor 1 steps the byte is key
            // XOR current.
            data[span - back * 2 + (length xor back xor span)] =
              (((keyByte.toInt().inv().toByte() + (2 * (keyByte.toInt() or 1).toByte()).toByte()) xor current.toInt() xor 1).toByte())
            // This sum equals tail - 1, counting the trailing bytes down.
            remaining = tail.inv() + tail * 2
            // Below 2 means the byte just handled was the last one, so control goes to the exit
            // path.
            val below = (tail.toLong().compareTo(2L) ushr 31) and 1
            if (below == 0) {
              state = 935800592
            }
            if (below != 0) {
              continue@loop
            }
            state = -1058029970
            continue@loop
          }
          else -> {
          }
        }
        state = 935800592
      }
    }

    /** Spreads the byte of [value] at bit [shift] so that its bit n lands on bit 2n of a 16-bit lane. */
    private fun spreadByte(value: Long, shift: Int): Long =
      ((((((value ushr shift) and 0xffL) * 72340172838076673L) and -0x7fbfdfeff7fbfdffL) * 72624976668147841L) ushr 49) and 0x5555L

    /** Spreads the low 32 bits of [value], byte by byte, into four 16-bit lanes. */
    private fun spreadWord(value: Long): Long =
      (spreadByte(value, 24) shl 48) or (spreadByte(value, 16) shl 32) or (spreadByte(value, 8) shl 16) or spreadByte(value, 0)

    /** Gathers the carry (odd) bits of the lane at [shift] back into a byte. */
    private fun carryByte(sum: Long, shift: Int): Long {
      // The odd bits are packed back in three halving steps: into pairs, then nibbles, then one
      // byte per lane.
      val carries = (sum ushr shift) and 0xaaaaL
      val pairs = ((carries ushr 2) or (carries ushr 1)) and 0x33333333L
      val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
      return ((nibbles ushr 4) or nibbles) and 0xff00ffL
    }

    /**
     * carryWord(spreadWord(a) + spreadWord(b)) is a and b; for 6 and 3 the spread sum is binary
     * 011001, whose odd bits give 2.
     */
    private fun carryWord(sum: Long): Int =
      (carryByte(sum, 0) or (carryByte(sum, 16) shl 8) or (carryByte(sum, 32) shl 16) or (carryByte(sum, 48) shl 24)).toInt()

    /** Gathers the sum (even) bits of the lane at [shift] back into a byte. */
    private fun sumByte(sum: Long, shift: Int): Long {
      // Takes the even bits instead, and packs them back the same way.
      val bits = (sum ushr shift) and 0x5555L
      val pairs = ((bits ushr 1) or bits) and 0x33333333L
      val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
      return (nibbles or (nibbles ushr 4)) and 0xff00ffL
    }

    /**
     * sumWord of the same sum is a xor b; for 6 and 3 the even bits of 011001 give 5.
     */
    private fun sumWord(sum: Long): Int =
      (sumByte(sum, 0) or (sumByte(sum, 16) shl 8) or (sumByte(sum, 32) shl 16) or (sumByte(sum, 48) shl 24)).toInt()
  }
}
