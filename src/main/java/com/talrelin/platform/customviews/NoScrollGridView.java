/*
 * Grid that measures itself tall enough to show every row, so an enclosing scroll view does all
 * the scrolling.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度撑开显示全部条目，用在ScrollView里。
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height lets the grid measure every row, so it never scrolls itself.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 keeps the size within the 30 bits a measure spec has for size, because
        // its top two bits store the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
