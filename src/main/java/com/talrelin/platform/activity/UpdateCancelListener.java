/*
 * Handles the cancel button of the update dialog by finishing the start page, so refusing an
 * offered update ends start-up without logging in.
 */
package com.talrelin.platform.activity;

import com.talrelin.platform.customviews.ConfirmDialog;

class UpdateCancelListener implements ConfirmDialog.OnNoClickListener {
    final UpdateCheckCallback callback;

    UpdateCancelListener(UpdateCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNoClick() {
        callback.activity.finish();
    }
}
