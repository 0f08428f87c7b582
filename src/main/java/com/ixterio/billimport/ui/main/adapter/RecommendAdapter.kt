/*
 * Shows a list of BankItem entries, each in a TextWithIconCell built in code rather than inflated.
 * setItems swaps the whole list and redraws every row. onBindViewHolder fills the title, tag,
 * colour and background of each row. Taps are passed to the same SectionClickListener type that
 * SectionItemViewProvider uses, so one handler can serve both lists.
 */
package com.ixterio.billimport.ui.main.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixterio.billimport.widget.TextWithIconCell
import unnamed.BankItem
import unnamed.ColorResIds
import unnamed.DrawableIds
class RecommendAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var clickListener: SectionItemViewProvider.SectionClickListener? = null
    /**
     * Starts empty, so getItemCount returns 0 and nothing binds before the first setItems call.
     */
    private var items: List<BankItem> = ArrayList<BankItem>()

    /**
     * The list reference is kept as given, so later changes to that list show up only after
     * another setItems call or notify call.
     */
    fun setItems(items: List<BankItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: SectionItemViewProvider.SectionClickListener?) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * There is a single view type, so every holder comes from onCreateViewHolder, and the cast to
     * TextCellViewHolder relies on that.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recommendItem: BankItem = items.get(position)
        val cell: TextWithIconCell = (holder as TextCellViewHolder).cell
        cell.setBackgroundResource(DrawableIds.billimport_recommend_item_bg)
        cell.titleView.setGravity(Gravity.CENTER_HORIZONTAL)
        var titleColor: Int = ContextCompat.getColor(context, ColorResIds.primary_text_color)
        // Tagged items get a highlighted title colour along with their tag text. Untagged items
        // keep the primary text colour and show no tag.
        if (!TextUtils.isEmpty(recommendItem.tag)) {
            titleColor = Color.parseColor("#FF6F63")
            cell.setTag(tagName = recommendItem.tag)
        } else {
            // A recycled cell drops the tag of the item it showed before.
            cell.setTag()
        }
        cell.setTitle(title = recommendItem.title, titleColor = titleColor)
        cell.bindViews()
        // A new click listener replaces the recycled one on every bind. The adapter's listener
        // field is read when the tap happens, so a listener set after binding still receives
        // clicks, and a null listener makes taps do nothing.
        cell.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                if (clickListener != null) {
                    clickListener!!.onItemClick(recommendItem)
                }
            }
        })
    }

    /**
     * viewType is ignored because each row uses the same cell class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell: TextWithIconCell = TextWithIconCell(context)
        return TextCellViewHolder(cell)
    }

    inner class TextCellViewHolder(val cell: TextWithIconCell) :
        RecyclerView.ViewHolder(cell)
}
