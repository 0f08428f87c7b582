package unnamed

import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.model.LoginSign
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.FetchBillVo

/** A logged-in account as the fetch requests name it: its name signed with LoginSign, its bank code or "mail", its type (2 bank, 1 mail). */
object AccountInfoConverter {
    @JvmStatic
    fun ebankToVo(info: EbankLoginInfo) =
        FetchBillVo.AccountInfo(LoginSign.encrypt(info.loginName), info.bankCode, "2", info.lastFetchTime, info.identify)

    @JvmStatic
    fun emailToVo(info: EmailLoginInfo) =
        FetchBillVo.AccountInfo(LoginSign.encrypt(info.loginName), "mail", "1", info.lastFetchTime, info.identify)

    /** The JD Baitiao request takes every bank account whole, without a fetch time. */
    @JvmStatic
    fun toJDVo(info: EbankLoginInfo) =
        FetchBillVo.AccountInfo(LoginSign.encrypt(info.loginName), info.bankCode, "2", "", info.identify)
}
