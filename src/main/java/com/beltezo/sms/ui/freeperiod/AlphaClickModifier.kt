/*
 * Makes a composable tappable without a ripple, fades its alpha while pressed, and turns each
 * accepted tap into a GoAd intent on the view model. The enabled flag only switches the repeat-tap
 * filter, while clickable decides whether taps arrive at all.
 */
package com.beltezo.sms.ui.freeperiod

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext

import com.fenritra.base.model.adv.AdOperationInfo
import unnamed.animateInteractionAlpha

fun Modifier.alphaClick(
    enabled: Boolean, clickable: Boolean, vm: FreePeriodVM, config: AdOperationInfo.Config?
): Modifier {
    return composed {
        // Remembered outside the inner composed block so that the clickable and the alpha
        // animation observe the same presses.
        val interactionSource = remember { MutableInteractionSource() }
        composed {
            val context = LocalContext.current
            var lastClickTime by remember { mutableStateOf(0L) }
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = clickable
            ) {
                // 300ms 内的重复点击不处理
                val now = System.currentTimeMillis()
                // Example: an accepted tap at 1000 ms followed by one at 1250 ms gives 250 < 300,
                // so the second is dropped and lastClickTime stays put, and a tap at 1310 passes.
                if (enabled && now - lastClickTime < 300L) {
                    return@clickable
                }
                // Set before the config check, so a tap with a null config still starts the 300 ms
                // window.
                lastClickTime = now
                vm.handleIntents(
                    intent = FreePeriodIntent.GoAd(
                        config = config ?: return@clickable, context = context
                    )
                )
            }
        }.then(
            other = Modifier.alpha(animateInteractionAlpha(interactionSource))
        )
    }
}
