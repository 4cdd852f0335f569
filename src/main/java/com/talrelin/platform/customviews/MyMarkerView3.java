/*
 * Adds nothing to MyMarkerView2: it is the same date and value marker, built from whichever layout
 * resource is passed in.
 */
package com.talrelin.platform.customviews;

import android.content.Context;

import java.util.List;

/**
 * 图表标记：显示选中点的日期和数值（与 MyMarkerView2 相同，用于第三种布局）
 */
public class MyMarkerView3 extends MyMarkerView2 {

    public MyMarkerView3(Context context, int layoutResource, List<String> dates) {
        super(context, layoutResource, dates);
    }
}
