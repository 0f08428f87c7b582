/*
 * Opens a bill import screen named by the URI's actionName, passing the postcard's flags: the card
 * import guide, or for ebank import either a bank login or the mail import login, chosen by
 * importMode. Any other actionName or importMode does nothing.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard

class ActionRouteHandler(postcard: Postcard) : BaseRouteHandler(postcard  ) {
    override fun handle(context: Context){
        // A postcard with no URI is ignored, as is a URI without actionName.
        val uri = postcard.uri ?: return
        uri.getQueryParameter("actionName")?.let {
            when (it) {
                "/app/importCardGuide" -> BillImportFacade.openImportMainAt(context, postcard.flags)
                "/app/importebank" -> uri.getQueryParameter("importMode").run {
                    if ("com.beltezo.sms.import.ebankMode" == this) {
                        val bankCode = uri.getQueryParameter("bankCode")
                        // A missing or empty bankCode drops the ebank request silently.
                        if (!bankCode.isNullOrEmpty()) {
                            BillImportFacade.loginBankWithOptions(context, bankCode, postcard.flags, false)
                        }
                    } else if ("com.beltezo.sms.import.mailMode" == this) {
                        BillImportFacade.openImportLogin(context, postcard.flags)
                    }
                }
            }
        }
    }

}
