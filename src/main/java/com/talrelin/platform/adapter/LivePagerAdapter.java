/*
 * Pages through fragments and titles that arrive together through setFragmentsAndTitles, which
 * also refreshes the pager. The page count comes from the fragment list alone, and the title list
 * is read at the same position, so it needs at least as many entries.
 */
package com.talrelin.platform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LivePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        private List<String> titles;

        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragmentsAndTitles(List<Fragment> fragments, List<String> titles) {
            this.fragments = fragments;
            this.titles = titles;
            // Tells the pager that the page count and titles may have changed.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Zero pages until setFragmentsAndTitles has been called with a non-null list.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
