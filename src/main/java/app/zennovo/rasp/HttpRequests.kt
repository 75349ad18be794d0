/*
 * Sends an HTTP request with a caller-supplied body and headers, returns the response text as a
 * Result, and holds three routines that transform one byte array in place using a second array as
 * key. send builds its method argument by running decodeInto over an array. sendRequest then
 * configures the connection, writes the body and hands the open connection to readResponse, which
 * maps status and body to success or failure. The finally block in sendRequest disconnects only
 * after the reply has been read. readResponse builds its empty-body error message with unmaskInto.
 * The three transform routines share one shape: their cases handle whole four-byte words from
 * offset 0 up to size - size % 4, xor the one to three bytes after them with the key byte at the
 * same index, and also rewrite bytes of the key array.
 */
package app.zennovo.rasp

import java.io.BufferedReader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.nio.charset.StandardCharsets

/**
 * Opens a connection for url, applies the method, timeouts and headers, writes body as UTF-8 and
 * passes the connection to readResponse; any exception on that path, including one thrown inside
 * readResponse, comes back as Result.failure instead of propagating.
 */
private fun sendRequest(
    url: String,
    method: String,
    body: String,
    extraHeaders: Map<String, String>,
): Result<String> {
    // Declared outside the try so finally can reach it; it stays null when URI.create, toURL or
    // openConnection throws, which the safe call in finally covers.
    var connection: HttpURLConnection? = null
    try {
        // A malformed or relative url makes URI.create or toURL throw, and a scheme whose
        // connection is not an HttpURLConnection fails the cast with ClassCastException; both end
        // in the catch below.
        connection = URI.create(url).toURL().openConnection() as HttpURLConnection
        // The method's name is lost (empty): the connection's own is kept.
        if (method.isNotEmpty()) connection.requestMethod = method
        // Both limits are in milliseconds: 10 s to establish the connection and 10 s without data
        // while reading before a SocketTimeoutException.
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        connection.useCaches = false

        // Headers must be set before the output stream is opened below, because HttpURLConnection
        // rejects setRequestProperty once connected; setRequestProperty replaces any value already
        // set under the same key.
        for ((key, value) in extraHeaders) {
            connection.setRequestProperty(key, value)
        }

        // doOutput has to be true before outputStream is requested; the body is written even when
        // it is empty, so the request always carries an output stream.
        connection.doOutput = true
        // use closes the stream after the write, completing the request body before readResponse
        // asks for the status.
        connection.outputStream.use { os ->
            os.write(body.toByteArray(StandardCharsets.UTF_8))
        }

        // readResponse runs inside the try, so its IOExceptions also become failures, and the
        // response text is already a String when finally disconnects.
        return readResponse(connection)
    } catch (e: Exception) {
        // Catching Exception turns timeouts, unknown hosts and malformed urls into a failed Result
        // for the caller; Errors are not caught and still propagate.
        return Result.failure(e)
    } finally {
        // Runs on both the success and failure paths; nothing is read from the connection after
        // this point.
        connection?.disconnect()
    }
}

/**
 * Sends [body] to [url] with the given [extraHeaders].
 *
 * @param url Target endpoint of the request.
 * @param body Raw request body to transmit.
 * @param extraHeaders Map of additional HTTP headers to include in the request.
 * @return The response body, or a failure if the request failed or the status code is not 2xx.
 */
fun send(url: String, body: String, extraHeaders: Map<String, String>): Result<String> {
    // decodeInto writes into its target in place, so this array itself holds the result after the
    // call.
    val decoded = byteArrayOf()
    decodeInto(decoded, byteArrayOf())
    // The decoded bytes, read as UTF-8 and interned, become sendRequest's method argument, while
    // this function's body and headers are passed through unchanged.
    return sendRequest(url, String(decoded, StandardCharsets.UTF_8).intern(), body, extraHeaders)
}

/**
 * Maps the reply to a Result: a 2xx status with a non-empty body succeeds with the text, a 2xx
 * status with an empty or missing body fails with an IOException, and any other status fails with
 * HttpStatusException carrying the code.
 */
