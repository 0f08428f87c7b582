/*
 * Hosts the free-period screen: onCreate builds an edge-to-edge Compose tree around
 * FreePeriodContent and subscribes to the view model's LiveData, and every onResume asks the view
 * model to reload. One-shot events from the view model drive back navigation and opening the
 * configured online-service target. Errors from its error LiveData are only logged.
 */
package com.beltezo.sms.ui.freeperiod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.fenritra.base.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdNavigator
import unnamed.FreePeriodScaffold
import unnamed.TLogWrapper

class FreePeriodActivity :
    BaseActivity() {

    companion object

    private val viewModel: FreePeriodVM by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so insets are left to the Compose scaffold.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            FreePeriodScaffold {
                FreePeriodContent(
                    viewModel = viewModel
                )
            }
        }
        observeEvents()
    }

    /**
     * 监听处理事件
     */
    fun observeEvents() {
        viewModel.eventLiveData.observe(
            this
        ) { event ->
            // An event already acted on (handed again to the observer of a recreated screen) is skipped.
            if (!event.isFresh) {
                return@observe
            }
            // The event is marked used before it is acted on, so it is not handled a second time.
            event.consume()
            when (event) {
                is FreePeriodVM.FreePeriodEvent.BackEvent -> {
                    onBackPressed()
                }
                is FreePeriodVM.FreePeriodEvent.NavOnlineService -> {
                    AdNavigator.navigate(mContext, event.onlineServiceConfig)
                }
            }
        }
        viewModel.errorLiveData().observe(
            this
        ) { error ->
            TLogWrapper.logThrowableOnly(
                "AddBill",
                "MyMoneySms",
                "FreePeriodActivity",
                error // 异常参数
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first show as well as on each return, so the card data is reloaded
        // every time the screen comes back.
        refreshData()
    }

    fun refreshData() {
        viewModel.loadData()
    }
}
