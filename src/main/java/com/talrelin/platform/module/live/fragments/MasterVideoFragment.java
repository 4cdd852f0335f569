/*
 * Shows a paged list of one lecturer's videos and opens a tapped video in VideoActivity.
 * onCreateView reads the login credentials from the "autoLogin" preferences and the lecturer id,
 * name and head from the hosting LiveActivity. It then sets up the list and requests the first
 * page. Pull-to-refresh, load-more and onResume all go through loadVideos, which posts an offset
 * and count and merges the parsed page into dataList. pageOffset is the shared paging state:
 * refresh and resume reset it to 0, load-more advances it by pageSize, and a failed load moves it
 * back one page.
 */
package com.talrelin.platform.module.live.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.MasterVideoAdapter;
import com.talrelin.platform.bean.CodeInfo2;
import com.talrelin.platform.bean.MasterVideoInfo;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.shixun.video.VideoActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//名家视频
public class MasterVideoFragment extends Fragment {

    /**
     * Attached to the list through setEmptyView in onFinished, so it takes effect only after the
     * first load ends, whether it succeeded or failed.
     */
    private LinearLayout emptyView;

    /**
     * Sent with every request; if nothing was stored, tokenId stays null and userId stays 0.
     */
    private String tokenId;
    private int userId;

    private XRecyclerView videoList;
    private MasterVideoAdapter adapter;

    /**
     * Offset of the first item in the most recently requested page; with pageSize 5, successive
     * load-mores ask for offsets 0, 5, 10 and so on.
     */
    private int pageOffset=0;
    private int pageSize=5;

