/*
 * Converts chart x-axis positions into text by truncating each float to an index into the label
 * list. Positions outside the list get an empty label.
 */
package com.talrelin.platform.utils;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.components.AxisBase;

import java.util.List;

public class StringAxisFormatter implements IAxisValueFormatter {

    private List<String> labels;

    /**
     * 构造方法传入X轴的刻度标签
     */
    public StringAxisFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Casting truncates toward zero, so 2.7 gives label 2 and -0.5 gives label 0.
        int index = (int) value;
        if (index < 0 || index >= labels.size()) {
            return "";
        }
        return labels.get(index);
    }
}
