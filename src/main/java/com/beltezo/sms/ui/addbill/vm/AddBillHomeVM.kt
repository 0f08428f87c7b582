package com.beltezo.sms.ui.addbill.vm

import androidx.lifecycle.MutableLiveData
import com.beltezo.core.web.api.model.response.NewCardVo
import com.fenritra.base.model.adv.AdOperationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.ApiRequest
import unnamed.BillItemConfig
import unnamed.BillListData
import unnamed.CardApiService
import unnamed.RequestCommonHeader
import unnamed.TLogWrapper

/** The add-bill home's list: the bill type groups of every server tab, tab by tab. */
data class AddBillHomeState(val billList: List<BillListData> = emptyList())

/**
 * The add-bill home: loads the bill types the server offers (credit cards, loans, life bills) and
 * opens the reminder form of the one tapped.
 */
class AddBillHomeVM : BaseAddBillVM() {
    private val mutableState = MutableStateFlow(AddBillHomeState())
    val billHomeState: StateFlow<AddBillHomeState> = mutableState
    val event = MutableLiveData<Event>()

    sealed class Event {
        object Back : Event()

        /** sortType 1: a credit card reminder of the tapped bank. */
        data class NavCreditRemind(val cardVo: NewCardVo) : Event()

        /** sortType 2: a loan reminder, billType the tapped loan type. */
        data class NavLoanRemind(val billType: Int) : Event()

        /** sortType 3: a life bill reminder, billType the tapped bill type. */
        data class NavLifeRemind(val billType: Int) : Event()

        data class NavOnlineService(val config: AdOperationInfo.Config) : Event()
    }

    init {
        loadBillHome()
    }

    fun loadBillHome() {
        executeCatching(
            block = {
                val result = withContext(Dispatchers.IO) {
                    CardApiService.getInstance().queryBillHome(ApiRequest(RequestCommonHeader.create(), Unit))
                }
                if (result.isSucceed) {
                    val tabs = (result.data ?: emptyList()).sortedBy { it.sequence ?: 0 }
                    mutableState.update {
                        it.copy(billList = tabs.flatMap { tab ->
                            (tab.billImportConfigChildRespVos ?: emptyList()).map { group ->
                                group.copy(
                                    billItems = group.billItems?.filter { item -> item.disable != 1 }
                                        ?.sortedBy { item -> item.sequence ?: 0 },
                                    sortType = tab.sortType
                                )
                            }
                        })
                    }
                }
            },
            onError = { e -> TLogWrapper.error("AddBill", "MyMoneySms", "AddBillHomeVM", e) }
        )
    }

    fun onBillItemClick(bill: BillItemConfig, sortType: Int?) {
        when (sortType) {
            1 -> event.value = Event.NavCreditRemind(
                NewCardVo(code = bill.bankCode, name = bill.bankName, logo = bill.bankLogo, cardType = 1)
            )
            2 -> event.value = Event.NavLoanRemind(bill.bankType ?: 1)
            3 -> event.value = Event.NavLifeRemind(bill.bankType ?: 6)
        }
    }

    fun onOnlineServiceClick(config: AdOperationInfo.Config) {
        event.value = Event.NavOnlineService(config)
    }

    fun onBack() {
        event.value = Event.Back
    }

    // The add-bill home opens no picker.
    override fun setDialog(dialogType: DialogType) = Unit
}
