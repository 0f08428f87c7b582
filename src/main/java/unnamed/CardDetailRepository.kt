/*
 * Loads the data for a card detail screen: the account display object, the last time the account's
 * data was updated, and a repay entry. Each method passes a lookup to executeQuery, inherited from
 * BaseRepository, and returns its Result2. Only getCardAccountDisplayVO switches to
 * Dispatchers.Main; the other two run in the caller's coroutine context.
 */
package unnamed

import com.fenritra.base.model.adv.VipBenefitFeatures
import com.beltezo.core.vo.BankCardDisPlayVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardDetailRepository: BaseRepository() {

    suspend fun getCardAccountDisplayVO(accountId: Long,needViewSharedAndBindDataSource:Boolean): Result2<BankCardDisPlayVo> =
        withContext(Dispatchers.Main){
            executeQuery {
                // The cast throws if the service returns some other type, and this happens inside
                // the executeQuery block.
                CardAccountService.getInstance()
                    .getCardAccountById2(accountId,needViewSharedAndBindDataSource) as BankCardDisPlayVo
            }
        }


    suspend fun getLastUpdateTime(bankAccount: String): Result2<Long> {
        return executeQuery {
            // Here 0 means unknown. The import history is tried first and the account's
            // lastImportedTime second, so if neither is found the result stays 0.
            var lastUpdateTime = 0L
            val importHistory: ImportHistory? = ImportHistoryDao.getInstance().findBySourceKey(bankAccount)
            if (importHistory != null) {
                lastUpdateTime = importHistory.getLastUpdateTime()
            }
            if (lastUpdateTime == 0L) {
                val dataSource: DataSource? = CardAccountManager.getInstance().findAccount(bankAccount)
                if (dataSource != null) {
                    lastUpdateTime = dataSource.lastImportedTime
                }
            }
            lastUpdateTime
        }
    }

    suspend fun getLoanRepayData(): Result2<RepayData> {
        return executeQuery {
            // The fixed position key selects which benefit entry is returned.
            VipBenefitFeatures.getByPosition("card_detail_bottom")
        }
    }

}
