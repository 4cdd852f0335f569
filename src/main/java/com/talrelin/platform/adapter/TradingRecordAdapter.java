/*
 * Lists trade records with contract, date and time, direction, lot count, price and fund share,
 * taken from a list set through setRecords. Each bind reformats the stored date, colours the
 * direction by the trade type and turns the fund share into a percentage string. Rows have no
 * click handling.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.HistoryTradeInfo;
import com.talrelin.platform.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * 交易记录
 */

public class TradingRecordAdapter extends RecyclerView.Adapter<TradingRecordAdapter.ViewHodler> {

    private Context context;
    private List<HistoryTradeInfo.DataBean.ResponseDataBean.DataListBean> records;

    public TradingRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws every row; null gives zero rows.
     */
    public void setRecords(List<HistoryTradeInfo.DataBean.ResponseDataBean.DataListBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trading_record,parent,false);
        ViewHodler viewHodler = new ViewHodler(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        HistoryTradeInfo.DataBean.ResponseDataBean.DataListBean record = records.get(position);
        holder.contract.setText(record.getContract());
        String dateline = record.getDateline();
        try {
            // The dateline is parsed with the yyyy-MM-dd pattern and shown as MM/dd followed by
            // the separate time field. On ParseException the stack trace is printed and the time
            // text is left as it was.
            Date date = DateUtils.parseDate(dateline, "yyyy-MM-dd");
            // Built with the default constructor, so the device's default locale and time zone
            // apply.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            String time = sdf.format(date);                           //日期
            holder.time.setText(time + " " + record.getTime());   //时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only a type exactly equal to the buy text gets the first colour and every other type
        // gets the second; a null type throws NullPointerException here.
        if (record.getType().equals("买")) {                        //买卖方向和开平
            holder.direction.setTextColor(Color.rgb(255, 107, 92));
        } else {
            holder.direction.setTextColor(Color.rgb(75, 191, 38));
        }
        // The direction text joins the type and the oc value with no separator.
        holder.direction.setText(record.getType() + record.getOc());

        holder.hands.setText(record.getNumber()); //手数
        holder.price.setText(record.getPrice());  //价格
        String scale = record.getScale();         //资金
        // A "--" placeholder is shown unchanged. Any other non-null value is scaled by 100 and
        // shown with four decimals and a percent sign, e.g. "0.0025" becomes 0.2500%. A null scale
        // leaves the fund view unchanged.
        if (scale != null && scale.equals("--")){
            holder.fund.setText(scale);
        } else if (scale != null) {
            double fund = Double.parseDouble(scale) * 100;
            DecimalFormat df = new DecimalFormat("0.0000");
            String zijin = df.format(fund);
            holder.fund.setText(zijin + "%");
        }
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView contract;        //合约
        private TextView time;            //成交时间
        private TextView direction;       //买卖方向
        private TextView hands;           //成交手数
        private TextView price;           //成交价格
        private TextView fund;            //资金占比

        public ViewHodler(View itemView) {
            super(itemView);
            contract = itemView.findViewById(R.id.tv_heyue);
            time = itemView.findViewById(R.id.tv_shijian);
            direction = itemView.findViewById(R.id.tv_fangxiang);
            hands = itemView.findViewById(R.id.yv_shoushu);
            price = itemView.findViewById(R.id.tv_jiage);
            fund = itemView.findViewById(R.id.tv_zijin);
        }
    }
}