    /**
     * lecturerId limits the video request to one lecturer; lecturerHead and lecturerName are only
     * passed on to the player as avatar and description.
     */
    private int lecturerId;
    public String lecturerHead;
    public String lecturerName;
    /**
     * Same list the adapter shows and openVideo indexes. It is replaced by the offset-0 page and
     * appended to for later pages.
     */
    private List<MasterVideoInfo.DataListBean> dataList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_video,container,false);

        // Credentials are read before any request is built, so the first loadVideos call already
        // carries them.
        SharedPreferences sp = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId=sp.getString("tokenId",null);
        userId=sp.getInt("userID",0);

        // Order matters: the views must exist before the adapter is set, the adapter before its
        // click listener is attached, and lecturerId before the first request uses it.
        initViews(view);
        loadLiveInfo();
        initAdapter();
        initListeners();
        loadVideos(pageOffset,pageSize);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreateView, so the first display sends two
        // offset-0 requests, and each one replaces the list.
        pageOffset=0;
        loadVideos(pageOffset,pageSize);
    }

    private void initListeners() {
        videoList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageOffset=0;
                loadVideos(pageOffset,pageSize);
            }

            @Override
            public void onLoadMore() {
                // Advances before the request, e.g. from 5 to 10; onError moves it back if the
                // request fails.
                pageOffset=pageOffset+pageSize;
                loadVideos(pageOffset,pageSize);
            }
        });
        adapter.setItemClickListener(new MasterVideoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openVideo(position);
            }
        });
    }

    private void initAdapter() {
        adapter=new MasterVideoAdapter(getContext());
        videoList.setAdapter(adapter);
    }

    private void loadLiveInfo(){
        // Both casts assume the host activity is LiveActivity; any other host throws
        // ClassCastException here.
        lecturerId=((LiveActivity)getActivity()).getLecturerId();
        Bundle bundle = ((LiveActivity)getActivity()).getMasterInfo();
        // Without a bundle, lecturerName and lecturerHead stay null and are passed to the player
        // as null.
        if (bundle!=null){
            lecturerName=bundle.getString("name","");
            lecturerHead=bundle.getString("head");
        }

    }

    private void openVideo(int index){
        // Ignores taps before any page has loaded; index must be a valid position in dataList.
        if (dataList.size()!=0){
            MasterVideoInfo.DataListBean videoInfo = dataList.get(index);
            // The read report is sent without waiting for its reply, so the player opens at once.
            reportReadNum(videoInfo.getId());

            String previewUrl=videoInfo.getContent();
            String videoTitle=videoInfo.getTitle();
            String videoPreview=videoInfo.getThumbnails();
            String masterHead=lecturerHead;
            // The reading count comes back as text; a non-numeric value throws
            // NumberFormatException and the video does not open.
            int historyClick=Integer.parseInt(videoInfo.getReadingnum());
            String roleDes=lecturerName;

            Intent intent=new Intent(getContext(),VideoActivity.class);
            intent.putExtra("videoUrl", previewUrl);//视频链接
            intent.putExtra("videoTitle", videoTitle);//视频标题
            // The share link is the same URL as the video itself.
            intent.putExtra("shareurl", previewUrl);//分享链接
            intent.putExtra("largepic", masterHead);//头像
            intent.putExtra("typedes", roleDes);//描述
            intent.putExtra("historyClick", historyClick);//浏览次数
            intent.putExtra("videoPreview", videoPreview);//视频封面
            intent.putExtra("master",1);

            startActivity(intent);
            ((LiveActivity)getActivity()).stopVideo();
        }

    }

    /**
     * The pageSize parameter hides the field here, which is why onError reads
     * MasterVideoFragment.this.pageSize.
     */
    private void loadVideos(final int currentOffset, int pageSize){
        String url="http://203.0.113.10:3999/api/article/getArticle";
        RequestParams requestParams=new RequestParams(url);

        requestParams.addParameter("userid",userId);
        requestParams.addParameter("tokenid",tokenId);
        requestParams.addParameter("lecturerid",lecturerId);
        requestParams.addParameter("index",currentOffset);
        requestParams.addParameter("count",pageSize);
        requestParams.addParameter("type",2);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("onSuccess: ",result );
                Gson jsonParser=new Gson();
                MasterVideoInfo masterVideoInfo = jsonParser.fromJson(result, MasterVideoInfo.class);
                List<MasterVideoInfo.DataListBean> dataList = masterVideoInfo.getDataList();
                // A later page with no items leaves the list as it is. An offset-0 result always
                // replaces it, even when empty, so a refresh that returns nothing clears the
                // screen.
                if (dataList.size() != 0 || currentOffset == 0) {
                    if (currentOffset == 0) {
                        // The parsed list becomes the backing list itself, so the next page's
                        // addAll appends straight into it.
                        MasterVideoFragment.this.dataList = dataList;
                    } else {
                        MasterVideoFragment.this.dataList.addAll(dataList);
                    }
                    adapter.setDataList(MasterVideoFragment.this.dataList);
                }
                videoList.refreshComplete();
                // An empty page is taken as the end of the data: the footer switches to its
                // all-loaded text and load-more stops.
                if (dataList.size() == 0){
                    videoList.loadMoreComplete();
                    videoList.setNoMore(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the load-more step: a failed request for offset 10 sets pageOffset back
                // to 5, so the next load-more asks for 10 again. A failed offset-0 load leaves the
                // offset at 0.
                if (currentOffset > 0) {
                    pageOffset = currentOffset - MasterVideoFragment.this.pageSize;
                }
                videoList.refreshComplete();
                videoList.loadMoreComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so the empty view is attached
                // whichever way the load ended.
                videoList.setEmptyView(emptyView);
            }
        });
    }

    private void initViews(View view) {
        emptyView=view.findViewById(R.id.fragment_ll_empty);

        videoList=view.findViewById(R.id.fragment_master_video_rv);
        videoList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL,false));
        videoList.setLoadingMoreEnabled(true);
        videoList.setLoadingMoreProgressStyle(22);
        videoList.setFootViewText("正在加载中","已经全部加载完毕");
    }

    /**
     * Posts the article id so the server can count a view; the reply has no effect on the list or
     * the player.
     */
    private void reportReadNum(int articleId){
        String url="http://203.0.113.10:3999/api/article/changeReadNum";
        RequestParams requestParams=new RequestParams(url);

        requestParams.addParameter("userid",userId);
        requestParams.addParameter("tokenid",tokenId);
        requestParams.addParameter("articleid",articleId);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CodeInfo2 codeInfo = new Gson().fromJson(result,CodeInfo2.class);
                codeInfo.getResponseCode();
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
    }
}
