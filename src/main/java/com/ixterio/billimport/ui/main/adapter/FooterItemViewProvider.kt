/*
 * Supplies a spacer row for a MultiType list: each footer item is shown as an empty FrameLayout
 * whose only bound property is its top padding. The padding value lives in the provider, not in
 * the FooterItem, so every footer bound by this provider gets the same value.
 */
package com.ixterio.billimport.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import unnamed.FooterItem
import me.drakeet.multitype.ItemViewBinder

class FooterItemViewProvider(private val context: Context) : ItemViewBinder<FooterItem,
        FooterItemViewProvider.FooterItemViewHolder>() {
    /**
     * Shared by all footer holders and read only at bind time, so it starts at 0 until
     * setTopPadding is called.
     */
    private var topPadding = 0
    /**
     * The footer item's own data is not read. Only the top edge changes, while left, right and
     * bottom keep whatever the view already has.
     */
    public override fun onBindViewHolder(holder: FooterItemViewHolder, footerItem: FooterItem) {
        holder.itemView.setPadding(
            holder.itemView.getPaddingLeft(),
            topPadding,
            holder.itemView.getPaddingRight(),
            holder.itemView.getPaddingBottom()
        )
    }

    /**
     * This only stores the value and triggers no rebind, so a footer already on screen keeps its
     * old padding until it is bound again.
     */
    fun setTopPadding(topPadding: Int) {
        this.topPadding = topPadding
    }

    /**
     * The inflater and parent are unused, and the view is built in code from the provider's
     * context.
     */
    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FooterItemViewHolder {
        val view = FrameLayout(context)
        return FooterItemViewHolder(view)
    }

    inner class FooterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )
}
