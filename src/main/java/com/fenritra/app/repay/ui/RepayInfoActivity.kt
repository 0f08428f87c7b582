/*
 * Runs a credit-card repayment screen. It works out which card group and credit card to repay from
 * routed parameters, shows that card with its bill amounts, takes an amount and a channel (saving
 * card, WeChat or Alipay), and hands the repayment to RepayInfoPresenter. onCreate injects the
 * routed fields and runs parseIntentExtras, which fills the account list and default card and
 * calls refreshDefaultCard; the presenter is created only after that, so no presenter call may run
 * earlier. Amount edits, keyboard hiding and channel switches all lead to notifyAmountChanged, and
 * overrides such as showPayAmount and resetPayButton set the pay button's state and label. Results
 * from other screens come in through onActivityResult by request code, and app events come in
 * through handleEvent; both update card or saving-card state before rebinding.
 */
package com.fenritra.app.repay.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.app.repay.databinding.NewRepayInfoActivityBinding
import com.fenritra.app.repay.viewmodel.RepayInfoViewModel
import com.fenritra.base.model.CreditCardInfoVo
import com.fenritra.base.model.RepaySavingCardVo

import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import unnamed.KeyboardUtils
import unnamed.AlertDialog2
import unnamed.AppRouter
import unnamed.ArrayResources
import unnamed.BankIconLookup
import unnamed.BankNameHelper
import unnamed.BillImportFacade
import unnamed.CollectionUtils2
import unnamed.ColorResIds
import unnamed.ColorUtils
import unnamed.RouterHelper
import unnamed.UrlConfig
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ResourceIds
import unnamed.LayoutResources
import unnamed.LoginChecker
import unnamed.MathUtils
import unnamed.MoneyFormatUtil
import unnamed.NumberFormatUtils
import unnamed.ProviderLocator
import unnamed.RepayHelper
import unnamed.RepayInfoPresenter
import unnamed.RepayInfoRepository
import unnamed.RepayInfoView
import unnamed.RepayQuotaVo
import unnamed.SettingsPrefs
import unnamed.StringUtils
import unnamed.TLogWrapper
import unnamed.TextWatcherAdapter
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.RegexMatcher
import com.jakewharton.rxbinding3.view.clicks
import unnamed.ViewEnabledUtils
import unnamed.ViewUtils
import unnamed.WechatHelper

/**
 * 信用卡还款详情页
 */
@Route(path = "/repay/thirdPartyPaymentInfo", extras = 2)
class RepayInfoActivity : BaseRepayActivity(), View.OnClickListener, RepayInfoView {

    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so it
     * outlives configuration changes; read through repayViewModel.
     */
    private val lazyViewModel: RepayInfoViewModel by lazy { ViewModelProvider(this)[RepayInfoViewModel::class.java] }

    // 当前默认的信用卡
    var defaultCreditCardInfo: CreditCardInfoVo? = null

    // 真实可还金额，需要去掉号码里面的","
    var realNeedPayment: String? = null
    /**
     * Minimum payment with commas removed; the exact value -99999.99 is shown as 未获取 instead of a
     * number in updateDefaultAmountFields.
     */
    var monthMinPayment: String? = null
    /**
     * First child of the android.R.id.content frame, set in initLayout. It supplies the visible
     * window frame and root height for keyboard detection, so it must be set before bindViews
     * registers the layout listener.
     */
    lateinit var childOfContent: View
    /**
     * Both are filled only by refreshDefaultCard; reading either before that first call throws,
     * because they are lateinit.
     */
    lateinit var bankName: String
    lateinit var lastFourCardNum: String
    /**
     * Set through setRepayAmount, cleared by resetPayButton, and passed to RepayDialogActivity
     * when the saving-card dialog opens.
     */
    var repayAmountText: String? = null
    /**
     * Last visible frame height seen by onKeyboardVisibilityChanged. It starts at 0, so the first
     * layout pass always counts as a change.
     */
    var lastVisibleHeight = 0
    /**
     * Edge-triggered flag, so updateRepayHint runs once per keyboard opening and not on every
     * layout pass.
     */
    var isKeyboardShown = false
    /**
     * Bank code and card number give a second way to find the account; they are used only when no
     * _cardAccountId was routed in.
     */
    @Autowired(name = "bankCode")
    @JvmField
    var routerBankCode: String? = null
    @Autowired(name = "cardNum")
    @JvmField
    var routerCardNum: String? = null
    /**
     * Source page, logged in onCreate and passed to putChannel when a result returns.
     */
    @Autowired(name = "from")
    @JvmField
    var fromPage: String? = null
    // 基础数据帐户相关的，只有声明为public的变量才能注入
    @Autowired(name = "_cardAccountId")
    @JvmField
    var cardAccountId = 0L

    /**
     * 0 means no group was given. -1 is treated as a group holding just cardAccountId in
     * parseIntentExtras.
     */
    @Autowired(name = "_serverGroupId")
    @JvmField
    var serverGroupId = 0L

    /**
     * The saving card flagged isChoosing in the last showSavingCards list. If it is null or
     * abandoned, hasValidNextStep is false on the saving-card channel.
     */
    var selectedSavingCard: RepaySavingCardVo? = null
    /**
     * Assigned in bindViews from BillImportFacade.isBankDisabled(bankName); when false, the
     * bill-amount shortcut row stays hidden.
     */
    var isSavingCardSupported = false

