/*
 * Plays a video passed in through Intent extras, fills a title and description panel around it,
 * and shares it to the WEIXIN targets. initViews runs bindViews, readIntent and setupVideo in that
 * order. readIntent writes into the views that bindViews looks up, and setupVideo plays the
 * videoUrl that readIntent stores. Back handling and onConfigurationChanged work together: the
 * screen first leaves landscape before it can be left, and the player switches between full-screen
 * and half-screen layouts. The playback position is saved in onPause, restored in onRestart, and
 * the player is released in onDestroy.
 */
package com.talrelin.platform.module.shixun.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.customviews.CommonVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

public class VideoActivity extends BaseActivity implements View.OnClickListener {
    private String videoUrl, shareUrl, videoPreview;
    private String videoTitle, videoIntro;
    /**
     * Position captured in onPause and reapplied in onRestart. It stays 0 until the first pause.
     */
    private int playPosition = 0;
    private String typeDes;
    private TextView titleText;
    private TextView numberText;
    private TextView introText;
    private ImageView titleImage;
    private TextView contentText;
    private ImageView contentImage;
    private String largePic;
    private CommonVideoView videoView;
    private TextView statusText;
    private String typePic;

    @Override
    protected void initViews() {
        // The order matters: readIntent sets text and images on views found here, so reversing
        // these calls would leave those fields null.
        bindViews();

        readIntent();

        // Must follow readIntent, because it plays the videoUrl field that readIntent fills.
        setupVideo();
    }

    private void share(String shareUrl) {
        // Builds the shared video from the caller-chosen URL, with videoTitle, a thumbnail loaded
        // from videoPreview, and videoIntro as the description.
        UMVideo video = new UMVideo(shareUrl);
        video.setTitle(videoTitle);
        video.setThumb(new UMImage(VideoActivity.this, videoPreview));
        video.setDescription(videoIntro);
        // Opens the share panel limited to three targets. The result comes back through
        // shareListener.
        new ShareAction(VideoActivity.this)
                .withMedia(video)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(shareListener)
                .open();
    }

    private void bindViews() {
        LinearLayout layout = findViewById(R.id.activity_video_ll);

        videoView = (CommonVideoView) findViewById(R.id.common_videoView);

        titleImage = findViewById(R.id.iv_title);
        titleText = findViewById(R.id.tv_title);
        numberText = findViewById(R.id.tv_number);
        introText = findViewById(R.id.tv_intro);

        contentImage = findViewById(R.id.iv_content);
        contentText = findViewById(R.id.tv_content);

        statusText = findViewById(R.id.activity_video_status);
    }

    private void setupVideo() {
        // Shows a default background until the stream renders.
        videoView.setBackgroundResource(R.mipmap.jn_moren);
        videoView.playLive(videoUrl);
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The "master" extra defaults to 0 when absent. VideoFragment never puts it, so videos
        // opened from that list take the second layout.
        int master = intent.getIntExtra("master", 0);
        videoUrl = intent.getStringExtra("videoUrl");
        shareUrl = intent.getStringExtra("shareurl");
        videoTitle = intent.getStringExtra("videoTitle");
        largePic = intent.getStringExtra("largepic");
        typeDes = intent.getStringExtra("typedes");
        videoPreview = intent.getStringExtra("videoPreview");
        // Defaults to 0, which is shown as "0次播放".
        int historyClick = intent.getIntExtra("historyClick", 0);
        typePic = intent.getStringExtra("typepic");
        videoIntro = intent.getStringExtra("videoIntro");


        //根据来源不同显示不同布局
        if (master == 1) {
            titleText.setText(typeDes);
            introText.setText(videoTitle);
            contentText.setVisibility(View.GONE);
            numberText.setText(historyClick + "次播放");
            DrawableTypeRequest<String> titleRequest = Glide.with(this).load(largePic);
            titleRequest.error(R.mipmap.tx2);
            titleRequest.into(titleImage);

            contentImage.setVisibility(View.GONE);
            videoView.setTvTitle(videoTitle);
        } else {
            titleText.setText(typeDes);
            introText.setText(videoTitle);
            contentText.setText(videoIntro);
            numberText.setText(historyClick + "次播放");

            DrawableTypeRequest<String> titleRequest = Glide.with(this).load(typePic);
            titleRequest.error(R.mipmap.image_defaullt);
            titleRequest.into(titleImage);

            DrawableTypeRequest<String> contentRequest = Glide.with(this).load(largePic);
            contentRequest.error(R.mipmap.image_defaullt);
            contentRequest.into(contentImage);

            videoView.setTvTitle(videoTitle);
        }
    }

    @Override
    protected void setupWindow() {
        // Translucent status is requested only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        // In landscape, Back restores the system UI and switches to portrait instead of leaving.
        // Only a Back press in portrait closes the activity.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Any click that reaches this method with a null view is ignored.
        if (v != null) {
            switch (v.getId()) {
                case R.id.video_back:
                    int orientation = getResources().getConfiguration().orientation;
                    // The on-screen back button mirrors onBackPressed: it leaves landscape first
                    // and finishes only from portrait.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;

                case R.id.video_share:
                    // A share URL of "0" means none was supplied, so the playback URL is shared
                    // instead.
                    if (shareUrl.equals("0")) {
                        share(videoUrl);
                    } else {
                        share(shareUrl);
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Only a finished or failed share gives feedback, as a short toast. Start and cancel are
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives the player the full-screen layout and hides the status text. Any other
        // orientation restores both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setFullScreenLayout();
            statusText.setVisibility(View.GONE);
        } else {
            videoView.setHalfScreenLayout();
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player after the base class finishes its teardown.
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current position so returning from the background can resume at the same
        // point.
        playPosition = videoView.getCurrentPosition();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back from the stopped state, so the first launch always
        // starts at the beginning.
        videoView.setProgress(playPosition);
    }
}
