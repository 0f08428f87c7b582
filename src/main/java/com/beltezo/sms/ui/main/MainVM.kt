package com.beltezo.sms.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beltezo.core.model.VisDataConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.AdConfigManager
import unnamed.CardBillItem
import unnamed.HomePageRepository
import unnamed.TaskScheduler
import unnamed.VisAdV2Service

/**
 * Home shell state: the popup config, one-shot navigation and the bill item shown in the bottom
 * dialog.
 */
class MainVM : ViewModel() {

    sealed class UiEvent {
        /** Home is set up; a page waiting to be opened may now open. */
        object Navigate : UiEvent()
    }

    /** currentDialog is the bill item the bottom dialog shows; null while it is closed. */
    data class BottomDialogState(val currentDialog: CardBillItem? = null)

    private val bottomDialog = MutableStateFlow(BottomDialogState())
    private val popupConfig = MutableLiveData<VisDataConfig?>()
    private val events = MutableLiveData<UiEvent>()

    fun bottomDialogState(): StateFlow<BottomDialogState> = bottomDialog

    fun visDataConfig(): LiveData<VisDataConfig?> = popupConfig

    fun uiEvent(): LiveData<UiEvent> = events

    fun loadData() {
        HomePageRepository.refreshHomePage()
        // the configs the screens ask AdConfigManager for (the help centre's online service...)
        TaskScheduler.execute { AdConfigManager.refreshConfig() }
        // The home popup shows the "KNSP" position's config, the one MainPageDialogActivity logs.
        popupConfig.value = VisAdV2Service.splashConfig
        events.value = UiEvent.Navigate
    }

    fun handleBillItem(billItem: CardBillItem) {
        bottomDialog.value = BottomDialogState(billItem)
    }

    fun closeBottomDialog() {
        bottomDialog.value = BottomDialogState()
    }
}
