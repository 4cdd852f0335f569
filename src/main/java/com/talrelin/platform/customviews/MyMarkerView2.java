/*
 * Chart marker showing two texts for the highlighted entry: a date looked up in the list by the
 * entry's x index, and the entry's y value, drawn centred above the point.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.talrelin.platform.R;

import java.util.List;

/**
 * 图表标记：显示选中点的日期和数值
 */
public class MyMarkerView2 extends MarkerView {

    private TextView tvDate;
    private TextView tvContent;
    private List<String> dates;

    public MyMarkerView2(Context context, int layoutResource, List<String> dates) {
        super(context, layoutResource);
        this.dates = dates;
        tvDate = findViewById(R.id.tvDate);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // x 为日期下标
        int index = (int) e.getX();
        // x is truncated, so 2.9 reads date 2, and an index outside the list leaves the date blank
        // rather than throwing; for example x 7 with 7 dates is blank.
        tvDate.setText(index >= 0 && index < dates.size() ? dates.get(index) : "");
        tvContent.setText(String.valueOf(e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The negative offsets centre the marker horizontally on the point and put its bottom edge
        // at the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
