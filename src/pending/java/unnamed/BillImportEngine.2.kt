package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.secondverify.EbankLoginInfoDialogLoginActivity
import com.ixterio.billimport.login.secondverify.MailDialogLoginActivity
import com.ixterio.billimport.login.service.CoreImportService
import com.ixterio.billimport.login.vo.EbankLoginInfo
import kotlinx.coroutines.launch

/**
 * 账单导入
 * 统一对外提供的入口
 */
object BillImportEngine : ConvergeLoginCallback {

    /**
     * @param loginParam 银行卡、邮箱需要登录的参数
     */
    fun startConvergeImport(loginParam: ConvergeLoginParam) {
        // Register before any early return so that onLoginFail and onImportResult reach this
        // object for this batch.
        TLogWrapper.d("BillImportEngine", "start convergeImport service, loginParam: $loginParam")
        // 注册账单导入回调
        registerCallback()
        // 记录正在导入的账户
        CardImportProgressService.recordImportingAccounts(loginParam)
        // Collects the accounts that cannot go straight to CoreImportService and have to be
        // completed through a dialog.
        val errorList: MutableList<BaseLoginInfo> = arrayListOf()
        // 遍历一遍，如果发现ebank缺少密码，即走老逻辑弹窗处理
        loginParam.ebankInfo.forEach {
            // An empty ebank password is an error only when BankDataHelper says this bank and
            // entry take a password input.
            if (TextUtils.isEmpty(it.logon.pwd)) {
                // 额外验证该银行是否需要录入密码
                if (BankDataHelper.hasPasswordInput(it.logon.bankCode, it.entryId)) {
                    TLogWrapper.d("BillImportEngine", "Ebank pwd is null: $it")
                    errorList.add(it.generatePwdErrorInfo())
                }
            }
        }
        // 遍历一遍，如果发现email缺少密码或者需要走邮箱直连，即走老逻辑弹窗处理
        loginParam.emailInfo.forEach {
            // Email 密码不允许为空
            if (TextUtils.isEmpty(it.logon.pwd)) {
                TLogWrapper.d("BillImportEngine", "Email pwd is null: $it")
                errorList.add(it.generatePwdErrorInfo())
            } else {
                // 需要走邮箱直连
                if (it.logon.isNeedDirectImport) {
                    TLogWrapper.d("BillImportEngine", "Email need local login: $it")
                    errorList.add(it.generateDirectImportErrorInfo())
                }
            }
        }

        // One incomplete account sends the whole batch to JobDispatchCenter. The service is then
        // not started even for the complete accounts.
        if (!errorList.isEmpty()) {
            TLogWrapper.d("BillImportEngine", "loginParam error, need break startConvergeImport")
            // 处理使用弹窗的逻辑，此处不再启动coreimportservice
            JobDispatchCenter.startConvergeBatch(loginParam, errorList)
            return
        }

        // 使用application启动账单导入service
        val application = UiMessageHelper.getTopActivity()?.applicationContext
        if (application != null) {
            CoreImportService.start(application, loginParam)
        } else {
            TLogWrapper.e("BillImportEngine", Throwable("currentActivity returns null which is invalid"))
        }
    }

    /**
     * 登录失败时回调
     */
    override fun onLoginFail(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {
        TLogWrapper.d("BillImportEngine", "onLoginFail baseLoginInfo: $baseLoginInfo")
        // Unregister first, so later state events of this import no longer reach this object.
        unregisterCallback()

        // The retry dialog is shown only when this is not the first import.
        if (!JobDispatchCenter.isFirstImport()) {
            TLogWrapper.d("BillImportEngine", "need show dialog to handle")
            // 取最上层的activity作为界面
            val currentActivity: Activity? = UiMessageHelper.getTopActivity()
            if (currentActivity == null) {
                TLogWrapper.e("BillImportEngine", Throwable("getCurrentActivity returns null which is invalid"))
                return
            }

            val intent = when (baseLoginInfo) {
                is EbankLoginInfo -> {
                    EbankLoginInfoDialogLoginActivity.buildIntent(
                        currentActivity, /*parentCntext*/
                        loginParam, /*信息有哪些*/
                        baseLoginInfo /*具体补充哪个银行*/
                    )
                }
                is EmailLoginInfo -> {
                    MailDialogLoginActivity.buildIntent(
                        currentActivity,
                        loginParam,
                        baseLoginInfo
                    )
                }
                else -> null
            }

            intent?.let {
                UiMessageHelper.startIntent(currentActivity, it)
            }
        }
    }

    /**
     * The result is not inspected here. Arrival of a result only releases the listener.
     */
    override fun onImportResult(
        success: Boolean,
        message: String,
        billImportResult: BillImportResult,
        loginParam: ConvergeLoginParam
    ) {
        // 先把资源回收了
        unregisterCallback()
    }

    /**
     * When ImportJobEngine2 holds no result, a new one with importType 5 is sent. The given
     * message always overwrites errorMessage, and the import is reported as failed.
     */
    fun reportErrorResult(message: String, loginParam: ConvergeLoginParam) {
        var billImportResult = ImportJobEngine2.getBillImportResult()
        if (billImportResult == null) {
            billImportResult = BillImportResult()
            billImportResult.importType = 5
        }

        billImportResult.errorMessage = message
        ImportListenerManager.instance.notifyImportFinished(
            false,
            billImportResult.errorMessage,
            billImportResult,
            loginParam
        );
    }

    /**
     * 弹窗展示失败原因
     */
    fun abortBillImport(msg: String) {
        // An empty message shows no dialog.
        if (msg.isEmpty()) return

        // 弹窗展示失败原因
        val billImportError: Activity? = UiMessageHelper.getTopActivity()
        if (billImportError == null) {
            TLogWrapper.e("BillImportEngine", Throwable("currentActivity returns null which is invalid"))
        } else {
            // The dialog is shown from a coroutine, and the job is registered with
            // ImportCoroutineManager under the key "bill_import".
            val job = ImportCoroutineManager.createScope().launch {
                // 弹出失败提示框
                AlertDialog2.DialogBuilder(billImportError)
                    .setTitle("温馨提示")
                    .setMessage(msg)
                    .setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                    }
                    .show()
            }

            ImportCoroutineManager.putJob(
                "bill_import",
                job
            )
        }
    }

    /**
     * 账单导入提交时注册回调监听
     */
    fun registerCallback() {
        ImportListenerManager.instance.addImportStateListener(this)
    }

    fun unregisterCallback() {
        ImportListenerManager.instance.removeImportStateListener(this)
    }
}
