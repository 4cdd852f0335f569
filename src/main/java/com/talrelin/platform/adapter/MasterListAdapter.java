/*
 * Binds a list of master entries to RecyclerView rows, each showing a name, an introduction, a
 * circular avatar and a live-state icon and label. The owner supplies the list through setDataList
 * and can supply one shared click listener through setItemClickListener. onCreateViewHolder
 * inflates the row layout, ViewHolder looks up its views once, and onBindViewHolder fills them for
 * each position. A clicked row carries its position as the view tag, so the shared listener reads
 * the tag to tell rows apart.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.MasterCommendInfo;

import java.util.List;

/**
 * 显示高手列表
 */

public class MasterListAdapter extends RecyclerView.Adapter<MasterListAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setDataList is first called; getItemCount then reports 0, so no bind reads it.
     */
    private List<MasterCommendInfo.DataListBean> dataList;
    private View.OnClickListener itemClickListener;

    public MasterListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row, because notifyDataSetChanged gives
     * RecyclerView no finer change information.
     */
    public void setDataList(List<MasterCommendInfo.DataListBean> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public void setItemClickListener(View.OnClickListener listener){
        itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_master_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MasterCommendInfo.DataListBean dataBean = dataList.get(position);
        holder.nameView.setText(dataBean.getName());
        holder.introView.setText(dataBean.getIntroduce());
        // 加载头像并应用变换
        DrawableTypeRequest<String> request = Glide.with(context).load(dataBean.getHead());
        // These Glide builder calls set options on the same request, so the circle crop and error
        // image must be set before into starts the load. The crop reuses bitmaps from Glide's
        // shared pool.
        request.bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(context).getBitmapPool())});
        // Shown in place of the avatar when the image fails to load.
        request.error(R.mipmap.tx2);
        request.into(holder.headView);
        // Only livestate 1 (text) and 2 (video) set the state icon, label and color. Any other
        // value clears the icon and label.
        int state = dataBean.getLivestate();
        if (state == 1) {
            holder.stateIconView.setImageResource(R.mipmap.wenzizhibo);
            holder.stateView.setText("文字直播中...");
            holder.stateView.setTextColor(Color.rgb(29, 152, 254));
        } else if (state == 2) {
            holder.stateIconView.setImageResource(R.mipmap.shipinzhibo);
            holder.stateView.setText("视频直播中...");
            holder.stateView.setTextColor(Color.rgb(249, 115, 69));
        } else {
            holder.stateIconView.setImageDrawable(null);
            holder.stateView.setText("");
        }
        if (itemClickListener != null) {
            // The position is stored as the tag because all rows share one listener. It is set on
            // each bind since a recycled view shows a different position.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Caches the five child views of a row so binding does not search the view tree each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, stateView, introView;
        private ImageView headView, stateIconView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_tv_name);
            stateView = itemView.findViewById(R.id.item_tv_state);
            introView = itemView.findViewById(R.id.item_tv_intro);
            headView = itemView.findViewById(R.id.item_iv_head);
            stateIconView = itemView.findViewById(R.id.item_iv_state);
        }
    }
}
