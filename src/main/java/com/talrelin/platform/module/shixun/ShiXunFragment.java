/*
 * Hosts three tabbed child fragments (school, video, news) in a ViewPager and lets other
 * components switch tabs through EventBus. It registers with the default bus in onCreate and
 * unregisters in onDestroy, so ViewPagerPosition events move the pager during that span.
 * onCreateView finds the views and builds the fragments and titles, and only then binds the
 * adapter to the pager and tab layout. A header icon opens the drawer of the hosting MainActivity.
 */
package com.talrelin.platform.module.shixun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.adapter.FragmentViewPagerAdapter;
import com.talrelin.platform.bean.ViewPagerPosition;
import com.talrelin.platform.module.shixun.School.SchoolFragment;
import com.talrelin.platform.module.shixun.news.NewsFragment;
import com.talrelin.platform.module.shixun.video.VideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShiXunFragment extends Fragment implements View.OnClickListener {
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentViewPagerAdapter adapter;
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Fragments and titles are parallel lists: title i labels fragment i. The child fragment
     * manager is used because these pages are nested inside this fragment.
     */
    private void setupFragments() {
        fragments = new ArrayList<>();
        fragments.add(new SchoolFragment());
        fragments.add(new VideoFragment());
        fragments.add(new NewsFragment());

        titles = new ArrayList<>();
        titles.add("学堂");
        titles.add("视频");
        titles.add("资讯");

        adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, titles);
    }

    private void setupViewPager() {
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Handles ViewPagerPosition events posted elsewhere and moves the pager to the given page. No
     * thread mode is set, so it runs on the posting thread.
     */
    @Subscribe
    public void getViewPagerPosition(ViewPagerPosition viewPagerPosition) {
        int position = viewPagerPosition.position;
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action_me:
                ((MainActivity) getActivity()).openDrawer();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shi_xun, container, false);
        initViews(view);
        // setupFragments must run before setupViewPager, which hands the adapter it creates to the
        // pager.
        setupFragments();
        setupViewPager();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View view) {
        tabLayout = (XTabLayout) view.findViewById(R.id.fragment_shixun_tab_layout);

        viewPager = view.findViewById(R.id.fragment_shixun_view_pager);
        // With three pages, a limit of 2 keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(2);

        view.findViewById(R.id.iv_action_me).setOnClickListener(this);
    }
}
