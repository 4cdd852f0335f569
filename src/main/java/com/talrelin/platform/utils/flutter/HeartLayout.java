/*
 * Shows floating hearts over other content. Each addHeart call adds one coloured HeartView at the
 * bottom centre and animates it up, sideways, larger and fading. The view removes itself when its
 * animation ends. HeartView draws the heart shape from four cubic curves sized to whatever bounds
 * it is given.
 */
package com.talrelin.platform.utils.flutter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 点赞飘心：addHeart() 在底部中间加一颗心，向上飘并左右摆动、渐隐，飘完后移除。
 */
public class HeartLayout extends RelativeLayout {

    /**
     * One of these colours is picked at random for each heart.
     */
    private static final int[] COLORS = {0xffff4081, 0xffff9800, 0xff4caf50, 0xff2196f3, 0xff9c27b0, 0xfff44336};

    private Random random = new Random();
    private int heartSize;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 24 dp to pixels and rounds to the nearest pixel. At density 2 this gives 48.5,
        // which becomes 48.
        heartSize = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addHeart() {
        final HeartView heart = new HeartView(getContext(), COLORS[random.nextInt(COLORS.length)]);
        LayoutParams params = new LayoutParams(heartSize, heartSize);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // 飘到顶部，横向随机偏移不超过两颗心宽
        float rise = Math.max(getHeight() - heartSize, heartSize * 4);
        // Draws an offset in the range from minus two to plus two hearts. A random value of 0.25
        // gives (1 - 2) × 48 = -48 px, which is a drift left.
        float drift = (random.nextFloat() * 4 - 2) * heartSize;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0, -rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.6f, 1.2f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.6f, 1.2f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view on end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        set.start();
    }

    /**
     * 一颗实心的心
     */
    private static class HeartView extends View {

        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Path path = new Path();

        HeartView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Sizes come from the view's bounds at draw time, so the shape follows the
            // LayoutParams size.
            float w = getWidth();
            float h = getHeight();
            // The Path object is reused, so it must be cleared before each draw.
            path.reset();
            // Starts at the notch, half way across and 30% down. The path then traces the left
            // lobe, the bottom tip at full height and the right lobe, and returns to the notch.
            path.moveTo(w / 2, h * 0.3f);
            path.cubicTo(w * 0.35f, 0, 0, h * 0.05f, 0, h * 0.35f);
            path.cubicTo(0, h * 0.6f, w * 0.35f, h * 0.75f, w / 2, h);
            path.cubicTo(w * 0.65f, h * 0.75f, w, h * 0.6f, w, h * 0.35f);
            path.cubicTo(w, h * 0.05f, w * 0.65f, 0, w / 2, h * 0.3f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
