/*
 * Lists previously used login names, one row per name, each with a remove icon. setNames replaces
 * the list and refreshes. getView binds the name and, once setRemoveListener has been called, tags
 * the remove icon with the row position and attaches the shared listener. That tag lets a single
 * listener tell which row was tapped.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrelin.platform.R;

import java.util.List;

/**
 * 描述：登录账号历史记录适配器
 */

public class LoginNameAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, which the count treats as an empty list.
     */
    private List<String> names;
    private View.OnClickListener removeListener;

    public LoginNameAdapter(Context context) {
        this.context = context;
    }

    public void setNames(List<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LoginNameHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_login_name, viewGroup, false);
            holder = new LoginNameHolder(view);
            view.setTag(holder);
        } else {
            holder = (LoginNameHolder) view.getTag();
        }
        holder.nameText.setText(names.get(i));
        // Rows bound before a listener is set get neither tag nor listener. The tag is the boxed
        // position, so the third row carries 2.
        if (removeListener != null) {
            holder.removeIcon.setTag(i);
            holder.removeIcon.setOnClickListener(removeListener);
        }
        return view;
    }

    /**
     * Affects only rows bound afterwards, so set it before the list is shown or follow it with
     * setNames to rebind.
     */
    public void setRemoveListener(View.OnClickListener listener) {
        removeListener = listener;
    }

    /**
     * 登录账号Holder
     */
    class LoginNameHolder {
        private TextView nameText;
        private ImageView removeIcon;
        public LoginNameHolder(View view) {
            nameText = view.findViewById(R.id.item_login_name_tv);
            removeIcon = view.findViewById(R.id.item_login_name_iv);
        }
    }
}
