package unnamed

import io.reactivex.Observable
import com.fenritra.convergebill.vo.CardsUpdateVo
import com.fenritra.convergebill.vo.DailyCardFetchVo
import com.fenritra.convergebill.vo.DailyCardVo
import com.ixterio.billimport.login.result.BillResult

class ConvergeBillClient {

    /**
     * Built once per client, bound to the converge-bill base URL.
     */
    private val service: CardBillApi =
        NetworkServiceFactory.getInstance().withBaseUrl(ApiUrls.CONVERGE_BILL_URL).create(CardBillApi::class.java)

    fun fetchDailyCardBill(dailyCardFetchVo: DailyCardFetchVo): Observable<BillResult> {
        return service.fetchDailyBills(dailyCardFetchVo)
    }

    fun importDailyCard(dailyCardVo: DailyCardVo): Observable<BillResult> {
        return service.fetchDailyCard(dailyCardVo)
    }

    fun importCardsUpdate(updateVos: CardsUpdateVo): Observable<BillResult> {
        return service.updateCards(updateVos)
    }

    companion object {

        /**
         * Created lazily on first request and kept for the process.
         */
        private var instance: ConvergeBillClient? = null

        /**
         * Never null, because getOrCreateInstance assigns the instance before returning it.
         */
        fun getInstance(): ConvergeBillClient {
            return getOrCreateInstance()!!
        }

        /**
         * Same instance as getInstance, with a nullable return type.
         */
        fun getOrCreateInstance(): ConvergeBillClient? {
            if (instance == null) {
                instance = ConvergeBillClient()
            }
            return instance
        }
    }
}
