/*
 * Binds one transaction row under an expanded card in the expandable list. It reads the
 * transaction's category, amount, trade time, card number and title, plus a label-and-colour pair
 * for its type, and writes them into the row's views. The currency, import and red-point views are
 * hidden on every bind.
 */
package com.beltezo.sms.ui.cardaccount.dailycard

import com.chad.library.adapter.base.entity.node.BaseNode
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltezo.sms.pro.huawei.R
import unnamed.AppConfigManager
import com.chad.library.adapter.base.provider.BaseNodeProvider
import unnamed.DateUtils
import unnamed.LayoutInflaterUtils
import unnamed.MoneyFormatUtil
import unnamed.TransCategoryHelper
import unnamed.ViewUtils

//子项：流水
class DailyCardTransChildProvider(context: Context) : BaseNodeProvider() {
    /**
     * Must match the value DailyCardNodeAdapter.getItemType returns for TransactionVo.
     */
    override val itemViewType: Int = 285212672
    override val layoutId: Int = R.layout.cardaccount_tab_trans_child_new_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return DailyCardTransChildVHolder(LayoutInflaterUtils.inflate(parent, layoutId))
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val vo = item as com.fenritra.base.dao.vo.TransactionVo
        val vHolder = helper as DailyCardTransChildVHolder
        // The first element is a type label; the second is a colour resource id, which is resolved
        // against the context below to colour the amount.
        val transTypeTextAndTextColorPair = vo.getTypeTextAndColor()

        // With a category, the row shows the category's name. Without one, it shows 信用卡 (credit
        // card) joined to the type label, because the concatenation sits only in the else branch.
        vHolder.categoryTv.text = if (vo.getCategory() != null) vo.getCategory().getName() else "信用卡" + transTypeTextAndTextColorPair.first
        vHolder.moneyTv.typeface = AppConfigManager.numberTypeface
        vHolder.moneyTv.text = MoneyFormatUtil.formatFixed(vo.getAmount())
        vHolder.moneyTv.setTextColor(context.resources.getColor(transTypeTextAndTextColorPair.second))
        // The pattern shows month and day only, for example 5月3日, with no year.
        vHolder.subtitleDateTv.text = DateUtils.formatWithPattern(vo.getTradeTime(), "M月d日")
        // The card number is shown behind the same credit-card prefix used for rows that have no
        // category.
        vHolder.subtitleNumTv.text = "信用卡" + vo.cardNum

        // The icon is chosen from both the transaction type and the category, which may be null
        // here.
        vHolder.iconIv.setImageResource(
            TransCategoryHelper.getCategoryIconRes(vo.getTransType(), vo.getCategory())
        )
        ViewUtils.hide(vHolder.currencyTv)
        ViewUtils.hide(vHolder.importTv)
        vHolder.titleTv.text = vo.getTitle(true)
        vHolder.redpointView.visibility = View.GONE

    }


    class DailyCardTransChildVHolder(itemView: View) : BaseViewHolder(itemView) {
        val iconIv = itemView.findViewById<AppCompatImageView>(R.id.icon_iv)
        val categoryTv = itemView.findViewById<AppCompatTextView>(R.id.transaction_category_tv)
        val titleTv = itemView.findViewById<AppCompatTextView>(R.id.title_tv)
        val subtitleDateTv = itemView.findViewById<AppCompatTextView>(R.id.subtitle_date_tv)
        val subtitleNumTv = itemView.findViewById<AppCompatTextView>(R.id.subtitle_num_tv)
        val moneyTv = itemView.findViewById<AppCompatTextView>(R.id.money_tv)
        val currencyTv = itemView.findViewById<AppCompatTextView>(R.id.currencyTypeTv)
        val importTv: TextView = itemView.findViewById(R.id.isImport_Tv)
        val redpointView: View = itemView.findViewById(R.id.transaction_new_redpoint_view)
        val noDataContainer = itemView.findViewById<FrameLayout>(R.id.no_data_fl)

    }
}
