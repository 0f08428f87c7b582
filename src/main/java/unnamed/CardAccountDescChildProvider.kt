/*
 * Fills the description row under a card-account transaction group: convert looks up the row's
 * parent group in the node adapter, then shows repayment and billing dates when a credit card
 * account is present, or otherwise the month's outflow and inflow when a flow account is present.
 * Both bind methods take the parent NavTransGroupVo for its year, month and amounts, and write
 * into the DesChildViewHolder built by onCreateViewHolder.
 */
package unnamed

import com.chad.library.adapter.base.entity.node.BaseNode
import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.fenritra.base.dao.vo.NavTransGroupVo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.cardaccount.treenode.holder.DesChildViewHolder

/**
 * 卡账户流水分组下的描述子项：展示还款日期/出账日期，或本月流出/流入金额
 */
class CardAccountDescChildProvider(mActivity: Activity, mContext: Context) : BaseTreeNodeProvider(mActivity, mContext) {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.cardaccount_tab_trans_child_item_desc

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflaterUtils.inflate(parent, layoutId)
        // convert casts every holder to DesChildViewHolder, so this must stay the holder type for
        // this provider.
        return DesChildViewHolder(view)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val adapter = getNodeAdapter()
        if (adapter != null) {
            val holder = helper as DesChildViewHolder
            val count: Int = adapter.data.size
            val position = adapter.findParentNode(item)
            // A parent index that is negative or not below the data size hides the description
            // layout instead of indexing the data list.
            val nodeIsVisibility = position >= 0 && position < count
            if (nodeIsVisibility) {
                val dataInfo = adapter.data[adapter.findParentNode(item)] as BaseNode
                val vo = getCreditCardAccount()
                // The credit card branch wins; the flow account is only checked when there is no
                // credit card account, and with neither the holder is left as it was.
                if (vo != null) {
                    bindRepayAndBillDate(dataInfo, holder)
                } else {
                    val vo2 = getFlowAccount()
                    if (vo2 != null) {
                        bindMonthlyFlow(dataInfo, holder)
                    }
                }
            } else {
                holder.descLayout.hide();
            }
        }
    }

    fun bindRepayAndBillDate(dataInfo: BaseNode, holder: DesChildViewHolder) {
        if (dataInfo is NavTransGroupVo) {
            // Groups marked TYPE_WITHOUT_DESC hide the row, and every other type shows both dates.
            if (dataInfo.type == NavTransGroupVo.TYPE_WITHOUT_DESC) {
                holder.descLayout.hide();
            } else {
                holder.descLayout.show();
                val vo = getCreditCardAccount()
                // The group's month is passed minus one, so a group for month 3 passes 2 together
                // with its year.
                val repayDate = RepayDateCalculator.calculateRepayDate(vo, dataInfo.year, dataInfo.month - 1);
                val repayDateStr = DateUtils.formatWithPattern(repayDate, "M月d日")
                holder.rightDescView.text =
                    String.format("还款日期   %s", repayDateStr)
                val vo3 = getCreditCardAccount()
                // Bill day type 2 takes the day of the group month's end, for example "31" for
                // month 1; any other type uses getBillDayWithType directly.
                val billDateStr =  if (vo3!!.getBillDayType() == 2) {
                    DateUtils.formatWithPattern(
                        DateUtils.getMonthEndMillis(
                            dataInfo.year,
                            dataInfo.month - 1
                        ), "d"
                    )
                } else getCreditCardAccount()!!.getBillDayWithType().toString()
                holder.leftDescView.text =
                    String.format("出账日期   %d月%s日", dataInfo.month, billDateStr)
            }
        }
    }

    /**
     * Unlike the date branch, this shows the layout for any NavTransGroupVo regardless of its
     * type, with totalAmount as outflow and inAmount as inflow.
     */
    fun bindMonthlyFlow(parentNode: BaseNode, holder: DesChildViewHolder) {
        if (parentNode is NavTransGroupVo) {
            holder.descLayout.show();
            val outValStr = MoneyFormatUtil.formatAmount(parentNode.totalAmount)
            val inValStr = MoneyFormatUtil.formatAmount(parentNode.inAmount)
            holder.rightDescView.text = "本月流出：${outValStr}"
            holder.leftDescView.text = "本月流入：${inValStr}"
        }
    }
}
