/*
 * Pairs a drawable with a round flag and compares by value, so two states are equal only when both
 * fields match.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableState(val drawable: Drawable, val isRound: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DrawableState) {
            return drawable == other.drawable && isRound == other.isRound
        }
        return false
    }

    override fun hashCode(): Int {
        return drawable.hashCode() * 31 + isRound.hashCode()
    }
}
