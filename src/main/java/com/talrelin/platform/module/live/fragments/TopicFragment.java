/*
 * Lets the user pick one priced subscription for a room and pay for it from a coin balance.
 * onCreateView reads the saved token and user id from the "autoLogin" preferences and the room id
 * from the arguments, builds the list and a payment popup, then starts two separate requests. One
 * refills the shared topics list and preselects its first entry; the other stores the coin balance
 * in a field. The buy button reads the selected entry and that balance at click time, so until the
 * balance request succeeds the popup compares the price against 0. A confirmed purchase calls the
 * subscription API and then reloads the balance.
 */
package com.talrelin.platform.module.live.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.adapter.TopicAdapter;
import com.talrelin.platform.api.ResultCallback;
import com.talrelin.platform.api.TeacherApi;
import com.talrelin.platform.bean.CodeInfo4;
import com.talrelin.platform.bean.PersonInfo;
import com.talrelin.platform.bean.TopicPriceInfo;
import com.talrelin.platform.module.me.TopicaAgreementActivity;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TopicFragment extends Fragment {

    private RecyclerView recyclerView;
    private TopicAdapter adapter;
    /**
     * The same list object is handed to TopicAdapter; loadPrices clears and refills it in place
     * instead of replacing it, then notifies the adapter.
     */
    private List<TopicPriceInfo.DataBean> topics = new ArrayList<>();
    /**
     * Read from the fragment arguments, defaulting to 0, and used only to fetch that room's
     * subscription prices.
     */
    private int roomId;

    private LinearLayout contentLayout;
    private TextView emptyView;
    private Button buyButton;
    private PopupWindow popupWindow;
    private TextView priceView;
    private TextView balanceView;
    private Button payButton;
    private TextView tipView;
    private CheckBox agreementCheckBox;
    private TextView agreementView;

    private String tokenId;
    private int userId;

    /**
     * Stays 0 until loadUserBalance succeeds; it is checked against the selected price both when
     * the popup opens and again when pay is tapped.
     */
    private int balance = 0; //余额

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);

        SharedPreferences sp = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);

        roomId = getArguments().getInt("roomId", 0);

        // The order matters: initViews creates the adapter and views that the price callback and
        // bindBuyListener use, and initPopup must run before any buy click shows the popup.
        initViews(view);
        initPopup();
        loadPrices();
        bindBuyListener();
        loadUserBalance();
        return view;
    }

    /**
     * Returns the first entry whose select flag is set, or null when the list is empty or nothing
     * is marked.
     */
    private TopicPriceInfo.DataBean getSelectedTopic() {
        for (TopicPriceInfo.DataBean topic : topics) {
            if (topic.isSelect()) {
                return topic;
            }
        }
        return null;
    }

    private void initPopup() {
        // Inflated without a parent because the view is placed inside a PopupWindow rather than a
        // layout.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_popup, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popup));
        // With a background drawable set, outside touches and focus let a tap outside or the back
        // key close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        TextView popupDate = (TextView) popupView.findViewById(R.id.popup_tv_date);
        TextView popupName = (TextView) popupView.findViewById(R.id.popup_tv_name);
        priceView = (TextView) popupView.findViewById(R.id.popup_tv_jiage);
        balanceView = (TextView) popupView.findViewById(R.id.popup_tv_shengyu);
        payButton = (Button) popupView.findViewById(R.id.popup_bt_pay);
        tipView = (TextView) popupView.findViewById(R.id.popup_tv_tishi);
        agreementCheckBox = (CheckBox) popupView.findViewById(R.id.cb_agreement);
        agreementView = (TextView) popupView.findViewById(R.id.tv_xieyi);

        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), TopicaAgreementActivity.class));
            }
        });

        // Starts ticked, so paying is allowed unless the user unticks the agreement box.
        agreementCheckBox.setChecked(true);
    }

    private void loadPrices() {
        TeacherApi.getInstance().getSubscriptionList(roomId, new ResultCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onResult(Object result) {
                TopicPriceInfo topicPriceInfo = (TopicPriceInfo) result;
                // Only status 0 is handled; any other status leaves the list and both views as
                // they were.
                if (topicPriceInfo.getStatus() == 0) {
                    List<TopicPriceInfo.DataBean> data = topicPriceInfo.getData();
                    topics.clear();
                    topics.addAll(data);
                    if (topics.size() > 0) {
                        // Preselecting the first entry lets the buy button work without a tap on
                        // the list; for example, with three prices returned, entry 0 is marked and
                        // getSelectedTopic returns it.
                        topics.get(0).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();

                    // An empty price list shows the empty text and hides the list and buy area;
                    // otherwise the reverse.
                    if (topics.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void bindBuyListener() {
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick(v);
            }
        });
    }

    private void initViews(View view) {
        contentLayout = view.findViewById(R.id.ll_layout);
        emptyView = view.findViewById(R.id.tv_empty);
        buyButton = view.findViewById(R.id.bt_buy);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new TopicAdapter(topics, getContext());

        recyclerView.setAdapter(adapter);
    }

    /**
     * 查询用户余额
     */
    public void loadUserBalance() {
        // Builds a GET query from the tokenId and userId read in onCreateView.
        String url = String.format("https://api.streaming.example/services/getSettingUserInfo.ashx?tokenid=%s&UserID=%s&systemsetv=0&personalsetv=-1",
                tokenId,
                userId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PersonInfo personInfo = new Gson().fromJson(result, PersonInfo.class);
                // Takes the first realtimedata record as the current user and parses its usermoney
                // string into the integer balance.
                PersonInfo.RealtimedataBean currentPerson = personInfo.getRealtimedata().get(0);
                String usermoney = currentPerson.getUsermoney();
                balance = Integer.parseInt(usermoney);
            }

            // Errors and cancellations are ignored, so balance keeps whatever value it had before.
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

    private void onBuyClick(View v) {
        TopicPriceInfo.DataBean selectTopic = getSelectedTopic();
        if (selectTopic == null) {
            ToastUtils.showShort("请选择要加入的圈子");
            return;
        }
        final int price = selectTopic.getSubscriptionPrice();
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        priceView.setText(price + "金币");
        balanceView.setText(balance + "金币");

        // For example, with a price of 30 and a balance of 20 the button reads "去充值" with the
        // low-balance tip; with a balance of 50 it reads "确认支付".
        if (balance < price) {
            payButton.setText("去充值");
            tipView.setText("当前余额不足，请先进行充值");
        } else {
            payButton.setText("确认支付");
            tipView.setText("订阅后不支持退订或转让");
        }

        // The listener is replaced on every buy click, so it holds this click's price and selected
        // entry.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment is blocked until the agreement box is ticked; the popup stays open so
                // the user can tick it.
                if (!agreementCheckBox.isChecked()) {
                    ToastUtils.showShort("请阅读并同意《Demo圈子加入须知》");
                    return;
                }
                popupWindow.dismiss();

                // Checks the balance field again at tap time; if it is still below the price,
                // opens WXPayEntryActivity, the screen the "去充值" label leads to.
                if (balance < price) {
                    startActivity(new Intent(getContext(), WXPayEntryActivity.class));
                } else {
                    // Subscribes using the selected entry's own subscription id and room id, not
                    // this fragment's roomId.
                    TeacherApi.getInstance().getSubscription(selectTopic.getSubscriptionId(),
                            selectTopic.getRoomId(),
                            new ResultCallback() {
                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onResult(Object result) {
                                    CodeInfo4 codeInfo4 = (CodeInfo4) result;
                                    // On status 0 the balance is fetched again so later popups
                                    // show the amount the server now reports; other statuses show
                                    // the server's message.
                                    if (codeInfo4.getStatus() == 0) {
                                        ToastUtils.showShort("加入成功");
                                        loadUserBalance();
                                    } else {
                                        ToastUtils.showShort(codeInfo4.getMsg());
                                    }
                                }
                            });
                }
            }
        });
    }
}
