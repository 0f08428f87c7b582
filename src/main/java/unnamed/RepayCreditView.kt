package unnamed

import com.fenritra.base.model.CreditCardInfoVo

/**
 * The list of credit cards to repay as [RepayCreditPresenter] drives it.
 */
interface RepayCreditView : BaseView {
    fun findViews()

    fun setListeners()

    fun bindData()

    /** Shows the empty layout when [isEmpty], the list otherwise. */
    fun updateListOrEmptyState(isEmpty: Boolean)

    fun showCreditCards(creditCardInfoVos: List<CreditCardInfoVo>)
}
