package unnamed

import com.ixterio.billimport.login.model.LoginSign
import com.ixterio.billimport.login.model.NetLoanLoginInfo
import com.ixterio.billimport.login.vo.NetLoanAccountInfoVo

/** A logged-in loan-site account as the fetch request names it: its name signed with LoginSign. */
object NetLoanInfoConverter {
    @JvmStatic
    fun toAccountInfoVo(info: NetLoanLoginInfo) =
        NetLoanAccountInfoVo(LoginSign.encrypt(info.loginName), info.loanCode, info.lastFetchTime, info.identify)
}
