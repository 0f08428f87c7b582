package unnamed

/**
 * A value class representing an unsigned 64-bit integer.
 *
 */
public inline class ULong internal constructor(private val data: Long) : Comparable<ULong> {

    public override operator fun compareTo(other: ULong): Int = ulongCompare(data, other.data)

    public override fun toString(): String {
        return ulongToString(data)
    }

    /**
     * This empty companion exists so extensions can be declared on ULong.Companion.
     */
    companion object
}
