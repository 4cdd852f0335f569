/*
 * Shows a paged news list in an XRecyclerView and opens NewsDetailActivity for a tapped row. The
 * tokenId and userID stored in the "autoLogin" preferences go into every list and detail request.
 * Pull-to-refresh and load-more both set startIndex, pageSize and the refreshing flag, then post
 * loadNews after a short delay. The response handler reads refreshing to decide whether to replace
 * newsList or append to it. The item click listener is installed from inside each successful
 * response and indexes into newsList, so taps rely on newsList already holding the loaded rows.
 */
package com.talrelin.platform.module.shixun.news;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.NewsListAdapter;
import com.talrelin.platform.bean.NewsListInfo;
import com.talrelin.platform.utils.IntentHelper;
import com.talrelin.platform.utils.NetworkUtils2;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewsFragment extends Fragment {

    private XRecyclerView recyclerView;
    private NewsListAdapter adapter;
    /**
     * 1-based start sent as the startindex query value. Load-more moves it forward, and refresh
     * resets it to 1.
     */
    private int startIndex = 1;
    /**
     * Holds the count sent with each request. A value of 0 is treated as a marker by onLoadMore:
     * the next start then advances by clickedIndex instead of by 10.
     */
    private int pageSize = 10;
    private String tokenId;
    private int userId;
    /**
     * Set on each item tap to the tapped row plus 3, and never below 10. It is read only by the
     * pageSize == 0 branch of onLoadMore.
     */
    private int clickedIndex;
    private boolean firstLoad;

    private boolean itemClicked;

    private List<NewsListInfo.NewsdataBean.SamplenewsBean> newsList;
    /**
     * True while a pull-to-refresh request is in flight. Both response handlers read it, so each
     * listener sets it before posting loadNews.
     */
    private boolean refreshing;

    {
        firstLoad = true;
        refreshing = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.news_xRecyclerView);
        // With no stored login, tokenId stays null and userId stays 0. Both are then formatted
        // into the request URLs as they are, so a null token appears as the text "null".
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sharedPreferences.getString("tokenId", null);
        userId = sharedPreferences.getInt("userID", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //添加头布局
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_head, null);
        // The header row sits above the news rows, which is why the click handler shifts positions
        // before indexing newsList.
        recyclerView.addHeaderView(headView);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFootViewText("正在加载中","已经全部加载完毕");

        adapter = new NewsListAdapter(getContext());

        //下拉刷新
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                //上拉加载更多
                if (pageSize == 0) {
                    startIndex += clickedIndex;
                    pageSize = 10;
                } else {
                    pageSize = 10;
                    startIndex += pageSize;
                }
                // Clearing the flag makes the response append to newsList instead of replacing it.
                refreshing = false;

                // The Runnable reads startIndex and pageSize when it runs 200 ms later, not when
                // it is posted.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        loadNews(startIndex, pageSize);
                    }
                }, 200);
            }

            @Override
            public void onRefresh() {
                refreshing = true;
                // Refresh always reloads the first page of 10, discarding any paging progress.
                startIndex = 1;
                pageSize = 10;
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        loadNews(startIndex, pageSize);
                    }
                }, 200);
            }
        });

        //判断当前有无网络，若未连接网络，弹出AlertDialog
        if (NetworkUtils2.isNetworkAvailable(getContext().getApplicationContext())) {
            // Starts the pull-to-refresh cycle, whose onRefresh performs the first load. With no
            // network, nothing loads until the user pulls.
            recyclerView.refresh();
        } else {
            Dialog netWorkDialog = new AlertDialog.Builder(getContext()).setMessage("当前网络无连接，请检查网络").setPositiveButton("确定", null).create();
            netWorkDialog.setCancelable(false);
            netWorkDialog.show();
        }
        //配置RecyclerView
        recyclerView.setAdapter(adapter);
    }

    private void loadNews(final int startIndex, final int pageSize) {
        // The parameters shadow the fields, so the URL carries the values captured when the
        // Runnable ran.
        String newsUrl = String.format("http://api.i8zhibo.cn/services/getNews.ashx?Userid=%s&tokenid=%s&startindex=%s&count=%s",
                userId, tokenId, startIndex, pageSize);
        RequestParams params = new RequestParams(newsUrl);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NewsListInfo newsListData = new Gson().fromJson(result, NewsListInfo.class);
                List<NewsListInfo.NewsdataBean.SamplenewsBean> samplenewsBeanList = newsListData.getNewsdata().getSamplenews();

                // On refresh, newsList takes the response's list object and the adapter is handed
                // that same reference. Later addAll calls on it show up after
                // notifyDataSetChanged.
                if (refreshing) {
                    newsList = samplenewsBeanList;
                    adapter.setDataList(newsList);
                    if (firstLoad) {
                        firstLoad = false;
                        adapter.setDataList(newsList);
                    }
                    recyclerView.refreshComplete();
                } else {
                    // An empty page ends load-more by showing the footer's all-loaded text. A
                    // non-empty page is appended.
                    if (samplenewsBeanList.size() == 0) {
                        recyclerView.setNoMore(true);
                    } else {
                        newsList.addAll(samplenewsBeanList);
                        adapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();
                    }
                }

                //配置点击监听
                adapter.setOnItemClickListener(new NewsListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        itemClicked = true;
                        // Example: a tap at position 4 gives 7, which is below 10, so clickedIndex
                        // becomes 10. A tap at 12 gives 15.
                        int position1 = position + 3;
                        if (position1 < 10) {
                            clickedIndex = 10;
                        } else {
                            clickedIndex = position1;
                        }

                        // 头布局之下，故减去2
                        NewsListInfo.NewsdataBean.SamplenewsBean newsBean = newsList.get(position - 2);
                        String newsId = String.valueOf(newsBean.getId());
                        String picUrl = newsBean.getPicurl();
                        String title = newsBean.getTitle();
                        String newsDetailUrl = String.format("http://api.i8zhibo.cn/services/newsdetail.ashx?tokenid=%s&Userid=%s&id=%s",
                                tokenId, userId, newsId);

                        // 跳转
                        if (picUrl != null) {
                            startActivity(IntentHelper.getInstance().createShareIntent(getActivity(),
                                    NewsDetailActivity.class, newsDetailUrl, userId, tokenId, picUrl, title));
                        } else {
                            startActivity(IntentHelper.getInstance().createWebIntent(getActivity(),
                                    NewsDetailActivity.class, newsDetailUrl, userId, tokenId, title));
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Ends the refresh indicator on every error, whichever request failed.
                recyclerView.refreshComplete();
                if (!refreshing) {
                    // Rolls the field back to retry the same page. Example: a request at start 11
                    // with count 10 fails, the field becomes 1, and the next load-more recomputes
                    // 11.
                    NewsFragment.this.startIndex = startIndex - pageSize;
                    recyclerView.loadMoreComplete();
                }
                Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page period started in onResume under the same page name.
        MobclickAgent.onPageEnd("NewsFragment");
        LinearLayoutManager manager  = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePosition = manager.findLastVisibleItemPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page period and logs a view event each time the fragment resumes.
        MobclickAgent.onPageStart("NewsFragment");
        MobclickAgent.onEvent(getContext(),"NewsViewController");
    }
}
