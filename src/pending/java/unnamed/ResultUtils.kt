/*
 * Wraps a throwable as a jv3.b failure; throwOnFailure rethrows that failure's a.
 */
package unnamed

internal fun failure(exception: Throwable): Any = jv3.b(exception)

internal fun Any?.throwOnFailure() {if (this is jv3.b) throw a}
