/*
 * Supplies a ViewPager with prebuilt VideoFragment pages and takes each page title from the video
 * entry at the same index. The page count comes from the fragment list alone, so the video list
 * must hold at least as many entries as there are fragments, or getPageTitle throws
 * IndexOutOfBoundsException for the extra pages.
 */
package com.talrelin.platform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talrelin.platform.bean.VideoListInfo;
import com.talrelin.platform.module.shixun.video.VideoFragment;

import java.util.List;

/**
 * 课程视频ViewPager
 * -------------------------------------------------------*/
public class VideoFragmentPagerAdapter extends FragmentStatePagerAdapter {

    List<VideoFragment> fragments;
    List<VideoListInfo.MvlstBean> videos;

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * FragmentStatePagerAdapter can destroy pages and ask for them again later; this returns the
     * same stored instance each time.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return videos.get(position).getTypedes();
    }

    public VideoFragmentPagerAdapter(FragmentManager fm, List<VideoFragment> fragments, List<VideoListInfo.MvlstBean> videos) {
        super(fm);
        this.fragments = fragments;
        this.videos = videos;
    }
}
