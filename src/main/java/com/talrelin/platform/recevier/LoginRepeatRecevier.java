/*
 * Reacts to a "login" broadcast by showing a dialog that the account signed in on another device.
 * Confirming it clears the "autoLogin" preferences, opens LoginActivity and asks the application
 * to finish all other activities.
 */
package com.talrelin.platform.recevier;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.talrelin.platform.JinNiuApp;
import com.talrelin.platform.module.login.LoginActivity;

public class LoginRepeatRecevier extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // getAction() must be non-null; other actions are ignored.
        if (intent.getAction().equals("login")) {
            Dialog dialog = null;
            intent.getLongExtra("userId",0);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            dialog = builder.setTitle("退出通知").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing the same preferences that screens read tokenId and userID from
                    // means no stale login survives; commit writes synchronously, so the data is
                    // gone before LoginActivity starts.
                    SharedPreferences.Editor editor = context.getSharedPreferences("autoLogin", Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.commit();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    ((JinNiuApp)context.getApplicationContext()).finishAllActivities();
                }
            })
                    .setMessage("该账号在另一台设备登录,请重新登录")
                    .setCancelable(false).create();
            // With cancel disabled on both the builder and the dialog, neither back nor outside
            // taps dismiss it, so the confirm button is the only way out.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
