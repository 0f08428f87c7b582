/*
 * Wraps a modifier with a throttled click handler and an alpha that follows the press state. One
 * remembered MutableInteractionSource is shared by ThrottleClickModifierFactory and
 * animateInteractionAlpha, so presses reported by the click part drive the alpha animation. The
 * `enabled`, `throttled` and `onClick` values are passed straight through to the click part.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha

class AlphaClickModifierFactory(
    private val enabled: Boolean,
    private val throttled: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Remembered so that the click part and the alpha animation keep seeing the same
        // interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        
        val clicked = modifier
            .composed {
                ThrottleClickModifierFactory(
                    throttled,
                    300L,
                    enabled,
                    interactionSource,
                    null,
                    onClick
                )(this)
            }
            .then(Modifier.alpha(alpha = animateInteractionAlpha(interactionSource = interactionSource)))
        
        return clicked
    }
}
