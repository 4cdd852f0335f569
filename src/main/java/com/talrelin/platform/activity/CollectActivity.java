/*
 * Shows the signed-in user's collected rooms in a list. initViews binds the views and reads the
 * token and user id from the "autoLogin" preferences. It then creates the adapter, starts the
 * first load, and wires adapter callbacks for delete, share and item click. Every later resume
 * reloads the list from offset 0, and onStart fetches the sign-in state that is stored in
 * signInState and passed to the live room screen. Clicking a room builds an intent for
 * LiveActivity, and the VIP popup's listener starts it once access is granted.
 */
package com.talrelin.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.CollectAdapter;
import com.talrelin.platform.bean.CollectBean;
import com.talrelin.platform.bean.CollectBean.CollectRoomsListBean;
import com.talrelin.platform.bean.SignInState;
import com.talrelin.platform.customviews.VipExperiencePopup;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.utils.DeviceIdProvider;
import com.talrelin.platform.utils.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CollectActivity extends BaseActivity implements OnClickListener{


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_newsdetail_back:
                finish();
                break;


            default:
                break;
        }
    }


    private LinearLayout noDataLayout;
    private ListView listView;
    /**
     * Sent as startIndex together with pageSize; onResume resets it to 0, and the scroll listener
     * moves it forward by pageSize.
     */
    private int offset = 0;//向后台传递标志，标记客户端列表中最顶部的物品offset在数据库的顺序。
    private int pageSize = 100;
    private String tokenId;
    private int userId;
    private List<CollectRoomsListBean> collectRooms = new ArrayList<CollectBean.CollectRoomsListBean>();
    private CollectAdapter adapter;
    /**
     * Last state reported by onScrollStateChanged; 0 is the idle state, which onScroll checks
     * before advancing the offset.
     */
    private int scrollState;
    private VipExperiencePopup roomEnterDialog;
    /**
     * The first resume follows onCreate, where initViews already loaded the list, so the reload is
     * skipped once to avoid a second identical request.
     */
    private boolean isFirstResume = true;
    /**
     * 1 when the server reports a sign-in record and 0 otherwise; forwarded to LiveActivity in the
     * room intent.
     */
    private int signInState = 0;

    @Override
    protected void onPause() {
        // Resets the list to visible before pausing; the reload on the next resume sets visibility
        // again from the server result.
        listView.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!isFirstResume) {
            // A reload always restarts paging at the first 100 rooms.
            offset=0;
            pageSize=100;
            loadCollectRooms();
        }
        isFirstResume=false;
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed on every start. The request is asynchronous, so a room clicked before the
        // reply arrives carries the previous signInState value.
        loadSignInState(getApplicationContext());
    }

    /**
     * 加载我收藏的房间
     */
    private void loadCollectRooms() {
        // Placeholders are filled in order with tokenId, userId, offset and pageSize.
        String queryUrl = "http://api.livestream.example/services/getRoomLog.ashx?tokenid=%s&Userid=%s&gtype=cr&startIndex=%s&count=%s";

        // With %s, a null tokenId is written as the text "null", and the int values are written as
        // decimal numbers.
        String url = String.format(queryUrl, tokenId, userId, offset, pageSize);

        RequestParams params = new RequestParams(url);

        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                CollectBean collectBean = jsonParser.fromJson(result, CollectBean.class);
                List<CollectRoomsListBean> collectRoomsList = collectBean.getCollectRoomsList();
                // A non-empty reply replaces the whole list instead of appending to it, so reloads
                // from offset 0 never duplicate rows; an empty reply shows the no-data layout in
                // place of the list.
                if (collectRoomsList.size()!=0) {
                    collectRooms.clear();
                    collectRooms.addAll(collectRoomsList);
                    // The adapter receives the same list instance that this callback clears and
                    // refills on each load.
                    adapter.setCollects(collectRooms);
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

            }


            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(CollectActivity.this, "已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(CollectActivity.this, "请检查网络",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }

        });

    }

    private void bindViews() {
        View ivNewsDetailBack = findViewById(R.id.iv_newsdetail_back);
        ivNewsDetailBack.setOnClickListener(this);
        noDataLayout = (LinearLayout) this.findViewById(R.id.ll_collect_nodata);
        listView = (ListView) this.findViewById(R.id.collect_listview);
        // The popup gets a separate view inflated from this activity's layout, not the view shown
        // on screen.
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        roomEnterDialog = new VipExperiencePopup(this, view,this);
    }

    /**
     * 删除收藏 房间
     */
    private void deleteCollect(int roomId) {
        // Placeholders are filled in order with tokenId, userId and the room id to remove.
        String deleteCollectUrl = "http://api.livestream.example/services/roomAction.ashx?tokenid=%s&Userid=%s&rid=%s&action=cr";

        String url = String.format(deleteCollectUrl, tokenId, userId, roomId);
        x.http().post(new RequestParams(url), new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // Error code 200 shows the success toast and 503 shows the "maybe already
                    // deleted" message; any other code shows nothing. A reply without the
                    // errorcode key throws JSONException, which shows the generic failure toast.
                    int errorCode = (int) jsonObject.get("errorcode");
                    if (errorCode == 200) {
                        Toast.makeText(CollectActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else if (errorCode == 503) {
                        Toast.makeText(CollectActivity.this, "失败：可能是已经删除", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CollectActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(CollectActivity.this, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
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
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initViews() {
        bindViews();
        SharedPreferences sharedPreferences = getSharedPreferences("autoLogin",
                MODE_PRIVATE);
        //用户信息
        tokenId = sharedPreferences.getString("tokenId", null);
        // Without a saved login, tokenId stays null and userId falls back to 0; both still go into
        // every request URL.
        userId = sharedPreferences.getInt("userID", 0);

        adapter = new CollectAdapter(this);
        listView.setAdapter(adapter);

        // The only load before the first resume; onResume skips its reload once because of this
        // call.
        loadCollectRooms();

        adapter.setDeleteListener(new CollectAdapter.CollectDeleteListener() {
            @Override
            public void onDelete(CollectRoomsListBean roomsListBean,List<CollectBean.CollectRoomsListBean> list) {
                // The delete request is sent without waiting for its reply. Visibility here
                // follows the size of the list the adapter passes in, not the server result.
                deleteCollect(roomsListBean.getRoomID());
                if (list.size()==0){
                    noDataLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else {
                    noDataLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

            }
        });

        adapter.setShareListener(new CollectAdapter.CollectShareListener() {
            @Override
            public void onShare(CollectRoomsListBean bean) {
                // A null bean is ignored; the room id is passed to ShareHelper as a string along
                // with the user's token and id.
                if (bean != null) {
                    int rid = bean.getRoomID();
                    String rmID=String.valueOf(rid);
                    ShareHelper.getInstance().shareRoom(rmID,tokenId,userId,CollectActivity.this);
                }
            }
        });

        adapter.setItemContent(new CollectAdapter.CollectContentClickListener() {
            @Override
            public void onContentItemClick(int position, List<CollectRoomsListBean> collectRoomsList) {

                // The position check stops a click on a row that is no longer in the list from
                // reading past its end.
                if (collectRoomsList != null && position < collectRoomsList.size()) {

                    int roomID = collectRoomsList.get(position).getRoomID();
                    String nodeUrl = collectRoomsList.get(position).getNodeurl();
                    String isCollect = collectRoomsList.get(position).getIsCollect();
                    int userOnline = collectRoomsList.get(position).getUserOnline();
                    String roomName = collectRoomsList.get(position).getRoomName();
                    // Final so the popup listener below can start it later, after access is
                    // granted.
                    final Intent intent = new Intent(CollectActivity.this, LiveActivity.class);

                    intent.putExtra("roomName",roomName);
                    intent.putExtra("roomID",roomID);
                    intent.putExtra("nodeurl",nodeUrl);
                    intent.putExtra("isCollect",isCollect);
                    intent.putExtra("userOnline",userOnline);
                    intent.putExtra("signInState",signInState);
                    intent.putExtra("intotype",0);
                    // Whether the popup appears depends on canShow. The listener is replaced on
                    // every click, so only the most recently clicked room's intent can be started.
                    if (roomEnterDialog.canShow()) {
                        roomEnterDialog.show(roomID);
                    }
                    roomEnterDialog.setListener(new VipExperiencePopup.VipPopupListener() {
                        @Override
                        public void onAccessGranted() {
                            startActivity(intent);
                        }

                        @Override
                        public void onPopupShown() {

                        }
                    });

                }

            }
        });
        listView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // True when the last visible row reaches the end, for example 0 + 10 >= 10 when
                // ten rows are all on screen.
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
                if (loadMore) {
                    // Nothing happens while the list is idle. While it moves with rows visible,
                    // every onScroll at the bottom adds pageSize, for example 0 to 100, then 200
                    // on the next call.
                    if (scrollState == 0) {
                    } else if (visibleItemCount > 0) {
                        offset += pageSize;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stored on the activity because onScroll does not receive the scroll state.
                CollectActivity.this.scrollState = scrollState;
            }
        });

    }

    private void loadSignInState(final Context context) {
        String loadSignInStateUrl = "http://api.livestream.example/services/getsigninstatue.ashx?Userid=%s&Devicetype=0&tokenID=%s&Device=%s";
        // The device id is sent as the Device parameter, and the user id and token are sent
        // alongside it.
        String deviceId = DeviceIdProvider.getDeviceId(context);
        String deviceName = deviceId;
        if (deviceName == null) {
            deviceName = null;
        }
        String loadSinInUrl = String.format(loadSignInStateUrl, userId, tokenId, deviceName);
        x.http().post(new RequestParams(loadSinInUrl), new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                SignInState dailySignInState = jsonParser.fromJson(result, SignInState.class);
                SharedPreferences sharedPreferences = getSharedPreferences("state",
                        MODE_PRIVATE);
                Editor edit = sharedPreferences.edit();
                // Only an error code of 200 changes the state; any signinstatus other than "0"
                // counts as signed in. The value is persisted under "signInState" in the "state"
                // preferences.
                if (dailySignInState.getErrorcode() == 200) {
                    if (!dailySignInState.getData().getSigninstatus().equals("0")) {    //  有过签到记录
                        signInState = 1;
                    } else {
                        signInState = 0;
                    }
                    edit.putInt("signInState", signInState);
                    edit.apply();
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
