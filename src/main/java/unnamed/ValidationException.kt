/*
 * An Exception subclass whose only constructor takes a message string.
 */
package unnamed

class ValidationException(message: String) : Exception(message)
