/*
 * Shows gifts from the stored configuration in a five-column grid and marks the one that was
 * tapped. Each tap posts a GiveID whose type comes from the tapped view's tag, and GiftFragment
 * uses it as giftType while this page is selected.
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
import com.talrelin.platform.bean.GiveID;
import com.talrelin.platform.utils.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotGiftFragment extends Fragment implements View.OnClickListener{

    private RecyclerView recyclerView;
    private HotGiftAdapter adapter;
    private List<GiftInfo.GrouplistBean.GiftlistBean> gifts = new ArrayList<>();
    /**
     * The one highlighted cell. It is swapped for the new cell on each tap, so at most one cell is
     * marked at a time.
     */
    View selectedView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hot_gift, container, false);
        // bindViews and setupAdapter must run before loadGifts, which hands the list to the
        // adapter.
        bindViews(v);
        setupAdapter();
        loadGifts();
        return v;
    }
    /**
     * Gifts come from the first group of the stored "GiftInfo" JSON. When its version differs from
     * the stored "Version" (default 1), Glide's clearDiskCache() runs on a new thread, clearMemory() runs here, and the new
     * version is saved, so this happens once per version change.
     */
    private void loadGifts() {
        String json = ConfigStore.get(getContext()).get("GiftInfo");
        GiftInfo info = new Gson().fromJson(json,GiftInfo.class);
        // Only the first group is shown.
        GiftInfo.GrouplistBean data = info.getGrouplist().get(0);
        final SharedPreferences preferences = getContext().getSharedPreferences("GiftVersion", Context.MODE_PRIVATE);
        int previousVersion = preferences.getInt("Version",1);
        int currentVersion = info.getVersion();
        if (previousVersion != currentVersion) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(getContext()).clearDiskCache();
                }
            }).start();
            Glide.get(getContext()).clearMemory();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("Version",currentVersion);
            editor.commit();
        }
        gifts = data.getGiftlist();

        adapter.setGifts(gifts);
    }

    private void setupAdapter() {
        adapter = new HotGiftAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    private void bindViews(View v) {
        recyclerView = v.findViewById(R.id.fragment_hot_gift_recycler_view);
        GridLayoutManager manager = new GridLayoutManager(getContext(),5);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onClick(View v) {
        if(selectedView != null) {
            // Sets the previous cell's background back before the tapped cell is marked.
            selectedView.setBackgroundResource(R.mipmap.wk_05);
        }
        selectedView = v;
        selectedView.setBackgroundResource(R.mipmap.wk_03);
        // The tag must hold an Integer gift type; it becomes the type of the posted event.
        int type = (Integer) v.getTag();
        GiveID data = new GiveID();
        data.type = type;
        EventBus.getDefault().post(data);
    }
}
