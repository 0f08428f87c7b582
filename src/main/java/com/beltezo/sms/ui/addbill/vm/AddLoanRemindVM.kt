/*
 * Backs a screen for adding or editing a loan reminder, keeping three separate card drafts (card1,
 * card2, card3) in one immutable state and choosing among them by the current step. loadCardDetail
 * stores the id and prefills the active card from a passed NewCardVo, then fetches the server
 * detail, marks the state as an edit and overwrites the card with it. The UI edits the active
 * draft through updateCardVo, and saveClick validates that draft and sends it to CardApiService.
 * Results are reported with toasts and EventBus broadcasts, and isEdit decides the broadcast name
 * and the tracking label. Save and delete share stateMutex, locked with uiState as owner, so a
 * second tap is ignored while a request runs.
 */
package com.beltezo.sms.ui.addbill.vm

import androidx.lifecycle.MutableLiveData
import com.fenritra.base.model.adv.AdOperationInfo
import com.beltezo.core.web.api.model.response.CardDetailVo
import com.beltezo.core.web.api.model.response.NewCardVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.ApiRequest
import unnamed.BillRequestBody
import unnamed.CardApiService
import unnamed.CardDetailRequestBody
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.LoanCardVo
import unnamed.TLogWrapper
import unnamed.NetworkTypeUtil
import unnamed.RequestCommonHeader
import java.math.BigDecimal

class AddLoanRemindVM : BaseAddBillVM() {
    /**
     * Every change goes through update with copy, so observers of uiState always see a whole new
     * state and never a half-changed one.
     */
    private val mutableState = MutableStateFlow(AddLoanRemindState())
    val uiState: StateFlow<AddLoanRemindState> = mutableState
    /**
     * A LiveData holds only its latest value, so a rapid second event replaces the first, and an
     * observer that subscribes again gets the last event again.
     */
    val event = MutableLiveData<DispatchEvent>()

    // Guards save and delete requests so that only one runs at a time
    private val stateMutex = Mutex()

    /**
     * One-off commands the screen reacts to, as opposed to the lasting screen data in uiState.
     */
    sealed class DispatchEvent {

        object DismissEvent : DispatchEvent()

        object CancelEvent : DispatchEvent()

        data class NavOnlineService(
            val config: AdOperationInfo.Config
        ) : DispatchEvent()
    }

