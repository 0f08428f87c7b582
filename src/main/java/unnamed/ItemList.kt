/*
 * Read-only ListItem collection that also supports get by index.
 */
package unnamed

interface ItemList : Collection<ListItem> {
    operator fun get(index: Int): ListItem
}
