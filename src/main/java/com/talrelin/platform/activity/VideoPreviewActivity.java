/*
 * Plays a looping video from the "url" intent extra with the player's buffering spinner, and
 * closes on any tap of the overlay layout. onCreate runs initViews after super.onCreate, then sets
 * the path and starts playback. onDestroy stops playback.
 */
package com.talrelin.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.talrelin.platform.R;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

public class VideoPreviewActivity extends BaseActivity {

    private PLVideoView videoView;
    private String className = VideoPreviewActivity.class.getName();
    private FrameLayout overlayLayout;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void initViews() {
        videoView = (PLVideoView) findViewById(R.id.video_view);
        overlayLayout = findViewById(R.id.fl_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        videoView.setLooping(true);
        // The progress bar doubles as the buffering indicator and is shown straight away.
        // onPrepared hides it once the video is ready.
        videoView.setBufferingIndicator(progressBar);
        progressBar.setVisibility(View.VISIBLE);
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int wi) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setVideoPath so that videoView is assigned. A missing "url"
        // extra passes null to setVideoPath.
        initViews();
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        videoView.setVideoPath(url);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback once the activity is destroyed.
        videoView.stopPlayback();
    }

}
