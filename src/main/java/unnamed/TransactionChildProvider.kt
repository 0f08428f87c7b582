/*
 * Renders transaction rows as child nodes of a grouped tree list and opens their detail page on
 * click. A full bind goes through convert and bindTransactionInfo, while a partial bind with
 * payload 3 refreshes only the icon and category text. Whether the new-item red dot may show is
 * fixed once at construction from the card's online-bank and mail import counts.
 */
package unnamed

import com.chad.library.adapter.base.entity.node.BaseNode
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fenritra.base.dao.vo.TransactionVo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.cardaccount.treenode.holder.ItemChildViewHolder
import com.beltezo.sms.ui.sms.SmsDetailActivity

class TransactionChildProvider(mActivity: Activity, mContext: Context, cardId: Long) :
    BaseTreeNodeProvider(mActivity, mContext) {
    /**
     * Set only in init: true when the card has at least one online-bank or mail import, e.g.
     * counts 0 and 2 give true.
     */
    private var isShowBalanceChange = false
    private val itemType = 3
    private val cardTransLayoutId = R.layout.cardaccount_tab_trans_child_new_item
    init {
        isShowBalanceChange =
            CardPrefs.getEbankImportCount(cardId) + CardPrefs.getMailImportCount(cardId) > 0
    }

    override val itemViewType: Int
        get() = itemType

    override val layoutId: Int
        get() = cardTransLayoutId

    /**
     * Both convert overloads cast the holder to ItemChildViewHolder, so this holder type is a
     * precondition for them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ItemChildViewHolder(LayoutInflaterUtils.inflate(parent, layoutId))
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // These casts throw if this provider is ever given a node that is not a TransactionVo.
        val trans = item as TransactionVo
        val holder = helper as ItemChildViewHolder
        bindTransactionInfo(trans, holder)
        // The pattern drops the year and zero padding, showing only month and day.
        holder.subtitleDateView.text = DateUtils.formatWithPattern(trans.getTradeTime(), "M月d日")
        holder.iconView.setImageResource(
            TransCategoryHelper.getCategoryIconRes(
                trans.getTransType(),
                trans.getCategory()
            )
        )
        // Any non-CNY currency shows its code and the import marker together; CNY hides both.
        if ("CNY" != trans.getCurrency()) {
            holder.currencyTypeView.text = trans.getCurrency()
            ViewUtils.show(holder.currencyTypeView)
            ViewUtils.show(holder.isImportView)
        } else {
            ViewUtils.hide(holder.currencyTypeView)
            ViewUtils.hide(holder.isImportView)
        }
        // The card number line needs a nonzero source type and no current card; within that, a
        // none-group card hides it and any other non-null cardVo shows it.
        if (getSourceType() != 0 && getCurrentCard() == null) {
            val cardVo = cardVo
            if (cardVo == null || !cardVo.isNoneGroupCard) {
                val vo = cardVo
                if (vo != null) {
                    ViewUtils.show(holder.subtitleNumView)
                    holder.subtitleNumView.text = "信用卡" + trans.cardNum
                }
            } else {
                ViewUtils.hide(holder.subtitleNumView)
            }
        } else {
            ViewUtils.hide(holder.subtitleNumView)
        }
        val title = trans.getTitle(isCreditCard())
        holder.titleView.text = title
        // A title containing 余额变更 never gets the red dot; otherwise the dot needs both the import
        // flag and isNew to be true.
        if (title.contains("余额变更")) {
            holder.newRedpointView.visibility = View.GONE
        } else if (isShowBalanceChange && trans.isNew()) {
            holder.newRedpointView.visibility = View.VISIBLE
        } else {
            holder.newRedpointView.visibility = View.GONE
        }

    }

    /**
     * Only an Int payload of 3 is acted on, updating the icon and category text without a full
     * rebind; other payloads do nothing here.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (o in payloads) {
            if (o is Int) {
                when (o) {
                    3 -> {
                        val childVH = helper as ItemChildViewHolder
                        val trans = item as TransactionVo
                        childVH.iconView.setImageResource(
                            TransCategoryHelper.getCategoryIconRes(
                                trans.getTransType(),
                                trans.getCategory()
                            )
                        )
                        childVH.categoryView.text = trans.getCategoryText()
                    }
                }
            }
        }
    }


    /**
     * Resolves the group from the adapter position, then the transaction's index inside that
     * group's children, and passes group index, child index and adapter position to the detail
     * page.
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val adapter = getNodeAdapter()
        if (adapter != null) {
            val groupIndex = adapter.findParentNode(position)
            // A negative or out-of-range group index makes the click do nothing.
            if (groupIndex >= 0 && groupIndex < adapter.data.size) {
                val entity = adapter.data[groupIndex]
                val gTitle = entity as BaseNode
                if (CollectionUtils2.isCollectionNotEmpty(gTitle.childNode)) {
                    // 这个位置是数据源位置
                    val childNode = gTitle.childNode
                    val childDataPos = childNode!!.indexOf(data)
                    val trans = data as TransactionVo
                    val transId = trans.getTransactionId()
                    var isHandleAutoOverdue = false
                    // Transactions whose memo marks them as manually set or auto repay open
                    // nothing on click.
                    if (ProviderLocator.getAccountProvider().isManuallySetByMemo(trans.getMemo())
                        || ProviderLocator.getAccountProvider().isAutoRepayByMemo(trans.getMemo())
                    ) {
                        isHandleAutoOverdue = true
                    }

                    if (!isHandleAutoOverdue) {
                        SmsDetailActivity.launch(
                            getActivity(),
                            transId,
                            getAccountId(),
                            groupIndex,
                            childDataPos,
                            position,
                            getSourceType()
                        )
                    }
                }
            }
        }
    }


    /**
     * Category text precedence: the category text if non-empty, else the category name, and with
     * no category the card kind prefix plus the type text, e.g. 信用卡 followed by pair.first.
     */
    fun bindTransactionInfo(trans: TransactionVo, holder: ItemChildViewHolder) {
        val pair = trans.getTypeTextAndColor()
        var text = if (isCreditCard()) {
            "信用卡" + pair.first
        } else {
            "储蓄卡" + pair.first
        }
        if (trans.getCategory() != null) {
            if (StringUtils.isEmpty(trans.getCategoryText())) {
                text = trans.getCategory().getName()
            } else {
                text = trans.getCategoryText()
            }
        }
        holder.categoryView.text = text
        holder.moneyView.typeface = AppConfigManager.numberTypeface
        holder.moneyView.text = MoneyFormatUtil.formatFixed(trans.getMoney())
        // pair.second is passed to getColor, so getTypeTextAndColor must supply a color resource
        // id there.
        holder.moneyView.setTextColor(getResources().getColor(pair.second))
    }
}
