package unnamed

/**
 * Told the overall percent of the running bill-import jobs.
 */
interface JobPercentListener {
    fun onJobPercentChange(percent: Int)
}
