package com.beltezo.sms.ui.cardmanagement.vm

import androidx.lifecycle.MutableLiveData
import com.beltezo.core.web.api.model.response.NewCardVo
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.base.model.api.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.AdConfigManager
import unnamed.ApiRequest
import unnamed.CardApiService
import unnamed.NewCardRequestBody
import unnamed.OnlineServiceHelper
import unnamed.RequestCommonHeader
import unnamed.TLogWrapper

/**
 * The card management page: the user's cards and bills as the server keeps them, the dialog
 * showing (none, or the customer-service choice), and the page's one-off events.
 */
class CardManagementVM : BaseViewModel() {

    /** Which dialog the page shows. */
    enum class CardManagementDialogType {
        /** No dialog. */
        Default,

        /** The customer-service choice: online service or a call. */
        CustomerService
    }

    /** What the page shows. */
    data class UiState(
        val loading: Boolean = true,
        val cards: List<NewCardVo> = emptyList(),
        val dialogType: CardManagementDialogType = CardManagementDialogType.Default,
        /** The online service entry (its config); null when it is not offered. */
        val onlineService: AdOperationInfo.Config? = null
    )

    /** What the page is asked to do once. */
    sealed class UiEvent {
        object BackEvent : UiEvent()
        object AddBillEvent : UiEvent()
        data class ContactServiceEvent(val url: String) : UiEvent()
        object CallServiceEvent : UiEvent()
        data class OpenWebEvent(val url: String) : UiEvent()
        data class OpenCardEvent(val cardVo: NewCardVo) : UiEvent()
    }

    private val mutableState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableState

    val uiEvent = MutableLiveData<UiEvent>()

    fun dispatchEvent(event: UiEvent) {
        uiEvent.value = event
    }

    fun updateDialogType(type: CardManagementDialogType) {
        mutableState.update { it.copy(dialogType = type) }
    }

    /** Loads the cards (the page shows its loading state until they come). */
    fun fetchData() {
        mutableState.update { it.copy(loading = true) }
        reloadData()
    }

    /** Loads the cards again, keeping what is shown until they come. */
    fun reloadData() {
        launch({
            val response = withContext(Dispatchers.IO) {
                CardApiService.getInstance().queryUserCards(ApiRequest(RequestCommonHeader.create(), NewCardRequestBody()))
            }
            val service = withContext(Dispatchers.IO) {
                AdConfigManager.getConfig("kaniu_cardmanagement_onlineservice_new")
            }?.takeIf { OnlineServiceHelper.isEnabled(it) }
            if (response.isSucceed) {
                mutableState.update {
                    it.copy(loading = false, cards = response.data ?: emptyList(), onlineService = service)
                }
            } else {
                mutableState.update { it.copy(loading = false, onlineService = service) }
                showErrorMessage((response.msg ?: "").takeIf { it.isNotEmpty() } ?: "加载失败，请稍后重试")
            }
        }) {
            mutableState.update { it.copy(loading = false) }
            showErrorMessage("加载失败，请稍后重试")
            TLogWrapper.logThrowableOnly("CardManagement", "MyMoneySms", "CardManagementVM", it)
        }
    }

    /** The online service's page: the config's url (its value, or "url" of its JSON form). */
    fun onlineServiceUrl(): String? {
        val value = mutableState.value.onlineService?.value ?: return null
        return runCatching { org.json.JSONObject(value).optString("url") }.getOrNull()?.takeIf { it.isNotEmpty() } ?: value
    }
}
