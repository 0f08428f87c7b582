package com.beltezo.sms.ui.repayplan.widget.grouprecyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of items in groups (a title each): the items of all groups in one list, group after
 * group; GroupRecyclerView and its CardItemDecoration draw each group as one card under its title.
 */
abstract class GroupRecyclerAdapter<Group, Child> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val groups = mutableListOf<Group>()
    private val children = mutableListOf<List<Child>>()

    /** Replaces the groups (in the map's order) and their items. */
    fun resetGroups(data: Map<Group, List<Child>>) {
        groups.clear()
        children.clear()
        data.forEach { (group, items) ->
            if (items.isNotEmpty()) {
                groups.add(group)
                children.add(items)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = children.sumOf { it.size }

    /** The group index and the index within it of the item at the position. */
    private fun locate(position: Int): Pair<Int, Int> {
        var rest = position
        for (i in children.indices) {
            if (rest < children[i].size) return i to rest
            rest -= children[i].size
        }
        throw IndexOutOfBoundsException("position $position of $itemCount")
    }

    fun getItem(position: Int): Child = locate(position).let { children[it.first][it.second] }

    fun getGroup(position: Int): Group = groups[locate(position).first]

    fun isGroupStart(position: Int): Boolean = locate(position).second == 0

    fun isGroupEnd(position: Int): Boolean = locate(position).let { it.second == children[it.first].size - 1 }
}
