/*
 * Drives the detail screen of a card account: it fills the title and bank from the account, offers
 * a change-type link, and runs the delete flow. Deleting starts in removeCardAccount, which picks
 * a dialog; confirming calls deleteCard2. For imported cards with a source key, deleteCard2 asks
 * the server first and calls deleteCardData only on success. handleDeleteResult then posts an
 * event and hands over to the parent presenter. Subclasses supply isDepositCard, which sets the
 * change-type action, the write-off flag and the event name.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.fenritra.base.model.CardIdVo
import com.fenritra.base.widget.SoftKeyBoard
import com.beltezo.core.vo.CardViewPageGenFragmentTaskVo
import com.beltezo.sms.ui.sms.SmsDetailActivity
import unnamed.RxSchedulersKt.mainThreadTransformer

abstract class CardDeleteItem(
    activity: Activity,
    viewHolder: CardRepayViewHolder,
    index: Int,
    val fromPage:String?,
    val cardAccount:CardAccount) : CardDetailPresenter(activity,viewHolder,index) {


    /**
     * Read once at construction; every lookup, route and delete in this class uses this id rather
     * than re-reading cardAccount.id.
     */
    val cardAccountId = cardAccount.id
    /**
     * Built on first access only, so screens that never touch the keyboard never create it.
     */
    val softKeyBoard by lazy { SoftKeyBoard(activity) }

    override fun getTitle(): String {
        return cardAccount.bankCard.lastDigitsOfCardNumber
    }

    open fun getHouseHolder(): String {
        return cardAccount.bankCard.houseHolder
    }

    override fun getBankCode(): String {
        return cardAccount.bankCard.bankName
    }

    override fun initViews() {
        super.initViews()
        // The group type comes from the account group id; only 0 and 1 get a change-type link, and
        // any other value leaves the views as the parent set them.
        val type = CardAccount.getGroupType(cardAccount.accountGroup.id)
        if(isChangeTypeAvailable()) {
            when (type) {
                0 -> {
                    // The row is shown only when fromPage carries the same action string, but the
                    // label text is set in any case.
                    if(StringUtils.equals("changeToCreditCard", fromPage))
                    {
                        viewHolder.changeCardTypeLl.show()
                    }
                    viewHolder.changeCardTypeTv.text = "修改为信用卡"
                }
                1 -> {
                    // Banks accepted by isFenqileApp get neither the row nor the label.
                    if (!BankNameHelper.isFenqileApp(cardAccount.bankCard.bankName)) {
                        if(StringUtils.equals("changeToDepositCard", fromPage)) {
                            viewHolder.changeCardTypeLl.show()
                        }
                        viewHolder.changeCardTypeTv.text = "修改为储蓄卡"
                    }
                }
            }
        }
    }

    override fun bindActions() {
        super.bindActions()
        viewHolder.changeCardTypeTv.setOnClickListener {
            // These are the same action strings that initViews compares against fromPage.
            val action = if (this.isDepositCard()) "changeToDepositCard" else "changeToCreditCard"
            AppRouter.openSecondAccountEditWithAction(activity,cardAccountId,this.cardAccount.bankCard.bankName,action)
        }
    }


    abstract fun isDepositCard():Boolean

    fun isChangeTypeAvailable():Boolean{
        // When the stored data source is -1, the import source key decides; otherwise only sources
        // 0 and 4 allow a type change.
        val source = CardPrefs.getDataSource(cardAccountId)
        return if (source == -1) {
            SourceKeyClassifier.isSms(cardAccount.bankCard.importHistorySourceKey)
        } else {
            source == 0 || source == 4
        }
    }

    /**
     * Whether the card's changes go to the server with the bill fetch, which may change the bank
     * card's type (an imported card); a card kept on this phone only is written locally.
     */
    fun isNeedModifiedBankCardType(): Boolean = !CardTypeChecker.isDepositType(cardAccount.bankCard.sourceType)

    override fun removeCardAccount() {
        // The special dialog needs abnormal status "400" and an import-history record for the
        // source key; if either is missing, the plain confirm dialog below is used.
        if (StringUtils.equals("400", cardAccount.bankCard.abnormalCardStatus)) {
            val bankAccount = ImportHistoryManager.getInstance().findBySourceKey(cardAccount.bankCard.importHistorySourceKey)
            bankAccount?.let {
                val title = cardAccount.displayName + "疑似 已删除"
                // First button uploads the write-off and deletes only after the upload succeeds,
                // with a toast on failure; second button deletes at once; third cancels.
                DialogUtils3.showPhoneBindDialog(activity, "删除卡片", title, "已注销，永久删除", "未注销，删除", "取消",
                        View.OnClickListener { _ ->
                                    WriteOffCardUploadService.uploadWriteOffCard(it.userName,
                                            cardAccount.bankCard.originalCompleteCardNum,
                                            if (isDepositCard()) "1" else "0",
                                            BankNameHelper.getBankCodeByBankName(getBankCode()),
                                            object : WriteOffCardUploadService.Listener{
                                                override fun onFailure() {
                                                    ToastUtils.show("网络连接失败，请确定网络后再删除")
                                                }

                                                override fun onSuccess() {
                                                    deleteCard2()
                                                }
                                            })
                                }, View.OnClickListener { _ ->
                            deleteCard2()
                        }, null, true, true)
                // Returning here keeps the plain confirm dialog from also opening.
                return
            }
        }

        var deleteHintWarn = if (BankNameHelper.isFenqileApp(getBankCode())) {
            "确定要删除 ${getBankCode()} 贷款卡片？"
        } else {
            "删除后该账户的数据将不再展示，包括账单、卡片、流水等"
        }

        val importHistorySourceKey = cardAccount.bankCard.importHistorySourceKey
        // A known import source on an isFenqileApp bank gets an extra note that the card must be
        // imported again to come back.
        val fenqileAuthorKeyBankList = SourceKeyClassifier.isKnownSource(importHistorySourceKey) && BankNameHelper.isFenqileApp(getBankCode())
        if (fenqileAuthorKeyBankList) {
            deleteHintWarn += "（删除后需要重新导入才能恢复该卡片）"
        }

        // Only the positive button deletes; the negative handler does nothing but close.
        DialogUtils3.showConfirmDialog(activity,"温馨提示",deleteHintWarn,DialogInterface.OnClickListener { _, _ -> deleteCard2()}){
            _, _ ->

        }
    }

    override fun deleteCardData(): Pair<Boolean, CardIdVo> {
        val card = cardAccountId
        // The card is removed through the account provider with false as the second argument; the
        // Boolean it returns becomes the first item of the pair.
        val result = ProviderLocator.getAccountProvider().deleteCard(card, false)
        // Calls the skin cache's clearCacheExcept with the page-task class and this card's cache
        // id.
        SkinPersistence.clearCacheExcept(CardViewPageGenFragmentTaskVo::class.java, CardAccountService.buildCacheId(this.cardAccount))
        return Pair(result, CardIdVo(card, ""))
    }

    override fun handleDeleteResult(result: Pair<Boolean, CardIdVo>) {
        // The event is posted only on success; super.handleDeleteResult runs for failures as well.
        if (result.first!!) {
            val bundle = Bundle()
            bundle.putString("bankName", getBankCode())
            bundle.putString("cardNum", getTitle())

            // isDepositCard picks which of the two event names carries the bank name and last
            // digits.
            if (isDepositCard()) {
                EventBus.send("com.beltezo.sms.deleteBankCreditCard", bundle)
            } else {
                EventBus.send("com.beltezo.sms.deleteBankSavingCard", bundle)
            }
        }

        super.handleDeleteResult(result)
    }

    @Throws(Exception::class)
    fun parseAmount(strMoney: String):Double{
        // Commas are stripped first, so "1,234.50" parses to 1234.5; text that still fails shows a
        // toast and the exception is rethrown to the caller.
        val money = strMoney.replace(",","")
        try{
           return money.toDouble()
        }catch (e:Exception){
            ToastUtils.show("请输入正确的金额")
            throw e
        }

    }

    override fun deleteCard2() {
        // The card is reloaded from the service, so the server path goes by stored values, not by
        // the cardAccount held here.
        val vo = CardAccountService.getInstance().loadCardAccountById(true, cardAccountId)
        // The server path needs an import id other than -1, a loaded card of type 0 or 1, and a
        // non-empty source key; anything else falls to super.deleteCard2().
        if (cardAccount.importId != -1L && vo != null && (vo.cardType == 0 || vo.cardType == 1)) {
            val sourceKey = vo.importHistorySourceKey
            if (!sourceKey.isNullOrEmpty()) {
                // A logged-out user is sent to login, with request code 4 and an intent back to
                // the SMS detail screen, and nothing is deleted.
                if (!LoginChecker.isLoggedIn()) {
                    ProviderLocator.getUserCenterProvider().navigateToUserLogin(activity, Intent(activity, SmsDetailActivity::class.java), 4)
                    return
                }
                // The user name comes from the e-bank import for source 1 or the mail login for
                // source 2, and is empty for any other source or a missing value.
                val userName = when (vo.sourceKeyFrom) {
                            1 -> {
                                vo.mImportSourceEbank?.userName?:""
                            }
                            2 -> {
                                vo.mailLoginParam?.loginName?:""
                            }
                            else -> {
                                ""
                            }
                        }
                DeleteCardService.getInstance().deleteCard(cardAccount.importId.toString(), userName)
                        .map {
                            // Only code "10000" deletes the local data; any other code yields a
                            // failed pair and the card stays stored. This map runs before
                            // mainThreadTransformer is applied.
                            if(it.code=="10000") deleteCardData() else Pair(false, CardIdVo(cardAccountId, ""))
                        }
                        .compose(mainThreadTransformer())
                        .doOnSubscribe {
                            // The progress dialog opens on subscribe, and doFinally closes it
                            // after success, error or disposal alike.
                            this.createDeletingDialog()
                        }
                        .doFinally {
                            this.dismissProgress()
                        }
                        .subscribe({
                            handleDeleteResult(it)
                        }, {
                            // Network or mapping errors go to DeleteCardErrorHandler, so
                            // handleDeleteResult sees only completed responses.
                            DeleteCardErrorHandler(it)
                        })
                return
            }
        }
        super.deleteCard2()
    }
}
