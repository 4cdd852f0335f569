/*
 * Hosts four main tabs as fragments that are added once and then shown or hidden, plus a side
 * drawer whose slide animates the content. onCreate reads the token and user id from the
 * "autoLogin" preferences, sets up views and fragments, registers push aliases from the user's
 * subscriptions and followed lecturers, and checks whether notifications are enabled. A push
 * intent with type "4", arriving through onCreate or onNewIntent, loads a lecturer's details and
 * opens LiveActivity, sometimes through the VIP popup. Leaving by a double back press, or
 * destroying the activity, logs out of the socket session and disconnects.
 */
package com.talrelin.platform.activity;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.blankj.utilcode.util.ActivityUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.socket.SocketManager;
import com.talrelin.platform.bean.DingyueListInfo;
import com.talrelin.platform.bean.MasterCommendInfo;
import com.talrelin.platform.bean.MasterTeacherInfo;
import com.talrelin.platform.customviews.LoadingDialog;
import com.talrelin.platform.customviews.VipExperiencePopup;
import com.talrelin.platform.module.circle.CircleFragment;
import com.talrelin.platform.module.home.HomeFragment;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.live.LiveListFragment;
import com.talrelin.platform.module.shixun.ShiXunFragment;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.talrelin.platform.utils.DeviceIdProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private DrawerLayout drawerLayout;
    private LinearLayout mainContainer;
    private TextView mainIcon;
    private String pushType, subscriptionId;
    private int userId;
    private String tokenId;
    private PushAgent pushAgent;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private VipExperiencePopup joinDialog;
    private LoadingDialog loadingDialog;

    /**
     * Set by the first back press and cleared 2500 ms later by a posted Runnable; a second press
     * inside that window exits.
     */
    boolean exitPending = false;

    /**
     * Both branches open the general system settings screen.
     */
    private void openSettings() {
        if (Build.VERSION.SDK_INT >= 1) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Fires three independent requests whose callbacks can arrive in any order. The first sends
     * the device id and ignores the reply. The second and third fetch the subscription list and
     * the followed-lecturer list, and each adds one push alias per entry under the user id. The
     * method also copies userId and tokenId into the "pushInfo" preferences.
     */
    private void registerPushAliases() {
        String deviceId = DeviceIdProvider.getDeviceId(getApplicationContext());
        String requestUrl = String.format("http://backend.example/services/getUserInfo.ashx?tokenid=%s&Userid=%s&deviceId=%s",
                tokenId, userId, deviceId);
        RequestParams params = new RequestParams(requestUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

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

        // pushAgent must be set before the requests below, because both of their callbacks call
        // addAlias on it.
        pushAgent = PushAgent.getInstance(this);
        String reqUrl = String
                .format("http://backend.example/services/Subscription.ashx?Userid=%s&tokenID=%s&action=subscribelog&subscriptionID=0",
                        userId, tokenId);
        SharedPreferences pushSharedPreferences = getSharedPreferences("pushInfo",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pushSharedPreferences.edit();
        editor.putInt("userID", userId);
        editor.putString("tokenId", tokenId);

        // commit writes synchronously, so the "pushInfo" values are stored before the next request
        // is built.
        editor.commit();

        RequestParams params_dingyue = new RequestParams(reqUrl);
        x.http().get(params_dingyue, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson jp = new Gson();
                DingyueListInfo dingyueListInfo = jp.fromJson(result, DingyueListInfo.class);
                // A null body or a missing list returns here without adding any alias.
                if (dingyueListInfo == null || dingyueListInfo.getUserSubscriptionListindate() == null) {
                    return;
                }
                List<DingyueListInfo.UserSubscriptionListindateBean> userSubscriptionList = dingyueListInfo
                        .getUserSubscriptionListindate();

                for (int i = 0; i < userSubscriptionList.size(); i++) {
                    int subscriptionId = userSubscriptionList.get(i).getSubscriptionID();
                    String alias;
                    // Goods type 3 gets the "testcpbj" prefix and every other type gets "test".
                    // For subscription 25 that gives "testcpbj25" or "test25".
                    if (userSubscriptionList.get(i).getGoodsType() == 3) {
                        alias = "testcpbj" + subscriptionId;
                    } else {
                        alias = "test" + subscriptionId;
                    }

                    pushAgent.addAlias(userId + "", alias, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            Log.e("pushId", s);
                        }
                    });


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

        RequestParams focusReqParams = new RequestParams("http://203.0.113.10:3999/api/teacher");
        focusReqParams.addParameter("userid", userId);
        focusReqParams.addParameter("tokenid", tokenId);
        focusReqParams.addParameter("action", "getMyFocusTeacher");
        // Fetches up to 1000 followed lecturers from index 0 as a single page.
        focusReqParams.addParameter("index", 0);
        focusReqParams.addParameter("count", 1000);
        x.http().post(focusReqParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jp = new Gson();
                MasterCommendInfo masterCommendInfo = jp.fromJson(result, MasterCommendInfo.class);
                List<MasterCommendInfo.DataListBean> dataList = masterCommendInfo.getDataList();
                for (int i = 0; i < dataList.size(); i++) {
                    int lecturerId = dataList.get(i).getLecturerid();
                    // A lecturer with id 7 becomes the alias "testfocus7".
                    String alias = "testfocus" + lecturerId;

                    pushAgent.addAlias(userId + "", alias, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            Log.e("pushId", s);
                        }
                    });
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
     * Checking the first radio button here runs before setListeners attaches the listener, so it
     * does not call showFragment. initFragments shows fragment 0 on its own.
     */
    private void findViews() {
        mainIcon = findViewById(R.id.main_iv);

        mainContainer = findViewById(R.id.main_ll);
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_main_drawer_layout);
        tabGroup = findViewById(R.id.main_rg);
        //默认第一个选中
        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);

        fragmentManager = this.getSupportFragmentManager();

        // A transparent scrim keeps the content fully visible while applyDrawerAnimation scales
        // and shifts it.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
    }

    private void setListeners() {
        tabGroup.setOnCheckedChangeListener(this);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // mainIcon fades in with the slide offset, from 0 when closed to 1 when fully
                // open, and is hidden again in onDrawerClosed.
                applyDrawerAnimation(drawerView, slideOffset);
                mainIcon.setVisibility(View.VISIBLE);
                mainIcon.setAlpha(slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mainIcon.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void showNotificationDialog() {

        AlertDialog.Builder builder = (new AlertDialog.Builder(this));
        builder.setTitle("提示");
        builder.setMessage("打开通知以便于您接收关于示例应用的重要信息");
        builder.setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                openSettings();
            }

        });
        builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * 检查通知的开关状态，关闭时及时提醒用户
     */
    private void checkNotificationPermission() {
        // The "tishitime" preference holds when the reminder was last shown, or 0 after
        // notifications were found enabled. At 0 the check runs on every launch; otherwise it
        // waits until more than 6 whole days have passed.
        SharedPreferences shp = getSharedPreferences("autoLogin", MODE_PRIVATE);
        long firstTime = shp.getLong("tishitime", 0);
        long currentTime = new Date(System.currentTimeMillis()).getTime();

        // Integer division by 86,400,000 ms truncates to whole days. A reminder shown 7.5 days ago
        // gives 7 and is checked again; one shown 6.9 days ago gives 6 and is skipped.
        long intervals = (currentTime - firstTime) / (1000 * 60 * 60 * 24);

        if (firstTime == 0) {
            // The check is limited to API 19 and above because isNotificationEnabled relies on
            // AppOpsManager.
            if (Build.VERSION.SDK_INT >= 19) {
                if (isNotificationEnabled(MainActivity.this)) {
                    shp.edit().putLong("tishitime", 0).commit();
                } else {
                    showNotificationDialog();
                    // Storing the current time starts the quiet period; finding notifications
                    // enabled resets the value to 0.
                    shp.edit().putLong("tishitime", currentTime).commit();
                }
            }
        } else {
            if (intervals > 6 && Build.VERSION.SDK_INT >= 19) {
                if (isNotificationEnabled(MainActivity.this)) {
                    shp.edit().putLong("tishitime", 0).commit();
                } else {
                    showNotificationDialog();
                    shp.edit().putLong("tishitime", currentTime).commit();
                }
            }
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            // Logs out with the session id from AutoLoginPrefs before finishing all activities and
            // dropping the socket.
            long loginTime = new AutoLoginPrefs(this).getSessionId();
            SocketManager.getInstance().logout(userId, loginTime);

            ActivityUtils.finishAllActivities();

            SocketManager.getInstance().disconnect();
        } else {
            exitPending = true;
            Toast.makeText(this, "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread here, so the reset also runs there after
            // 2500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2500);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Unknown ids and the first tab both map to position 0, the first fragment added.
        int position = 0;
        switch (checkId) {
            case R.id.main_rb_circle:
                position = 1;
                break;
            case R.id.main_rb_video:
                position = 2;
                break;
            case R.id.main_rb_news:
                position = 3;
                break;
        }
        showFragment(position);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user id defaults to 0 and the token to null when the preferences are missing.
        SharedPreferences sharedPreferences = getSharedPreferences("autoLogin", MODE_PRIVATE);
        tokenId = sharedPreferences.getString("tokenId", null);
        userId = sharedPreferences.getInt("userID", 0);


        // findViews must come before setListeners and closeDrawer, which use the tab group and
        // drawer it looks up. joinDialog and loadingDialog are created before the push extras are
        // handled because openTeacherLive uses both.
        findViews();

        initFragments(savedInstanceState);

        setListeners();

        registerPushAliases();

        closeDrawer();

        checkNotificationPermission();

        joinDialog = new VipExperiencePopup(this, mainContainer, this);

        loadingDialog = new LoadingDialog(this, R.style.CustomDialog);

        // Only push type "4" is acted on. Its "subscriptionid" extra is passed as the lecturer id,
        // with type 1 so that the lecturer's livestate decides how the room is entered.
        Intent intentFromPush = getIntent();
        pushType = intentFromPush.getStringExtra("pushtype");
        subscriptionId = intentFromPush.getStringExtra("subscriptionid");

        if (pushType != null) {
            if (pushType.equals("4")) {
                openTeacherLive(subscriptionId, 1);
            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // This is the same logout and disconnect as the back-press exit, so any path that destroys
        // this activity closes the socket session.
        long loginTime = new AutoLoginPrefs(this).getSessionId();
        SocketManager.getInstance().logout(userId, loginTime);
        SocketManager.getInstance().disconnect();
    }

    /**
     * Handles a push that arrives while this activity already exists. The new intent is read
     * directly and not stored with setIntent, so getIntent still returns the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pushType = intent.getStringExtra("pushtype");
        subscriptionId = intent.getStringExtra("subscriptionid");

        if (pushType != null) {
            if (pushType.equals("4")) {
                openTeacherLive(subscriptionId, 1);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Shows the fragment at position and hides every other one in a single transaction.
     * commitAllowingStateLoss lets a tab switch after state saving go through without throwing,
     * though that change may then not be kept.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            if (position == i) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }

        transaction.commitAllowingStateLoss();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Shows the loading dialog and posts a getPerTeacher request for the lecturer. On success it
     * builds a LiveActivity intent that carries the lecturer's profile in a "masterinfo" bundle
     * plus the room extras. The dialog is dismissed in onFinished, which runs once the request
     * completes.
     */
    private void openTeacherLive(final String lecturerId, final int type) {
        loadingDialog.show();
        RequestParams params = new RequestParams("http://203.0.113.10:3999/api/teacher");
        params.addParameter("userid", userId);
        params.addParameter("tokenid", tokenId);
        params.addParameter("action", "getPerTeacher");
        params.addParameter("lecturerid", lecturerId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jp = new Gson();
                MasterTeacherInfo masterTeacherInfo = jp.fromJson(result, MasterTeacherInfo.class);
                // A missing body or data object returns quietly; the loading dialog still closes
                // in onFinished.
                if (masterTeacherInfo == null || masterTeacherInfo.getDataList() == null) {
                    return;
                }

                MasterTeacherInfo.DataListBean dataListBean = masterTeacherInfo.getDataList();

                String roomname = dataListBean.getRoomname();
                int roomID = dataListBean.getRoomid();
                int useronline = dataListBean.getUseronline();
                String nodeurl = dataListBean.getNodeurl();
                String isCollect = dataListBean.getIscollect();
                final int lecturerid = dataListBean.getLecturerid();
                final int mastertype;
                // Type 2 forces mastertype 1. Any other type, including the 1 passed from push
                // handling, takes the lecturer's livestate.
                if (type == 2) {
                    mastertype = 1;
                } else {
                    mastertype = dataListBean.getLivestate();
                }

                final Intent intent = new Intent(MainActivity.this, LiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", dataListBean.getName()); //名字
                bundle.putString("head", dataListBean.getHead()); //头像地址
                bundle.putInt("userOnline", dataListBean.getUseronline());
                bundle.putInt("focusnum", dataListBean.getFocusnum()); //关注总人数
                bundle.putInt("focusstate", dataListBean.getFocusstate());
                bundle.putString("mainlines", dataListBean.getMainlines());
                bundle.putInt("livestate", dataListBean.getLivestate());
                bundle.putString("introduce", dataListBean.getIntroduce());
                intent.putExtra("masterinfo", bundle);
                intent.putExtra("roomName", roomname);
                intent.putExtra("roomID", roomID);
                intent.putExtra("userOnline", useronline);
                intent.putExtra("nodeurl", nodeurl);
                intent.putExtra("isCollect", isCollect);
                intent.putExtra("lecturerid", lecturerid);
                intent.putExtra("intotype", 1);


                // With mastertype 2 the VIP popup decides how the room is entered: onPopupShown
                // closes the popup and enters with mastertype 1 and the viphint flag, while
                // onAccessGranted enters with mastertype 2. Any other value starts LiveActivity
                // directly.
                if (mastertype == 2) {
                    joinDialog.show(roomID);
                    joinDialog.setListener(new VipExperiencePopup.VipPopupListener() {
                        @Override
                        public void onPopupShown() {

                            joinDialog.dismiss();
                            intent.putExtra("mastertype", 1);
                            intent.putExtra("viphint", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onAccessGranted() {
                            intent.putExtra("mastertype", mastertype);

                            startActivity(intent);
                        }
                    });
                } else {
                    intent.putExtra("mastertype", mastertype);
                    startActivity(intent);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(MainActivity.this, "获取老师信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 判断通知权限是否打开
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {

        // Looks up the checkOpNoThrow method and the OP_POST_NOTIFICATION constant by reflection
        // and asks whether this app's uid and package may post notifications. Any reflection
        // failure is printed and returned as false, which makes checkNotificationPermission show
        // the reminder.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * slideOffset runs from 0 when closed to 1 when open. The drawer scales from 0.7 to 1 and
     * fades from 0.6 to 1. The drawer layout's first child moves right by the drawer width times
     * the offset and shrinks from 1 to 0.8 around its left edge and vertical middle. mainContainer
     * shrinks a little around its centre. At offset 0.5 this gives drawer scale 0.85, alpha 0.8,
     * content scale 0.9, and container scale 0.97 by 0.985.
     */
    private void applyDrawerAnimation(View drawerView, float slideOffset) {
        View main = drawerLayout.getChildAt(0);

        final float scaleDrawer = 0.8f + 0.2f * (1 - slideOffset);
        float scaleDrawerLogo = 1 - 0.3f * (1 - slideOffset);
        com.nineoldandroids.view.ViewHelper.setScaleX(drawerView, scaleDrawerLogo);
        com.nineoldandroids.view.ViewHelper.setScaleY(drawerView, scaleDrawerLogo);
        com.nineoldandroids.view.ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - (1 - slideOffset)));

        float mainSlideX = drawerView.getMeasuredWidth() * (1 - (1 - slideOffset));
        float mainSlideInnerY = 0;
        com.nineoldandroids.view.ViewHelper.setTranslationX(main, mainSlideX);
        com.nineoldandroids.view.ViewHelper.setPivotX(main, mainSlideInnerY);

        com.nineoldandroids.view.ViewHelper.setPivotY(main, main.getMeasuredHeight() / 2);
        main.invalidate();
        com.nineoldandroids.view.ViewHelper.setScaleX(main, scaleDrawer);
        com.nineoldandroids.view.ViewHelper.setScaleY(main, scaleDrawer);

        int width = mainContainer.getMeasuredWidth();
        int height = mainContainer.getMeasuredHeight();
        com.nineoldandroids.view.ViewHelper.setPivotX(mainContainer, width / 2);
        com.nineoldandroids.view.ViewHelper.setPivotY(mainContainer, height / 2);

        mainContainer.invalidate();
        com.nineoldandroids.view.ViewHelper.setScaleX(mainContainer, 0.94f + 0.06f * (1 - slideOffset));
        com.nineoldandroids.view.ViewHelper.setScaleY(mainContainer, 0.97f + 0.03f * (1 - slideOffset));
    }

    /**
     * 初始化主页面的fragment
     *
     * @param savedInstanceState
     */
    private void initFragments(Bundle savedInstanceState) {

        // On a fresh start, all four fragments are added to main_fl under the tags "tag0" to
        // "tag3", hidden, and only the first is shown, in one transaction. After recreation the
        // fragment manager has already restored them, so they are found again by the same tags. A
        // tag with no fragment is skipped, so the list can then hold fewer than four.
        fragments = new ArrayList<>();
        fragmentManager = this.getSupportFragmentManager();
        int fragmentSize = 4;
        if (savedInstanceState == null) {

            fragments.add(new HomeFragment());
            fragments.add(new CircleFragment());
            fragments.add(new LiveListFragment());
            fragments.add(new ShiXunFragment());

            int index = 0;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int j = 0; j < fragments.size(); j++) {

                transaction.add(R.id.main_fl, fragments.get(j), "tag" + index);
                transaction.hide(fragments.get(j));
                index++;
            }
            transaction.show(fragments.get(0));
            transaction.commit();
        } else {
            for (int i = 0; i < fragmentSize; i++) {
                String tag = "tag" + i;
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    fragments.add(fragment);
                }
            }
        }
    }

    /**
     * Checking a button that was not already checked fires onCheckedChanged, so this also switches
     * the visible fragment. index must be a valid child position in the tab group.
     */
    public void checkTab(int index) {
        RadioButton rb = (RadioButton)tabGroup.getChildAt(index);
        rb.setChecked(true);
    }
}
