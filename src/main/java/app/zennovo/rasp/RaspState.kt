package app.zennovo.rasp

/** The state Api29Guard touches to have it initialized; what it holds is not in the first commit. */
object RaspState {
    @JvmField
    val value: Any? = null
}
