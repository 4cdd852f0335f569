/*
 * Shows a paged, pull-to-refresh list of strategy entries for one order value and opens a details
 * screen when an entry is clicked. onCreateView sets up the list view, reads the order argument
 * and the saved login values, and attaches listeners. onResume and the list's refresh and
 * load-more callbacks all call loadData, which posts a page request and merges the decoded JSON
 * into items. The page and refreshing fields are shared between these callers and the response
 * callbacks: refreshing decides whether a response replaces the list or is appended, and page is
 * rolled back when a load-more request fails.
 */
package com.talrelin.platform.module.strategy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.SubStrategyAdapter;
import com.talrelin.platform.bean.JSListBean;
import com.talrelin.platform.utils.ResponseDecoder;
import com.jcodecraeer.xrecyclerview.TweenAnimationRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SubStrategyFragment extends Fragment {
    private SubStrategyAdapter adapter;
    private XRecyclerView recyclerView;
    /**
     * Holds the entries shown by the adapter; a refresh swaps in the response's own list, and
     * later load-more pages are appended to that list.
     */
    private List<JSListBean.DataBean.ResponseDataBean.DataListBean> items = new ArrayList<>();

    /**
     * One-based number of the page last requested; load-more increases it before the request is
     * sent.
     */
    private int page = 1;
    private int pageSize = 10;
    private int order;
    /**
     * True while the pending request is a refresh, which replaces the list, rather than a
     * load-more, which appends to it.
     */
    private Boolean refreshing = false;
    private Boolean firstLoad = true;
    private int userId;
    private String tokenId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sub_strategy, container, false);
        // The order of these calls matters: initView creates the list view and initData creates
        // the adapter, and both must exist before bindAdapter and setListeners use them.
        initView(rootView);
        initData();
        bindAdapter();
        setListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads page 1 in append mode into the empty list; every later resume
        // reloads page 1 as a refresh, so the list is replaced rather than duplicated.
        if(firstLoad) {
            loadData(page, pageSize);
            firstLoad = false;
        } else {
            page = 1;
            refreshing = true;
            loadData(page, pageSize);
        }
    }

    private void bindAdapter() {
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                page = 1;
                loadData(page, pageSize);
            }

            @Override
            public void onLoadMore() {
                page ++;
                refreshing = false;
                loadData(page, pageSize);
            }
        });
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each clicked view must carry its position in items as its tag; that entry's id
                // is passed to the details screen under the "subscriptionid" extra.
                int position = (int) v.getTag();
                JSListBean.DataBean.ResponseDataBean.DataListBean dataListBean = items.get(position);
                String subScriptionId = dataListBean.getId();
                dataListBean.getProfit();
                Intent intent = new Intent(getContext(), StrategyDetailsActivity.class);
                intent.putExtra("subscriptionid", subScriptionId);
                startActivity(intent);
            }
        });
    }

    private void loadData(int page, int pageSize) {
        // An order of 0, the default when the argument is missing, sends no request at all, so the
        // list stays empty.
        if(order != 0) {
            String apiString = "https://api.platform.example/services/daoshiEntry.ashx?Userid=%s&tokenID=%s";
            // The user id and token come from the saved login values; with nothing saved, they
            // format as 0 and null.
            String Url = String.format(apiString, userId, tokenId);
            String requestDataString = "{\"page\":%d,\"order\":%d,\"pageSize\":%d}";
            // For example, page 2, order 3 and pageSize 10 give
            // {"page":2,"order":3,"pageSize":10}.
            String requestData = String.format(requestDataString, page,order,pageSize);
            RequestParams params = new RequestParams(Url);
            params.addBodyParameter("action", "teacherList");
            params.addBodyParameter("requestData", requestData);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // the raw response has to be decoded before it can be parsed as JSON
                    String resultNew = ResponseDecoder.decode(result);
                    Gson jsonParser = new Gson();
                    JSListBean strateListBean = jsonParser.fromJson(resultNew, JSListBean.class);
                    List<JSListBean.DataBean.ResponseDataBean.DataListBean> strategies  = strateListBean.getData().getResponseData().getDataList();
                    if(refreshing) {
                        items = strategies;
                        // When a refresh returns no entries, the adapter is given the empty list.
                        adapter.setStrategies(items);
                        recyclerView.refreshComplete();
                    }else {
                        // An empty append page marks the end of the list; refreshComplete is not
                        // called on this path.
                        if(strategies.size() > 0) {
                            items.addAll(strategies);
                            adapter.setStrategies(items);
                            recyclerView.refreshComplete();
                        }else {
                            recyclerView.setNoMore(true);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The page parameter shadows the field, so the field is reached through the
                    // outer instance. Rolling it back after a failed load-more makes the next
                    // load-more ask for the same page: a failed page 3 leaves the field at 2, and
                    // the retry requests 3 again.
                    if(!refreshing) {
                        SubStrategyFragment.this.page--;
                    }
                    recyclerView.refreshComplete();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void initData() {
        // getArguments must return a bundle here, so the fragment has to be created with arguments
        // set.
        order = getArguments().getInt("order", 0);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sharedPreferences.getString("tokenId", null);
        userId = sharedPreferences.getInt("userID", 0);
        adapter = new SubStrategyAdapter(getContext());
    }

    private void initView(View rootView) {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.sub_strategy_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        TweenAnimationRefreshLayout tweenAnimationRefreshLayout = new TweenAnimationRefreshLayout(getContext());
        recyclerView.setRefreshHeader(tweenAnimationRefreshLayout);
        recyclerView.setLoadingMoreProgressStyle(22);
        // The tween layout replaces the default pull-to-refresh header; the footer texts show
        // while more items load and after setNoMore has been called.
        recyclerView.setFootViewText("正在加载", "没有更多了");
    }
}
