/*
 * Runs a two-step card unbind: sendVerificationCode asks RepaymentService for a request id and
 * starts a countdown, then unbindCard sends that id with the bank key to complete it. Each service
 * call runs inside TaskScheduler.runAsync and is delivered through the main-thread transformer,
 * with the view showing and hiding loading around it. startCountDown must run before a code is
 * sent, because it creates the timer that the success handler starts. A successful unbind
 * broadcasts the card tail number and closes the view with RESULT_OK.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import com.fenritra.app.repay.service.RepaymentService

class UnbindCardPresenter(private val mUnBindCardView: Marker) {

    /**
     * Stays null until a non-empty id arrives; unbindCard sends whatever value is current,
     * including null.
     */
    private var requestId: String? = null
    /**
     * Set only by startCountDown; starting it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mCountDownTimer: CountDownTimer
    val isHasRequestId: Boolean
        get() = StringUtils.isNotEmpty(requestId)

    fun sendVerificationCode(activity: Activity, key: String, tailNum: String?) {
        TaskScheduler.runAsync {
            mUnBindCardView.showLoading("确认中...")
            RepaymentService.getInstance().unBindCardRequest(UserPreferences.getCurrentUserId(), key, tailNum)
        }
            .compose(RxSchedulersKt.mainThreadTransformer())
            .subscribe(object : BaseObserver2<String>() {

                override fun handleValue(newRequestId: String) {
                    mUnBindCardView.hideLoading()
                    // An empty id is ignored: loading is hidden but no toast, countdown or stored
                    // id follows.
                    if (StringUtils.isNotEmpty(newRequestId)) {
                        ToastUtils.show("验证码发送成功")
                        mUnBindCardView.setLoading(false)
                        // The timer is started before the id is stored, so a thrown start leaves
                        // requestId unchanged.
                        mCountDownTimer.start()
                        requestId = newRequestId
                    }
                }

                override fun onError(th: Throwable) {
                    mUnBindCardView.hideLoading()
                    val errorMsg = th.message
                    if (errorMsg != null) {
                        // Trims the message by the length of RegexMatcher.find's result for the
                        // error-code pattern; if that result is the matched text, "卡号不匹配，错误码:1001"
                        // (14 chars, match 9) shows as "卡号不匹配".
                        ToastUtils.show(errorMsg.substring(0, errorMsg.length - RegexMatcher.find(errorMsg, ".?错误码.?\\d+").length))
                    }
                    // Logged whether or not a message was shown.
                    TLogWrapper.logThrowableOnly(
                        "其他",
                        "repay",
                        "RepayUnBindPresenter",
                        th
                    )
                }
            })
    }

    fun unbindCard(activity: Activity, key: String, bankKey: String, tailNum: String?) {
        TaskScheduler.runAsync {
            mUnBindCardView.showLoading("确认中...")
            // Passes the requestId from the last successful code request, or null if none
            // succeeded.
            RepaymentService.getInstance()
                .doUnBindCard(UserPreferences.getCurrentUserId(), key, tailNum, requestId, bankKey)
        }
            .compose(RxSchedulersKt.mainThreadTransformer())
            .subscribe(object : BaseObserver2<Boolean>() {

                override fun handleValue(value: Boolean) {
                    handleResult(value)
                }

                // A false result only hides loading; the view stays open with no message.
                private fun handleResult(success: Boolean) {
                    mUnBindCardView.hideLoading()
                    if (success) {
                        val bundle = Bundle()
                        bundle.putString("cardNum", tailNum)
                        // Bundle carries the card tail number under "cardNum", which may be null.
                        EventBus.send("com.beltezo.sms.unbindBankCard", bundle)
                        // The result is set before finish so it is in place when the view closes.
                        mUnBindCardView.setResult(Activity.RESULT_OK)
                        mUnBindCardView.finish()
                    }
                }

                override fun onError(th: Throwable) {
                    mUnBindCardView.hideLoading()
                    val errorMsg = th.message
                    if (errorMsg != null) {
                        ToastUtils.show(errorMsg.substring(0, errorMsg.length - RegexMatcher.find(errorMsg, ".?错误码.?\\d+").length))
                    }
                    TLogWrapper.logThrowableOnly(
                        "其他",
                        "repay",
                        "RepayUnBindPresenter",
                        th
                    )
                }
            })
    }

    /**
     * Runs the view's init hooks in a fixed order, then builds the countdown without starting it;
     * sendVerificationCode starts it.
     */
    fun startCountDown() {
        mUnBindCardView.initView()
        mUnBindCardView.initData()
        mUnBindCardView.initListener()
        mUnBindCardView.initWidget()
        // 60,000 ms total with 1,000 ms ticks, so onTick reports about 60 remaining times, such as
        // 59000, before onFinish.
        mCountDownTimer = object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                mUnBindCardView.onTimeChanged(millisUntilFinished)
            }

            override fun onFinish() {
                mUnBindCardView.onFinish()
            }
        }
    }
}
