/*
 * A WebView whose override returns the inherited vertical scroll range, making the protected
 * computeVerticalScrollRange callable from outside as public.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebview extends WebView {

    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
}
