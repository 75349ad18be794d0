/*
 * Runs a once-per-initialization integrity pass. initialize() decodes a string and then calls
 * checkDailyLimit(). checkDailyLimit() reads a stored timestamp through the store's reporter and
 * calls reportStatus() when it is more than a day old. While fewer than ten reports are counted,
 * it writes the current time and the incremented count and reports an event. It then reports a
 * fixed CheckOutcome, with optional failure and dispatch steps. The companion supplies in-place
 * decoders that combine a data array with a key array at least as long, using 4-byte little-endian
 * words followed by per-byte XOR for the leftover bytes.
 */
package app.zennovo.rasp

import android.content.Context
import android.text.format.DateUtils
import java.nio.charset.StandardCharsets

/**
 * The context and broadcaster go straight to RaspGuard4; store is kept for the reporter's
 * key/value storage and for reportStatus() and reportCount().
 */
internal class IntegrityCheck(
    raspContext: RaspContext,
    raspEventBroadcaster: RaspEventBroadcaster,
    private val store: IntegrityChecker
) : RaspGuard4(
    raspContext,
    raspEventBroadcaster,
) {

    /**
     * Decoding happens before checkDailyLimit() runs, so the daily logic runs on every initialize
     * call.
     */
    override fun initialize(context: Context) {
        val data = byteArrayOf()
        val key = byteArrayOf()
        var index = 0
        // Byte-wise XOR of the data with the key; the data is lost (empty), so the length is
        // checked before each byte.
        while (index < data.size) {
            // key must be at least as long as data, or key[index] throws
            // ArrayIndexOutOfBoundsException.
            data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
            index++
        }
        String(data, StandardCharsets.UTF_8).intern()
        checkDailyLimit()
    }

    /**
     * The checks run in a fixed order: the stale-timestamp check, then the capped write, then the
     * outcome reporting.
     */
    fun checkDailyLimit() {
        val currentTime = System.currentTimeMillis()
        val lastReportKey = byteArrayOf()
        val lastReportKeyMask = byteArrayOf(
            -18, 119, -85, -45, -85, -54, -106, 42, -4, -90,
            5, 67, -34, -41, 57, -79, -49, 16, 0, 0
        )
        // The mask's last two entries are filled in after the array literal is built, and before
        // decodeReadKey reads the mask.
        lastReportKeyMask[IndexOffset.subtractDoubled(-19, -18)] = 13
        lastReportKeyMask[19] = -36
        IntegrityChecker.decodeReadKey(lastReportKey, lastReportKeyMask)
        val storedValue = store.reporter.lookup(String(lastReportKey, StandardCharsets.UTF_8).intern())
        // A missing value gives null, and the staleness branch is skipped; a value that is not
        // numeric makes toLong() throw NumberFormatException.
        val lastCheck = storedValue?.toLong()
        // The comparison is strict. With lastCheck = 1000, a currentTime of 1000 + 86_400_000 does
        // not report, but one millisecond later it does.
        if (lastCheck != null && currentTime - lastCheck > DAY) {
            store.reportStatus()
        }

        // reportCount() is read once here and again before writing. With a count of 3, the branch
        // runs and stores "4", and after ten such writes it stops.
        if (store.reportCount() < 10) {
            val now = System.currentTimeMillis()
            val timeKey = byteArrayOf()
            IntegrityChecker.decodeWriteKey(
                timeKey,
                byteArrayOf(
                    -92, 106, -74, 92, -12, 43, 127, -102, -110, 35,
                    46, 68, -106, -61, -114, 15, 32, -115, 2, -98
                )
            )
            val reporter = store.reporter
            // The timestamp is stored as a decimal string, which is the form the lookup above
            // parses back with toLong().
            reporter.put(String(timeKey, StandardCharsets.UTF_8).intern(), now.toString())
            val count = store.reportCount() + 1
            val countKey = byteArrayOf()
            IntegrityChecker.decodeWriteKey(countKey, byteArrayOf())
            reporter.put(String(countKey, StandardCharsets.UTF_8).intern(), count.toString())

            val eventName = byteArrayOf()
            decodeAdditive(eventName, byteArrayOf())
            val eventNameString = String(eventName, StandardCharsets.UTF_8).intern()
            val eventValue = byteArrayOf()
            decodeAdditive(eventValue, byteArrayOf(94, 121, -48, -103, 117, 124, 40, 11))
            report(eventNameString, String(eventValue, StandardCharsets.UTF_8).intern())
        }

        // The outcome is built from constant arguments, so which of the branches below run depends
        // only on CheckOutcome's own methods.
        val outcome = CheckOutcome(false, true, true)
        val checkLabel = byteArrayOf()
        val checkLabelMask = byteArrayOf(101, 80, -86, 81, 123, 0, 0, 0)
        checkLabelMask[IndexOffset.subtractDoubled(-5, -3)] = 12
        checkLabelMask[6] = -100
        checkLabelMask[7] = -111
        RaspGuard4.decodeString(checkLabel, checkLabelMask)
        String(checkLabel, StandardCharsets.UTF_8).intern()
        // prepare() on the broadcaster's channel is called before each report or dispatch that
        // follows.
        broadcaster.channel.prepare()
        val checkName = byteArrayOf(-55, 59, -3, 70, -103, 12, 127, 83, -23, -66)
        RaspGuard4.decodeString(checkName, byteArrayOf())
        reportResult(String(checkName, StandardCharsets.UTF_8).intern(), outcome)
        if (outcome.isDetected()) {
            val incident = byteArrayOf()
            RaspGuard4.decodeString(incident, byteArrayOf())
            val incidentName = String(incident, StandardCharsets.UTF_8).intern()
            broadcaster.channel.prepare()
            reportFailure(incidentName)
        }
        if (outcome.shouldNotify()) {
            broadcaster.channel.prepare()
            val notification = byteArrayOf()
            RaspGuard4.decodeString(notification, byteArrayOf())
            broadcaster.dispatch(String(notification, StandardCharsets.UTF_8).intern(), null)
        }
    }

    internal object EmptyMarker

    companion object {
        /**
         * This is one day in milliseconds (86,400,000), compared against the elapsed time above.
         */
        private const val DAY = DateUtils.DAY_IN_MILLIS

        init {
            val data = byteArrayOf()
            val key = byteArrayOf()
            var offset = 0
            // Little-endian words: (key + constant) XOR data; the data is lost (empty), so the
            // length is checked before each word.
            while (offset < data.size - data.size % 4) {
                // The Int addition wraps on overflow, and the constant is added to the key word
                // before the XOR.
                val word = (readWord(key, offset) + 0xe715d017.toInt()) xor readWord(data, offset)
                writeWord(data, offset, word)
                offset += 4
            }
            // The leftover bytes use plain XOR without the constant. A 10-byte array runs two word
            // steps and then handles indices 8 and 9.
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
                remaining--
            }
            String(data, StandardCharsets.UTF_8).intern()
        }

        @JvmStatic
        fun decodeAdditive(data: ByteArray, key: ByteArray) {
            var offset = 0
            // Little-endian words: key XOR (data + constant), then byte XOR for the trailing bytes.
            while (offset < data.size - data.size % 4) {
                // Unlike the companion init block, here the constant is added to the data word,
                // not the key word, before the XOR with the key.
                val word = readWord(key, offset) xor (readWord(data, offset) + 0x6271eda4)
                writeWord(data, offset, word)
                offset += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
                remaining--
            }
        }

        @JvmStatic
        fun decodeXor(data: ByteArray, key: ByteArray) {
            var offset = 0
            // Little-endian words XORed with the key, then byte XOR for the trailing bytes.
            while (offset < data.size - data.size % 4) {
                // For whole words this equals a per-byte XOR, so the result is the same as XORing
                // each byte with the key.
                val word = readWord(key, offset) xor readWord(data, offset)
                writeWord(data, offset, word)
                offset += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
                remaining--
            }
        }

        /**
         * The top byte is not masked, because its sign-extended bits are shifted out. For example,
         * bytes 01 02 03 04 read as 0x04030201.
         */
        private fun readWord(bytes: ByteArray, offset: Int): Int =
            (bytes[offset + 3].toInt() shl 24) or
                ((bytes[offset + 2].toInt() and 0xff) shl 16) or
                ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                (bytes[offset].toInt() and 0xff)

        /**
         * This is the inverse of readWord: it writes the low byte first, so that a readWord
         * followed by a writeWord round-trips unchanged.
         */
        private fun writeWord(bytes: ByteArray, offset: Int, value: Int) {
            bytes[offset] = value.toByte()
            bytes[offset + 1] = (value ushr 8).toByte()
            bytes[offset + 2] = (value ushr 16).toByte()
            bytes[offset + 3] = (value ushr 24).toByte()
        }
    }
}
