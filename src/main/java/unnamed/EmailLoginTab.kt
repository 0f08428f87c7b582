/*
 * A login tab for a bill mailbox. It adds account, password and an optional independent-password
 * input to the shared input area, hides the protocol and helper entries, and builds an
 * EmailLoginInfoVo from the typed values. A text watcher on the account field shows the third
 * input only for addresses that contain "@" and one of three listed mail domains. addInputViews
 * must run before getParcelableState, because the lateinit views are only assigned there.
 */
package unnamed

import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLogonVo
import com.ixterio.billimport.model.LoginType
import com.ixterio.billimport.ui.ImportLoginActivity

/**
 * Passes a fixed Chinese title to the base layout along with the login type.
 */
class EmailLoginTab(activity: ImportLoginActivity, holder: ImportPageViews, loginType: LoginType) : BankLoginLayout(activity, holder, "账单邮箱", loginType) {
    private lateinit var accountInputView: View
    private lateinit var pwdInputView: View
    private lateinit var independentInputView: View

    override fun showProtocolEntry() {
        holder.protocolLy.visibility = View.GONE
    }

    override fun getParcelableState(): Parcelable? {
        // Only a tag exactly equal to false blocks the state. A null or any other tag value lets
        // it through.
        return if (accountInputView.tag == false || pwdInputView.tag == false) {
            null
        } else {
            val emailAddress = getInputText(accountInputView)
            val pwd = getInputText(pwdInputView)
            val independent = getInputText(independentInputView)
            val logonVo = EmailLogonVo(emailAddress, pwd)
            logonVo.independent = independent

            // For QQ mail, the password is cut to its first 16 characters. For example, a
            // 20-character password keeps indices 0 to 15. This relies on pwd being non-null.
            if (logonVo.isQQMail() && logonVo.pwd!!.length > 16) {
                logonVo.pwd = logonVo.pwd!!.substring(0, 16)
            }
            EmailLoginInfoVo(logonVo)
        }
    }

    override fun addInputViews() {
        accountInputView = InputViewFactory.createAccountInputView(activity, holder.inputAreaLy)
        pwdInputView = InputViewFactory.createPwdInputView(activity, holder.inputAreaLy)
        independentInputView = InputViewFactory.createIndependentInputView(activity, holder.inputAreaLy)
        holder.inputAreaLy.addView(accountInputView)
        holder.inputAreaLy.addView(pwdInputView)
        holder.inputAreaLy.addView(independentInputView)

        // Hidden until the watcher sees a matching domain.
        independentInputView.visibility = View.GONE
        val accountEditText = accountInputView.findViewById<EditText>(R.id.editText)
        accountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text returns early, so clearing the field leaves the third input's
                // visibility as it was.
                if (s.isNullOrEmpty()) {
                    return
                }
                val account = s.toString()
                if (account.contains("@")) {
                    if (account.contains("qq.com") || account.contains("vip.qq.com") || account.contains("foxmail.com")) {
                        independentInputView.visibility = View.VISIBLE
                    } else {
                        independentInputView.visibility = View.GONE
                    }
                } else {
                    independentInputView.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    override fun addInputHelper() {
        holder.inputHelperTv.visibility = View.GONE
    }

}
