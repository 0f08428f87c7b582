package com.beltezo.sms.ui.carddetail.vm

import com.beltezo.core.web.api.model.response.NewCardVo
import com.fenritra.base.model.api.BaseViewModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.ApiRequest
import unnamed.BaseBillInfo
import unnamed.BillGroup
import unnamed.BillQuery
import unnamed.CardApiService
import unnamed.CreditCardBillInfo
import unnamed.LoanOrLifeCardBillInfo
import unnamed.RequestCommonHeader

/**
 * The new card detail page (/app/newCardDetail): the card the route passes and its bills as the
 * server keeps them (queryBills). A credit card's bills (card type 1) are read as
 * CreditCardBillInfo, a loan's or life bill's as LoanOrLifeCardBillInfo.
 */
class CardDetailVM : BaseViewModel() {

    /** Which dialog the page shows. */
    enum class CardDetailDialogType {
        /** No dialog. */
        Default
    }

    private val mutableState = MutableStateFlow(CardDetailUiState())
    val uiState: StateFlow<CardDetailUiState> = mutableState

    /** Takes the route's card and loads its bills. */
    fun init(cardId: Long, cardType: Int, cardVo: NewCardVo?) {
        mutableState.update {
            it.copy(
                cardId = cardId,
                cardType = cardType,
                cardVo = cardVo,
                title = cardVo?.nameWithNum?.ifEmpty { cardVo.showBillName } ?: ""
            )
        }
        loadBills()
    }

    /**
     * Loads the card's bills: the first one the server lists is the latest; the list is grouped
     * by bill flag in the server's order. A failure keeps what is shown and sets the notice.
     */
    fun loadBills() {
        val state = mutableState.value
        launch({
            val response = withContext(Dispatchers.IO) {
                CardApiService.getInstance().queryBills(
                    ApiRequest(RequestCommonHeader.create(), BillQuery(state.cardId, state.cardType))
                )
            }
            if (response.isSucceed) {
                val type = if (state.cardType == 1) CreditCardBillInfo::class.java else LoanOrLifeCardBillInfo::class.java
                val gson = Gson()
                val bills: List<BaseBillInfo> = response.data?.bills.orEmpty().map { gson.fromJson(it, type) }
                mutableState.update {
                    it.copy(
                        loading = false,
                        noticeMsg = "",
                        latestBillInfo = bills.firstOrNull(),
                        billGroupData = bills.groupBy { bill -> bill.billFlag }.map { (flag, list) -> BillGroup(flag, list) }
                    )
                }
            } else {
                mutableState.update { it.copy(loading = false, noticeMsg = LOAD_FAILED) }
            }
        }, onError = { mutableState.update { it.copy(loading = false, noticeMsg = LOAD_FAILED) } })
    }

    private companion object {
        const val LOAD_FAILED = "加载失败，请稍后再试"
    }
}
