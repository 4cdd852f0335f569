/*
 * Shows a paged, pull-to-refresh list of videos of one type fetched from a web service, and opens
 * VideoActivity when an item is tapped. initViews reads the token and user id from preferences and
 * the type from the intent, wires the refresh and load-more listeners, and starts a refresh when a
 * network is connected. Both listeners set startIndex, pageSize and refreshing, then call
 * loadVideos after one second. loadVideos parses the JSON with Gson and replaces or appends
 * videoList. onStop saves the list size, and onStart, on each return after the first resume,
 * reloads from index 1 enough items to cover what was shown or clicked.
 */
package com.talrelin.platform.module.shixun.video;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.VideoCJAdapter;
import com.talrelin.platform.bean.VideoListInfo;
import com.talrelin.platform.utils.NetworkUtils2;
import com.jcodecraeer.xrecyclerview.TweenAnimationRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoListActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    private VideoCJAdapter adapter;
    /**
     * Backing list shared with the adapter: replaced on refresh, appended to on load-more, and
     * null until the first successful response.
     */
    List<VideoListInfo.MvlstBean> videoList;
    /**
     * 1-based start index sent as startindex, reset to 1 by every refresh and every onStart
     * reload.
     */
    private int startIndex = 1;
    /**
     * Items requested per normal load; onStart writes 0 here as a marker that the last load used
     * clickedCount instead.
     */
    private int pageSize = 10;
    /**
     * Read by loadVideos' callbacks to decide whether a result replaces the list and ends a
     * refresh, or appends and ends a load-more.
     */
    private boolean refreshing = false;
    private String tokenId;
    private int userId;
    private TextView typeTextView;
    private String typeDesc;
    private int videoType;
    /**
     * Stays true until the first onResume, so the initial onStart skips the reload that initViews
     * already triggers.
     */
    private boolean firstStart = true;
    /**
     * List size recorded in onStop, so onStart can reload as many rows as were showing.
     */
    private int savedCount;
    /**
     * Count to reload on return: 10 when the clicked position is below 10, otherwise the position
     * itself, or savedCount when returning without a click.
     */
    private int clickedCount;
    /**
     * Set by an item click so the next onStart reloads clickedCount items instead of savedCount,
     * then cleared.
     */
    private boolean itemClicked = false;

    public void onClick(View view) {
        if (view.getId() == R.id.activity_video_list_back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        firstStart =false;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only on restarts; e.g. coming back from VideoActivity after clicking position 25 reloads
        // 25 items starting at index 1.
        if (!firstStart){
            if (itemClicked) {
                refreshing = true;
                startIndex = 1;
                // The 0 tells the next onLoadMore to advance startIndex by clickedCount rather
                // than by a page of 10.
                pageSize = 0;
                loadVideos(startIndex, clickedCount);
                itemClicked = false;
            } else {
                refreshing = true;
                startIndex = 1;
                pageSize = 0;
                clickedCount = savedCount;
                // Short lists fall back to a full page: savedCount 4 reloads 10 items, savedCount
                // 30 reloads 30.
                if (clickedCount < 10) {
                    pageSize = 10;
                    loadVideos(startIndex, pageSize);
                } else {
                    loadVideos(startIndex, clickedCount);
                }
            }

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        savedCount = videoList == null ? 0 : videoList.size();
    }

    /**
     * Must run before any loadVideos call, since the token, user id and type all go into the
     * request URL.
     */
    private void readUserAndIntent() {
        SharedPreferences autoLogin = getSharedPreferences("autoLogin", MODE_PRIVATE);
        tokenId = autoLogin.getString("tokenId", null);
        userId = autoLogin.getInt("userID", 0);
        Intent intent = getIntent();
        typeDesc = intent.getStringExtra("typedes");
        videoType = intent.getIntExtra("type", 0);
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.video_xrv);
        typeTextView = findViewById(R.id.activity_video_list_tv_type);
    }

    private void showTypeTitle() {
        typeTextView.setText(typeDesc);
    }

    /**
     * Views are bound before showTypeTitle uses typeTextView, and preferences are read before the
     * first refresh can load.
     */
    @Override
    protected void initViews() {
        bindViews();
        readUserAndIntent();
        showTypeTitle();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshHeader(new TweenAnimationRefreshLayout(this));
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFootViewText("正在加载中","已经全部加载完毕");
        adapter = new VideoCJAdapter(VideoListActivity.this);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                startIndex = 1;
                pageSize = 10;
                // The runnable reads startIndex and pageSize when it runs, one second later, not
                // when it is posted.
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        loadVideos(startIndex, pageSize);
                    }
                };
                handler.postDelayed(runnable, 1000);
            }

            @Override
            public void onLoadMore() {
                // pageSize 0 means onStart reloaded the list with clickedCount items
                if (videoList == null) {
                    // Nothing loaded yet, so load-more fetches the first page.
                    startIndex = 1;
                    pageSize = 10;
                } else if (pageSize == 0){
                    // After an onStart reload, skip past the reloaded items; e.g. clickedCount 25
                    // moves startIndex from 1 to 26, then paging resumes in steps of 10.
                    startIndex += clickedCount;
                    pageSize = 10;
                }else {
                    // Normal paging advances by 10 each time: 1, 11, 21.
                    pageSize = 10;
                    startIndex += pageSize;
                }


                // Tells onSuccess to append rather than replace.
                refreshing = false;
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        loadVideos(startIndex, pageSize);
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        });
        recyclerView.setAdapter(adapter);
        // Without a network no refresh is started; the dialog cannot be cancelled and closes only
        // through its button.
        if (NetworkUtils2.isNetworkConnected(getApplicationContext())) {
            recyclerView.refresh();
        } else {
            Dialog dialog = new AlertDialog.Builder(this).setMessage("当前网络无连接，请检查网络").setPositiveButton("确定", null).create();
            dialog.setCancelable(false);
            dialog.show();
        }
        adapter.setOnItemClickListener(new VideoCJAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                itemClicked = true;
                // Clicks near the top still reload a full page of 10 on return.
                if (position < 10){
                    clickedCount = 10;
                }else {
                    clickedCount = position;
                }



                VideoListInfo.MvlstBean mvlstBean = videoList.get(position - 1);
                String videoUrl = mvlstBean.getVideoUrl();
                String videoIntro = mvlstBean.getVideoIntro();
                String videoPreview = mvlstBean.getVideoPreview();
                String videoTitle = mvlstBean.getVideoTitle();
                String shareurl = mvlstBean.getShareurl();
                String typedes = mvlstBean.getTypedes();
                String typepic = mvlstBean.getTypepic();
                String largepic = mvlstBean.getLargepic();
                int historyClick = mvlstBean.getHistoryClick();
                int type = mvlstBean.getType();
                int videoID = mvlstBean.getVideoID();
                // Reports the play to the server; every callback is empty, so the player opens
                // without waiting on this request or its outcome.
                RequestParams params = new RequestParams(String.format("http://api.videoplatform.example/services/updateVideoPlayTimes.ashx?tokenid=%s&Userid=%s&videoid=%s&typeid=%s",tokenId,userId,videoID,type));
                x.http().post(params, new Callback.CommonCallback<String>() {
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

                // Only display fields travel as extras; videoID and type are used just for the
                // play-count request.
                Intent intent = new Intent(VideoListActivity.this,VideoActivity.class);
                intent.putExtra("videoUrl",videoUrl);
                intent.putExtra("videoIntro",videoIntro);
                intent.putExtra("videoTitle",videoTitle);
                intent.putExtra("shareurl",shareurl);
                intent.putExtra("typepic",typepic);
                intent.putExtra("largepic",largepic);
                intent.putExtra("typedes",typedes);
                intent.putExtra("videoPreview",videoPreview);
                intent.putExtra("historyClick",historyClick);
                startActivity(intent);
            }
        });
    }

    /**
     * The parameters shadow the fields, so the count sent can be clickedCount from onStart rather
     * than the pageSize field.
     */
    private void loadVideos(int startIndex, int pageSize) {
        String url = String.format("http://api.videoplatform.example/services/VideoListInfo.ashx?tokenid=%s&Userid=%s&startindex=%s&count=%s&type=%s",tokenId,userId,startIndex,pageSize,videoType);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                VideoListInfo videoListInfo = jsonParser.fromJson(result, VideoListInfo.class);
                List<VideoListInfo.MvlstBean> mvlst = videoListInfo.getMvlst();
                // Refreshes, including onStart reloads, replace the whole list with the response.
                if (refreshing) {
                    videoList = mvlst;
                    adapter.setVideos(videoList);
                    recyclerView.refreshComplete();
                } else {
                    if (videoList == null) {
                        videoList = mvlst;
                        adapter.setVideos(videoList);
                        recyclerView.loadMoreComplete();
                    } else if (mvlst.size() != 0) {
                        videoList.addAll(mvlst);
                        adapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();
                    } else {
                        recyclerView.setNoMore(true);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(VideoListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                // Ends whichever indicator is running, so the list does not stay stuck in its
                // loading state after a failure.
                if (refreshing) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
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
}
