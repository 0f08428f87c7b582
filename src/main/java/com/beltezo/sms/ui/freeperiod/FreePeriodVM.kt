/*
 * Holds the free-period screen's state and one-shot events. loadData fetches the user's credit
 * cards on the IO dispatcher, splits them into the cards sharing the longest interest period and
 * the rest, and publishes both lists in uiState. handleIntents and dispatchBack turn UI actions
 * into events on eventLiveData, which the activity consumes. Every outcome of a load, a thrown
 * error included, clears the loading flag.
 */
package com.beltezo.sms.ui.freeperiod

import androidx.lifecycle.MutableLiveData
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.base.model.api.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.ApiRequest
import unnamed.CardApiService
import unnamed.FreePeriodUiState
import unnamed.OneShot
import unnamed.RequestCommonHeader
import unnamed.TLogWrapper

class FreePeriodVM : BaseViewModel() {

    companion object

    /**
     * 界面状态流
     */
    private val mutableState = MutableStateFlow(
        value = FreePeriodUiState()
    )
    /**
     * Read-only view of mutableState for the UI; only this class updates it.
     */
    val uiState: StateFlow<FreePeriodUiState> = mutableState

    val eventLiveData = MutableLiveData<FreePeriodEvent>()

    /**
     * 页面事件类; each is acted on once (LiveData hands its last value to a new observer too)
     */
    sealed class FreePeriodEvent : OneShot<FreePeriodEvent>() {
        data class NavOnlineService(val onlineServiceConfig: AdOperationInfo.Config) :
            FreePeriodEvent()

        class BackEvent : FreePeriodEvent()
    }

    /**
     * 处理退出
     */
    fun dispatchBack() {
        dispatchEvent(FreePeriodEvent.BackEvent())
    }

    /**
     * 事件分发
     * @param event 事件
     */
    fun dispatchEvent(event: FreePeriodEvent) {
        launch({
            eventLiveData.setValue(event)
        })
    }

    /**
     * 处理页面意图
     */
    fun handleIntents(intent: FreePeriodIntent) {
        when (intent) {
            is FreePeriodIntent.GoAd -> dispatchEvent(FreePeriodEvent.NavOnlineService(intent.config))
        }
    }

    /**
     * 加载信用卡列表数据
     */
    fun loadData() {
        launch({
            val dataResp = withContext(Dispatchers.IO) {
                val request = ApiRequest(
                    RequestCommonHeader.create(),
                    Unit
                )
                CardApiService.getInstance().queryUserCreditCards(request)
            }
            if (dataResp.isSucceed) {
                val data = dataResp.data ?: emptyList()
                // Orders cards by interestPeriod, longest first, since o2 is compared to o1.
                // Example: periods 40, 56, 50, 56 become 56, 56, 50, 40.
                val sortData = data.sortedWith(
                    Comparator { o1, o2 ->
                        compareValues(o2.interestPeriod, o1.interestPeriod)
                    }
                )
                // Keeps every card tied for the longest period, so the header can hold more than
                // one card; in the example that is both cards with 56.
                val maxPeriodData = if (sortData.isEmpty()) {
                    sortData
                } else {
                    val maxPeriod = sortData.first().interestPeriod
                    sortData.filter { it.interestPeriod == maxPeriod }
                }
                // The remaining cards stay in descending order, 50 then 40 in the example.
                // Together with the header list, each card appears exactly once, and an empty
                // response yields two empty lists.
                val sortDataList = if (sortData.isEmpty()) {
                    sortData
                } else {
                    val maxPeriod = sortData.first().interestPeriod
                    sortData.filter {
                        it.interestPeriod != maxPeriod
                    }
                }
                // loading is set to false here and on the failure paths below.
                mutableState.update {
                    it.copy(
                        loading = false,
                        headerCreditDataList = maxPeriodData,
                        contentCreditDataList = sortDataList
                    )
                }
            } else {
                mutableState.update { it.copy(loading = false) }
                showErrorMessage(
                    (dataResp.msg ?: "").takeIf { it.isNotEmpty() } ?: "加载失败，请稍后重试"
                )
            }
        }) {
            // The second lambda receives the thrown error. It clears loading, shows the default
            // text and logs the throwable.
            mutableState.update { it.copy(loading = false) }
            showErrorMessage(
                "加载失败，请稍后重试"
            )
            TLogWrapper.logThrowableOnly(
                "AddBill",
                "MyMoneySms",
                "FreePeriodVM",
                it // 异常参数
            )
        }
    }
}
