/*
 * A video player widget that wraps MyVideoView with overlay controls: a pause/play button, a seek
 * bar with elapsed and total time, horizontal drag seeking, tap-to-hide controllers and an
 * orientation toggle. The host calls playLive(url) after inflation; onPrepared then hides the
 * loading cover, reads the duration, starts playback and, on the first prepare only, a one-second
 * timer that posts to a Handler to move the seek bar. Seek bar changes update the elapsed-time
 * label. Drag seeking reads duration and totalTimeText set in onPrepared, and onClick, onTouch and
 * onAnimationEnd share controlsVisible and animating. release() ends playback and the timer.
 */
package com.talrelin.platform.customviews;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrelin.platform.R;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.DensityUtil;

/**
 * The widget registers itself for the player, seek bar, touch, click and animator callbacks, so
 * every callback below works on this instance's shared fields.
 */
public class CommonVideoView
        extends FrameLayout
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
                   MediaPlayer.OnErrorListener, View.OnTouchListener,
                   View.OnClickListener, Animator.AnimatorListener,
                    SeekBar.OnSeekBarChangeListener {

    private TextView titleView;
    private FrameLayout viewBox;
    private MyVideoView videoView;
    private TextView curTime, totalTime;
    private SeekBar seekBar;
    private Context context;
    private LinearLayout pauseBtn,screenStatusBtn;
    private ImageView playImg, pauseImg,screenStatusImg;
    private LinearLayout controllerLayout,touchView;
    private ImageView coverImg,touchStatusImg;
    private RelativeLayout controllerLayout2;
    private TextView touchTime;
    private float lastTouchX;
    private int seekPosition;//每次滑动后，seek的position
    /**
     * Length in ms from the player, set in onPrepared; it is the seek bar maximum and the upper
     * clamp for drag seeking.
     */
    private int duration;
    /**
     * Milliseconds moved per qualifying drag event in onTouch.
     */
    private int step=1000;
    /**
     * Formatted total length, reused in the drag overlay text.
     */
    private String totalTimeText;
    /**
     * Drag target waiting for ACTION_UP; -1 means no drag seek is pending.
     */
    private int pendingSeek=-1;
    /**
     * Set by playLive and stopped in onPrepared.
     */
    private AnimationDrawable liveAnimation;

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * True until the first onPrepared; it decides between starting the progress timer and
     * restoring savedProgress.
     */
    private boolean firstPrepare=true;
    /**
     * Drives progressTask; once cancelled in release it accepts no new tasks.
     */
    private Timer timer=new Timer();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_video_view, null);
        viewBox = view.findViewById(R.id.viewBox);
        videoView = view.findViewById(R.id.videoView);
        pauseBtn = view.findViewById(R.id.videoPauseBtn);
        screenStatusBtn=view.findViewById(R.id.screen_status_btn);
        controllerLayout = view.findViewById(R.id.videoControllerLayout);
        controllerLayout2 = view.findViewById(R.id.videoControllerLayout2);
        touchView=view.findViewById(R.id.touch_view);
        touchStatusImg=view.findViewById(R.id.touchStatusImg);
        touchTime=view.findViewById(R.id.touch_time);
        curTime = view.findViewById(R.id.videoCurTime);
        totalTime = view.findViewById(R.id.videoTotalTime);
        seekBar = view.findViewById(R.id.videoSeekBar);
        playImg=view.findViewById(R.id.videoPlayImg);
        playImg.setVisibility(GONE);
        pauseImg=view.findViewById(R.id.videoPauseImg);
        screenStatusImg=view.findViewById(R.id.screen_status_img);
        coverImg=view.findViewById(R.id.videoImage);
        titleView=view.findViewById(R.id.video_title);

        pauseBtn.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        pauseBtn.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        screenStatusBtn.setOnClickListener(this);
        playImg.setOnClickListener(this);
        videoView.setOnErrorListener(this);
        // viewBox gets both listeners: onTouch handles drag seeking, onClick toggles the
        // controllers, and onTouch's return value decides whether a release also counts as a
        // click.
        viewBox.setOnTouchListener(this);
        viewBox.setOnClickListener(this);
        addView(view);
    }

    public int getCurrentPosition(){
        return videoView.getCurrentPosition();
    }

    /**
     * Pause and seek stay disabled until onPrepared enables them, and the cover shows a frame
     * animation while the stream loads.
     */
    public void playLive(String url){
        pauseBtn.setEnabled(false);
        seekBar.setEnabled(false);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        coverImg.setBackgroundResource(R.drawable.animation_live);
        liveAnimation = (AnimationDrawable) coverImg.getBackground();
        liveAnimation.start();
    }

    public void setHalfScreenLayout(){
        screenStatusImg.setBackgroundResource(R.mipmap.cut);
        // A fixed 222dp height is converted to px, and width -1 is MATCH_PARENT; the params are
        // LinearLayout ones, matching a LinearLayout parent.
        int height = DensityUtil.dip2px(222);
        setLayoutParams(new LinearLayout.LayoutParams(-1, height));
        videoView.requestLayout();
    }

    public void setFullScreenLayout(){
        screenStatusImg.setBackgroundResource(R.mipmap.cut_2);

        // Fills the parent in both directions; requestLayout lets the video view resize to the new
        // bounds.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        videoView.requestLayout();
    }

    /**
     * Whether the controllers are on screen; it flips only when the slide animation ends.
     */
    private boolean controlsVisible=true;
    /**
     * Blocks a new toggle while one is still running.
     */
    private boolean animating=false;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.videoPauseBtn:
                if (videoView.isPlaying()){
                    videoView.pause();
                    pauseImg.setImageResource(R.mipmap.icon_video_play);
                    playImg.setVisibility(VISIBLE);
                }else {
                    videoView.start();
                    pauseImg.setImageResource(R.mipmap.icon_video_pause);
                    playImg.setVisibility(INVISIBLE);
                }
                break;
            case R.id.videoPlayImg:
                videoView.start();
                playImg.setVisibility(INVISIBLE);
                pauseImg.setImageResource(R.mipmap.icon_video_pause);
                break;
            case R.id.viewBox:
                // controllerLayout slides down by its own height and controllerLayout2 up by its
                // height, or back the other way; e.g. a 48px bar at y=600 moves to 648 when
                // hiding.
                float controllerLayoutY = controllerLayout.getY();
                float controllerLayout2Y = controllerLayout2.getY();
                if (!animating&&controlsVisible ){
                    animating=true;
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(controllerLayout, "y", controllerLayoutY, controllerLayoutY + controllerLayout.getHeight());
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(controllerLayout2, "y", controllerLayout2Y, controllerLayout2Y - controllerLayout2.getHeight());
                    animator1.setDuration(200);
                    animator1.start();
                    animator2.setDuration(200);
                    animator2.start();
                    // Only animator1 reports back; both run 200 ms, so its end marks the end of
                    // the toggle.
                    animator1.addListener(this);
                }else if (!animating){
                    animating=true;
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(controllerLayout, "y", controllerLayoutY, controllerLayoutY - controllerLayout.getHeight());
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(controllerLayout2, "y", controllerLayout2Y, controllerLayout2Y + controllerLayout2.getHeight());
                    animator1.setDuration(200);
                    animator1.start();
                    animator2.setDuration(200);
                    animator2.start();
                    animator1.addListener(this);
                }
                break;
            case R.id.screen_status_btn:
                // Requests the opposite orientation and hides or restores the status bar; the
                // context must be an Activity for these casts.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation==Configuration.ORIENTATION_PORTRAIT){
                    ((Activity)context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else if (orientation==Configuration.ORIENTATION_LANDSCAPE){
                    ((Activity)context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating=false;
        controlsVisible=!controlsVisible;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 获取到Completion,视频结束，播放按钮换成继续播放
        videoView.seekTo(0);
        seekBar.setProgress(0);
        pauseImg.setImageResource(R.mipmap.icon_video_play);
        playImg.setVisibility(VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //准备完成，播放按钮、SeekBar可以点击
        liveAnimation.stop();
        coverImg.setVisibility(GONE);
        duration = videoView.getDuration();
        int[] ints = formatTime(duration);
        totalTime.setText(String.format("%02d:%02d", ints[0], ints[1]));

        totalTimeText=String.format("%02d:%02d", ints[0], ints[1]);

        seekBar.setMax(duration);
        if (!firstPrepare){
            seekBar.setProgress(savedProgress);
            videoView.seekTo(savedProgress);
        }
        mp.start();
        pauseBtn.setEnabled(true);
        seekBar.setEnabled(true);
        pauseImg.setImageResource(R.mipmap.icon_video_pause);
        // 每秒刷新一次进度
        if (firstPrepare){
            timer.schedule(progressTask, 0, 1000);
            firstPrepare=false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int[] ints = formatTime(progress);
        curTime.setText(String.format("%02d:%02d", ints[0], ints[1]));


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 用户按下SeekBar的时候,视频暂停
        videoView.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 停止滑动,从SeekBar获取位置,设置给播放器,再开始播放
        videoView.seekTo(this.seekBar.getProgress());
        videoView.start();
        // Also puts the play overlay and pause icon back into the playing state.
        playImg.setVisibility(INVISIBLE);
        pauseImg.setImageResource(R.mipmap.icon_video_pause);

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (!videoView.isPlaying()){
                    return false;
                }
                lastTouchX = event.getRawX();
                seekPosition=videoView.getCurrentPosition();
                break;
            case MotionEvent.ACTION_MOVE:

                if (!videoView.isPlaying()){
                    return false;
                }

                float currentTouchX=event.getRawX();
                float diffX= currentTouchX-lastTouchX;

                if (Math.abs(diffX)>10){
                    if (touchView.getVisibility()!=VISIBLE){
                        touchView.setVisibility(VISIBLE);
                    }
                    lastTouchX=currentTouchX;
                    if (diffX>10){

                        seekPosition=seekPosition+step;
                        if (seekPosition>duration){
                            seekPosition=duration;
                        }
                        pendingSeek = seekPosition;

                        touchStatusImg.setImageResource(R.mipmap.ic_fast_forward_white_24dp);
                        int[] ints = formatTime(seekPosition);
                        touchTime.setText(String.format("%02d:%02d/%s", ints[0], ints[1],totalTimeText));


                    }else if (diffX<-10){
                        seekPosition=seekPosition-step;
                        if (seekPosition<0){
                            seekPosition=0;
                        }
                        pendingSeek = seekPosition;

                        touchStatusImg.setImageResource(R.mipmap.ic_fast_rewind_white_24dp);
                        int[] ints = formatTime(seekPosition);
                        touchTime.setText(String.format("%02d:%02d/%s", ints[0], ints[1],totalTimeText));
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Applies the drag target and hides the overlay; returning true while the controls
                // are visible consumes the release, so it does not also count as a tap that hides
                // them.
                if (pendingSeek!=-1){
                    videoView.seekTo(pendingSeek);
                    touchView.setVisibility(GONE);
                    pendingSeek = -1;
                    if (controlsVisible){
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message and touches no views.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            // 向Handler发消息
            progressHandler.sendEmptyMessage(1000);
        }
    };

    /**
     * Position in ms passed to setProgress, applied on each prepare after the first.
     */
    private int savedProgress=0;
    /**
     * 刷新进度
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000 && videoView.isPlaying()) {
                seekBar.setProgress(videoView.getCurrentPosition());
            }
        }
    };

    /**
     * Splits ms into whole minutes and seconds, truncating: 125400 gives {2, 5}. Minutes do not
     * wrap at 60, so 3725000 gives {62, 5}.
     */
    private int[] formatTime(int time) {
        int minute;
        int second;
        time = time / 1000;
        minute = time / 60;
        second = time % 60;
        return new int[]{minute, second};
    }

    public void setTvTitle(String title){
        titleView.setText(title);
    }


    /**
     * Only stored here; it takes effect at the next onPrepared other than the first.
     */
    public void setProgress(int position){
        savedProgress=position;
    }

    /**
     * Stops playback and the progress timer; the cancelled Timer cannot be scheduled again.
     */
    public void release(){
        videoView.stopPlayback();
        progressHandler.removeCallbacks(progressTask);
        progressTask.cancel();
        timer.cancel();
    }
}
