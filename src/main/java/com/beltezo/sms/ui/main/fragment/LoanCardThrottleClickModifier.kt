/*
 * Attaches a click to a Modifier that passes data to the view model's onLoanCardClick, with
 * optional throttling. When enable is true, a remembered flag turns the click off after each tap
 * and turns it back on after duration milliseconds. When enable is false, only clickable gates the
 * click.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.beltezo.core.web.api.ApiLoanCardData

import kotlinx.coroutines.delay

//贷款卡引流按钮防抖
class LoanCardThrottleClickModifier(
    val enable: Boolean,
    val duration: Long,
    val clickable: Boolean,
    val interactionSource: MutableInteractionSource,
    val indication: Indication?,
    val vm: CalendarVM,
    val data: ApiLoanCardData
) {

    @Composable
    operator fun invoke(m: Modifier): Modifier {
        return if (enable) {
            // Remembered across recompositions, so the flag stays set until the effect below
            // clears it.
            var flag by remember { mutableStateOf(false) }
            // Keyed on flag, so each change restarts the effect: a true flag waits and then
            // resets, and the relaunch with false does nothing.
            LaunchedEffect(flag) {
                if (flag) {
                    delay(duration)
                    flag = !flag
                }
            }
            // While flag is set, enabled is false, so taps within duration of the last click are
            // ignored.
            m.clickable(
                indication = indication,
                interactionSource = interactionSource,
                onClick = {
                    flag = true
                    vm.onLoanCardClick(data)
                },
                enabled = clickable && !flag
            )
        } else {
            m.clickable(
                indication = indication,
                interactionSource = interactionSource,
                onClick = { vm.onLoanCardClick(data) },
                enabled = clickable
            )
        }
    }
}
