package unnamed

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A vertical wheel of [size] rows, [visibleCount] of them in view within [height] dp; the row in
 * the middle is the chosen one and a fling stops on a row. When a scroll stops, [indexMapper] gets
 * the chosen index and may answer another index to turn the wheel to (null leaves it).
 */
@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    initialIndex: Int = 0,
    size: Int,
    visibleCount: Int,
    height: Float,
    indexMapper: (Int) -> Int? = { null },
    content: @Composable (Int) -> Unit
) {
    val rowHeight = (height / visibleCount).dp
    val state = rememberLazyListState(initialIndex)
    LaunchedEffect(state.isScrollInProgress) {
        if (!state.isScrollInProgress && size > 0) {
            indexMapper(state.firstVisibleItemIndex)?.let { state.animateScrollToItem(it) }
        }
    }
    // Blank room of half the rows above and below lets the first and last rows reach the middle.
    LazyColumn(
        modifier = modifier.height(height.dp),
        state = state,
        flingBehavior = rememberSnapFlingBehavior(state),
        contentPadding = PaddingValues(vertical = rowHeight * (visibleCount / 2))
    ) {
        items(size) { index ->
            Box(Modifier.height(rowHeight).fillMaxWidth(), contentAlignment = Alignment.Center) {
                content(index)
            }
        }
    }
}
