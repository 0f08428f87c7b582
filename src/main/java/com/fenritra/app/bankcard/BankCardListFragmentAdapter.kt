/*
 * Feeds a pager with two card-list pages, each built by BankCardListFragment.newInstance with its
 * position and titled credit card or savings card, and records in fragmentNames the tag made for
 * each page's fragment.
 */
package com.fenritra.app.bankcard

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BankCardListFragmentAdapter (fm: FragmentManager):
    FragmentPagerAdapter(fm) {
    val fragmentNames = ArrayList<String>()

    override fun getCount(): Int {
        return 2
    }

    override fun getItem(position: Int): Fragment {
        return BankCardListFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return "信用卡"
            1 -> return "储蓄卡"
            else -> {
                return ""
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Runs on every instantiation, so a position can be recorded more than once; the tag
        // copies FragmentPagerAdapter's "android:switcher:<container id>:<item id>" form, and the
        // default getItemId is the position.
        fragmentNames.add(makeFragmentName(container.id, getItemId(position)))
        return super.instantiateItem(container, position)
    }

    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:" + viewId + ":" + id
    }
}
