package unnamed

/**
 * Callback interface of the repayment view.
 */
interface RepayCallback : BaseView {
    /**
     * This receives the time left as a Long, and its unit is defined by whoever calls it.
     */
    fun onTimeChanged(remainingTime: Long)

    fun setLoading(isLoading: Boolean)

    fun onFinish()
}
