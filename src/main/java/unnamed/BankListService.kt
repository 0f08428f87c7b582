/*
 * Fetches the bank list JSON, hands its banks to BankDataHelper and caches the raw JSON in
 * KeyValueStore, falling back to that cache on a bad reply or any exception. A reply counts as
 * good only when it parses, resultSuccess is exactly "true" and the state is not empty. If the
 * cache is also unusable and retry is true, it waits 1.5 s and fetches once more with retry false,
 * so at most two network attempts happen per call.
 */
package unnamed

import com.google.gson.Gson
import android.text.TextUtils
import com.ixterio.billimport.model.BankState

object BankListService {

    fun loadBankList(retry: Boolean = false) {
        try {
            val jsonString = NetworkClient.get(BillImportUrls.instance.bankListUrl())
            val bankState = if (!TextUtils.isEmpty(jsonString)) {
                Gson().fromJson(jsonString, BankState::class.java)
            } else {
                BankState.buildEmptyState()
            }
            // Putting the "true" literal first keeps a null resultSuccess from throwing; it simply
            // fails the check.
            if (bankState != null && "true" == bankState.resultSuccess && !bankState.isEmpty()) {
                BankDataHelper.loadBankModels(bankState.banks)
                // The cache is written only after a successful load, so it always holds a reply
                // that passed this check.
                KeyValueStore.instance.putString("key_bill_import_bank_list", jsonString)
            } else {
                TLogWrapper.reportException(
                    "BankListService",
                    Exception("获取网银列表信息失败了: " + jsonString)
                )
                loadBankListFromCache(retry)
            }
        } catch (e: Exception) {
            TLogWrapper.reportError("BankListService", e, "获取网银列表信息出现异常")
            loadBankListFromCache(retry)
        }
    }

    fun loadBankListFromCache(retry: Boolean) {
        val jsonString = KeyValueStore.instance.getString("key_bill_import_bank_list")
        if (jsonString.isEmpty()) {
            TLogWrapper.debug("BankListService", "没有缓存信息-key_bill_import_bank_list")
            return
        }
        val bankState = Gson().fromJson(jsonString, BankState::class.java)
        if (bankState == null || "true" != bankState.resultSuccess || bankState.isEmpty()) {
            TLogWrapper.reportException("BankListService", Exception("缓存信息解析失败: $jsonString"))
            if (retry) {
                // Blocks the calling thread for 1500 ms before the second attempt.
                Thread.sleep(1500)
                // Uses the default retry of false, so a second failure ends at the cache without
                // looping.
                loadBankList()
            }
        } else {
            BankDataHelper.loadBankModels(bankState.banks)
        }
    }
}
