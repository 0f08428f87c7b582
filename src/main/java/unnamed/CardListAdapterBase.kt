/*
 * Declares the hooks of a list adapter for items of type T held in BaseViewHolder subclasses.
 * Subclasses must create holders and bind items; the attach, detach, click, recycle and payload
 * hooks do nothing or return false by default. It also keeps two integer position lists and a
 * context that is set from outside.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class CardListAdapterBase<T, VH : BaseViewHolder> {

    private var context: Context? = null

    open fun onViewAttachedToWindow(holder: VH) {
        // do nothing
    }

    open fun onViewDetachedFromWindow(holder: VH) {
        // do nothing
    }

    abstract fun onCreateViewHolder(parent: ViewGroup?, layoutRes: Int): VH

    abstract fun convert(helper: VH, item: T)

    /**
     * Created on first access without synchronisation, so that first access should come from one
     * thread. getPositions and getHeaderPositions return these same instances, so callers that
     * change them change the adapter's lists.
     */
    val positionList by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }
    val headerPositionList by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }

    fun getPositions(): ArrayList<Int> {
        return positionList
    }

    fun getHeaderPositions(): ArrayList<Int> {
        return headerPositionList
    }

    open fun onItemClick(holder: VH, view: View, item: T, position: Int) {
    }

    open fun onItemLongClick(holder: VH, view: View, item: T, position: Int): Boolean {
        return false
    }

    open fun onItemChildClick(holder: VH, view: View, item: T, position: Int) {
    }

    open fun onItemChildLongClick(
        holder: VH,
        view: View,
        item: T,
        position: Int,
    ): Boolean {
        return false
    }

    open fun onFailedToRecycle(holder: VH): Boolean {
        return false
    }

    open fun convertPayloads(holder: VH, item: T, payloads: List<Any>) {
        // nothing
    }

    fun setContext(context: Context?) {
        this.context = context
    }
}
