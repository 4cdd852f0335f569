/*
 * Shows a subscribed strategy's recent trade records in a pull-to-refresh list. onCreateView reads
 * the saved login token and user id, takes the subscription id from the arguments, builds the
 * views and adapter, then requests lecture info. Only when that reply reports a subscription ("1")
 * does it chain a subscription-log GET and then a POST for the last 30 days of trades, whose list
 * goes to the adapter. The same lecture reply also decides whether the empty layout and the bottom
 * expiry text are visible.
 */
package com.talrelin.platform.module.strategy.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.TradingRecordAdapter;
import com.talrelin.platform.bean.DingyueListInfo;
import com.talrelin.platform.bean.HistoryTradeInfo;
import com.talrelin.platform.bean.JSheadInfo;
import com.talrelin.platform.utils.DateUtils;
import com.talrelin.platform.utils.ResponseDecoder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TradingRecordFragment extends Fragment {
    /**
     * Filled from the "autoLogin" preferences; token stays null and userId 0 when nothing was
     * saved there.
     */
    private String token;
    private int userId;
    private String subscribeId;
    private XRecyclerView recyclerView;
    private TradingRecordAdapter adapter;
    /**
     * Replaced wholesale by the list parsed from the history reply, not appended to.
     */
    private List<HistoryTradeInfo.DataBean.ResponseDataBean.DataListBean> records = new ArrayList<>();
    private LinearLayout emptyLayout;
    private TextView bottomText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trading_record, container, false);

        SharedPreferences sp = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        token = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);
        Bundle bundle = getArguments();
        // getArguments() must be non-null here; a missing "id" falls back to "0", which is then
        // sent unquoted in the request URLs and JSON.
        subscribeId = bundle.getString("id", "0");
        // Order matters: setupAdapter attaches to the recyclerView that initViews finds, and the
        // lecture callback touches emptyLayout, bottomText and, through loadTradeHistory, the
        // adapter.
        initViews(view);
        setupAdapter();
        loadLectureInfo();
        setupLoadingListener();
        return view;
    }


    /**
     * Two chained requests: the subscription log yields the author id of the first subscription
     * entry, and that id plus a cutoff 30 days back form the historyTrade POST body. Only reached
     * from loadLectureInfo when the user is subscribed.
     */
    private void loadTradeHistory() {

        //调用历史数据列表接口
        String loadSubscribeUrl = String.format("http://api.example/services/Subscription.ashx?Userid=%s&tokenID=%s&" +
                "action=subscribelog&subscriptionID=%s", userId, token, subscribeId);
        RequestParams dingyueParam = new RequestParams(loadSubscribeUrl);
        x.http().get(dingyueParam, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                DingyueListInfo info = parser.fromJson(result, DingyueListInfo.class);
                DingyueListInfo.UserSubscriptionListindateBean userSubscriptionListindateBean =
                        info.getUserSubscriptionListindate().get(0);
                // The first subscription entry's SubscribeAuthID becomes the "userId" of the
                // history request, while the URL still carries the logged-in userId.
                int userId2 = userSubscriptionListindateBean.getSubscribeAuthID();
                SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
                Date dNow = new Date(System.currentTimeMillis());
                // Cutoff is the current time minus 30 days, formatted as year-month-day and sent
                // as "dateline".
                Date d30 = DateUtils.addDays(dNow, -30);
                String date30days = sdf.format(d30);
                String params = String.format("http://api.example/services/daoshiEntry.ashx?Userid=%s&tokenID=%s", userId, token);
                // id and userId are written as bare numbers and dateline as a string, e.g.
                // subscribeId "12" and auth id 34 give
                // {"id":12,"dateline":"<cutoff>","userId":34}.
                String requestData = String.format("{\"id\":%s,\"dateline\":\"%s\",\"userId\":%s}", subscribeId, date30days, userId2);
                RequestParams entry = new RequestParams(params);
                entry.addBodyParameter("action", "historyTrade");
                entry.addBodyParameter("requestData", requestData);
                x.http().post(entry, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The history reply passes through ResponseDecoder before parsing, whereas
                        // the subscription-log reply above is parsed as received.
                        String resu = ResponseDecoder.decode(result);
                        Gson parser = new Gson();
                        HistoryTradeInfo info = parser.fromJson(resu, HistoryTradeInfo.class);
                        records = info.getData().getResponseData().getDataList();
                        adapter.setRecords(records);
                    }

                    // Failures are ignored, so the list keeps whatever it showed before.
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
            // If the subscription log fails, the history request is never sent and the list stays
            // empty.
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

    private void setupAdapter() {
        adapter = new TradingRecordAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * All records arrive in one request: refresh only stops the spinner without reloading, and
     * load-more immediately reports there is nothing further.
     */
    private void setupLoadingListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                recyclerView.setNoMore(true);
            }
        });
    }

    /**
     * Entry point of the loading chain; its reply decides both the empty view and whether trade
     * history is fetched.
     */
    private void loadLectureInfo() {
        String urlGet = String.format("http://api.example/services/getLectureInfo.ashx?tokenid=%s&Userid=%s&SubscriptionID=%s",
                token, userId, subscribeId);
        RequestParams param = new RequestParams(urlGet);
        x.http().get(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String resu = ResponseDecoder.decode(result);
                Gson parser = new Gson();
                JSheadInfo info = parser.fromJson(resu, JSheadInfo.class);
                String isSubscribe = info.getSubscriptioninfo().getIsSubscribe();
                // "0" shows the empty layout, "1" hides it and starts the history load; any other
                // value or null leaves visibility unchanged and loads nothing.
                if ("0".equals(isSubscribe)) {//未订阅中
                    emptyLayout.setVisibility(View.VISIBLE);
                } else if ("1".equals(isSubscribe)) {//订阅中
                    emptyLayout.setVisibility(View.GONE);
                    loadTradeHistory();
                }

                // Bottom text is shown when unsubscribed, or when subscribed with the end time at
                // most 7 days away (5 days left shows it, 10 hides it); other non-null values hide
                // it, and a null status leaves it untouched.
                String s = info.getSubscriptioninfo().getSubscriptionEndTime();
                if (isSubscribe != null) {
                    if (isSubscribe.equals("0")) {//未订阅
                        bottomText.setVisibility(View.VISIBLE);
                    } else if (isSubscribe.equals("1")) {//订阅中
                        //到期前7天是否显示
                        try {
                            Date d = DateUtils.parseDate(s, "yyyy-MM-dd HH:mm:ss");
                            Date dNow = new Date(System.currentTimeMillis());
                            if (DateUtils.daysBetween(dNow, d) <= 7) {
                                bottomText.setVisibility(View.VISIBLE);
                            } else {
                                bottomText.setVisibility(View.GONE);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        bottomText.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The context is null once the fragment is detached, so the toast is skipped when
                // the reply arrives late.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initViews(View v) {
        emptyLayout = v.findViewById(R.id.empty_layout);
        recyclerView = v.findViewById(R.id.trading_record_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bottomText = v.findViewById(R.id.tv_bottom);
    }
}
