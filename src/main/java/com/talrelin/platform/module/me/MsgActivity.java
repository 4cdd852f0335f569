/*
 * Shows the signed-in user's locally stored push messages in a pull-to-refresh list and routes a
 * tapped message to a web page, a strategy or tactics screen, or a live room. initViews runs
 * findViews, loadAdapter and setListeners in that order, because the adapter needs the list view
 * and the click handler needs the adapter. pushMsgList is shared between the adapter and the click
 * handler, which indexes it by the tapped row's position. For push type "4" the screen first
 * fetches the lecturer's details over HTTP and then opens LiveActivity, in some cases after a
 * popup.
 */
package com.talrelin.platform.module.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.database.PushMsgDao;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.activity.WebActivity;
import com.talrelin.platform.adapter.MsgAdapter;
import com.talrelin.platform.bean.MasterTeacherInfo;
import com.talrelin.platform.bean.PushMsgInfo;
import com.talrelin.platform.customviews.LoadingDialog;
import com.talrelin.platform.customviews.VipExperiencePopup;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.live.MasterTacticsActivity;
import com.talrelin.platform.module.strategy.StrategyDetailsActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Push Messages Received
 */
public class MsgActivity extends BaseActivity {

    /**
     * Image the list shows when it has no rows; it is also handed to the popup when the popup is
     * created.
     */
    private ImageView emptyView;
    private XRecyclerView recyclerView;
    private VipExperiencePopup emptyHelper;

    private MsgAdapter msgAdapter;
    private PushMsgDao msgManager;
    /**
     * Rows bound to the adapter. The list is replaced on each refresh and read by position in the
     * click handler, so it has to stay in step with what the adapter shows.
     */
    private List<PushMsgInfo> pushMsgList;
    private LoadingDialog loadingDialog;

    /**
     * Session values read from the "autoLogin" preferences in initViews and sent with the lecturer
     * request.
     */
    private int userId;
    private String tokenId;

    /*
     * Initialize views
     */
    private void findViews() {
        recyclerView = findViewById(R.id.activity_msg_rv);
        emptyView = findViewById(R.id.activity_msg_iv_empty);

        // Lays the messages out as a vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        emptyHelper = new VipExperiencePopup(MsgActivity.this, emptyView, MsgActivity.this);
        loadingDialog = new LoadingDialog(this, R.style.CustomDialog);
    }

