/*
 * Reads the update-check reply and decides whether start-up pauses for an upgrade. When isupdate
 * is "1" and appurl is non-empty, it builds a non-cancelable dialog in the activity's updateDialog
 * field, with DownloadConfirmListener and UpdateCancelListener wired to its buttons. Any other
 * reply goes on with autoLogin. A failed request skips login and opens LoginActivity.
 */
package com.talrelin.platform.activity;

import android.content.Intent;

import com.google.gson.Gson;

import com.talrelin.platform.bean.UpdateInfo;
import com.talrelin.platform.customviews.ConfirmDialog;
import com.talrelin.platform.module.login.LoginActivity;

import org.xutils.common.Callback;

class UpdateCheckCallback implements Callback.CommonCallback<String> {
    final StartPageActivity activity;
    final String version;

    UpdateCheckCallback(StartPageActivity activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onSuccess(String result) {
        Gson jsonParser = new Gson();
        UpdateInfo updateInfo = jsonParser.fromJson(result, UpdateInfo.class);
        // isupdate is compared as a string, and "1" is the only value that offers an update.
        // Because equals is called on getIsupdate(), the reply must carry that field.
        if (updateInfo.getIsupdate().equals("1")) {
            final String appurl = updateInfo.getAppurl();
            String reason = updateInfo.getReason();
            // An update flagged with an empty appurl is treated as no update, and login continues.
            if (!appurl.equals("")) {
                activity.updateDialog = new ConfirmDialog(activity);
                activity.updateDialog.setMessage(reason);
                activity.updateDialog.setYesText("升级");
                activity.updateDialog.setNoText("取消");
                activity.updateDialog.setYesTextColor("#ffaf00");
                activity.updateDialog.setMessageGravity("left");
                activity.updateDialog.setCancelable(false);
                // Both listeners keep this callback to reach the activity and the version, which
                // is passed on to the mobile-network dialog.
                activity.updateDialog.setYesOnClickListener(new DownloadConfirmListener(this, appurl));
                activity.updateDialog.setNoOnClickListener(new UpdateCancelListener(this));
                activity.updateDialog.show();
            } else {
                activity.autoLogin();
            }
        } else {
            activity.autoLogin();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
