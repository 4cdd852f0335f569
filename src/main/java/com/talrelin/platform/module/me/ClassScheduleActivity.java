/*
 * Lists the user's lessons from the getMyLesson endpoint in pages of 10 and opens
 * TeacherPlanDetailsActivity for a tapped lesson. User id and token come from the application
 * object. initViews sets up the list, reads the user, creates the adapter, requests the first page
 * and then binds listeners. offset advances by pageSize on load-more and steps back when a later
 * page fails. lessons is replaced by a first page and extended by later ones, and the adapter gets
 * the full list each time.
 */
package com.talrelin.platform.module.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;

import com.talrelin.platform.JinNiuApp;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.ClassScheduleAdapter;
import com.talrelin.platform.bean.ClassScheduleInfo;
import com.talrelin.platform.module.live.TeacherPlanDetailsActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ClassScheduleActivity extends BaseActivity {

    public int userId;
    public String tokenId;
    private XRecyclerView recyclerView;
    private ClassScheduleAdapter adapter;
    private List<ClassScheduleInfo.DataListBean> lessons = new ArrayList<>();
    private int offset = 0;
    private int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_schedule;
    }

    @Override
    protected void initViews() {

        // The recycler must exist before initAdapter attaches the adapter, and userId and tokenId
        // must be read before the first request is built.
        initRecycler();

        initUserInfo();

        initAdapter();

        loadLessons(offset, pageSize);

        bindListeners();

    }

    private void initUserInfo() {
        userId = ((JinNiuApp) getApplication()).getUserId();
        tokenId = ((JinNiuApp) getApplication()).getTokenId();
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.activity_class_schedule_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFootViewText("正在加载中", "已经全部加载完毕");
    }



    private void initAdapter() {
        adapter = new ClassScheduleAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position comes from the tag on the clicked view and indexes lessons, which
                // matches the list the adapter was last given.
                int position = (int) v.getTag();
                ClassScheduleInfo.DataListBean dataListBean = lessons.get(position);

                Intent intent = new Intent(ClassScheduleActivity.this, TeacherPlanDetailsActivity.class);
                intent.putExtra("subscript", dataListBean.getSubscript());
                intent.putExtra("enddate", dataListBean.getSubscriptenddate());
                intent.putExtra("pricetype", dataListBean.getPricetype());
                intent.putExtra("price", dataListBean.getPrice());
                intent.putExtra("info", dataListBean.getInfo());
                intent.putExtra("id", dataListBean.getId());
                intent.putExtra("Isundercarriage", dataListBean.getIsundercarriage());
                startActivity(intent);
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts at offset 0 and clears the no-more state, so load-more works again
                // after an earlier end of list.
                offset = 0;
                recyclerView.setNoMore(false);
                loadLessons(offset, pageSize);
            }

            @Override
            public void onLoadMore() {
                offset = offset + pageSize;
                loadLessons(offset, pageSize);
            }
        });
    }

    /**
     * Takes a single View and is public, matching what a layout onClick attribute calls.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    /**
     * offset is final so the callback uses the requested start rather than the field, which the
     * listeners may have changed since.
     */
    private void loadLessons(final int offset, int count) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:3999/api/user/getMyLesson");
        requestParams.addParameter("userid", userId);
        requestParams.addParameter("tokenid", tokenId);
        requestParams.addParameter("index", offset);
        requestParams.addParameter("count", count);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                ClassScheduleInfo classScheduleInfo = parser.fromJson(result, ClassScheduleInfo.class);
                List<ClassScheduleInfo.DataListBean> dataList = classScheduleInfo.getDataList();

                // A non-empty reply replaces lessons at offset 0 and appends otherwise, and the
                // whole list is handed to the adapter again.
                if (dataList.size() != 0) {
                    if (offset == 0) {
                        lessons = dataList;
                    } else {
                        lessons.addAll(dataList);
                    }
                    adapter.setItems(lessons);
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed first page only stops the refresh. A failed later page steps the field
                // back one page, so 30 becomes 20 and the next load-more asks for 30 again.
                if (offset == 0) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                    ClassScheduleActivity.this.offset = offset - pageSize;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
