/*
 * Replaces the cell's text field with a two-option toggle made of left and right text tabs. Each
 * select method records its choice in selectId and restyles both tabs. The chosen tab gets a
 * selected background and white text, and the other gets a normal background and grey text. The
 * constructor starts on the left option and wires each tab's click to its select method.
 */
package com.belronor.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.belronor.R
import unnamed.ResourceDrawables

class SelectCell : BaseCell {

    interface OnSelectListener{
    }

    fun  setOnSelectListener(selectListener:OnSelectListener){
    }

    /**
     * Holds SELECT_LEFT (0) or selectRight (1), starting at left to match the constructor's
     * selectLeftTab call.
     */
    private var selectId:Int = SELECT_LEFT

    constructor(context: Context,attrs:AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attr:AttributeSet?, defStyleAttr:Int):super(context,attr,defStyleAttr){
        findViewById<EditText>(R.id.cell_second_title).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.select_lay).setVisibility(View.VISIBLE)
        // Applies the left styling before the click handlers exist, so the cell never shows both
        // tabs unstyled.
        selectLeftTab()
        findViewById<TextView>(R.id.select_left).setOnClickListener({
            selectLeftTab()
            this.javaClass
        })

        findViewById<TextView>(R.id.select_right).setOnClickListener({
            selectRightTab()
            this.javaClass
        })
    }

    fun selectLeftTab():Unit {
        selectId = SELECT_LEFT
        findViewById<TextView>(R.id.select_left).setBackground(ResourceDrawables.getDrawable2(R.drawable.selected_text_bg_left))
        findViewById<TextView>(R.id.select_right).setBackground(ResourceDrawables.getDrawable2(R.drawable.normal_text_bg_right))
        findViewById<TextView>(R.id.select_left).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.select_right).setTextColor(Color.parseColor("#919191"))
    }

    /**
     * select right Tab
    */
    fun selectRightTab():Unit{
        selectId = selectRight
        findViewById<TextView>(R.id.select_left).setBackground(ResourceDrawables.getDrawable2(R.drawable.normal_text_bg_left))
        findViewById<TextView>(R.id.select_right).setBackground(ResourceDrawables.getDrawable2(R.drawable.selected_text_bg_right))
        findViewById<TextView>(R.id.select_right).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.select_left).setTextColor(Color.parseColor("#919191"))

    }

    /**
     * Only the label changes; the current selected styling stays as it is.
     */
    fun setLeftSelectText(title:String):Unit{
        findViewById<TextView>(R.id.select_left).setText(title)
    }

    fun setRightSelectText(title:String):Unit{
        findViewById<TextView>(R.id.select_right).setText(title)
    }

    fun getSelectId():Int{
        return selectId
    }

    /**
     * Changes only the recorded value, and the tab styling stays as drawn until a select method
     * runs.
     */
    fun setSelectId(id:Int){
        selectId = id
    }

    companion object {
        const val SELECT_LEFT = 0
        @JvmField var selectRight = 1
    }
}
