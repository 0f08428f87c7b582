/*
 * Callback for a converge login and bill import: one method reports the import outcome with its
 * result, and the other reports a login failure.
 */
package unnamed

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam

interface ConvergeLoginCallback {
    fun onImportResult(
        isSuccess: Boolean, message: String, result: BillImportResult, loginParam: ConvergeLoginParam
    )

    fun onLoginFail(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo)
}
