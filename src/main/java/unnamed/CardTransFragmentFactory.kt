/*
 * Builds the transaction page for one card account as a one-element list. It is an empty-state
 * fragment when the task has no transaction groups, and otherwise a CardAccountTransFragment.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.beltezo.core.vo.CardViewPageGenFragmentTaskVo
import com.beltezo.sms.ui.cardaccount.fragment.AccountTransEmptyFragment
import com.beltezo.sms.ui.cardaccount.fragment.CardAccountTransFragment

@StabilityInferred(parameters = 0)
class CardTransFragmentFactory : FragmentFactory {
    override fun createFragments(
        childAccountId: Long,
        cardMailAccountId: Long,
        bankName: String,
        last4CardNum: String,
        taskVo: CardViewPageGenFragmentTaskVo,
        cardMailConfigId: Long,
        cardNum: String
    ): List<Fragment> {
        val arrayList = ArrayList<Fragment>()
        val cardAccountTransFragment = CardAccountTransFragment()
        // Read once from the bank name; only the empty-state fragment uses it.
        val isBankDisabled: Boolean = BillImportFacade.isBankDisabled(bankName)
        if (CollectionUtils2.isCollectionEmpty(taskVo.navTransGroupVoList)) {
            arrayList.add(AccountTransEmptyFragment.newInstance(bankName, isBankDisabled, 1))
        } else {
            arrayList.add(cardAccountTransFragment)
        }
        // Gets its own ArrayList copy of the group list, so later additions or removals on the
        // task's list do not reach the fragment.
        cardAccountTransFragment.initData(
            childAccountId,
            bankName,
            last4CardNum,
            ArrayList(taskVo.navTransGroupVoList),
            true,
            false
        )
        return arrayList
    }
}
