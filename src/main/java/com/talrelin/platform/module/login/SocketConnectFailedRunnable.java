/*
 * Runnable that shows a short connection-failed toast on the activity it reaches through the
 * callback's responseCallback field; it holds no state of its own.
 */
package com.talrelin.platform.module.login;

import android.widget.Toast;

class SocketConnectFailedRunnable implements Runnable {
    final SocketConnectCallback connectCallback;

    SocketConnectFailedRunnable(SocketConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void run() {
        Toast.makeText(connectCallback.responseCallback.activity, "连接失败", Toast.LENGTH_SHORT).show();
    }
}
