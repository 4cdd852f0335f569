/*
 * Shows a list of strings as title rows. Each row can be tapped through one shared listener, which
 * receives the row's position as the view tag. getItemCount treats a null list as empty, so no
 * rows are created while titles is null.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;

import java.util.List;

/**
 * 标题列表适配器
 */
public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {

    private Context context;
    private List<String> titles;
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        if (clickListener != null) {
            holder.title.setTag(position);
            holder.title.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    /**
     * Rows bound before this call get the listener only once they are bound again.
     */
    public void setListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // each row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
        TitleViewHolder vh = new TitleViewHolder(view);
        return vh;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public TitleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_tv_title);
        }
    }
}
