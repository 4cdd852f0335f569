/*
 * Runs a live-room screen that plays a lecturer's stream, hosts chat, gift, topic and theme
 * panels, and sends chat and like messages through a LiveRoomSocketHandler. initViews runs four
 * setup steps in order: bindViews reads the Intent extras and views, initFragments builds the gift
 * panel and the four-page pager, initData starts requests and the start-up mode, and bindListeners
 * wires input. The video frame switches between full size (enterVideoMode) and a small draggable
 * window (restoreVideoLayout), and stopVideo resets the player to a stopped image. Many handlers
 * share the flags chatOpen, chatTabActive, faceShown, isLandscape and keepHidden to decide when
 * clickGoodFrame is shown. Server calls through xUtils fetch live state, lecturer info, sign-in
 * status, gifts, sensitive words and favourite changes, and results reach the fragments as
 * EventBus posts.
 */
package com.talrelin.platform.module.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.androidkun.xtablayout.XTabLayout;
import com.talrelin.platform.JinNiuApp;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.activity.SignInDetailsActivity;
import com.talrelin.platform.adapter.LiveActivityViewPager;
import com.talrelin.platform.adapter.TextSpinnerAdapter;
import com.talrelin.platform.bean.HtmlMsg;
import com.talrelin.platform.bean.SignInState;
import com.talrelin.platform.bean.TeacherID;
import com.talrelin.platform.bean.TeacherInfo;
import com.talrelin.platform.bean.UserManageInfo;
import com.talrelin.platform.bean.VideoStateInfo;
import com.talrelin.platform.api.ChatHtml;
import com.talrelin.platform.customviews.ResizeFrameLayout;
import com.talrelin.platform.customviews.VDHLayout;
import com.talrelin.platform.customviews.VipExperiencePopup;
import com.talrelin.platform.module.live.fragments.FaceFragment;
import com.talrelin.platform.module.live.fragments.GiftFragment;
import com.talrelin.platform.module.live.fragments.PrivateChatFragment;
import com.talrelin.platform.module.live.fragments.PublicChatFragment;
import com.talrelin.platform.module.live.fragments.ThemeFragment;
import com.talrelin.platform.module.live.fragments.TopicFragment;
import com.talrelin.platform.socket.LiveRoomSocketHandler;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.talrelin.platform.utils.ConfigStore;
import com.talrelin.platform.utils.DeviceIdProvider;
import com.talrelin.platform.utils.SensitiveWordFilter;
import com.talrelin.platform.utils.ShareHelper;
import com.talrelin.platform.utils.StatusBarUtils;
import com.talrelin.platform.utils.UserCache;
import com.talrelin.platform.utils.emoji.EmojiBean;
import com.talrelin.platform.utils.emoji.EmojiUtils;
import com.talrelin.platform.utils.emoji.EmotionInputDetector;
import com.talrelin.platform.utils.flutter.HeartLayout;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.taobao.accs.ACCSManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/***
 * 直播间页面
 */
public class LiveActivity extends BaseActivity implements FaceFragment.FaceSelectListener, View.OnClickListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener, ViewPager.OnPageChangeListener, View.OnTouchListener, PLOnPreparedListener {

    // 根布局
    private ResizeFrameLayout resizeLayout;
    // 礼物列表
    private GiftFragment giftFragment;
    // fragment管理器
    private FragmentManager fragmentManager;
    /**
     * Pager pages in tab order: index 0 public chat, 1 private chat, 2 topic, 3 theme. Indexes 2
     * and 3 are the ones that hide the send bar in onPageSelected and in the tab listener.
     */
    private List<Fragment> fragments;
    // faceFragment 根布局
    private RelativeLayout faceLayout;
    // edittext
    private EditText sendEditText;
    // edittext上层 布局
    private LinearLayout keyboardLayout;

    /**
     * Created in bindViews with dragLayout as its anchor. It is shown at start when the viphint
     * extra is set and when the live status text is tapped, and its access callback reloads the
     * room.
     */
    public VipExperiencePopup vipPopup;
    /**
     * While true, it blocks the delayed re-show of clickGoodFrame after the face panel closes;
     * enterVideoMode clears it.
     */
    private boolean keepHidden = false;

    private VDHLayout dragLayout;
    /**
     * Set by onItemSelected: 2 when the spinner's first entry is chosen, 1 for any other user. It
     * is passed as the message type with every chat send; likes use their own type 4 instead.
     */
    private int chatType;
    /**
     * Own account id, read from AutoLoginPrefs in bindViews. It is sent as both sender and room
     * user with every message, and addManager never adds it to the spinner.
     */
    private int selfUserId;
    private String userPass;
    // 直播间id
    private int roomId;
    // 房间名字
    private String roomName;
    /**
     * Favourite flag as text: "0" shows the add icon and makes the button add, "1" shows the
     * filled icon and makes it cancel, and other values leave the icon alone and make the click do
     * nothing. It is set from the Intent, from each live-state poll and from successful favourite
     * requests.
     */
    private String collectState;
    private String token;
    /**
     * Defaults to 1 from the Intent. onResume overwrites it with 1 when the server status is "1"
     * or "2" and with 0 otherwise; 0 shows the sign-in icon, 1 shows the like icon.
     */
    private int signInState;
    private Button closeVideoButton;
    /**
     * Null until loginRoom runs, and each loginRoom call replaces it with a new handler. Send
     * paths check it for null because a tap can come before login.
     */
    public LiveRoomSocketHandler socketHandler;
    /**
     * User id of the current spinner selection. It is 0 when the first entry is chosen, because
     * userIds starts with id 0.
     */
    private int targetUserId = 0;
    /**
     * 点赞相关
     */
    private ImageView sendGoodImage;
    private ImageView signInImage;

    private JinNiuApp jinNiuApp;
    private AudioManager audioManager;
    /**
     * Tracks the mute toggle and its icon. The hardware volume keys also set it, so the icon
     * follows changes made outside the button.
     */
    private Boolean volumeOn = true;
    /**
     * Seeded from the userOnline extra (default 1). refreshUserList and refreshRoomInfo then step
     * it by one, and updateUserCount replaces it.
     */
    private int onlineCount;
    /**
     * Read from AutoLoginPrefs and sent with the room and user ids in every session message,
     * whether the user leaves or the video stops.
     */
    public long sessionId;
    private Spinner userSpinner;
    /**
     * Lecturer of the stream now playing, set by setTeacherStream and reset to 0 by stopVideo.
     * lecturerId below comes from the Intent instead, and it is the id the live-state poll asks
     * about.
     */
    private int teacherId;
    private int lecturerId;
    private TextSpinnerAdapter userAdapter;
    /**
     * userIds and userNames are parallel lists behind the spinner: entry i of userIds is the id
     * for name i of userNames. Both start with the everyone entry (id 0) in initData, addManager
     * appends to both, and removeUserFromRoom removes the same index from both.
     */
    private List<Integer> userIds = new ArrayList<>();
    private List<String> userNames = new ArrayList<>();
    /**
     * Last known live state: 2 while live, 1 once a poll saw the room not live. It is seeded from
     * the mastertype extra, so the first poll only changes the screen if the state differs.
     */
    private int masterType;
    /**
     * From the intotype extra (default 0). With 0 the screen enters full video and logs in at
     * once, and back leaves. With 1 it logs in only if masterType is 2, polls the live state every
     * second, and back first shrinks the video to the small window.
     */
    private int intoType;
    /**
     * Last non-zero music volume seen when the mute button was pressed, restored on unmute. If the
     * volume was already 0 at the first press, it stays 0, so unmute then restores 0.
     */
    private int savedVolume = 0;
    /**
     * Captured once in initData from the starting display metrics. setPortraitLayout uses the
     * width, and setLandscapeLayout uses the two values swapped.
     */
    private int screenWidth;
    private int screenHeight;
    private LiveActivityViewPager pagerAdapter;

