package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle

import com.fenritra.app.repay.ui.RepayUnBindCardActivity
import com.fenritra.convergebill.vo.CardsUpdateVo
import com.beltezo.sms.pro.huawei.R

import java.math.BigDecimal
import java.text.ParseException

/**
 * Edit strategy for a saving card. It keeps a snapshot of the fields before and after editing so
 * it can tell whether anything changed.
 */
open class SavingCardStrategy(
    activity: Activity,
    viewHolder: CardRepayViewHolder,
    mode: Int,
    fromPage: String?,
    cardAccount: CardAccount
) : CardDeleteItem(activity, viewHolder, mode, fromPage, cardAccount) {

    private lateinit var cardNumber: String
    var unbinding = false
    private var useOriginalNumber = false
    /** 原始数据快照 */
    private var originalData = DataHolder()
    /** 编辑后数据快照 */
    private var editedData = DataHolder()

    override fun onCancel() {
        super.onCancel()
        // DataHolder equality decides this, so only a balance, name or note change counts as
        // unsaved. The activity always finishes afterwards.
        if (originalData != editedData) {
            ToastUtils.show("未保存")
        }
        activity.finish()
    }

    override fun initViews() {
        super.initViews()
        ViewUtils.show(viewHolder.balanceLl)
        cardNumber = getMaskedCardNumber()
        // When the card number is already verified, the balance cannot be edited.
        if (ProviderLocator.getRepayModuleProvider().getCardNumVerified(cardAccount.bankCard.originalCompleteCardNum)) {
            disableFields()
        }
        verifyThenInit()
        viewHolder.balanceEt.setText(NumberFormatUtils.formatDecimal(cardAccount.balance))
    }

    @Throws(ParseException::class)
    override fun buildSaveData(): SaveStatus {
        // 获取各字段原始值
        val originalName = originalData.cardList?.get(0)?.name?.value
        val originalCardNum = originalData.cardList?.get(0)?.detail?.value
        val originalNote = originalData.cardList?.get(0)?.note?.value
        // 获取编辑后字段值
        val updatedName = cardItems[0].name?.value
        val updatedCardNum = cardItems[0].detail?.value
        val updatedNote = cardItems[0].note?.value

        // The edited detail value is used only when useOriginalNumber is set. Otherwise the stored
        // complete number is used.
        val cardNum = if (useOriginalNumber) updatedCardNum else cardAccount.bankCard.originalCompleteCardNum
        val isDeposit = CardAccount.getGroupType(cardAccount.accountGroup.id) != 0

        // 构建服务端更新请求
        val request = CardsUpdateVo()
        val cardInfo = CardsUpdateVo.BaseCardVo()
        request.serverGroupId = cardAccount.serverGroupId.toString()
        request.bankName = cardAccount.bankCard.bankName
        // parseAmount can throw ParseException, which propagates to the caller as declared.
        request.balance = BigDecimal.valueOf(parseAmount(editedData.amountText))
        cardInfo.remark = updatedNote
        cardInfo.cardLast4Num = cardAccount.bankCard.lastDigitsOfCardNumber
        cardInfo.cardName = updatedName
        if (isDeposit) {
            cardInfo.cardType = 0
        }
        // A card number is sent only when the detail value differs from the snapshot. If it fails
        // the Luhn check, error code 3 is returned and no request is made.
        if (updatedCardNum != originalCardNum) {
            if (CardNumberValidator.isValidLuhn(CardNumberFormatter.removeSpaces(cardNum))) {
                cardInfo.originalCompleteCardNum = CardNumberFormatter.removeSpaces(cardNum)
            } else {
                return SaveStatus(false, 3)
            }
        }
        request.cards = listOf(cardInfo)

        val (success, nameUpdated, backendError) = FetchService.instanceBang.startFetchBill(request)
        var finalSuccess = success
        // The name-modified flag is written only on the first name change. The result succeeds
        // only if both the request and this update succeed.
        if (!cardAccount.bankCard.isHasModifyCardName && StringUtils.notEquals(updatedName, originalName)) {
            finalSuccess = success &&
                    AccountDatabaseService.getInstance().setAccountTag(cardAccountId, true)
        }

        // Precedence is 5 when the backend reports a name update, then 1 for deposit type,
        // otherwise 0.
        val errorCode = when {
            nameUpdated -> 5
            isDeposit -> 1
            else -> 0
        }
        return SaveStatus(finalSuccess, errorCode, backendError)
    }

    override fun handleSaveResult(saveDataResult: SaveStatus) {
        if (saveDataResult.isSuccess) {
            val bundle = Bundle().apply {
                putString("bankName", cardAccount.bankCard.bankName)
                putString("cardNum", cardItems[0].detail?.value)
                putString("last4CardNum", cardAccount.bankCard.lastDigitsOfCardNumber)
                putString("cardName", cardItems[0].name?.value)
                putString("houseHolder", getHouseHolder())
            }
            // This event is sent only on success, before the base class handles the result.
            EventBus.send("com.beltezo.sms.modifyBankSavingCard", bundle)
        }
        super.handleSaveResult(saveDataResult)
    }

    override fun setupFormData() {
        val newAccount = AccountModel.fromCardAccount(cardAccount)
        newAccount.detail?.run {
            cardNumber = getMaskedCardNumber()
            title = "储蓄卡号"
            pinned = false
            if (ProviderLocator.getRepayModuleProvider().getCardNumVerified(cardAccount.bankCard.originalCompleteCardNum)) {
                applyDisabledStyle(this)
            }
            editable = false
        }
        newAccount.annualFee = null
        newAccount.note?.hint = "如卡片有效期等(选填，限100字以内)"
        cardItems.add(newAccount)
    }

    override fun initData() {
        // Each account is cloned so that later edits to cardItems do not leak into the original
        // snapshot.
        originalData.cardList = ArrayList()
        for (account in cardItems) {
            originalData.cardList?.add(account.clone())
        }
        originalData.amountText = viewHolder.balanceEt.text.toString()
    }

    override fun reloadData() {
        // This shares cardItems by reference, so the snapshot always reflects the live list.
        editedData.cardList = cardItems
        editedData.amountText = viewHolder.balanceEt.text.toString()
    }

    /** 获取蒙版卡号（前缀部分） */
    fun getMaskedCardNumber(): String {
        // For example, "6222000012345678" becomes "622200001234". Empty gives a placeholder. Fewer
        // than 4 characters are returned unchanged.
        var number = cardAccount.bankCard.originalCompleteCardNum
        if (number.isEmpty()) {
            number = "**** **** ****"
        } else if (number.length >= 4) {
            number = number.substring(0, number.length - 4)
        }
        return number
    }

    override fun saveCard() {
        // The order matters. A blank balance stops here, and an unchanged card with no fromPage
        // just closes. An unparsable amount aborts silently, and the base save runs only after the
        // sync finishes.
        if (StringUtils.isEmpty(editedData.amountText)) {
            ToastUtils.show("请输入卡片余额")
            return
        }
        if (originalData == editedData && StringUtils.isEmpty(fromPage)) {
            activity.finish()
            return
        }
        try {
            parseAmount(editedData.amountText)
        } catch (e: Exception) {
            return
        }
        MainPageSyncer.getInstance().checkAuth(activity, null, object : MainPageSyncer.Listener {
            override fun onAuthPassed() {
                super@SavingCardStrategy.saveCard()
            }
        })
    }

    override fun removeCardAccount() {
        if (unbinding) {
            // The full number is rebuilt from the masked prefix plus the shown last four digits,
            // with spaces removed.
            RepayUnBindCardActivity.start(
                activity, cardAccount.bankCard.houseHolder,
                CardNumberFormatter.removeSpaces("$cardNumber${viewHolder.last4NumTv.text}")
            )
        } else {
            super.removeCardAccount()
        }
    }

    override fun isDepositCard(): Boolean = false

    /**
     * 禁用余额输入字段（卡号已验证时）
     */
    fun disableFields() {
        val context = activity
        viewHolder.balanceLl.setBackgroundColor(context.resources.getColor(R.color.shawdow_color))
        val disableText = context.resources.getColor(R.color.unenable_text_color)
        viewHolder.balanceTv.setTextColor(disableText)
        viewHolder.balanceEt.setTextColor(disableText)
        viewHolder.balanceUnitTv.setTextColor(disableText)
        viewHolder.balanceEt.isFocusable = false
        viewHolder.balanceEt.isEnabled = false
    }

    /**
     * 应用禁用样式到卡号相关控件
     */
    fun applyDisabledStyle(item: AccountModel.AccountDetailConfig) {
        val context = activity
        item.run {
            order = context.resources.getColor(R.color.shawdow_color)
            level = context.resources.getColor(R.color.unenable_text_color)
            count = context.resources.getColor(R.color.unenable_text_color)
            locked = false
            pinned = false
        }
    }

    @SuppressLint("CheckResult")
    fun verifyThenInit() {
        // Card data is loaded only for a logged-in user.
        if (!LoginChecker.isLoggedIn()) return
        onCardDataLoaded()
    }

    fun onCardDataLoaded() {

    }

    /**
     * 卡片数据快照，用于对比原始数据和编辑后的数据
     */
    inner class DataHolder {
        /** 卡片账户模型列表 */
        var cardList: ArrayList<AccountModel>? = null
        /** 金额文本 */
        var amountText = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as DataHolder
            // Only amountText, name and note are compared. Indices are taken from this list, and a
            // name mismatch alone marks a change.
            if (amountText != other.amountText) return false

            var isChanged = false
            cardList?.forEachIndexed { index, card ->
                val otherCard = other.cardList?.get(index)
                if (card.name?.value == otherCard?.name?.value) {
                    if (card.note?.value != otherCard?.note?.value) {
                        isChanged = true
                    }
                } else {
                    isChanged = true
                }
            }
            return !isChanged
        }

        override fun hashCode(): Int {
            var result = amountText.hashCode()
            result = 31 * result + (cardList?.hashCode() ?: 0)
            return result
        }
    }
}
