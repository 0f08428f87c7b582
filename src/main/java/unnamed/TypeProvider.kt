package unnamed

/** A row of a mixed list that names its own view type. */
interface TypeProvider {
    val type: Int
}
