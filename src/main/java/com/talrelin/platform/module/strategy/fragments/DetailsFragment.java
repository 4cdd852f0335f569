/*
 * Shows the trading statistics of one item, chosen by the "id" argument, and decides whether
 * tv_bottom is shown. onCreateView reads the saved login values and binds every TextView. It then
 * starts two independent xUtils requests: a POST with the tradeInfo action, whose decoded JSON
 * showTradeInfo writes into the views, and a GET of subscription info that only controls
 * tv_bottom. The two responses touch separate views, so they may arrive in either order. Errors
 * and cancellations are ignored, so the views keep their layout values.
 */
package com.talrelin.platform.module.strategy.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.JSInfo;
import com.talrelin.platform.bean.JSheadInfo;
import com.talrelin.platform.utils.DateUtils;
import com.talrelin.platform.utils.ResponseDecoder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetailsFragment extends Fragment {
  
  private TextView tv_chushiquayi;
  private TextView tv_chushiriqi;
  private TextView tv_zuixinquanyi;
  private TextView tv_zuixinshuju;
  private TextView tv_leijijingzhi;
  private TextView tv_leijishouxufei;
  private TextView tv_leijijinglirun;
  private TextView tv_jiaoyizhouqi;
  private TextView tv_jiaoyibishu;
  private TextView tv_yinglibishu;
  private TextView tv_kuisunbishu;
  private TextView tv_pingjunmeibiyingli;
  private TextView tv_pingjunmeibikui;
  private TextView tv_pingjunmeibifeiyong;
  private TextView tv_feiyongzhanbi;
  private TextView tv_nianhuashouyilv;
  private TextView tv_leijishouyilv;
  private TextView tv_dangtianshouyilv;
  private TextView tv_qitianshouyilv;
  private TextView tv_sanshitianshouyilv;
  private TextView tv_shenglv;
  private TextView tv_yingkuibi;
  private TextView tv_lianxuyinglitianshu;
  private TextView tv_lianxukuisuntianshu;
  private TextView tv_zuidahuichelv;
  private TextView tv_rizuidayinglie;
  private TextView tv_rizuidakuisune;
  private TextView tv_fuhao_nianhuashouyilv;
  private TextView tv_fuhao_leijishouyilv;
  private TextView tv_fuhao_dangqianshouyilv;
  private TextView tv_fuhao_qitianshouyilv;
  private TextView tv_fuhao_sanshitianshouyilv;
  private TextView tv_bottom;
  /**
   * Both come from the fragment arguments. lectureId goes into both requests, and profit is shown
   * as-is in tv_leijijinglirun instead of a value from the trade response.
   */
  String lectureId;
  String profit;
  /**
   * Login values come from the "autoLogin" preferences. When they are not stored, userId is 0 and
   * tokenId is null, and String.format then writes "0" and "null" into the URLs.
   */
  private String tokenId;
  private int userId;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_details, container, false);

    SharedPreferences sp = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
    tokenId = sp.getString("tokenId", null);
    userId = sp.getInt("userID", 0);

    Bundle arguments = getArguments();
    lectureId = arguments.getString("id");
    profit = arguments.getString("profit");


    // Views must be bound before either request starts, because both callbacks write to these
    // fields.
    bindView(view);

    //加载交易记录
    loadTradeInfo();
    //判断是否订阅
    loadSubscriptionStatus();

    return view;
  }

  //判断是否订阅
  private void loadSubscriptionStatus() {
    // The three %s slots take tokenId, userId and lectureId, in that order.
    String statusUrl = "http://api.livestream.example/services/getLectureInfo.ashx?tokenid=%s&Userid=%s&SubscriptionID=%s";
    String url = String.format(statusUrl, tokenId, userId, lectureId);

    RequestParams params = new RequestParams(url);
    x.http().get(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String jsonStr) {
        String s = ResponseDecoder.decode(jsonStr);
        Gson jsonParser = new Gson();
        JSheadInfo jSheadInfo = jsonParser.fromJson(s, JSheadInfo.class);
        // Only a non-null parse result is used; otherwise tv_bottom keeps its layout visibility.
        if (jSheadInfo != null) {
          String isSubscribe = jSheadInfo.getSubscriptioninfo().getIsSubscribe();
          String subscriptionEndTime = jSheadInfo.getSubscriptioninfo().getSubscriptionEndTime();
          // Rule for tv_bottom: "0" shows it. "1" shows it only when the end time is seven days or
          // fewer away, so days 3 makes it visible and days 30 hides it. Any other value hides it,
          // and a null status leaves it as laid out.
          if (isSubscribe != null) {
            try {
              if (isSubscribe.equals("0")) {
                tv_bottom.setVisibility(View.VISIBLE);
              } else if (isSubscribe.equals("1")) {
                // The end time must match yyyy-MM-dd HH:mm:ss; if parseDate throws ParseException,
                // the catch below leaves tv_bottom unchanged.
                Date subscriptionDate = DateUtils.parseDate(subscriptionEndTime, "yyyy-MM-dd HH:mm:ss");
                Date currentDate = new Date(System.currentTimeMillis());

                long days = DateUtils.daysBetween(currentDate, subscriptionDate);
                if (days <= 7) {
                  tv_bottom.setVisibility(View.VISIBLE);
                } else {
                  tv_bottom.setVisibility(View.GONE);
                }
              } else {
                tv_bottom.setVisibility(View.GONE);
              }
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }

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

  //加载交易记录
  private void loadTradeInfo() {
    // Credentials go in the query string, while the action and the JSON payload are sent as form
    // body parameters.
    String infoUrl = "http://api.livestream.example/services/daoshiEntry.ashx?Userid=%s&tokenID=%s";
    String url = String.format(infoUrl, userId, tokenId);


    // lectureId is inserted without quotes, so "42" yields {"id":42}, a JSON number rather than a
    // string.
    String bodyInfo = String.format("{\"id\":%s}", lectureId);

    RequestParams params = new RequestParams(url);
    params.addBodyParameter("action", "tradeInfo");
    params.addBodyParameter("requestData", bodyInfo);
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String s) {
        String jsonSting = ResponseDecoder.decode(s);
        Gson jsonParser = new Gson();
        JSInfo jsInfo = jsonParser.fromJson(jsonSting, JSInfo.class);
        if (jsInfo != null) {
          showTradeInfo(jsInfo);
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

  /**
   * Money amounts arrive as strings and are divided by 10000, then shown with two decimals. Rate
   * values are multiplied by 100 and shown with two decimals, and a rate and its fuhao view turn
   * red above zero and green otherwise, zero included. Values passed straight to setText keep the
   * server's text. DecimalFormat follows the default locale, so the decimal separator can differ
   * by device.
   */
  private void showTradeInfo(JSInfo jsInfo) {
    JSInfo.DataBean.ResponseDataBean responseData = jsInfo.getData().getResponseData();
    //初始权益
    String firstEquity = responseData.getFirstEquity();
    // Example: "1234567" / 10000 = 123.4567, which is shown as "123.46". A null value leaves the
    // view's layout text.
    if (firstEquity != null) {
      double aDouble = Double.parseDouble(firstEquity);
      double v = aDouble / 10000;
      String format = new DecimalFormat("0.00").format(v);
      tv_chushiquayi.setText(format);
    }

    //初始日期
    tv_chushiriqi.setText(responseData.getFirstDate());

    //最新权益
    String equity = responseData.getEquity();
    if (equity != null) {
      double aDouble = Double.parseDouble(equity);
      double v = aDouble / 10000;
      String format = new DecimalFormat("0.00").format(v);
      tv_zuixinquanyi.setText(format);
    }

    //最新数据
    tv_zuixinshuju.setText(responseData.getDateline());

    //累计净值
    String totalNav = responseData.getTotalNav();
    // Four decimals with no scaling: "1.23456" becomes "1.2346".
    if (totalNav != null) {
      double aDouble = Double.parseDouble(totalNav);
      String format = new DecimalFormat("0.0000").format(aDouble);
      tv_leijijingzhi.setText(format);
    }

    //累积收续费
    String totalFee = responseData.getTotalFee();
    if (totalFee != null) {
      double aDouble = Double.parseDouble(totalFee);
      double v = aDouble / 10000;
      String format = new DecimalFormat("0.00").format(v);
      tv_leijishouxufei.setText(format);
    }

    //累计净利润
    int profitValue = (int) Double.parseDouble(profit);
    tv_leijijinglirun.setText(profitValue + "");

    //交易周期
    tv_jiaoyizhouqi.setText(responseData.getTradeDays());

    //交易笔数
    tv_jiaoyibishu.setText(responseData.getTradeNum());

    //赢利笔数
    tv_yinglibishu.setText(responseData.getTotalWin());

    //亏损笔数
    tv_kuisunbishu.setText(responseData.getTotalLost());

    //平均每笔赢利
    tv_pingjunmeibiyingli.setText(responseData.getOneAvgWin());

    //平均每笔亏损
    tv_pingjunmeibikui.setText(responseData.getOneAvgLost());

    //平均每笔费用
    tv_pingjunmeibifeiyong.setText(responseData.getOneAvgFee());

    //费用占比
    String feeRate = responseData.getFeeRate();
    // The value is divided by 100 and printed through double's own toString rather than
    // DecimalFormat, with % appended: "250" gives "2.5%" and "1234" gives "12.34%".
    if (feeRate != null) {
      double aDouble = Double.parseDouble(feeRate);
      double v = aDouble / 100.0;
      tv_feiyongzhanbi.setText(v + "%");
    }

    //年华收益率
    if (responseData.getYearYield() > 0) {
      tv_nianhuashouyilv.setTextColor(Color.rgb(255, 107, 92));
      tv_fuhao_nianhuashouyilv.setTextColor(Color.rgb(255, 107, 92));
    } else {
      tv_nianhuashouyilv.setTextColor(Color.rgb(75, 191, 38));
      tv_fuhao_nianhuashouyilv.setTextColor(Color.rgb(75, 191, 38));
    }
    String result2 = new DecimalFormat("0.00").format(responseData.getYearYield() * 100);
    tv_nianhuashouyilv.setText(result2);

    //累计收益率
    String profitRate = responseData.getProfitRate();
    // Colour and text are decided separately, so a null rate gets the green colour but its text is
    // left unchanged. Example: "0.0525" shows "5.25" in red, and "-0.01" shows "-1.00" in green.
    if (profitRate != null && Double.parseDouble(profitRate) > 0) {
      tv_leijishouyilv.setTextColor(Color.rgb(255, 107, 92));
      tv_fuhao_leijishouyilv.setTextColor(Color.rgb(255, 107, 92));
    } else {
      tv_leijishouyilv.setTextColor(Color.rgb(75, 191, 38));
      tv_fuhao_leijishouyilv.setTextColor(Color.rgb(75, 191, 38));
    }
    if (profitRate != null) {
      double aDouble = Double.parseDouble(profitRate);
      String profitFormat = new DecimalFormat("0.00").format(aDouble * 100);
      tv_leijishouyilv.setText(profitFormat);
    }

    //当日收益率
    String yield = responseData.getYield();
    // Same rule as the cumulative rate, applied to getYield, tv_dangtianshouyilv and its sign view
    // tv_fuhao_dangqianshouyilv.
    if (yield != null && Double.parseDouble(yield) > 0) {
      tv_dangtianshouyilv.setTextColor(Color.rgb(255, 107, 92));
      tv_fuhao_dangqianshouyilv.setTextColor(Color.rgb(255, 107, 92));
    } else {
      tv_dangtianshouyilv.setTextColor(Color.rgb(75, 191, 38));
      tv_fuhao_dangqianshouyilv.setTextColor(Color.rgb(75, 191, 38));
    }
    if (yield != null) {
      double aDouble = Double.parseDouble(yield);
      String profitFormat = new DecimalFormat("0.00").format(aDouble * 100);
      tv_dangtianshouyilv.setText(profitFormat);
    }

    //七天收益率
    String weekYield = responseData.getWeekYield();
    // Same colour and ×100 rule, applied to getWeekYield and its two views.
    if (weekYield != null && Double.parseDouble(weekYield) > 0) {
      tv_qitianshouyilv.setTextColor(Color.rgb(255, 107, 92));
      tv_fuhao_qitianshouyilv.setTextColor(Color.rgb(255, 107, 92));
    } else {
      tv_qitianshouyilv.setTextColor(Color.rgb(75, 191, 38));
      tv_fuhao_qitianshouyilv.setTextColor(Color.rgb(75, 191, 38));
    }
    if (weekYield != null) {
      double aDouble = Double.parseDouble(weekYield);
      String profitFormat = new DecimalFormat("0.00").format(aDouble * 100);
      tv_qitianshouyilv.setText(profitFormat);
    }

    //三十天收益率
    String montyYield = responseData.getMontyYield();
    // Same colour and ×100 rule, applied to getMontyYield and its two views.
    if (montyYield != null && Double.parseDouble(montyYield) > 0) {
      tv_sanshitianshouyilv.setTextColor(Color.rgb(255, 107, 92));
      tv_fuhao_sanshitianshouyilv.setTextColor(Color.rgb(255, 107, 92));
    } else {
      tv_sanshitianshouyilv.setTextColor(Color.rgb(75, 191, 38));
      tv_fuhao_sanshitianshouyilv.setTextColor(Color.rgb(75, 191, 38));
    }
    if (montyYield != null) {
      double aDouble = Double.parseDouble(montyYield);
      String profitFormat = new DecimalFormat("0.00").format(aDouble * 100);
      tv_sanshitianshouyilv.setText(profitFormat);
    }

    //胜率
    String win = new DecimalFormat("0.00").format(responseData.getWin() * 100);
    tv_shenglv.setText(win);

    //盈亏比
    String lost = responseData.getWinLost();
    // The server text is shown as a ratio against one: "1.5" becomes "1.5:1".
    tv_yingkuibi.setText(lost + ":1");

    //连续盈利天数
    tv_lianxuyinglitianshu.setText(responseData.getWinDays());

    //连续亏损天数
    tv_lianxukuisuntianshu.setText(responseData.getLostDays());

    //最大回撤率
    String maxLost = responseData.getMaxLost();
    if (maxLost != null) {
      double aDouble = Double.parseDouble(maxLost);
      // Scaled by 100 like the rates but not coloured: "0.183" shows "18.30".
      String bdLost = new DecimalFormat("0.00").format(aDouble * 100);
      tv_zuidahuichelv.setText(bdLost + "");
    }

    //日最大盈利额
    tv_rizuidayinglie.setText(responseData.getMaxDayWin());

    //日最大亏损额
    tv_rizuidakuisune.setText(responseData.getMaxDayLost());
  }


  /**
   * Looks up every TextView in fragment_details; each id matches its field name. The fuhao views
   * are recoloured together with their matching rate views in showTradeInfo.
   */
  private void bindView(View view) {
    tv_chushiquayi = ((TextView) view.findViewById(R.id.tv_chushiquayi));  //初始权益
    tv_chushiriqi = ((TextView) view.findViewById(R.id.tv_chushiriqi));  //初始日期
    tv_zuixinquanyi = ((TextView) view.findViewById(R.id.tv_zuixinquanyi));  //最新权益
    tv_zuixinshuju = ((TextView) view.findViewById(R.id.tv_zuixinshuju));  //最新数据
    tv_leijijingzhi = ((TextView) view.findViewById(R.id.tv_leijijingzhi));  //累计净值
    tv_leijishouxufei = ((TextView) view.findViewById(R.id.tv_leijishouxufei));  //累计收续费
    tv_leijijinglirun = ((TextView) view.findViewById(R.id.tv_leijijinglirun));  //累计净利润
    tv_jiaoyizhouqi = ((TextView) view.findViewById(R.id.tv_jiaoyizhouqi));  //交易周期
    tv_jiaoyibishu = ((TextView) view.findViewById(R.id.tv_jiaoyibishu));  //交易笔数
    tv_yinglibishu = ((TextView) view.findViewById(R.id.tv_yinglibishu));  //赢利笔数
    tv_kuisunbishu = ((TextView) view.findViewById(R.id.tv_kuisunbishu));  //亏损笔数
    tv_pingjunmeibiyingli = ((TextView) view.findViewById(R.id.tv_pingjunmeibiyingli));  //平均每笔赢利
    tv_pingjunmeibikui = ((TextView) view.findViewById(R.id.tv_pingjunmeibikui));  //平均每笔亏损
    tv_pingjunmeibifeiyong = ((TextView) view.findViewById(R.id.tv_pingjunmeibifeiyong));  //平均每笔费用
    tv_feiyongzhanbi = ((TextView) view.findViewById(R.id.tv_feiyongzhanbi));  //费用占比
    tv_nianhuashouyilv = ((TextView) view.findViewById(R.id.tv_nianhuashouyilv));  //年华收益率
    tv_leijishouyilv = ((TextView) view.findViewById(R.id.tv_leijishouyilv));  //累计收益率
    tv_dangtianshouyilv = ((TextView) view.findViewById(R.id.tv_dangtianshouyilv));  //当日收益率
    tv_qitianshouyilv = ((TextView) view.findViewById(R.id.tv_qitianshouyilv));  //七天收益率
    tv_sanshitianshouyilv = ((TextView) view.findViewById(R.id.tv_sanshitianshouyilv));  //三十天收益率
    tv_shenglv = ((TextView) view.findViewById(R.id.tv_shenglv));  //胜率
    tv_yingkuibi = ((TextView) view.findViewById(R.id.tv_yingkuibi));  //盈亏比
    tv_lianxuyinglitianshu = ((TextView) view.findViewById(R.id.tv_lianxuyinglitianshu));  //连续盈利天数
    tv_lianxukuisuntianshu = ((TextView) view.findViewById(R.id.tv_lianxukuisuntianshu));  //连续亏损天数
    tv_zuidahuichelv = ((TextView) view.findViewById(R.id.tv_zuidahuichelv));  //最大回撤率
    tv_rizuidayinglie = ((TextView) view.findViewById(R.id.tv_rizuidayinglie));  //日最大盈利额
    tv_rizuidakuisune = ((TextView) view.findViewById(R.id.tv_rizuidakuisune));  //日最大亏损额
    tv_fuhao_nianhuashouyilv = ((TextView) view.findViewById(R.id.tv_fuhao_nianhuashouyilv));  //(年华收益率)符号
    tv_fuhao_leijishouyilv = ((TextView) view.findViewById(R.id.tv_fuhao_leijishouyilv));  //(累计收益率)符号
    tv_fuhao_dangqianshouyilv = ((TextView) view.findViewById(R.id.tv_fuhao_dangqianshouyilv));  //(当前收益率)符号
    tv_fuhao_qitianshouyilv = ((TextView) view.findViewById(R.id.tv_fuhao_qitianshouyilv));  //(七天收益率)符号
    tv_fuhao_sanshitianshouyilv = ((TextView) view.findViewById(R.id.tv_fuhao_sanshitianshouyilv));  //(三十天收益率)符号
    tv_bottom = ((TextView) view.findViewById(R.id.tv_bottom));  //底部隐藏部分
  }

}
