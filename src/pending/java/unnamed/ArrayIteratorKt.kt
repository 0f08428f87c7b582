/*
 * Returns an Iterator for the array, backed by ArrayElementIterator.
 */
package unnamed

fun <T> iterator(array: Array<T>): Iterator<T> = ArrayElementIterator(array)
