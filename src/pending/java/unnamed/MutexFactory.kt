package unnamed

/**
 * MutexKey() returns this same shared instance on every call.
 */
@JvmField
val NO_OWNER = Symbol("NO_OWNER")

@JvmField
val ALREADY_LOCKED_BY_OWNER = Symbol("ALREADY_LOCKED_BY_OWNER")

/**
 * Creates a [Mutex] instance.
 */
@Suppress("FunctionName")
public inline fun Mutex(locked: Boolean = false): Mutex = MutexImpl(locked)

/** Returns the marker object for "no owner". */
@Suppress("FunctionName")
public fun MutexKey(): Symbol = NO_OWNER
