/*
 * Exposes a Compose LazyListItemInfo as ListItemInfo by forwarding its index, offset and size
 * unchanged.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListItemInfo

class LazyItemInfoAdapter(
        private val itemInfo: LazyListItemInfo
) : ListItemInfo() {

    override fun index(): Int = itemInfo.index

    override fun offset(): Int = itemInfo.offset

    override fun size(): Int = itemInfo.size
}
