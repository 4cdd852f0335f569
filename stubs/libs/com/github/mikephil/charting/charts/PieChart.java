// Stand-in for MPAndroidChart's PieChart (not served): a plain view that keeps the data and hole settings it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * These hole and circle settings are only stored, and nothing draws them. MPAndroidChart renders
 * the hole and transparent circle from them.
 */
public class PieChart extends PieRadarChartBase {

    protected boolean mUsePercentValues;
    protected boolean mDrawHole = true;
    protected int mHoleColor = Color.WHITE;
    protected int mTransparentCircleColor = Color.WHITE;
    protected int mTransparentCircleAlpha = 100;
    protected float mHoleRadiusPercent = 50f;
    protected float mTransparentCircleRadiusPercent = 55f;
    protected boolean mDrawCenterText = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }
}
