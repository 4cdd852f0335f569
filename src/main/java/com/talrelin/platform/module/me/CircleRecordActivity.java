/*
 * Shows the user's circle-join records page by page through TeacherApi.getSubscriptionLog, with
 * pages numbered from 1. initViews builds the title, back button, list and an adapter over the
 * shared records list, and onCreate then loads the first page and binds the refresh and load-more
 * listeners. Each request remembers its page number, so a stale reply is dropped, and the loading
 * flag makes load-more skip while the current request is pending.
 */
package com.talrelin.platform.module.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.CircleRecordAdapter;
import com.talrelin.platform.bean.CircleRecordInfo;
import com.talrelin.platform.api.ResultCallback;
import com.talrelin.platform.api.TeacherApi;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CircleRecordActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;
    private XRecyclerView recyclerView;

    private CircleRecordAdapter adapter;

    /**
     * Latest requested page; 1 is the first.
     */
    private int pageIndex = 1;
    /**
     * True while the request for the current pageIndex is pending; onLoadMore returns early when
     * it is set.
     */
    private boolean loading;
    /**
     * The same list instance the adapter was built with, so it is cleared and appended in place
     * and followed by notifyDataSetChanged.
     */
    private List<CircleRecordInfo.DataBean.ListBean> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_record;
    }

    @Override
    protected void initViews() {

        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_newsdetail_back);

        titleView.setText("加圈记录");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CircleRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);
    }

    /**
     * bindListeners uses recyclerView, so it relies on the views being bound by the time
     * super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        loadRecords();

        bindListeners();
    }

    private void bindListeners() {

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadRecords();
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                if (loading) {
                    recyclerView.loadMoreComplete();
                    return;
                }
                pageIndex++;
                loadRecords();
                recyclerView.loadMoreComplete();
            }
        });
    }

    private void loadRecords() {

        final int page = pageIndex;
        loading = true;
        TeacherApi.getInstance().getSubscriptionLog(page, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                // A reply for any page other than the latest one is ignored. For example, a page-2
                // reply arriving after a refresh has reset pageIndex to 1 is dropped.
                if (page != pageIndex) {
                    return;
                }
                CircleRecordInfo info = (CircleRecordInfo) object;
                List<CircleRecordInfo.DataBean.ListBean> list = info.getData().getList();

                if (pageIndex == 1) {
                    records.clear();
                }

                // Rows are added only while pageIndex is within the reported total page count;
                // past it the footer shows its no-more state.
                if (pageIndex<=info.getData().getTotalPageCount()) {
                    records.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setNoMore(true);
                }
            }

            @Override
            public void onFinish() {
                // Only the latest request clears the flag, so an older request finishing cannot
                // unblock load-more early.
                if (page == pageIndex) {
                    loading = false;
                }
            }
        });
    }
}
