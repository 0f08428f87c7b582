/*
 * Declares how a Compose color is changed, either animated or set directly, with a transform
 * applied to the incoming color and a switch that turns animation on or off as a whole.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
interface ColorTransitionHandler {
    public fun animateColorTo(
        color: Color,
        animate: Boolean,
        enforce: Boolean,
        transform: (Color) -> Color,
    )

    public fun setColor(
        color: Color,
        animate: Boolean,
        transform: (Color) -> Color,
    )

    public fun setAnimationEnabled(enabled: Boolean)

    public fun updateColor(
        color: Color,
        animate: Boolean,
        enforce: Boolean,
        transform: (Color) -> Color,
    )
}
