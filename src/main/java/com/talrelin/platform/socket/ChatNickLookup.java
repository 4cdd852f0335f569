/*
 * Looks up the sender of a chat message whose names were not both cached, saves the name to
 * UserCache, then chains a receiver lookup through ChatReceiverNickLookup. That second stage ends
 * by calling LiveRoomSocketHandler.showChatMessage. The fields carry the message across both
 * asynchronous requests.
 */
package com.talrelin.platform.socket;

import com.google.gson.Gson;

import com.talrelin.platform.bean.NickNameInfo;
import com.talrelin.platform.utils.UserCache;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

class ChatNickLookup implements Callback.CommonCallback<String> {
    final int senderId;
    final int receiverId;
    final String chatMsg;
    final int msgType;
    final int chatType;
    final LiveRoomSocketHandler outer;
    ChatNickLookup(LiveRoomSocketHandler outer, int senderID, int receiverID, String chatMsg, int msgType, int chatType) {
        this.outer=outer;
        this.senderId=senderID;
        this.receiverId=receiverID;
        this.chatMsg=chatMsg;
        this.msgType=msgType;
        this.chatType=chatType;
    }
    @Override
    public void onSuccess(String result) {
        Gson jsonParser = new Gson();
        NickNameInfo userinfo = jsonParser.fromJson(result, NickNameInfo.class);
        final String  senderName=userinfo.getUserinfo().getNickname();
        // A null nickname ends the chain here, and the message is not shown.
        if (senderName != null) {
            UserCache.saveUser(senderId,senderName,0,0,0,0);
            RequestParams params1 = new RequestParams(String.format("http://api.example/services/getNickName.ashx?Userid=%s&tokenID=%s&id=%s",outer.userId, outer.token, receiverId));
            x.http().get(params1, new ChatReceiverNickLookup(this,senderName));
        }
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request skips the receiver lookup and runs the next stage's error path with the
        // sender ID as text, so the message still shows, with both IDs in place of names.
        new ChatReceiverNickLookup(this, String.valueOf(senderId)).onError(ex, isOnCallback);
    }
    @Override
    public void onCancelled(CancelledException cex) {
    }
    @Override
    public void onFinished() {
    }
}
