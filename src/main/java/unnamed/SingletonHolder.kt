/*
 * An empty object declaration with no members or state.
 */
package unnamed

object SingletonHolder
