/*
 * Exception subclass that carries only a message string and no cause.
 */
package unnamed

class ValidationException2(message: String) : Exception(message)
