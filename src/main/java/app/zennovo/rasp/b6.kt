package app.zennovo.rasp

/**
 * Nothing else in the project names this class: only androidx.browser.trusted.c_2 case 24 calls
 * [b], and no file tells more of it. Written as the smallest holder that call needs, in the shape
 * of its sibling c2: [b] keeps the string it is handed in [a].
 */
class b6 {
    @JvmField
    @Volatile
    var a: String? = null

    companion object {
        @JvmStatic
        fun b(value: String?, holder: b6) {
            holder.a = value
        }
    }
}
