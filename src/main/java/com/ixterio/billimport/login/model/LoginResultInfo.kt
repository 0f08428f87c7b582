/*
 * Holds the result of a login: the session id and the ebank, email and loan account lists, plus
 * the string status codes that mark each login step. isAccountEmpty checks all three lists
 * together. The companion constants are compared as exact strings, not numbers.
 */
package com.ixterio.billimport.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixterio.billimport.login.vo.EbankLoginInfo

@Keep
class LoginResultInfo {
    /**
     * Starts as "" and keeps that value when the parsed JSON has no session_id.
     */
    @SerializedName("session_id")
    val sessionId: String = ""
    /**
     * The three account lists start empty rather than null, so isAccountEmpty and toString can
     * read them without null checks.
     */
    val ebank = ArrayList<EbankLoginInfo>()
    val email = ArrayList<EmailLoginInfo>()
    val loan = ArrayList<NetLoanLoginInfo>()

    /**
     * Returns true only when all three lists are empty. For example, one loan entry with no ebank
     * or email entries gives false.
     */
    fun isAccountEmpty(): Boolean{
        return ebank.isEmpty() && email.isEmpty() && loan.isEmpty()
    }

    /**
     * Builds a debug string of the session id and every list entry, using each element's own
     * toString.
     */
    override fun toString(): String {
        return "LoginResultInfo(sessionId='$sessionId', ebank=$ebank, email=$email, loan=$loan)"
    }

