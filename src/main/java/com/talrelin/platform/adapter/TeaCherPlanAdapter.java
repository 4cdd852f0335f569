/*
 * Lists teacher plans with title, price, content text and a subscribe label, taken from a list
 * supplied through setPlans. The label text depends on whether getSubscript is zero. Taps on the
 * label go to one shared listener, which finds the row through the position stored as the label's
 * tag. That listener has to be set before rows bind.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.TeacherPlanInfo;

import java.util.List;

/**
 * 老师方案列表适配器
 */

public class TeaCherPlanAdapter extends RecyclerView.Adapter<TeaCherPlanAdapter.ViewHolder> {

    private Context context;
    private List<TeacherPlanInfo.DataListBean> plans;       //方案
    private View.OnClickListener clickListener;      //监听器

    public TeaCherPlanAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the new list and redraws all rows; null makes the list show as empty.
     */
    public void setPlans(List<TeacherPlanInfo.DataListBean> plans) {
        this.plans = plans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_plan,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TeacherPlanInfo.DataListBean dataListBean = plans.get(position);
        holder.title.setText(dataListBean.getTitle());
        // The coin unit is appended to the price as plain text.
        holder.price.setText(dataListBean.getPrice() + "金币");
        String content = dataListBean.getContent();
        holder.tag.setText(content);
        // Only zero shows the subscribe label; any other getSubscript value shows the view label
        // instead.
        if (dataListBean.getSubscript() == 0) {
           holder.subscribeText.setText("订阅");
        } else {
            holder.subscribeText.setText("查看");
        }
        // Only the label, not the whole row, receives clicks. The tag lets one listener serve
        // every row.
        if (clickListener != null) {
            holder.subscribeText.setTag(position);
            holder.subscribeText.setOnClickListener(clickListener);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView price;
        private TextView subscribeText;
        private TextView tag;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_tv_title);
            price = itemView.findViewById(R.id.item_tv_price);
            subscribeText = itemView.findViewById(R.id.item_tv_subscribe);
            tag = itemView.findViewById(R.id.item_tv_tag);
        }
    }

}
