package unnamed

/** The bind-a-debit-card screen as RepayBindPresenter drives it. */
interface RepayBindView : BaseView {
    /** Whether the user's identity is already verified, so name and ID number are filled in. */
    fun isAuthorized(): Boolean

    fun onAuthInfoLoaded(cardInfo: AuthInfo2?)

    fun onBankNameLoaded(bankName: String?)

    fun setVerifyCodeBtnEnabled(enabled: Boolean)

    /** One second of the verify-code countdown has passed. */
    fun onTick(millisUntilFinished: Long)

    fun onFinish()
}
