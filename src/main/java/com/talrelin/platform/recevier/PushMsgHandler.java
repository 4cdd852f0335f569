/*
 * Handles Umeng custom messages in a fixed order: store, count, notify. The stored user id, 0 when
 * absent, picks the message store, and the unread counter is kept in the same autoLogin
 * preferences. The new total is sent both in an EventBus UnreadMsgInfo event and, with the title
 * and text, in a "push" broadcast.
 */
package com.talrelin.platform.recevier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talrelin.platform.bean.UnreadMsgInfo;
import com.talrelin.platform.database.PushMsgDao;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送消息：保存到当前用户的消息库，未读数加一，并发出"push"广播
 */
public class PushMsgHandler extends UmengMessageHandler {

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        SharedPreferences sp = context.getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        String url = msg.extra.get("url");
        // Only url is replaced with an empty string when it is missing. pushtype and
        // subscriptionid are passed on as they come, which is null if the extras lack them.
        PushMsgDao.getInstance(context, sp.getInt("userID", 0)).savePushMsg(msg.title, msg.text,
                url == null ? "" : url, msg.extra.get("pushtype"), msg.extra.get("subscriptionid"));
        //未读消息数
        int unreadMsg = sp.getInt("unreadMsg", 0) + 1;
        // commit writes synchronously, so the count is saved before the event is posted. For
        // example, a stored 4 becomes 5, and 5 is what subscribers receive.
        sp.edit().putInt("unreadMsg", unreadMsg).commit();
        UnreadMsgInfo unreadMsgInfo = new UnreadMsgInfo();
        unreadMsgInfo.mContent = unreadMsg;
        EventBus.getDefault().post(unreadMsgInfo);
        //弹出提示
        Intent intent = new Intent("push");
        intent.putExtra("title", msg.title);
        intent.putExtra("text", msg.text);
        context.sendBroadcast(intent);
    }
}
