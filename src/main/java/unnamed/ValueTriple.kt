package unnamed

/** Three values read together from one row. */
data class ValueTriple<A, B, C>(val first: A, val second: B, val third: C)
