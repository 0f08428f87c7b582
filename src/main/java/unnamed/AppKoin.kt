package unnamed

import android.app.Application
import com.beltezo.sms.ui.cardaccount.CardDetailViewModel
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM
import com.beltezo.sms.ui.freeperiod.FreePeriodVM
import com.beltezo.sms.ui.main.MainVM
import com.beltezo.sms.ui.main.fragment.CalendarVM
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * Koin, which gives the screens their view models (`by viewModel()`, `getViewModel()`).
 */
object AppKoin {

    /** The view models the screens ask Koin for. */
    val viewModels = module {
        viewModel { MainVM() }
        viewModel { CalendarVM() }
        viewModel { FreePeriodVM() }
        viewModel { CardDetailViewModel(CardDetailRepository()) }
        viewModel { CardManagementVM() }
    }

    @JvmStatic
    fun start(app: Application) {
        // A new Application (a test host makes one per test) replaces the one Koin holds.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(viewModels)
        }
    }
}
