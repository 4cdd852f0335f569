/*
 * Shows a paged list of the signed-in user's pay log records in a pull-to-refresh list. initViews
 * reads the saved token and user id, wires the adapter, then installs the loading listener and
 * triggers a first refresh. Refresh and load-more each move startIndex and, after a one-second
 * delay, call loadPage. Its callback either replaces or appends to payLogs, hands the whole list
 * to the adapter, and closes the list's indicators. The empty view is attached once each request
 * finishes.
 */
package com.talrelin.platform.module.me;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.VipRecodeAdapter;
import com.talrelin.platform.bean.PayCoderBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class VipRecodeActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    private TextView emptyView;

    private String tokenId;
    private int userId;
    /**
     * 1-based offset of the first record requested; each load-more advances it by pageSize, so
     * with the default size of 10 pages start at 1, 11, 21.
     */
    private int startIndex = 1;
    private int pageSize = 10;

    private List<PayCoderBean.PaylogBean> payLogs;
    private VipRecodeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_recode;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.activity_pay_recode_lv);

        emptyView = findViewById(R.id.activity_pay_recode_tv_empty);

        // initData must run before initListView: it sets the layout manager, adapter and payLogs,
        // which the refresh fired at the end of initListView relies on.
        initData();

        initListView();
    }

    private void initListView() {
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setLoadingMoreProgressStyle(17);

        recyclerView.setFootViewText("正在加载中", "显示近3月的充值记录");

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                //下拉刷新
                startIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread one second after the pull; payLogs is emptied
                        // before page 1 is fetched again.
                        payLogs.clear();
                        loadPage(startIndex);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                startIndex = startIndex + pageSize;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPage(startIndex);
                    }
                }, 1000);
            }
        });

        // Fires onRefresh programmatically, which performs the first page load.
        recyclerView.refresh();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_pay_recode_bt_back:
                finish();
                break;
        }
    }

    private void initData() {
        // Reads the session stored under the autoLogin preferences; tokenId is null and userId 0
        // when nothing was saved, and those values are sent as they are.
        SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);
        tokenId = sp.getString("tokenId",null);
        userId = sp.getInt("userID",0);

        payLogs = new ArrayList<>();

        adapter = new VipRecodeAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));

        recyclerView.setAdapter(adapter);

    }

    private void loadPage(final int index) {

        // The query carries the token, user id, 1-based start index and page size, plus a fixed
        // type value of 5.
        String url = String.format("http://api.streamapp.example/services/getPayLog.ashx?tokenid=%s&Userid=%s&startindex=%s&count=%s&type=%s",
                tokenId, userId, index, pageSize, 5);

        RequestParams params = new RequestParams(url);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson jp = new Gson();
                PayCoderBean pcb = jp.fromJson(result, PayCoderBean.class);
                final List<PayCoderBean.PaylogBean> dataList = pcb.getPaylog();
                // An empty page ends paging by marking the list as having no more data; in both
                // branches the pull-to-refresh header is closed.
                if (dataList.size() == 0) {
                    recyclerView.refreshComplete();
                    recyclerView.setNoMore(true);
                } else {
                    recyclerView.refreshComplete();
                }

                // Page 1 replaces the accumulated list with the response's list; later pages are
                // appended, so payLogs grows across load-more calls until the next refresh.
                if (index == 1) {
                    payLogs = dataList;
                } else {
                    payLogs.addAll(dataList);
                }
                // The adapter receives the whole accumulated list each time, not just the new
                // page.
                adapter.setRecords(payLogs);

                //数据加载完毕
                if(dataList.size() != 0){
                    recyclerView.refreshComplete();
                }else{
                    // An empty page also closes the load-more footer and keeps paging switched
                    // off.
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both indicators are closed because the failed request may have come from either
                // a refresh or a load-more.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                Toast.makeText(VipRecodeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            // Runs after success or error, so the empty view is attached whichever way the request
            // ends.
            @Override
            public void onFinished() {
                //无数据视图
                recyclerView.setEmptyView(emptyView);
            }
        });

    }
}
