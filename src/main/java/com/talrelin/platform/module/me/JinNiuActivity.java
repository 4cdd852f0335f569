/*
 * Shows a bundled HTML page from the app's assets in a WebView, with a back button whose click
 * finishes the activity; onClick is not attached to any view within this class.
 */
package com.talrelin.platform.module.me;

import android.view.View;
import android.webkit.WebView;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;

/**
 *关于界面
 */

public class JinNiuActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void initViews() {
        webView = findViewById(R.id.activity_jinniu_wv);
        webView.loadUrl("file:///android_asset/about.html");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_jinniu_bt_back:
                finish();
                break;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_jin_niu;
    }

}
