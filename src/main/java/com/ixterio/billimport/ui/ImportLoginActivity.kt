/*
 * Hosts the login screen for importing bills from a bank account or a mailbox, and tracks the
 * import it starts until that import succeeds or fails. onCreate checks the intent extras, builds
 * the login pages from a LoginPageParam and shows them in a ViewPager. A page calls startImport,
 * which starts the import job, registers this activity as an import and progress listener, and
 * shows a loading dialog with an animated percentage. Listener callbacks then close the dialog and
 * either open a second-verification screen, show an alert, or open the progress screen and leave.
 * All dialog work is posted to one main-thread Handler, so clearing it cancels any pending show or
 * dismiss.
 */
package com.ixterio.billimport.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixterio.billimport.R
import com.ixterio.billimport.adapter.ImportLoginViewPageAdapter
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.databinding.BillimportActivityImportLoginBinding
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.secondverify.EbankLoginInfoDialogLoginActivity
import com.ixterio.billimport.login.secondverify.MailDialogLoginActivity
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import unnamed.AlertDialog2
import unnamed.AlertDialogBuilder
import unnamed.BankDataHelper
import unnamed.CardProgressListener
import unnamed.CompanyHelper
import unnamed.ConvergeLoginCallback
import unnamed.ExitReason
import unnamed.ImportJobEngine2
import unnamed.ImportListenerManager
import unnamed.ImportNavigatorHolder
import unnamed.JobDispatchCenter
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.LoginPageParam
import unnamed.LoginPageParamFactory
import unnamed.TLogWrapper
import unnamed.UiMessageHelper
import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers





