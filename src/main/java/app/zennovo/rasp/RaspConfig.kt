package app.zennovo.rasp

internal class RaspConfig(name: String, source: ConfigHolder,prefix: String,suffix: String) {
    val name: String
    val prefix: String
    val suffix: String
    val strings: Array<String?>
    val packageNames: Array<String?>
    val altStores: Array<String?>
    val packageName: String?
    init {
        this.name = name
        this.prefix = prefix
        this.suffix = suffix
        this.strings = arrayOf<String?>(*source.strings.loadStrings())
        // packageNames always holds exactly one entry, the config's packageName, which
        // packageName reads back below.
        val names = arrayOfNulls<String>(1)
        names[0] = source.config.packageName
        this.packageNames = names
        val stores = source.config.supportedAltStores
        // A null supportedAltStores becomes an empty array, so altStores is never null.
        this.altStores = stores ?: arrayOfNulls(0)
        this.packageName = packageNames[0]
    }

    companion object {
        /**
         * Transforms [data] in place with [key], which must be at least as long as [data].
         */
        @JvmStatic
        fun transform(data: ByteArray, key: ByteArray) {
            // For example, 7 bytes give blockEnd 4, so bytes 0 to 3 form one block and bytes 4 to
            // 6 take the tail path.
            val blockEnd = data.size - data.size % 4
            var blockOffset = 0

            // Whole 4-byte blocks are read as little-endian ints, offset by a constant and mixed with the key
            while (blockOffset < blockEnd) {
                val keyInt = (key[blockOffset + 3].toInt() shl 24) or
                        ((key[blockOffset + 2].toInt() and 0xff) shl 16) or
                        ((key[blockOffset + 1].toInt() and 0xff) shl 8) or
                        (key[blockOffset].toInt() and 0xff)
                // The top byte needs no mask because the sign bits from toInt are shifted out, and
                // the four parts share no bits, so adding them equals OR.
                val dataInt = (data[blockOffset + 3].toInt() shl 24) +
                        ((data[blockOffset + 2].toInt() and 0xff) shl 16) +
                        (data[blockOffset].toInt() and 0xff) +
                        ((data[blockOffset + 1].toInt() and 0xff) shl 8)
                // Int addition wraps on overflow, so no data value can fail here.
                val mixed = keyInt xor (dataInt + 1651633572)
                data[blockOffset] = mixed.toByte()
                data[blockOffset + 1] = (mixed ushr 8).toByte()
                data[blockOffset + 2] = (mixed ushr 16).toByte()
                data[blockOffset + 3] = (mixed ushr 24).toByte()
                blockOffset += 4
            }

            // Trailing bytes that do not fill a block are XORed with the key byte at the same index
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (data[index].toInt() xor key[index].toInt()).toByte()
                remaining--
            }
        }
    }

}
