/*
 * Shows a list of article records in two row styles: the row at position 0 uses a layout with a
 * large cover image, and every other row uses a compact layout without one. getItemViewType picks
 * the type (1 or 2) from the position alone. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the holder back by the same type and fills in text and
 * Glide-loaded images. Data arrives through setArticles, which redraws the whole list. A row tap
 * goes through that holder's own onClick to the OnArticleClickListener with the row's current
 * position.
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
import com.talrelin.platform.bean.HomeArticleInfo;
import com.talrelin.platform.utils.DateUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import org.xutils.common.util.DensityUtil;

public class HomeNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setArticles is called, and getItemCount then reports 0, so onBindViewHolder never
     * indexes into a null list.
     */
    private List<HomeArticleInfo.DataListBean> articles;
    /**
     * Both holder types call this on every row tap without a null check of their own, so it is
     * expected to be set before the list can be tapped.
     */
    private OnArticleClickListener itemClickListener;

    public HomeNewsListAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return articles!=null ? articles.size() : 0;
    }

    /**
     * The callback gets the tapped row view and its adapter position, which is also the index into
     * the article list.
     */
    public interface OnArticleClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the list directly, so the list given to setArticles should only
        // change size together with a notify call.
        HomeArticleInfo.DataListBean article = articles.get(position);
        // The type is worked out again here, not read from the holder, so the casts below hold
        // only while this method and onCreateViewHolder use the same numbers.
        int type = getItemViewType(position);
        if (type == 1) {
            TopArticleViewHolder viewHolder = (TopArticleViewHolder) holder;

            //显示封面图，加载图片
            DrawableTypeRequest<String> topRequest = Glide.with(context).load(article.getThumbnails());
            // Shown while the cover loads.
            topRequest.placeholder(R.mipmap.wz_mr);
            // Center crop runs before the rounded corners, so the corners are cut on the already
            // cropped bitmap; the radius is 4 dp turned into pixels, so it is about 8 px at a
            // screen density of 2, and the margin is 0.
            topRequest.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), DensityUtil.dip2px(4),
                    0));
            topRequest.into(viewHolder.topImage);

            //标题
            viewHolder.titleText.setText(article.getTitle());
            //头像
            DrawableTypeRequest<String> headRequest = Glide.with(context).load(article.getHead());
            // Crops the avatar to a circle using Glide's shared bitmap pool, and the next line
            // shows a default avatar if the load fails.
            headRequest.bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(context).getBitmapPool())});
            headRequest.error(R.mipmap.tx2);
            headRequest.into(viewHolder.headImage);
            //名称
            viewHolder.nameText.setText(article.getName());
            //发表时间
            String time = DateUtils.formatTimeAgo(article.getUpdatetime());
            // The text comes from DateUtils.formatTimeAgo applied to the article's update time.
            viewHolder.dateText.setText(time);

            //阅读量
            viewHolder.readText.setText(article.getReadingnum()+"阅读");

        } else if (type == 2) {
            // Same binding as the top row except for the cover image, which this layout does not
            // have.
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;

            //标题
            viewHolder.titleText.setText(article.getTitle());
            //头像
            DrawableTypeRequest<String> headRequest = Glide.with(context).load(article.getHead());
            headRequest.bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(context).getBitmapPool())});
            headRequest.error(R.mipmap.tx2);
            headRequest.into(viewHolder.headImage);
            //名称
            viewHolder.nameText.setText(article.getName());
            //发表时间
            String time = DateUtils.formatTimeAgo(article.getUpdatetime());
            viewHolder.dateText.setText(time);

            //阅读量
            viewHolder.readText.setText(article.getReadingnum()+"阅读");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for types other than 1 and 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            // The parent is passed so its layout params apply, while attachToRoot is false because
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_dav, parent, false);
            holder = new TopArticleViewHolder(view);
        }else if(viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_dav_2, parent, false);
            holder = new ArticleViewHolder(view);
        }
        return holder;
    }

    /**
     * Looks up the compact row's views once when the holder is created, so binding only sets
     * values and never searches the view tree.
     */
    private class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        //头像
        ImageView headImage;

        //标题
        TextView titleText;
        //名称
        TextView nameText;
        //发表时间
        TextView dateText;
        //阅读量
        TextView readText;
        public ArticleViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.item_iv_head);
            titleText = itemView.findViewById(R.id.item_tv_title);
            nameText = itemView.findViewById(R.id.item_tv_name);
            dateText = itemView.findViewById(R.id.item_tv_date);
            readText = itemView.findViewById(R.id.item_tv_read);

            // The holder is its own click listener for its whole life, so the click handling is
            // not set up again on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, not stored at bind time, so it stays
            // right after the row is recycled or moved.
            int position = getPosition();
            itemClickListener.onItemClick(v, position);
        }
    }
    /**
     * Holder for the position-0 row, with the same views as the compact row plus the cover image.
     */
    private class TopArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        //顶部图片
        ImageView topImage;
        //头像
        ImageView headImage;

        //标题
        TextView titleText;
        //名称
        TextView nameText;
        //发表时间
        TextView dateText;
        //阅读量
        TextView readText;
        TopArticleViewHolder(View itemView) {
            super(itemView);
            topImage = itemView.findViewById(R.id.item_iv_top);
            headImage = itemView.findViewById(R.id.item_iv_head);
            titleText = itemView.findViewById(R.id.item_tv_title);
            nameText = itemView.findViewById(R.id.item_tv_name);
            dateText = itemView.findViewById(R.id.item_tv_date);
            readText = itemView.findViewById(R.id.item_tv_read);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getPosition();
            itemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Keeps the caller's list reference and redraws every row, because the adapter cannot tell
     * which rows changed.
     */
    public void setArticles(List<HomeArticleInfo.DataListBean> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    //设置文章点击事件
    public void setOnItemClickListener(OnArticleClickListener l) {
        itemClickListener = l;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with 5 articles, position 0 gets type 1 and positions 1 to 4 get type 2.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
