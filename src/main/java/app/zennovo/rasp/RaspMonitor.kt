/*
 * Queues threat reports and, on one background thread, turns each into JSON and passes it with
 * config and app values to a native call. Before that call, each field gets an xor checksum byte
 * and is masked with a key byte chosen at random for that call. Callers add reports to
 * pendingEvents, the scheduled task drains it every five seconds, and stop ends the thread.
 * computeDigest decodes an algorithm name in place, hashes the input with it and caches the Base64
 * result on the reporter. Two in-place decoders share the little-endian word helpers.
 */
package app.zennovo.rasp

import android.util.Base64
import androidx.security.BNatives
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.json.JSONException

class RaspMonitor(
    @JvmField val config: AppConfig,
    @JvmField val appId: String,
    @JvmField val reporter: EventReporter
) {

    /**
     * With a single thread, handleResult calls from the drain task never run at the same time as
     * each other.
     */
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * A lock-free queue, so any thread may add reports while the scheduler thread polls them.
     */
    @JvmField
    val pendingEvents = ConcurrentLinkedQueue<ThreatReport>()

    init {
        // The first drain runs 1 second after construction, then every 5 seconds, and each run
        // empties the queue before it returns. Under ScheduledExecutorService rules, an exception
        // that escapes this task cancels all later runs.
        scheduler.scheduleAtFixedRate({
            while (true) {
                val event = pendingEvents.poll() ?: break
                handleResult(event)
            }
        }, 1, 5, TimeUnit.SECONDS)
    }

    fun stop() {
        // Interrupts a running drain and cancels future runs; reports still queued are never
        // handled.
        scheduler.shutdownNow()
    }

    fun computeDigest(input: String) {
        val bytes = input.encodeToByteArray()
        val digest = try {
            val algorithm = byteArrayOf()
            // Decodes algorithm in place, so this must run before the next line reads its bytes as
            // text.
            decryptDataOffset(algorithm, byteArrayOf())
            val md = MessageDigest.getInstance(String(algorithm, StandardCharsets.UTF_8).intern())
            Base64.encodeToString(md.digest(bytes), Base64.NO_WRAP)
        } catch (e: Exception) {
            // Any failure, such as an unknown algorithm name, returns without touching the
            // reporter's cache.
            null
        } ?: return

        reporter.cacheResult(digest)
    }

    fun handleResult(report: ThreatReport) {
        try {
            val settings = config.getDecoder()
            val payload = report.toJson().toString()
            // revoke is always null here, and the app id is passed as remove.
            submitReport(payload, settings.readString(), null, appId, report.tag)
        } catch (e: JSONException) {
            // a result that cannot be serialized is dropped
        }
    }

    companion object {
        @JvmStatic
        fun submitReport(content: String?, configValue: String?, revoke: String?, remove: String?, tag: String?) {
            // Both bytes come from one random int: for 0x1234, key is 0x12 (bits 8 to 15) and seed
            // is 0x34 (the low byte).
            val random = Random.nextInt()
            val key = (random ushr 8).toByte()
            val seed = random.toByte()
            // The second, seventh and eighth fields always carry NullMarker.BYTES, and seed and
            // key are passed unmasked after the eight encoded fields.
            BNatives.d(
                encodeField(configValue?.encodeToByteArray() ?: NullMarker.BYTES, seed, key),
                encodeField(NullMarker.BYTES, seed, key),
                encodeField(revoke?.encodeToByteArray() ?: NullMarker.BYTES, seed, key),
                encodeField(content?.encodeToByteArray() ?: NullMarker.BYTES, seed, key),
                encodeField(remove?.encodeToByteArray() ?: NullMarker.BYTES, seed, key),
                encodeField(tag?.encodeToByteArray() ?: NullMarker.BYTES, seed, key),
                encodeField(NullMarker.BYTES, seed, key),
                encodeField(NullMarker.BYTES, seed, key),
                seed,
                key
            )
        }

        // Appends an xor checksum seeded with [seed], then masks every byte with [key].
        private fun encodeField(bytes: ByteArray, seed: Byte, key: Byte): ByteArray {
            var checksum = seed
            for (value in bytes) {
                checksum = (checksum.toInt() xor value.toInt()).toByte()
            }
            // Example: bytes [0x01, 0x02] with seed 0x10 and key 0x0F give checksum 0x13 and
            // output [0x0E, 0x0D, 0x1C], one byte longer than the input.
            return (bytes + checksum).map { (it.toInt() xor key.toInt()).toByte() }.toByteArray()
        }

        // Decodes [data] in place: whole little-endian words are xored with the offset key word,
        // the trailing bytes with the key byte at the same index.
        @JvmStatic
        fun decryptKeyOffset(data: ByteArray, key: ByteArray) {
            // For 6 bytes, wordEnd is 4: one word at offset 0, then bytes 4 and 5 one at a time.
            // key must be at least as long as data, or indexing fails.
            val wordEnd = data.size - data.size % 4
            var offset = 0
            while (offset < wordEnd) {
                val keyWord = readWord(key, offset)
                val dataWord = readWord(data, offset)
                // Int addition wraps on overflow, so the sum always fits back into four bytes.
                writeWord(data, offset, (keyWord + 418000873) xor dataWord)
                offset += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
                remaining--
            }
        }

        // Decodes [data] in place: whole little-endian words are offset and xored with the key word,
        // the trailing bytes are xored with the key byte at the same index.
        @JvmStatic
        fun decryptDataOffset(data: ByteArray, key: ByteArray) {
            val wordEnd = data.size - data.size % 4
            var offset = 0
            while (offset < wordEnd) {
                val keyWord = readWord(key, offset)
                val dataWord = readWord(data, offset)
                // The constant is added to the data word here, not to the key word, so this
                // transform differs from decryptKeyOffset.
                writeWord(data, offset, keyWord xor (dataWord + 1651633572))
                offset += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
                remaining--
            }
        }

        /**
         * Example: bytes 01 02 03 04 read as 0x04030201. Only the top byte keeps its sign, and shl
         * 24 pushes any sign bits out.
         */
        private fun readWord(bytes: ByteArray, offset: Int): Int =
            (bytes[offset + 3].toInt() shl 24) or
                ((bytes[offset + 2].toInt() and 0xff) shl 16) or
                ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                (bytes[offset].toInt() and 0xff)

        /**
         * The inverse of readWord: the low byte is written first.
         */
        private fun writeWord(bytes: ByteArray, offset: Int, word: Int) {
            bytes[offset] = word.toByte()
            bytes[offset + 1] = (word ushr 8).toByte()
            bytes[offset + 2] = (word ushr 16).toByte()
            bytes[offset + 3] = (word ushr 24).toByte()
        }
    }
}
