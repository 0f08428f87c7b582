package com.beltezo.sms.ui.main.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.fenritra.base.model.adv.AdOperationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AdConfigManager

/** Loads the online service config (the empty calendar's customer service entry) into the state. */
suspend fun loadAdConfig(state: MutableState<AdOperationInfo.Config?>) {
    state.value = withContext(Dispatchers.IO) { AdConfigManager.getConfig("kaniu_webview_onlineservice_new") }
}

/** The loaded online service config; null while none is loaded. */
fun getConfig(state: State<AdOperationInfo.Config?>): AdOperationInfo.Config? = state.value
