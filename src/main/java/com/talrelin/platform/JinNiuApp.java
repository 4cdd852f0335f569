/*
 * Sets up the app's shared libraries once per process and keeps a registry of open BaseActivity
 * pages. onCreate stores the instance for the static getter, then initializes xUtils and Utils and
 * installs the push message handler and the nine-grid image loader. addActivity and removeActivity
 * maintain the list that finishAllActivities closes. The user id and token are read fresh from
 * AutoLoginPrefs on every call.
 */
package com.talrelin.platform;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.lzy.ninegrid.NineGridView;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.recevier.PushMsgHandler;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.talrelin.platform.utils.NineGridImageLoader;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class JinNiuApp extends Application {

    /**
     * Set in onCreate, so getApplicationInstance returns null if it is called before the framework
     * has created the application.
     */
    private static JinNiuApp instance;

    // 打开着的页面
    private List<BaseActivity> activities = new ArrayList<>();

    public static JinNiuApp getApplicationInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        Utils.init(this);
        PushAgent.getInstance(this).setMessageHandler(new PushMsgHandler());
        NineGridView.setImageLoader(new NineGridImageLoader());
    }

    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public void finishAllActivities() {
        // Iterates a copy so that removeActivity calls made while pages finish cannot change the
        // list being walked.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public int getUserId() {
        return new AutoLoginPrefs(this).getUserId();
    }

    public String getTokenId() {
        return new AutoLoginPrefs(this).getToken();
    }
}
