/*
 * Decides, before playback in a room, whether the current user may go on, and if not shows a
 * centered popup explaining why. show reads the token, user id and grade from the autoLogin
 * preferences, inflates the popup and wires its buttons, then fetches the user's VIP experience
 * status. handleVipState either grants access at once or starts one of three room-level requests.
 * Each of those grants access to users with mnglevel 3 or above; otherwise it either grants access
 * or fills the popup, shows it over a dimmed activity window and calls onPopupShown.
 */
package com.talrelin.platform.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.RoomGradeInfo;
import com.talrelin.platform.bean.VipExperienceInfo;
import com.talrelin.platform.module.me.GradeActivity;
import com.talrelin.platform.utils.DeviceIdProvider;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VipExperiencePopup {

    /**
     * Format strings: the first takes user id, device id and token; ROOM_LEVEL takes user id,
     * token and room id, in that order.
     */
    private static final String VIP_EXPERIENCE = "http://api.streaming.example/services/VipExperience.ashx?Userid=%s&Device=%s&tokenID=%s";
    private static final String ROOM_LEVEL = "http://api.streaming.example/services/getRoomLevel.ashx?Userid=%s&tokenID=%s&roomid=%s";

    private Context context;
    private View anchorView;
    private Activity activity;

    private View popupView;
    private VipPopupListener listener;
    private ImageView headImage;
    private ImageView backButton;
    private TextView titleText;
    private TextView subtitleText;
    private TextView tipText;
    private Button actionButton;

    /**
     * Reloaded from preferences on each show call, defaulting to 0 for user id and grade and to
     * null for the token; every request and the level comparison use these values.
     */
    private int userId;
    private int grade;
    private String token;

    private PopupWindow popupWindow;
    /**
     * Cleared by handleVipState when a room-level request starts and set back to true only in that
     * request's onSuccess, so it stays false if the request fails or is cancelled.
     */
    private Boolean canShow = true;

    public boolean canShow() {
        return canShow;
    }

    /**
     * At most one of these is called per show; neither is called when a request fails, the error
     * code is not 200, or the state is outside 0 to 4.
     */
    public interface VipPopupListener {
        /**
         * 弹窗没有弹出，允许播放
         */
        void onAccessGranted();

        /**
         * 弹窗已经弹出 不允许播放
         */
        void onPopupShown();
    }

    public void setListener(VipPopupListener listener) {
        this.listener = listener;
    }

    /**
     * context inflates the views and reads preferences, anchorView only positions the popup
     * through showAtLocation, and activity is the window that setWindowAlpha dims.
     */
    public VipExperiencePopup(Context context, View anchorView, Activity activity) {
        this.context = context;
        this.anchorView = anchorView;
        this.activity = activity;
    }
    /**
     * First request of the chain; the response is parsed with Gson and acted on only when
     * errorcode is 200.
     */
    private void requestVipExperience(final int roomId){
        String deviceID = DeviceIdProvider.getDeviceId(context.getApplicationContext());
        if(deviceID == null){
            deviceID = null;
        }
        String url = String.format(VIP_EXPERIENCE,userId,deviceID,token);
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                VipExperienceInfo vipExperienceInfo = new com.google.gson.Gson().fromJson(s, VipExperienceInfo.class);
                if(vipExperienceInfo.getErrorcode() == 200){
                    int state = vipExperienceInfo.getStatus().getState();
                    String sumdays = vipExperienceInfo.getStatus().getSumdays();
                    String experiencedays = vipExperienceInfo.getStatus().getExperiencedays();
                    if(experiencedays == null){
                        experiencedays = "0";
                    }

                    // Gives the remaining experience days: sumdays "7" with a null experiencedays
                    // gives 7 - 0 = 7, while "7" and "9" give -2. A non-numeric value throws
                    // NumberFormatException.
                    int experienceTime = Integer.parseInt(sumdays) - Integer.parseInt(experiencedays);
                    handleVipState(state,experienceTime,roomId);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged, so the listener is not told and canShow keeps its
                // current value.
                Log.e( "onError: ", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Follow-up for state 3; compares the stored grade with the VIP level that the room requires.
     */
    private void showRoomLevelRequired(final int roomId) {
        //判断房间级别和自己的级别
        RequestParams requestParams = new RequestParams(String.format(ROOM_LEVEL, userId, token, roomId));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                RoomGradeInfo roomGradeInfo = new com.google.gson.Gson().fromJson(s, RoomGradeInfo.class);
                String roomlevel = roomGradeInfo.getLeveinfo().getRoomlevel();
                String mnglevel = roomGradeInfo.getLeveinfo().getMnglevel();
                // The room level minus 3 is the required VIP level. For example, roomlevel "5"
                // requires VIP 2, so grade 1 shows the popup and grade 2 is granted access.
                int room = Integer.parseInt(roomlevel) - 3;//房间对应的vip等级
                //当前用户属于管理员，有权限播放
                if (Integer.parseInt(mnglevel) >= 3) {
                    if (listener != null) {
                        listener.onAccessGranted();//执行播放操作
                    }
                } else if (grade < room) {
                    //当前用户等级小于房间  禁止播放
                    headImage.setImageResource(R.mipmap.vipp_icon);
                    // Only this branch sets the tip and button texts. The other popups keep the
                    // layout defaults, because show inflates a fresh view on each call.
                    titleText.setText("当前房间需要VIP" + room + "以上级别用户");
                    titleText.setTextSize(18);
                    subtitleText.setTextSize(18);
                    subtitleText.setText("才可以听课");
                    tipText.setText("提升VIP级别可进入高级别房间。");
                    actionButton.setText("提升VIP级别");
                    // Centered in the anchor's window; the activity is dimmed to 0.7 and set back
                    // to 1.0 by the dismiss listener set in show.
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    setWindowAlpha(0.7f);    // 创建背景阴影
                    if (listener != null) {
                        listener.onPopupShown();
                    }
                } else {//当前用户等级不小于房间  权限播放
                    if (listener != null) {
                        listener.onAccessGranted();//执行播放操作
                    }
                }
                // Reached on every successful response, whichever branch ran.
                canShow = true;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Follow-up for state 2. Unlike the state 3 check, it uses the raw room level: it grants
     * access when the level is 0 and shows the expiry popup for any other value.
     */
    private void showVipExpired(final int roomId) {
        //判断房间级别和自己的级别
        String url = String.format(ROOM_LEVEL, userId, token, roomId);
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                RoomGradeInfo roomGradeInfo = new com.google.gson.Gson().fromJson(s, RoomGradeInfo.class);
                String roomlevel = roomGradeInfo.getLeveinfo().getRoomlevel();
                String mnglevel = roomGradeInfo.getLeveinfo().getMnglevel();
                // An mnglevel of 3 or above grants access without a popup, the same rule as in the
                // other two follow-ups.
                int userlevel = Integer.parseInt(mnglevel);
                int room = Integer.parseInt(roomlevel);
                //用户是管理员，不弹出弹窗
                if (userlevel >= 3) {
                    if (listener != null) {
                        listener.onAccessGranted();//执行播放操作
                    }
                } else if (room == 0) {
                    //房间不需要VIP等级
                    if (listener != null) {
                        listener.onAccessGranted();//执行播放操作
                    }
                } else {
                    titleText.setTextSize(18);
                    subtitleText.setTextSize(18);
                    headImage.setImageResource(R.mipmap.vipp_icon);
                    titleText.setText("您的VIP已到期");
                    subtitleText.setText("继续听课需要充值AcmeVIP");
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    setWindowAlpha(0.7f);
                    if (listener != null) {
                        listener.onPopupShown();
                    }
                }
                canShow = true;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Follow-up for state 1 once the experience days are used up; it applies the same rules as
     * showVipExpired, and only the icon and texts differ.
     */
    private void showFreeTrial(final int roomId) {
        //判断房间级别和自己的级别
        RequestParams requestParams = new RequestParams(String.format(ROOM_LEVEL,userId,token,roomId));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                RoomGradeInfo roomGradeInfo = new com.google.gson.Gson().fromJson(s, RoomGradeInfo.class);
                String roomlevel = roomGradeInfo.getLeveinfo().getRoomlevel();
                String mnglevel = roomGradeInfo.getLeveinfo().getMnglevel();
                int userlevel = Integer.parseInt(mnglevel);
                int room = Integer.parseInt(roomlevel);
                //用户是管理员，不弹出弹窗
                if (userlevel >= 3) {
                    if (listener != null) {
                        listener.onAccessGranted();//执行播放操作
                    }
                } else if (room == 0) {
                    //房间不需要VIP等级
                    if (listener != null) {
                        listener.onAccessGranted();//执行播放操作
                    }
                } else {
                    headImage.setImageResource(R.mipmap.tkt_icon);
                    titleText.setText("您已免费听课7天");
                    titleText.setTextSize(18);
                    subtitleText.setTextSize(18);
                    subtitleText.setText("继续听课需要充值AcmeVIP");
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    setWindowAlpha(0.7f);
                    if (listener != null) {
                        listener.onPopupShown();
                    }
                }
                canShow = true;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Creates popupWindow and all the view fields, so dismiss and the request callbacks depend on
     * this having run; each call rebuilds them from scratch.
     */
    public void show(final int roomId) {
        //---------------使用Popupwindow--------------------------
        /**
         * step1: 获取用户信息
         * step2: 创建弹窗
         * step3: 请求服务器
         */
        SharedPreferences sp = context.getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        // Missing values give a null token and 0 for the user id and grade, and these values are
        // still sent in the requests.
        token = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);
        grade = sp.getInt("grade", 0);
        popupView = LayoutInflater.from(context).inflate(R.layout.item_popup_vip_experienec, null);
        headImage = popupView.findViewById(R.id.item_iv_head);
        backButton = popupView.findViewById(R.id.item_iv_back);
        titleText = popupView.findViewById(R.id.item_tv_1);
        subtitleText = popupView.findViewById(R.id.item_tv_2);
        TextView tvSubTitle2 = popupView.findViewById(R.id.item_tv_3);
        TextView tvSubTitle3 = popupView.findViewById(R.id.item_tv_4);
        tipText = popupView.findViewById(R.id.item_tv_5);
        actionButton = popupView.findViewById(R.id.item_bt);
        backButton = popupView.findViewById(R.id.item_iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Sized to wrap its content. The popup is only built here; it is shown later, and only
        // when a room-level callback denies access.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_popup));
        // 设置触摸外面时消失
        popupWindow.setFocusable(true);
        // Together with the focusable setting, a touch outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        // Every dismissal, whether by the back arrow, an outside touch, the action button or
        // dismiss(), restores full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popupWindow隐藏时恢复屏幕正常透明度
                setWindowAlpha(1.0f);
            }
        });
        // Sends the user to GradeActivity and then closes the popup.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, GradeActivity.class));
                popupWindow.dismiss();
            }
        });
        //request service
        requestVipExperience(roomId);
    }

    /**
     * States 0 and 4 grant access at once. State 1 grants access while experienceTime is 0 or
     * more, so the last day still plays. States 2 and 3 always go through a room-level request,
     * and any other state calls nothing.
     */
    private void handleVipState(int state, int experienceTime, int roomId) {
        switch (state){
            case 0:
                if(listener!=null){
                    listener.onAccessGranted();//执行播放操作
                }
                break;
            case 1:
                if(experienceTime >= 0){//体验天数未用完
                    if(listener!=null){
                        listener.onAccessGranted();//执行播放操作
                    }
                }else{//体验天数已用完
                    // Set before the request starts, so canShow reports false while the decision
                    // is pending.
                    canShow = false;
                    showFreeTrial(roomId);
                }
                break;
            case 2:
                //vip已到期
                canShow = false;
                showVipExpired(roomId);
                break;
            case 3:
                //判断房间级别
                canShow = false;
                showRoomLevelRequired(roomId);
                break;
            case 4:
                if(listener!=null){
                    listener.onAccessGranted();//执行播放操作
                }
                break;
        }

    }

    /**
     * Changes the alpha of the whole activity window: 0.7 dims the screen behind the popup and 1.0
     * restores it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    /**
     * Goes through the same dismiss listener as the other close paths, so the window alpha is
     * restored.
     */
    public void dismiss(){
        popupWindow.dismiss();
    }
}
