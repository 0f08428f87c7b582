/*
 * Foreground service that logs in to net-loan accounts and imports their bills, then reports the
 * outcome through ImportListenerManager. start() puts the login parameter into an intent, and
 * onStartCommand checks it, keeps it in loginParam and calls startLogin. startLogin runs
 * NetLoanLoginService.doBillLogin on an io thread and passes its result to startFetchBill, which
 * fetches and parses the bills. Each end path, whether success, empty data or error, goes through
 * onImportSuccess, finishWithError or onLoginFailure, and each of those calls stopImport. The
 * companion flags and the disposables field are shared by these steps.
 */
package com.ixterio.billimport.login.service

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import com.ixterio.billimport.base.BaseForegroundService
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.LoginResultInfo
import com.ixterio.billimport.login.model.NetLoanLoginInfo
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.vo.NetLoanFetchBillVo

import java.util.concurrent.TimeUnit

import org.json.JSONArray

import org.json.JSONException
import unnamed.ImportCoroutineManager
import unnamed.ImportJobEngine2
import unnamed.ImportListenerManager
import unnamed.ImportResultException
import unnamed.TLogWrapper
import unnamed.NetLoanFetchBillService
import unnamed.NetLoanLoginService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.JobDispatchCenter
import unnamed.UiMessageHelper

