/*
 * Presents a repayment bank card on the shared card-detail screen in a read-only form. Saving is
 * hidden and buildSaveData reports nothing to save. Deleting opens the unbind screen instead of
 * removing data, and deleteCardData always answers false with id 0. The form shows the masked card
 * number and an optional card name.
 */
package unnamed

import android.app.Activity
import com.fenritra.app.repay.ui.RepayChangePhoneActivity
import com.fenritra.app.repay.ui.RepayUnBindCardActivity
import com.fenritra.base.model.BankCardVo
import com.fenritra.base.model.CardIdVo
import com.beltezo.sms.pro.huawei.R

/**
 * 还款银行卡
 */
class RepayBankCardItem(
    activity: Activity,
    viewHolder: CardRepayViewHolder,
    index: Int,
    private val bankCard: BankCardVo) : CardDetailPresenter(activity,viewHolder,index) {

    /**
     * The title is the last four digits of the card number, not the bank account name.
     */
    override fun getTitle(): String {
        return CardNumberFormatter.getLastFourDigits(bankCard.cardNum)
    }

    /**
     * Cancel closes the whole activity.
     */
    override fun onCancel() {
        activity.finish()
    }

    override fun getBankCode(): String {
        return bankCard.bankName
    }

    /**
     * Left empty: the card comes in through the constructor, so nothing is loaded.
     */
    override fun reloadData() {

    }

    override fun initData() {

    }

    override fun initViews() {
        super.initViews()
        // Save and its separator are hidden; balanceEt2 is reused as the entry to change the bound
        // phone number.
        viewHolder.saveBtn.hide()
        viewHolder.deleteAndSaveSeparateView.hide()
        viewHolder.balanceEt2.show()
        viewHolder.phoneNumTv.text = bankCard.phoneNum
    }



    override fun bindActions() {
        super.bindActions()
        viewHolder.balanceEt2.setOnClickListener {
            RepayChangePhoneActivity.launch(activity,bankCard.houseHolder,bankCard.cardNum)
        }
    }

    /**
     * Removal is handed to the unbind screen with the holder and card number; no local delete runs
     * here.
     */
    override fun removeCardAccount() {
        RepayUnBindCardActivity.start(activity,bankCard.houseHolder,bankCard.cardNum)
    }

    override fun deleteCardData(): Pair<Boolean, CardIdVo> {
        return Pair(false, CardIdVo(0, ""))
    }


    override fun setupFormData() {
        val item = AccountModel()
        item.detail = AccountModel.AccountDetailConfig()
        item.detail?.apply {
            title = "银行卡号"
            // Spaces are stripped from the number before it is stored, and masked hides it on
            // display.
            value = bankCard.cardNum.replace(" ","")
            masked = true
            // order, level and rank all receive resolved color values from resources.
            order = activity.resources.getColor(R.color.shawdow_color)
            level = activity.resources.getColor(R.color.unenable_text_color)
            rank = activity.resources.getColor(R.color.unenable_text_color)
            locked = false
            pinned = false
        }
        item.name = AccountModel.NameConfig()
        item.name?.apply {
            title = "卡片名称"
            value = bankCard.cardName
            // The name field shows a hint saying it may be left empty.
            hint = "请输入名称(可不填)"
        }
        cardItems.add(item)
    }

    override fun buildSaveData(): SaveStatus {
        return SaveStatus(false)
    }
}
