/*
 * Converts login parameters and stored account records into the login value objects used for bill
 * import: bank, email and online-loan logins. Each converter builds a logon VO from the
 * credentials plus a code, sets any optional fields through setters, and wraps the result in the
 * matching login-info VO. orEmpty turns nullable email fields into "" before they reach the
 * setters. isKnownBank is a separate exact-name check against a fixed list. The companion holds no
 * state, so the methods can be called in any order.
 */
package unnamed

import com.fenritra.base.model.billimport.EbankLoginParam
import com.fenritra.base.model.billimport.MailLoginParam
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLogonVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLogonVo
import com.ixterio.billimport.login.vo.NetLoanLoginInfoVo
import com.ixterio.billimport.login.vo.NetLoanLogonVo

class LoginVoConverter {

    companion object {

        /**
         * 转换为银行登录信息
         */
        fun toEbankLoginInfo(ebankLoginParam: EbankLoginParam): EbankLoginInfoVo {
            val ebankLogonVo = EbankLogonVo(ebankLoginParam.username, ebankLoginParam.password, ebankLoginParam.bankCode)
            // The ID-card digits and the phone are passed as they are, without orEmpty, unlike the
            // email fields.
            ebankLogonVo.setIdCardNum(ebankLoginParam.lastNumOfIdCardNo)
            ebankLogonVo.setPhoneNum(ebankLoginParam.phone)
            return EbankLoginInfoVo(ebankLogonVo, ebankLoginParam.loginType)
        }

        fun fromSourceEbank(sourceEbank: BankAccount): EbankLoginInfoVo {
            // The code is looked up by bank name through the facade first. If that gives null or
            // "", the helper is tried, and its result is used even if it is still empty.
            var bankCode = BillImportFacade.getBankName(sourceEbank.bankName)
            if (bankCode.isNullOrEmpty()) {
                // 未取到编码时按银行名称查找
                bankCode = BankNameHelper.getBankCodeByBankName(sourceEbank.bankName)
            }
            // The bankCode here may be null or empty when neither lookup found it.
            val ebankLogonVo = EbankLogonVo(sourceEbank.userName, sourceEbank.password, bankCode)
            ebankLogonVo.setIdCardNum(sourceEbank.lastNumOfIdCardNo)
            ebankLogonVo.setPhoneNum(sourceEbank.phone)
            return EbankLoginInfoVo(ebankLogonVo, sourceEbank.loginType)
        }

        fun toEmailLoginInfo(mailLoginParam: MailLoginParam): EmailLoginInfoVo {
            val emailLogonVo = EmailLogonVo(mailLoginParam.email, mailLoginParam.password)
            // Every optional email field goes through orEmpty, so a null cookie, independent,
            // random or sid value becomes "".
            emailLogonVo.setCookies(orEmpty(mailLoginParam.cookies))
            emailLogonVo.setIndependent(orEmpty(mailLoginParam.independent))
            emailLogonVo.setRandom(orEmpty(mailLoginParam.random))
            emailLogonVo.setSid(orEmpty(mailLoginParam.sid))
            return EmailLoginInfoVo(emailLogonVo)
        }

        /* 通过 importSourceEbank 转换为 VO */
        fun toNetLoanLoginInfo(importSourceEbank: BankAccount, loanCode: String): NetLoanLoginInfoVo {
            // The loan code comes from the caller, not from the account. The account's bankName
            // becomes the loan name.
            val netLoanLogonVo = NetLoanLogonVo(importSourceEbank.userName, importSourceEbank.password, loanCode)
            val netLoanLoginInfoVo = NetLoanLoginInfoVo(netLoanLogonVo)
            netLoanLoginInfoVo.setLoanName(importSourceEbank.bankName)
            return netLoanLoginInfoVo
        }

        /* 通过 mailBox 中保存的信息转换为 VO */
        fun fromMailBox(mailBox: DataSource): EmailLoginInfoVo {
            val emailLogonVo = EmailLogonVo(mailBox.email, mailBox.password)
            // Only the independent password is set. Cookies, random and sid keep whatever
            // EmailLogonVo starts with.
            emailLogonVo.setIndependent(orEmpty(mailBox.independencePassword))
            return EmailLoginInfoVo(emailLogonVo)
        }

        /*将 loginParam 转换为 NetLoanLoginInfoVo*/
        fun toNetLoanLoginInfoFromParam(loginParam: EbankLoginParam): NetLoanLoginInfoVo {
            val netLoanLogonVo =
                NetLoanLogonVo(loginParam.username, loginParam.password, loginParam.bankCode)
            val netLoanLoginInfoVo = NetLoanLoginInfoVo(netLoanLogonVo)
            netLoanLoginInfoVo.setLoanName(loginParam.loanName)
            return netLoanLoginInfoVo
        }

        /*如果value为 null 或 ""(空字符串)，转换为""(空字符串)字符串*/
        fun orEmpty(value: String?): String {
            // StringUtils.isEmpty is true for null and "", so value!! is reached only with a
            // non-null value. For example, null gives "" and "abc" gives "abc".
            return if (StringUtils.isEmpty(value)) "" else value!!
        }

        // 是否为列表中的银行
        fun isKnownBank(bankName: String): Boolean {
            // The 22-entry list is rebuilt on every call, and contains needs the whole name to
            // match exactly. For example, "工商银行" is true, but "中国工商银行" is false.
            val armoryList: MutableList<String?> = ArrayList()
            armoryList.add("工商银行")
            armoryList.add("建设银行")
            armoryList.add("中国银行")
            armoryList.add("交通银行")
            armoryList.add("农业银行")
            armoryList.add("招商银行")
            armoryList.add("广发银行")
            armoryList.add("平安银行")
            armoryList.add("光大银行")
            armoryList.add("兴业银行")
            armoryList.add("民生银行")
            armoryList.add("华夏银行")
            armoryList.add("中信银行")
            armoryList.add("邮储银行")
            armoryList.add("浦发银行")
            armoryList.add("花旗银行")
            armoryList.add("北京银行")
            armoryList.add("上海银行")
            armoryList.add("江苏银行")
            armoryList.add("汇丰银行")
            armoryList.add("广州银行")
            armoryList.add("哈尔滨银行")
            return armoryList.contains(bankName)
        }
    }

}
