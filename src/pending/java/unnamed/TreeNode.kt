package unnamed

internal class TreeNode : TreeNode3() {

    /**
     * Returns children as assigned; null until a list is set.
     */
    override fun getChildNode(): List<TreeNode3>? {
        return children
    }

    var children: List<TreeNode3>? = null
}
