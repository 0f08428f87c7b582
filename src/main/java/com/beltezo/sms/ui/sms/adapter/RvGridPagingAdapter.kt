/*
 * Shows categories as a grid of icons and tracks one selected position. In edit mode, a long press
 * reveals delete buttons on deletable items, and tapping the 添加分类 entry opens
 * AddCustomCategoryActivity. Binding both draws the selection highlight and records which
 * positions are deletable, so every state change calls notifyDataSetChanged to rebind all items.
 * Deleted categories are removed from the list and collected for getDeletedCategories.
 */
package com.beltezo.sms.ui.sms.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritra.base.dao.model.Category
import com.fenritra.base.widget.imageview.CircleImageView
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.sms.AddCustomCategoryActivity
import unnamed.CategoryIcons
import unnamed.TransactionCategories

class RvGridPagingAdapter @JvmOverloads constructor(val activity: Activity, val categories: MutableList<Category>, private val editMode: Boolean, var selectCategoryName: String? = "", private var initialPosition: Int = -1) : RecyclerView.Adapter<RvGridPagingAdapter.GridPagingViewHolder>() {

    /**
     * Starts at initialPosition. Any index outside the list, such as -1, means nothing is
     * selected, and the getters below check for this.
     */
    private var selectedPosition: Int = initialPosition
    private var deleteMode: Boolean = false
    /**
     * Holds positions found deletable during binding. Entries are never removed one by one; the
     * whole set is cleared whenever positions shift.
     */
    private val deletableIndexes = HashSet<Int>()
    private var deletedCategories: MutableSet<Category> = HashSet()
    /**
     * 动态添加一个Category
     */
    fun addCategory(newCategory: Category) {
        // Needs a non-empty list. For example, [A, B] becomes [A, new, B], and the new entry
        // becomes the selection.
        categories.add(1, newCategory)
        selectedPosition = 1
        // Insertion shifts later positions by one, so the old indexes are dropped and rebuilt on
        // the next rebind.
        deletableIndexes.clear()
        notifyDataSetChanged()
    }

    /**
     * 退出编辑模式
     */
    fun exitDeleteMode(){
        if (deleteMode) {
            deleteMode = false
            notifyDataSetChanged()
        }
    }

    fun getSelectedCategory(): Category? {
        return if (selectedPosition in 0 until categories.size) {
            categories[selectedPosition]
        } else null
    }

    /**
     * Returns the plain icon name. The _selected variant is used only for drawing the highlight.
     */
    fun getSelectedIconName(): String {
        return if (selectedPosition in 0 until categories.size) {
            categories[selectedPosition].tempIconName
        } else  "icon_other"
    }

    fun getDeletedCategories(): MutableSet<Category> {
        return deletedCategories
    }


    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: GridPagingViewHolder, position: Int) {
        val categoryName = categories[position].categoryName
        val tempIconName = categories[position].tempIconName
        // Sets the plain icon first; updateSelection replaces it if this item is the selected one.
        holder.icon.setBackgroundResource(CategoryIcons.getIconRes(tempIconName))
        updateSelection(position, categoryName, holder, tempIconName)

        if (editMode) {
            holder.nameText.text = categoryName

            // Items with no name and the 添加分类 entry are never deletable. Neither are names that
            // TransactionCategories reports as contained for the last category's index().
            if (categoryName.isNotEmpty() && categoryName != "添加分类") {
                if (!TransactionCategories.containsCategory(categoryName, categories.last().index())) {
                    deletableIndexes.add(position)
                }
            }

            if (deleteMode && deletableIndexes.contains(position)) {
                holder.deleteIcon.visibility = View.VISIBLE
            } else {
                holder.deleteIcon.visibility = View.GONE
            }

            holder.itemView.isLongClickable = categoryName != "添加分类"

            holder.itemView.setOnLongClickListener {
                handleLongClick(it)
            }

            holder.deleteIcon.setOnClickListener {
                // The position is captured at bind time. It stays correct because every deletion
                // rebinds all items.
                onDeleteClick(position, it)
            }
        } else {
            holder.itemView.isLongClickable = false
            holder.nameText.visibility = View.INVISIBLE
        }
        bindClickListener(holder, categoryName, position)
    }

    fun updateSelection(position: Int, categoryName: String, holder: GridPagingViewHolder, tempIconName: String) {
        // A name match applies only once: clearing selectCategoryName on the first hit means later
        // rebinds follow selectedPosition alone.
        if (position == selectedPosition || categoryName == selectCategoryName) {
            val selectedIconName = tempIconName + "_selected"
            holder.icon.setBackgroundResource(CategoryIcons.getIconRes(selectedIconName))
            selectedPosition = position
            // 重置选中项
            initialPosition = -1
            selectCategoryName = ""
        }
    }

    fun bindClickListener(holder: GridPagingViewHolder, categoryName: String, position: Int) {
        holder.itemView.setOnClickListener {
            onItemClick(categoryName, position, it)
        }
    }

    private fun onItemClick(categoryName: String, position: Int, v: View) {
        if (categoryName == "添加分类") {
            // Handle add category action
            AddCustomCategoryActivity.start(activity, categories.last().index())
            deleteMode = false
            notifyDataSetChanged()
        } else {
            // Rebinds only when the selection moves, which redraws both the old and the new
            // highlight.
            if (selectedPosition != position) {
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }

    private fun handleLongClick(v: View): Boolean {
        // Delete mode starts only if some bound item was found deletable. The long press is
        // consumed either way.
        if (deletableIndexes.size > 0) {
            deleteMode = true
            notifyDataSetChanged()
        }
        return true
    }

    private fun onDeleteClick(position: Int, v: View) {
        // Keeps the selection on the same category. With item 4 selected, deleting item 2 moves
        // the selection to 3; deleting the selected item itself clears it to -1.
        if (selectedPosition > position) {
            selectedPosition -= 1
        } else if (selectedPosition == position) {
            selectedPosition = -1
        }
        deletableIndexes.clear()
        // Keeps the removed category so the caller can read it later. getDeletedCategories returns
        // this same set.
        deletedCategories.add(categories[position])
        categories.removeAt(position)
        notifyDataSetChanged()
    }


    class GridPagingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: CircleImageView = itemView.findViewById(R.id.category_icon_iv)
        val deleteIcon: ImageView = itemView.findViewById(R.id.category_delete_iv)
        val nameText: TextView = itemView.findViewById(R.id.category_tv)
    }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridPagingViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.category_item_layout, parent, false)
        return GridPagingViewHolder(itemView)
    }
    companion object


}
