/*
 * Renders one card row of a repayment plan and sends taps on it to the screen or action that its
 * card account calls for. setDisplayVo stores a RepayDisplayItem, binds a throttled whole-view
 * click to openCardDetail and calls applySkin. applySkin sets the background and then calls
 * updateViews, which fills in the bank name, card number, holder, amount and icon. updateViews
 * either shows the paid-off state or, through setUpViewNotRepay, puts the RepayButton into a view,
 * repay or mark-repaid mode whose click goes to handleCardCheckAction, handleCardTap or
 * handleRepayClick. Each handler branches on cardType and casts the account to a matching display
 * class, so an account whose cardType does not fit its class throws ClassCastException at the
 * cast.
 */
package com.beltezo.sms.ui.repayplan.widget.cardview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.fenritra.base.analytis.count.ImportNavInstance
import com.fenritra.base.vendor.skin.SkinInfo
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.core.vo.CreditCardDisplayAccountVo
import com.beltezo.core.vo.LoanAdCardDisplayAccountVo
import com.beltezo.core.vo.NetLoanDisPlayVo
import com.beltezo.core.vo.RemindCardAccountVo
import com.beltezo.core.vo.VirtualCardDisplayAccountVo
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.account.RepayAndBillDaySettingDialogActivity
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity
import com.beltezo.sms.ui.cardaccount.netloan.NetLoanAccountDetailActivity
import com.beltezo.sms.ui.cardaccount.netloan.NetLoanFillInLoanInfoActivity
import com.beltezo.sms.ui.repayplan.widget.repaybutton.RepayButton
import java.util.concurrent.TimeUnit
import unnamed.AppRouter
import unnamed.BankIconLoader
import unnamed.BankNameHelper
import unnamed.BillPageDelegate
import unnamed.CycleRepayManager
import unnamed.DateUtils
import unnamed.DimensionUtil
import unnamed.EventTracker
import unnamed.DialogHelper
import unnamed.LoanManager
import unnamed.NetLoanUtil
import unnamed.RepayDisplayItem
import unnamed.CycleRepayBill
import unnamed.RouterHelper
import unnamed.SkinEngine
import unnamed.SpecialAccountManager
import unnamed.StringUtils
import unnamed.TLogWrapper
import unnamed.TaskScheduler
import unnamed.ToastUtils
import unnamed.UserPreferences
import com.jakewharton.rxbinding3.view.clicks
import unnamed.ViewUtils
import unnamed.VirtualCardImageManager
import unnamed.VirtualCardManager

/**
 * Card row built from an inflated layout. It has no content until setDisplayVo is called, and
 * every later redraw goes through applySkin or updateViews.
 */
