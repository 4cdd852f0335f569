/*
 * Shows one article whose details arrive as Intent extras: a header with a circular avatar, title,
 * author, relative date, read count, intro and like count, and the body HTML rendered in a
 * WebView. It also lets the user toggle a like. onCreate reads the saved token and user id from
 * the "autoLogin" preferences, then loadIntentExtras fills the fields and populateViews pushes
 * them into the views, so the view fields from initViews must already be set by then. Tapping the
 * like icon posts the opposite state to the server, and the local state, count and icon change
 * only when the reply's response code is 200.
 */
package com.talrelin.platform.module.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.bean.CodeInfo2;
import com.talrelin.platform.utils.DateUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EssayWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private TextView titleView;
    private ImageView headImage;
    private TextView nameView;
    private TextView dateView;
    private TextView readView;
    private TextView introView;
    private TextView numberView;
    private ImageView zanIcon;
    /**
     * Article id from the "id" extra, 0 when the extra is absent; it is sent as "articleid" with
     * every like toggle.
     */
    public int essayId;
    private int userId;
    private String token;

    /**
     * Header values copied from String extras, each null when its extra is missing. likeNum stays
     * as text and is parsed back to an int on every successful toggle.
     */
    public String url, title, head, name, updateTime, readingNum, description,likeNum ;
    /**
     * 0 means not liked; populateViews and onClick treat any other value as liked, but onSuccess
     * only flips the values 0 and 1.
     */
    public int likeState;

    /**
     * The first %s sets the image width and the second takes the body. The CSS strips horizontal
     * padding and margins, breaks long words and justifies text. Every img is forced to the given
     * width with proportional height, so "100%" makes images span the WebView.
     */
    String htmlTemplate = "<html> <head> <style type=text/css> *{padding-left:0;margin-left:0;padding-right:0;margin-right:0;word-break:break-all;text-align:justify;text-justify:inter-ideograph;} img {width:%s !important; height:auto !important;}</style> </head><body>%s</body></html>";

    @Override
    public int getLayoutId() {
        return R.layout.activity_essay_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same preference file and keys that LiveFragment and LiveListFragment read; a missing
        // token gives null and a missing id gives 0.
        SharedPreferences share = getSharedPreferences("autoLogin", MODE_PRIVATE);
        token = share.getString("tokenId", null);
        userId = share.getInt("userID", 0);
        // Extras must be loaded before populateViews, which reads only the fields.
        loadIntentExtras();
        populateViews();

    }

    @Override
    protected void initViews() {
        LinearLayout llWeb = findViewById(R.id.activity_master_tactics_ll);
        webView = findViewById(R.id.activity_webview);

        titleView = findViewById(R.id.activity_tv_title);
        headImage = findViewById(R.id.activity_iv_head);
        nameView = findViewById(R.id.activity_tv_name);
        dateView = findViewById(R.id.activity_tv_date);
        readView = findViewById(R.id.activity_tv_read);
        introView = findViewById(R.id.activity_tv_intro);
        numberView = findViewById(R.id.activity_tv_number);
        zanIcon = findViewById(R.id.activity_iv_zan);
        zanIcon.setOnClickListener(this);
        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes the WebView fetch page resources from the network instead of its
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void loadIntentExtras(){
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        head = intent.getStringExtra("head");
        name = intent.getStringExtra("name");
        updateTime = intent.getStringExtra("updatetime");
        readingNum = intent.getStringExtra("readingnum");
        description = intent.getStringExtra("description");
        likeNum = intent.getStringExtra("likenum");
        likeState = intent.getIntExtra("likeState", 0);
        essayId = intent.getIntExtra("id", 0);
    }

    private void populateViews() {
        // The avatar is cropped to a circle using Glide's shared bitmap pool, and the tx2 image is
        // shown if loading fails.
        DrawableTypeRequest<String> headRequest = Glide.with(this).load(head);
        headRequest.bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(this).getBitmapPool())});
        headRequest.error(R.mipmap.tx2);
        headRequest.into(headImage);
        titleView.setText(title);
        nameView.setText(name);
        String dateTime = DateUtils.formatTimeAgo(updateTime);
        dateView.setText(dateTime);
        readView.setText("阅读"+readingNum);
        // An empty description hides the intro view completely (GONE, so it takes no space).
        // Otherwise the view shows the text.
        if (description.isEmpty()){
            introView.setVisibility(View.GONE);
        }else {
            introView.setText(description);
        }
        titleView.setText(title);
        numberView.setText(likeNum + "人点赞");
        // The icon pairing here (0 shows wz_dz_2, anything else shows wz_dz_1) matches the one
        // onSuccess uses after a toggle.
        if (likeState == 0){
            zanIcon.setImageResource(R.mipmap.wz_dz_2);
        }else {
            zanIcon.setImageResource(R.mipmap.wz_dz_1);
        }
        // The "url" extra carries the article's HTML body, wrapped into the template
        String data = String.format(htmlTemplate, "100%", url);
        // With a null base URL the HTML has no origin to resolve relative links against.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Re-measure the WebView once its content is loaded
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // A size of 0 with UNSPECIFIED imposes no bound, so the WebView measures to its
                // content's natural size.
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                webView.measure(w,h);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.activity_iv_zan:
                // The requested new state: 0 asks for 1, and any other value asks for 0.
                int clickState;
                if (likeState == 0){
                    clickState = 1;
                }else {
                    clickState = 0;
                }
                RequestParams params = new RequestParams("http://203.0.113.10:3999/api/article/changeFocusArticle");
                params.addParameter("userid", userId);
                params.addParameter("tokenid", token);
                params.addParameter("articleid", essayId);
                params.addParameter("focusstate", clickState);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson parser = new Gson();
                        CodeInfo2 codeInfo2 = parser.fromJson(result, CodeInfo2.class);
                        // Only a 200 response code changes local state; errors and cancellations
                        // leave everything as it was. Example: likeState 0 and likeNum "12" become
                        // likeState 1, likeNum "13" and the label "13人点赞". A likeState such as 2
                        // sends 0 here, but neither branch below runs.
                        if (codeInfo2.getResponseCode() == 200){
                            if (likeState == 0){
                                likeState = 1;
                                // parseInt throws NumberFormatException if likeNum is null or not
                                // a plain integer.
                                int likeNum1 = Integer.parseInt(likeNum) + 1;
                                likeNum = likeNum1 + "";
                                numberView.setText(likeNum1 + "人点赞");
                                zanIcon.setImageResource(R.mipmap.wz_dz_1);
                            }else if (likeState == 1){
                                likeState = 0;
                                int likeNum1 = Integer.parseInt(likeNum) - 1;
                                likeNum = likeNum1 + "";
                                numberView.setText(likeNum1 + "人点赞");
                                zanIcon.setImageResource(R.mipmap.wz_dz_2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
        }
    }
}
