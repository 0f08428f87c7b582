/*
 * Caches the ten child views of a transaction row, so binding code reads fields instead of
 * searching the view tree on every bind.
 */
package com.beltezo.sms.ui.cardaccount.treenode.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltezo.sms.pro.huawei.R

class ItemChildViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Each lookup runs once, in declaration order, inside the constructor. The non-null property
     * types make a missing id throw when the holder is created, not when the view is first used.
     */
    val hasDataLayout: View = itemView.findViewById<View>(R.id.has_data_ly)
    val iconView: ImageView = itemView.findViewById<ImageView>(R.id.icon_iv)
    val categoryView: TextView = itemView.findViewById<TextView>(R.id.transaction_category_tv)
    /**
     * newRedpointView and subtitleNumView omit the type argument, so findViewById takes it from
     * the declared property types, View and AppCompatTextView.
     */
    val newRedpointView: View = itemView.findViewById(R.id.transaction_new_redpoint_view)
    val titleView: TextView = itemView.findViewById<TextView>(R.id.title_tv)
    val subtitleDateView: TextView = itemView.findViewById<TextView>(R.id.subtitle_date_tv)
    val subtitleNumView: AppCompatTextView = itemView.findViewById(R.id.subtitle_num_tv)
    val moneyView: TextView = itemView.findViewById<TextView>(R.id.money_tv)
    val currencyTypeView: TextView = itemView.findViewById<TextView>(R.id.currencyTypeTv)
    val isImportView: TextView = itemView.findViewById<TextView>(R.id.isImport_Tv)
}
