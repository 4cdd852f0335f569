/*
 * Shows a paged video list, reports a play for each tapped video, and opens VideoActivity with
 * that video's details. Refresh and load-more set pageIndex, pageSize and refreshing, then post
 * loadVideos after one second. The response handler reads refreshing to decide whether to replace
 * videoList or append to it. onPause stores the last visible row, and onStart uses it or the
 * tapped row to reload enough rows to cover where the user was. initialStart makes the first
 * onStart skip that reload, because onViewCreated already triggers the first load.
 */
package com.talrelin.platform.module.shixun.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.VideoListAdapter;
import com.talrelin.platform.bean.VideoListInfo;
import com.talrelin.platform.utils.NetworkUtils2;
import com.jcodecraeer.xrecyclerview.TweenAnimationRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoFragment extends Fragment {
    private String tokenId;
    private int userId;

    /**
     * 1-based start sent as startindex. Load-more moves it forward, and refresh and onStart reset
     * it to 1.
     */
    private int pageIndex = 1;
    /**
     * onStart sets this to 0 as a marker. The next onLoadMore then advances pageIndex by
     * clickedIndex, the number of rows just reloaded.
     */
    private int pageSize = 10;
    /**
     * Row count used both to size the onStart reload and to advance the first load-more after it.
     * It is never below 10 after a tap.
     */
    private int clickedIndex;

    private XRecyclerView recyclerView;
    private VideoListAdapter adapter;
    /**
     * Shared with the adapter by reference, so appending here and calling notifyDataSetChanged
     * updates the list.
     */
    List<VideoListInfo.MvlstBean> videoList;

    private boolean refreshing = false;
    /**
     * Captured in onPause and read by onStart when no item was tapped.
     */
    private int lastVisiblePosition;

    /**
     * Stays true until the first onResume. Because onStart runs before onResume, the first onStart
     * skips the reload.
     */
    private boolean initialStart = true;

    /**
     * Set on tap and cleared after onStart handles it. It selects whether onStart reloads by the
     * tapped row or by the last visible row.
     */
    private boolean itemClicked = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sharedPreferences.getString("tokenId", null);
        userId = sharedPreferences.getInt("userID", 0);

        bindViews(view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshHeader(new TweenAnimationRefreshLayout(getContext()));
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFootViewText("正在加载中", "已经全部加载完毕");

        adapter = new VideoListAdapter(getContext());

        //RecyclerView滑动监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running scroll offset, used only in the log line below.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                Log.e("onScrolled: ", totalDy + "---" + dy);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                //上拉加载更多
                if (pageSize == 0) {
                    pageIndex += clickedIndex;
                    pageSize = 10;
                } else {
                    pageSize = 10;
                    pageIndex += pageSize;
                }
                refreshing = false;

                // The Runnable reads pageIndex and pageSize when it fires one second later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadVideos(pageIndex, pageSize);
                    }
                }, 1000);
            }

            @Override
            public void onRefresh() {
                refreshing = true;
                pageIndex = 1;
                pageSize = 10;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadVideos(pageIndex, pageSize);
                    }
                }, 1000);
            }
        });

        //设置适配器
        recyclerView.setAdapter(adapter);

        //判断当前有无网络，若未连接网络，弹出AlertDialog
        if (NetworkUtils2.isNetworkAvailable(getContext().getApplicationContext())) {
            // Starts the refresh cycle that performs the first load. Without a network, nothing
            // loads until the user pulls.
            recyclerView.refresh();
        } else {
            Dialog netWorkDialog = new AlertDialog.Builder(getContext()).setMessage("当前网络无连接，请检查网络").setPositiveButton("确定", null).create();
            netWorkDialog.setCancelable(false);
            netWorkDialog.show();
        }

        //配置点击监听
        adapter.setOnItemClickListener(new VideoListAdapter.VideoItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                itemClicked = true;

                // Taps on early rows still reload at least one full page on return. Example:
                // position 3 gives 10, and position 25 gives 25.
                if (position < 10) {
                    clickedIndex = 10;
                } else {
                    clickedIndex = position;
                }

                // Click positions run one ahead of videoList indices here, so position 1 maps to
                // the first video.
                VideoListInfo.MvlstBean videoListBean = videoList.get(position - 1);
                String videoUrl = videoListBean.getVideoUrl();
                String videoIntro = videoListBean.getVideoIntro();
                String videoPreview = videoListBean.getVideoPreview();
                String videoTitle = videoListBean.getVideoTitle();
                String shareurl = videoListBean.getShareurl();
                String largepic = videoListBean.getLargepic();
                String typedes = videoListBean.getTypedes();
                String typepic = videoListBean.getTypepic();
                int historyClick = videoListBean.getHistoryClick();
                int type = videoListBean.getType();
                int videoID = videoListBean.getVideoID();


                // Reports the play for this video and its type before opening the player.
                String updateVideoUrl = String.format("http://api.i8zhibo.cn/services/updateVideoPlayTimes.ashx?tokenid=%s&Userid=%s&videoid=%s&typeid=%s", tokenId, userId, videoID, type);

                // Every callback is empty, so the report's outcome is ignored and navigation goes
                // ahead without waiting for it.
                x.http().post(new RequestParams(updateVideoUrl), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });

                //跳转
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoIntro", videoIntro);
                intent.putExtra("videoTitle", videoTitle);
                intent.putExtra("shareurl", shareurl);
                intent.putExtra("typepic", typepic);
                intent.putExtra("largepic", largepic);
                intent.putExtra("typedes", typedes);
                intent.putExtra("videoPreview", videoPreview);
                intent.putExtra("historyClick", historyClick);
                startActivity(intent);
            }
        });
    }

    private void loadVideos(int index, int count) {
        String videoListUrl = String.format("http://api.i8zhibo.cn/services/VideoListInfo.ashx?tokenid=%s&Userid=%s&startindex=%s&count=%s",
                tokenId, userId, index, count);
        RequestParams params = new RequestParams(videoListUrl);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                VideoListInfo videoListInfo = new Gson().fromJson(result, VideoListInfo.class);
                List<VideoListInfo.MvlstBean> videoList1 = videoListInfo.getMvlst();


                //判断刷新还是加载
                if (refreshing) {		//刷新
                    // A refresh replaces the list and hands the new reference to the adapter,
                    // dropping previously appended pages.
                    videoList = videoList1;
                    adapter.setVideos(videoList);
                    recyclerView.refreshComplete();
                } else {
                    if (videoList1.size() == 0) {		//暂无数据
                        recyclerView.setNoMore(true);
                    } else {       //加载
                        // videoList is still null if load-more succeeds before any refresh has, so
                        // the first page is adopted here instead of appended.
                        if (videoList == null) {
                            videoList = videoList1;
                            adapter.setVideos(videoList);
                        } else {
                            videoList.addAll(videoList1);
                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Ends only the indicator for the kind of request that was active, using the
                // refreshing flag.
                if (refreshing) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                // The response can arrive after the fragment is detached, when there is no context
                // to show the toast.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                }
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
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Remembers how far the user scrolled, so onStart can reload at least that many rows.
        lastVisiblePosition = manager.findLastVisibleItemPosition();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag here makes every later onStart, for example after returning from
        // VideoActivity, reload the list.
        initialStart = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        //第一次启动不更新
        if (!initialStart) {
            // After a tap, the list is refreshed from row 1 with clickedIndex rows. Example: a tap
            // at position 25 reloads 25 rows, so the tapped row is loaded again.
            if (itemClicked) {
                refreshing = true;
                pageIndex = 1;
                pageSize = 0;
                loadVideos(1, clickedIndex);
                itemClicked = false;

            } else {
                refreshing = true;
                pageIndex = 1;
                pageSize = 0;
                // Without a tap, the reload covers up to the last row that was visible at onPause.
                clickedIndex = lastVisiblePosition;

                // Below 10 rows, a normal first page is loaded and pageSize is set back to 10, so
                // the next load-more advances by 10 instead of by clickedIndex.
                if (clickedIndex < 10) {
                    pageSize = 10;
                    loadVideos(1, 10);
                } else {
                    loadVideos(1, clickedIndex);
                }
            }
        }
    }

    private void bindViews(View view) {
        // The RecyclerView is the only view this fragment needs to look up.
        recyclerView = view.findViewById(R.id.video_xrv);
    }
}
