/*
 * Lets the user buy an in-app currency by listing recharge packages in a grid, showing the current
 * balance, and handing the chosen package id to the host activity's WeChat order request.
 * onCreateView finds the views, reads the session from the "autoLogin" preferences, attaches
 * listeners and then fires two independent GET requests, one for packages and one for the balance,
 * whose replies may arrive in either order. Tapping a grid cell highlights it and records its
 * package id in selectedId. Paying is blocked while the agreement toggle is off, and a tap on pay
 * with selectedId 0 only shows a toast. When packages arrive, the first cell is selected
 * automatically.
 */
package com.talrelin.platform.module.me;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.adapter.RechargeAdapter;
import com.talrelin.platform.bean.PersonInfo;
import com.talrelin.platform.bean.RechargeInfo;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * NB charge
 */
public class NBFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView balanceView;
    private GridView gridView;
    private Button payButton;
    private Button agreementButton;
    private TextView agreementTextView;
    private TextView helpTextView;

    /**
     * Name and price labels of the cell just tapped and of the previously highlighted one, kept so
     * the old cell's colors can be reset on the next tap.
     */
    private TextView selectedNameView;
    private TextView selectedPriceView;
    private TextView lastNameView;
    private TextView lastPriceView;

    // true while the agreement is unchecked and paying is disabled
    private Boolean agreementUnchecked = false;
    /**
     * Package id of the highlighted cell. 0 means none is chosen, and the pay button then shows a
     * toast instead of ordering.
     */
    private int selectedId = 0;

    /**
     * Starts empty and is replaced by the server's package list; grid positions index into it.
     */
    private List<RechargeInfo.EmoneyListBean> emoneyList = new ArrayList<>();

    private RechargeAdapter payAdapter;
    private String tokenId;
    private int userId;

    @Override
    public void onClick(View v) {
        if (v != null)
            switch (v.getId()) {
                case R.id.activity_enroll_tv_xieyi:
                    startActivity(new Intent(getContext(), PrivacyActivity.class));
                    break;
                case R.id.activity_waller_bt_agreement:
                    // Each tap flips the toggle. From unchecked it enables the pay button and
                    // switches both backgrounds to their active images; otherwise it disables
                    // paying and shows the inactive images.
                    if (agreementUnchecked) {
                        payButton.setEnabled(true);
                        payButton.setBackgroundResource(R.drawable.bg_cz);
                        agreementButton.setBackgroundResource(R.mipmap.cz_g_2);
                        agreementUnchecked = false;
                    } else {
                        payButton.setEnabled(false);
                        payButton.setBackgroundResource(R.mipmap.xyb1_12);
                        agreementButton.setBackgroundResource(R.mipmap.cz_g);
                        agreementUnchecked = true;
                    }
                    break;
                case R.id.activity_waller_bt_pay:
                    // The host activity must be a WXPayEntryActivity, since the order request goes
                    // through a cast to it.
                    if (selectedId != 0) {
                        ((WXPayEntryActivity) getActivity()).requestWechatOrder(selectedId);
                    } else ToastUtils.showShort("请选择商品");
                    break;
                case R.id.activity_waller_tv_help:
                    startActivity(new Intent(getContext(), HelpActivity.class));
                    break;
            }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The views are looked up before initAdapter and setListeners use them. loadData runs last
        // so the session values it puts into the URLs have already been read.
        View rootView = inflater.inflate(R.layout.fragment_nb, container, false);
        //initialize views
        initViews(rootView);
        //initialize adapter
        initAdapter();
        //Bind listeners
        setListeners();
        //Load recharge data
        loadData();
        
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedNameView = view.findViewById(R.id.item_pay_name);
        selectedPriceView = view.findViewById(R.id.item_pay_price);

        // On every tap after the first, the previously highlighted cell gets its default colors
        // and background back before the new cell is marked.
        if (selectedItemView != null) {
            lastNameView.setTextColor(Color.rgb(51, 51, 51));
            lastPriceView.setTextColor(Color.rgb(184, 184, 184));
            selectedItemView.setBackgroundResource(R.mipmap.cz_xz_1);
        }

        // Remembers this cell so the next tap can undo its highlight.
        selectedItemView = view;
        lastNameView = selectedNameView;
        lastPriceView = selectedPriceView;

        selectedNameView.setTextColor(Color.rgb(239, 75, 76));
        selectedPriceView.setTextColor(Color.rgb(35, 35, 35));
        view.setBackgroundResource(R.mipmap.cz_xz);

        // Maps the grid position to the package id that the pay button sends.
        selectedId = emoneyList.get(position).getId();
    }

    /**
     * Row view that is currently highlighted; null until the first cell is tapped.
     */
    View selectedItemView = null;

    private void initAdapter() {
        // The token and user id come from the "autoLogin" preferences (null and 0 when absent) and
        // are used in both request URLs.
        SharedPreferences sp = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);

        payAdapter = new RechargeAdapter(getContext());
        gridView.setAdapter(payAdapter);
    }

    private void setListeners() {
        agreementTextView.setOnClickListener(this);
        helpTextView.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        payButton.setOnClickListener(this);
    }

    private void loadData() {
        // Load mall product data
        String rechargeURL = String.format("http://api.service.example/services/RechargeConfig.ashx?tokenid=%s&UserID=%s&listtype=%s&action=%s",
                tokenId, userId, "nb", "price");
        x.http().get(new RequestParams(rechargeURL), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jp = new Gson();
                RechargeInfo rechargeInfo = jp.fromJson(result, RechargeInfo.class);

                emoneyList = rechargeInfo.getEmoneyList();

                // An empty package list leaves the grid empty and nothing selected.
                if (emoneyList.size() != 0) {
                    payAdapter.setEmoneyList(emoneyList);
                    // Waits 100 ms so the grid can create its first child view after receiving
                    // data, then simulates a tap on position 0, which highlights that cell and
                    // sets selectedId.
                    new CountDownTimer(100, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            gridView.performItemClick(gridView.getChildAt(0), 0, gridView.getItemIdAtPosition(0));
                        }
                    }.start();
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

        // Load user balance data
        String accountURL = String.format("http://api.service.example/services/getSettingUserInfo.ashx?tokenid=%s&UserID=%s&systemsetv=0&personalsetv=-1",
                tokenId, userId);
        x.http().get(new RequestParams(accountURL), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jp = new Gson();
                PersonInfo personalInfo = jp.fromJson(result, PersonInfo.class);
                List<PersonInfo.RealtimedataBean> realtimeDataList = personalInfo.getRealtimedata();

                // The balance comes from the first realtime-data entry, and its usermoney string
                // must hold a whole number for parseInt.
                PersonInfo.RealtimedataBean realtimedataBean = realtimeDataList.get(0);

                String userMoney = realtimedataBean.getUsermoney();
                // For example, "1234567" is shown as "1,234,567".
                userMoney = formatMoney(Integer.parseInt(userMoney));
                balanceView.setText(userMoney);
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

    private void initViews(View rootView) {
        gridView = (GridView) rootView.findViewById(R.id.nb_grid_view);
        balanceView = (TextView) rootView.findViewById(R.id.activity_waller_tv_balance);
        payButton = (Button) rootView.findViewById(R.id.activity_waller_bt_pay);
        agreementButton = (Button) rootView.findViewById(R.id.activity_waller_bt_agreement);
        agreementTextView = (TextView) rootView.findViewById(R.id.activity_enroll_tv_xieyi);
        helpTextView = (TextView) rootView.findViewById(R.id.activity_waller_tv_help);
    }

    /**
     * Format a number as thousand separators using DecimalFormat
     */
    public static String formatMoney(int money) {
        // "#,###" groups the integer part in threes with no decimals, so 9876543 gives
        // "9,876,543"; the separator character follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(money);
    }
}
