/*
 * Draws one arc outline that starts at the top (-90 degrees) and sweeps clockwise by a set angle,
 * with a 3px anti-aliased stroke in a color the caller can set.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomProgress extends View {

    private Paint paint;
    private int sweepAngle;
    private int arcColor=Color.rgb(0xfe,0x48,0x24);
    private int strokeWidth=3;

    public CustomProgress(Context context) {
        this(context,null);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint=new Paint();
    }

    /**
     * progress is used directly as the sweep in degrees, so 180 draws a half ring and 360 a full
     * one; invalidate schedules the redraw.
     */
    public void setProgressAndColor(int progress,int color){
        sweepAngle=progress;
        this.arcColor=color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(arcColor);
        getWidth();

        // The 2px inset keeps the 3px stroke, centred on the oval's edge, inside the view bounds.
        RectF rectF = new RectF(2, 2, getWidth() - 2, getHeight() - 2);
        canvas.drawArc(rectF,-90,sweepAngle,false,paint);

    }
}
