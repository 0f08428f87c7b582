/*
 * Lays out a section's BankItem entries as a three-column grid inside a MultiType list. Each cell
 * shows an icon, a title and an optional tag, and taps go to a SectionClickListener. Placeholder
 * items keep their slot but hide the cell, so a short last row still lines up. Each item's
 * indexInSection sets the horizontal padding by column and alternates the background colour by
 * row.
 */
package com.ixterio.billimport.ui.main.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixterio.billimport.widget.TextWithIconCell
import unnamed.BankItem
import unnamed.ColorResIds
import unnamed.DimensionUtil
import unnamed.DrawableIds
import me.drakeet.multitype.ItemViewBinder
import unnamed.LayoutResources
import unnamed.ResourceIds
class SectionItemViewProvider(private val context: Context) :
    ItemViewBinder<BankItem, SectionItemViewProvider.CategoryItemViewHolder>() {
    private var listener: SectionClickListener? = null
    /**
     * Set once in init from 4.0 through DimensionUtil.dpToPx, then reused as the gap on each inner
     * edge of a column.
     */
    private val spacing: Int

    init {
        spacing = DimensionUtil.dpToPx(context, 4.0)
    }

    public override fun onBindViewHolder(holder: CategoryItemViewHolder, sectionItem: BankItem) {
        val cell: TextWithIconCell = holder.cell
        // Placeholder items only fill up the grid row
        if (sectionItem.isPlaceholder) {
            // The click listener from an earlier bind is not removed here. setClickable(false)
            // only stops this placeholder view from taking taps.
            cell.setVisibility(View.GONE)
            holder.itemView.setClickable(false)
        } else {
            cell.setVisibility(View.VISIBLE)
            var titleColor: Int = ContextCompat.getColor(context, ColorResIds.primary_text_color)
            // An empty tag is set as an explicit empty string, so a recycled cell loses the tag of
            // the item it showed before.
            if (TextUtils.isEmpty(sectionItem.tag)) {
                cell.setTag(tagName = "")
            } else {
                titleColor = Color.parseColor("#FF6F63")
                cell.setTag(tagName = sectionItem.tag)
            }
            cell.setIcon(url = sectionItem.iconUrl)
            cell.setTitle(title = sectionItem.title, titleColor = titleColor)
            cell.bindViews()
            // The listener field is read at tap time, so a listener set later still gets clicks,
            // and a null one ignores them.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(v: View?) {
                    if (listener != null) {
                        listener!!.onItemClick(sectionItem)
                    }
                }
            })
        }

        // Items are laid out three per row: the column sets the padding, the row the background
        when (sectionItem.indexInSection % 3) {
            0 -> {
                holder.itemView.setPadding(0, 0, spacing, 0)
            }

            1 -> {
                holder.itemView.setPadding(spacing, 0, spacing, 0)
            }

            2 -> {
                holder.itemView.setPadding(spacing, 0, 0, 0)
            }
        }

        if ((sectionItem.indexInSection / 3) % 2 == 0) {
            holder.itemView.setBackgroundResource(DrawableIds.billimport_tab_content_item_bg_even)
        } else {
            holder.itemView.setBackgroundResource(DrawableIds.billimport_tab_content_item_bg_odd)
        }
    }

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryItemViewHolder {
        val itemView: View =
            inflater.inflate(LayoutResources.billimport_setcion_item_view_layout, parent, false)
        return CategoryItemViewHolder(itemView)
    }

    fun setListener(listener: SectionClickListener?) {
        this.listener = listener
    }

    inner class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val cell: TextWithIconCell

        init {
            // The layout must contain this view, because the non-null assertion fails at holder
            // creation otherwise.
            cell = itemView.findViewById<TextWithIconCell?>(ResourceIds.text_with_icon_cell)!!
        }
    }

    /**
     * The click contract for grid cells, which RecommendAdapter also uses.
     */
    interface SectionClickListener {
        fun onItemClick(sectionItem: BankItem)
    }
}
