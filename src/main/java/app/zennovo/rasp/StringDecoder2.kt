/*
 * Decodes byte arrays in place against a key and builds the text that toString returns from the
 * results. decodeStr runs a state loop. One branch takes data and key and checks whether data
 * holds at least one whole 4-byte word. A word branch XORs each 4-byte group of data with a value
 * built from the key bytes at the same indices. Other branches handle the one to three trailing
 * bytes and fold key bytes into each other. toString decodes three arrays this way and reads each
 * one as UTF-8.
 */
package app.zennovo.rasp

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class StringDecoder2 {

	/**
	 * Any two StringDecoder2 instances compare equal. Past the identity check, an instance of this
	 * class meets two null != null tests, both false, and reaches return true, while null or any
	 * other type returns false.
	 */
	override fun equals(other: Any?): Boolean {
		var state = -844729421
		while (true) when (state) {
			-844729421 -> state = if (this === other) -1713250252 else -1926051139
			-1926051139 -> state = if (other is StringDecoder2) -1553414654 else 1685429488
			-1553414654 -> state = if (null != null) 2034229198 else -159944138
			-159944138 -> state = if (null != null) -1243808028 else 1660452043
			-1713250252 -> return true
			-1243808028 -> return false
			1660452043 -> return true
			1685429488, 2034229198 -> return false
			else -> state = -1713250252
		}
	}

	override fun hashCode(): Int {
		var state = -2103545865
		while (state != -2103545865) {
			if (state == -1044913696) {
				throw NullPointerException()
			}
			if (state != 203281875 && state == 1108119495) {
				return 0
			}
			state = 1108119495
		}
		throw NullPointerException()
	}

	/**
	 * Each part is decoded in place, read as UTF-8 and interned. Concatenating a null into a
	 * Kotlin string appends the text "null", so that text sits between the parts.
	 */
	override fun toString(): String {
		val first = byteArrayOf(41, -102, 62, -24, 43,
				-69, 66, -31, 74, 54,
				-45, 13, 18, 110, 120,
				13, -13, -120, 74, -43,
				103, 87, -119)
		// The key has 23 bytes, the same as first, because decodeStr reads key indices up to
		// data.size - 1.
		val firstKey = byteArrayOf(124, -61, 115, 116,
				ArithmeticOps.doubleAndSubtract(-484184482, -484184494, -484184562).toByte(),
				-104, 65, 118, 68, 54, -43,
				(IntSum.sum4(0, -1, 67522633, -1072683136) xor 0xc4167797.toInt()).toByte(),
				-116, -41, 43, 12,
				-105, -52, 65, -120, 18,
				36, -76)
		decodeStr(first, firstKey)
		val charset: Charset = StandardCharsets.UTF_8
		val prefix = String(first, charset).intern()
		val second = byteArrayOf(95, -27, -88, 99, 117,
				-70, 11, 65)
		decodeStr(second, byteArrayOf(-118, -107, -14, -13, 53,
				-81, 123, 99))
		val middle = String(second, charset).intern()
		// This one-byte array has an 8-byte key. Since 1 - 1 % 4 is 0, no word pass runs and only
		// trailing-byte handling applies.
		val third = byteArrayOf(123)
		decodeStr(third, byteArrayOf(82, -92, 2, -60, 121,
				-44, 10, -37))
		val suffix = String(third, charset).intern()
		return prefix + null + middle + null + suffix
	}

	class Placeholder

	companion object {

		// Rewrites data in place using key; key itself may be changed as well.
		@JvmStatic
		fun decodeStr(data: ByteArray, key: ByteArray) {
			// These locals carry the arrays, word offset and tail counters across loop turns,
			// since each branch handles one step and then sets state.
			var keyBytes: ByteArray? = null
			var tailIndex = 0
			var wordOffset = 0
			var tailLength = 0
			var state = 1516727821
			var target: ByteArray? = null
			while (true) {
				// By the identity (x and m)(x or m) + (x and not m)(not x and m) = x*m, this
				// equals state * 0x1000000, that is state shl 24.
				val shifted = ((state and 0x1000000) * (state or 0x1000000)) +
						((state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000))
				val high = state ushr 8
				val mixed = StateMixer.mix(0x26cc2060 and shifted.inv() and high, high, shifted,
						(shifted or 0x26cc2060) and high)
				// XOR plus twice the AND is addition, so sum is mixed + 0x264c5215.
				val sum = (mixed xor 0x264c5215) + ((mixed and 0x264c5215) * 2)
				var flag = 1
				state = -365117735
				// The expression before the XOR is sum + 1 for even sum and sum - 1 for odd sum,
				// that is sum xor 1. A branch that sets no state falls through to the reset below.
				when ((sum.inv() + ((sum or 1) * 2)) xor 0x3962f1ef) {
					-1896910703 -> {
						val length = target!!.size
						val negTail = 0 - tailIndex
						// This is size - tailIndex, so size 23 with tailIndex 3 gives 20.
						val mirrorIndex = (length xor negTail) + ((length and negTail) * 2)
						val mirrored = keyBytes!![mirrorIndex]
						val length1 = target!!.size
						val tail = 0 - negTail
						val tailOrLength = tail or length1
						val paired = keyBytes!![IndexMixer.mix(tail, 2, tailOrLength, length1 xor tail xor tailOrLength)]
						// 2*(p or m) - (p xor m) equals p + m, so the key byte gains the paired
						// byte and the key itself changes.
						keyBytes!![mirrorIndex] = ((2 * (paired.toInt() or mirrored.toInt())).toByte() -
								(paired.toInt() xor mirrored.toInt()).toByte()).toByte()
						state = -746753280
						continue
					}

					-1725904394 -> {
						tailLength = target!!.size % 4
						// compareTo(1L) is negative only when tailLength is 0. For example, size 8
						// gives 0 and jumps straight on.
						if (((tailLength.toLong().compareTo(1L) ushr 31) and 1) != 0) {
							state = -458924450
							continue
						}
					}

					-1399959314 -> {
						val index0 = StateMixer.mix(0xb82b9fa4.toInt() and wordOffset, wordOffset, 3,
								0xb82b9fa7.toInt() and wordOffset)
						val keyByte0 = keyBytes!![index0].toInt()
						val keyHigh = ((keyByte0 and 0x1000000) * (keyByte0 or 0x1000000)) +
								((keyByte0 and 0xfeffffff.toInt()) * (keyByte0.inv() and 0x1000000))
						val before = wordOffset - 1
						// When wordOffset is a multiple of 4, index1 is wordOffset + 2 and index2
						// is wordOffset + 1, so offset 4 gives 6 and 5.
						val index1 = before - (wordOffset or 0xfffffffd.toInt())
						val keyByte1 = keyBytes!![index1].toInt() and 0xff
						val keyShifted1 = keyByte1 * (keyByte1.inv() and 0x10000)
						val keyPart = IntSum.sum4(keyShifted1, keyHigh, 1, (-1 - keyShifted1) or (-1 - keyHigh))
						val index2 = before - (wordOffset or 0xfffffffe.toInt())
						val keyByte2 = keyBytes!![index2].toInt() and 0xff
						val keyShifted2 = keyByte2 * (keyByte2.inv() and 0x100)
						// keyShifted2 - 1 - (not a or keyShifted2) reduces to keyPart or
						// keyShifted2.
						val keyUpper = keyShifted2 - 1 - (keyPart.inv() or keyShifted2)
						val keyByte3 = keyBytes!![wordOffset].toInt() and 0xff
						val keyWord = IntSum.sum4(keyUpper, keyByte3, 1, (-1 - keyUpper) or (-1 - keyByte3))
						val dataByte0 = target!![index0].toInt()
						val dataHigh = ((0x1000000 and dataByte0) * (dataByte0 or 0x1000000)) +
								((0xfeffffff.toInt() and dataByte0) * (dataByte0.inv() and 0x1000000))
						val dataByte1 = target!![index1].toInt() and 0xff
						val dataUpper = ((dataByte1 * (dataByte1.inv() and 0x10000)) and dataHigh.inv()) + dataHigh
						val dataByte2 = target!![index2].toInt() and 0xff
						val dataShifted2 = dataByte2 * (dataByte2.inv() and 0x100)
						val dataPart = ((dataShifted2.inv() or 0x3652d953 or dataUpper) -
								((dataShifted2 and 0x3652d953) or dataUpper)).inv()
						val dataByte3 = target!![wordOffset].toInt() and 0xff
						val dataWord = ((dataPart.inv() or 0x557285b4 or dataByte3) -
								((dataPart and 0x557285b4) or dataByte3)).inv()
						val keyAsDouble = keyWord.toDouble()
						// Every comparison with NaN is false, so the inner value is 1, 1 ushr 31
						// is 0, and keyWord is shifted by zero.
						val shiftedKey = keyWord shl
								((if (keyAsDouble < Double.NaN) -1 else if (keyAsDouble == Double.NaN) 0 else 1) ushr 31)
						val adjusted = -1254002618 - ((shiftedKey and 2) or (-1672003491 - shiftedKey))
						// a + b - 2*(a and b) is a xor b.
						val word = adjusted + dataWord - ((adjusted and dataWord) * 2)
						// The byte at wordOffset takes the lowest eight bits and index0 takes the
						// highest.
						target!![wordOffset] = word.toByte()
						target!![index2] = (word ushr 8).toByte()
						target!![index1] = (word ushr 16).toByte()
						target!![index0] = (word ushr 24).toByte()
						// XOR plus twice the AND adds 4, moving to the next word.
						wordOffset = (wordOffset xor 4) + ((wordOffset and 4) * 2)
						val length = target!!.size
						val negRemainder = 0 - target!!.size % 4
						val offsetAsLong = wordOffset.toLong()
						val bound = BoundCalculator.compute(
								(length and 2) or MaskCalculator.compute(negRemainder, -4, 1, length),
								negRemainder * 3).toLong()
						val below = (offsetAsLong.compareTo(bound) ushr 31) and 1
						state = if (below != 0) -1605440657 else -365117735
						if (below != 0) {
							continue
						}
						state = -169475207
						continue
					}

					-1135475043 -> return

					180635757 -> {
						val length = data.size
						val negRemainder = 0 - data.size % 4
						// This sum is length - length % 4. Size 23 gives 20 and runs the word
						// loop, while size 1 gives 0 and skips it.
						if ((length xor negRemainder.inv()) + ((length or negRemainder) * 2) + 1 <= 0) {
							flag = 0
						}
						state = if (flag != 0) -1605440657 else -365117735
						if (flag == 0) {
							state = -169475207
						}
						keyBytes = key
						target = data
						wordOffset = 0
						continue
					}

					511524454 -> {
						val length = target!!.size
						val negTail = 0 - tailIndex
						val tail = 0 - negTail
						val length1 = target!!.size
						// The read, key and write indices all reduce to size - tailIndex.
						val current = target!![((length1 or negTail) * 2) - (length1 xor negTail)]
						val length2 = target!!.size
						val keyByte = keyBytes!![(negTail xor length2) + ((length2 and negTail) * 2)]
						// a - b + 2*(not a and b) is a xor b, so the trailing byte is XORed with
						// the key byte at the same index.
						target!![(length xor tail) - ((length.inv() and tail) * 2)] =
								((keyByte - current).toByte() +
										(2 * (keyByte.toInt().inv() and current.toInt())).toByte()).toByte()
						tailLength = StepCalculator.compute(tailIndex, 3, tailIndex.inv() * 2)
						if (((tailIndex.toLong().compareTo(2L) ushr 31) and 1) != 0) {
							state = -458924450
							continue
						}
					}

					961838909 -> {
						val length = target!!.size
						val negRemaining = 0 - tailLength
						val probe = keyBytes!![(length or negRemaining) - (0x9dab291 and negRemaining.inv() and length) +
								((negRemaining or 0x9dab291) and length)].toDouble()
						if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) {
							flag = 0
						}
						if (flag == 0) {
							state = 1093626513
						}
						if (flag != 0) {
							state = -746753280
						}
						// tailIndex takes the count left in tailLength for the branches that
						// follow.
						tailIndex = tailLength
						continue
					}
				}
				state = -365117735
			}
		}
	}
}
