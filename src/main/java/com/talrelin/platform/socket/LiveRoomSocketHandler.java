/*
 * Runs a live room session over a socket plus HTTP. init must run first: it reads the stored
 * credentials and room, and registers this object as the SocketManager listener. joinRoom logs in
 * over HTTP, then sends the socket login and starts a timeout; onMessage parses each frame on the
 * UI thread and dispatches on Head.Cmd. Handlers take names from UserCache or fetch them through
 * the *NickLookup callbacks, and push text, users, mic state and balance to the LiveActivity or
 * EventBus. loginState links the parts: it stays -1 until a login answer arrives and gates the
 * timer, the rejoin logic and the kick check.
 */
package com.talrelin.platform.socket;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.JinNiuApp;
import com.talrelin.platform.api.ChatHtml;
import com.talrelin.platform.bean.CodeInfo3;
import com.talrelin.platform.bean.GetMicOrderAns;
import com.talrelin.platform.bean.GiveAns;
import com.talrelin.platform.bean.NickNameInfo;
import com.talrelin.platform.bean.NomalBroadCastGiftNotify;
import com.talrelin.platform.bean.NormalChat;
import com.talrelin.platform.bean.NoticeChat;
import com.talrelin.platform.bean.NotifyLiveUserLogin;
import com.talrelin.platform.bean.ProxyExchangeAns;
import com.talrelin.platform.bean.RecvGiftNotify;
import com.talrelin.platform.bean.RoomBaseInfo;
import com.talrelin.platform.bean.RoomMicstateInfo;
import com.talrelin.platform.bean.RoomMsgInfo;
import com.talrelin.platform.bean.RoomUsersInfo;
import com.talrelin.platform.bean.SocketInfo;
import com.talrelin.platform.bean.UserDownMicNotify;
import com.talrelin.platform.bean.UserInRoomInfo;
import com.talrelin.platform.bean.UserListAns;
import com.talrelin.platform.bean.UserLoginNotify;
import com.talrelin.platform.bean.UserMoney;
import com.talrelin.platform.bean.loginAns;
import com.talrelin.platform.customviews.InputDialog;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.talrelin.platform.utils.GiftNameMap;
import com.talrelin.platform.utils.UserCache;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveRoomSocketHandler  implements SocketManager.SocketListener{
    private String TAG=LiveRoomSocketHandler.class.getName();

    /**
     * SocketManager singleton set in init; every outgoing frame passes through sendRaw to it.
     */
    private SocketManager socketClient;
    /**
     * Cast to LiveActivity throughout, so it must be one.
     */
    Activity activity;
    String token;
    /**
     * -1 while no login answer has arrived; otherwise the errorCode of the latest answer, so 0
     * means logged in.
     */
    int loginState = -1;
    /**
     * This user's ID from AutoLoginPrefs, compared against incoming frames to recognise own
     * messages, kicks and proxy logins.
     */
    int userId;
    /**
     * Last password typed into the dialog, reused by onProxyExchange; null until one is entered.
     */
    private String roomPassword;
    private String selfNickname;
    /**
     * Read from AutoLoginPrefs in init and used by rejoinRoom and the room loads.
     */
    private long sessionId;
    /**
     * User on the mic as set by loadMicState or onMicOrder; 0 means nobody.
     */
    private int micUserId;
    /**
     * Created on each successful HTTP login and kept so cancelLoginTimer can stop it.
     */
    CountDownTimer loginTimer;
    /**
     * Taken from the LiveActivity in init.
     */
    private int roomId;
    public long getSessionId() {
        return sessionId;
    }
    public int getMicUserId() {
        return micUserId;
    }
     /**
      * Throws ClassCastException if activity is not a LiveActivity. Caching ID 0 under a fixed
      * everyone label means a chat addressed to 0 needs no receiver lookup once the sender is
      * known.
      */
     public void  init(JinNiuApp context, Activity activity){
         new UserCache();
         UserCache.saveUser(0, "所有人", 0, 0, 0, 0);
        this.activity=activity;
        roomId = ((LiveActivity) activity).getRoomId();
        AutoLoginPrefs autoLoginPrefs=new AutoLoginPrefs(activity);
        userId = autoLoginPrefs.getUserId();
        token = autoLoginPrefs.getToken();
        selfNickname=autoLoginPrefs.getNickName();
        sessionId = autoLoginPrefs.getSessionId();
        socketClient=SocketManager.getInstance();
        // From here on, SocketManager delivers onMessage and the connection callbacks to this
        // object.
        socketClient.setOnSocketConnectListener(this);
    }

    /**
     * 开始登录房间计时器
     */
    private void startLoginTimer() {
        // CountDownTimer(6000, 1000) ticks about once a second. The remaining time is divided by
        // 1000 with truncation, so a tick at 3000 or 3412 ms gives 3. That tick reconnects the
        // socket if no login answer has come yet.
        loginTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (loginState == -1) {
                     if (millisUntilFinished / 1000 == 3) {
                        socketClient.reconnect();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Only a login still pending after six seconds is reported; any answer, even a
                // failed one, has already moved loginState off -1.
                if (loginState == -1) {
                    ((LiveActivity) activity).onLoginFailed();
                    Toast.makeText(activity, "登录房间超时", Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    //定时重新连接
    private Handler handler = new Handler();
    /**
     * Posted 5 s after a Cmd 6 frame that follows an answered login; it shows a toast and re-sends
     * the socket login. The no-argument Handler binds to the Looper of the thread that builds this
     * object, so construction must happen on a thread that has one.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showShort("已重新连接");
            rejoinRoom();
        }
    };


    //取消登录房间计时器
    public void cancelLoginTimer() {
        // loginTimer stays null until the first HTTP login succeeds.
        if (loginTimer != null) {
            loginTimer.cancel();
        }
    }

    /**
     *断线重连
     */
    public void rejoinRoom() {
        // Resetting to -1 makes the next Cmd 63 answer count as a fresh login, and sends a later
        // Cmd 6 straight back here.
        loginState = -1;
        // Cmd 254 re-enters the room with the stored session and no HTTP step. With roomId 12 and
        // userId 7, the head reads RoomID 12, UserID 7.
        String socketSend = String.format("{\"Head\":{\"Cmd\":254,\"RoomID\":%s,\"UserID\":%s,\"Flag\":1},\"Content\":{\"UserIP\":\"127.0.0.1\",\"UserPort\":1234,\"UserSession\":%s}}", roomId, userId, sessionId);
      sendRaw(socketSend);
    }

    /**
     * 获取房间用户列表
     *
     * @param userId
     * @param sessionId
     * @param roomId
     */
    private void loadRoomUsers(int userId, long sessionId, int roomId) {
        // Asks for the room's user IDs; the response's roomusers field is a comma-separated list.
        String roomUsersUrl = "http://203.0.113.10:3433/api/room/getroomusers";
        RequestParams params = new RequestParams(roomUsersUrl);
        params.addParameter("senderid", userId);
        params.addParameter("sessionid", sessionId);
        params.addParameter("roomid", roomId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                RoomUsersInfo roomUsersInfo = jsonParser.fromJson(result, RoomUsersInfo.class);
                if (roomUsersInfo.getError_code() == 0) {
                    String roomusers = roomUsersInfo.getData().getRoomusers();
                    // The count is the number of comma-separated parts: "3,8,15" gives 3, and an
                    // empty string still yields one part, so 1 is shown.
                    int length = roomusers.split(",").length;
                    ((LiveActivity) activity).updateUserCount(length);
                    // The whole list goes to loadUsersInfo in one request, so every listed user's
                    // profile is cached.
                    loadUsersInfo(LiveRoomSocketHandler.this.userId, LiveRoomSocketHandler.this.sessionId, LiveRoomSocketHandler.this.roomId, roomusers);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * 发送会话注册包（MsgType 2）
     */

    public void sendSessionRegister(String roomId, String userId, String sessionId) {
        // Same frame shape as the login frame in joinRoom but with MsgType 2, and userId fills
        // both UserID slots. All values go in unquoted, so they must be numeric text for the JSON
        // to parse.
        String sessionReg = "{\"Head\":{\"Cmd\":2014,\"RoomID\":%s,\"UserID\":%s,\"Flag\":2},\"Content\":{\"MsgType\":2,\"UserID\":%s,\"SessionID\":%s,\"SecondType\":0}}";
        String socketSend = String.format(sessionReg, roomId, userId, userId, sessionId);
        sendRaw(socketSend);
    }

    private void sendRaw(String socketSend) {
        // Single exit for outgoing frames.
        socketClient.sendMessage(socketSend);
    }
    @Override
    public void onConnected() {
        // Only logs; logging in is started by joinRoom, not by the connection event.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"onConnect");
            }
        });
    }

    @Override
    public void onConnectError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"onConnectError");
            }
        });
    }

    @Override
    public void onReconnected() {
        // Logs on the calling thread, whereas the other connection callbacks post to the UI
        // thread.
        Log.e(TAG,"onReconnect");
    }

    @Override
    public void onDisconnected() {
        // A Toast must be shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity,"连接断开",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取老师麦位信息
     *
     * @param userId
     * @param sessionId
     * @param roomId
     */
    private  void loadMicState(final int userId, final long sessionId, final int roomId) {
        // Same request pattern as the other room loads. micuser is parsed with Integer.parseInt,
        // so a non-numeric value throws NumberFormatException inside the callback.
        String roommicstateUrl = "http://203.0.113.10:3433/api/room/getroommicstate";
        final RequestParams params = new RequestParams(roommicstateUrl);
        params.addParameter("senderid", userId);
        params.addParameter("sessionid", sessionId);
        params.addParameter("roomid", roomId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                RoomMicstateInfo roomMicstateInfo = jsonParser.fromJson(result, RoomMicstateInfo.class);
                if (roomMicstateInfo.getError_code() == 0) {
                    String micuser = roomMicstateInfo.getData().getMicuser();
                    micUserId = Integer.parseInt(micuser);
                    ((LiveActivity) activity).updateMicInfo(token, LiveRoomSocketHandler.this.userId + "", micUserId + "");
                    // Zero is not written, so a stored ID stays until onUserDownMic clears it or a
                    // new mic user replaces it.
                    if (micUserId != 0) {
                        SharedPreferences pref = activity.getSharedPreferences("TeacherUserId", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("TeacherUserId", micUserId);
                        editor.apply();
                    }
                    // 0 clears the teacher stream; any other ID builds a stream address from that
                    // ID.
                    if (micUserId == 0) {
                        ((LiveActivity) activity).setTeacherStream(null, micUserId);
                    } else {
                        ((LiveActivity) activity).setTeacherStream(String.format("rtmp://live.example/stream/%s", micUserId), micUserId);
                        // Requesting only the mic user lets loadUsersInfo cache the name and also
                        // add that user as manager, because userids then equals micUserId.
                        loadUsersInfo(LiveRoomSocketHandler.this.userId, LiveRoomSocketHandler.this.sessionId, LiveRoomSocketHandler.this.roomId, micUserId + "");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * 登入房间
     *
     * @param roomId
     * @param userId
     * @param password
     */
    public void joinRoom(final String roomId, final String userId, String password) {
        // Step one of login. Result 0 sends the socket login (Cmd 2014, MsgType 1) and starts the
        // timer, result 1 asks for a password and calls joinRoom again, and any other result or a
        // transport error reports failure to the activity.
        AutoLoginPrefs autoLoginPrefs = new AutoLoginPrefs(activity);
        // Reads the session from AutoLoginPrefs again, the same source init used for the field.
        final long sessionId = autoLoginPrefs.getSessionId();
        String loginroomUrl = "http://203.0.113.10:3433/api/user/loginroom";
        RequestParams params = new RequestParams(loginroomUrl);
        params.addParameter("userid", userId);
        params.addParameter("sessionid", sessionId);
        params.addParameter("roomid", roomId);
        params.addParameter("roompwd", password);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                CodeInfo3 roomLoginInfo = jsonParser.fromJson(result, CodeInfo3.class);
                // The outcome is data.result of the parsed response, not a top-level code.
                int code = roomLoginInfo.getData().getResult();
                switch (code) {
                    case 0:
                        //登入成功
                        String socketSend = String.format("{\"Head\":{\"Cmd\":2014,\"RoomID\":%s,\"UserID\":%s,\"Flag\":2},\"Content\":{\"MsgType\":1,\"UserID\":%s,\"SessionID\":%s,\"SecondType\":0}}", roomId, userId, userId, sessionId);
                        Log.e(TAG, "onSuccess: SocketSend");
                        sendRaw(socketSend);
                        // The timer starts after the frame is sent; a Cmd 63 answer within six
                        // seconds sets loginState, so onFinish stays silent.
                        startLoginTimer();
                        break;
                    case 1:
                        //房间需要密码
                        final InputDialog inputDialog = new InputDialog(activity);
                        // Not cancelable, so the user must choose one of the two buttons.
                        inputDialog.setCancelable(false);
                        inputDialog.setYesOnClickListener(new InputDialog.OnYesClickListener() {
                            @Override
                            public void onYesClick() {
                                // Saved so onProxyExchange can log in again with the same
                                // password.
                                roomPassword = inputDialog.getInputText();
                                // Retries with the field values rather than this call's arguments;
                                // another result 1 opens a fresh dialog.
                                joinRoom(LiveRoomSocketHandler.this.roomId + "", LiveRoomSocketHandler.this.userId + "", roomPassword);
                                inputDialog.dismiss();
                            }
                        });
                        inputDialog.setNoOnClickListener(new InputDialog.OnNoClickListener() {
                            @Override
                            public void onNoClick() {
                                ((LiveActivity) activity).onLoginFailed();
                                inputDialog.dismiss();
                            }
                        });
                        inputDialog.show();
                        break;
                    default:
                        ((LiveActivity) activity).onLoginFailed();
                        ToastUtils.showShort("登录接口返回 code:" + code);
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ((LiveActivity) activity).onLoginFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * WS发送聊天消息
     *
     * @param roomid     房间ID
     * @param userId     用户ID
     * @param msgType    消息类型
     * @param senderId   发送者ID
     * @param receivedId 接收者ID
     * @param msgText    消息内容
     */
    public void sendChatMessage(String roomid, String userId, int msgType, int senderId, int receivedId, String msgText) {
        // Only msgText is escaped: JSONObject.quote adds the surrounding quotes and escapes
        // special characters, while the IDs go in raw. The font block is fixed.
        String socketSend = "{\"Head\":{\"Cmd\":166,\"RoomID\":%s,\"UserID\":%s,\"Flag\":3},\"Content\":{\"MsgType\":%s,\"SenderID\":%s,\"ReceiverID\":%s,\"ChatMsg\":%s,\"Font\":{\"Name\":\"微软雅黑\",\"Size\":14,\"Color\":\"#FFFFFF\",\"Bold\":1,\"UnderLine\":1,\"Italic\":1}}}";
        socketSend = String.format(socketSend, roomid, userId, msgType, senderId, receivedId, JSONObject.quote(msgText));
        sendRaw(socketSend);
    }
    /**
     * 发送礼物
     **/
    public void sendGift(String roomId, String userId, String senderId, String sessionId, String receiverId, String giftId, String count) {
        // All seven values are inserted unquoted, so each must be numeric text. The count goes
        // under GfitCount, the same key the incoming gift frames are read from.
        String socketSend = "{\"Head\":{\"Cmd\":89,\"RoomID\":%s,\"UserID\":%s,\"Flag\":4},\"Content\":{\"SenderID\":%s,\"SessionID\":%s,\"ReceiverID\":%s,\"GiftID\":%s,\"GfitCount\":%s}}";
        socketSend = String.format(socketSend, roomId, userId, senderId, sessionId, receiverId, giftId, count);
        sendRaw(socketSend);
    }

    /**
     *
     * 接收Handler
     */

    @Override
    public void onMessage(final String text) {
        // Whatever thread delivers it, parsing and every handler run in a Runnable posted to the
        // UI thread. Head.Cmd picks the branch, and then the whole text is parsed again into that
        // command's bean. Each branch catches its own exceptions, so one bad frame only logs.
        // Commands not listed are ignored.
        Log.e(TAG,text);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson jsonParser = new Gson();
                SocketInfo socketIn = jsonParser.fromJson(text, SocketInfo.class);
                Log.e(TAG,text);
                int cmd = socketIn.getHead().getCmd();
                switch (cmd) {
                    case 63:
                        //登入房间应答
                        try {
                            loginAns loginAns = jsonParser.fromJson(text, loginAns.class);
                            onLoginAns(loginAns);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 204:
                        //通知
                        try {
                            NoticeChat noticeChat = jsonParser.fromJson(text, NoticeChat.class);
                            onNoticeChat(noticeChat);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 166:
                        //文字消息
                        try {
                            NormalChat normalChat = jsonParser.fromJson(text, NormalChat.class);
                            onNormalChat(normalChat);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 90:
                        //赠送应答
                        try {
                            GiveAns giveAns = jsonParser.fromJson(text, GiveAns.class);
                            onGiveAns(giveAns);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 140:
                        //礼物广播
                        try {
                            NomalBroadCastGiftNotify nomalBroadCastGiftNotify = jsonParser.fromJson(text, NomalBroadCastGiftNotify.class);
                            onBroadcastGift(nomalBroadCastGiftNotify);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 92:
                        //收到礼物
                        try {
                            RecvGiftNotify recvGiftNotify = jsonParser.fromJson(text, RecvGiftNotify.class);
                            onRecvGift(recvGiftNotify);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 6:
                   try {
                        // If a login had been answered, the state goes back to -1 and a rejoin is
                        // queued 5 s later; while still waiting, the rejoin is sent at once.
                        // Example: with two Cmd 6 frames after login, the first queues the delayed
                        // rejoin and the second finds -1 and rejoins immediately.
                        if (loginState != -1) {
                            loginState = -1;
                            // Removing first keeps at most one delayed rejoin queued.
                            handler.removeCallbacks(reconnectTask);
                            handler.postDelayed(reconnectTask, 5000);
                        } else {
                            rejoinRoom();
                        }
                    } catch (Exception ex) {
                        Log.e("Exception:", "" + ex);
                    }
                        break;
                    case 268:
                        //用户登入通知
                        try {
                            NotifyLiveUserLogin notifyLiveUserLogin = jsonParser.fromJson(text, NotifyLiveUserLogin.class);
                            onUserLoginNotify(notifyLiveUserLogin);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 213:
                        //用户下麦通知
                        try {
                            UserDownMicNotify userDownMicNotify = jsonParser.fromJson(text, UserDownMicNotify.class);
                            onUserDownMic(userDownMicNotify);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 291:
                        //代理登入通知
                        try {
                            Log.e(TAG, "run: 重连291");
                            ProxyExchangeAns proxyExchangeAns = jsonParser.fromJson(text, ProxyExchangeAns.class);
                            onProxyExchange(proxyExchangeAns);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 2013:
                        //用户进入和被踢出房间
                        try {
                            UserLoginNotify userLoginNotify = jsonParser.fromJson(text, UserLoginNotify.class);
                            onUserStatusNotify(userLoginNotify);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 74:
                        //用户列表
                        try {
                            UserListAns userListAns = jsonParser.fromJson(text, UserListAns.class);
                            onUserList(userListAns);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                    case 208:
                        //上麦应答
                        try {
                            GetMicOrderAns getMicOrderAns = jsonParser.fromJson(text, GetMicOrderAns.class);
                            onMicOrder(getMicOrderAns);
                        } catch (Exception ex) {
                            Log.e("Exception:", "" + ex);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Acts only when the frame names this user and its IsNeedLogin is 1. It reruns the full HTTP
     * login with the saved password, which is null if none was entered.
     */
    private void onProxyExchange(ProxyExchangeAns proxyExchangeAns) {
        int ansUserId = proxyExchangeAns.getContent().getUserID();
        int isLogin = proxyExchangeAns.getContent().getIsNeedLogin();
        if (ansUserId == userId) {
            if (isLogin == 1) {
                joinRoom(roomId + "", userId + "", roomPassword);
            }
        }
    }

    /**
     * Caches the entering user's full profile, refreshes the list, and adds the user as a manager
     * when the manager level is above zero.
     */
    private void onUserLoginNotify(NotifyLiveUserLogin notifyLiveUserLogin) {
        NotifyLiveUserLogin.ContentBean contentBean = notifyLiveUserLogin.getContent();
        int user_id = contentBean.getUserID();
        String user_name = contentBean.getNickName();
        int user_lv = contentBean.getUserLevel();
        int faceIndex = contentBean.getFaceIndex();
        UserCache.saveUser(user_id, user_name, user_lv, faceIndex, contentBean.getMngLevel(), contentBean.getMicState());
        ((LiveActivity) activity).refreshUserList();

        if (contentBean.getMngLevel() > 0) {
            int userId = contentBean.getUserID();
            ((LiveActivity) activity).addManager(userId);
        }
    }

    /**
     * Acts only for mic state 1, and only when the user matches the stored TeacherUserId, which
     * reads -1 if it was never written.
     */
    private void onUserDownMic(UserDownMicNotify userDownMicNotify) {
        //下麦通知
        if (userDownMicNotify.getContent().getMicState() == 1) {
            int down_userId = userDownMicNotify.getContent().getUserID();
            SharedPreferences pref = activity.getSharedPreferences("TeacherUserId", Context.MODE_PRIVATE);
            int id = pref.getInt("TeacherUserId", -1);

            // 如果下麦的人是老师
            if (down_userId == id) {
                // Clears the mic state in memory, in the UI and in preferences, so a later frame
                // for the same user no longer matches.
                micUserId = 0;
                ((LiveActivity) activity).updateMicInfo(token,userId+"","0");
                ((LiveActivity) activity).setTeacherStream(null, 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("TeacherUserId", 0);
                editor.apply();
            }
        }
    }

    /**
     * Types 4 and 5 get a room- or system-broadcast prefix and the sender's name; any other type
     * appends an empty string. All of them go to channel 3. With no cached sender name, the same
     * formatting runs after a lookup, and a failed or null lookup drops the notice.
     */
    private void onNoticeChat(NoticeChat noticeChat) {
        String message;
        String msg = noticeChat.getContent().getMsg();
        int msgType = noticeChat.getContent().getMsgType();
        final int senderId = noticeChat.getContent().getSenderID();
        if (UserCache.getNickName(senderId)!=null){
            String sendNickName=UserCache.getNickName(senderId);
            switch (msgType) {
                case 4:
                    //房间广播
                    message = "房间广播：" + msg + " " + sendNickName + "发布";
                    ((LiveActivity) activity).appendMessage(message, 3);
                    break;
                case 5:
                    //系统广播
                    message = "系统广播：" + msg + " " + sendNickName + "发布";
                    ((LiveActivity) activity).appendMessage(message, 3);
                    break;
                default:
                    message = "";
                    ((LiveActivity) activity).appendMessage(message, 3);
                    break;
            }
        }else {
            // Final copies handed to the anonymous callback.
            final int finalMsgType = msgType;
            final String finalMsg = msg;
            RequestParams params1 = new RequestParams(String.format("http://api.example/services/getNickName.ashx?Userid=%s&tokenID=%s&id=%s", userId, token, senderId));
            x.http().get(params1, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson jsonParser = new Gson();
                    NickNameInfo userinfo = jsonParser.fromJson(result, NickNameInfo.class);
                    String senderName = userinfo.getUserinfo().getNickname();
                    String message;
                    int msgType = finalMsgType;
                    String msg= finalMsg;
                    if (senderName != null) {
                        UserCache.saveUser(senderId,senderName,0,0,0,0);
                        switch (msgType) {
                            case 4:
                                //房间广播
                                message = "房间广播：" + msg + " " + senderName + "发布";
                                ((LiveActivity) activity).appendMessage(message, 3);
                                break;
                            case 5:
                                //系统广播
                                message = "系统广播：" + msg + " " + senderName + "发布";
                                ((LiveActivity) activity).appendMessage(message, 3);
                                break;
                            default:
                                message="";
                                ((LiveActivity) activity).appendMessage(message, 3);
                                break;
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }
                @Override
                public void onCancelled(CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * msgTo is relative to this user: 1 if this user sent the message, 2 if it was addressed here,
     * else 0. A message to oneself gives 1, because the sender test comes first.
     */
    private void onNormalChat(NormalChat normalChat) {
        final String chatMsg = normalChat.getContent().getChatMsg();
        final int msgType = normalChat.getContent().getMsgType();
        final int receiverID = normalChat.getContent().getReceiverID();
        final int senderID = normalChat.getContent().getSenderID();
        int msgTo = 0;      // 0:群聊, 1:发自, 2:对自己
        if (senderID == userId) {
            msgTo = 1;
        } else if (receiverID == userId) {
            msgTo = 2;
        }
        final int finalMsgTo = msgTo;
       // Shown at once only when both names are cached. Otherwise ChatNickLookup fetches the
       // sender and then the receiver, even if one of them was already cached.
       if ((UserCache.getNickName(receiverID))!=null&& (UserCache.getNickName(senderID))!=null)
           showChatMessage(chatMsg,msgType,receiverID,senderID, finalMsgTo,UserCache.getNickName(receiverID),UserCache.getNickName(senderID));
       else {
           //发送昵称查询消息
           RequestParams params1 = new RequestParams(String.format("http://api.example/services/getNickName.ashx?Userid=%s&tokenID=%s&id=%s", userId, token, senderID));
           x.http().get(params1, new ChatNickLookup(this,senderID,receiverID,chatMsg,msgType,finalMsgTo));
       }
    }

    // 按消息类型生成聊天内容并显示
    void showChatMessage(String chatMsg, int msgType, int receiverID, int senderID, int finalMsgTo, String receiverName, String senderName) {
        // Package-private so ChatReceiverNickLookup can call it. Type 1 builds a rank message on
        // channel 1, copied to channel 2 when msgTo is 1 or 2, and type 2 does the same with
        // buildEveryoneMessage. Type 3 puts a whisper marker before the sender and goes only to
        // channel 2, and only when this user takes part. Type 4 is a flower message; other types
        // show nothing.
        switch (msgType) {
            case 1:
                String msg = ChatHtml.buildRankMessage(senderID, senderName, receiverID, receiverName, chatMsg, finalMsgTo);
                ((LiveActivity) activity).appendMessage(msg, 1);
                if (finalMsgTo == 1 || finalMsgTo == 2) {
                    ((LiveActivity) activity).appendMessage(msg, 2);
                }
                break;
            case 2:
                msg = ChatHtml.buildEveryoneMessage(senderID, senderName, chatMsg, finalMsgTo);
                ((LiveActivity) activity).appendMessage(msg, 1);
                if (finalMsgTo == 1 || finalMsgTo == 2) {
                    ((LiveActivity) activity).appendMessage(msg, 2);
                }
                break;
            case 3:
                msg = ChatHtml.buildRankMessage(senderID, "悄悄地 " + senderName, receiverID, receiverName, chatMsg, finalMsgTo);
                if (finalMsgTo == 1 || finalMsgTo == 2) {
                    ((LiveActivity) activity).appendMessage(msg, 2);
                }

                break;
            case 4:
                msg = ChatHtml.buildFlowerMessage(senderID, senderName, receiverID, receiverName, finalMsgTo);
                // Example: a flower from someone else (msgTo 0 or 2) adds a heart and one line on
                // channel 1; one this user sent (msgTo 1) adds no heart but appears on channels 1
                // and 2.
                if (finalMsgTo != 1) {
                    ((LiveActivity) activity).addHeart();
                    ((LiveActivity) activity).appendMessage(msg, 1);
                } else {
                    ((LiveActivity) activity).appendMessage(msg, 1);
                    ((LiveActivity) activity).appendMessage(msg, 2);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 群发礼物通知
     *
     * @param nomalBroadCastGiftNotify
     */
    private void onBroadcastGift(NomalBroadCastGiftNotify nomalBroadCastGiftNotify) {
        // Gift names come from GiftNameMap by gift ID.
        int giftId = nomalBroadCastGiftNotify.getContent().getGiftID();
        nomalBroadCastGiftNotify.getContent().getAllCount();
        final int giftCount = nomalBroadCastGiftNotify.getContent().getGfitCount();
        final int lookupReceiverID = nomalBroadCastGiftNotify.getContent().getReceiverID();
        final int lookupSenderID = nomalBroadCastGiftNotify.getContent().getSenderID();
        final GiftNameMap giftNameMap=new GiftNameMap(activity);
        final String giftName = giftNameMap.getGiftName(giftId);

        // With both names cached, the line is appended at once as variant 0 on channel 1.
        // Otherwise GiftNickLookup resolves the sender and then the receiver, and appends the same
        // line.
        if ((UserCache.getNickName(lookupReceiverID))!=null&& (UserCache.getNickName(lookupSenderID))!=null){
            String receiverNickName=UserCache.getNickName(lookupReceiverID);
            String senderNickName=UserCache.getNickName(lookupSenderID);

            String message = ChatHtml.buildGiftMessage(senderNickName, receiverNickName,
                    giftCount, giftName, giftId + "", 0);
            ((LiveActivity) activity).appendMessage(message, 1);
        }else {
            String url = String.format("http://api.example/services/getNickName.ashx?Userid=%s&tokenID=%s&id=%s", userId, token, lookupSenderID);
            RequestParams params1 = new RequestParams(url);
            x.http().get(params1, new GiftNickLookup(this,lookupSenderID,lookupReceiverID,giftCount,giftName,giftId));
        }
    }

    /**
     * A gift sent to this user. The new balance goes out on EventBus first. The receiver name is
     * this user's own nickname, so only the sender may need a lookup, and the line uses variant 2
     * on channel 2.
     */
    private void onRecvGift(RecvGiftNotify recvGiftNotify) {
        int userMoney = recvGiftNotify.getContent().getUserMoney();

        UserMoney money = new UserMoney();
        money.money = userMoney;
        org.greenrobot.eventbus.EventBus.getDefault().post(money);
        final int senderID = recvGiftNotify.getContent().getSenderID();
        final int giftCount = recvGiftNotify.getContent().getGfitCount();
        int giftId = recvGiftNotify.getContent().getGiftID();

        final GiftNameMap giftNameMap=new GiftNameMap(activity);
        final String giftName = giftNameMap.getGiftName(giftId);

        if ((UserCache.getNickName(senderID))!=null){
            String senderNickName=UserCache.getNickName(senderID);
            String message = ChatHtml.buildGiftMessage(senderNickName, selfNickname,
                    giftCount, giftName, giftId + "", 2);
            ((LiveActivity) activity).appendMessage(message, 2);
        }else {
            // A failed or null lookup drops only the line; the balance was already posted.
            RequestParams params1 = new RequestParams(String.format("http://api.example/services/getNickName.ashx?Userid=%s&tokenID=%s&id=%s", userId, token, senderID));
            x.http().get(params1, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson jsonParser = new Gson();
                    NickNameInfo userinfo = jsonParser.fromJson(result, NickNameInfo.class);
                    String senderName = userinfo.getUserinfo().getNickname();
                    if (senderName != null) {
                        UserCache.saveUser(senderID,senderName,0,0,0,0);
                        String message = ChatHtml.buildGiftMessage(senderName, selfNickname,
                                giftCount, giftName, giftId + "", 2);
                        ((LiveActivity) activity).appendMessage(message, 2);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
    /**
     * Answer to a gift this user sent. Error 0 posts the new balance and shows the line (variant
     * 1, channel 2), resolving missing names through GiftResultNickLookup. Error 1 opens a dialog
     * whose positive button starts WXPayEntryActivity, and any other code shows a failure toast.
     */
    private void onGiveAns(GiveAns giveAns) {
        int errorCode = giveAns.getContent().getErrorCode();
        switch (errorCode) {
            case 0:
                long userMoney = giveAns.getContent().getUserMoney();
                UserMoney money = new UserMoney();
                money.money = userMoney;
                org.greenrobot.eventbus.EventBus.getDefault().post(money);
                final int giftCount = giveAns.getContent().getGfitCount();
                final int giftID = giveAns.getContent().getGiftID();
                final int receiverID = giveAns.getContent().getReceiverID();
                final int senderID = giveAns.getContent().getSenderID();
                GiftNameMap giftNameMap=new GiftNameMap(activity);
                final String giftName=giftNameMap.getGiftName(giftID);

                // Both names must be cached to skip the lookup.
                if ((UserCache.getNickName(receiverID))!=null&& (UserCache.getNickName(senderID))!=null){
                    String receiverNickName=UserCache.getNickName(receiverID);
                    String message = ChatHtml.buildGiftMessage(UserCache.getNickName(senderID), receiverNickName,
                            giftCount, giftName, giftID + "", 1);
                    ((LiveActivity) activity).appendMessage(message, 2);
                }else {
                    String url = String.format("http://api.example/services/getNickName.ashx?Userid=%s&tokenID=%s&id=%s", userId, token, senderID);
                    RequestParams params1 = new RequestParams(url);
                    x.http().get(params1, new GiftResultNickLookup(this,senderID,receiverID,giftCount,giftName,giftID));
                }
                break;
            case 1:
                // Not cancelable; the negative button has no listener and only closes the dialog.
                new AlertDialog.Builder(activity)
                        .setMessage("余额不足")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("充值", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                activity.startActivity(new Intent(activity, WXPayEntryActivity.class));
                            }
                        })
                        .setCancelable(false)
                        .show();
                break;
            default:
                Toast.makeText(activity, "赠送失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * socket 用户信息
     *
     * @param userStatusNotify
     */
    private void onUserStatusNotify(UserLoginNotify userStatusNotify) {
        // For MsgType 1, Param is the entering user's ID, whose profile is fetched before the list
        // is refreshed. For MsgType 2, that user is removed and the room info is refreshed.
        UserLoginNotify.ContentBean contentBean = userStatusNotify.getContent();
        int flag = contentBean.getMsgType();
        int msgid = contentBean.getParam();
        switch (flag) {
            case 1:
                //有用户进入房间
                loadUsersInfo(userId, sessionId, roomId, msgid + "");
                ((LiveActivity) activity).refreshUserList();
                break;
            case 2:
                //有用户退出房间
                ((LiveActivity) activity).removeUserFromRoom(msgid);
                ((LiveActivity) activity).refreshRoomInfo();
                // Closes the screen only when the departing user is this one and the login had
                // succeeded, so a departure seen before login does not close it.
                if (loginState == 0 && msgid == userId) {
                    activity.finish();
                    ToastUtils.showShort("被踢出房间");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用户列表
     *
     * @param userListAns
     */
    private void onUserList(UserListAns userListAns) {
        // Entries with a nickname are cached with their full profile, and any entry with a manager
        // level above zero becomes a manager whether it has a name or not. An empty list changes
        // nothing.
        List<UserListAns.ContentBean.UserListBean> userList = userListAns.getContent().getUserList();
        for (int i = 0; i < userList.size(); i++) {
            UserListAns.ContentBean.UserListBean userListBean=userList.get(i);
            if (userListBean.getNickName()!=null)
                UserCache.saveUser(userListBean.getUserID(),userListBean.getNickName(),userListBean.getUserLevel(),userListBean.getFaceIndex(),userListBean.getMngLevel(),userListBean.getMicState());

            if (userList.get(i).getMngLevel() > 0) {
                int userId = userList.get(i).getUserID();
                ((LiveActivity) activity).addManager(userId);
            }
        }
    }

    /**
     * Handles only mic state 1 and mirrors loadMicState: it sets micUserId, stores a non-zero ID
     * under TeacherUserId, sets or clears the stream, and fetches the user's details.
     */
    private void onMicOrder(GetMicOrderAns getMicOrderAns) {
        if (getMicOrderAns.getContent().getMicState() == 1) {
            //上麦了
            micUserId = getMicOrderAns.getContent().getUserID();
            ((LiveActivity) activity).updateMicInfo(token,userId+"", micUserId + "");
            int id = getMicOrderAns.getContent().getUserID();
             if (id != 0) {
                SharedPreferences pref = activity.getSharedPreferences("TeacherUserId", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("TeacherUserId", id);
                editor.apply();
            }
            if (id == 0) {
                ((LiveActivity) activity).setTeacherStream(null, id);
            } else {

                ((LiveActivity) activity).setTeacherStream(String.format("rtmp://live.example/stream/%s", id), id);
                // micUserId equals id here, so loadUsersInfo also adds this user as manager.
                loadUsersInfo(userId, sessionId, roomId, this.micUserId + "");
            }
        }
    }

    /**
     * 登录房间应答，成功后加载房间信息和老师上麦信息
     *
     * @param loginAns
     */
    private void onLoginAns(loginAns loginAns) {
        // The errorCode becomes loginState, which ends the timer's wait and enables the kick
        // check. On 0 it requests base info, users, the three room messages (types 1 to 3) and the
        // mic state. Each request is asynchronous, so the results may arrive in any order.
        loginState = loginAns.getContent().getErrorCode();
        if (loginState == 0) {
            //登入成功0
            ((LiveActivity) activity).onLoginSucceeded();
            loadRoomBaseInfo(userId, sessionId, roomId);
            loadRoomUsers(userId, sessionId, roomId);
            loadRoomMsg(userId, sessionId, roomId, 1);
            loadRoomMsg(userId, sessionId, roomId, 2);
            loadRoomMsg(userId, sessionId, roomId, 3);
            loadMicState(userId, sessionId, roomId);
        } else {
            Toast.makeText(activity, "登录房间 errorCode：" + loginState, Toast.LENGTH_SHORT).show();
            ((LiveActivity) activity).onLoginFailed();
        }
    }

    /**
     * 房间用户详细信息
     *
     * @param userId
     * @param sessionId
     * @param roomId
     * @param userids
     */
    private void loadUsersInfo(final int userId, final long sessionId, final int roomId, final String userids) {
        // Runs the request from an xUtils task. error_code is read with org.json before Gson
        // parses the whole body, so an error response is only logged. userid, userlevel, faceid
        // and mnglevel arrive as text and go through Integer.parseInt.
        final RequestParams params;
        String getUserInRoomUrl = "http://203.0.113.10:3433/api/room/getuserinroominfo";
        params = new RequestParams(getUserInRoomUrl);
        params.addParameter("senderid", userId);
        params.addParameter("sessionid", sessionId);
        params.addParameter("roomid", roomId);
        params.addParameter("userids", userids);

        x.task().post(new Runnable() {
            @Override
            public void run() {
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("http：", result);
                        Gson jsonParser = new Gson();
                        int error_code = 0;
                        try {
                            // A missing error_code key throws JSONException, which is caught
                            // below; the initial 0 is overwritten here.
                            error_code = new JSONObject(result).getInt("error_code");
                            if (error_code == 0) {
                                UserInRoomInfo userInRoomInfo = jsonParser.fromJson(result, UserInRoomInfo.class);
                                List<UserInRoomInfo.DataBean.UsersBean> userInRoomInfoList = userInRoomInfo.getData().getUsers();
                                for (int i = 0; i < userInRoomInfoList.size(); i++) {
                                    UserInRoomInfo.DataBean.UsersBean userInRoomInfoBean = userInRoomInfoList.get(i);
                                    // Users without a nickname are not cached, but the manager
                                    // checks below still run for them.
                                    if (userInRoomInfoBean.getNickname()!=null)
                                        UserCache.saveUser(Integer.parseInt(userInRoomInfoBean.getUserid()),
                                                userInRoomInfoBean.getNickname(),
                                                Integer.parseInt(userInRoomInfoBean.getUserlevel()),
                                                Integer.parseInt(userInRoomInfoBean.getFaceid()),
                                                Integer.parseInt(userInRoomInfoBean.getMnglevel()),
                                                userInRoomInfoBean.getMicstate()
                                        );
                                    // A manager level above zero makes the user a manager. The
                                    // check that follows adds micUserId when the whole userids
                                    // string equals it, meaning the request was for the mic user
                                    // alone. That check repeats for every returned entry.
                                    if (Integer.parseInt(userInRoomInfoList.get(i).getMnglevel()) > 0) {
                                        int userId = Integer.parseInt(userInRoomInfoList.get(i).getUserid());
                                        ((LiveActivity) activity).addManager(userId);
                                    }
                                    //如果该用户是老师 则添加到管理员列表里
                                    if (userids.equals(micUserId + "")){
                                        ((LiveActivity) activity).addManager(micUserId);
                                    }
                                }
                            } else
                                Log.e(TAG, "userids：" + userids + "请求用户信息" + result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failures are only logged, together with the requested IDs.
                        Log.e(TAG, "userids：" + userids + "请求用户信息" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }
                    @Override
                    public void onFinished() {
                    }
                });

            }
        });
    }

    /**
     * 获取房间基本信息
     */
    private void loadRoomBaseInfo(final int userId, final long sessionId, final int roomId) {
        // Uses the same three parameters as the other room loads; the parsed RoomBaseInfo stays
        // local to the callback.
        String roombaseinfoUrl = "http://203.0.113.10:3433/api/room/getroombaseinfo";
        RequestParams params = new RequestParams(roombaseinfoUrl);
        params.addParameter("senderid", userId);
        params.addParameter("sessionid", sessionId);
        params.addParameter("roomid", roomId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                RoomBaseInfo baseInfo = jsonParser.fromJson(result, RoomBaseInfo.class);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 房间消息列表
     *
     * @param userId
     * @param sessionId
     * @param roomId
     * @param msgType   消息类型
     *                  1=房间主题2=房间公告3=广告
     */
    private void loadRoomMsg(final int userId, final long sessionId, final int roomId, final int msgType) {
        // Called once for each of types 1 to 3 after login.
        String getroommsgUrl = "http://203.0.113.10:3433/api/user/getroommsg";
        RequestParams params = new RequestParams(getroommsgUrl);
        params.addParameter("userid", userId);
        params.addParameter("sessionid", sessionId);
        params.addParameter("roomid", roomId);
        params.addParameter("msgtype", msgType);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                RoomMsgInfo roomMsgInfo = jsonParser.fromJson(result, RoomMsgInfo.class);
                String msg = roomMsgInfo.getData().getMsg();
                int msgType = roomMsgInfo.getData().getMsgtype();
                // The prefix follows the msgtype in the response, not the requested one, and an
                // unknown type is shown without a prefix. Every result goes to channel 3.
                switch (msgType) {
                    case 1:
                        //房间主题
                        msg = "房间主题：" + msg;
                        break;
                    case 2:
                        //房间公告
                        msg = "房间公告：" + msg;
                        break;
                    case 3:
                        //广告
                        msg = "广告：" + msg;
                        break;
                    default:
                        break;
                }
                ((LiveActivity) activity).appendMessage(msg, 3);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


}
