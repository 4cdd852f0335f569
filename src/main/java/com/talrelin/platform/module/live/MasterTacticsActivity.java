/*
 * Shows a web page inside an AgentWeb container and exposes WebJsBridge to the page's scripts
 * under the name "android". onCreate calls loadArguments before initAgentWeb, because go(url)
 * needs the URL already built from the stored login values and the "subscriptionid" extra.
 * webContainer must already be bound by initViews when initAgentWeb runs. Back navigation checks
 * the "pushtype" extra: for "3" it starts MainActivity and finishes this activity instead of
 * popping normally.
 */
package com.talrelin.platform.module.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.activity.MainActivity;
import com.just.library.AgentWeb;

/**
 * 大师-投资策略页面
 */
public class MasterTacticsActivity extends BaseActivity {

    private AgentWeb agentWeb;
    public String token;//token
    public int userId;//用户id
    private String password;//密码
    private LinearLayout webContainer;//容器
    private String url;//html网址
    public String subscriptionId;//投资策略id
    private String pushType;//推送类型

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        loadArguments();

        initAgentWeb();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_master_tactics;
    }

    @Override
    protected void initViews() {
        webContainer = findViewById(R.id.activity_master_tactics_ll);
    }

    //加载参数
    private void loadArguments(){
        SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);
        token = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);
        password = sp.getString("userPass", null);

        Intent intent = getIntent();
        subscriptionId = intent.getStringExtra("subscriptionid");

        // Each value is formatted with %s, so a null password or id appears literally as "null".
        // Example: user 42 and id "9" give userid=42&userpass=<password>&id=9.
        url = String.format("http://192.168.200.60:3010/mobile/methods?userid=%s&userpass=%s&id=%s", userId,
                password, subscriptionId);

        pushType = intent.getStringExtra("pushtype");
        // Any value other than "3", including this default, takes the ordinary back path.
        if(pushType == null){
            pushType = "0";//避免下文pushType.equals空指针
        }
    }

    //初始化AgentWeb
    private void initAgentWeb(){
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT))
                .closeProgressBar()//关闭进度栏
                .setWebViewClient(new WebViewClient(){

                    @Override
                    public void onPageFinished( WebView view, String url ) {
                        super.onPageFinished( view, url );
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);


        // Registered after loading has started; page scripts reach the bridge methods through
        // window.android.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new WebJsBridge());
    }

    @Override
    public void onBackPressed() {
        // Push type "3" opens MainActivity and finishes this activity instead of popping it.
        if(pushType.equals("3")){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Applies the same routing as onBackPressed for iv_back; its else branch calls BaseActivity's
     * back handling directly and skips this class's override.
     */
    public void onClick( View view ) {
        switch (view.getId()){
            case R.id.iv_back:
                if(pushType.equals("3")){
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }else{
                    super.onBackPressed();
                }
                break;
        }
    }

    //JS交互接口
    class WebJsBridge {

        //刷新数据
        @JavascriptInterface
        public void refreshData(String channelId, String version, String udid, String carrierid){

        }

        //加载更多数据
        @JavascriptInterface
        public void loadMoreData(String channelId, String version, String udid, String carrierid){

        }

    }

}
