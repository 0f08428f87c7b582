package unnamed

/** A time bound as the DAOs compare it: whole seconds, in milliseconds. */
fun Long.toStartMillis(): Long = this / 1000 * 1000

/** A stored trade time as the records carry it. */
fun Long.toDateTime(): Long = toStartMillis()
