/*
 * Shows rooms matching a keyword taken from the "path_url" intent extra, using the login token and
 * user id saved in the "autoLogin" preferences. requestSearch posts the search, and its callback
 * fills the adapter and attaches the row click listener. A click calls enterRoom, which builds a
 * LiveActivity intent and starts it only when VipExperiencePopup reports access granted. Each
 * onStart refreshes the sign-in state, which is stored in a field and in the "state" preferences
 * and passed to the live screen.
 */
package com.talrelin.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.SearchResultAdapter;
import com.talrelin.platform.bean.SearchRBean;
import com.talrelin.platform.bean.SearchRBean.RoomsBean;
import com.talrelin.platform.bean.SignInState;
import com.talrelin.platform.customviews.VipExperiencePopup;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.utils.DeviceIdProvider;

import java.net.URLEncoder;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchResultActivity extends BaseActivity implements
		OnClickListener {

	private SearchResultAdapter adapter;
	private ListView resultList;
	private LinearLayout emptyView;
	private ImageView backButton;
	private VipExperiencePopup enterRoomDialog;// 入场对话框

	private int signInState = 0;// 0代表没签到，1代表已签到
	private String tokenId;
	private int userId;
	private String keyword;
	/**
	 * Assigned only by a non-empty search response; enterRoom indexes into it by list position.
	 */
	private List<RoomsBean> rooms;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_newsdetail_back:
			finish();
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		checkSignIn(getApplicationContext());
	}

	@Override
	protected void initViews() {
		// 获取传递的值
		Intent intent = getIntent();
		keyword = intent.getStringExtra("path_url");
		// 取出保存的登录信息
		SharedPreferences sp = getSharedPreferences("autoLogin",
				MODE_PRIVATE);
		tokenId = sp.getString("tokenId", null);
		userId = sp.getInt("userID", 0);

		initViews3();

		adapter = new SearchResultAdapter(this);
		resultList.setAdapter(adapter);

		requestSearch();

		// rooms is only set inside the asynchronous search callback, so this branch runs only if
		// that callback has already finished; the listener that enters rooms is attached there.
		if (rooms != null) {
			resultList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		}
	}

	private void enterRoom(int i) {
		int roomID = rooms.get(i).getRoomID();
		String nodeurl = rooms.get(i).getNodeurl();
		String isCollect = rooms.get(i).getIsCollect();
		int userOnline = rooms.get(i).getUserOnline();
		String roomName = rooms.get(i).getRoomName();
		// 设置要到达的Activity和携带的信息
		final Intent intent = new Intent(SearchResultActivity.this,
				LiveActivity.class);
		intent.putExtra("roomName", roomName);
		intent.putExtra("userOnline", userOnline);
		intent.putExtra("roomID", roomID);
		intent.putExtra("nodeurl", nodeurl);
		intent.putExtra("isCollect", isCollect);
		intent.putExtra("signInState", signInState);
		intent.putExtra("intotype", 0);

		// The listener is set on every call, after any show, so it always holds the intent for the
		// latest room clicked; LiveActivity is started only from onAccessGranted.
		if (enterRoomDialog.canShow()) {
			enterRoomDialog.show(roomID);
		}
		enterRoomDialog
				.setListener(new com.talrelin.platform.customviews.VipExperiencePopup.VipPopupListener() {

					@Override
					public void onPopupShown() {
					}

					@Override
					public void onAccessGranted() {
						startActivity(intent);
					}

				});
	}

	private void checkSignIn(Context context) {
		String deviceId = DeviceIdProvider.getDeviceId(context);

		String signInUrl = String
				.format("http://api.media-service.example/services/getsigninstatue.ashx?Userid=%s&Devicetype=0&tokenID=%s&Device=%s",
						userId, tokenId, deviceId);
		RequestParams signInParams = new RequestParams(signInUrl);

		x.http().post(signInParams, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				SignInState state = new Gson().fromJson(result,
						SignInState.class);
				Editor edit = getSharedPreferences("state",
						MODE_PRIVATE).edit();
				if (state.getErrorcode() == 200) {

					// Any status other than the string "0" counts as signed in. The result is
					// saved only when errorcode is 200; errors and cancellations keep the previous
					// value.
					if (!state.getData().getSigninstatus().equals("0")) {
						// 已签到的操作
						signInState = 1;
					} else {
						// 未签到的操作
						signInState = 0;
					}
					edit.putInt("signInState", signInState);
					edit.apply();

				}

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

		});
	}

	private void requestSearch() {
		// The keyword is escaped for the query string and appended after String.format, so a "%"
		// in it cannot be read as a format specifier.
		String requestID = URLEncoder.encode(keyword);
		String url = String
				.format("http://api.media-service.example/services/SearchRoom.ashx?tokenid=%s&Userid=%s&room=",
						tokenId, userId) + requestID;
		RequestParams params = new RequestParams(url);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				SearchRBean searchIfnoBean = new Gson().fromJson(result,
						SearchRBean.class);
				if (searchIfnoBean != null) {
					// This local shadows the field inside this block; the check below reads the
					// field, so the click listener is attached only after a non-empty result has
					// been stored.
					List<RoomsBean> rooms = searchIfnoBean.getRooms();
					if (rooms.size() != 0) {
						SearchResultActivity.this.rooms = rooms;
						resultList.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						adapter.setRooms(rooms);
					} else {
						emptyView.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
					}
				}

				if (rooms != null && rooms.size() != 0) {
					resultList.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							enterRoom(position);
						}
					});
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A network failure shows the same empty view as a search with no matches, plus a
				// toast.
				emptyView.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
				Toast.makeText(SearchResultActivity.this, "搜索失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {

				Toast.makeText(SearchResultActivity.this, "已取消",
						Toast.LENGTH_SHORT).show();
			}

		});

	}

	private void initViews3() {
		// An unattached copy of this screen's layout, inflated on its own, is handed to the popup
		// constructor.
		View inflate = LayoutInflater.from(this).inflate(getLayoutId(), null);
		enterRoomDialog = new VipExperiencePopup(
				SearchResultActivity.this, inflate, this);

		resultList = findViewById(R.id.lv_search_result);
		emptyView = findViewById(R.id.ll_no_search);
		backButton = findViewById(R.id.iv_newsdetail_back);

		backButton.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_result;
	}

}