    /**
     * Assigned in onCreate only after parseIntentExtras succeeds.
     */
    lateinit var repayInfoPresenter: RepayInfoPresenter
    /**
     * Last quota from onQuotaLoaded. Its limitConfig URL is what the tip text and question icon
     * open; before it loads, those taps pass null to routeUrl.
     */
    var repayInfoVo: RepayQuotaVo? = null

    // 帐户列表中是否有选中的
    var isCardSelected = false
    /**
     * Account ids in the group. It has one element when serverGroupId is -1, and a size of 1 hides
     * the card picker row.
     */
    var cardAccountIdList: List<Long>? = null
    /**
     * Display data for the group's cards, filled by loadCardSelectData. onCardNumberResult matches
     * a completed card number against it by last four digits.
     */
    var creditCardInfoVoList: ArrayList<CreditCardInfoVo>? = null

    /**
     * Inflated in onCreate before anything else touches views.
     */
    lateinit var binding: NewRepayInfoActivityBinding

    // 是否已跳转到微信或支付宝还款
    var pendingCardPayReturn = false

    fun refreshDefaultCard() {
        lastFourCardNum = defaultCreditCardInfo!!.lastDigitsOfCardNumber
        bankName = defaultCreditCardInfo!!.bankName
        realNeedPayment = defaultCreditCardInfo!!.realNeedPayment.replace(",", "")
        monthMinPayment = defaultCreditCardInfo!!.monthMinPayment.replace(",", "")
        binding.cardInfoLy.visibility = View.VISIBLE
        binding.completeCardNumTv.visibility = View.GONE
        val size = cardAccountIdList!!.size
        if (size == 1 || isCardSelected) {
            binding.toRepayCardTv.text = "$bankName (*$lastFourCardNum)"
            binding.toRepayCardIv.visibility = View.VISIBLE
            binding.toRepayCardIv.setImageDrawable(
                ContextCompat.getDrawable(
                    activityContext,
                    BankIconLookup.bankIconRes(bankName)
                )
            )
            // With a valid full number and only one card there is nothing to pick or complete, so
            // the whole card-info block is hidden.
            if (RepayHelper.isValidCardNum(defaultCreditCardInfo!!.cardNum)) {
                if (size == 1) {
                    binding.cardInfoLy.visibility = View.GONE
                }
            } else {
                if (size == 1) {
                    binding.completeCardNumTv.visibility = View.VISIBLE
                }
                binding.completeCardNumTv.visibility = View.VISIBLE
                // Opens RepayCreditCardActivity with request code 2, whose result reaches
                // onCardNumberResult. The 500 ms throttle drops repeated taps in that window.
                binding.completeCardNumTv.clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(
                        { RepayCreditCardActivity.launch(this, defaultCreditCardInfo!!, null, 2) },
                        { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
                    )
            }
        } else {
            binding.toRepayCardIv.visibility = View.GONE
        }
    }

    /**
     * Passed through to RepayDialogActivity alongside the saving-card list.
     */
    var cardNumInput = ""
    /**
     * Replaced by onSavingCardsLoaded and by the filtered list returned when the saving-card
     * dialog is cancelled.
     */
    var savingCardList: List<RepaySavingCardVo> = ArrayList()

    /**
     * Fills the repay-way row with the chosen saving card's bank, last four digits and bank icon.
     */
    fun showSavingCard(bankName: String, lastFourDigitalCardNum: String) {
        ViewUtils.show(binding.repayWayIv)
        binding.repayWayTv.text = "$bankName (*$lastFourDigitalCardNum)"
        binding.repayWayIv.setImageDrawable(
            ContextCompat.getDrawable(
                activityContext,
                BankIconLookup.bankIconRes(bankName)
            )
        )
    }

    /**
     * The first child of the content frame is the root of the layout passed to setContentView.
     */
    override fun initLayout() {
        childOfContent =
            (findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    }

    override fun setRepayAmount(amount: String?) {
        repayAmountText = amount
    }

    /**
     * -1 means no radio button is checked; it is counted as the saving-card channel, so the
     * saving-card rules apply until another channel is picked.
     */
    fun isSavingCardChosen(): Boolean {
        return binding.repayChannelRg.checkedRadioButtonId == -1 || binding.repayChannelRg.checkedRadioButtonId == ResourceIds.savingCardRb
    }

    /**
     * On a non-saving channel the card layout and tips are hidden; on the saving channel they are
     * shown. Either way the pay button is then disabled, and turning it back on is left to the
     * amount check that notifyAmountChanged starts.
     */
    fun refreshRepayView() {
        val isSavingCard = isSavingCardChosen()
        if (!isSavingCard) {
            hideRepayCardLayout()
            binding.tipLy.visibility = View.GONE
            binding.savingCardTipsTv.visibility = View.INVISIBLE
        } else {
            binding.repayCardLy.visibility = View.VISIBLE
            binding.savingCardTipsTv.visibility = View.VISIBLE
            notifyAmountChanged()
        }
        ViewEnabledUtils.setEnabled(binding.nextBtn, false)
        repayInfoPresenter.updateFeeHint(
            activityContext, binding.repayMoneyEt.text.toString(), binding.repayMoneyCheckTipsTv,
            binding.tipLy, binding.repayQuestionIv
        )
        notifyAmountChanged()
    }

    /**
     * Reformats only text that RegexMatcher accepts as a number, through
     * NumberFormatUtils.TWO_DECIMAL_FORMAT. Setting the text fires the amount watcher, so the fee
     * hint and amount check run again.
     */
    fun formatAmount(amount: String, editText: EditText) {
        if (RegexMatcher.isValidNumber(amount))
            RepayHelper.setTextAndSelectEnd(editText, NumberFormatUtils.TWO_DECIMAL_FORMAT.format(amount.toDouble()))
    }

    /**
     * Keeps the quota for later taps. A negative remainLimit sends "-1" to updateFeeHint in place
     * of the typed amount; 0.0 and above use the typed text.
     */
    override fun onQuotaLoaded(vo: RepayQuotaVo) {
        repayInfoVo = vo

        val quota = vo.remainLimit
        if (quota >= 0.0) {
            repayInfoPresenter.updateFeeHint(
                activityContext, binding.repayMoneyEt.text.toString(),
                binding.repayMoneyCheckTipsTv, binding.tipLy,
                binding.repayQuestionIv
            )
        } else {
            repayInfoPresenter.updateFeeHint(activityContext, "-1", binding.repayMoneyCheckTipsTv, binding.tipLy, binding.repayQuestionIv)
        }
    }

    fun setTipLayoutVisibility(visibility: Int) {
        ViewUtils.setVisibility(binding.tipLy, visibility)
    }

    /**
     * Turns the pay button on only when the typed amount is non-empty and parses above 0, e.g. "0"
     * leaves it as it was.
     */
    fun hideRepayCardLayout() {
        val amountStr = binding.repayMoneyEt.text.toString()
        if (!TextUtils.isEmpty(amountStr) && amountStr.toDouble() > 0)
            ViewEnabledUtils.setEnabled(binding.nextBtn, true)
        binding.repayCardLy.visibility = View.GONE
    }

    /**
     * Shows the bill-amount row only when isSavingCardSupported is true and realNeedPayment parses
     * above zero; "0.00" or an empty value hides it.
     */
    fun updateRepayHint() {
        if (isSavingCardSupported && !realNeedPayment.isNullOrEmpty()) {
            if (realNeedPayment!!.toDouble() > 0.0) {
                ViewUtils.show(binding.monthRepayLy)
                return
            }
        }

        ViewUtils.hide(binding.monthRepayLy)
    }

    /**
     * Stores the notice title and URL and clears the closed flag, so updateNotice can compare the
     * next notice against it. setSelected(true) lets the TextView marquee run. Taps on the notice
     * go to InputErrorConsumer; the close icon records the closed state and hides the notice.
     */
    fun showNotice(notice: RepayInfoRepository.RepayNotice) {
        SettingsPrefs.noticeTitle = notice.notice
        SettingsPrefs.noticeUrl = notice.noticeUrl
        SettingsPrefs.isNoticeClosed = false
        binding.noticeFl.visibility = View.VISIBLE
        binding.noticeTv.text = SettingsPrefs.noticeTitle
        binding.noticeTv.setSelected(true)
        binding.noticeFl.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(
                InputErrorConsumer(binding.noticeFl, notice, this),
                { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
            )
        binding.noticeCloseIv.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe({
                SettingsPrefs.isNoticeClosed = true
                ViewUtils.hide(binding.noticeFl)
            }, { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") })
    }

    /**
     * When there is text, tapping the clear icon empties the field; that fires the watcher, which
     * calls this again and hides the icon.
     */
    fun refreshClearIconVisibility() {
        if (StringUtils.isNotEmpty(binding.repayMoneyEt.text.toString())) {
            binding.repayMoneyClearIv.visibility = View.VISIBLE
            binding.repayMoneyClearIv.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ binding.repayMoneyEt.setText("") }, { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") })
        } else {
            ViewUtils.hide(binding.repayMoneyClearIv)
        }
    }

    override fun resetPayButton() {
        ViewEnabledUtils.setEnabled(binding.nextBtn, false)
        binding.nextBtn.text = "立即支付"
        repayAmountText = ""
    }

    /**
     * Once the user has closed a notice, it is shown again only when its title or URL differs from
     * the stored one, and an empty notice keeps it hidden. Example: closed, same title and same
     * URL gives no notice. If it was never closed, the notice is always shown.
     */
    fun updateNotice(notice: RepayInfoRepository.RepayNotice) {
        if (SettingsPrefs.isNoticeClosed) {
            if (!TextUtils.isEmpty(notice.notice)) {
                if (SettingsPrefs.noticeTitle != notice.notice) {
                    showNotice(notice)
                } else if (SettingsPrefs.noticeUrl != notice.noticeUrl) {
                    showNotice(notice)
                } else {
                    binding.noticeFl.visibility = View.GONE
                }
            } else {
                binding.noticeFl.visibility = View.GONE
            }
        } else {
            showNotice(notice)
        }
    }

    /**
     * The observer is bound to this activity's lifecycle. updateLoanRepay puts the view model's
     * defaultAmount on the replace button, and tapping that button copies it into the amount
     * field.
     */
    fun observeViewModel() {
        repayViewModel.uiModel.getLiveData().observe(this) { model ->
            if (model.updateLoanRepay) {
                binding.repayReplaceBtn.setText(repayViewModel.defaultAmount)
            }

            if (model.noticeModel.hasNotice()) {
                val notice = model.noticeModel.notice
                this.updateNotice(notice!!)
            }
        }
    }

    /**
     * Blocks the next step only on the saving-card channel (or no channel), when no saving card is
     * chosen or the chosen one is abandoned; WeChat and Alipay always pass.
     */
    override fun hasValidNextStep(): Boolean {
        return !(isSavingCardChosen() && (selectedSavingCard == null ||
                selectedSavingCard!!.isAbandoned))
    }

    /**
     * Uses the last four digits of the returned full number to find the group card; the first
     * match becomes the default. Example: a number ending in 1234 picks the first card whose
     * lastDigitsOfCardNumber is 1234. That choice is saved as the group's default in
     * SettingsPrefs, and isCardSelected makes refreshDefaultCard show it.
     */
    fun onCardNumberResult(data: Intent?) {
        val cardNumStr = data?.getStringExtra("card_number")
        if (cardNumStr != null) {
            TLogWrapper.logTagged("RepayInfoActivity", "Current update for complete card num: $cardNumStr")
            if (creditCardInfoVoList != null) {
                for (vo in creditCardInfoVoList!!) {
                    if (vo.lastDigitsOfCardNumber == cardNumStr.substring(cardNumStr.length - 4)) {
                        TLogWrapper.logTagged(
                            "RepayInfoActivity",
                            "Update defaultSelectCardId, mServerGroupId:" + serverGroupId + ", cardAccountId:$" + vo.cardAccountId
                        )
                        SettingsPrefs.setDefaultSelectCardRepay(serverGroupId, vo.cardAccountId)
                        vo.cardNum = cardNumStr
                        defaultCreditCardInfo = vo
                        isCardSelected = true
                        refreshDefaultCard()
                        bindViews()
                        break
                    }
                }
            }
        }
    }

    // 读取分组内各帐户的卡片信息，供选卡对话框显示
    fun loadCardSelectData(context: Context) {
        // Ids with no display object are skipped, so this list can be shorter than
        // cardAccountIdList.
        val list = ArrayList<CreditCardInfoVo>()
        for (id in cardAccountIdList ?: emptyList()) {
            ProviderLocator.getMainProvider().getCardDisplayAccountVoByCardAccountId(id)?.let { list.add(it) }
        }
        creditCardInfoVoList = list
    }

    /**
     * Replaces only the masked "****" last digits and "***" holder name, masking the first
     * character of the returned name. The full card number is always stored before the card is
     * redrawn.
     */
    fun onCardInfoResult(data: Intent?) {
        val cardNumStr = data?.getStringExtra("card_number")
        if (cardNumStr != null) {
            if ("****" == defaultCreditCardInfo!!.lastDigitsOfCardNumber) {
                defaultCreditCardInfo!!.lastDigitsOfCardNumber = cardNumStr.substring(cardNumStr.length - 4)
            }
            if ("***" == defaultCreditCardInfo!!.houseHolder) {
                val holderName = data.getStringExtra("house_holder")
                if (holderName != null) {
                    defaultCreditCardInfo!!.houseHolder = RepayHelper.maskFirstChar(holderName)
                }
            }
            defaultCreditCardInfo!!.cardNum = cardNumStr
            refreshDefaultCard()
            bindViews()
        }
    }

    /**
     * Every amount edit disables the pay button, updates the fee hint, runs the amount check and
     * refreshes the clear icon. Every tap handler below drops repeats within 500 ms.
     */
    override fun initListeners() {
        binding.repayMoneyEt.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                ViewEnabledUtils.setEnabled(binding.nextBtn, false)
                repayInfoPresenter.updateFeeHint(
                    activityContext,
                    binding.repayMoneyEt.text.toString(), binding.repayMoneyCheckTipsTv, binding.tipLy, binding.repayQuestionIv
                )
                notifyAmountChanged()
                refreshClearIconVisibility()
            }
        })

        binding.repayMoneyCheckTipsTv.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            { RouterHelper.routeUrl(activityContext, repayInfoVo?.limitConfig?.showDetailJumpUrl) },
            { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
        )
        binding.repayQuestionIv.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            { RouterHelper.routeUrl(activityContext, repayInfoVo?.limitConfig?.showDetailJumpUrl) },
            { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
        )
        // Both bill-amount shortcuts write a formatted value into the amount field; a null amount
        // is passed as an empty string.
        binding.monthRepaymentTv.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            { formatAmount(realNeedPayment ?: "", binding.repayMoneyEt) }, { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
        )
        binding.monthMinRepaymentTv.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            { formatAmount(monthMinPayment ?: "", binding.repayMoneyEt) }, { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
        )
        // The loader runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        binding.toRepayCardLy.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            { lifecycleScope.launch { CardSelectLoader(this@RepayInfoActivity)() } }, { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
        )
        // Request code 1; a cancelled result carries card_vos, which onActivityResult filters and
        // displays.
        binding.repayWayLl.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            { RepayDialogActivity.start(this, savingCardList, repayAmountText, cardNumInput, selectedSavingCard?.getCardName(), 1) }, { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
        )
        binding.repaymentProtocolTv.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            { RouterHelper.routeUrl(activityContext, UrlConfig.getInstance().repaymentProtocolUrl) }, { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
        )
        binding.repayReplaceBtn.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            { binding.repayMoneyEt.setText(binding.repayReplaceBtn.text) }, { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
        )
        // copyAmountAndShowTips returns true for WeChat and Alipay, so onRepayClick runs only for
        // the other channels.
        binding.nextBtn.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
            { if (!copyAmountAndShowTips(binding.repayChannelRg.checkedRadioButtonId)) onRepayClick() }, { TLogWrapper.logTagged("RepayInfoActivity", "click failed: $it") }
        )
    }

