/*
 * Adapts SavingCardStrategy to the bound bank card in bankCardVo. initViews shows balanceEt, fills
 * in the phone number and sets unbinding. Tapping balanceEt opens the phone-change screen with
 * request code 1. Removal goes to the unbind screen with request code 0 while unbinding is set,
 * and otherwise falls back to the base removal.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.fenritra.app.repay.ui.RepayChangePhoneActivity
import com.fenritra.app.repay.ui.RepayUnBindCardActivity
import com.fenritra.base.model.BankCardVo

class RepaySavingCardStrategy(activity: Activity, viewHolder: CardRepayViewHolder, position: Int, defaultCardNum: String?, cardAccount: CardAccount, private val bankCardVo: BankCardVo) : SavingCardStrategy(activity, viewHolder, position, defaultCardNum, cardAccount) {
    override fun initViews() {
        super.initViews()
        ViewUtils.show(viewHolder.balanceEt)
        ViewUtils.hide(viewHolder.repayLl)
        viewHolder.phoneNumTv.text = bankCardVo.phoneNum
        // Set after super.initViews, so removeCardAccount takes the unbind-screen branch.
        unbinding = true
    }

    override fun bindActions() {
        super.bindActions()
        viewHolder.balanceEt.setOnClickListener { v: View? -> RepayChangePhoneActivity.launchForResult(activity, bankCardVo.houseHolder, bankCardVo.cardNum, 1) }
    }

    override fun removeCardAccount() {
            if (unbinding) RepayUnBindCardActivity.startForResult(activity, bankCardVo.houseHolder, bankCardVo.cardNum, 0)
            else super.removeCardAccount()
    }
}
