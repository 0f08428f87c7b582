/*
 * Shows the account settings screen for one bank card, card account or loan account, and hands
 * most of the screen's behaviour to a CardDetailPresenter. onCreate inflates the layout, then
 * reads the intent extras into bankCard, cardAccount and netLoanAccount, and closes the screen if
 * none was found. Next it copies the binding views into a CardRepayViewHolder. initTitleBar then
 * builds the presenter from that holder and the loaded data, so bindViews must run first.
 * Afterwards, named events, the back key and activity results either update the holder, change
 * presenter state or close the screen.
 */
package com.beltezo.sms.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.app.repay.ui.RepayChangePhoneActivity
import com.fenritra.base.model.BankCardVo
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.base.ui.base.BaseRefreshActivity
import com.beltezo.sms.databinding.SecondAccountEditActivityBinding
import com.beltezo.sms.pro.huawei.R

import unnamed.AccountStrategyFactory
import unnamed.CardAccount
import unnamed.CardDetailPresenter
import unnamed.CardNumberFormatter
import unnamed.CardRepayViewHolder
import unnamed.CreditCardStrategy
import unnamed.OnlineServiceHelper
import unnamed.BankNameHelper
import unnamed.LoanInfo
import unnamed.ProviderLocator
import unnamed.RepayBankCardItem
import unnamed.SavingCardStrategy
import unnamed.StringUtils
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.EventTracker
import unnamed.ViewUtils
import unnamed.WebRouter
import unnamed.AccountDatabaseService

/**
 * 账户设置
 */
@StabilityInferred(parameters = 0)
@Route(path = "/app/secondAccountEditActivity")
class SecondAccountEditActivity : BaseRefreshActivity() {

    /**
     * Stays null until initTitleBar asks the factory for a presenter. It also stays null if the
     * factory returns none; in that case the screen finishes, and handleBack and onCreate both
     * check for null.
     */
    private var accountStrategy: CardDetailPresenter? = null
    private lateinit var binding: SecondAccountEditActivityBinding
    private lateinit var mViewHolder: CardRepayViewHolder
    private var bankCard: BankCardVo? = null
    /**
     * 0 means no id was passed, and loadArgsFromIntent then skips the database lookup.
     */
    private var cardAccountId: Long = 0
    private var cardAccount: CardAccount? = null
    private var netLoanAccount: LoanInfo? = null
    /**
     * Defaults to 2 here and in getIntExtra, so a missing extra and an untouched field agree.
     */
    private var requestFrom = 2
    private var changeCardTypeAction: String? = null

    /**
     * Extra event names this screen listens to, on top of the base class's. handleEvent matches
     * each one by exact string.
     */
    override fun getExtraEventNames(): Array<String> {
        return arrayOf(
            "com.beltezo.sms.updateAnnualFee",
            "com.beltezo.sms.changeRepayCardPhone",
            "com.beltezo.sms.changeHouseHolder",
            "com.beltezo.sms.unbindBankCard",
            "com.beltezo.sms.updateAllCard",
            "com.beltezo.sms.bindBankCard"
        )
    }