    /**
     * Ui 变量
     */
    private TextView infoText;
    private ImageView teacherImage;
    private TextView nameText;
    private TextView titleText;
    private TextView roomIdText;
    private TextView peopleText;
    private HeartLayout heartLayout;
    private RelativeLayout playerLayout;
    private LinearLayout spaceLayout;

    // 按钮
    private ImageButton volumeButton;
    private ImageButton cutButton;
    private ImageButton collectButton;
    private ImageButton faceButton;
    // 图片
    private ImageView bufferImage;
    private ImageView animatImage;
    private ImageView audioImage;
    // 动画
    private AnimationDrawable bufferAnimation;
    private AnimationDrawable audioAnimation;
    // 布局
    private RelativeLayout liveClickLayout;
    private RelativeLayout sendLayout;
    // 全屏播放器容器
    private FrameLayout videoFrame;
    // 进入动画容器
    private RelativeLayout enterAnimateLayout;
    // 进入动画
    private AnimationDrawable animatDrawable;
    // 屏幕滑动布局
    private LinearLayout titleLayout1;
    private RelativeLayout titleLayout2;
    // 聊天布局
    private FrameLayout chatFrame;
    // 键盘上布局
    private FrameLayout keyboardFrame, clickGoodFrame;
    private TextView chatBackText;
    private PLVideoView videoView;
    // 关闭直播loading
    private TextView videoStatusText;
    private ImageView intoVideoImage;

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private EmotionInputDetector emotionDetector;
    private SensitiveWordFilter wordFilter;
    /**
     * Like throttle: sendGood clears it and a 2000 ms delayed task sets it back, so at most one
     * like message per two seconds reaches the socket.
     */
    boolean canSend = true;
    /**
     * Scratch copy of the music stream volume, read by the mute button and by the volume keys.
     */
    private int streamVolumeBackup;

    /**
     * Set by the rotate button and by configuration changes. While true, the face panel's dismiss
     * callback keeps clickGoodFrame hidden.
     */
    private boolean isLandscape = false;
    /**
     * True while the gift chat frame is open. The delayed re-show after closing checks it again,
     * so reopening the panel quickly keeps clickGoodFrame hidden.
     */
    private boolean chatOpen = false;
    /**
     * True while pager page 2 or 3 is selected. The face panel and keyboard listeners keep
     * clickGoodFrame hidden while it is set.
     */
    private boolean chatTabActive = false;

    /**
     * 敏感词汇
     */
    private Set<String> sensitiveWords = new HashSet<>();
    /**
     * Set by the resize layout's show callback and cleared by dismiss. While true, the delayed
     * re-show of clickGoodFrame is skipped.
     */
    private boolean faceShown = false;

    /**
     * Created with the activity on the main thread, so the runnables it posts run on the main
     * thread and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * True after enterVideoMode (full-size frame) and false after restoreVideoLayout (small
     * frame). For intoType 1, back checks it to shrink the video before leaving.
     */
    private boolean inVideoMode = false;
    private boolean vipHint = false;
    /**
     * Daemon Timer that drives the live-state poll for intoType 1. onDestroy cancels it, and a
     * cancelled Timer cannot take new tasks.
     */
    private Timer timer = new Timer(true);
    private TimerTask timerTask;


