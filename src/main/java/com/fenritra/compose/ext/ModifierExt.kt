package com.fenritra.compose.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import unnamed.AlphaClickModifierFactory

/** A click that fades the element while pressed; throttled clicks within 300 ms are dropped. */
fun Modifier.alphaClick(enabled: Boolean = true, throttled: Boolean = true, onClick: () -> Unit): Modifier =
    composed { AlphaClickModifierFactory(enabled, throttled, onClick)(this) }

/** A click without the ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}
