/*
 * Builds the two pages of an account's detail view, in order. The first page is a transaction
 * list, or an empty placeholder when the task holds no transaction groups. The second page is
 * always the bank service page, which gets the email id, bank name and card number.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.beltezo.core.vo.CardViewPageGenFragmentTaskVo
import com.beltezo.sms.ui.cardaccount.fragment.AccountTransEmptyFragment
import com.beltezo.sms.ui.cardaccount.fragment.CardAccountBankServiceFragment
import com.beltezo.sms.ui.cardaccount.fragment.CardAccountTransFragment

//账户详情的Fragment工厂
class CardAccountFragmentFactory : FragmentFactory {
    override fun createFragments(accountId: Long, cardAccountId: Long, bankName: String, last4CardNum: String, taskVo: CardViewPageGenFragmentTaskVo, emailId: Long, cardNum: String): MutableList<Fragment> {
        val tranFragments : MutableList<Fragment> = ArrayList()
        val tranFragment = CardAccountTransFragment()
        val emptyFragment = AccountTransEmptyFragment.newInstance(bankName, false, 0)

        // Exactly one first-page fragment is added, so the list always has the transaction or
        // empty page at index 0 and the bank service page at index 1.
        if(taskVo.navTransGroupVoList.isEmpty())
            tranFragments.add(emptyFragment)
        else
        {
            tranFragments.add(tranFragment)
            tranFragment.initData(accountId, bankName, last4CardNum, taskVo.getNavTransGroupVoList(), taskVo.mIsBindEbank, taskVo.mIsBindEmail)
        }
        val accountBankServiceFragment = CardAccountBankServiceFragment()
        tranFragments.add(accountBankServiceFragment)
        accountBankServiceFragment.setCardInfo(emailId, bankName, cardNum)

        return tranFragments;
    }
}
