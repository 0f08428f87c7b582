package com.beltezo.sms.ui.addbill.vm

import unnamed.CardForm

/**
 * The life bill reminder screen's state: the form, the reminder being edited (null when adding),
 * the open picker and how often the form was filled from the server (counter).
 */
data class UiState(
    val form: CardForm = CardForm(),
    val cardId: Long? = null,
    val dialogType: BaseAddBillVM.DialogType = BaseAddBillVM.DialogType.None,
    val isLoading: Boolean = true,
    val counter: Int = 0
) {
    val isEdit: Boolean
        get() = cardId != null
}