    /**
     * The base class handles the event first. Names that match no branch fall through with no
     * effect here.
     */
    override fun handleEvent(event: String?, data: Bundle?) {
        super.handleEvent(event, data)
        when {
            StringUtils.equals(event, "com.beltezo.sms.changeRepayCardPhone") -> {
                // If data or the "phoneNum" key is missing, the text is set to null.
                val reservedPhoneNum = data?.getString("phoneNum")
                mViewHolder.phoneNumTv.text = reservedPhoneNum
            }

            StringUtils.equals(event, "com.beltezo.sms.unbindBankCard") -> {
                // The mutable property is copied into a local val so the is checks below can smart
                // cast it.
                val item = accountStrategy
                // Unbinding closes the screen for a RepayBankCardItem presenter. A saving-card
                // presenter stays open: its unbinding flag is cleared and balanceEt is hidden.
                if (item is RepayBankCardItem) {
                    finish()
                } else if (item is SavingCardStrategy) {
                    item.unbinding = false
                    ViewUtils.hide(mViewHolder.balanceEt)
                }
            }

            StringUtils.equals(event, "com.beltezo.sms.bindBankCard") -> {
                val item = accountStrategy
                // Only a saving-card presenter reacts to a bind. Any other presenter ignores the
                // event.
                if (item is SavingCardStrategy) {
                    val houseHolderBind = data?.getString("houseHolder")
                    val bankCardNum = data?.getString("cardNum")
                    val reservedPhoneNumBind = data?.getString("phoneNum")
                    ViewUtils.hide(mViewHolder.repayLl)
                    ViewUtils.show(mViewHolder.balanceEt)
                    mViewHolder.phoneNumTv.setText(reservedPhoneNumBind)
                    item.unbinding = true
                    // The listener captures the holder and card number from this event. Each later
                    // bind event replaces it with the newest values. Its result comes back through
                    // onActivityResult to the presenter.
                    mViewHolder.balanceEt.setOnClickListener {
                        RepayChangePhoneActivity.launchForResult(
                            this,
                            houseHolderBind,
                            bankCardNum,
                            1
                        )
                    }
                }
            }

            StringUtils.equals(event, "com.beltezo.sms.changeHouseHolder") -> {
                val item = accountStrategy
                if (item is CreditCardStrategy) {

                    val updateHolderNum = data?.getString("cardNum")
                    // The !! throws NullPointerException if data is null or has no "cardNum"
                    // entry.
                    updateHolderNum!!.let { num ->
                        val numStr = CardNumberFormatter.removeSpaces(num)
                        // If the number is empty once spaces are removed, the card number view is
                        // hidden instead of filled.
                        if (StringUtils.isNotEmpty(numStr)) {
                            //显示卡号
                            if (AccountDatabaseService.getInstance().isSingleAccountOfGroup(item.cardAccount.id)) {
                                val last4NumTv = mViewHolder.last4NumTv
                                last4NumTv.text = CardNumberFormatter.getLastFourDigits(numStr!!)
                            } else {
                                mViewHolder.last4NumTv.text = ProviderLocator.getAccountProvider()
                                    .getGroupCardsNumCombineStr(item.cardAccount.getGroupId())
                            }
                            ViewUtils.show(mViewHolder.last4NumTv)
                        } else {
                            ViewUtils.hide(mViewHolder.last4NumTv)
                        }
                    }

                }
            }

            // Closes the screen after a change to all cards.
            StringUtils.equals(event, "com.beltezo.sms.updateAllCard") -> {
                finish()
            }

            // The safe cast makes this a no-op for every presenter that is not a credit-card one.
            StringUtils.equals(event, "com.beltezo.sms.updateAnnualFee") -> {
                (accountStrategy as? CreditCardStrategy)?.buildRepayTips()
            }
        }

    }

    /**
     * Returns true when at least one of the three sources was found. For example, cardAccountId 0
     * with no "bankCardVo" and no loan extra gives false, so onCreate shows a toast and finishes.
     */
    private fun loadArgsFromIntent(): Boolean {
        // The cast throws ClassCastException if the extra holds a Parcelable of another type.
        bankCard = intent.getParcelableExtra<Parcelable>("bankCardVo") as BankCardVo?
        requestFrom = intent.getIntExtra("requestFrom", 2)
        cardAccountId = intent.getLongExtra("cardAccountId", 0L)
        changeCardTypeAction = intent.getStringExtra("changeCardTypeAction")
        if (cardAccountId != 0L) {
            // An unknown id leaves cardAccount null, so the result then depends on the other two
            // extras.
            cardAccount = ProviderLocator.getAccountProvider().getCardAccountById(cardAccountId)
        }

        // The key matches the one written by the companion start method.
        netLoanAccount = intent.getSerializableExtra("key_net_loan_account") as LoanInfo?

        return cardAccount != null || netLoanAccount != null || bankCard != null
    }

    /**
     * Besides setting up the title bar, this creates and starts the presenter, so it needs
     * mViewHolder to be filled first.
     */
    private fun initTitleBar() {
        val title = TitleBarHelper(activityContext)
        title.setTitle("设置")
        title.showTitleShadow()
        title.setBackClickListener {
            handleBack()
        }

        //加上客服入口
        val model =
            ProviderLocator.getMainProvider().getBmsConfig("kaniu_cardmanagement_onlineservice_new")
        // The customer service icon appears only when the config exists and the helper reports it
        // enabled. A tap opens model.value as a web page.
        if (null != model) {
            if (OnlineServiceHelper.isEnabled(model)) {
                title.setRightImage2Res(R.drawable.billimport_icon_customer, true)
                title.setRightImageTextClickListener(View.OnClickListener {

                    WebRouter.open(this, model.value)
                })
            }
        }

        // The factory gets all three possible sources plus the launch flags. Which presenter it
        // returns, if any, is decided there.
        accountStrategy = AccountStrategyFactory.create(
            this,
            mViewHolder,
            netLoanAccount,
            bankCard,
            cardAccount,
            changeCardTypeAction,
            requestFrom
        )
        // Uses the same message as onCreate. After return, onCreate goes on but skips tracking
        // because accountStrategy is null.
        if (accountStrategy == null) {
            ToastUtils.show("参数错误,得不到正确的账户来显示!")
            finish()
            return
        } else {
            // Views are set up before actions are bound, so listeners attach to views the
            // presenter has already prepared.
            accountStrategy?.initViews()
            accountStrategy?.bindActions()
        }

    }


