/*
 * Callback contract for import outcomes. Loan and converge imports each have a result callback
 * carrying the success flag, a message, the parsed result and the param that started the import.
 * Two parsers turn a JSON array into a BillImportResult or null. Per-card progress text is
 * reported by card key.
 */
package unnamed

import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import org.json.JSONArray
import org.json.JSONException

/**
 * Receives converge and loan import outcomes. fillLoginInfo may throw JSONException.
 */
interface ImportResultListener {
    fun onNetLoanImportResult(success: Boolean, message: String, result: BillImportResult, param: NetLoanLoginParam)

    fun onConvergeImportResult(success: Boolean, message: String, result: BillImportResult, param: ConvergeLoginParam)

    fun parseImportResult(response: JSONArray, keyList: List<String>): BillImportResult?

    @Throws(JSONException::class)
    fun fillLoginInfo(loginInfo: BaseLoginInfoVo)

    fun parseNetLoanResult(response: JSONArray, param: NetLoanLoginParam): BillImportResult?

    fun onCardProgressChange(cardKey: String, progressMsg: String)
}
