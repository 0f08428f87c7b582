/*
 * Form row that inflates base_cell into itself and exposes its title, editable second field, right
 * text and right icon through setters and getters. Child views are looked up by id on each access.
 * The second field's length limit is installed only when it is tapped: the click listener moves
 * the cursor to the end and sets a length filter, 8 by default or the value given to
 * setEtNumLimit.
 */
package com.belronor.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belronor.R
import unnamed.LayoutResources
open class BaseCell : FrameLayout {
    constructor(context: Context, attributeSets: AttributeSet?) : this(context, attributeSets, 0)
    constructor(context: Context, attributeSets: AttributeSet?, defAttrStyle: Int) : super(context, attributeSets, defAttrStyle) {

        // Inflating with attachToRoot true is what lets the findViewById getters below find the
        // cell's children.
        LayoutInflater.from(context).inflate(LayoutResources.base_cell, this, true)
        cell_second_title.setOnClickListener {
            val textLength = cell_second_title.text.toString().length
            cell_second_title.setSelection(textLength)
            // Replaces any filters already on the field rather than adding to them.
            cell_second_title.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
            cell_second_title.isCursorVisible = true
        }
        // The container starts with all margins at zero.
        setContainerMargins(0, 0, 0, 0)
    }

    fun setEtNumLimit(limit: Int) {
        // Replaces the constructor's listener, so the given limit applies from the next tap
        // instead of 8.
        cell_second_title.setOnClickListener {
            val textLength = cell_second_title.text.toString().length
            cell_second_title.setSelection(textLength)
            cell_second_title.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(limit))
            cell_second_title.isCursorVisible = true
        }
    }

    fun setTitle(title: String) {
        cell_title.text = title
    }

    fun setTitleSize(size: Float) {
        cell_title.textSize = size
    }

    fun setSecondHint(hint: String) {
        cell_second_title.hint = hint
    }

    fun setSecondInput(value: String) {
        cell_second_title.setText(value)
    }

    fun getSecondInput(): String {
        return cell_second_title.text.toString()
    }

    fun getRightText(): String {
        return cell_right_title.text.toString()
    }

    fun getSecondView(): EditText {
        return cell_second_title
    }

    fun setSecondSize(size: Float) {
        cell_second_title.textSize = size
    }

    fun setRightArrow(visibility: Int) {
        cell_right_icon.visibility = visibility
    }

    fun setRightTitle(value: String) {
        // Hides the editable field, and no method here shows it again; getSecondInput then reads a
        // hidden view.
        cell_second_title.visibility = View.GONE
        cell_right_title.visibility = View.VISIBLE
        cell_right_title.text = value
    }

    fun setSecondInputType(type: Int) {
        // setRawInputType changes the input type without updating the transformation method.
        cell_second_title.setRawInputType(type)
    }

    /**
     * 设置 cell_container 的 margins
     */
    fun setContainerMargins(left: Int, top: Int, right: Int, bottom: Int) {
        val cv = cell_container
        // Throws ClassCastException if the container's layout params are not MarginLayoutParams.
        val params: ViewGroup.MarginLayoutParams = cv.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = left
        params.topMargin = top
        params.rightMargin = right
        params.bottomMargin = bottom

        // The new margins take effect only when the params are assigned back.
        cv.layoutParams = params
    }

    /**
     * Each getter searches the view tree on every access and throws if the id is missing.
     */
    protected val cell_container: View get() = findViewById<View>(R.id.cell_container)!!
    protected val cell_title: TextView get() = findViewById<TextView>(R.id.cell_title)!!
    protected val cell_second_title: EditText get() = findViewById<EditText>(R.id.cell_second_title)!!
    protected val cell_right_title: TextView get() = findViewById<TextView>(R.id.cell_right_title)!!
    protected val cell_right_icon: ImageView get() = findViewById<ImageView>(R.id.cell_right_icon)!!
}
