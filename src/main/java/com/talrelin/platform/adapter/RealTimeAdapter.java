/*
 * Shows real-time trade broadcasts in a RecyclerView, each row with a contract, type, number,
 * price, profit and date. setDataList replaces the list and redraws. onBindViewHolder copies the
 * bean fields into the six text views that ViewHodler looks up once, coloring the profit by its
 * sign.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.RealTimeInfo;

import java.util.List;

/**
 * 显示实时播报的 适配器
 */

public class RealTimeAdapter extends RecyclerView.Adapter<RealTimeAdapter.ViewHodler>{

    private Context context;
    private List<RealTimeInfo.DataBean.ResponseDataBean.DataListBean> dataList;

    public RealTimeAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row; a null list leaves the view empty.
     */
    public void setDataList(List<RealTimeInfo.DataBean.ResponseDataBean.DataListBean> data){
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList!=null?dataList.size():0;
    }

    @Override
    public RealTimeAdapter.ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_real_time,parent,false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RealTimeAdapter.ViewHodler holder, int position) {
        RealTimeInfo.DataBean.ResponseDataBean.DataListBean bean = dataList.get(position);
        holder.contractView.setText(bean.getContract());
        holder.typeView.setText(bean.getType());
        holder.numberView.setText(bean.getNumber());
        holder.priceView.setText(bean.getPrice());
        // A positive profit gets rgb(255,107,92), while zero and negative values both get
        // rgb(75,191,38). A color is set on both branches, so a recycled row never keeps the
        // previous row's color.
        if(bean.getProfit()>0){
            holder.profitView.setTextColor(Color.rgb(255,107,92));
        }else{
            holder.profitView.setTextColor(Color.rgb(75,191,38));
        }
        // Appending an empty string turns the profit number into text for setText.
        holder.profitView.setText(bean.getProfit()+"");
        holder.dateView.setText(bean.getDateline());
    }

   /**
    * Caches the six text views of a row so binding does not search the layout each time.
    */
   public class ViewHodler extends RecyclerView.ViewHolder{
        TextView contractView,typeView,numberView,priceView,profitView,dateView;
        public ViewHodler(View itemView) {
            super(itemView);
            contractView = itemView.findViewById(R.id.tv_heyue);
            typeView = itemView.findViewById(R.id.tv_duokong);
            numberView = itemView.findViewById(R.id.tv_shuliang);
            priceView = itemView.findViewById(R.id.yv_junjia);
            profitView = itemView.findViewById(R.id.tv_yingli);
            dateView = itemView.findViewById(R.id.tv_riqi);
        }
    }
}
