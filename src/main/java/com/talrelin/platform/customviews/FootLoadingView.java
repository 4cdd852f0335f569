/*
 * A footer for the tkrefreshlayout bottom slot: an ImageView that returns itself as the view and
 * starts its frame animation when loading begins. The pull and reset callbacks do nothing, so the
 * animation keeps its last state.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrelin.platform.R;

public class FootLoadingView extends ImageView implements com.lcodecore.tkrefreshlayout.IBottomView {
    /**
     * Only this constructor sets the 34dp size, centre gravity and animated drawable; with the XML
     * constructors these come from attributes.
     */
    public FootLoadingView(Context context) {
        this(context,null);
        int pxSize = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 34);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pxSize, pxSize);
        layoutParams.gravity= Gravity.CENTER;
        setLayoutParams(layoutParams);
        setImageResource(R.drawable.anim_loading_view);
    }

    public FootLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FootLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim(float y, float pullDistance) {
        // The cast needs the image to be an AnimationDrawable, so one must be set before the
        // layout calls startAnim.
        AnimationDrawable drawable = (AnimationDrawable) getDrawable();
        drawable.start();

    }

    @Override
    public void onPullingUp(float y, float overScrollTopDistance, float overScrollBottomDistance) {

    }

    @Override
    public void onPullReleasing(float y, float overScrollTopDistance, float overScrollBottomDistance) {

    }

    @Override
    public void reset() {

    }
}
