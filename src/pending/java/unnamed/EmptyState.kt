/*
 * Selectable with no selection info whose selected flag is fixed at construction; toString shows
 * Active or New.
 */
package unnamed

class EmptyState(private val active: Boolean) : Selectable {

    override fun getSelectionInfo(): RequestBodyContent? = null

    override fun isSelected(): Boolean = active

    override fun toString(): String {
        return "Empty{" + (if (isSelected()) "Active" else "New") + '}'
    }
}
