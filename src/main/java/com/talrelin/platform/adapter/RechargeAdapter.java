/*
 * Shows the recharge options from RechargeInfo, one row per entry with its name and price.
 * setEmoneyList replaces the list, null included, and refreshes. getView reuses the RechargeHolder
 * kept in the row tag and writes both texts from the entry at that position.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.RechargeInfo;

import java.util.List;

/**
 * 描述：充值列表适配器
 */

public class RechargeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null means no rows. The list is read by position on every getView call, so edits made by the
     * caller show only after notifyDataSetChanged.
     */
    private List<RechargeInfo.EmoneyListBean> emoneyList;

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    public void setEmoneyList(List<RechargeInfo.EmoneyListBean> emoneyList) {
        this.emoneyList = emoneyList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emoneyList == null ? 0 : emoneyList.size();
    }

    @Override
    public Object getItem(int i) {
        return emoneyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RechargeHolder holder = null;
        // Inflated against the parent without attaching to it, so the root layout params of
        // item_pay take effect while the list attaches the row itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pay, viewGroup, false);
            holder = new RechargeHolder(view);
            view.setTag(holder);
        } else {
            holder = (RechargeHolder) view.getTag();
        }
        // Name and price are both reset on every bind, so a recycled row never keeps text from its
        // previous entry.
        holder.nameText.setText(emoneyList.get(i).getName());
        holder.priceText.setText(emoneyList.get(i).getPrice());
        return view;
    }

    /**
     * 充值列表Holder
     */
    class RechargeHolder {
        private TextView nameText;
        private TextView priceText;

        public RechargeHolder(View view) {
            nameText = view.findViewById(R.id.item_pay_name);
            priceText = view.findViewById(R.id.item_pay_price);
        }
    }
}
