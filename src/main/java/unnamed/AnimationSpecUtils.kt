/*
 * Static helpers over a Compose FloatAnimationSpec: two read its velocity at a chosen moment, and
 * three wrap it as a vectorized spec over AnimationVector1D. No state is kept; each call forwards
 * to the spec or builds a wrapper from it.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec

public class AnimationSpecUtils {

    companion object {
        @JvmStatic
        public fun getVelocity(
            floatAnimationSpec: FloatAnimationSpec,
            start:Float,
            end:Float,
            startVelocity:Float
        ) :Float {
            // The velocity is taken at the spec's own full duration, which gives the end velocity
            // for these start, end and startVelocity values.
            val durationNanos = floatAnimationSpec.getDurationNanos(start, end, startVelocity)
            return floatAnimationSpec.getVelocityFromNanos(durationNanos, start, end, startVelocity)
        }

        @JvmStatic
        public fun vectorize(
            floatAnimationSpec: FloatAnimationSpec,
            converter: TwoWayConverter<Float, AnimationVector1D>
        ): VectorizedAnimationSpec<AnimationVector1D> {return floatAnimationSpec.vectorize(converter)}

        @JvmStatic
        public fun newVectorizedFloatSpec(
            floatAnimationSpec: FloatAnimationSpec,
            converter: TwoWayConverter<Float, AnimationVector1D>
        ):VectorizedFloatAnimationSpec<AnimationVector1D> {return VectorizedFloatAnimationSpec(floatAnimationSpec)}

        @JvmStatic
        public fun getInitialVelocity(
            floatAnimationSpec: FloatAnimationSpec,
            start:Float,
            end:Float,
            startVelocity:Float
        ): Float {
            // Time zero gives the velocity at the very start of the animation.
            return floatAnimationSpec.getVelocityFromNanos(0L, start, end, startVelocity)
        }

        /**
         * Returns exactly what newVectorizedFloatSpec builds for the same arguments.
         */
        @JvmStatic
        public fun vectorizeFloat(
            floatAnimationSpec: FloatAnimationSpec,
            converter: TwoWayConverter<Float, AnimationVector1D>
        ): VectorizedFloatAnimationSpec<AnimationVector1D> {return newVectorizedFloatSpec(floatAnimationSpec, converter)}
    }
}
