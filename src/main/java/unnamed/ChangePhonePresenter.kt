/*
 * Drives a phone-number change for a repayment card. requestChangePhoneCode asks the repayment
 * service to send a code and stores the returned requestId. changePhoneNum then submits the new
 * number with that id. Service calls subscribe on the IO scheduler and report to the view on the
 * main thread.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import com.fenritra.app.repay.service.RepaymentService

class ChangePhonePresenter (mChangePhoneView: ChangePhoneView){

    private val view: ChangePhoneView = mChangePhoneView
    /**
     * Created by startCountDown and started by a successful code request, so startCountDown must
     * run first or the lateinit access throws.
     */
    private lateinit var countDownTimer:CountDownTimer

    /**
     * Stays null until a code request returns a non-empty id, and is then passed to the change
     * call.
     */
    private var requestId: String? = null

    fun changePhoneNum(activity: Activity?, cardId: String?, phoneNum:String?, verifyCode: String?) {
        TaskScheduler.runAsync{
            view.showLoading("更改中...")
            RepaymentService.getInstance().doChangePhoneNum(cardId, UserPreferences.getCurrentUserId(), phoneNum, verifyCode, requestId)
        }.compose(RxSchedulersKt.mainThreadTransformer<Boolean>())
            .subscribe(object :BaseObserver2<Boolean>(){
                override fun handleValue(result: Boolean) {
                    view.hideLoading()
                    // A false result only hides the loading view. On true, the new number is
                    // broadcast as an event and the screen closes with RESULT_OK.
                    if (result) {
                        val bundle = Bundle()
                        bundle.putString("phoneNum", phoneNum)
                        EventBus.send("com.beltezo.sms.changeRepayCardPhone", bundle)
                        view.setResult(Activity.RESULT_OK)
                        view.finish()
                    }
                }

                override fun onError(t: Throwable) {
                    view.hideLoading()
                    // The cut is always taken from the end of the message, whatever position the
                    // matched error-code text had.
                    t.message?.let {
                        // 去掉消息末尾的错误码部分后再提示
                        ToastUtils.show(it.substring(0, it.length - RegexMatcher.find(it, ".?错误码.?\\d+").length))
                    }
                    TLogWrapper.logThrowableOnly("其他","repay","RepayChangePhonePresenter",t)
                }

            })

    }

    /**
     * Runs the view's four init hooks in order, then builds a 60-second timer that ticks each
     * second; the timer is not started here.
     */
    fun startCountDown() {
        view.initView()
        view.initData()
        view.initListener()
        view.initWidget()

        countDownTimer = object : CountDownTimer(60 * 1000, 1000){
            override fun onTick(millisUntilFinished: Long) {
                view.updateObtainButtonCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                view.onFinish()
            }
        }
    }

    fun hasRequestId(): Boolean {
        return StringUtils.isNotEmpty(requestId)
    }

    fun requestChangePhoneCode(activity: Activity?, cardId: String?, phoneNum: String?, verifyCode: String?) {
        TaskScheduler.runAsync{
            view.showLoading("确认中...")
            RepaymentService.getInstance().requestChangePhoneNum(cardId, UserPreferences.getCurrentUserId(), phoneNum, verifyCode)

        }.compose(RxSchedulersKt.mainThreadTransformer<String>())
            .subscribe(object :BaseObserver2<String>(){
                override fun handleValue(requestId: String) {
                    view.hideLoading()
                    // An empty id leaves the button enabled, the timer stopped and the stored id
                    // unchanged.
                    if ( StringUtils.isNotEmpty(requestId)) {
                        ToastUtils.show("验证码发送成功")
                        view.setObtainButtonEnabled(false)
                        countDownTimer.start()
                        // The qualified name is needed because the parameter shadows the field.
                        this@ChangePhonePresenter.requestId = requestId
                    }
                }

                override fun onError(t: Throwable) {
                    view.hideLoading()
                    t.message?.let {
                        // 去掉消息末尾的错误码部分后再提示
                        ToastUtils.show(it.substring(0, it.length - RegexMatcher.find(it, ".?错误码.?\\d+").length))
                    }
                    TLogWrapper.logThrowableOnly("其他","repay","RepayChangePhonePresenter",t)
                }

            })
    }

}
