package com.beltezo.sms.ui.main.fragment

import unnamed.AppContextHolder
import unnamed.RouterHelper

/**
 * Opens the link of a home-page operation card: a route the app holds opens its screen, any other
 * link opens in the app's web browser (RouterHelper.routeUrl).
 */
object ApiNavHelper {

    fun navTo(url: String) {
        RouterHelper.routeUrl(AppContextHolder.getContext(), url)
    }
}
