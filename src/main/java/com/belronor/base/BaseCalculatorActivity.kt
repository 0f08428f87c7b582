/*
 * Shows the subclass's calculator fragments as pages of a ViewPager and keeps a
 * CalculatorTabLayout in step with it. Swiping to a page marks the matching tab, and picking a tab
 * moves the pager without animation. Tab titles come from the fragments in list order, so tab i
 * and page i refer to the same fragment.
 */
package com.belronor.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belronor.widget.CalculatorTabLayout
import unnamed.LayoutResources
import unnamed.ResourceIds
abstract class BaseCalculatorActivity : BaseActivity() {
    abstract fun getFragments():List<BaseCalculatorFragment>

    /**
     * Back closes the activity.
     */
    override fun handleBack() {
        finish()
    }

    fun getFragmentTitles(): MutableList<String> {
        var fragments = getFragments()
        val titles = mutableListOf<String>()
        fragments.forEach {
            titles.add(it.getTitle())
        }
        return titles
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the findViewById lookups below.
        setContentView(LayoutResources.lay_base_calculator)
        findViewById<ViewPager>(ResourceIds.view_pager)
            .apply {
                // getCount and getItem each call getFragments() afresh, so the page count and the
                // pages follow whatever it returns at that moment.
                adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                    // Both destroyItem overloads are empty and skip the base adapter's handling,
                    // so pages leaving the offscreen range are not detached.
                    override fun destroyItem(container: View, position: Int, item: Any) {
                    }

                    override fun getCount(): Int {
                        return getFragments().size
                    }

                    override fun getItem(position: Int): Fragment {
                        return getFragments()[position]
                    }

                    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                    }
                }
            }
        findViewById<ViewPager>(ResourceIds.view_pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                findViewById<CalculatorTabLayout>(ResourceIds.tab_lay).setItemClick(position)
            }
        })
        findViewById<CalculatorTabLayout>(ResourceIds.tab_lay).apply {
            setOnBottomItemSelectedListener(object : CalculatorTabLayout.BottomItemSelectedListener {
                override fun onBottomItemSelected(index: Int): Boolean {
                    return selectTab(index)
                }
            })
            setTitle(getFragmentTitles())
        }
    }

    /**
     * Only indexes 0 to 2 change the page. Any other index leaves the pager where it is and
     * returns false to the tab layout's listener; index 3, for example, does nothing.
     */
    fun selectTab(index: Int): Boolean {
        return when (index) {
            0 -> {
                findViewById<ViewPager>(ResourceIds.view_pager).setCurrentItem(0, false)
                true
            }
            1 -> {
                findViewById<ViewPager>(ResourceIds.view_pager).setCurrentItem(1, false)
                true
            }
            2 -> {
                findViewById<ViewPager>(ResourceIds.view_pager).setCurrentItem(2, false)
                true
            }
            else -> false
        }
    }

}
