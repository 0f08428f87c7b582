/*
 * Static helpers for finite animation specs. isInfinite answers false for every spec, and
 * checkInfinite just forwards to it. computeVectorValue passes the spec and its three vectors
 * unchanged to VectorizedSpecDefaults.resolveVector and returns its result.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec

/**
 * Default implementations for a [VectorizedFiniteAnimationSpec].
 */
class AnimationSpecHelper<V : AnimationVector> {

    companion object {

        /**
         * A finite spec never runs forever.
         */
        @JvmStatic
        fun isInfinite(spec: VectorizedFiniteAnimationSpec<*>): Boolean = false

        @JvmStatic
        fun computeVectorValue(
            spec: VectorizedFiniteAnimationSpec<*>,
            vector: AnimationVector,
            vector1: AnimationVector,
            vector2: AnimationVector
        ): AnimationVector = VectorizedSpecDefaults.resolveVector(spec, vector, vector1, vector2)

        @JvmStatic
        fun checkInfinite(spec: VectorizedFiniteAnimationSpec<*>): Boolean = isInfinite(spec)
    }
}
