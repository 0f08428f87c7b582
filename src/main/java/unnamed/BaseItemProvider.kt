/*
 * Contract for list item providers: onCreateView builds a row view for a parent, and convert binds
 * an ItemData at a position through a holder.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemProvider {
   abstract fun convert(helper: BaseViewHolder, position: Int, item: ItemData)

   abstract fun onCreateView(parent: ViewGroup): View
}
