/*
 * Shows a tabbed pager of fragments under a back button. initViews binds the tab bar and pager,
 * fills the paired fragment and title lists, then builds the adapter and links the tabs to the
 * pager so each tab switches its page.
 */
package com.talrelin.platform.module.me;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TutorListActivity extends BaseActivity implements View.OnClickListener {
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    /**
     * titles and fragments are paired by index, so each add to one list needs a matching add to
     * the other at the same position.
     */
    private List<String> titles = new ArrayList<>();//tab名
    private List<Fragment> fragments = new ArrayList<>();//tab对应的fragment碎片
    @Override
    protected void initViews() {
        // The order matters: setupViewPager reads the views bound by bindViews and the lists
        // filled by initFragments, so both must run before it.
        bindViews();
        initFragments();
        setupViewPager();
        setBackListener();
    }

    private void initFragments() {
        // A single fragment is added, so the pager shows exactly one tab with this title.
        fragments.add(new SubTutorListFragment());
        titles.add("我的订阅");
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }


    private void setupViewPager() {
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), TutorListActivity.this, fragments, titles);
        viewPager.setAdapter(fragmentViewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setBackListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled here; clicks from any other id fall through the switch and
        // do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_tutor_list;
    }
}
