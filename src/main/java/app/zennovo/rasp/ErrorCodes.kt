package app.zennovo.rasp

/** Read (and dropped) by ConfigHolder's indicator getters. */
object ErrorCodes {
    @JvmField
    var code = 0
}
