package unnamed

import android.app.Activity
import com.fenritra.base.model.BankCardVo

/**
 * Picks the settings strategy of the account the settings screen was opened for: a net loan, a
 * card account (credit card, or saving card - the repay module's one when its bank card came
 * along), or a repay bank card alone. Null when none was given.
 */
object AccountStrategyFactory {
    @JvmStatic
    fun create(
        activity: Activity,
        viewHolder: CardRepayViewHolder,
        netLoanAccount: LoanInfo?,
        bankCard: BankCardVo?,
        cardAccount: CardAccount?,
        changeCardTypeAction: String?,
        requestFrom: Int
    ): CardDetailPresenter? {
        return when {
            netLoanAccount != null -> NetLoanStrategy(activity, viewHolder, requestFrom, netLoanAccount)
            cardAccount != null && cardAccount.accountGroup?.type == AccountGroup.TYPE_FUZHAI ->
                CreditCardStrategy(activity, viewHolder, requestFrom, changeCardTypeAction, cardAccount)
            cardAccount != null && bankCard != null ->
                RepaySavingCardStrategy(activity, viewHolder, requestFrom, changeCardTypeAction, cardAccount, bankCard)
            cardAccount != null -> SavingCardStrategy(activity, viewHolder, requestFrom, changeCardTypeAction, cardAccount)
            bankCard != null -> RepayBankCardItem(activity, viewHolder, requestFrom, bankCard)
            else -> null
        }
    }
}
