// Stand-in for PLDroidPlayer's PLVideoView (not served): a plain player device that keeps its path and play state
// and reports the stream prepared once the path it is given is opened; it plays nothing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnPreparedListener;

public class PLVideoView extends FrameLayout {

    private String videoPath;
    private boolean looping;
    private boolean playing;
    private View bufferingIndicator;
    private PLOnPreparedListener onPreparedListener;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(final String path) {
        videoPath = path;
        playing = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (path != null && path.equals(videoPath) && onPreparedListener != null) {
                    onPreparedListener.onPrepared(0);
                }
            }
        });
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void start() {
        playing = videoPath != null;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        videoPath = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
