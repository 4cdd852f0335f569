/*
 * Shows a ten-day sign-in calendar, loads the user's sign-in history from a web service and lets
 * the user submit today's sign-in. initViews reads stored login values and the room id, binds
 * views and listeners, then requests the history. The history response fills the rules list, the
 * help image, the button state and the calendar through updateCalendar. A tap on the sign button
 * posts a sign-in request; its response updates the same button and calendar, posts an EventBus
 * event and opens the award popup.
 */
package com.talrelin.platform.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.adapter.RuleListAdapter;
import com.talrelin.platform.bean.SignInAward;
import com.talrelin.platform.bean.SignInBean;
import com.talrelin.platform.customviews.NoScrollListView;
import com.talrelin.platform.utils.DateUtils;
import com.talrelin.platform.utils.DeviceIdProvider;
import com.talrelin.platform.utils.ImageLoader;
import com.talrelin.platform.utils.NetworkUtils;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 签到活动详情
 */

public class SignInDetailsActivity extends BaseActivity implements View.OnClickListener{

    private String deviceId = null;//设备标识
    private TextView signButton;//签到按钮
    private TextView dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5, dayLabel6, dayLabel7, dayLabel8, dayLabel9, dayLabel10;
    private NoScrollListView rulesList;//签到规则
    private ImageView firstImage,secondImage,thirdImage,fourthImage,fifthImage,sixthImage,seventhImage,eighthImage,ninthImage,tenthImage;
    private ImageView helpButton;
    private PopupWindow helpPopup;
    private ImageView helpImage;
    private PopupWindow awardPopup;//奖励弹窗
    private ImageView awardCloseButton;//奖励弹窗关闭按钮
    private String token;
    private int roomId;
    private int userId;
    private String nextReward;
    private ImageView awardImage;
    private ImageView[] dayImages;
    private TextView[] dayLabels;
    private ImageLoader imageLoader;
    /**
     * Receives images from ImageLoader: arg1 picks the target view. The same numbers, 0 for the
     * help image and 1 for the award image, are passed as the second argument of
     * imageLoader.loadBitmap.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1){
                case 0:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    helpImage.setImageBitmap(bitmap);
                    break;
                case 1:
                    Bitmap bitmap1 = (Bitmap) msg.obj;
                    awardImage.setImageBitmap(bitmap1);
                    break;
            }
        }
    };

    // 创建数组保存10个日期label
    private TextView[] getDayLabels() {
        return new TextView[]{dayLabel1, dayLabel2, dayLabel3, dayLabel4, dayLabel5, dayLabel6, dayLabel7, dayLabel8, dayLabel9, dayLabel10};
    }

    // 创建数组保存10个日期图片
    private ImageView[] getDayImages() {
        return new ImageView[]{firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage, seventhImage, eighthImage, ninthImage, tenthImage};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in_details;
    }

    @Override
    protected void initViews() {
        //获取储存的sp数据
        SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);
        // When nothing is stored, token stays null and userId is 0; both values still go into the
        // request URLs.
        token = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);

        // Defaults to 0 when the intent has no roomId; it is used only by the sign-in request.
        roomId = getIntent().getIntExtra("roomId",0);

        //初始化View
        initViews4();
        //绑定监听器
        bindListeners();
        // The order matters: initViews4 must assign the views first, because bindListeners uses
        // awardCloseButton and the history callbacks write to signButton, rulesList and helpImage.
        loadSignInHistory();
    }

    //请求网络获取签到历史数据
    private void loadSignInHistory() {
        // The arrays copy the current field values, so they are built only after initViews4 has
        // found every view; built earlier, they would hold nulls.
        dayImages = getDayImages();
        dayLabels = getDayLabels();
        imageLoader = new ImageLoader(this,handler);
        // If the provider returns null, deviceId keeps its previous value. submitSignIn reuses
        // this field, so it depends on this method having run.
        String imei_imsi = DeviceIdProvider.getDeviceId(getApplicationContext());
        if(imei_imsi != null){
            deviceId = imei_imsi;
        }
        String url = String.format("http://api.streaming.example/services/getSigninHistory.ashx?UserID=%s&Device=%s&tokenID=%s", userId, deviceId, token);

        RequestParams requestParams = new RequestParams(url);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                SignInAward s = jsonParser.fromJson(result, SignInAward.class);
                // Any other error code leaves the page unchanged and shows no message.
                if(s.getErrorcode()==200){
                    SignInAward.DataBean data = s.getData();
                    nextReward = data.getNextreward();
                    int signinstatus = Integer.parseInt(data.getSigninstatus());
                    int sigindays = Integer.parseInt(data.getSigindays());
                    String helppic = data.getHelppic();

                    //签到规则活动列表
                    List<String> signinrules = data.getSiginrules();
                    RuleListAdapter ruleListAdapter = new RuleListAdapter(signinrules, SignInDetailsActivity.this);
                    rulesList.setAdapter(ruleListAdapter);

                    if (helppic != null) {
                        // The returned bitmap is set right away. The handler's case 0 sets
                        // helpImage again when the loader sends a message with arg1 0.
                        Bitmap bitmap = imageLoader.loadBitmap(helppic,0);
                        helpImage.setImageBitmap(bitmap);
                    }

                    String today = data.getToday();
                    // Status 0 means not signed in today: the button stays tappable and today is
                    // drawn as pending.
                    if(signinstatus == 0){
                        signButton.setClickable(true);
                        //更新日历
                        updateCalendar(signinstatus,sigindays,today);

                    }else if(signinstatus == 1){
                        //更新按钮状态
                        signButton.setBackgroundResource(R.mipmap.sign_gray);
                        signButton.setTextSize(18);
                        signButton.setText("已签到");
                        signButton.setClickable(false);
                        //更新日历
                        updateCalendar(signinstatus,sigindays,today);

                    }else if(signinstatus == 2){
                        // Status 2 draws the calendar as if today were unsigned by passing 0.
                        // Today then sits at sigindays % 10 with the pending colour and image
                        // level 1.
                        signButton.setBackgroundResource(R.mipmap.sign_gray);
                        signButton.setText(getString(R.string.already_signin));
                        signButton.setClickable(false);
                        //更新日历
                        updateCalendar(0,sigindays,today);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("签到信息加载失败");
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
     * 初始化上半部分view
     */
    private void initViews4() {
        helpButton = findViewById(R.id.iv_signin_help);

        signButton = findViewById(R.id.tv_signin_sign);
        rulesList = (NoScrollListView) findViewById(R.id.signin_rules);

        ScrollView scrollView = findViewById(R.id.scrollview);

        View helpContent = getLayoutInflater().inflate(R.layout.layout_help_content, null);
        helpPopup = new PopupWindow(helpContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        helpPopup.setBackgroundDrawable(new BitmapDrawable());
        // helpImage sits inside the popup's content view, so an image loaded before the popup
        // opens is already in place when it shows.
        helpImage = (ImageView) helpPopup.getContentView().findViewById(R.id.iv_signin_help_content);

        View awardLayout = getLayoutInflater().inflate(R.layout.layout_award, null);
        // The award popup fills the whole screen and is focusable; it closes through
        // awardCloseButton in onClick.
        awardPopup = new PopupWindow(awardLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        awardImage = (ImageView) awardPopup.getContentView().findViewById(R.id.image_award);
        awardCloseButton = (ImageView) awardPopup.getContentView().findViewById(R.id.award_close);

        //签到日期的images
        firstImage = findViewById(R.id.image_first);
        secondImage = findViewById(R.id.image_second);
        thirdImage = findViewById(R.id.image_third);
        fourthImage = findViewById(R.id.image_fourth);
        fifthImage = findViewById(R.id.image_fifth);
        sixthImage = findViewById(R.id.image_sixth);
        seventhImage = findViewById(R.id.image_seventh);
        eighthImage = findViewById(R.id.image_eighth);
        ninthImage = findViewById(R.id.image_ninth);
        tenthImage = findViewById(R.id.image_tenth);
        dayLabel1 = findViewById(R.id.text1);
        dayLabel2 = findViewById(R.id.text2);
        dayLabel3 = findViewById(R.id.text3);
        dayLabel4 = findViewById(R.id.text4);
        dayLabel5 = findViewById(R.id.text5);
        dayLabel6 = findViewById(R.id.text6);
        dayLabel7 = findViewById(R.id.text7);
        dayLabel8 = findViewById(R.id.text8);
        dayLabel9 = findViewById(R.id.text9);
        dayLabel10 = findViewById(R.id.text10);
        Typeface fontFace = Typeface.createFromAsset(getAssets(),"fonts/TTLingHeiJ.ttf");
        signButton.setTypeface(fontFace);
    }


    private void bindListeners() {
        // Help, back, sign, award close and the edou icon all route to onClick. awardCloseButton
        // must already be assigned by initViews4.
        findViewById(R.id.iv_signin_help).setOnClickListener(this);
        findViewById(R.id.iv_newsdetail_back).setOnClickListener(this);
        findViewById(R.id.tv_signin_sign).setOnClickListener(this);
        awardCloseButton.setOnClickListener(this);
        findViewById(R.id.iv_signin_edou).setOnClickListener(this);
    }

    //点击签到按钮发送请求签到
    private void submitSignIn() {
        // Uses the deviceId set by loadSignInHistory and the roomId taken from the intent.
        String url = String.format("http://api.streaming.example/services/Signin.ashx?UserID=%s&Devicetype=0&tokenID=%s&Device=%s&roomid=%s", userId, token, deviceId, roomId);
        RequestParams requestParams = new RequestParams(url);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                SignInBean signInBean = jsonParser.fromJson(result, SignInBean.class);
                if(signInBean.getErrorcode()==200){
                    SignInBean.DataBean data = signInBean.getData();
                    int signinstatus = Integer.parseInt(data.getSigninstatus());
                    String siginTipPic = data.getSiginTipPic();
                    data.getNextreward();

                    int signinDays = Integer.parseInt(data.getSigindays());
                    String today = data.getToday();

                    // The award image is loaded before the status check, so it is set even when
                    // the sign-in fails.
                    if(siginTipPic!=null) {
                        Bitmap bitmap = imageLoader.loadBitmap(siginTipPic,1);
                        awardImage.setImageBitmap(bitmap);
                    }

                    // On status 0, only a toast is shown; the button stays tappable so the user
                    // can retry.
                    if(signinstatus == 0){
                        Toast.makeText(SignInDetailsActivity.this, "签到失败", Toast.LENGTH_SHORT).show();
                    }else if (signinstatus == 1){
                        //发送签到成功事件
                        EventBus.getDefault().post("signSucceed");
                        signButton.setTextSize(18);
                        signButton.setText("已签到");
                        signButton.setBackgroundResource(R.mipmap.sign_gray);
                        signButton.setClickable(false);
                        //更新日历
                        updateCalendar(signinstatus,signinDays,today);
                        ToastUtils.showShort("签到成功！");
                        // The award popup is anchored to signButton's window and centred on the
                        // screen.
                        awardPopup.showAtLocation(signButton, Gravity.CENTER, 0, 0);
                    }else if(signinstatus == 2){
                        // Status 2 here updates the button text and state only; the calendar is
                        // left as the history load drew it.
                        Toast.makeText(SignInDetailsActivity.this, "该设备已签到", Toast.LENGTH_SHORT).show();
                        signButton.setText("该设备已签到");
                        signButton.setBackgroundResource(R.mipmap.sign_gray);
                        signButton.setClickable(false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request failures only show a toast; the button state is unchanged.
                Toast.makeText(SignInDetailsActivity.this, "签到失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each popup is dismissed if still showing, so its window does not outlive the activity.
        // The field is set to null only in that case.
        if(helpPopup.isShowing()){
            helpPopup.dismiss();
            helpPopup = null;
        }
        if(awardPopup.isShowing()){
            awardPopup.dismiss();
            awardPopup = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_signin_help:
                // 弹出规则提示
                helpPopup.showAsDropDown(helpButton,0, DensityUtil.dip2px(2));
                break;
            case R.id.iv_newsdetail_back:
                // When the help popup is open, the first back tap closes it; the next one finishes
                // the activity.
                if(helpPopup.isShowing()){
                    helpPopup.dismiss();
                }else{
                    finish();
                }
                break;
            case R.id.tv_signin_sign:
                // With no network, the tap does nothing and shows no message.
                if(NetworkUtils.isNetworkAvailable()) {
                    submitSignIn();
                }
                break;
            case R.id.award_close:
                awardPopup.dismiss();
                break;
            case R.id.iv_signin_edou:
                //跳转充值
                Intent intent = new Intent(SignInDetailsActivity.this,WXPayEntryActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fills ten label and image cells around today's position. signinDays minus signinstatus gives
     * the days signed before today, and its remainder by 10 picks today's cell. Cells before today
     * get past dates, the next cell says tomorrow, and later cells get future dates. The images
     * mark signed, today and upcoming days by drawable level.
     */
    private void updateCalendar(int signinstatus,int signinDays,String today) {
        //今日在10天日历中的位置
        int lackedDays = (signinDays-signinstatus)%10;

        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(today);
            SimpleDateFormat yearEndFormat = new SimpleDateFormat("MM.dd");
            // Walks backwards from today. With lackedDays 2, i=1 writes today minus one day into
            // cell 1, and i=2 writes today minus two days into cell 0, as MM.dd.
            for (int i = 1; i <= lackedDays; i++) {
                String year_Month_day = yearEndFormat.format(DateUtils.subtractDays(date, i));
                dayLabels[lackedDays-i].setText(year_Month_day);
                dayLabels[lackedDays-i].setTextColor(Color.parseColor("#c9c9c9"));
            }
            // Starts at j=2 because offsets 0 and 1 are the today and tomorrow cells, written
            // below. With lackedDays 2, j runs from 2 to 7 and fills cells 4 to 9 with today plus
            // 2 to 7 days. With lackedDays 8 or 9, nothing is written.
            for (int j = 2; j < 10-lackedDays; j++) {
                String year_Month_day = yearEndFormat.format(DateUtils.addDays(date, j));
                dayLabels[lackedDays+j].setText(year_Month_day);
                dayLabels[lackedDays+j].setTextColor(Color.parseColor("#ed575757"));
            }
        } catch (ParseException e) {
            // If today cannot be parsed, the past and future labels keep their earlier text. The
            // today, tomorrow and image updates below still run.
            e.printStackTrace();
        }

        //设置今日时间
        dayLabels[lackedDays].setText("今日");
        // Today's label uses one colour while the user can still sign in (status 0) and the
        // past-day colour once signed.
        if(signinstatus == 0){
            dayLabels[lackedDays].setTextColor(Color.parseColor("#ff3054"));
        }else{
            dayLabels[lackedDays].setTextColor(Color.parseColor("#c9c9c9"));
        }

        //设置明日时间
        if((lackedDays+1)<10) {
            // When today is the last cell (lackedDays 9), there is no cell left for tomorrow.
            dayLabels[lackedDays + 1].setText("明日");
            dayLabels[lackedDays + 1].setTextColor(Color.parseColor("#ed575757"));
        }

        // Every cell before today is set to level 2, the same level today gets once signed.
        for (int i = 0; i < lackedDays; i++) {
            dayImages[i].setImageLevel(2);
        }

        // Today is level 2 only for status 1; callers pass 0 for both unsigned and status-2
        // history, which gives level 1.
        if(signinstatus==1){
            dayImages[lackedDays].setImageLevel(2);
        }else{
            dayImages[lackedDays].setImageLevel(1);
        }

        // Cells after today, including tomorrow, are set to level 0.
        for (int i = lackedDays + 1; i < 10; i++) {
            dayImages[i].setImageLevel(0);
        }
    }

}
