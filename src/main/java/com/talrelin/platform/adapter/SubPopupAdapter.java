/*
 * Shows a list of drawables as image rows in a RecyclerView, one row per list entry, and can
 * forward image taps to one shared click listener. The list comes in through the constructor, and
 * setClickListener has to be called before rows are bound for them to react. Each bound image
 * carries its position as its tag, so the shared listener can tell which image was tapped.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrelin.platform.R;

import java.util.List;

/**
 * 订阅介绍适配器
 */

public class SubPopupAdapter extends RecyclerView.Adapter<SubPopupAdapter.SubPopupViewHolder> {

    private Context context;
    private List<Drawable> images;      //图片集合
    private View.OnClickListener clickListener;      //监听器

    public SubPopupAdapter(Context context, List<Drawable> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Takes effect only for rows bound afterwards, because onBindViewHolder reads this field at
     * bind time.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SubPopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_popup,parent,false);
        SubPopupViewHolder viewHolder = new SubPopupViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubPopupViewHolder holder, int position) {
        holder.image.setImageDrawable(images.get(position));
        if (clickListener != null) {
            // The position goes into the view tag so the single shared listener can work out which
            // image was clicked; with no listener set, neither the tag nor a listener is assigned.
            holder.image.setTag(position);
            holder.image.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return images == null ? 0 : images.size();
    }

    public static class SubPopupViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public SubPopupViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_sub_popup_iv);
        }
    }
}
