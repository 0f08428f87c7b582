package unnamed

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * The row under a month group that has no transactions (drawn by EmptyTransNode).
 */
class EmptyTransItemNode : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
