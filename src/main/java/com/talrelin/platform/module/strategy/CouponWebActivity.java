/*
 * Hosts a coupon-picking web page in AgentWeb, passes the stored user id and password to it, and
 * returns the chosen coupon through EventBus. initViews builds the URL from preferences, creates
 * the web view inside webContainer, appends a suffix to the user agent and adds two JavaScript
 * bridges named "android" and "share". After each page load, injected script sends the page's
 * share element value to ShareValueBridge, which reveals the share bar when it equals "share". The
 * back key and back button walk web history before closing; onResume reloads the page, and
 * onDestroy detaches and destroys the web view.
 */
package com.talrelin.platform.module.strategy;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.bean.CouponInfo;
import com.talrelin.platform.module.shixun.news.NewsDetailActivity;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import org.greenrobot.eventbus.EventBus;

public class CouponWebActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTextView;
    private LinearLayout webContainer;
    private LinearLayout shareLayout;
    private String userPass;
    private int userId;
    private String title;
    private AgentWeb agentWeb;
    private WebView webView;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_web;
    }

    private void bindViews() {
        titleTextView = findViewById(R.id.tv_title);
        webContainer = findViewById(R.id.activity_coupon_web);
        findViewById(R.id.iv_newsdetail_back).setOnClickListener(this);
        shareLayout = findViewById(R.id.ll_share);
        // Hidden until the loaded page reports the share value "share".
        shareLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_newsdetail_back) {
            // Goes back through web history first and closes only when none is left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before initViews assigned webView; both bridges are
        // removed and the view detached before it is destroyed.
        if (webView != null) {
            webContainer.removeView(webView);
            webView.removeJavascriptInterface("share");
            webView.removeJavascriptInterface("android");
            webView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, right after go(url) has started the
        // initial load.
        agentWeb.getWebCreator().get().reload();

    }

    @Override
    protected void initViews() {
        SharedPreferences autoLogin = getSharedPreferences("autoLogin", MODE_PRIVATE);
        userId = autoLogin.getInt("userID", 0);
        userPass = autoLogin.getString("userPass", null);


        // Kept in a field because CouponJsBridge compares the current page against it before
        // handing over credentials.
        url = String.format("http://203.0.113.10:9090/index10.html?UserID=%s&UserPass=%s", userId, userPass);
        bindViews();

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()        //使用默认进度条
                .defaultProgressBarColor()    //使用默认进度条颜色
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView webView, String s) { //执行完成后
                        super.onPageFinished(webView, s);

                        // Runs after every load, including onResume reloads and history moves; it
                        // reads the element with id share and passes its value to
                        // ShareValueBridge.getValueById.
                        webView.loadUrl("javascript:window.share.getValueById(document.getElementById('share').value);");
                    }
                })
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView webView, String s) {
                        title = s;

                        // Falls back to a fixed title when the page reports none.
                        if (s != null) {
                            titleTextView.setText(s);
                        } else {
                            titleTextView.setText("资讯详情");
                        }
                    }
                }) //设置 Web 页面的 title 回调
                .createAgentWeb()
                .ready()        //预备
                .go(url);

        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        String oldUA = webSettings.getUserAgentString();
        // The suffix is appended directly, with no separating space.
        String newUA = oldUA + "jinniu_Android";
        webSettings.setUserAgentString(newUA);

        // "android" is added through AgentWeb's holder and "share" directly on the WebView;
        // onDestroy removes both names.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new CouponJsBridge());
        webView = agentWeb.getWebCreator().get();
        webView.addJavascriptInterface(new ShareValueBridge(), "share");

    }

    /**
     * Called from page JavaScript on a WebView background thread, so any UI work is posted with
     * runOnUiThread.
     */
    class CouponJsBridge {
        @JavascriptInterface
        public void getUserIDAndUserPass() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // WebView.getUrl must run on the UI thread, hence inside the runnable;
                    // credentials reach setUserIDAndUserPass only when isTrustedPage accepts the
                    // current URL against url, with userId converted to a string.
                    if (NewsDetailActivity.isTrustedPage(url, webView.getUrl())) {
                        agentWeb.getJsEntraceAccess().quickCallJs("setUserIDAndUserPass", "" + userId, userPass);
                    }
                }
            });
        }

        @JavascriptInterface
        public void selectYouHuiQuan(String couponID, int couponvalue) {
            Log.e("selectYouHuiQuan: ", couponID + couponvalue);

            // Posts the coupon to EventBus subscribers and closes this screen, so the screen that
            // opened it receives the choice.
            CouponInfo couponInfo = new CouponInfo();
            couponInfo.id = couponID;
            couponInfo.discount = couponvalue;
            EventBus.getDefault().post(couponInfo);
            finish();
        }
    }
    public final class ShareValueBridge {
        /**
         * Holds the last value the page reported; only the "share" check acts on it.
         */
        private String shareValue = "";

        /**
         * 利用@JavasrcriptInteface注解进行标注该方法，就可以进行JavaScript进行调用了
         */
        @JavascriptInterface
        public void getValueById(String value) {
            shareValue = value;
            // Runs on the bridge thread, so the visibility change is posted to the UI thread.
            if (value.equals("share")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
}
