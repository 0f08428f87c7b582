package com.beltezo.sms.ui.carddetail.vm

import com.beltezo.core.web.api.model.response.CardBillVo
import com.beltezo.core.web.api.model.response.NewCardVo
import com.fenritra.base.model.api.BaseViewModel
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiRequest
import unnamed.CardApiService
import unnamed.EventBus
import unnamed.RequestCommonHeader
import unnamed.ToastUtils
import unnamed.UpdateBillRequestBody

/** Base of the view models whose screens update a card's bills (the calendar tab). */
abstract class BaseBillUpdateVM : BaseViewModel() {

    /** Closes the screen's bill dialog. */
    abstract fun dismissDialog()

    /** Starts an import of the card's bills. */
    abstract fun onBillImport(cardVo: NewCardVo)

    fun showToast(message: String) {
        ToastUtils.show(message)
    }

    /**
     * Sets the bill's amount on the server; on success the dialog closes and the screens showing
     * bills are told ("com.beltezo.sms.billUpdateSuccess").
     */
    fun saveBillMoney(cardType: Int, bill: CardBillVo, amount: BigDecimal) {
        launch({
            val response = withContext(Dispatchers.IO) {
                CardApiService.getInstance().updateBill(
                    ApiRequest(
                        RequestCommonHeader.create(),
                        UpdateBillRequestBody(billId = bill.billId ?: 0L, cardType = cardType, newCharges = amount)
                    )
                )
            }
            if (response.isSucceed) {
                dismissDialog()
                EventBus.send("com.beltezo.sms.billUpdateSuccess")
            } else {
                showToast("保存失败，请稍后再试")
            }
        }, onError = { showToast("保存失败，请稍后再试") })
    }

    /** The dialog's automatic update: the card's bills are imported again. */
    fun autoUpdateBill(cardVo: NewCardVo) {
        dismissDialog()
        onBillImport(cardVo)
    }
}
