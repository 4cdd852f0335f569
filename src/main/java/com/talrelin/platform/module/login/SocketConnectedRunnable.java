/*
 * Runnable for a completed socket connection: it logs in on the callback's socket with the
 * callback's user id, then shows the shared tip dialog.
 */
package com.talrelin.platform.module.login;

import com.talrelin.platform.utils.LoadingDialogHelper;

class SocketConnectedRunnable implements Runnable {
    final SocketConnectCallback connectCallback;

    SocketConnectedRunnable(SocketConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void run() {
        connectCallback.socket.login(connectCallback.userId);
        LoadingDialogHelper.getInstance().showTipDialog();
    }
}
