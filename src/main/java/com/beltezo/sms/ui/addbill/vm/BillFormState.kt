package com.beltezo.sms.ui.addbill.vm

import unnamed.CardFormData

/**
 * The credit card form screen's state: the form, the card being edited (null when adding), the
 * open picker and how often the form was filled from the server (retryCount).
 */
data class BillFormState(
    val card: CardFormData = CardFormData(),
    val cardId: Long? = null,
    val dialogType: BaseAddBillVM.DialogType = BaseAddBillVM.DialogType.None,
    val isLoading: Boolean = true,
    val retryCount: Int = 0
) {
    val isEdit: Boolean
        get() = cardId != null
}
