/*
 * Holds the state of a credit card reminder form and sends its load, save and delete requests
 * through CardApiService. All edits go through mutableState, which the UI reads as uiState.
 * loadCardDetail fills the form first from a passed NewCardVo and then from the server's card
 * detail. saveClick and confirmDeleteCard share one Mutex keyed on uiState, so while one of them
 * is running, a click on either is ignored. Results reach other screens through EventBus, and the
 * user sees them through showToast.
 */
package com.beltezo.sms.ui.addbill.vm

import androidx.lifecycle.MutableLiveData
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.base.model.api.BaseViewModel
import com.beltezo.core.web.api.model.response.CardDetailVo
import com.beltezo.core.web.api.model.response.NewCardVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.AmountUtils
import unnamed.ApiRequest
import unnamed.BillRequestBody
import unnamed.CardApiService
import unnamed.CardDetailRequestBody
import unnamed.CardFormData
import unnamed.CardImportProgressService
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.NetworkTypeUtil
import unnamed.RequestCommonHeader
import unnamed.TLogWrapper

internal class AddCreditRemindVM : BaseAddBillVM() {
    private val mutableState = MutableStateFlow(BillFormState())
    val uiState: StateFlow<BillFormState> = mutableState
    /**
     * One-off UI events (Reset, Refresh, NavOnlineService) are written here by dispatchEvent.
     */
    val eventLiveData = MutableLiveData<Event>()
    private val mutex = Mutex()
    val creditCardLabel = "信用卡"

    /**
     * Applies action to the current card and copies it into a new state. When increment is true,
     * retryCount goes up by one, so 2 becomes 3. Both applyNewCard and applyCardDetail pass true,
     * so a load with a cardVo and a successful detail reply raises it by 2.
     */
    fun updateCardVo(
        increment: Boolean = false,
        action: CardFormData.() -> CardFormData
    ) {
        mutableState.update {
            it.copy(card = action(uiState.value.card), retryCount = it.retryCount + if (increment) 1 else 0)
        }
    }

    override fun setDialog(dialogType: DialogType) {
        mutableState.update {
            it.copy(dialogType = dialogType)
        }
    }

