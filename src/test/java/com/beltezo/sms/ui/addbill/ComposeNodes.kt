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

/** Types the values into the Compose text fields under the view, in the order they are laid out. */
fun typeIntoFields(view: View, vararg values: String) {
    val fields = mutableListOf<androidx.compose.ui.semantics.SemanticsNode>()
    collectFields(view, fields)
    values.forEachIndexed { i, value ->
        fields[i].config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(value))
    }
}

private fun collectFields(view: View, into: MutableList<androidx.compose.ui.semantics.SemanticsNode>) {
    if (view is RootForTest) {
        into.addAll(view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .filter { it.config.contains(SemanticsActions.SetText) }
            .sortedBy { it.positionInRoot.y })
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) collectFields(view.getChildAt(i), into)
    }
}

/** What the Compose text fields under the view hold, in the order they are laid out. */
fun fieldTexts(view: View): List<String> {
    val fields = mutableListOf<androidx.compose.ui.semantics.SemanticsNode>()
    collectFields(view, fields)
    return fields.map { it.config[SemanticsProperties.EditableText].text }
}
