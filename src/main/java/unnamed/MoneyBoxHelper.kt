package unnamed

import com.beltezo.core.web.api.ApiLoanCardData
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the loan cards last received for the home page (first one shown on the calendar). */
class MoneyBoxHelper private constructor() {

    val cache: MutableList<ApiLoanCardData> = CopyOnWriteArrayList()

    companion object {
        @JvmStatic
        val instance: MoneyBoxHelper by lazy { MoneyBoxHelper() }
    }
}
