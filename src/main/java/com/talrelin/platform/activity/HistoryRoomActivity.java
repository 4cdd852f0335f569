/*
 * Shows the signed-in user's room history as a list, with delete, share and join actions on each
 * row. initViews reads the token and user id from the "autoLogin" preferences, binds the views,
 * wires the adapter's listeners and calls loadHistory. RoomLogCallback parses the reply with Gson
 * and switches between the list and the empty layout. loadHistory runs again on every onRestart,
 * so coming back to this screen refreshes the list. onStart starts a SignInChecker whose state is
 * stored in signInState and later passed to LiveActivity when a row is opened.
 */
package com.talrelin.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.HistoryAdapter;
import com.talrelin.platform.bean.HistoryBean;
import com.talrelin.platform.customviews.VipExperiencePopup;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.utils.HttpClient;
import com.talrelin.platform.utils.ShareHelper;
import com.talrelin.platform.utils.SignInChecker;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HistoryRoomActivity extends BaseActivity implements View.OnClickListener {

    private HistoryAdapter adapter;
    private ListView listView;
    /**
     * Replaced as a whole by each non-empty history reply and handed to the adapter; an empty or
     * failed reply leaves the previous list in place.
     */
    private List<HistoryBean.RoomLogListBean> roomLogList = new ArrayList<>();
    private LinearLayout emptyLayout;
    private int userId;
    private String tokenId;
    private VipExperiencePopup joinDialog;
    /**
     * Starts at 0 and holds the last state SignInChecker reported; a row tapped before the first
     * report passes 0 to LiveActivity.
     */
    private int signInState = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadHistory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new checker is created on every start; its callback only records the state, so nothing
        // on screen changes when it fires.
        new SignInChecker(new SignInChecker.SignInCallback() {
            @Override
            public void onSignInStateChanged(int joinState) {
                signInState = joinState;
            }
        }, this, userId, tokenId);
    }

    /**
     * Result handler for loadHistory. An error only shows a toast and leaves the current views
     * unchanged; cancel and finish do nothing.
     */
    class RoomLogCallback implements Callback.CommonCallback<String>{

        @Override
        public void onSuccess(String result) {

            Gson jp = new Gson();
            HistoryBean historyBean = jp.fromJson(result, HistoryBean.class);
            // A null body or a reply without a room list takes the same path as an empty list.
            List<HistoryBean.RoomLogListBean> roomLogList = historyBean == null ? null : historyBean.getRoomLogList();

            if (roomLogList != null && roomLogList.size()!=0) {
                emptyLayout.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                // The field is replaced rather than appended to, so each reload shows only the
                // latest server result.
                HistoryRoomActivity.this.roomLogList = roomLogList;

                adapter.setHistories(HistoryRoomActivity.this.roomLogList);
            }else {
                // In the empty case the list is hidden with GONE. The non-empty branch above uses
                // INVISIBLE for the empty layout, so that layout keeps its space.
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(HistoryRoomActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }

    private void loadHistory(){

        // Asks for at most 10 entries. If the preferences held no token, String.format inserts the
        // text "null".
        String requestUrl = String.format("http://backend.example/services/getRoomLog.ashx?tokenid=%s&Userid=%s&gtype=rl&count=%S",
                tokenId, userId, 10);
        HttpClient.with(this)
                .get(requestUrl,new RoomLogCallback());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.iv_newsdetail_back:
                finish();
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_room;
    }

    @Override
    protected void initViews() {
        bindViews();
        // Uses the same "autoLogin" preferences that MainActivity reads; a missing user id falls
        // back to 0.
        SharedPreferences sharedPreferences = getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sharedPreferences.getString("tokenId",null);
        userId = sharedPreferences.getInt("userID", 0);
        // The adapter must exist before loadHistory runs, because the reply callback calls
        // adapter.setHistories.
        adapter = new HistoryAdapter(this);

        listView.setAdapter(adapter);

        loadHistory();

        // The empty check uses the list the adapter hands over, not the roomLogList field. The
        // views switch at once, before deleteRoom's request returns, and a failed request does not
        // bring the row back.
        adapter.setDeleteListener(new HistoryAdapter.HistoryDeleteListener() {
            @Override
            public void onDelete(HistoryBean.RoomLogListBean currentBean, List<HistoryBean.RoomLogListBean> roomLogList) {
                int deletedRoomId = currentBean.getRoomID();
                deleteRoom(deletedRoomId);
                adapter.notifyDataSetChanged();

                if(roomLogList.size()== 0){
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }else {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });


        adapter.setShareListener(new HistoryAdapter.HistoryShareListener() {
            @Override
            public void onShare(HistoryBean.RoomLogListBean currentBean) {
                int shareRoomId = currentBean.getRoomID();
                // A room id of 0 returns early, so such rows never reach ShareHelper.
                if(shareRoomId == 0){
                    return;
                }
                ShareHelper.getInstance().shareRoom(String.valueOf(shareRoomId),
                        tokenId,userId,HistoryRoomActivity.this);
            }
        });

        adapter.setOnContentItemClickListener(new HistoryAdapter.HistoryContentClickListener() {
            @Override
            public void onContentItemClick(int position, List<HistoryBean.RoomLogListBean> roomLogList) {
                // With no list there is nothing to open; position is taken to be a valid index
                // into it.
                if (roomLogList == null){return; }

                final int roomId = roomLogList.get(position).getRoomID();
                final String nodeUrl = roomLogList.get(position).getNodeurl();
                final String isCollect = roomLogList.get(position).getIsCollect();
                int enterType = roomLogList.get(position).getUserOnline();
                final String roomName = roomLogList.get(position).getRoomName();


                // The intent is built up front and kept final so the popup listener can start it
                // later.
                final Intent intent_joinroom = new Intent(HistoryRoomActivity.this, LiveActivity.class);
                intent_joinroom.putExtra("roomName", roomName);
                intent_joinroom.putExtra("roomID", roomId);
                intent_joinroom.putExtra("nodeurl", nodeUrl);
                intent_joinroom.putExtra("userOnline", enterType);
                intent_joinroom.putExtra("isCollect", isCollect);
                intent_joinroom.putExtra("signInState",signInState);
                // The popup is shown only when canShow allows it. LiveActivity is started only
                // from onAccessGranted, never directly from this click.
                if(joinDialog .canShow()){
                    joinDialog .show(roomId);
                }
                joinDialog.setListener(new VipExperiencePopup.VipPopupListener() {
                    @Override
                    public void onPopupShown() {

                    }

                    @Override
                    public void onAccessGranted() {
                        startActivity(intent_joinroom);
                    }
                });
            }
        });

    }

    /**
     * Posts a clear request for one room id and reports the server's errorcode by toast: only 200
     * shows success, and any other code shows the "may already be deleted" message. A reply that
     * is not JSON only prints a stack trace. Nothing in the local list is changed here.
     */
    private void deleteRoom(int roomId) {

        String reqUrl = String.format("http://backend.example/services/roomAction.ashx?tokenid=%s&Userid=%s&rids=%s&action=crl",
                tokenId,
                userId,
                roomId);

        RequestParams paramsKick = new RequestParams(reqUrl);
        x.http().post(paramsKick, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                int errorcode = 0;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The cast requires errorcode to arrive as a JSON integer.
                    errorcode = (int) jsonObject.get("errorcode");
                    if (errorcode == 200) {
                        Toast.makeText(HistoryRoomActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HistoryRoomActivity.this, "删除失败，可能已经删除", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(HistoryRoomActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(HistoryRoomActivity.this, "已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }





    /**
     * Looks up the list, the back button and the empty layout. The popup is given a separately
     * inflated copy of this activity's layout, not the view that is on screen.
     */
    private void bindViews() {
        listView = findViewById(R.id.lv_historyroom);
        findViewById(R.id.iv_newsdetail_back).setOnClickListener(this);
        emptyLayout = findViewById(R.id.ll_history_room);
        View view= LayoutInflater.from(HistoryRoomActivity.this).inflate(getLayoutId(), null);
        joinDialog=new VipExperiencePopup(this,view,this);


    }
}
