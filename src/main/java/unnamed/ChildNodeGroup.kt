/*
 * A tree node whose child list is the public children field, exposed through childNode.
 */
package unnamed

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 持有子节点列表的 [BaseNode]。
 */
class ChildNodeGroup : BaseNode() {

    /** 该节点的子节点列表。 */
    @JvmField
    var children: MutableList<BaseNode>? = null

    override val childNode: MutableList<BaseNode>?
        get() = children
}