    /**
     * Copies the binding's views into the holder, so presenters work with the holder and never
     * with the binding itself.
     */
    private fun bindViews() {

        mViewHolder = CardRepayViewHolder()
        //bind views
        mViewHolder.scrollView = binding.scrollView
        mViewHolder.shadowLayout = binding.shadowFl
        mViewHolder.bankIconIv = binding.bankIconIv
        mViewHolder.last4NumTv = binding.last4NumTv
        mViewHolder.bankNameTv = binding.bankNameTv
        mViewHolder.headerContainerLl = binding.contentLly
        mViewHolder.repayOrderLl = binding.repayOrderLl
        mViewHolder.creditLimitLl = binding.creditLimitLl
        mViewHolder.creditLimitTv = binding.creditLimitTv
        mViewHolder.creditLimitUnitTv = binding.creditLimitUnitTv
        mViewHolder.creditLimitEt = binding.creditLimitEt
        mViewHolder.billDayLl = binding.billDayLl
        mViewHolder.billDayTitleTv = binding.billDateTitleTv
        mViewHolder.billDayTv = binding.billDayTv
        mViewHolder.billDayArrow = binding.billDayArrow
        mViewHolder.repayDayLl = binding.repayDayLl
        mViewHolder.repayDayTitleTv = binding.repayDateTitleTv
        mViewHolder.repayDayTv = binding.repayDayEt
        mViewHolder.repayDayArrow = binding.repayDayArrow
        mViewHolder.needRepayLl = binding.needRepayLl
        mViewHolder.needRepayTv = binding.needRepayTitleTv
        mViewHolder.needRepayUnitTv = binding.needRepayUnitTv
        mViewHolder.needRepayEt = binding.needRepayEt
        mViewHolder.balanceLl = binding.balanceLl
        mViewHolder.balanceTv = binding.balanceTv
        mViewHolder.balanceUnitTv = binding.balanceUnitTv
        mViewHolder.balanceEt = binding.balanceEt
        mViewHolder.headerLl = binding.payCompanyNameLl
        mViewHolder.headerTv = binding.payCompanyNameTv
        mViewHolder.headerTitleTv = binding.payCompanyNameEt
        mViewHolder.shareLimitLl = binding.shareLimitLl
        mViewHolder.examineOrderLl = binding.examineOrderLl
        mViewHolder.navToFeedbackLl = binding.navigationToFeedbackLl
        mViewHolder.phoneNumLl = binding.phoneNumLl
        mViewHolder.balanceEt2 = binding.phoneNumLl
        mViewHolder.phoneNumTv = binding.phoneNumTv
        mViewHolder.repayLl = binding.repayLl
        mViewHolder.changeCardTypeLl = binding.changeCardTypeLl
        mViewHolder.changeCardTypeTitleTv = binding.changeCardTypeTitleTv
        mViewHolder.changeCardTypeTv = binding.changeCardTypeTv
        mViewHolder.cardBaseInfoRv = binding.cardDetailBaseInfoRv
        mViewHolder.deleteBtn = binding.deleteBtn
        mViewHolder.deleteAndSaveSeparateView = binding.deleteAndSaveSeparateView
        mViewHolder.saveBtn = binding.saveBtn
    }

    //返回键的处理
    private fun handleBack() {
        // With no presenter the screen just closes. Otherwise onCancel decides what back means.
        if (null == accountStrategy) {
            finish()
        } else {
            accountStrategy?.onCancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result, including the one from RepayChangePhoneActivity started in the
        // bind event, after the base class sees it.
        accountStrategy?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the arguments are checked, so it is inflated even when the
        // screen closes right away.
        binding = SecondAccountEditActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val loadOk = loadArgsFromIntent()
        if (!loadOk) {
            ToastUtils.show("参数错误,得不到正确的账户来显示!")
            finish()
            return
        }
        bindViews()
        initTitleBar()
        // Tracking is recorded only when a presenter exists and reports a non-empty bank code.
        // That value goes through BankNameHelper.getBankCodeByBankName before being recorded as
        // the attribute.
        if (null != accountStrategy && StringUtils.isNotEmpty(accountStrategy?.getBankCode())) {
            EventTracker.event("CardDetail_Setting").setAttr(
                BankNameHelper.getBankCodeByBankName(
                    accountStrategy?.getBankCode() ?: null
                )
            ).record();
        }
    }

    /**
     * The back key is always consumed, returning true, so the base class never handles it. All
     * other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    companion object {

        //带上 netLoanAccount 启动本界面
        @JvmStatic
        fun start(context: Context, accountInfo: LoanInfo) {
            // Only the loan extra is set, so requestFrom falls back to 2 and cardAccountId to 0.
            val intent = Intent(context, SecondAccountEditActivity::class.java)
            intent.putExtra(
                "key_net_loan_account",
                accountInfo
            )
            context.startActivity(intent)
        }
    }

}