    /**
     * Checks the draft for the current step field by field and stops at the first problem, showing
     * one toast for it. Any step other than 1, 2 or 3 is not checked and passes.
     */
    private fun validate(): Boolean {
        val state = uiState.value
        if (state.step == 1) {
            if (state.card1.loanName.isNullOrEmpty()) {
                showToast("请选择贷款机构")
                return false
            }
            if (state.card1.loanAmount == null) {
                showToast("授信额度不能为空")
                return false
            }
            if (state.card1.withdrawAmount == null) {
                showToast("提现金额不能为空")
                return false
            }
            // BigDecimal.compareTo returns 1 only when the withdrawal is larger and ignores scale.
            // For example, credit 5000 and withdrawal 5000.00 compare as 0 and pass, while 5000.01
            // is rejected.
            if (state.card1.withdrawAmount.compareTo(state.card1.loanAmount) == 1) {
                showToast("提现金额不能高于授信金额，请修改后重新保存")
                return false
            }
            if (state.card1.repayMethod == null) {
                showToast("请选择还款方式")
                return false
            }
            // Repay method 4 needs only one amount due at maturity. Every other method also needs
            // period counts and a repayment cycle, and method 2 only changes the wording of the
            // missing-amount toast.
            if (state.card1.repayMethod != 4) {
                if (state.card1.periodRepayAmount == null) {
                    if (state.card1.repayMethod == 2) {
                        showToast("本期应还不能为空")
                    } else {
                        showToast("每期还款额不能为空")
                    }
                    return false
                }
                if (state.card1.totalPeriods == null) {
                    showToast("总期数不能为空")
                    return false
                }
                if (state.card1.repaidPeriods == null) {
                    showToast("已还期数不能为空")
                    return false
                }
                // Equal counts pass, so 12 of 12 periods repaid is accepted, and 13 of 12 is not.
                if (state.card1.repaidPeriods > state.card1.totalPeriods) {
                    showToast("已还期数不能大于总期数，请修改后重新保存")
                    return false
                }
                // The limit includes 360 itself; 361 is the first value rejected.
                if (state.card1.totalPeriods > 360) {
                    showToast("总期数不能大于360期，请修改后重新保存")
                    return false
                }
                if (state.card1.repayCycle == null) {
                    showToast("请选择还款周期")
                    return false
                }
            } else {
                if (state.card1.periodRepayAmount == null) {
                    showToast("到期应还金额不能为空")
                    return false
                }
            }
            if (state.card1.repayDay == null) {
                showToast("请选择还款日")
                return false
            }
        } else if (state.step == 2 || state.step == 3) {
            // Steps 2 and 3 apply the same rules to different drafts. They differ from step 1 in
            // requiring no loan name, withdrawal amount or repay day.
            val card = if (state.step == 2) {
                state.card2
            } else {
                state.card3
            }
            if (card.loanAmount == null) {
                showToast("贷款总额不能为空")
                return false
            }
            if (card.repayMethod == null) {
                showToast("请选择还款方式")
                return false
            }
            if (card.periodRepayAmount == null) {
                val type = if (card.repayMethod == 2) "本" else "每"
                val msg = if (state.step == 2) {
                    "${type}月房贷不能为空"
                } else {
                    "${type}月车贷不能为空"
                }
                showToast(msg)
                return false
            }
            if (card.totalPeriods == null) {
                showToast("总期数不能为空")
                return false
            }
            if (card.repaidPeriods == null) {
                showToast("已还期数不能为空")
                return false
            }
            if (card.repaidPeriods > card.totalPeriods) {
                showToast("已还期数不能大于总期数，请修改后重新保存")
                return false
            }
            if (card.totalPeriods > 360) {
                showToast("总期数不能大于360期，请修改后重新保存")
                return false
            }
            if (card.repayCycle == null) {
                showToast("请选择还款周期")
                return false
            }
        }
        return true
    }

    /**
     * The id is stored before any request, so a save or delete still has it if the detail request
     * fails.
     */
    fun loadCardDetail(id: Long, loanNewCardVo: NewCardVo?) {
        mutableState.update {
            it.copy(id = id)
        }
        executeCatching(
            block = {
                applyNewCard(loanNewCardVo)
                val result = withContext(
                    Dispatchers.IO
                ) {
                    // The bill id is sent only when a NewCardVo with a bill response was given;
                    // otherwise it is null.
                    CardApiService.getInstance().queryUserCardDetail(
                        ApiRequest(
                            RequestCommonHeader.create(), CardDetailRequestBody(id,
                                2,
                                loanNewCardVo?.myCardBillRespVo?.billId)
                        )
                    )
                }
                if (result.isSucceed) {
                    // Setting isEdit makes a later save send billUpdateSuccess and makes tracking
                    // use the edit-page label.
                    mutableState.update {
                        it.copy(isEdit = true)
                    }
                    // Runs after isEdit is set, and it overwrites the values applyNewCard filled
                    // in just before.
                    applyCardDetail(result.data)
                }
            },
            onError = { e ->
                TLogWrapper.error(
                    "AddBill", "MyMoneySms", "AddLoanRemindVM", e
                )
            }
        )
    }

