package com.beltezo.sms.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/**
 * The content below the calendar (inside its CalendarLayout): a vertical layout whose content is
 * drawn by Compose (the calendar tab's bill list).
 */
class CalendarLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val composeView = ComposeView(context)

    init {
        orientation = VERTICAL
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setContent(content: @Composable () -> Unit) {
        composeView.setContent(content)
    }
}
