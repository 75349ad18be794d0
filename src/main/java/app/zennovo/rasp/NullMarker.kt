package app.zennovo.rasp

/** The bytes RaspMonitor sends to the native layer in place of a field that is null. */
object NullMarker {
    @JvmField
    val BYTES = ByteArray(5)
}
