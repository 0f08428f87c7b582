/*
 * Shows a list of strings in a WheelPicker. The picker's size is texts.size, and each index it
 * asks for is drawn as one single-line Text in the given style and color.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun WheelTextPicker(
    modifier: Modifier = Modifier,
    initialIndex: Int = 0,
    height: Float,
    texts: List<String>,
    visibleCount: Int,
    style: TextStyle = TextStyle.Default,
    color: Color = Color.Unspecified,
    mapper: (Int) -> Int? = { null }
) {
    // mapper is passed through unchanged as indexMapper. By default it returns null for every
    // index.
    WheelPicker(
        modifier = modifier,
        initialIndex = initialIndex,
        size = texts.size,
        visibleCount = visibleCount,
        height = height,
        indexMapper = mapper,
        content = {
            Text(text = texts[it], color = color, maxLines = 1, style = style)
        }
    )
}
