/*
 * Pages through a fixed list of fragments given at construction, one page per fragment. Page
 * titles come from a fixed four-entry array looked up by the same position, and the context
 * argument is not kept.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LiveActivityViewPager extends FragmentPagerAdapter {

        /**
         * Titles exist only for positions 0 to 3, so getPageTitle can label at most four pages.
         */
        private String[] pageTitles = {"公聊", "私聊", "圈子", "主题"};

        private List<Fragment> fragments;

        public LiveActivityViewPager(FragmentManager fragmentManager, Context context, List<Fragment> fragments) {
            super(fragmentManager);

            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
