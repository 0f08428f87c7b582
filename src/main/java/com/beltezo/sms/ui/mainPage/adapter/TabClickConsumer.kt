/*
 * Handles one click from a footer tab's stream. It passes the tab's position to the adapter's
 * clickListener when one is set, then tracks a click named after the tab.
 */
package com.beltezo.sms.ui.mainPage.adapter

import android.view.View
import io.reactivex.functions.Consumer
import unnamed.MainPageFooterTabData
import unnamed.EventTracker

class TabClickConsumer(
private val view: View,
private val adapter: MainPageFooterTabAdapter,
private val position: Int,
private val data: MainPageFooterTabData
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        adapter.clickListener?.invoke(position)
        EventTracker.click("首页_底部导航_${data.name}").track()
    }
}
