/*
 * Parses one socket message on the UI thread and, for command 6, finishes the socket login step.
 * The text is read once for its header and again as IMLoginAns; the loading dialog closes, the
 * session id is saved to AutoLoginPrefs, and loadUserProfile continues with the user id from the
 * login reply. Other commands are ignored.
 */
package com.talrelin.platform.module.login;

import com.google.gson.Gson;

import com.talrelin.platform.bean.IMLoginAns;
import com.talrelin.platform.bean.SocketInfo;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.talrelin.platform.utils.LoadingDialogHelper;

class SocketMessageRunnable implements Runnable {
    final SocketConnectCallback connectCallback;
    final String message;

    SocketMessageRunnable(SocketConnectCallback connectCallback, String message) {
        this.connectCallback = connectCallback;
        this.message = message;
    }

    @Override
    public void run() {
        Gson jsonParser = new Gson();
        SocketInfo socketInfo = jsonParser.fromJson(message, SocketInfo.class);

        if (socketInfo.getHead().getCmd()==6){
            LoadingDialogHelper.getInstance().dismissTipDialog();
            IMLoginAns imLoginAns = jsonParser.fromJson(message, IMLoginAns.class);
            long sessionId = imLoginAns.getContent().getSessionID();
            new AutoLoginPrefs(connectCallback.responseCallback.activity).setSessionId(sessionId);
            connectCallback.responseCallback.activity.loadUserProfile(connectCallback.userId, sessionId);
        }
    }
}
