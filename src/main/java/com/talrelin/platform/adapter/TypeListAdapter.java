/*
 * Lists category entries from the home data as rows with a cover, a title and a play count.
 * setTypeList replaces the list, null allowed, and refreshes. getView reuses the TypeListHolder
 * kept in the row tag and binds the entry at that position, loading its cover through Glide with a
 * placeholder.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.HomeList;

import java.util.List;

/**
 * <p>
 * 描述：学堂分类列表数据适配器
 */
public class TypeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null gives a count of 0. Otherwise every entry becomes a row, with no cap.
     */
    private List<HomeList.DatalistBean.TypelistBean> typeList;

    public TypeListAdapter(Context context) {
        this.context = context;
    }

    public void setTypeList(List<HomeList.DatalistBean.TypelistBean> typeList) {
        this.typeList = typeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count follows the list size at the moment the list asks, which is why edits need
        // notifyDataSetChanged.
        return typeList == null ? 0 : typeList.size();
    }

    @Override
    public Object getItem(int i) {
        return typeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TypeListHolder holder = null;
        // Only a fresh row is inflated and given a holder; a recycled row reads its holder back
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_home_xue_tang, viewGroup, false);
            holder = new TypeListHolder(view);
            view.setTag(holder);
        }else {
            holder = (TypeListHolder) view.getTag();
        }
        HomeList.DatalistBean.TypelistBean bean = typeList.get(i);
        holder.titleText.setText(bean.getTypedes());
        // A leading space goes before the number, so 120 plays becomes " 120" followed by the
        // suffix.
        holder.playsText.setText(" " + bean.getPlaynum() + "次播放");
        // The cover request targets the holder's icon, so rebinding a recycled row replaces the
        // earlier row's pending load.
        DrawableTypeRequest<String> builder = Glide.with(context).load(bean.getTypepic());
        builder.placeholder(R.mipmap.image_defaullt);
        builder.into(holder.icon);
        return view;
    }

    /**
     * 学堂分类列表Holder
     */
    class TypeListHolder {
        private ImageView icon;
        private TextView playsText;
        private TextView titleText;

        /**
         * Looks up the three children of item_home_xue_tang once per inflated row.
         */
        public TypeListHolder(View view) {
            icon = view.findViewById(R.id.iv_icon);
            playsText = view.findViewById(R.id.tv_plays);
            titleText = view.findViewById(R.id.tv_title);
        }
    }
}
