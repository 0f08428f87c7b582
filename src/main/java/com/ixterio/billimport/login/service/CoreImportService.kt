/*
 * Runs a bill import as a foreground service: onStartCommand reads a ConvergeLoginParam extra,
 * logs in through BillLoginService, then fetches and merges bills through FetchBillService and
 * reports the outcome through ImportListenerManager. Each stage is an RxJava Observable whose
 * success callback starts the next stage, so login, bill fetch and the optional JD account import
 * run in that order. The companion's importing flag and fetch-time cache are process-wide state
 * shared by all instances. The finishing paths shown end in releaseAndStop, which resets the
 * services, clears that state and stops the service.
 */
package com.ixterio.billimport.login.service

import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.ixterio.billimport.base.BaseForegroundService
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.model.LoginResultInfo
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.FetchBillVo
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import unnamed.ImportResultException
import org.json.JSONException
import unnamed.ImportCoroutineManager
import unnamed.ImportJobEngine2
import unnamed.ImportListenerManager
import unnamed.JobDispatchCenter
import unnamed.TLogWrapper
import unnamed.UiMessageHelper
import unnamed.ValueHolder3

/**
 * 账单导入核心流程服务，负责登录、拉取、导入结果上报
 */
@SuppressLint("CheckResult")
class CoreImportService : BaseForegroundService() {
    companion object {
        /**
         * Set true in onStartCommand and back to false only in releaseAndStop; it lives in the
         * companion so isRunning can be read without a service instance.
         */
        private var importing = false

        fun isRunning() = importing

        /**
         * Keyed by an account's identify; in startFetchBill an entry here overrides the fetchTime
         * stored in loginParam for that account.
         */
        private val ebankFetchTimeCache = HashMap<String, String>()

        fun start(context: Context, loginParam: ConvergeLoginParam) {
            val intent = Intent(context, CoreImportService::class.java)
            // The cast picks the Parcelable overload of putExtra; onStartCommand reads the value
            // back under the same key.
            intent.putExtra("extra_key_converge_login_param", loginParam as Parcelable)
            BaseForegroundService.start(context, intent)
        }
    }

    var loginParam = ConvergeLoginParam()

