package app.zennovo.rasp

/** One run of a check's probes, as RaspBase.timeInvoke and RaspBase.schedule run it (f.a_2 in app.checks). */
fun interface CheckTask {
    fun run(): CheckOutcome

    companion object {
        /** The task of a probe that answers whether it detected something. */
        @JvmStatic
        fun of(probe: () -> Boolean): CheckTask = CheckTask { CheckOutcome(!probe(), true, true) }
    }
}
