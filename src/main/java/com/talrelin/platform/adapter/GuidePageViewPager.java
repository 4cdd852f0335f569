/*
 * Pages a list of prebuilt ImageViews. instantiateItem adds the view for the position to the
 * container and returns that same view as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the view again. The page count equals the list size, and a null list gives
 * zero pages.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class GuidePageViewPager extends PagerAdapter {

    private List<ImageView> pages;

    public GuidePageViewPager(Context context, List<ImageView> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can have only one parent, so this removal is what allows the same ImageView to be
        // added again when its page is instantiated later.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        ImageView view = pages.get(position);
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
