package app.zennovo.rasp

/** The check flags that ConfigStore keeps in two bytes. */
object FlagStorage {
    /** One flag: bit [bit] of byte [index]. */
    enum class BitIndex(val index: Int, val bit: Int) {
        INTEGRITY_STATE(0, 0),
    }
}
