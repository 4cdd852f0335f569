/*
 * Lets the user pick a new avatar from three tabbed pages and save it to the server. The fragment
 * stays registered with the default EventBus for its lifetime; the child pages post a HeadId when
 * an icon is tapped, and reciverHeadId stores its id and previews its image. The OK button checks
 * that id against the saved grade, then either sends the change or shows a dialog leading to the
 * pay screen. On success the host PersonSettingsActivity reloads user info and hides this popup,
 * so the fragment must be hosted by that activity.
 */
package com.talrelin.platform.module.me.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.PopupAdapter;
import com.talrelin.platform.bean.CodeInfo;
import com.talrelin.platform.bean.HeadId;
import com.talrelin.platform.customviews.CircleImageView;
import com.talrelin.platform.module.me.PersonSettingsActivity;
import com.talrelin.platform.utils.IconResourceHelper;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PopupFragment extends Fragment implements View.OnClickListener {

    private TextView confirmButton;
    private TextView cancelButton;
    private CircleImageView headImage;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private List<Fragment> fragments;
    private PopupAdapter adapter;

    /**
     * Id of the icon last picked in a child page; 0 until a HeadId arrives, while the child pages
     * post 1–12, 101–112 or 201–212.
     */
    private int faceId;

    private String tokenId;
    private int userId;
    /**
     * User grade read from preferences, defaulting to 0; it gates the two higher icon bands.
     */
    private int grade;

    private AlertDialog gradeDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the bus holds this fragment
        // only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup,container,false);

        // initViews must come first: initData uses headImage, viewPager and tabLayout, and onClick
        // uses gradeDialog.
        initViews(view);

        initData();

        bindListeners();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initData() {
        SharedPreferences sp = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);
        grade = sp.getInt("grade", 0);
        int faceIndex = sp.getInt("faceIndex", 0);

        IconResourceHelper resourceHelper = new IconResourceHelper();
        // Shows the current avatar from the saved faceIndex until another icon is picked.
        headImage.setImageResource(resourceHelper.getGiftIcon(faceIndex));

        fragments = new ArrayList<>();
        fragments.add(new SubPopupFragment());
        fragments.add(new Sub2PopupFragment());
        fragments.add(new Sub3PopupFragment());

        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        adapter = new PopupAdapter(getChildFragmentManager(), getContext(), fragments);

        viewPager.setAdapter(adapter);

        // Builds one tab per page the adapter reports and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void updateFace() {

        // Sends the token, user id and chosen faceId as query parameters.
        String url = String.format("http://api.streamapp.example/services/editUserInfo.ashx?tokenid=%s&Userid=%s&faceIndex=%s&etype=eu",
                tokenId,userId,""+faceId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson jp = new Gson();
                CodeInfo codeInfo = jp.fromJson(result, CodeInfo.class);
                // Only errorcode 200 counts as success; any other code shows the failure toast and
                // leaves the popup open.
                if (codeInfo.getErrorcode() == 200) {
                    ((PersonSettingsActivity)getActivity()).loadUserInfo();
                    ((PersonSettingsActivity)getActivity()).hidePopup();
                } else {
                    Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The fragment may be detached by the time the error arrives, in which case
                // getContext() is null and no toast is shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()){

            case R.id.fragment_popup_bt_ok:
                // faceId 0 means nothing was picked yet, so OK does nothing.
                if(faceId != 0){
                    //如果是普通用户头像
                    if(faceId < 100){
                        //直接修改用户头像
                        updateFace();
                    }else if(faceId > 100 && faceId < 200){
                        // Icons 101–112 from the second page need a grade above 0; e.g. faceId 105
                        // with grade 0 shows the dialog instead of saving.
                        if(grade > 0){
                            //修改用户头像
                            updateFace();
                        }else{
                            //提示当前用户等级过低
                           gradeDialog.show();
                        }
                    }else if(faceId > 200){
                        // Icons 201–212 from the third page need a grade above 5, so a user at
                        // grade 5 is still refused.
                        if(grade > 5){
                            //修改用户头像
                            updateFace();
                        }else{
                            //提示当前用户等级过低
                            gradeDialog.show();
                        }
                    }
                }
                break;
            case R.id.fragment_popup_bt_off:
                //退出浮动窗口
                ((PersonSettingsActivity)getActivity()).hidePopup();
                break;
        }
    }

    /**
     * EventBus calls this with each HeadId the child pages post; with the default thread mode it
     * runs on the posting thread, here the main thread of the tap.
     */
    @Subscribe
    public void reciverHeadId(HeadId headId){
        faceId = headId.id;
        int image = headId.image;
        headImage.setImageResource(image);
    }

    private void initViews(View view) {

        confirmButton = view.findViewById(R.id.fragment_popup_bt_ok);
        cancelButton = view.findViewById(R.id.fragment_popup_bt_off);
        headImage = (CircleImageView) view.findViewById(R.id.fragment_popup_iv_head);

        tabLayout = (TabLayout) view.findViewById(R.id.fragment_popup_tab_layout);
        viewPager = view.findViewById(R.id.fragment_popup_view_pager);

        // Built once per view creation; its positive button opens WXPayEntryActivity and its
        // negative button only dismisses.
        gradeDialog = new AlertDialog.Builder(getContext())
                .setMessage("您当前为普通用户，无法使用高等级用户头像")
                .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getContext(),WXPayEntryActivity.class));
                    }
                })
                .setNegativeButton("取消",null)
                .create();
        // Not cancelable, so it closes only through one of its two buttons.
        gradeDialog.setCancelable(false);

    }
}