    /**
     * Asks the server for the lecturer's live state and room data, then refreshes roomId,
     * collectState and roomName on every success. The status text and player change only when the
     * state flips: live (2) while masterType is not 2 enables the status text, and anything else
     * while masterType is not 1 disables it and stops the video. Errors, cancels and completion
     * are ignored, so a failed poll keeps the previous state until the next tick.
     */
    private void loadLiveState() {
        RequestParams params = new RequestParams("http://203.0.113.10:3999/api/teacher/getLivestate");
        params.addParameter("userid", selfUserId);
        params.addParameter("tokenid", token);
        params.addParameter("lecturerid", lecturerId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                VideoStateInfo baseBean = parser.fromJson(result, VideoStateInfo.class);
                int liveState = baseBean.getData().getLivestate();
                roomId = baseBean.getData().getRoomid();
                collectState = baseBean.getData().getIscollect();
                roomName = baseBean.getData().getRoomname();
                if (liveState == 2) {//是否在直播,2为正在直播
                    //判断直播内容界面状态并切换
                    if (masterType != liveState) {
                        videoStatusText.setText("直播中");
                        videoStatusText.setEnabled(true);
                        masterType = 2;
                    }
                } else {
                    // With masterType 0 (no extra) a not-live answer also lands here once, stops
                    // the video and stores 1. After the first successful poll masterType is
                    // therefore always 1 or 2.
                    if (masterType != 1) {
                        videoStatusText.setText("未直播");
                        videoStatusText.setEnabled(false);
                        stopVideo();
                        masterType = 1;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Keeps keyboardFrame above the soft keyboard by setting its bottom margin to the height
     * hidden below the visible window area. The gap is the real display height minus the visible
     * frame's bottom: 1920 real pixels with a visible bottom of 1100 gives a margin of 820. With
     * no keyboard open, the margin is whatever the system bars cover.
     */
    private void setupKeyboardListener() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleRect = new Rect();
                decorView.getWindowVisibleDisplayFrame(visibleRect);
                // Uses the real metrics, which include system bars, rather than the usable window
                // height, so diff counts everything below the visible frame.
                int screenHeight = getScreenHeight();
                int diff = screenHeight - visibleRect.bottom;
                // 更新 keyboardFrame 的底部边距
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) keyboardFrame.getLayoutParams();
                // 边距不变时不再重新布局(否则每次布局都再触发一次布局)
                if (params.bottomMargin != diff) {
                    params.setMargins(0, 0, 0, diff);
                    keyboardFrame.requestLayout();
                }
            }
        });
    }

    /**
     * Maps collectState to the button icon. Null or unknown values leave the current background
     * unchanged.
     */
    private void updateCollectIcon() {
        if (collectState != null) {
            if (collectState.equals("0")) {
                collectButton.setBackground(getResources().getDrawable(R.mipmap.sc_18));
            } else if (collectState.equals("1")) {
                collectButton.setBackground(getResources().getDrawable(R.mipmap.ysc_22));
            }
        }
    }

    /**
     * Focuses the message box and opens the soft keyboard, then attaches an EmotionInputDetector
     * that switches between keyboard and face panel using faceLayout, keyboardLayout, the edit
     * text and faceButton. Its state listener hides clickGoodFrame when input opens, and restores
     * it on close unless the face panel is up or a chat tab is selected. bindViews calls this, so
     * emotionDetector is set before any back press or click uses it.
     */
    private void initEmotionDetector() {
        sendEditText.setFocusable(true);
        sendEditText.setFocusableInTouchMode(true);
        sendEditText.requestFocus();

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(sendEditText, 0);

        EmotionInputDetector detector = EmotionInputDetector.attach(this);
        detector.setEmotionLayout(faceLayout);
        detector.bindContentLayout(keyboardLayout);
        detector.bindEditText(sendEditText);
        detector.bindEmotionButton(faceButton);
        detector.setAdjustResizeMode();
        emotionDetector = detector;

        detector.setOnStateListener(new EmotionInputDetector.StateListener() {
            @Override
            public void onHide() {
                if (!faceShown && !chatTabActive) {
                    clickGoodFrame.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onShow() {
                clickGoodFrame.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Chooses the start-up path from intoType. For 0 the video goes full size and loginRoom runs
     * at once. For 1 the Intent's masterType decides: 2 enters video and logs in, anything else
     * shows the stopped player, and in both cases a loadLiveState poll starts and runs until
     * onDestroy cancels the timer. Any other intoType value does neither.
     */
    private void initLoadMode() {
        if (intoType == 0) {
            enterVideoMode();
            loginRoom(roomId, "");
        } else if (intoType == 1) {
            if (masterType == 2) {
                enterVideoMode();
                loginRoom(roomId, "");
            } else {
                stopVideo();
            }
            // 定时刷新直播状态
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    loadLiveState();
                }
            };
            // First run 2000 ms after start-up, then every 1000 ms.
            timer.schedule(timerTask, 2000, 1000);
        }
    }

    /**
     * Wires listeners once views, fragments and data exist: the VIP popup (shown at once when
     * viphint is set), the keyboard margin listener, the resize layout's face-panel callbacks, tab
     * selection, and this activity as the touch, prepared, spinner, editor, page and click
     * listener.
     */
    private void bindListeners() {
        if (vipHint) {
            vipPopup.show(roomId);
        }


        vipPopup.setListener(new VipExperiencePopup.VipPopupListener() {
            @Override
            public void onAccessGranted() {
                // When access is granted, the room is shown again: icons and text are refreshed,
                // and the user logs in again if the video frame was hidden.
                reloadRoom();
            }

            @Override
            public void onPopupShown() {

            }
        });
        // 键盘监听
        setupKeyboardListener();
        // show and dismiss from the resize layout track the face panel. dismiss keeps
        // clickGoodFrame hidden in landscape, with the gift chat open, or on pages 2 and 3.
        // Otherwise it re-shows the frame after 100 ms, but only if the panel has not reopened and
        // keepHidden is false, so a quick hide-then-show does not flash it.
        resizeLayout.setListener(new Displayable() {
            @Override
            public void dismiss() {
                faceShown = false;
                if (isLandscape || chatOpen || chatTabActive) {
                    clickGoodFrame.setVisibility(View.GONE);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!faceShown && !keepHidden) {
                                clickGoodFrame.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void show() {
                faceShown = true;
                clickGoodFrame.setVisibility(View.GONE);
            }
        });
        // Mirrors onPageSelected: pages 2 and 3 hide the send bar and clickGoodFrame, other pages
        // show both, and the keyboard is closed either way. Moving the pager here also fires
        // onPageSelected when the position actually changes.
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                int position = tab.getPosition();
                if (position == 2 || position == 3) {
                    chatTabActive = true;
                    sendLayout.setVisibility(View.GONE);
                    clickGoodFrame.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                } else {
                    chatTabActive = false;
                    sendLayout.setVisibility(View.VISIBLE);
                    clickGoodFrame.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }

        });
        // Touches on the player area go to onTouch, and the video view reports that it is ready to
        // onPrepared.
        playerLayout.setOnTouchListener(this);
        videoView.setOnPreparedListener(this);
        userSpinner.setOnItemSelectedListener(this);
        sendEditText.setOnEditorActionListener(this);
        viewPager.addOnPageChangeListener(this);
        sendEditText.setOnClickListener(this);
        liveClickLayout.setOnClickListener(this);
        intoVideoImage.setOnClickListener(this);
        videoStatusText.setOnClickListener(this);
    }

    /**
     * Writes the current roomId, onlineCount and roomName into the header. It runs at start-up and
     * from reloadRoom.
     */
    private void updateRoomInfo() {
        roomIdText.setText("ID:" + String.valueOf(roomId));
        peopleText.setText(" " + String.valueOf(onlineCount));
        titleText.setText(roomName);
    }

    /**
     * Adds GiftFragment directly into the chat frame container, outside the pager, then builds the
     * four pager pages. TopicFragment receives roomId as an argument, so bindViews must have read
     * the roomID extra first. commitAllowingStateLoss lets the add go through even after the
     * activity state has been saved.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.activity_live_fl_chat, giftFragment = new GiftFragment());
        transaction.commitAllowingStateLoss();

        fragments.add(new PublicChatFragment());
        fragments.add(new PrivateChatFragment());

        TopicFragment thirdFragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        thirdFragment.setArguments(bundle);
        fragments.add(thirdFragment);
        fragments.add(new ThemeFragment());

        // setupWithViewPager builds the tabs from the adapter, so a tab's index is the same as its
        // page index.
        pagerAdapter = new LiveActivityViewPager(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Layout for the small floating video: hides the input area, clickGoodFrame and both title
     * bars, and shows the close and expand buttons. showFullView reverses it, except that it
     * leaves the title bars to onTouch.
     */
    private void showCompactView() {
        keyboardFrame.setVisibility(View.GONE);
        clickGoodFrame.setVisibility(View.GONE);
        titleLayout1.setVisibility(View.GONE);
        titleLayout2.setVisibility(View.GONE);
        closeVideoButton.setVisibility(View.VISIBLE);
        intoVideoImage.setVisibility(View.VISIBLE);
        audioImage.setVisibility(View.GONE);
    }

    private void showFullView() {
        keyboardFrame.setVisibility(View.VISIBLE);
        clickGoodFrame.setVisibility(View.VISIBLE);
        closeVideoButton.setVisibility(View.GONE);
        intoVideoImage.setVisibility(View.GONE);
        audioImage.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks the video frame to 89×61 dp (267×183 px at density 3), lets the drag layout move it,
     * and switches to the compact controls. It is the reverse of enterVideoMode.
     */
    private void restoreVideoLayout() {
        int width = DensityUtil.dip2px(89);

        int height = DensityUtil.dip2px(61);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        videoFrame.setLayoutParams(layoutParams);
        dragLayout.setDragViewPosition(true);
        showCompactView();
        inVideoMode = false;
    }

    /**
     * Takes the AnimationDrawables from the backgrounds of the audio and entry images, so the
     * layout must give those images AnimationDrawable backgrounds or the casts throw. It starts
     * the entry animation, which onLoginSucceeded stops.
     */
    private void initAnimations() {
        audioAnimation = (AnimationDrawable) audioImage.getBackground();
        animatDrawable = (AnimationDrawable) animatImage.getBackground();
        animatDrawable.start();
        enterAnimateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus delivers every String event here, including the "visible" string this class posts
     * from the gift button. Only "signSucceed" acts, appending the sign-in success message with
     * type 2.
     */
    @Subscribe
    public void getSignState(String val) {
        if (val.equals("signSucceed")) {
            appendMessage(ChatHtml.buildSignInSuccess(), 2);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back closes one layer at a time: landscape returns to portrait, then the emotion detector
     * may consume it to close the keyboard or face panel, then an open chat frame closes. Only
     * after that does the screen leave. For intoType 0 it sends the session message and finishes.
     * For intoType 1 it first shrinks full-size video, and on a later back it leaves, sending the
     * session message only if the video frame is still visible.
     */
    @Override
    public void onBackPressed() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = false;
            setPortraitLayout();
        } else if (!emotionDetector.onBackPressed()) {
            if (chatFrame.getVisibility() == View.VISIBLE) {
                hideChat();
            } else {
                if (intoType == 0) {
                    MobclickAgent.onEvent(this, "LiveActivityBack");
                    socketHandler.sendSessionRegister(roomId + "", selfUserId + "", sessionId + "");
                    super.onBackPressed();
                } else if (intoType == 1) {
                    if (inVideoMode) {
                        restoreVideoLayout();
                    } else {
                        if (videoFrame.getVisibility() == View.VISIBLE) {
                            socketHandler.sendSessionRegister(roomId + "", selfUserId + "", sessionId + "");
                        }
                        MobclickAgent.onEvent(this, "LiveActivityBack");
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    /**
     * Dispatches on view id; a null view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            case R.id.activity_live_into_video: // 进入视频播放
                enterVideoMode();
                break;
            case R.id.activity_live_bt_back:    // 视频播放界面返回
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setPortraitLayout();
                } else {
                    if (intoType == 0) {
                        socketHandler.sendSessionRegister(roomId + "", selfUserId + "", sessionId + "");
                        finish();
                        MobclickAgent.onEvent(this, "LiveActivityBack");
                    } else if (intoType == 1) {
                        // For intoType 1, this back button only closes the keyboard and returns
                        // the video to the small window; the activity stays open.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        restoreVideoLayout();
                    }
                }
                break;
            case R.id.activity_live_rl:         // 隐藏表情
                emotionDetector.hideSoftInput();
                emotionDetector.hideEmotionLayout(false);
                break;
            case R.id.face_send:                // 发送消息
                // Sending needs non-empty trimmed text and a socket handler from loginRoom. The
                // word set is loaded into the filter again on each send, because
                // loadSensitiveWords fills it asynchronously after start-up.
                String msg = sendEditText.getText().toString().trim();
                if (!msg.isEmpty() && socketHandler != null) {
                    wordFilter.setWords(sensitiveWords);
                    socketHandler.sendChatMessage(roomId + "", selfUserId + "", chatType, selfUserId, targetUserId, wordFilter.replaceWords(msg, 1, "*"));
                    sendEditText.setText("");
                    emotionDetector.hideEmotionLayout(false);
                    MobclickAgent.onEvent(this, "SendMsg");
                }
                break;
            case R.id.fragment_livetext_back:   //点击加载失败时视频区域返回键
                // Sends the session message only while the video frame is showing, then closes the
                // screen.
                if (videoFrame.getVisibility() == View.VISIBLE) {
                    socketHandler.sendSessionRegister(roomId + "", selfUserId + "", sessionId + "");
                }
                finish();
                MobclickAgent.onEvent(this, "LiveActivityBack");
                break;
            case R.id.fragment_livetext_tv_video:
                // The live status text opens the VIP popup. It is enabled only after a poll
                // reports the room live; a disabled view does not deliver clicks.
                vipPopup.show(roomId);
                break;
            case R.id.activity_live_bt_close_video: //关闭视频播放
                stopVideo();
                break;
            case R.id.activity_live_bt_collect:     //点击收藏按钮
                // Only "0" and "1" act. The matching request updates collectState and the icon
                // when the server answers 200.
                if (collectState.equals("0")) {
                    addCollect();
                } else if (collectState.equals("1")) {
                    cancelCollect();
                }
                break;
            case R.id.activity_live_bt_share:   //点击分享按钮
                ShareHelper.getInstance().shareRoom(String.valueOf(roomId), token, selfUserId, this);
                break;
            case R.id.activity_live_bt_jy:      // 音量开关
                // Reads the current volume before toggling, and saves it only when it is non-zero.
                // Muting at volume 7 stores 7 and unmuting restores 7; a press at volume 0 keeps
                // the earlier saved level.
                streamVolumeBackup = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (streamVolumeBackup != 0) {
                    savedVolume = streamVolumeBackup;
                }
                if (volumeOn) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                    volumeButton.setBackgroundResource(R.mipmap.sy_2);
                    volumeOn = false;
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
                    volumeButton.setBackgroundResource(R.mipmap.sy_1);
                    volumeOn = true;
                }
                break;
            case R.id.activity_live_bt_cut:     // 横屏按钮点击
                // Toggles on the orientation this class last requested rather than on the current
                // configuration.
                if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isLandscape = false;
                    setPortraitLayout();
                } else {
                    isLandscape = true;
                    setLandscapeLayout();
                }
                break;
            case R.id.activity_live_bt_gift:// 礼物按钮点击
                // Opens the gift panel: chatOpen marks it, and clickGoodFrame, the send bar, the
                // keyboard and the face panel are hidden. The chat frame, which holds
                // GiftFragment, is shown, and a "visible" String is posted on EventBus.
                chatOpen = true;
                clickGoodFrame.setVisibility(View.GONE);
                sendLayout.setVisibility(View.GONE);
                emotionDetector.hideSoftInput();
                emotionDetector.hideEmotionLayout(false);
                chatFrame.setVisibility(View.VISIBLE);
                chatBackText.setVisibility(View.VISIBLE);
                EventBus.getDefault().post("visible");
                break;
            case R.id.activity_live_bt_face:    // 表情按钮
                clickGoodFrame.setVisibility(View.GONE);
                break;
            case R.id.activitY_live_bt_chat_back://聊天界面返回按钮
                // chatOpen is cleared before the 200 ms delayed re-show, and the runnable checks
                // it again, so reopening the gift panel within that time keeps clickGoodFrame
                // hidden.
                if (chatFrame.getVisibility() == View.VISIBLE) {
                    chatOpen = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!chatOpen) clickGoodFrame.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                    chatFrame.setVisibility(View.GONE);
                    chatBackText.setVisibility(View.GONE);
                    sendLayout.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
            case R.id.activity_live_bt_user:
                // The user button opens the spinner's dropdown.
                userSpinner.performClick();
                break;
            case R.id.member_SignIn:// 点击签到
                // Opens the sign-in details screen for this room.
                Intent intent = new Intent(LiveActivity.this, SignInDetailsActivity.class);
                intent.putExtra("roomId", roomId);
                startActivity(intent);
                break;
            case R.id.member_send_good:
                sendGood();
                break;
        }
    }

    /**
     * Adds one to onlineCount and shows it; refreshRoomInfo subtracts one. Neither checks bounds,
     * so a decrement from 0 shows -1.
     */
    public void refreshUserList() {
        int countOnline = ++onlineCount;
        peopleText.setText(" " + String.valueOf(countOnline));
    }

    public void refreshRoomInfo() {
        int countOnline = --onlineCount;
        peopleText.setText(" " + String.valueOf(countOnline));
    }

    /**
     * Closes the gift chat frame and restores the send bar and clickGoodFrame at once, without the
     * 200 ms delay of the close button. It does nothing if the frame is already hidden.
     */
    public void hideChat() {
        if (chatFrame.getVisibility() == View.VISIBLE) {
            chatOpen = false;
            chatFrame.setVisibility(View.GONE);
            chatBackText.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
            clickGoodFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭直播，重置播放器状态
     */
    public void stopVideo() {
        videoFrame.setVisibility(View.GONE);
        // The session message and the login-timer cancel need a handler, so before loginRoom only
        // the frame and player are reset.
        if (socketHandler != null) {
            socketHandler.sendSessionRegister(roomId + "", selfUserId + "", sessionId + "");
            socketHandler.cancelLoginTimer();
        }
        // Passing null shows the stopped image and resets teacherId to 0.
        setTeacherStream(null, 0);
    }

    /**
     * Reads the lecturerid extra on each call (0 when absent) rather than the lecturerId field,
     * which bindViews filled from the same extra.
     */
    public int getLecturerId() {
        Intent intent = getIntent();
        return intent.getIntExtra("lecturerid", 0);
    }

    /**
     * Returns the masterinfo bundle from the Intent, or null when the extra is absent.
     */
    public Bundle getMasterInfo() {
        Intent intent = getIntent();
        return intent.getBundleExtra("masterinfo");
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * Refreshes the favourite icon and header, then always goes to full-size video. If the video
     * frame was hidden, as it is after stopVideo, the frame is shown again and loginRoom creates a
     * fresh socket handler.
     */
    public void reloadRoom() {
        updateCollectIcon();
        updateRoomInfo();
        if (videoFrame.getVisibility() == View.GONE) {
            enterVideoMode();
            videoFrame.setVisibility(View.VISIBLE);
            loginRoom(roomId, "");
        } else {
            enterVideoMode();
        }
    }

    /**
     * Expands the video frame to fill its parent, fixes it in the drag layout, shows the full
     * controls and clears keepHidden.
     */
    private void enterVideoMode() {
        videoFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dragLayout.setDragViewPosition(false);
        showFullView();
        inVideoMode = true;
        keepHidden = false;
    }

    /**
     * Wraps the text as an HtmlMsg whose msgType is backColor and posts it on EventBus. Type 3 is
     * posted from a one-shot CountDownTimer of 1000 ms with a 1000 ms tick, so it arrives about
     * one second later; every other type goes out at once. CountDownTimer needs a thread with a
     * Looper.
     */
    public void appendMessage(final String msg, final int backColor) {
        final HtmlMsg htmlMsg = new HtmlMsg();
        htmlMsg.msgType = backColor;
        htmlMsg.htmlMsg = msg;
        if (backColor == 3) {

            new CountDownTimer(1000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    EventBus.getDefault().post(htmlMsg);
                }
            }.start();
        } else {
            EventBus.getDefault().post(htmlMsg);
        }

    }

    /**
     * Adds a user to both spinner lists and announces it with a UserManageInfo of type 0. The
     * caller's own id is skipped. ishasUser stays true only when no existing entry matches, so a
     * duplicate id is ignored. The nickname is taken from UserCache at this moment.
     */
    public void addManager(int userId) {
        if (userId == selfUserId) {
            return;
        }
        boolean ishasUser = true;
        for (int i = 0; i < userIds.size(); i++) {
            if (userIds.get(i) == userId) {
                ishasUser = false;
            }
        }
        if (ishasUser) {
            userIds.add(userId);
            String nickname = UserCache.getNickName(userId);
            userNames.add(nickname);
            userAdapter.notifyDataSetChanged();
            UserManageInfo userInfo = new UserManageInfo();
            userInfo.nickName = nickname;
            userInfo.userId = userId;
            userInfo.type = 0;
            EventBus.getDefault().post(userInfo);
        }
    }

    /**
     * Returns to the first pager page, sizes the video view and its container to the full screen
     * width and 222 dp high, requests portrait, and shows the send bar and clickGoodFrame.
     */
    private void setPortraitLayout() {
        viewPager.setCurrentItem(0);
        //重新设置布局大小 竖
        ViewGroup.LayoutParams playerParams = videoView.getLayoutParams();
        ViewGroup.LayoutParams playerFrameParams = playerLayout.getLayoutParams();
        playerParams.height = DensityUtil.dip2px(222);
        playerParams.width = screenWidth;
        playerFrameParams.height = DensityUtil.dip2px(222);
        playerFrameParams.width = screenWidth;
        videoView.setLayoutParams(playerParams);
        playerLayout.setLayoutParams(playerFrameParams);
        //设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        cutButton.setBackgroundResource(R.mipmap.cut);
        sendLayout.setVisibility(View.VISIBLE);
        clickGoodFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the online count with the given value, unlike the two methods above that step it by
     * one.
     */
    public void updateUserCount(int count) {
        this.onlineCount = count;
        peopleText.setText(" " + String.valueOf(count));
    }

    /**
     * Inserts the emoji's text code at the caret and re-renders the whole box through EmojiUtils.
     * The combined length must stay under 100: 95 characters plus a 6-character code gives 101, so
     * nothing is inserted and nothing is added to the recents. A caret of -1 (no selection)
     * becomes 0, and afterwards the caret moves to just after the inserted code.
     */
    private void insertEmoji(EmojiBean emojiBean) {
        String input = sendEditText.getText().toString();
        int start = Math.max(sendEditText.getSelectionStart(), 0);
        StringBuilder builder = new StringBuilder(input);
        if (emojiBean.getContent().length() + input.length() < 100) {
            builder.insert(start, emojiBean.getContent());
            try {
                if (false) {
                    throw (IOException) null;
                }
                EmojiUtils.setEmojiText(sendEditText, builder.toString(), this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            sendEditText.setSelection(start + emojiBean.getContent().length());
            ((FaceFragment) getSupportFragmentManager().findFragmentById(R.id.activity_live_face_fragment)).addRecentFace(emojiBean);
        }
    }

    /**
     * Removes the matching id and the name at the same index, refreshes the spinner, and posts a
     * UserManageInfo of type 1 that carries only the id.
     */
    public void removeUserFromRoom(int userId) {
        for (int i = 0; i < userIds.size(); i++) {
            if (userId == userIds.get(i)) {
                userIds.remove(i);
                userNames.remove(i);
                userAdapter.notifyDataSetChanged();
                UserManageInfo userInfo = new UserManageInfo();
                userInfo.userId = userId;
                userInfo.type = 1;
                EventBus.getDefault().post(userInfo);
            }
        }
    }

    /**
     * 登陆房间
     */

    private void loginRoom(int roomId, String userpass) {
        // Each call builds a new socket handler and stores it in the field, binds it to the
        // application and this activity, then joins the room with the given password.
        socketHandler = new LiveRoomSocketHandler();
        jinNiuApp = (JinNiuApp) getApplication();
        socketHandler.init(jinNiuApp, this);
        Log.e("Live", "LoginRoom: 登陆房间");
        socketHandler.joinRoom(roomId + "", selfUserId + "", userpass);
    }

    // 删除输入框中的一个字符
    @Override
    public void onDeleteClick() {
        // Sends a DEL key down and up to the edit text, so the box removes the character or
        // selection before the caret just as a hardware backspace would.
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        sendEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
        sendEditText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
    }

    /**
     * Gates VIP emojis. It scans the VIP list for the same image resource, then reads grade from
     * the autoLogin preferences. Any grade above 0 may insert any emoji; otherwise a VIP emoji
     * only shows a toast and ordinary ones are inserted. A null bean is ignored.
     */
    @Override
    public void onFaceSelected(EmojiBean emojiBean) {
        if (emojiBean != null) {
            int source = emojiBean.getImageUri();

            boolean vipFont = false;

            for (EmojiBean data : EmojiUtils.getVipEmojiList()) {
                if (data.getImageUri() == source) {
                    vipFont = true;
                }
            }
            SharedPreferences pref = getSharedPreferences("autoLogin", MODE_PRIVATE);
            int grade = pref.getInt("grade", 0);
            if (grade > 0) {
                insertEmoji(emojiBean);
            } else if (vipFont) {
                Toast.makeText(this, "该表情为VIP表情", Toast.LENGTH_SHORT).show();
            } else {
                insertEmoji(emojiBean);
            }
        }

    }

    /**
     * 加载老师信息
     *
     * @param token     秘钥
     * @param selfId    用户id
     * @param lectureId 老师id
     */
    public void updateMicInfo(String token, String selfId, String lectureId) {
        // Any null argument skips the request and writes the placeholder text into both fields.
        if (token == null || selfId == null || lectureId == null) {
            infoText.setText("无");
            nameText.setText("无");
            return;
        }
        String url = String.format("http://api.streaming.example/services/getLectureInfo.ashx?tokenid=%s&Userid=%s&lecture=%s", token, selfId, lectureId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                Gson parser = new Gson();
                TeacherInfo baseBean = parser.fromJson(arg0, TeacherInfo.class);
                // Only errorcode 200 updates the header and posts the TeacherInfo on EventBus.
                // Other codes and request failures leave the old values.
                if (baseBean.getErrorcode() == 200) {
                    TeacherInfo.InfoBean dataBean = baseBean.getInfo();
                    String head = dataBean.getHead();
                    String mainlines = dataBean.getMainlines();
                    String name = dataBean.getName();
                    infoText.setText(mainlines);
                    nameText.setText(name);
                    EventBus.getDefault().post(baseBean);
                    // Loads the avatar with Glide, cropped to a circle, using the same placeholder
                    // image while loading and on error.
                    com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = Glide.with(ACCSManager.mContext).load(head);
                    requestBuilder.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(ACCSManager.mContext).getBitmapPool())});
                    requestBuilder.placeholder(R.mipmap.tx2);
                    requestBuilder.error(R.mipmap.tx2);
                    requestBuilder.into(teacherImage);
                }
            }
        });
    }

    /**
     * Sets the send target from the selection. Position 0 maps to user id 0 with chatType 2; any
     * other position maps to that user's id with chatType 1. userIds and userNames must stay
     * aligned, or the index points at the wrong id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        chatType = 2;
        if (userIds != null) targetUserId = userIds.get(position);
        if (position == 0) {
            chatType = 2;
        } else {
            chatType = 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 发送聊天消息
     *
     * @param v        editText
     * @param actionId 点击发送键
     * @param event
     * @return
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs for any editor action and always returns true, so the keyboard's own action
        // handling never runs. Empty trimmed text shows a toast. With no socket handler nothing
        // happens and the text stays in the box.
        String msg = sendEditText.getText().toString().trim();
        if (msg.toString().isEmpty()) {
            Toast.makeText(LiveActivity.this, "消息不能为空", Toast.LENGTH_SHORT).show();
        } else if (socketHandler != null) {
            int roomId = getRoomId();
            if (sensitiveWords != null) {
                wordFilter.setWords(sensitiveWords);
                String filteredMsg = wordFilter.replaceWords(msg, 1, "*");
                socketHandler.sendChatMessage(roomId + "", selfUserId + "", chatType, selfUserId, targetUserId, filteredMsg);
            } else {
                socketHandler.sendChatMessage(roomId + "", selfUserId + "", chatType, selfUserId, targetUserId, msg);
            }
            // After a send, the face panel and keyboard both close and the box is cleared.
            emotionDetector.hideEmotionLayout(false);
            emotionDetector.hideSoftInput();
            sendEditText.setText("");
        }
        return true;
    }


    /**
     * Plays one floating heart. sendGood calls it on every tap, even while likes are throttled.
     */
    public void addHeart() {
        heartLayout.addHeart();
    }

    /**
     * Hides both the sign-in and like icons. onResume shows the right one again once the status
     * request answers 200.
     */
    @Override
    protected void onPause() {
        super.onPause();
        signInImage.setVisibility(View.GONE);
        sendGoodImage.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Pages 2 and 3 hide the spacer, the send bar and clickGoodFrame; other pages show them. The
     * keyboard is closed on every page change.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 2 || position == 3) {
            chatTabActive = true;
            spaceLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            clickGoodFrame.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } else {
            //键盘
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            chatTabActive = false;
            clickGoodFrame.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.VISIBLE);
            spaceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops everything that could outlive the screen: the EventBus registration, the socket login
     * timer, the player and the live-state poll timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (socketHandler != null) {
            socketHandler.cancelLoginTimer();
        }

        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
        }
        timer.cancel();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Closes the gift chat frame if it is open, then sizes the player to the swapped portrait
     * metrics: a 1080×1920 screen gives a 1920×1080 player. It then requests landscape and hides
     * the send bar and clickGoodFrame.
     */
    private void setLandscapeLayout() {
        if (chatFrame.getVisibility() == View.VISIBLE) {
            chatFrame.setVisibility(View.GONE);
            chatBackText.setVisibility(View.GONE);
        }
        //重新设置布局大小 横
        ViewGroup.LayoutParams playerParams = videoView.getLayoutParams();
        ViewGroup.LayoutParams playerFrameParams = playerLayout.getLayoutParams();
        playerParams.width = screenHeight;
        playerParams.height = screenWidth;
        playerFrameParams.width = screenHeight;
        playerFrameParams.height = screenWidth;
        playerLayout.setLayoutParams(playerFrameParams);
        videoView.setLayoutParams(playerParams);
        //设置横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        cutButton.setBackgroundResource(R.mipmap.cut_2);
        sendLayout.setVisibility(View.GONE);
        clickGoodFrame.setVisibility(View.GONE);
    }

    /**
     * Logs an analytics event and reads the sign-in status with the device id again on every
     * resume. On errorcode 200, status "1" or "2" stores signInState 1 and shows the like icon;
     * anything else stores 0 and shows the sign-in icon. The value is also saved under signInState
     * in the state preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "LiveActivity");
        //签到点赞标志
        // 获取设备ID
        String deviceId = DeviceIdProvider.getDeviceId(getApplicationContext());
        String url =String.format ("http://api.streaming.example/services/getsigninstatue.ashx?Userid=%s&Devicetype=0&tokenID=%s&Device=%s",selfUserId,token,deviceId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                Gson parser = new Gson();
                SignInState mSignInState = parser.fromJson(result, SignInState.class);
                //签到标识
                SharedPreferences pref = getSharedPreferences("state", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                if (mSignInState.getErrorcode() == 200) {
                    String signInInfo = mSignInState.getData().getSigninstatus();
                    if (signInInfo.equals("1") || signInInfo.equals("2")) {
                        signInState = 1;
                        sendGoodImage.setVisibility(View.VISIBLE);
                    } else {
                        signInState = 0;
                        signInImage.setVisibility(View.VISIBLE);
                    }
                    editor.putInt("signInState", signInState);
                    editor.apply();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void setupWindow() {
        StatusBarUtils.setTranslucentStatusBar(this);
    }

    /**
     * Registers for EventBus before any view is bound, then runs the setup steps in the order
     * their data depends on. bindViews reads extras and views, initFragments needs roomId,
     * initData needs the views and lists, and bindListeners needs vipPopup and the tab layout
     * built before it.
     */
    @Override
    protected void initViews() {
        // 注册eventbus
        EventBus.getDefault().register(this);
        bindViews();
        initFragments();
        initData();
        bindListeners();
        Log.e("Live", "initView: ");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * 点击播放区域时选中讲师并显示标题栏
     *
     * @param v     点击按钮
     * @param event 点击事件
     * @return 是否拦截点击事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On touch down it closes the keyboard and face panel, posts the current teacherId as a
        // TeacherID event, selects that teacher in the spinner if listed, and shows both title
        // bars. It returns true for every action, so the player area keeps the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            emotionDetector.hideSoftInput();
            emotionDetector.hideEmotionLayout(false);
            TeacherID id = new TeacherID();
            id.id = teacherId;
            EventBus.getDefault().post(id);
            for (int i = 0; i < userIds.size(); i++) { //spinner选择讲师
                if (userIds.get(i) == teacherId) {
                    userSpinner.setSelection(i, true);
                }
            }
            titleLayout1.setVisibility(View.VISIBLE);
            titleLayout2.setVisibility(View.VISIBLE);
            // A 5000 ms countdown with a single tick works as a delayed hide for the title bars.
            new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    titleLayout1.setVisibility(View.GONE);
                    titleLayout2.setVisibility(View.GONE);
                }
            }.start();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 播放器准备完成后开始播放
     */
    @Override
    public void onPrepared(int i) {
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
        // bufferAnimation is the drawable built by the last setTeacherStream call.
        bufferAnimation.stop();
        bufferImage.setVisibility(View.GONE);
        audioAnimation.start();
    }

    /**
     * 播放视频
     *
     * @param url
     */
    public void setTeacherStream(String url, int mLecturerId) {
        teacherId = mLecturerId;
        // The buffering animation is built again from the resource on each call, since the null
        // branch below replaces the background with the stopped image.
        bufferImage.setVisibility(View.VISIBLE);
        bufferImage.setBackgroundResource(R.drawable.animation_live);
        bufferAnimation = (AnimationDrawable) bufferImage.getBackground();
        // A URL starts loading, and onPrepared later starts playback and stops the buffering
        // animation. A null URL leaves the player invisible and paused, with the stopped image
        // shown.
        if (url != null) {
            videoView.setVideoPath(url);
            bufferAnimation.start();
            videoView.setHorizontalScrollBarEnabled(false);
        } else {
            videoView.setVisibility(View.INVISIBLE);
            videoView.pause();
            bufferAnimation.stop();
            bufferImage.setVisibility(View.VISIBLE);
            bufferImage.setBackgroundResource(R.mipmap.jn_wr);
            audioAnimation.stop();
        }
    }

    /**
     * Keeps the mute icon in step with the hardware volume keys by reading the music stream volume
     * first. Up always marks sound on; down marks it muted only when the read volume is 0. The key
     * still goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            streamVolumeBackup = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeButton.setBackgroundResource(R.mipmap.sy_1);
            volumeOn = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            streamVolumeBackup = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (streamVolumeBackup == 0) {
                volumeButton.setBackgroundResource(R.mipmap.sy_2);
                volumeOn = false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs in this order: the gift list request, the everyone id in userIds, the sign-in or like
     * icon chosen by signInState, the header refresh, the start-up mode, the screen metrics, the
     * spinner adapter with its matching name, the audio manager, and then the word list request.
     */
    private void initData() {
        loadGiftList();
        // Index 0 of userIds pairs with the everyone name added below, and onItemSelected relies
        // on this alignment.
        userIds.add(0);
        if (signInState == 0) {
            signInImage.setVisibility(View.VISIBLE);
        } else {
            sendGoodImage.setVisibility(View.VISIBLE);
        }
        updateCollectIcon();
        updateRoomInfo();
        initLoadMode();

        // Metrics are taken once here, in whatever orientation the screen starts in, and both
        // layout methods reuse them.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        userAdapter = new TextSpinnerAdapter(LiveActivity.this, userNames);
        userNames.add("所有人");
        userSpinner.setAdapter(userAdapter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        loadSensitiveWords();
    }

    /**
     * 绑定控件，数据初始化
     */
    private void bindViews() {
        //初始化数据
        Intent intent = getIntent();
        // Defaults when an extra is absent: intotype 0, mastertype 0, userOnline 1, signInState 1,
        // lecturerid 0, roomID 0; isCollect and roomName are null.
        intoType = intent.getIntExtra("intotype", 0);
        masterType = intent.getIntExtra("mastertype", 0);
        // 获取在线人数
        onlineCount = intent.getIntExtra("userOnline", 1);
        // 获取签到状态
        signInState = intent.getIntExtra("signInState", 1);
        // 获取讲师id
        lecturerId = intent.getIntExtra("lecturerid", 0);
        // 获取直播id
        roomId = intent.getIntExtra("roomID", 0);
        // 获取房间收藏状态
        collectState = intent.getStringExtra("isCollect");
        // 获取直播标题
        roomName = intent.getStringExtra("roomName");
        vipHint = intent.getBooleanExtra("viphint", false);
        // 关闭直播文字
        videoStatusText = findViewById(R.id.fragment_livetext_tv_video);
        dragLayout = findViewById(R.id.activity_live_vdhlayout);
        // 关闭直播按钮
        closeVideoButton = findViewById(R.id.activity_live_bt_close_video);
        // 全屏播放器容器
        videoFrame = findViewById(R.id.activity_live_layout_video);
        // 小屏进入全屏直播按钮
        intoVideoImage = findViewById(R.id.activity_live_into_video);
        // 标题
        titleText = findViewById(R.id.activity_live_iv_title);
        // 视频缓冲
        bufferImage = findViewById(R.id.activity_live_iv_buffer);
        // 声音图片
        audioImage = findViewById(R.id.activity_live_iv_audio);
        // 音量按钮
        volumeButton = findViewById(R.id.activity_live_bt_jy);
        // 横屏播放按钮
        cutButton = findViewById(R.id.activity_live_bt_cut);
        // 发送消息表情按钮
        sendLayout = findViewById(R.id.activity_live_send_layout);
        // 收藏按钮
        collectButton = findViewById(R.id.activity_live_bt_collect);
        // 点击离开表情按钮
        liveClickLayout = findViewById(R.id.activity_live_rl);
        // 弹出聊天布局
        keyboardLayout = findViewById(R.id.rl_keyboard);
        // 表情
        faceButton = findViewById(R.id.activity_live_bt_face);
        // 点赞
        heartLayout = findViewById(R.id.heart_layout);
        // 房间Id
        roomIdText = findViewById(R.id.activity_live_tv_room);
        // 在线人数
        peopleText = findViewById(R.id.activity_live_tv_rs);
        // 讲师头像
        teacherImage = findViewById(R.id.activity_live_iv_teacher);
        infoText = findViewById(R.id.activity_live_tv_info);
        //表情/
        faceLayout = findViewById(R.id.activity_live_rl_face);
        //发送编辑框
        sendEditText = findViewById(R.id.activity_live_et_send);
        //选择说话用户
        userSpinner = findViewById(R.id.activity_live_sp_user);
        //聊天返回按钮
        chatBackText = findViewById(R.id.activitY_live_bt_chat_back);
        //聊天布局
        chatFrame = findViewById(R.id.activity_live_fl_chat);
        videoView = findViewById(R.id.activity_live_ijk);
        //直播标题栏
        titleLayout1 = findViewById(R.id.activity_live_rl_title_1);
        titleLayout2 = findViewById(R.id.activity_live_rl_title_2);
        tabLayout = findViewById(R.id.activity_live_tab_layout);
        viewPager = findViewById(R.id.activity_live_view_pager);
        playerLayout = findViewById(R.id.activity_live_rl_ijk_player);
        nameText = findViewById(R.id.activity_live_tv_name);
        animatImage = findViewById(R.id.activity_live_iv_animat);
        enterAnimateLayout = findViewById(R.id.fl_live_enter_animate);
        spaceLayout = findViewById(R.id.ll_space);
        keyboardFrame = findViewById(R.id.framelayout_keyboard);
        clickGoodFrame = findViewById(R.id.click_good);
        sendGoodImage = findViewById(R.id.member_send_good);
        signInImage = findViewById(R.id.member_SignIn);
        // Own user id, token, password and session id come from AutoLoginPrefs, not from the
        // Intent.
        AutoLoginPrefs helper = new AutoLoginPrefs(this);
        selfUserId = helper.getUserId();
        token = helper.getToken();
        userPass = helper.getUserPass();
        sessionId = helper.getSessionId();
        // signInImage must hold an AnimationDrawable as its image; it starts animating here.
        AnimationDrawable animationDrawable = (AnimationDrawable) signInImage.getDrawable();
        animationDrawable.start();


        resizeLayout = findViewById(R.id.activity_live);
        // Keeps up to three pages on each side of the current one alive, so with four pages none
        // is destroyed while switching.
        viewPager.setOffscreenPageLimit(3);
        initAnimations();
        initEmotionDetector();
        wordFilter = new SensitiveWordFilter();
        // vipPopup is created last, and bindListeners uses it right after.
        vipPopup = new VipExperiencePopup(this, dragLayout, this);
    }

    /**
     * 加载礼物列表
     */
    private void loadGiftList() {
        // Fetches the gift list and stores the raw response under GiftInfo in ConfigStore.
        // Failures leave any earlier stored value in place.
        String url = String.format("http://api.streaming.example/services/getGiftList.ashx?version=%s", "1");
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                ConfigStore.get(LiveActivity.this).put("GiftInfo", arg0);
            }
        });

    }

    /**
     * Applies the layout that matches the new orientation; landscape also closes the keyboard
     * first.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            setPortraitLayout();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            setLandscapeLayout();
        }
    }

    /**
     * 隐藏进入房间动画
     */
    public void onLoginSucceeded() {
        // Stops the entry animation and hides its layer after 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animatDrawable.stop();
                enterAnimateLayout.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * For intoType 0 the screen closes; otherwise the player resets to the stopped state.
     */
    public void onLoginFailed() {
        if (intoType == 0) {
            finish();
        } else {
            stopVideo();
        }
    }

    // 点赞
    private void sendGood() {
        // A heart is always shown locally. A like message (type 4, empty text) goes to the id from
        // getMicUserId only when canSend is true and that id is non-zero. After any allowed
        // attempt canSend stays false for 2000 ms, so taps in that window only animate.
        addHeart();
        if (socketHandler == null) {
            return;
        }
        int targetId = socketHandler.getMicUserId();
        int roomId = getRoomId();
        if (canSend) {
            if (targetId != 0) {
                socketHandler.sendChatMessage(roomId + "", selfUserId + "", 4, selfUserId, targetId, "");
            }
            canSend = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canSend = true;
                }
            }, 2000);
        } else {
            canSend = false;
        }
    }


    /**
     * Full physical display height including system bars, taken from getRealMetrics.
     */
    private int getScreenHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Requests the favourite add for this room. On 200 the filled icon shows and collectState
     * becomes "1"; on 503 a toast says the room is already a favourite. Other codes and failures
     * change nothing.
     */
    private void addCollect() {
        String url = String.format("http://api.streaming.example/services/roomAction.ashx?tokenid=%s&Userid=%s&rid=%s&action=ar", token, selfUserId, getRoomId());
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                JSONObject js;
                try {
                    js = new JSONObject(arg0);
                    // The (int) cast requires errorcode to arrive as a JSON integer.
                    int errorCode = (int) js.get("errorcode");
                    if (errorCode == 200) {
                        collectButton.setBackground(getResources().getDrawable(R.mipmap.ysc_22));
                        collectState = "1";
                    } else if (errorCode == 503) {
                        Toast.makeText(LiveActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送取消收藏信息
     */
    private void cancelCollect() {
        // Uses the roomId field directly where addCollect calls getRoomId(); both give the same
        // value. On 200 the empty icon shows and collectState becomes "0"; on 503 a failure toast
        // appears.
        String url = String.format("http://api.streaming.example/services/roomAction.ashx?tokenid=%s&Userid=%s&rid=%s&action=cr", token, selfUserId, roomId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                int errorCode = 0;
                JSONObject js;
                try {
                    js = new JSONObject(arg0);
                    errorCode = (int) js.get("errorcode");
                    if (errorCode == 200) {
                        collectButton.setBackgroundResource(R.mipmap.sc_18);
                        collectState = "0";
                    } else if (errorCode == 503) {
                        Toast.makeText(LiveActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Downloads the room's word list as one comma-separated string, removes carriage returns and
     * line feeds, and adds each piece to sensitiveWords; the HashSet drops duplicates. Until this
     * returns the set is empty, and both send paths load it into the filter again on every send.
     */
    private void loadSensitiveWords() {
        String url = String.format("http://api.streaming.example/services/getSensitiveWords.ashx?roomid=%d", roomId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                JSONObject js;
                try {
                    js = new JSONObject(arg0);
                    String words = (String) js.get("words");

                    String wordToReplace = words.replaceAll("\\\r", "");
                    String wordToReplace2 = wordToReplace.replaceAll("\\\n", "");
                    String[] word = wordToReplace2.split(",");
                    for (String w : word) {
                        sensitiveWords.add(w);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