    override fun startForegroundWork() {
        // With no top activity this returns before startForeground, so no notification is posted.
        val topActivity = UiMessageHelper.getTopActivity() ?: return
        val intent = Intent(
            this,
            topActivity::class.java
        )
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android; FLAG_UPDATE_CURRENT
        // refreshes an existing intent with request code 0 instead of creating another.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        startForeground(
            5001,
            UiMessageHelper.buildNotification(
                this,
                pendingIntent,
                "系统通知",
                "正在为您导入账单"
            )
        )
    }

    override fun onDestroy() {
        // Release runs before super.onDestroy, and the coroutine job named "bill_import" is
        // cancelled after it.
        releaseAndStop()
        super.onDestroy()
        ImportCoroutineManager.cancelJob("bill_import")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a system restart, starts no flow and leaves importing unchanged.
        if (intent == null) {
            TLogWrapper.d("CoreImportService", "onStart,intent is null,flags is $flags,startId is $startId")
            return super.onStartCommand(null, flags, startId)
        }

        TLogWrapper.d("CoreImportService", "onStart,intent is $intent,flags is $flags,startId is $startId")

        val param = intent.getParcelableExtra<Parcelable>("extra_key_converge_login_param") as ConvergeLoginParam

        // Set before the empty-account check, so even a cancelled start marks the import as
        // running until finishWithMessage resets it.
        importing = true
        if (param.isEmptyAccount()) {
            TLogWrapper.d("CoreImportService", "Finish service， isEmptyAccount")
            finishWithMessage("导入取消")
        } else {
            loginParam = param
            startLoginFlow()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    internal fun releaseAndStop() {
        // Resets both services and clears both caches before stopSelf, so a later start begins
        // from empty state.
        BillLoginService.instance.reset()
        ConvergeBillCache.requireInstance.clearLoginParamCache()
        FetchBillService.getInstance().reset()
        ebankFetchTimeCache.clear()
        importing = false
        stopSelf()
    }

    private fun finishWithMessage(message: String) {
        // Listeners get the current loginParam and an empty result before releaseAndStop resets
        // it.
        ImportListenerManager.notifyImportFinished(false, message, BillImportResult(), loginParam)
        releaseAndStop()
    }

    private fun startFetchBill(loginResultInfo: LoginResultInfo) {
        TLogWrapper.d("CoreImportService", "startFetchBill")

        Observable.create<Pair<FetchBillVo, Int?>> { emitter ->
            for (ebankLoginInfo in loginResultInfo.ebank) {
                // A cached time for this identify wins; otherwise the fetchTime of the matching
                // ebank entry in loginParam is used.
                ebankLoginInfo.lastFetchTime =
                    if (ebankFetchTimeCache.containsKey(ebankLoginInfo.identify)) {
                        (ebankFetchTimeCache[ebankLoginInfo.identify])!!
                    } else {
                        loginParam.findEbankVoByLoginName(ebankLoginInfo).fetchTime
                    }
            }

            for (emailLoginInfo in loginResultInfo.email) {
                emailLoginInfo.lastFetchTime = if (ebankFetchTimeCache.containsKey(emailLoginInfo.identify)) {
                    (ebankFetchTimeCache[emailLoginInfo.identify])!!
                } else {
                    loginParam.findEmailVoByLoginName(emailLoginInfo).fetchTime
                }
            }

            // fetchWithEmitter drives the stream; each emission pairs a FetchBillVo with an
            // optional bill count.
            FetchBillService.getInstance().fetchWithEmitter(
                loginParam.startImportTime,
                loginParam.resourceKey,
                loginResultInfo,
                emitter
            )
        }.map { data ->
            var billImportResult = BillImportResult()
            val count = data.second
            // For example, a count of 3 builds the result via createBillImportResult(3); a null or
            // 0 count gives an empty result marked successful.
            if (count != null && count > 0) {
                billImportResult = ImportJobEngine2.createBillImportResult(count)
            } else {
                billImportResult.isSuccess = true
                TLogWrapper.d("CoreImportService", "Not have bill data")
            }
            billImportResult.creditCardImportNumber = data.first.cardImportNumber
            for (info in data.first.accountInfoList) {
                ImportListenerManager.notifyCardProgressChange(info.identify, "导入成功")
            }
            // The map's output is whatever mergeImportResult returns, and that value is what the
            // subscriber receives.
            FetchBillService.getInstance().mergeImportResult(billImportResult)
        }.subscribe({ result ->
            TLogWrapper.d("CoreImportService", "Import Result: " + result)
            // The JD import runs only when ebank logins exist and the merged result names JD
            // accounts; it runs on io threads and is not awaited, since onImportSuccess follows at
            // once.
            if (!loginResultInfo.ebank.isEmpty() && !result.jdAccountNameList.isEmpty()) {
                startJdAccountImport(loginResultInfo, result.jdAccountNameList)
            }
            onImportSuccess(result)
        }, { throwable ->
            TLogWrapper.e("CoreImportService", throwable)
            // An ImportResultException passes its own message on; any other error becomes the
            // generic failure message.
            val msg = let {
                if (throwable is ImportResultException) {
                    throwable.msg
                } else {
                    "导入失败"
                }
            }
            finishWithMessage(msg)
        })
    }

    private fun startJdAccountImport(loginResultInfo: LoginResultInfo, jdAccountNameList: List<String>) {
        // Results of this import are only logged; errors here do not change the reported outcome.
        Observable.create<ValueHolder3<JSONArray>> { emitter ->
            FetchBillService.getInstance().fetchJdBtBills(loginResultInfo, emitter)
        }.map { data ->
            val ret = data.get()
            if (ret != null && ret.length() > 0) {
                ImportJobEngine2.parseJdBills(ret, jdAccountNameList)
            } else {
                null
            }
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({ data ->
            TLogWrapper.d("CoreImportService", "Import Result: $data")
        }, { e ->
            TLogWrapper.e("CoreImportService", e)
        })
    }

    private fun onImportSuccess(billImportResult: BillImportResult) {
        // The result is stored on ImportJobEngine2 before listeners are told, then the service is
        // released.
        billImportResult.isSuccess = true

        ImportJobEngine2.billImportResult = billImportResult
        ImportListenerManager.notifyImportFinished(true, "导入成功", billImportResult, loginParam)
        TLogWrapper.d("CoreImportService", "Import success")

        releaseAndStop()
    }

    private fun onImportFailure(throwable: Throwable) {
        // Release happens first, so later steps read loginParam after the login service and caches
        // were reset.
        releaseAndStop()

        var loginInfo: BaseLoginInfo? = null
        // A login info is built only for ebank-only or email-only imports; mixed imports leave it
        // null.
        when {
            loginParam.isImportEbankOnly() -> loginInfo = EbankLoginInfo()
            loginParam.isImportEmailOnly() -> loginInfo = EmailLoginInfo()
        }
        if (loginInfo != null) {
            // Error codes: an ImportResultException keeps its own code and message, a
            // JSONException maps to -1004 and anything else to -1000.
            if (throwable is ImportResultException) {
                loginInfo.code = throwable.code
                loginInfo.msg = (throwable.msg)
            } else if (throwable is JSONException) {
                loginInfo.code = "-1004"
                loginInfo.msg = "数据解析失败"
            } else {
                loginInfo.code = "-1000"
                loginInfo.msg = "登录失败"
            }
        }
        // Only a first import with a single account type is reported as a login failure; every
        // other case goes through finishWithMessage, which calls releaseAndStop again.
        if (loginInfo != null && JobDispatchCenter.isFirstImport) {
            TLogWrapper.d("CoreImportService", "Do BillImport Login Fail")
            ImportListenerManager.notifyImportLoginFailed(loginParam, loginInfo)
        } else {
            TLogWrapper.d("CoreImportService", "Do BillImport Import Fail")
            val message = loginInfo?.msg ?: "导入失败"
            finishWithMessage(message)
        }
    }

    private fun startLoginFlow() {
        // Stays true until login finishes; errors before that are handled as login failures
        var err = true
        // If doBillLogin emits nothing for 10 minutes, timeout signals an error while err is still
        // true, so it is handled as a login failure.
        Observable.create<LoginResultInfo> { emitter ->
            BillLoginService.instance.doBillLogin(loginParam, emitter)
        }.timeout(10L, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ loginResultInfo ->
                TLogWrapper.d("CoreImportService", "Login finished")
                // Cleared before handling the result, so an exception thrown while starting the
                // fetch reaches the error callback with err false and ends as a plain import
                // failure.
                err = false
                if (loginResultInfo.isAccountEmpty()) {
                    finishWithMessage("导入取消")
                } else {
                    startFetchBill(loginResultInfo)
                }
            }, { throwable ->
                TLogWrapper.e("CoreImportService", throwable)
                if (err) {
                    onImportFailure(throwable)
                } else {
                    finishWithMessage("导入失败")
                }
            })
    }
}
