/*
 * Builds a bank login form from a LoginType and turns the user's entries into a login request.
 * startLogin sets up the screen in a fixed order: login button state, input-helper link, input
 * fields, bottom-bar links, then the protocol entry. Each input view it creates is stored in
 * inputViews under its field name. getParcelableState later reads those views back, strips spaces
 * and packs the values with the bank code and entry id. The login type's operations drive both the
 * helper link and the bottom bar, and each operation opens either a URL or a pop-window activity.
 */
package unnamed

import android.graphics.Color
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLogonVo
import com.ixterio.billimport.model.InputModel
import com.ixterio.billimport.model.LoginType
import com.ixterio.billimport.model.Operation
import com.ixterio.billimport.ui.ImportLoginActivity
import com.ixterio.billimport.ui.ImportPopWindowActivity
import com.fenritra.base.widget.SoftKeyBoard

open class BankLoginLayout(activity: ImportLoginActivity, holder: ImportPageViews, private val bankName: String, loginType: LoginType) : BaseLoginPresenter(activity, holder, loginType.disable) {
    /**
     * Field specs from the login type. Each spec's name picks the view to build, and any name
     * other than the four handled in addInputViews is skipped.
     */
    private val inputs: List<InputModel>?
    lateinit var softKeyBoard: SoftKeyBoard
    /**
     * Passed unchanged into EbankLoginInfoVo by getParcelableState.
     */
    private val entryId: Int
    /**
     * Handed to the account view factory to shape the login-name field.
     */
    private val loginNameType: Int
    /**
     * Resolved once, at construction, from bankName. It is sent in the login request and in every
     * click event.
     */
    private val bankCode: String
    /**
     * Operations that feed both addInputHelper and addBottomBar.
     */
    private val operations: MutableList<Operation>?
    private val autoFormat = true
    /**
     * Maps each field name to its view. Only the keys "loginName", "password", "phoneNumber" and
     * "idCardNumber" are read back. A repeated input name overwrites the earlier entry, although
     * both views stay in the layout.
     */
    private val inputViews = HashMap<String, View>()

    init {
        inputs = loginType.inputs
        entryId = loginType.entryId
        loginNameType = loginType.loginNameType
        bankCode = BankDataHelper.getBankCode(bankName)
        operations = loginType.operations
    }

    override fun getLoginType(): String = bankName

    /**
     * The order matters: the bottom bar and protocol entry come after the inputs, and softKeyBoard
     * is assigned only inside addInputViews.
     */
    override fun startLogin() {
        updateLoginButton()
        addInputHelper()
        addInputViews()
        addBottomBar()
        showProtocolEntry()
    }

    open fun addInputViews() {
        // With no inputs, softKeyBoard is never assigned and inputViews stays empty, so
        // getParcelableState later shows the toast and returns null.
        if (inputs.isNullOrEmpty()) {
            return
        }

        // One keyboard instance is shared by the account and ID-card views.
        softKeyBoard = SoftKeyBoard(activity)

        for (input in inputs) {
            val inputName = input.name
            when (inputName) {
                "loginName" -> {
                    val accountView = InputViewFactory.createAccountView(activity, loginNameType, holder.inputAreaLy, input, autoFormat, softKeyBoard)
                    // The account view is the only view checked for null. When it is null it is
                    // logged and not registered, so the request later carries an empty login name.
                    if (accountView != null) {
                        holder.inputAreaLy.addView(accountView)
                        inputViews["loginName"] = accountView
                    } else {
                        TLogWrapper.logThrowable(tag, Throwable("account View is null with $input"))
                    }
                }

                "password" -> {
                    val passwordView = InputViewFactory.createPasswordView(activity, holder.inputAreaLy, input, autoFormat)
                    holder.inputAreaLy.addView(passwordView)
                    inputViews["password"] = passwordView
                }

                "phoneNumber" -> {
                    val phoneView = InputViewFactory.createPhoneView(activity, holder.inputAreaLy, input, autoFormat)
                    holder.inputAreaLy.addView(phoneView)
                    inputViews["phoneNumber"] = phoneView
                }

                "idCardNumber" -> {
                    val cardView = InputViewFactory.createIdCardView(activity, holder.inputAreaLy, input, autoFormat, softKeyBoard)
                    holder.inputAreaLy.addView(cardView)
                    inputViews["idCardNumber"] = cardView
                }
            }
        }
    }

    private fun updateLoginButton() {
        // The start button is disabled while isForAdd is true.
        holder.startImportBtn.isEnabled = !isForAdd
    }

    fun addDivider() {
        val divider = View(activity)
        divider.background = activity.resources.getDrawable(DrawableIds.billimport_common_divider_background)
        // Makes a vertical separator 1dp wide and 10dp tall, placed between bottom-bar links with
        // 12dp margins on both sides.
        var lp = LinearLayout.LayoutParams(DimensionUtil.dpToPx(activity, 1.0), DimensionUtil.dpToPx(activity, 10.0))
        lp.marginStart = DimensionUtil.dpToPx(activity, 12.0)
        lp.marginEnd = DimensionUtil.dpToPx(activity, 12.0)
        divider.layoutParams = lp
        holder.bottomBarLy.addView(divider)
    }

    /**
     * Returns the text of the view's edit field with all spaces removed.
     */
    fun getInputText(inputView: View?): String {
        // Example: a field showing "6222 0200 1234" returns "622202001234".
        val editText = inputView?.findViewById<EditText>(ResourceIds.editText)
        val inputStr = editText?.editableText.toString()
        return inputStr.replace(" ", "")
    }

