/*
 * Binds BillSection entries as section header rows in a MultiType list. It fills a title and a
 * detail line from an inflated layout, and the two views are looked up once per holder.
 */
package com.ixterio.billimport.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.BillSection
import me.drakeet.multitype.ItemViewBinder
import unnamed.LayoutResources
import unnamed.ResourceIds
class TabSectionTitleItemViewProvider :
    ItemViewBinder<BillSection, TabSectionTitleItemViewProvider.CategoryItemViewHolder>() {
    public override fun onBindViewHolder(
        holder: CategoryItemViewHolder,
        tabSectionItem: BillSection
    ) {
        // Both texts are set on every bind, so a recycled header never shows another section's
        // detail.
        holder.titleView.setText(tabSectionItem.sectionTitle)
        holder.detailView.setText(tabSectionItem.sectionDetail)
    }

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryItemViewHolder {
        val itemView: View =
            inflater.inflate(LayoutResources.billimport_tab_section_title_item_view_layout, parent, false)
        return CategoryItemViewHolder(itemView)
    }

    inner class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val titleView: TextView
        val detailView: TextView

        init {
            // The lookup result is cast to a non-null TextView, so creating the holder fails if
            // the layout lacks either view, not later when binding.
            titleView = itemView.findViewById<TextView?>(ResourceIds.title_tv) as TextView
            detailView = itemView.findViewById<TextView?>(ResourceIds.detail_tv) as TextView
        }
    }
}
