package com.talrelin.platform.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * PullToRefreshScrollView that reports its own scroll changes. While the user pulls the header
 * down, the view scrolls itself to a negative y, which the listener sees.
 */
public class MyPullToRefreshScrollView extends PullToRefreshScrollView {

    private OnPullToRefreshScrollListener scrollViewListener;

    public MyPullToRefreshScrollView(Context context) {
        super(context);
    }

    public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnPullToRefreshScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
