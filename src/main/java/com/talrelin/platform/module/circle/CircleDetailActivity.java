/*
 * Shows one circle topic, picked by the "topicId" intent extra: the author's avatar, name, time
 * and text, an attachment grid, and a comment list with a popup for adding a comment. onCreate
 * builds the views, then starts two separate requests, one for the topic and one for the comments,
 * and only then wires up the listeners. The loaded topic is kept in data, because the send handler
 * needs its lecturer id. The comments list is shared with the RecyclerView adapter, so each change
 * to it is followed by notifyDataSetChanged.
 */
package com.talrelin.platform.module.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.adapter.CircleNineGridAdapter;
import com.talrelin.platform.adapter.CommentAdapter2;
import com.talrelin.platform.api.ResultCallback;
import com.talrelin.platform.api.TeacherApi;
import com.talrelin.platform.bean.CircleDetailInfo;
import com.talrelin.platform.bean.CommentInfo;
import com.talrelin.platform.bean.CommentsInfo;
import com.talrelin.platform.customviews.CircleImageView;
import com.talrelin.platform.customviews.InputPopup;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

// 云圈详情
public class CircleDetailActivity extends BaseActivity{
    //返回
    private ImageView backView;
    //标题
    private TextView titleView;
    //宫格控件
    private NineGridView nineGridView;
    private CircleImageView headView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    /**
     * Stays null until getTopic answers; onSend treats null as "lecturer id not yet known".
     */
    private CircleDetailInfo.DataBean data;
    private TextView commentView;

    private RecyclerView recyclerView;
    private CommentAdapter2 adapter;

    /**
     * Read once in onCreate; it is 0 when the extra is missing, and every request sends it
     * unchanged.
     */
    private int topicId;

    private InputPopup commentInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate runs; pan mode shifts the window up rather than resizing
        // it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);

        topicId = getIntent().getIntExtra("topicId",0);

        // The views and the adapter must exist before the requests start, since both callbacks
        // write to them, and before setListeners, which attaches to commentView and commentInput.
        initViews();

        loadDetail();

        loadComments();

        setListeners();
    }

    private void setListeners() {
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentInput.showPopupWindow();

            }
        });

        commentInput.setOnSendListener(new InputPopup.OnSendListener() {
            @Override
            public void onSend(String msg) {
                // A message sent before the topic detail has arrived is dropped, because the
                // lecturer id comes from data.
                if (data == null) {
                    return;
                }
                TeacherApi.getInstance().postComment(msg,topicId,data.getLecturerId(),new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        CommentInfo info = (CommentInfo) result;
                        // Status 0 counts as success; any other status shows the server's message
                        // instead.
                        if(info.getStatus() == 0){
                            ToastUtils.showShort("成功");
                            // The new row is built from the response and appended at the end, so
                            // it appears without reloading the comments; only the reply text,
                            // comment id and sender nickname are filled in.
                            CommentsInfo.DataBean.ListBean bean = new CommentsInfo.DataBean.ListBean();

                            // This local data hides the activity's data field only inside this
                            // block.
                            CommentInfo.DataBean data = info.getData();
                            bean.setReplyText(data.getReplyText());
                            bean.setCommentId(data.getCommentId());
                            bean.setReplyFromNickName(data.getReplyFromNickName());
                            comments.add(bean);
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.showShort(info.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

    /**
     * Page number sent with the comment request; nothing in this class changes it, so it stays 1.
     */
    private int page = 1;
    //显示评论
    private void loadComments() {

        TeacherApi.getInstance().getTopicComments(topicId, page, new ResultCallback() {
            @Override
            public void onResult(Object result) {

                CommentsInfo info = (CommentsInfo) result;
                List<CommentsInfo.DataBean.ListBean> list = info.getData().getList();

                // On page 1 the old rows are removed first, so a repeated load replaces them
                // rather than duplicating them.
                if (page == 1)
                    comments.clear();

                int countPage  = info.getData().getTotalPageCount();
                // Rows are added only when the requested page is within the reported page count;
                // for example, with page 1 and a total of 0 pages, the list is cleared and nothing
                // is appended.
                if (page <= countPage) {
                    comments.addAll(list);

                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shared by reference with CommentAdapter2 in initViews; field initializers run before
     * onCreate, so it is already non-null there.
     */
    private List<CommentsInfo.DataBean.ListBean> comments = new ArrayList<>();

    @Override
    protected void initViews() {
        // Created here so that setListeners can attach the send handler; the commentView click
        // shows it.
        commentInput = new InputPopup(this);

        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_newsdetail_back);
        titleView.setText("内容详情");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nineGridView = (NineGridView) findViewById(R.id.nine_grid_view);

        //评论
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        LinearLayout lectuer = findViewById(R.id.ll_lectuer);

        headView = (CircleImageView) findViewById(R.id.iv_head);
        nameView = findViewById(R.id.tv_name);
        timeView = findViewById(R.id.tv_time);
        contentView = findViewById(R.id.tv_content);

        commentView = findViewById(R.id.et_comment);

        adapter = new CommentAdapter2(this,comments);
        recyclerView.setAdapter(adapter);
    }

    // 载入详情
    private void loadDetail() {
        TeacherApi.getInstance().getTopic(topicId, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                CircleDetailInfo headerBean = (CircleDetailInfo) result;
                showDetail(headerBean);
            }
            @Override
            public void onFinish() {

            }
        });
    }

    //显示内容
    private void showDetail(CircleDetailInfo headerBean) {
        // Stored in the field so onSend can read the lecturer id later.
        data = headerBean.getData();
        String head = data.getHead();
        com.bumptech.glide.DrawableTypeRequest<String> request = Glide.with(this).load(head);
        // If the avatar URL fails to load, the default mipmap image is shown.
        request.error(R.mipmap.image_defaullt);
        request.into(headView);
        nameView.setText(data.getNickName());
        timeView.setText(data.getCreateDate());
        contentView.setText(data.getTopic());
        List<CircleDetailInfo.DataBean.AttachmentBean> attachment = data.getAttachment();
        // The grid is made visible only when there is at least one attachment; this method never
        // hides it, so with none it keeps the visibility set in the layout.
        if(attachment.size() > 0){
            nineGridView.setVisibility(View.VISIBLE);

            ArrayList<ImageInfo> imageInfo = new ArrayList<>();

            for(CircleDetailInfo.DataBean.AttachmentBean bean : attachment){
                String attachmentUrl = bean.getAttachmentUrl();
                String attachmentThubnil = bean.getAttachmentThubnil();
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(attachmentThubnil);
                // Every entry shows its thumbnail in the grid, but only "image" attachments use
                // the full URL as the large image; any other type reuses the thumbnail, so
                // thumbnail t and URL u give large image t.
                if(bean.getAttachmentType().equals("image")){
                    info.setBigImageUrl(attachmentUrl);
                }else{
                    info.setBigImageUrl(attachmentThubnil);
                }
                imageInfo.add(info);
            }

            // This local adapter hides the comment adapter field; the grid adapter gets the raw
            // attachment list as well as the ImageInfo list.
            CircleNineGridAdapter adapter = new CircleNineGridAdapter(this,imageInfo,attachment);
            nineGridView.setAdapter(adapter);

        }
    }
}
