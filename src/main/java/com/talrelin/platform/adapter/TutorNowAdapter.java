/*
 * Lists the in-date subscription entries, one row each with name, title, start and end times, plus
 * a push switch that can be toggled. Login values are read once from the autoLogin preferences at
 * construction and go into each toggle request. A switch tap flips the button image and the bean's
 * push flag at once, then fires a GET through xUtils whose result is ignored, so the screen
 * neither waits for nor reacts to the server. Tapping the row opens a detail screen chosen by
 * goods type. Data arrives through setBeans, and rows are recycled through a holder in the view
 * tag.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TutorNowAdapter extends BaseAdapter {
    private Context context;
    private List<DingyueListInfo.UserSubscriptionListindateBean> beans;
    private String token;
    private int userId;
    public final String password;

    public TutorNowAdapter(Context context) {
        this.context = context;
        // Values are read only here, so an existing adapter does not see a later login change;
        // missing keys give a null token and user id 0.
        SharedPreferences sharedPreferences = context.getSharedPreferences("autoLogin",Context.MODE_PRIVATE);
        token = sharedPreferences.getString("tokenId", null);
        userId = sharedPreferences.getInt("userID", 0);
        password = sharedPreferences.getString("userPass", null);
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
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

        TutorNowViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tutor_now, parent, false);
            holder = new TutorNowViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (TutorNowViewHolder) convertView.getTag();
        }
        final DingyueListInfo.UserSubscriptionListindateBean bean = beans.get(position);
        holder.nameView.setText(bean.getName());
        holder.endView.setText(bean.getSubscriptionEndTime());
        holder.startView.setText(bean.getSubscriptionStartTime());
        final int goodsType = bean.getGoodsType();//1 策略详情，3 名师战法

        holder.typeView.setText(bean.getTitle());
        //推送开关：0 关，1 开
        final int isPush = bean.getIsPush();
        // Only 0 and 1 change the background; any other value sets none here.
        if (isPush == 0) {
            holder.switchButton.setBackgroundResource(R.mipmap.off);
        } else if (isPush == 1) {
            holder.switchButton.setBackgroundResource(R.mipmap.on);
        }
        final int subscriptionId = bean.getSubscriptionID();
        final TutorNowViewHolder holderRef = holder;
        holder.switchButton.setOnClickListener(new View.OnClickListener() {
            // Per-listener state taken from the bean's flag at bind time: true means push is
            // currently off, so the next tap turns it on. A fresh listener is made on every bind,
            // so this resets to the bean's stored flag, which the taps below keep up to date.
            Boolean subscribed = isPush == 0;

            @Override
            public void onClick(View v) {
                if (subscribed) {
                    // The open parameter is 1 here and 0 in the other branch; userId, token,
                    // subscription id and goods type fill the other placeholders through %s, e.g.
                    // user 12 gives Userid=12.
                    String requestUrl = String.format("http://api.streaming.example/services/Subscription.ashx?Userid=%s&tokenID=%s&action=setsubscribe&subscriptionID=%s&open=%s&goodstype=%s", userId, token, subscriptionId, 1,goodsType);
                    holderRef.switchButton.setBackgroundResource(R.mipmap.on);
                    // Updating the bean keeps the flag right when the row is rebound after
                    // scrolling, since the new listener reads it back.
                    bean.setIsPush(1);
                    subscribed = !subscribed;
                    // The image and flag change before the request is sent and are not rolled
                    // back, since the callbacks below do nothing.
                    sendRequest(requestUrl);
                } else {
                    String requestUrl = String.format("http://api.streaming.example/services/Subscription.ashx?Userid=%s&tokenID=%s&action=setsubscribe&subscriptionID=%s&open=%s&goodstype=%s", userId, token, subscriptionId, 0,goodsType);
                    holderRef.switchButton.setBackgroundResource(R.mipmap.off);
                    bean.setIsPush(0);
                    subscribed = !subscribed;
                    sendRequest(requestUrl);
                }

            }
        });
        // Goods type 1 or 3 picks the screen, any other type does nothing, and the id travels as a
        // string extra under subscriptionid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (goodsType){
                    case 1:
                        Intent intent=new Intent(context, StrategyDetailsActivity.class);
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

    public void setBeans(List<DingyueListInfo.UserSubscriptionListindateBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    class TutorNowViewHolder {
        private TextView nameView;
        private TextView startView;
        private TextView endView;
        private Button switchButton;
        private TextView typeView;
        private LinearLayout itemView;

        public TutorNowViewHolder(View view) {
            nameView = view.findViewById(R.id.tv_name);
            startView = view.findViewById(R.id.tv_start);
            endView = view.findViewById(R.id.tv_end);
            TextView xudingView=(TextView)view.findViewById(R.id.tv_xuding);
             switchButton = view.findViewById(R.id.bt_Off_on);
            typeView = view.findViewById(R.id.tv_type);
            itemView = view.findViewById(R.id.item_view);

        }

    }

    /*
            发送请求
             */
    private void sendRequest(String url) {
        // Runs asynchronously: get returns at once, and the callbacks, all empty, discard the
        // response, any error and any cancellation.
        RequestParams params = new RequestParams(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
