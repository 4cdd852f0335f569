/*
 * Shows gifts, each with a picture, a name and a price. setGifts stores the list and redraws every
 * row. The picture address is built from the gift's base URL, its ID and a ".png" ending. A row
 * tap goes to an outside View.OnClickListener, and the row's tag holds the gift ID, not the
 * position.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.GiftInfo;

import java.util.List;

public class HotGiftAdapter extends RecyclerView.Adapter<HotGiftAdapter.HotGiftViewHolder> {

    private Context context;
    /**
     * Null until setGifts is called, and getItemCount then returns 0.
     */
    private List<GiftInfo.GrouplistBean.GiftlistBean> gifts;
    private View.OnClickListener clickListener;
    public HotGiftAdapter(Context context){
        this.context = context;
    }

    //设置礼物数据
    public void setGifts(List<GiftInfo.GrouplistBean.GiftlistBean> gifts){
        this.gifts = gifts;
        // Redraws every row, because the adapter does not track which gifts changed.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }
    //设置每一项的点击事件
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public HotGiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        return new HotGiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotGiftViewHolder holder, int position) {
        GiftInfo.GrouplistBean.GiftlistBean g = gifts.get(position);
        // The ID is used twice: as the picture file name, so ID 12 loads a file ending in 12.png,
        // and as the click tag.
        int ID = g.getGiftID();
        //礼物ID，用于图片地址和点击事件的tag
        //加载图片
        Glide.with(context).load(g.getGiftPicUrl() + ID + ".png").into(holder.image);
        //礼物名
        holder.nameText.setText(g.getGiftName());
        //礼物价格
        holder.priceText.setText(g.getGiftPrice() + "金币");

        //设置每一项的点击事件
        if (clickListener != null) {
            // The listener reads the gift ID straight from the tag, so it needs no lookup into the
            // list; rows bound while no listener is set get no tag or click handler.
            holder.layout.setTag(ID);
            holder.layout.setOnClickListener(clickListener);
        }
    }

    /**
     * Static, so it keeps no reference to the adapter; its views are looked up once when it is
     * created.
     */
    public static class HotGiftViewHolder extends RecyclerView.ViewHolder{

        //礼物布局
        private LinearLayout layout;
        //图片
        private ImageView image;
        //名称
        private TextView nameText;
        //价格
        private TextView priceText;
        public HotGiftViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_gift_layout);
            image = itemView.findViewById(R.id.item_gift_image);
            nameText = itemView.findViewById(R.id.item_gift_name);
            priceText = itemView.findViewById(R.id.item_gift_price);
        }
    }
}
