package com.beltezo.sms.ui.assets.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltezo.sms.ui.assets.fragment.AssetAccountFragment;
import com.beltezo.sms.ui.assets.fragment.TransactionFragment;

/**
 * The assets screen's pages, one tab each: the card accounts (page 0) and the transactions of all
 * cards (page 1).
 */
public class AssetAccountPagerAdapter extends FragmentPagerAdapter {
    public static final String[] TITLES = {"账户", "流水"};

    public AssetAccountPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new AssetAccountFragment() : new TransactionFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
