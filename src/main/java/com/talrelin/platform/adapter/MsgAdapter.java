/*
 * Lists pushed messages in a RecyclerView with a title, content and creation date per row.
 * setDataList replaces the list and redraws all rows. An optional shared View.OnClickListener from
 * setClickListener is attached to each row, along with the row's position as its tag, so the
 * listener can look up which message was tapped.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.PushMsgInfo;

import java.util.List;

/**
 * 消息推送
 */

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgViewHolder> {

    /**
     * Null until setDataList runs; getItemCount then returns 0.
     */
    private List<PushMsgInfo> dataList;
    private Context context;
    private View.OnClickListener clickListener;

    public MsgAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row; the adapter keeps no copy of the list.
     */
    public void setDataList(List<PushMsgInfo> data){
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
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_push_msg,parent,false);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        PushMsgInfo info = dataList.get(position);
        String title = info.getTitle();
        String content = info.getContent();
        String date = info.getCreateDate();
        holder.titleView.setText(title);
        holder.contentView.setText(content);
        holder.dateView.setText(date);
        // The listener is attached during binding, so a listener set after rows are shown only
        // reaches rows bound afterwards.
        if(clickListener!=null){
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    public class MsgViewHolder extends RecyclerView.ViewHolder{
        //消息主题、内容、日期
        private TextView titleView,dateView,contentView;

        public MsgViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_msg_title);
            dateView = itemView.findViewById(R.id.item_msg_date);
            contentView = itemView.findViewById(R.id.item_msg_content);
        }
    }
}
