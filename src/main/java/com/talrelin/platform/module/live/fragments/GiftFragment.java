/*
 * Runs the gift-sending panel of a live room and must be hosted by LiveActivity. Two child pages
 * in a tabbed ViewPager post GiveID and GiveID2 events, and giftType is taken only from the event
 * that matches the current page. The recipient spinner is filled from UserManageInfo join and
 * leave events, and a TeacherID event can preselect a recipient. The count comes from a preset
 * spinner or from a custom number field. The give button sends everything through LiveActivity's
 * socketHandler. EventBus registration lasts from onCreate to onDestroy. The balance is fetched
 * over HTTP when the view is created and on every resume, and UserMoney events can also set it.
 */
package com.talrelin.platform.module.live.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.GiftViewPager;
import com.talrelin.platform.adapter.TextSpinnerAdapter;
import com.talrelin.platform.bean.GiveID;
import com.talrelin.platform.bean.GiveID2;
import com.talrelin.platform.bean.PersonInfo;
import com.talrelin.platform.bean.TeacherID;
import com.talrelin.platform.bean.UserManageInfo;
import com.talrelin.platform.bean.UserMoney;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.utils.NetworkUtils;
import com.talrelin.platform.utils.NumberInputFilter;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 送出礼物
 */
public class GiftFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private GiftViewPager pagerAdapter;
    private List<Fragment> fragments;
    private ImageButton giveButton;
    private TextView remainingText;
    private Spinner userSpinner;
    private Spinner numberSpinner;
    private TextSpinnerAdapter userAdapter;
    private TextSpinnerAdapter numberAdapter;
    /**
     * The room id read from LiveActivity in initPager.
     */
    private int liveId;
    private int userId;
    /**
     * The type of the selected gift, set by the GiveID or GiveID2 event that matches currentPage.
     */
    private int giftType;
    private int targetUserId;
    /**
     * The count to send: 1, 666, 999 or 1082 from the presets, or the parsed custom field.
     */
    private int giftCount;
    private int currentPage = 0;
    private ImageButton userButton;
    private ImageButton numberButton;
    /**
     * userIds and userNames run in parallel. Index i of both lists is spinner position i, so every
     * change must add or remove at the same index in both.
     */
    private List<Integer> userIds = new ArrayList<>();
    private List<String> userNames = new ArrayList<>();
    private List<String> numberLabels = new ArrayList<>();
    private long money;
    /**
     * Read from the "autoLogin" preferences; null when absent.
     */
    private String tokenId;
    private ImageButton payButton;
    private EditText customNumber;


    @Subscribe
    public void giftFrameLayoutState(String state){
        // Every String posted on EventBus reaches this method, but only "visible" acts on it. That
        // event swaps the custom field back for the spinner and resets to the first preset.
        if(state.equals("visible")){
            numberSpinner.setVisibility(View.VISIBLE);
            customNumber.setText("");
            customNumber.setVisibility(View.GONE);
            numberSpinner.setSelection(0);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == null){
            return;
        }
        switch (v.getId()) {

            case R.id.fragment_gift_ib_give:
                // When no network is available, the give button does nothing and shows no message.
                if(NetworkUtils.isNetworkAvailable()){
                    // 0 means no recipient. targetUserId is only set by a user spinner selection,
                    // and is cleared when that user leaves.
                    if (targetUserId == 0) {
                        Toast.makeText(getContext(), "请选择对象", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The custom field overrides the spinner value. If the field is left empty, a
                    // count of 0 is sent.
                    if(customNumber.getVisibility()==View.VISIBLE) {
                        if (!customNumber.getText().toString().equals("")) {
                            giftCount = Integer.parseInt(customNumber.getText().toString());
                            customNumber.setText("");
                            customNumber.setVisibility(View.GONE);
                            numberSpinner.setVisibility(View.VISIBLE);
                        } else {
                            giftCount = 0;
                        }
                    }
                    // Every argument is sent as a string, and userId fills two slots.
                    ((LiveActivity)getActivity()).socketHandler.sendGift(""+liveId,""+userId,""+userId,""+((LiveActivity)getActivity()).sessionId,""+ targetUserId,""+giftType,""+giftCount);
                    // Reset after sending: selecting item 0 can report at once and set giftCount to 1.
                    numberSpinner.setSelection(0);
                    ((LiveActivity)getActivity()).hideChat();
                    //隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);
                }
                break;
            case R.id.fragment_gift_bt_user:
                // Opens the hidden spinner's dropdown from the visible button.
                userSpinner.performClick();
                break;
            case R.id.fragment_gift_bt_number:
                // The custom field is swapped back first, so that the spinner is visible before
                // its dropdown opens.
                if(customNumber.getVisibility()==View.VISIBLE) {
                    customNumber.setText("");
                    customNumber.setVisibility(View.GONE);
                    numberSpinner.setVisibility(View.VISIBLE);
                }
                numberSpinner.performClick();
                break;
            case R.id.fragment_gift_pay:
                startActivity(new Intent(getContext(),WXPayEntryActivity.class));
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment even while
        // it has no view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gift, container, false);
        // The order matters. bindViews must fill the fields before anything else uses them, and
        // initPager reads tokenId and userId before loadRemainingMoney puts them in its request.
        bindViews(v);
        initPager();
        loadRemainingMoney();
        initSpinners();
        bindListeners();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Decides which child page's gift event is allowed to set giftType.
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops any custom count that was being typed.
        if(customNumber.getVisibility()==View.VISIBLE){
            customNumber.setText("");
            customNumber.setVisibility(View.GONE);
            numberSpinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        if(customNumber.getVisibility()==View.VISIBLE){
            customNumber.setText("");
            customNumber.setVisibility(View.GONE);
            numberSpinner.setVisibility(View.VISIBLE);
            numberSpinner.setSelection(0);
        }
        // Reloads the balance each time the fragment resumes.
        loadRemainingMoney();
        super.onResume();
    }

    @Subscribe
    public void receive(UserManageInfo info) {
        int userId = info.userId;
        String nickName = info.nickName;
        int type = info.type;

        // 0：用户加入，1：用户离开
        if (type == 0) {
            // Joins are appended with no duplicate check, so one user can appear twice.
            userNames.add(nickName);
            userIds.add(userId);
            userAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            // Clears the recipient before it is removed, so that the give button asks for a new
            // choice.
            if (targetUserId == userId) {
                targetUserId = 0;
            }
            // Walks backward so that each removal does not shift entries still to be checked; this
            // removes every entry for that user.
            for (int i=userIds.size()-1;i>=0;i--) {
                if (userIds.get(i)==userId) {
                    userIds.remove(i);
                    userNames.remove(i);
                    userAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void receiveGiftID(GiveID data) {
        if (currentPage == 0)
        giftType = data.type;
    }

    @Subscribe
    public void receiveTeacherId(TeacherID id) {
        int teacherId = id.id;
        // An id of 0 is ignored. If the teacher is listed, the spinner moves to that position, and
        // its listener then sets targetUserId. When the id is listed more than once, the last
        // match wins.
        if (teacherId != 0) {
            for (int i=0;i<userIds.size();i++) {
                if (userIds.get(i) == teacherId) {
                    userSpinner.setSelection(i, true);
                }
            }
        }
    }

    @Subscribe
    public void receiveUserMoney(UserMoney moneyString) {
        // Uses the event's value directly, without the request made by loadRemainingMoney.
        remainingText.setText("余额：" + moneyString.money + "金币");
    }

    private void initSpinners() {
        // The adapters wrap the lists themselves, so later changes plus notifyDataSetChanged
        // update the dropdowns.
        userAdapter = new TextSpinnerAdapter(getContext(), userNames);
        numberAdapter = new TextSpinnerAdapter(getContext(), numberLabels);
        userSpinner.setAdapter(userAdapter);
        numberSpinner.setAdapter(numberAdapter);
        // The order of these labels must match the position cases in the number spinner's
        // listener.
        numberLabels.add("1");
        numberLabels.add("666");
        numberLabels.add("999");
        numberLabels.add("1082");
        numberLabels.add("自定义数量");
        numberAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        giveButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        userButton.setOnClickListener(this);
        numberButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);

        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position to the user id at the same index.
                targetUserId = userIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        numberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Defaults to 1; the custom option at position 4 leaves it at 1 until the give
                // button reads the field.
                giftCount = 1;

                switch (position) {
                    case 0:
                        giftCount = 1;
                        break;
                    case 1:
                        giftCount = 666;
                        break;
                    case 2:
                        giftCount = 999;
                        break;
                    case 3:
                        giftCount = 1082;
                        break;
                    case 4:
                        // Replaces the spinner with the filtered custom field, then focuses it and
                        // shows the keyboard.
                        customNumber.setVisibility(View.VISIBLE);
                        numberSpinner.setVisibility(View.GONE);
                        NumberInputFilter[] filters = {new NumberInputFilter()};
                        customNumber.setFilters(filters);
                        customNumber.setFocusable(true);
                        customNumber.setFocusableInTouchMode(true);
                        customNumber.requestFocus();
                        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.showSoftInput(customNumber,0);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done and Next only hide the keyboard and consume the action. The typed text
                // stays in the field until give reads it.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    //隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);
                    return true;
                }
                return false;
            }
        });
    }

    private void bindViews(View v) {
        payButton = v.findViewById(R.id.fragment_gift_pay);
        remainingText = v.findViewById(R.id.fragment_gift_tv_remaining);
        viewPager = v.findViewById(R.id.fragment_gift_vp);
        tabLayout = (TabLayout) v.findViewById(R.id.fragment_gift_tl);
        userSpinner = v.findViewById(R.id.fragment_gift_sp_user);
        numberSpinner = v.findViewById(R.id.fragment_gift_sp_number);
        giveButton = v.findViewById(R.id.fragment_gift_ib_give);
        userButton = v.findViewById(R.id.fragment_gift_bt_user);
        numberButton = v.findViewById(R.id.fragment_gift_bt_number);
        customNumber = v.findViewById(R.id.fragment_gift_custom_num);
    }

    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(new HotGiftFragment());
        fragments.add(new LuxuryGiftFragment());
        pagerAdapter = new GiftViewPager(getChildFragmentManager(), getContext(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager treats any limit below 1 as 1, so one neighbouring page is still kept.
        viewPager.setOffscreenPageLimit(0);
        liveId = ((LiveActivity) getActivity()).getRoomId();
        SharedPreferences sp = getContext().getSharedPreferences("autoLogin",Context.MODE_PRIVATE);
        tokenId = sp.getString("tokenId",null);
        // Defaults to 0 when no id is stored.
        userId = sp.getInt("userID",0);
    }

    @Subscribe
    public void receiveGiftID(GiveID2 data) {
        // The GiveID2 counterpart of receiveGiftID; it applies only while the second tab is
        // selected.
        if (currentPage == 1)
            giftType = data.type;
    }
    private void loadRemainingMoney(){
        // Queries the settings endpoint with the stored token and user id.
        String url = String.format("https://api.streaming.example/services/getSettingUserInfo.ashx?tokenid=%s&UserID=%s&systemsetv=0&personalsetv=-1",tokenId,userId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PersonInfo personInfo = new Gson().fromJson(result,PersonInfo.class);
                // The balance is read from the first realtimedata entry. Errors and cancellations
                // leave the text unchanged.
                String money = personInfo.getRealtimedata().get(0).getUsermoney();
                remainingText.setText("余额：" + money + "金币");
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

}
