/*
 * Row that slides its content left to reveal menu buttons. onMeasure sizes the content to the full
 * width and the menus to its height, and onLayout places all the children side by side, so
 * scrolling this view from 0 up to menuWidth shows the menu. Touches are intercepted once a mostly
 * horizontal drag passes the touch slop, and onTouchEvent then moves the scroll with the finger.
 * On release, a Scroller animates the row fully open or closed, and computeScroll steps that
 * animation on each frame.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单条目：第一个子View是内容，占满宽度；其余子View是菜单按钮，排在内容右边。
 * 向左滑露出菜单，向右滑或点内容收起。
 */
public class SwipeMenuLayout extends ViewGroup {

    private Scroller scroller;
    private int touchSlop;
    /**
     * Sum of the measured widths of the visible menu children, recomputed on every measure; it is
     * the largest scroll offset allowed.
     */
    private int menuWidth;
    /**
     * downX and downY hold where the touch started, for the slop checks; lastX holds the previous
     * move's x, so each move scrolls by its own delta.
     */
    private float downX, downY, lastX;
    /**
     * True once the current gesture has been taken as a horizontal swipe; it is cleared on down
     * and on release.
     */
    private boolean swiping;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = getChildAt(0);
        if (content != null) {
            // The content is forced to the full width, and its measured height becomes the row's
            // height; with no children the height is 0.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        // Menu buttons take the content's height and their own width.
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Each menu keeps its own layout width, whether fixed, match or wrap, but is limited
            // to the row's width.
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children run left to right from 0, so the menus start at the row's right edge and
            // stay off screen until the row scrolls; for example a 300 wide row with two 80 wide
            // buttons puts them at 300 and 380.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // 菜单打开时点内容区域：拦截下来收起菜单
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // Intercepting the down sends the whole gesture here, so the tapped content
                    // never sees it and the release closes the menu unless the gesture becomes a
                    // swipe. With the menu open by 80 on a 300 wide row, taps left of x 220 count.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Needs a horizontal drag beyond the slop that also outweighs the vertical
                // movement; with slop 8, dx 12 and dy 5 intercepts, while dx 12 and dy 20 leaves
                // the gesture to the children and the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    lastX = ev.getX();
                    // Stops the parent, such as a scrolling list, from taking over the gesture
                    // once this row has claimed it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Returning true on down is what lets this view receive the moves that follow when
                // no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && Math.abs(ev.getX() - downX) > touchSlop) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    // A finger moving left raises the scroll; for example lastX 200 and x 180 add
                    // 20, and the result is clamped to the range 0 to menuWidth.
                    int scrollX = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, menuWidth)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A swipe opens the menu once more than half of it shows; anything else closes it.
                if (swiping && getScrollX() > menuWidth / 2) {
                    // For example, with menuWidth 160 a release at scroll 100 opens the menu
                    // fully, while a release at 70 closes it.
                    smoothScrollTo(menuWidth);
                } else {
                    closeMenu();
                }
                swiping = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Aborting first lets a new animation start from the current offset instead of fighting
        // the running one; each animation lasts 200 ms.
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        // invalidate triggers a redraw, which calls computeScroll to advance the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current position and invalidates again until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
