/*
 * Shows a list of ActivityCardItem in one of three row layouts; viewStyle chooses the layout once
 * for the whole list. onCreateViewHolder asks CardTypeRegistry which holder class to inflate.
 * onBindViewHolder dispatches on the holder's class and calls bind, then bindItem, so each holder
 * has the context and the list before it reads them.
 */
package com.beltezo.sms.ui.mainPage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import unnamed.ActivityCardItem
import unnamed.CardTypeRegistry

@StabilityInferred(parameters = 0)
class BaseCardStyleAdapter(
        private val context: Context,
        private val viewStyle: Int,
        private val dataList: List<ActivityCardItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Passes the holder as both receiver and argument, so the type check inside bindItem succeeds
     * here. A holder of any other type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ActivityCardStyleOneVHolder -> {
                holder.bind(context, dataList)
                holder.bindItem(holder, position)
            }

            is ActivityCardStyleTwoVHolder -> {
                holder.bind(context, dataList)
                holder.bindItem(holder, position)
            }

            is ActivityCardStyleFourVHolder -> {
                holder.bind(context, dataList)
                holder.bindItem(holder, position)
            }
        }
    }

    /**
     * viewType is ignored, so every row in one adapter gets the same layout. A viewStyle that
     * neither registry check accepts falls through to the fourth style.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            CardTypeRegistry.isStyleOne(viewStyle) -> {
                val itemView = LayoutInflater.from(this.context)
                        .inflate(R.layout.main_page_card_style_one_item, parent, false)
                ActivityCardStyleOneVHolder(itemView)
            }
            CardTypeRegistry.isStyleTwo(viewStyle) -> {
                val itemView = LayoutInflater.from(this.context)
                        .inflate(R.layout.main_page_card_style_two_item, parent, false)
                ActivityCardStyleTwoVHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(this.context)
                        .inflate(R.layout.main_page_card_style_four_item, parent, false)
                ActivityCardStyleFourVHolder(itemView)
            }
        }
    }
}
