/*
 * Shows a teacher's introduction, QQ number and QR-code image once a TeacherInfo.InfoBean is
 * posted on the default EventBus. The fragment registers in onCreate and unregisters in onDestroy,
 * so it receives events for its whole lifetime. receive writes into the views that onCreateView
 * binds.
 */
package com.talrelin.platform.module.shixun.video.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.TeacherInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

public class SubVideo2Fragment extends Fragment {
    private ImageView qrImageView;
    private TextView introTextView;
    private TextView qqTextView;

    private void bindViews(View layout) {
        qrImageView = (ImageView) layout.findViewById(R.id.fragment_teacher_cede_iv);
        introTextView = (TextView) layout.findViewById(R.id.fragment_teacher_js_txt);
        qqTextView = (TextView) layout.findViewById(R.id.fragment_teacher_qq_txt);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_sub_video2, container, false);
        bindViews(layout);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the posting thread, EventBus's default mode; xUtils loads the QR image from its URL
     * into the view asynchronously.
     */
    @Subscribe
    public void receive(TeacherInfo.InfoBean infoBean){
        String introduce = infoBean.getIntroduce();
        String qq = infoBean.getQq();
        String qrcodeurl = infoBean.getQrcodeurl();
        introTextView.setText(introduce);
        qqTextView.setText(qq);
        x.image().bind(qrImageView,qrcodeurl);
    }
}
