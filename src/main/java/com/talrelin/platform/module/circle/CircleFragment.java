/*
 * Shows the circle home list of topics in a pull-to-refresh list that loads more topics page by
 * page as the user scrolls. Loading waits on a login: loginCircle signs in with the stored user id
 * and password, saves the returned token, and only then calls loadTopics. The refresh and
 * load-more listeners reset or advance page and call loadTopics. loadTopics captures the page
 * number, drops late responses, and then either appends rows or marks the list as having no more.
 */
package com.talrelin.platform.module.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.adapter.CircleAdapter;
import com.talrelin.platform.api.ResultCallback;
import com.talrelin.platform.api.TeacherApi;
import com.talrelin.platform.bean.CLLoginInfo;
import com.talrelin.platform.bean.TopicListInfo;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 云圈首页显示列表<br>
 *
 * */
public class CircleFragment extends Fragment {

    //刷新控件
    private XRecyclerView recyclerView;

    //适配器
    private CircleAdapter adapter;

    private LinearLayoutManager layoutManager;

    //默认显示第一页
    private int page = 1;

    //显示列表的数据
    private List<TopicListInfo.DataBean.ListBean> topics = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_circle,container,false);

        initViews(view);

        setupRefresh();

        // onResume calls this as well, so every return to the fragment logs in again and reloads
        // the first page.
        loginCircle();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before logging in, so that the reload on return shows page 1 instead of continuing
        // from a later page.
        page = 1;
        loginCircle();
    }

    private void setupRefresh() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                recyclerView.loadMoreComplete();
                // The footer spinner is ended before the request is sent, and page is advanced
                // first so that loadTopics captures the new value.
                page++;
                loadTopics();
            }

            @Override
            public void onRefresh() {

                // The refresh indicator is dismissed at once, not when the data arrives.
                recyclerView.refreshComplete();
                page = 1;
                loadTopics();

            }
        });
    }

    private void loadTopics() {

        final int requestedPage = page;
        // Sends 0 in the argument where LecturerActivity sends its lecturer id.
        TeacherApi.getInstance().getTopicList(requestedPage, 0, new ResultCallback() {
            @Override
            public void onResult(Object result) {

                // A response for a page other than the current one belongs to an earlier request.
                if (requestedPage != page)
                    return;

                TopicListInfo info = (TopicListInfo) result;
                List<TopicListInfo.DataBean.ListBean> list = info.getData().getList();

                // Page 1 replaces the list contents; later pages are appended.
                if (requestedPage == 1)
                    topics.clear();

                int countPage  = info.getData().getTotalPageCount();
                // A page past the reported total, such as page 4 when totalPageCount is 3, appends
                // nothing and turns on the no-more footer.
                if (requestedPage <= countPage) {
                    topics.addAll(list);

                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                    recyclerView.setNoMore(true);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //登录云圈后刷新界面
    private void loginCircle() {
        AutoLoginPrefs prefs = new AutoLoginPrefs(getContext());
        int userId = prefs.getUserId();
        String userPass = prefs.getUserPass();
        // The numeric user id is sent as its decimal string.
        TeacherApi.getInstance().login(userId + "", userPass, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                CLLoginInfo info = (CLLoginInfo) result;
                // With a non-zero status no token is saved and no topics are requested.
                if (info.getStatus() == 0) {
                    String token = info.getData().getToken();
                    // Saved under "cl_token" in the default SPUtils preferences before loadTopics
                    // is called.
                    SPUtils.getInstance().put("cl_token", token);
                    loadTopics();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds the same topics list that loadTopics edits.
        adapter = new CircleAdapter(getContext(), topics,1);
        recyclerView.setAdapter(adapter);
    }
}
