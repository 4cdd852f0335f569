/*
 * Draws a full light-gray ring with a 2px inset and a 3px anti-aliased stroke, the same geometry
 * CustomProgress uses for its arc.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomProgress2 extends View {

    private Paint paint;
    private int strokeWidth=3;

    public CustomProgress2(Context context) {
        this(context,null);
    }

    public CustomProgress2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomProgress2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint=new Paint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.rgb(0xd0,0xd0,0xd0));
        getWidth();

        RectF rectF = new RectF(2, 2, getWidth() - 2, getHeight() - 2);
        // A 360 degree sweep closes the circle, so the -90 start angle has no visible effect.
        canvas.drawArc(rectF,-90,360,false,paint);


    }

    public void setProgress(int progress) {

        invalidate();
    }
}
