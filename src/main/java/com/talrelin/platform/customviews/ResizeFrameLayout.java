package com.talrelin.platform.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talrelin.platform.module.live.Displayable;

/**
 * 根布局：高度变化时判断软键盘弹出(show)或收起(dismiss)。
 * Needs the window in adjustResize mode, so the keyboard shrinks this layout.
 */
public class ResizeFrameLayout extends FrameLayout {

    private Displayable listener;

    public ResizeFrameLayout(Context context) {
        super(context);
    }

    public ResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Displayable listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) and a rotation (width changes) are not keyboard changes. A
        // change of more than a quarter of the height counts as the keyboard.
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        if (oldh - h > oldh / 4) {
            listener.show();
        } else if (h - oldh > h / 4) {
            listener.dismiss();
        }
    }
}
