package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** A drop-down of the bank's masked phone numbers; the one shown in the row is marked selected. */
class PhoneSelectPopupWindow(context: Context, private val phoneNums: List<String>) :
    PopupWindow(context) {

    private val list = LinearLayout(context)
    private var itemClickListener: ((PhoneSelectPopupWindow, Int) -> Unit)? = null

    init {
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        phoneNums.forEachIndexed { position, phone ->
            val item = TextView(context)
            item.text = phone
            item.setPadding(32, 24, 32, 24)
            item.setOnClickListener { itemClickListener?.invoke(this, position) }
            list.addView(item)
        }
        contentView = list
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setOnItemClickListener(listener: (PhoneSelectPopupWindow, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setSelectedPhone(phone: String) {
        for (i in 0 until list.childCount) {
            list.getChildAt(i).isSelected = phoneNums[i] == phone
        }
    }
}
