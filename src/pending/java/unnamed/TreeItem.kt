package unnamed

/**
 * 节点项
 */
interface TreeItem {
    /**
     * 父节点
     */
    var parentNode: TreeNode2<*>
    /**
     * 当前节点下标
     */
    var index: Int
}
