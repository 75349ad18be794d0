package app.zennovo.rasp

import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale

class IntegrityChecker2(
    ctx: RaspContext,
    cfg: ConfigStore,
    bus: RaspEventBroadcaster,
) : RaspCheck(ctx, cfg, bus) {

    class EmptyHolder

    // Scans the file line by line; reports the first line whose lowercased form contains the needle.
    // Any failure while opening, reading or closing the file counts as no match.
    fun fileContainsLine(source: String?, filePath: String, needle: String): Boolean {
        val file = try {
            BufferedReader(FileReader(filePath))
        } catch ( _: Exception) {
            return false
        }
        return try {
            file.use { reader ->
                for (line in reader.lineSequence()) {
                    // A fixed locale keeps case mapping the same on every device, including under
                    // a Turkish locale's dotted I.
                    val locale = Locale.ENGLISH
                    val lowered = line.lowercase(locale)
                    // Only the line is lowercased; the needle is compared exactly as passed.
                    if (lowered.contains(needle)) {
                        reportMatch(source, needle)
                        // Returning from inside the inline use block still closes the reader.
                        return true
                    }
                }
                false
            }
        } catch (_: Exception) {
            false
        }
    }
}
