/*
 * Shows topic price options as rows and keeps a single selection among them through each entry's
 * select flag. Tapping a row clears the flag on every entry, sets it on the tapped one and redraws
 * the whole list; onBindViewHolder then styles each row by its flag. The selection lives in the
 * data objects handed to the constructor, so the chosen entry can be read back from those same
 * objects.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.TopicPriceInfo;

import java.util.List;

/**
 * 话题adapter
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    private List<TopicPriceInfo.DataBean> topics;
    private Context context;

    public TopicAdapter(List<TopicPriceInfo.DataBean> topicList, Context context) {
        this.topics = topicList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TopicPriceInfo.DataBean topic = topics.get(position);
        // Appending an empty string turns the price into text whatever its numeric type, so
        // setText never takes an int price as a resource id.
        holder.price.setText(topic.getSubscriptionPrice() + "");
        holder.intro.setText(topic.getSubscriptionDescription());
        // Both branches set the background, dot and all three text colours, so a recycled holder
        // never keeps the other state's look.
        if (topic.isSelect()){
            holder.layout.setBackgroundResource(R.drawable.topic_bg1);
            holder.dot.setImageResource(R.drawable.dian2);
            holder.intro.setTextColor(context.getResources().getColor(R.color.color_huang));
            holder.price.setTextColor(context.getResources().getColor(R.color.color_huang));
            holder.unit.setTextColor(context.getResources().getColor(R.color.color_huang));
        } else {
            holder.layout.setBackgroundResource(R.drawable.topic_bg2);
            holder.dot.setImageResource(R.drawable.dian);
            holder.intro.setTextColor(context.getResources().getColor(R.color.color_fff));
            holder.price.setTextColor(context.getResources().getColor(R.color.color_fff));
            holder.unit.setTextColor(context.getResources().getColor(R.color.color_fff));
        }
        // The listener captures this row's entry. Clearing every flag first leaves exactly one
        // entry selected after a tap, and notifyDataSetChanged is needed because the previously
        // selected row must restyle too.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TopicPriceInfo.DataBean topic : topics) {
                    topic.setSelect(false);
                }
                topic.setSelect(true);
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tcpic,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView dot;
        TextView price;
        TextView unit;
        TextView intro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_layout);
            dot = itemView.findViewById(R.id.iv_dian);
            price = itemView.findViewById(R.id.tv_price);
            unit = itemView.findViewById(R.id.tv_unit);
            intro = itemView.findViewById(R.id.tv_intro);
        }
    }
}
