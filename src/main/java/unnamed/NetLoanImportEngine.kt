/*
 * Drives a net-loan bill import from the UI side and listens for its results. startImportService
 * registers this object with ImportListenerManager and starts NetLoanImportService, and each login
 * or finish callback then unregisters it. After login, the engine either opens a second-verify
 * screen, or cancels the dispatch and shows the login message in a dialog. Other code can call
 * notifyImportFailed to report a failure or doAbortNetLoanImport to show an abort message.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.NetLoanLoginInfo
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.secondverify.NetLoanDialogLoginActivity
import com.ixterio.billimport.login.service.NetLoanImportService
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo
import kotlinx.coroutines.launch

object NetLoanImportEngine : NetLoanImportListener {

    /**
     * 显示错误弹窗，如果登录失败弹窗
     *
     * @param activity      当前Activity
     * @param baseLoginInfo 网贷返回的登录信息
     */
    private fun showErrorDialog(activity: Activity, baseLoginInfo: BaseLoginInfo, it: ObservableEmitter<Boolean>) {
        AlertDialog2.DialogBuilder(activity).setTitle("温馨提示").setMessage(baseLoginInfo.msg).setPositiveButton("确定") { dialog, _ ->
            dialog.dismiss()
        }.show()
    }

    /**
     * Progress updates are ignored here.
     */
    override fun onProgressUpdate(loginIdentify: String, importStep: String) {
    }

    override fun onNetLoanLoggedIn(loginParam: NetLoanLoginParam, baseLoginInfo: BaseLoginInfo) {
        TLogWrapper.d("BillImportEngine", "onNetLoanLoginFail,baseLoginInfo= $baseLoginInfo")
        // Unregisters first, so this object gets no further callbacks for this import whichever
        // branch follows, including the early return when no activity is on top.
        unregisterCallback()
        val currentActivity = UiMessageHelper.getTopActivity()
        if (null == currentActivity) {
            TLogWrapper.error(
                "BillImportEngine",
                Throwable("currentActivity returns null which is invalid")
            )
            return
        }
        // Both branches cast baseLoginInfo to NetLoanLoginInfo, which throws ClassCastException
        // for any other subtype.
        if (baseLoginInfo.isNeedMoreVerifyCode) {
            //登录请求返回 需要输入二次验证码或短信，进入网贷 二次验证 流程
            TLogWrapper.d("BillImportEngine", "need jump to netloan second verify activity")
            UiMessageHelper.startIntent(
                currentActivity,
                NetLoanDialogLoginActivity.createIntent(currentActivity, loginParam, baseLoginInfo as NetLoanLoginInfo)
            )
        } else {
            try {
                // If no matching vo is found, the import is reported as failed instead of
                // cancelled. In either case, the dialog below still shows baseLoginInfo.msg.
                cancelImport(loginParam.findNetLoanVoByLoginNameAndLoanCode(baseLoginInfo as NetLoanLoginInfo))
            } catch (e: NetLoanNotFoundException) {
                notifyImportFailed("导入失败，请重试", loginParam)
            }
            // The error dialog is shown from inside a stream run on the main thread.
            Observable.create<Boolean> {
                showErrorDialog(currentActivity, baseLoginInfo, it)
            }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        }
    }

    /**
     * 网贷导入结束
     *
     * @param billImportResult 导入结果
     */
    override fun onNetLoanImportFinished(
        isSuccess: Boolean,
        message: String,
        billImportResult: BillImportResult, loginParam: NetLoanLoginParam
    ) {
        // Only detaches the listener; the outcome values are not used here.
        unregisterCallback()
    }

    /**
     * 通知网贷导入失败
     *
     * @param message           失败信息
     * @param netLoanLoginParam 登录参数
     */
    fun notifyImportFailed(
        message: String,
        netLoanLoginParam: NetLoanLoginParam
    ) {
        // Reuses the shared result from ImportJobEngine2 when one exists, so its data is kept and
        // only errorMessage is overwritten. Otherwise a new result is built with importType 6.
        var result =
            ImportJobEngine2.billImportResult
        if (null == result) {
            result = BillImportResult()
            result.importType = 6
        }
        result.errorMessage = message
        ImportListenerManager.notifyNetLoanImportFinished(false, message, result, netLoanLoginParam)
    }

    /**
     * 取消导入任务
     *
     * @param baseLoginInfoVo 网贷登录信息
     */
    fun cancelImport(baseLoginInfoVo: NetLoanLoginInfoVo) {
        TLogWrapper.d("BillImportEngine", "cancelImport")
        // The dispatching flag is cleared before endDispatch is asked to end this vo's job with
        // ExitReason.CANCEL.
        JobDispatchCenter.isDispatching = false
        JobDispatchCenter.endDispatch(baseLoginInfoVo, ExitReason.CANCEL)
    }

    /**
     * 开启导入任务，注册监听
     *
     * @param loginParam 登录参数
     */
    fun startImportService(loginParam: NetLoanLoginParam) {
        TLogWrapper.d("BillImportEngine", "start NetLoanImport service, loginParam: $loginParam")
        // Registering before the service starts means results reported by the service reach
        // onNetLoanLoggedIn and onNetLoanImportFinished. The listener stays registered even if the
        // context check below returns early.
        registerCallback()
        // The application context comes from the top activity, so the import does not start when
        // no activity is on top.
        val context = UiMessageHelper.getTopActivity()?.applicationContext
        if (null == context) {
            TLogWrapper.error(
                "BillImportEngine",
                Throwable("currentActivity returns null which is invalid")
            )
            return
        }
        NetLoanImportService.start(context, loginParam)
    }

    /** 注册任务执行结果监听 **/
    fun registerCallback() {
        ImportListenerManager.addNetLoanStateListener(this)
    }

    /** 取消任务执行结果监听 **/
    fun unregisterCallback() {
        ImportListenerManager.removeNetLoanStateListener(this)
    }

    /**
     * 中断导入
     *
     * @param msg 中断原因文案
     */
    fun doAbortNetLoanImport(msg: String) {
        // An empty message shows nothing.
        if (msg.isEmpty()) {
            return
        }
        val currentActivity = UiMessageHelper.getTopActivity()
        if (null == currentActivity) {
            TLogWrapper.error(
                "BillImportEngine",
                Throwable("currentActivity returns null which is invalid")
            )
            return
        }
        // The dialog runs in a coroutine from ImportCoroutineManager's scope, and the job is
        // stored under the net_loan_import key.
        ImportCoroutineManager.putJob(
            "net_loan_import",
            ImportCoroutineManager.createScope().launch {
                AlertDialog2.DialogBuilder(currentActivity).setTitle("温馨提示").setMessage(msg).setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                }.show()
            })
    }
}
