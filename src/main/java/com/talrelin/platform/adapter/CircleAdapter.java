/*
 * Binds each topic in a list to an item_circle row: the avatar loaded by Glide, the name, date and
 * text, a nine-image grid built from the topic's attachments, and a nested vertical list of its
 * comments. Taps on the text or the more view open CircleDetailActivity with the topic id. When
 * layoutType is 1, a tap on the lecturer area opens LecturerActivity with the lecturer id. A tap
 * on the comment view shows an InputPopup. Its send listener posts the comment and, on success,
 * appends it to the same topic's comment list and refreshes the CommentAdapter created in that
 * bind.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.TopicListInfo;
import com.talrelin.platform.customviews.CircleImageView;
import com.talrelin.platform.customviews.InputPopup;
import com.talrelin.platform.module.circle.CircleDetailActivity;
import com.talrelin.platform.module.circle.LecturerActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ViewHolder> {

    private Context context;
    private List<TopicListInfo.DataBean.ListBean> topics;
    /**
     * Only the value 1 makes bind attach the lecturer-area click listener; any other value leaves
     * that area without a listener from this adapter.
     */
    private int layoutType = 1;

    public CircleAdapter(Context context,
                         List<TopicListInfo.DataBean.ListBean> topics,
                         int layoutType) {
        this.context = context;
        this.topics = topics;
        this.layoutType = layoutType;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be built before any data has arrived.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TopicListInfo.DataBean.ListBean topic = topics.get(position);
        String headUrl = topic.getHead();
        // The request is configured before into(): if the avatar URL fails to load, the error
        // drawable set on the next line is shown instead.
        DrawableTypeRequest<String> request = Glide
                .with(this.context)
                .load(headUrl);
        request.error(R.mipmap.image_defaullt);
        request.into(holder.headImage);

        holder.nameView.setText(topic.getNickName());
        holder.timeView.setText(topic.getCreateDate());

        holder.contentView.setText(topic.getTopic());

        // Each attachment becomes one ImageInfo in the same order. The big-image URL is the full
        // attachment URL only when the type equals "image"; for any other type the thumbnail
        // serves as both the small and the enlarged image. getAttachmentType() is dereferenced, so
        // a null type throws here.
        List<TopicListInfo.DataBean.ListBean.AttachmentBean> attachments = topic.getAttachment();
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (TopicListInfo.DataBean.ListBean.AttachmentBean bean : attachments) {
            String url = bean.getAttachmentUrl();
            String thubUrl = bean.getAttachmentThubnil();
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(thubUrl);
            if (bean.getAttachmentType().equals("image")){
                info.setBigImageUrl(url);
            }else{
                info.setBigImageUrl(thubUrl);
            }
            imageInfo.add(info);
        }
        // The grid adapter gets both the ImageInfo list and the raw attachments; the two lists are
        // index-aligned because the loop adds one ImageInfo per attachment.
        TopicNineGridAdapter ninegridAdapter = new TopicNineGridAdapter(context, imageInfo, attachments);
        holder.nineGridView.setAdapter(ninegridAdapter);


        // The nested adapter wraps the topic's own comments list object, so an item later appended
        // to that list appears once notifyDataSetChanged is called on this adapter.
        CommentAdapter commentAdapter = new CommentAdapter(context, topic.getComments());
        holder.recyclerView.setAdapter(commentAdapter);

        if (layoutType == 1) {
            holder.lecturerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LecturerActivity.class);
                    intent.putExtra("lecturerId", topic.getLecturerId());
                    context.startActivity(intent);
                }
            });
        }
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("topicId", topic.getTopicId());
                context.startActivity(intent);
            }
        });

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("topicId", topic.getTopicId());
                context.startActivity(intent);
            }
        });


        // The popup and its send listener are tied to this row's topic and comment adapter, so
        // text sent from it is posted against this topic and shown in this row's comment list.
        final InputPopup inputPopup = new InputPopup(context);
        holder.commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPopup.showPopupWindow();
            }
        });

        inputPopup.setOnSendListener(new CommentSendListener(this, topic, commentAdapter));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {

    }

    public interface OnVideoClickListener {

    }

    /**
     * An inner class, so it can read the outer adapter's context for the nested list's layout
     * manager. Each view is looked up once per holder and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        NineGridView nineGridView;
        RecyclerView recyclerView;
        LinearLayout lecturerLayout;
        CircleImageView headImage;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView commentView;
        TextView moreView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nineGridView = itemView.findViewById(R.id.nine_grid_view);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // The layout manager is set once when the holder is created; only the nested adapter
            // is replaced on each bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(
                            CircleAdapter.this.context, LinearLayoutManager.VERTICAL, false));
            lecturerLayout = itemView.findViewById(R.id.ll_lectuer);
            headImage = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            commentView = itemView.findViewById(R.id.tv_comment);
            moreView = itemView.findViewById(R.id.tv_more);
        }
    }
}
