package com.beltezo.sms.ui.addbill.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import unnamed.ToastUtils

/**
 * Shared parts of the add/edit reminder forms: which picker dialog is open, toasts, and requests
 * run on the view model's scope with their failures handed to onError.
 */
abstract class BaseAddBillVM : ViewModel() {

    enum class DialogType { None, RepayDate, RepayDay, RepayType, RepayPeriod, RepayCycle, RepayMethod, DeleteAccount }

    abstract fun setDialog(dialogType: DialogType)

    fun showToast(msg: String) {
        ToastUtils.showToast(msg)
    }

    fun executeCatching(block: suspend () -> Unit, onError: (Throwable) -> Unit = {}) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> onError(e) }) { block() }
    }
}
