package com.telmetix.aygsjb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telmetix.aygsjb.activity.OrderListActivity;

import java.util.List;

/**
 * The pages of the order list, one fragment per tab; each page is titled with the tab title of
 * its position (OrderListActivity.tabTitle), which the TabLayout shows.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return OrderListActivity.tabTitle[position];
    }
}
