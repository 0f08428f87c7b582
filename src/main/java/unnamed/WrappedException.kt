/*
 * Exception that only carries another exception in wrapped, with no message.
 */
package unnamed

class WrappedException(val wrapped: Exception) : Exception()
