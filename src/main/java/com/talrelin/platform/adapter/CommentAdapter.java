/*
 * Renders each comment of a topic as one line, "nickname：reply", with the name and colon in gray
 * and the reply in dark gray. A row whose nickname or reply is empty is shown blank rather than
 * removed, so the row count always equals the list size. The list is held by reference:
 * CommentSendCallback appends to it and then calls notifyDataSetChanged here.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.TopicListInfo;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context context;
    private List<TopicListInfo.DataBean.ListBean.CommentsBean> comments;

    public CommentAdapter(Context context,
                          List<TopicListInfo.DataBean.ListBean.CommentsBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        TopicListInfo.DataBean.ListBean.CommentsBean bean = comments.get(i);
        String from = bean.getReplyFromNickName();
        String content = bean.getReplyText();
        // StringUtils.isEmpty treats null and "" as empty. The blank text is set explicitly so a
        // recycled row does not keep the previous comment's text.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(from) || com.blankj.utilcode.util.StringUtils.isEmpty(content)) {
            viewHolder.contentView.setText("");
        } else {
            SpannableString text = buildContent(from, content);
            viewHolder.contentView.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    // Nickname and colon in gray, reply text in dark gray
    private SpannableString buildContent(String name, String content) {
        // The separator is the single full-width colon character, so "Ann" and "hi" give "Ann：hi",
        // six characters long.
        String total = name + "：" + content;
        SpannableString info = new SpannableString(total);

        // name.length()+1 is the end of the name plus the one-character colon. For "Ann：hi", gray
        // covers indices 0 to 4 (exclusive) and dark gray covers 4 to 6. A flags value of 0 is
        // passed.
        info.setSpan(new ForegroundColorSpan(Color.GRAY), 0, name.length()+1, 0);
        info.setSpan(new ForegroundColorSpan(Color.DKGRAY), name.length()+1, total.length(), 0);

        return info;
    }
}
