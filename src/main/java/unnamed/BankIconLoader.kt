package unnamed

import android.content.Context
import com.beltezo.core.vo.LoanAdCardDisplayAccountVo

/**
 * Bank and loan entries' icons and the loan advert entry.
 */
object BankIconLoader {

    /**
     * A tap on the loan advert entry: the advert comes from the ad service, which is not here
     * (the entry carries no link), so nothing opens.
     */
    @JvmStatic
    fun openLoanAd(context: Context, vo: LoanAdCardDisplayAccountVo) {
        TLogWrapper.logTagged("BankIconLoader", "loan ad tapped, no ad link: " + vo.cardAccountId)
    }
}
