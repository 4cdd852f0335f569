/*
 * Pages a supplied list of gift fragments under two fixed tab titles. The count follows the
 * fragment list, while the title array has exactly two entries.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GiftViewPager extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles = new String[]{ "热门", "豪华" };

    public GiftViewPager(FragmentManager fm,
                         Context context,
                         List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the fixed two-entry array, so a third fragment would throw
        // ArrayIndexOutOfBoundsException when its title is requested.
        return titles[position];
    }

}
