/*
 * Common base for the app's screens. onCreate locks portrait orientation, drops the title bar and
 * applies status-bar styling. It then inflates the subclass layout from getLayoutId, calls
 * initViews, registers the activity with the application object, and registers two broadcast
 * receivers for the "login" and "push" actions. onDestroy undoes the application registration and
 * unregisters both receivers, so the two methods must stay paired. onResume and onPause forward to
 * the Umeng analytics agent for page timing.
 */
package com.talrelin.platform.activity;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.talrelin.platform.JinNiuApp;
import com.talrelin.platform.recevier.LoginRepeatRecevier;
import com.talrelin.platform.recevier.PushRecevier;
import com.talrelin.platform.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Kept as fields so onDestroy unregisters the same receiver instances that onCreate
     * registered.
     */
    private LoginRepeatRecevier loginRepeatReceiver;
    private PushRecevier pushReceiver;

    protected void setupWindow() {
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setDarkStatusBar(this);
    }

    public void requestNoTitle() {
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the system recreates the activity from saved state, the bundle is emptied and the
        // app restarts at the guide page, which clears the task and finishes this activity; the
        // rest of onCreate still runs on the cleared bundle.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
            GuidePageActivity.start(this);
        }
        // Requested before super.onCreate so the window is set up in portrait from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so requestNoTitle and
        // setupWindow come before the layout is set.
        requestNoTitle();
        setupWindow();
        setContentView(getLayoutId());
        MobclickAgent.openActivityDurationTrack(false);
        // Subclasses can rely on their layout being set when initViews runs, so findViewById works
        // there.
        initViews();
        JinNiuApp application = (JinNiuApp) getApplication();
        application.addActivity(this);

        loginRepeatReceiver=new LoginRepeatRecevier();
        IntentFilter intentFilter = new IntentFilter("login");
        registerReceiver(loginRepeatReceiver,intentFilter);

        PushAgent.getInstance(this).onAppStart();
        pushReceiver=new PushRecevier();
        IntentFilter pushIntentFilter = new IntentFilter("push");
        registerReceiver(pushReceiver,pushIntentFilter);


    }

    /**
     * 加载布局
     */
    public abstract int getLayoutId();


    /**
     * 初始化控件
     */
    protected abstract void initViews();



    @Override
    protected void onDestroy() {
        super.onDestroy();
        JinNiuApp application = (JinNiuApp) getApplication();
        application.removeActivity(this);
        unregisterReceiver(loginRepeatReceiver);
        unregisterReceiver(pushReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
