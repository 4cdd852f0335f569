/*
 * Shows the second page of avatar icons in a five-column grid and reports a tapped icon to
 * PopupFragment through EventBus. initAdapter loads the twelve drawables into SubPopupAdapter and
 * registers this fragment as its click listener, so onClick receives each tapped cell. A tap moves
 * the highlight to that cell and posts a HeadId with an id in 101–112.
 */
package com.talrelin.platform.module.me.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.SubPopupAdapter;
import com.talrelin.platform.bean.HeadId;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Sub2PopupFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private SubPopupAdapter adapter;

    private List<Drawable> drawables;

    /**
     * Their order fixes the ids posted: position i gives id 101 + i.
     */
    private int[] headIcons = new int[]{
            R.drawable.tx101,R.drawable.tx102,R.drawable.tx103,
            R.drawable.tx104,R.drawable.tx105,R.drawable.tx106,
            R.drawable.tx107,R.drawable.tx108,R.drawable.tx109,
            R.drawable.tx110,R.drawable.tx111,R.drawable.tx112
    };

    /**
     * Cell currently highlighted, kept so its highlight can be removed when another cell is
     * tapped.
     */
    View selectedView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sub_popup,container,false);

        initViews(view);

        initAdapter();

        return view;
    }

    private void initAdapter() {

        drawables = new ArrayList<>();
        Drawable drawable;
        // The bound of 12 matches the length of headIcons.
        for(int i = 0;i<12; i++){
            drawable = getResources().getDrawable(headIcons[i]);
            drawables.add(drawable);
        }

        adapter = new SubPopupAdapter(getContext(),drawables);

        recyclerView.setAdapter(adapter);

        adapter.setClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // 一次只能选中一个图片
        // 设置选中状态的图标并通知所选头像
        if (selectedView != null){
            // Resource 0 removes the background, dropping the previous highlight.
            selectedView.setBackgroundResource(0);
        }

        selectedView = v;

        v.setBackgroundResource(R.drawable.bt_txk);

        // The view's tag must hold an Integer position into headIcons.
        int index = (Integer) v.getTag();
        int headIconRedId = headIcons[index];

        HeadId headId = new HeadId();
        // Position 4 gives 105, which PopupFragment saves only when the grade is above 0.
        headId.id = 101+index;
        headId.image = headIconRedId;

        EventBus.getDefault().post(headId);
    }

    private void initViews(View view) {

        recyclerView = view.findViewById(R.id.fragment_sub_popup_rl);

        // Five columns, so the twelve icons lay out in rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),5,GridLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(gridLayoutManager);

    }
}
