package com.beltezo.sms.ui.addbill

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes

/** Taps the clickable Compose node under the view that shows text; false when none does. */
fun clickText(view: View, text: String): Boolean {
    if (view is RootForTest) {
        val node = view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
            node.config.contains(SemanticsActions.OnClick) && node.config.contains(SemanticsProperties.Text) &&
                node.config[SemanticsProperties.Text].any { it.text == text }
        }
        if (node != null) {
            node.config[SemanticsActions.OnClick].action?.invoke()
            return true
        }
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) if (clickText(view.getChildAt(i), text)) return true
    }
    return false
}
