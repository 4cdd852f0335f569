/*
 * Lists schedule entries in item_class_schedule rows, each with a title, subscription state, price
 * and date. Entries arrive through setItems, which replaces the list and redraws every row; until
 * then the count is zero. One shared click listener given through setOnClickListener is attached
 * to each row's go view, with the row position stored as that view's tag, so the listener can read
 * the tag to find the entry.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.ClassScheduleInfo;

import java.util.List;

public class ClassScheduleAdapter extends RecyclerView.Adapter<ClassScheduleAdapter.ViewHolder> {
    private Context context;
    private List<ClassScheduleInfo.DataListBean> items;
    /**
     * The same listener is shared by all rows; while it is null, bind attaches no listener to the
     * go views.
     */
    private View.OnClickListener clickListener;

    public ClassScheduleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound.
     * Passing null clears the list to zero rows.
     */
    public void setItems(List<ClassScheduleInfo.DataListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_schedule, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ClassScheduleInfo.DataListBean bean = items.get(i);
        viewHolder.titleView.setText(bean.getTitle());
        // Only a timeout of exactly 0 shows the expired label; every other value, negative ones
        // included, shows the subscribed label.
        if (bean.getTimeout() == 0) {
            viewHolder.stateView.setText("已过期");
        } else {
            viewHolder.stateView.setText("订阅中");
        }
        viewHolder.priceView.setText(bean.getMoney() + "金币");
        viewHolder.dateView.setText(bean.getCreatedate());
        // The tag holds the bind-time position as an Integer for the listener to read back. It is
        // set only when a listener exists at bind time, so a listener registered later reaches
        // only rows bound after that.
        if (clickListener != null) {
            viewHolder.goView.setTag(i);
            viewHolder.goView.setOnClickListener(clickListener);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView stateView;
        private TextView priceView;
        private TextView dateView;
        private TextView goView;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_tv_title);
            stateView = itemView.findViewById(R.id.item_tv_subscribe_state);
            priceView = itemView.findViewById(R.id.item_tv_price);
            dateView = itemView.findViewById(R.id.item_tv_date);
            goView = itemView.findViewById(R.id.item_tv_go);
        }
    }
}
