/*
 * Shows articles with title, description, update time, like count and like state, and an optional
 * cover, and lets the user toggle a like. The constructor reads a token and user ID once from the
 * "autoLogin" shared preferences. A tap on the like area posts the user ID, token, article ID and
 * the wanted state to the server through xUtils. Only a response code of 200 flips the article's
 * state and count, and the views change only if the holder is still bound to that same article. A
 * row tap reports the row position to OnEssayClickListener.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.CodeInfo2;
import com.talrelin.platform.bean.MasterEssayInfo;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MasterEssayAdapter extends RecyclerView.Adapter<MasterEssayAdapter.EssayViewHolder>{

    private Context context;

    private List<MasterEssayInfo.DataListBean> essays;

    private MasterEssayAdapter.OnEssayClickListener clickListener;

    /**
     * Read once in the constructor, so a login that changes later is not seen by this adapter;
     * null if the preference is missing.
     */
    private String tokenId;

    /**
     * 0 if the preference is missing.
     */
    private int userId;

    public MasterEssayAdapter(Context context) {
        this.context = context;
        //获得token和userid.
        SharedPreferences sp = context.getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);
    }

    @Override
    public int getItemCount() {
        return essays != null ? essays.size() : 0;
    }

    //设置每一项点击事件
    public void setOnItemClickListener(MasterEssayAdapter.OnEssayClickListener l) {
        clickListener = l;
    }

    //设置文章列表数据
    public void setEssays(List<MasterEssayInfo.DataListBean> essays) {
        this.essays = essays;
        notifyDataSetChanged();
    }

    @Override
    public EssayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_master_essay, parent, false);
        return new EssayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EssayViewHolder holder, final int position) {
        final MasterEssayInfo.DataListBean res = essays.get(position);
        //记录当前绑定的文章
        holder.itemView.setTag(res);

        holder.titleText.setText(res.getTitle());
        holder.introText.setText(res.getDescription());
        holder.timeText.setText(res.getUpdatetime());
        //文章点赞状态
        int likeState = res.getLikeState();
        // State 0 shows the count in grey with the plain icon, and state 1 shows it in red with
        // the filled icon; any other value sets neither, so a reused row keeps what it showed
        // last.
        if (likeState == 0) {
            holder.likeCountText.setText(res.getLikenum());
            holder.likeCountText.setTextColor(Color.rgb(145, 144, 144));
            holder.likeIcon.setImageResource(R.mipmap.zan);
        } else if(likeState == 1) {
            holder.likeCountText.setText(res.getLikenum());
            holder.likeCountText.setTextColor(Color.rgb(234,86,87));
            holder.likeIcon.setImageResource(R.mipmap.zan2);
        }

        //封面
        String coverUrl = res.getThumbnails();
        // An empty cover URL hides the cover view instead of loading an image.
        if (!coverUrl.isEmpty()) {
            //复用的条目可能之前被隐藏
            holder.coverImage.setVisibility(View.VISIBLE);
            DrawableTypeRequest<String> coverRequest = Glide.with(context).load(coverUrl);
            coverRequest.error(R.mipmap.image_defaullt);
            coverRequest.into(holder.coverImage);
        } else {
            holder.coverImage.setVisibility(View.GONE);
        }
        // Copied into a final local so the like request sends the ID of the article this row was
        // bound with.
        final int id = res.getId();

        //设置每一项的点击事件，回调位置
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

        //设置文章点赞事件
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞状态
                int likeState = res.getLikeState();
                // The value sent is the opposite of the current state: 0 sends 1 (like), and any
                // other state sends 0 (unlike).
                int currentState = 1;
                if(likeState!=0){
                    //点击后状态取反(点赞后取消点赞取反传值)
                    currentState = 0;
                }
                String url = "http://203.0.113.10:3999/api/article/changeFocusArticle";
                RequestParams params = new RequestParams(url);
                //userid
                params.addParameter("userid", userId);
                //tokenid
                params.addParameter("tokenid",tokenId);
                //文章ID
                params.addParameter("articleid",id);
                //文章点赞状态
                params.addParameter("focusstate",currentState);
                //发送post请求
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The response is parsed into CodeInfo2; any code other than 200 leaves
                        // the article and views as they were.
                        com.google.gson.Gson parser = new com.google.gson.Gson();
                        CodeInfo2 info = parser.fromJson(result, CodeInfo2.class);
                        int code = info.getResponseCode();
                        if (code == 200) {
                            //判断传给服务器状态取反，若传取消状态，则点赞按钮恢复，若传点赞状态，则点赞按钮变红，并分别数字加一或减一
                            if (res.getLikeState() == 0) {
                                //设为点赞状态
                                res.setLikeState(1);
                                //点赞数自增
                                int count = Integer.parseInt(res.getLikenum()) + 1;
                                // The like count is stored as a string, so it is parsed, changed
                                // and written back, for example "7" becomes "8".
                                res.setLikenum("" + count);
                                // Compared by identity with the tag; if the holder now shows
                                // another article, only the stored data changes and the new count
                                // appears when this article is bound again.
                                if (holder.itemView.getTag() == res) {
                                    holder.likeCountText.setText("" + count);
                                    //点赞按钮变为红色
                                    holder.likeCountText.setTextColor(Color.rgb(234, 86, 87));
                                    //点赞按钮图标
                                    holder.likeIcon.setImageResource(R.mipmap.zan2);
                                }
                            } else if (res.getLikeState() == 1) {
                                //设为取消点赞状态
                                res.setLikeState(0);
                                //点赞数自减
                                int count = Integer.parseInt(res.getLikenum()) - 1;
                                // For example "8" becomes "7" after the unlike succeeds.
                                res.setLikenum("" + count);
                                // Same identity check as for the like, so a reused holder's views
                                // are left alone.
                                if (holder.itemView.getTag() == res) {
                                    holder.likeCountText.setText("" + count);
                                    //取消点赞按钮变为灰色
                                    holder.likeCountText.setTextColor(Color.rgb(145, 144, 144));
                                    //取消点赞按钮图标
                                    holder.likeIcon.setImageResource(R.mipmap.zan);
                                }
                            }
                        }
                    }

                    // Network errors are ignored, so the state and count stay as they were and the
                    // user can tap again.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });

            }
        });
    }


    /**
     * Holds the article row's views, including the like area that gets its own click listener on
     * each bind.
     */
    class EssayViewHolder extends RecyclerView.ViewHolder {

        //文章标题
        private TextView titleText;
        //文章简介
        private TextView introText;
        //发表时间
        private TextView timeText;
        //点赞次数
        private TextView likeCountText;
        //上传封面图片
        private ImageView coverImage;
        //点赞按钮
        private ImageView likeIcon;
        //点赞图标+点赞次数
        private LinearLayout likeLayout;


        public EssayViewHolder(View itemView) {
            super(itemView);
            //文章标题
            titleText = itemView.findViewById(R.id.item_tv_title);
            //文章简介
            introText = itemView.findViewById(R.id.item_tv_intro);
            //发表时间
            timeText = itemView.findViewById(R.id.item_tv_time);
            //点赞次数
            likeCountText = itemView.findViewById(R.id.item_tv_zan);
            //上传封面图片
            coverImage = itemView.findViewById(R.id.item_iv_icon);
            //点赞按钮
            likeIcon = itemView.findViewById(R.id.item_iv_zan);
            //点赞图标+点赞次数
            likeLayout = itemView.findViewById(R.id.item_layout_zan);
        }
    }

    /**
     * Gets only the row position, which indexes the list last given to setEssays.
     */
    public  interface OnEssayClickListener{
        void onItemClick(int position);
    }

}
