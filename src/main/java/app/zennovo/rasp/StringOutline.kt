package app.zennovo.rasp

/** R8's string-building outline that RaspEntryList.toString ends with. */
object StringOutline {
    object Appender {
        @JvmStatic
        fun finish(builder: StringBuilder, text: String?, tail: String): String = builder.append(text).append(tail).toString()
    }
}
