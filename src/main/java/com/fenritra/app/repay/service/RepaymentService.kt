/*
 * Wraps the credit card repayment backend in one singleton service. Each public method builds a
 * request map (usually with EncryptedRequestBuilder), calls ApiClient2 with get or post, passes
 * the raw response to parseJson, logs it, and maps the decrypted data into strings, booleans, maps
 * or value objects. Several methods pair up so that the first call returns an id or token the
 * caller hands to the second: requestCardBind then doCardBind, requestChangePhoneNum then
 * doChangePhoneNum, unBindCardRequest then doUnBindCard, and repayRequest then doRepay. Most
 * methods handle errors the same way: FodderException is logged and rethrown as a plain Exception
 * with the same message, while ParseException and JSONException are logged and the method falls
 * back to its empty default. Per-card verification data is kept as Gson JSON in UserPreferences
 * and parsed again on every read, and two nested comparators order repayment history and saving
 * cards.
 */
package com.fenritra.app.repay.service

import android.util.Pair
import androidx.annotation.Keep
import com.fenritra.app.repay.model.info.RepayRecordResult
import com.fenritra.app.repay.model.vo.RepayConfigVo
import com.fenritra.app.repay.model.vo.RepayHistoryVo
import com.fenritra.base.model.CreditCardInfoVo
import com.fenritra.base.model.RepaySavingCardVo
import java.io.Serializable
import java.math.BigDecimal
import java.text.ParseException
import org.json.JSONException
import org.json.JSONObject
import unnamed.AccountBalanceVo
import unnamed.ApiClient2
import unnamed.ApiUrls
import unnamed.AppInfo
import unnamed.AuthInfo2
import unnamed.BankNameHelper
import unnamed.BaseService2
import unnamed.ChannelUtils
import unnamed.ConfigParser
import unnamed.DateUtils
import unnamed.DeviceModel
import unnamed.EncryptedRequestBuilder
import unnamed.FastAppData
import unnamed.FodderException
import com.google.gson.Gson
import unnamed.LimitConfigVo
import unnamed.NetworkUtils
import io.reactivex.Observable
import unnamed.PayStatus
import unnamed.ProviderLocator
import unnamed.RepayHelper
import unnamed.RepayQuotaVo
import unnamed.RepayStatus
import unnamed.RequestHeaders
import unnamed.ResultCodes
import unnamed.StringUtils
import unnamed.TLogWrapper
import com.google.gson.reflect.TypeToken
import unnamed.UserPreferences

/**
 * The private constructor together with the lazy holder below means callers can only reach the
 * single instance returned by getInstance.
 */
