/*
 * Shows the privacy policy by loading a bundled HTML page into a WebView; the back button closes
 * the screen.
 */
package com.talrelin.platform.module.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;

/**
 * 描述：隐私政策界面
 */

public class PrivacyActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_disclaimer_bt_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.activity_disclaimer_wv);
        // The page is read from the app's assets folder, so no network is needed to show it.
        webView.loadUrl("file:///android_asset/yinsi.html");//加载assets目录下的xxx.html
    }
}
