/*
 * Shows a row of three tappable text tabs inflated from a layout. It keeps two index-aligned
 * lists, the tab views and a selected flag per tab, and paints the tabs from the flags. Tab one
 * starts selected, and setItemClick rewrites the flags and repaints. A tap reports the tapped
 * tab's index to the listener.
 */
package com.belronor.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.belronor.R
import unnamed.ResourceDrawables

class CalculatorTabLayout : LinearLayout {


    private var tabClickListener: View.OnClickListener
    /**
     * tabStates[i] says whether tabViews[i] is drawn as selected, so both lists must stay in the
     * same order.
     */
    private lateinit var tabViews:MutableList<TextView>
    private lateinit var tabStates:MutableList<Boolean>
    private var bottomItemListener:BottomItemSelectedListener? = null
    constructor(context:Context,attrs: AttributeSet?):this(context,attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int):super(context,attrs,defStyleAttr){
        orientation = HORIZONTAL;
        LayoutInflater.from(context).inflate(R.layout.lay_calculator_tab, this)
        // One handler is shared by all three tabs, and it is created before any tab registers it.
        tabClickListener = OnClickListener {
            onTabClicked(it)
        }

        tabViews = ArrayList()
        tabStates= ArrayList()

        tabViews.add(findViewById(R.id.calculator_tab_1))
        tabStates.add(true)
        findViewById<TextView>(R.id.calculator_tab_1).setOnClickListener(tabClickListener)

        tabViews.add(findViewById(R.id.calculator_tab_2))
        tabStates.add(false)
        findViewById<TextView>(R.id.calculator_tab_2).setOnClickListener(tabClickListener)

        tabViews.add(findViewById(R.id.calculator_tab_3))
        tabStates.add(false)
        findViewById<TextView>(R.id.calculator_tab_3).setOnClickListener(tabClickListener)

        refreshTabColors()
    }

    /**
     * Matches the tapped view by identity against tabViews and clears the flag of every other tab.
     * It reports the tapped index to the listener if one is set, so a tap on the third tab reports
     * 2. The listener's Boolean result is ignored.
     */
    private fun onTabClicked(v: View) {
        val clickedTab = v as TextView

        for (i in tabViews.indices) {
            if (tabViews[i] != clickedTab) {
                tabStates[i] = false;
            } else {
                bottomItemListener?.onBottomItemSelected(i)
            }
        }
    }

    /**
     * A true flag gets the drawable background and white text; a false flag gets a white
     * background and black text.
     */
    private fun refreshTabColors() {
        for (i in tabStates.indices) {
            if (tabStates[i]) {
                tabViews[i].setBackground(ResourceDrawables.getDrawable2(R.drawable.calculator_tab_bg))
                tabViews[i].setTextColor(Color.WHITE);
            } else {
                tabViews[i].setBackgroundColor(Color.WHITE);
                tabViews[i].setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Only the tab at index is flagged, then all tabs are repainted. An index outside 0..2 leaves
     * every tab unselected.
     */
    fun setItemClick(index:Int){
        for (i in tabViews.indices){
            var tabView = tabViews[i]
            tabStates[i] = i ==  index
        }
        refreshTabColors()
    }
    fun setOnBottomItemSelectedListener(listener: BottomItemSelectedListener){
        this.bottomItemListener = listener
    }

    interface BottomItemSelectedListener{
        fun onBottomItemSelected(position:Int):Boolean
    }

    /**
     * Labels the tabs in order, so two titles leave the third label untouched. More than three
     * titles throw before any label changes.
     */
    fun setTitle(titles:List<String>){

        var count = titles.size
        if(count > 3){
            throw  IllegalStateException("tabLayout not > 3 !!")
        }

        for (i in 0 until count){
            if(i == 0){
                findViewById<TextView>(R.id.calculator_tab_1).setText(titles[0])
            }else if (i == 1){
                findViewById<TextView>(R.id.calculator_tab_2).setText(titles[1])
            } else if (i == 2){
                findViewById<TextView>(R.id.calculator_tab_3).setText(titles[2])
            }

        }

    }

}
