/*
 * A RecyclerView that reads card styling (corner radius, header and footer heights, colors,
 * margins and paddings) from its XML attributes when built, then copies those values onto the
 * CardItemDecoration added to it. It accepts only a GroupRecyclerAdapter and only a
 * CardItemDecoration, and throws IllegalStateException for anything else. The decoration field is
 * lateinit, so addItemDecoration must run before bindAdapter or notifyDataSetChanged, and an
 * adapter must be set before binding so the cast has an adapter to work on.
 */
package com.beltezo.sms.ui.repayplan.widget.grouprecyclerview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.R

class GroupRecyclerView<Group, Child> : RecyclerView {
    private lateinit var decoration: CardItemDecoration<Group, Child>
    private var cornerRadius: Float = 0f
    private var headerHeight: Int = 0
    private var footerHeight: Int = 0
    private var backgroundColor: Int = 0
    private var dividerColor: Int = 0
    private var leftMargin: Float = 0f
    private var rightMargin: Float = 0f
    private var leftPadding: Int = 0
    private var rightPadding: Int = 0
    private var topPadding: Float = 0f
    private var bottomPadding: Float = 0f

    /**
     * The defaults are used as raw pixel values when an attribute is missing, since getDimension
     * does not convert its default. Heights and side paddings are truncated to Int, so a 52.7px
     * header becomes 52.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CardRecyclerView)
        // attribute indices within R.styleable.CardRecyclerView
        cornerRadius = ta.getDimension(10, 16f)
        headerHeight =
            ta.getDimension(2, 52f).toInt()
        footerHeight =
            ta.getDimension(0, 20f).toInt()
        backgroundColor = ta.getColor(
            9,
            Color.WHITE
        )
        dividerColor = ta.getColor(
            1,
            Int.MIN_VALUE
        )
        leftMargin =
            ta.getDimension(6, 16f)
        rightMargin =
            ta.getDimension(7, 16f)
        leftPadding =
            ta.getDimension(4, 16f).toInt()
        rightPadding =
            ta.getDimension(3, 16f).toInt()
        topPadding =
            ta.getDimension(8, 0f)
        bottomPadding =
            ta.getDimension(5, 0f)
        // All values are read out before recycling, because the TypedArray must not be used after
        // recycle.
        ta.recycle()
    }

    @Suppress("UNCHECKED_CAST")
    fun bindAdapter() {
        // Generic types are erased, so this cast only checks the adapter class and not its Group
        // and Child types.
        decoration.setAdapter(adapter as GroupRecyclerAdapter<Group, Child>)
    }

    /**
     * Redraws the list after the adapter's data changed, the decoration bound to the adapter first.
     */
    fun notifyDataSetChanged() {
        bindAdapter()
        adapter?.notifyDataSetChanged()
    }

    /**
     * A null adapter also fails the is-check, so setAdapter(null) throws instead of detaching the
     * adapter.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        if (adapter is GroupRecyclerAdapter<*, *>) {
            super.setAdapter(adapter)
        } else {
            throw IllegalStateException("Adapter must instanceof GroupRecyclerAdapter or extends GroupRecyclerAdapter")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun addItemDecoration(decor: ItemDecoration) {
        if (decor is CardItemDecoration<*, *>) {
            super.addItemDecoration(decor)
            // Only the most recently added decoration is kept here. Any earlier one stays attached
            // to the view but no longer gets the styling or the adapter binding.
            decoration = decor as CardItemDecoration<Group, Child>
            // The styling is copied once, at the moment the decoration is added.
            decoration.apply {
                setDividerColor(dividerColor)
                setHeaderHeight(headerHeight)
                setCornerRadius(cornerRadius)
                setBackgroundColor(backgroundColor)
                setTopPadding(topPadding)
                setBottomPadding(bottomPadding)
                setLeftMargin(leftMargin)
                setRightMargin(rightMargin)
                setLeftPadding(leftPadding)
                setRightPadding(rightPadding)
                setFooterHeight(footerHeight)
            }
        } else {
            throw IllegalStateException("ItemDecoration must instanceof CardItemDecoration or extends CardItemDecoration")
        }
    }

}
