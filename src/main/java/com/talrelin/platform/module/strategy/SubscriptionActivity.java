/*
 * Lets a user choose a subscription plan for the subscription id passed in the intent, shows the
 * service period that plan would give, and pays for it from a coin balance through HTTP GET calls
 * to one service endpoint. initViews reads the login values and intent extras, loads the price
 * list and then selects the first plan automatically. Tapping a plan sets planId and planType and
 * shows a period counted from endDate. The subscribe button fetches a quote and opens the payment
 * popup. The pay button either opens the recharge screen or sends the subscribe call. A CouponInfo
 * event from EventBus stores a coupon id and fetches a new quote.
 */
package com.talrelin.platform.module.strategy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.SubscriptionPriceAdapter;
import com.talrelin.platform.bean.CouponInfo;
import com.talrelin.platform.bean.PresubscribeInfo;
import com.talrelin.platform.bean.SubscriptionPayInfo;
import com.talrelin.platform.bean.SubscriptionPriceInfo;
import com.talrelin.platform.customviews.NoScrollGridView;
import com.talrelin.platform.module.me.PrivacyActivity;
import com.talrelin.platform.utils.DateUtils;
import com.talrelin.platform.wxapi.WXPayEntryActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * goodsType changes the layout and flow: 2 hides the tag rows, the coupon row and the amount-due
 * row and shows a toast instead of the benefit popup on success, and 3 changes the push alias
 * prefix.
 */
