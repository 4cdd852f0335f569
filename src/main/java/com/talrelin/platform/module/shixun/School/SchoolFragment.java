/*
 * Shows a paged, pull-to-refresh list of course types fetched from a remote service, and opens a
 * video list for the tapped type. onCreateView reads the login token and user id from the
 * "autoLogin" preferences, builds the list and adapter, requests the first page, then attaches
 * listeners. Refresh and load-more each wait one second, set the shared startIndex and isRefresh
 * fields, and call loadData. Its callback replaces or extends typeList and hands it to the
 * adapter. The click listener indexes into that same typeList.
 */
package com.talrelin.platform.module.shixun.School;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.SchoolAdapter;
import com.talrelin.platform.bean.XueTangInfo;
import com.talrelin.platform.module.shixun.video.VideoListActivity;
import com.jcodecraeer.xrecyclerview.TweenAnimationRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.google.gson.Gson;

/**
 * A simple {@link Fragment} subclass.
 */
public class SchoolFragment extends Fragment {
    private XRecyclerView recyclerView;
    private SchoolAdapter adapter;
    /**
     * Offset of the next page to request. It grows by pageCount on load-more, resets to 0 on
     * refresh, and steps back when a load-more fails.
     */
    private int startIndex = 0;
    /**
     * Sent as count and also used as the step for startIndex, so the offsets requested are 0, 10,
     * 20 and so on.
     */
    private int pageCount = 10;
    private int userId;
    private String tokenId;
    /**
     * Tells the shared callback whether the result replaces the list (first load or refresh) or is
     * appended (load-more). It starts true so the first page replaces.
     */
    private boolean isRefresh = true;
    /**
     * Items gathered across pages. It stays null until the first successful response.
     */
    private List<XueTangInfo.TypelistBean> typeList;

    public SchoolFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_school, container, false);
        // Missing values fall back to a null token and user id 0, and these are still placed in
        // the request URL.
        SharedPreferences preferences = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = preferences.getString("tokenId", null);
        userId = preferences.getInt("userID", 0);
        initViews(view);
        // The adapter has to exist before loadData runs, because the response callback calls
        // adapter.setDataList.
        initAdapter();
        loadData(startIndex, pageCount);
        setListeners();
        return view;
    }

    private void setListeners() {
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag is unboxed as an int and used as the index into typeList, the list
                // last passed to the adapter.
                int position = (int) v.getTag();
                XueTangInfo.TypelistBean bean = (XueTangInfo.TypelistBean) typeList.get(position);
                if (null != bean) {
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    intent.putExtra("type", bean.getTypeid());
                    intent.putExtra("typedes", bean.getTypedes());
                    getContext().startActivity(intent);
                }
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Waits one second, then advances the offset before requesting. For example, 0
                // becomes 10 for the second page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startIndex += pageCount;
                        isRefresh = false;
                        loadData(startIndex, pageCount);
                    }
                }, 1 * 1000);
            }

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts at offset 0 and marks the result to replace the list.
                        startIndex = 0;
                        isRefresh = true;
                        loadData(startIndex, pageCount);
                    }
                }, 1 * 1000);
            }
        });

    }


    private void loadData(int startIndex, int pageCount) {
        // The request is a POST, but every parameter travels in the query string. The typelist
        // value is fixed.
        String url = String.format("http://api.streamhub.example/services/VideoListInfo.ashx?tokenid=%s&Userid=%s&startindex=%s&count=%s&typelist=6",
                tokenId, userId, startIndex, pageCount);
        RequestParams requestParams = new RequestParams(url);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                XueTangInfo xueTangInfo = jsonParser.fromJson(result, XueTangInfo.class);
                List<XueTangInfo.TypelistBean> typelistBean = xueTangInfo.getTypelist();
                // A refresh, or having no list yet, replaces the list; otherwise the page is
                // appended. A null page leaves the existing list unchanged.
                if (isRefresh || typeList == null) {
                    typeList = typelistBean;
                } else if (typelistBean != null) {
                    typeList.addAll(typelistBean);
                }
                recyclerView.refreshComplete();
                // An empty or missing page marks the end, so the footer switches to its all-loaded
                // text.
                if (null == typelistBean || typelistBean.size() == 0) {
                    recyclerView.setNoMore(true);
                }
                adapter.setDataList(typeList);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load-more undoes its offset step (20 goes back to 10), so the next
                // attempt asks for the same page. The field is qualified because the parameter
                // shadows it.
                if (!isRefresh) {
                    SchoolFragment.this.startIndex -= SchoolFragment.this.pageCount;
                }
                Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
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

    private void initAdapter() {
        adapter = new SchoolAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.school_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshHeader(new TweenAnimationRefreshLayout(getContext()));
        recyclerView.setLoadingMoreProgressStyle(22);
        // Footer texts for the loading state and the all-loaded state.
        recyclerView.setFootViewText("正在加载中", "已经全部加载完毕");
    }


}
