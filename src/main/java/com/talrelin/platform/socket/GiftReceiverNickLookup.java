/*
 * Final stage of the broadcast gift chain: looks up the receiver, caches the name, and appends the
 * line built by ChatHtml.buildGiftMessage to channel 1 of the LiveActivity.
 */
package com.talrelin.platform.socket;

import com.google.gson.Gson;

import com.talrelin.platform.api.ChatHtml;
import com.talrelin.platform.bean.NickNameInfo;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.utils.UserCache;

import org.xutils.common.Callback;

class GiftReceiverNickLookup implements Callback.CommonCallback<String> {
    final GiftNickLookup parent;

    /**
     * The resolved sender name, or the sender ID as text after a failed first stage.
     */
    private final String senderNickname;
     GiftReceiverNickLookup(GiftNickLookup parent,String senderName) {
         this.parent = parent;
         this.senderNickname = senderName;
    }

    @Override
    public void onSuccess(String result) {
        Gson jsonParser = new Gson();
        NickNameInfo userinfo = jsonParser.fromJson(result, NickNameInfo.class);
        final String receiverName = userinfo.getUserinfo().getNickname();
        if (receiverName != null) {
            UserCache.saveUser(parent.receiverId, receiverName, 0, 0, 0, 0);
            // Variant 0 and channel 1 match the cached branch of onBroadcastGift, so both paths
            // render the same line.
            String message = ChatHtml.buildGiftMessage(senderNickname, receiverName,
                    parent.giftCount, parent.giftName, parent.giftId + "", 0);
            ((LiveActivity) parent.outer.activity).appendMessage(message, 1);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The receiver ID as text replaces the missing receiver name.
        String message = ChatHtml.buildGiftMessage(senderNickname, parent.receiverId + "",
                parent.giftCount, parent.giftName, parent.giftId + "", 0);
        ((LiveActivity) parent.outer.activity).appendMessage(message, 1);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
