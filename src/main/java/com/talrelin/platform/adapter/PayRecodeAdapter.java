/*
 * Lists payment records in a RecyclerView, each row showing an amount detail, a time, a payment
 * method and the paid money. The holder keeps the amount view's original text colors from the
 * layout. Each bind first restores those colors and then may override them by the record's buy
 * type, so colors from one record never carry over to another on a recycled row.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.PayCoderBean;

import java.util.List;

/**
 * 消费记录
 */

public class PayRecodeAdapter extends RecyclerView.Adapter<PayRecodeAdapter.PayRecodeViewHolder>{
    private Context context;
    private List<PayCoderBean.PaylogBean> dataList;

    public PayRecodeAdapter(Context context){
        this.context = context;
    }

    public void setDataList(List<PayCoderBean.PaylogBean> data){
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    @Override
    public PayRecodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payrecode,parent,false);
        return new PayRecodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayRecodeViewHolder holder, int position) {
        PayCoderBean.PaylogBean paylog = dataList.get(position);
        //花费金币
        String buytype = paylog.getBuytype();
        holder.moneyView.setTextColor(holder.moneyDefaultColors);
        // An empty buytype keeps the default colors. A non-empty one must be an integer string, or
        // Integer.parseInt throws. Types other than 5 and 6 also keep the default colors.
        if(!buytype.isEmpty()){
            int type = Integer.parseInt(buytype);
            switch (type){
                case 5:
                    holder.moneyView.setTextColor(Color.rgb(251,185,80));
                    break;
                case 6:
                    holder.moneyView.setTextColor(Color.rgb(251,106,75));
                    break;
            }
        }
        holder.moneyView.setText(paylog.getPaydetail());
        //金币日期
        holder.timeView.setText(paylog.getPaytime());
        //支付方式
        holder.typeView.setText(paylog.getPaytype());

        // paymoney is parsed as a float, and the cast drops the fraction toward zero. For example,
        // "12.9" becomes 12 and shows as "12元". The text must be a valid number, or parseFloat
        // throws.
        int money = (int)Float.parseFloat(paylog.getPaymoney());
        //实际花费
        holder.payMoneyView.setText(money+"元");
    }

    public static class PayRecodeViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconView;
        private TextView moneyView,typeView,timeView,payMoneyView;
        private ColorStateList moneyDefaultColors;

        public PayRecodeViewHolder(View itemView) {
            super(itemView);
            moneyView = itemView.findViewById(R.id.item_payrecode_tv_money);
            // Read right after the lookup, before any bind changes the color, so it holds the
            // layout's own colors.
            moneyDefaultColors = moneyView.getTextColors();
            typeView = itemView.findViewById(R.id.item_payrecode_tv_type);
            timeView = itemView.findViewById(R.id.item_payrecode_tv_time);
            payMoneyView = itemView.findViewById(R.id.item_payrecode_tv_pay_money);
            iconView = itemView.findViewById(R.id.item_payrecode_iv);
        }
    }
}