private fun readResponse(connection: HttpURLConnection): Result<String> {
    // Reading responseCode blocks until the status line arrives; a reply without a valid HTTP
    // status yields -1, which falls through to the HttpStatusException branch.
    val statusCode = connection.responseCode
    if (statusCode in 200..299) {
        // bufferedReader decodes as UTF-8 by default, and use closes the reader, and with it the
        // input stream, after readText has consumed the whole body.
        val text = connection.inputStream?.bufferedReader()?.use(BufferedReader::readText)
        if (!text.isNullOrEmpty()) {
            return Result.success(text)
        }
        // The failure message text is produced at runtime by unmaskInto, which writes from the
        // fixed byte table into this array.
        val decoded = byteArrayOf()
        unmaskInto(
            decoded,
            byteArrayOf(
                37, -36, 126, 16, -105, -113, -10, -63, -22, 0, 80,
                109, 74, -107, 18, -100, 64, 46, -124, 124, -12, 12,
            ),
        )
        return Result.failure(IOException(String(decoded, StandardCharsets.UTF_8).intern()))
    }
    // Statuses outside 200..299, for example 404 or 503, fail without the error body being read.
    return Result.failure(HttpStatusException(statusCode))
}

// Flattened state machine that decodes [source] into [target] in place, four bytes at a time.
fun decodeInto(target: ByteArray, source: ByteArray) {
    // Key array; one case also writes to it, so the caller's source array is modified as well as
    // read.
    lateinit var keyBytes: ByteArray
    // Current state; each loop turn derives a branch key from it and overwrites it before
    // dispatch, and the cases set the next state.
    var state = -1003175592
    // tail and tailIndex count the trailing bytes after the last whole four-byte word, from size %
    // 4 down to 1.
    var tail = 0
    var tailIndex = 0
    // Start index of the current four-byte word; it begins at 0 and advances by 4.
    var offset = 0
    lateinit var dataBytes: ByteArray
    while (true) {
        // For any Int x, (x and 0x1000000)*(x or 0x1000000) + (x and 0xfeffffff)*(x.inv() and
        // 0x1000000) equals x shl 24: when bit 24 is set the first product is 0x1000000*x,
        // otherwise the second one is. The same form turns the top data and key bytes into their
        // high-byte values below.
        val stateBits = (state and 0x1000000) * (state or 0x1000000) +
            (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
        // stateHigh covers bits 0..23 and stateBits bits 24..31, so together they form the state
        // rotated right by 8 before being folded with the constant.
        val stateHigh = state ushr 8
        val folded = ((stateHigh.inv() or 0xbeb383ec.toInt() or stateBits) -
            ((stateHigh and 0xbeb383ec.toInt()) or stateBits)).inv()
        val step = -1171264002 - ((folded and 2) or (-130029571 - folded))
        // Cases that continue keep this value unless they set their own; cases that leave the when
        // without continue get the assignment after it.
        state = -1216566512
        // step.inv() + (step or 1)*2 equals step xor 1, so the branch key is 0xbdd888e4 xor step
        // xor 1.
        when (0xbdd888e4.toInt() xor (step.inv() + (step or 1) * 2)) {
            -1922532006 -> {
                // Probes the key byte for the next trailing position; the index comes from
                // MixOffset and MixIndex, and the read throws if it falls outside keyBytes.
                val length = dataBytes.size
                val negTail = 0 - tail
                val probe = keyBytes[
                    MixOffset.offset((length and 2) or MixIndex.index(negTail, -4, 1, length), negTail * 3)
                ].toDouble()
                // Every comparison with NaN is false, so the inner expression is 1 for any probe,
                // 1 <= -1 is false, and this case moves to 935800592.
                state = if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) {
                    -1671996003
                } else {
                    935800592
                }
                // Copies the counter, so the trailing cases index with tailIndex while tail is
                // updated for the following round.
                tailIndex = tail
                continue
            }
            -1486048729 -> {
                // Setup case: it binds target and source to dataBytes and keyBytes, resets offset
                // and picks either the word loop or the trailing part.
                val length = target.size
                val remainder = 0 - (0 - target.size % 4)
                // (length and r.inv()) - (length.inv() and r) equals length - r, the bytes in
                // whole words; size 6 gives 6 - 2 = 4 and hasWords 1, while size 3 gives 0 and
                // hasWords 0, skipping the word loop.
                val hasWords = if ((length and remainder.inv()) - (length.inv() and remainder) <= 0) 0 else 1
                keyBytes = source
                dataBytes = target
                offset = 0
                state = if (hasWords != 0) {
                    if (hasWords != 0) -1515449616 else 935800592
                } else {
                    -10521562
                }
                continue
            }
            -497756741 -> {
                // Both indices reduce to dataBytes.size - tailIndex (the second via (a or b) - (C
                // and a.inv() and b) + ((a or C) and b) = a + b), so current and other are the
                // same key byte.
                val negIndex = 0 - tailIndex
                val keyIndex = (dataBytes.size or negIndex) * 2 - (dataBytes.size xor negIndex)
                val current = keyBytes[keyIndex]
                val other = keyBytes[
                    (negIndex or dataBytes.size) - (0x45569591 and negIndex.inv() and dataBytes.size) +
                        ((negIndex or 0x45569591) and dataBytes.size)
                ]
                // (x xor y.inv()) + 2*(x or y) + 1 equals x + y, so the key byte is replaced by
                // twice itself wrapped to a byte; 100 becomes 200, stored as -56.
                keyBytes[keyIndex] = (
                    (
                        (other.toInt() xor current.toInt().inv()).toByte() +
                            (2 * (other.toInt() or current.toInt()).toByte()).toByte()
                        ).toByte() + 1
                    ).toByte()
            }
            256719606 -> {
                // offset - 1 - (offset or -4) is offset + 3 - (offset and 3), so for a word start
                // it is offset + 3; index2 and index1 below come out as offset + 2 and offset + 1.
                // Offset 8 reads bytes 8..11.
                val index3 = offset - 1 - (offset or 0xfffffffc.toInt())
                val keyByte3 = keyBytes[index3]
                val keyHigh = (keyByte3.toInt() and 0x1000000) * (keyByte3.toInt() or 0x1000000) +
                    (keyByte3.toInt() and 0xfeffffff.toInt()) * (keyByte3.toInt().inv() and 0x1000000)
                val index2Base = offset + 2
                val index2 = index2Base - (offset and 2)
                val keyByte2 = keyBytes[index2].toInt() and 0xff
                // keyByte2 is 0..255, so its inverse always has bit 16 set and the product is
                // keyByte2 shl 16; key1 is keyByte1 shl 8 in the same way.
                val key2 = keyByte2 * (keyByte2.inv() and 0x10000)
                val keyUpper = IntSum.sum4(key2, keyHigh, 1, (-1 - key2) or (-1 - keyHigh))
                val index1 = index2Base + ((-1 - offset) or 0xfffffffe.toInt())
                val keyByte1 = keyBytes[index1].toInt() and 0xff
                val key1 = keyByte1 * (keyByte1.inv() and 0x100)
                // k - 1 - (u.inv() or k) equals k or u, so this merges the byte for bits 8..15
                // into keyUpper.
                val keyUpperThree = key1 - 1 - (keyUpper.inv() or key1)
                val key0 = keyBytes[offset].toInt() and 0xff
                // When keyUpperThree has no bits in 0..7, this reduces to keyUpperThree or key0
                // whatever the constant is, placing the byte at offset lowest and the byte at
                // index3 highest.
                val keyWord = ((key0 or (keyUpperThree.inv() or 0xd2faa664.toInt())) -
                    ((keyUpperThree and 0xd2faa664.toInt()) or key0)).inv()
                // The same positions are read from dataBytes, so keyBytes needs at least
                // dataBytes.size entries, or an index here or in the trailing cases goes out of
                // range.
                val dataByte3 = dataBytes[index3]
                val dataHigh = (dataByte3.toInt() and 0x1000000) * (dataByte3.toInt() or 0x1000000) +
                    (0xfeffffff.toInt() and dataByte3.toInt()) * (dataByte3.toInt().inv() and 0x1000000)
                val dataByte2 = dataBytes[index2].toInt() and 0xff
                val dataByte1 = dataBytes[index1].toInt() and 0xff
                val data1 = dataByte1 * (dataByte1.inv() and 0x100)
                val data0 = dataBytes[offset].toInt() and 0xff
                val data2 = dataByte2 * (dataByte2.inv() and 0x10000)
                val keyWordAsDouble = keyWord.toDouble()
                // The compare is 1 for any value because of NaN, and 1 ushr 31 is 0, so shiftedKey
                // equals keyWord.
                val shiftedKey = keyWord shl (
                    (if (keyWordAsDouble < Double.NaN) -1 else if (keyWordAsDouble == Double.NaN) 0 else 1) ushr 31
                    )
                // dataHigh has bit 1 clear, so (dataHigh and 2) is 0 and dataTop is dataHigh plus
                // the fixed difference of the two constants; the next three steps add data2, data0
                // and data1 through identities for x + y.
                val dataTop = -659933419 - ((dataHigh and 2) or (1983400305 - dataHigh))
                val dataTopTwo = (dataTop xor data2.inv()) + (dataTop or data2) * 2 + 1
                val dataTopThree = (dataTopTwo xor data0) + (dataTopTwo and data0) * 2
                val dataWord = (dataTopThree or data1) - (0x8249843b.toInt() and data1.inv() and dataTopThree) +
                    ((data1 or 0x8249843b.toInt()) and dataTopThree)
                val mixed = ArithmeticOps.doubleAndSubtract(shiftedKey or dataWord, shiftedKey, dataWord)
                // The mixed word goes back into the same four data bytes, lowest byte at offset,
                // matching the order in which it was read.
                dataBytes[offset] = mixed.toByte()
                dataBytes[index1] = (mixed ushr 8).toByte()
                dataBytes[index2] = (mixed ushr 16).toByte()
                dataBytes[index3] = (mixed ushr 24).toByte()
                // (x xor 4) + (x and 4)*2 equals x + 4 for any x, so 0 becomes 4 and 12 becomes
                // 16.
                offset = (offset xor 4) + (offset and 4) * 2
                val length = dataBytes.size
                val negRemainder = 0 - dataBytes.size % 4
                val position = offset.toLong()
                // limit is length + negRemainder = size - size % 4, and more is 1 while offset <
                // limit; for size 10 the limit is 8, so words at 0 and 4 are mixed and bytes 8 and
                // 9 are left for the trailing cases.
                val limit = ((length or negRemainder) * 2 - (length xor negRemainder)).toLong()
                val more = (position.compareTo(limit) ushr 31) and 1
                state = if (more != 0) -1515449616 else 935800592
                if (more != 0) {
                    continue
                }
                state = -10521562
                continue
            }
            1429728656 -> {
                // tail = size % 4; a size that is a multiple of 4 gives belowOne 1, leaving no
                // trailing bytes.
                tail = dataBytes.size % 4
                val belowOne = (tail.toLong().compareTo(1L) ushr 31) and 1
                if (belowOne == 0) {
                    state = 935800592
                }
                if (belowOne != 0) {
                    continue
                }
                state = -1058029970
                continue
            }
            // The only exit; the result is left in target, and the key updates are left in source.
            1870596681 -> return
            // Trailing-byte case: the read, key and write indices all reduce to size - tailIndex.
            // The stored value is (k xor 1) xor current xor 1, which is the key byte xor the data
            // byte.
            1879000533 -> {
                val length = dataBytes.size
                val negIndex = 0 - tailIndex
                val posIndex = 0 - negIndex
                val merged = posIndex or length
                val current = dataBytes[(posIndex xor dataBytes.size) - (dataBytes.size.inv() and posIndex) * 2]
                val keyByte = keyBytes[(negIndex or dataBytes.size) * 2 - (dataBytes.size xor negIndex)]
                dataBytes[merged - posIndex * 2 + (length xor posIndex xor merged)] = (
                    (keyByte.toInt().inv().toByte() + (2 * (keyByte.toInt() or 1).toByte()).toByte()) xor
                        current.toInt() xor 1
                    ).toByte()
                // tailIndex.inv() + tailIndex*2 is tailIndex - 1; on a size-11 array tail starts
                // at 3, so bytes 8, 9 and 10 are handled in turn, and belowTwo marks the round
                // with tailIndex 1.
                tail = tailIndex.inv() + tailIndex * 2
                val belowTwo = (tailIndex.toLong().compareTo(2L) ushr 31) and 1
                if (belowTwo == 0) {
                    state = 935800592
                }
                if (belowTwo != 0) {
                    continue
                }
                state = -1058029970
                continue
            }
            else -> {}
        }
        // Cases that leave the when, including unmatched branch keys, continue from this state.
        state = 935800592
    }
}