    /**
     * Does nothing without an id, because an unsaved card has nothing to delete on the server.
     */
    fun confirmDeleteCard() {
        with(this) {
            executeCatching(
                block = {
                    val state = uiState.value
                    val id = state.id
                    if (stateMutex.holdsLock(uiState) || id == null) return@executeCatching
                    stateMutex.lock(uiState)
                    val result = withContext(
                        Dispatchers.IO
                    ) {
                        CardApiService.getInstance().deleteCard(
                            ApiRequest(
                                RequestCommonHeader.create(), BillRequestBody(id.toString(), 2)
                            )
                        )
                    }
                    if (result.isSucceed) {
                        showToast("删除成功！")
                        // The broadcast is sent only on success. A failure shows the server
                        // message, or a fixed fallback when that message is null or empty.
                        EventBus.send("com.beltezo.sms.newCardDeleteSuccess")
                    } else {
                        val msg = result.msg ?: ""
                        showToast(msg.ifEmpty { "删除失败，请稍后重试" })
                    }
                    stateMutex.unlock(uiState)
                },
                onError = { e ->
                    stateMutex.unlock(uiState)
                    if (NetworkTypeUtil.isNetworkAvailable()) {
                        showToast("删除失败，请稍后重试")
                    } else {
                        showToast("你好像还没连上网络哦~")
                    }
                    TLogWrapper.error("AddBill", "MyMoneySms", "AddLoanRemindVM", e)
                }
            )
        }
    }

    /**
     * Locks before validating, so a failed validation has to unlock right away, or every later
     * save would return early at the holdsLock check.
     */
    fun saveClick() {
        with(this) {
            executeCatching(
                block = {
                    if (stateMutex.holdsLock(uiState)) return@executeCatching
                    stateMutex.lock(uiState)
                    if (!validate()) {
                        stateMutex.unlock(uiState)
                        return@executeCatching
                    }
                    val currentState = uiState.value
                    val card = when (currentState.step) {
                        // The same step-to-card mapping as updateCardVo: any step other than 2 or
                        // 3 saves card1.
                        2 -> currentState.card2
                        3 -> currentState.card3
                        else -> currentState.card1
                    }

                    val result = withContext(Dispatchers.IO) {
                        // With a null id the request carries no id, so it adds a new card instead
                        // of changing an existing one.
                        CardApiService.getInstance().changeCard(
                            ApiRequest(
                                RequestCommonHeader.create(),
                                BillRequestBody(
                                    uiState.value.id?.toString(),
                                    2,
                                    loanCard = card
                                )
                            )
                        )
                    }
                    if (result.isSucceed) {
                        showToast("保存成功！")
                        // isEdit is true only after a successful loadCardDetail, so a new card
                        // broadcasts newBillAddSuccess.
                        if (uiState.value.isEdit) {
                            EventBus.send("com.beltezo.sms.billUpdateSuccess")
                        } else {
                            EventBus.send("com.beltezo.sms.newBillAddSuccess")
                        }
                    } else {
                        val msg = result.msg ?: ""
                        showToast(msg.ifEmpty { "保存失败，请稍后重试" })
                    }
                    stateMutex.unlock(uiState)
                },
                onError = { t ->
                    stateMutex.unlock(uiState)
                    if (NetworkTypeUtil.isNetworkAvailable()) {
                        showToast("保存失败，请稍后重试")
                    } else {
                        showToast("你好像还没连上网络哦~")
                    }
                    TLogWrapper.error("AddBill", "MyMoneySms", "AddLoanRemindVM", t)
                }
            )
        }
    }

    /**
     * Only stores which dialog to show; the screen reads it from uiState.
     */
    override fun setDialog(
        dialogType: BaseAddBillVM.DialogType
    ) {
        mutableState.update {
            it.copy(dialogType = dialogType)
        }
    }

    /**
     * No range check: updateCardVo and saveClick treat any step other than 2 or 3 as card1.
     */
    fun setStep(newStep: Int) {
        mutableState.update {
            it.copy(step = newStep)
        }
    }

