/*
 * Exposes a text field's icon colors as Compose State values taken from a
 * TextFieldColorsWithIcons. leadingIconColor and trailingIconColor forward to their Traced
 * variants, which pass only the enabled and error flags to the colors object. The
 * interactionSource argument therefore never changes the result. Every function here is
 * @Composable and must be called from composition.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.TextFieldColorsWithIcons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

object TextFieldIconColors {
    @JvmStatic
    @Composable
    fun leadingIconColorTraced(colors: TextFieldColorsWithIcons, enabled: Boolean, isError: Boolean, interactionSource: InteractionSource): State<Color> {
        return colors.leadingIconColor(enabled, isError)
    }

    @JvmStatic
    @Composable
    fun trailingIconColorTraced(colors: TextFieldColorsWithIcons, enabled: Boolean, isError: Boolean, interactionSource: InteractionSource): State<Color> {
        return colors.trailingIconColor(enabled, isError)
    }

    @JvmStatic
    @Composable
    fun leadingIconColor(colors: TextFieldColorsWithIcons, enabled: Boolean, isError: Boolean, interactionSource: InteractionSource): State<Color> {
        return leadingIconColorTraced(colors, enabled, isError, interactionSource)
    }

    @JvmStatic
    @Composable
    fun trailingIconColor(colors: TextFieldColorsWithIcons, enabled: Boolean, isError: Boolean, interactionSource: InteractionSource): State<Color> {
        return trailingIconColorTraced(colors, enabled, isError, interactionSource)
    }
}
