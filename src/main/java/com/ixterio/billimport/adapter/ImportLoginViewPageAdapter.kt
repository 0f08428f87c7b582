/*
 * Pager adapter that pairs each page with the fragment and the tab title at the same index; the
 * page count comes only from the fragment list.
 */
package com.ixterio.billimport.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ImportLoginViewPageAdapter(fm: FragmentManager, mTabsTitle: List<String>, mFragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    private val titles : List<String> = mTabsTitle

    private val fragments : List<Fragment> = mFragments

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles must hold at least as many entries as fragments, because positions run up to
        // getCount() minus one.
        return titles[position]
    }
}
