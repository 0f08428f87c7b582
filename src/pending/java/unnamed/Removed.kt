/*
 * Wraps a ListNode in item and prints it as Removed[item].
 */
package unnamed

class Removed(@JvmField val item: ListNode) {
    override fun toString(): String {
        return "Removed[$item]"
    }
}
