/*
 * A tree node that adds an expansion flag, expanded by default.
 */
package unnamed

abstract class ExpandableItem : TreeNode3() {
    var isExpanded: Boolean = true
}
