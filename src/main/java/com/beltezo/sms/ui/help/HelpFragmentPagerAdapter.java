/*
 * Feeds the ViewPager the prebuilt fragments by position, with the title at the same index in
 * titles. The count comes from the fragment list, so titles must be at least as long and in the
 * same order. Otherwise getPageTitle would index past its end.
 */
package com.beltezo.sms.ui.help;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 帮助与反馈中心类目fragment的adapter
 */
public class HelpFragmentPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;
    public String[] titles;

    public HelpFragmentPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
