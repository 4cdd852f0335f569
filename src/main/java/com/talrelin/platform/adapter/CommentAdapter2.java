/*
 * Renders CommentsInfo comment entries in item_comment rows, each as "nickname：reply" with the
 * name part in gray and the reply in dark gray. Entries with an empty nickname or reply still take
 * a row but show no text. The list given to the constructor is held as is, and a null list gives
 * zero rows.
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
import com.talrelin.platform.bean.CommentsInfo;

import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter<CommentAdapter2.ViewHolder> {
    private Context context;
    private List<CommentsInfo.DataBean.ListBean> comments;

    public CommentAdapter2(Context context,
                          List<CommentsInfo.DataBean.ListBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CommentsInfo.DataBean.ListBean bean = comments.get(i);
        String from = bean.getReplyFromNickName();
        String content = bean.getReplyText();
        // Null and "" both count as empty here. Clearing the text keeps a recycled row from
        // showing the previous entry.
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
        // The full-width colon adds exactly one character, so for "Bo" and "ok" the total is
        // "Bo：ok", five characters.
        String total = name + "：" + content;
        SpannableString info = new SpannableString(total);

        // The first span runs from 0 up to name.length()+1 so it takes in the colon. For "Bo：ok"
        // that is 0 to 3 in gray and 3 to 5 in dark gray.
        info.setSpan(new ForegroundColorSpan(Color.GRAY), 0, name.length()+1, 0);
        info.setSpan(new ForegroundColorSpan(Color.DKGRAY), name.length()+1, total.length(), 0);

        return info;
    }
}
