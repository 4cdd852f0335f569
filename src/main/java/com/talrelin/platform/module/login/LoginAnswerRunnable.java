package com.talrelin.platform.module.login;

import b.c.a.f_2;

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
        f_2 parser = new f_2();
        SocketInfo socketInfo = parser.a(message, SocketInfo.class);
        int cmd = socketInfo.getHead().getCmd();

        if (cmd == 6) {
            IMLoginAns loginAns = parser.a(message, IMLoginAns.class);
            long sessionID = loginAns.getContent().getSessionID();
            new AutoLoginPrefs(socketListener.callback.activity).setSessionId(sessionID);
            socketListener.callback.activity.loadUserProfile(socketListener.userId, sessionID);
        }
    }
}
