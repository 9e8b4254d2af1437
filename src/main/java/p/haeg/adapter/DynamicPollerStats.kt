/*
 * Holds recorded polling durations, empty by default, and prints them labelled polling_durations.
 */
package p.haeg.adapter

data class DynamicPollerStats(
    val pollingDurations: List<Long> = ArrayList()
) {
    override fun toString(): String = "DynamicPollerStats(polling_durations=$pollingDurations)"
}
