/*
 * Shows live rooms, each with a level icon, a rounded room picture, a live or offline badge, name,
 * ID, viewer count, a lock icon and an intro. setRooms replaces the list only when it is given a
 * non-null one. onCreateViewHolder always makes a LiveRoomViewHolder, so onBindViewHolder can cast
 * without checking. A row tap goes to one shared View.OnClickListener, with the row position
 * stored in the row's tag.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.LiveListInfo;
import com.talrelin.platform.customviews.RoundedCornersTransformation;
import com.talrelin.platform.utils.IconResourceHelper;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;

        /**
         * Null until the first non-null setRooms call, and getItemCount returns 0 until then.
         */
        private List<LiveListInfo.RoomlistBean> rooms;

        private View.OnClickListener clickListener;

        public LiveListAdapter(Context context) {
            this.context = context;
        }

        public void setRooms(List<LiveListInfo.RoomlistBean> rooms) {
            // A null argument is ignored, so the previous rooms stay on screen and nothing is
            // redrawn.
            if (rooms != null) {
                this.rooms = rooms;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return rooms != null ? rooms.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast is safe because onCreateViewHolder builds only LiveRoomViewHolder.
            LiveRoomViewHolder viewHolder = (LiveRoomViewHolder) holder;
            LiveListInfo.RoomlistBean liveRoom = rooms.get(position);

            //等级
            String str_level=liveRoom.getRoomlevel().trim();
            // The level is trimmed first; an empty string clears the icon so a recycled row does
            // not keep the last room's icon, and a value such as "3" is parsed to 3 and mapped to
            // an icon by IconResourceHelper.getVipIcon.
            if(!str_level.isEmpty()){
                int level=Integer.parseInt(str_level);
                IconResourceHelper iconResourceHelper=new IconResourceHelper();
                viewHolder.vipIcon.setImageResource(iconResourceHelper.getVipIcon(level));
            }else{
                viewHolder.vipIcon.setImageDrawable(null);
            }
            //房间图标
            String iconPicUrl = liveRoom.getRoomPic();
            DrawableTypeRequest<String> iconRequest = Glide.with(context).load(iconPicUrl);
            // Uses the project's own RoundedCornersTransformation from customviews, built with the
            // context and 3.
            iconRequest.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, 3)});
            // Shown if the room picture fails to load.
            iconRequest.error(R.mipmap.image_defaullt);
            iconRequest.into(viewHolder.iconImage);

            //开播状态
            int isLive = liveRoom.getStartShow();
            // Only 0 means offline; any other value shows the live badge. The badge is set as the
            // view's background, not its image.
            if(isLive==0){
                viewHolder.liveIcon.setBackgroundResource(R.mipmap.weizhibo);
            }else{
                viewHolder.liveIcon.setBackgroundResource(R.mipmap.zhibozhong);
            }

            //房间名称
            viewHolder.nameText.setText(liveRoom.getRoomName());

            //房间Id
            viewHolder.idText.setText("ID:"+String.valueOf(liveRoom.getRoomID()));
            //视频直播人数
            int UserOnLine = liveRoom.getUserOnline();
            // The count is shown with a leading space.
            viewHolder.personText.setText(" "+String.valueOf(UserOnLine));

            //是否加密
            int isLookPassword = liveRoom.getIsLock();
            // Only 1 counts as locked; any other value clears the icon with resource 0 so a
            // recycled row does not keep the lock.
            if(isLookPassword==1){
                viewHolder.passwordIcon.setImageResource(R.mipmap.password);
            }else{
                viewHolder.passwordIcon.setImageResource(0);
            }

            //简介名称
            viewHolder.introText.setText(liveRoom.getRoomIntro());

            //设置整个列表的点击事件tag为位置
            if (clickListener != null) {
                // The tag is the position, so the shared listener must read it from the clicked
                // view; rows bound before setOnClickListener get no click handler.
                viewHolder.itemView.setTag(position);
                viewHolder.itemView.setOnClickListener(clickListener);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_live_list_2, parent, false);
            return new LiveRoomViewHolder(view);
        }

        public void setOnClickListener(View.OnClickListener l) {
            clickListener = l;
        }

    /**
     * Holds the room row's views, looked up once when the holder is created.
     */
    class LiveRoomViewHolder extends RecyclerView.ViewHolder {

        //房间图标
        private ImageView iconImage;
        //主播名称
        private TextView nameText;
        //直播ID
        private TextView idText;
        //直播人数
        private TextView personText;
        //主播等级显示
        private ImageView vipIcon;
        //是否需要密码
        private ImageView passwordIcon;
        //主播简介
        private TextView introText;
        //是否直播
        private ImageView liveIcon;

        LiveRoomViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.item_live_iv_icon);
            nameText = itemView.findViewById(R.id.item_live_tv_name);
            idText = itemView.findViewById(R.id.item_live_tv_id);
            personText = itemView.findViewById(R.id.item_live_tv_person);
            vipIcon = itemView.findViewById(R.id.item_live_iv_vip);
            passwordIcon = itemView.findViewById(R.id.item_live_iv_password);
            introText = itemView.findViewById(R.id.item_live_tv_intro);
            liveIcon = itemView.findViewById(R.id.item_live_iv_islive);
        }
    }
}
