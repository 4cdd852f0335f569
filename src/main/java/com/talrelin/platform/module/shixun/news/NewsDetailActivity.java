/*
 * Shows a web page named by the launching intent inside an AgentWeb view and links it to native
 * code for sharing and account actions. initViews reads the stored user id and password and the
 * url, icon and title extras. It then builds the web view with a title callback and a
 * page-finished hook, extends the user agent, and registers two JavaScript objects, "android" and
 * "share". After each page load the hook passes the page's share element value to ShareJsBridge,
 * which can hide the share button. Back presses walk the web history unless the title is the
 * invitation-code text, and onResume reloads the page.
 */
package com.talrelin.platform.module.shixun.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.module.login.BindingActivity;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    private String url;
    private String title;
    private TextView titleView;
    private LinearLayout contentLayout;
    private LinearLayout shareLayout;
    private String iconUrl;
    private AgentWeb agentWeb;
    private WebView webView;
    private int userId;
    private String userPass;
    /**
     * Used by both share paths; only success and failure show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void initViews() {
        SharedPreferences sp = getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        userId = sp.getInt("userID", 0);
        userPass = sp.getString("userPass", null);
        Intent intent = getIntent();
        String newUrl = intent.getStringExtra("url");
        int code = intent.getIntExtra("userId", 0);
        String token = intent.getStringExtra("tokenId");
        iconUrl = intent.getStringExtra("icon");
        // A missing or empty icon extra falls back to a fixed default image, which becomes the
        // share thumbnail.
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "http://static.sharehub.example/180/images/icon.png";
        }
        title = intent.getStringExtra("title");

        findViews();
        // url keeps the first loaded address. share() and isTrustedPage use it, not the page
        // currently shown.
        url = newUrl;

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor() // 设置进度条颜色
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Runs after every page load and passes the value of the element with id
                        // share to the injected share object. On a page without that element the
                        // script throws and the bridge is not called.
                        view.loadUrl("javascript:window.share.getValueById(document.getElementById('share').value);");
                    }
                })
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String t) {
                        // title tracks the latest page title, which onClick, onKeyDown and share()
                        // read. A null title shows a default label instead.
                        title = t;
                        if (null != t) {
                            titleView.setText(t);
                        } else {
                            titleView.setText("资讯详情");
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(newUrl);
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        String userAgent = webSettings.getUserAgentString();
        // The marker is appended directly, with no space between it and the existing user agent.
        webSettings.setUserAgentString(userAgent + "streamhub_Android");
        // "android" is registered through AgentWeb's holder and "share" directly on the WebView;
        // the page scripts call them by these names.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new NewsJsBridge());
        webView = agentWeb.getWebCreator().get();
        webView.addJavascriptInterface(new ShareJsBridge(), "share");
    }

    /**
     * Returns true only when both URLs are present, the hosts match ignoring case, and the schemes
     * match exactly. For example, the same host over http versus https fails. Path and port are
     * not compared.
     */
    public static boolean isTrustedPage(String url, String pageUrl) {
        if (TextUtils.isEmpty(url) || pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri origin = Uri.parse(url);
        return origin.getHost() != null && origin.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(origin.getScheme(), page.getScheme());
    }

    /**
     * Builds a web share from the given fields and opens the share panel, limited to three WeChat
     * targets.
     */
    private void shareWeb(String url, String title, String description, String icon) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(this, icon));
        web.setDescription(description);
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(shareListener)
                .open();
    }

    class NewsJsBridge {
        @JavascriptInterface
        public void getUserIDAndUserPass() {
            // JavaScript interface calls arrive off the UI thread, so the WebView work is posted
            // to it. The stored id and password go to the page's setUserIDAndUserPass function
            // only when the current page passes isTrustedPage against the first loaded url.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null && isTrustedPage(url, webView.getUrl())) {
                        agentWeb.getJsEntraceAccess().quickCallJs("setUserIDAndUserPass", userId + "", userPass);
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareH5(final String description, final String url, final String icon, final String title) {
            // Shares exactly the values the page supplies, on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareWeb(url, title, description, icon);
                }
            });
        }

        @JavascriptInterface
        public void bindPhoneNumber() {
            Intent intent = new Intent(NewsDetailActivity.this, BindingActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_newsdetail_back:
                // When the title is the invitation-code text, the back icon closes the activity
                // instead of going back in web history.
                if ("我的邀请码".equals(title)) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.ll_share:
                share();
                break;
        }
    }

    private void share() {
        Uri page = Uri.parse(url);
        // Rebuilds the first loaded url without the tokenid, userid and userpass parameters,
        // matched ignoring case. For example, ?id=5&TokenId=x&userpass=y becomes ?id=5. Other
        // parameters keep only their first value.
        Uri.Builder link = page.buildUpon().clearQuery();
        for (String name : page.getQueryParameterNames()) {
            if (!name.equalsIgnoreCase("tokenid") && !name.equalsIgnoreCase("userid") && !name.equalsIgnoreCase("userpass")) {
                link.appendQueryParameter(name, page.getQueryParameter(name));
            }
        }
        UMWeb web = new UMWeb(link.toString());
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, iconUrl));  //缩略图
        // The title also serves as the description.
        web.setDescription(title);//描述
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(shareListener)
                .open();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the invitation-code title, the back key skips web history and uses default handling.
        if ("我的邀请码".equals(title)) {
            return super.onKeyDown(keyCode, event);
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void findViews() {
        titleView = findViewById(R.id.tv_title);
        contentLayout = findViewById(R.id.activity_news_ll);
        findViewById(R.id.iv_newsdetail_back).setOnClickListener(this);
        shareLayout = findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whatever page is current each time the activity resumes, such as after returning
        // from the binding screen or the share panel.
        agentWeb.getWebCreator().get().reload();
    }

    /**
     * Js to Java：接收页面中 share 元素的值
     */
    public final class ShareJsBridge {
        /**
         * Last value the page reported. It starts empty and is written only by getValueById.
         */
        private String lastValue = "";

        /**
         * 这里是被 H5 调用的方法
         *
         * @param id
         */
        @JavascriptInterface
        public void getValueById(String id) {
            lastValue = id;
            // Only the exact value "share" hides the button. INVISIBLE keeps its space, and no
            // code here makes it visible again on later pages.
            if (id.equals("share")) {
                NewsDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }
}
