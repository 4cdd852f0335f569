// Stand-in for Android-PickerView's WheelView (not served): a plain view showing the selected item; a tap moves it by one.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    private WheelAdapter adapter;
    private int currentItem;
    private DividerType dividerType = DividerType.FILL;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final float itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paintCenter.setColor(0xFF2A2A2A);
        paintCenter.setTextSize(18 * density);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xFFA8A8A8);
        paintOuter.setTextSize(16 * density);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight * 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float centerX = getWidth() / 2f;
        // Draws only the selected row and one row on each side, with no looping.
        // Android-PickerView's WheelView draws more rows and can be set to loop past the ends.
        for (int row = -1; row <= 1; row++) {
            Object item = adapter.getItem(currentItem + row);
            if (item != null) {
                float baseline = itemHeight * (row + 1.5f) + paintCenter.getTextSize() / 3;
                canvas.drawText(item.toString(), centerX, baseline, row == 0 ? paintCenter : paintOuter);
            }
        }
        float left = 0;
        float right = getWidth();
        Object selected = adapter.getItem(currentItem);
        if (dividerType == DividerType.WRAP && selected != null) {
            float half = paintCenter.measureText(selected.toString()) / 2 + itemHeight / 4;
            left = centerX - half;
            right = centerX + half;
        }
        canvas.drawLine(left, itemHeight, right, itemHeight, paintDivider);
        canvas.drawLine(left, itemHeight * 2, right, itemHeight * 2, paintDivider);
    }

    /**
     * Only a finger lifted above the middle row steps back one item, and below it steps forward
     * one. There is no drag or fling as in Android-PickerView's WheelView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
            if (event.getY() < itemHeight && currentItem > 0) {
                setCurrentItem(currentItem - 1);
            } else if (event.getY() > itemHeight * 2 && currentItem < adapter.getItemsCount() - 1) {
                setCurrentItem(currentItem + 1);
            }
        }
        return true;
    }
}
