/*
 * Inflates the fragment_live_video layout without attaching it to the container; it holds no state
 * and has no other behaviour.
 */
package com.talrelin.platform.module.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrelin.platform.R;

/**
 * 直播视频
 */
public class LiveVideoFragment extends Fragment {

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment_live_video, container, false );
    }
}
