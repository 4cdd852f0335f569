/*
 * Shows one subscription's details. initViews reads the stored token and user id from the
 * autoLogin preferences, and reads the subscription id, start tab and push type from the launching
 * intent. It then binds the views and requests the lecture info. The response is decoded by
 * ResponseDecoder, parsed with Gson into JSheadInfo and passed to showSubscriptionInfo, which
 * fills the header, sets the subscribe or renew state, and ends by building the four-tab pager.
 * Each resume after the first repeats the request, and a push type of "1" opens the third tab and
 * sends back navigation to MainActivity.
 */
package com.talrelin.platform.module.strategy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import com.androidkun.xtablayout.XTabLayout;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.adapter.FragmentViewPagerAdapter;
import com.talrelin.platform.bean.JSheadInfo;
import com.talrelin.platform.customviews.CustomProgress;
import com.talrelin.platform.module.strategy.fragments.ChartFragment;
import com.talrelin.platform.module.strategy.fragments.DetailsFragment;
import com.talrelin.platform.module.strategy.fragments.RealTimeFragment;
import com.talrelin.platform.module.strategy.fragments.TradingRecordFragment;
import com.talrelin.platform.utils.DateUtils;
import com.talrelin.platform.utils.ResponseDecoder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.google.gson.Gson;

public class StrategyDetailsActivity extends BaseActivity implements View.OnClickListener{

    String subscriptionId;
    private CustomProgress customProgress;
    private Button bt_dingyue;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> pageTitles;
    private List<Fragment> fragments;
    private ImageView iv_head;
    private TextView tv_name,tv_price,tv_dy,tv_intro,tv_syl,tv_bfb, tv_daoqi,tv_jlr,tv_qt;

    private FragmentViewPagerAdapter pagerAdapter;
    private int userId;
    private String tokenId;
    /**
     * Raw subscription flag from the response: "0" means not subscribed and "1" means subscribed;
     * other values leave the expiry label and button untouched.
     */
    private String subscribeState;
    /**
     * Days until the subscription ends, set only when subscribeState is "1" and the end time
     * parses.
     */
    private int remainingDays;

