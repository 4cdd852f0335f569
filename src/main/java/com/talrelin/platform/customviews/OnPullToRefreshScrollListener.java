/*
 * Callback for scroll changes of MyPullToRefreshScrollView, passing the new x and y and then the
 * previous pair.
 */
package com.talrelin.platform.customviews;

/**
 * PullToRefreshScrollVIew的滑动监听
 */
public interface OnPullToRefreshScrollListener {
    void onScrollChanged(MyPullToRefreshScrollView scrollView, int x, int y, int preCx, int preCy);
}
