/*
 * Fills RecyclerView rows with strategy entries: a title, an introduction, a start-end date range
 * and a subscribe view whose label and price texts depend on the entry's subscript value. The list
 * comes from setDataList and a single shared click listener from setClickListener. The listener is
 * attached only to the subscribe view, which carries the row position as its tag, not to the whole
 * row. ViewHolder looks up the six text views once per inflated row.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.MasterStrategyInfo;

import java.util.List;

/**
 * 显示高手策略列表
 */

public class MasterStrategyAdapter extends RecyclerView.Adapter<MasterStrategyAdapter.ViewHolder>{

    private Context context;
    private List<MasterStrategyInfo.DataListBean> dataList;
    private View.OnClickListener clickListener;

    public MasterStrategyAdapter(Context context){
        this.context = context;
    }

    public void setDataList(List<MasterStrategyInfo.DataListBean> data){
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_master_strategy,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MasterStrategyInfo.DataListBean dataBean = dataList.get(position);
        holder.titleView.setText(dataBean.getTitle());
        // subscript 0 shows 订阅 with prices, and 1 shows 查看 with the price texts cleared. Other values
        // set neither label nor prices.
        int type = dataBean.getSubscript();
        if(type==0){
            holder.subscribeView.setText("订阅");
            // A non-zero discount price becomes the main price, with the regular price beside it
            // struck through. For example, discountprice 80 and price 100 give "80金币" and a
            // struck-out "100金币".
            if(dataBean.getDiscountprice()!=0){
                holder.discountPriceView.setText(dataBean.getDiscountprice()+"金币");
                holder.priceView.setText(dataBean.getPrice()+"金币");
                // The strike flag is OR-ed into the existing paint flags so the view's other flags
                // are kept.
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                // With no discount, the regular price moves into the main slot and the strike flag
                // is cleared, because a recycled holder may still carry it from an earlier
                // discounted row.
                holder.discountPriceView.setText(dataBean.getPrice()+"金币");
                holder.priceView.setText("");
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }else if(type==1){
            holder.subscribeView.setText("查看");
            holder.discountPriceView.setText("");
            holder.priceView.setText("");
        }
        holder.contentView.setText(dataBean.getIntro());
        // Shows the two dates as one range, start first, separated by a hyphen.
        holder.dateView.setText(dataBean.getStartdate()+"-"+dataBean.getEnddate());
        if(clickListener!=null){
            // The subscribe view, not the whole row, is tagged with the position so the shared
            // listener can tell whose button was pressed.
            holder.subscribeView.setTag(position);
            holder.subscribeView.setOnClickListener(clickListener);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView,discountPriceView,priceView,subscribeView,contentView,dateView;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_tv_name);
            discountPriceView = itemView.findViewById(R.id.item_tv_discountprice);
            priceView = itemView.findViewById(R.id.item_tv_price);
            subscribeView = itemView.findViewById(R.id.item_tv_subscribe);
            contentView = itemView.findViewById(R.id.item_tv_content);
            dateView = itemView.findViewById(R.id.item_tv_date);
        }
    }
}