    /**
     * The two import events redraw the card. The change-card event reopens the saving-card dialog
     * only if a card is already selected. The change-amount event clears the field and brings up
     * the keyboard. The last two events reload the saving cards.
     */
    override fun handleEvent(eventType: String, bundle: Bundle?) {
        if ("com.beltezo.sms.ebankImportHasTransaction" == eventType ||
            "com.beltezo.sms.mailImportHasTransaction" == eventType) {
            refreshDefaultCard()
            bindViews()
        } else if ("com.beltezo.sms.repay.change.chose.saving.card" == eventType) {
            if (selectedSavingCard != null) {
                RepayDialogActivity.start(
                    this,
                    savingCardList,
                    repayAmountText,
                    cardNumInput,
                    selectedSavingCard!!.getCardName(),
                    1
                )
            }
        } else if ("com.beltezo.sms.repay.change.repay.money" == eventType) {
            binding.repayMoneyEt.setText("")
            binding.repayMoneyEt.requestFocus()
            KeyboardUtils.showSoftInput(binding.repayMoneyEt)
        } else if ("com.beltezo.sms.seven_days_refresh_saving_card" == eventType) {
            repayInfoPresenter.loadSavingCards()
        } else if ("com.beltezo.sms.changeRepayCardPhone" == eventType) {
            repayInfoPresenter.loadSavingCards()
        }
    }

