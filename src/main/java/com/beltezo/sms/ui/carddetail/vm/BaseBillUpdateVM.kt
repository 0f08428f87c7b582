package com.beltezo.sms.ui.carddetail.vm

import com.fenritra.base.model.api.BaseViewModel
import unnamed.ToastUtils

/** Base of the view models whose screens update a card's bills (the calendar tab). */
open class BaseBillUpdateVM : BaseViewModel() {

    fun showToast(message: String) {
        ToastUtils.show(message)
    }
}
