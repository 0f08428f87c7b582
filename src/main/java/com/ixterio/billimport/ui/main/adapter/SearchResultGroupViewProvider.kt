/*
 * Binds TabInfo entries as group headers in a search result list, inflating a header layout once
 * per holder. Each bind sets the header text and shows or hides the divider.
 */
package com.ixterio.billimport.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder
import unnamed.LayoutResources
import unnamed.TabInfo
import unnamed.ResourceIds
class SearchResultGroupViewProvider :
    ItemViewBinder<TabInfo, SearchResultGroupViewProvider.CategoryItemViewHolder>() {
    /**
     * Only a count of exactly 0 hides the divider, and every other value, negative ones included,
     * shows it. Both branches set visibility, so a recycled header never keeps the state of the
     * group it showed before.
     */
    public override fun onBindViewHolder(holder: CategoryItemViewHolder, tabItem: TabInfo) {
        holder.titleView.setText(tabItem.tabTitle)
        // The first group has no divider above it
        holder.divider.setVisibility(if (tabItem.count == 0) View.GONE else View.VISIBLE)
    }

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryItemViewHolder {
        val itemView: View = inflater.inflate(LayoutResources.billimport_search_result_group_view_layout, parent, false)
        return CategoryItemViewHolder(itemView)
    }

    inner class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val titleView: TextView
        val divider: View

        /**
         * Both views are looked up once when the holder is created, so the bind step needs no
         * lookups.
         */
        init {
            titleView = itemView.findViewById<TextView>(ResourceIds.title_tv)
            divider = itemView.findViewById<View>(ResourceIds.group_divider)
        }
    }
}
