/*
 * Shows the topics of one lecturer, picked by the "lecturerId" intent extra, in a paged
 * pull-to-refresh list, and fills the page header from the first topic. onCreate builds the views,
 * attaches the refresh and load-more listeners, then requests page 1 directly, without the login
 * step CircleFragment uses. Each response is checked against the current page and merged into
 * topics, which the adapter shares. The first row then sets the title, the introduction and the
 * avatar.
 */
package com.talrelin.platform.module.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.CircleAdapter;
import com.talrelin.platform.api.ResultCallback;
import com.talrelin.platform.api.TeacherApi;
import com.talrelin.platform.bean.TopicListInfo;
import com.talrelin.platform.customviews.CircleImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LecturerActivity extends BaseActivity{

    private XRecyclerView recyclerView;

    private CircleAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * It is 0 when the extra is missing; CircleFragment passes 0 in the same argument of
     * getTopicList.
     */
    private int lecturerId;

    private ImageView backView;
    private TextView titleView;

    private CircleImageView headView;
    private TextView introView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer;
    }

    // 显示老师的列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lecturerId = getIntent().getIntExtra("lecturerId", 0);

        initViews();

        setupRefresh();

        loadTopics();
    }

    private int page = 1;

    private void loadTopics() {
        final int requestedPage = page;
        TeacherApi.getInstance().getTopicList(requestedPage, lecturerId, new ResultCallback() {
            @Override
            public void onResult(Object result) {

                // A response for a page other than the current one belongs to an earlier request.
                if (requestedPage != page)
                    return;

                TopicListInfo info = (TopicListInfo) result;
                List<TopicListInfo.DataBean.ListBean> list = info.getData().getList();

                // Page 1 replaces the list; later pages are appended after the existing rows.
                if (requestedPage == 1)
                    topics.clear();

                int countPage  = info.getData().getTotalPageCount();
                // A page beyond totalPageCount, such as page 3 of 2, adds nothing and turns on the
                // no-more footer.
                if (requestedPage <= countPage) {
                    topics.addAll(list);

                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                    recyclerView.setNoMore(true);
                }

                // After each accepted response the header is set again from the first row, so it
                // still shows the lecturer after a load-more; when the list is empty it is left as
                // it was.
                if (topics.size() > 0) {
                    TopicListInfo.DataBean.ListBean bean = topics.get(0);
                    titleView.setText(bean.getNickName());
                    introView.setText(bean.getIntroduce());
                    com.bumptech.glide.DrawableTypeRequest<String> request = Glide.with(LecturerActivity.this).load(bean.getHead());
                    // If the avatar fails to load, the default mipmap image is shown.
                    request.error(R.mipmap.image_defaullt);
                    request.into(headView);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setupRefresh() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                recyclerView.loadMoreComplete();
                // The loading footer is ended before the request, and page is advanced so that
                // loadTopics captures the next page.
                page++;
                loadTopics();
            }

            @Override
            public void onRefresh() {

                // The spinner is closed at once and page is reset, so the response replaces the
                // list instead of appending to it.
                recyclerView.refreshComplete();
                page = 1;
                loadTopics();

            }
        });
    }

    /**
     * Although declared below onCreate, it is a field initializer and is set before onCreate runs,
     * so initViews hands the adapter a non-null list.
     */
    private List<TopicListInfo.DataBean.ListBean> topics = new ArrayList<>();
    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Passes 2 where CircleFragment passes 1 to the same adapter.
        adapter = new CircleAdapter(this, topics,2);
        recyclerView.setAdapter(adapter);

        backView = findViewById(R.id.iv_newsdetail_back);
        titleView = findViewById(R.id.tv_title);
        introView = findViewById(R.id.tv_intro);
        headView = (CircleImageView) findViewById(R.id.iv_head);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
