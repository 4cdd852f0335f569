/*
 * Lists course videos with a center-cropped, rounded preview image, a title, a creation date and a
 * play count, taken from a list passed to setVideos. Each view holder registers itself as its
 * row's click handler and passes taps to the OnItemClickListener with the row position. Because
 * the listener is looked up at tap time, one set at any point also applies to rows already on
 * screen.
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
import com.talrelin.platform.R;
import com.talrelin.platform.bean.VideoListInfo;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.xutils.common.util.DensityUtil;

/**
 * 课程视频表listview adapter
 * -------------------------------------------------------*/
public class VideoCJAdapter extends RecyclerView.Adapter<VideoCJAdapter.VideoViewHolder> {

    Context context;
    List<VideoListInfo.MvlstBean> videos;
    private OnItemClickListener listener;

    public VideoCJAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    /**
     * Callback that receives the whole row view and its position when a row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored, so the previous rows stay; otherwise the list is replaced and all
     * rows redraw.
     */
    public void setVideos(List<VideoListInfo.MvlstBean> videos) {
        if (videos == null) {
            return;
        }
        this.videos = videos;
        notifyDataSetChanged();
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoViewHolder vh = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_listview, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoListInfo.MvlstBean video = videos.get(position);
        // Glide loads the preview URL, center-crops it, then rounds the corners with a 2dp radius
        // converted to pixels and zero margin. Because the crop is listed first, the rounding is
        // applied to the final cropped image.
        DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(video.getVideoPreview());
        requestBuilder.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), DensityUtil.dip2px(2f), 0));
        requestBuilder.into(holder.icon);
        holder.intro.setText(video.getVideoTitle());
        // createdate is shown through String.valueOf, without any date formatting.
        holder.time.setText(String.valueOf(video.getCreatedate()));
        // The play-count suffix is appended to the raw click count.
        holder.playCount.setText(video.getHistoryClick() + "次播放");
    }

    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        TextView intro;
        TextView time;
        TextView playCount;

        VideoViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_video_icon);
            intro = itemView.findViewById(R.id.item_video_tv_intro);
            time = itemView.findViewById(R.id.item_video_tv_time);
            playCount = itemView.findViewById(R.id.item_video_tv_number);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens rather than stored at bind time; without a
            // listener the tap does nothing.
            int position = getPosition();
            if (listener != null) {
                listener.onItemClick(itemView, position);
            }
        }
    }
}
