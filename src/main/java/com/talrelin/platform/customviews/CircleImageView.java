/*
 * Clips the image view's normal drawing to a circle centred in the view, with the shorter side as
 * its diameter, so the corners outside the circle stay undrawn.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按控件短边裁成圆形显示。
 */
public class CircleImageView extends ImageView {

    private Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is centred in the view with the shorter side as its diameter.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The path object is reused on every draw, and addCircle appends to a path, so without the
        // reset the circles from earlier sizes would pile up.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Save and restore bracket the clip, so it limits only this view's drawing and does not
        // carry over to later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
