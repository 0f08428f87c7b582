package unnamed

/**
 * 持有子节点列表的 [TreeNode3]。
 */
class ChildNodeGroup : TreeNode3() {

    /** 该节点的子节点列表。 */
    @JvmField
    var children: List<TreeNode3>? = null

    /**
     * Returns null, not an empty list, when no children were assigned.
     */
    override fun getChildNode(): List<TreeNode3>? {
        return children
    }
}