    override fun getParcelableState(): Parcelable? {
        // No registered views means the form could not be built, so the user gets a toast and no
        // request is produced.
        if (inputViews.isEmpty()) {
            UiMessageHelper.showToast("服务暂不可用，请联系客服")
            return null
        }

        var accountName: String
        var accountPassword: String

        // An input view tagged false holds an invalid value.
        for (value in inputViews.values) {
            // Only a tag that is exactly false blocks the request. A null tag or any other value
            // passes. The check runs before any text is read.
            if (value.tag == false) {
                return null
            }
        }

        // A field with no view is sent as an empty string instead of being omitted.
        accountName = if (inputViews.containsKey("loginName")) {
            getInputText(inputViews["loginName"])
        } else ""
        accountPassword = if (inputViews.containsKey("password")) {
            getInputText(inputViews["password"])
        } else ""

        val bankVo = EbankLogonVo(accountName, accountPassword, bankCode)
        // Phone and ID-card numbers are set on the request only when their views exist.
        if (inputViews.containsKey("phoneNumber")) {
            bankVo.phoneNum = getInputText(inputViews["phoneNumber"])
        }
        if (inputViews.containsKey("idCardNumber")) {
            bankVo.idCardNum = getInputText(inputViews["idCardNumber"])
        }

        return EbankLoginInfoVo(bankVo, entryId)
    }

    open fun showProtocolEntry() {
        // The protocol link's visibility is decided solely by the device-level flag. Its URL is
        // built from the feature page host.
        if (AppDeviceInfo.isProtocolEnabled()) {
            holder.protocolLy.visibility = View.VISIBLE
            holder.protocolTv.setOnClickListener {
                UiMessageHelper.startActivityByUrl(activity, HostConfig.featurePageHost + "h5/protocol/bank_protocol.html")
            }
        } else {
            holder.protocolLy.visibility = View.GONE
        }
    }

    open fun addBottomBar() {
        // The bar is hidden first and then shown again at the end only if ViewHelper decides it
        // has content.
        holder.bottomBarLy.visibility = View.GONE
        if (operations.isNullOrEmpty()) return
        for (operation in operations) {
            // isArouter is checked before isPopWindow, so an operation with both flags is treated
            // as a URL link.
            if (!operation.isBottomBar) continue
            if (operation.isArouter) {
                if (operation.url.length > 0 && operation.title.length > 0) {
                    val textView = TextView(activity)
                    textView.setTextColor(Color.parseColor("#61000000"))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    textView.text = operation.title
                    textView.setOnClickListener {
                        UiMessageHelper.buriedPoint(
                            "click", "网银导入登录页_" + operation.title, "xbank_" + operation.title, "", bankCode,
                        )
                        UiMessageHelper.startActivityByUrl(activity, operation.url)
                    }
                    holder.bottomBarLy.addView(textView)
                    // A divider is added after every link, including the last one.
                    addDivider()
                }
            } else if (operation.isPopWindow) {
                // The pop-window link needs isPopActionAvailable, and its click handler
                // force-unwraps popActions.
                if (operation.title.length > 0 && operation.isPopActionAvailable) {
                    val textView = TextView(activity)
                    textView.setTextColor(Color.parseColor("#61000000"))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    textView.text = operation.title
                    textView.setOnClickListener {
                        val adManager = UiMessageHelper
                        adManager.buriedPoint(
                            "click",
                            "网银导入登录页_" + operation.title,
                            "xbank_" + operation.title,
                            "",
                            bankCode,
                        )
                        ImportPopWindowActivity.start(
                            activity, bankName, operation.popActions!!,
                        )
                    }
                    holder.bottomBarLy.addView(textView)
                    addDivider()
                }
            }
        }
        ViewHelper.updateVisibility(holder.bottomBarLy)
    }

    open fun addInputHelper() {
        // The helper text stays hidden unless a qualifying operation sets its text and listener.
        holder.inputHelperTv.visibility = View.GONE
        if (operations.isNullOrEmpty()) return
        // Only the first input-helper operation is shown.
        for (operation in operations) {
            if (!operation.isInputHelper) continue
            if (operation.isArouter) {
                if (operation.url.length > 0 && operation.title.length > 0) {
                    holder.inputHelperTv.text = operation.title
                    holder.inputHelperTv.visibility = View.VISIBLE
                    holder.inputHelperTv.setOnClickListener {
                        UiMessageHelper.buriedPoint(
                            "click",
                            "网银导入登录页_" + operation.title,
                            "xbank_" + operation.title,
                            "",
                            bankCode,
                        )
                        UiMessageHelper.startActivityByUrl(activity, operation.url)
                    }
                }
            } else if (operation.isPopWindow) {
                // Unlike the bottom bar, this branch checks popActions directly for null and
                // empty.
                if (operation.title.length > 0) {
                    val popActions = operation.popActions
                    if (popActions != null && !popActions.isEmpty()) {
                        holder.inputHelperTv.text = operation.title
                        holder.inputHelperTv.visibility = View.VISIBLE
                        holder.inputHelperTv.setOnClickListener {
                            UiMessageHelper.buriedPoint(
                                "click",
                                "网银导入登录页_" + operation.title,
                                "xbank_" + operation.title,
                                "",
                                bankCode,
                            )
                            ImportPopWindowActivity.start(
                                activity, bankName, popActions,
                            )
                        }
                    }
                }
            }
            // The loop stops after the first operation flagged as an input helper, even if its
            // title, URL or actions were empty and nothing was shown. Later helper operations are
            // never tried.
            break
        }
    }
}
