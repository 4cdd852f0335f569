/*
 * Shows course categories in a RecyclerView, each row with an image, a description and a play
 * count. setDataList replaces the list and redraws. An optional shared View.OnClickListener is
 * attached to each row with its position as the tag, so the listener can find the tapped category.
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
import com.talrelin.platform.bean.XueTangInfo;

import java.util.List;

/**
 * 学堂
 */

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder>{

    private Context context;
    private List<XueTangInfo.TypelistBean> dataList;
    private View.OnClickListener clickListener;

    public SchoolAdapter(Context context){
        this.context = context;
    }

    public void setDataList(List<XueTangInfo.TypelistBean> data){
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
    public SchoolAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_school,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolAdapter.ViewHolder holder, int position) {
        XueTangInfo.TypelistBean dataBean = dataList.get(position);
        DrawableTypeRequest<String> request = Glide.with(this.context).load(dataBean.getTypepic());
        // The default image shows while Glide loads the category picture.
        request.placeholder(R.mipmap.image_defaullt);
        request.into(holder.imageView);
        holder.titleView.setText(dataBean.getTypedes());
        // The count is shown with a leading space and a suffix; for example, playnum 120 gives "
        // 120次播放".
        holder.numView.setText(" "+dataBean.getPlaynum()+"次播放");
        if(clickListener!=null){
            // Set on every bind because a recycled row view moves to a new position.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView titleView,numView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_iv);
            titleView = itemView.findViewById(R.id.tv_title);
            numView = itemView.findViewById(R.id.tv_num);
        }
    }
}