    /**
     * Lets onResume skip the first resume, so the first load comes only from initViews.
     */
    private Boolean firstResume=true;
    /**
     * Index of the tab selected after the pager is built; it comes from the intent and is forced
     * to 2 for push type "1".
     */
    private int pagerPosition;
    /**
     * Never null after initViews, because a missing extra becomes "0". This lets onBackPressed and
     * onClick call equals on it directly.
     */
    private String pushType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy_details;
    }

    /**
     * Fills the header from the response, then calls setupPager so the tabs get the same profit
     * value. Each numeric field is parsed with parseDouble or parseFloat, so a non-numeric value
     * throws here.
     */
    private void showSubscriptionInfo(JSheadInfo jsHeadInfo){
        JSheadInfo.SubscriptioninfoBean subscriptioninfo=jsHeadInfo.getSubscriptioninfo();

        tv_name.setText(subscriptioninfo.getName());
        tv_dy.setText(subscriptioninfo.getSubscribes()+"人订阅");

        String isFreeWeek=subscriptioninfo.getIsFreeWeek();
        // Any value other than "1" hides the free-week badge.
        if (isFreeWeek.equals("1")) {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setBackgroundResource(R.drawable.tv_shape_price);
            tv_price.setTextColor(Color.rgb(26,198,187));
            tv_price.setText("免费订阅一周");
        }else{
            tv_price.setVisibility(View.GONE);
        }
        tv_intro.setText(subscriptioninfo.getTag());

        // The yield is scaled by 100 and kept to two decimals, so "0.1234" becomes 12.34 and shows
        // as "12.34".
        double syl=Double.parseDouble(subscriptioninfo.getTotalYield())*100;
        DecimalFormat df = new DecimalFormat("0.00");
        String format = df.format(syl);
        tv_syl.setText(format);

        // The profit is divided by 10000 and kept to two decimals, so "25000" shows as "2.50".
        double v=Double.parseDouble(subscriptioninfo.getProfit()) / 10000;
        DecimalFormat ddf = new DecimalFormat("0.00");
        String format2 = ddf.format(v);
        tv_jlr.setText(String.valueOf(format2));

        //        周收益率
        float weekyield=Float.parseFloat(subscriptioninfo.getWeekYield());
        double weeklyield=Double.parseDouble(subscriptioninfo.getWeekYield())*100;
        DecimalFormat dddf = new DecimalFormat("0.00");
        String format3 = dddf.format(weeklyield);
        // The arc value is the weekly yield times 720, with the sign flipped for losses so it
        // stays non-negative. For example, 0.05 gives 36 and -0.05 also gives 36. Gains are drawn
        // in red and zero or losses in green, while the label shows the yield times 100, such as
        // "5.00%".
        if (weekyield>0){
            customProgress.setProgressAndColor((int) (weekyield * 360 * 2), Color.rgb(254, 72, 36));
            tv_bfb.setTextColor(Color.rgb(254, 72, 36));
            tv_qt.setTextColor(Color.rgb(254, 72, 36));
            tv_bfb.setText(format3 + "%");



        }else{
            customProgress.setProgressAndColor((int) (weekyield * 360 * -2), Color.rgb(75, 191, 38));
            tv_bfb.setTextColor(Color.rgb(75, 191, 38));
            tv_qt.setTextColor(Color.rgb(75, 191, 38));
            tv_bfb.setText(format3 + "%");

        }
    //        头像
        String url=subscriptioninfo.getAvatar();
        // Loads the avatar URL with Glide and crops it to a circle using the shared bitmap pool.
        DrawableTypeRequest<String> request = Glide.with(this).load(url);
        request.bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(this).getBitmapPool())});
        request.into(iv_head);



        //订阅或到期状态
         subscribeState=subscriptioninfo.getIsSubscribe();
        // Not subscribed: the label shows the monthly price in gold coins and the button offers to
        // subscribe.
        if (subscribeState.equals("0")){
            tv_daoqi.setBackgroundResource(R.mipmap.daoqi_2);
            tv_daoqi.setText(subscriptioninfo.getMonthPrice()+"金币/月");

//            未订阅 显示订阅按钮
            bt_dingyue.setVisibility(View.VISIBLE);
            bt_dingyue.setText("立即订阅");

        }else if (subscribeState.equals("1")){
            String subscriptionendtime = subscriptioninfo.getSubscriptionEndTime();
            try {
                // The end time must match "yyyy-MM-dd HH:mm:ss"; on a parse failure the stack
                // trace is printed and the label and button keep their previous state.
                Date endDate=DateUtils.parseDate(subscriptionendtime,"yyyy-MM-dd HH:mm:ss");
                remainingDays = DateUtils.daysBetween(new Date(System.currentTimeMillis()), endDate);
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                String format4 = format1.format(endDate);
                // More than 7 days left shows the end date and hides the button. From 1 to 7 days
                // shows a countdown and offers renewal. Zero or fewer days matches neither branch.
                if (remainingDays>7){
                    tv_daoqi.setBackgroundResource(R.mipmap.daoqi);
                    tv_daoqi.setText(format4+"到期");
                    bt_dingyue.setVisibility(View.GONE);

                }else if (remainingDays>0&&remainingDays<=7){
                    tv_daoqi.setBackgroundResource(R.mipmap.daoqi_3);
                    tv_daoqi.setText("还有"+remainingDays+"天"+"到期");
                    bt_dingyue.setText("续订");
                    bt_dingyue.setVisibility(View.VISIBLE);


                }
            } catch (ParseException e) {
                e.printStackTrace();

            }
        }
        // Runs on every successful load, so each refresh replaces the fragments and the adapter.
        setupPager(jsHeadInfo);

    }

    /**
     * Sends the token, user id and subscription id as query parameters in a GET request. On
     * success the body is decoded before parsing, and a null parse result leaves the screen as it
     * was. On error the stack trace is printed and a retry toast is shown.
     */
    private void loadLectureInfo() {
        String lecturelist= String.format("http://api.service.example/services/getLectureInfo.ashx?tokenid=%s&Userid=%s&SubscriptionID=%s",tokenId,userId,subscriptionId);
        x.http().get(new RequestParams(lecturelist), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String datas) {
                String jsonStr= ResponseDecoder.decode(datas);
                Gson jsonParser=new Gson();
                JSheadInfo jsHeadInfo = jsonParser.fromJson(jsonStr, JSheadInfo.class);
                if (jsHeadInfo!=null){
                    showSubscriptionInfo(jsHeadInfo);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Toast.makeText(StrategyDetailsActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Caches the views used later by showSubscriptionInfo and setupPager. It must run before
     * loadLectureInfo, whose callback writes to these fields.
     */
    private void bindViews() {
        customProgress = (CustomProgress)findViewById(R.id.custom_progress);
        bt_dingyue = findViewById(R.id.bt_dingyue);
        tabLayout = (XTabLayout) findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tv_name = findViewById(R.id.tv_name);
        tv_dy = findViewById(R.id.tv_dy);
        tv_price = findViewById(R.id.tv_price);
        tv_intro = findViewById(R.id.tv_intro);
        tv_syl = findViewById(R.id.tv_syl);
        tv_jlr= findViewById(R.id.tv_jlr);
        tv_bfb = findViewById(R.id.tv_bfb);
        Button bt_dy = findViewById(R.id.bt_dy);
        RelativeLayout rl_dy = findViewById(R.id.rl_dy);
        tv_qt = findViewById(R.id.tv_qt);
        iv_head= findViewById(R.id.iv_head);
        tv_daoqi= findViewById(R.id.tv_daoqi);
    }

    /**
     * Both the expiry label and the back icon use this activity's onClick.
     */
    private void setListeners() {
        tv_daoqi.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }


    @Override
    protected void initViews() {
        // A missing token stays null and a missing user id becomes 0; both are still sent in the
        // request.
        SharedPreferences autoLogin = getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = autoLogin.getString("tokenId", null);
        userId = autoLogin.getInt("userID", 0);

        Intent intent = getIntent();
        subscriptionId = intent.getStringExtra("subscriptionid");
//        所进入的页面
        pagerPosition= intent.getIntExtra("pagerPosition", 0);

//       推送跳转
        pushType = intent.getStringExtra("pushtype");
        // Push type "1" jumps to the real-time holdings tab, index 2. Other non-null values are
        // kept unchanged.
        if (pushType!=null){
            if (pushType.equals("1")){
                pagerPosition=2;
            }
        }else {
            pushType="0";
        }

        bindViews();
        loadLectureInfo();
        setListeners();


    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a push, back starts MainActivity and closes this screen
        // instead of returning to the previous one.
        if (pushType.equals("1")){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_daoqi:
            // The expiry label and the subscribe button both open SubscriptionActivity, passing
            // the subscription id as "id".
            case R.id.bt_dingyue:
                Intent intent = new Intent(this, SubscriptionActivity.class);
                intent.putExtra("id", subscriptionId);
                startActivity(intent);
                break ;
            case R.id.iv_back:
                // Mirrors onBackPressed: after a push, MainActivity is started before this screen
                // finishes.
                if (pushType.equals("1")){
                    Intent intent1 = new Intent(this, MainActivity.class);
                    startActivity(intent1);
                    finish();
                }else{
                    finish();

                }

                break;

        }
    }

//    进入此页面
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent that getIntent returns, so later reads see the newest extras.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first fetches again, so the header and expiry state reflect
        // changes made on other screens, such as a completed subscription.
        if (!firstResume)
            loadLectureInfo();

        firstResume=false;
    }

    /**
     * Builds four tabs in a fixed order, with titles matched by index. All four fragments share
     * one Bundle holding the subscription id and the raw profit string.
     */
    private void setupPager(JSheadInfo jsHeadInfo) {
        fragments = new ArrayList<>();
        String profit=jsHeadInfo.getSubscriptioninfo().getProfit();

        Bundle bundle = new Bundle();
        bundle.putString("id",subscriptionId);
        bundle.putString("profit",profit);

        Fragment detailsFragment = new DetailsFragment();
        detailsFragment.setArguments(bundle);
        fragments.add(detailsFragment);
        Fragment chartFragment = new ChartFragment();
        chartFragment.setArguments(bundle);
        fragments.add(chartFragment);
        Fragment realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(bundle);
        fragments.add(realTimeFragment);
        Fragment tradingRecordFragment = new TradingRecordFragment();
        tradingRecordFragment.setArguments(bundle);
        fragments.add(tradingRecordFragment);

        pageTitles = new ArrayList<>();
        pageTitles.add("交易概况");
        pageTitles.add("净值分析");
        pageTitles.add("实时持仓");
        pageTitles.add("交易记录");
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragments, pageTitles);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selects the starting tab only after the adapter is attached, since a pager with no
        // adapter has no pages to select.
        viewPager.setCurrentItem(pagerPosition);


    }

}
