/*
 * Builds the app's home screen as a fragment: it reads the saved token and user id from the
 * "autoLogin" preferences, wires views, adapters and listeners, and on every resume reloads the
 * index data, the sign-in state and the announcement flipper. Index responses are parsed with Gson
 * into list fields that refreshAdapters pushes into the adapters, and the item click handlers
 * later read those same lists by position to fill Intents for detail screens. EventBus carries
 * unread-message counts to the badge and carries positions to other tabs after a shortcut switches
 * MainActivity's tab. Scroll offsets drive a self-reposting runnable that fades the top bar, and
 * the first resume fetches and shows a VIP trial popup over a dimmed window.
 */
package com.talrelin.platform.module.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.activity.SearchActivity;
import com.talrelin.platform.adapter.HomeNewsListAdapter;
import com.talrelin.platform.adapter.HomeVideoAdapter;
import com.talrelin.platform.adapter.SubscribeListAdapter;
import com.talrelin.platform.adapter.LiveRoomAdapter;
import com.talrelin.platform.adapter.TypeListAdapter;
import com.talrelin.platform.bean.CodeInfo2;
import com.talrelin.platform.bean.HomeArticleInfo;
import com.talrelin.platform.bean.HomeList;
import com.talrelin.platform.bean.JSListBean;
import com.talrelin.platform.bean.PersonInfo;
import com.talrelin.platform.bean.SignInState;
import com.talrelin.platform.bean.StrategyPosition;
import com.talrelin.platform.bean.UnreadMsgInfo;
import com.talrelin.platform.bean.ViewPagerPosition;
import com.talrelin.platform.bean.VipExperienceInfo;
import com.talrelin.platform.customviews.LoadingDialog;
import com.talrelin.platform.customviews.MyPullToRefreshScrollView;
import com.talrelin.platform.customviews.NoScrollGridView;
import com.talrelin.platform.customviews.NoScrollListView;
import com.talrelin.platform.customviews.OnPullToRefreshScrollListener;
import com.talrelin.platform.customviews.VipExperiencePopup;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.master.MasterListActivity;
import com.talrelin.platform.module.me.ApplyActivity;
import com.talrelin.platform.module.me.GradeActivity;
import com.talrelin.platform.module.me.MsgActivity;
import com.talrelin.platform.module.shixun.news.NewsDetailActivity;
import com.talrelin.platform.module.shixun.video.VideoActivity;
import com.talrelin.platform.module.shixun.video.VideoListActivity;
import com.talrelin.platform.module.strategy.StrategyDetailsActivity;
import com.talrelin.platform.utils.DeviceIdProvider;
import com.talrelin.platform.utils.NetworkUtils2;
import com.talrelin.platform.utils.IntentHelper;
import com.jauker.widget.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the one click listener for every shortcut view registered in initViews and
 * setScrollListeners, and onClick dispatches on the view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Read from the "autoLogin" preferences in onViewCreated. If it was never stored it stays
     * null, and String.format then writes the text "null" into the request URLs that use it.
     */
    private String tokenId;
    /**
     * Read from the "autoLogin" preferences under "userID", with 0 when absent. It is sent with
     * every server request in this class.
     */
    private int userId;
    /**
     * 滚动类成员变量
     */
    // 滚动图
    private ConvenientBanner banner;
    // 直播数据源
    private List<HomeList.DatalistBean.LiveroomsBean> liveRooms = new ArrayList<>();
    // 文章新闻数据源
    private List<HomeArticleInfo.DataListBean> articles = new ArrayList<>();

    /**
     * The five adapters are created in initAdapters, which must run before bindAdapters and
     * setListeners, because both of those call methods on these fields.
     */
    private LiveRoomAdapter liveListAdapter;
    private HomeVideoAdapter videoAdapter;
    private SubscribeListAdapter strategyAdapter;
    private TypeListAdapter typeAdapter;
    private HomeNewsListAdapter newsAdapter;

    /**
     * Set to INVISIBLE in initViews and made visible only by a successful index load, so the page
     * stays hidden until data has arrived.
     */
    private MyPullToRefreshScrollView refreshScrollView;
    /**
     * The NoScrollListView and NoScrollGridView fields sit inside the outer pull-to-refresh
     * ScrollView, which does the scrolling.
     */
    private NoScrollListView liveListView;
    private NoScrollListView strategyListView;
    private NoScrollGridView typeGridView;
    /**
     * Uses a horizontal LinearLayoutManager set in initViews; newsList uses a vertical one.
     */
    private RecyclerView videoList;
    private RecyclerView newsList;

    private LinearLayout strategyLayout;
    private LinearLayout liveLayout;
    private LinearLayout videoLayout;
    private LinearLayout newsLayout;

    //大咖ViewPager
    private ViewPager fragmentViewPager;
    private RadioGroup fragmentRG;

    /**
     * 会员弹窗成员变量
     */
    // 会员信息
    private ImageView vipIcon, vipBack;
    private TextView vipTitleText, vipSubtitleText, vipDaysNumberText, vipDaysUnitText;
    private Button vipButton;
    private View vipPopupView;
    private PopupWindow vipPopup;
    /**
     * Consulted by openLive before a live room is opened; the LiveActivity Intent is started from
     * its listener callback.
     */
    private VipExperiencePopup liveEnterHelper;

    // 公告跑马灯
    private ViewFlipper flipper;

    //消息
    private BadgeView badgeView;
    private ImageView messageView;
    //loading条
    private TextView loading;
    private LinearLayout mRel;
    private RelativeLayout topInputSearch;
    private List<PersonInfo.RealtimedataBean.ShowlistBean> shoeList = new ArrayList<>();
    //首次进入显示弹窗
    private boolean isFirst = true;
    /**
     * 1 when the server's sign-in status is anything other than "0", otherwise 0. It is saved to
     * the "state" preferences and passed to LiveActivity as an extra.
     */
    private int getSignin = 0;
    /**
     * The scroll offset last handled by scrollRunnable. The runnable reposts itself only while the
     * current offset differs from this value, so the loop ends once two reads in a row match.
     */
    private int lastScrollY;
    /**
     * Created when the fragment is constructed, and used to post scrollRunnable; onDestroy removes
     * any pending post.
     */
    private Handler handler = new Handler();


    //获取未读消息条数
    @Subscribe
    public void getUnreadMsg(UnreadMsgInfo unreadMsgInfo) {
        // EventBus subscriber for unread counts. The badge update is moved onto the UI thread with
        // runOnUiThread because the event may be delivered on whatever thread posted it. onClick
        // posts a zero count itself, and that post reaches this method as well.
        final int unreadNum = unreadMsgInfo.mContent;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                badgeView.setBadgeCount(unreadNum);
            }
        });
    }

    /**
     * 点击事件回调接口
     */
    @Override
    public void onClick(View v) {
        // The four fragment_home_bt_* buttons each switch to tab 1 and then post a
        // StrategyPosition whose position is 1, 2, 3 or 4 in that order. The video shortcuts
        // switch to tab 3 and post a ViewPagerPosition of 1 or 0.
        switch (v.getId()) {
            case R.id.fragment_home_bt_ljsy:
                ((MainActivity) getActivity()).checkTab(1);
                // The tab is switched before the event is posted; the sibling cases below differ
                // only in the position value.
                StrategyPosition gotop1 = new StrategyPosition();
                gotop1.position = 1;
                EventBus.getDefault().post(gotop1);
                break;
            case R.id.fragment_home_bt_zdch:
                ((MainActivity) getActivity()).checkTab(1);
                StrategyPosition gotop2 = new StrategyPosition();
                gotop2.position = 2;
                EventBus.getDefault().post(gotop2);
                break;
            case R.id.fragment_home_bt_zjl:
                ((MainActivity) getActivity()).checkTab(1);
                StrategyPosition gotop3 = new StrategyPosition();
                gotop3.position = 3;
                EventBus.getDefault().post(gotop3);
                break;
            case R.id.fragment_home_bt_sl:
                ((MainActivity) getActivity()).checkTab(1);
                StrategyPosition gotop4 = new StrategyPosition();
                gotop4.position = 4;
                EventBus.getDefault().post(gotop4);
                break;
            case R.id.bt_jiangshi_shenqing:
                startActivity(new Intent(getContext(), ApplyActivity.class));
                break;
            case R.id.iv_live_message: //消息
                MobclickAgent.onEvent(getContext(), "message");
                // Clears the stored unread count with commit, which writes synchronously. It then
                // posts an UnreadMsgInfo of 0 so every subscriber, including getUnreadMsg here,
                // resets its badge before MsgActivity opens.
                SharedPreferences sp = getContext().getSharedPreferences("autoLogin", getContext().MODE_PRIVATE);
                sp.edit().putInt("unreadMsg", 0).commit();
                //清零未读消息数量
                UnreadMsgInfo noUnreadMsg = new UnreadMsgInfo();
                noUnreadMsg.mContent = 0;
                EventBus.getDefault().post(noUnreadMsg);
                startActivity(new Intent(getContext(), MsgActivity.class));
                break;
            case R.id.iv_action_me: //侧滑栏
                ((MainActivity) getActivity()).openDrawer();
                break;
            case R.id.home_ll_strategy://策略
                ((MainActivity) getActivity()).checkTab(1);
                break;
            case R.id.home_ll_live://直播
                ((MainActivity) getActivity()).checkTab(2);
                break;
            case R.id.home_ll_video://视频
                ((MainActivity) getActivity()).checkTab(3);
                // Both video shortcuts go to tab 3: this one posts position 1 and home_ll_xt posts
                // position 0.
                ViewPagerPosition video = new ViewPagerPosition();
                video.position = 1;
                EventBus.getDefault().post(video);
                break;
            case R.id.home_ll_xt:
                ((MainActivity) getActivity()).checkTab(3);
                ViewPagerPosition middle = new ViewPagerPosition();
                middle.position = 0;
                EventBus.getDefault().post(middle);
                break;
            case R.id.home_ll_master://大咖推荐
                // The master list screen receives an "action" of getTeacherList and the title to
                // show.
                Intent teacher = new Intent(getContext(), MasterListActivity.class);
                teacher.putExtra("action", "getTeacherList");
                teacher.putExtra("title", "大咖推荐");
                startActivity(teacher);
                break;
            case R.id.ll_top_input_search: //首页搜索框
                startActivity(IntentHelper.getInstance().createIntent(getActivity(), SearchActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus用于接收消息
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removing pending posts stops the scrollRunnable reposting loop after the fragment is
        // destroyed.
        handler.removeCallbacks(scrollRunnable);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
        // The flipper stops while the fragment is paused and restarts in onResume. It is assigned
        // in initViews during onViewCreated, which runs before both callbacks.
        flipper.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFragment");
        MobclickAgent.onEvent(getContext(), "HomeViewController");
        //显示vip体验信息
        if (isFirst) {
            showVipPopup(rootView);
        }
        isFirst = false;
        //请求服务器获取签到状态
        loadSignInState(getContext().getApplicationContext());

        flipper.startFlipping();

        // The index data is reloaded on every resume, so the lists reflect the server again after
        // the user returns from another screen.
        loadHomeData();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences preferences = getContext().getSharedPreferences("autoLogin", getContext().MODE_PRIVATE);
        tokenId = preferences.getString("tokenId", null);
        userId = preferences.getInt("userID", 0);
        // The unread count stored by earlier sessions seeds the badge until an UnreadMsgInfo event
        // arrives.
        int unreadMsg = preferences.getInt("unreadMsg", 0);

        VipExperiencePopup helper = new VipExperiencePopup(getContext(), view, getActivity());

        // 初始化视图
        initViews(view);
        // 初始化滚动监听
        setScrollListeners(view);

        // Order matters here. initViews assigns the views that setScrollListeners and initBadge
        // use, and initAdapters must come before bindAdapters and setListeners.
        initAdapters();

        loadUserInfo();

        // Needs messageView, which initViews assigns, as its target.
        initBadge(unreadMsg);

        NetworkUtils2.init(getContext().getApplicationContext());

        bindAdapters();

        setListeners();

        // Created last; openLive calls canShow, show and setListener on it when a live room is
        // tapped.
        liveEnterHelper = new VipExperiencePopup(getContext(), view, getActivity());
    }

    /**
     * Attaches a badge to the message icon with a rounded background of radius 10, 8-size text and
     * top-right gravity, starting at the stored count.
     */
    private void initBadge(int unreadMsg) {
        badgeView = new BadgeView(getContext());
        badgeView.setTargetView(messageView);
        badgeView.setBackground(10, Color.parseColor("#DA6858"));
        badgeView.setTextSize(8);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setBadgeCount(unreadMsg);
    }


    private void bindAdapters() {
        // Each list view gets the adapter built in initAdapters; the data arrives later through
        // refreshAdapters.
        strategyListView.setAdapter(strategyAdapter);
        typeGridView.setAdapter(typeAdapter);
        liveListView.setAdapter(liveListAdapter);
        newsList.setAdapter(newsAdapter);
        videoList.setAdapter(videoAdapter);
    }


    /**
     * Pushes the latest lists into the adapters. The null checks matter because bindHomeData
     * copies whatever the server returned, which may be null, and leaves a field unset when no
     * datalist arrives. articles starts as an empty list and is not reassigned here, so it is
     * passed without a check.
     */
    private void refreshAdapters() {
        if (typeList != null) {
            typeAdapter.setTypeList(typeList);
        }
        if (liveRooms != null) {
            liveListAdapter.setRooms(liveRooms);
        }
        if (videos != null) {
            videoAdapter.setVideos(videos);
        }
        if (strategyList != null) {
            strategyAdapter.setDataList(strategyList);
        }
        newsAdapter.setArticles(articles);
    }

    private void setListeners() {
        // The clicked position indexes typeList, the same list given to typeAdapter. The type id
        // and description become extras for VideoListActivity, and a null entry is ignored.
        typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeList != null) {
                    HomeList.DatalistBean.TypelistBean type = typeList.get(position);
                    if (type != null) {
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        intent.putExtra("type", type.getTypeid());
                        intent.putExtra("typedes", type.getTypedes());
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        // The null check covers the case where strategyList is not set. When it is set, the
        // position indexes the list given to strategyAdapter, and the item id is passed as
        // "subscriptionid".
        strategyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (strategyList != null) {
                    Intent mIntent = new Intent(getContext(), StrategyDetailsActivity.class);
                    mIntent.putExtra("subscriptionid", strategyList.get(position).getId());
                    startActivity(mIntent);
                }
            }
        });

        liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openLive(position);
            }
        });

        // Relies on the video adapter having stored the item position as an Integer tag on the
        // clicked view; the cast unboxes it before playVideo indexes videos.
        videoAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                playVideo(position);
            }
        });

        newsAdapter.setOnItemClickListener(new HomeNewsListAdapter.OnArticleClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes articles, the list handed to newsAdapter in
                // refreshAdapters.
                HomeArticleInfo.DataListBean dataList = articles.get(position);

                // Copies the article fields into extras; the article's content field is passed
                // under the key "url".
                Intent intent = new Intent(getContext(), EssayWebActivity.class);
                intent.putExtra("title", dataList.getTitle());
                intent.putExtra("url", dataList.getContent());
                intent.putExtra("head", dataList.getHead());
                intent.putExtra("name", dataList.getName());
                intent.putExtra("updatetime", dataList.getUpdatetime());
                intent.putExtra("readingnum", dataList.getReadingnum());
                intent.putExtra("description", dataList.getDescription());
                intent.putExtra("likeState", dataList.getLikeState());
                intent.putExtra("likenum", dataList.getLikenum());
                intent.putExtra("id", dataList.getId());
                startActivity(intent);

                // Runs after the detail screen has been started. It reports the read to the server
                // without waiting for the result.
                markArticleRead(articles.get(position).getId());
            }
        });
    }

    private void loadUserInfo() {
        // GETs the user settings with the token and user id in the query string. It then parses
        // the response into PersonInfo and reads the first showlist entry of the first
        // realtimedata item.
        String url = String.format("http://api.mediahub.example/services/getSettingUserInfo.ashx?tokenid=%s&UserID=%s&systemsetv=0&personalsetv=-1", tokenId, userId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.google.gson.Gson jsons = new com.google.gson.Gson();
                PersonInfo bean = jsons.fromJson(result, PersonInfo.class);
                PersonInfo.RealtimedataBean.ShowlistBean showlistBean = bean.getRealtimedata().get(0).getShowlist().get(0);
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

    /**
     * 显示会员信息弹窗方法
     */
    public void showVipPopup(View view) {
        // Inflates a new popup layout and PopupWindow on each call, then requests the trial
        // status. The popup is shown only from onSuccess when errorcode is 200 and state is 0, 1
        // or 2; any other response shows nothing.
        LayoutInflater infla = LayoutInflater.from(getContext());
        vipPopupView = infla.inflate(R.layout.item_popup_vip_experienec, null);
        vipIcon = (ImageView) vipPopupView.findViewById(R.id.item_iv_head);
        vipBack = (ImageView) vipPopupView.findViewById(R.id.item_iv_back);
        vipTitleText = (TextView) vipPopupView.findViewById(R.id.item_tv_1);
        vipSubtitleText = (TextView) vipPopupView.findViewById(R.id.item_tv_2);
        vipDaysNumberText = (TextView) vipPopupView.findViewById(R.id.item_tv_3);
        vipDaysUnitText = (TextView) vipPopupView.findViewById(R.id.item_tv_4);
        vipButton = (Button) vipPopupView.findViewById(R.id.item_bt);
        vipBack = (ImageView) vipPopupView.findViewById(R.id.item_iv_back);

        vipBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the OnDismissListener, which restores the window alpha to
                // 1.0.
                vipPopup.dismiss();
            }
        });

        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), GradeActivity.class);
                startActivity(intent);
                vipPopup.dismiss();
            }
        });
        
        // The popup wraps its content. Setting a background drawable together with
        // outside-touchable and focusable lets a tap outside the popup or the back key dismiss it.
        vipPopup = new PopupWindow(vipPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        vipPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popup));
        //设置获取焦点
        vipPopup.setFocusable(true);
        //点击其他区域时消失
        vipPopup.setOutsideTouchable(true);
        //消失时恢复背景透明度
        vipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        // The device id is sent with the user id and token, so the server can return the trial
        // state for this device.
        String deviceId = DeviceIdProvider.getDeviceId(getContext().getApplicationContext());
        String url = String.format("http://api.mediahub.example/services/VipExperience.ashx?Userid=%s&Device=%s&tokenID=%s", userId, deviceId, tokenId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.google.gson.Gson jsons = new com.google.gson.Gson();
                VipExperienceInfo firstBindWeChat = jsons.fromJson(result, VipExperienceInfo.class);
                int code = firstBindWeChat.getErrorcode();
                // Any code other than 200 leaves the popup hidden.
                if (code == 200) {
                    int state = firstBindWeChat.getStatus().getState();
                    String sumday = firstBindWeChat.getStatus().getSumdays();
                    String liveday = firstBindWeChat.getStatus().getExperiencedays();
                    // A missing count of experience days is treated as "0" so the parse below does
                    // not receive null.
                    if (null == liveday) {
                        liveday = "0";
                    }
                    // Remaining days equal sumdays minus experiencedays. For example, sumdays "7"
                    // and experiencedays "3" give day3 = 4, and state 1 then shows day 3 with 4
                    // days left. experiencedays "8" gives -1, which takes the expired branch. A
                    // non-numeric string makes parseInt throw NumberFormatException.
                    int day = Integer.parseInt(sumday);
                    int lat = Integer.parseInt(liveday);
                    int day3 = day - lat;
                    // State 0 shows the granted message with the total days, state 1 shows
                    // progress or, when day3 is negative, the used-up text with a different icon,
                    // and state 2 shows the expired text. Each branch centres the popup and dims
                    // the window.
                    switch (state) {
                        case 0:
                            vipTitleText.setText("恭喜您获取了免费听取VIP课程权限");
                            vipSubtitleText.setText("时限为");
                            vipDaysNumberText.setText(sumday);
                            vipDaysUnitText.setText("天");
                            vipPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                            // Dims the activity window to 0.7 while the popup is up; onDismiss
                            // restores it.
                            setWindowAlpha(0.7f);
                            break;
                        case 1:
                            if (day3 >= 0) {
                                vipTitleText.setText("这是您免费听课的第" + liveday + "天");
                                vipSubtitleText.setText("还剩余 ");
                                vipDaysNumberText.setText(String.valueOf(day3));
                                vipDaysUnitText.setText(" 天");
                                vipPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                                setWindowAlpha(0.7f);
                            } else {
                                vipIcon.setImageResource(R.mipmap.tkt_icon);
                                vipTitleText.setText("您已免费听课7天");
                                vipTitleText.setTextSize(18);
                                vipSubtitleText.setTextSize(18);
                                vipSubtitleText.setText("继续听课需要充值示例平台VIP");
                                vipPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                                setWindowAlpha(0.7f);
                            }
                            break;
                        case 2:
                            vipTitleText.setTextSize(18);
                            vipSubtitleText.setTextSize(18);
                            vipIcon.setImageResource(R.mipmap.tkt_icon);
                            vipTitleText.setText("您的VIP已到期");
                            vipSubtitleText.setText("继续听课需要充值示例平台VIP");
                            vipPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                            setWindowAlpha(0.7f);
                            break;
                    }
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



    /**
     * 初始化视图
     */
    private void initViews(View view) {
        mRel = view.findViewById(R.id.fragment_ll_gg);
        new LoadingDialog(getContext(), R.style.CustomDialog);

        // This button's click is handled by onClick, which opens ApplyActivity.
        view.findViewById(R.id.bt_jiangshi_shenqing).setOnClickListener(this);

        fragmentViewPager = view.findViewById(R.id.fragment_home_vp_master);
        fragmentRG = view.findViewById(R.id.fragment_home_rg_master);

        //跑马灯设置
        flipper = view.findViewById(R.id.fragment_home_vf);
        messageView = view.findViewById(R.id.iv_live_message);//消息
        RelativeLayout rl = view.findViewById(R.id.rl_shenqing);
        view.findViewById(R.id.iv_action_me).setOnClickListener(this);//侧滑栏

        videoList = view.findViewById(R.id.home_rv_video);
        // A horizontal layout lets the videos scroll sideways inside the vertically scrolling
        // page.
        videoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typeGridView = (NoScrollGridView) view.findViewById(R.id.home_gv_xue_tang);
        topBar = view.findViewById(R.id.rl_bar);
        actionBarLine = view.findViewById(R.id.action_bar_line);
        topInputSearch = view.findViewById(R.id.ll_top_input_search);

        // 上拉加载更多组件
        loading = view.findViewById(R.id.home_tv_jiazai);
        refreshScrollView = (MyPullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // BOTH enables pull-down refresh and pull-up loading on the wrapped ScrollView.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshScrollView.setVisibility(View.INVISIBLE);

        // 首页功能模块布局
        strategyLayout = view.findViewById(R.id.home_ll_strategy);
        liveLayout = view.findViewById(R.id.home_ll_live);
        videoLayout = view.findViewById(R.id.home_ll_video);
        newsLayout = view.findViewById(R.id.home_ll_news);


        banner = (ConvenientBanner) view.findViewById(R.id.home_convenientbanner);
        liveListView = (NoScrollListView)view.findViewById(R.id.gv_list_live);
        newsList = view.findViewById(R.id.home_list_news);
        // Disabling nested scrolling makes the news RecyclerView pass scrolling to the outer
        // ScrollView instead of handling flings itself.
        newsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        newsList.setNestedScrollingEnabled(false);
        strategyListView = (NoScrollListView) view.findViewById(R.id.fragment_home_lv_celue);


        // Makes the root focusable in touch mode and gives it focus, so initial focus rests on the
        // root rather than on a child view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Every adapter is built from the fragment's context only; the data is supplied later by
     * refreshAdapters.
     */
    private void initAdapters() {

        // 初始化直播列表适配器
        liveListAdapter = new LiveRoomAdapter(getContext());
        // 初始化新闻列表适配器
        newsAdapter = new HomeNewsListAdapter(getContext());
        // 初始化策略列表适配器
        strategyAdapter = new SubscribeListAdapter(getContext());
        // 初始化视频分类适配器
        typeAdapter = new TypeListAdapter(getContext());
        // 初始化视频列表适配器
        videoAdapter = new HomeVideoAdapter(getContext());

    }

    /**
     * Reports a play to the server and starts VideoActivity with the item's fields, without
     * waiting for the report. videoID and type go only into the report URL, not into the Intent.
     */
    private void playVideo(int pos) {
        if (videos != null) {
            String videoUrl, videoIntro, videoTitle, shareurl, typepic, largepic,
                    videoPreview, typedes;
            int videoID, type, historyClick;
            // pos comes from the view tag set by videoAdapter and indexes the same videos list the
            // adapter was given.
            HomeList.DatalistBean.VideosBean data = videos.get(pos);
            videoUrl = data.getVideoUrl();
            videoIntro = data.getVideoIntro();
            videoTitle = data.getVideoTitle();
            shareurl = data.getShareurl();
            videoID = data.getVideoID();
            typepic = data.getTypepic();
            largepic = data.getLargepic();
            typedes = data.getTypedes();
            type = data.getType();
            videoPreview = data.getVideoPreview();
            historyClick = data.getHistoryClick();

            String url = String.format("http://api.mediahub.example/services/updateVideoPlayTimes.ashx?" +
                    "tokenid=%s&Userid=%s&videoid=%s&typeid=%s", tokenId, userId, videoID, type);
            RequestParams request = new RequestParams(url);
            // The play-count request ignores its result, and the activity below starts
            // immediately.
            x.http().post(request, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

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
            // 打开点击的视频
            Intent intent = new Intent(getContext(), VideoActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("videoIntro", videoIntro);
            intent.putExtra("videoTitle", videoTitle);
            intent.putExtra("shareurl", shareurl);
            intent.putExtra("typepic", typepic);
            intent.putExtra("largepic", largepic);
            intent.putExtra("typedes", typedes);
            intent.putExtra("videoPreview", videoPreview);
            intent.putExtra("historyClick", historyClick);
            startActivity(intent);


        }

    }

    /**
     * 根据滚动距离更新顶部栏
     */
    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            // Reads the inner ScrollView's offset, which is negative during pull-down overscroll.
            int scrollY = ((ScrollView) refreshScrollView.getRefreshableView()).getScrollY();
            Log.e("run: ", scrollY + "");
            //滚动距离变化时才更新,并继续跟踪
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                // Between 0 and 255 the offset is used directly as the white background's alpha:
                // 100 gives 100/255, about 39% opaque, and 255 gives fully opaque with the divider
                // still hidden. Past 255, for example at 300, the bar stays opaque, the divider
                // appears and the search box switches to bg_top_bar_3. A negative offset resets
                // the bar to transparent.
                if(scrollY >= 0 && scrollY <= 255) {
                    //设置背景颜色
                    actionBarLine.setVisibility(View.GONE);
                    topBar.setBackgroundColor(Color.argb((int) scrollY, 255, 255, 255));
                    topInputSearch.setBackgroundResource(R.drawable.bg_top_bar);
                } else if(scrollY > 255) {
                    //如果距离最顶端的距离大于255 我们就把上面的背景颜色显示出来(因为从255开始我们不再让它透明 只要了255 - 0之间)
                    //设置背景颜色
                    topBar.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                    actionBarLine.setVisibility(View.VISIBLE);
                    topInputSearch.setBackgroundResource(R.drawable.bg_top_bar_3);
                } else if(scrollY < 0) {
                    topInputSearch.setBackgroundResource(R.drawable.bg_top_bar);
                    topBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    actionBarLine.setVisibility(View.GONE);
                }
                // Reposts itself while the offset keeps changing, so the bar keeps following a
                // fling after the finger lifts; it stops when a read matches lastScrollY.
                handler.post(scrollRunnable);
            }
        }
    };
    /**
     * Assigned in initViews and used by scrollRunnable and the scroll listener.
     */
    private RelativeLayout topBar;
    private TextView actionBarLine;

    private void setScrollListeners(View view) {
        // For negative y during pull-down, the whole top bar fades by alpha = (y + 150) / 150. For
        // example, y = -75 gives 0.5 and y = -150 gives 0, while y = -200 gives -0.33, which is
        // clamped to 0. Any y of 0 or more restores full alpha.
        refreshScrollView.setScrollViewListener(new OnPullToRefreshScrollListener() {
            @Override
            public void onScrollChanged(MyPullToRefreshScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y < 0) {
                    float i = ((float) y + 150) / 150;
                    Log.e("onScrollChanged: ", "i" + i);
                    if(i < 0) {
                        i = 0;
                    }
                    topBar.setAlpha(i);
                } else {
                    topBar.setAlpha(1f);
                }
            }
        });
        ((ScrollView)refreshScrollView.getRefreshableView()).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each ACTION_MOVE starts the scrollRunnable loop. Returning false leaves the
                // event to the ScrollView, so scrolling itself is unaffected.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //获取到距离顶部的距离
                    Log.e("onTouch: ", "scrollY" + v.getScrollY());
                    handler.post(scrollRunnable);
                }
                return false;
            }
        });

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载更多
                pageOffset += pageSize;
                // Pulling up has just added pageSize to pageOffset, for example 0 to 6. This call
                // ends the refresh at once and shows the end-of-list text, and no request is made
                // here.
                refreshScrollView.onRefreshComplete();
                loading.setText("——已经到底了——");
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                new Handler().postDelayed(new Runnable() {
                    // Pull-down waits 1000 ms on the main thread, then resets pageOffset and
                    // reloads. The load's success and error callbacks end the refresh spinner.
                    public void run() {
                        pageOffset = 0;
                        loadHomeData();
                    }
                }, 1000);
            }
        });
        // Registers the remaining shortcut views with this fragment's onClick.
        view.findViewById(R.id.ll_top_input_search).setOnClickListener(this);
        view.findViewById(R.id.home_ll_master).setOnClickListener(this);
        view.findViewById(R.id.iv_live_message).setOnClickListener(this); //消息
        view.findViewById(R.id.home_ll_xt).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_bt_ljsy).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_bt_zdch).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_bt_zjl).setOnClickListener(this);
        view.findViewById(R.id.fragment_home_bt_sl).setOnClickListener(this);
        strategyLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
    }

    /**
     * Paging counters changed only by the refresh listener: pull-up adds pageSize, and pull-down
     * resets the offset to 0.
     */
    private int pageSize = 6;
    private int pageOffset = 0;

    /**
     * Changes the alpha of the whole activity window; it is called with 0.7 when the VIP popup is
     * shown and with 1.0 when it is dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params1 = getActivity().getWindow().getAttributes();
        params1.alpha = alpha;
        getActivity().getWindow().setAttributes(params1);
    }




    /**
     * POSTs the user id, token and article id as form parameters to a separate article service and
     * parses the reply into CodeInfo2.
     */
    private void markArticleRead(int articleId) {
        String url = "http://203.0.113.10:3999/api/article/changeReadNum";
        RequestParams params = new RequestParams(url);
        params.addParameter("userid", userId);
        params.addParameter("tokenid", tokenId);
        params.addParameter("articleid", articleId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.google.gson.Gson jsonP = new com.google.gson.Gson();
                CodeInfo2 codeInfo = jsonP.fromJson(result, CodeInfo2.class);
                int code = codeInfo.getResponseCode();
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


    /**
     * POSTs the token and user id. On success it binds the data, reveals the page, rebuilds the
     * banner, refreshes the adapters and ends the refresh. On error it shows a toast and ends the
     * refresh.
     */
    private void loadHomeData() {
        String url = String.format("http://api.mediahub.example/services/getIndexInfo.ashx?tokenid=%s&Userid=%s",
                tokenId, userId);
        RequestParams params = new RequestParams(url);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // 解析JSON数据
                com.google.gson.Gson jsons = new com.google.gson.Gson();
                HomeList mHomeList = jsons.fromJson(result, HomeList.class);
                HomeList.DatalistBean datalist = mHomeList.getDatalist();
                // Must run before the banner setup, which reads the slideImages field that this
                // call assigns.
                bindHomeData(datalist);

                refreshScrollView.setVisibility(View.VISIBLE);
                // 设置滚动图片
                List<String> imageUrls = new ArrayList<>();
                // The URLs are collected in slideImages order, so a banner position also indexes
                // slideImages in the click handler.
                if (slideImages != null) {
                    for (HomeList.DatalistBean.SlideimagesBean item: slideImages) {
                        imageUrls.add(item.getImageUrl());
                    }
                }
                // Turns the page every 4000 ms; each successful load calls this again and then
                // resets the pages.
                banner.startTurning(4000);
                // 设置图片加载对象
                banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                    @Override
                    public BannerImageHolder createHolder() {
                        return new BannerImageHolder();
                    }
                }, imageUrls);
                // 设置指示器图片
                banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator_focus, R.drawable.ic_page_indicator});
                // 设置指示器位置,水平居中
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                // 添加图片点击事件响应
                banner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if (slideImages != null) {
                            MobclickAgent.onEvent(getContext(), "homeBanner");
                            // Reads the link and image of the clicked slide from the same list the
                            // page URLs came from.
                            String link = slideImages.get(position).getLink120();
                            String imgSrc = slideImages.get(position).getImageUrl();
                            // An empty link means the slide has no target, so the click records
                            // only the analytics event.
                            if (link.isEmpty() || link == "") {
                                return;
                            }
                            // 有图片时一并传入,打开网页
                            if (imgSrc != null) {
                                startActivity(IntentHelper.getInstance().createShareIntent(getActivity(),
                                        NewsDetailActivity.class, link, userId, tokenId,
                                        imgSrc, null));
                            } else {
                                startActivity(IntentHelper.getInstance().createWebIntent(getActivity(),
                                        NewsDetailActivity.class, link, userId, tokenId,
                                        null));
                            }
                        }
                    }
                });

                // The banner is hidden when the response held no slide images, so no empty
                // carousel is left on the page.
                if (imageUrls.size() != 0) {
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }

                refreshAdapters();

                // Ends a pending pull-down spinner and restores the pull-up hint text.
                refreshScrollView.onRefreshComplete();
                loading.setText("——上拉加载更多——");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown; the existing lists keep their previous data.
                Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                refreshScrollView.onRefreshComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Assigned from the latest index response and read by refreshAdapters and the click handlers;
     * null until assigned.
     */
    private List<HomeList.DatalistBean.SlideimagesBean> slideImages;
    private List<HomeList.DatalistBean.VideosBean> videos;
    private List<HomeList.DatalistBean.TypelistBean> typeList;
    private List<JSListBean.DataBean.ResponseDataBean.DataListBean> strategyList;

    /**
     * A null datalist leaves every field as it was; otherwise each list is replaced, possibly with
     * null, by what the server sent.
     */
    private void bindHomeData(HomeList.DatalistBean datalist) {
        if (datalist != null) {
            slideImages = datalist.getSlideimages();
            liveRooms = datalist.getLiverooms();
            videos = datalist.getVideos();
            datalist.getNewslist();
            typeList = datalist.getTypelist();
        }
    }

    /**
     * One holder is made per banner page: createView builds an ImageView that stretches its image
     * to fill with FIT_XY, and UpdateUI loads the page's URL into it with Glide.
     */
    private class BannerImageHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 这里我们使用ImageView，你也可以用你自己的布局
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String url) {
            com.bumptech.glide.Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * POSTs the user id, token and device id. With errorcode 200, the status "0" maps to 0 and any
     * other value to 1, which is stored under "signInState" in the "state" preferences. Any other
     * code leaves getSignin and the stored value unchanged.
     */
    private void loadSignInState(final Context context) {
        String deviceId = DeviceIdProvider.getDeviceId(context);
        String url = String.format("http://api.mediahub.example/services/getsigninstatue.ashx?Userid=%s&Devicetype=0&tokenID=%s&Device=%s",
                userId, tokenId, deviceId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.google.gson.Gson jsons = new com.google.gson.Gson();
                SignInState signInState = jsons.fromJson(result, SignInState.class);
                SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int code = signInState.getErrorcode();
                if (code == 200) {
                    // equals is called on the status string, so the comparison is by content.
                    if (!signInState.getData().getSigninstatus().equals("0")) {
                        getSignin = 1;
                    } else {
                        getSignin = 0;
                    }
                    editor.putInt("signInState", getSignin);
                    editor.apply();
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

    /**
     * Reads the clicked room's fields from liveRooms, the list given to liveListAdapter, and
     * prepares the LiveActivity Intent. That activity is started only from the listener's
     * onAccessGranted, not directly here.
     */
    private void openLive(int position) {
        if (liveRooms != null) {
            int roomID = liveRooms.get(position).getRoomID();
            String isCollect = liveRooms.get(position).getIsCollect();
            String nodeurl = liveRooms.get(position).getNodeurl();
            int userOnline = liveRooms.get(position).getUserOnline();
            String roomName = liveRooms.get(position).getRoomName();
            Intent intent = new Intent(getContext(), LiveActivity.class);
            intent.putExtra("roomName", roomName);
            intent.putExtra("roomID", roomID);
            intent.putExtra("userOnline", userOnline);
            intent.putExtra("nodeurl", nodeurl);
            intent.putExtra("isCollect", isCollect);
            // Carries the sign-in flag from the last successful loadSignInState, or 0 if none has
            // succeeded yet, together with an entry type of 0.
            intent.putExtra("signInState", getSignin);
            intent.putExtra("intotype", 0);

            // The helper's popup is shown for this room only when canShow reports true.
            if (liveEnterHelper.canShow()) {
                liveEnterHelper.show(roomID);
            }
            liveEnterHelper.setListener(new VipExperiencePopup.VipPopupListener() {
                @Override
                public void onPopupShown() {

                }

                @Override
                public void onAccessGranted() {
                    startActivity(intent);
                }
            });
        }
    }

}
