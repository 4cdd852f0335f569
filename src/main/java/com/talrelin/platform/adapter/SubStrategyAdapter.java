/*
 * Binds strategy list entries to cards that show name, subscriber count, price, tag text, total
 * yield, profit, a weekly-yield ring and a subscribe button. setStrategies replaces the list and
 * redraws everything; until it is called the count is zero. Most numeric fields arrive as strings
 * and are parsed at bind time. A shared listener set through setClickListener receives whole-card
 * taps, with the position as the card's tag. Tapping the subscribe button of an unsubscribed entry
 * opens SubscriptionActivity with that entry's id.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.JSListBean;
import com.talrelin.platform.customviews.CircleImageView;
import com.talrelin.platform.customviews.CustomProgress;
import com.talrelin.platform.module.strategy.SubscriptionActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订阅界面alistview adapter
 */
public class SubStrategyAdapter extends RecyclerView.Adapter<SubStrategyAdapter.ViewHolder> {

    private Context context;
    private List<JSListBean.DataBean.ResponseDataBean.DataListBean> strategies;
    private View.OnClickListener clickListener;

    public SubStrategyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return strategies == null ? 0 : strategies.size();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so every visible row rebinds; passing null
     * leaves zero rows through getItemCount.
     */
    public void setStrategies(List<JSListBean.DataBean.ResponseDataBean.DataListBean> strategies) {
        this.strategies = strategies;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_strategy,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final JSListBean.DataBean.ResponseDataBean.DataListBean strategy = strategies.get(position);
        holder.name.setText(strategy.getName());
        holder.subscribers.setText(strategy.getSubscribes() + "人订阅");
        // isFreeWeek picks the price style: "0" shows the monthly price on the filled background
        // in white, and "1" shows the free-week text in the accent style. Any other value, or
        // null, sets nothing here, so a recycled holder keeps its previous price look.
        String isFreeWeek = strategy.getIsFreeWeek();
        if (isFreeWeek != null) {
            if (isFreeWeek.equals("0")) {
                holder.price.setBackgroundResource(R.drawable.tv_shape_price_2);
                holder.price.setTextColor(Color.WHITE);
                holder.price.setText(strategy.getMonthPrice() + "金币/月");
            } else if (isFreeWeek.equals("1")) {
                holder.price.setBackgroundResource(R.drawable.tv_shape_price);
                holder.price.setTextColor(Color.rgb(26, 198, 187));
                holder.price.setText("免费订阅一周");
            }
        }
        holder.intro.setText(strategy.getTag());
        String totalYield = strategy.getTotalYield();
        if (totalYield != null) {
            // The string is scaled by 100 and shown with two decimals, e.g. "0.1234" becomes
            // 12.34. A non-numeric string makes parseDouble throw NumberFormatException.
            double yield = Double.parseDouble(totalYield) * 100;
            DecimalFormat df = new DecimalFormat("0.00");
            String syl = df.format(yield);           //总收益
            holder.yield.setText(syl);
        }
        String profit = strategy.getProfit();
        if (profit != null) {
            // Divided by 10000 and shown with two decimals, e.g. "123456" gives 12.3456, which
            // displays as 12.35.
            Double lr = Double.parseDouble(profit) / 10000;                //净利润（万）
            DecimalFormat df = new DecimalFormat("0.00");
            String jlr = df.format(lr);
            holder.profit.setText(String.valueOf(jlr));
        }

        String weekYield = strategy.getWeekYield();
        int mOutAngle;
        if (weekYield != null) {
            // The sign picks one of two colours, applied together to the ring, the percent text
            // and the extra text. Zero falls into the else branch with the second colour.
            float weekSyl = Float.parseFloat(weekYield);  //周收益，正负决定颜色
            if (weekSyl > 0) {
                // The ring angle is 720 times the yield, e.g. 0.1 gives 72, and 0.5 already gives
                // a full 360.
                mOutAngle = (int) (360 * weekSyl * 2);
                holder.progress.setProgressAndColor(mOutAngle, Color.rgb(254, 72, 36));            //进度条
                holder.percent.setTextColor(Color.rgb(254, 72, 36));              //百分比
                holder.extra.setTextColor(Color.rgb(254, 72, 36));
            } else {
                // Negating keeps the angle positive for negative yields, e.g. -0.05 gives 36.
                mOutAngle = (int) (-360 * weekSyl * 2);
                holder.progress.setProgressAndColor(mOutAngle, Color.rgb(75, 191, 38));            //进度条
                holder.percent.setTextColor(Color.rgb(75, 191, 38));              //百分比
                holder.extra.setTextColor(Color.rgb(75, 191, 38));
            }
        } else {
            // Without a weekly yield the ring is set to zero, so a recycled holder does not keep
            // an angle from an earlier row.
            holder.progress.setProgressAndColor(0, Color.rgb(75, 191, 38));
            holder.percent.setTextColor(Color.rgb(75, 191, 38));
            holder.extra.setTextColor(Color.rgb(75, 191, 38));
        }
        if (strategy.getWeekYield() != null) {
            // The same string is parsed again, this time as a double scaled by 100 for the label,
            // e.g. "0.1" shows 10.00%.
            double weekSyl = Double.parseDouble(strategy.getWeekYield()) * 100;  //周收益百分比
            DecimalFormat df = new DecimalFormat("0.00");
            String percent = df.format(weekSyl);
            holder.percent.setText(percent + "%");
        }
        // Glide loads the avatar URL asynchronously into the circular image view. Binding the
        // holder again starts a new request for the same view.
        Glide.with(context).load(strategy.getAvatar()).into(holder.avatar);

        if (clickListener != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
        }

        String isSubscribe = strategy.getIsSubscribe(); // 是否订阅 0.否 1.是
        if (isSubscribe != null) {
            if (isSubscribe.equals("0")) {
                holder.subscribeButton.setBackgroundResource(R.drawable.bt_shape_dy_rectangle);
                holder.subscribeButton.setText("+ 订阅");
                holder.subscribeButton.setEnabled(true);
                // A new listener is created on each bind and captures this row's strategy, so the
                // id sent to SubscriptionActivity matches the card shown.
                holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SubscriptionActivity.class);
                        intent.putExtra("id", strategy.getId());
                        context.startActivity(intent);
                    }
                });
            } else if (isSubscribe.equals("1")) {
                holder.subscribeButton.setBackgroundResource(R.drawable.bt_shape_dy_rectangle_2);
                holder.subscribeButton.setText("已订阅");
                // Disabling the button blocks taps, even though a listener from an earlier binding
                // of this holder may still be attached.
                holder.subscribeButton.setEnabled(false);
            }
        }

    }

    /**
     * Looks up the card's child views once per inflated item, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView name;              //名字
        public TextView subscribers;       //订阅人数
        public TextView price;           //每月的价格
        public TextView intro;        //简介
        public TextView yield;      //收益
        public TextView profit;    //净利润
        private CircleImageView avatar; //头像
        private CustomProgress progress;
        public TextView percent;
        public Button subscribeButton;
        public TextView extra;
        public ViewHolder(View itemView) {
            super(itemView);
            progress = (CustomProgress) itemView.findViewById(R.id.custom_progress);
            name = itemView.findViewById(R.id.tv_name);
            subscribers = itemView.findViewById(R.id.tv_dy);
            price = itemView.findViewById(R.id.tv_price);
            intro = itemView.findViewById(R.id.tv_intro);

            yield = itemView.findViewById(R.id.tv_syl);
            profit = itemView.findViewById(R.id.tv_jlr);
            percent = itemView.findViewById(R.id.tv_bfb);
            subscribeButton = itemView.findViewById(R.id.bt_dy);
            RelativeLayout rl = itemView.findViewById(R.id.rl_dy);
            extra = itemView.findViewById(R.id.tv_qt);

            avatar = (CircleImageView) itemView.findViewById(R.id.iv_head);
        }
    }
}
