/*
 * Makes the cell's second-title field a read-only trigger for an options picker. Tapping the field
 * hides the soft keyboard and shows the picker. Confirming a choice writes that item's
 * contentString into the field and forwards the indices to the listener given by setListener.
 * setData supplies the items, and the select callback reads them back by position, so setData must
 * run before a choice is confirmed.
 */
package com.belronor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belronor.R
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import unnamed.CollectionUtils2

class DialogSelectCell :BaseCell{

    /**
     * showString is what the picker lists; contentString is what lands in the field after a
     * choice.
     */
    class PickerItem(private val showString:String,val contentString:String) : IPickerViewData {

        override fun getPickerViewText(): String {
            return showString
        }
    }

    private lateinit var pickerView:OptionsPickerView<Any?>
    private var items:List<PickerItem>? = null
    private var listener: OnOptionsSelectListener? = null

    constructor(context: Context,attributeSet: AttributeSet?):this(context,attributeSet,0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr:Int):super(context,attributeSet,defStyleAttr){
        // Because the field can't take focus, a tap never opens the keyboard and only triggers the
        // click handler that opens the picker.
        findViewById<EditText>(R.id.cell_second_title).setCursorVisible(false)
        findViewById<EditText>(R.id.cell_second_title).setFocusable(false)
        findViewById<EditText>(R.id.cell_second_title).setFocusableInTouchMode(false)
        findViewById<ImageView>(R.id.cell_right_icon).visibility = View.VISIBLE
        findViewById<EditText>(R.id.cell_second_title).setOnClickListener({

            //隐藏软键盘
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                val windowToken = findViewById<EditText>(R.id.cell_second_title).windowToken
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
            pickerView.show()

        })

        // Only options1 picks the item, because setData loads one flat list. The full index triple
        // still goes to the outside listener. A null items list makes this throw.
        pickerView  = OptionsPickerBuilder(context, OnOptionsSelectListener(function = fun(options1: Int, options2: Int, options3: Int, v: View?){
            val pickerItem : PickerItem = items!!.get(options1)

            findViewById<EditText>(R.id.cell_second_title).setText(pickerItem.contentString)

            listener?.onOptionsSelect(options1,options2,options3, v);
        }))
                .setLayoutRes(R.layout.pickerview_custom_options, CustomListener {

                    val tvSubmit  = it.findViewById<TextView>(R.id.tv_finish)
                    val tvcancel = it.findViewById<TextView>(R.id.tv_cancel)
                    tvSubmit.setOnClickListener {
                        pickerView.returnData()
                        pickerView.dismiss()
                    }
                    tvcancel.setOnClickListener{
                        pickerView.dismiss()
                    }
                })
                .build()

    }



    /**
     * Keeps the list for the select callback, loads it into the picker and preselects indexs in
     * all three wheels. With a non-empty list the field shows data[indexs].contentString, so
     * indexs 1 shows the second item. An empty list leaves the field text as it was.
     */
    open fun setData(data:List<PickerItem>, indexs:Int = 0){
        this.items = data
        pickerView.setPicker(data as MutableList<Any>?)
        pickerView.setSelectOptions(indexs,indexs,indexs)
        if (CollectionUtils2.isCollectionNotEmpty(data)){
            findViewById<EditText>(R.id.cell_second_title).setText(data[indexs].contentString)
        }
    }

    open fun setListener(listener: OnOptionsSelectListener){
        this.listener = listener
    }

}
