/*
 * Handles one socket message on the UI thread. Only command 6, the login answer, is acted on: its
 * session id is stored and passed to BindingActivity.loadUserProfile, which continues toward
 * authorize. Messages with any other command are ignored.
 */
package com.talrelin.platform.module.login;

import com.google.gson.Gson;

import com.talrelin.platform.bean.IMLoginAns;
import com.talrelin.platform.bean.SocketInfo;
import com.talrelin.platform.utils.AutoLoginPrefs;

class LoginAnswerRunnable implements Runnable {
    final LoginSocketListener socketListener;
    final String message;

    LoginAnswerRunnable(LoginSocketListener socketListener, String data) {
        this.socketListener = socketListener;
        this.message = data;
    }

    @Override
    public void run() {
        Gson parser = new Gson();
        SocketInfo socketInfo = parser.fromJson(message, SocketInfo.class);
        // The message is parsed twice, first as a generic SocketInfo to read the command, then as
        // the full IMLoginAns.
        int cmd = socketInfo.getHead().getCmd();

        if (cmd == 6) {
            IMLoginAns loginAns = parser.fromJson(message, IMLoginAns.class);
            long sessionID = loginAns.getContent().getSessionID();
            new AutoLoginPrefs(socketListener.callback.activity).setSessionId(sessionID);
            socketListener.callback.activity.loadUserProfile(socketListener.userId, sessionID);
        }
    }
}
