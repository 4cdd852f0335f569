/*
 * Keeps one Socket.IO connection for the app in a lazily created singleton, forwards its lifecycle
 * events and raw messages to a single SocketListener, and sends JSON login and logout commands.
 * connect must run first: it builds the socket and attaches handlers, and sendMessage only logs
 * and drops anything sent while no socket exists. Incoming messages are routed by their Head.Cmd
 * value.
 */
package com.talrelin.platform.socket;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.JinNiuApp;
import com.talrelin.platform.bean.IMLoginAns;
import com.talrelin.platform.bean.RepeatBean;
import com.talrelin.platform.bean.SocketInfo;
import com.talrelin.platform.utils.AutoLoginPrefs;

import java.net.URISyntaxException;
import java.util.Random;

public class SocketManager {
    private Socket socket;
    private static SocketManager instance;
    private SocketListener listener;
    /**
     * Set true on the first connect event and not reset in this class, so onConnected fires once
     * per manager, not on every reconnect.
     */
    private Boolean connected = false;
    private String tag = SocketManager.class.getName();
    /**
     * 0 means no logged-in user, and reconnect then skips login.
     */
    private int userId = 0;
    /**
     * A random int, possibly negative, held in a long until a login answer supplies the server's
     * session id; disconnect, login and reconnect each draw a new random one.
     */
    private long sessionId = new Random().nextInt();

    public interface SocketListener {
        void onReconnected();

        void onMessage(String string);

        void onConnectError();

        void onConnected();


        void onDisconnected();
    }

    private SocketManager() {}

    public void setOnSocketConnectListener(SocketListener listener) {
        this.listener = listener;
    }


    public static SocketManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new SocketManager();
        return instance;
    }


    /**
     * On a reconnect event, shows a short toast, re-sends login for the saved user when one is
     * set, then tells the listener.
     */
    private Emitter.Listener reconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(tag, "onReconnect");
            ToastUtils.showShort("正在连接");
            reconnect();
            if (listener != null) {
                listener.onReconnected();
            }
        }
    };
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (!connected) {
                connected = true;
                if (listener != null) {
                    listener.onConnected();
                }
                Log.e(tag, "onConnect");
            }
        }
    };


    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            sessionId = new Random().nextInt();
            Log.e(tag, "onDisconnect 断开连接");
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    };

    private Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(tag, "onConnectError 连接失败");
            if (listener != null) {
                listener.onConnectError();
            }
        }
    };


    private Emitter.Listener messageListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // The first argument is the payload; its string form is trimmed and handed to the
            // listener before any parsing.
            String message = args[0].toString().trim();
            if (listener != null) {
                listener.onMessage(message);
            }
            Log.e(tag, "message:" + message);

            Gson jsonParser = new Gson();
            // Parsed once into SocketInfo to read Head.Cmd, then again into the type for that
            // command; any other command stops after the listener call.
            SocketInfo socketInfo = jsonParser.fromJson(message, SocketInfo.class);
            int cmd = socketInfo.getHead().getCmd();
            switch (cmd) {
                // login answer
                case 6:
                    IMLoginAns loginAns = jsonParser.fromJson(message, IMLoginAns.class);
                    long sessionID = loginAns.getContent().getSessionID();
                    // The server's session id overwrites the random one and is also written to
                    // AutoLoginPrefs.
                    sessionId = sessionID;
                    Context context = JinNiuApp.getApplicationInstance().getApplicationContext();
                    AutoLoginPrefs prefs = new AutoLoginPrefs(context);
                    prefs.setSessionId(sessionID);
                    break;
                // logged in elsewhere
                case 2:
                    RepeatBean repeatBean = jsonParser.fromJson(message, RepeatBean.class);
                    long userID = repeatBean.getContent().getUserID();
                    Context ctx = JinNiuApp.getApplicationInstance().getApplicationContext();
                    // The int userId is widened to long, so 42 matches 42L; a notice naming
                    // another user sends no broadcast.
                    if (userId == userID) {
                        Intent intent = new Intent();
                        intent.setAction("login");
                        intent.putExtra("userId", userID);
                        ctx.getApplicationContext().sendBroadcast(intent);
                    }
                    break;
            }

        }
    };

    /**
     * Handlers are attached before socket.connect so the first connect or error event is not
     * missed; connect_timeout shares the error handler.
     */
    private void registerSocketListeners() {
        socket.on("connect", connectListener);
        socket.on("disconnect", disconnectListener);
        socket.on("connect_error", connectErrorListener);
        socket.on("connect_timeout", connectErrorListener);
        socket.on("reconnect", reconnectListener);
        socket.on("message", messageListener);
        socket.connect();
    }

    public void sendMessage(String mess) {
        if (socket != null) {
            socket.emit("message", mess);
            Log.e(tag, "sendMessage: " + mess);
        } else {
            Log.e(tag, "mSocket==null");
        }
    }


    /**
     * 功能描述: 连接socket
     */
    public void connect(String ip_port) {
        // The old socket's handlers are removed and it is closed before a new one is built, so its
        // late events cannot reach this manager.
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket.close();
        }
        try {
            socket = IO.socket(ip_port);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        registerSocketListeners();
    }

    //重连登录
    public void reconnect() {
        if (userId != 0) {
            sessionId = new Random().nextInt();
            login(userId);
        }
    }

    /**
     * Records userId for later reconnects and sends command 5; for userId 42 the message is
     * {"Head":{"Cmd":5,"RoomID":0,"UserID":42,"Flag":0},"Content":{"UserID":42,"AType":1}}.
     */
    public void login(int userId) {
        sessionId = new Random().nextInt();
        this.userId = userId;
        String loginMsg = String.format("{\"Head\":{\"Cmd\":5,\"RoomID\":0,\"UserID\":%s,\"Flag\":0},\"Content\":{\"UserID\":%s,\"AType\":1}}", userId, userId);
        sendMessage(loginMsg);
    }

    /**
     * Clears userId so a later reconnect does not log in again, then sends command 7 with the
     * session id passed in, not the field.
     */
    public void logout(int userId, long sessionId) {
        this.userId = 0;
        String logout = String.format("{\"Head\":{\"Cmd\":7,\"RoomID\":0,\"UserID\":%s,\"Flag\":0},\"Content\":{\"UserID\":%s,\"UserSession\":%s}}", userId, userId, sessionId);
        sendMessage(logout);
    }

    /**
     * Only when a socket exists: disconnects, removes these handlers, closes it and clears
     * instance, so the next getInstance creates a fresh manager with no listener, user or session.
     */
    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket.off("connect", connectListener);
            socket.off("disconnect", disconnectListener);
            socket.off("connect_error", connectErrorListener);
            socket.off("connect_timeout", connectErrorListener);
            socket.off("message", messageListener);
            socket.close();
            instance = null;
        }
    }

}