    /**
     * The action runs on the card of the current step and its result replaces that card. When
     * isEdit is true, count goes up by one for steps 1 and 2 but not for step 3. The step and the
     * card are read from uiState.value, not from the state passed into update.
     */
    fun updateCardVo(
        isEdit: Boolean = false,
        action: LoanCardVo.() -> LoanCardVo
    ) {
        mutableState.update { state ->
            when (uiState.value.step) {
                2 -> {
                    state.copy(
                        card2 = action(uiState.value.card2),
                        count = if (isEdit) {
                            state.count + 1
                        } else {
                            state.count
                        }
                    )
                }

                3 -> {
                    state.copy(
                        card3 = action(uiState.value.card3)
                    )
                }

                else -> {
                    state.copy(
                        card1 = action(uiState.value.card1),
                        count = if (isEdit) {
                            state.count + 1
                        } else {
                            state.count
                        }
                    )
                }
            }
        }
    }

    private fun applyNewCard(
        loanNewCardVo: NewCardVo?
    ) {
        // loanType keeps its old value when the server sends null; every other mapped field is
        // overwritten even with null. exceed becomes totalPeriods, repayPeriod becomes
        // repaidPeriods, and the bill due date becomes repayDay.
        loanNewCardVo?.let { vo ->
            updateCardVo(isEdit = true) {
                copy(
                    loanType = vo.loanType ?: loanType,
                    code = vo.code,
                    name = vo.name,
                    loanName = vo.loanName,
                    loanAmount = vo.loanAmount,
                    totalPeriods = vo.exceed,
                    repaidPeriods = vo.repayPeriod,
                    repayDay = vo.myCardBillRespVo?.paymentDueDate,
                    repayCycle = vo.remindType
                )
            }
        }
    }

    fun dismiss() {
        dispatchEvent(DispatchEvent.DismissEvent)
    }

    fun dispatchEvent(event: DispatchEvent) {
        executeCatching(block = {
            this.event.value = event
        })
    }

    private fun applyCardDetail(
        vo: CardDetailVo?
    ) {
        // Only repayDay falls back to the current value. A due date set by applyNewCard therefore
        // survives a detail that has none, while the other fields take the detail's values, nulls
        // included.
        vo?.loanCardRespVo?.let { loanCard ->
            updateCardVo(isEdit = true) {
                copy(
                    loanType = loanCard.loanType,
                    code = loanCard.code,
                    name = loanCard.name,
                    loanName = loanCard.loanName,
                    loanAmount = loanCard.loanAmount,
                    withdrawAmount = loanCard.withdrawAmount,
                    repayMethod = loanCard.repayMethod,
                    periodRepayAmount = loanCard.periodRepayAmount,
                    totalPeriods = loanCard.totalPeriods,
                    repaidPeriods = loanCard.repaidPeriods,
                    repayDay = loanCard.repayDay ?: repayDay,
                    repayCycle = loanCard.repayCycle,
                    remindType = loanCard.remindType,
                    remark = loanCard.remark
                )
            }
        }
    }

    /** An amount typed in: empty clears it (null), a number is passed on, anything else is not taken. */
    fun checkAmountInput(input: String, onValid: (BigDecimal?) -> Unit) {
        // For example, "0012.50" passes 12.50 on, "" passes null, and "12a" calls nothing, so the
        // field keeps its old value. toBigDecimalOrNull also accepts a leading minus sign.
        if (input.isEmpty()) onValid(null) else input.toBigDecimalOrNull()?.let(onValid)
    }

    /** A number of periods typed in: empty clears it (null), a whole number is passed on. */
    fun checkTermsInput(input: String, onValid: (Int?) -> Unit) {
        // "12.5" and values beyond Int range, such as "2147483648", give null from toIntOrNull, so
        // they are dropped, not cleared.
        if (input.isEmpty()) onValid(null) else input.toIntOrNull()?.let(onValid)
    }

    /**
     * The event name is built from the tab name and the item title, with a prefix chosen by
     * isEdit, so the same item on the add page and on the edit page is tracked under two names.
     */
    fun trackItemClick(itemTitle: String) {
        val state = uiState.value
        EventTracker.trackClick(
            String.format(
                if (state.isEdit) "卡片信息修改页_%s_%s_点击" else "添加贷款提醒页_%s_%s_点击",
                state.tabName,
                itemTitle
            )
        ).send()
    }

    companion object {

    }
}
