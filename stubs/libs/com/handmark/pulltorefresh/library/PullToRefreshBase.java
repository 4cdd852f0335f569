// Stand-in for Android-PullToRefresh's PullToRefreshBase (not served): a plain LinearLayout around a real
// refreshable view; a drag past either end scrolls this view by half the drag and, on release, calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private final T refreshableView;
    private final int touchSlop;
    private final int refreshDistance;
    private Mode mode;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (50 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Stored but never read: pulls from either end can refresh whatever the mode, while the
     * library uses it to choose the allowed ends.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Only clears the flag; the library also animates its loading header or footer back out of
     * view.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    // 布局里写在本控件下的子控件放进可刷新的控件里
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkPull(ev.getY() - downY);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                checkPull(dy);
                if (pulling) {
                    scrollTo(0, (int) (-dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollTo(0, 0);
                if (pulling && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dy) / 2 > refreshDistance && onRefreshListener != null) {
                    refreshing = true;
                    if (dy > 0) {
                        onRefreshListener.onPullDownToRefresh(this);
                    } else {
                        onRefreshListener.onPullUpToRefresh(this);
                    }
                }
                pulling = false;
                return true;
            default:
                return pulling;
        }
    }

    private void checkPull(float dy) {
        if (!pulling && !refreshing && Math.abs(dy) > touchSlop) {
            pulling = !refreshableView.canScrollVertically(dy > 0 ? -1 : 1);
        }
    }

    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