    /**
     * Must list the same six names that handleEvent checks; an event added to only one of the two
     * is never handled.
     */
    override fun getExtraEventNames(): Array<String> {
        return arrayOf(
            "com.beltezo.sms.ebankImportHasTransaction", "com.beltezo.sms.mailImportHasTransaction",
            "com.beltezo.sms.repay.change.chose.saving.card", "com.beltezo.sms.repay.change.repay.money",
            "com.beltezo.sms.seven_days_refresh_saving_card", "com.beltezo.sms.changeRepayCardPhone"
        )
    }

    override fun getThemeRes(): Int? {
        return null
    }

    // 解析路由参数，确定卡片分组、分组内的帐户列表及默认信用卡
    override fun parseIntentExtras(): Boolean {
        // Used only when no account id was routed in: the bank code is turned into a bank name,
        // and together with the card number it looks up the account id.
        if (cardAccountId == 0L && StringUtils.isNotEmpty(routerBankCode) && StringUtils.isNotEmpty(routerCardNum)) {
            val bankName = BankNameHelper.getBankNameByBankCode(routerBankCode)
            TLogWrapper.logTagged(
                "RepayInfoActivity",
                "mRouterBankCode:$routerBankCode,mRouterCardNum:$routerCardNum,bankName:$bankName"
            )
            cardAccountId = ProviderLocator.getAccountProvider().getCardAccountIdByBankNameAndCardNum(bankName, routerCardNum, -1)
        }
        // With no group, a card id is required. That card becomes the explicit default, and its
        // group is looked up.
        if (serverGroupId == 0L) {
            if (cardAccountId == 0L) {
                TLogWrapper.logError(
                    "还款",
                    "repay",
                    "RepayInfoActivity",
                    "Not have valid cardId or serverGroupId: " + intent
                )
                // Returning false makes onCreate show a toast and finish.
                return false
            }
            defaultCreditCardInfo =
                ProviderLocator.getMainProvider().getCardDisplayAccountVoByCardAccountId(cardAccountId)
            isCardSelected = true
            serverGroupId =
                ProviderLocator.getAccountProvider().getServerGroupIdByCardAccountId(cardAccountId)
        }
        if (serverGroupId != 0L) {
            // Group -1 holds just the routed card; any other group lists its accounts from the
            // provider.
            cardAccountIdList = if (serverGroupId == -1L) {
                listOf(cardAccountId)
            } else {
                ProviderLocator.getAccountProvider().listCardAccountIdByServerGroupId(serverGroupId)
            }
            // An empty group cannot supply a default card, so it fails the same way.
            if (cardAccountIdList!!.isEmpty()) {
                TLogWrapper.logError(
                    "还款", "repay", "RepayInfoActivity",
                    "Card account id list is empty: " + intent
                )
                return false
            }
            // The group's cards, which a completed card number (request 2) is matched against.
            loadCardSelectData(this)
            // When no card came from the route, the stored default is used if it is in this group;
            // otherwise the first id is used. Example: ids [5, 9] with stored 9 pick 9 and set
            // isCardSelected; a stored 3 picks 5 and leaves isCardSelected false.
            if (defaultCreditCardInfo == null) {
                val defaultId = SettingsPrefs.getDefaultSelectCardRepay(serverGroupId)
                if (defaultId != 0L) {
                    for (id in cardAccountIdList!!) {
                        if (id == defaultId) {
                            isCardSelected = true
                        }
                    }
                }
                defaultCreditCardInfo =
                    ProviderLocator.getMainProvider().getCardDisplayAccountVoByCardAccountId(if (isCardSelected) defaultId else cardAccountIdList!![0])
            }
            TLogWrapper.logLazy(
                "RepayInfoActivity"
            ) {
                "GroupId: " + serverGroupId +
                        ",cardAccountIdList:" + cardAccountIdList +
                        ",defaultCardInfo: " + defaultCreditCardInfo +
                        ", selected: " + isCardSelected
            }
            // Sets bankName and the amounts before bindViews reads them.
            refreshDefaultCard()
            return true
        }
        // Reached when the group lookup still gives 0.
        return false
    }

