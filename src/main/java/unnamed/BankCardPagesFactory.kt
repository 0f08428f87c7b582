/*
 * Builds the two pages for a bank card account: a transaction page first, then a bank service
 * page. When the task has no transaction groups, an empty-state page takes the transaction page's
 * place. Otherwise the transaction page receives the groups and the e-bank and email binding
 * flags. The service page receives the card id, bank name and card number in both cases.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.beltezo.core.vo.CardViewPageGenFragmentTaskVo
import com.beltezo.sms.ui.cardaccount.fragment.AccountTransEmptyFragment
import com.beltezo.sms.ui.cardaccount.fragment.CardAccountBankServiceFragment
import com.beltezo.sms.ui.cardaccount.fragment.CardAccountTransFragment

class BankCardPagesFactory : FragmentFactory {
   override fun createFragments(
       accountId: Long,
       bookId: Long,
       bankName: String,
       last4CardNum: String,
       taskVo: CardViewPageGenFragmentTaskVo,
       cardId: Long,
       cardNum: String
   ): List<Fragment> {
      val fragments = ArrayList<Fragment>()
      val transFragment = CardAccountTransFragment()
      val isBankDisabled = BillImportFacade.isBankDisabled(bankName)
      val serviceFragment = CardAccountBankServiceFragment()
      if (CollectionUtils2.isCollectionEmpty(taskVo.navTransGroupVoList)) {
         fragments.add(AccountTransEmptyFragment.newInstance(bankName, isBankDisabled, 1))
         fragments.add(serviceFragment)
      } else {
         fragments.add(transFragment)
         fragments.add(serviceFragment)
         // Receives a new ArrayList copy of the groups, so later changes to the task's own list
         // are not seen by the fragment.
         transFragment.initData(
             accountId,
             bankName,
             last4CardNum,
             ArrayList(taskVo.navTransGroupVoList),
             taskVo.mIsBindEbank,
             taskVo.mIsBindEmail
         )
      }
      serviceFragment.setCardInfo(cardId, bankName, cardNum)
      return fragments
   }
}
