/*
 * Drives a credit card's settings page: it shows the card's limit, bill day, repay day and amount
 * due, lets the user edit them, and saves the result. Card rows are loaded in setupFormData, and
 * initData snapshots them into originalData as clones each time a card number finishes loading.
 * reloadData copies the live view state into editedData, and onCancel and saveCard compare the two
 * snapshots to detect changes. Bill and repay day edits come back through onActivityResult from
 * the dialog that bindActions opens. saveCard validates the input and then passes an auth check
 * before the base save runs, which in turn uses buildSaveData and handleSaveResult.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.fenritra.convergebill.vo.CardsUpdateVo
import com.jakewharton.rxbinding3.view.clicks
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.account.RepayAndBillDaySettingDialogActivity
import com.beltezo.sms.ui.account.adapter.CardBaseInfoRvAdapter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.text.ParseException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Credit card variant of CardDeleteItem, which supplies activity, viewHolder, cardItems,
 * cardAccount, cardAccountId and the save flow.
 */
class CreditCardStrategy(
    activity: Activity,
    viewHolder: CardRepayViewHolder,
    fromPage: Int,
    houseHolder: String?,
    cardAccount: CardAccount
) : CardDeleteItem(activity, viewHolder, fromPage, houseHolder, cardAccount) {

    companion object

    /**
     * Working bill and repay day values. They start from the stored bank card and are replaced
     * only by results from the day setting dialog.
     */
    private var billDay: Int
    private var billDayType: Int
    private var repayDay: Int
    private var repayDayType: Int
    /**
     * Snapshot taken in initData. Its card list holds clones, so later edits to cardItems do not
     * change it.
     */
    private val originalData = DataHolder()
    /**
     * Snapshot refreshed in reloadData. Its cards field is the live cardItems list itself, not a
     * copy.
     */
    private val editedData = DataHolder()

    init {
        billDay = cardAccount.bankCard.billDay
        billDayType = cardAccount.bankCard.billDayType
        repayDay = cardAccount.bankCard.repayDay
        repayDayType = cardAccount.bankCard.repayDayType
    }

    /**
     * Warns when the snapshots differ, but finishes the activity either way, so unsaved edits are
     * dropped.
     */
    override fun onCancel() {
        super.onCancel()
        // 未保存
        if (originalData != editedData) {
            ToastUtils.show("未保存")
        }
        activity.finish()
    }

    /**
     * The request codes match those used in bindActions (1 for repay day, 2 for bill day). Code 4
     * carries an edited card number. Any other code, a non OK result or null data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // If an extra is missing, repay day falls back to 1 and its type falls back to 2,
            // which the comment marks as month end.
            1 -> if (resultCode == Activity.RESULT_OK && data != null) {
                repayDay = data.getIntExtra("extraKeyRepaymentDay", 1)
                repayDayType = data.getIntExtra("extraKeyRepaymentDayType", 2 /* 月末还款 */)
                updateRepayDayText(repayDayType, repayDay)
            }
            // If an extra is missing, bill day type and bill day both fall back to 1.
            2 -> if (resultCode == Activity.RESULT_OK && data != null) {
                billDayType = data.getIntExtra("extraKeyBillDayType", 1)
                billDay = data.getIntExtra("extraKeyBillDay", 1)
                updateBillDayText(billDayType, billDay)
            }
            // A missing account id reads as 0L, which matches no item unless an item's accountId
            // is 0.
            4 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val cardNumber = data.getStringExtra("card_number")
                val holderName = data.getStringExtra("house_holder")
                val accountId = data.getLongExtra("card_account_id", 0L)
                // Every item with the matching account id gets the new number and holder, the last
                // four digits as subtitle, and is locked and masked.
                for (item in cardItems) {
                    if (item.accountId == accountId) {
                        item.detail?.value = cardNumber
                        item.detail?.subtitle = CardNumberFormatter.getLastFourDigits(cardNumber)
                        item.holder?.value = holderName
                        item.detail?.editable = false
                        item.detail?.masked = true
                    }
                }

                // 通知刷新下
                val adapter: CardBaseInfoRvAdapter = viewHolder.cardBaseInfoRv.adapter as CardBaseInfoRvAdapter
                // The adapter holds its own data, so the rows show the change only after this
                // refresh.
                adapter.refreshData(cardItems)
            }
        }
    }

    override fun isDepositCard(): Boolean = true

    /**
     * The branches are checked in order: empty balance, empty limit, unchanged data, then parse
     * and save. The first two stop with a message, so both amounts are non-null by the time the
     * else branch uses !!.
     */
    override fun saveCard() {
        when {
            // 校验"本期应还金额"
            StringUtils.isEmpty(editedData.currentBalance) -> {
                ToastUtils.show("请输入本期应还金额")
                return
            }
            // 校验"信用额度"
            StringUtils.isEmpty(editedData.creditLimit) -> {
                ToastUtils.show("请输入信用额度")
                return
            }
            // 数据未改动时直接关闭页面
            originalData == editedData && StringUtils.isEmpty(fromPage) -> {
                activity.finish()
            }
            else -> {
                // 校验"金额"
                try {
                    // Only checks that the text parses. buildSaveData parses the same strings
                    // again when it builds the model.
                    parseAmount(editedData.currentBalance!!)
                    // The placeholder is not a number, so it is skipped here. A parse failure ends
                    // the save with a message.
                    if ("未获取" != editedData.creditLimit) {
                        parseAmount(editedData.creditLimit!!)
                    }
                } catch (e: Exception) {
                    ToastUtils.show("请输入正确的金额")
                    return
                }
                // The base save runs only from onAuthPassed. If the auth check never calls back,
                // nothing is saved.
                MainPageSyncer.getInstance().checkAuth(activity, null, object : MainPageSyncer.Listener {
                    override fun onAuthPassed() {
                        super@CreditCardStrategy.saveCard()
                    }
                })
            }
        }
    }

    /**
     * Must run before editedData is compared or saved, because these fields are only filled here
     * from the views and day fields.
     */
    override fun reloadData() {
        // Shares the list instead of copying it, so editedData.cards always reflects the current
        // rows.
        editedData.cards = cardItems
        editedData.creditLimit = viewHolder.creditLimitEt.text.toString()
        editedData.billDay = billDay
        editedData.billDayType = billDayType
        editedData.repayDay = repayDay
        editedData.repayDayType = repayDayType
        editedData.currentBalance = viewHolder.needRepayEt.text.toString()
    }

    /**
     * Clones each item so that originalData keeps the state at this moment. setupFormData calls
     * this again each time a card number load completes, which replaces the snapshot with one that
     * includes the loaded number.
     */
    override fun initData() {
        originalData.apply {
            cards = arrayListOf()
            cardItems.forEach {
                cards?.add(it.clone())
            }
            creditLimit = viewHolder.creditLimitEt.text.toString()
            billDay = this@CreditCardStrategy.billDay
            billDayType = this@CreditCardStrategy.billDayType
            repayDay = this@CreditCardStrategy.repayDay
            repayDayType = this@CreditCardStrategy.repayDayType
            currentBalance = viewHolder.needRepayEt.text.toString()
        }
    }

    /**
     * Shows the credit-only rows, fills them from stored card data, and sets how the two amount
     * fields are edited.
     */
    override fun initViews() {
        super.initViews()
        ViewUtils.show(viewHolder.creditLimitLl)
        ViewUtils.show(viewHolder.billDayLl)
        ViewUtils.show(viewHolder.repayDayLl)
        ViewUtils.show(viewHolder.needRepayLl)
        ViewUtils.show(viewHolder.shareLimitLl)

        // 显示银行卡后四位
        viewHolder.last4NumTv.text = if (cardAccount.isGroupAccount) {
            cardAccount.bankCard.lastDigitsOfCardNumber
        } else {
            ProviderLocator.getAccountProvider().getGroupCardsNumCombineStr(cardAccount.serverGroupId)
        }

        // 设置信用额度值
        if (StringUtils.isEmpty(getCreditLimitText()) || "-99999.99".equals(getCreditLimitText(), ignoreCase = true)) {
            viewHolder.creditLimitEt.setText("未获取")
            ViewUtils.hide(viewHolder.creditLimitUnitTv)
        } else {
            viewHolder.creditLimitEt.setText(getCreditLimitText())
        }

        viewHolder.billDayTv.text = getBillDayText()
        viewHolder.repayDayTv.text = getRepayDayText()
        viewHolder.needRepayEt.setText(getRepayMoneyText())

        val sourceKey = cardAccount.bankCard.importHistorySourceKey
        val isSslCard = SourceKeyClassifier.isKnownSource(sourceKey)
        // For a known import source, balance and limit are greyed and made unfocusable, so they
        // cannot be edited by hand.
        if (isSslCard) {

            // 设置本期应还金额不可编辑
            viewHolder.needRepayEt.isEnabled = false
            viewHolder.needRepayLl.setBackgroundColor(activity.resources.getColor(R.color.shawdow_color))
            viewHolder.needRepayTv.setTextColor(activity.resources.getColor(R.color.unenable_text_color))
            viewHolder.needRepayEt.setTextColor(activity.resources.getColor(R.color.unenable_text_color))
            viewHolder.needRepayUnitTv.setTextColor(activity.resources.getColor(R.color.unenable_text_color))
            viewHolder.needRepayEt.isFocusable = false

            // 设置信用额度不可编辑
            viewHolder.creditLimitLl.setBackgroundColor(activity.resources.getColor(R.color.shawdow_color))
            viewHolder.creditLimitTv.setTextColor(activity.resources.getColor(R.color.unenable_text_color))
            viewHolder.creditLimitEt.setTextColor(activity.resources.getColor(R.color.unenable_text_color))
            viewHolder.creditLimitUnitTv.setTextColor(activity.resources.getColor(R.color.unenable_text_color))
            viewHolder.creditLimitEt.isFocusable = false
        } else {
            // 信用额度EditText监听焦点变化
            viewHolder.creditLimitEt.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    KeyboardUtils.hideSoftInput(activity)
                    softKeyBoard.bindEditText(viewHolder.creditLimitEt)
                    // 等待光标刷新后设置信用额度Edittext的光标可见和移动值最后一位
                    viewHolder.creditLimitEt.post {
                        viewHolder.creditLimitEt.setCursorVisible(true)
                        viewHolder.creditLimitEt.setSelection(viewHolder.creditLimitEt.text.toString().length)
                    }
                }
            }

            // 应还金额EditText监听焦点变化
            viewHolder.needRepayEt.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Scrolls down by 225 dp converted to pixels, which makes room for the custom
                    // keyboard under the balance field.
                    viewHolder.scrollView.smoothScrollBy(0, DimensionUtil.dpToPx(AppContextHolder.getContext(), 225.0))
                    KeyboardUtils.hideSoftInput(activity)
                    softKeyBoard.bindEditText(viewHolder.needRepayEt)
                    // 等待光标刷新后设置应还金额Edittext的光标可见和移动值最后一位
                    viewHolder.needRepayEt.post {
                        viewHolder.needRepayEt.setCursorVisible(true)
                        viewHolder.needRepayEt.setSelection(viewHolder.needRepayEt.text.toString().length)
                    }
                }
            }
        }

    }

    /**
     * Builds one row per card: the group's own cards for a group account, otherwise the accounts
     * listed by server group id. Rows are appended to cardItems in the same order, and index
     * tracks each row's position.
     */
    override fun setupFormData() {
        var index = 0
        val accountList = if (cardAccount.isGroupAccount) {
            cardAccount.groupCardAccounts()
        } else {
            val accountIds = ProviderLocator.getAccountProvider().listCardAccountIdByServerGroupId(cardAccount.serverGroupId)
            ProviderLocator.getAccountProvider().getCardAccountListById(accountIds)
        }
        accountList.forEach { childAccount ->
            val item = AccountModel.fromCardAccount(childAccount).apply {
                detail?.run {
                    // Reads the stored card number inside an Observable, then delivers the value,
                    // completion and initData on the thread chosen by mainThreadTransformer.
                    val cardNumObservable = Observable.create<String> {
                        it.onNext(getOriginalCardNum(childAccount))
                        it.onComplete()
                    }.compose(RxSchedulersKt.mainThreadTransformer<String>())
                            .doOnComplete { initData() }
                    // Captures the position now, because index has moved on by the time the
                    // callbacks run. The callbacks look up cardItems at this position, so the item
                    // must already be added below.
                    val currentItemIndex = index
                    RxUtils.subscribeSafe(cardNumObservable, {
                        // onError
                        TLogWrapper.logThrowableOnly("卡片设置页", "MyMoneySms", "CreditCardStrategy", it)
                    }, {
                        // onComplete
                        if (ProviderLocator.getRepayModuleProvider().getCardNumVerified(StringUtils.nullToEmpty(cardItems[currentItemIndex].detail?.value))) {
                            cardItems[currentItemIndex].detail?.apply {
                                enabled = false
                                order = ContextCompat.getColor(activity, R.color.gray_f5)
                                editable = false
                            }
                        }
                        (viewHolder.cardBaseInfoRv.adapter as CardBaseInfoRvAdapter).refreshItem(cardItems, currentItemIndex)
                    }, { value: String ->
                        cardItems[currentItemIndex].detail?.apply {
                            // A stored number is shown masked and read-only. An empty one becomes
                            // an editable, unmasked blank field.
                            if (StringUtils.isNotEmpty(value)) {
                                this.value = value
                                editable = false
                                masked = true
                            } else {
                                this.value = ""
                                masked = false
                                editable = true
                            }
                        }
                    })
                    title = "信用卡号"
                }

                annualFee?.value = buildRepayTips()
                note?.hint = "如卡片有效期等(选填，限100字以内)"
            }
            // Increments after the subscription, so the next card captures the next position.
            index++
            cardItems.add(item)
        }
    }

    /**
     * Fetches the account on the IO scheduler, but blockingFirst blocks the calling thread until
     * the fee status is returned.
     */
    @SuppressLint("CheckResult")
    fun buildRepayTips(): String {
        var content = ""
        content = Observable.create<CardAccount> { e ->
            e.onNext(ProviderLocator.getAccountProvider().getCardAccountById(cardAccountId))
            e.onComplete()
        }.subscribeOn(Schedulers.io())
                .map<CreditCardAccount> { account -> account.bankCard }
                .map { bankCard -> AnnualFeeHelper.getFeeStatus(bankCard, cardAccountId) }
                .blockingFirst()
        return content
    }

    /**
     * 处理保存结果
     * @param saveDataResult 保存结果
     */
    override fun handleSaveResult(saveDataResult: SaveStatus) {
        // On success, sends one modifyBankCreditCard event for each edited card, carrying its
        // number and name, before the base handling runs.
        if (saveDataResult.isSuccess) {
            editedData.cards?.forEach {
                Bundle().apply {
                    putLong("cardAccountId", cardAccountId)
                    putString("bankName", cardAccount.bankCard.bankName)
                    putString("cardNum", it.detail?.value)
                    putString("last4CardNum", cardAccount.bankCard.lastDigitsOfCardNumber)
                    putString("cardName", it.name?.value)
                    putString("houseHolder", getHouseHolder())
                    EventBus.send("com.beltezo.sms.modifyBankCreditCard", this)
                }
            }
        }
        super.handleSaveResult(saveDataResult)
    }

    /**
     * 从界面的UI控件构建需要保存的数据
     * @return 保存结果
     */
    @Throws(ParseException::class)
    override fun buildSaveData(): SaveStatus {
        // Builds one update model for the whole group, with the limit and balance shared by all
        // cards, plus one BaseCardVo for each card that is not saved locally.
        val creditCardModel = CardsUpdateVo()
        val cardInfos = ArrayList<CardsUpdateVo.BaseCardVo>()
        creditCardModel.serverGroupId = cardAccount.serverGroupId.toString()
        creditCardModel.bankName = cardAccount.bankCard.bankName
        // 设置信用额度
        val creditLimit: BigDecimal = if ("未获取" == editedData.creditLimit) {
            BigDecimal("-99999.99")
        } else {
            BigDecimal.valueOf(parseAmount(editedData.creditLimit!!))
        }
        creditCardModel.creditLimit = creditLimit
        creditCardModel.currentBalance = BigDecimal.valueOf(parseAmount(editedData.currentBalance!!))

        var saveResult = true
        var modifiedBankCardType: Int
        var successMessage: String
        // Old values are read from originalData by the same index, so both snapshots must list the
        // cards in the same order.
        editedData.cards?.forEachIndexed { index, card ->
            val cardInfo = CardsUpdateVo.BaseCardVo()
            val oldCard = originalData.cards?.get(index)
            val oldCardName = oldCard?.name?.value
            val oldCardNum = oldCard?.detail?.value
            val oldCardRemark = oldCard?.note?.value

            val cardNum = card.detail?.value
            val cardRemark = card.note?.value

            cardInfo.cardLast4Num = card.detail?.subtitle
            cardInfo.cardName = card.name?.value
            // 如果更改过旧的卡号
            if (cardNum != null && cardNum.matches("[0-9]*".toRegex()) && cardNum != oldCardNum) {
                // A number that fails the Luhn check stops the whole build with SaveStatus(false,
                // 3), and no further card is processed.
                if (!CardNumberValidator.isValidLuhn(cardNum)) {
                    return SaveStatus(false, 3)

                }
                cardInfo.originalCompleteCardNum = cardNum
            }
            cardInfo.remark = cardRemark

            // Sets the same group-level days on every pass. Type 2 means month end, so that day is
            // resolved to the last day of the current month.
            if (isNeedModifiedBankCardType()) {
                // 2: 月末
                if (billDayType == 2) {
                    creditCardModel.billDay = DateUtils.getLastDayOfMonth()
                } else {
                    creditCardModel.billDay = billDay
                }
                creditCardModel.billDayType = billDayType
                if (repayDayType == 2) {
                    creditCardModel.repayDay = DateUtils.getLastDayOfMonth()
                } else {
                    creditCardModel.repayDay = repayDay
                }
                // 还款日不能与出账日相同
                if (creditCardModel.billDay == creditCardModel.repayDay) {
                    return SaveStatus(false, 2)
                }
                creditCardModel.repayDayType = repayDayType
            }
            // Deposit-type sources are updated locally. Every other source is collected into
            // cardInfos and sent through FetchService.
            if (CardTypeChecker.isDepositType(cardAccount.bankCard.sourceType)) {
                // A changed balance adds an adjustment to the previous bill of each card, using
                // the parsed amount.
                if (editedData.currentBalance != originalData.currentBalance) {
                    TransactionService.getInstance().adjustPreviousBill(card.accountId, creditCardModel.currentBalance, "手动设置本期账单金额")
                }
                // The update call comes before && saveResult, so it still runs for every card
                // after an earlier failure.
                saveResult = AccountDatabaseService.getInstance().updateAccountCredit(card.accountId, creditCardModel.creditLimit, cardInfo.originalCompleteCardNum, cardInfo.cardName, cardInfo.remark) && saveResult
            } else {
                cardInfos.add(cardInfo)
            }
        }

        val saveData: SaveStatus
        // A remote update is sent only when at least one card was collected. Its triple gives the
        // success flag, a prepaid flag that becomes type 5, and the success message.
        if (CollectionUtils2.isCollectionNotEmpty(cardInfos)) {
            creditCardModel.cards = cardInfos
            // The remote result replaces saveResult, so failures from local updates earlier in the
            // loop no longer count.
            val statusListTriple = FetchService.instanceBang.startFetchBill(creditCardModel)
            saveResult = statusListTriple.first
            successMessage = statusListTriple.third
            val isPrepaidCard = statusListTriple.second
            modifiedBankCardType = if (isPrepaidCard) 5 else 0
        } else {
            SaveStatus(saveResult, 0)
            successMessage = ""
            modifiedBankCardType = 0
        }

        // Day settings are written per card only on success, and only when
        // isNeedModifiedBankCardType is false. Because of &&, the first failure skips the writes
        // for the remaining cards.
        if (saveResult) {
            editedData.cards?.forEach {
                // A changed bill day resets graceDays to 1, and a changed repay day resets
                // graceDayUnit to 1. Otherwise the stored values are kept.
                if (!isNeedModifiedBankCardType()) {
                    val isBillChanged = isDayChanged(
                            cardAccount.bankCard.billDay,
                            cardAccount.bankCard.billDayType,
                            billDay,
                            billDayType
                    )
                    val graceDays = if (isBillChanged) 1 else cardAccount.bankCard.graceDays
                    val isRepayChanged = isDayChanged(
                            cardAccount.bankCard.repayDay,
                            cardAccount.bankCard.repayDayType,
                            repayDay,
                            repayDayType
                    )
                    val graceDayUnit = if (isRepayChanged) 1 else cardAccount.bankCard.graceDayUnit
                    // 更改出账日+还款日+宽限天数
                    saveResult = saveResult && AccountDatabaseService.getInstance().updateAccountSettings(
                            it.accountId,
                            billDay,
                            billDayType,
                            graceDays,
                            repayDay,
                            repayDayType,
                            graceDayUnit
                    )
                }
            }
            // The success message is attached only when the save succeeded.
            saveData = SaveStatus(saveResult, modifiedBankCardType, successMessage)
        } else {
            saveData = SaveStatus(saveResult, modifiedBankCardType)
        }

        return saveData
    }

    @SuppressLint("CheckResult")
    override fun bindActions() {
        super.bindActions()
        //设置
        viewHolder.billDayLl.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            val intent = RepayAndBillDaySettingDialogActivity.createBillDayIntent(activity, billDay, billDayType, repayDayType)
            activity.startActivityForResult(intent, 2)
        }
        // Request code 1 returns to the repay day branch.
        viewHolder.repayDayLl.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            val intent = RepayAndBillDaySettingDialogActivity.createRepayDayIntent(activity, repayDay, billDayType, repayDayType)
            activity.startActivityForResult(intent, 1)
        }
        viewHolder.shareLimitLl.setOnClickListener { AppRouter.openSettingShareLimit(cardAccountId) }
    }

    /**
     * 获取账单日显示文字
     * @return 账单日显示文字
     */
    fun getBillDayText(): String {
        // Reads the stored bank card values, not the edited billDay fields. After a dialog result,
        // updateBillDayText refreshes the label instead.
        val billDayText = StringBuilder()
        val sourceBillDayType = cardAccount.bankCard.billDayType
        val sourceBillDay = cardAccount.bankCard.billDay
        // 2: 月末
        if (sourceBillDayType == 2) {
            billDayText.append("月末")
        } else {
            billDayText.append(sourceBillDay)
            billDayText.append("号")
        }
        return billDayText.toString()
    }

    /**
     * 获取信用额度显示文字
     * @return 信用额度显示文字
     */
    fun getCreditLimitText(): String {
        return cardAccount.bankCard.creditLimit.toString()
    }

    /**
     * 获取最低还款金额显示文字
     * @return 最低还款金额显示文字
     */
    fun getRepayMoneyText(): String {
        // The amount comes from the previous bill period: the current period's bounds shifted back
        // one month.
        val sourceCardAccountId = cardAccountId
        val billDay = cardAccount.bankCard.effectiveBillDay
        val billDayInCurrent = cardAccount.bankCard.isBillDayInCurrent
        val starLastTime = BillPeriodCalculator.getPeriodStart(billDay, billDayInCurrent)
        val endLastTime = BillPeriodCalculator.getPeriodEnd(billDay, billDayInCurrent)
        val newStartLastTime = DateUtils.getLastMonthMillis(starLastTime)
        val newEndLastTime = DateUtils.getLastMonthMillis(endLastTime)

        // When the repayment manager reports the account in cycle and a last bill exists, the
        // first amount that is not -99999.99 is used, in this order: lowest, highest, then out
        // amount.
        val planRepaymentData = CreditCardRepayManager.getInstance().isInCycle(sourceCardAccountId, newStartLastTime, newEndLastTime, billDayInCurrent)
        val lastBill = ProviderLocator.getAccountProvider().getMonthRepaymentForMonthlyBill(sourceCardAccountId, billDay, newStartLastTime, newEndLastTime, billDayInCurrent)
        val mRepayMoney: BigDecimal = if (planRepaymentData && lastBill != null) {
            if (BigDecimal("-99999.99") != lastBill.lowestAmount)
                lastBill.lowestAmount
            else if (BigDecimal("-99999.99") != lastBill.highestAmount)
                lastBill.highestAmount
            else
                lastBill.outAmount
        } else {
            // Otherwise the amount is the sum of payout transactions between the shifted bounds.
            ProviderLocator.getAccountProvider().getPayoutTransactionSumAmountByCardAccountId(sourceCardAccountId, newStartLastTime, newEndLastTime)
        }
        return mRepayMoney.toString()
    }

    /**
     * 获取还款日显示文字
     * @return 还款日显示文字
     */
    fun getRepayDayText(): String {
        // Same format as updateRepayDayText, but built from the stored card: type 2 gives "月末",
        // type 3 gives "N天后", and any other type gives "N号".
        val repayDayText = StringBuilder()
        val sourceRepayDayType = cardAccount.bankCard.repayDayType
        val sourceRepayDay = cardAccount.bankCard.repayDay
        // 2: 月末, 3: 出账后若干天
        when (sourceRepayDayType) {
            2 -> repayDayText.append("月末")
            3 -> {
                repayDayText.append(sourceRepayDay)
                repayDayText.append("天后")
            }
            else -> {
                repayDayText.append(sourceRepayDay)
                repayDayText.append("号")
            }
        }
        return repayDayText.toString()
    }

    /**
     * Returns the stored number as it is, whichever branch runs. A number that is empty, not all
     * digits, or 12 digits or shorter only triggers the login validity call.
     */
    fun getOriginalCardNum(account: CardAccount): String {
        val cardNum: String = account.bankCard.originalCompleteCardNum
        if (!(StringUtils.isNotEmpty(cardNum) && TextUtils.isDigitsOnly(cardNum) && cardNum.length > 12)) {
            LoginChecker.isValid(LoginChecker.getCurrentOAuth())
        }

        return cardNum
    }

    /**
     * Type 2 shows month end. Any other type shows the day with "号", so 5 becomes "5号".
     */
    fun updateBillDayText(billDayType: Int, billDay: Int) {
        if (billDayType == 2) {
            viewHolder.billDayTv.text = "月末"
        } else {
            viewHolder.billDayTv.text = billDay.toString() + "号"
        }
    }

    /**
     * For example, type 3 with day 20 shows "20天后", type 2 shows "月末", and type 1 with 20 shows
     * "20号".
     */
    fun updateRepayDayText(repayDayType: Int, repayDay: Int) {
        when (repayDayType) {
            2 -> viewHolder.repayDayTv.text = "月末"
            3 -> viewHolder.repayDayTv.text = repayDay.toString() + "天后"
            else -> viewHolder.repayDayTv.text = repayDay.toString() + "号"
        }
    }

    /**
     * 判断日期或日期类型是否改变
     */
    fun isDayChanged(originDay: Int, originDayType: Int, day: Int, dayType: Int): Boolean {
        // True if either value differs. For example, (5, 1) against (5, 2) is changed, and (5, 1)
        // against (5, 1) is not.
        return !(originDay == day && originDayType == dayType)
    }

    /*------------------- 一个内部类，用于存储初始数据和编辑之后的数据 -------------------*/
    inner class DataHolder {
        /**
         * Fields are nullable because both holders start empty until initData or reloadData fills
         * them.
         */
        var creditLimit: String? = null
        var billDay: Int? = null
        var billDayType: Int? = null
        var repayDay: Int? = null
        var repayDayType: Int? = null
        var currentBalance: String? = null
        var cards: ArrayList<AccountModel>? = null


        /**
         * Equal when the scalar fields match and each card in this list matches the card at the
         * same index in the other list by detail, name and note value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as DataHolder

            if (creditLimit != other.creditLimit) return false
            if (billDay != other.billDay) return false
            if (billDayType != other.billDayType) return false
            if (repayDay != other.repayDay) return false
            if (repayDayType != other.repayDayType) return false
            if (currentBalance != other.currentBalance) return false

            var isHolderChanged = false
            // Iterates only over this list. A null list on this side skips the card check, and a
            // shorter list on the other side makes get throw.
            cards?.forEachIndexed { index, accountModel ->
                val other = other.cards?.get(index)
                if (accountModel.detail?.value != other?.detail?.value || accountModel.name?.value != other?.name?.value || accountModel.note?.value != other?.note?.value) {
                    isHolderChanged = true
                }
            }
            return !isHolderChanged
        }

        /**
         * Mixes the same scalar fields with factor 31, treating null as 0, and adds the card
         * list's own hash.
         */
        override fun hashCode(): Int {
            var result = creditLimit?.hashCode() ?: 0
            result = 31 * result + (billDay ?: 0)
            result = 31 * result + (billDayType ?: 0)
            result = 31 * result + (repayDay ?: 0)
            result = 31 * result + (repayDayType ?: 0)
            result = 31 * result + (currentBalance?.hashCode() ?: 0)
            result = 31 * result + (cards?.hashCode() ?: 0)
            return result
        }
    }
}
