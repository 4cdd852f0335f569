/*
 * Chart marker that shows the highlighted entry's label and y value, placed centred above the
 * touched point. The label comes from the entry's own data when it has any, and otherwise from the
 * list by x index.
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
 * 图表标记：显示选中点的标签和数值
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private List<String> labels;

    public MyMarkerView(Context context, int layoutResource, List<String> labels) {
        super(context, layoutResource);
        this.labels = labels;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 柱状图的点带有自己的标签，折线图按 x 下标取标签
        int index = (int) e.getX();
        // x is truncated to an index, and an index outside the list gives an empty label; for
        // example x 5 with 3 labels shows an empty label followed by the value.
        String label = index >= 0 && index < labels.size() ? labels.get(index) : "";
        if (e.getData() != null) {
            label = e.getData().toString();
        }
        tvContent.setText(label + " " + e.getY());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
