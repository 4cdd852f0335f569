/*
 * Lists the entries of the outdate subscription list, one row each with name, title, start and end
 * times, and a switch button drawn in its off image. The data comes in through setBeans, which
 * replaces the list and redraws, and a null list gives zero rows. Tapping a row opens a detail
 * screen chosen by the entry's goods type and passes the subscription id as a string extra. Rows
 * are recycled through a holder kept in the view tag.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.DingyueListInfo;
import com.talrelin.platform.module.live.MasterTacticsActivity;
import com.talrelin.platform.module.strategy.StrategyDetailsActivity;

import java.util.List;

public class TutorEndAdapter extends BaseAdapter{
    private Context context;
    private List<DingyueListInfo.UserSubscriptionListoutdateBean> beans;
    public TutorEndAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        return beans==null?0:beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TutorEndViewHolder holder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_tutor_end,parent,false);
            holder=new TutorEndViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (TutorEndViewHolder) convertView.getTag();
        }
        DingyueListInfo.UserSubscriptionListoutdateBean bean=beans.get(position);
        holder.nameView.setText(bean.getName());
        holder.endView.setText(bean.getSubscriptionEndTime());
        holder.startView.setText(bean.getSubscriptionStartTime());
        // Captured as final so the click listener built below can read it after getView returns.
        final int goodsType = bean.getGoodsType();//1 策略详情，3 名师战法

        holder.typeView.setText(bean.getTitle());
        // Set on every bind, so a recycled row never keeps another background; this adapter
        // attaches no click handler to the button.
        holder.switchButton.setBackgroundResource(R.mipmap.off);
        final int subscriptionId = bean.getSubscriptionID();//订阅id

        // A new listener is attached on each bind and replaces the one left by the row's previous
        // item, so a recycled row opens the screen for its current entry. Goods types other than 1
        // and 3 match no case and the tap does nothing.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (goodsType){
                    case 1:
                        Intent intent=new Intent(context, StrategyDetailsActivity.class);
                        // Both branches send the id as a string under the same key,
                        // subscriptionid.
                        intent.putExtra("subscriptionid", String.valueOf(subscriptionId));
                        context.startActivity(intent);
                        break;
                    case 3:
                        Intent intent3=new Intent(context, MasterTacticsActivity.class);
                        intent3.putExtra("subscriptionid", String.valueOf(subscriptionId));
                        context.startActivity(intent3);
                        break;
                }
            }
        });
        return convertView;
    }

    public void setBeans(List<DingyueListInfo.UserSubscriptionListoutdateBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    class TutorEndViewHolder {
        private TextView nameView;
        private TextView startView;
        private TextView endView;
        private Button switchButton;
        private TextView typeView;
        private LinearLayout itemLayout;

        public TutorEndViewHolder(View view) {
            itemLayout = view.findViewById(R.id.item_ll_bt);
            nameView = view.findViewById(R.id.tv_name);
            startView = view.findViewById(R.id.tv_start);
            endView = view.findViewById(R.id.tv_end);
            TextView xudingView=(TextView)view.findViewById(R.id.tv_xuding);
            switchButton = view.findViewById(R.id.bt_Off_on);
            typeView = view.findViewById(R.id.tv_type);
            LinearLayout itemView = view.findViewById(R.id.item_ll);

        }
    }
}
