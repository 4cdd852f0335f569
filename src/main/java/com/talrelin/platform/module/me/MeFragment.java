/*
 * Builds the account tab. It reads saved login values from the "autoLogin" preferences, inflates
 * the profile layout and fills it from a user-info request sent on creation and again on every
 * resume. A second request fetches share data for the share row, and a sign-in request either
 * shows a centered reminder popup, dimming the window until it closes, or opens the sign-in
 * details screen. onClick routes each registered view to its screen or web page, building page
 * addresses from userId, userPass and tokenId. The fragment registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.talrelin.platform.module.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.CollectActivity;
import com.talrelin.platform.activity.HistoryRoomActivity;
import com.talrelin.platform.activity.SignInDetailsActivity;
import com.talrelin.platform.bean.PersonInfo;
import com.talrelin.platform.bean.ShareAppInfo;
import com.talrelin.platform.bean.SignInState;
import com.talrelin.platform.bean.UnreadMsgInfo;
import com.talrelin.platform.customviews.CircleImageView;
import com.talrelin.platform.module.master.MasterListActivity;
import com.talrelin.platform.module.shixun.news.NewsDetailActivity;
import com.talrelin.platform.utils.DeviceIdProvider;
import com.talrelin.platform.utils.IconResourceHelper;
import com.talrelin.platform.utils.IntentHelper;
import com.talrelin.platform.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MeFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout headLayout;
    private LinearLayout classScheduleLayout;
    private LinearLayout inviteCodeLayout;
    private LinearLayout giftbagLayout;
    private LinearLayout couponLayout;
    private LinearLayout applyLayout;
    private TextView subscriptionText;
    private TextView focusText;
    private TextView balanceText;
    private LinearLayout walletLayout;
    private LinearLayout levelLayout;
    private LinearLayout helpLayout;
    private LinearLayout shareLayout;
    private LinearLayout disclaimerLayout;
    private LinearLayout jinNiuLayout;
    private LinearLayout settingLayout;
    private TextView nameText;
    private TextView idText;
    private CircleImageView headImage;
    private ImageView idIcon;
    private RelativeLayout rootLayout;
    private LinearLayout quanziRecordLayout;
    private TextView collectCountText;
    /**
     * Login token read in onCreateView; when none is saved it is null and String.format writes it
     * into request addresses as the text "null".
     */
    private String tokenId;
    /**
     * Created once in initViews and reused for every sign-in check; setClickListeners and
     * onDestroy dereference it, so initViews must have run before either.
     */
    private PopupWindow signInPopup;
    // userid
    private int userId;
    /**
     * Saved password read in onCreateView and placed into the coupon, gift bag and invite code
     * page addresses.
     */
    private String userPass;
    private String showUrl;

    /**
     * Stays null until requestShareInfo succeeds; while it is null the share row ignores taps.
     */
    private ShareAppInfo.ShareinfoBean shareInfo;
    //1已经签到，0没签到
    private int signInState;

    /**
     * String form of the saved "isbind" int, "0" when the key is missing; onClick compares it with
     * "0" to pick between two pages for the gift bag and invite code rows.
     */
    private String isBindMobile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps the EventBus subscription for the
        // whole fragment lifetime, across any recreation of its view.
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These values are read once per view creation, so a change to the saved login reaches
        // this fragment only when its view is inflated again.
        SharedPreferences shareAccount = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = shareAccount.getString("tokenId", null);
        userId = shareAccount.getInt("userID", 0);
        // Example: a stored isbind of 1 becomes "1", and a missing key becomes "0".
        isBindMobile = String.valueOf(shareAccount.getInt("isbind", 0));
        userPass = shareAccount.getString("userPass", null);
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // Order matters: initViews assigns every view field and the popup that showUserId, the
        // request callbacks and setClickListeners all use.
        initViews(rootView);
        // showUserId also calls refreshUserInfo, and onResume calls it again, so the user-info
        // request goes out twice when the fragment first appears.
        showUserId();
        requestShareInfo();
        setClickListeners();
        return rootView;
    }

    //获取未读消息数量
    @Subscribe
    public void getUnreadCount(final UnreadMsgInfo event) {
        final int mContent = event.mContent;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed if still showing, and unregistering stops EventBus from
        // delivering events to this destroyed fragment.
        if (signInPopup.isShowing()) {
            signInPopup.dismiss();
            signInPopup = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, pairing the two MobclickAgent calls.
        MobclickAgent.onPageEnd("MeFragemnt");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeFragemnt");
        MobclickAgent.onEvent(getContext(), "PersonalViewController");
        // Refreshing on each resume updates the header after the user returns from any screen this
        // fragment opened.
        refreshUserInfo();
    }

    /**
     * Asynchronous GET whose JSON body Gson parses into ShareAppInfo, keeping only its share info
     * part. Errors and cancellation are ignored, so on failure shareInfo keeps its previous value,
     * null until a first success.
     */
    private void requestShareInfo() {
        RequestParams params = new RequestParams("http://api.app.example/services/shareapp.ashx");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ShareAppInfo shareAppInfo;
                shareAppInfo = new Gson().fromJson(s, ShareAppInfo.class);
                shareInfo = shareAppInfo.getShareinfo();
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
     * Must run after initViews, since every field used here is assigned there.
     */
    private void setClickListeners() {
        headLayout.setOnClickListener(this);
        classScheduleLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        giftbagLayout.setOnClickListener(this);
        inviteCodeLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        disclaimerLayout.setOnClickListener(this);
        jinNiuLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        subscriptionText.setOnClickListener(this);
        focusText.setOnClickListener(this);
        quanziRecordLayout.setOnClickListener(this);

        // Restores full opacity, undoing the 0.7 dim that requestSignIn applies when it shows the
        // popup; the listener fires on every way the popup closes, including an outside touch and
        // the image_known button.
        signInPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void showUserId() {
        // The ID text comes from the saved value at once, before the network response fills the
        // rest; with no saved user it reads "ID:0".
        idText.setText("ID:" + userId);
        refreshUserInfo();
    }

    /**
     * Besides filling fields, this attaches listeners directly to the back icon and the collect,
     * history and sign-in views, which are not kept in fields and so are not covered by
     * setClickListeners.
     */
    private void initViews(View rootView) {
        headLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_rl_head);
        classScheduleLayout = (LinearLayout) rootView.findViewById(R.id.ll_wdkcjh);
        inviteCodeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_invitecode);
        giftbagLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_giftbag);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_coupon);
        applyLayout = (LinearLayout) rootView.findViewById(R.id.ll_shengqing);
        subscriptionText = (TextView) rootView.findViewById(R.id.tv_me_subscription);
        focusText = (TextView) rootView.findViewById(R.id.tv_me_gz);
        rootView.findViewById(R.id.iv_me_back).setOnClickListener(this);
        //余额
        balanceText = (TextView) rootView.findViewById(R.id.fragment_me_tv_ye);
        walletLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_wallet);

        levelLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_level);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_help);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_share);
        disclaimerLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_disclaimer);
        jinNiuLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_jinniu);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_layout_setting);
        nameText = (TextView) rootView.findViewById(R.id.fragment_me_tv_name);
        idText = (TextView) rootView.findViewById(R.id.fragment_me_tv_id);
        headImage = (CircleImageView) rootView.findViewById(R.id.fragment_me_bt_head);
        idIcon = (ImageView) rootView.findViewById(R.id.fragment_me_iv_id);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_me);

        quanziRecordLayout = (LinearLayout) rootView.findViewById(R.id.layout_quanzi_record);
        collectCountText = (TextView) rootView.findViewById(R.id.fragment_me_tv_room_collect_no);

        //我的收藏
        rootView.findViewById(R.id.fragment_me_tv_room_collect_txt).setOnClickListener(this);
        //观看历史
        rootView.findViewById(R.id.fragment_me_tv_room_history_txt).setOnClickListener(this);
        //签到
        rootView.findViewById(R.id.fragment_me_layout_signin).setOnClickListener(this);

        // Inflated with a null parent because the PopupWindow supplies its own container; the
        // popup spans the full width and wraps its content height.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.me_signin_notification, null);
        signInPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        signInPopup.getContentView().findViewById(R.id.image_known).setOnClickListener(this);
        // A background drawable together with outside touch and focus lets taps outside the popup
        // and the back key dismiss it.
        signInPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_popup));
        signInPopup.setOutsideTouchable(true);
        signInPopup.setFocusable(true);
    }

    /**
     * Sends the saved token and user ID to the user-info service and, on success, fills the name,
     * balance, level badge, avatar, collect count and subscription and follow counts. The parse
     * takes element 0 of realtimedata, of its showlist and of infolist, so each list must be
     * non-empty in the response. Errors, cancellation and completion are ignored, leaving whatever
     * was shown before.
     */
    public void refreshUserInfo() {
        SharedPreferences shareAccount = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = shareAccount.edit();
        int unreadCount = shareAccount.getInt("unreadMsg", 0);

        // Example: tokenId "abc" and userId 42 put tokenid=abc and UserID=42 into the query
        // string.
        String url = String.format("http://api.app.example/services/getSettingUserInfo.ashx?tokenid=%s&UserID=%s&systemsetv=0&personalsetv=-1", tokenId, userId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                PersonInfo person = new Gson().fromJson(s, PersonInfo.class);
                PersonInfo.RealtimedataBean data = person.getRealtimedata().get(0);
                String currentLevel = data.getCurrentlevel();
                PersonInfo.RealtimedataBean.ShowlistBean show = data.getShowlist().get(0);
                String isShow = show.getIsshow();
                showUrl = show.getUrl();

                // The apply row is only ever made visible here, never hidden, so a later response
                // without isshow "1" leaves it as it was.
                if (isShow != null && isShow.equals("1")) {
                    applyLayout.setVisibility(View.VISIBLE);
                }
                //判断等级
                int grade = Integer.parseInt(currentLevel);
                // Saves the level as "grade" in the same autoLogin preferences; commit writes
                // synchronously on the calling thread. currentLevel must be a decimal integer
                // string for parseInt to succeed.
                editor.putInt("grade", grade).commit();

                int level = Integer.parseInt(currentLevel);
                int faceIndex = person.getInfolist().get(0).getFaceIndex();
                String collectCount = data.getCollectioncount();
                String nickName = person.getInfolist().get(0).getNickName();
                String userMoney = data.getUsermoney();
                int balance = Integer.parseInt(userMoney);
                // Example: a usermoney of "1234567" is parsed to 1234567 and shown as "1,234,567";
                // the value must be an integer that fits in an int.
                userMoney = MeFragment.formatMoney(balance);

                balanceText.setText(userMoney);
                nameText.setText(nickName);
                IconResourceHelper iconResHelper = new IconResourceHelper();
                // The level picks the level badge image and faceIndex picks the avatar resource,
                // both through IconResourceHelper.
                int resID = iconResHelper.getDjIcon(level);
                idIcon.setImageResource(resID);
                collectCountText.setText(collectCount);
                int gifticon = iconResHelper.getGiftIcon(faceIndex);
                headImage.setImageResource(gifticon);
                // Counts are shown after fixed Chinese labels for subscriptions and follows.
                subscriptionText.setText("订阅 " + data.getSubscribecount());
                focusText.setText("关注 " + data.getFocuscount());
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

    // 数字格式化
    public static String formatMoney(int number) {
        // The pattern groups integer digits in threes using the default locale's grouping
        // separator and shows no decimal part; for example -2500 becomes "-2,500".
        DecimalFormat df = new DecimalFormat("#,###");
        String str = df.format(number);
        return str;
    }

    /**
     * Posts the user ID, token and device ID to the sign-in status service. Only an errorcode of
     * 200 acts: a signinstatus of 0 shows the reminder popup centered over rootLayout and dims the
     * window to 0.7, while any other number opens SignInDetailsActivity. Either way the resulting
     * 0 or 1 is stored as "signInState" in the "state" preferences; other error codes change
     * nothing.
     */
    private void requestSignIn(Context context) {
        String deviceId = DeviceIdProvider.getDeviceId(context);
        String url = String.format("http://api.app.example/services/getsigninstatue.ashx?Userid=%s&Devicetype=0&tokenID=%s&Device=%s", userId, tokenId, deviceId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                SignInState item = new Gson().fromJson(s, SignInState.class);
                final SharedPreferences stateShared = getContext().getSharedPreferences("state", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = stateShared.edit();
                int sta = item.getErrorcode();
                if (sta == 200) {
                    String tr = item.getData().getSigninstatus();
                    // signinstatus must be a decimal integer string; the example values are "0"
                    // for not signed in and "1" for signed in.
                    int signInJudge = Integer.parseInt(tr);
                    if (signInJudge == 0) {
                        signInState = 0;
                        signInPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                        setWindowAlpha(0.7f);
                    } else {
                        signInState = 1;
                        Intent intent = new Intent(getActivity(), SignInDetailsActivity.class);
                        startActivity(intent);
                    }
                    editor.putInt("signInState", signInState);
                    // apply writes the preference asynchronously, unlike the commit used in
                    // refreshUserInfo.
                    editor.apply();
                }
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

    @Override
    public void onClick(View v) {
        // The avatar opens PersonSettingsActivity through its own case, and the head layout and
        // back icon share a later case that opens the same screen.
        if (v != null) {
            switch (v.getId()) {
                case R.id.fragment_me_bt_head:          //个人中心设置
                    Intent intent = new Intent(getContext(), PersonSettingsActivity.class);
                    startActivity(intent);
                    break;
                //我的课程计划
                case R.id.ll_wdkcjh:
                    Intent growthIntent = new Intent(getContext(), ClassScheduleActivity.class);
                    startActivity(growthIntent);
                    break;
                // 课程卷
                case R.id.fragment_me_layout_coupon:
                    // Web pages open in NewsDetailActivity through IntentHelper, with the user ID
                    // and password in the query string of the page address.
                    String url = String.format("http://203.0.113.10:9090/index10.html?UserID=%s&UserPass=%s", userId, userPass);
                    startActivity(IntentHelper.getInstance().createShareIntent(getActivity(), NewsDetailActivity.class, url, userId, tokenId, "", null));
                    break;
                case R.id.fragment_me_layout_giftbag:
                    // 未绑定
                    if (isBindMobile.equals("0")) {
                        url = String.format("http://203.0.113.10:9090/index8.html?UserID=%s&UserPass=%s", userId, userPass);
                        startActivity(IntentHelper.getInstance().createShareIntent(getActivity(), NewsDetailActivity.class, url, userId, tokenId, "", null));
                    }
                    // 绑定
                    else {
                        url = String.format("http://203.0.113.10:9090/index7.html?UserID=%s&UserPass=%s", userId, userPass);
                        startActivity(IntentHelper.getInstance().createShareIntent(getActivity(), NewsDetailActivity.class, url, userId, tokenId, "", null));
                    }
                    break;
                // 邀请码
                case R.id.fragment_me_layout_invitecode:
                    // 未绑定
                    if (isBindMobile.equals("0")) {
                        url = String.format("http://203.0.113.10:9090/index3.html?UserID=%s&UserPass=%s", userId, userPass);
                        startActivity(IntentHelper.getInstance().createShareIntent(getActivity(), NewsDetailActivity.class, url, userId, tokenId, "", null));
                    }
                    // 绑定
                    else {
                        url = String.format("http://203.0.113.10:9090/index2.html?UserID=%s&UserPass=%s", userId, userPass);
                        startActivity(IntentHelper.getInstance().createShareIntent(getActivity(), NewsDetailActivity.class, url, userId, tokenId, "", null));
                    }

                    break;

                case R.id.ll_shengqing:     //申请
                    Intent applyIntent = new Intent(getContext(), ApplyActivity.class);
                    startActivity(applyIntent);
                    break;
                case R.id.fragment_me_layout_wallet:    //钱包
                    Intent walletIntent = new Intent(getContext(), WXPayEntryActivity.class);
                    startActivity(walletIntent);
                    break;
                case R.id.fragment_me_layout_level:    //等级
                    Intent growthIntent2 = IntentHelper.getInstance().createIntent(getActivity(), GradeActivity.class);
                    startActivity(growthIntent2);
                    break;
                case R.id.fragment_me_layout_help:      //帮助中心
                    Intent helpIntent = new Intent(getContext(), HelpActivity.class);
                    startActivity(helpIntent);
                    break;
                case R.id.fragment_me_layout_share:       //分享
                    // Without loaded share info the tap does nothing, and no new share request is
                    // sent from here.
                    if (this.shareInfo == null) {
                        break;
                    }
                    String webUrl = this.shareInfo.getUrl();
                    startActivity(IntentHelper.getInstance().createWebIntent(getActivity(), NewsDetailActivity.class, webUrl, userId, tokenId, null));
                    break;
                case R.id.fragment_me_layout_signin:      //签到
                    // Passes the application context, which requestSignIn uses to look up the
                    // device ID.
                    requestSignIn(getActivity().getApplicationContext());
                    break;
                case R.id.fragment_me_layout_disclaimer:      //免责声明
                    Intent disclamerIntent = new Intent(getContext(), DisclaimerActivity.class);
                    startActivity(disclamerIntent);
                    break;
                case R.id.fragment_me_layout_jinniu:      //关于金牛
                    Intent jinniuIntent = new Intent(getContext(), JinNiuActivity.class);
                    startActivity(jinniuIntent);
                    break;
                case R.id.fragment_me_layout_setting:        //设置
                    Intent settingIntent = new Intent(getContext(), SettingActivity.class);
                    startActivity(settingIntent);
                    break;
                case R.id.tv_me_subscription:    //订阅列表
                    Intent tudieIntent = new Intent(getContext(), TutorListActivity.class);
                    startActivity(tudieIntent);
                    break;
                case R.id.tv_me_gz:       //我关注的老师列表
                    Intent myMasterIntent = new Intent(getContext(), MasterListActivity.class);
                    // The "action" and "title" extras are set here for MasterListActivity to read;
                    // the title is the Chinese label for follows.
                    myMasterIntent.putExtra("action", "getMyFocusTeacher");
                    myMasterIntent.putExtra("title", "关注");
                    startActivity(myMasterIntent);
                    break;

                case R.id.fragment_rl_head:
                case R.id.iv_me_back:
                    Intent personIntent = new Intent(getContext(), PersonSettingsActivity.class);
                    startActivity(personIntent);
                    break;
                case R.id.fragment_me_tv_room_collect_txt:    //收藏
                    // Logs the "message" analytics event before opening the favourites screen.
                    MobclickAgent.onEvent(getContext(), "message");
                    Intent shoucangIntent = IntentHelper.getInstance().createIntent(getActivity(), CollectActivity.class);
                    startActivity(shoucangIntent);
                    break;
                case R.id.fragment_me_tv_room_history_txt:    //观看历史
                    Intent historyIntent = IntentHelper.getInstance().createIntent(getActivity(), HistoryRoomActivity.class);
                    startActivity(historyIntent);
                    break;

                case R.id.image_known:
                    // Closing the popup through its own button also triggers the dismiss listener,
                    // which restores window opacity.
                    signInPopup.dismiss();
                    break;
                case R.id.layout_quanzi_record:
                    Intent quanziRecordIntent = new Intent(getContext(), CircleRecordActivity.class);
                    startActivity(quanziRecordIntent);
                    break;
            }
        }
    }

    /**
     * Changes the alpha of the hosting activity's whole window, so the dim covers everything
     * behind the popup; setAttributes is what applies the changed params. The fragment must be
     * attached, since getActivity() is called twice.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
