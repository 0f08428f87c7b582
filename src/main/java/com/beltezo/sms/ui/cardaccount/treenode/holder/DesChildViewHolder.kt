/*
 * Holds the description row's two text views and their enclosing layout, each looked up once when
 * the holder is built. Because the fields are non-null, a layout missing any of these ids fails at
 * construction rather than later.
 */
package com.beltezo.sms.ui.cardaccount.treenode.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltezo.sms.pro.huawei.R

class DesChildViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val leftDescView: TextView = itemView.findViewById<TextView>(R.id.left_desc_tv)
    val rightDescView: TextView = itemView.findViewById<TextView>(R.id.right_desc_tv)
    val descLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.desc_ll)
}
