/*
 * Supplies a list of fragments to a ViewPager as pages, with the fixed tab titles 经典, VIP and 至尊
 * by position. getPageTitle indexes the three-element title array, so the pager must hold at most
 * three fragments when titles are requested.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 套餐适配器
 */

public class PopupAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;

    private final String[] titles = {"经典","VIP","至尊"};

    public PopupAdapter(FragmentManager fm, Context context, List<Fragment> data) {
        super(fm);
        fragments = data;
    }

    @Override
    public int getCount() {
        return fragments==null?0:fragments.size();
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
