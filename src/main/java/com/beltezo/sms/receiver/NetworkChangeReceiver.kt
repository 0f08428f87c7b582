/*
 * Turns connectivity and Wi-Fi state broadcasts into event-bus messages. Either action with no
 * network sends "networkUnAvailable". "networkAvailable" is sent only for a connectivity change
 * while a network is up, so a Wi-Fi state change with a network up sends nothing.
 */
package com.beltezo.sms.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import unnamed.AppContextHolder
import unnamed.EventBus
import unnamed.NetworkTypeUtil
import unnamed.TLogWrapper

/**
 * Availability is read from AppContextHolder.appContext, not the context passed to onReceive.
 */
class NetworkChangeReceiver(private val mContext: Context) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        TLogWrapper.logTagged("NetworkChangeReceiver", "NetworkChangeReceiver.onReceive()")
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION || intent.action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
            // Availability is queried twice, once for this log and once for the branch below. If
            // the network changes between the calls, the logged value can differ from the one
            // acted on.
            TLogWrapper.logTagged("NetworkChangeReceiver", "NetworkHelper.isAvailable:${NetworkTypeUtil.isNetworkAvailable(AppContextHolder.appContext)}")
            if (NetworkTypeUtil.isNetworkAvailable(AppContextHolder.appContext)) {
                if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    EventBus.send("networkAvailable")
                }
            } else {
                EventBus.send("networkUnAvailable")
            }
        }
    }

    companion object
}
