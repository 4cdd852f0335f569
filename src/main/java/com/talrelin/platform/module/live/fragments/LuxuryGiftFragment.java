/*
 * Shows one group of a cached gift catalogue in a five-column grid and posts the tapped gift's
 * type on the default EventBus. onCreateView builds the grid, then the adapter, then fills it, and
 * each step needs the one before it. When the catalogue's version differs from the stored one,
 * Glide's image caches are dropped and the new version is saved.
 */
package com.talrelin.platform.module.live.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.HotGiftAdapter;
import com.talrelin.platform.bean.GiftInfo;
import com.talrelin.platform.bean.GiveID2;
import com.talrelin.platform.utils.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LuxuryGiftFragment extends Fragment implements View.OnClickListener
{
	private List<GiftInfo.GrouplistBean.GiftlistBean> giftList = new ArrayList<>();
	private RecyclerView recyclerView;
	private HotGiftAdapter adapter;
	/**
	 * The most recently tapped cell, kept so its highlight can be reset when another cell is
	 * tapped; null until the first tap.
	 */
	View selectedView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_luxury_gift, container, false);
		initRecyclerView(view);
		initAdapter();
		
		loadGiftList();
		return view;
	}
	
	/**
	 * 初始化RV布局
	 * @param view
	 */
	private void initRecyclerView(View view) {
		recyclerView = view.findViewById(R.id.fragment_hot_gift_recycler_view);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
		recyclerView.setLayoutManager(gridLayoutManager);
	}
	
	private void loadGiftList() {
		ConfigStore configStore = ConfigStore.get(getContext());
		String rs = configStore.get("GiftInfo");
		Gson jsonParser = new Gson();
		GiftInfo giftInfo = jsonParser.fromJson(rs,GiftInfo.class);
		GiftInfo.GrouplistBean groupBean = giftInfo.getGrouplist().get(1);
		SharedPreferences sharedPreferences = getContext().getSharedPreferences("GiftVersion", Context.MODE_PRIVATE);
		// Example: a stored 1 and a catalogue version of 3 clear both caches and store 3, so the
		// next load with version 3 clears nothing; with no stored value the default 1 is compared.
		int last_version = sharedPreferences.getInt("Version",1);
		if(last_version != giftInfo.getVersion()){
			// Glide's disk cache clear has to run off the main thread, while clearMemory below
			// must run on it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Glide.get(getContext()).clearDiskCache();
				}
			}).start();
			Glide.get(getContext()).clearMemory();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("Version",giftInfo.getVersion());
			editor.commit();
		}
		giftList = groupBean.getGiftlist();
		adapter.setGifts(giftList);
	}
	
	private void initAdapter() {
		adapter = new HotGiftAdapter(getContext());
		recyclerView.setAdapter(adapter);
		adapter.setClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (selectedView != null) {
			selectedView.setBackgroundResource(R.mipmap.wk_05);
		}
		selectedView = v;
		selectedView.setBackgroundResource(R.mipmap.wk_03);
		// The tag must be an Integer holding the gift type; any other tag throws on this cast.
		int type = (int) v.getTag();
		GiveID2 giveID = new GiveID2();
		giveID.type = type;
		EventBus.getDefault().post(giveID);
	}
}
