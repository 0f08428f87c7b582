package unnamed

import android.content.Context
import com.beltezo.core.web.api.model.response.NewCardVo
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo

/**
 * Updates one card's bills (the calendar's "自动更新"): the import the card came from (online bank
 * or mailbox login, kept under its source key, which the calendar carries in cardNo) runs again;
 * a card with no kept login opens the import page.
 */
object BillImportNavigator {

    fun navigate(context: Context, cardVo: NewCardVo) {
        val sourceKey = cardVo.cardNo.orEmpty()
        val loginInfo = if (sourceKey.isEmpty()) null else CardImportProgressService.loadLoginInfo(sourceKey)
        val loginParam = ConvergeLoginParam()
        when (loginInfo) {
            is EbankLoginInfoVo -> {
                loginParam.ebankInfo.add(loginInfo)
                loginParam.type = 2
            }
            is EmailLoginInfoVo -> {
                loginParam.emailInfo.add(loginInfo)
                loginParam.type = 1
            }
            else -> {
                BillImportFacade.openImportMain(context)
                return
            }
        }
        cardVo.cardId?.let { CardImportProgressService.addImportingCards(setOf(it)) }
        BillImportFacade.startConvergeImport(loginParam)
    }
}
