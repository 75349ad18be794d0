package app.zennovo.rasp

/**
 * The outcome of one run of a check (named CheckOutcome, AppCheckResult, t1 and timeInvoke's result
 * in the first commit): [passed] (nothing detected), [completed] (the probes ran without failing) and
 * [notify]. A check that passed and completed is clean.
 */
class CheckOutcome(
    @JvmField val passed: Boolean,
    @JvmField val completed: Boolean,
    @JvmField val notify: Boolean,
) {
    fun isDetected(): Boolean = !passed

    fun hasFailed(): Boolean = !completed

    fun shouldNotify(): Boolean = notify
}
