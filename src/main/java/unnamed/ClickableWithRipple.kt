package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** A click shown with the theme's ripple (the default indication). */
fun Modifier.clickableWithRipple(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
