/*
 * Lists a lecturer's strategies and lets the user open a subscribed one or buy a subscription with
 * coins through a popup. onCreateView must run initViews before setListeners, because the popup
 * that setListeners gives a dismiss listener is built in initViews, and loadUserSettings before
 * loadTactics, whose request sends the token and ids. A tap on an unsubscribed strategy asks the
 * server for the price and balance, fills and shows the shared popup, and wires its button either
 * to a subscribe request or to the recharge screen. A successful subscription reloads the whole
 * list, so the tapped strategy then opens directly.
 */
package com.talrelin.platform.module.live.fragments;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.MasterStrategyAdapter;
import com.talrelin.platform.bean.MasterStrategyInfo;
import com.talrelin.platform.bean.PresubscriptInfo;
import com.talrelin.platform.bean.SubcriptTacticsInfo;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.live.MasterTacticsActivity;
import com.talrelin.platform.wxapi.WXPayEntryActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MasterStrategyFragment extends Fragment implements View.OnClickListener
{
	private MasterStrategyAdapter adapter;
	private XRecyclerView recyclerView;
	private LinearLayout emptyView;
	
	private String tokenId;
	private int userId;
	private int lecturerId;
	
	/**
	 * Replaced on each successful load by the server's list; item taps index into it by position.
	 */
	private List<MasterStrategyInfo.DataListBean> strategyList = new ArrayList<>();
	public String password;
	
	//popup window
	private PopupWindow popupWindow;
	/**
	 * The popup and its fields are built once in initViews and refilled for each strategy tapped.
	 */
	private View popupView;
	private TextView dateText;
	private TextView priceText;
	private TextView balanceText;
	private TextView tipText;
	private PushAgent pushAgent;
	private Button payButton;
	/**
	 * Price and balance data from the latest successful presubscript reply.
	 */
	private PresubscriptInfo.ResponseDataBean presubscript;
	
	
	@Override
	public void onClick(View view) {
		view.getId();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_master_strategy, group, false);
		pushAgent = PushAgent.getInstance(getContext());
		
		initViews(view);
		loadUserSettings();
		initAdapter();
		setListeners();
		loadTactics();
		
		return view;
	}
	
	private void loadUserSettings() {
		SharedPreferences autoLogin = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
		tokenId = autoLogin.getString("tokenId", null);
		userId = autoLogin.getInt("userID", 0);
		password = autoLogin.getString("userPass", null);
		
		// Casts the host activity, so this fragment only works inside a LiveActivity.
		lecturerId = ((LiveActivity) getActivity()).getLecturerId();
	}
	
	private void initAdapter() {
		adapter = new MasterStrategyAdapter(getContext());
		recyclerView.setAdapter(adapter);
	}
	
	private void setListeners() {
		//xRecyclerView 的刷新逻辑
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Refresh re-requests the full list; this screen has no paging.
				loadTactics();
			}
			
			@Override
			public void onLoadMore() {
				// Load-more only ends the loading state, since loadTactics already returns every
				// strategy in one reply.
				recyclerView.refreshComplete();
			}
		});
		
		//xRecyclerView的item点击事件
		adapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The adapter's tag must be the Integer position of the item in strategyList.
				int position = (int) view.getTag();
				MasterStrategyInfo.DataListBean bean = strategyList.get(position);
				int subscript = bean.getSubscript();
				// A subscript of 1 means already subscribed: the id goes to the tactics page as a
				// string extra, and any other value starts the purchase flow.
				if (subscript == 1) {
					int tacticsId = bean.getId();
					Intent intent = new Intent(getContext(), MasterTacticsActivity.class);
					intent.putExtra("subscriptionid", String.valueOf(tacticsId));
					startActivity(intent);
				} else {
					showSubscribePopup(view, bean);
				}
			}
		});
		
		// Restores full window opacity whenever the popup closes, undoing the 0.7 set when it
		// opened.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}
	
	//订阅秘籍
	private void showSubscribePopup(final View view, MasterStrategyInfo.DataListBean bean) {
		// Final so the nested pay callback sends the same id as this request.
		final int tacticsId = bean.getId();
		
		RequestParams requestParams = new RequestParams("http://203.0.113.10:3999/api/user/presubscript");
		requestParams.addParameter("userid", userId);
		requestParams.addParameter("tokenid", tokenId);
		requestParams.addParameter("tacticsid", tacticsId);
		
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				Gson jsonParser = new Gson();
				PresubscriptInfo presubscriptInfo = jsonParser.fromJson(s, PresubscriptInfo.class);
				int responseCode = presubscriptInfo.getResponseCode();
				// Any other response code, or a failed request, leaves the popup hidden.
				if (responseCode == 200) {
					presubscript = presubscriptInfo.getResponseData();
					String enddate = presubscript.getEnddate();
					String startdate = presubscript.getStartdate();
					final int price = presubscript.getPrice();
					String usermoneyN = presubscript.getUsermoney();
					dateText.setText(startdate + "-" + enddate);
					priceText.setText(price + "金币");
					balanceText.setText(usermoneyN + "金币");
					
					//显示弹窗
					popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
					// Dims the whole activity window behind the popup.
					setBackgroundAlpha(0.7f);
					
					// usermoney arrives as a string and must hold a decimal integer, or parseInt
					// throws. Example: a balance of "120" and a price of 100 give 20, so the
					// button confirms payment; a balance of "80" gives -20 and the button leads to
					// recharging.
					final int remaining = Integer.parseInt(usermoneyN) - price;
					
					if (remaining >= 0) {
						payButton.setText("确认支付");
						tipText.setText("订阅后不支持退订或转让");
					} else {
						payButton.setText("去充值");
						tipText.setText("当前余额不足，请先进行充值");
					}
					
					// A new listener replaces the previous one on each display, so the button
					// always acts on the strategy, price and balance just shown.
					payButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (remaining >= 0) {
								RequestParams requestParams = new RequestParams("http://203.0.113.10:3999/api/user/subcripttactics");
								requestParams.addParameter("userid", userId);
								requestParams.addParameter("tokenid", tokenId);
								requestParams.addParameter("tacticsid", tacticsId);
								requestParams.addParameter("price", price);
								
								x.http().post(requestParams, new Callback.CommonCallback<String>() {
									@Override
									public void onSuccess(String s) {
										Gson jsonParser = new Gson();
										SubcriptTacticsInfo subcriptInfo = jsonParser.fromJson(s, SubcriptTacticsInfo.class);
										int responseCode = subcriptInfo.getResponseCode();
										String id = subcriptInfo.getResponseData().getId();
										
										if (responseCode == 200) {
											
											// Registers a push alias made of the user id, with an
											// alias type built from the fixed prefix and the
											// returned subscription id.
											pushAgent.addAlias("" + userId, "testcpbj" + id, new UTrack.ICallBack() {
												@Override
												public void onMessage(boolean b, String s) {
												
												}
											});
											
											Toast.makeText(getContext(), "订阅成功", Toast.LENGTH_SHORT).show();
											popupWindow.dismiss();
											// Reloading marks the strategy as subscribed, so its
											// next tap opens the tactics page.
											loadTactics();
										} else {
											Toast.makeText(getContext(), "订阅失败", Toast.LENGTH_SHORT).show();
											popupWindow.dismiss();
										}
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
							} else {
								// With too little balance the button opens the recharge screen,
								// and the popup stays open.
								Intent intent = new Intent(getContext(), WXPayEntryActivity.class);
								startActivity(intent);
							}
						}
					});
					
				}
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
	
	private void loadTactics() {
		RequestParams requestParams = new RequestParams("http://203.0.113.10:3999/api/article/getTactics");
		requestParams.addParameter("userid", userId);
		requestParams.addParameter("tokenid", tokenId);
		requestParams.addParameter("lecturerid", lecturerId);
		
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				Gson jsonParser = new Gson();
				MasterStrategyInfo strategyInfo = jsonParser.fromJson(s, MasterStrategyInfo.class);
				List<MasterStrategyInfo.DataListBean> dataList = strategyInfo.getDataList();
				
				strategyList = dataList;
				adapter.setDataList(strategyList);
			}
			
			@Override
			public void onError(Throwable throwable, boolean b) {
			
			}
			
			@Override
			public void onCancelled(CancelledException e) {
			
			}
			
			@Override
			public void onFinished() {
				// Ends the refresh spinner after success and failure alike.
				recyclerView.refreshComplete();
			}
		});
	}
	
	private void initViews(View view) {
		//xRecyclerView
		emptyView = view.findViewById(R.id.fragment_master_strategy_empty);
		recyclerView = view.findViewById(R.id.fragment_master_strategy_rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setLoadingMoreProgressStyle(22);
		recyclerView.setFootViewText("正在加载中", "已经全部加载完毕");
		// The empty view is set once here, before any data arrives.
		recyclerView.setEmptyView(emptyView);
		
		//popwindow
		popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_master_strategy_popup, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popup));
		// Being focusable and outside-touchable, with a background drawable set, lets a back press
		// or a touch outside close the popup, which fires the dismiss listener.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		dateText = popupView.findViewById(R.id.popup_tv_date);
		priceText = popupView.findViewById(R.id.popup_tv_jiage);
		balanceText = popupView.findViewById(R.id.popup_tv_shengyu);
		payButton = popupView.findViewById(R.id.popup_bt_pay);
		tipText = popupView.findViewById(R.id.popup_tv_tishi);
	}
	
	//设置背景透明度
	public void setBackgroundAlpha(float bgAlpha) {
		// alpha ranges from 0 to 1 and applies to the activity's own window, not to the popup.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}
}
