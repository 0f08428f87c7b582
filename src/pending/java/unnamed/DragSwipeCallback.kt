/*
 * Base class of no-op hooks for item drag and swipe events in a RecyclerView; subclasses override
 * the open ones. All three enablement checks report false, and only isDragEnabled can be
 * overridden.
 */
package unnamed

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 为ItemTouchHelper提供扩展支持
 */
open class DragSwipeCallback {
    /**
     * 是否支持拖拽，默认为false
     */
    open fun isDragEnabled() = false

    /**
     * 是否支持长按拖拽，默认为false
     */
    fun isLongPressDragEnabled() = false

    /**
     * 是否支持侧滑，默认为false
     */
    fun isSwipeEnabled() = false

    /**
     * 拖拽拖拽触发(将要进行拖拽或滑动了)
     */
    open fun onItemSelected(holder: RecyclerView.ViewHolder) = Unit

    /**
     * 拖拽放下
     */
    open fun onItemDrop(holder: RecyclerView.ViewHolder) = Unit

    /**
     * Empty by default, like every hook in this class.
     */
    open fun onItemRemoved(holder: RecyclerView.ViewHolder) = Unit

    /**
     * item（holder）移动
     */
    open fun onItemMove(
        srcHolder: RecyclerView.ViewHolder,
        targetHolder: RecyclerView.ViewHolder
    ) = Unit

    /**
     * 拖拽结束(滑动结束时)
     */
    open fun onItemClear(holder: RecyclerView.ViewHolder) = Unit

    /**
     * item被侧滑删除
     */
    open fun onItemSwiped(holder: RecyclerView.ViewHolder) = Unit

    /**
     * Receives the canvas and the drag offsets dX and dY; the default draws nothing.
     */
    open fun onChildDraw(
        canvas: Canvas,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        isCurrentlyActive: Boolean
    ) = Unit

    /**
     * 初始化item的ViewHolder
     */
    fun initViewHolder(holder: BaseViewHolder) = Unit

    /**
     * This method is final and empty, so attaching here has no effect and subclasses cannot change
     * it.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView?) = Unit
}
