/*
 * Frame layout that lets a ViewDragHelper drag any child within its padding while dragging is on,
 * and remembers where a released child stopped so that later layouts keep it there. With dragging
 * off, touches take the normal frame layout path and the children stay where FrameLayout puts
 * them. setDragViewPosition switches between the two modes, forgets the stored position and asks
 * for a new layout.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可拖动布局：小窗播放时子View(视频小窗)可以用手指拖到任意位置，不超出本布局。
 * setDragViewPosition(false) turns dragging off and puts the child back where the layout places
 * it (the full-screen player).
 */
public class VDHLayout extends FrameLayout {

    private ViewDragHelper dragHelper;
    private boolean dragEnabled = true;
    // 拖动过的子View和它停下的位置，重新布局时保持
    private View draggedView;
    private int draggedLeft, draggedTop;

    public VDHLayout(Context context) {
        this(context, null);
    }

    public VDHLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDHLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any touched child can be captured while dragging is on; with it off, no drag
                // starts.
                return dragEnabled;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the child's left edge between the left padding and the last position where
                // it still fits; for example, with width 1000, no padding and a 300 wide child,
                // left is clamped to 0 through 700.
                int maxLeft = getWidth() - getPaddingRight() - child.getWidth();
                return Math.max(getPaddingLeft(), Math.min(left, maxLeft));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                int maxTop = getHeight() - getPaddingBottom() - child.getHeight();
                return Math.max(getPaddingTop(), Math.min(top, maxTop));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // The room the child has to move on this axis; for example a layout 1000 wide and
                // a child 300 wide give 700.
                return getWidth() - child.getWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight() - child.getHeight();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Only the release position is stored; FrameLayout's next layout would put the
                // child back, and onLayout uses these values to restore it.
                draggedView = releasedChild;
                draggedLeft = releasedChild.getLeft();
                draggedTop = releasedChild.getTop();
            }
        });
    }

    /**
     * @param drag true: 小窗，可拖动；false: 全屏，不可拖动并回到原位
     */
    public void setDragViewPosition(boolean drag) {
        dragEnabled = drag;
        // Forgets the stored position, so when dragging is turned back on the child starts from
        // where FrameLayout places it.
        draggedView = null;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Checks that the stored view is still a child before moving it. The offsets move it by
        // the difference, so a child laid out at left 0 with a stored left of 420 shifts by 420.
        if (dragEnabled && draggedView != null && draggedView.getParent() == this) {
            draggedView.offsetLeftAndRight(draggedLeft - draggedView.getLeft());
            draggedView.offsetTopAndBottom(draggedTop - draggedView.getTop());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Intercepts only once the helper starts a drag, so taps on the child still reach its own
        // click handling.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }
        // Every event goes to the helper first, so it can capture the child and move it.
        dragHelper.processTouchEvent(event);
        // Touches outside every child are left to the views below.
        return dragHelper.getCapturedView() != null
                || dragHelper.findTopChildUnder((int) event.getX(), (int) event.getY()) != null;
    }
}
