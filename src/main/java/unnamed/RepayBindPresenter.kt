/*
 * Presents the savings-card binding screen: service calls run through TaskScheduler.runAsync, and
 * results pass through RxSchedulersKt.mainThreadTransformer to RepayBindView. init must run first,
 * because it sets up the view, loads the supported bank codes and creates the 60-second code
 * timer. requestVerifyCode stores the parameter map the service returns. bindCard later sends
 * requestId, bankCode and bankName from that map, so a successful code request must come before
 * binding.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer

import com.fenritra.app.repay.service.RepaymentService

class RepayBindPresenter(private val mBindCardView: RepayBindView){
    /**
     * Created in init; requestVerifyCode starts it with !!, so a code response that arrives before
     * init throws NullPointerException.
     */
    private var timer: CountDownTimer? = null

    /**
     * Stays null until loadSupportedBankCodes delivers a list; while it is null or empty,
     * isSupportedBankCode accepts every bank.
     */
    private var supportedBankCodes: List<String>? = null

    /**
     * Replaced only by a non-empty verify-code response; until then, bindCard reads null for
     * requestId, bankCode and bankName.
     */
    private var requestParams: Map<String, String> = HashMap()

    fun init(){
        mBindCardView.initView()
        mBindCardView.initData()
        mBindCardView.initListener()
        mBindCardView.initWidget()

        // Auth info is observed only when the view reports authorization; otherwise
        // onAuthInfoLoaded is never called.
        if(mBindCardView.isAuthorized()){
            observeCardInfo()
        }
        // 加载支持的银行
        loadSupportedBankCodes()

        // 验证码定时器
        timer = object :CountDownTimer(60000,1000){
            override fun onTick(millisUntilFinished: Long) = mBindCardView.onTick(millisUntilFinished)

            override fun onFinish() = mBindCardView.onFinish()
        }
    }
    fun hasRequestParams() = CollectionUtils2.isMapNotEmpty(requestParams)

    /** Stops the code countdown so it no longer calls a closed view. */
    fun cancelTimer() {
        timer?.cancel()
    }

    fun observeCardInfo(){
        // 监听银行卡自动填充
        LoadingDialogManager.requireInstance().loadAuthInfo { cardInfo -> mBindCardView.onAuthInfoLoaded(cardInfo) }
    }

    fun queryBankByCardNum(cardNum: String) {
        LoadingDialogManager.requireInstance().loadSavingBankInfo(cardNum) { bank -> mBindCardView.onBankNameLoaded(bank) }
    }

    /**
     * 是否是支持的储蓄卡
     */
    fun isSupportedBankCode(bankCode: String?):Boolean {
        // The argument first goes through BankNameHelper.getBankCodeByBankName, and the resulting
        // code must equal one of the supported codes. For example, with supported codes [A, B], a
        // result of B returns true and C returns false.
        val orgBankCode = BankNameHelper.getBankCodeByBankName(bankCode)
        if (CollectionUtils2.isCollectionNotEmpty(supportedBankCodes)) {
            for (supportedBankCode in supportedBankCodes!!) {
                if (StringUtils.equals(supportedBankCode, orgBankCode)) {
                    return true
                }
            }
            return false
        }
        // 此处优化产品易用性，未获得支持的储蓄卡列表。不拦截用户绑卡流程
        return true
    }

    /**
     * 加载支持绑定的储蓄卡银行列表
     */
    fun loadSupportedBankCodes(){
        TaskScheduler.runAsync {
            RepaymentService.getInstance().getSupportSavingCardList()
        }.compose(RxSchedulersKt.mainThreadTransformer()).subscribe(object : BaseObserver2<List<String>>() {
            override fun handleValue(bankCodes: List<String>) {
                supportedBankCodes = bankCodes
            }
        })
    }

    /**
     * 获取验证码
     *
     * @param holderName  持卡人姓名
     */
     fun requestVerifyCode(
        activity: Activity?,
        requestId: String?,
        holderName: String?,
        similarSavingCard: AuthInfo2?
    ) {
        TaskScheduler.runAsync {
            mBindCardView.showLoading("确认中...")
            // A null similarSavingCard throws NullPointerException at the !! inside the async
            // block, before any request is made.
            RepaymentService.getInstance().requestCardBind(
                requestId,
                UserPreferences.getCurrentUserId(),
                holderName,
                similarSavingCard!!
            )
        }.compose(RxSchedulersKt.mainThreadTransformer()).subscribe(object : BaseObserver2<Map<String, String>>() {
            override fun handleValue(stringMap: Map<String, String>) {
                mBindCardView.hideLoading()
                // An empty map keeps the previous params and neither starts the timer nor disables
                // the code button.
                if (stringMap.isNotEmpty()) {
                    requestParams = stringMap
                    timer!!.start()
                    mBindCardView.setVerifyCodeBtnEnabled(false)
                }
            }

            override fun onError(t: Throwable) {
                mBindCardView.hideLoading()
                val message = t.message
                if (message != null) {
                    // 去除trace中的错误码
                    val group: String = RegexMatcher.find(message, ".?错误码.?\\d+")

                    ToastUtils.show(
                        message.substring(
                            0,
                            message.length - group.length
                        )
                    )
                }

                // TLog
                TLogWrapper.error("其他", "repay", "RepayBindPresenter", t)
            }
        })
    }

    /**
     * 绑定储蓄卡
     *
     * @param phoneNumber 预留手机号
     * @param validCode   验证码
     * @param cardNo      银行卡号
     * @param bankName    银行卡机构名称
     */
    fun bindCard(
        activity: Activity?,
        accId: Long,
        phoneNumber: String?,
        validCode: String?,
        cardNo: String?,
        bankName: String?,
        holderName: String?
    ) {
        TaskScheduler.runAsync {
            mBindCardView.showLoading("绑定中...")
            RepaymentService.getInstance().doCardBind(
                UserPreferences.getCurrentUserId()
                , phoneNumber, requestParams.get("requestId")
                , validCode, cardNo
                , requestParams.get("bankCode"), requestParams.get("bankName")
            )
        }.compose(RxSchedulersKt.mainThreadTransformer()).subscribe(object : BaseObserver2<Boolean>() {
            override fun handleValue(success: Boolean) {
                mBindCardView.hideLoading()
                if (success) {
                    // An accId of 0 skips opening the third-party payment page.
                    if (accId != 0L) {
                        AppRouter.openThirdPartyPaymentByAccount(activity, accId, "coupon")
                    }

                    // 绑卡 事件
                    val eventValue = Bundle()
                    eventValue.putString("bankName", bankName)
                    eventValue.putString("cardNum", cardNo)
                    eventValue.putString("phoneNum", phoneNumber)
                    eventValue.putString("houseHolder", holderName)

                    // The bind event carries the bank name, card number, phone number and holder
                    // name, and a second event with no data follows it.
                    EventBus.send(
                        "com.beltezo.sms.bindBankCard",
                        eventValue
                    )

                    EventBus.send("com.beltezo.sms.seven_days_refresh_saving_card")

                    // After a successful bind, the countdown stops, RESULT_OK is set and the view
                    // finishes; a false result only hides the loading state.
                    timer?.cancel()
                    mBindCardView.setResult(Activity.RESULT_OK)
                    mBindCardView.finish()
                }
            }

            override fun onError(t: Throwable) {
                mBindCardView.hideLoading()
                val message = t.message
                if (message != null) {
                    // 去除trace中的错误码
                    val group: String = RegexMatcher.find(message, ".?错误码.?\\d+")

                    // Same error-code trimming and logging as in requestVerifyCode.
                    ToastUtils.show(
                        message.substring(
                            0,
                            message.length - group.length
                        )
                    )
                }

                // TLog
                TLogWrapper.error("其他", "repay", "RepayBindPresenter", t)
            }
        })
    }

    companion object
}
