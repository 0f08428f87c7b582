package com.beltezo.sms.ui.cardaccount.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.beltezo.sms.ui.cardaccount.fragment.CardAccountBankServiceFragment

/**
 * The tabs of the card detail page: the card's pages in order, titled by what they show.
 */
class CardAccountViewPagerAdapter(activity: FragmentActivity, private val fragments: MutableList<Fragment>) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence =
        if (fragments[position] is CardAccountBankServiceFragment) "银行服务" else "账单流水"
}
