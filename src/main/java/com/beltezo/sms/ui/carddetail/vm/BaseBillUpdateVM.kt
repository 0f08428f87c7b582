package com.beltezo.sms.ui.carddetail.vm

import com.beltezo.core.web.api.model.response.NewCardVo
import com.fenritra.base.model.api.BaseViewModel
import unnamed.ToastUtils

/** Base of the view models whose screens update a card's bills (the calendar tab). */
abstract class BaseBillUpdateVM : BaseViewModel() {

    /** Closes the screen's bill dialog. */
    abstract fun dismissDialog()

    /** Starts an import of the card's bills. */
    abstract fun onBillImport(cardVo: NewCardVo)

    fun showToast(message: String) {
        ToastUtils.show(message)
    }
}
