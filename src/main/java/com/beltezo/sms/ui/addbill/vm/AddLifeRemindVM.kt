/*
 * View model for adding or editing a life-bill reminder card. It holds a CardForm and screen flags
 * in a StateFlow, fills the form first from a passed NewCardVo and then from the card detail
 * fetched over the network, then validates and saves it or deletes the card. Save and delete both
 * take the shared Mutex with state as owner, so a repeated tap while a request runs returns early.
 * Each releases it after a reply or a thrown error. Navigation goes out through eventLiveData, and
 * results go out through toasts and EventBus messages.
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
import unnamed.CardApiService
import unnamed.CardDetailRequestBody
import unnamed.CardForm
import unnamed.BillRequestBody
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.TLogWrapper
import unnamed.NetworkTypeUtil
import unnamed.RequestCommonHeader

class AddLifeRemindVM : BaseAddBillVM() {

  companion object

  /**
   * Only this class writes the state; state exposes the same flow read-only.
   */
  private val mutableState = MutableStateFlow(UiState())
  val state: StateFlow<UiState> = mutableState
  val eventLiveData = MutableLiveData<UiEvent>()

  private val mutex = Mutex()

  val title: String = "生活账单"

  sealed class UiEvent {
    object NavBack : UiEvent()
    data class NavOnlineService(val config: AdOperationInfo.Config) : UiEvent()
  }

  /**
   * Pre-fills the form from the list item so fields show before the detail reply arrives; a null
   * card leaves the form unchanged, and dueDate is null when the card has no nested bill.
   */
  private fun applyNewCard(card: NewCardVo?) {
    card ?: return
    updateCardVo {
      copy(
        loanType = card.loanType,
        name = card.name,
        loanAmount = card.loanAmount,
        dueDate = card.myCardBillRespVo?.paymentDueDate,
        remindType = card.remindType,
      )
    }
  }

  /**
   * The action maps the current form to a new one inside an atomic update; with onCount true the
   * counter also rises by one, e.g. 4 becomes 5.
   */
  fun updateCardVo(onCount: Boolean = false, action: CardForm.() -> CardForm) {
    mutableState.update {
      val form = action(state.value.form)
      val counter = if (onCount) it.counter + 1 else it.counter
      it.copy(form = form, counter = counter)
    }
  }

  override fun setDialog(dialogType: DialogType) {
    mutableState.update {
      it.copy(dialogType = dialogType)
    }
  }

  fun sendBackEvent() {
    dispatchEvent(UiEvent.NavBack)
  }

  /**
   * Checks the three required fields in order and toasts only the first missing one; name, amount
   * and term are not checked.
   */
  private fun validateInput(): Boolean {
    val form = state.value.form
    if (form.loanType == null) {
      showToast("请选择账单类型")
      return false
    }
    if (form.dueDate == null) {
      showToast("请选择还款日")
      return false
    }
    if (form.remindType == null) {
      showToast("请选择提醒周期")
      return false
    }
    return true
  }

  /**
   * Returns without a request when no cardId has been stored by loadCardDetail or when a save or
   * delete already holds the lock.
   */
  fun confirmDeleteCard() {
    executeCatching(block = {
      val cardId = state.value.cardId
      if (mutex.holdsLock(state) || cardId == null) return@executeCatching
      mutex.lock(state)
      val response = withContext(Dispatchers.IO) {
        CardApiService.instance().deleteCard(
          ApiRequest(
            header = RequestCommonHeader.instance(),
            body = BillRequestBody(
              cardId = cardId.toString(),
              cardType = 3,
            ),
          ))
      }
      if (response.isSucceed) {
        showToast("删除成功！")
        EventBus.send("com.beltezo.sms.newCardDeleteSuccess")
      } else {
        // Shows the server message when it is non-empty, otherwise a generic failure text.
        showToast(response.msg.orEmpty().ifEmpty { "删除失败，请稍后重试" })
      }
      mutex.unlock(state)
    }, onError = {
      mutex.unlock(state)
      if (NetworkTypeUtil.isNetworkAvailable()) {
        showToast("删除失败，请稍后重试")
      } else {
        showToast("你好像还没连上网络哦~")
      }
      TLogWrapper.logThrowableOnly("AddBill", "MyMoneySms", "AddLifeRemindVM", it)
    })
  }

  private fun dispatchEvent(event: UiEvent) {
    executeCatching({
      eventLiveData.value = event
    })
  }

  /**
   * In edit mode the page title is included, e.g. item "X" gives "卡片信息修改页_生活账单_X_点击"; in add mode
   * only the item title is used.
   */
  fun trackClick(itemTitle: String) {
    val message = if (state.value.isEdit)
      String.format("卡片信息修改页_%s_%s_点击", title, itemTitle)
    else
      String.format("添加生活账单页_%s_点击", itemTitle)
    EventTracker.track(message)
  }

  /**
   * The cardId is stored before the request, so later save and delete calls use it even if the
   * detail request fails.
   */
  fun loadCardDetail(id: Long, card: NewCardVo?) {
    mutableState.update {
      it.copy(cardId = id)
    }
    executeCatching(block = {
      applyNewCard(card)
      val detail = withContext(Dispatchers.IO) {
        CardApiService.instance().queryUserCardDetail(
          ApiRequest(
            header = RequestCommonHeader.instance(),
            body = CardDetailRequestBody(
              cardId = id,
              cardType = 3,
              billId = card?.myCardBillRespVo?.billId
            ),
          ))
      }
      // isLoading is cleared on every reply, and on a thrown request in onError.
      mutableState.update { it.copy(isLoading = false) }
      if (detail.isSucceed) {
        // The reply overwrites the fields pre-filled by applyNewCard and adds loanTerm; a failed
        // reply keeps the pre-filled form.
        applyCardDetail(detail.data)
      }
    }, onError = {
      mutableState.update { it.copy(isLoading = false) }
      TLogWrapper.logThrowableOnly("AddBill", "MyMoneySms", "AddLifeRemindVM", it)
    })
  }

  /**
   * The lock is taken before validation, so the invalid-input path below has to release it itself.
   */
  fun saveClick() {
    executeCatching(block = {
      if (mutex.holdsLock(state)) return@executeCatching
      mutex.lock(state)
      if (!validateInput()) {
        mutex.unlock(state)
        return@executeCatching
      }
      val response = withContext(Dispatchers.IO) {
        // cardId is sent as null unless loadCardDetail stored one.
        CardApiService.instance().changeCard(
          ApiRequest(
            header = RequestCommonHeader.instance(),
            body = BillRequestBody(
              cardId = state.value.cardId?.toString(),
              cardType = 3,
              lifeCard = state.value.form,
            ),
          )
        )
      }
      if (response.isSucceed) {
        showToast("保存成功！")
        // isEdit decides which success event is broadcast.
        if (state.value.isEdit) {
          EventBus.send("com.beltezo.sms.billUpdateSuccess")
        } else {
          EventBus.send("com.beltezo.sms.newBillAddSuccess")
        }
      } else {
        showToast(response.msg.orEmpty().ifEmpty { "保存失败，请稍后重试" })
      }
      mutex.unlock(state)
    }, onError = {
      mutex.unlock(state)
      if (NetworkTypeUtil.isNetworkAvailable()) {
        showToast("保存失败，请稍后重试")
      } else {
        showToast("你好像还没连上网络哦~")
      }
      TLogWrapper.logThrowableOnly("AddBill", "MyMoneySms", "AddLifeRemindVM", it)
    })
  }

  /**
   * A null detail or a null lifeCardRespVo leaves the form untouched.
   */
  private fun applyCardDetail(detail: CardDetailVo?) {
    detail ?: return
    detail.lifeCardRespVo?.let { card ->
      updateCardVo {
        copy(
          loanType = card.loanType,
          name = card.name,
          loanAmount = card.loanAmount,
          dueDate = card.dueDate,
          remindType = card.remindType,
          loanTerm = card.loanTerm,
        )
      }
    }
  }
}