    /**
     * Binds the title bar, the bank styling for the card and the amount input. It also installs
     * the keyboard listener and the channel selector. It reads bankName and defaultCreditCardInfo,
     * so refreshDefaultCard must have run first.
     */
    @SuppressLint("SetTextI18n")
    override fun bindViews() {
        val titleBarHelper = TitleBarHelper(this)
        titleBarHelper.setTitle("信用卡还款")
        titleBarHelper.setBackClickListener(this)
        titleBarHelper.setTitleBarColor(
            ContextCompat.getColor(
                activityContext,
                ColorResIds.gray_f5
            )
        )
        titleBarHelper.showTitleShadow()

        ViewEnabledUtils.setEnabled(binding.nextBtn, false)
        binding.bankIconIv.setImageDrawable(
            ContextCompat.getDrawable(
                activityContext,
                BankIconLookup.bankIconRes(bankName)
            )
        )
        binding.bankWatermarkIv.setImageDrawable(
            ContextCompat.getDrawable(
                activityContext,
                BankIconLookup.waterIconRes(bankName)
            )
        )
        binding.bankNameTv.text = "${bankName}信用卡"

        if (StringUtils.isEmpty(defaultCreditCardInfo!!.houseHolder)) {
            binding.holderNameTv.visibility = View.GONE
        } else {
            binding.holderNameTv.text = defaultCreditCardInfo!!.houseHolder
        }
        // The font is loaded from assets each time views are bound and shared by the currency
        // symbol and the amount field.
        val typeface =
            Typeface.createFromAsset(assets, "Sui-Fenritra-Bold.otf")
        binding.repayMoneySymbolTv.typeface = typeface
        binding.repayMoneyEt.typeface = typeface
        // 设置输入框
        binding.repayMoneyEt.filters = arrayOf<InputFilter>(
            AmountInputFilter(), InputFilter.LengthFilter(9)
        )
        // 定义键盘监听
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { onKeyboardVisibilityChanged() }
        // Must be set before updateDefaultAmountFields, which reads it.
        isSavingCardSupported = BillImportFacade.isBankDisabled(
            bankName
        )
        updateDefaultAmountFields()
        refreshClearIconVisibility()
        binding.repayMoneyLy.requestFocus()
        // The bank type is the index into both color arrays, so each array needs an entry for
        // every type the lookup can return.
        val index = BankNameHelper.getBankTypeByName(bankName)
        val bankLeftColors = resources.getIntArray(ArrayResources.BANK_LEFT_COLORS)
        val bankRightColors = resources.getIntArray(ArrayResources.BANK_RIGHT_COLORS)
        binding.repayShadowLayout.setBackgroundColors(
            intArrayOf(
                bankLeftColors[index],
                bankRightColors[index]
            )
        )
        // The shadow uses the left gradient color at 60% alpha.
        binding.repayShadowLayout.setShadowColor(ColorUtils.withAlpha(bankLeftColors[index], 0.6f))
        binding.repayShadowLayout.setShadowEnable(true)
        binding.repayShadowLayout.refreshShadow()
        // 设置焦点
        focusAndShowKeyboard(binding.repayMoneyEt)

        // Returns false, so the IME action is still handled by the default processing after the
        // keyboard is hidden.
        binding.repayMoneyEt.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE)
                KeyboardUtils.hideSoftInput(activity)
            false
        }
        // Posted because the height is known only after layout; the corner radius is derived from
        // it through MathUtils.halveInt.
        binding.noticeContentLy.post {
            val drawable = GradientDrawable()
            drawable.cornerRadius = MathUtils.halveInt(binding.noticeContentLy.height).toFloat()
            drawable.setColor(Color.WHITE)
            binding.noticeContentLy.background = drawable
        }

        // bankCardRb is checked before the listener is attached, so this first selection sends no
        // tracking event; refreshRepayView is called directly instead.
        binding.bankCardRb.isChecked = true
        refreshRepayView()
        binding.repayChannelRg.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            refreshRepayView()
            //渠道
            val channel = if (checkedId == ResourceIds.savingCardRb) {
                "储蓄卡"
            } else if (checkedId == ResourceIds.wechatRb) {
                "微信"
            } else if (checkedId == ResourceIds.alipayRb) {
                "支付宝"
            } else {
                "其他渠道"
            }
            EventTracker.event("Repayinfo_channel")
                .param(channel)
                .track()
        }
        notifyAmountChanged()
    }

    override fun showSavingCards(cardVos: List<RepaySavingCardVo>) {
        // The first card flagged isChoosing becomes the selection. If none is flagged,
        // selectedSavingCard keeps its earlier value. An abandoned card shows its maintenance
        // message, or a default text when that message is empty.
        if (CollectionUtils2.isCollectionNotEmpty(cardVos)) {
            for (card in cardVos) {
                if (card.isChoosing) {
                    showSavingCard(card.getBankName(), card.getLastFourDigitalCardNum())
                    selectedSavingCard = card
                    if (selectedSavingCard!!.isAbandoned) {
                        if (StringUtils.isNotEmpty(selectedSavingCard!!.getMaintainMsg())) {
                            binding.abandonTipsTv.text = selectedSavingCard?.getMaintainMsg()
                        } else {
                            binding.abandonTipsTv.text = "银行维护中, 请选择其它银行"
                        }
                        ViewUtils.show(binding.abandonTipsTv)
                    } else {
                        ViewUtils.hide(binding.abandonTipsTv)
                    }
                    notifyAmountChanged()
                    break
                }
            }
        } else {
            ViewUtils.hide(binding.repayWayIv)
            binding.repayWayTv.text = "请添加储蓄卡还款"
        }
    }

    /**
     * Counts the keyboard as shown when the hidden part is more than a quarter of the root height,
     * or negative. Example: root 2000 and visible 1200 leave 800, which is above 500, so it is
     * shown. On hiding with an amount present, the pay button is disabled and the amount is
     * checked again.
     */
    fun onKeyboardVisibilityChanged() {
        val visibleHeight = getVisibleDisplayHeight()
        if (visibleHeight != lastVisibleHeight) {
            val screenHeight = childOfContent.rootView.height
            val keyboardHeight = screenHeight - visibleHeight
            if (keyboardHeight > screenHeight / 4 || keyboardHeight < 0) {
                if (!isKeyboardShown) {
                    isKeyboardShown = true
                    updateRepayHint()
                }
            } else {
                if (isKeyboardShown) {
                    isKeyboardShown = false
                }
                if (!TextUtils.isEmpty(binding.repayMoneyEt.text.toString())) {
                    ViewEnabledUtils.setEnabled(binding.nextBtn, false)
                    notifyAmountChanged()
                }
            }
            lastVisibleHeight = visibleHeight
        }
    }

    fun notifyAmountChanged() {
        repayInfoPresenter.checkRepayAmount(binding.repayMoneyEt.text.toString())
    }

    /**
     * On RESULT_OK, code 2 is the completed card number, 4 is the card info, and 8 reloads saving
     * cards. On cancel, only request 1 with data brings back a saving-card list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        TLogWrapper.logTagged(
            "RepayInfoActivity",
            "requestCode=$requestCode,resultCode=$resultCode"
        )
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                2 -> onCardNumberResult(data)
                4 -> onCardInfoResult(data)
                8 -> {
                    putChannel(fromPage)
                    repayInfoPresenter.loadSavingCards()
                }
                else -> TLogWrapper.logPrefixed("repay", "RepayInfoActivity", "Unknown requestCode: $requestCode")
            }
            RESULT_CANCELED -> {
                putChannel(fromPage)
                if (requestCode == 1 && data != null) {
                    // The extra must exist here, because !! throws on a missing card_vos list.
                    savingCardList =
                        filterSavingCards(data.getParcelableArrayListExtra<RepaySavingCardVo>("card_vos")!!)
                    showSavingCards(savingCardList)
                }
            }
        }
    }

    /**
     * The keyboard is closed before leaving so it does not stay up over the previous screen.
     */
    override fun onClick(v: View) {
        if (v.id == ResourceIds.back_btn) {
            hideKeyboardIfShown(activityContext)
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewRepayInfoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        setStatusBarDim(true)
        TLogWrapper.logTagged(
            "RepayInfoActivity",
            "From:" + fromPage + ", cardId:" + cardAccountId + " serverGroupId:" + serverGroupId
        )
        if (!parseIntentExtras()) {
            ToastUtils.show("参数错误,得不到正确的卡片Id")
            finish()
            return
        }
        repayInfoPresenter = RepayInfoPresenter(this)
        repayInfoPresenter.refreshViews()
        EventTracker.page("Repayinfo_page")
            .param(BaseRepayActivity.extraParams.toString())
            .track()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Set when the user jumps to WeChat or Alipay; on return the partial-repay dialog opens
        // once and the flag is cleared.
        if (pendingCardPayReturn) {
            AppRouter.openPartialRepayDialog(activity, cardAccountId, 2)
            pendingCardPayReturn = false
        }
    }

    /**
     * Repays only when the stored card number is all digits, longer than 4, and ends in the same
     * four digits as the displayed card; e.g. a 4-digit number fails. A logged-out user goes to
     * login instead, and an incomplete number shows a toast.
     */
    fun onRepayClick() {
        val cardNum = trimText(defaultCreditCardInfo!!.cardNum)
        if (StringUtils.isNotEmpty(lastFourCardNum) &&
            RepayHelper.getLastFourDigits(cardNum) == RepayHelper.getLastFourDigits(
                lastFourCardNum
            ) &&
            cardNum.length > 4 &&
            Pattern.matches("\\d+", cardNum)
        ) {
            if (LoginChecker.isLoggedIn()) {
                repayInfoPresenter.repay(
                    this,
                    defaultCreditCardInfo, selectedSavingCard, cardNum,
                    binding.repayMoneyEt.text.toString()
                )
            } else {
                AppRouter.openUserLogin(this)
            }
        } else {
            ToastUtils.show("请先补全卡号")
        }
    }

    /**
     * Removes cards whose layout type is 1 from the given list itself and returns that same list.
     */
    fun filterSavingCards(cards: MutableList<RepaySavingCardVo>): MutableList<RepaySavingCardVo> {
        val iterator = cards.iterator()
        while (iterator.hasNext()) {
            if (1 == iterator.next().getLayoutType()) {
                iterator.remove()
            }
        }
        return cards
    }

    /**
     * Only stores the list; nothing is redrawn until showSavingCards runs.
     */
    override fun onSavingCardsLoaded(cardVos: List<RepaySavingCardVo>) {
        savingCardList = cardVos
    }

    /**
     * Height of the window area not covered by system UI or the keyboard.
     */
    fun getVisibleDisplayHeight(): Int {
        val rect = Rect()
        childOfContent.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }

    /**
     * Closing or cancelling the dialog records a close event. The go button opens the WeChat mini
     * program or the Alipay URI and sets pendingCardPayReturn for onResume. If starting Alipay
     * throws, the flag stays unset. The dialog is cancelled after either branch.
     */
    fun showThirdPartyRepayDialog(channelId: Int, buttonText: String, content: String) {
        val dialogContentView = View.inflate(this, LayoutResources.dialog_alipay_wechat_repayment_tips, null)
        val closeIv = dialogContentView.findViewById<ImageView>(ResourceIds.dialog_close_iv)
        val contentTv = dialogContentView.findViewById<TextView>(ResourceIds.tips_content_tv)
        val gotoBtn = dialogContentView.findViewById<Button>(ResourceIds.goto_alipay_or_wechat_btn)
        gotoBtn.text = buttonText
        contentTv.text = content
        val dialog = AlertDialog2.DialogBuilder(this)
            .setView(dialogContentView, true)
            .setWidthRatio(0.82f)
            .show()
        dialog.setOnCancelListener { EventTracker.trackEvent("3rdPartyRepayPop_close") }
        closeIv.setOnClickListener { dialog.cancel() }
        gotoBtn.setOnClickListener {
            if (channelId == ResourceIds.wechatRb) {
                WechatHelper.openMiniProgram("YOUR_MINI_PROGRAM_ID", null, null)
                EventTracker.event("3rdPartyRepayPop_button")
                    .param("微信")
                    .track()
                pendingCardPayReturn = true
            } else if (channelId == ResourceIds.alipayRb) {
                try {
                    startActivity(
                        Intent.parseUri(
                            "alipayqr://platformapi/startapp?appId=09999999&page=pages/index/repayment?userId=123456",
                            Intent.URI_INTENT_SCHEME
                        )
                    )
                    EventTracker.event("3rdPartyRepayPop_button")
                        .param("支付宝")
                        .track()
                    pendingCardPayReturn = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dialog.cancel()
        }
    }

    /**
     * Enables the pay button and labels it by channel; on the saving-card channel, amount "100.00"
     * reads "立即支付 100.00元".
     */
    override fun showPayAmount(amount: String?) {
        ViewEnabledUtils.setEnabled(binding.nextBtn, true)
        val checkedId = binding.repayChannelRg.checkedRadioButtonId
        if (checkedId == ResourceIds.wechatRb) {
            binding.nextBtn.text = "复制还款金额，去微信还款"
        } else if (checkedId == ResourceIds.alipayRb) {
            binding.nextBtn.text = "复制还款金额，去支付宝还款"
        } else {
            binding.nextBtn.text = String.format("立即支付 %s元", amount)
        }
    }

    // 选择微信或支付宝还款时，复制还款金额并弹出跳转提示
    fun copyAmountAndShowTips(channelId: Int): Boolean {
        // Copies a non-empty amount to the clipboard whatever the channel. It returns true only
        // for WeChat or Alipay, after showing their dialog, so the caller skips the in-app
        // repayment.
        val amount = binding.repayMoneyEt.text.toString()
        if (StringUtils.isNotEmpty(amount)) {
            val clipboard = getSystemService("clipboard") as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(null, amount))
        }
        if (channelId == ResourceIds.wechatRb) {
            showThirdPartyRepayDialog(
                channelId, "已复制金额，去微信还款",
                "由于微信还款后金额无法同步到账鸭，记得还款成功后来账鸭标记已还金额哦！"
            )
            return true
        }
        if (channelId == ResourceIds.alipayRb) {
            showThirdPartyRepayDialog(
                channelId, "已复制金额，去支付宝还款",
                "由于支付宝还款后金额无法同步到账鸭，记得还款成功后来账鸭标记已还金额哦！"
            )
            return true
        }
        return false
    }

    /**
     * Replaces every null argument with an empty value before handing off to requestRepayFromCard.
     */
    override fun requestRepay(
        selectedCard: RepaySavingCardVo?,
        orderId: String?,
        flowNo: String?,
        otp: String?,
        extStr: String?,
        holderCard: CreditCardInfoVo?
    ) {
        requestRepayFromCard(
            selectedCard ?: RepaySavingCardVo(),
            orderId ?: "",
            flowNo ?: "",
            otp ?: "",
            extStr ?: "",
            holderCard ?: CreditCardInfoVo()
        )
    }

    val repayViewModel: RepayInfoViewModel
        get() = lazyViewModel

    /**
     * When isSavingCardSupported is true and the bill amount is above zero, fills both shortcut
     * labels and pre-fills the amount field, which fires the amount watcher. An accountType 1 card
     * without a positive amount hides the row; other cases leave it unchanged.
     */
    fun updateDefaultAmountFields() {
        if (!isSavingCardSupported) {
            ViewUtils.hide(binding.monthRepayLy)
            return
        }
        if (StringUtils.isNotEmpty(realNeedPayment) && MoneyFormatUtil.parseAmount(
                        realNeedPayment
                    ).compareTo(BigDecimal.ZERO) > 0
        ) {
            binding.monthRepaymentTv.text = realNeedPayment
            binding.monthMinRepaymentTv.text = if ("-99999.99" == monthMinPayment) "未获取" else monthMinPayment
            binding.repayMoneyEt.setText(realNeedPayment)
        } else if (defaultCreditCardInfo!!.accountType == 1) {
            ViewUtils.hide(binding.monthRepayLy)
        }
    }

    /**
     * Hides the keyboard only when it is active.
     */
    fun hideKeyboardIfShown(context: Context?) {
        if (KeyboardUtils.isSoftInputActive(context)) {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    companion object
}
