/*
 * Shows one month group node of a card's transaction tree and handles taps on it. A full bind
 * fills the balance, the arrow and the maintenance hint, and passes the rest to NavGroupBinder
 * with the row's adapter index and displayMode. A partial bind with payloads only turns the arrow.
 * A tap opens the daily card match dialog when a cached list exists for the group. Otherwise it
 * expands or collapses the group with payloads 0, 1 and 2, which the payload bind turns into arrow
 * angles. The init block picks displayMode from level, isFirstCard and showHint.
 */
package unnamed

import com.chad.library.adapter.base.entity.node.BaseNode
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fenritra.base.dao.vo.NavTransGroupVo
import com.fenritra.convergebill.vo.PopupDailyCardData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.account.DailyCardMatchDialogActivity
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity
import com.beltezo.sms.ui.cardaccount.treenode.holder.NavGroupViewHolder

class NavGroupProvider(mActivity: Activity, mContext: Context,
        var isFirstCard: Boolean,
        var showHint: Boolean) : BaseTreeNodeProvider(mActivity, mContext) {
    var displayMode = 0
    /**
     * Computed once when the provider is built. A group whose startTime equals this value also
     * pushes its balance to the activity header.
     */
    val stableId = DateUtils.getMonthsAgoStartMillis(1)
    override val layoutId = R.layout.cardaccount_tab_trans_group_item
    var itemType = 0
    /**
     * The view type this provider answers to is whatever itemType holds, 0 unless reassigned.
     */
    override val itemViewType: Int
        get() = itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return NavGroupViewHolder(LayoutInflaterUtils.inflate(parent, layoutId))
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast holds only for holders made by onCreateViewHolder; any other holder throws
        // ClassCastException.
        val holder = helper as NavGroupViewHolder
        holder.monthBalanceView.typeface = AppConfigManager.numberTypeface
        ViewUtils.show(holder.monthNumView)
        ViewUtils.show(holder.yearTimeView)

        ViewUtils.hide(holder.monthIncomeLayout)
        ViewUtils.show(holder.monthBalanceLayout)
        val monthTransGroupVo = item as NavTransGroupVo
        //箭头朝向 
        if (monthTransGroupVo.isExpanded) {
            holder.arrowView.rotation = 180f
        } else {
            holder.arrowView.rotation = 0f
        }

        if (monthTransGroupVo.balance != null) {
            holder.monthBalanceView.text = MoneyFormatUtil.formatAmount(monthTransGroupVo.balance)
            if (activity is CardAccountViewPagerActivity) {
                val ac = activity as CardAccountViewPagerActivity
                // Only the group starting at stableId updates the header, and it does so on every
                // full bind of that row.
                if (monthTransGroupVo.startTime == stableId) {
                    val formatAmount = MoneyFormatUtil.formatAmount(monthTransGroupVo.balance)
                    ac.setHeaderTitle(formatAmount)
                }
            }
        } else {
            // A null balance shows a dash placeholder, and the header is left unchanged.
            holder.monthBalanceView.text = "- -"
        }
        holder.monthBalanceLabelView.text = "当月余额"
        holder.reminderButton.isFocusable = false
        holder.reminderButton.isClickable = true
        val adapter = adapter
        // The index is -1 when there is no adapter or the item is not in its data, so the index ==
        // 0 hint test below fails.
        val index = adapter?.data?.indexOf(item) ?: -1
        // Top-level providers always pass true for both flags. Deeper levels pass the inherited
        // isAutoExpand and false.
        if (level == 0) {
            NavGroupBinder.bindNavGroup(context, bankCode, index, displayMode, true, true, holder, monthTransGroupVo, accountVo)
        } else {
            NavGroupBinder.bindNavGroup(context, bankCode, index, displayMode, isAutoExpand, false, holder, monthTransGroupVo, accountVo)
        }
        // The hint appears only on the first row, for a maintained bank, when this is not the
        // first card and showHint is set. Amounts are hidden, and the arrow becomes INVISIBLE so
        // it keeps its space.
        if (index == 0 && BillImportFacade.isBankMaintained(bankCode)
                && !isFirstCard && showHint) {
            ViewUtils.show(holder.reminderButton)
            holder.monthMoneyView.visibility = View.GONE
            holder.moneyTypeView.visibility = View.GONE
            holder.arrowView.visibility = View.INVISIBLE
            holder.creditCardPartLayout.visibility = View.INVISIBLE
            holder.savingCardPartLayout.visibility = View.INVISIBLE
        } else {
            ViewUtils.hide(holder.reminderButton)
            ViewUtils.show(holder.monthMoneyView)
            ViewUtils.show(holder.moneyTypeView)
            ViewUtils.show(holder.arrowView)
        }
    }

    /**
     * Partial rebind after expand or collapse. Only Int payloads count: 0 turns the arrow to 180,
     * and 1 or 2 turns it back to 0. Other payloads and all other views are left alone.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        val holder = helper as NavGroupViewHolder
        for (payload in payloads) {
            if (payload is Int) {
                if (payload == 0) {
                    holder.arrowView.rotation = 180f
                } else if (payload == 1 || payload == 2) {
                    holder.arrowView.rotation = 0f
                }
            }
        }
    }

    /**
     * Does nothing without an adapter. The cache key is a fixed prefix plus serverGroupId, so each
     * group has its own match list.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val gp = data as NavTransGroupVo
        val adapter = adapter
        if (adapter != null) {
            val dailyCardMatchDataList: ArrayList<PopupDailyCardData>? = CacheManager.getInstance().get("key_list_daily_card_match_data_list" + gp.serverGroupId) as ArrayList<PopupDailyCardData>?
            if (CollectionUtils2.isCollectionNotEmpty(dailyCardMatchDataList)) {
                // A non-empty cached list opens the dialog instead of toggling the group.
                DailyCardMatchDialogActivity.start(activity, gp.serverGroupId, dailyCardMatchDataList!!)
            } else {
                if (gp.isExpanded) {
                    // Parent payload 2 reaches the payload convert, which resets the arrow to 0.
                    adapter.collapse(position, parentPayload = 2)
                } else {
                    // Expands this group with payload 0 (arrow 180) and collapses every other
                    // expanded group with payload 1 (arrow 0).
                    adapter.expandAndCollapseOther(position, expandPayload = 0, collapsePayload = 1)
                }
            }
        }
    }

    /**
     * Runs after the displayMode initializer above, so it overrides the 0. Level 1 gets 3 for the
     * first card, else 1 if showHint, else 2; for example, showHint true and isFirstCard false
     * gives 2 then 1. Other levels keep 0.
     */
    init {
        if (level == 0) {
            displayMode = 0
        } else if (level == 1) {
            displayMode = 2
            if (isFirstCard) {
                displayMode = 3
            }
            if (displayMode != 3 && showHint) {
                displayMode = 1
            }
        }
    }
}
