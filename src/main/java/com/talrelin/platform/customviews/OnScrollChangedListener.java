/*
 * Callback for ScrollView scroll changes, passing the new x and y and then the previous pair.
 */
package com.talrelin.platform.customviews;

import android.widget.ScrollView;

/**
 * ScrollView的变化监听
 */
public interface OnScrollChangedListener {
    void onScrollChanged(ScrollView scrollView, int x, int y, int preCx, int preCy);
}
