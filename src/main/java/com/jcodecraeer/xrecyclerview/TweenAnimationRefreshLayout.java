/*
 * Turns drag offsets into a pull-to-refresh header: onMove grows or shrinks the height of an
 * inflated child view, releaseAction decides on release whether a refresh starts, and
 * refreshComplete followed by reset collapses the header again. An int state links these steps: 0
 * idle, 1 pulled past triggerHeight, 2 refreshing with the frame animation running, 3 completed.
 * All height changes go through setVisibleHeight, either directly or through animateHeight.
 */
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TweenAnimationRefreshLayout extends LinearLayout implements BaseRefreshHeader{
    private View headerView;
    private ImageView refreshImage;
    public int triggerHeight;
    /**
     * The code sets only 0 to 3; onMove switches between 0 and 1 only while the value is at most
     * 1, so dragging never cancels a refresh in progress.
     */
    private int state = 0;
    private AnimationDrawable animationDrawable;
    public TweenAnimationRefreshLayout(Context context) {
        super(context);
        initView();
    }
    public TweenAnimationRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TweenAnimationRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化控件，设置各参数
     */
    private void initView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        setLayoutParams(params);
        setPadding(0, 0, 0, 0);
        // The header starts at height 0, so the layout stays collapsed until onMove grows it;
        // getVisibleHeight reads this child's layout height.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        // The lookup works only after the addView above, because the image lives inside the
        // inflated header, and the cast below assumes the drawable set here is a frame animation.
        refreshImage = findViewById(R.id.pull_to_refresh_image);
        refreshImage.setImageResource(R.drawable.animation);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        triggerHeight = 150;
        animationDrawable = ((AnimationDrawable) refreshImage.getDrawable());

    }

    /**
     * 根据offset 移动 刷新控件
     * @param offset    偏移位置
     */
    @Override
    public void onMove(float offset) {
        // Upward drags are ignored while the header is fully collapsed; once it shows, a negative
        // offset shrinks it and setVisibleHeight stops it at 0.
        if (getVisibleHeight() > 0 || offset > 0) {
            setVisibleHeight(((int) offset + getVisibleHeight()));
            if(state <= 1){
                // With triggerHeight 150, a header at 100 dragged by 60 reaches 160 and moves to
                // state 1; dragging back to 150 returns it to state 0.
                if (getVisibleHeight() > triggerHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    /**
     * 延迟200毫秒后复位
     */
    @Override
    public void refreshComplete() {
        // State 3 stops the animation on its first frame, and the header stays open for 200 ms
        // before reset collapses it.
        setState(3);
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 200);
    }

    public void reset() {
        // The 500 ms delay outlasts the 300 ms collapse, so state 0 is set after the header
        // reaches height 0.
        animateHeight(0);
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(0);
            }
        }, 500);
    }
    public int getState() {
        return state;
    }
    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) headerView
                .getLayoutParams();
        return lp.height;
    }

    /**
     * 根据下拉的状态设置刷新动画状态
     *
     * @param state 下拉状态
     */
    public void setState(int state) {
        if (state == this.state)
            return;
        if (state == 2) {
            refreshImage.setVisibility(View.VISIBLE);
            animationDrawable.start();
            animateHeight(triggerHeight);
        } else if (state == 3) {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        } else {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        }
        switch (state) {
            case 0:
                animationDrawable.stop();
                break;
            case 1:
                break;
            case 2:
                animationDrawable.start();
                break;
            case 3:
                animationDrawable.stop();
                break;
        }
        this.state = state;

    }
    public void setVisibleHeight(int height) {
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    /**
     * 根据滚动状态手动处理
     *
     * @return true 表示进行了刷新处理 否则 不作刷新处理
     */
    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();
        // A release at 160 with triggerHeight 150 in state 0 or 1 starts a refresh and returns
        // true; a release at 150, or in state 2 or 3, returns false.
        if (height > (triggerHeight)
                && state < 2) {
            setState(2);
            isOnRefresh = true;
        }
        if (state != 2) {
            animateHeight(0);
        }
        if (state == 2) {
            animateHeight(triggerHeight);
        }
        return isOnRefresh;
    }

    /**
     * 通过动画设置刷新栏的高度值
     *
     * @param height 高度值
     */
    private void animateHeight(final int height){
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
