package app.zennovo.rasp

/** Runs a command and gives its output. */
object ValueTransformer {
    /** The command's output, trimmed; null when it can't run, fails or prints nothing. */
    @JvmStatic
    fun transform(command: String): String? = try {
        val process = Runtime.getRuntime().exec(command)
        val output = process.inputStream.bufferedReader().use { it.readText() }.trim()
        if (process.waitFor() == 0 && output.isNotEmpty()) output else null
    } catch (e: Exception) {
        null
    }
}