// Flattened state machine that decodes [source] into [target] in place, four bytes at a time.
fun unmaskInto(target: ByteArray, source: ByteArray) {
    // Data array; it is bound to target by the setup case and every write lands in it.
    lateinit var dataBytes: ByteArray
    // Overwritten before dispatch each turn; the branch key comes from
    // ArithmeticOps.doubleAndSubtract applied to the folded state.
    var state = -585497720
    var tailIndex = 0
    var offset = 0
    var tail = 0
    lateinit var keyBytes: ByteArray
    while (true) {
        // As in decodeInto, stateBits is state shl 24 and stateHigh is state ushr 8, which sit in
        // disjoint bits.
        val stateBits = (state and 0x1000000) * (state or 0x1000000) +
            (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
        val stateHigh = state ushr 8
        val folded = ((stateHigh.inv() or 0xf1cb17fb.toInt() or stateBits) -
            ((stateHigh and 0xf1cb17fb.toInt()) or stateBits)).inv()
        val step = -1081514022 - ((folded and 2) or (-10362931 - folded))
        val branch = ArithmeticOps.doubleAndSubtract(step or 0xe67a7917.toInt(), step, -428181225)
        // Reset every turn and cleared only by the setup case when target has no whole word.
        var hasWords = 1
        state = 2100390411
        when (branch) {
            -1819084085 -> {
                // Trailing-byte case: all three indices reduce to size - tailIndex, and 2*(k or c)
                // - k - c equals k xor c, so the byte becomes key xor data.
                val length = dataBytes.size
                val negIndex = 0 - tailIndex
                val posIndex = 0 - negIndex
                val current = dataBytes[(dataBytes.size and posIndex.inv()) - (dataBytes.size.inv() and posIndex)]
                val keyByte = keyBytes[
                    (dataBytes.size or negIndex) - (0x9bfb9859.toInt() and negIndex.inv() and dataBytes.size) +
                        ((negIndex or 0x9bfb9859.toInt()) and dataBytes.size)
                ]
                dataBytes[(length or negIndex) * 2 - (length xor negIndex)] = (
                    ((2 * (keyByte.toInt() or current.toInt()).toByte()).toByte() - keyByte).toByte() - current
                    ).toByte()
                // 4 - ((5 - t) or (t and 2)) is t - 1 for t from 1 to 3: t = 3 gives 4 - 2 = 2, t
                // = 2 gives 4 - 3 = 1, and t = 1 gives 4 - 4 = 0.
                tail = 4 - ((5 - tailIndex) or (tailIndex and 2))
                val belowTwo = (tailIndex.toLong().compareTo(2L) ushr 31) and 1
                if (belowTwo == 0) {
                    state = -897645243
                }
                if (belowTwo != 0) {
                    continue
                }
            }
            -1350640889 -> {
                val length = target.size
                val negRemainder = 0 - target.size % 4
                // The expression is length + negRemainder, the bytes in whole words; zero, as for
                // sizes 0..3, clears hasWords.
                if ((length or negRemainder) - (0x3831aa16 and negRemainder.inv() and length) +
                    ((negRemainder or 0x3831aa16) and length) <= 0
                ) {
                    hasWords = 0
                }
                keyBytes = source
                dataBytes = target
                offset = 0
                state = if (hasWords != 0) -1469476344 else if (hasWords != 0) -897645243 else 1251644638
                continue
            }
            -477594107 -> {
                // Both key indices reduce to size - tailIndex. With negated = -current, combined -
                // 2*negated + (other xor negated xor combined) equals other + current, so the key
                // byte is doubled modulo 256.
                val length = dataBytes.size
                val negIndex = 0 - tailIndex
                val keyIndex = (length or negIndex) - (0xe14783f0.toInt() and negIndex.inv() and length) +
                    ((negIndex or 0xe14783f0.toInt()) and length)
                val current = keyBytes[keyIndex]
                val other = keyBytes[(negIndex or dataBytes.size) * 2 - (dataBytes.size xor negIndex)]
                val negated = 0 - current.toInt()
                val combined = negated or other.toInt()
                keyBytes[keyIndex] = (
                    (combined.toByte() - (2 * negated.toByte()).toByte()).toByte() +
                        (other.toInt() xor negated xor combined).toByte()
                    ).toByte()
                state = -1057239115
                continue
            }
            // The only exit; target and source hold the transformed bytes.
            769572960 -> return
            783648904 -> {
                // offset + 4 + (offset.inv() or -4) is offset + 3 - (offset and 3), that is offset
                // + 3 for a word start; index2 and index1 work out to offset + 2 and offset + 1.
                val index3 = offset + 4 + ((-1 - offset) or 0xfffffffc.toInt())
                val keyByte3 = keyBytes[index3]
                val keyHigh = (keyByte3.toInt() and 0x1000000) * (keyByte3.toInt() or 0x1000000) +
                    (keyByte3.toInt() and 0xfeffffff.toInt()) * (keyByte3.toInt().inv() and 0x1000000)
                val offsetBit2 = offset and 2
                val index2 = offset + 2 - offsetBit2
                val keyByte2 = keyBytes[index2].toInt() and 0xff
                val key2 = keyByte2 * (keyByte2.inv() and 0x10000)
                // key2 and keyHigh share no bits, so this reduces to key2 or keyHigh; the same
                // reduction makes keyUpperThree key1 or keyUpper.
                val keyUpper = ((0x1bdaa809 or key2.inv() or keyHigh) - ((key2 and 0x1bdaa809) or keyHigh)).inv()
                val index1 = offset + 1 - (offset and 1)
                val keyByte1 = keyBytes[index1].toInt() and 0xff
                val key1 = keyByte1 * (keyByte1.inv() and 0x100)
                val keyUpperThree = ((keyUpper or (key1.inv() or 0x4f34c9ef)) -
                    ((key1 and 0x4f34c9ef) or keyUpper)).inv()
                val key0 = keyBytes[offset].toInt() and 0xff
                val keyWord = IntSum.sum4(keyUpperThree, key0, 1, (-1 - keyUpperThree) or (-1 - key0))
                val dataByte3 = dataBytes[index3]
                val dataHigh = (dataByte3.toInt() and 0x1000000) * (dataByte3.toInt() or 0x1000000) +
                    (0xfeffffff.toInt() and dataByte3.toInt()) * (dataByte3.toInt().inv() and 0x1000000)
                val dataByte2 = dataBytes[index2].toInt() and 0xff
                val data2 = dataByte2 * (dataByte2.inv() and 0x10000)
                // dataUpper is built by MixSumDiff from dataHigh, data2 and the constant.
                val dataUpper = MixSumDiff.sumDiff(
                    0x622bed86 and dataHigh.inv() and data2,
                    data2,
                    dataHigh,
                    (dataHigh or 0x622bed86) and data2,
                )
                val dataByte1 = dataBytes[index1].toInt() and 0xff
                val data1 = dataByte1 * (dataByte1.inv() and 0x100)
                val dataUpperThree = ((dataUpper or (data1.inv() or 0x853f6546.toInt())) -
                    ((data1 and 0x853f6546.toInt()) or dataUpper)).inv()
                val data0 = dataBytes[offset].toInt() and 0xff
                val dataWord = IntSum.sum4(dataUpperThree, data0, 1, (-1 - dataUpperThree) or (-1 - data0))
                // As in decodeInto, the NaN compare makes the shift amount 0, so shiftedKey equals
                // keyWord.
                val keyWordAsDouble = keyWord.toDouble()
                val shiftedKey = keyWord shl (
                    (if (keyWordAsDouble < Double.NaN) -1 else if (keyWordAsDouble == Double.NaN) 0 else 1) ushr 31
                    )
                // x + y - 2*(x and y) equals x xor y, so the data word is xored with the key word.
                val mixed = shiftedKey + dataWord - (shiftedKey and dataWord) * 2
                dataBytes[offset] = mixed.toByte()
                dataBytes[index1] = (mixed ushr 8).toByte()
                dataBytes[index2] = (mixed ushr 16).toByte()
                dataBytes[index3] = (mixed ushr 24).toByte()
                // offsetBit2 is 0 for a word start, so -11 - (-15 - offset) gives offset + 4.
                offset = -11 - ((-15 - offset) or offsetBit2)
                val length = dataBytes.size
                val negRemainder = Mod4Helper.modFour(dataBytes.size)
                val position = offset.toLong()
                // The word loop goes on while offset stays below a limit derived from the size and
                // Mod4Helper.modFour.
                val limit = ((length and negRemainder.inv()) * 2 - (length xor negRemainder)).toLong()
                val more = (position.compareTo(limit) ushr 31) and 1
                state = if (more != 0) -897645243 else 1251644638
                if (more != 0) {
                    state = -1469476344
                }
                continue
            }
            // Probes keyBytes[size - tail], which throws if out of range; the NaN compare is 1, so
            // the state moves to -1057239115.
            1758587480 -> {
                val length = dataBytes.size
                val negTail = 0 - tail
                val probe = keyBytes[
                    (length or negTail) - (0x310b7971 and negTail.inv() and length) +
                        ((negTail or 0x310b7971) and length)
                ].toDouble()
                state = if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) {
                    -897645243
                } else {
                    -1057239115
                }
                tailIndex = tail
                continue
            }
            2013813686 -> {
                // tail is size % 4, and a size divisible by 4 makes belowOne 1.
                tail = dataBytes.size % 4
                val belowOne = (tail.toLong().compareTo(1L) ushr 31) and 1
                if (belowOne == 0) {
                    state = -897645243
                }
                if (belowOne != 0) {
                    continue
                }
            }
            else -> {
                // Unmatched branch keys continue with -897645243.
                state = -897645243
                continue
            }
        }
        // Only cases that leave the when without continue reach this.
        state = -2079636786
    }
}

