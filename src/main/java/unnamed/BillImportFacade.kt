/*
 * Entry points that a host app calls to start bill import, grouped into screen launchers, import
 * starters, bank status queries, setup, and the JS result callback. Each screen launcher checks
 * ImportJobEngine2.isImporting first and opens an activity only when no import is running. The
 * import starters fill in resourceKey and pass the login parameters on to ImportJobEngine2, and
 * the status queries pass straight through to BankDataHelper. initSdk passes the logger, image
 * loader, app info and proxy to their holders, starts background loading, and counts started
 * activities so it can emit a background event. importCallback and callbackPending together make
 * sure a registered callback receives one result.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Pair
import androidx.compose.runtime.internal.StabilityInferred
import com.ixterio.billimport.callback.JsDataImportCallback
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.service.BillLoginService
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLogonVo
import com.ixterio.billimport.model.LoginType
import com.ixterio.billimport.model.isDeleted
import com.ixterio.billimport.ui.AutoImportProgressActivity
import com.ixterio.billimport.ui.BaseProgressActivity
import com.ixterio.billimport.ui.ImportLoginActivity
import com.ixterio.billimport.ui.ImportResultActivity
import com.ixterio.billimport.ui.NetEaseMailLoginActivity
import com.ixterio.billimport.ui.NetLoanLoginActivity
import com.ixterio.billimport.ui.QQMailLoginActivity
import com.ixterio.billimport.ui.SinaMailLoginActivity
import com.ixterio.billimport.ui.main.ImportMainActivity

/**
 * Entry points for bill import. Every open* and loginBank* method does nothing while
 * ImportJobEngine2.isImporting is true: it shows a "please wait, importing in background"
 * message and returns false. A true return means a screen was launched.
 */
@StabilityInferred(parameters = 0)
object BillImportFacade {

    /**
     * Receives the finish result for the JS side. It is set by setImportCallback and cleared by
     * resetCallback after one delivery.
     */
    @JvmField
    var importCallback: JsDataImportCallback? = null

    /**
     * True means no callback is armed, so notifyFinish skips delivery. It starts false, so a first
     * notifyFinish with no callback set calls nothing and just sets it to true.
     */
    @JvmField
    var callbackPending: Boolean = false

