/*
 * Loads the page from the "url" extra in an AgentWeb view and exposes a JavaScript object named
 * "android" whose shareH5 call opens a share panel. The bridge call arrives off the UI thread and
 * reposts there before the share is built. shareListener reports success or failure with a toast,
 * and tapping the back view closes the activity.
 */
package com.talrelin.platform.activity;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.R;
import com.just.library.AgentWeb;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout webContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        findViewById(R.id.iv_back).setOnClickListener(this);
        webContainer = findViewById(R.id.activity_web);
        AgentWeb agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go(url);
        // Page script calls android.shareH5(info, url, imgUrl, title). The argument order differs
        // from shareWebPage, which takes url, title, info and imgUrl.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsShareBridge());
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is registered with this listener, so every click here means back.
        finish();
    }

    /**
     * onStart and onCancel are empty, so a cancelled share shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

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
    };

    class JsShareBridge {
        @JavascriptInterface
        public void shareH5(final String info, final String url, final String imgUrl, final String title) {
            // Reposts to the UI thread because ShareAction opens its panel on this activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareWebPage(url, title, info, imgUrl);
                }
            });
        }
    }

    /**
     * Builds a web-link share with a title, a thumbnail loaded from imgUrl and a description. The
     * share is limited to the three WEIXIN targets and reports back through shareListener.
     */
    private void shareWebPage(String webUrl, String title, String info, String imgUrl) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, imgUrl));  //缩略图
        web.setDescription(info);//描述
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(shareListener)
                .open();
    }
}
