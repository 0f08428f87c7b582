package unnamed

import android.app.Activity
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.fenritra.base.widget.SoftKeyBoard
import com.ixterio.billimport.model.InputModel

/**
 * The input rows of the import login forms: a row holding one EditText (id editText) with its
 * hint (the field's name: the second-step form's message puts 请输入 before it) and input type.
 * autoFormat is kept for the callers; the rows take the text as typed.
 */
object InputViewFactory {

    private fun row(activity: Activity, parent: ViewGroup, hint: String, inputType: Int): LinearLayout {
        val row = LinearLayout(activity)
        row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val editText = EditText(activity)
        editText.id = ResourceIds.editText
        editText.hint = hint
        editText.isSingleLine = true
        editText.inputType = inputType
        row.addView(editText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return row
    }

    private const val TEXT = InputType.TYPE_CLASS_TEXT
    private const val PASSWORD = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    private const val PHONE = InputType.TYPE_CLASS_PHONE

    /** loginNameType 1 is a card number (digits), others an account name. */
    @JvmStatic
    fun createAccountView(activity: Activity, loginNameType: Int, parent: ViewGroup, input: InputModel, autoFormat: Boolean, softKeyBoard: SoftKeyBoard) =
        if (loginNameType == 1) row(activity, parent, "卡号", InputType.TYPE_CLASS_NUMBER)
        else createTextInput(activity, parent, input, autoFormat)

    @JvmStatic
    fun createPasswordView(activity: Activity, parent: ViewGroup, input: InputModel, autoFormat: Boolean) =
        createPasswordInput(activity, parent, input, autoFormat)

    @JvmStatic
    fun createPhoneView(activity: Activity, parent: ViewGroup, input: InputModel, autoFormat: Boolean) =
        createPhoneInput(activity, parent, input, autoFormat)

    /** The ID card number is typed on the shared number keyboard (it has the X key). */
    @JvmStatic
    fun createIdCardView(activity: Activity, parent: ViewGroup, input: InputModel, autoFormat: Boolean, softKeyBoard: SoftKeyBoard): LinearLayout {
        val view = row(activity, parent, "身份证号", TEXT)
        softKeyBoard.bindEditText(view.findViewById<EditText>(ResourceIds.editText))
        return view
    }

    @JvmStatic
    fun createTextInput(activity: Activity, parent: ViewGroup, input: InputModel, autoFormat: Boolean) =
        row(activity, parent, if (input.name == "idCardNumber") "身份证号" else "账号", TEXT)

    @JvmStatic
    fun createPasswordInput(activity: Activity, parent: ViewGroup, input: InputModel, autoFormat: Boolean) =
        row(activity, parent, "密码", PASSWORD)

    @JvmStatic
    fun createPhoneInput(activity: Activity, parent: ViewGroup, input: InputModel, autoFormat: Boolean) =
        row(activity, parent, "手机号", PHONE)

    @JvmStatic
    fun createAccountInputView(activity: Activity, parent: ViewGroup) =
        row(activity, parent, "邮箱地址", TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

    @JvmStatic
    fun createPwdInputView(activity: Activity, parent: ViewGroup) = row(activity, parent, "邮箱密码", PASSWORD)

    @JvmStatic
    fun createIndependentInputView(activity: Activity, parent: ViewGroup) = row(activity, parent, "独立密码", PASSWORD)
}
