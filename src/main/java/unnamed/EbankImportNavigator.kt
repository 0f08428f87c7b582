package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView

/**
 * Starts the online-bank import of a card from its detail page: the page's notice bar says the
 * bank's bills are being updated and the bank's login opens for the card's import source.
 */
class EbankImportNavigator private constructor() {

    fun importBill(
        activity: Activity,
        bankCode: String,
        cardAccountId: String,
        noticeText: TextView,
        noticeView: View,
        toolbar: View,
        importHistorySourceKey: String?
    ) {
        TLogWrapper.logTagged("EbankImportNavigator", "import card $cardAccountId, source $importHistorySourceKey")
        noticeText.text = "正在更新${BankNameHelper.getBankNameByBankCode(bankCode)}网银账单"
        ViewUtils.show(noticeView)
        // A kept online-bank login behind the card's source key imports again through it; without
        // one the bank's login opens.
        val keptLogin = importHistorySourceKey?.let { JobHelper.getEbankLoginInfo(it) }
        if (keptLogin != null) {
            BillImportFacade.openAutoImport(activity, keptLogin)
        } else {
            BillImportFacade.loginBankWithOptions(activity, bankCode)
        }
    }

    companion object {
        private val instance = EbankImportNavigator()

        @JvmStatic
        fun getInstance(): EbankImportNavigator = instance
    }
}
