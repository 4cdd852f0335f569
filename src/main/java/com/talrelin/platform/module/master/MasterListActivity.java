/*
 * Shows a paged list of lecturers fetched by POST, and opens a live room for the lecturer the user
 * taps. The action and title come from the launching Intent. initViews reads the saved token and
 * user id, binds views, attaches the adapter and listeners, then requests the first page.
 * Pull-to-refresh resets offset to 0, load-more advances it by pageSize, and a failed later page
 * steps it back. A tap fetches that lecturer's room details and starts LiveActivity, routing rooms
 * with live state 2 through VipExperiencePopup first, while each onStart refreshes the sign-in
 * flag forwarded to LiveActivity.
 */
package com.talrelin.platform.module.master;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.MasterListAdapter;
import com.talrelin.platform.bean.MasterCommendInfo;
import com.talrelin.platform.bean.MasterTeacherInfo;
import com.talrelin.platform.bean.SignInState;
import com.talrelin.platform.customviews.LoadingDialog;
import com.talrelin.platform.customviews.VipExperiencePopup;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.utils.DeviceIdProvider;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MasterListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Session token read from the autoLogin preferences, null when none is stored, and sent as
     * tokenid with every request.
     */
    private String tokenId;

    /**
     * User id from autoLogin, 0 when the key is absent.
     */
    private int userId;

    private LoadingDialog loadingDialog;

    private TextView titleView;

    private XRecyclerView recyclerView;

    private MasterListAdapter adapter;

    /**
     * Rows behind the adapter. A first page replaces the list outright and later pages append to
     * it, and the click listener indexes it through each row's tag.
     */
    private List<MasterCommendInfo.DataListBean> masters = new ArrayList<>();

    /**
     * Start index of the latest page request, sent as the index parameter.
     */
    private int offset = 0;

    private int pageSize = 10;

    /**
     * Taken from the Intent's action extra and sent unchanged as the action parameter of every
     * list request.
     */
    private String action;

    private String title;

    /**
     * Set to 1 or 0 by checkSignInState and forwarded to LiveActivity; it stays 0 until that
     * response arrives.
     */
    private int signInState; // 签到状态

    private LinearLayout rootLayout;
    /**
     * Popup shown before entering a room whose live state is 2; its listener decides when
     * LiveActivity starts.
     */
    public VipExperiencePopup enterHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_master_list;
    }

    /**
     * Order matters: views must be bound before showTitle uses titleView, and the adapter must
     * exist before bindListeners sets its click listener. The first request then starts at offset
     * 0 with 10 rows.
     */
    @Override
    protected void initViews() {
        SharedPreferences sp = getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);

        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        title = intent.getStringExtra("title");

        bindViews();

        showTitle();

        initAdapter();

        bindListeners();

        loadMasters(offset, pageSize);
    }

    private void initAdapter() {
        adapter = new MasterListAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    private void bindViews() {

        rootLayout = findViewById(R.id.activity_master_list_ll);
        loadingDialog = new LoadingDialog(this, R.style.CustomDialog);

        titleView = findViewById(R.id.tv_title);

        recyclerView = findViewById(R.id.activity_master_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFootViewText("正在加载中", "已经全部加载完毕");

        enterHelper = new VipExperiencePopup(this, rootLayout, this);
    }


    private void bindListeners() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page, which onSuccess treats as a replace
                // rather than an append.
                offset = 0;
                loadMasters(offset, pageSize);
            }

            @Override
            public void onLoadMore() {
                // Each load-more moves the window one page, giving 0, 10, 20 and so on; onError
                // moves it back if that request fails.
                offset = offset + pageSize;
                loadMasters(offset, pageSize);
            }
        });

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is read from the clicked view's tag, which must hold an Integer
                // set by the adapter, and it indexes masters as last loaded.
                int position = (int) v.getTag();
                int lecturerId = masters.get(position).getLecturerid();
                enterLive(lecturerId);
            }
        });
    }

    private void showTitle() {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, so the flag passed to LiveActivity
        // reflects the latest server answer.
        checkSignInState(getApplicationContext());
    }

    /**
     * The final offset parameter keeps the requested start, so the callback decides between
     * replace and append by it even if the field has changed since.
     */
    private void loadMasters(final int offset, final int count) {
        RequestParams requestParams = new RequestParams("http://203.0.113.10:3999/api/teacher");
        requestParams.addParameter("userid", userId);
        requestParams.addParameter("tokenid", tokenId);
        requestParams.addParameter("action", action);
        requestParams.addParameter("index", offset);
        requestParams.addParameter("count", count);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                MasterCommendInfo masterCommendInfo = parser.fromJson(result, MasterCommendInfo.class);
                List<MasterCommendInfo.DataListBean> dataList = masterCommendInfo.getDataList();

                // A non-empty page replaces the list at offset 0 or extends it otherwise. Both the
                // refresh and load-more indicators are stopped because either could have started
                // the call.
                if (dataList.size() != 0) {
                    if (offset == 0) {
                        masters = dataList;
                    } else {
                        masters.addAll(dataList);
                    }
                    adapter.setDataList(masters);
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                } else {
                    // An empty first page clears the shown list, while an empty later page keeps
                    // it. Either way the footer switches to its no-more state.
                    if (offset == 0) {
                        masters = dataList;
                        adapter.setDataList(masters);
                        recyclerView.refreshComplete();
                    }
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(MasterListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                // Undoes the advance made by onLoadMore. For example, a failed request at 20 with
                // count 10 sets the field back to 10, so the next load-more asks for 20 again.
                if (offset > 0) {
                    MasterListActivity.this.offset = offset - count;
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shows the loading dialog and fetches the lecturer's room with action getPerTeacher, then
     * builds the LiveActivity Intent from the reply. onFinished dismisses the dialog after both
     * success and error.
     */
    private void enterLive(int lecturerId) {

        loadingDialog.show();

        RequestParams params = new RequestParams("http://203.0.113.10:3999/api/teacher");
        params.addParameter("userid", userId);
        params.addParameter("tokenid", tokenId);
        params.addParameter("action", "getPerTeacher");
        params.addParameter("lecturerid", lecturerId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson parser = new Gson();
                MasterTeacherInfo info = parser.fromJson(result, MasterTeacherInfo.class);
                MasterTeacherInfo.DataListBean bean = info.getDataList();

                final String roomName = bean.getRoomname();
                final int roomID = bean.getRoomid();
                final int userOnline = bean.getUseronline();
                final String nodeUrl = bean.getNodeurl();
                final String isCollect = bean.getIscollect();
                final int mLecturerId = bean.getLecturerid();
                final int liveState = bean.getLivestate();

                final Intent intent = new Intent(MasterListActivity.this, LiveActivity.class);

                // Profile fields travel together as one Bundle under masterinfo, while room fields
                // are separate extras on the Intent.
                Bundle bundle = new Bundle();
                bundle.putString("name", bean.getName());
                bundle.putString("head", bean.getHead());
                bundle.putInt("userOnline", bean.getUseronline());
                bundle.putInt("focusnum", bean.getFocusnum());
                bundle.putInt("focusstate", bean.getFocusstate());
                bundle.putString("mainlines", bean.getMainlines());
                bundle.putInt("livestate", bean.getLivestate());
                bundle.putString("introduce", bean.getIntroduce());

                intent.putExtra("masterinfo", bundle);
                intent.putExtra("roomName", roomName);
                intent.putExtra("roomID", roomID);
                intent.putExtra("userOnline", userOnline);
                intent.putExtra("nodeurl", nodeUrl);
                intent.putExtra("isCollect", isCollect);
                intent.putExtra("signInState", signInState);
                intent.putExtra("lecturerid", mLecturerId);
                intent.putExtra("intotype", 1);

                // Live state 2 does not start the activity directly: the popup is shown for the
                // room and its listener starts it. onPopupShown sends mastertype 1 with viphint
                // true, and onAccessGranted sends the actual live state, which is 2 here.
                if (liveState == 2) {
                    enterHelper.show(roomID);
                    enterHelper.setListener(new VipExperiencePopup.VipPopupListener() {
                        @Override
                        public void onPopupShown() {
                            enterHelper.dismiss();
                            intent.putExtra("mastertype", 1);
                            intent.putExtra("viphint", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onAccessGranted() {
                            intent.putExtra("mastertype", liveState);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Any other live state is passed through unchanged as mastertype.
                    intent.putExtra("mastertype", liveState);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(MasterListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 检查签到状态
     *
     * @param context 上下文
     */
    private void checkSignInState(Context context) {

        // The device id goes into the query string together with the user id and token, with
        // Devicetype fixed at 0.
        String deviceId = DeviceIdProvider.getDeviceId(context);
        String url = String.format("http://api.platform.example/services/getsigninstatue.ashx?Userid=%s&Devicetype=0&tokenID=%s&Device=%s", userId, tokenId, deviceId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // 解析JSON
                Gson parser = new Gson();
                // This local name shadows the field, so the field is assigned through
                // MasterListActivity.this below.
                SignInState signInState = parser.fromJson(result, SignInState.class);

                SharedPreferences state = getSharedPreferences("state", MODE_PRIVATE);
                SharedPreferences.Editor editor = state.edit();
                // Only errorcode 200 updates the flag; other codes and failed requests leave the
                // previous value. Any signinstatus other than the string "0" counts as signed in
                // and becomes 1.
                if (signInState.getErrorcode() == 200) {
                    if (!signInState.getData().getSigninstatus().equals("0")) {
                        MasterListActivity.this.signInState = 1;
                    } else {
                        MasterListActivity.this.signInState = 0;
                    }
                    // Stored as signInState in the state preferences; apply writes it
                    // asynchronously.
                    editor.putInt("signInState", MasterListActivity.this.signInState);
                    editor.apply();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
