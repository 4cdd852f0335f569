/*
 * Feeds a list widget with one row per VIP entry, each row showing only the entry's name. The list
 * arrives later through setVipList, which replaces the reference and asks the widget to redraw;
 * until then the count is zero. Rows are recycled: a holder caching the name view is stored as the
 * row's tag when the row is first inflated and read back afterwards.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.RechargeInfo2;

import java.util.List;

public class RechargeVipAdapter extends BaseAdapter{
    private Context context;
    private List<RechargeInfo2.VipListBean> vipList;

    public RechargeVipAdapter(Context context){
        this.context=context;
    }

    public void setVipList(List<RechargeInfo2.VipListBean> vipList){
        this.vipList=vipList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows before setVipList is called.
        return vipList==null?0:vipList.size();
    }

    @Override
    public Object getItem(int position) {
        return vipList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipViewHolder holder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_pay_2,parent,false);
            holder=new VipViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (VipViewHolder) convertView.getTag();
        }
        holder.nameView.setText(vipList.get(position).getName());
        return convertView;
    }

    class VipViewHolder{
        private TextView nameView;

        public VipViewHolder(View convertView){
            nameView=(TextView)convertView.findViewById(R.id.item_pay2_name);
        }
    }
}
