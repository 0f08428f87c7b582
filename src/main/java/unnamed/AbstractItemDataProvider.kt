/*
 * Binds card view data for a main-page card list and routes taps on a card to the screen, dialog
 * or toast that fits its kind. convert runs first for each bound row: it stores the row view in
 * itemView, attaches the import source key and paints the background. The helpers that subclasses
 * call afterwards (ad card, auto text size, flag icon, pay-state button) all look up views through
 * that itemView. A child click goes through onChildClick to handleCardClick, which checks for
 * demo, then virtual, then card type and abnormal status. The companion holds small button and
 * text helpers, most of them posted to run after layout.
 */
package unnamed

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.widget.TextViewCompat
import com.fenritra.base.analytis.count.ImportNavInstance
import com.chad.library.adapter.base.viewholder.BaseViewHolder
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
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter
import com.beltezo.sms.widget.cardlayout.AdCardView
import com.beltezo.sms.widget.cardlayout.StateButton
import com.beltezo.sms.widget.component.ComponentTextView

/**
 * ItemViewProvider抽象父类
 */
abstract class AbstractItemDataProvider(
    protected val adapter: MainPageCardAdapter
) {
    /**
     * Set only by convert and replaced on each bind, so it points at the most recently bound row;
     * any helper that reads it before convert runs throws because it is lateinit.
     */
    lateinit var itemView: View
    open fun convert(
        helper: BaseViewHolder,
        item: CardAccountDisplayVo
    ) {
        // Logs the pending import step and identity before binding, which helps when matching
        // against the log written in updateStateButton.
        TLogWrapper.logTagged("AbstractItemDataProvider", "init convert,importStep:" + item.importStep
                + ",cardName:" + item.cardTypeName
                + ",identify:" + item.importIdentifyKey)
        itemView = helper.itemView
        // Runs only when jobInfo is non-null; the pay-state button later receives this same
        // jobInfo.
        item.jobInfo?.setSourceKey(item.importHistorySourceKey)
        applyCardBackground(itemView, item.isDemo)
    }

    /**
     * Walks the tree depth-first. Each CardItemBinder child gets a presenter looked up by
     * item.name and is optionally refreshed. A binder is not searched further, and any other
     * ViewGroup is searched recursively.
     */
    fun bindChildren(
        view: ViewGroup?,
        refreshState: Boolean,
        item: CardAccountDisplayVo
    ) {
        // 若父容器是GONE，就不绑定子容器了
        if (view == null || view.visibility == View.GONE) return
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is CardItemBinder) {
                // The factory lookup runs once per binder found, not once per call.
                val presenter = CardPresenterFactory.getInstance().getPresenter(item.name)
                (child as CardItemBinder).bind(item, presenter)
                if (refreshState) {
                    (child as CardItemBinder).refresh()
                }
            } else if (child is ViewGroup) {
                // 若子容器也是ViewGroup，就继续递归绑定
                bindChildren(child as ViewGroup?, refreshState, item)
            }
        }
    }

    fun setupAdCard(item: CardAccountDisplayVo) {
        // Matches on the item's name string rather than its class, so a subclass reporting another
        // name skips the ad setup.
        if (item.name == "LoanAdCardDisplayAccountVo") {
            val cardView = itemView.findViewById<AdCardView>(R.id.ad_card)
            cardView.plan = 2
            cardView.setBottom(false)
            cardView.refresh()
            // Closing the ad removes this card from the list and records the close.
            cardView.setOnAdCardViewClick(AdCardView.OnAdCardViewClickListener { closeCard(item) })
        }
    }

    private fun closeCard(cardVo: CardAccountDisplayVo) {
        // indexOf relies on equals. If the card is no longer in the data, it returns -1 and
        // nothing is removed, but the preferences and the event below are still written.
        val index = adapter.data.indexOf(cardVo)
        if (index >= 0) {
            adapter.removeAt(index)
        }
        AppPrefs.setMainOperationImgClose(true)
        AppPrefs.setMainOperationLastCloseDate(System.currentTimeMillis())
        EventTracker.sendEvent("Home_operate_close")
    }

    /**
     * 处理文字大小自适应
     * @param id
     * @param minTextSize
     * @param maxTextSize
     */
    fun handleAutoScaleText(
        @IdRes id: Int,
        minTextSize: Int,
        maxTextSize: Int,
        granularity: Int = 2
    ) {
        // The order matters. Auto-size is turned off first so that the explicit size is not
        // overridden. The text is set to the maximum size in sp (unit 2). After layout, the posted
        // call turns on uniform auto-size, which can then shrink the text. For example, min 12,
        // max 20 and granularity 2 give candidate sizes 12, 14, 16, 18 and 20 sp.
        val tv = itemView.findViewById<ComponentTextView>(id)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            tv,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
        )
        tv.setTextSize(2, maxTextSize.toFloat())
        tv.post {
            applyAutoSizeText(tv, minTextSize, maxTextSize, granularity)
        }
    }

    /**
     * Only cardType 1 shows a flag, and such items must be CreditCardDisplayAccountVo or the cast
     * throws. A demo card always shows the demo flag, whatever its cardLevel. Levels other than 1
     * or 2 hide the icon.
     */
    fun updateFlagIcon(item: CardAccountDisplayVo) {
        val flagIv = itemView.findViewById<ImageView>(R.id.flag_iv)
        // 设置“主卡“或”副卡“的提示符
        if (item.cardType == 1) {
            val creditCardVo =
                item as CreditCardDisplayAccountVo
            if (item.isDemo) {
                flagIv.visibility = View.VISIBLE
                flagIv.setImageResource(R.drawable.icon_demo_flag_new)
            } else {
                if (creditCardVo.cardLevel == 1) {
                    flagIv.visibility = View.VISIBLE
                    flagIv.setImageResource(R.drawable.icon_master_card_tip)
                } else if (creditCardVo.cardLevel == 2) {
                    flagIv.visibility = View.VISIBLE
                    flagIv.setImageResource(R.drawable.icon_seccond_card_tip)
                } else {
                    flagIv.visibility = View.GONE
                }
            }
        } else {
            flagIv.visibility = View.GONE
        }
    }

    fun bindPayStateButton(item: CardAccountDisplayVo) {
        // Gives the button the job info and the item so it can draw the import and refresh state
        // itself.
        val button = itemView.findViewById<StateButton>(R.id.card_paystate_btn)
        // 设置还款状态按钮对应的导入任务信息
        button.importJobInfo = item.jobInfo
        button.displayVO = item

        // Shows the refreshing state right away when the cache already holds a status for this
        // item, before the posted update runs.
        if (CardRefreshStatusCache.getInstance().hasStatus(item)) {
            button.showRefreshing()
        }

        // Posted so that updateView and the one-time import-step display run after the button is
        // attached and laid out.
        button.post { updateStateButton(button, item) }
        button.setOnUpdateListener { lockButton(button) }

        val cardAccountRefresh = item.updateResult

        // 更新失败时设置失败状态
        if (cardAccountRefresh.hasFailed()) {
            button.setUpdationFaild(cardAccountRefresh.failureState())
        }

        // 根据用户的操作状态来显示相应的提示
        if (cardAccountRefresh.needsUpdate()) {
            button.showUpdateHint()
        }
        cardAccountRefresh.updateDays()
    }

    open fun onChildClick(
        helper: BaseViewHolder,
        v: View,
        data: CardAccountDisplayVo,
        position: Int
    ) {
        // The clicked view and position are not used; every child click is handled as a tap on the
        // whole card with this row's pay-state button.
        val paystateBtn = helper.getView<StateButton>(R.id.card_paystate_btn)
        handleCardClick(data, paystateBtn)
    }

    fun handleCardClick(
        displayVo: CardAccountDisplayVo,
        stateButton: StateButton
    ) {
        // Returns with no action while the adapter is not attached to a RecyclerView, since there
        // is no context to navigate from.
        val recyclerView = adapter.recyclerViewOrNull ?: return
        val context = recyclerView.context
        // The card-tap event is sent only when both the card type name and the bank name are
        // non-empty.
        if (StringUtils.isNotEmpty(displayVo.cardTypeName)
            && StringUtils.isNotEmpty(displayVo.bankName)
        ) {
            EventTracker.buildEvent("NewHome_card")
                .setLabel(displayVo.bankName) //银行名称
                .setDetail(displayVo.cardTypeName)
                .send()
        }
        // A demo card only sets the import navigation source and shows a toast; it never opens a
        // detail page.
        if (displayVo.isDemo) {
            ImportNavInstance.instance.pNav = "import_homepage_samplecard"
            ToastUtils.show(
                context,
                "你好，你查看的是\"示例卡\"，添加信用卡后，才可以还款哦~"
            )
            return
        } else if (displayVo.isVirtualCard) {
            // A virtual card is shown through the image manager. The event is sent only for a
            // credit-card item whose last number is non-empty and not "8888".
            VirtualCardImageManager.getInstance().showCard(displayVo, context)
            //添加虚拟卡点击发送埋点为 homePage_ruidaiVirtualCard
            if (displayVo is CreditCardDisplayAccountVo
                && !TextUtils.isEmpty(displayVo.lastNum)
                && "8888" != displayVo.lastNum
            ) {
                EventTracker.buildEvent("homePage_ruidaiVirtualCard")
                    .send()
            }
            return
        } else {
            val cardType = displayVo.cardType
            // Each listed type returns after handling. Any other cardType, including a type 6 card
            // that falls out of the loanType 5 checks, reaches the detail logic below.
            when (cardType) {
                6 -> {
                    //launch new activity for network loan card
                    val netLoanDisplayVo =
                        displayVo as NetLoanDisPlayVo
                    // For loanType 5, the event is sent first. Stages 13, 7 and 102 then end the
                    // tap with no navigation. A non-empty withdraw URL with an account status
                    // other than 7 or 5 routes to that URL and returns. Otherwise it falls through
                    // to the withdraw-card check.
                    if (netLoanDisplayVo.loanType == 5) {
                        EventTracker.buildEvent("homePage_fudaiCard")
                            .setDetail(
                                NetLoanUtil.getLoanStatusText(
                                    netLoanDisplayVo.netLoanAccountInfo.status
                                )
                            )
                            .send()
                        if (13 == netLoanDisplayVo.currentStage || 7 == netLoanDisplayVo.currentStage || 102 == netLoanDisplayVo.currentStage
                        ) {
                            return
                        }
                        if (!TextUtils.isEmpty(
                                netLoanDisplayVo.withDrawUrl
                            )
                            && netLoanDisplayVo!!.netLoanAccountInfo.status != 7 &&
                            netLoanDisplayVo.netLoanAccountInfo.status != 5
                        ) {
                            RouterHelper.routeUrl(
                                BillPageDelegate
                                    .getInstance()
                                    .activity,
                                netLoanDisplayVo.withDrawUrl
                            )
                            return
                        }
                    }
                    if (netLoanDisplayVo.isWithDrawCard) {
                        RouterHelper.routeUrl(
                            BillPageDelegate
                                .getInstance()
                                .activity,
                            netLoanDisplayVo.withDrawUrl
                        )
                    } else {
                        NetLoanAccountDetailActivity.startDetailActivity(context, netLoanDisplayVo)
                    }
                    // Sent after navigation, and only for loanType 4.
                    if (netLoanDisplayVo.loanType == 4) {
                        EventTracker.buildEvent("homePage_ruidaiCard")
                            .setDetail(
                                NetLoanUtil.getRepayStatusText(
                                    netLoanDisplayVo.netLoanAccountInfo.status
                                )
                            )
                            .send()
                    }
                    return
                }
                9 -> {
                    val tempVirtualCard =
                        displayVo as VirtualCardDisplayAccountVo
                    VirtualCardManager.getInstance()
                        .openCard(context, tempVirtualCard)
                    return
                }
                2 -> {
                    AppRouter.openRemindDetail(
                        (displayVo as RemindCardAccountVo)
                            .templateId
                    )
                    return
                }
                7 -> {
                    BankIconLoader.openLoanAd(
                        context,
                        displayVo as LoanAdCardDisplayAccountVo
                    )
                    return
                }
            }
            //点击卡片跳转详情页 各种卡片的详情页不同根据类型调起不同的页面
            if (displayVo is CreditCardDisplayAccountVo && "100" == displayVo.abnormalCardStatus) {
                val createTime = displayVo.createTime
                val current = DateUtils.now()
                val days =
                    (DateUtils.getDaysBetween(createTime, current))
                // 一个月之内数据的导入走的新逻辑 一个月之外走的是数据更新
                if (days < 30) {
                    RepayAndBillDaySettingDialogActivity.startSetBothActivity(
                        context,
                        true,
                        displayVo.cardAccountId
                    )
                } else {
                    // The dialog is attached to the current foreground activity rather than to the
                    // list's context. Its positive button starts an update on this row's state
                    // button, and cancel has no listener.
                    DialogUtils3.showTwoButtonDialog(
                        ActivityMonitor.getCurrentActivity(),
                        "温馨提示",
                        "获取更全的流水信息，需要更新账单",
                        "去更新",
                        { di, i ->
                            enableButton(
                                stateButton,
                                di,
                                i
                            )
                        },
                        "取消", null
                    )
                }
            } else {
                // Every other card opens the view-pager detail screen for its account id.
                CardAccountViewPagerActivity
                    .startWithVo(
                        context,
                        displayVo.cardAccountId,
                        displayVo as CardAccountDisplayVo
                    )
            }
        }
    }

    /**
     * 应用卡片背景
     *
     * @param card
     * @param isDemoCard
     */
    fun applyCardBackground(card: View?, isDemoCard: Boolean) {
        // A solid background is always set first, so the card keeps it when there is no skin or
        // when the skin's cardBgColor equals -99999. The card argument must not be null.
        val skinInfo = SkinEngine
            .getInstance()
            .currentSkin
        if (!isDemoCard) {
            card!!.setBackgroundColor(Color.parseColor("#f6f6f6"))
        } else {
            card!!.setBackgroundColor(Color.TRANSPARENT)
        }
        if (skinInfo == null || skinInfo.cardBgColor == -99999) return
        // 设置选择器背景
        val stateListDrawable = StateListDrawable()
        val selectedColorDrawable: ColorDrawable
        // The highlight color for the pressed and selected states depends on whether the skin is
        // dark.
        if (skinInfo.isDark) {
            selectedColorDrawable =
                ColorDrawable(Color.parseColor("#08FFFFFF"))
        } else {
            selectedColorDrawable =
                ColorDrawable(Color.parseColor("#FAFBFC"))
        }

        val colorDrawable = ColorDrawable(skinInfo.cardBgColor)
        // StateListDrawable uses the first entry that matches. A selected view that is not pressed
        // therefore matches state_selected before the not-pressed entry with the skin's card
        // color.
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            selectedColorDrawable
        )
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            selectedColorDrawable
        )
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_pressed),
            colorDrawable
        )
        card.background = stateListDrawable
    }

    companion object {

        /**
         * Called from a posted runnable. It refreshes the view and import state, then shows
         * importStep once.
         */
        private fun updateStateButton(
            button: StateButton?,
            item: CardAccountDisplayVo?
        ) {
            button!!.updateView()
            button.updateImportState()
            if (item!!.importStep.length > 0) {
                TLogWrapper.logTagged("AbstractItemDataProvider", "updateStateButton,cardName:"
                        + item.cardTypeName
                        + ",identify:" + item.importIdentifyKey)
                button.showImportStep(item.importStep)
                // Cleared after display so that rebinding the same item does not show the step
                // again.
                item.importStep = ""
            }
        }

        /**
         * Used as the button's update listener: it makes the button non-clickable, then starts the
         * update.
         */
        private fun lockButton(button: StateButton) {
            button.isClickable = false
            button.startUpdate(true)
        }

        /**
         * Positive-button handler of the update dialog in handleCardClick; it starts the update on
         * the row's button.
         */
        private fun enableButton(
            stateButton: StateButton,
            di: DialogInterface,
            i: Int
        ) {
            stateButton!!.startUpdate(true)
        }

        private fun applyAutoSizeText(
            tv: TextView,
            minTextSize: Int,
            maxTextSize: Int,
            granularity: Int
        ) {
            // Sizes are in sp, matching the sp maximum that handleAutoScaleText set before posting
            // this call.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                tv,
                minTextSize,
                maxTextSize,
                granularity,
                TypedValue.COMPLEX_UNIT_SP
            )
        }
    }
}
