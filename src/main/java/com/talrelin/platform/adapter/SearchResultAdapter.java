/*
 * Shows rooms returned by a search. Rows resemble the live list rows, but the live state is a text
 * label and the level badge can be hidden. setRooms ignores null. getView recycles a
 * SearchResultHolder through the row tag and, for a non-null room, sets the badge from the parsed
 * level. It then loads a center-cropped cover with a placeholder and fills state, name, id, online
 * count, lock mark and intro.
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
import com.talrelin.platform.bean.SearchRBean;
import com.talrelin.platform.utils.IconResourceHelper;

import java.util.List;

/**
 * 描述：模糊搜索结果适配器
 */

public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until a non-null list arrives; until then count and getItem return 0 and null.
     */
    private List<SearchRBean.RoomsBean> rooms;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setRooms(List<SearchRBean.RoomsBean> rooms) {
        if (rooms != null) {
            this.rooms = rooms;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return rooms != null ? rooms.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return rooms != null ? rooms.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchResultHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_result, viewGroup, false);
            holder = new SearchResultHolder(view);
            view.setTag(holder);
        } else {
            holder = (SearchResultHolder) view.getTag();
        }
        SearchRBean.RoomsBean bean = rooms.get(i);
        // A null entry skips all binding, so the recycled row keeps showing the room it held
        // before.
        if (bean != null) {
            // The level arrives as text and is trimmed, so " 3 " parses to 3 and a blank string
            // hides the badge. Non-numeric text throws NumberFormatException, and a null level
            // throws on trim.
            String leve = bean.getRoomlevel().trim();
            if (!leve.isEmpty()) {
                int roomlevel = Integer.parseInt(leve);
                holder.vipIcon.setImageResource(new IconResourceHelper().getVipIcon(roomlevel));
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                // Once hidden, the badge is shown again only when the row is rebound to a room
                // with a numeric level.
                holder.vipIcon.setVisibility(View.GONE);
            }
            //直播间图片
            String url = bean.getRoomPic();
            // The placeholder shows while loading. Unlike the live list, this load sets no error
            // image and no rounded corners.
            DrawableTypeRequest<String> builder = Glide.with(context).load(url);
            builder.centerCrop();
            builder.placeholder(R.mipmap.image_defaullt);
            builder.centerCrop();
            builder.into(holder.icon);
            //直播状态
            if (bean.getStartShow() == 0) {
                holder.stateText.setText("未直播");
                holder.stateText.setBackgroundResource(R.drawable.bt_live_state_2);
            } else {
                holder.stateText.setText("直播中");
                holder.stateText.setBackgroundResource(R.drawable.bt_live_state);
            }
            //直播间名称
            holder.nameText.setText(bean.getRoomName());
            //id
            holder.idText.setText("ID:" + String.valueOf(bean.getRoomID()));
            //在线人数
            int userOnline = bean.getUserOnline();
            holder.personText.setText(" " + String.valueOf(userOnline));
            //密码标识
            if (bean.getIsLock() == 1) {
                holder.passwordIcon.setImageResource(R.mipmap.password);
            } else {
                holder.passwordIcon.setImageDrawable(null);
            }
            //简介
            holder.introText.setText(bean.getRoomIntro());
        }
        return view;
    }

    /**
     * 搜索结果Holder
     */
    class SearchResultHolder {
        private ImageView icon;
        private TextView nameText;
        private TextView idText;
        private TextView personText;
        private TextView stateText;
        private ImageView vipIcon;
        private ImageView passwordIcon;
        private TextView introText;

        /**
         * Uses the same view ids as the live list, with item_live_tv_islive read as a TextView.
         * item_search_result must define all of them, or the matching setter throws.
         */
        SearchResultHolder(View view) {
            icon = view.findViewById(R.id.item_live_iv_icon);
            nameText = view.findViewById(R.id.item_live_tv_name);
            idText = view.findViewById(R.id.item_live_tv_id);
            personText = view.findViewById(R.id.item_live_tv_person);
            stateText = view.findViewById(R.id.item_live_tv_islive);
            vipIcon = view.findViewById(R.id.item_live_iv_vip);
            passwordIcon = view.findViewById(R.id.item_live_iv_password);
            introText = view.findViewById(R.id.item_live_tv_intro);
        }
    }
}
