/*
 * Shows a list of strings as single-label rows from item_spinner, reusing recycled rows through a
 * holder kept in the view's tag. The list is given once to the constructor and kept by reference.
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

public class TextSpinnerAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public TextSpinnerAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView index the list directly, so their
		// positions come from within getCount.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextSpinnerViewHolder viewHolder;
		// Only a fresh row needs inflating and a label lookup, because recycled rows carry their
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false);
			viewHolder = new TextSpinnerViewHolder();
			viewHolder.label = convertView.findViewById(R.id.item_spinner_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TextSpinnerViewHolder) convertView.getTag();
		}

		viewHolder.label.setText(items.get(position));

		return convertView;
	}

	class TextSpinnerViewHolder {
		private TextView label;
	}
}
