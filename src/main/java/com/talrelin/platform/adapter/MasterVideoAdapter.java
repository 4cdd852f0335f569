/*
 * Shows master video entries in a RecyclerView, each row with a thumbnail, a title and an update
 * time. setDataList swaps the list and redraws. Clicks are reported through the adapter's own
 * ItemClickListener interface as a plain position rather than through a view tag. ViewHolder
 * caches the three child views of each inflated row.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.MasterVideoInfo;

import java.util.List;

/**
 * 显示高手视频列表
 */

public class MasterVideoAdapter extends RecyclerView.Adapter<MasterVideoAdapter.ViewHolder> {

    private Context context;
    private List<MasterVideoInfo.DataListBean> dataList;
    /**
     * May stay null; the click handler checks it at click time, so the listener can be set before
     * or after rows are bound.
     */
    private ItemClickListener itemClickListener;


    public MasterVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setDataList(List<MasterVideoInfo.DataListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_master_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MasterVideoInfo.DataListBean dataListBean = dataList.get(position);
        DrawableTypeRequest<String> request = Glide.with(this.context).load(dataListBean.getThumbnails());
        // The default image fills the thumbnail while Glide loads the real one.
        request.placeholder(R.mipmap.image_defaullt);
        request.into(holder.thumbView);
        holder.titleView.setText(dataListBean.getTitle());
        holder.dateView.setText(dataListBean.getUpdatetime());
        // A new handler is made on each bind and captures that bind's position. Rebinding a
        // recycled view replaces the handler, so the captured position always matches the row
        // shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, dateView;
        private ImageView thumbView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_tv_title);
            dateView = itemView.findViewById(R.id.item_tv_date);
            thumbView = itemView.findViewById(R.id.item_iv);
        }
    }

    /**
     * Lets the owner react to a tapped row by its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