    private void setListeners() {
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.setFootViewText("正在加载中", "已加载完毕");
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Waits one second before reloading, then reads the full list from the DAO again
                // and hands it to the adapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pushMsgList.clear();
                        pushMsgList = msgManager.getPushMsgList();
                        msgAdapter.setDataList(pushMsgList);
                        // refreshComplete ends the pull-to-refresh state; without it the header
                        // keeps spinning.
                        recyclerView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // Every stored message is loaded at once, so load-more just reports that there is
                // nothing further.
                recyclerView.setNoMore(true);
            }
        });

        msgAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each row view with its Integer position; that
                // index selects the message in pushMsgList.
                int position = (int) v.getTag();
                String url = pushMsgList.get(position).getUrl();
                String pushtype = pushMsgList.get(position).getPushtype();

                String subscriptionid = pushMsgList.get(position).getSubscriptionid();

                // A message with a non-blank URL opens in WebActivity. This does not skip the
                // subscription branch below, so one tap can start two screens.
                if (!url.trim().isEmpty()) {
                    Intent intent = new Intent(MsgActivity.this, WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

                // Only messages carrying a subscription id are routed by push type. "1" opens
                // strategy details with pagerPosition 2, "3" opens master tactics, and "4" loads
                // the lecturer with entertype 1; any other type does nothing here.
                if (subscriptionid != null) {
                    int entertype;
                    switch (pushtype) {
                        case "1":
                            Intent intent = new Intent(MsgActivity.this, StrategyDetailsActivity.class);
                            intent.putExtra("subscriptionid", subscriptionid);
                            intent.putExtra("pagerPosition", 2);
                            startActivity(intent);
                            break;
                        case "3":
                            intent = new Intent(MsgActivity.this, MasterTacticsActivity.class);
                            intent.putExtra("subscriptionid", subscriptionid);
                            startActivity(intent);
                            break;
                        case "4":
                            entertype = 1;
                            loadMasterInfo(subscriptionid, entertype);
                            break;
                    }
                }
            }
        });
    }

    public void onClick(View v) {
        if (v != null)
            if (v.getId() == R.id.activity_msg_bt_back) finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    private void loadAdapter() {
        // Opens the DAO for the user id stored in the "autoLogin" preferences (0 when absent) and
        // keeps both the DAO and its current message list.
        pushMsgList = (msgManager = PushMsgDao.getInstance(this,
                getSharedPreferences("autoLogin", MODE_PRIVATE).getInt("userID", 0)))
                .getPushMsgList();

        msgAdapter = new MsgAdapter(this);
        msgAdapter.setDataList(pushMsgList);
        recyclerView.setAdapter(msgAdapter);
        // With setEmptyView, the list shows emptyView whenever the adapter has no rows.
        recyclerView.setEmptyView(emptyView);        
    }

    @Override
    protected void initViews() {

        SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);

        tokenId = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);

        // The order matters: findViews creates the recyclerView that loadAdapter uses, and
        // loadAdapter creates the msgAdapter that setListeners attaches the click handler to.
        findViews();
        loadAdapter();        
        setListeners();
    }

    /*
     * Go to interface of master for trading
     */
    private void loadMasterInfo(String lecturerid, int entertype) {
        // The dialog is dismissed in onFinished, which xUtils calls after success, error or
        // cancellation.
        loadingDialog.show();

        // Posts the user id, token, action name and lecturer id; the JSON reply is parsed into
        // MasterTeacherInfo.
        RequestParams params = new RequestParams("http://203.0.113.10:3999/api/teacher");
        params.addParameter("userid", userId);
        params.addParameter("tokenid", tokenId);
        params.addParameter("action", "getPerTeacher");
        params.addParameter("lecturerid", lecturerid);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jp = new Gson();
                MasterTeacherInfo masterTeacherInfo = jp.fromJson(result, MasterTeacherInfo.class);

                MasterTeacherInfo.DataListBean teacherInfo = masterTeacherInfo.getDataList();

                String roomName = teacherInfo.getRoomname();
                int roomID = teacherInfo.getRoomid();
                int userOnline = teacherInfo.getUseronline();
                String nodeurl = teacherInfo.getNodeurl();
                String isCollect = teacherInfo.getIscollect();
                int lecturerid = teacherInfo.getLecturerid();
                // The room's live state decides how the live screen opens. entertype 2 forces mode
                // 1, but this screen passes entertype 1, so the live state is used as is.
                int masterType = teacherInfo.getLivestate();
                if (entertype == 2) {
                    masterType = 1;
                }

                Intent intent = new Intent(MsgActivity.this, LiveActivity.class);
                //master one's fixed info
                Bundle masterinfo = new Bundle();
                masterinfo.putString("name", teacherInfo.getName());
                masterinfo.putString("head", teacherInfo.getHead());
                masterinfo.putInt("userOnline", teacherInfo.getUseronline());
                masterinfo.putInt("focusnum", teacherInfo.getFocusnum());
                masterinfo.putInt("focusstate", teacherInfo.getFocusstate());
                masterinfo.putString("mainlines", teacherInfo.getMainlines());
                masterinfo.putInt("livestate", teacherInfo.getLivestate());
                masterinfo.putString("introduce", teacherInfo.getIntroduce());

                intent.putExtra("masterinfo", masterinfo);
                intent.putExtra("roomName", roomName);
                intent.putExtra("roomID", roomID);
                intent.putExtra("userOnline", userOnline);
                intent.putExtra("nodeurl", nodeurl);
                intent.putExtra("isCollect", isCollect);
                intent.putExtra("lecturerid", lecturerid);
                intent.putExtra("intotype", 1);

                // Live state 2 shows the popup for the room first and leaves starting LiveActivity
                // to its listener. Any other state starts the live screen at once, with that state
                // as "mastertype".
                if (masterType == 2) {
                    emptyHelper.show(roomID);
                    // masterType is reassigned above, so it is not effectively final; this copy
                    // lets the anonymous listener capture it. Inside this branch it holds 2.
                    int finalMasterType = masterType;
                    emptyHelper.setListener(new VipExperiencePopup.VipPopupListener() {
                        @Override
                        public void onPopupShown() {
                            // This callback dismisses the popup and opens the room in mode 1 with
                            // the "viphint" flag set.
                            emptyHelper.dismiss();
                            intent.putExtra("mastertype", 1);
                            intent.putExtra("viphint", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onAccessGranted() {
                            // This callback opens the room with mastertype 2 and no hint flag.
                            intent.putExtra("mastertype", finalMasterType);
                            startActivity(intent);
                        }
                    });
                } else {
                    intent.putExtra("mastertype", masterType);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request shows a short load-failed toast; the dialog still closes in
                // onFinished.
                Toast.makeText(MsgActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }
}
