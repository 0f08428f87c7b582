package com.beltezo.sms.ui.main.fragment

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import unnamed.AppTheme
import unnamed.CalendarBillItem

/**
 * Shows the calendar tab's header, and with withList its bill list below (as MainCalendarFragment
 * places them), for the VM.
 */
fun showCalendarContent(activity: ComponentActivity, vm: CalendarVM, withList: Boolean) {
    activity.setContent {
        AppTheme.Theme {
            Column {
                CalendarHeader(vm)
                if (withList) {
                    MainBottomContent(vm)
                }
            }
        }
    }
}

/** Shows one day of the calendar tab's bill list (as its list draws each day) for the VM. */
fun showBillGroup(activity: ComponentActivity, group: CalendarBillItem, vm: CalendarVM) {
    activity.setContent {
        AppTheme.Theme {
            CalendarBillGroup(group, vm)
        }
    }
}

/** Every text the Compose content under the view shows. */
fun shownTexts(view: View): List<String> {
    val texts = mutableListOf<String>()
    if (view is RootForTest) {
        view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
            if (node.config.contains(SemanticsProperties.Text)) {
                node.config[SemanticsProperties.Text].forEach { texts.add(it.text) }
            }
        }
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) texts.addAll(shownTexts(view.getChildAt(i)))
    }
    return texts
}
