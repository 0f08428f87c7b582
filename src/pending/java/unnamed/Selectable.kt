/*
 * Requires implementers to expose a selection payload and a selected flag.
 */
package unnamed

interface Selectable {
    val selectionInfo: RequestBodyContent

    val isSelected: Boolean
}
