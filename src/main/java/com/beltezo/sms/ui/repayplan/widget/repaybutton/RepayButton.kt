/*
 * A button that switches between four fixed states, each with its own label, text color and
 * background drawable. Every show method sets all three, so changing state never leaves parts of
 * the previous look behind. A new button starts in the view-now state.
 */
package com.beltezo.sms.ui.repayplan.widget.repaybutton

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.beltezo.sms.pro.huawei.R

class RepayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    init {
        showDefault()
    }

    /**
     * This is the same state as showViewNow, reached through a separate entry point that init also
     * uses.
     */
    fun showDefault() {
        showViewNow()
    }

    fun showViewNow() {
        text = "立即查看"
        setTextColor(Color.parseColor("#312F2C"))
        setBackgroundResource(R.drawable.repayplan_card_item_view_btn)
    }

    fun showRepayNow() {
        text = "立即还款"
        // Eight-digit strings give the alpha first and are parsed as #AARRGGBB, while six-digit
        // strings are fully opaque.
        setTextColor(Color.parseColor("#FFF96C1E"))
        setBackgroundResource(R.drawable.repayplan_card_item_repaynow_btn)

    }

    fun showMarkedRepaid() {
        text = "标为已还"
        setTextColor(Color.parseColor("#991976D2"))
        setBackgroundResource(R.drawable.repayplan_card_item_markrepay_btn)

    }

    fun showPaidOff() {
        text = "已还清"
        setTextColor(resources.getColor(R.color.repayplan_drak2_text_color))
        setBackgroundResource(R.drawable.repayplan_card_item_paidoff_btn)
    }
}
