/*
 * Binds BankItem search results as rows made of an icon and a title, and sends row taps to an
 * optional ItemClickListener. Icons come from item.iconUrl through ImageLoadHelper. When there is
 * no URL, a local placeholder drawable is used.
 */
package com.ixterio.billimport.ui.main.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.BankItem
import unnamed.DrawableIds
import unnamed.ImageLoadHelper
import me.drakeet.multitype.ItemViewBinder
import unnamed.LayoutResources
import unnamed.ResourceIds
class SearchResultItemViewProvider(private val context: Context) :
    ItemViewBinder<BankItem, SearchResultItemViewProvider.CategoryItemViewHolder>() {
    private var listener: ItemClickListener? = null
    public override fun onBindViewHolder(holder: CategoryItemViewHolder, item: BankItem) {
        // An empty or null URL skips the loader and sets the placeholder directly, which also
        // clears any icon left by a recycled row. Otherwise the same placeholder drawable is
        // passed for both of loadImage's drawable arguments.
        if (TextUtils.isEmpty(item.iconUrl)) {
            holder.iconView.setImageResource(DrawableIds.billimport_bank_icon_placeholder)
        } else {
            ImageLoadHelper.loadImage(
                context,
                item.iconUrl,
                DrawableIds.billimport_bank_icon_placeholder,
                DrawableIds.billimport_bank_icon_placeholder,
                holder.iconView
            )
        }
        holder.titleView.setText(item.title)
        // The listener field is read when the tap happens, not when the row is bound, so
        // setListener takes effect for rows already on screen. With no listener, a tap does
        // nothing.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onItemClick(item)
                }
            }
        })
    }

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryItemViewHolder {
        val itemView: View = inflater.inflate(LayoutResources.billimport_search_result_item_view_layout, parent, false)
        return CategoryItemViewHolder(itemView)
    }

    /**
     * Passing null detaches the current receiver without rebinding any row.
     */
    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    inner class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val iconView: ImageView
        val titleView: TextView

        init {
            iconView = itemView.findViewById<ImageView>(ResourceIds.icon_iv)
            titleView = itemView.findViewById<TextView>(ResourceIds.title_tv)
        }
    }

    /**
     * Implemented by the screen that handles a chosen search result. It receives the exact
     * BankItem bound to the tapped row.
     */
    interface ItemClickListener {
        fun onItemClick(item: BankItem)
    }
}
