/*
 * An abstract node type whose subclasses supply their child nodes as a list.
 */
package unnamed

abstract class TreeNode3 {
    abstract fun getChildNode(): List<TreeNode3>
}
