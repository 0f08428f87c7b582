/*
 * Base for presenters on the import login screen: subclasses supply the login type, a startLogin
 * step and a Parcelable state, and this class wires up the start button. A click logs a tracking
 * event chosen by login type and hides the keyboard. It then checks protocol acceptance, the
 * network and any running import, stopping with a toast at the first failure. Only a non-null
 * state from getParcelableState reaches the callback, so setCallback must run before clicks for
 * results to arrive.
 */
package unnamed

import android.os.Parcelable
import android.view.View
import com.ixterio.billimport.ui.ImportLoginActivity

abstract class BaseLoginPresenter(val activity: ImportLoginActivity,
                                  val holder: ImportPageViews,
                                  val isForAdd: Boolean) {
    private var callback: LoginCallback? = null
    val tag: String = BaseLoginPresenter::class.java.simpleName

    fun setCallback(callback: LoginCallback) {
        this.callback = callback
    }

    open fun bindClickListener() {
        holder.startImportBtn.setOnClickListener {
            // 点击统计
            if ("账单邮箱" == getLoginType()) {
                UiMessageHelper.buriedPoint("click", "其他邮箱登录页_点击登录", "elsemail_login")
            } else {
                UiMessageHelper.buriedPoint("click", "网银导入登录页_开始登录", "xbank_startverify",
                        "", BankDataHelper.getBankCode(getLoginType()))
            }
            KeyboardUtils.hideSoftInput(activity.getCurrentFocus())
            holder.inputAreaLy.requestFocus()
            // An unchecked agreement blocks login only while the protocol area is visible.
            if (holder.protocolLy.visibility == View.VISIBLE && !holder.protocolOkCb.isChecked()) {
                UiMessageHelper.showToast("请先阅读并同意相关协议")
                return@setOnClickListener
            }
            if (!NetworkTypeUtil.isNetworkAvailable(activity)) {
                UiMessageHelper.showToast("网络暂不可用，请检查网络情况")
                return@setOnClickListener
            }
            if (ImportJobEngine2.isImporting) {
                UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
                return@setOnClickListener
            }

            val state = getParcelableState()
            // A null state ends the click without any toast.
            if (null == state) {
                return@setOnClickListener
            } else {
                callback?.onResult(state)
            }
        }
    }

    abstract fun startLogin()

    interface LoginCallback {
        fun onResult(state: Parcelable)
    }

    /**
     * 获取带状态的parcelable
     */
    abstract fun getParcelableState(): Parcelable?

    abstract fun getLoginType() : String

}
