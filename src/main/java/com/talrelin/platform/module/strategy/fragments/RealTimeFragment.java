/*
 * Shows a list of transaction records for one item, but only after the server reports a
 * subscription. onCreateView reads the login values, binds the views and attaches a
 * RealTimeAdapter, then checks the subscription. Status "1" hides the empty layout and starts two
 * chained requests in loadSubscribeLog, whose final list goes to the adapter. The same status
 * drives the bottom TextView with the seven-day rule. Pull-to-refresh and load-more only end the
 * list's loading indicators.
 */
package com.talrelin.platform.module.strategy.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.RealTimeAdapter;
import com.talrelin.platform.bean.DingyueListInfo;
import com.talrelin.platform.bean.JSheadInfo;
import com.talrelin.platform.bean.RealTimeInfo;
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

public class RealTimeFragment extends Fragment {

  private XRecyclerView recyclerView;
  private RealTimeAdapter adapter;
  private String tokenId;
  private int userId;
  private LinearLayout tv_empty;
  private String lectureId;
  private List<RealTimeInfo.DataBean.ResponseDataBean.DataListBean> mDataList = new ArrayList<>();
  private TextView bottom;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_real_time, container, false);

    SharedPreferences sp = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
    tokenId = sp.getString("tokenId", null);
    userId = sp.getInt("userID", 0);

    Bundle arguments = getArguments();
    // "0" is used when no "id" argument is given, so the URLs and the request body then carry 0.
    lectureId = arguments.getString("id", "0");

    bindView(view);
    // The adapter must exist before checkSubscription runs, because its callback can reach
    // loadSubscribeLog, which hands data to the adapter.
    initAdapter();
    //判断是否订阅
    checkSubscription();
    initListeners();
    return view;
  }

  private void checkSubscription() {
    String statusUrl = "http://api.livestream.example/services/getLectureInfo.ashx?tokenid=%s&Userid=%s&SubscriptionID=%s";
    String url = String.format(statusUrl, tokenId, userId, lectureId);

    RequestParams params = new RequestParams(url);
    x.http().get(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String jsonStr) {
        String s = ResponseDecoder.decode(jsonStr);
        Gson jsonParser = new Gson();
        JSheadInfo jSheadInfo = jsonParser.fromJson(s, JSheadInfo.class);

        String isSubscribe = jSheadInfo.getSubscriptioninfo().getIsSubscribe();
        // "0".equals is null-safe. A missing status, or any value other than "0" and "1", leaves
        // tv_empty as laid out and loads nothing.
        if ("0".equals(isSubscribe)) {
          tv_empty.setVisibility(View.VISIBLE);
        } else if ("1".equals(isSubscribe)) {
          tv_empty.setVisibility(View.GONE);
          //加载数据
          loadSubscribeLog();
        }

        String subscriptionEndTime = jSheadInfo.getSubscriptioninfo().getSubscriptionEndTime();
        // Rule for bottom: "0" shows it. "1" shows it when the end time is seven days or fewer
        // away (days 5 makes it visible, days 20 hides it). Other values hide it, and a null
        // status or a ParseException leaves it unchanged.
        if (isSubscribe != null) {
          try {
            if (isSubscribe.equals("0")) {
              bottom.setVisibility(View.VISIBLE);
            } else if (isSubscribe.equals("1")) {
              Date subscriptionDate = DateUtils.parseDate(subscriptionEndTime, "yyyy-MM-dd HH:mm:ss");
              Date currentDate = new Date(System.currentTimeMillis());

              long days = DateUtils.daysBetween(currentDate, subscriptionDate);
              if (days <= 7) {
                bottom.setVisibility(View.VISIBLE);
              } else {
                bottom.setVisibility(View.GONE);
              }
            } else {
              bottom.setVisibility(View.GONE);
            }
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onError(Throwable throwable, boolean b) {
        // A failed status request shows the empty layout; a cancelled one does not.
        tv_empty.setVisibility(View.VISIBLE);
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
   * Makes two chained requests: a GET of the user's subscription log, whose first entry supplies
   * the auth id, then a POST for the first page of today's transactions.
   */
  private void loadSubscribeLog() {
    String checkUrl = "http://api.livestream.example/services/Subscription.ashx?Userid=%s&tokenID=%s&action=subscribelog&subscriptionID=%s";
    String url = String.format(checkUrl, userId, tokenId, lectureId);

    RequestParams params = new RequestParams(url);
    x.http().get(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String jsonStr) {
        Gson jsonParser = new Gson();
        DingyueListInfo dingyueListInfo = jsonParser.fromJson(jsonStr, DingyueListInfo.class);
        List<DingyueListInfo.UserSubscriptionListindateBean> list = dingyueListInfo.getUserSubscriptionListindate();
        // The auth id is taken from the first entry of the returned list only.
        int authID = list.get(0).getSubscribeAuthID();
        // page and lastPositionId stay 0, so only the first page is requested; initListeners never
        // asks for more.
        Integer page = 0;
        Integer lastPositionId = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String currentDate = sdf.format(date);

        String getLogUrl = "http://api.livestream.example/services/daoshiEntry.ashx?Userid=%s&tokenID=%s";
        String url = String.format(getLogUrl, userId, tokenId);

        // The userId key carries authID, not the stored userId. Example: lectureId "42" and authID
        // 7 give {"id":42,"userId":7,"lastPositionId":0,"page":0,"dateline":"<today>"}.
        String bodyInfo = String.format("{\"id\":%s,\"userId\":%s,\"lastPositionId\":%s,\"page\":%s,\"dateline\":\"%s\"}", lectureId, authID, lastPositionId, page, currentDate);

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("action", "transactionad");
        params.addBodyParameter("requestData", bodyInfo);
        x.http().post(params, new Callback.CommonCallback<String>() {
          @Override
          public void onSuccess(String s) {
            String jsonSting = ResponseDecoder.decode(s);

            Gson jsonParser = new Gson();
            RealTimeInfo realTimeInfo = jsonParser.fromJson(jsonSting, RealTimeInfo.class);
            List<RealTimeInfo.DataBean.ResponseDataBean.DataListBean> dataList = realTimeInfo.getData().getResponseData().getDataList();
            // The list from the decoded response is handed to the adapter. If either request
            // fails, nothing reaches the adapter.
            adapter.setDataList(dataList);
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

  private void initAdapter() {
    adapter = new RealTimeAdapter(getContext());
    recyclerView.setAdapter(adapter);
  }

  private void initListeners() {
    recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        // Refreshing reloads nothing; it only ends the refresh indicator.
        recyclerView.refreshComplete();
      }

      @Override
      public void onLoadMore() {
        // Marks the list as fully loaded, so no further page is requested on scroll.
        recyclerView.setNoMore(true);
      }
    });
  }

  private void bindView(View view) {
    tv_empty = ((LinearLayout) view.findViewById(R.id.empty_layout));
    recyclerView = ((XRecyclerView) view.findViewById(R.id.real_time_rv));
    // The list scrolls vertically and is not reversed.
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
    bottom = ((TextView) view.findViewById(R.id.tv_bottom));
  }
}
