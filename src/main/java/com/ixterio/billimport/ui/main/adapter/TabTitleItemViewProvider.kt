/*
 * Binds TabInfo entries as tab title rows in a MultiType list. Only the tab title is read, and it
 * goes into a single TextView found once per holder.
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
class TabTitleItemViewProvider :
    ItemViewBinder<TabInfo, TabTitleItemViewProvider.CategoryItemViewHolder>() {
    /**
     * Only tabTitle is used here, so other TabInfo fields such as count don't affect this row.
     */
    public override fun onBindViewHolder(holder: CategoryItemViewHolder, tabItem: TabInfo) {
        holder.titleView.setText(tabItem.tabTitle)
    }

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryItemViewHolder {
        val itemView: View = inflater.inflate(LayoutResources.billimport_tab_title_item_view_layout, parent, false)
        return CategoryItemViewHolder(itemView)
    }

    inner class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val titleView: TextView

        init {
            // The cast to non-null TextView means a layout without title_tv fails here, when the
            // holder is created.
            titleView = itemView.findViewById<TextView?>(ResourceIds.title_tv) as TextView
        }
    }
}