    /**
     * Status codes are kept as strings, so a code must match in text, and "1000" differs from
     * "01000" or the integer 1000. The groups are: 1000–1010 for progress and input prompts,
     * 1100–1119 for login failures, 1200–1210 for further login errors and prompts, 1300–1305 for
     * data pulling, 1400–1401 for net-loan permissions, and negative values for codes raised by
     * the app itself. The declaration order does not follow the numbers (1205 comes before 1204,
     * and 1002 comes after 1010). 1111 and 1114 carry the same description, so only the exact
     * string tells them apart.
     */
    companion object {
        /**
         * 登录成功
         */
        const val LOGIN_SUCCESS = "1000"
        /**
         * 向服务器发出登录请求
         */
        const val SERVER_LOGGING = "1001"
        /**
         * 验证码过期或者错误，需要重新请求这个参数（用户登录 code: 1100）
         */
        const val ERROR_IMAGE_VERIFY_CODE = "1100"
        /**
         * 服务器请求超时或错误，或者验证码加载失败（用户登录 code: 1101）
         */
        const val ERROR_NETWORK_TIMEOUT = "1101"
        /**
         *  密码或用户名错误（用户登录 code: 1102）
         */
        const val ERROR_PWD_OR_USERNAME = "1102"
        /**
         *  用户名有非法字符（用户登录 code: 1103）
         */
        const val ERROR_INVALID_USERNAME = "1103"
        /**
         *  账户处于异常状态，该账户此次登陆被管理员处理，请稍候登陆（用户登录 code: 1104）
         */
        const val ERROR_ACCOUNT_UNDER_HANDLING = "1104"
        /**
         * 密码输入错误超限（用户登录 code: 1105）
         */
        const val ERROR_PWD_ERROR_LIMIT = "1105"
        /**
         * Login code 1106, which sits between 1105 and 1107 in the login-failure block.
         */
        const val ERROR_QRCODE_EXPIRE = "1106"

        /**
         *  服务器拒绝登录（用户登录 code: 1107）
         */
        const val ERROR_SERVER_REFUSE_LOGIN = "1107"

        /**
         *  短信验证码请求次数超过限制（用户登录 code: 1108）
         */
        const val ERROR_SMS_REQUEST_FREQUENTLY = "1108"

        /**
         * 登录尝试次数过于频繁（用户登录 code: 1109）
         */
        const val ERROR_LOGIN_FREQUENTLY = "1109"
        /**
         *  邮箱关联失败（用户登录 code: 1110）
         */
        const val ERROR_EMAIL_LINK_FAILED = "1110"
        /**
         * 服务器异常（用户登录 code: 1111）
         */
        const val ERROR_SERVER_ABNORMAL = "1111"
        /**
         * 操作超时，登录状态请重新登录 或session过期（用户登录 code: 1112）
         */
        const val ERROR_SESSION_EXPIRE = "1112"
        /**
         * 服务器异常（用户登录 code: 1114）
         */
        const val ERROR_SERVER_EXCEPTION = "1114"
        /**
         * 服务器维护（用户登录 code: 1115）
         */
        const val ERROR_SERVER_PAUSE = "1115"
        /**
         * 网络超时,请稍候再登录（用户登录 code: 1116）
         */
        const val ERROR_LOGIN_TIMEOUT = "1116"
        /**
         * 请求处理中，请稍后（用户登录 code: 1119）
         */
        const val ERROR_WAIT_TIMEOUT = "1119"
        /**
         *  其他错误（用户登录 code: 1200）
         */
        const val ERROR_OTHER = "1200"

        /**
         *  用户尚未关联阿里账号，请去支付宝APP中操作之后重试。
         *  （用户登录 code: 1201）
         */
        const val ERROR_NOT_BIND_ALIPAY = "1201"
        /**
         *   短信验证码不正确，请重新输入。（用户登录 code: 1202）
         */
        const val ERROR_SMS_VERIFY_CODE = "1202"
        /**
         * 动态密码错误（用户登录 code: 1203）
         */
        const val ERROR_DYNAMIC_PWD = "1203"
        /**
         * 邮箱暂时不被支持，请尝试绑定的其他邮箱（用户登录 code: 1205）
         */
        const val ERROR_EMAIL_NOT_SUPPORT = "1205"
        /**
         * 没有开启POP3/SMTP服务（用户登录 code: 1204）
         */
        const val ERROR_POP3_NOT_OPEN = "1204"
        /**
         * 验证码错误（用户登录 code: 1209）
         */
        const val ERROR_VERIFY_CODE_WRONG = "1209"
        /**
         * 授权失败，重新登录（用户登录 code: 1210）
         */
        const val ERROR_AUTHORIZATION_FAIL = "1210"
        /**
         * 服务器发生其他错误（用户登录 code: 1208）
         */
        const val ERROR_OTHER_INFO = "1208"
        /**
         * 服务器数据拉取成功(用户登录 code: 1300)
         */
        const val PULL_DATA_SUCCESS = "1300"
        /**
         * 服务器数据拉取失败(用户登录 code: 1301)
         */
        const val PULL_DATA_FAILED = "1301"

        /**
         * 等待登录
         * (用户登录 code: 1010)
         */
        const val WAIT_LOGIN = "1010"
        /**
         * 请输入验证码
         */
        const val NEED_IMAGE_VERIFY = "1002"
        /**
         * 请输入短信验证码
         * (用户登录 code: 1005)
         */
        const val NEED_SMS_VERIFY_CODE = "1005"
        /**
         * 请输入动态密码
         * (用户登录 code: 1006)
         */
        const val NEED_DYNAMIC_PWD = "1006"
        /**
         *  请输入证件号码    用户登录  code: 1007
         */
        const val NEED_ID_NUM = "1007"
        /**
         *  需要输入用户名
         */
        const val NEED_USER_NAME = "1008"
        /**
         *  需要验证
         */
        const val NEED_VERIFY = "1009"

        /**
         *  选择  支付宝关联手机号
         */
        const val NEED_SELECT_PHONE = "1207"

        /**
         *  正在拉取数据
         */
        const val PULLING_DATA = "1302"

        /**
         *  拉取账单成功
         */
        const val PULL_OK_FOR_BILL_DATA = "1303"

        /**
         *  网贷 用户权限错误
         */
        const val ERROR_USER_AUTHORIZATION = "1400"

        /**
         *  网贷 接口权限不足
         */
        const val ERROR_INTERFACE_AUTHORIZATION = "1401"

        /**
         * 可以拉取前一个app的数据
         * (用户登录code: 1304)
         */
        const val CAN_PULL_PREVIOUS_DATA = "1304"

        /**
         * 前一个app拉取成功，合并失败
         * (用户登录code: 1305)
         */
        const val FETCH_SUCCESS_MERGE_FAILED = "1305"

        /**
         * 处理应用层错误码 -1000
         */
        const val LOCAL_OTHER_ERROR = "-1000"

        /**
         * 邮箱
         */
        const val LOCAL_MAIL_NEED_DIRECT_IMPORT = "-1001"

        /**
         * 邮箱  本地Html数据校验失败
         */
        const val LOCAL_DATA_VERIFY_ERROR = "-1002"

        /**
         * 用户名 或者密码为空
         */
        const val LOCAL_EMPTY_PWD_ERROR = "-1003"

        /**
         *  解析出错
         */
        const val LOCAL_DATA_PARSE_ERROR = "-1004"
    }
}
