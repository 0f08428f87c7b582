package unnamed

import com.fenritra.base.model.CreditCardInfoVo
import com.fenritra.base.model.RepaySavingCardVo

/**
 * The repay page as [RepayInfoPresenter] drives it.
 */
interface RepayInfoView {
    fun initLayout()

    fun bindViews()

    fun initListeners()

    /** The checked amount, kept for the saving-card picker. */
    fun setRepayAmount(amount: String?)

    fun onQuotaLoaded(vo: RepayQuotaVo)

    /** No payable amount: the pay button is disabled. */
    fun resetPayButton()

    /** False while the chosen channel cannot pay (no usable saving card). */
    fun hasValidNextStep(): Boolean

    fun showSavingCards(cardVos: List<RepaySavingCardVo>)

    fun onSavingCardsLoaded(cardVos: List<RepaySavingCardVo>)

    /** A payable amount: the pay button shows it. */
    fun showPayAmount(amount: String?)

    /**
     * Sends the repay request; the arguments in order are the paying card, the credit card number,
     * the amount, the fee, the credit card's phone and the credit card.
     */
    fun requestRepay(
        selectedCard: RepaySavingCardVo?,
        orderId: String?,
        flowNo: String?,
        otp: String?,
        extStr: String?,
        holderCard: CreditCardInfoVo?
    )
}
