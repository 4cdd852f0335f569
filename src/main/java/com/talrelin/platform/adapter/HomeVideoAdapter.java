/*
 * Shows video entries in one row layout: a category icon and name, a rounded cover, a title and a
 * creation date. Tapping the category area opens VideoListActivity with that entry's type and type
 * description. Tapping the cover goes to an outside View.OnClickListener, which can find the row
 * from the position stored in the cover's tag. setVideos only stores the list, so the caller has
 * to set it before the RecyclerView first asks for items or refresh the adapter itself.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.HomeList;
import com.talrelin.platform.module.shixun.video.VideoListActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import org.xutils.common.util.DensityUtil;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.VideoViewHolder> {

    private Context context;
    /**
     * Null until setVideos is called, and getItemCount returns 0 in that case.
     */
    private List<HomeList.DatalistBean.VideosBean> videos;
    /**
     * One listener shared by every cover; rows tell themselves apart only by the tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener clickListener;

    public HomeVideoAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }
    //设置封面点击事件
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }
    //设置视频数据
    public void setVideos(List<HomeList.DatalistBean.VideosBean> value) {
        // Does not call notifyDataSetChanged, so rows already on screen are not redrawn by this
        // call alone.
        videos = value;
    }
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_listview, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // Declared final so the anonymous category click listener below can read it after binding.
        final HomeList.DatalistBean.VideosBean video = videos.get(position);

        // Loads the category icon with no placeholder or error image, so a failed load leaves the
        // view empty.
        Glide.with(context).load(video.getLargepic()).into(holder.typeIcon);

        // 视频类型名称
        holder.typeText.setText(video.getTypedes());

        // 封面图片
        DrawableTypeRequest<String> coverRequest = Glide.with(context).load(video.getVideoPreview());
        // Crops to fill first, then rounds the corners by 2 dp turned into pixels, with a margin
        // of 0.
        coverRequest.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), DensityUtil.dip2px(2),
                0));
        coverRequest.into(holder.coverIcon);

        // 视频标题
        holder.introText.setText(video.getVideoTitle());

        //上传时间
        holder.timeText.setText(String.valueOf(video.getCreatedate()));
        // Copied into a final local so the click listener sends the type this row was bound with.
        final int videotype=video.getType();
        //视频栏目点击事件
        holder.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the adapter's context, and the two extras carry the
                // category type and its description.
                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("type", videotype);
                intent.putExtra("typedes", video.getTypedes());
                context.startActivity(intent);
            }
        });

        //设置每一项封面的点击事件tag为位置
        if (clickListener != null) {
            // The tag is the row position; the tag and listener are set only while a listener
            // exists, so rows bound before setOnClickListener get no cover click until they are
            // bound again.
            holder.coverIcon.setTag(position);
            holder.coverIcon.setOnClickListener(clickListener);
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created, so binding only sets
     * values.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        //封面
        ImageView coverIcon;
        //简介
        TextView introText;
        //时间
        TextView timeText;

        //整个栏目布局
        RelativeLayout listLayout;
        //栏目图标
        ImageView typeIcon;
        //栏目名称
        TextView typeText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            //视频封面
            coverIcon = itemView.findViewById(R.id.item_video_icon);
            //视频简介
            introText = itemView.findViewById(R.id.item_video_tv_intro);
            //发表时间
            timeText = itemView.findViewById(R.id.item_video_tv_time);
            //栏目布局、图标和名称
            listLayout = itemView.findViewById(R.id.item_video_list_rl);
            typeIcon = itemView.findViewById(R.id.item_video_iv_type);
            typeText = itemView.findViewById(R.id.item_video_tv_type);
        }
    }
}
