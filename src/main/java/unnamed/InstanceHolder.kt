package unnamed

/**
 * An empty singleton object with no members or behaviour.
 */
object InstanceHolder
