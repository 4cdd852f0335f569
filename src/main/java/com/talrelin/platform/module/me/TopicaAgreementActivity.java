/*
 * Shows a notice page: a web view loads a bundled HTML file from the app's assets, and the title
 * text and a back button that closes the activity are set up.
 */
package com.talrelin.platform.module.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;

public class TopicaAgreementActivity extends BaseActivity {

    private WebView webView;
    private TextView titleTextView;//标题
    private ImageButton back_BT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first, because the web view is looked up in the layout that this
        // activity's screen was built from.
        webView = findViewById(R.id.activity_disclaimer_wv);
        webView.loadUrl("file:///android_asset/quanzi.html");
        // This call binds and fills the title only after the page has started loading, so the
        // title appears once this method returns.
        initViews();
    }

    @Override
    protected void initViews() {
        titleTextView = findViewById(R.id.tv_title);
        back_BT = findViewById(R.id.activity_disclaimer_bt_back);
        back_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicaAgreementActivity.this.finish();
            }
        });
        titleTextView.setText("Kivo圈子加入须知");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }
}
