/*
 * Settings screen that shows cache size and app version, clears cache and push messages, opens
 * push settings and info pages, and logs out. userId comes from the "autoLogin" preferences in
 * initViews and is used by the push message store and the logout report. Clearing the cache also
 * empties stored push messages, sets the stored unread count to 0 and posts an UnreadMsgInfo event
 * with 0 so other screens can update their count. Logout reports to the server through
 * SocketManager, turns off auto-login, starts LoginActivity and then finishes every activity
 * through the application object.
 */
package com.talrelin.platform.module.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.talrelin.platform.JinNiuApp;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.bean.UnreadMsgInfo;
import com.talrelin.platform.database.PushMsgDao;
import com.talrelin.platform.module.login.LoginActivity;
import com.talrelin.platform.socket.SocketManager;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.talrelin.platform.utils.CacheManager;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    private TextView logoutButton;//退出当前用户
    private TextView versionView,cacheView;
    private int userId;
    //清除缓存
    private void clearCache() {
        // The size label is refreshed only when clear() reports success; on failure the old size
        // stays on screen.
        if (CacheManager.getInstance().clear()) {
            cacheView.setText(CacheManager.getInstance().getCacheSize());
            Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "清除缓存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshLabels() {
        cacheView.setText(CacheManager.getInstance().getCacheSize());
        versionView.setText(AppUtils.getAppVersionName());
    }

    //退出登录之前，通知服务器下线
    private void reportUserData() {
        // The stored session id is sent with userId so the server can end that particular session.
        AutoLoginPrefs prefs = new AutoLoginPrefs(this);
        long sessionID = prefs.getSessionId();
        SocketManager manager=SocketManager.getInstance();
        manager.logout(userId,sessionID);
    }

    private void initListeners() {
        findViewById(R.id.rl_clearCache).setOnClickListener(this);
        findViewById(R.id.rl_push_setting).setOnClickListener(this);
        findViewById(R.id.activity_setting_layout_mzsm).setOnClickListener(this);
        findViewById(R.id.activity_setting_layout_ys).setOnClickListener(this);
        findViewById(R.id.activity_setting_gyjn).setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        SharedPreferences prefs=getSharedPreferences("autoLogin",MODE_PRIVATE);
        userId=prefs.getInt("userID",0);
        logoutButton = findViewById(R.id.activity_setting_bt_out);
        versionView = findViewById(R.id.tv_version);
        cacheView = findViewById(R.id.tv_Cache);
        refreshLabels();
        initListeners();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_setting_bt_back:
                finish();
                break;

            case R.id.activity_setting_gyjn:
                intent = new Intent(SettingActivity.this, JinNiuActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clearCache:
                // Push messages and the unread count are cleared even when clearing the cache
                // fails.
                clearCache();
                //清空推送消息
                PushMsgDao dao=new PushMsgDao(this,userId);
                dao.clearPushMsgs();
                //将未读消息数归0
                SharedPreferences prefs = getSharedPreferences("autoLogin",MODE_PRIVATE);
                prefs.edit().putInt("unreadMsg",0).apply();
                //通知未读消息数已清零
                UnreadMsgInfo unreadMsgInfo = new UnreadMsgInfo();
                // Listeners receive 0 as the new unread count, matching the value just written to
                // preferences.
                unreadMsgInfo.mContent = 0;
                EventBus.getDefault().post(unreadMsgInfo);
                break;

            case R.id.rl_push_setting:
                intent = new Intent(SettingActivity.this, PushSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_setting_bt_out:
                new AlertDialog.Builder(this).setMessage("是否退出当前账号？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /*
                        *在服务器上报退出
                        */
                        reportUserData();
                        AutoLoginPrefs prefs = new AutoLoginPrefs(SettingActivity.this);
                        //关闭自动登录，启动登录界面
                        prefs.setAutoLogin(false);
                        Intent intent = new Intent(SettingActivity.this,
                               LoginActivity.class);
                        startActivity(intent);
                        //关闭所有界面
                        ((JinNiuApp) getApplication()).finishAllActivities();
                    }
                }).setNegativeButton("取消", null).show();
                break;

            case R.id.activity_setting_layout_mzsm:
                intent = new Intent(SettingActivity.this, DisclaimerActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_setting_layout_ys:
                intent = new Intent(SettingActivity.this, PrivacyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
