/*
 * Shows at most four subscription entries. Each row has a name, subscriber count, price or
 * free-week badge, tag, total yield, profit, a week-yield progress view and a subscribe button.
 * setDataList replaces the list and refreshes. getView recycles a SubscribeHolder through the row
 * tag, parses the numeric strings, formats them to two decimals and picks red or green by the sign
 * of the week yield. It wires the button to SubscriptionActivity only for entries not yet
 * subscribed.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.JSListBean;
import com.talrelin.platform.customviews.CircleImageView;
import com.talrelin.platform.customviews.CustomProgress;
import com.talrelin.platform.module.strategy.SubscriptionActivity;

import java.text.DecimalFormat;
import java.util.List;

public class SubscribeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as given. Rows stop at four, so only its first four entries are ever bound.
     */
    private List<JSListBean.DataBean.ResponseDataBean.DataListBean> dataList;


    public SubscribeListAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<JSListBean.DataBean.ResponseDataBean.DataListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        // Caps the rows at four: null gives 0, three entries give 3, and ten entries give 4.
        int count = 0;
        if (dataList == null){
            count = 0;
        }else if (dataList.size() <= 4){
            count = dataList.size();
        }else {
            count = 4;
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SubscribeHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_cl, viewGroup, false);
            holder = new SubscribeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubscribeHolder) convertView.getTag();
        }
        final JSListBean.DataBean.ResponseDataBean.DataListBean item = dataList.get(i);

        holder.nameText.setText(item.getName());
        holder.subscribeCountText.setText(item.getSubscribes() + "人订阅");

        // Only "0" and "1" restyle the price. A null or other value leaves the recycled row's
        // earlier background, color and text in place.
        String isFreeWeek = item.getIsFreeWeek();
        if (isFreeWeek != null){
            if (isFreeWeek.equals("0")){
                holder.priceText.setBackgroundResource(R.drawable.tv_shape_price_2);
                holder.priceText.setTextColor(Color.WHITE);
                holder.priceText.setText(item.getMonthPrice() + "金币/月");
            }else if (isFreeWeek.equals("1")){
                holder.priceText.setBackgroundResource(R.drawable.tv_shape_price);
                holder.priceText.setTextColor(Color.rgb(26,198,187));
                holder.priceText.setText("免费订阅一周");
            }
        }
        holder.introText.setText(item.getTag());
        // The total yield string is multiplied by 100 and shown with two decimals, so "0.1234"
        // shows as 12.34. This parse and the two below throw on null or non-numeric text.
        double totalYieldD = Double.parseDouble(item.getTotalYield()) * 100;
        DecimalFormat df = new DecimalFormat("0.00");
        String totalYieldS = df.format(totalYieldD);
        holder.yieldText.setText(totalYieldS);
        // Profit is divided by 10000 before formatting, so "25000" shows as 2.50.
        Double profitwD = Double.parseDouble(item.getProfit())/10000;
        DecimalFormat df2 = new DecimalFormat("0.00");
        String profitwS = df2.format(profitwD);
        holder.profitText.setText(profitwS);
        // The float copy decides the sign and the progress value, and the double copy gives the
        // text. The progress is weekYield times 720, so 0.05 gives 36 and 0.5 gives 360.
        float weekYield = Float.parseFloat(item.getWeekYield());
        double weekYieldD = Double.parseDouble(item.getWeekYield())*100;
        DecimalFormat df3 = new DecimalFormat("0.00");
        String weekYieldS = df3.format(weekYieldD);
        if (weekYield > 0){
            holder.progress.setProgressAndColor((int)(weekYield*360*2),Color.rgb(254,72,36));
            holder.weekYieldText.setTextColor(Color.rgb(254,72,36));
            holder.weekYieldLabel.setTextColor(Color.rgb(254,72,36));
            holder.weekYieldText.setText(weekYieldS + "%");
        }else{
            // Zero and negative yields land here. The value is negated so the progress stays
            // non-negative: -0.1 gives 72, drawn in green, and 0 gives 0.
            holder.progress.setProgressAndColor((int)(weekYield*-360*2),Color.rgb(75,191,38));
            holder.weekYieldText.setTextColor(Color.rgb(75,191,38));
            holder.weekYieldLabel.setTextColor(Color.rgb(75,191,38));
            holder.weekYieldText.setText(weekYieldS + "%");
        }


        // Only "0" attaches a click listener, which opens SubscriptionActivity with the item id
        // under "id". "1" clears that listener.
        String isSubscribe = item.getIsSubscribe();
        // A null value, or one other than "0" and "1", leaves the button's text, background and
        // listener exactly as the recycled row had them.
        if (isSubscribe != null){
            if (isSubscribe.equals("0")){
                holder.subscribeButton.setBackgroundResource(R.drawable.bt_shape_dy_rectangle);
                holder.subscribeButton.setText("+ 订阅");
                holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // item is final, so each listener captures its own row's entry; the id is
                        // read when the button is clicked.
                        Intent intent = new Intent(context, SubscriptionActivity.class);
                        String ids = item.getId();
                        intent.putExtra("id",ids);
                        context.startActivity(intent);
                    }
                });
            }else if (isSubscribe.equals("1")){
                holder.subscribeButton.setBackgroundResource(R.drawable.bt_shape_dy_rectangle_2);
                holder.subscribeButton.setText("已订阅");
                holder.subscribeButton.setOnClickListener(null);
            }
        }
        // The avatar is requested on every bind. Glide replaces any pending load for the recycled
        // view, so a row does not end up with an earlier entry's avatar.
        Glide.with(context).load(item.getAvatar()).into(holder.avatar);
        return convertView;
    }


    class SubscribeHolder{
        public TextView nameText;
        public TextView subscribeCountText;
        public TextView priceText;
        public TextView introText;
        public TextView yieldText;
        public TextView profitText;
        public TextView weekYieldText;
        public Button subscribeButton;
        public TextView weekYieldLabel;

        private CircleImageView avatar;
        private CustomProgress progress;

        /**
         * Children are found once per inflated item_home_cl row. The RelativeLayout lookup is kept
         * only in a local variable.
         */
        public SubscribeHolder(View view) {
            progress = (CustomProgress) view.findViewById(R.id.custom_progress);
            nameText = view.findViewById(R.id.tv_name);
            subscribeCountText = view.findViewById(R.id.tv_dy);
            priceText = view.findViewById(R.id.tv_price);
            introText = view.findViewById(R.id.tv_intro);

            yieldText = view.findViewById(R.id.tv_syl);
            profitText = view.findViewById(R.id.tv_jlr);
            weekYieldText = view.findViewById(R.id.tv_bfb);
            subscribeButton = view.findViewById(R.id.bt_dy);
            RelativeLayout button2 = view.findViewById(R.id.rl_dy);
            weekYieldLabel = view.findViewById(R.id.tv_qt);

            avatar = (CircleImageView) view.findViewById(R.id.iv_head);
        }
    }
}
