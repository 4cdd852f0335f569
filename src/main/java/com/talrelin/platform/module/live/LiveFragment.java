/*
 * Lists the live rooms of one area, given by the "areaID" argument, in an XRecyclerView with
 * pull-to-refresh and load-more, and opens LiveActivity for a tapped room through a
 * VipExperiencePopup gate. onViewCreated reads login data, binds the views, configures the list
 * and its loading listener, and checks the network once. onResume then reloads from the first page
 * or shows a no-network dialog. loadRooms posts a page request, and its callback uses the shared
 * refreshing flag to either replace roomList or append to it. loadSignInState fetches the sign-in
 * status into a field and the "state" preferences, and a tapped room passes that field to
 * LiveActivity.
 */
package com.talrelin.platform.module.live;

import android.content.Context;
import android.content.Intent;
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
import com.talrelin.platform.adapter.LiveListAdapter;
import com.talrelin.platform.bean.LiveListInfo;
import com.talrelin.platform.bean.SignInState;
import com.talrelin.platform.customviews.VipExperiencePopup;
import com.talrelin.platform.utils.DeviceIdProvider;
import com.talrelin.platform.utils.NetworkUtils2;
import com.jcodecraeer.xrecyclerview.TweenAnimationRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveFragment extends Fragment {
    /**
     * Set to true by onResume and onRefresh and to false by onLoadMore. loadRooms reads it when
     * the response arrives, so the most recently set value decides between replacing and
     * appending, not the value at request time.
     */
    private boolean refreshing = false;
    /**
     * Always 10 when a request is made; sent as "count".
     */
    private int pageSize = 10;

    private XRecyclerView recyclerView;
    private LiveListAdapter adapter;
    /**
     * The adapter is handed this list. A refresh replaces it with the response's list object and
     * hands that one over again. A load-more appends to it in place, and the click handler indexes
     * into it by position.
     */
    private List<LiveListInfo.RoomlistBean> roomList = new ArrayList<>();

    private VipExperiencePopup enterHelper;
    private int userId;
    private String token;
    private int areaId;
    /**
     * Sent as "startIndex"; reset to 1 on every refresh or resume.
     */
    private int page;
    /**
     * Set once in onViewCreated, so later resumes reuse that result without checking again.
     */
    private boolean hasNetwork;
    /**
     * 1 when the server reports any sign-in status other than "0", otherwise 0. Passed to
     * LiveActivity as an extra.
     */
    private int signInState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveFragment");
        // The cast relies on the LinearLayoutManager installed in onViewCreated.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int finalPosition = layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LiveFragment");
        MobclickAgent.onEvent(getContext(), "AnchorViewController");

        // The sign-in status is refreshed on every resume, in addition to the call made from
        // bindViews.
        loadSignInState(getContext());
        if (hasNetwork){
            // A resume always restarts from the first page with refreshing set, so the response
            // replaces the whole list.
            page = 1;
            refreshing = true;
            loadRooms(page, pageSize);
        }else {
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage("当前网络无连接，请检查网络")
                    .setPositiveButton("确定", null).create();
            dialog.show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences share = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        token = share.getString("tokenId", null);
        userId = share.getInt("userID", 0);

        Bundle bundle = getArguments();
        // The argument comes from LiveListFragment, which puts "areaID" into each tab's bundle;
        // getInt yields 0 if the key is absent.
        areaId = bundle.getInt("areaID");
        bindViews(view);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.item_head, null);
        recyclerView.addHeaderView(v);
        TweenAnimationRefreshLayout refreshLayout = new TweenAnimationRefreshLayout(getContext());
        recyclerView.setRefreshHeader(refreshLayout);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFootViewText("正在加载","没有更多了");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        adapter = new LiveListAdapter(getContext());
        // The adapter starts with the empty roomList, which loadRooms later fills or replaces.
        adapter.setRooms(roomList);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load more: advance the start index by one page
                if (pageSize == 0){
                    pageSize = 10;
                }else {
                    pageSize = 10;
                    page = page + pageSize;
                }
                refreshing = false;
                // The Handler is created on the main thread inside this callback, so the request
                // starts there 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRooms(page, pageSize);
                    }
                }, 200);
            }

            @Override
            public void onRefresh() {
                refreshing = true;
                page = 1;
                pageSize = 10;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRooms(page, pageSize);
                    }
                }, 200);
            }
        });
        // Must run before onResume reads hasNetwork, which the fragment lifecycle ensures because
        // onViewCreated comes first.
        hasNetwork = NetworkUtils2.isNetworkAvailable(getContext().getApplicationContext());

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isCollect, roomName;
                // The tag must be an Integer position; a null list, an out-of-range position or a
                // null bean ends the tap silently.
                int position = (int) v.getTag();
                if (roomList == null){
                    return;
                }
                if (position >= roomList.size()){
                    return;
                }
                LiveListInfo.RoomlistBean bean = roomList.get(position);
                if (bean == null){
                    return;
                }
                final int roomId = bean.getRoomID();
                final String url = bean.getNodeurl();
                isCollect = bean.getIsCollect();
                final int number = bean.getUserOnline();
                roomName = bean.getRoomName();

                final Intent intent = new Intent(getContext(), LiveActivity.class);

                    intent.putExtra("roomID", roomId);
                    intent.putExtra("nodeurl", url);
                    intent.putExtra("userOnline", number);
                    intent.putExtra("isCollect", isCollect);
                    intent.putExtra("roomName", roomName);
                    intent.putExtra("signInState", signInState);

                intent.putExtra("intotype", 0);

                intent.putExtra("intotype", 0);

                // The popup is shown only when canShow() allows it. LiveActivity starts only when
                // the popup later calls onAccessGranted, and each tap registers a fresh listener
                // that captures that tap's intent.
                if (enterHelper.canShow()) {
                    enterHelper.show(roomId);
                }


                enterHelper.setListener(new VipExperiencePopup.VipPopupListener() {
                    @Override
                    public void onPopupShown() {

                    }

                    @Override
                    public void onAccessGranted() {
                        startActivity(intent);
                    }
                });
           }
        });
        recyclerView.setAdapter(adapter);


    }

    private void bindViews(View view){
        enterHelper = new VipExperiencePopup(getContext(), view, getActivity());
        recyclerView = view.findViewById(R.id.recyclerView_live);
        loadSignInState(getContext());
    }

    /**
     * Token, user id, start index, count and area go into the query string; the POST itself
     * carries no extra parameters.
     */
    private void loadRooms(final int index, int count){
        String url = String.format("http://api.live.example/services/liveRoomInfo.ashx?tokenid=%s&Userid=%s&startIndex=%s&count=%s&type=rooms&areaid=%s", token, String.valueOf(userId),
                String.valueOf(index), String.valueOf(count), areaId);

        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                LiveListInfo rooms = parser.fromJson(result, LiveListInfo.class);

                // Any errorcode other than 200 leaves the list untouched.
                if (rooms.getErrorcode() == 200){
                    List<LiveListInfo.RoomlistBean> list = rooms.getRoomlist();

                    // On refresh the list is replaced and the refresh header stopped. Otherwise a
                    // non-empty page is appended (10 rooms take the list from 10 to 20), and an
                    // empty page stops the footer and sets no-more.
                    if (refreshing){
                        roomList = list;
                        adapter.setRooms(roomList);
                        recyclerView.refreshComplete();
                    }else {
                        int size = list.size();
                        if (size != 0){
                            roomList.addAll(list);
                            adapter.notifyDataSetChanged();
                            recyclerView.loadMoreComplete();
                        }else {
                            recyclerView.loadMoreComplete();
                            recyclerView.setNoMore(true);
                        }

                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The indicator that is stopped matches the current value of the refreshing flag.
                Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                if (refreshing) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(getContext(), "取消请求", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void loadSignInState(Context context){
        String androidId = DeviceIdProvider.getDeviceId(context);
        if(androidId == null){
            androidId = null;
        }
        // String.format writes a null token or device id as the text "null" in the URL.
        final String url = String.format("http://api.live.example/services/getsigninstatue.ashx?Userid=%s&Devicetype=0&tokenID=%s&Device=%s",
                userId, token, androidId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                SignInState signInState = parser.fromJson(result, SignInState.class);
                // The editor is opened before the errorcode check, but values are written and
                // applied only on 200.
                SharedPreferences.Editor editor = getContext().getSharedPreferences("state", Context.MODE_PRIVATE).edit();
                if (signInState.getErrorcode() == 200){
                    String signState = signInState.getData().getSigninstatus();
                    // Any status text other than "0" counts as signed in.
                    if(!signState.equals("0")){
                        LiveFragment.this.signInState = 1;
                    }else {
                        LiveFragment.this.signInState = 0;
                    }
                    editor.putInt("signInState", LiveFragment.this.signInState);
                    editor.apply();
                }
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
