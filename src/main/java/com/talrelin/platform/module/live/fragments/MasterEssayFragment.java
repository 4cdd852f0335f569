/*
 * Lists a lecturer's articles in pages of five, fetched by POST requests, and opens the article
 * page on a tap. onCreateView reads the login token from preferences and the lecturer from the
 * hosting LiveActivity before the first request, since every request sends them. The offset field
 * tracks the start index of the next page: pull-to-refresh resets it to 0 and load-more advances
 * it by pageSize. Opening an article also posts a read-count request that nothing waits for.
 */
package com.talrelin.platform.module.live.fragments;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.MasterEssayAdapter;
import com.talrelin.platform.bean.CodeInfo2;
import com.talrelin.platform.bean.MasterEssayInfo;
import com.talrelin.platform.module.home.EssayWebActivity;
import com.talrelin.platform.module.live.LiveActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MasterEssayFragment extends Fragment
{
	private MasterEssayAdapter adapter;
	private XRecyclerView recyclerView;
	private LinearLayout emptyView;
	
	private String tokenId;
	private int userId;
	private int lecturerId;
	/**
	 * Items per request; offset moves in steps of this size.
	 */
	private int pageSize = 5;
	/**
	 * Start index sent with the next page request; onError winds it back so a failed page is asked
	 * for again.
	 */
	private int offset = 0;
	
	private List<MasterEssayInfo.DataListBean> essayList = new ArrayList<>();
	/**
	 * Author avatar and name from the activity's master bundle, forwarded to the article page;
	 * they stay null when that bundle is absent.
	 */
	public String head;
	public String name;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_master_essay, group, false);
		initViews(view);
		loadUserInfo();
		initAdapter();
		setListeners();
		loadEssays(offset, pageSize);
		
		return view;
	}
	
	private void setListeners() {
		adapter.setOnItemClickListener(new MasterEssayAdapter.OnEssayClickListener() {
			@Override
			public void onItemClick(int position) {
				// The position indexes essayList, which is the same list last handed to the
				// adapter.
				MasterEssayInfo.DataListBean dataListBean = essayList.get(position);
				int id = dataListBean.getId();
				String url = dataListBean.getContent();
				String title = dataListBean.getTitle();
				String updatetime = dataListBean.getUpdatetime();
				String readingnum = dataListBean.getReadingnum();
				String description = dataListBean.getDescription();
				
				Intent intent = new Intent(getContext(), EssayWebActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", url);
				intent.putExtra("head", head);
				intent.putExtra("name", name);
				intent.putExtra("updatetime", updatetime);
				intent.putExtra("readingnum", readingnum);
				intent.putExtra("description", description);
				intent.putExtra("likeState", dataListBean.getLikeState());
				intent.putExtra("likenum", dataListBean.getLikenum());
				intent.putExtra("id", id);
				startActivity(intent);
				
				recordRead(id);
			}
		});
		
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				offset = 0;
				loadEssays(offset, pageSize);
			}
			
			@Override
			public void onLoadMore() {
				offset += pageSize;
				loadEssays(offset, pageSize);
			}
		});
	}
	
	private void initAdapter() {
		adapter = new MasterEssayAdapter(getContext());
		recyclerView.setAdapter(adapter);
	}
	
	private void loadUserInfo() {
		SharedPreferences autoLogin = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
		tokenId = autoLogin.getString("tokenId", null);
		userId = autoLogin.getInt("userID", 0);
		
		// Casts the host activity, so this fragment can only be attached to a LiveActivity.
		lecturerId = ((LiveActivity) getActivity()).getLecturerId();
		Bundle bundle = ((LiveActivity) getActivity()).getMasterInfo();
		if(bundle!=null){
			head = bundle.getString("head");
			name = bundle.getString("name");
		}
	}
	
	/**
	 * The offset parameter shadows the field and is final, so the callbacks see the value this
	 * request was sent with rather than any later change to the field.
	 */
	private void loadEssays(final int offset, int pageSize) {
		RequestParams requestParams = new RequestParams("http://203.0.113.10:3999/api/article/getArticle");
		requestParams.addParameter("userid", userId);
		requestParams.addParameter("tokenid", tokenId);
		requestParams.addParameter("lecturerid", lecturerId);
		requestParams.addParameter("index", offset);
		requestParams.addParameter("count", pageSize);
		requestParams.addParameter("type", 1);
		
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				Gson jsonParser = new Gson();
				MasterEssayInfo essayInfo = jsonParser.fromJson(s, MasterEssayInfo.class);
				List<MasterEssayInfo.DataListBean> dataList = essayInfo.getDataList();
				
				// Offset 0 replaces the list and any other offset appends to it; an empty page
				// leaves the adapter's list untouched and marks the list as fully loaded.
				if (dataList.size() != 0) {
					if (offset == 0) {
						essayList = dataList;
					} else {
						essayList.addAll(dataList);
					}
					adapter.setEssays(essayList);
				}
				
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
				if (dataList.size() == 0) {
					recyclerView.setNoMore(true);
				}
			}
			
			@Override
			public void onError(Throwable throwable, boolean b) {
				// Example: load-more moved the field from 5 to 10 and the request failed, so the
				// field goes back to 10 - 5 = 5 and the next load-more asks for index 10 again; a
				// failed first page leaves it at 0.
				if (offset != 0) {
					MasterEssayFragment.this.offset = offset - MasterEssayFragment.this.pageSize;
				}
				recyclerView.refreshComplete();
				recyclerView.loadMoreComplete();
			
			}
			
			@Override
			public void onCancelled(CancelledException e) {
			
			}
			
			@Override
			public void onFinished() {
				// Runs after success or error alike, so the empty view is attached only once a
				// first response has come back.
				recyclerView.setEmptyView(emptyView);
			}
		});
	}
	
	//记录文章阅读数
	private void recordRead(int articleId) {
		// Sent after the article page has been started; nothing on this screen waits for or reacts
		// to the reply.
		RequestParams requestParams = new RequestParams("http://203.0.113.10:3999/api/article/changeReadNum");
		requestParams.addParameter("userid", userId);
		requestParams.addParameter("tokenid", tokenId);
		requestParams.addParameter("articleid", articleId);
		
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				Gson jsonParser = new Gson();
				CodeInfo2 codeInfo = jsonParser.fromJson(s, CodeInfo2.class);
				codeInfo.getResponseCode();
			}
			
			@Override
			public void onError(Throwable throwable, boolean b) {
			
			}
			
			@Override
			public void onCancelled(CancelledException e) {
			
			}
			
			@Override
			public void onFinished() {
			
			}
		});
	}
	
	/**
	 * Both views must be found here before initAdapter and setListeners, which use recyclerView.
	 */
	private void initViews(View view) {
		emptyView = view.findViewById(R.id.fragment_ll_empty);
		recyclerView = view.findViewById(R.id.fragment_master_essay_rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setLoadingMoreProgressStyle(22);
		recyclerView.setFootViewText("正在加载中", "已经全部加载完毕");
	}
}
