// Stand-in for MPAndroidChart's LineDataSet (not served): keeps the entries and line settings it is given.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private DashPathEffect mDashPathEffect;
    private int mCircleColor;
    private float mLineWidth = 2.5f;
    private float mCircleRadius = 8f;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;
    private Drawable mFillDrawable;
    private int mFillColor;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /**
     * Stored as given; the library clamps it to 0.2–10 and converts dp to pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    /**
     * The library converts to pixels and rejects radii under 1.
     */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }
}
