package com.beltezo.sms.ui.main.fragment

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import unnamed.AppTheme
import com.beltezo.core.web.api.ApiLoanCardData
import unnamed.CalendarBillItem
import unnamed.ApiRequest
import unnamed.BillRequestBody
import unnamed.CardApiService
import unnamed.CardFormData
import unnamed.RequestCommonHeader
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.runBlocking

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

/** Where the Compose text under the view shows in the window, or null when none shows it. */
fun textBounds(view: View, text: String): Rect? {
    if (view is RootForTest) {
        view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).firstOrNull { n ->
            n.config.contains(SemanticsProperties.Text) && n.config[SemanticsProperties.Text].any { it.text == text }
        }?.let { return it.boundsInWindow }
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) textBounds(view.getChildAt(i), text)?.let { return it }
    }
    return null
}

/** Where the Compose text under the view ends in the window (its bottom edge), or null when none shows it. */
fun textBottom(view: View, text: String): Float? = textBounds(view, text)?.bottom

/** Keeps a credit card due today (its bill 20 days ago) at the server for the signed-in user, as the user's other phone adds one. */
fun keepCardOnServer(bankName: String, amount: BigDecimal) {
    val billed = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -20) }
    runBlocking {
        CardApiService.getInstance().changeCard(ApiRequest(RequestCommonHeader.create(), BillRequestBody(null, 1,
            creditCard = CardFormData(bankName = bankName, billDay = billed.get(Calendar.DAY_OF_MONTH),
                paymentDueDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH), billAmount = amount))))
    }
}

/** Shows the calendar tab's loan card for the card (as the tab's header draws the kept one). */
fun showLoanCard(activity: ComponentActivity, vm: CalendarVM, card: ApiLoanCardData) {
    activity.setContent {
        AppTheme.Theme {
            MainLoanAdCard(vm, card)
        }
    }
}

/** Taps the Compose element that a finger on the text would reach (its nearest clickable holder). */
fun tapText(view: View, text: String): Boolean {
    if (view is RootForTest) {
        var node = view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).firstOrNull { n ->
            n.config.contains(SemanticsProperties.Text) && n.config[SemanticsProperties.Text].any { it.text == text }
        }
        while (node != null) {
            if (node.config.contains(SemanticsActions.OnClick)) {
                return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
            }
            node = node.parent
        }
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) if (tapText(view.getChildAt(i), text)) return true
    }
    return false
}
