package app.zennovo.rasp

import android.os.Build
import java.nio.charset.StandardCharsets
import kotlin.text.StringsKt

class IntegrityChecker2 : RaspCheck() {

    fun checkRadioVersion(): Boolean {
        val radioVersion = Build.getRadioVersion()

        // A device that reports no radio version counts as passing, and nothing is reported.
        if (radioVersion == null) return false

        val versionBytes = byteArrayOf(123, -97, -50, -53, 124, 117, 67)
        val versionKey = ByteArray(8)
        versionKey[0] = 74
        versionKey[IndexMixer.mix(2, -3, -2146413753, 432252976) xor 0x99d3fb77.toInt()] = -79
        versionKey[2] = -2
        versionKey[3] = -27
        versionKey[4] = 76
        versionKey[5] = 91
        versionKey[6] = 115
        versionKey[7] = -56
        // Decoding happens in place, so each array must be scrambled exactly once before it
        // becomes a string. The key may be longer than the data.
        scrambleBytesInPlace(versionBytes, versionKey)
        val charset = StandardCharsets.UTF_8

        if (!StringsKt.s(radioVersion, String(versionBytes, charset).intern(), true)) return false

        // A matching radio version is reported before the check succeeds
        val detailBytes = byteArrayOf(115, 85, 42, -121, -6, 62, -100, -90, -119, 9, 25, -112, 6, 82, 0, 125, -62, 75)
        val detailKey = byteArrayOf(16, 61, 79, -28, -111, 123, -15, -45, -27, 104, 109, -1, 116, 0, 97, 25, -85, 36)
        scrambleBytesInPlace(detailBytes, detailKey)
        val detail = String(detailBytes, charset).intern()

        val valueBytes = byteArrayOf(-63, -43, -53, 108, 122, -79, -40)
        val mixInput = 99088824
        val keyMix = ValueMixer.mix(mixInput.inv(), -8466709, -8466708 + mixInput)
        // The sixth key byte comes from the mixer result, so changing any mix constant changes the
        // decoded value.
        scrambleBytesInPlace(valueBytes, byteArrayOf(-16, -5, -5, 66, 74, (keyMix xor 0x566c8c3).toByte(), -24, 66))
        handleDetection(detail, String(valueBytes, charset).intern())

        return true
    }
}
