/*
 * Shows one purchase record per item_circle_record row: the amount paid with a coin label, the
 * validity window as start-end, the room id and the payment time, each after a fixed label. The
 * list passed to the constructor is held by reference, and a null list gives zero rows.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.CircleRecordInfo;

import java.util.List;

public class CircleRecordAdapter extends RecyclerView.Adapter<CircleRecordAdapter.ViewHolder> {

    private Context context;
    private List<CircleRecordInfo.DataBean.ListBean> records;

    public CircleRecordAdapter(Context context, List<CircleRecordInfo.DataBean.ListBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Reads the held list directly, so if the caller changes the list, it must notify this
        // adapter itself for the rows to update.
        CircleRecordInfo.DataBean.ListBean bean = records.get(i);
        viewHolder.priceView.setText(bean.getPaid() + "金币");
        // Start and end dates are joined with a plain hyphen: a start of S and an end of E show as
        // the label followed by "S-E".
        viewHolder.endTimeView.setText("圈子内容有效期：" + bean.getStartDate() + "-" + bean.getEndDate());
        viewHolder.roomView.setText("房间ID：" + bean.getRoomId());
        viewHolder.buyTimeView.setText("支付时间：" + bean.getCreateDate());
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for its layout params but not attached;
        // RecyclerView adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_record, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the four text views once per holder, and every bind writes all four, so a recycled
     * row never shows a previous record's text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView endTimeView;
        TextView roomView;
        TextView buyTimeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_price);
            endTimeView = itemView.findViewById(R.id.tv_end_time);
            roomView = itemView.findViewById(R.id.tv_room);
            buyTimeView = itemView.findViewById(R.id.tv_buy_time);
        }
    }
}
