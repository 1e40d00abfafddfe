/*
 * Feeds a fragment pager three property-list pages. getItem maps positions 0 to 2 to
 * PropertyListFragment instances built from a number and a code, and getPageTitle returns the tab
 * title for the same position. Any other position gives null from both.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivazo.android.app.fragment.property.PropertyListFragment;

public class MyPropertyPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    /**
     * Must equal the number of cases in getItem and getPageTitle, since a higher count would
     * produce null pages and titles.
     */
    final int PAGE_COUNT = 3;

    public MyPropertyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position whose fragment it has not created
        // yet.
        PropertyListFragment fragment = null;
        switch(position) {
            case 0:
                fragment = PropertyListFragment.newInstance(3, "LJ-0021");
                break;
            case 1:
                fragment = PropertyListFragment.newInstance(4, "LJ-0022");
                break;
            case 2:
                fragment = PropertyListFragment.newInstance(5, "LJ-0023");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "猜你喜欢";
                break;
            case 1:
                title = "浏览记录";
                break;
            case 2:
                title = "我的收藏";
                break;
        }
        return title;
    }
}