    fun onReset() {
        dispatchEvent(Event.Reset)
    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first one that fails. For
     * example, "123" fails the length check and "1234" passes it.
     */
    fun isFormValid(): Boolean {
        val card = uiState.value.card
        if (card.houseHolder.isNullOrEmpty()) {
            showToast("户主姓名不能为空")
            return false
        }
        if (card.cardNo.isNullOrEmpty()) {
            showToast("卡号后四位不能为空")
            return false
        } else if (card.cardNo.length != 4) {
            showToast("请输入正确的卡号后四位数")
            return false
        }
        if (card.bankCode.isNullOrEmpty()) {
            showToast("请选择发卡银行")
            return false
        }
        if (card.billDay == null) {
            showToast("请选择账单日")
            return false
        }
        if (card.paymentDueDay == null) {
            showToast("请选择还款日")
            return false
        }
        // A creditLimit equal to AmountUtils.getInvalidAmount() is treated the same as a missing
        // one. compareTo is used so the test goes by value, not by identity.
        if (card.creditLimit == null || card.creditLimit.compareTo(AmountUtils.getInvalidAmount()) == 0) {
            showToast("信用额度不能为空")
            return false
        }
        return true
    }

    /**
     * Sends a delete request for cardId and reports the result with a toast. A success also
     * removes the card from CardImportProgressService and sends the newCardDeleteSuccess event.
     */
    fun confirmDeleteCard() {
        executeCatching({
            val cardId = uiState.value.cardId
            // A request is already running, or there is no card to delete
            if (mutex.holdsLock(uiState) || cardId == null) {
                return@executeCatching
            }
            // Both saveClick and this method lock with uiState as the owner, so the holdsLock
            // checks in each also catch a request from the other.
            mutex.lock(uiState)
            val result = withContext(Dispatchers.IO) {
                val cardApiService = CardApiService.instance()
                val commonHeader = RequestCommonHeader.instance()
                cardApiService.deleteCard(ApiRequest(commonHeader, BillRequestBody(cardId.toString(), 1)))
            }
            if (result.isSucceed) {
                CardImportProgressService.removeImportingCard(cardId.toString())
                showToast("删除成功！")
                EventBus.send("com.beltezo.sms.newCardDeleteSuccess")
            } else {
                // A failed reply shows the server's msg if it has one. A null or empty msg falls
                // back to the fixed retry text.
                var msg = result.msg ?: ""
                if (msg.isEmpty()) {
                    msg = "删除失败，请稍后重试"
                }
                showToast(msg)
            }
            mutex.unlock(uiState)
        }) {
            mutex.unlock(uiState)
            if (NetworkTypeUtil.isNetworkAvailable()) {
                showToast("删除失败，请稍后重试")
            } else {
                showToast("你好像还没连上网络哦~")
            }
            TLogWrapper.logThrowableOnly("AddBill", "MyMoneySms", "AddCreditRemindVM", it)
        }
    }

    fun dispatchEvent(event: Event) {
        executeCatching({
            eventLiveData.value = event
        })
    }

    /**
     * With an edit state and an itemTitle of "账单日", the event name is "卡片信息修改页_信用卡_账单日_点击".
     * Otherwise it is "添加信用卡页_账单日_点击".
     */
    fun trackCardPage(itemTitle: String) {
        if (uiState.value.isEdit) {
            EventTracker.trackEvent(String.format("卡片信息修改页_%s_%s_点击", creditCardLabel, itemTitle))
        } else {
            EventTracker.trackEvent(String.format("添加信用卡页_%s_点击", itemTitle))
        }
    }

    /**
     * cardId is stored before the request, so saveClick and confirmDeleteCard can use it even if
     * the detail request fails. The billId sent comes from cardVo and is null when cardVo is null.
     */
    fun loadCardDetail(cardId: Long, cardVo: NewCardVo?) {
        mutableState.update {
            it.copy(cardId = cardId)
        }
        executeCatching({
            // Fills the form at once from the passed card, before the network call. A successful
            // detail reply then overwrites these fields.
            applyNewCard(cardVo)
            val result = withContext(Dispatchers.IO) {
                val cardApiService = CardApiService.instance()
                val commonHeader = RequestCommonHeader.instance()
                cardApiService.queryUserCardDetail(ApiRequest(commonHeader, CardDetailRequestBody(cardId, 1, cardVo?.myCardBillRespVo?.billId)))
            }
            // isLoading is cleared on every reply, and on a thrown request below. A failure shows
            // no message; only a thrown exception is logged.
            mutableState.update {
                it.copy(isLoading = false)
            }
            if (result.isSucceed) {
                applyCardDetail(result.data)
            }
        }) {
            mutableState.update { state -> state.copy(isLoading = false) }
            TLogWrapper.logThrowableOnly("AddBill", "MyMoneySms", "AddCreditRemindVM", it)
        }
    }

    /**
     * Validates the form and then sends the whole card with changeCard. cardId may be null, in
     * which case the request carries a null id. isEdit picks which success event is sent.
     */
    fun saveClick() {
        executeCatching({
            // Ignore the click while a save is still running
            if (mutex.holdsLock(uiState)) {
                return@executeCatching
            }
            mutex.lock(uiState)
            if (isFormValid()) {
                val result = withContext(Dispatchers.IO) {
                    val cardApiService = CardApiService.instance()
                    val commonHeader = RequestCommonHeader.instance()
                    val card = uiState.value.card
                    val cardId = uiState.value.cardId
                    cardApiService.changeCard(ApiRequest(commonHeader, BillRequestBody(cardId?.toString(), 1, card)))
                }
                if (result.isSucceed) {
                    showToast("保存成功！")
                    if (uiState.value.isEdit) {
                        EventBus.send("com.beltezo.sms.billUpdateSuccess")
                    } else {
                        EventBus.send("com.beltezo.sms.newBillAddSuccess")
                    }
                } else {
                    var msg = result.msg ?: ""
                    if (msg.isEmpty()) {
                        msg = "保存失败，请稍后重试"
                    }
                    showToast(msg)
                }
            }
            // The lock is released here even when isFormValid fails, so the user can fix the form
            // and click again.
            mutex.unlock(uiState)
        }) {
            mutex.unlock(uiState)
            if (NetworkTypeUtil.isNetworkAvailable()) {
                showToast("保存失败，请稍后重试")
            } else {
                showToast("你好像还没连上网络哦~")
            }
            TLogWrapper.logThrowableOnly("AddBill", "MyMoneySms", "AddCreditRemindVM", it)
        }
    }

    /**
     * Copies only the list-level fields. creditLimit, availableLimit, billAmount and minPayment
     * keep their current values.
     */
    fun applyNewCard(cardVo: NewCardVo?) {
        if (cardVo != null) {
            updateCardVo(increment = true) {
                copy(
                    houseHolder = cardVo.houseHolder,
                    cardNo = cardVo.cardNo,
                    bankCode = cardVo.code,
                    bankName = cardVo.name,
                    billDay = cardVo.billDay,
                    paymentDueDay = cardVo.paymentDueDay,
                    logo = cardVo.logo,
                    color = cardVo.color
                )
            }
        }
    }

    fun applyCardDetail(cardDetailVo: CardDetailVo?) {
        if (cardDetailVo != null) {
            val creditCardRespVo = cardDetailVo.creditCardRespVo
            if (creditCardRespVo != null) {
                updateCardVo(increment = true) {
                    // These arguments are positional, so they must stay in the same order as
                    // CardFormData's constructor. The last one keeps the current color when the
                    // server sends none.
                    copy(
                        creditCardRespVo.houseHolder,
                        creditCardRespVo.cardNo,
                        creditCardRespVo.bankCode,
                        creditCardRespVo.bankName,
                        creditCardRespVo.billDay,
                        creditCardRespVo.paymentDueDay,
                        creditCardRespVo.creditLimit,
                        creditCardRespVo.availableLimit,
                        creditCardRespVo.billAmount,
                        creditCardRespVo.minPayment,
                        creditCardRespVo.logo,
                        creditCardRespVo.color ?: color
                    )
                }
            }
        }
    }

    /**
     * Reset is the only one dispatched here, by onReset. Refresh and NavOnlineService are sent
     * through dispatchEvent by callers.
     */
    sealed class Event {
        data class NavOnlineService(val config: AdOperationInfo.Config) : Event()
        object Refresh : Event()
        object Reset : Event()
    }

    companion object
}
