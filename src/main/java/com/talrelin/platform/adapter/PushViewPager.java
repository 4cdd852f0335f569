/*
 * Pages a list of ready-made views in a ViewPager. instantiateItem adds a page's view to the
 * container and returns it as the page key, so isViewFromObject can match by identity. destroyItem
 * removes the key only when it is a View, which every key from instantiateItem is.
 */
package com.talrelin.platform.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 消息Adapter
 */

public class PushViewPager extends PagerAdapter {

    private List<View> views;

    public PushViewPager(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views==null?0:views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(object instanceof View){
            container.removeView((View) object);
        }

    }
}
