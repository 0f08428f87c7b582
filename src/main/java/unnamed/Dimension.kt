/*
 * Models a size as either a positive pixel count compared by value or the single Undefined object.
 * Constructing Pixels(0) or a negative px fails require with an IllegalArgumentException.
 */
package unnamed

import androidx.annotation.Px

/**
 * A size: either [Pixels] or [Undefined].
 */
sealed class Dimension {

    /** A size in pixels. */
    class Pixels(@Px val px: Int) : Dimension() {

        init {
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Pixels && this.px == other.px
        }

        override fun hashCode(): Int = px

        override fun toString(): String = "$px"
    }

    /** Undefined size. */
    object Undefined : Dimension() {
        override fun toString(): String = "Dimension.Undefined"
    }
}
