package com.beltezo.sms.ui.repayplan.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.ui.repayplan.widget.cardview.CardItemView
import com.beltezo.sms.ui.repayplan.widget.grouprecyclerview.GroupRecyclerAdapter
import com.beltezo.core.vo.CardAccountDisplayVo
import unnamed.RepayDisplayItem

/**
 * The repay plan's list: the cards grouped by repay day (the day's title), each shown by a
 * CardItemView as its repay entry.
 */
class CardAdapter(private val context: Context) : GroupRecyclerAdapter<String, CardAccountDisplayVo>() {

    /** Shows the groups (in the map's order), then lets the list redraw them. */
    fun setData(data: Map<String, List<CardAccountDisplayVo>>?, onChanged: () -> Unit) {
        resetGroups(data ?: emptyMap())
        onChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = CardItemView(context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as CardItemView).setDisplayVo(RepayDisplayItem(getItem(position)))
    }
}
