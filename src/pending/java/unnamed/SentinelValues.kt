package unnamed

/**
 * Sentinel value: null
 */
@JvmField
internal val NULL = NamedThreadFactory("NULL")

/**
 * Sentinel value: uninitialized
 */
@JvmField
internal val UNINITIALIZED = NamedThreadFactory("UNINITIALIZED")

/**
 * Sentinel value: done
 */
@JvmField
internal val DONE = NamedThreadFactory("DONE")