class CardItemView : RelativeLayout {
    /**
     * These child views are bound once in initView. Any access to them before that throws
     * UninitializedPropertyAccessException, which is why every constructor calls initView.
     */
    private lateinit var mBankNameTv: TextView
    private lateinit var mCardNumTv: TextView
    private lateinit var mHouseHolderTv: TextView
    private lateinit var mRepayMoneyTv: TextView
    private lateinit var mIconBgImg: ImageView
    private lateinit var mPayStateBtn: RepayButton
    /**
     * The item being shown. openCardDetail and handleCardCheckAction read it, so both log or
     * return early while it is null.
     */
    private var displayVo: RepayDisplayItem? = null
    /**
     * Holds the skin read by the latest applySkin call.
     */
    private var skinInfo: SkinInfo? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * The two-argument and three-argument constructors pass zero defaults down to the
     * four-argument constructor, so initView runs exactly once on every path.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, @AttrRes defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(
            context: Context,
            attrs: AttributeSet,
            @AttrRes defStyleAttr: Int,
            @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    companion object

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this
     * RelativeLayout, so the findViewById calls below can find them. It also loads a bold font
     * from assets for the amount text; createFromAsset throws a RuntimeException if that asset is
     * missing.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_repayplan_card_view, this, true)
        mBankNameTv = findViewById(R.id.card_bank_name_tv)
        mCardNumTv = findViewById(R.id.card_num_tv)
        mHouseHolderTv = findViewById(R.id.house_holder_tv)
        mRepayMoneyTv = findViewById(R.id.card_repay_money_tv)
        mIconBgImg = findViewById(R.id.card_icon_bg_img)
        mPayStateBtn = findViewById(R.id.card_paystate_btn)
        val typeFace = Typeface.createFromAsset(context.assets, "Sui-Fenritra-Bold.otf")
        mRepayMoneyTv.typeface = typeFace
    }

    /**
     * The order matters. displayVo must be stored before applySkin, because applySkin only fills
     * the views when displayVo is non-null.
     */
    @SuppressLint("CheckResult")
    fun setDisplayVo(displayVo: RepayDisplayItem) {
        this.displayVo = displayVo
        // throttleFirst keeps the first click and drops any further clicks for 1500 ms. For
        // example, taps at 0 ms, 800 ms and 1600 ms open the detail twice: once at 0 and once at
        // 1600. Each call to setDisplayVo adds another subscription on this view.
        this.clicks().throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe {
            EventTracker.create("Calendar_card").setUser(UserPreferences.getCurrentUserName()).send()
            openCardDetail()
        }
        applySkin()
    }

    /**
     * Only loanType 0 does anything here. The boolean flag passed to loadRepayItemsAsync is true
     * exactly when repayStatus is 0.
     */
    private fun updateInstallmentStatus(vo: NetLoanDisPlayVo) {
        if (vo.loanType == 0) {
            if (vo.repayStatus == 0) {
                LoanManager.getInstance().loadRepayItemsAsync(vo.installMentId, true)
            } else {
                LoanManager.getInstance().loadRepayItemsAsync(vo.installMentId, false)
            }
        }
    }

    /*
   标记账单提醒项为已还款
    */
    private fun markRemindRepaid(vo: RemindCardAccountVo) {
        // The body runs only while the reminder is unpaid. After repayStatus is switched to paid,
        // a second tap on the same object does nothing.
        if (vo.repayStatus == CycleRepayBill.REPAY_STATUS_UNPAID) {
            val newRepayStatus = CycleRepayBill.REPAY_STATUS_PAID
            // The toast text depends on whether repayCycleType is 0. Either way the status change
            // below goes ahead.
            if (vo.repayCycleType == 0) {
                ToastUtils.show(vo.remindTypeName + "账单提醒已经结束")
            } else {
                ToastUtils.show("设置还款成功")
            }
            // The in-memory status is changed first, on the calling thread. The record deletion
            // then runs in the background through TaskScheduler, and SpecialAccountManager.update
            // receives the already-updated object without waiting for that deletion to finish.
            vo.repayStatus = newRepayStatus
            TaskScheduler.execute { CycleRepayManager.getInstance().deleteRecordAndTemplate(vo.repayBillId, vo.templateId, newRepayStatus) }
            SpecialAccountManager.getInstance().update(vo)
        }
    }

    /*
    打开添加提醒页面或者首页的卡片信息管理页面
     */
    fun openCardDetail() {
        // Reads the account from displayVo. If either displayVo or its account is missing, an
        // error is logged and nothing opens.
        val `object` = displayVo?.cardAccountVo
        if (`object` == null) {
            TLogWrapper.logError("还款", "release", "CardItemView", "mDisplayVo is null")
            return
        }
        val vo = `object`
        // Demo accounts stop here. The import navigation source is set before the explanatory
        // dialog is shown, and no other route is tried.
        if (vo.isDemo && context != null) {
            // 表明是示例卡用户，那么需要弹框提醒
            ImportNavInstance.instance.pNav = "import_homepage_samplecard"
            DialogHelper.showHiddenInfoDialog(context, "你好，你查看的是\"示例卡\"，添加信用卡后，才可以还款哦~")
            return
        }
        // The isVirtualCard flag is checked before cardType, so a virtual account never reaches
        // the when below, whatever its cardType is.
        if (vo.isVirtualCard) {
            VirtualCardImageManager.getInstance().showCard(vo, context)
            return
        }
        // Each numbered branch casts to one fixed class: 2 to RemindCardAccountVo, 9 to
        // VirtualCardDisplayAccountVo and 7 to LoanAdCardDisplayAccountVo. Branch 6 is handled by
        // handleNetLoanClick.
        when (vo.cardType) {
            2 -> AppRouter.openRemindDetail((vo as RemindCardAccountVo).templateId)
            9 -> VirtualCardManager.getInstance().openCard(context, vo as VirtualCardDisplayAccountVo)
            6 -> handleNetLoanClick(vo)
            7 -> BankIconLoader.openLoanAd(context, vo as LoanAdCardDisplayAccountVo)
            else -> {
                if (vo is CreditCardDisplayAccountVo) {
                    // A credit card whose abnormalCardStatus is "100" never reaches the detail
                    // pages. If getDaysBetween from createTime to now returns less than 30 (say
                    // 12), the repay and bill day setting screen opens. If it returns 30 or more
                    // (say 45), nothing opens, but the method still returns.
                    if ("100" == (vo as CreditCardDisplayAccountVo).abnormalCardStatus) {
                        val diff = DateUtils.getDaysBetween((vo as CreditCardDisplayAccountVo).createTime, DateUtils.now())
                        if (diff < 30) {
                            RepayAndBillDaySettingDialogActivity.startSetBothActivity(context, true, vo.cardAccountId)
                        }
                        return
                    }
                }
                // BillPageDelegate is told about the account before the pager activity starts, for
                // every cardType not listed above.
                BillPageDelegate.getInstance().openCardDetail(vo.cardAccountId)
                CardAccountViewPagerActivity.startWithVo(context, vo.cardAccountId, vo)
            }
        }
    }

    /**
     * Handles the "mark as repaid" button for accounts that are not credit cards. Types 9 and 7
     * are ignored. The other branches either follow handleNetLoanClick's routing or open a partial
     * repayment dialog.
     */
    fun handleRepayClick(vo: CardAccountDisplayVo) {
        when (vo.cardType) {
            2 -> markRemindRepaid(vo as RemindCardAccountVo)
            9, 7 -> return
            6 -> {
                vo as NetLoanDisPlayVo
                if (vo.loanType == 5) {
                    // For loanType 5, a currentStage of 13, 7 or 102 ends the method with no
                    // action.
                    if (13 == vo.currentStage || 7 == vo.currentStage || 102 == vo.currentStage) {
                        return
                    }
                    if (!TextUtils.isEmpty(vo.withDrawUrl)) {
                        val data = vo.netLoanAccountInfo
                        // A non-empty withDrawUrl is routed to only when netLoanAccountInfo.status
                        // is neither 7 nor 5. For example, status 3 routes and returns, while
                        // status 5 falls through to the isWithDrawCard check below.
                        if (data.status != 7 &&
                                data.status != 5) {
                            RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.withDrawUrl)
                            return
                        }
                    }
                }

                if (vo.isWithDrawCard) {
                    RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.withDrawUrl)
                } else {
                    // This differs from handleNetLoanClick: an account that is not a withdraw card
                    // refreshes its installment repay items here instead of opening the detail
                    // activity.
                    updateInstallmentStatus(vo)
                }
            }
            else -> {
                if (vo is CreditCardDisplayAccountVo) {
                    if ("100" == (vo as CreditCardDisplayAccountVo).abnormalCardStatus) {
                        val diff = DateUtils.getDaysBetween((vo as CreditCardDisplayAccountVo).createTime, DateUtils.now())
                        if (diff < 30) {
                            RepayAndBillDaySettingDialogActivity.startSetBothActivity(context, true, vo.cardAccountId)
                        }
                        return
                    }
                }
                // The cast requires the view's context to be an Activity, or ClassCastException is
                // thrown. A credit card with abnormalCardStatus "100" returns before this point,
                // as in openCardDetail.
                AppRouter.openPartialRepayDialog(context as Activity, vo.cardAccountId, 1)
            }
        }
    }

    fun handleCardTap(vo: CardAccountDisplayVo) {
        // Taps are ignored while the view is faded to an alpha of 0.2 or lower. cardType values
        // with no branch below also do nothing.
        if (this.alpha > 0.2) {
            when (vo.cardType) {
                1 -> {
                    // For cardType 1, the order is as follows. A bank with a repay app is sent
                    // there first. Otherwise an abnormal credit card ("100") opens the day setting
                    // screen with no 30-day check. Otherwise third-party payment opens with the
                    // "original" source.
                    if (BankNameHelper.hasRepayApp(vo.bankName)) {
                        NetLoanUtil.goToRepayApp(BillPageDelegate.getInstance().activity, vo.bankName)
                    } else if (vo is CreditCardDisplayAccountVo && ("100" == (vo as CreditCardDisplayAccountVo).abnormalCardStatus)) {
                        RepayAndBillDaySettingDialogActivity.startSetBothActivity(context, true, vo.cardAccountId)
                    } else {
                        AppRouter.openThirdPartyPaymentByAccount(context, vo.cardAccountId, "original")
                    }
                }
                2 -> AppRouter.openRemindDetail((vo as RemindCardAccountVo).templateId)
                9 -> VirtualCardManager.getInstance().openCard(context, vo as VirtualCardDisplayAccountVo)
                6 -> {
                    vo as NetLoanDisPlayVo
                    // Net loans are checked in this order. loanType 1 with a non-zero completion
                    // status goes to the fill-in screen with that status. loanType 4 picks an
                    // order or withdraw URL. loanType 5 opens withDrawUrl only when it is
                    // non-empty. Otherwise repayStatus 1 opens the detail activity, and anything
                    // else goes to NetLoanUtil.handleLoanClick.
                    if (1 == vo.loanType && vo.getCompleteStatus() != 0) {
                        NetLoanFillInLoanInfoActivity.start(BillPageDelegate.getInstance().activity, vo, vo.getCompleteStatus())
                    } else if (4 == vo.loanType) {
                        // The order URL is used only when the button text differs from the literal
                        // "再借一笔" and the account is not a withdraw card. If either check fails,
                        // withDrawUrl is opened instead.
                        if ("再借一笔" != vo.buttonStatusDesc && !vo.isWithDrawCard) {
                            RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.orderUrl)
                        } else {
                            RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.withDrawUrl)
                        }
                    } else if (5 == vo.loanType) {
                        if (!TextUtils.isEmpty(vo.withDrawUrl)) {
                            RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.withDrawUrl)
                        }
                    } else if (vo.repayStatus == 1) {
                        NetLoanAccountDetailActivity.startDetailActivity(context, vo)
                    } else {
                        NetLoanUtil.handleLoanClick(BillPageDelegate.getInstance().activity, vo)
                    }
                }
            }
        }
    }

    /**
     * 还款计划首页，打开卡片
     */
    fun handleCardCheckAction() {
        // Follows the same routing as handleCardTap but takes its account from displayVo and skips
        // the alpha check. It also sends analytics events for loanType 4 and loanType 5.
        val `object` = displayVo
        if (`object` != null) {
            val vo = `object`.cardAccountVo ?: return
            when (vo.cardType) {
                1 -> {
                    if (BankNameHelper.hasRepayApp(vo.bankName)) {
                        NetLoanUtil.goToRepayApp(BillPageDelegate.getInstance().activity, vo.bankName)
                    } else if (vo is CreditCardDisplayAccountVo && ("100" == (vo as CreditCardDisplayAccountVo).abnormalCardStatus)) {
                        RepayAndBillDaySettingDialogActivity.startSetBothActivity(context, true, vo.cardAccountId)
                    } else {
                        AppRouter.openThirdPartyPaymentByAccount(context,
                                vo.cardAccountId, "original")
                    }
                }
                2 -> AppRouter.openRemindDetail((vo as RemindCardAccountVo).templateId)
                9 -> VirtualCardManager.getInstance().openCard(context, vo as VirtualCardDisplayAccountVo)
                6 -> {
                    vo as NetLoanDisPlayVo
                    if (1 == vo.loanType && vo.getCompleteStatus() != 0) {
                        NetLoanFillInLoanInfoActivity.start(BillPageDelegate.getInstance().activity, vo, vo.getCompleteStatus())
                    } else if (4 == vo.loanType) {
                        // For loanType 4, the event is sent only when bankName is non-empty, and
                        // it is labelled with the status text of netLoanAccountInfo.
                        if (StringUtils.isNotEmpty(vo.bankName)) {
                            EventTracker.create("homePage_ruidai_h5").setLabel(NetLoanUtil.getLoanStatusText(vo.netLoanAccountInfo.status)).send()
                        }
                        if ("再借一笔" != vo.buttonStatusDesc && !vo.isWithDrawCard) {
                            RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.orderUrl)
                        } else {
                            RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.withDrawUrl)
                        }
                    } else if (5 == vo.loanType) {
                        if (!TextUtils.isEmpty(vo.withDrawUrl)) {
                            RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.withDrawUrl)
                            // For loanType 5, the event is sent only after a routing call with a
                            // non-empty withDrawUrl, so an empty URL produces neither navigation
                            // nor an event.
                            EventTracker.create("homePage_fudaiCard_button").setLabel(NetLoanUtil.getLoanActionText(vo.netLoanAccountInfo.status)).send()
                        }
                    } else if (vo.repayStatus == 1) {
                        NetLoanAccountDetailActivity.startDetailActivity(context, vo)
                    } else {
                        NetLoanUtil.handleLoanClick(BillPageDelegate.getInstance().activity, vo)
                    }
                }
            }
        }
    }

    /**
     * Used by openCardDetail for cardType 6. It applies the same loanType 5 stage and status
     * checks as handleRepayClick, but an account that is not a withdraw card opens the net loan
     * detail activity.
     */
    private fun handleNetLoanClick(vo: CardAccountDisplayVo) {
        vo as NetLoanDisPlayVo
        if (vo.loanType == 5) {
            if (13 == vo.currentStage || 7 == vo.currentStage || 102 == vo.currentStage) {
                return
            }
            if (!TextUtils.isEmpty(vo.withDrawUrl)) {
                val data = vo.netLoanAccountInfo
                if (data.status != 7 &&
                        data.status != 5) {
                    RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.withDrawUrl)
                    return
                }
            }
        }

        if (vo.isWithDrawCard) {
            RouterHelper.routeUrl(BillPageDelegate.getInstance().activity, vo.withDrawUrl)
        } else {
            NetLoanAccountDetailActivity.startDetailActivity(context, vo)
        }
    }


    fun applySkin() {
        // The current skin is read on every call, so calling this again after a skin change picks
        // up the new colors.
        skinInfo = SkinEngine.getInstance().currentSkin
        if (skinInfo != null &&
                skinInfo?.cardBgColor != -99999) {
            val bgPressedSelectedDrawable = StateListDrawable()
            val lightDrawable: Drawable = if (skinInfo!!.isDark) {
                val keyColor = Color.parseColor("#08FFFFFF")
                ColorDrawable(keyColor)
            } else {
                val keyColor = Color.parseColor("#FAFBFC")
                ColorDrawable(keyColor)
            }
            val normalColor = skinInfo!!.cardBgColor
            val normalDrawable = ColorDrawable(normalColor)
            bgPressedSelectedDrawable.addState(intArrayOf(android.R.attr.state_pressed), lightDrawable)
            bgPressedSelectedDrawable.addState(intArrayOf(android.R.attr.state_selected), lightDrawable)
            bgPressedSelectedDrawable.addState(intArrayOf(-android.R.attr.state_pressed), normalDrawable)

            setBackgroundDrawable(bgPressedSelectedDrawable)
        }
        // When an item is set, setBackgroundColor replaces the drawable installed above with a
        // flat color. Non-demo cards get a fixed color, and demo cards get 0, which is fully
        // transparent. updateViews then fills in the content.
        if (displayVo != null) {
            val mVo = displayVo!!
            if (!mVo.cardAccountVo.isDemo) {
                val bgColor = Color.parseColor("#f6f6f6")
                this@CardItemView.setBackgroundColor(bgColor)
            } else {
                this@CardItemView.setBackgroundColor(0)
            }
            updateViews()
        }
    }

    fun updateViews() {
        // Returns without changes until an item has been set. The text color, strike-through and
        // button listener are all reassigned on every call, so rebinding a reused view leaves none
        // of them over from the previous item.
        val mVo = displayVo ?: return

        if (mVo.isRepaid) {
            val defaultMoney = mVo.repayMoney
            if (defaultMoney != null) {
                // Paint flags form a bitmask. OR sets only the strike-through bit, and AND with
                // its inverse clears only that bit, leaving the other flags untouched. A repaid
                // item with an amount is struck through, while one with no amount shows "--"
                // without a line.
                mRepayMoneyTv.paint.flags = mRepayMoneyTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                mRepayMoneyTv.paint.flags = mRepayMoneyTv.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            mRepayMoneyTv.text = defaultMoney ?: "--"
            mPayStateBtn.showPaidOff()
            mBankNameTv.setTextColor(resources.getColor(R.color.repayplan_drak2_text_color))
            mCardNumTv.setTextColor(resources.getColor(R.color.repayplan_drak2_text_color))
            mRepayMoneyTv.setTextColor(resources.getColor(R.color.repayplan_drak2_text_color))
            // A repaid card's button gets no click listener, so any earlier repay handler is
            // removed.
            mPayStateBtn.setOnClickListener(null)
        } else {
            setUpViewNotRepay(mVo)
        }
        // The card number and holder are shown only when cardNumShowType is 1. Any other value
        // hides both.
        if (mVo.cardNumShowType == 1) {
            ViewUtils.show(mCardNumTv)
            ViewUtils.show(mHouseHolderTv)
            mCardNumTv.text = mVo.cardNum
            mHouseHolderTv.text = mVo.houseHolder
        } else {
            ViewUtils.hide(mCardNumTv)
            ViewUtils.hide(mHouseHolderTv)
        }
        mBankNameTv.text = mVo.bankName
        val bgIcon = mVo.bgIcon
        // bgIcon may be a resource id, which gets no padding, or a Drawable, which gets a 1 dp
        // inset on each side. Any other type leaves the image view as it was.
        if (bgIcon is Int) {
            mIconBgImg.setImageResource(bgIcon)
            mIconBgImg.setPadding(0, 0, 0, 0)
        } else if (bgIcon is Drawable) {
            mIconBgImg.setImageDrawable(bgIcon)
            val padding = DimensionUtil.dipToPx(context, 1f)
            mIconBgImg.setPadding(padding, padding, padding, padding)
        }
    }

    private fun setUpViewNotRepay(repayBillVo: RepayDisplayItem) {
        // Clears the strike-through that updateViews may have set while this view showed a repaid
        // item.
        mRepayMoneyTv.paint.flags = mRepayMoneyTv.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        mRepayMoneyTv.text = repayBillVo.repayMoney ?: "--"
        mBankNameTv.setTextColor(resources.getColor(R.color.repayplan_text_color))
        mCardNumTv.setTextColor(resources.getColor(R.color.repayplan_gray_text_color))
        mRepayMoneyTv.setTextColor(resources.getColor(R.color.repayplan_text_color))
        var isHandled = false
        var isNetLoanTPadCard = false
        // A reminder account at currentStage 1 gets a "view" button that runs
        // handleCardCheckAction.
        if (repayBillVo.cardAccountVo is RemindCardAccountVo) {
            val remindCardAccountVo = repayBillVo.cardAccountVo as RemindCardAccountVo
            if (remindCardAccountVo.currentStage == 1) {
                mPayStateBtn.showViewNow()
                mPayStateBtn.setOnClickListener {
                    EventTracker.create("Calendar_check").setUser(UserPreferences.getCurrentUserName()).send()
                    handleCardCheckAction()
                }
                isHandled = true
            }
        } else if (repayBillVo.cardAccountVo is NetLoanDisPlayVo) {
            val netLoanDisPlayVo = repayBillVo.cardAccountVo as NetLoanDisPlayVo
            // isNetLoanTPadCard is true for loanType 4 or 5. For example, loanType 5 with the
            // button text "查看" gets the view button, while loanType 4 with any other text falls
            // through to the repay button below.
            isNetLoanTPadCard = arrayOf(4, 5).contains(netLoanDisPlayVo.loanType)
            if (isNetLoanTPadCard && "查看" == netLoanDisPlayVo.buttonStatusDesc) {
                mPayStateBtn.showViewNow()
                mPayStateBtn.setOnClickListener {
                    EventTracker.create("Calendar_check").setUser(UserPreferences.getCurrentUserName()).send()
                    handleCardCheckAction()
                }
                isHandled = true
            }
        }
        if (!isHandled) {
            // Credit cards and loanType 4 or 5 net loans that were not handled above get a repay
            // button, which routes through handleCardTap. Every other account gets a mark-repaid
            // button, which routes through handleRepayClick.
            if (repayBillVo.cardAccountVo is CreditCardDisplayAccountVo || isNetLoanTPadCard) {
                mPayStateBtn.showRepayNow()
                mPayStateBtn.setOnClickListener {
                    // 点击确认还款
                    EventTracker.create("Calendar_pay").setUser(UserPreferences.getCurrentUserName()).send()
                    handleCardTap(repayBillVo.cardAccountVo)
                }
            } else {
                mPayStateBtn.showMarkedRepaid()
                mPayStateBtn.setOnClickListener {
                    // 点击标记为已还款
                    EventTracker.create("Calendar_done").setUser(UserPreferences.getCurrentUserName()).send()
                    handleRepayClick(repayBillVo.cardAccountVo)
                }
            }
        }
    }
}
