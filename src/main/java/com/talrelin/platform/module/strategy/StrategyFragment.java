package com.talrelin.platform.module.strategy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.adapter.FragmentViewPagerAdapter;
import com.talrelin.platform.bean.LunbotuInfo;
import com.talrelin.platform.bean.StrategyPosition;
import com.talrelin.platform.bean.UnreadMsgInfo;
import com.talrelin.platform.module.me.MsgActivity;
import com.talrelin.platform.module.shixun.news.NewsDetailActivity;
import com.talrelin.platform.utils.IntentHelper;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StrategyFragment extends Fragment implements View.OnClickListener {
    private BadgeView badgeView;
    private AppBarLayout appBar;
    private TextView action_tv_title, action_tv_line;

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> pageTitles;
    private List<Fragment> fragments;

    private FragmentViewPagerAdapter pagerAdapter;
    private ImageView iv_live_message;
    private ConvenientBanner convenientBanner;
    private String tokenId;
    private int userId;

    @Subscribe
    public void getUnreadMsg(UnreadMsgInfo unreadMsgInfo){
        final int  msg =unreadMsgInfo.mContent;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                badgeView.setBadgeCount(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action_me:
                ((MainActivity) getActivity()).openDrawer();
                break;
            case R.id.iv_live_message:

                SharedPreferences autoLogin = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = autoLogin.edit();
                edit.putInt("unreadMsg", 0);
                edit.commit();

                UnreadMsgInfo unreadMsgInfo = new UnreadMsgInfo();
                unreadMsgInfo.mContent=0;
                EventBus.getDefault().post(unreadMsgInfo);
                Intent intent = new Intent(getContext(), MsgActivity.class);
                startActivity(intent);
                break;

        }

    }

    @Subscribe
    public void setViewPagerPositon(StrategyPosition strategyPosition){
        int position = strategyPosition.position;
        viewPager.setCurrentItem(position);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void setupBadge(int unreadMsg){
        badgeView=new BadgeView(getContext());
        badgeView.setTargetView(iv_live_message);
        badgeView.setBackground(10,Color.parseColor("#DA6858"));
        badgeView.setTextSize(8);
        badgeView.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
        badgeView.setBadgeCount(unreadMsg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_strategy, container, false);
        SharedPreferences autoLogin = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = autoLogin.getString("tokenId", null);
        userId = autoLogin.getInt("userID", 0);
        int unreadMsg = autoLogin.getInt("unreadMsg", 0);

        bindViews(root);
        initFragments();
        setupViewPager();
        setupAppBarListener();
        loadBanner();
        setupBadge(unreadMsg);

        return root;

    }

    private void initFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Fragment fragment = new SubStrategyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("order", i+1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pageTitles = new ArrayList<>();
        pageTitles.add("推荐");
        pageTitles.add("累计收益");
        pageTitles.add("最大回撤");
        pageTitles.add("资金量");
        pageTitles.add("胜率");
        pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, pageTitles);
    }


    private void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupAppBarListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.e("onOffsetChanged: ", i + "");
                if (i == 0) {//展开状态

                    action_tv_title.setTextColor(Color.argb(0, 51, 51, 51));
                    action_tv_line.setVisibility(View.GONE);

                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {//折叠状态
                    action_tv_title.setTextColor(Color.argb(255, 51, 51, 51));
                    action_tv_line.setVisibility(View.VISIBLE);
                } else {
                    action_tv_title.setTextColor(Color.argb(Math.abs(i) / 2, 51, 51, 51));
                    action_tv_line.setVisibility(View.GONE);

                }
            }
        });
    }


    private void loadBanner() {
        String lunbotu = String.format("http://api.service.example/services/getIndexadvertisement.ashx?Userid=%s&tokenID=%s&type=4", userId, tokenId);
        x.http().get(new RequestParams(lunbotu), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson jsonParser = new Gson();
                LunbotuInfo lunbotuInfo = jsonParser.fromJson(s, LunbotuInfo.class);
                final List<LunbotuInfo.SlideImagesListBean> slideImagesList = lunbotuInfo.getSlideImagesList();
                List<String> imagurls = new ArrayList<>();
                for (int i = 0; i < slideImagesList.size(); i++) {
                    imagurls.add(slideImagesList.get(i).getImageUrl());
                }
                // 设置播放时间间隔
                convenientBanner.startTurning(4000L);
                convenientBanner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                    @Override
                    public BannerImageHolder createHolder() {
                        return new BannerImageHolder();
                    }
                }, imagurls);
                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator_focus, R.drawable.ic_page_indicator});

                convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                convenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        LunbotuInfo.SlideImagesListBean slideImagesListBean = slideImagesList.get(i);
                        String link120 = slideImagesListBean.getLink120();
                        String imageUrl = slideImagesListBean.getImageUrl();
                        if (!link120.isEmpty()&&link120!="") {
                            if (imageUrl!=null){
                                Intent intent = IntentHelper.getInstance().createShareIntent(getActivity(), NewsDetailActivity.class, link120, userId, tokenId, imageUrl, null);
                                startActivity(intent);
                            }else{
                                Intent intent = IntentHelper.getInstance().createWebIntent(getActivity(), NewsDetailActivity.class, link120, userId, tokenId, null);
                                startActivity(intent);
                            }
                        }


                    }
                });
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void bindViews(View root) {
        appBar = (AppBarLayout) root.findViewById(R.id.appbar);
        iv_live_message= (ImageView) root.findViewById(R.id.iv_live_message);
        action_tv_title = (TextView) root.findViewById(R.id.action_tv_title);
        action_tv_line = (TextView) root.findViewById(R.id.action_tv_line);
        tabLayout = (XTabLayout) root.findViewById(R.id.tl_1);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        ImageView iv_title = (ImageView) root.findViewById(R.id.iv_title);
        RelativeLayout actionbar = (RelativeLayout) root.findViewById(R.id.rl_actionbar);

        root.findViewById(R.id.iv_action_me).setOnClickListener(this);
        iv_live_message.setOnClickListener(this);
        convenientBanner = (ConvenientBanner) root.findViewById(R.id.convenient_banner);


    }

    private class BannerImageHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int i, String data) {
            Glide.with(context).load(data).into(imageView);
        }
    }


}
