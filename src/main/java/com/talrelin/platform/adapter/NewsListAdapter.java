/*
 * Shows news items in a RecyclerView, each row with or without a picture. getItemViewType sorts
 * items into type 0 (has a picture URL) and type 1 (empty URL). Both types inflate the same
 * layout, and binding a type 1 row hides the icon. Each NewsViewHolder registers itself as its
 * row's click listener and forwards the view and adapter position to the ItemClickListener set
 * through setOnItemClickListener.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.NewsListInfo;

import java.util.List;

/**
 * 资讯adapter
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NewsListInfo.NewsdataBean.SamplenewsBean> dataList;
    private ItemClickListener itemClickListener;

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        NewsListInfo.NewsdataBean.SamplenewsBean bean = dataList.get(position);
        // The picture URL must be non-null, and an empty string selects the text-only type.
        // RecyclerView pools holders per view type, so a holder whose icon was hidden for type 1
        // is only reused for other type 1 rows; type 0 never has to make the icon visible again.
        if (!bean.getPicurl().isEmpty()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewsListInfo.NewsdataBean.SamplenewsBean bean = dataList.get(position);
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        // Recomputes the same type RecyclerView used to pick this holder, so the switch matches
        // the holder's role.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                Glide.with(context)
                        .load(bean.getPicurl())
                        .into(viewHolder.iconView);
                viewHolder.titleView.setText(bean.getTitle());
                viewHolder.introView.setText(bean.getShortIntro());
                viewHolder.timeView.setText(bean.getCreateDateTime());
                break;
            case 1:
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.titleView.setText(bean.getTitle());
                viewHolder.introView.setText(bean.getShortIntro());
                viewHolder.timeView.setText(bean.getCreateDateTime());
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here; the icon difference is applied at bind time instead.
        NewsViewHolder viewHolder = new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_news_2, parent, false));
        return viewHolder;
    }


    private class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView titleView, introView, timeView;

        NewsViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_news_icon);
            titleView = itemView.findViewById(R.id.item_news_tv_title);
            introView = itemView.findViewById(R.id.item_news_tv_intro);
            timeView = itemView.findViewById(R.id.item_news_tv_time);
            // The holder handles its own clicks, so the listener is attached once per inflated row
            // rather than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getPosition();
            // itemClickListener is called without a null check, so setOnItemClickListener must be
            // called before any row can be tapped.
            itemClickListener.onItemClick(view, position);
        }

    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setDataList(List<NewsListInfo.NewsdataBean.SamplenewsBean> data) {
        // A null list is ignored, which leaves the current rows in place.
        if (data != null) {
            dataList = data;
            notifyDataSetChanged();
        }
    }
}
