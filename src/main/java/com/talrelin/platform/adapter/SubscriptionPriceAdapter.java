/*
 * Builds one grid cell per subscription price option and lays out its name, list price and
 * discounted price in one of three ways. Options arrive through setPriceList, which replaces the
 * list and triggers a redraw, and a null list yields no cells. Cells are recycled through a holder
 * stored as the view tag, so every text and the strike-through flag are reset on each bind.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.SubscriptionPriceInfo;

import java.util.List;

public class SubscriptionPriceAdapter extends BaseAdapter{
    private Context context;
    private List<SubscriptionPriceInfo.PriceListBean> priceList;

    public SubscriptionPriceAdapter(Context context){
        this.context=context;
    }

    public void setPriceList(List<SubscriptionPriceInfo.PriceListBean> priceList){
        this.priceList=priceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return priceList==null?0:priceList.size();
    }

    @Override
    public Object getItem(int position) {
        return priceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceViewHolder holder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_grid_subscription,parent,false);
            holder=new PriceViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (PriceViewHolder) convertView.getTag();
        }

        SubscriptionPriceInfo.PriceListBean bean=priceList.get(position);
        // Clears the strike-through first because a recycled cell may still carry it from an
        // earlier discounted option; without this, a later cell would show its price crossed out.
        holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        /*
        0:免费订阅
         */
        if (bean.getType()==0){
            // Type 0 puts a fixed label in the name slot, moves the option's own name into the
            // price slot and empties the benefit slot.
            holder.nameView.setText("免费订阅");
            holder.priceView.setText(bean.getName());
            holder.benefitPriceView.setText("");
        }else {
            /*
            判断价格
             */
            if (bean.getPrice()==bean.getBenefit_price()){
                // When list and benefit price match, only the benefit slot shows the amount with
                // the coin suffix and the price slot is blanked, e.g. 30 and 30 shows nothing
                // struck and 30 coins.
                holder.nameView.setText(bean.getName());
                holder.priceView.setText("");
                holder.benefitPriceView.setText(bean.getPrice()+"金币");
            }else {
                holder.nameView.setText(bean.getName());
                holder.priceView.setText(bean.getPrice()+"金币");
                // With differing prices, e.g. 50 and 30, the price slot shows 50 crossed out and
                // the benefit slot shows 30, each with the coin suffix.
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.benefitPriceView.setText(bean.getBenefit_price()+"金币");
            }
        }
        return convertView;
    }

    class PriceViewHolder{
        TextView nameView;
        TextView priceView;
        TextView benefitPriceView;

        public PriceViewHolder(View convertView){
            nameView=(TextView)convertView.findViewById(R.id.tv_name);
            priceView=(TextView)convertView.findViewById(R.id.tv_price);
            benefitPriceView=(TextView)convertView.findViewById(R.id.tv_benefit_price);
        }
    }
}