// Flattened state machine that decodes [source] into [target] in place, four bytes at a time.
fun unscrambleInto(target: ByteArray, source: ByteArray) {
    lateinit var keyBytes: ByteArray
    var tail = 0
    var offset = 0
    var tailIndex = 0
    // Overwritten before dispatch each turn; the branch key is derived from it through
    // IntSum.sum4.
    var state = 1180709023
    lateinit var dataBytes: ByteArray
    while (true) {
        val stateBits = (state and 0x1000000) * (state or 0x1000000) +
            (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
        val stateHigh = state ushr 8
        // hasByte and nextState are reset each turn and read only by the probe case.
        var hasByte = 1
        val folded = IntSum.sum4(stateHigh, stateBits, 1, (-1 - stateHigh) or (-1 - stateBits))
        // (x xor C) + 2*(x and C) equals x + C, so step is folded plus 0xf3f8baed, wrapping on
        // overflow.
        val step = (folded xor 0xf3f8baed.toInt()) + (folded and 0xf3f8baed.toInt()) * 2
        var nextState = 1565752577
        state = 1621215041
        // 0xcf769afa is 2^32 - 814310662, so step - 814310662 - 2*(step and 0xcf769afa) equals
        // step xor 0xcf769afa.
        when (step - 814310662 - (step and 0xcf769afa.toInt()) * 2) {
            -2000520841 -> {
                val length = dataBytes.size
                // index equals tail, so the probe reads keyBytes[size - tail]; the NaN compare
                // keeps hasByte at 1, and the state becomes nextState.
                val index = 0 - (0 - tail)
                val probe = keyBytes[(length and index.inv()) * 2 - (length xor index)].toDouble()
                if ((if (probe < Double.NaN) -1 else if (probe == Double.NaN) 0 else 1) <= -1) {
                    hasByte = 0
                }
                if (hasByte == 0) {
                    nextState = 1621215041
                }
                state = if (hasByte != 0) nextState else -1164716566
                tailIndex = tail
                continue
            }
            -870579640 -> {
                val index3 = offset - 1 - (offset or 0xfffffffc.toInt())
                val keyByte3 = keyBytes[index3]
                val keyHigh = (keyByte3.toInt() and 0x1000000) * (keyByte3.toInt() or 0x1000000) +
                    (keyByte3.toInt() and 0xfeffffff.toInt()) * (keyByte3.toInt().inv() and 0x1000000)
                // offset + 3 + (offset.inv() or -3) is offset + 2 - (offset and 2), which is
                // offset + 2 for a word start, just as index3 is offset + 3.
                val index2 = offset + 3 + ((-1 - offset) or 0xfffffffd.toInt())
                val keyByte2 = keyBytes[index2].toInt() and 0xff
                val key2 = keyByte2 * (keyByte2.inv() and 0x10000)
                val keyUpper = ((0xb46b5cf6.toInt() or key2.inv() or keyHigh) -
                    ((key2 and 0xb46b5cf6.toInt()) or keyHigh)).inv()
                val index1 = MixSumDiff.sumDiff(0xf821c5cc.toInt() and offset, offset, 1, 0xf821c5cd.toInt() and offset)
                val keyByte1 = keyBytes[index1].toInt() and 0xff
                val key1 = keyByte1 * (keyByte1.inv() and 0x100)
                val key0 = keyBytes[offset].toInt() and 0xff
                // x + y - (x and y) is x or y, and (z and key0.inv()) + key0 is z or key0, so
                // keyWord is key0 or key1 or keyUpper, with keyUpper being key2 or keyHigh.
                val keyWord = ((key1 + keyUpper - (key1 and keyUpper)) and key0.inv()) + key0
                val dataByte3 = dataBytes[index3]
                val dataHigh = (dataByte3.toInt() and 0x1000000) * (dataByte3.toInt() or 0x1000000) +
                    (0xfeffffff.toInt() and dataByte3.toInt()) * (dataByte3.toInt().inv() and 0x1000000)
                val dataByte2 = dataBytes[index2].toInt() and 0xff
                val data2 = dataByte2 * (dataByte2.inv() and 0x10000)
                // dataHigh and data2 are disjoint, so this reduces to data2 or dataHigh.
                val dataUpper = ((dataHigh or (data2.inv() or 0xaf2f3113.toInt())) -
                    ((data2 and 0xaf2f3113.toInt()) or dataHigh)).inv()
                val dataByte1 = dataBytes[index1].toInt() and 0xff
                val data1 = dataByte1 * (dataByte1.inv() and 0x100)
                val dataUpperThree = IntSum.sum4(data1, dataUpper, 1, (-1 - data1) or (-1 - dataUpper))
                // u - 1 - (d.inv() or u) equals u or d, which adds the byte at offset as the
                // lowest eight bits.
                val dataWord = dataUpperThree - 1 - ((dataBytes[offset].toInt() and 0xff).inv() or dataUpperThree)
                val keyWordAsDouble = keyWord.toDouble()
                val shiftedKey = keyWord shl (
                    (if (keyWordAsDouble < Double.NaN) -1 else if (keyWordAsDouble == Double.NaN) 0 else 1) ushr 31
                    )
                // maskedKey is shiftedKey plus 0xe715d017, wrapping on overflow, and mixed is
                // maskedKey xor dataWord.
                val maskedKey = (shiftedKey xor 0xe715d017.toInt()) + (shiftedKey and 0xe715d017.toInt()) * 2
                val mixed = maskedKey + dataWord - (maskedKey and dataWord) * 2
                dataBytes[offset] = mixed.toByte()
                dataBytes[index1] = (mixed ushr 8).toByte()
                dataBytes[index2] = (mixed ushr 16).toByte()
                dataBytes[index3] = (mixed ushr 24).toByte()
                // Same identity as elsewhere: offset advances by 4.
                offset = (offset xor 4) + (offset and 4) * 2
                val length = dataBytes.size
                val negRemainder = Mod4Helper.modFour(dataBytes.size)
                val position = offset.toLong()
                val limit = ((length and negRemainder.inv()) * 2 - (length xor negRemainder)).toLong()
                // While offset is below the limit, another whole word remains and the state goes
                // back to the word case.
                if (((position.compareTo(limit) ushr 31) and 1) != 0) {
                    state = 1910359311
                    continue
                }
                state = 1621215041
                continue
            }
            -97532338 -> {
                // tail is size % 4; zero trailing bytes gives belowOne 1.
                tail = dataBytes.size % 4
                val belowOne = (tail.toLong().compareTo(1L) ushr 31) and 1
                if (belowOne != 0) {
                    state = 986083301
                }
                if (belowOne != 0) {
                    continue
                }
            }
            // The key byte at MixOffset's index receives the sum of itself and the byte at
            // MixScaledDiff's index, since (o xor c) + 2*(o and c) is o + c; the sum wraps modulo
            // 256.
            298177592 -> {
                val length = dataBytes.size
                val negIndex = 0 - tailIndex
                val keyIndex = MixOffset.offset(
                    (length and 2) or MixIndex.index(negIndex, -4, 1, length),
                    negIndex * 3,
                )
                val current = keyBytes[keyIndex]
                val posIndex = 0 - negIndex
                val merged = posIndex or dataBytes.size
                val other = keyBytes[MixScaledDiff.scaledDiff(posIndex, 2, merged, dataBytes.size xor posIndex xor merged)]
                keyBytes[keyIndex] = (
                    (other.toInt() xor current.toInt()).toByte() +
                        (2 * (other.toInt() and current.toInt()).toByte()).toByte()
                    ).toByte()
                state = 1565752577
                continue
            }
            373627814 -> return
            // All indices reduce to size - tailIndex, and (k - c) + 2*(k.inv() and c) equals k xor
            // c, so the trailing byte becomes key xor data.
            975213712 -> {
                val length = dataBytes.size
                val negIndex = 0 - tailIndex
                val inverted = negIndex.inv()
                val current = dataBytes[
                    (dataBytes.size or negIndex) - (0xd8e528c6.toInt() and inverted and dataBytes.size) +
                        ((negIndex or 0xd8e528c6.toInt()) and dataBytes.size)
                ]
                val keyByte = keyBytes[(dataBytes.size xor inverted) + (dataBytes.size or negIndex) * 2 + 1]
                dataBytes[(length or negIndex) * 2 - (length xor negIndex)] = (
                    (keyByte - current).toByte() +
                        (2 * (keyByte.toInt().inv() and current.toInt()).toByte()).toByte()
                    ).toByte()
                // tailIndex.inv() + tailIndex*2 is tailIndex - 1, stepping to the next trailing
                // byte; belowTwo marks the round with tailIndex 1.
                tail = tailIndex.inv() + tailIndex * 2
                val belowTwo = (tailIndex.toLong().compareTo(2L) ushr 31) and 1
                if (belowTwo != 0) {
                    state = 986083301
                }
                if (belowTwo != 0) {
                    continue
                }
            }
            1548321255 -> {
                // The next state is chosen from length - remainder, the bytes in whole words,
                // before the arrays are bound; sizes 0..3 go to 1621215041 and do not enter the
                // word case.
                val length = target.size
                val remainder = 0 - (0 - target.size % 4)
                state = if ((length and remainder.inv()) - (length.inv() and remainder) <= 0) {
                    1621215041
                } else {
                    1910359311
                }
                keyBytes = source
                dataBytes = target
                offset = 0
                continue
            }
            else -> continue
        }
        // Only cases that leave the when without continue reach this state.
        state = -1138188205
    }
}