class ImportLoginActivity : ImportBaseToolbarActivity(),
    ConvergeLoginCallback,
    CardProgressListener {
    /**
     * 们导入的方式，邮箱或者网银，
     */
    private var importMode = 0

    /**
     * When true, startImport first asks checkPermission about the account and refuses to import
     * when that returns true.
     */
    private var isForceAdd = false
    /**
     * Passed to createFragments when the page list is first built.
     */
    private var showMainGuide = false
    private lateinit var binding: BillimportActivityImportLoginBinding
    private var loginPageParam: LoginPageParam? = null
    /**
     * Last percentage shown in the dialog. The next animation starts from it, and
     * cancelPendingProgress resets it to 0.
     */
    private var progressValue = 0
    private var progressDialog: LoadingDialog? = null
    /**
     * Every show and dismiss of the dialog runs through this handler.
     * removeCallbacksAndMessages(null) drops whatever is still queued, so only the latest request
     * takes effect.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var disposable: Disposable? = null
    private var pagerAdapter: ImportLoginViewPageAdapter? = null
    /**
     * Built on first access, which must come after onCreate has set loginPageParam; setupViews is
     * the first user.
     */
    private val fragments: List<Fragment> by lazy {
        loginPageParam!!.createFragments(showMainGuide)
    }

    //支持导入的网银，判断是否是网银支持的类型
    private var bankName: String = ""
    /**
     * Sent with the analytics events for this page and for page switches.
     */
    private var bankCode: String = ""

    //已经导入的邮箱/网银账号
    private var loginName = ""
    /**
     * Bank failures either end the job or ask for more verification, and mail failures open a mail
     * dialog screen. Any other info type only closes the progress dialog.
     */
    override fun onLoginFail(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {
        TLogWrapper.debug("ImportLoginActivity", "onLoginFail " + baseLoginInfo.msg)
        cancelPendingProgress()
        //登录失败，检查是否是bebank和Email
        if (baseLoginInfo is EbankLoginInfo) {
            handleEbankLoginFailed(loginParam, baseLoginInfo)
        } else if (baseLoginInfo is EmailLoginInfo) {
            UiMessageHelper
                .startIntent(context, MailDialogLoginActivity.buildIntent(context, loginParam, baseLoginInfo))
        }
    }

    /**
     * The progress dialog is dismissed and progressValue cleared in a posted block, and any queued
     * show request is dropped first. A later showProgressIfIdle therefore animates from 0 again.
     */
    private fun cancelPendingProgress() {
        handler.removeCallbacksAndMessages(null)
        handler.post {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
            progressValue = 0
            progressDialog = null
        }
    }

    /**
     * Without a further verification code, the job for the matching vo is ended as FAILED and the
     * message is shown in an alert with no click listener. Otherwise a verification screen gets
     * both the login param and the failure info.
     */
    private fun handleEbankLoginFailed(
        convergeLoginParam: ConvergeLoginParam,
        baseLoginInfo: EbankLoginInfo
    ) {
        if (!baseLoginInfo.isNeedMoreVerifyCode) {
            val vo = convergeLoginParam.findEbankVoByLoginName(baseLoginInfo)
            JobDispatchCenter.endDispatch(vo, ExitReason.FAILED)
            runOnUiThread {
                showAlert(baseLoginInfo.msg, null)
            }
        } else {
            UiMessageHelper.startIntent(
                context,
                EbankLoginInfoDialogLoginActivity.createIntent(
                    context,
                    convergeLoginParam,
                    baseLoginInfo
                )
            )
        }
    }

    /**
     * The end is raised to the start when lower. For example, start 35 and end 20 gives a flat
     * 35-to-35 run, while start 0 and end 20 climbs 0..20 over 10000 ms. Values are written to the
     * dialog and to progressValue only while the dialog is showing.
     */
    private fun createProgressAnimator(start: Int, end: Int): Animator {
        val result = if (end < start) start else end
        val valueAnimator = ValueAnimator.ofInt(start, result)
        valueAnimator.duration = (1000 * 10).toLong()
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.setMessage("正在登录" + value + "%")
                progressValue = value
            }
        }
        return valueAnimator
    }

    /**
     * 加载并显示公司名称
     */
    private fun loadBankNotice() {
        // The company name is read on the io scheduler and applied on the main thread. A null,
        // empty or failed result hides the layout. The Disposable is kept so onDestroy can dispose
        // it.
        disposable =
            Observable.fromCallable(CompanyHelper::getCompanyName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ companyName: String? ->
                    if (companyName.isNullOrEmpty()) {
                        binding.companyLayout.isVisible = false
                    } else {
                        binding.companyLayout.isVisible = true
                        binding.companyNameText.text = companyName
                    }
                }, {
                    binding.companyLayout.isVisible = false
                })
    }

    /**
     * Returns silently when there is no network. Any other early return leaves listeners
     * unregistered and no dialog shown.
     */
    fun startImport(loginParam: Parcelable) {
        //预判断网络异常问题
        if (!UiMessageHelper.isNetworkAvailable(this)) {
            return
        }
        ImportNavigatorHolder.onDetach()
        if (loginParam is EbankLoginInfoVo) {
            val logon = loginParam.logon
            loginName = logon.loginName ?: ""
            // The second checkPermission argument is false for bank accounts and true for mail. If
            // the call returns true, a toast is shown and no import starts.
            if (isForceAdd && UiMessageHelper.checkPermission(loginName, false, bankName)) {
                UiMessageHelper.showLongToast("您已绑定过这个账号啦，请换一个进行导入哦")
                return
            }
            //如果是银行卡
            TLogWrapper.debug(
                "ImportLoginActivity",
                "Start ebank Import with convergeLoginParam, EbankLoginInfoVo: $loginParam"
            )
            ImportJobEngine2.startBillImport(ConvergeLoginParam.createFromEbankVo(loginParam))
        } else if (loginParam is EmailLoginInfoVo) {
            val logon = loginParam.logon
            loginName = logon.loginName ?: ""
            if (isForceAdd && UiMessageHelper.checkPermission(loginName, true, bankName)) {
                UiMessageHelper.showLongToast("您已绑定过这个账号啦，请换一个进行导入哦")
                return
            }
            // These three mail types leave to their own login screens under request codes 6, 8 and
            // 16. onActivityResult closes this screen when they return RESULT_OK.
            if (loginParam.isQQMail()) {
                QQMailLoginActivity.launch(this, loginParam, 6)
                return
            } else if (loginParam.isWangYiMail()) {
                NetEaseMailLoginActivity.startForResult(this, loginParam, 8)
                return
            } else if (loginParam.isSina()) {
                SinaMailLoginActivity.launch(this, loginParam, 16)
                return
            }
            //如果是邮箱
            TLogWrapper.debug(
                "ImportLoginActivity",
                "Start email Import with convergeLoginParam, EmailLoginInfoVo: $loginParam"
            )
            ImportJobEngine2.startBillImport(ConvergeLoginParam.createFromEmailVo(loginParam))
        } else {
            UiMessageHelper.showLongToast("提交参数有误，请联系客服")
            return
        }
        // Only reached after an import job was started. onDestroy sets this flag back to false.
        JobDispatchCenter.isFirstImport = true
        registerEvents()
        showProgressIfIdle()
    }

    private fun registerEvents() {
        ImportListenerManager.addImportStateListener(this)
        ImportListenerManager.addCardProgressListener(this)
    }

    /**
     * Does nothing while the activity is going away or a dialog is already up. Otherwise it clears
     * queued work and posts a show that reuses an existing dialog, then animates from
     * progressValue toward 20.
     */
    private fun showProgressIfIdle() {
        if (isDestroyed || isFinishing) {
            return
        }
        if (progressDialog != null && progressDialog!!.isShowing) {
            //已经显示了就不弹了。。
            return
        }
        handler.removeCallbacksAndMessages(null)
        handler.post {
            if (progressDialog == null) {
                progressDialog = LoadingDialog.show(this@ImportLoginActivity, "正在登录")
            } else {
                progressDialog!!.setMessage("正在登录")
                progressDialog!!.show()
            }
            createProgressAnimator(progressValue, 20).start()
        }
    }

    /**
     * Success and failure are handled the same here: only the progress dialog is closed.
     */
    override fun onImportResult(
        success: Boolean,
        message: String,
        billImportResult: BillImportResult,
        loginParam: ConvergeLoginParam
    ) {
        cancelPendingProgress()
    }

    private fun showAlert(s: String?, listener: DialogInterface.OnClickListener?) {
        // Showing a dialog on a finishing or destroyed activity's window fails, so the alert is
        // skipped then.
        if (isDestroyed || isFinishing) {
            return
        }
        AlertDialog2.DialogBuilder(this)
            .setTitle("温馨提示")
            .setMessage(s)
            .setPositiveButton(
                "确定",
                listener)
            .show()
    }

    /**
     * The first matched step closes the dialog, opens the progress screen for bankName and leaves
     * this screen. The two other literals change nothing. Any other step brings the dialog back if
     * it is not showing.
     */
    override fun onProgressUpdate(loginIdentify: String, importStep: String) {
        TLogWrapper.debug("ImportLoginActivity", importStep)
        if (importStep == "登录成功") {
            cancelPendingProgress()
            ImportProgressActivity.startWithImportName(
                context,
                bankName
            )
            //回退到主页
            onBackPressed()
        } else if (importStep != "刷新失败，请重试" && importStep != "已取消刷新") {
            showProgressIfIdle()
        }
    }

    private fun unregisterEvents() {
        ImportListenerManager.removeImportStateListener(this)
        ImportListenerManager.removeCardProgressListener(this)
    }

    /**
     * Event keys this screen subscribes to, handled in onResult.
     */
    override fun getKeys(): Array<String> {
        return arrayOf(
            "bill_import_finished",  //退出登录页面
            "app_switch_to_background"
        )
    }

    override fun onResult(event: String, eventArgs: Bundle) {
        if ("bill_import_finished" == event) {
            onBackPressed()
        } else if ("app_switch_to_background" == event) {
            //应用切后台的时候清除登录密码
            for (fragment in fragments) {
                // Only pages of this type hold a password to clear; other fragment types are
                // skipped.
                if (fragment is ImportLoginFragment) {
                    fragment.clearPassword()
                }
            }
        }
    }

    private fun setupViews() {
        // Two bank checks get fixed titles, and every other bank gets the prefix followed by
        // bankName.
        val title = when {
            BankDataHelper.isPingAnBank(bankName) -> {
                "导入平安一账通"
            }
            BankDataHelper.isAlipay(bankName) -> {
                "导入淘宝/支付宝"
            }
            else -> {
                "导入$bankName"
            }
        }
        setTitle(title)

        // ViewPager和TabLayout信息
        val titles = loginPageParam!!.titles
        pagerAdapter = ImportLoginViewPageAdapter(supportFragmentManager, titles, fragments)
        binding.viewpager.adapter = pagerAdapter
        // A limit equal to the page count keeps every page alive, so input on one page survives
        // switching to another.
        binding.viewpager.offscreenPageLimit = fragments.size
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                KeyboardUtils.hideSoftInput(currentFocus)
                // The size check guards against a position beyond the built list; such a case is
                // only logged.
                if (fragments.size > position) {
                    val currentFragment = fragments[position]
                    if (currentFragment is ImportLoginFragment) {
                        if (currentFragment.isLoginDisabled()) {
                            //处理禁用页面
                            UiMessageHelper.showLongToast(currentFragment.getDisableReason())
                        }
                    }
                } else {
                    TLogWrapper.warn(
                        "ImportLoginActivity",
                        Throwable("ImportLoginFragment size occur error.")
                    )
                }
                // Logged on every page switch, whether or not the page is disabled.
                UiMessageHelper.buriedPoint("click", "网银导入登录页_切换登录方式", "xbank_method", "", bankCode)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Tabs appear only when there are at least two titles, and then start at the param's
        // selectedIndex.
        if (titles.size > 1) {
            binding.tabLayout.isVisible = true
            binding.tabLayout.setupWithViewPager(binding.viewpager)
            val selectedIndex = loginPageParam!!.selectedIndex
            binding.tabLayout.selectTab(selectedIndex, true)
        } else {
            binding.tabLayout.isVisible = false
        }
        loadBankNotice()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes used by startImport for the three provider-specific mail screens.
        if (requestCode == 6
            || requestCode == 8
            || requestCode == 16
        ) {
            if (resultCode == RESULT_OK) {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityImportLoginBinding.inflate(layoutInflater)
        getWindow().setFlags( //页面不可截屏
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(binding.getRoot())
        // Each check below shows a toast, leaves and returns before setupViews, so a failed check
        // never builds pages. The order is: mode 0, empty bank code, empty bank name, no
        // LoginPageParam, unsupported param.
        importMode = getIntent().getIntExtra("extra_import_mode", 0)
        if (importMode == 0) {
            TLogWrapper.warn(
                "ImportLoginActivity",
                Throwable("importMode is IMPORT_MODE_UNKNOWN")
            )
            UiMessageHelper.showLongToast("参数异常")
            onBackPressed()
            return
        }

        //支持导入的网银，判断是否是网银支持的类型
        bankCode = getIntent().getStringExtra("extra_bank_code") ?: ""
        if (TextUtils.isEmpty(bankCode)) {
            TLogWrapper.warn(
                "ImportLoginActivity",
                Throwable("bankCode is null or empty")
            )
            UiMessageHelper.showLongToast("参数异常")
            onBackPressed()
            return
        }
        bankName = BankDataHelper.getBankName(bankCode)
        if (TextUtils.isEmpty(bankName)) {
            TLogWrapper.warn(
                "ImportLoginActivity",
                Throwable("bankName is empty with bankCode is $bankCode")
            )
            UiMessageHelper.showLongToast("参数异常")
            onBackPressed()
            return
        }
        loginPageParam = LoginPageParamFactory.create(importMode, bankName)
        if (loginPageParam == null) {
            TLogWrapper.warn(
                "ImportLoginActivity",
                Throwable("loginPageParam is null with bankName is $bankName")
            )
            UiMessageHelper.showLongToast("参数异常")
            onBackPressed()
            return
        }
        if (loginPageParam!!.isUnsupported()) {
            UiMessageHelper.showLongToast(loginPageParam!!.unsupportedMessage)
            onBackPressed()
            return
        }
        // These two extras are only put by launchBankImport; for mail import they keep their false
        // defaults.
        isForceAdd = getIntent().getBooleanExtra("extra_is_force_add", false)
        showMainGuide = getIntent().getBooleanExtra("extra_show_main_guide", false)
        setupViews()
        // The mail entry gets its own view event; all banks share one that carries bankCode.
        if (bankName == "账单邮箱") {
            UiMessageHelper.buriedPoint("view", "其他邮箱登录页" + "_浏览", "elsemail_view")
        } else {
            UiMessageHelper.buriedPoint("view", "网银导入登录页_浏览", "xbank_home", "", bankCode)
        }
    }

    /**
     * Queued dialog work is dropped before the dialog is dismissed, so no posted show can run
     * after teardown. Listeners are removed, the import flag is cleared and the company-name
     * request is disposed, with super called last.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        progressDialog?.dismiss()
        progressDialog = null
        progressValue = 0
        unregisterEvents()
        JobDispatchCenter.isFirstImport = false
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    /**
     * Loaded once. When null, no menu item is added and accept falls back to the base class.
     */
    private val menuActionProvider: Pair<String, () -> Unit>? by lazy {
        UiMessageHelper.loadAdData(context)
    }

    /**
     * Adds at most one icon-only item and reports true in both cases.
     */
    override fun buildMenuItems(menuItemList: ArrayList<AlertDialogBuilder>): Boolean {
        if (menuActionProvider != null) {
            val menuItem: AlertDialogBuilder = AlertDialogBuilder(context, 0, "")
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.billimport_icon_customer)
            menuItem.icon = drawable
            menuItemList.add(menuItem)
        }
        return true
    }

    /**
     * While a provider exists, any menu item runs the provider's action.
     */
    override fun accept(menuItem: AlertDialogBuilder): Boolean {
        return if (menuActionProvider != null) {
            menuActionProvider?.second?.invoke()
            true
        } else {
            super.accept(menuItem)
        }
    }

    companion object {
        /**
         * Uses bank code Email with mode 1. Positive flags replace the defaults; otherwise a
         * non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an
         * activity from outside an activity.
         */
        fun launchEmailImport(context: Context, flags: Int = 0) {
            val intent = Intent(context, ImportLoginActivity::class.java)
            intent.putExtra("extra_bank_code", "Email")
            intent.putExtra("extra_import_mode", 1)
            if (flags > 0) {
                intent.flags = flags
            } else if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        /**
         * Uses mode 2 and also carries the force-add and guide flags, with the same flag rule as
         * launchEmailImport.
         */
        fun launchBankImport(
            context: Context,
            bankCode: String,
            isForceAdd: Boolean = false,
            showMainGuide: Boolean = false,
            flags: Int = 0
        ) {
            val intent = Intent(context, ImportLoginActivity::class.java)
            intent.putExtra("extra_bank_code", bankCode)
            intent.putExtra("extra_import_mode", 2)
            intent.putExtra("extra_show_main_guide", showMainGuide)
            intent.putExtra("extra_is_force_add", isForceAdd)
            if (flags > 0) {
                intent.flags = flags
            } else if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