@Keep
class RepaymentService private constructor() : BaseService2() {
    companion object {
        private const val TAG = "RepaymentService "
        /**
         * SYNCHRONIZED lazy initialisation makes the first racing getInstance calls on different
         * threads still build exactly one instance.
         */
        private val holder: RepaymentService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RepaymentService() }
        @JvmStatic
        fun getInstance() = holder
        /**
         * Every endpoint below is plain string concatenation on two roots under
         * ApiUrls.BASE_FORM_URL; changing a root changes every endpoint built from it.
         */
        private val REPAYMENT_URL_ROOT = ApiUrls.BASE_FORM_URL + "ccrepayment/"
        private val REPAYMENT_URL_PROXY = ApiUrls.BASE_FORM_URL + "repayProxy/"
        private val REPAYMENT_URL_DEPOSIT = REPAYMENT_URL_ROOT + "deposit/"
        private val REPAYMENT_URL_REPAY = REPAYMENT_URL_ROOT + "repay/"
        private val REPAYMENT_URL_REPAY_RECORD = REPAYMENT_URL_ROOT + "repayRecord/"
        /**
         * The record list endpoints go through the proxy root, while the record detail endpoint
         * further down uses the direct ccrepayment root.
         */
        private val REPAYMENT_URL_PROXY_REPAY_RECORD = REPAYMENT_URL_PROXY + "terminal/repayRecord/"
        private val REPAYMENT_URL_REPAY_VERIFY = REPAYMENT_URL_ROOT + "verify/"
        private val REPAYMENT_URL_REPAY_ENTRY = REPAYMENT_URL_ROOT + "entry/"
        private val REPAYMENT_URL_REPAY_BANK_CHANNEL = REPAYMENT_URL_ROOT + "bankChannel/"
        private val REPAYMENT_URL_CREDITCARD = REPAYMENT_URL_ROOT + "creditCard/"
        private val REPAYMENT_URL_CONFIG = REPAYMENT_URL_ROOT + "config/"
        private val REPAYMENT_URL_QUOTA_CONFIG = REPAYMENT_URL_ROOT + "repayLimit/"
        private val HAS_BIND_SAVING_CARD = REPAYMENT_URL_DEPOSIT + "hasCard"
        private val GET_PAY_CARDS = REPAYMENT_URL_DEPOSIT + "getPayCards"
        private val GET_MY_CARDS = REPAYMENT_URL_DEPOSIT + "getMyCards"
        private val GET_MY_CARDS_B = REPAYMENT_URL_DEPOSIT + "getMyCardsAsync"
        private val CARD_BIND_REQUEST_V2 = REPAYMENT_URL_DEPOSIT + "bindRequestV2"
        private val CARD_BIND_DO = REPAYMENT_URL_DEPOSIT + "doBind"
        private val CARD_UNBIND_REQUEST = REPAYMENT_URL_DEPOSIT + "unbindRequest"
        private val DO_CARD_UNBIND = REPAYMENT_URL_DEPOSIT + "unbindConfirm"
        private val CHANGE_PHONE_NUM_REQUEST = REPAYMENT_URL_DEPOSIT + "changeMobileRequest"
        private val CHANGE_PHONE_NUM_DO = REPAYMENT_URL_DEPOSIT + "doChangeMobile"
        /**
         * The two v2 repay endpoints form one payment: REPAY_REQUEST is used by repayRequest and
         * REPAY_DO by doRepay.
         */
        private val REPAY_REQUEST = REPAYMENT_URL_REPAY + "v2/repayRequest"
        private val REPAY_DO = REPAYMENT_URL_REPAY + "v2/doRepayConfirm"
        private val GET_REPAY_RECORD_LIST = REPAYMENT_URL_PROXY_REPAY_RECORD + "getList"
        private val GET_REPAY_RECORD_LIST_BY_CARDNUM = REPAYMENT_URL_PROXY_REPAY_RECORD + "getListByCardNo"
        private val GET_REPAY_RECORD_LIST_DETAIL = REPAYMENT_URL_REPAY_RECORD + "getDetail"
        private val HAS_AUTH = REPAYMENT_URL_REPAY_VERIFY + "isAuth"
        private val IS_RAW_PAGE = REPAYMENT_URL_DEPOSIT + "isRawPage"
        private val GET_AUTH_INFO = REPAYMENT_URL_REPAY_VERIFY + "getUser"
        private val USER_ACTIVATE = REPAYMENT_URL_REPAY_VERIFY + "doActivate"
        private val GET_SUPPORT_ENTRY = REPAYMENT_URL_REPAY_ENTRY + "getSupport"
        private val GET_SUPPORT_SAVING_CARD_LIST = REPAYMENT_URL_REPAY_BANK_CHANNEL + "getList"
        private val GET_CARD_INFO = REPAYMENT_URL_CREDITCARD + "getCardInfo"
        private val CREDIT_CARD_AUTH = REPAYMENT_URL_CREDITCARD + "doAuth"
        private val GET_BANK_INFO = REPAYMENT_URL_CREDITCARD + "getBankInfo"
        private val GET_CONFIG = REPAYMENT_URL_CONFIG + "getAll"
        private val GET_QUOTA_CONFIG = REPAYMENT_URL_QUOTA_CONFIG + "remainLimit"
    }

    /**
     * Nothing is cached here; every read asks the main provider again, so each access can return a
     * different list.
     */
    val savingCardVos: List<AccountBalanceVo>
        get() {
            val accountVoList = ProviderLocator.getMainProvider().getSavingCardVos(false)
            return accountVoList
        }

    // ---------------------------------------------
    //       存储卡还款信用卡认证本地缓存相关
    // ---------------------------------------------

    private val infoVos: MutableList<RepayVerifyInfoVo>
        get() {
            var infoVos: MutableList<RepayVerifyInfoVo> = ArrayList()
            val prefInfoVosJson = UserPreferences.getRepaymentInfoVo()
            // When nothing is stored, or the stored text is empty, the getter returns an empty
            // ArrayList instead of calling Gson.
            if (StringUtils.isNotEmpty(prefInfoVosJson)) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds RepayVerifyInfoVo objects rather than generic maps.
                infoVos = Gson().fromJson(prefInfoVosJson, object : TypeToken<List<RepayVerifyInfoVo?>?>() {}.type)
            }

            return infoVos
        }

    /**
     * Same read-and-parse pattern as infoVos, backed by getRepaymentVerifyVo; an empty or missing
     * preference gives an empty list.
     */
    private val verifiedVos: MutableList<RepayVerifyVo>
        get() {
            var verifiedVos: MutableList<RepayVerifyVo> = ArrayList()
            val prefVerifiedVosJson = UserPreferences.getRepaymentVerifyVo()
            if (StringUtils.isNotEmpty(prefVerifiedVosJson)) {
                verifiedVos = Gson().fromJson(prefVerifiedVosJson, object : TypeToken<List<RepayVerifyVo?>?>() {}.type)
            }

            return verifiedVos
        }

    private val userActivateData: MutableList<UserActivateData>
        get() {
            var activateDatas: MutableList<UserActivateData> = ArrayList()
            val prefVerifiedVosJson = UserPreferences.getUserActivateDataJson()
            if (StringUtils.isNotEmpty(prefVerifiedVosJson)) {
                activateDatas = Gson().fromJson(prefVerifiedVosJson, object : TypeToken<List<UserActivateData?>?>() {}.type)
            }
            return activateDatas
        }

    /**
     * 获取当前登录用户有无激活用户
     */
    private fun hasThisUserActivate(ssjId: String?): Boolean {
        var hasActivate = false
        for (activateData in userActivateData) {
            if (ssjId == activateData.ssjId) {
                hasActivate = activateData.isHasActivate
                break
            }
        }
        return hasActivate
    }

    /**
     * 设置当前登录用户激活情况
     */
    private fun setThisUserActivate(ssjId: String, isHasActivate: Boolean) {
        val activateDatas = userActivateData
        activateDatas.add(UserActivateData(ssjId, isHasActivate))
        UserPreferences.setUserActivateDataJson(Gson().toJson(activateDatas))
    }

    /**
     * Picks the page number for a time key. An empty map or a key with no entry gives 1. A stored
     * 0 is replaced by 1 in the caller's map and 1 is returned. Any other stored value n gives n +
     * 1, so a stored 3 yields page 4; the map itself is left unchanged in that case.
     */
    private fun getPageNum(time: Long, timeHashMap: HashMap<Long, Int>): Int {
        var pageNum = 1
        if (!timeHashMap.isEmpty() && null != timeHashMap[time]) {
            if (timeHashMap[time] == 0) {
                timeHashMap.put(time, 1)
            } else {
                pageNum = timeHashMap[time]!! + 1
            }
        }
        return pageNum
    }

    /**
     * Inserts or updates the locally cached mobile number and holder for a credit card number,
     * then saves the whole list again as JSON.
     */
    fun addOrUpdateCardInfoVo(cardNum: String, creditCardMobile: String, holder: String) {
        val infoVos = infoVos
        var isExist = false
        // The loop does not stop at the first match, so if the cached list ever holds several
        // entries for the same card number, all of them are updated.
        for (vo in infoVos) {
            if (cardNum == vo.creditCardNum) {
                vo.creditCardMobile = creditCardMobile
                vo.holder = holder
                isExist = true
            }
        }
        // A new entry is appended only when no existing entry matched, so repeated calls for one
        // card keep a single entry.
        if (!isExist) {// 如果本地没有，则添加一条认证信息
            val vo = RepayVerifyInfoVo(cardNum, creditCardMobile, holder)
            infoVos.add(vo)
        }
        // The complete list, including unchanged entries, replaces the stored preference value on
        // every call.
        UserPreferences.setRepaymentInfoVo(Gson().toJson(infoVos))
    }

    /**
     * Returns the isVerified flag of the first cached entry whose card number matches; a card
     * absent from the cache, or an empty cache, gives false.
     */
    fun getCardNumVerified(cardNum: String): Boolean {
        val verifiedVos = verifiedVos
        for (vo in verifiedVos) {
            if (cardNum == vo.creditCardNum) {
                return vo.isVerified
            }
        }
        return false
    }

    /**
     * Looks up the first cached entry for the card and returns it as an android.util.Pair with
     * first = credit card mobile and second = holder; null means the card is not cached.
     */
    fun getCardInfoVoByCardNum(cardNum: String): Pair<String, String>? {
        val infoVos = infoVos
        for (vo in infoVos) {
            if (cardNum == vo.creditCardNum) {
                return Pair<String, String>(vo.creditCardMobile, vo.holder)
            }
        }
        return null
    }

    /**
     * type 为 1 时按储蓄卡还款状态处理，其余按另一种还款状态处理
     */
    private fun checkSuitStatus(jsonObject: JSONObject, payType: Int): Int {

        // payType comes from each record's "type" field read with optInt, so a record without that
        // field arrives as 0 and takes the reserve mapping.
        return if (payType == 1) {
            checkSuitDepositStatus(jsonObject)
        } else {
            checkSuitReserveStatus(jsonObject)
        }
    }

    /**
     * Refines the server "status" using "couponUsageStatus". Only when that field exists, is not
     * JSON null (which reads back as the text "null") and "status" equals
     * PayStatus.STATUS_REPAY_SUCCESS.code does the coupon state matter: HandleStatus.STATUS_FAIL
     * becomes STATUS_REPAY_PART_COUPONS_FAIL and STATUS_IN_HANDLE becomes
     * STATUS_REPAY_PART_COUPONS_IN_HANDLE. For example, a successful status with a failed coupon
     * returns STATUS_REPAY_PART_COUPONS_FAIL.code; a failed status returns that status unchanged
     * whatever the coupon is.
     */
    private fun checkSuitDepositStatus(jsonObject: JSONObject): Int {
        val status = if (jsonObject.has("couponUsageStatus") && !StringUtils.equals(jsonObject.getString("couponUsageStatus"), "null")) { // 如果有couponUsageStatus这个字段
            // getInt throws JSONException when "status" is missing or not numeric; nothing here
            // catches it, so it reaches the calling method's JSONException handler.
            if (jsonObject.getInt("status") == PayStatus.STATUS_REPAY_SUCCESS.code) {
                val couponUsageStatus = jsonObject.getInt("couponUsageStatus")
                if (couponUsageStatus == PayStatus.HandleStatus.STATUS_FAIL.code) {
                    PayStatus.STATUS_REPAY_PART_COUPONS_FAIL.code
                } else if (couponUsageStatus == PayStatus.HandleStatus.STATUS_IN_HANDLE.code) {
                    PayStatus.STATUS_REPAY_PART_COUPONS_IN_HANDLE.code
                } else {
                    jsonObject.getInt("status")
                }
            } else {
                jsonObject.getInt("status")
            }
        } else {
            jsonObject.getInt("status")
        }
        return status
    }

    @Throws(JSONException::class)
    fun checkSuitReserveStatus(jsonObject: JSONObject): Int {
        val status = if (jsonObject.has("couponUsageStatus") && !StringUtils.equals(jsonObject.getString("couponUsageStatus"), "null")) { // 如果有couponUsageStatus这个字段
            if (jsonObject.getInt("status") == RepayStatus.STATUS_REPAY_SUCCESS.value) {
                val couponUsageStatus = jsonObject.getInt("couponUsageStatus")
                if (couponUsageStatus == RepayStatus.HandleResult.STATUS_FAIL.value) {
                    RepayStatus.STATUS_REPAY_PART_COUPONS_FAIL.value
                } else if (couponUsageStatus == RepayStatus.HandleResult.STATUS_IN_HANDLE.value) {
                    RepayStatus.STATUS_REPAY_PART_COUPONS_IN_HANDLE.value
                } else {
                    jsonObject.getInt("status")
                }
            } else {
                jsonObject.getInt("status")
            }
        } else {
            jsonObject.getInt("status")
        }
        return status
    }

    @Throws(Exception::class)
    private fun getBankInfo(cardnum: String?, cardType: String?): String {
        val requestMap = EncryptedRequestBuilder()
                .addParam("cardNo", cardnum)
                .addParam("cardType", cardType)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().get(GET_BANK_INFO, requestMap)
            val responseData = parseJson(responseJson)
            val result = responseData.resultMsg
            val resultCode = responseData.resultCode
            val dataJson = responseData.decryptJson
            TLogWrapper.logTagged(TAG, responseJson + " \ndecryptDataJson: " + dataJson + "\n")
            // bankName is read with optString, so a successful response without that field still
            // yields "".
            if (ResultCodes.isSuccess(handleResultCode(resultCode, result))) {
                val bankName = dataJson.optString("bankName")
                return bankName
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
        } catch (e: JSONException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
        }
        // Reached after a non-success code or a swallowed ParseException or JSONException; callers
        // cannot tell those cases from a blank bank name.
        return ""
    }

    @Throws(Exception::class)
    fun creditCardAuth(ssjId: String?, creditCardMobile: String?, creditCardNo: String?): Boolean {
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("creditCardMobile", creditCardMobile)
                .addParam("creditCardNo", creditCardNo)
                .logRequest(TAG)
                .encrypt()
                .toMap()
        // dataJson lives outside the try so the catch blocks can log whatever decrypted text was
        // captured; it stays "" if parsing failed before decryption.
        var dataJson = ""
        try {
            val responseJson = ApiClient2.getInstance().post(CREDIT_CARD_AUTH, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val result = responseData.resultMsg
            dataJson = responseData.decryptJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + dataJson + "\n")
            // The boolean result comes straight from the handled result code; the decrypted body
            // is used only for logging.
            return ResultCodes.isSuccess(handleResultCode(resultCode, result))
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        }
        // False here means a parse or JSON failure was logged and swallowed, not that the server
        // refused.
        return false
    }

    /**
     * 绑卡时，获取验证码
     */
    @Throws(Exception::class)
    fun requestCardBind(cardnum: String?, ssjId: String?,
                        mobile: String?, authInfo: AuthInfo2): Map<String, String> {
        // Initial capacity 3 matches the three keys filled on success.
        val authInfosMap = HashMap<String, String>(3)
        val requestMap = EncryptedRequestBuilder()
                .addParam("cardNo", cardnum)
                .addParam("ssjId", ssjId)
                .addParam("ssjUsername", UserPreferences.getCurrentUserName())
                .addParam("identityNo", authInfo.idNumber)
                .addParam("trueName", authInfo.name)
                .addParam("mobile", mobile)
                .logRequest(TAG)
                .encrypt()
                .toMap()
        var dataJson = ""
        try {
            val responseJson = ApiClient2.getInstance().post(CARD_BIND_REQUEST_V2, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val result = responseData.resultMsg
            val decryptDataJson = responseData.decryptJson
            dataJson = decryptDataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + "\n")
            // On success the map gets requestId, bankCode (read from the "bankNo" field) and
            // bankName; these line up with doCardBind's requestId, bankNo and bankName parameters.
            if (ResultCodes.isSuccess(handleResultCode(resultCode, result))) {
                val requestId = ConfigParser.getString(decryptDataJson, "requestId")
                authInfosMap["requestId"] = requestId
                val bankCode = ConfigParser.getString(decryptDataJson, "bankNo")
                authInfosMap["bankCode"] = bankCode
                val bankName = ConfigParser.getString(decryptDataJson, "bankName")
                authInfosMap["bankName"] = bankName
            }
        } catch (e: FodderException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "绑定储蓄卡异常", e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "绑定储蓄卡异常, er js" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "绑定储蓄卡异常, er js" + buildEncryptMsg(dataJson), e)
        }
        // An empty map is returned for a non-success code or a swallowed parse error, so callers
        // should check for requestId before moving on to doCardBind.
        return authInfosMap
    }

    /**
     * Builds the text appended to error logs from the captured decrypted body, which is empty when
     * the failure happened before decryption.
     */
    private fun buildEncryptMsg(result: String): String {
        return "er js:" + result
    }

    /**
     * 储蓄卡绑定确认接口
     */
    @Throws(Exception::class)
    fun doCardBind(ssjId: String?, mobile: String?,
                   requestId: String?, authCode: String?, cardNo: String?,
                   bankNo: String?, bankName: String?): Boolean {
        val requestMap: Map<String, String>
        // protocolStatus is sent as the fixed value "1" alongside the values returned by the first
        // step.
        requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("mobile", mobile)
                .addParam("requestId", requestId)
                .addParam("authCode", authCode)
                .addParam("cardNo", cardNo)
                .addParam("bankNo", bankNo)
                .addParam("bankName", bankName)
                .addParam("protocolStatus", "1")
                .addParam("protocolStatus", "1")
                .addParam("protocolStatus", "1")
                .logRequest(TAG)
                .encrypt()
                .toMap()
        var dataJson = ""

        try {
            val responseJson = ApiClient2.getInstance().post(CARD_BIND_DO, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val result = responseData.resultMsg
            dataJson = responseData.decryptJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + "\n")
            // The decrypted body is kept only for the error logs; the result is the success check
            // on the handled code alone.
            return ResultCodes.isSuccess(handleResultCode(resultCode, result))
        } catch (e: FodderException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "绑定储蓄卡异常", e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "绑定储蓄卡异常, er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "绑定储蓄卡异常, er js:" + buildEncryptMsg(dataJson), e)
        }
        return false
    }

    fun activateUserForObservable(): Observable<Boolean> {
        return Observable.fromCallable { false }
    }

    @Throws(Exception::class)
    fun doRepay(orderId: String?, transNo: String?, ssjId: String?,
                authCode: String?, token: String?): Map<String, String> {
        // Capacity 2 covers the resultCode and msg entries that are always written; repayRecordId
        // is added on top in some cases.
        val repayMap: MutableMap<String, String> = HashMap(2)
        var result = ""
        var resultCode = ""
        var dataJson = ""
        // Besides the transaction fields, the request carries device and app details gathered at
        // call time: push token, channel, device id and model, the current user's phone number, IP
        // address and app version.
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("orderId", orderId)
                .addParam("transNo", transNo)
                .addParam("authCode", authCode)
                .addParam("token", token)
                .addParam("pushToken", ProviderLocator.getMainProvider().pushToken)
                .addParam("channel", ChannelUtils.getChannel2())
                .addParam("deviceNo", FastAppData.udid)
                .addParam("deviceModel", DeviceModel.getModel())
                .addParam("mobile", UserPreferences.getCurrentUserPhoneNo())
                .addParam("platform", "0")
                .addParam("requestIp", NetworkUtils.getIpAddress())
                .addParam("version", AppInfo.getVersionName())
                .logRequest(TAG)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().post(REPAY_DO, requestMap)
            val responseData = parseJson(responseJson)
            resultCode = responseData.resultCode
            result = responseData.resultMsg
            val data = responseData.decryptJson
            dataJson = data.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + dataJson + "\n")
            // Unlike most methods here, this checks the raw resultCode without handleResultCode.
            // repayRecordId is stored for success and in-process codes but not for accepted ones.
            if (ResultCodes.isSuccess(resultCode)
                    || ResultCodes.isInProcess(resultCode)) {
                val repayRecordId = ConfigParser.getString(data, "repayRecordId")
                repayMap["repayRecordId"] = repayRecordId
            }

            // Any code other than success, accepted or in-process throws a plain Exception
            // carrying the server message; the catch clauses below handle only FodderException,
            // ParseException and JSONException, so it propagates and no map is returned.
            if (!(ResultCodes.isSuccess(resultCode)
                            || ResultCodes.isAccepted(resultCode)
                            || ResultCodes.isInProcess(resultCode))) {
                throw Exception(result)
            }
        } catch (e: FodderException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "储蓄卡确认支付异常", e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "储蓄卡确认支付异常, er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "储蓄卡确认支付异常, er js:" + buildEncryptMsg(dataJson), e)
        }
        // Reached for success, accepted or in-process codes, and also after a swallowed parse
        // error; in that case resultCode and msg may still be "" if parsing failed before they
        // were assigned.
        repayMap["resultCode"] = resultCode
        repayMap["msg"] = result
        return repayMap
    }

    @Throws(Exception::class)
    fun getAuthInfo(ssjId: String?): AuthInfo2 {
        var identifyNum: String? = ""
        var name: String? = ""
        var dataJson = ""

        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .logRequest(TAG)
                .encrypt()
                .toMap()

        try {
            val responseJson = ApiClient2.getInstance().get(GET_AUTH_INFO, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val result = responseData.resultMsg
            val decryptDataJson = responseData.decryptJson
            dataJson = decryptDataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + "\n")

            if (ResultCodes.isSuccess(handleResultCode(resultCode, result))) {
                identifyNum = ConfigParser.getString(decryptDataJson, "identityNo")
                name = ConfigParser.getString(decryptDataJson, "trueName")
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        }

        // AuthInfo2 is built with the name first and the identity number second, and the elvis
        // operators turn null values from ConfigParser into "".
        return AuthInfo2(name ?: "", identifyNum ?: "")
    }

    @Throws(Exception::class)
    fun getConfig(): RepayConfigVo? {
        var data: RepayConfigVo? = null
        val requestMap = RequestHeaders.getCommonParams()
        var dataJson = ""
        try {
            val responseJson = ApiClient2.getInstance().get(GET_CONFIG, requestMap)
            val responseData = parseJson(responseJson)
            val result = responseData.resultMsg
            val resultCode = responseData.resultCode
            val decryptDataJson = responseData.decryptJson
            dataJson = decryptDataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + dataJson + "\n")
            val childCode = handleResultCode(resultCode, result)
            if (ResultCodes.isSuccess(childCode)) {
                val configVo = RepayConfigVo()
                // These ConfigParser overloads take the decrypted body as a string, while the
                // repayFeeInfo lookup below uses the JSONObject form.
                configVo.minAmountLimit = ConfigParser.getDouble(dataJson, "minAmountLimit")
                configVo.repayCountLimit = ConfigParser.getInt(dataJson, "repayCountLimit")
                val repayFeeInfoJson = ConfigParser.getString(decryptDataJson,
                        "repayFeeInfo")
                // The JSONObject constructor throws JSONException when repayFeeInfo is missing or
                // not valid JSON; the exception is caught below and data stays null, even though
                // configVo was already partly filled.
                val repayFeeInfoJsonObject = JSONObject(repayFeeInfoJson)
                val repayFeeInfo = RepayConfigVo.RepayFeeInfo()
                repayFeeInfo.isSelf = ConfigParser.getInt(repayFeeInfoJsonObject.toString(),
                        "isSelf")
                repayFeeInfo.repayFee = ConfigParser.getDouble(repayFeeInfoJsonObject.toString(),
                        "repayFee")
                repayFeeInfo.notice = ConfigParser.getString(repayFeeInfoJsonObject, "notice")
                configVo.repayFeeInfo = repayFeeInfo
                // data is assigned only after the nested fee info is complete, so callers never
                // get a config without repayFeeInfo.
                data = configVo
            }
        } catch (e: FodderException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "获取储蓄卡还款配置异常", e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "获取储蓄卡还款配置异常, er js:" + buildEncryptMsg(dataJson),
                    e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "获取储蓄卡还款配置异常, er js:" + buildEncryptMsg(dataJson),
                    e)
        }
        return data
    }

    /**
     * 获取支付的储蓄卡列表
     */
    @Throws(Exception::class)
    fun getPayCards(ssjId: String?): List<RepaySavingCardVo> {

        val cards: MutableList<RepaySavingCardVo> = ArrayList()
        var decryptDataJson = ""
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .logRequest(TAG)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().get(GET_PAY_CARDS, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val result = responseData.resultMsg
            val dataJson = responseData.decryptJson
            decryptDataJson = dataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + decryptDataJson + "\n")
            val childCode = handleResultCode(resultCode, result)
            if (ResultCodes.isSuccess(childCode)) {
                // optJSONArray returns null for a missing "cardList", which leaves the list empty
                // instead of throwing.
                val cardArray = dataJson.optJSONArray("cardList")
                if (cardArray != null) {
                    for (i in 0 until cardArray.length()) {
                        val cardJso: JSONObject
                        // getJSONObject throws JSONException for an element that is not an object;
                        // the loop stops there and the cards already added are still returned,
                        // because the catch falls through to the return.
                        cardJso = cardArray.getJSONObject(i)
                        val card = RepaySavingCardVo()
                        // optLong gives 0 when "depositId" is missing.
                        card.depositId = cardJso.optLong("depositId")
                        card.originalCompleteCardnum = ConfigParser.getString(cardJso, "cardNo")
                        card.bankName = ConfigParser.getString(cardJso, "bankName")
                        card.phoneNum = ConfigParser.getString(cardJso, "mobile")

                        // A card is marked abandoned only when "isMaintain" is exactly 1; a
                        // missing field reads as 0 and gives false.
                        card.isAbandoned = cardJso.optInt("isMaintain") == 1
                        card.orderLimit = ConfigParser.getString(cardJso, "orderAul")
                        card.dayLimit = ConfigParser.getString(cardJso, "dayAul")
                        card.maintainMsg = ConfigParser.getString(cardJso, "maintainMsg")
                        card.holderName = ConfigParser.getString(cardJso, "trueName")

                        cards.add(card)
                    }
                }
            }
        } catch (e: FodderException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "获取支付的储蓄卡列表异常", e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "获取支付的储蓄卡列表异常, er js:" + buildEncryptMsg(decryptDataJson),
                    e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "获取支付的储蓄卡列表异常, er js:" + buildEncryptMsg(decryptDataJson),
                    e)
        }

        return cards
    }

    @Throws(JSONException::class)
    fun getRepayQuotaConfig(): RepayQuotaVo {
        val data = RepayQuotaVo()
        // The user id comes from UserPreferences rather than from a parameter, so the request
        // always targets the signed-in user.
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", UserPreferences.getCurrentUserId())
                .logRequest(TAG)
                .encrypt()
                .toMap()
        var dataJson = ""
        try {
            val responseJson = ApiClient2.getInstance().get(GET_QUOTA_CONFIG, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val result = responseData.resultMsg
            val decryptDataJson = responseData.decryptJson
            dataJson = decryptDataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + "decryptDataJson: " + dataJson)
            val childCode = handleResultCode(resultCode, result)
            if (ResultCodes.isSuccess(childCode)) {
                // getJSONObject throws JSONException when "limitConfig" is absent; the catch below
                // swallows it, so neither limitConfig nor remainLimit is set.
                val json = decryptDataJson.getJSONObject("limitConfig")
                val goldLimitProportion = json.optString("goldLimitProportion")
                val minGoldNumber = json.optString("minGoldNumber")
                val serviceChargeRate = json.optString("serviceChargeRate")
                val lowestServiceCharge = json.optString("lowestServiceCharge")
                val showDetailJumpUrl = json.optString("showDetailJumpUrl")

                // The LimitConfigVo constructor takes its values in the order proportion, lowest
                // charge, min number, charge rate, URL, which differs from the order they are read
                // above.
                data.limitConfig = LimitConfigVo(goldLimitProportion, lowestServiceCharge, minGoldNumber,
                        serviceChargeRate, showDetailJumpUrl)
                // optDouble with no fallback returns NaN when "remainLimit" is missing, so callers
                // may see NaN rather than 0.
                data.remainLimit = decryptDataJson.optDouble("remainLimit")
            }
        } catch (e: FodderException) {
            TLogWrapper.logError("还款", "repay", TAG, e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("还款", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("还款", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: Exception) {
            TLogWrapper.logError("还款", "repay", TAG, e.message)
        }
        return data
    }

    @Throws(Exception::class)
    fun getRepayRecordListByCardNum(ssjId: String?,
                                    currentTime: Long,
                                    creditCardNo: String?, bankName: String?, pageSize: Int, timeHashMap: HashMap<Long, Int>): RepayRecordResult {
        val cardRepayRecordHistoryVos = ArrayList<RepayHistoryVo>()
        // hasNextPage starts as true, so a non-success code or a swallowed parse error reports
        // that more pages exist alongside an empty list.
        var hasNextPage = true
        var index = 0
        // pageNo comes from getPageNum; for example, timeHashMap holding 2 for currentTime
        // requests page 3, while an empty map requests page 1.
        val pageNo = getPageNum(currentTime, timeHashMap)
        var result = ""

        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("creditCardNo", creditCardNo)
                .addParam("bankNo", BankNameHelper.getBankCodeByBankName(bankName))
                .addParam("bankName", bankName)
                .addParam("pageSize", if (pageSize == 0) "" else pageSize
                        .toString())
                .addParam("pageNo", pageNo.toString())
                .logRequest(TAG)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().get(GET_REPAY_RECORD_LIST_BY_CARDNUM, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val resultMsg = responseData.resultMsg
            val dataJson = responseData.decryptJson
            result = dataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + result + "\n")
            val childCode = handleResultCode(resultCode, resultMsg)
            if (ResultCodes.isSuccess(childCode)) {
                // hasNextPage and index are replaced only on a success code; optBoolean and optInt
                // give false and 0 when the fields are missing.
                hasNextPage = dataJson.optBoolean("hasNextPage")
                index = dataJson.optInt("index")
                val repayRecordListArray = dataJson.optJSONArray(
                        "repayRecordList")
                if (repayRecordListArray != null) {
                    for (i in 0 until repayRecordListArray.length()) {
                        val repayRecordJso = repayRecordListArray.getJSONObject(i)
                        val cardRepayRecordHistoryVo = RepayHistoryVo()
                        // The record's "type" selects the status mapping through checkSuitStatus:
                        // 1 uses the deposit rules, every other value the reserve rules.
                        cardRepayRecordHistoryVo.repaymentStatus = checkSuitStatus(
                                repayRecordJso, repayRecordJso.optInt("type"))
                        // BigDecimal.valueOf uses the double's string form, so an amount of 100.5
                        // becomes exactly 100.5; a missing amount becomes 0.0.
                        cardRepayRecordHistoryVo.repayMoney = BigDecimal.valueOf(
                                repayRecordJso.optDouble("repayAmount", 0.0))
                        cardRepayRecordHistoryVo.type = repayRecordJso.optInt("type")
                        // repayTime is parsed with the pattern yyyy-MM-dd HH:mm:ss; a
                        // ParseException stops the loop and is swallowed, leaving the records
                        // parsed so far.
                        cardRepayRecordHistoryVo.createTime = DateUtils.parseDateMillis(
                                ConfigParser.getString(repayRecordJso, "repayTime"),
                                "yyyy-MM-dd HH:mm:ss")
                        cardRepayRecordHistoryVo.creditBankName = ConfigParser.getString(
                                repayRecordJso, "creditBankName")
                        cardRepayRecordHistoryVo.creditCardNum = ConfigParser.getString(
                                repayRecordJso, "creditCardNo")
                        cardRepayRecordHistoryVo.repayRecordId = ConfigParser.getString(repayRecordJso, "repayRecordId")
                        cardRepayRecordHistoryVos.add(cardRepayRecordHistoryVo)
                    }
                }
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        }

        val repayRecordResult = RepayRecordResult()
        repayRecordResult.setHistoryVos(cardRepayRecordHistoryVos)
        repayRecordResult.setHasNext(hasNextPage)
        // The server index is saved in indexMap under the same currentTime key that picked the
        // page, so callers can file it back against that key.
        repayRecordResult.indexMap.put(currentTime, index)
        return repayRecordResult
    }

    /**
     * 获取还款记录详情
     */
    @Throws(Exception::class)
    fun getRepayRecordListDetail(ssjId: String?, repayRecordId: String?): RepayHistoryVo {
        val data = RepayHistoryVo()
        var result = ""
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("repayRecordId", repayRecordId)
                .logRequest(TAG)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().get(GET_REPAY_RECORD_LIST_DETAIL, requestMap)
            val responseData = parseJson(responseJson)
            val resultMsg = responseData.resultMsg
            val resultCode = responseData.resultCode
            val dataJson = responseData.decryptJson
            result = dataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + result + "\n")
            val childCode = handleResultCode(resultCode, resultMsg)
            if (ResultCodes.isSuccess(childCode)) {
                // getString throws JSONException when "repayDetail" is absent, so a response
                // without it falls into the catch and the empty object is returned.
                if (StringUtils.isNotEmpty(dataJson.getString("repayDetail"))) {
                    val repayDetailObj = dataJson.getJSONObject("repayDetail")
                    data.resultMsg = ConfigParser.getString(repayDetailObj, "resultMsg")
                    data.creditCardNum = ConfigParser.getString(repayDetailObj, "creditCardNo")
                    data.creditBankName = ConfigParser.getString(
                            repayDetailObj, "creditBankName")
                    // All four timestamps use the same pattern; a ParseException on any of them
                    // stops filling the object and leaves the fields after it unset.
                    data.createTime = DateUtils.parseDateMillis(
                            ConfigParser.getString(repayDetailObj, "createTime"),
                            "yyyy-MM-dd HH:mm:ss")
                    data.repayTime = DateUtils.parseDateMillis(
                            ConfigParser.getString(repayDetailObj, "chargeTime"),
                            "yyyy-MM-dd HH:mm:ss")
                    data.repaySuccessTime = DateUtils.parseDateMillis(
                            ConfigParser.getString(repayDetailObj, "arriveTime"),
                            "yyyy-MM-dd HH:mm:ss")
                    data.repayExpectTime = DateUtils.parseDateMillis(
                            ConfigParser.getString(repayDetailObj, "expectTime"),
                            "yyyy-MM-dd HH:mm:ss")
                    data.savingCardBankName = ConfigParser.getString(
                            repayDetailObj, "depositBankName")
                    data.savingCardNum = ConfigParser.getString(
                            repayDetailObj, "depositCardNo")
                    // Amounts default to 0.0 when missing and pass through BigDecimal.valueOf,
                    // like the list entries.
                    data.repayMoney = BigDecimal.valueOf(
                            repayDetailObj.optDouble("repayAmount", 0.0))
                    data.feeMoney = BigDecimal.valueOf(
                            repayDetailObj.optDouble("feeAmount", 0.0))
                    data.couponMoney = BigDecimal.valueOf(
                            repayDetailObj.optDouble("couponAmount", 0.0))
                    // The detail always uses the deposit status mapping, whatever its type, unlike
                    // the list methods that choose by "type".
                    data.repaymentStatus = checkSuitDepositStatus(repayDetailObj)
                }
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        }

        return data
    }

    @Throws(Exception::class)
    fun getRepayRecordListWithPageIndex(ssjId: String?, pageSize: Int,
                                        pageNo: Int): RepayRecordResult {
        val cardRepayRecordHistoryVos = ArrayList<RepayHistoryVo>()
        var hasNextPage = true
        var index = 0
        var result = ""
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("pageSize", if (pageSize == 0) "" else pageSize
                        .toString())
                .addParam("pageNo", pageNo.toString())
                .addParam("supportReserve", "1")
                .logRequest(TAG)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().get(GET_REPAY_RECORD_LIST, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val resultMsg = responseData.resultMsg
            val dataJson = responseData.decryptJson
            result = dataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + result + "\n")
            val childCode = handleResultCode(resultCode, resultMsg)
            if (ResultCodes.isSuccess(childCode)) {
                // Same parsing as the per-card list: hasNextPage and index change only on success,
                // and a swallowed parse error keeps hasNextPage true with whatever records were
                // parsed.
                hasNextPage = dataJson.optBoolean("hasNextPage")
                index = dataJson.optInt("index")
                val repayRecordListArray = dataJson.optJSONArray(
                        "repayRecordList")
                if (repayRecordListArray != null) {
                    for (i in 0 until repayRecordListArray.length()) {
                        val repayRecordJso = repayRecordListArray.getJSONObject(i)
                        val cardRepayRecordHistoryVo = RepayHistoryVo()
                        cardRepayRecordHistoryVo.repaymentStatus = checkSuitStatus(
                                repayRecordJso, repayRecordJso.optInt("type"))
                        cardRepayRecordHistoryVo.repayMoney = BigDecimal.valueOf(
                                repayRecordJso.optDouble("repayAmount", 0.0))
                        cardRepayRecordHistoryVo.type = repayRecordJso.optInt("type")
                        cardRepayRecordHistoryVo.createTime = DateUtils.parseDateMillis(
                                ConfigParser.getString(repayRecordJso, "repayTime"),
                                "yyyy-MM-dd HH:mm:ss")
                        cardRepayRecordHistoryVo.creditBankName = ConfigParser.getString(
                                repayRecordJso, "creditBankName")
                        cardRepayRecordHistoryVo.creditCardNum = ConfigParser.getString(
                                repayRecordJso, "creditCardNo")
                        cardRepayRecordHistoryVo.repayRecordId = ConfigParser.getString(repayRecordJso, "repayRecordId")
                        cardRepayRecordHistoryVos.add(cardRepayRecordHistoryVo)
                    }
                }
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        }

        val repayRecordResult = RepayRecordResult()
        repayRecordResult.setHistoryVos(cardRepayRecordHistoryVos)
        repayRecordResult.setHasNext(hasNextPage)
        repayRecordResult.setIndex(index)
        return repayRecordResult
    }

    @Throws(Exception::class)
    fun doChangePhoneNum(authCode: String?, ssjId: String?,
                         mobileNum: String?, cardNum: String?, requestId: String?): Boolean {
        var dataJson = ""
        val requestMap = EncryptedRequestBuilder()
                .addParam("authCode", authCode)
                .addParam("ssjId", ssjId)
                .addParam("mobile", mobileNum)
                .addParam("cardNo", cardNum)
                .addParam("requestId", requestId)
                .logRequest(TAG)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().post(CHANGE_PHONE_NUM_DO, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val result = responseData.resultMsg
            dataJson = responseData.decryptJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + dataJson + "\n")
            val childCode = handleResultCode(resultCode, result)
            return ResultCodes.isSuccess(childCode)
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        }

        return false
    }

    @Throws(Exception::class)
    fun doUnBindCard(ssjId: String?, mobileNum: String?, cardNum: String?,
                     unBindNo: String?, authCode: String?): Boolean {
        var dataJson = ""
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("mobile", mobileNum)
                .addParam("cardNo", cardNum)
                .addParam("requestId", unBindNo)
                .addParam("authCode", authCode)
                .logRequest(TAG)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().post(DO_CARD_UNBIND, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val result = responseData.resultMsg
            dataJson = responseData.decryptJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + dataJson + "\n")
            return ResultCodes.isSuccess(handleResultCode(resultCode, result))
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        }

        return false
    }

    @Throws(Exception::class)
    fun getSavingBankInfo(cardnum: String): String {
        return getBankInfo(cardnum, "1")
    }

    @Throws(Exception::class)
    fun getSupportSavingCardList(): List<String> {
        var result = ""
        val supportSavingCardList: MutableList<String> = ArrayList()
        val requestMap = EncryptedRequestBuilder().
                addParam("isEncrypt", "1").logRequest(TAG).encrypt().toMap()
        try {
            val responseJson = ApiClient2.getInstance().get(GET_SUPPORT_SAVING_CARD_LIST,
                    requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val resultMsg = responseData.resultMsg
            val dataJson = responseData.decryptJson
            result = dataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + result + "\n")
            val childCode = handleResultCode(resultCode, resultMsg)
            if (ResultCodes.isSuccess(childCode)) {
                val typeArray = dataJson.optJSONArray("bankList")
                if (typeArray != null) {
                    for (i in 0 until typeArray.length()) {
                        // optString gives "" for an entry without "bankNo", so such entries add
                        // empty strings to the list.
                        val perType = typeArray.getJSONObject(i).optString("bankNo")
                        supportSavingCardList.add(perType)
                    }
                }
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        }

        return supportSavingCardList
    }

    @Throws(Exception::class)
    fun hasAuth(ssjId: String?, mobile: String?): Boolean {
        val requestMap: Map<String, String>
        requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("mobile", mobile)
                .addParam("version", AppInfo.getVersionName())
                .addParam("platform", "1")
                .logRequest(TAG)
                .encrypt()
                .toMap()
        var dataJson = ""
        try {
            val responseJson = ApiClient2.getInstance().post(HAS_AUTH, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val result = responseData.resultMsg
            val decryptDataJson = responseData.decryptJson
            dataJson = decryptDataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + dataJson + "\n")
            val childCode = handleResultCode(resultCode, result)
            if (ResultCodes.isSuccess(childCode)) {
                val type = ConfigParser.getString(decryptDataJson, "isAuth")
                // Comparison is against the string "1", so a numeric 1 in the response counts only
                // if ConfigParser.getString turns it into "1".
                return StringUtils.equals(type, "1")
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(dataJson), e)
        }

        return false
    }

    @Throws(Exception::class)
    fun getAuthH5SwitchUrl(): String {
        var result = ""
        var pageUrl = ""
        val requestMap = RequestHeaders.getCommonParams()
        try {
            val responseJson = ApiClient2.getInstance().post(IS_RAW_PAGE, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val resultMsg = responseData.resultMsg
            val dataJson = responseData.decryptJson
            result = dataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + result + "\n")
            val childCode = handleResultCode(resultCode, resultMsg)
            // getInt throws JSONException when "isRaw" is missing; the catch swallows it and the
            // method returns "", the same as when no URL is offered.
            if (ResultCodes.isSuccess(childCode) && dataJson.getInt("isRaw") != 1 && dataJson.has("pageUrl")) {
                pageUrl = dataJson.getString("pageUrl")
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        }

        return pageUrl
    }

    @Throws(Exception::class)
    fun requestChangePhoneNum(trueName: String?, ssjId: String?,
                              mobile: String?, cardno: String?): String {
        var result = ""
        var requestId = ""
        val requestMap = EncryptedRequestBuilder()
                .addParam("trueName", trueName)
                .addParam("ssjId", ssjId)
                .addParam("mobile", mobile)
                .addParam("cardNo", cardno)
                .logRequest(TAG)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().post(CHANGE_PHONE_NUM_REQUEST, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val resultMsg = responseData.resultMsg
            val dataJson = responseData.decryptJson
            result = dataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + result + "\n")
            val childCode = handleResultCode(resultCode, resultMsg)
            if (ResultCodes.isSuccess(childCode)) {
                val requestIdTemp = ConfigParser.getString(dataJson,
                        "requestId")
                requestId = requestIdTemp
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        }

        return requestId
    }

    @Throws(Exception::class)
    fun hasBindSavingCard(ssjId: String?): Boolean {
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .logRequest(TAG)
                .encrypt()
                .toMap()
        var result = ""
        try {
            val responseJson = ApiClient2.getInstance().get(HAS_BIND_SAVING_CARD, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val resultMsg = responseData.resultMsg
            val dataJson = responseData.decryptJson
            result = dataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + result + "\n")
            val childCode = handleResultCode(resultCode, resultMsg)
            if (ResultCodes.isSuccess(childCode)) {
                val hasBindSavingCard = ConfigParser.getString(dataJson,
                        "hasCard")
                return StringUtils.equals(hasBindSavingCard,
                        "1")
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        }

        return false
    }

    @Throws(Exception::class)
    fun repayRequest(cardNo: String?, creditNo: String?,
                     repayAmount: String?, ssjId: String?,
                     feeAmount: String?, mobile: String?,
                     creditCardMobile: String?, repayType: Int, accountVo: CreditCardInfoVo): Map<String, String> {
        val reponseMap = HashMap<String, String>(4)
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("cardNo", cardNo)
                .addParam("creditNo", creditNo)
                .addParam("repayAmount", repayAmount)
                .addParam("repayType", repayType.toString())
                .addParam("feeAmount", feeAmount)
                .addParam("mobile", mobile)
                .addParam("feeAmount", accountVo.feeAmount)
                .addParam("protocolStatus", "1")
                .addParam("creditCardMobile", creditCardMobile)
                .addParam("lastRepayDay", DateUtils.formatWithPattern(
                        ProviderLocator.getMainProvider().getRepayDayTime(accountVo),
                        "yyyy-MM-dd"))
                .logRequest(TAG)
                .encrypt()
                .toMap()
        var result = ""
        var dataJson = ""
        var resultCode = ""
        try {
            val responseJson = ApiClient2.getInstance().post(REPAY_REQUEST, requestMap)
            val responseData = parseJson(responseJson)
            resultCode = responseData.resultCode
            result = responseData.resultMsg
            val decryptDataJson = responseData.decryptJson
            dataJson = decryptDataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + dataJson + "\n")
            // The raw resultCode decides success here without handleResultCode, and a failure does
            // not throw; callers must read resultCode from the map to learn the outcome.
            if (ResultCodes.isSuccess(resultCode)) {
                val token = ConfigParser.getString(decryptDataJson,
                        "token")
                reponseMap["token"] = token
                val transNo = ConfigParser.getString(decryptDataJson, "transNo")
                reponseMap["transNo"] = transNo
                val orderId = ConfigParser.getString(decryptDataJson, "orderId")
                reponseMap["orderId"] = orderId
            }
        } catch (e: FodderException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "获取储蓄卡还款交易信息异常", e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "获取储蓄卡还款交易信息异常, er js:" + buildEncryptMsg(dataJson), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("储蓄卡还款", "repay", TAG, "获取储蓄卡还款交易信息异常, er js:" + buildEncryptMsg(dataJson), e)
        }

        // resultCode and msg are written even after a swallowed parse error, when they may still
        // be "".
        reponseMap["resultCode"] = resultCode
        reponseMap["msg"] = result
        return reponseMap
    }

    @Throws(Exception::class)
    fun unBindCardRequest(ssjId: String?, mobileNum: String?, cardNum: String?): String {
        var requestId = ""
        var result = ""
        val requestMap = EncryptedRequestBuilder()
                .addParam("ssjId", ssjId)
                .addParam("mobile", mobileNum)
                .addParam("cardNo", cardNum)
                .logRequest(TAG)
                .encrypt()
                .toMap()
        try {
            val responseJson = ApiClient2.getInstance().post(CARD_UNBIND_REQUEST, requestMap)
            val responseData = parseJson(responseJson)
            val resultCode = responseData.resultCode
            val resultMsg = responseData.resultMsg
            val dataJson = responseData.decryptJson
            result = dataJson.toString()
            TLogWrapper.logWithModule("repay", TAG, responseJson + " \ndecryptDataJson: " + result + "\n")
            val childCode = handleResultCode(resultCode, resultMsg)
            if (ResultCodes.isSuccess(childCode)) {
                val requestIdTemp = ConfigParser.getString(dataJson,
                        "requestId")
                requestId = requestIdTemp
            }
        } catch (e: FodderException) {
            TLogWrapper.logThrowableOnly("其他", "repay", TAG, e)
            throw Exception(e.message)
        } catch (e: ParseException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        } catch (e: JSONException) {
            TLogWrapper.logErrorWithThrowable("其他", "repay", TAG, "er js:" + buildEncryptMsg(result), e)
        }

        return requestId
    }

    @Keep
    inner class RepayVerifyVo(val creditCardNum: String?, var isVerified: Boolean)

    /**
     * Element type of the infoVos cache; addOrUpdateCardInfoVo updates its mutable mobile and
     * holder fields in place before saving the list.
     */
    @Keep
    inner class RepayVerifyInfoVo(var creditCardNum: String, var creditCardMobile: String, var holder: String)

    /**
     * Sorts history newest first by createTime; Serializable lets it travel inside serializable
     * collections or state.
     */
    @Keep
    class HistoryVoComparator : Comparator<RepayHistoryVo>, Serializable {

        /**
         * For example, createTime values of 2000 and 1000 give -1, so the 2000 record comes first;
         * equal times give 0 and keep their relative order under a stable sort.
         */
        override fun compare(historyVo1: RepayHistoryVo, historyVo2: RepayHistoryVo): Int {
            return if (historyVo1.createTime > historyVo2.createTime) {
                -1
            } else if (historyVo1.createTime == historyVo2.createTime)
                0
            else
                1
        }
    }

    @Keep
    inner class UserActivateData(val ssjId: String, val isHasActivate: Boolean)

    /**
     * Orders saving cards for one repayment amount, held as a string and passed to
     * RepayHelper.isRepayAmountWithinLimit. Cards that are not abandoned come first; among cards
     * with the same state the limit check decides, then newer createTime. Every non-zero result
     * can be overridden by compareLayoutType when the two cards' layout types differ.
     */
    class SavingCardComparator(val repayMoney: String) : Comparator<RepaySavingCardVo>, Serializable {

        override fun compare(cardVo1: RepaySavingCardVo, cardVo2: RepaySavingCardVo): Int {
            // Abandonment is checked first, so a card that is not abandoned is preferred with
            // offset -1 before the limit is looked at.
            if (!cardVo1.isAbandoned && cardVo2.isAbandoned) {
                return compareLayoutType(-1, cardVo1, cardVo2)
            } else if (cardVo1.isAbandoned && !cardVo2.isAbandoned) {
                return compareLayoutType(1, cardVo1, cardVo2)
            } else if (!RepayHelper.isRepayAmountWithinLimit(cardVo1, repayMoney)
                    && RepayHelper.isRepayAmountWithinLimit(cardVo2, repayMoney)) {
                return compareLayoutType(-1, cardVo1, cardVo2)
            } else if (RepayHelper.isRepayAmountWithinLimit(cardVo1, repayMoney) && !RepayHelper.isRepayAmountWithinLimit(cardVo2, repayMoney)) {
                return compareLayoutType(1, cardVo1, cardVo2)
            } else {
                // 状态相同时按创建时间倒序
                return compareCreateTime(cardVo1, cardVo2)
            }
        }

        /**
         * Newer cards come first; identical createTime returns 0 directly without the layout type
         * check.
         */
        fun compareCreateTime(cardVo1: RepaySavingCardVo, cardVo2: RepaySavingCardVo): Int {
            return if (cardVo1.createTime > cardVo2.createTime) {
                compareLayoutType(-1, cardVo1, cardVo2)
            } else if (cardVo1.createTime == cardVo2.createTime) {
                0
            } else {
                compareLayoutType(1, cardVo1, cardVo2)
            }
        }

        /**
         * Returns offset unchanged when both layout types are equal. Otherwise, if the first
         * card's layoutType is 1, it comes first only when the second card is within the limit or
         * abandoned; if not, it comes first only when it is itself outside the limit and not
         * abandoned. For example, offset -1, layoutType 0 against 1, with the first card within
         * the limit, gives 1.
         */
        fun compareLayoutType(offset: Int, cardVo1: RepaySavingCardVo, cardVo2: RepaySavingCardVo): Int {
            var order = offset
            if (cardVo1.layoutType != cardVo2.layoutType) {
                val firstBefore = if (cardVo1.layoutType == 1) {
                    RepayHelper.isRepayAmountWithinLimit(cardVo2, repayMoney) || cardVo2.isAbandoned
                } else {
                    !RepayHelper.isRepayAmountWithinLimit(cardVo1, repayMoney) && !cardVo1.isAbandoned
                }
                order = if (firstBefore) -1 else 1
            }
            return order
        }
    }
}
