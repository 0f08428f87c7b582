/*
 * Hosts the bank or mailbox login step of bill import and hands its result to the host activity.
 * The companion factories pack mode, bank name, login type and mail-guide flag into arguments.
 * onActivityCreated reads them back, gathers the bound views into an ImportPageViews holder and
 * asks LoginHandlerFactory for a presenter. It registers itself as that presenter's callback and
 * starts login, and a result arriving in onResult goes to ImportLoginActivity.startImport. Missing
 * arguments, an empty bank name or no presenter make it call the host's onBackPressed instead.
 */
package com.ixterio.billimport.ui

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ixterio.billimport.databinding.BillimportFragmentImportLoginBinding
import com.ixterio.billimport.model.LoginType
import unnamed.BaseLoginPresenter
import unnamed.ImportPageViews
import unnamed.LoginHandlerFactory
import unnamed.TLogWrapper
import unnamed.ResourceIds
import unnamed.finishActivity

/**
 * description 导入登录Fragment
 */
class ImportLoginFragment : Fragment(), BaseLoginPresenter.LoginCallback {
    /**
     * Set only in initImportUi, so clearPassword checks isInitialized before reading it.
     */
    private lateinit var mImportUiHolder: ImportPageViews
    private lateinit var mLoginActivity: ImportLoginActivity
    /**
     * Stays null when the factory returns no handler; startLoginFlow then does nothing.
     */
    private var loginController: BaseLoginPresenter? = null
    private var importMode: Int = 0
    private lateinit var mBankName: String
    private lateinit var mLoginType: LoginType
    private var showMailGuide = false

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: BillimportFragmentImportLoginBinding? = null
    private val binding get() = _binding!!

    companion object {
        private val TAG = ImportLoginFragment::class.java.simpleName

        /**
         * These keys must match the ones read in onActivityCreated, or the values come back as
         * defaults.
         */
        private fun buildArguments(
                importMode: Int,
                bankName: String,
                loginType: LoginType,
                showMailGuide: Boolean = false
        ) = Bundle().apply {
            putInt("extra_importMode", importMode)
            putString("extra_importBankName", bankName)
            putBoolean("extra_showMailGuide", showMailGuide)
            putSerializable("extra_loginType", loginType)
        }

        /**
         * Uses mode 1 with a fixed non-empty bank name, so the empty-name check passes; the mail
         * guide stays off through the default argument.
         */
        fun newMailboxInstance(loginType: LoginType) = ImportLoginFragment().apply {
            val args = buildArguments(
                    1,
                    "账单邮箱",
                    loginType
            )
            arguments = args
        }

        fun newInstance(bankName: String, loginType: LoginType, showMailGuide: Boolean) =
                ImportLoginFragment().apply {
                    val args = buildArguments(
                            2,
                            bankName,
                            loginType,
                            showMailGuide
                    )
                    arguments = args
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BillimportFragmentImportLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires ImportLoginActivity as host and throws under any other activity.
        mLoginActivity = requireActivity() as ImportLoginActivity
        val params = arguments
        if (params == null) {
            TLogWrapper.logError(TAG, Throwable("params is null, invalid call, finish itself"), "importLoginFragment intent param is null")
            mLoginActivity.onBackPressed()
            return
        }
        importMode = params.getInt("extra_importMode")
        // A missing key yields "", which the empty check below turns into a back press.
        mBankName = params.getString("extra_importBankName", "")
        // Requires the login type extra, since casting a missing value to the non-null LoginType
        // fails.
        mLoginType = params.getSerializable("extra_loginType") as LoginType
        showMailGuide = params.getBoolean("extra_showMailGuide")
        val isEmptyBankName = TextUtils.isEmpty(mBankName)
        if (isEmptyBankName) {
            TLogWrapper.logError(TAG, Throwable("bankName is empty, invalid call, finish itself"))
            mLoginActivity.onBackPressed()
            return
        }

        // initImportUi must run first because it creates loginController, which startLoginFlow
        // uses.
        initImportUi()
        startLoginFlow()
    }

    private fun startLoginFlow() {
        loginController?.startLogin()
    }

    /**
     * Opens the email import flow, then finishes the current host so the two flows don't stack.
     */
    private fun onMailGuideClick(fragment: ImportLoginFragment, view: View) {
        ImportLoginActivity.launchEmailImport(fragment.requireContext())
        fragment.finishActivity()
    }

    private fun initImportUi() {
        mImportUiHolder = ImportPageViews()
        mImportUiHolder.inputAreaLy = binding.inputAreaLy
        mImportUiHolder.startImportBtn = binding.startImportBtn
        mImportUiHolder.inputHelperTv = binding.inputHelperTv
        mImportUiHolder.protocolLy = binding.protocolLy
        mImportUiHolder.protocolTv = binding.protocolTv
        mImportUiHolder.protocolOkCb = binding.cbOk
        mImportUiHolder.bottomBarLy = binding.bottomBarLy
        // The views must be assigned to the holder before this call, since the holder is passed to
        // the handler.
        loginController = LoginHandlerFactory.createLoginHandler(mLoginActivity, importMode, mBankName,
                mImportUiHolder, mLoginType)
        if (loginController == null) {
            mLoginActivity.onBackPressed()
            return
        }
        // The callback is set before clicks are bound and login starts, so any result reaches
        // onResult.
        loginController!!.setCallback(this)
        loginController!!.bindClickListener()

        if (showMailGuide) {
            binding.mailGuideLy.setVisibility(View.VISIBLE)
            binding.mailGuideBtn.setOnClickListener { view -> onMailGuideClick(this@ImportLoginFragment, view) }
        } else {
            binding.mailGuideLy.setVisibility(View.GONE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views; lateinit fields
        // survive for reuse.
        _binding = null
    }

    override fun onResult(result: Parcelable) {
        mLoginActivity.startImport(result)
    }

    fun getDisableReason() = mLoginType.disableReason

    /**
     * Returns false until onActivityCreated has read the login type.
     */
    fun isLoginDisabled(): Boolean {
        if (!::mLoginType.isInitialized) {
            return false
        }
        return mLoginType.disable
    }

    /**
     * Walks inputAreaLy to the password container and then to its EditText, silently stopping if
     * the UI isn't built or either view is absent.
     */
    fun clearPassword() {
        if (!::mImportUiHolder.isInitialized) {
            return
        }
        val element: LinearLayout? = mImportUiHolder.inputAreaLy.findViewById(ResourceIds.fl_input_pwd_content)
        if (element == null) {
            return
        }
        val pswd: EditText? = element.findViewById(ResourceIds.editText)
        if (pswd == null) {
            return
        }
        pswd.setText("")
    }
}
