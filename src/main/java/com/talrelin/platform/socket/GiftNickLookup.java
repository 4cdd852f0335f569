/*
 * Looks up the sender of a broadcast gift when either name was missing from UserCache, caches it,
 * and hands the name to GiftReceiverNickLookup to resolve the receiver. That stage appends the
 * gift line, reading the gift fields kept here.
 */
package com.talrelin.platform.socket;

import com.google.gson.Gson;

import com.talrelin.platform.bean.NickNameInfo;
import com.talrelin.platform.utils.UserCache;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

class GiftNickLookup implements Callback.CommonCallback<String> {
    final int senderId;
    final int receiverId;
    final int giftCount;
    final String giftName;
    final int giftId;


    final LiveRoomSocketHandler outer;

    GiftNickLookup(LiveRoomSocketHandler outer, int senderId, int receiverId, int giftCount, String giftName, int giftId) {
        this.outer = outer;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.giftCount = giftCount;
        this.giftName = giftName;
        this.giftId = giftId;
    }

    @Override
    public void onSuccess(String result) {
        Gson jsonParser = new Gson();
        NickNameInfo userinfo = jsonParser.fromJson(result, NickNameInfo.class);
        String senderName = userinfo.getUserinfo().getNickname();
        if (senderName != null) {
            // Only the name is known, so level, face, manager level and mic state are cached as
            // zero.
            UserCache.saveUser(senderId, senderName, 0, 0, 0, 0);
            RequestParams params1 = new RequestParams(String.format("http://api.example/services/getNickName.ashx?Userid=%s&tokenID=%s&id=%s", outer.userId, outer.token, receiverId));
            x.http().get(params1, new GiftReceiverNickLookup(this, senderName));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // On failure the receiver request is skipped and the next stage's error path runs with the
        // sender ID as text, so the notice still appears.
        new GiftReceiverNickLookup(this, String.valueOf(senderId)).onError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
