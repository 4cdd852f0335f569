/*
 * Shows a fixed list of rule strings, each row numbered from one beside its text. The list and
 * context are handed in once at construction, and rows are recycled through a holder kept in each
 * row's tag.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrelin.platform.R;

import java.util.List;

public class RuleListAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public RuleListAdapter(List<String> items, Context context) {
        // With a null list neither field is set, so getCount reports zero and getView is never
        // asked for a row.
        if (items != null) {
            this.items = items;
            this.context = context;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RuleViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rule_layout, parent, false);
            holder = new RuleViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (RuleViewHolder) convertView.getTag();
        }

        // Numbers are one-based and follow the position, e.g. the third row (position 2) shows 3.
        holder.numberView.setText(String.valueOf(position + 1));
        holder.contentView.setText(items.get(position));
        return convertView;
    }

    public class RuleViewHolder {
        private TextView numberView;
        private TextView contentView;

        /**
         * Looks up the number and content text views once per inflated row.
         */
        public RuleViewHolder(View view) {
            numberView = view.findViewById(R.id.tv_rull_num);
            contentView = view.findViewById(R.id.tv_rull_content);
        }
    }
}
