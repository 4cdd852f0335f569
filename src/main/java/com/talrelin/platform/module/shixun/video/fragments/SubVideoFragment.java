/*
 * Shows a video's introduction, read from the "videoIntro" argument when the view is created.
 */
package com.talrelin.platform.module.shixun.video.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.R;

public class SubVideoFragment extends Fragment {
    private TextView infoTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_sub_video,container,false);
        infoTextView = (TextView) layout.findViewById(R.id.fragment_sub_video_info_txt);
        // The creator must have set arguments containing "videoIntro", since they are read without
        // a check.
        Bundle arguments = getArguments();
        String videoIntro = arguments.getString("videoIntro");
        infoTextView.setText(videoIntro);
        return layout;
    }
}
