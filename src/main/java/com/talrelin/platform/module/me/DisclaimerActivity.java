/*
 * Shows a bundled HTML page from the app's assets in a WebView and closes when its back button is
 * clicked.
 */
package com.talrelin.platform.module.me;

import android.view.View;
import android.webkit.WebView;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;

public class DisclaimerActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    protected void initViews() {
        webView = findViewById(R.id.activity_disclaimer_wv);
        webView.loadUrl("file:///android_asset/mianze.html");
    }

    /**
     * Takes a single View and is public, matching a layout onClick attribute; other ids are
     * ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.activity_disclaimer_bt_back) {
            finish();
        }
    }
}
