/*
 * Lets the user pick a VIP type and a number of months, shows the resulting period and total
 * price, and buys it with the account's coin balance. onCreate reads the saved login, builds the
 * popup, grid and month picker, and then loadPriceList fetches the types and the VIPs the user
 * already has; a short timer then clicks the first grid cell. onItemClick and the picker's select
 * listener share startDate, price and monthSelector to redraw the period and the total. The pay
 * button opens the popup and asks for a preorder, and its reply decides whether the popup button
 * leads to top-up or to a balance purchase that reloads the list.
 */
package com.talrelin.platform.module.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.RechargeVipAdapter;
import com.talrelin.platform.bean.CodeInfo;
import com.talrelin.platform.bean.RechargeInfo2;
import com.talrelin.platform.bean.VipPreorderInfo;
import com.talrelin.platform.utils.DateUtils;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 充值会员主页面
 */
public class VIPActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Replaced whole by each loadPriceList reply; onItemClick indexes it by grid position, so it
     * must be the same list the adapter was given.
     */
    private List<RechargeInfo2.VipListBean> vipList = new ArrayList<>();//vip充值类型列表
    /**
     * onItemClick scans this by id so that a type the user already holds continues from its end
     * time instead of from today.
     */
    private List<RechargeInfo2.ExistsvipsBean> existingVips = new ArrayList<>();//已开通的vip列表
    private RechargeVipAdapter priceAdapter; //vip充值类型列表adapter
    /**
     * Read from the "state" intent extra with a default of 0; only the value 1 switches the texts
     * in onCreate to the renewal wording.
     */
    public int vipState;//vip的状态，0：充值，1：续费
    private String token;
    /**
     * Defaults to 0, and token to null, when no login has been saved under the prefs read in
     * onCreate.
     */
    private int userId;//用户id
    private TextView titleTextView;//标题
    private TextView titleTextView2;//标题
    private TextView dateTextView2;//有效期标题
    private TextView selectedItemName;//当前选中的充值类型
    /**
     * Name text of the cell that was highlighted before the current click; it is turned back to
     * grey together with selectedView on the next click.
     */
    private TextView previousSelectedName;//上一个选中的充值类型
    private TextView dateTextView;//有效期
    private TextView selectedTimeTextView;//选择的时间
    private TextView priceTextView;//价格
    /**
     * The picker labels and the month counts they stand for are filled at matching indices 0..11
     * with 1..12, so picker position 2 means 3 months.
     */
    private List<String> monthTexts = new ArrayList<>();//VIP时长（月）
    private List<Integer> monthIndexs = new ArrayList<>();//VIP时长（月）

    private GridView gridView;

    private TextView popupDateTv;//弹窗已选时间
    private TextView popupNameTv;//弹窗名称
    private TextView popupPriceTv;//弹窗价格
    private TextView popupBlanceTv;//弹窗用户余额
    private Button popupPayBt;//确认支付按钮
    private TextView popupTipTv;//弹窗提示

    private int productId;//vip类型的id
    public String productName;//vip类型的名称

    private TextView helpTextView;//帮助按钮
    private TextView yinsi_TV;//隐私协议按钮
    private Button passAgreementDuibi_BT;//同意协议按钮
    /**
     * Starts false, so the first tap on the agreement button disables pay; each tap after that
     * flips the state again.
     */
    private Boolean isAgreeMent = false;//为true时表示当前未同意协议
    private Button pay_BT;//申请支付按钮
    private PopupWindow popupWindow;//弹窗
    private View view;//弹窗视图
    /**
     * Set by onItemClick and read by the picker listener, so changing the months keeps the
     * period's start and moves only its end.
     */
    private Date startDate;//充值开始日期
    /**
     * Multiplies both the unit price and the 31-day blocks of the period; the picker sets it to a
     * value from 1 to 12.
     */
    private int monthSelector = 1;//用户选择的月份（默认1个月）
    private OptionsPickerView monthPicker;//月份选择器
    /**
     * Unit price of the selected type, parsed from its text; it stays 0 until the first item
     * click, so any total shown before that click is 0.
     */
    private int price;//当前选中的某个充值价格

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_vip_bt_back://返回按钮
                finish();
                break;
            case R.id.activity_vip_bt_record://支付记录按钮
                startActivity(new Intent(VIPActivity.this, VipRecodeActivity.class));
                break;
            case R.id.activity_waller_tv_help://帮助按钮
                startActivity(new Intent(VIPActivity.this, HelpActivity.class));
                break;
            case R.id.activity_enroll_tv_xieyi://隐私协议
                startActivity(new Intent(VIPActivity.this, PrivacyActivity.class));
                break;
            case R.id.activity_waller_bt_agreement:
                if (isAgreeMent){//当前为未同意状态，点击后变为同意，支付按钮可点击
                    pay_BT.setEnabled(true);
                    pay_BT.setBackgroundResource(R.drawable.bg_cz);
                    passAgreementDuibi_BT.setBackgroundResource(R.mipmap.cz_g_2);
                    isAgreeMent = false;
                } else {//按钮现在处于同意状态，点击按钮后变为未同意状态
                    pay_BT.setEnabled(false);
                    pay_BT.setBackgroundResource(R.mipmap.xyb1_12);
                    passAgreementDuibi_BT.setBackgroundResource(R.mipmap.cz_g);
                    isAgreeMent = true;
                }
                break;
            case R.id.activity_vip_tv_data_select://选择时间-弹窗
            case R.id.activity_ll_date://选择时间-弹窗
                // The picker is built in initOptionsPicker during onCreate, so it already exists
                // when this click arrives.
                monthPicker.show();
                break;
            case R.id.activity_waller_bt_pay://支付按钮
                //显示pop弹窗
                popupDateTv.setText(monthSelector + "个月");//时长
                popupNameTv.setText(productName);
                // The popup opens before the preorder reply arrives, so its price, balance, tip
                // and button text keep what the last reply left until onSuccess below overwrites
                // them.
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                // The preorder asks for the cost of monthSelector months of productId, using the
                // values as they stand at the moment of the tap.
                String PrePayUrl = String.format("http://api.media-service.example/services/RechargeConfig.ashx?tokenid=%s&UserID=%s&listtype=%s&action=%s&count=%s&id=%s",
                        token, userId, "vip", "preorder", monthSelector, productId);
                RequestParams prePayParams = new RequestParams(PrePayUrl);
                x.http().post(prePayParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        //弹窗信息
                        Gson jsonParser = new Gson();
                        VipPreorderInfo vipPreoderInfo = jsonParser.fromJson(result, VipPreorderInfo.class);
                        VipPreorderInfo.OrderinfoBean orderinfoBean = vipPreoderInfo.getOrderinfo();
                        String needMon = orderinfoBean.getNeedmoney();
                        // Both amounts must be integer strings for parseInt; for example,
                        // needmoney 90 with usermoney 50 gives the insufficient-balance branch and
                        // the top-up button.
                        int needmoney = Integer.parseInt(needMon);
                        String userM = orderinfoBean.getUsermoney();
                        int usermoney = Integer.parseInt(userM);
                        popupPriceTv.setText(needMon + "金币");//价格
                        popupBlanceTv.setText(userM + "金币");//余额
                        //用户余额和金币需求量比较，余额不足，按钮显示去充值，余额充足，按钮显示确认支付
                        if (usermoney < needmoney) {//余额不足
                            popupPayBt.setText("去充值");
                            popupTipTv.setText("当前余额不足，请先进行充值");
                        } else {
                            popupPayBt.setText("确认支付");//余额充足
                            popupTipTv.setText("开通后不支持退订或转让");
                        }
                        //支付按钮
                        popupPayBt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (usermoney < needmoney) {
                                    //跳转充值中心购买充值
                                    startActivity(new Intent(VIPActivity.this, WXPayEntryActivity.class));
                                    popupWindow.dismiss();
                                } else {
                                    //输入参数进行余额购买
                                    String inputStrings = String.format("%s&%s&%s&%s&%s", userId, 5, productId,
                                            monthSelector, 0);
                                    String toBase64String = Base64.encodeToString(inputStrings.getBytes(), Base64.DEFAULT);
                                    String BlancePay_URL = "http://buy.media-service.example/Api/NBbuyVip.ashx?";
                                    RequestParams requestParams = new RequestParams(BlancePay_URL);
                                    requestParams.addParameter("s", toBase64String);
                                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            Gson parser = new Gson();
                                            CodeInfo codeInfo = parser.fromJson(result, CodeInfo.class);
                                            // Only error code 200 counts as success; any other
                                            // code leaves the popup open and the list unchanged.
                                            if (codeInfo.getErrorcode() == 200) {
                                                Toast.makeText(VIPActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                                                popupWindow.dismiss();

                                                //价格列表信息更新
                                                loadPriceList();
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
                            }
                        });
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

                //屏幕变暗
                setWindowAlpha(0.7f);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //登录状态（用户id等）
        SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);
        token = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);
        vipState = getIntent().getIntExtra("state", 0);
        // The title, date label and pay button must already be bound by initViews here, because
        // this method uses them without binding them itself.
        if (vipState == 1) {
            titleTextView.setText("续费VIP");
            titleTextView2.setText("续费Kivo财经VIP");
            dateTextView2.setText("续费期限：");
            pay_BT.setText("立即续费");
        }
        // The order matters: initGridView writes to popupDateTv, which initPopup creates;
        // initOptionsPicker hands the picker monthTexts, which initGridView fills; and
        // bindListeners needs popupWindow.
        initPopup();
        initGridView();//充值类型列表
        initOptionsPicker();//周期选择器
        bindListeners();
        //价格列表信息
        loadPriceList();
    }

    /**
     * Highlights the clicked cell, works out the period start from any existing VIP with the same
     * id, then redraws the period and the total for the current monthSelector.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //高亮当前选中的条目，并恢复上一个选中条目的样式
        selectedItemName = view.findViewById(R.id.item_pay2_name);
        // selectedView is null only before the first click, when there is no earlier cell to
        // restore.
        if (selectedView != null) {
            previousSelectedName.setTextColor(Color.rgb(51, 51, 51));
            selectedView.setBackgroundResource(R.drawable.shape_bt_vip_2);
        }
        selectedView = view;
        previousSelectedName = selectedItemName;
        selectedItemName.setTextColor(Color.rgb(239, 75, 76));
        view.setBackgroundResource(R.drawable.shape_bt_vip);

        productId = vipList.get(position).getId();
        productName = vipList.get(position).getName();
        //1.从当前时间开始的日期
        Date now = startDate = new Date(System.currentTimeMillis());
        // The first matching id whose end time parses sets the start and ends the scan; with ids
        // [3, 7] and product 7, the start becomes id 7's end time. A parse failure keeps scanning,
        // and reaching the last entry without a break sets the start back to now.
        for (int i = 0; i < existingVips.size(); i++) {
            int existingId = existingVips.get(i).getId();
            //1.2更新开始时间：根据已开通的VIP时间，找到响应的结束时间
            if (productId == existingId) {//如果之前已开通此VIP
                try {
                    startDate = DateUtils.parseDate(existingVips.get(i).getEndtime(), "yyyy/MM/dd HH:mm:ss");
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            //如果当前没有开通过此VIP，以上时间就是当前系统时间。
            if (i == existingVips.size() - 1) {
                startDate = now;
            }
        }
        //更新结束时间
        Date endDate = DateUtils.addDays(startDate, monthSelector * 31);
        String start = DateUtils.formatChineseDate(startDate);
        String end = DateUtils.formatChineseDate(endDate);
        dateTextView.setText(start + "-" + end);
        //更新价格：价格＝选中VIP的月份 * 改类型VIP的单价
        price = Integer.parseInt(vipList.get(position).getPrice());
        productId = vipList.get(position).getId();
        String p = FormatNumber(price * monthSelector);
        priceTextView.setText(p);
    }

    /**
     * Fetches the VIP types and the user's existing VIPs, with the token and user id in the query;
     * it runs in onCreate and again after each successful purchase.
     */
    private void loadPriceList() {
        //价格列表信息
        String vipTypeUrl = String.format("http://api.media-service.example/services/RechargeConfig.ashx?tokenid=%s&UserID=%s&listtype=%s&action=%s",
                token, userId, "vip", "price");
        RequestParams priceParams = new RequestParams(vipTypeUrl);
        x.http().get(priceParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                RechargeInfo2 rechargeInfo = parser.fromJson(result, RechargeInfo2.class);
                vipList = rechargeInfo.getVipList();
                existingVips = rechargeInfo.getExistsvips();
                // The adapter gets the new list before the auto-click is scheduled, so position 0
                // is there to be clicked when the timer fires.
                priceAdapter.setVipList(vipList);
                // An empty list shows a notice and schedules no selection, so the period and price
                // shown before stay on screen.
                if (vipList.isEmpty()) {
                    Toast.makeText(VIPActivity.this, "暂时无法订阅", Toast.LENGTH_SHORT).show();
                } else {
                    autoSelectFirst();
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
     * Attaches the adapter while it is still empty and builds the twelve picker options; the grid
     * fills later, when loadPriceList replies.
     */
    private void initGridView() {
        //VIP内容列表
        priceAdapter = new RechargeVipAdapter(this);
        gridView.setAdapter(priceAdapter);

        for (int i = 1; i < 13; i++) {
            monthIndexs.add(i);
            monthTexts.add(i + "月");
        }
        // Both month labels start at the default of 1 month.
        selectedTimeTextView.setText(monthSelector + "个月");//时长
        popupDateTv.setText(monthSelector + "个月");//时长
    }

    /**
     * Inflates the confirm popup once; its views are kept in fields and reused for every purchase.
     */
    private void initPopup() {
        //弹窗
        view = LayoutInflater.from(this).inflate(R.layout.item_vipactivity_popup, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popup));
        // A background drawable together with outside-touch and focus lets a tap outside the popup
        // or Back close it, which runs the dismiss listener that restores the brightness.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //弹窗实例化
        popupDateTv = view.findViewById(R.id.popup_tv_date);
        popupNameTv = view.findViewById(R.id.popup_tv_name);
        popupPriceTv = view.findViewById(R.id.popup_tv_jiage);
        popupBlanceTv = view.findViewById(R.id.popup_tv_shengyu);
        popupPayBt = view.findViewById(R.id.popup_bt_pay);
        popupTipTv = view.findViewById(R.id.popup_tv_tishi);
    }

    private void initOptionsPicker() {
        //周期选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                monthSelector = monthIndexs.get(options1);
                selectedTimeTextView.setText(monthSelector + "个月");
                //更改月数后日期范围
                Date startDate = DateUtils.addDays(VIPActivity.this.startDate, monthSelector * 31);
                String start = DateUtils.formatChineseDate(VIPActivity.this.startDate);
                String end = DateUtils.formatChineseDate(startDate);
                dateTextView.setText(start + "-" + end);
                // Uses the unit price saved by onItemClick, so before any item click the total
                // stays 0.
                String p = FormatNumber(price * monthSelector);
                priceTextView.setText(p);
            }
        });
        // Replaces the picker's layout; the finish text is the one control wired in this custom
        // layout.
        builder.setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView ivCancel = v.findViewById(R.id.tv_finish);
                final WheelView wheelView = v.findViewById(R.id.options1);
                wheelView.setDividerType(WheelView.DividerType.WRAP);
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //返回选中数据并关闭选择器
                        monthPicker.returnData();
                        monthPicker.dismiss();
                    }
                });
            }
        });
        monthPicker = builder.build();
        // Only one list is given, so only the first wheel is used and options2 and options3 are
        // never read.
        monthPicker.setPicker(monthTexts);
    }

    private void bindListeners() {
        //点击监听
        findViewById(R.id.activity_ll_date).setOnClickListener(this);
        yinsi_TV.setOnClickListener(this);
        helpTextView.setOnClickListener(this);
        passAgreementDuibi_BT.setOnClickListener(this);

        gridView.setOnItemClickListener(this);
        findViewById(R.id.activity_vip_tv_data_select).setOnClickListener(this);
        //设置Popupwindow的屏幕背景回复明亮
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 通过CountDownTimer设定item选中时间，自动化选中第一个条目
     */
    private void autoSelectFirst() {
        // Waits one 100 ms countdown on the main thread, then clicks position 0; getChildAt(0) is
        // the first visible cell, and onItemClick reads the name view from it.
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                gridView.performItemClick(gridView.getChildAt(0), 0, gridView.getItemIdAtPosition(0));
            }
        }.start();
    }

    @Override
    protected void initViews() {
        //控件实例化
        //续费期限标题
        dateTextView2 = findViewById(R.id.activity_tv_date2);
        //标题title
        titleTextView = findViewById(R.id.activity_tv_title);
        titleTextView2 = findViewById(R.id.activity_tv_title_2);
        pay_BT = findViewById(R.id.activity_waller_bt_pay);
        //充值列表
        gridView = findViewById(R.id.nb_grid_view);

        //有效期范围
        dateTextView = findViewById(R.id.activity_tv_date);
        //已选时间
        selectedTimeTextView = findViewById(R.id.activity_tv_select_time);
        // setFlags replaces all of the paint's flags, leaving the underline flag as the only one
        // set.
        selectedTimeTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        //价格
        priceTextView = findViewById(R.id.activity_tv_price);
        helpTextView = findViewById(R.id.activity_waller_tv_help);
        yinsi_TV = findViewById(R.id.activity_enroll_tv_xieyi);
        passAgreementDuibi_BT = findViewById(R.id.activity_waller_bt_agreement);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just a background: 0.7 while the
        // popup is shown and 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Groups thousands with commas and shows no decimals, so 1234567 becomes 1,234,567.
     */
    public static String FormatNumber(int num) {
        //#,并用逗号隔开
        DecimalFormat df = new DecimalFormat("#,###");
        String numstr = df.format(num);
        return numstr;
    }


    /**
     * The grid cell highlighted by the last onItemClick; the next click restores its background.
     */
    View selectedView = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

}
