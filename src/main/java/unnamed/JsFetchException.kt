package unnamed

/** The loan script service answered no script for a site. */
class JsFetchException(message: String) : Exception(message)
