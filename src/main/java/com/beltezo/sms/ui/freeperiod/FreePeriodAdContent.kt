/*
 * Shows a tinted 24 dp icon only after an ad config has been delivered, then passes that config to
 * alphaClick so that a tap asks the view model to open the ad.
 */
package com.beltezo.sms.ui.freeperiod

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.fenritra.base.model.adv.AdOperationInfo
import com.beltezo.sms.pro.huawei.R
import unnamed.AppTheme

@Composable
fun FreePeriodAdContent(vm: FreePeriodVM) {
    // This scope follows the composition and is cancelled when the composition leaves;
    // loadAdConfig receives it.
    val coroutineScope = rememberCoroutineScope()
    var config by remember { mutableStateOf<AdOperationInfo.Config?>(null) }
    // Runs once when the content enters composition. Storing the loaded config updates state and
    // recomposes this function.
    LaunchedEffect(Unit) {
        loadAdConfig(coroutineScope) { position ->
            config = position
        }
    }
    // Nothing is drawn until the callback supplies a config, and a later non-null value recomposes
    // this function into the icon.
    if (config == null) {
        return
    }

    Image(
        painter = painterResource(R.drawable.ic_online_customer),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
            .alphaClick(
                enabled = true,
                clickable = true,
                vm = vm,
                config = config
            ),
        colorFilter = ColorFilter.tint(AppTheme.colors.iconTint)
    )
}
