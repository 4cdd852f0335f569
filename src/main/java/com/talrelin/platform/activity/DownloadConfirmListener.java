/*
 * Handles the upgrade button of the update dialog. On Wi-Fi it starts the APK download at once;
 * otherwise it hands off to a second confirmation dialog about downloading over mobile data.
 */
package com.talrelin.platform.activity;

import com.talrelin.platform.customviews.ConfirmDialog;
import com.talrelin.platform.utils.NetworkUtils2;

class DownloadConfirmListener implements ConfirmDialog.OnYesClickListener {
    final UpdateCheckCallback callback;
    final String appUrl;

    DownloadConfirmListener(UpdateCheckCallback callback, String appurl) {
        this.callback = callback;
        this.appUrl = appurl;
    }

    @Override
    public void onYesClick() {
        if (NetworkUtils2.isWifiConnected(callback.activity)) {
            callback.activity.downloadApk(appUrl);
            callback.activity.updateDialog.dismiss();
        } else {
            // The update dialog is dismissed before the mobile-network dialog is built, so the two
            // confirmations are never shown together.
            callback.activity.updateDialog.dismiss();
            callback.activity.showMobileNetworkDialog(appUrl, callback.version);
        }
    }
}
