/*
 * Decrypts byte arrays in place into UTF-8 strings, uses them to load a class and call one of its
 * public no-argument methods by reflection, then reports a decrypted name and value pair.
 * initialize hands runChecks to the inherited schedule as a task instead of running it directly.
 * Two static helpers undo different in-place ciphers: teaDecrypt runs 32 rounds over the 16-bit
 * halves of each 4-byte block with an 8-byte key, and decryptBytes xors each little-endian word
 * with the key bytes at the same positions and subtracts a constant.
 */
package app.zennovo.rasp

import android.content.Context
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class ReflectiveCheck(context: RaspContext, broadcaster: RaspEventBroadcaster) :
    RaspGuard4(context, broadcaster) {

    override fun initialize(context: Context) {
        schedule(CheckTask.of { runChecks() })
    }

    /**
     * Returns true only after report has run; any Throwable from decryption, class lookup, method
     * lookup or the invoked method is caught and turns into false, so callers get a boolean and
     * never an exception.
     */
    fun runChecks(): Boolean {
        try {
            val classNameData = byteArrayOf(
                46, 39, 74, 8, 74, 102, -124, -79, 48, -43, -26, -73, -98, 71, -17, 28, -63, 101,
                -46, -104, -36, -114, 100, 35, -33, 67, -33, -109, -47, -76, -126, -3, -57, 112, -40
            )
            val classNameKey = byteArrayOf(
                -32, -69, 21, -76, 116, -110, -92, -16, 23, 67, 95, 55, 38, -39, -110, 76, 126, -62,
                76, -87, -81, 73, -36, -13, -74, -15, -50, 7, 124, -43, -116, -40, -48, -27, -37
            )
            // classNameData has 35 bytes, so blockEnd is 32: eight blocks go through the rounds,
            // and tail bytes 32, 33 and 34 are xored with key bytes 3, 2 and 1.
            teaDecrypt(classNameData, classNameKey)
            val charset: Charset = StandardCharsets.UTF_8
            // Class.forName loads and initializes the class through the caller's class loader, and
            // a wrong name raises ClassNotFoundException, which lands in the catch.
            val targetClass = Class.forName(String(classNameData, charset).intern())
            val extraData = byteArrayOf(-33, -59, 111, -45, -16, -92, -20, -91, 34, -98, 102, 93)
            teaDecrypt(extraData, byteArrayOf())
            String(extraData, charset).intern()
            val methodNameData = byteArrayOf(
                9, 82, 38, -92, -70, -19, -61, 119, -3, 115, -7, 51, 48, 41, -19, 124, -49, 55, -60, 101, -70, -119
            )
            val methodNameKey = byteArrayOf(
                -64, -19, -33, 34, -36, -87, -88, 63, -88, 0, -93, 118, 54, 15, -120, 113, 44, -115, 57, -125, 88, 102
            )
            teaDecrypt(methodNameData, methodNameKey)
            // getMethod with no parameter types matches only a public method that takes no
            // arguments, inherited ones included.
            val method: Method = targetClass.getMethod(String(methodNameData, charset).intern())
            // A null receiver works only for a static method; an instance method makes invoke
            // throw NullPointerException, and exceptions thrown inside the method arrive wrapped
            // in InvocationTargetException, so both end as false.
            method.invoke(null)
            val resultNameData = byteArrayOf(
                51, -88, -114, -90, -124, 10, -125, -4, -68, -58, 70, -114, -124, 50, -109, -119, 104, 116,
                -55, -125, 120, 20, 22, 114, 55, 9
            )
            val resultNameKey = byteArrayOf(
                -84, 109, 82, -15, 86, 126, -21, -34, -8, 48, 53, 40, -12, -12, -71, 47, -104, -109,
                30, 30, 49, 20, 110, -40, 67, 78
            )
            teaDecrypt(resultNameData, resultNameKey)
            val resultName = String(resultNameData, charset).intern()
            val resultValueData = byteArrayOf(-5, -71, -109, 76)
            val resultValueKey = byteArrayOf(-85, 63, 80, 17, 24, 5, 105, -37)
            teaDecrypt(resultValueData, resultValueKey)
            report(resultName, String(resultValueData, charset).intern())
            return true
        } catch (ex: Throwable) {
            return false
        }
    }

    companion object {
        @JvmStatic
        fun teaDecrypt(data: ByteArray, key: ByteArray) {
            // Packs key bytes 0 to 7 into four little-endian 16-bit words, so key must hold at
            // least eight bytes or indexing throws ArrayIndexOutOfBoundsException.
            val keyWords = ShortArray(4)
            for (index in 0 until 4) {
                keyWords[index] =
                    ((key[index * 2].toInt() and 0xff) xor ((key[index * 2 + 1].toInt() and 0xff) shl 8)).toShort()
            }
            val blockEnd = data.size - data.size % 4
            var offset = 0
            while (offset < blockEnd) {
                // Bytes 0 and 1 of the block form left and bytes 2 and 3 form right, both
                // little-endian.
                var left = ((data[offset + 1].toInt() and 0xff) shl 8 or (data[offset].toInt() and 0xff)).toShort()
                var right = ((data[offset + 2].toInt() and 0xff) or ((data[offset + 3].toInt() and 0xff) shl 8)).toShort()
                // 16-bit TEA rounds: delta 0x9E37, sum starts at 32 * delta
                var sum: Short = -14624
                repeat(32) {
                    // Short plus Short widens to Int in Kotlin, so intermediates exceed 16 bits
                    // until toShort at the assignment truncates them, which gives wraparound
                    // arithmetic.
                    val first = ((left.toInt() shl 4) + keyWords[2]).toShort().toInt() xor (left + sum)
                    val second = (left.toInt() ushr 5) + keyWords[3]
                    // right is undone before left, and left then uses the new right, reversing the
                    // order in which encryption updates the halves.
                    right = (right - (first xor second)).toShort()
                    left = (left - (((right.toInt() shl 4) + keyWords[0]).toShort().toInt() xor (right + sum)
                            xor ((right.toInt() ushr 5) + keyWords[1]))).toShort()
                    sum = (sum - 40503).toShort()
                }
                data[offset] = (left.toInt() and 0xff).toByte()
                data[offset + 1] = (left.toInt() shr 8 and 0xff).toByte()
                data[offset + 2] = (right.toInt() and 0xff).toByte()
                data[offset + 3] = (right.toInt() shr 8 and 0xff).toByte()
                offset += 4
            }
            // Bytes past the last full block skip the rounds and are only xored with key[remaining
            // % 8], counting down from the first tail position.
            var remaining = data.size % 4
            while (remaining > 0) {
                val index = data.size - remaining
                data[index] = (data[index].toInt() xor key[remaining % 8].toInt()).toByte()
                remaining--
            }
        }

        @JvmStatic
        fun decryptBytes(data: ByteArray, key: ByteArray) {
            // Unlike teaDecrypt, key is read at the same offsets as data, so it needs at least
            // data.size bytes.
            val blockEnd = data.size - data.size % 4
            var offset = 0
            while (offset < blockEnd) {
                val keyWord = (key[offset + 3].toInt() shl 24) or
                        ((key[offset + 2].toInt() and 0xff) shl 16) or
                        ((key[offset + 1].toInt() and 0xff) shl 8) or
                        (key[offset].toInt() and 0xff)
                val dataWord = (data[offset + 3].toInt() shl 24) or
                        ((data[offset + 2].toInt() and 0xff) shl 16) or
                        ((data[offset + 1].toInt() and 0xff) shl 8) or
                        (data[offset].toInt() and 0xff)
                // little-endian word xored with the key word, then shifted by a fixed offset
                val word = (dataWord xor keyWord) - 1651633572
                // toByte keeps the low eight bits of each shifted value, writing the word back
                // little-endian.
                data[offset] = word.toByte()
                data[offset + 1] = (word ushr 8).toByte()
                data[offset + 2] = (word ushr 16).toByte()
                data[offset + 3] = (word ushr 24).toByte()
                offset += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                val probe = key[index].toDouble()
                // a comparison with NaN is always false
                if (probe < Double.NaN) {
                    key[index] = (key[index] + key[index]).toByte()
                }
                // Tail bytes are xored with the key byte at the same index.
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
                remaining--
            }
        }
    }
}
