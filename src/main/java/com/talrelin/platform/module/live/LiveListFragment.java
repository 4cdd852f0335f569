/*
 * Hosts the live section: a ViewPager with one LiveFragment tab per area, tied to an XTabLayout,
 * plus toolbar buttons. onCreateView binds views, creates the pager adapter and reads login data,
 * then loadData sends two GET requests. The area response rebuilds the tab fragments and titles,
 * and the settings response decides whether the apply button appears. Clicks open the drawer,
 * search or ApplyActivity, or step to the next tab and wrap around after the last.
 */
package com.talrelin.platform.module.live;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import com.androidkun.xtablayout.XTabLayout;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.activity.SearchActivity;
import com.talrelin.platform.adapter.LivePagerAdapter;
import com.talrelin.platform.bean.LiveTypeInfo;
import com.talrelin.platform.bean.PersonInfo;
import com.talrelin.platform.module.me.ApplyActivity;
import com.talrelin.platform.utils.IntentHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveListFragment extends Fragment implements View.OnClickListener {

    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private LivePagerAdapter pagerAdapter;
    /**
     * Kept parallel with areaNames: index i holds area i's fragment and tab title. Both lists are
     * cleared and rebuilt together on each area response.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> areaNames = new ArrayList<>();
    /**
     * Made visible only when the settings reply's first show item has isshow "1"; no code here
     * hides it again.
     */
    private ImageView liveApplyButton;
    private int userId;
    private String token;
    private String settingsUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_live_list, container, false);
        bindViews(v);
        // setupPager must run before loadData, because loadData reads token and userId and its
        // callback uses pagerAdapter.
        setupPager();
        loadData();
        return v;

    }

    private void bindViews(View v) {
        liveApplyButton = v.findViewById(R.id.live_zb);
        ImageView ivBack = v.findViewById(R.id.iv_background);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        tabLayout = v.findViewById(R.id.fragment_tab_layout);
        viewPager = v.findViewById(R.id.fragment_view_pager);
        RelativeLayout rl = v.findViewById(R.id.rl_bar);
        liveApplyButton.setOnClickListener(this);
        v.findViewById(R.id.ll_top_input_search).setOnClickListener(this);
        v.findViewById(R.id.iv_more).setOnClickListener(this);
        v.findViewById(R.id.iv_action_me).setOnClickListener(this);
    }

    private void setupPager(){
        pagerAdapter = new LivePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        SharedPreferences share = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        token = share.getString("tokenId", null);
        userId = share.getInt("userID", 0);
    }

    private void loadData(){
        String url = String.format("http://api.live.example/services/liveRoomInfo.ashx?tokenid=%s&Userid=%s&type=area", token, userId + "");
        RequestParams p = new RequestParams(url);
        x.http().get(p, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                LiveTypeInfo areaList = parser.fromJson(result, LiveTypeInfo.class);
                List<LiveTypeInfo.ArealistBean> arealistBeans = areaList.getArealist();
                areaNames.clear();
                fragments.clear();
                // One LiveFragment tab per area
                for (int i=0; i<arealistBeans.size(); i++){
                    int areaID = arealistBeans.get(i).getAreaID();
                    areaNames.add(arealistBeans.get(i).getAreaName());
                    Fragment f = new LiveFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("areaID", areaID);
                    f.setArguments(bundle);
                    fragments.add(f);

                }
                pagerAdapter.setFragmentsAndTitles(fragments, areaNames);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // getContext() is null once the fragment is detached, which can happen before this
                // callback arrives.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        String urlSettings = String.format("http://api.live.example/services/getSettingUserInfo.ashx?tokenid=%s&UserID=%s&systemsetv=0&personalsetv=-1"
                , token, userId);
        x.http().get(new RequestParams(urlSettings), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                PersonInfo info = parser.fromJson(result, PersonInfo.class);
                // Only the first realtimedata entry and its first showlist item are read; an empty
                // list makes get(0) throw IndexOutOfBoundsException.
                PersonInfo.RealtimedataBean bean = info.getRealtimedata().get(0);
                List<PersonInfo.RealtimedataBean.ShowlistBean> showlist = bean.getShowlist();
                PersonInfo.RealtimedataBean.ShowlistBean listBean = showlist.get(0);
                String aSwitch = listBean.getIsshow();
                settingsUrl = listBean.getUrl();
                if (aSwitch != null && aSwitch.equals("1")){
                    liveApplyButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_action_me:
                ((MainActivity) getActivity()).openDrawer();
                break;
            case R.id.ll_top_input_search:
                Intent intent = IntentHelper.getInstance().createIntent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.live_zb:
                startActivity(new Intent(getContext(), ApplyActivity.class));
                break;
            case R.id.iv_more:
                // The iv_more button cycles through the tabs. With 3 areas, tab 1 moves to 2, and
                // tab 2 computes 3, which is not below 3, so it wraps to 0. With no areas it
                // selects 0.
                int totalSize = areaNames.size();
                int nextPage = viewPager.getCurrentItem() + 1;
                if (nextPage < totalSize){
                    viewPager.setCurrentItem(nextPage);
                }else {
                    viewPager.setCurrentItem(0);
                }
                break;
        }
    }
}
