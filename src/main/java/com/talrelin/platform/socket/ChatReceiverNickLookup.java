/*
 * Second stage of the chat name chain: looks up the receiver, caches the name, and shows the
 * parent's stored message with both names.
 */
package com.talrelin.platform.socket;

import com.google.gson.Gson;

import com.talrelin.platform.bean.NickNameInfo;
import com.talrelin.platform.utils.UserCache;

import org.xutils.common.Callback;

class ChatReceiverNickLookup implements Callback.CommonCallback<String> {
    /**
     * Holds the message data and, through parent.outer, the handler that displays it.
     */
    final ChatNickLookup parent;

   /**
    * The resolved sender nickname, or the sender ID as text when the first stage failed.
    */
   private final String senderNickname;
     ChatReceiverNickLookup(ChatNickLookup chatNickLookup,String senderName) {
        this.parent = chatNickLookup;
        this.senderNickname=senderName;
    }

    @Override
    public void onSuccess(String result) {
        Gson jsonParser = new Gson();
        NickNameInfo userinfo = jsonParser.fromJson(result, NickNameInfo.class);
        final String receiverName= userinfo.getUserinfo().getNickname();
        if (receiverName != null) {
            UserCache.saveUser(parent.receiverId,receiverName,0,0,0,0);
            parent.outer.showChatMessage(parent.chatMsg,parent.msgType,parent.receiverId,parent.senderId,parent.chatType,receiverName,senderNickname);
        }
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Failure still shows the message, with the receiver ID as text standing in for its name.
        parent.outer.showChatMessage(parent.chatMsg,parent.msgType,parent.receiverId,parent.senderId,parent.chatType,String.valueOf(parent.receiverId),senderNickname);
    }
    @Override
    public void onCancelled(CancelledException cex) {
    }
    @Override
    public void onFinished() {
    }
}