public class SubscriptionActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView tvExpiry;
    private NoScrollGridView gridView;
    private Button agreementButton;
    private Button subscribeButton;
    private TextView agreementText;
    /**
     * Start of the next service period: the later of the current subscription's end and the moment
     * the prices loaded, and after a successful payment, the new end time.
     */
    private Date endDate;
    private SubscriptionPriceAdapter adapter;
    private String token;
    private int userId;
    private String subscriptionId;
    private PushAgent pushAgent;
    /**
     * Flipped by each tap on the agreement button, which also switches the subscribe button
     * between its enabled and disabled look.
     */
    private Boolean agreed = false;
    private TextView titleText;
    private TextView typeText;
    /**
     * Full plan price from the last presubscribe reply, in coins; a coupon only changes the
     * displayed amount due, not this value.
     */
    private int price;
    private TextView lineView;
    private List<SubscriptionPriceInfo.PriceListBean> priceList = new ArrayList<>();
    private RelativeLayout tagLayout1;
    private RelativeLayout tagLayout2;
    /**
     * planId and planType stay -1 until a grid item is tapped, and the subscribe button refuses to
     * request a quote while either is -1.
     */
    private int planId = -1;
    private int planType = -1;
    private View payPopupView;
    private PopupWindow payPopup;
    private View benefitPopupView;
    private PopupWindow benefitPopup;
    private TextView popupName;
    private TextView popupPrice;
    private TextView popupBalance;
    private Button payButton;
    private TextView popupTips;
    private TextView popupCoupon;
    private TextView popupPayAmount;
    private TextView useCouponText;
    private TextView popupTitle;
    private int userBalance;
    private RelativeLayout rlPay;
    private RelativeLayout rlCoupon;
    private TextView benefitJumpText;
    /**
     * Sent as benefitid in presubscribe and subscribe URLs; each popup's dismiss listener resets
     * it to "0" so a coupon never carries over to the next attempt.
     */
    private String couponId = "0";
    private int goodsType = 1;

    /**
     * Grid cell that currently shows the selected background, so the next tap can restore its
     * unselected background.
     */
    View selectedView = null;

    /**
     * Handles CouponInfo events from the default EventBus, which delivers on the posting thread,
     * so all view work is posted to the UI thread. A discount of 0 stores the id but changes
     * nothing on screen.
     */
    @Subscribe
    public void getCouponInfo(CouponInfo couponInfo) {
        couponId = couponInfo.id;
        final int discount = couponInfo.discount;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!couponId.isEmpty()) {
                    if (discount != 0) {
                        popupCoupon.setText("尊享" + discount + "折优惠券");
                        popupCoupon.setTextColor(Color.rgb(0xf4, 0x67, 0x6b));
                        // Local estimate shown before the server answers, with integer division: a
                        // price of 300 with discount 8 gives 2400 / 10 = 240, and a price of 25
                        // with discount 7 gives 175 / 10 = 17.
                        int total = (price * discount) / 10;
                        popupPayAmount.setText(total + "金币");
                        useCouponText.setVisibility(View.VISIBLE);

                        // Asks for a new quote with the chosen coupon as benefitid, so the
                        // server's amount replaces the local estimate.
                        String url = String.format("http://api.liveplatform.example/services/Subscription.ashx?Userid=%s&tokenID=%s&action=presubscribe&subscriptionID=%s&id=%s&type=%s&benefitid=%s&goodstype=%s",
                                userId, token, subscriptionId, planId, planType, couponId, goodsType);
                        RequestParams params = new RequestParams(url);
                        x.http().get(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                PresubscribeInfo presubscribeInfo = new Gson().fromJson(s, PresubscribeInfo.class);
                                // The coupon quote uses paymoney, while the first quote uses
                                // needmoney, and the balance check below compares against this
                                // discounted amount.
                                int needMoney = presubscribeInfo.getProductinfo().getPaymoney();
                                popupPayAmount.setText(needMoney + "金币");
                                if (userBalance >= needMoney) {
                                    // The pay handler chooses its branch by matching this exact
                                    // button text, so these labels and the strings compared there
                                    // must stay identical.
                                    payButton.setText("确认支付");
                                    popupTips.setText("订阅后不支持退订或转让");
                                } else {
                                    payButton.setText("去充值");
                                    popupTips.setText("当前余额不足，请先进行充值");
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
                }
            }
        });
    }


    /**
     * Builds the payment popup and the benefit popup once. Both are focusable and close on an
     * outside touch, and they must exist before applyGoodsTypeLayout and bindListeners, which use
     * their child views.
     */
    private void initPopups() {

        payPopupView = LayoutInflater.from(this).inflate(R.layout.item_subscription_popup, null);
        payPopup = new PopupWindow(payPopupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        payPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popup));
        payPopup.setOutsideTouchable(true);
        payPopup.setFocusable(true);

        popupName = (TextView) payPopupView.findViewById(R.id.popup_tv_name);
        popupPrice = (TextView) payPopupView.findViewById(R.id.popup_tv_jiage);
        popupBalance = (TextView) payPopupView.findViewById(R.id.popup_tv_shengyu);
        popupTips = (TextView) payPopupView.findViewById(R.id.popup_tv_tishi);
        payButton = (Button) payPopupView.findViewById(R.id.popup_bt_pay);
        popupCoupon = (TextView) payPopupView.findViewById(R.id.popup_tv_coupon);
        useCouponText = (TextView) payPopupView.findViewById(R.id.popup_tv_use_coupon);
        popupPayAmount = (TextView) payPopupView.findViewById(R.id.popup_tv_xuzhifu);
        rlPay = (RelativeLayout) payPopupView.findViewById(R.id.item_popup_rl_xzf);
        rlCoupon = (RelativeLayout) payPopupView.findViewById(R.id.item_popup_rl_yhq);
        popupTitle = (TextView) payPopupView.findViewById(R.id.popup_tv_title);


        benefitPopupView = LayoutInflater.from(this).inflate(R.layout.item_subscription_popup_2, null);
        benefitPopup = new PopupWindow(benefitPopupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        benefitPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popup));
        benefitPopup.setOutsideTouchable(true);
        benefitPopup.setFocusable(true);

        benefitJumpText = (TextView) benefitPopupView.findViewById(R.id.item_popup_tv_jl);
    }

    /**
     * Looks up the activity's own views and the push agent; it has to run before any method that
     * touches these fields.
     */
    private void findViews() {
        pushAgent = PushAgent.getInstance(this);
        tvExpiry = findViewById(R.id.tv_dingyueqi);
        gridView = (NoScrollGridView) findViewById(R.id.grid_view_dingyue);
        agreementButton = findViewById(R.id.bt_agreement);
        subscribeButton = findViewById(R.id.bt_dingyue);
        agreementText = findViewById(R.id.activity_enroll_tv_xieyi);
        titleText = findViewById(R.id.activity_tv_title);
        typeText = findViewById(R.id.activity_tv_type);
        lineView = findViewById(R.id.activity_tv_line);
        tagLayout1 = findViewById(R.id.activity_rl_tag_1);
        tagLayout2 = findViewById(R.id.activity_rl_tag_2);
    }

    private void initAdapter(){
        adapter = new SubscriptionPriceAdapter(this);
        gridView.setAdapter(adapter);
    }

    /**
     * Every clickable view, including those inside both popups, goes to the single onClick switch,
     * so initPopups must already have run.
     */
    private void bindListeners() {
        popupCoupon.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        agreementButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        benefitJumpText.setOnClickListener(this);
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 dimming applied when the popup opened and re-enables the grid,
                // which the subscribe button disabled to fix the chosen plan while the payment
                // popup is open.
                setWindowAlpha(1f);
                couponId = "0";
                gridView.setEnabled(true);
            }
        });
        benefitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                couponId = "0";
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Only goodsType 2 changes the layout; any other value keeps the texts and visibility set by
     * the layout file.
     */
    private void applyGoodsTypeLayout() {
        if (goodsType == 2){
            titleText.setText("课程计划");
            typeText.setText("请选择订阅计划");
            popupTitle.setText("课程计划");
            tagLayout1.setVisibility(View.GONE);
            tagLayout2.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // Registered first so coupon events can arrive while the screen is alive; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        findViews();
        initPopups();
        // Must come after findViews and initPopups but before applyGoodsTypeLayout and
        // loadPriceList, because those read goodsType, token, userId and subscriptionId.
        readIntentArgs();
        applyGoodsTypeLayout();
        initAdapter();
        bindListeners();
        loadPriceList();
    }

    /**
     * Fetches the plans for this subscription. With a non-empty list it fills the adapter and sets
     * up the default selection. With a null or empty list it closes the screen and shows a toast;
     * request errors are ignored.
     */
    private void loadPriceList() {
        String url = String.format("http://api.liveplatform.example/services/Subscription.ashx?Userid=%s&tokenID=%s&action=price&subscriptionID=%s&goodstype=%s", userId, token, subscriptionId, goodsType);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson jsonParser = new Gson();
                SubscriptionPriceInfo info = jsonParser.fromJson(s, SubscriptionPriceInfo.class);
                priceList = info.getPriceList();
                if (priceList != null && priceList.size() != 0) {
                    adapter.setPriceList(priceList);
                    initDefaultSelection(info);
                } else {
                    finish();
                    Toast.makeText(SubscriptionActivity.this, "暂时无法订阅", Toast.LENGTH_SHORT).show();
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

    /**
     * Sets endDate and shows it as a single date, then later selects the first plan. For example,
     * a stored end of 2030-05-01 10:00:00 that is still in the future becomes endDate, while a
     * past end, or no subscription info at all, uses the current time.
     */
    private void initDefaultSelection(SubscriptionPriceInfo info) {
        SubscriptionPriceInfo.SubscriptionInfoBean subscriptionInfo = info.getSubscriptionInfo();
        Date currentTime = new Date(System.currentTimeMillis());
        if (subscriptionInfo != null) {
            String subscriptionEndTime = subscriptionInfo.getSubscriptionEndTime();
            try {
                Date subEndDate = DateUtils.parseDate(subscriptionEndTime, "yyyy-MM-dd HH:mm:ss");
                if (subEndDate.getTime() > currentTime.getTime()) {
                    endDate = subEndDate;
                } else {
                    endDate = currentTime;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            endDate = currentTime;
        }
        // Shows only the start date until a plan is selected, after which onItemClick replaces the
        // text with a start-to-end range.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String d1 = simpleDateFormat.format(endDate);
        tvExpiry.setText(d1);

        // Select the first plan shortly after, once the grid has laid out its children
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                gridView.performItemClick(gridView.getChildAt(0), 0, gridView.getItemIdAtPosition(0));
            }
        }.start();
    }

    /**
     * Login values come from the "autoLogin" preferences: token is null and userId 0 when they are
     * missing. goodsType defaults to 1 when the extra is absent.
     */
    private void readIntentArgs() {
        SharedPreferences sharedPreferences = getSharedPreferences("autoLogin", MODE_PRIVATE);
        token = sharedPreferences.getString("tokenId", null);
        userId = sharedPreferences.getInt("userID", 0);
        subscriptionId = getIntent().getStringExtra("id");
        goodsType = getIntent().getIntExtra("goodstype",1);
    }


    /**
     * Sets the alpha of the whole activity window; the popups use 0.4 to dim the screen behind
     * them and 1 to restore it.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Records the chosen plan and moves the selected background to the tapped cell. Both the
     * automatic selection and the refresh after payment come here through performItemClick on
     * child 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (priceList != null) {
            planId = priceList.get(position).getId();
            planType = priceList.get(position).getType();
        }
        if (selectedView != null) {
            selectedView.setBackgroundResource(R.mipmap.cz_xz_1);
        }
        selectedView = view;
        view.setBackgroundResource(R.mipmap.cz_xz);
        Date newDate;
        String d1;
        String d2;
        // The plan type decides the period length: 0 adds one week, 1 one month, 2 three months
        // and 3 one year to endDate. Any other type keeps the previous text and popup name,
        // although planId and planType are still updated.
        switch (planType) {
            case 0:
                newDate = DateUtils.addOneWeek(endDate);
                d1 = DateUtils.formatChineseDate(endDate);
                d2 = DateUtils.formatChineseDate(newDate);
                tvExpiry.setText(d1 + "-" + d2);
                popupName.setText("免费订阅");
                break;
            case 1:
                newDate = DateUtils.addOneMonth(endDate);
                d1 = DateUtils.formatChineseDate(endDate);
                d2 = DateUtils.formatChineseDate(newDate);
                tvExpiry.setText(d1 + "-" + d2);
                popupName.setText("包月订阅");
                break;
            case 2:
                newDate = DateUtils.addThreeMonths(endDate);
                d1 = DateUtils.formatChineseDate(endDate);
                d2 = DateUtils.formatChineseDate(newDate);
                tvExpiry.setText(d1 + "-" + d2);
                popupName.setText("包季订阅");
                break;
            case 3:
                newDate = DateUtils.addOneYear(endDate);
                d1 = DateUtils.formatChineseDate(endDate);
                d2 = DateUtils.formatChineseDate(newDate);
                tvExpiry.setText(d1 + "-" + d2);
                popupName.setText("包年订阅");
                break;
        }
    }

    /**
     * One dispatcher for every registered view; the view passed in also anchors whichever popup a
     * network reply opens later.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.activity_enroll_tv_xieyi:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            // Each tap flips agreed and switches the subscribe button between enabled and
            // disabled.
            case R.id.bt_agreement:
                if (agreed) {
                    subscribeButton.setEnabled(true);
                    subscribeButton.setBackgroundResource(R.drawable.bt_shape_dingyue);
                    agreementButton.setBackgroundResource(R.mipmap.cz_g_2);
                    agreed = false;
                } else {
                    subscribeButton.setEnabled(false);
                    subscribeButton.setBackgroundResource(R.drawable.bt_shape_dingyue_2);
                    agreementButton.setBackgroundResource(R.mipmap.cz_g);
                    agreed = true;
                }
                break;
            case R.id.bt_dingyue:
                // The grid is disabled during the quote and stays disabled while the popup is
                // open. It is enabled again on an error, on a cancel, on a non-zero quote code, or
                // when the popup is dismissed.
                gridView.setEnabled(false);
                if (planId != -1 && planType != -1) {
                    String url = String.format("http://api.liveplatform.example/services/Subscription.ashx?Userid=%s&tokenID=%s&action=presubscribe&subscriptionID=%s&id=%s&type=%s&benefitid=%s&goodstype=%s",
                            userId, token, subscriptionId, planId, planType, couponId, goodsType);
                    Log.e("onClick: ", planId + "----" + planType);
                    RequestParams params = new RequestParams(url);
                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Gson jsonParser = new Gson();
                            PresubscribeInfo presubscribeInfo = jsonParser.fromJson(s, PresubscribeInfo.class);
                            // needmoney and usermoney become the price and balance that the pay
                            // button and any later coupon quote are judged against.
                            price = presubscribeInfo.getProductinfo().getNeedmoney();
                            userBalance = presubscribeInfo.getProductinfo().getUsermoney();
                            popupBalance.setText(userBalance + "金币");
                            popupPrice.setText(price + "金币");
                            if (goodsType == 2){
                                rlCoupon.setVisibility(View.GONE);
                                rlPay.setVisibility(View.GONE);
                            }
                            popupPayAmount.setText(price + "金币");
                            int benefitCount = presubscribeInfo.getProductinfo().getBenefitcount();
                            // There are three cases for the coupon row: a non-free plan with
                            // coupons is clickable, a non-free plan without coupons is grey and
                            // disabled, and the free plan (type 0) never takes a coupon.
                            if (benefitCount > 0 && planType!=0) {
                                useCouponText.setVisibility(View.INVISIBLE);
                                popupCoupon.setText("有" + benefitCount + "张优惠券可用>>");
                                popupCoupon.setTextColor(Color.rgb(0xf4, 0x67, 0x6b));
                                popupCoupon.setEnabled(true);
                            } else if (planType!=0){
                                popupCoupon.setText("暂无可用优惠券");
                                popupCoupon.setEnabled(false);
                                popupCoupon.setTextColor(Color.rgb(0xba, 0xbb, 0xbc));
                                useCouponText.setVisibility(View.INVISIBLE);
                            } else {
                                popupCoupon.setText("无法使用优惠券");
                                popupCoupon.setEnabled(false);
                                popupCoupon.setTextColor(Color.rgb(0xba, 0xbb, 0xbc));
                                useCouponText.setVisibility(View.INVISIBLE);
                            }
                            if (userBalance >= price) {
                                payButton.setText("确认支付");
                                popupTips.setText("订阅后不支持退订或转让");
                            } else {
                                payButton.setText("去充值");
                                popupTips.setText("当前余额不足，请先进行充值");
                            }
                            // The popup opens only when the quote code is 0; any other code shows
                            // a time-limit toast and frees the grid again.
                            if (presubscribeInfo.getProductinfo().getCode() == 0){
                                payPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                                setWindowAlpha(0.4f);
                            } else {
                                gridView.setEnabled(true);
                                Toast.makeText(SubscriptionActivity.this, "超过最大服务时限", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            gridView.setEnabled(true);
                        }

                        @Override
                        public void onCancelled(CancelledException e) {
                            gridView.setEnabled(true);
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    Toast.makeText(this, "请选择订阅类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.popup_bt_pay:
                // Disabled at once so a second tap cannot start a second request; each branch
                // below enables it again when it is done.
                payButton.setEnabled(false);
                if (payButton.getText().equals("去充值")) {
                    startActivity(new Intent(SubscriptionActivity.this, WXPayEntryActivity.class));
                    payPopup.dismiss();
                    payButton.setEnabled(true);
                } else if (payButton.getText().equals("确认支付")) {

                    String url = String.format("http://api.liveplatform.example/services/Subscription.ashx?Userid=%s&tokenID=%s&action=subscribe&subscriptionID=%s&id=%s&type=%s&benefitid=%s&goodstype=%s",
                            userId, token, subscriptionId, planId, planType, couponId, goodsType);
                    RequestParams params = new RequestParams(url);
                    // A 10 second connect timeout with no retries means one tap sends the
                    // subscribe request at most once.
                    params.setConnectTimeout(10000);
                    params.setMaxRetryCount(0);
                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Gson jsonParser = new Gson();
                            SubscriptionPayInfo info = jsonParser.fromJson(s, SubscriptionPayInfo.class);
                            // Only error code 200 counts as success; any other code shows a
                            // failure toast and enables the button again.
                            if (info.getErrorcode() == 200) {
                                // Tags this device's push alias with the user id and the
                                // subscription id, with a prefix chosen by whether goodsType is 3.
                                pushAgent.addAlias(userId + "", (goodsType == 3 ? "testcpbj" : "test") + subscriptionId, new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean b, String s) {

                                    }
                                });
                                payPopup.dismiss();
                                if (goodsType != 2){
                                    benefitPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                                    setWindowAlpha(0.4f);
                                } else {
                                    Toast.makeText(SubscriptionActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
                                }
                                // After the free plan (type 0) is bought, the first list entry is
                                // removed and the adapter is refreshed, so the free plan is
                                // expected at index 0.
                                if (planType == 0) {
                                    priceList.remove(0);
                                    adapter.setPriceList(priceList);
                                }
                                if (info.getSubscriptionInfo() != null) {
                                    String subscriptionEndTime = info.getSubscriptionInfo().getSubscriptionEndTime();
                                    String subscriptionStartTime = info.getSubscriptionInfo().getSubscriptionStartTime();
                                    try {
                                        Date subEndDate = DateUtils.parseDate(subscriptionEndTime, "yyyy-MM-dd HH:mm:ss");
                                        Date subStartDate = DateUtils.parseDate(subscriptionStartTime, "yyyy-MM-dd");
                                        DateUtils.formatChineseDate(subEndDate);
                                        DateUtils.formatChineseDate(subStartDate);
                                        // Moves endDate to the new end time and runs the selection
                                        // again, so the shown range starts where the purchased
                                        // period ends.
                                        endDate = subEndDate;
                                        gridView.performItemClick(gridView.getChildAt(0), 0, gridView.getItemIdAtPosition(0));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                Toast.makeText(SubscriptionActivity.this, "订阅失败", Toast.LENGTH_SHORT).show();
                                payButton.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            Toast.makeText(SubscriptionActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException e) {
                        }

                        @Override
                        public void onFinished() {
                            payButton.setEnabled(true);
                        }
                    });
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // Closes the benefit popup and opens the details screen, passing the subscription id
            // and a pager position of 2.
            case R.id.item_popup_tv_jl:
                benefitPopup.dismiss();
                Intent intent = new Intent(this, StrategyDetailsActivity.class);
                intent.putExtra("subscriptionid", subscriptionId);
                intent.putExtra("pagerPosition", 2);
                startActivity(intent);
                break;
            // Opens the coupon screen; this handler does not change couponId, which only
            // getCouponInfo does.
            case R.id.popup_tv_coupon:
                startActivity(new Intent(this, CouponWebActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscription;
    }

    /**
     * Unregisters from EventBus, which matches the registration in initViews and stops coupon
     * events from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
