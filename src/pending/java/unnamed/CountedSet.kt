/*
 * Declares an abstract set whose subclasses must implement add and size.
 */
package unnamed

import java.util.AbstractSet

abstract class CountedSet<E> : AbstractSet<E>(), ExtendedMarker {
    abstract override fun add(element: E): Boolean
    abstract override val size: Int
}
