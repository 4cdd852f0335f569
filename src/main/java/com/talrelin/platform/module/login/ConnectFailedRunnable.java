/*
 * Shows a "connection failed" toast on the activity; LoginSocketListener posts it to the UI thread
 * on a socket connect error.
 */
package com.talrelin.platform.module.login;

import android.widget.Toast;

class ConnectFailedRunnable implements Runnable {
    final LoginSocketListener socketListener;

    ConnectFailedRunnable(LoginSocketListener socketListener) {
        this.socketListener = socketListener;
    }

    @Override
    public void run() {
        Toast.makeText(socketListener.callback.activity, "连接失败", Toast.LENGTH_SHORT).show();
    }
}
