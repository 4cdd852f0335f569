/*
 * Shares a room as a web link through the UMeng share panel. shareRoom posts to a room-share
 * service with xUtils and parses the JSON reply with Gson. On errorcode 200 it builds a link from
 * the room's name, web URL, picture and description, then opens the panel. Code 400 shows a toast;
 * other codes and network failures do nothing. A single listener, shared by every share, toasts on
 * success or error.
 */
package com.talrelin.platform.utils;

import android.widget.Toast;

import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.bean.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShareHelper {
    /**
     * Holds the web URL of the last room that returned 200. Because the class is a singleton, each
     * later success overwrites it.
     */
    private String shareUrl;

    /**
     * Start and cancel events are ignored; only result and error show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            com.blankj.utilcode.util.ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            com.blankj.utilcode.util.ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    private static ShareHelper instance;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    public void shareRoom(String roomid, String token, int userID, BaseActivity activity) {
        // All parameters travel in the query string, and the POST carries no body fields.
        String url = String.format("https://api.streaming.example/services/shareRoom.ashx?tokenid=%s&Userid=%s&roomid=%s", token, userID, roomid);
        RequestParams param = new RequestParams(url);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ShareBean shareBean = new com.google.gson.Gson().fromJson(result, ShareBean.class);
                int errorcode = shareBean.getErrorcode();
                if (errorcode == 200) {
                    ShareBean.RoomBean room = shareBean.getRoom();
                    String roompic = room.getRoompic();
                    String roomname = room.getRoomname();
                    String roomdes = room.getRoomdes();
                    shareUrl = room.getRoomweburl();
                    // The activity is captured and used when the reply arrives, so it must still
                    // be alive at that point.
                    shareWebLink(roomname, shareUrl, roompic, roomdes, activity);

                } else if (errorcode == 400) {
                    // Codes other than 200 and 400 fall through with no feedback to the user.
                    Toast.makeText(activity, "该房间不存在", Toast.LENGTH_SHORT).show();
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

    private void shareWebLink(String title, String url, String imageurl, String des, BaseActivity activity) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, imageurl));
        web.setDescription(des);

        // setDisplayList limits the panel to the three WEIXIN targets.
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(shareListener)
                .open();
    }
}
