package com.beltezo.sms.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.beltezo.sms.ui.main.fragment.MainCalendarFragment
import com.beltezo.sms.ui.main.fragment.MineFragment
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserFragment
import unnamed.MainPageFooterTabData
import unnamed.ProtocolType

/**
 * One home page per footer tab: the bill tab is the calendar, the mine tab the user centre, any
 * other tab the web page its link names.
 */
class HomeFragmentAdapter(
    activity: FragmentActivity,
    private val tabs: List<MainPageFooterTabData>
) : FragmentStateAdapter(activity) {

    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        val fragment = when (tab.linkUrl) {
            ProtocolType.Tab.BILL -> MainCalendarFragment.newInstance()
            ProtocolType.Tab.MINE -> MineFragment.newInstance()
            else -> ApplyCardAndLoanWebBrowserFragment.newInstance(tab.linkUrl, tab.name)
        }
        fragments[position] = fragment
        return fragment
    }

    fun getFragment(position: Int): Fragment? = fragments[position]

    fun forEachFragment(action: (Fragment) -> Unit) {
        fragments.values.forEach(action)
    }
}
