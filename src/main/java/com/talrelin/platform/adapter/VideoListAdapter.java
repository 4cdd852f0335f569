/*
 * Feeds a RecyclerView of video entries, where each row shows a rounded preview, a title, a
 * creation date and a category strip with its own image and text. setVideos swaps in a list by
 * reference and redraws. onBindViewHolder fills a row and wires the category strip to open
 * VideoListActivity with that entry's type and type description. Taps on the row itself go to the
 * holder, which forwards them to the registered VideoItemClickListener.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.VideoListInfo;
import com.talrelin.platform.module.shixun.video.VideoListActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.xutils.common.util.DensityUtil;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

	private VideoItemClickListener itemClickListener;
	/**
	 * Stays null until setVideos receives a non-null list, and getItemCount treats null as empty.
	 */
	List<VideoListInfo.MvlstBean> videos;
	Context context;

	public VideoListAdapter(Context context) {
		this.context = context;
	}

	public void setOnItemClickListener(VideoItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setVideos(List<VideoListInfo.MvlstBean> videos) {
		if (videos != null) {
			this.videos = videos;
			notifyDataSetChanged();
		}
	}

	@Override
	public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemVideo = LayoutInflater.from(context).inflate(R.layout.item_home_listview_2, parent, false);
		return new VideoViewHolder(itemVideo);
	}

	@Override
	public void onBindViewHolder(VideoViewHolder holder, final int position) {
		VideoListInfo.MvlstBean videoInfo = videos.get(position);

		DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(videoInfo.getVideoPreview());
		// The preview is center-cropped first and then given corners of 2 dp converted to pixels
		// by DensityUtil. The final 0 is the margin passed to RoundedCornersTransformation.
		drawableTypeRequest.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), DensityUtil.dip2px(2), 0));
		drawableTypeRequest.into(holder.icon);

		holder.introText.setText(videoInfo.getVideoTitle());
		// The creation date is shown in its String.valueOf form, with no date formatting.
		holder.timeText.setText(String.valueOf(videoInfo.getCreatedate()));
		// The padding of 24 is in raw pixels, unlike the dp-converted corner radius above.
		holder.listLayout.setPadding(24, 0, 24, 0);
		// type and typeDes are copied into finals so that the listener created on this bind
		// captures this entry's values.
		final int type = videoInfo.getType();
		final String typeDes = videoInfo.getTypedes();
		holder.cjLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras go under the keys type, as an int, and typedes, as a String.
				Intent intent = new Intent(context, VideoListActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("typedes", typeDes);
				context.startActivity(intent);
			}
		});

		// The category image loads with Glide's defaults, without the crop or rounding used for
		// the preview.
		DrawableTypeRequest<String> typeRequest = Glide.with(context).load(videoInfo.getLargepic());
		typeRequest.into(holder.typeImage);

		holder.typeText.setText(videoInfo.getTypedes());
	}

	@Override
	public int getItemCount() {
		return videos != null ? videos.size() : 0 ;
	}

	public interface VideoItemClickListener {
		void onItemClick(View view, int position);
	}

	class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		ImageView typeImage;
		TextView typeText;
		ImageView icon;
		TextView introText;
		TextView timeText;
		RelativeLayout listLayout;
		LinearLayout cjLayout;

		VideoViewHolder(View itemView) {
			super(itemView);
			typeImage = itemView.findViewById(R.id.item_video_iv_type);
			typeText = itemView.findViewById(R.id.item_video_tv_type);
			icon = itemView.findViewById(R.id.item_video_icon);
			introText = itemView.findViewById(R.id.item_video_tv_intro);
			timeText = itemView.findViewById(R.id.item_video_tv_time);
			listLayout = itemView.findViewById(R.id.item_video_list_rl);
			cjLayout = itemView.findViewById(R.id.item_video_list_ll_cj);

			// The whole row is the click target. Clicks on a child that has its own listener, such
			// as cjLayout, are handled by that child instead.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getPosition gives the holder's position at click time rather than a position
			// captured during binding.
			int position = getPosition();
			// Clicks are dropped while no listener is registered.
			if (itemClickListener != null) {
				itemClickListener.onItemClick(itemView, position);
			}
		}
	}
}
