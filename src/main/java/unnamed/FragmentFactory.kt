package unnamed

import androidx.fragment.app.Fragment
import com.beltezo.core.vo.CardViewPageGenFragmentTaskVo

/**
 * Makes the pages of a card's detail screen from its page task (BankCardPageBuilder calls it).
 */
interface FragmentFactory {
    fun createFragments(
        accountId: Long,
        groupId: Long,
        bankName: String,
        last4CardNum: String,
        taskVo: CardViewPageGenFragmentTaskVo,
        bankInfoId: Long,
        cardNum: String
    ): List<Fragment>
}
