/*
 * Asks a vectorized animation spec for its velocity at the moment the animation ends, given the
 * start value, the target value and the starting velocity.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

object VectorAnimations {

    fun computeVelocity(
        spec: VectorizedAnimationSpec<AnimationVector>,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // The duration is computed from the same three vectors, so asking for the velocity at
        // exactly that play time yields the final velocity.
        val playTimeNanos = spec.getDurationNanos(initialValue, targetValue, initialVelocity)
        val animationVelocity = spec.getVelocityFromNanos(
            playTimeNanos,
            initialValue,
            targetValue,
            initialVelocity
        )
        return animationVelocity
    }

    /**
     * Gives the same result as computeVelocity, to which it only delegates.
     */
    fun computeEndVelocity(
        spec: VectorizedAnimationSpec<AnimationVector>,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return computeVelocity(spec, initialValue, targetValue, initialVelocity)
    }
}
