/*
 * Implements a search screen that takes a query from the text box or the Enter key, from a
 * hot-search tag, or from a history tag, and passes it to doSearch. doSearch shortens the query,
 * records it in the SQLite table "search" by inserting it or refreshing its timestamp, reloads the
 * five newest entries and opens SearchResultActivity. The handler rebinds the tag adapters:
 * message 1 binds the hot list loaded by loadHotSearch and message 2 binds historyList. initViews
 * must run initViews2 and load the database before loadHotSearch and loadHistory, since both use
 * the views, the database and the login fields.
 */
package com.talrelin.platform.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.blankj.utilcode.util.KeyboardUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.database.DatabaseHolder;
import com.talrelin.platform.bean.HotSearchBean;
import com.talrelin.platform.bean.HotSearchBean.HotRoomsBean;
import com.talrelin.platform.utils.IntentHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchActivity extends BaseActivity implements OnClickListener {

	private EditText searchInput;
	private TagFlowLayout hotSearchLayout;
	private TagFlowLayout historySearchLayout;
	private LinearLayout hotSearchContainer;
	private TextView tagView;
	private LinearLayout clearHistoryLayout;
	private LinearLayout historyLayout;
	private ImageView clearButton;
	private ImageView backButton;
	/**
	 * Rebuilt as a new list on each successful hot-search response; the hot tag click listener
	 * reads it by position.
	 */
	private List<String> hotSearchList;
	/**
	 * The history adapter wraps this one list object, so loaders clear it and refill it in place,
	 * then post message 2 to rebind.
	 */
	private List<String> historyList = new ArrayList<String>();

	// 搜索历史记录数据库对象
	private SQLiteDatabase database;
	/**
	 * Kept open after loadHistory so the hot-search callback can read its count; it is closed in
	 * onDestroy.
	 */
	private Cursor historyCursor;
	private LayoutInflater inflater;

	private String tokenId;
	private int userId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_back:
			finish();
			break;
		// 清空输入框
		case R.id.iv_search_clear:
			searchInput.setText("");
			break;
		case R.id.tv_search:
			// Empty and whitespace-only input is rejected; for example, "  " trims to length 0 and
			// only shows a toast.
			if (searchInput.getText().toString().trim().length() != 0) {
				doSearch(searchInput.getText().toString().trim());
				searchInput.setText("");
			} else {
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}
			break;
		// After clearHistory deletes every row, this query finds no rows, so the history section
		// is hidden and historyList is emptied. Message 2 then rebinds the empty list so no stale
		// tags remain.
		case R.id.ll_clear_history: {
			clearHistory();
			Cursor c = database.query("search", new String[] { "_id", "name" },
					null, null, null, null, "createDate DESC");
			if (c.getCount() == 0) {
				historyLayout.setVisibility(View.INVISIBLE);
				clearHistoryLayout.setVisibility(View.INVISIBLE);
			}
			historyList.clear();
			while (c.moveToNext()) {
				int index = c.getColumnIndex("name");
				String name = c.getString(index);
				historyList.add(name);
			}
			c.close();
			handler.sendEmptyMessageDelayed(2, 0);
		}
			break;
		}
	}

	// 向历史记录表中插入一条记录
	private long insertHistory(String name) {
		ContentValues values = new ContentValues();
		long createDate = System.currentTimeMillis();
		values.put("name", name);
		values.put("createDate", createDate);
		long rowId = database.insert("search", null, values);
		return rowId;
	}

	// 更新历史记录
	private int updateHistory(String name) {
		ContentValues values = new ContentValues();
		long createDate = System.currentTimeMillis();
		values.put("createDate", createDate);
		return database.update("search", values, "name=?",
				new String[] { name });
	}

	private void clearHistory() {
		String sql = "delete from search";
		database.execSQL(sql);
	}

	private void loadHotSearch() {
		String url = String
				.format("http://api.media-service.example/services/SearchRoom.ashx?tokenid=%s&Userid=%s&hotc=%d",
						tokenId, userId, 6);
		RequestParams params = new RequestParams(url);

		// The callback runs after initViews has called loadHistory, and it needs historyCursor
		// from that call to decide whether to show the history section.
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				HotSearchBean hotSearchBean = new Gson().fromJson(result,
						HotSearchBean.class);

				hotSearchContainer.setVisibility(View.VISIBLE);
				hotSearchLayout.setVisibility(View.VISIBLE);

				if (historyCursor.getCount() != 0) {
					historyLayout.setVisibility(View.VISIBLE);
					clearHistoryLayout.setVisibility(View.VISIBLE);
				} else {
					historyLayout.setVisibility(View.INVISIBLE);
					clearHistoryLayout.setVisibility(View.INVISIBLE);
				}

				hotSearchList = new ArrayList<String>();
				// Only errorcode 200 counts as success. An empty hotRooms list leaves the hot
				// layout visible but without an adapter.
				if (hotSearchBean.getErrorcode() == 200) {
					List<HotRoomsBean> hotRooms = hotSearchBean.getHotRooms();
					if (hotRooms.size() != 0) {
						for (HotRoomsBean bean : hotRooms) {
							hotSearchList.add(bean.getRoomName());
						}
						handler.sendEmptyMessageDelayed(1, 0);
					}

				} else {
					Toast.makeText(SearchActivity.this, "网络访问出错，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(SearchActivity.this, "网络访问出错，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(SearchActivity.this, "已取消", Toast.LENGTH_SHORT)
						.show();
			}

		});
	}

	/**
	 * Adapters are set from messages rather than directly, so the tag views are rebuilt on the
	 * handler's thread. The delay of 0 posts the work to run after the current code finishes.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				hotSearchLayout.setAdapter(new TagAdapter<String>(hotSearchList) {
					@Override
					public View getView(FlowLayout parent, int position, String str) {
						// Inflated with attachToRoot false, so the flow layout adds the returned
						// view itself.
						tagView = (TextView) inflater.inflate(
								R.layout.item_search_hotsearch, hotSearchLayout,
								false);
						tagView.setText(str);
						return tagView;
					}
				});
			}
				break;
			case 2: {
				historySearchLayout
						.setAdapter(new TagAdapter<String>(historyList) {
							@Override
							public View getView(FlowLayout parent, int position,
									String str) {
								tagView = (TextView) inflater.inflate(
										R.layout.item_search_hotsearch,
										hotSearchLayout, false);
								tagView.setText(str);
								return tagView;
							}
						});
			}
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void setupWindow() {
	}

	private void initViews2() {
		inflater = LayoutInflater.from(this);
		searchInput = findViewById(R.id.et_search_input);
		hotSearchContainer = findViewById(R.id.ll_hot_search);
		hotSearchLayout = (TagFlowLayout) findViewById(R.id.fl_hot_search);
		historySearchLayout = (TagFlowLayout) findViewById(R.id.fl_history_search);
		clearHistoryLayout = findViewById(R.id.ll_clear_history);
		historyLayout = findViewById(R.id.ll_history_search);
		clearButton = findViewById(R.id.iv_search_clear);
		backButton = findViewById(R.id.iv_search_back);

		clearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearHistoryLayout.setOnClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(this);

		searchInput.setText("");
		// 设置EditText提示文字
		SpannableString ss = new SpannableString("搜索房间名称/直播间ID");
		// The true flag makes 12 a dip size, and the span covers the whole hint so it is drawn
		// smaller than the typed text.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
		ss.setSpan(ass, 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		searchInput.setHint(new SpannedString(ss));
	}

	private void loadHistory() {
		// 读取数据库中历史记录
		historyCursor = database.query("search", new String[] { "_id", "name" },
				null, null, null, null, "createDate DESC", "0,5");

		// 判断读取到的历史记录的条数，为0将隐藏搜索历史；不为0则显示
		if (historyCursor.getCount() != 0) {
			historyLayout.setVisibility(View.VISIBLE);
			clearHistoryLayout.setVisibility(View.VISIBLE);
			historyList.clear();
			while (historyCursor.moveToNext()) {
				int index = historyCursor.getColumnIndex("name");
				String name = historyCursor.getString(index);
				historyList.add(name);
			}
			handler.sendEmptyMessageDelayed(2, 0);
		} else {
			historyLayout.setVisibility(View.INVISIBLE);
			clearHistoryLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void initViews() {
		initViews2();

		loadLoginInfo();

		database = DatabaseHolder.getInstance().getDatabase();

		// 搜索输入框的监听器
		searchInput.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (searchInput.getText().toString().trim().length() != 0) {
						doSearch(searchInput.getText().toString().trim());
						searchInput.setText("");
					} else {
						Toast.makeText(SearchActivity.this, "请输入搜索内容",
								Toast.LENGTH_SHORT).show();
					}
				}
				return false;
			}
		});

		loadHotSearch();
		loadHistory();

		hotSearchLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position,
					FlowLayout parent) {
				String item = hotSearchList.get(position);
				doSearch(item);
				return false;
			}
		});
		historySearchLayout
				.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

					@Override
					public boolean onTagClick(View view,
							int position, FlowLayout parent) {
						String item = historyList.get(position);
						doSearch(item);
						return false;
					}
				});
	}

	/**
	 * If no login was saved, tokenId stays null and userId stays 0, and both are still formatted
	 * into the request URLs.
	 */
	public void loadLoginInfo() {
		SharedPreferences sp = getSharedPreferences("autoLogin",
				MODE_PRIVATE);
		tokenId = sp.getString("tokenId", null);
		userId = sp.getInt("userID", 0);
	}

	private boolean hasHistory(String name) {
		// Matches the whole name exactly, so "abc" and "abcd" are separate history entries.
		Cursor c = database.rawQuery(
				"select _id,name from " + "search" + " where name =?",
				new String[] { name });
		boolean found = c.moveToNext();
		c.close();
		return found;
	}

	private void doSearch(String text) {
		if(KeyboardUtils.isSoftInputVisible(SearchActivity.this)){
			KeyboardUtils.hideSoftInput(SearchActivity.this);
		}
		// Queries are cut to their first 6 characters before storing and searching; for example,
		// "livestream" becomes "livest".
		if (text.length() > 6) {
			text = text.substring(0, 6);
		}
		if (!hasHistory(text)) {
			insertHistory(text);
		} else {
			updateHistory(text);
		}

		// The query runs at once, after the insert or update, but the cursor is read 500 ms later
		// on the main thread. The runnable closes the cursor once it has been read.
		final Cursor c = database.query("search", new String[] { "_id", "name" },
				null, null, null, null, "createDate DESC", "0,5");
		// 延时获取搜索历史刷新历史列表
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (c.getCount() == 0) {
					historyLayout.setVisibility(View.INVISIBLE);
					clearHistoryLayout.setVisibility(View.INVISIBLE);
				} else {
					historyLayout.setVisibility(View.VISIBLE);
					clearHistoryLayout.setVisibility(View.VISIBLE);
					historyList.clear();
					while (c.moveToNext()) {
						int index = c.getColumnIndex("name");
						String name = c.getString(index);
						historyList.add(name);
					}
					handler.sendEmptyMessageDelayed(2, 0);
				}
				c.close();
			}
		}, 500);
		// The shortened text is what reaches the result screen, the same value that was saved to
		// history.
		Intent intent = IntentHelper.getInstance().createPathIntent(
				SearchActivity.this, SearchResultActivity.class, text);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		if (historyCursor != null) {
			historyCursor.close();
		}
		super.onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search;
	}

}
