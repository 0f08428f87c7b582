package unnamed

/** The change-the-card's-phone screen as ChangePhonePresenter drives it. */
interface ChangePhoneView : BaseView {
    /** One second of the verify-code countdown has passed. */
    fun updateObtainButtonCountdown(millisUntilFinished: Long)

    fun setObtainButtonEnabled(enabled: Boolean)

    fun onFinish()
}
