package unnamed

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.NetLoanLoginParam

/**
 * 导入监听器
 */
interface NetLoanImportListener : CardProgressListener {

    /**
     * 点贷登录成功
     *
     * @param loginParam 登录参数
     * @param loginInfo 登录成功返回信息
     */
    fun onNetLoanLoggedIn(loginParam: NetLoanLoginParam, loginInfo: BaseLoginInfo)

    /**
     * 点贷导入完成
     *
     * @param success 是否成功
     * @param message 错误信息
     * @param importResult 导入结果
     * @param loginParam 登录参数
     */
    fun onNetLoanImportFinished(
        success: Boolean,
        message: String,
        importResult: BillImportResult,
        loginParam: NetLoanLoginParam,
    )
}
