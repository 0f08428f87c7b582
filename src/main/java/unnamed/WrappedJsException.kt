package unnamed

/** A failed request for a site's loan script; the failure is kept as wrapped. */
class WrappedJsException(val wrapped: Exception) : Exception()
