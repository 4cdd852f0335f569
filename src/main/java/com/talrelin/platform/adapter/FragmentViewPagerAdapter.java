/*
 * Serves a fixed list of fragments to a ViewPager, taking each page title from the titles list at
 * the same index. The page count comes from the fragment list alone, so the titles list must be at
 * least as long as it; a shorter or null titles list throws when a missing title is requested.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentViewPagerAdapter(FragmentManager fm,
                                    Context context,
                                    List<Fragment> fragments,
                                    List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the stored instance for the position; FragmentPagerAdapter asks for it only when
        // no fragment for that position is already held by the fragment manager.
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
