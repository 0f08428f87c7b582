package unnamed

internal class TreeNode : TreeNode3() {

    /**
     * Returns children as assigned; an empty list until a list is set.
     */
    override fun getChildNode(): List<TreeNode3> {
        return children ?: emptyList()
    }

    var children: List<TreeNode3>? = null
}
