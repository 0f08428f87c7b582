/*
 * Wraps an AppException in a FodderException and keeps a reference to it.
 */
package unnamed

class WrappedException2(e: AppException) : FodderException(e) {
    var wrapped: AppException? = e
}