@SuppressLint("CheckResult")
internal class NetLoanImportService : BaseForegroundService() {
    /**
     * Replaced only when the start intent carries a non-empty account, so an empty-account failure
     * is reported with this default parameter.
     */
    private var loginParam: NetLoanLoginParam = NetLoanLoginParam()
    /**
     * Holds the login and fetch subscriptions so that onDestroy can cut off their pending
     * callbacks.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Set true for each non-null start intent and cleared in stopImport; only the service can
        // change it.
        var isRunning = false
            private set
        // Overwritten from the parameter on every start with a non-empty account, so a value set
        // through assignSingleAccountImport lasts only until the next such start.
        var isSingleAccountImport = true

        fun assignSingleAccountImport(singleAccount: Boolean) {
            isSingleAccountImport = singleAccount
        }

        // The extra key must match the one that onStartCommand reads back.
        fun start(context: Context, loginParam: NetLoanLoginParam) {
            val intent = Intent(context, NetLoanImportService::class.java)
            intent.putExtra("extra_key_net_loan_login_param", loginParam)
            BaseForegroundService.start(context, intent)
        }
    }

    override fun startForegroundWork() {
        val activity = UiMessageHelper.getTopActivity() ?: return
        // Tapping the notification reopens the class of whichever activity is on top now;
        // FLAG_UPDATE_CURRENT reuses the pending intent with request code 0.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, Intent(this, activity.javaClass),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = UiMessageHelper.buildNotification(
            this,
            pendingIntent,
            "\u7cfb\u7edf\u901a\u77e5",
            "\u6b63\u5728\u4e3a\u60a8\u5bfc\u5165\u8d26\u5355"
        )
        startForeground(5002, notification)
    }

    /**
     * Stops when service is destroyed.
     */
    override fun onDestroy() {
        // Disposing first stops the Rx callbacks before stopImport and the job cancellation run.
        disposables.dispose()
        super.onDestroy()
        stopImport()
        ImportCoroutineManager.cancelJob("net_loan_import")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent is only logged: no import starts and isRunning keeps its value.
        if (intent == null) {
            TLogWrapper.d("NetLoanImportService", "onStart,intent is null,flags is $flags,startId is $startId")
        } else {
            TLogWrapper.d("NetLoanImportService", "onStart,intent is $intent,flags is $flags,startId is $startId")
            isRunning = true
            // The cast is to a non-null type, so a missing extra makes it throw.
            val param = intent.getParcelableExtra<Parcelable>("extra_key_net_loan_login_param") as NetLoanLoginParam
            if (param.isEmptyAccount()) {
                TLogWrapper.d("NetLoanImportService", "Finish service with empty account")
                finishWithError("\u5bfc\u5165\u5931\u8d25")
            } else {
                loginParam = param
                isSingleAccountImport = !param.isMultiAccountImport()
                TLogWrapper.d("NetLoanImportService", "mIsSingleAccountImport: $isSingleAccountImport")
                startLogin()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun stopImport() {
        NetLoanLoginService.clearProcessedLoans()
        isRunning = false
        stopSelf()
    }

    private fun finishWithError(message: String) {
        ImportListenerManager.notifyNetLoanImportFinished(
            false, message, BillImportResult(), loginParam
        )
        stopImport()
    }

    private fun onImportSuccess(result: BillImportResult) {
        result.isSuccess = true
        ImportJobEngine2.billImportResult = result
        ImportListenerManager.notifyNetLoanImportFinished(
            true,
            "\u5bfc\u5165\u6210\u529f",
            result,
            loginParam
        )
        TLogWrapper.d("NetLoanImportService", "Import success")
        stopImport()
    }

    /**
     * stopImport runs first, so isRunning is already false when the listeners are notified. An
     * ImportResultException keeps its own code and message, a JSONException maps to "-1004", and
     * any other error maps to "-1000".
     */
    private fun onLoginFailure(error: Throwable) {
        stopImport()
        val loginInfo = NetLoanLoginInfo()
        if (error is ImportResultException) {
            loginInfo.code = error.code
            loginInfo.msg = error.msg
        } else if (error is JSONException) {
            loginInfo.code = "-1004"
            loginInfo.msg = "\u6570\u636e\u89e3\u6790\u5931\u8d25"
        } else {
            loginInfo.code = "-1000"
            loginInfo.msg = "\u767b\u5f55\u5931\u8d25"
        }
        // On a first import, listeners get a login-failed event; otherwise they get a failed
        // import-finished event that carries the same message.
        if (JobDispatchCenter.isFirstImport) {
            ImportListenerManager.notifyNetLoanLoginFailed(loginParam, loginInfo)
        } else {
            ImportListenerManager.notifyNetLoanImportFinished(
                false, loginInfo.msg,
                BillImportResult(false, loginInfo.msg), loginParam
            )
        }
    }

    private fun startFetchBill(info: LoginResultInfo) {
        TLogWrapper.d("NetLoanImportService", "startFetchBill")
        // Before fetching, each loan's lastFetchTime is copied from the matching entry in
        // loginParam, so the fetch can use it.
        disposables.add(Observable.create<Pair<NetLoanFetchBillVo, JSONArray?>> { emitter ->
            for (loginInfo in info.loan) {
                val netLoanVoByLoginNameAndLoanCode = this.loginParam
                    .findNetLoanVoByLoginNameAndLoanCode(loginInfo)
                loginInfo.lastFetchTime = netLoanVoByLoginNameAndLoanCode.fetchTime
            }
            NetLoanFetchBillService.fetchBillData(this.loginParam.resourceKey,
                info, emitter)
        }
            .map<BillImportResult> label@{ pair ->
                var result = BillImportResult()
                val bills = pair.second
                // A null or empty bill array skips parsing and counts as success with an empty
                // result.
                if (bills != null && bills.length() > 0) {
                    TLogWrapper.d("NetLoanImportService", "bill data: $bills")
                    result = ImportJobEngine2.parseNetLoanBills(bills,
                        this.loginParam)
                } else {
                    result.isSuccess = true
                    TLogWrapper.d("NetLoanImportService", "Not have bill data")
                }
                // Every account in the fetched value object gets a step-change event, even when
                // there were no bills.
                for (info2 in pair.first.accountInfoList) {
                    ImportListenerManager
                        .notifyNetLoanStepChange(info2.identify, "\u5bfc\u5165\u6210\u529f")
                }
                return@label result
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ importResult: BillImportResult? ->
                if (importResult != null) {
                    onImportSuccess(importResult)
                } else {
                    TLogWrapper.d("NetLoanImportService", "Import Result: $importResult")
                    finishWithError("\u5bfc\u5165\u5931\u8d25")
                }
            }) { throwable: Throwable ->
                TLogWrapper.error("NetLoanImportService", throwable)
                // The message shown comes from the exception only for ImportResultException; any
                // other error gets the fixed text.
                val message = if ((throwable is ImportResultException))
                    throwable.msg else "\u5bfc\u5165\u5931\u8d25"
                finishWithError(message)
            })
    }

    private fun startLogin() {
        // Starts true and turns false at the first login result. The two lambdas share it, so they
        // can tell an error before any result from one after it.
        var singleAccount = true
        // The five-minute timeout applies to each item, so it can also fire after a result has
        // arrived if no further item or completion follows.
        disposables.add(Observable.create<LoginResultInfo> { emitter ->
            NetLoanLoginService.doBillLogin(loginParam, emitter)
        }
            .timeout(5L, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { userInfo ->
                    TLogWrapper.d("NetLoanImportService", "netLoan login finished")
                    singleAccount = false
                    if (userInfo.isAccountEmpty()) {
                        finishWithError("\u5bfc\u5165\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                    } else {
                        startFetchBill(userInfo)
                    }
                }
            ) { throwable: Throwable ->
                TLogWrapper.error("NetLoanImportService", throwable)
                // Only an error that comes before any result, in a single-account import, goes to
                // onLoginFailure; for example, a timeout after a result or any multi-account error
                // ends with the fixed failure text.
                if (singleAccount && isSingleAccountImport) {
                    onLoginFailure(throwable)
                } else {
                    finishWithError("\u5bfc\u5165\u5931\u8d25")
                }
            })
    }
}
