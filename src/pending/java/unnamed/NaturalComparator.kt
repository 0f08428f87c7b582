/*
 * Compares Comparable values by their own compareTo; reversed() returns the shared
 * ReverseOrderComparator.
 */
package unnamed

import java.util.Comparator

private object NaturalComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator as Comparator<Comparable<Any>>
}
