/*
 * Routes the splash screen once auto-login has a result: showState starts either the login or the
 * main activity and finishes the given activity, so the splash does not stay on the back stack.
 * The content view passed in is not kept.
 */
package com.talrelin.platform.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.module.login.LoginActivity;

/**
 * 启动页的加载状态：自动登录的结果决定离开启动页去哪里。
 * Both states leave the splash screen, so the content view itself is not changed.
 */
public class LoadingStatusView {

    private Context context;
    private Activity activity;

    public LoadingStatusView(Context context, View contentView, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * @param state 1: 未登录、网络异常或登录失败，去登录页；2: 自动登录完成，去主页
     */
    public void showState(int state) {
        // A state other than 1 or 2 does nothing and leaves the splash screen open.
        switch (state) {
            case 1:
                context.startActivity(new Intent(context, LoginActivity.class));
                activity.finish();
                break;
            case 2:
                context.startActivity(new Intent(context, MainActivity.class));
                activity.finish();
                break;
        }
    }
}
