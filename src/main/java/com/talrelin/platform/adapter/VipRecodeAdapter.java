/*
 * Fills a RecyclerView with payment log entries, where each row shows its detail text, a date, the
 * amount charged and a grade icon. setRecords replaces the list reference and redraws.
 * onBindViewHolder parses each entry's strings: the pay time is reduced to a date, the amount is
 * truncated to whole units and grouped with commas, and the VIP level picks an icon through
 * IconResourceHelper.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.PayCoderBean;
import com.talrelin.platform.utils.DateUtils;
import com.talrelin.platform.utils.IconResourceHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VipRecodeAdapter extends RecyclerView.Adapter<VipRecodeAdapter.VipRecordViewHolder> {

  private Context context;
  private List<PayCoderBean.PaylogBean> records;

  public VipRecodeAdapter(Context context) {
    this.context = context;
  }

  public void setRecords(List<PayCoderBean.PaylogBean> records) {
    // Null is accepted here and shows as an empty list, since getItemCount treats it as 0.
    this.records = records;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return records == null ? 0 : records.size();
  }

  @Override
  public VipRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    LayoutInflater inflater = LayoutInflater.from(context);
    View itemView = inflater.inflate(R.layout.item_viprecode, parent, false);
    VipRecordViewHolder viewHolder = new VipRecordViewHolder(itemView);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(VipRecordViewHolder holder, int position) {
    PayCoderBean.PaylogBean paylogInfo = records.get(position);
    String paydetail = paylogInfo.getPaydetail();
    holder.nameText.setText(paydetail);
    String paytime = paylogInfo.getPaytime();
    try {
      // Turns the "yyyy/MM/dd HH:mm:ss" time into a date-only "yyyy-MM-dd", dropping the time of
      // day. On ParseException a stack trace is printed and the raw time text is shown instead.
      Date date = DateUtils.parseDate(paytime, "yyyy/MM/dd HH:mm:ss");
      SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
      String format = format1.format(date);
      holder.dateText.setText(format);
    } catch (ParseException e) {
      e.printStackTrace();
      holder.dateText.setText(paytime);
    }

    String paymoney = paylogInfo.getPaymoney();
    // paymoney must parse as a float. The cast drops the fraction toward zero, so 1999.99 becomes
    // 1999 and is shown as -1,999金币.
    int i = (int) Float.parseFloat(paymoney);
    String s = formatMoney(i);
    holder.priceText.setText("-" + s + "金币");
    String viplevel = paylogInfo.getViplevel();
    // viplevel must parse as an integer, or binding throws NumberFormatException.
    int vipLevel = Integer.parseInt(viplevel);
    IconResourceHelper iconResourceHelper = new IconResourceHelper();
    int djIcon = iconResourceHelper.getDjIcon(vipLevel);
    holder.gradeImage.setImageResource(djIcon);
  }

  /**
   * Groups thousands using the default locale's separator, so 1234567 becomes 1,234,567 in an
   * English locale, and negative numbers keep their sign.
   */
  public static String formatMoney(int money) {
    DecimalFormat format = new DecimalFormat("#,###");
    return format.format(money);
  }

  /**
   * Holds the four views of one record row, looked up once per inflated row.
   */
  static class VipRecordViewHolder extends RecyclerView.ViewHolder {
    private ImageView gradeImage;
    private TextView nameText;
    private TextView dateText;
    private TextView priceText;

    VipRecordViewHolder(View itemView) {
      super(itemView);
      gradeImage = itemView.findViewById(R.id.item_iv_grade);
      nameText = itemView.findViewById(R.id.item_tv_name);
      dateText = itemView.findViewById(R.id.item_tv_date);
      priceText = itemView.findViewById(R.id.item_tv_price);
    }
  }
}
