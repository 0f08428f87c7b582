/*
 * Picks the login presenter by mode: 1 gives the email tab and 2 the bank layout, which alone uses
 * bankName. Any other mode yields null, so callers must handle getting no presenter.
 */
package unnamed

import com.ixterio.billimport.model.LoginType
import com.ixterio.billimport.ui.ImportLoginActivity

/**
 * 页面工厂类
 */
class LoginHandlerFactory {
    companion object {
        fun createLoginHandler(
            activity: ImportLoginActivity,
            loginMode: Int,
            bankName: String,
            holder: ImportPageViews,
            loginType: LoginType
        ): BaseLoginPresenter? {
            return when (loginMode) {
                1 -> {
                    EmailLoginTab(activity, holder, loginType)
                }
                2 -> {
                    BankLoginLayout(activity, holder, bankName, loginType)
                }
                else -> {
                    null
                }
            }
        }
    }
}
