/*
 * Open ClassCastException subtype that carries an optional, nullable message.
 */
package unnamed

internal open class BadCastException(message: String?) : ClassCastException(message)
