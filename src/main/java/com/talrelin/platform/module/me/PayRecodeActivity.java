/*
 * Shows a paged list of payment log entries in a pull-to-refresh list. initViews reads the login
 * token and user id from the "autoLogin" preferences and attaches the adapter. It then installs
 * the loading listener and triggers a refresh, so the first page is fetched automatically. Refresh
 * resets startIndex to 1, load-more advances it by pageSize, and each path calls loadPayLog after
 * a one-second delay. loadPayLog replaces the list when the index is 1, appends otherwise, and
 * ends whichever loading state matches the index.
 */
package com.talrelin.platform.module.me;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.PayRecodeAdapter;
import com.talrelin.platform.bean.PayCoderBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayRecodeActivity extends BaseActivity {

    /**
     * Rows gathered across pages: the first page's list replaces it and later pages are appended
     * to it.
     */
    private List<PayCoderBean.PaylogBean> payLogs;
    private PayRecodeAdapter adapter;
    private XRecyclerView recyclerView;
    private String tokenId;
    private int userId;
    private TextView emptyView;

    /**
     * One-based start position sent to the server; the value 1 marks a fresh load and is also how
     * loadPayLog tells a refresh from a load-more.
     */
    private int startIndex=1;
    private int pageSize=10;



    private void initLoadingListener() {
        // 开启上拉加载更多
        recyclerView.setLoadingMoreEnabled(true);
        // 设置加载更多的样式
        recyclerView.setLoadingMoreProgressStyle(17);
        // 设置底部加载文字
        recyclerView.setFootViewText("正在加载中","显示近3月的充值记录");
        // 使用延迟后刷新的写法
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            /**
             * 当滑动到低部的时候
             */
            @Override
            public void onLoadMore() {
                // Advances by a full page: starting at 1 with pageSize 10, successive load-more
                // calls request 11, 21, 31.
                startIndex = startIndex+pageSize;
                // The Handler is created on the thread the listener runs on, and the request
                // starts 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPayLog(startIndex);
                    }
                }, 1000);
            }

            /**
             * 当下拉刷新的时候
             */
            @Override
            public void onRefresh() {
                startIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPayLog(startIndex);
                    }
                }, 1000);
            }
        });

        // 首次进入时自动刷新
        recyclerView.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_recode;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.activity_pay_recode_lv);
        emptyView=(TextView)findViewById(R.id.activity_pay_recode_tv_empty);
        initAdapter();
        initLoadingListener();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_pay_recode_bt_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        // tokenId defaults to null and userId to 0 when no login was stored; both go into the
        // request URL as they are.
        SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);
        tokenId = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);
        payLogs = new ArrayList<>();
        adapter = new PayRecodeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);


    }


    /**
     * index is final so the callback can compare it with 1; that comparison picks both the list
     * update and the completion call that ends the spinner.
     */
    private void loadPayLog(final int index) {
        String url = String.format("http://api.mediahub.example/services/getPayLog.ashx?tokenid=%s&Userid=%s&startindex=%s&count=%s&type=6", tokenId, userId,index,pageSize);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PayCoderBean bean = new Gson().fromJson(result, PayCoderBean.class);
                List<PayCoderBean.PaylogBean> paylog = bean.getPaylog();
                if(index==1){
                    // Index 1 takes the server's list object itself, so later pages are appended
                    // into that same list.
                    payLogs=paylog;
                }else{
                    payLogs.addAll(paylog);
                }
                adapter.setDataList(payLogs);

                if(index==1){
                    recyclerView.refreshComplete();
                }else{
                    recyclerView.loadMoreComplete();
                }
                // An empty page turns off further load-more requests.
                if(paylog.size()==0){
                    recyclerView.setNoMore(true);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the list is left as it was; only the loading indicator is closed.
                if(index==1){
                    recyclerView.refreshComplete();
                }else{
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the empty placeholder is attached once the
                // first response ends.
                recyclerView.setEmptyView(emptyView);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }
}
