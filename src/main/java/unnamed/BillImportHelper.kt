/*
 * Installs one shared listener into BillImportFacade that turns raw import JSON into
 * BillImportResult counts and passes finish and progress events on to the main provider.
 * registerImportListener hands the object over, so the callbacks below can only be reached through
 * the facade after that call. parseImportResult records each parsed bank transaction.
 * parseNetLoanResult walks the account entries and either saves loan repayments or imports card
 * bills into one ImportResult, then copies its totals into a fresh BillImportResult.
 */
package unnamed

import android.text.TextUtils
import com.fenritra.convergebill.vo.CombineTransactionData
import com.fenritra.convergebill.vo.NetLoanCardData
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import org.json.JSONArray
import org.json.JSONException

/**
 * 账单导入帮助类
 */
internal class BillImportHelper {

    companion object {

        /**
         * One object is kept for every registration; each callback builds its own result objects,
         * so nothing carries over from one import to the next.
         */
        private val IMPORT_LISTENER = object : ImportResultListener {

            override fun onNetLoanImportResult(success: Boolean, message: String, billImportResult: BillImportResult, loginParam: NetLoanLoginParam) {
                // The NetLoanLoginParam is dropped here, while the converge callback below passes
                // its login param on to the provider.
                ProviderLocator.getMainProvider().onNetLoanImportFinished(success, message, billImportResult)
            }

            override fun onConvergeImportResult(success: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam) {
                ProviderLocator.getMainProvider().onImportFinished(success, message, billImportResult, loginParam)
            }

            /**
             * 导入后解析时调用
             */
            override fun parseImportResult(data: JSONArray, jdAccountNameList: List<String>): BillImportResult {
                val importResult = BillImportResult()
                val accounts = EbankBillParser.getInstance().parseBills(data, jdAccountNameList)
                if (CollectionUtils2.isCollectionNotEmpty(accounts)) {
                    for (jdTransactionInfo in accounts) {
                        JdTransactionRecorder.record(jdTransactionInfo)
                    }
                    // The fresh result's count grows by the number of parsed accounts, for example
                    // by 3 for three accounts; success is set only when the list is non-empty, so
                    // an empty parse returns the defaults.
                    importResult.setBillImportNumber(importResult.getBillImportNumber() + accounts.size)
                    importResult.setSuccess(true)
                }
                return importResult
            }

            @Throws(JSONException::class)
            override fun fillLoginInfo(baseLoginInfoVo: BaseLoginInfoVo) {
                // The fetch time is stored as a string of epoch milliseconds before the login
                // source is saved.
                baseLoginInfoVo.setFetchTime(System.currentTimeMillis().toString())
                CardImportProgressService.saveLoginSource(baseLoginInfoVo)
            }

            override fun parseNetLoanResult(data: JSONArray, loginParam: NetLoanLoginParam): BillImportResult {
                val importResult = ImportResult()
                importResult.setStatus(1)

                // Each entry is routed by its keys: "loans" is checked first, so an entry holding
                // both keys takes only the loan path, and an entry with neither key is skipped.
                for (idx in 0 until data.length()) {
                    val dataJsonObj = data.optJSONObject(idx)
                    if (dataJsonObj.has("loans")) {
                        // 账户名
                        val loginName = dataJsonObj.optString("account")
                        val loanCode = dataJsonObj.optString("loan_code")
                        // The name from the login param wins; the bank-code lookup is used only
                        // when that is empty, and if both give null, orEmpty below passes "".
                        var bankName: String? = loginParam.findNetLoanNameByLoginNameAndLoanCode(loginName, loanCode)
                        if (TextUtils.isEmpty(bankName)) {
                            bankName = BankNameHelper.getBankNameByBankCode(loanCode)
                        }
                        val loans = LoanParser.parseLoans(dataJsonObj, 0, bankName.orEmpty(), importResult)
                        if (CollectionUtils2.isCollectionNotEmpty(loans)) {
                            // Every loan of this entry gets the same modifiedAt, read from the
                            // stored account info for this bank name and login.
                            val validTime = DataSourceManager.getInstance().getAccountInfo(bankName, loginName).time
                            for (loan in loans) {
                                loan.setModifiedAt(validTime)
                                BillInfoSaver.saveRepayment(loan)
                            }
                        }
                        // The sync update runs for every "loans" entry, even when no loans were
                        // parsed from it.
                        LoanSyncHelper.update(loanCode, false)
                    } else if (dataJsonObj.has("bills")) {
                        val cardName = dataJsonObj.optString("loan_name")
                        val loginName = dataJsonObj.optString("account")

                        // These values are set on the shared importResult, so a later "bills"
                        // entry overwrites the account and loan name of an earlier one.
                        importResult.setAccount(loginName)
                        importResult.setLoanName(cardName)
                        // A Gson instance is built for each entry with the custom deserializer, so
                        // that CombineTransactionData is split into unique and duplicated
                        // transactions.
                        val gson = com.google.gson.GsonBuilder()
                                .registerTypeAdapter(CombineTransactionData::class.java, CombineTransactionDataDeserializer())
                                .create()
                        val cardData = JsonConverter.fromJson(gson, NetLoanCardData::class.java, dataJsonObj.toString())
                        BillNetLoanImportEngine.instance.importNetLoanCard(cardData, importResult)
                    }
                }

                val result = BillImportResult()
                result.setSuccess(importResult.isSuccess())
                result.setErrorMessage(importResult.getErrorMessage())
                result.setBillImportNumber(importResult.getBillImportNumber())
                // The card count is the size of the card-import list, not a separately kept
                // counter.
                result.setCardImportNumber(importResult.getCardImports().size)
                result.setJdAccountNameList(importResult.getJdAccountNameList())
                return result
            }

            override fun onCardProgressChange(identify: String, importStep: String) {
                ProviderLocator.getMainProvider().onCardProgressChange(identify, importStep)
            }
        }

        /**
         * 注册监听器
         */
        fun registerImportListener() {
            BillImportFacade.setImportListener(IMPORT_LISTENER)
        }
    }
}