    /**
     * Always opens the main screen at index 0. openImportMainAt accepts any index.
     */
    @JvmStatic
    fun openImportMain(context: Context): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            ImportMainActivity.startAll(context, 0)
            return true
        }
    }

    /**
     * Opens the main screen limited to the mail list through startMailOnly.
     */
    @JvmStatic
    fun openImportMainTab(context: Context): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            ImportMainActivity.startMailOnly(context)
            return true
        }
    }

    /**
     * Same as openImportLogin with its default arguments.
     */
    @JvmStatic
    fun openManualLogin(context: Context): Boolean {
        return openImportLogin(context)
    }

    /**
     * Opens the email import login screen through launchEmailImport.
     */
    @JvmStatic
    fun openImportLogin(context: Context, index: Int = 0): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            ImportLoginActivity.launchEmailImport(context)
            return true
        }
    }

    /**
     * Chooses a screen by an exact match on mailType. "qq" and "sina" each get their own screen,
     * and "126.com" and "163.com" share the NetEase screen, which receives mailType as the import
     * name. Any other value, including an empty string, opens the generic email import screen, and
     * every branch returns true.
     */
    @JvmStatic
    fun openMailLogin(context: Context, mailType: String): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            when (mailType) {
                "qq" -> QQMailLoginActivity.start(context)
                "sina" -> SinaMailLoginActivity.start(context)
                "126.com", "163.com" -> NetEaseMailLoginActivity.startWithImportName(context, mailType)
                else -> ImportLoginActivity.launchEmailImport(context)
            }
            return true
        }
    }

    /**
     * loginUrl may be null and is passed to the screen unchanged.
     */
    @JvmStatic
    fun openNetLoanLogin(context: Context, loanName: String, loanCode: String, loginUrl: String?): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            NetLoanLoginActivity.start(context, loanName, loanCode, loginUrl)
            return true
        }
    }

    /**
     * A null listener clears the engine's listener instead of storing null.
     */
    @JvmStatic
    fun setImportListener(listener: ImportResultListener?) {
        when (listener) {
            null -> ImportJobEngine2.clearListener()
            else -> ImportJobEngine2.setListener(listener)
        }
    }

    /**
     * A non-null callback replaces the stored one and arms delivery. Null only sets
     * callbackPending, which leaves the old reference in place, but notifyFinish skips it until a
     * new callback is set.
     */
    @JvmStatic
    fun setImportCallback(callback: JsDataImportCallback?) {
        when (callback) {
            null -> callbackPending = true
            else -> {
                importCallback = callback
                callbackPending = false
            }
        }
    }

    @JvmStatic
    fun openImportMainDefaults(context: Context): Boolean {
        return openImportMainAt(context)
    }

    /**
     * index goes straight to startAll, and the default of 0 matches openImportMain.
     */
    @JvmStatic
    fun openImportMainAt(context: Context, index: Int = 0): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            ImportMainActivity.startAll(context, index)
            return true
        }
    }

    /**
     * Passes the request to the engine with no isImporting check and opens no screen.
     */
    @JvmStatic
    fun startNetLoanImport(loginName: String, loanCode: String, callback: FetchCallback) {
        ImportJobEngine2.startFetchInComingLoanData(loginName, loanCode, callback)
    }

    /**
     * resourceKey and refresh are set before startBillImport so the engine receives them. The
     * fetchTime scans run after the import has started and only log, once for each entry whose
     * fetchTime is empty. For example, two ebank entries and one email entry with empty fetchTime
     * produce three log lines.
     */
    @JvmStatic
    fun startConvergeImport(loginParam: ConvergeLoginParam) {
        loginParam.resourceKey = AppDeviceInfo.getResourceKey()
        loginParam.refresh = true
        ImportJobEngine2.startBillImport(loginParam)
        val ebankLoginInfos = loginParam.ebankInfo
        val iterator = ebankLoginInfos.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.fetchTime.length == 0) {
                TLogWrapper.info("BillImportSDK", "ebank loginInfoVo fetch_time is empty")
            }
        }
        val emailLoginInfos = loginParam.emailInfo
        val iterator2 = emailLoginInfos.iterator()
        while (iterator2.hasNext()) {
            val next2 = iterator2.next()
            if (next2.fetchTime.length == 0) {
                TLogWrapper.info("BillImportSDK", "email loginInfoVo fetch_time is empty")
            }
        }
    }

    /**
     * Works like startConvergeImport, except that refresh is not set and only loanInfo is scanned.
     */
    @JvmStatic
    fun startNetLoanImportTask(loginParam: NetLoanLoginParam) {
        loginParam.resourceKey = AppDeviceInfo.getResourceKey()
        ImportJobEngine2.startNetLoanBillImport(loginParam)
        val loanLoginInfos = loginParam.loanInfo
        val iterator = loanLoginInfos.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.fetchTime.length == 0) {
                TLogWrapper.info("BillImportSDK", "netloan loginInfoVo fetch_time is empty")
            }
        }
    }

    /**
     * entryId comes from BankDataHelper using all five identifying values. account, password and
     * bankCode go into the EbankLogonVo constructor, and idCardNum and phoneNum are set
     * afterwards.
     */
    @JvmStatic
    fun createEbankLoginInfo(account: String, password: String, bankCode: String, idCardNum: String, phoneNum: String, loginType: Int, subType: Int, entryIndex: Int): EbankLoginInfoVo {
        val entryId = BankDataHelper.resolveEntryId(account, bankCode, loginType, subType, entryIndex)
        val params = EbankLogonVo(account, password, bankCode)
        params.idCardNum = idCardNum
        params.phoneNum = phoneNum
        return EbankLoginInfoVo(params, entryId)
    }

    /**
     * Cancels the login's event in BillLoginService, then removes the login from
     * JobDispatchCenter. The method writes nothing itself.
     */
    @JvmStatic
    fun saveLoginInfo(loginInfoVo: BaseLoginInfoVo) {
        BillLoginService.instance.cancelEvent(loginInfoVo)
        JobDispatchCenter.removeLogin(loginInfoVo)
    }

    /**
     * Returns whatever code BankDataHelper maps to bankName, which may be null.
     */
    @JvmStatic
    fun getBankName(bankName: String): String? {
        return BankDataHelper.getBankCode(bankName)
    }

    @JvmStatic
    fun getBankDisableState(bankName: String): Pair<Boolean, String>? {
        return BankDataHelper.getDisableInfo(bankName)
    }

    /**
     * Falls back to the fixed "service unavailable" text when the reason is null or empty. For
     * example, (true, "") gives the fallback, while (true, "Upgrading") gives "Upgrading".
     */
    @JvmStatic
    fun getDisableReason(bankName: String, loginType: Int): String {
        val status = getDisableStatus(bankName, loginType)
        return status.second.takeUnless { it.isNullOrEmpty() } ?: "服务暂不可用"
    }

    @JvmStatic
    fun getDisableStatus(bankName: String, loginType: Int): Pair<Boolean, String> {
        return BankDataHelper.getDisableStatus(bankName, loginType)
    }

    @JvmStatic
    fun isBankSupported(bankName: String, loginType: Int): Boolean {
        return BankDataHelper.hasOtherEnabledEntry(bankName, loginType)
    }

    /**
     * Replaces any navigator stored earlier, so the last call wins.
     */
    @JvmStatic
    fun submitCardInfo(fenriTra: NavigationHost) {
        ImportNavigatorHolder.delegate = fenriTra
    }

    /**
     * Preferences are set first. initBackgroundTasks is queued on AppExecutors.executor only after
     * the holders above have been set. The lifecycle watcher is registered only when the context
     * is an Application; otherwise "app_switch_to_background" is never emitted from here.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun initSdk(applicationContext: Context, logger: ImportLogger, imageLoader: ImageLoader2, appInfo: AppInfoSource, proxy: AdManager) {
        BillImportPrefs.setPreferences(applicationContext.getSharedPreferences("bill_import_sp", 0))
        NativeLibLoader.loadCeLibrary(applicationContext)
        TLogWrapper.setLogger(logger)
        ImageLoaderHolder.setLoader(imageLoader)
        AppDeviceInfo.setAppInfo(appInfo)
        UiMessageHelper.setProxy(proxy)
        AppExecutors.executor.execute { BillImportFacade.initBackgroundTasks() }
        if (applicationContext is Application) {
            applicationContext.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                // Number of activities that have started and not yet stopped.
                private var startedCount: Int = 0

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityStarted(activity: Activity) {
                    startedCount++
                }

                override fun onActivityStopped(activity: Activity) {
                    // Emits on every stop that leaves the count at zero or below. For example, A
                    // starts (1), B starts (2), A stops (1), and B stops (0), which emits one
                    // event. Because the test is "<= 0", a stop that drives the count below zero
                    // also emits.
                    startedCount--
                    if (startedCount <= 0) {
                        EventCenter.emit("app_switch_to_background")
                    }
                }
            })
        }
    }

    /**
     * Runs on the executor when called from initSdk, and can also be called directly.
     */
    @JvmStatic
    fun initBackgroundTasks() {
        BankListService.loadBankList(true)
        ConfigService.fetchLoginSafetyCertificate()
    }

    @JvmStatic
    fun isBankDisabled(bankName: String): Boolean {
        return BankDataHelper.hasBasicEntry(bankName)
    }

    @JvmStatic
    fun isBankMaintained(bankName: String): Boolean {
        return BankDataHelper.isBankListed(bankName)
    }

    /**
     * A login type that BankDataHelper cannot find is reported as deleted.
     */
    @JvmStatic
    fun isLoginTypeDeleted(bankName: String, loginType: Int): Boolean {
        val info = BankDataHelper.findLoginType(bankName, loginType) ?: return true
        return info.isDeleted()
    }

    /**
     * A login type that cannot be found counts as disabled; otherwise the entry's disable flag is
     * returned.
     */
    @JvmStatic
    fun isLoginTypeDisabled(bankName: String, loginType: Int): Boolean {
        val info = BankDataHelper.findLoginType(bankName, loginType) ?: return true
        return info.disable
    }

    @JvmStatic
    fun isBankFlagP(bankName: String, loginType: Int): Boolean {
        return BankDataHelper.supportsPasswordLogin(bankName, loginType)
    }

    @JvmStatic
    fun isBankHidden(bankName: String, loginType: Int): Boolean {
        return BankDataHelper.isDefaultEntry(bankName, loginType)
    }

    @JvmStatic
    fun isBankFlagged(bankName: String, loginType: Int): Boolean {
        return BankDataHelper.supportsSmsLogin(bankName, loginType)
    }

    @JvmStatic
    fun getBankNameList(): List<String> {
        return BankDataHelper.getBankNames()
    }

    @JvmStatic
    fun openAutoImport(context: Context, baseLoginInfoVo: BaseLoginInfoVo): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            AutoImportProgressActivity.start(context, baseLoginInfoVo)
            return true
        }
    }

    @JvmStatic
    fun openImportMainHome(context: Context): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            ImportMainActivity.startEbankOnly(context)
            return true
        }
    }

    /**
     * Same as loginBankWithOptions with mode 0 and forceAdd false.
     */
    @JvmStatic
    fun loginBank(context: Context, bankCode: String): Boolean {
        return loginBankWithOptions(context, bankCode, 0, false)
    }

    /**
     * forceAdd is passed as isForceAdd and importMode as flags.
     */
    @JvmStatic
    fun loginBankWithOptions(context: Context, bankCode: String, importMode: Int = 0, forceAdd: Boolean = false): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            ImportLoginActivity.launchBankImport(context, bankCode, isForceAdd = forceAdd, flags = importMode)
            return true
        }
    }

    /**
     * flag is passed as the third positional argument of launchBankImport.
     */
    @JvmStatic
    fun loginBankWithFlag(context: Context, bankCode: String, flag: Boolean): Boolean {
        if (ImportJobEngine2.isImporting) {
            UiMessageHelper.showToast("后台正在为您导入帐单中,请稍候")
            return false
        } else {
            ImportLoginActivity.launchBankImport(context, bankCode, flag)
            return true
        }
    }

    /**
     * Acts only while a callback is armed: it clears the callback and marks delivery as pending,
     * so repeated calls do nothing.
     */
    fun resetCallback() {
        if (!callbackPending) {
            importCallback = null
            callbackPending = true
        }
    }

    /**
     * True for any BaseProgressActivity subtype and for ImportResultActivity.
     */
    fun isImportActivity(activity: Activity): Boolean {
        return activity is BaseProgressActivity || activity is ImportResultActivity
    }

    /**
     * Delivers at most one result for each setImportCallback, because resetCallback disarms
     * delivery after onFinish. For example, after setImportCallback(cb), notifyFinish(true, "a",
     * "b") calls cb once, and a second notifyFinish does nothing until a new callback is set.
     */
    fun notifyFinish(success: Boolean, account: String, bankCode: String) {
        if (!callbackPending) {
            importCallback?.onFinish(success, account, bankCode)
            resetCallback()
        }
    }
}
