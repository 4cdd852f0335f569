/*
 * Supplies live room rows from the home list data to an AdapterView. setRooms swaps in a new list
 * and refreshes, and a null argument is ignored so the last list stays on screen. getView inflates
 * item_live_list only when no recycled row is given and caches its children in a LiveRoomHolder
 * stored in the view tag. It then rebinds every widget from the room at that position: level
 * badge, rounded cover image, live state, name, id, online count, lock mark and intro.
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
import com.bumptech.glide.load.Transformation;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.HomeList;
import com.talrelin.platform.customviews.RoundedCornersTransformation;
import com.talrelin.platform.utils.IconResourceHelper;

import java.util.List;

public class LiveRoomAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setRooms receives a non-null list, and the count is 0 until then. The list is
     * kept by reference, so the caller's later edits reach the screen only after another
     * notifyDataSetChanged.
     */
    private List<HomeList.DatalistBean.LiveroomsBean> rooms;

    public LiveRoomAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is dropped without a refresh, so this method cannot clear the rows.
     */
    public void setRooms(List<HomeList.DatalistBean.LiveroomsBean> rooms) {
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
        // Row ids are the positions themselves, so an id follows the slot, not the room.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LiveRoomHolder liveRoomHolder;
        // A recycled row already carries its holder in the tag, so the child lookups run only once
        // per inflated row.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_live_list, viewGroup, false);
            liveRoomHolder = new LiveRoomHolder(view);
            view.setTag(liveRoomHolder);
        } else {
            liveRoomHolder = (LiveRoomHolder) view.getTag();
        }

        HomeList.DatalistBean.LiveroomsBean liveroomsBean = rooms.get(i);
        //等级
        int roomLevel=liveroomsBean.getRoomlevel();
        // A new helper is created for each bound row. The level is turned into the drawable id
        // shown as the badge.
        IconResourceHelper iconResourceHelper = new IconResourceHelper();
        liveRoomHolder.vipIcon.setImageResource(iconResourceHelper.getVipIcon(roomLevel));
        //直播间图片
        String url = liveroomsBean.getRoomPic();
        // Glide loads the cover asynchronously into the holder's icon, with corner radius 3.
        // Binding a recycled row to another URL replaces the earlier request for that view, and a
        // failed load shows the error image.
        DrawableTypeRequest<String> builder = Glide.with(this.context).load(url);
        builder.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(this.context, 3)});
        builder.error(R.mipmap.image_defaullt);
        builder.into(liveRoomHolder.icon);
        //直播状态
        if (liveroomsBean.getStartShow()==0){
            liveRoomHolder.liveIcon.setBackgroundResource(R.mipmap.weizhibo);
        }else {
            liveRoomHolder.liveIcon.setBackgroundResource(R.mipmap.zhibozhong);
        }

        //直播间名称
        liveRoomHolder.nameText.setText(liveroomsBean.getRoomName());
        //id
        liveRoomHolder.idText.setText("ID:" + String.valueOf(liveroomsBean.getRoomID()));
        //在线人数
        int userOnline = liveroomsBean.getUserOnline();
        liveRoomHolder.personText.setText(" " + String.valueOf(userOnline));
        //密码标识
        if (liveroomsBean.getIsLock() == 1) {
            liveRoomHolder.passwordIcon.setImageResource(R.mipmap.password);
        } else {
            liveRoomHolder.passwordIcon.setImageDrawable(null);
        }
        //简介
        liveRoomHolder.introText.setText(liveroomsBean.getRoomIntro());
        return view;
    }

    /**
     * 直播列表Holder
     */
    class LiveRoomHolder {
        private ImageView icon;
        private TextView nameText;
        private TextView idText;
        private TextView personText;
        private ImageView vipIcon;
        private ImageView passwordIcon;
        private TextView introText;
        private ImageView liveIcon;

        /**
         * Each child is found once. A missing id in item_live_list leaves its field null, and the
         * matching setter in getView then throws.
         */
        LiveRoomHolder(View view) {
            icon = view.findViewById(R.id.item_live_iv_icon);
            nameText = view.findViewById(R.id.item_live_tv_name);
            idText = view.findViewById(R.id.item_live_tv_id);
            personText = view.findViewById(R.id.item_live_tv_person);
            vipIcon = view.findViewById(R.id.item_live_iv_vip);
            passwordIcon = view.findViewById(R.id.item_live_iv_password);
            introText = view.findViewById(R.id.item_live_tv_intro);
            liveIcon=(ImageView) view.findViewById(R.id.item_live_iv_islive);
        }
    }
}
