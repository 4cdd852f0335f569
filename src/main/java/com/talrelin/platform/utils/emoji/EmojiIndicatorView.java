/*
 * Custom view that draws one dot per page. initIndicator must set the page count before any dots
 * appear, and switchPage only changes which dot is dark. Dot size and gap are fixed at 6dp and 8dp
 * and converted once in the constructor. Measuring and drawing both compute the row width from
 * these two values.
 */
package com.talrelin.platform.utils.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 表情页码指示器：一排圆点，当前页的圆点颜色深。
 */
public class EmojiIndicatorView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private int dotSize;
    private int dotSpace;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotSize = EmojiLoader.dpToPx(context, 6);
        dotSpace = EmojiLoader.dpToPx(context, 8);
    }

    /**
     * 设置页数，选中第一页
     */
    public void initIndicator(int pageCount) {
        this.pageCount = pageCount;
        currentPage = 0;
        // requestLayout is needed because the measured width depends on the page count; invalidate
        // redraws with the first dot selected.
        requestLayout();
        invalidate();
    }

    public void switchPage(int from, int to) {
        currentPage = to;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 4 pages with 12px dots and 16px gaps give 4*12 + 3*16 = 96px plus padding.
        // max keeps zero pages at width 0 instead of minus one gap.
        int width = pageCount * dotSize + Math.max(pageCount - 1, 0) * dotSpace;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The row of dots is centred in the view.
        int rowWidth = pageCount * dotSize + Math.max(pageCount - 1, 0) * dotSpace;
        // The row is offset by half the spare width; when the view is narrower than the row, left
        // is negative and the outer dots are clipped.
        float left = (getWidth() - rowWidth) / 2f;
        float cy = getHeight() / 2f;
        float radius = dotSize / 2f;
        for (int i = 0; i < pageCount; i++) {
            // A currentPage outside 0 to pageCount-1 leaves every dot light.
            paint.setColor(i == currentPage ? Color.parseColor("#666666") : Color.parseColor("#cccccc"));
            canvas.drawCircle(left + radius + i * (dotSize + dotSpace), cy, radius, paint);
        }
    }
}
