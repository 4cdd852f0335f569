/*
 * Shows a lecturer's header (name, follower count, intro, live-state button) above four tab pages,
 * all hosted inside a LiveActivity. onViewCreated reads the login token and user id from the
 * "autoLogin" preferences and the lecturer id from the host. It then binds views, fills the header
 * from the host's master-info Bundle, builds the tab lists, attaches the pager and wires clicks.
 * Last, it requests the viewer count. Following and unfollowing post to the server; only a 200
 * response flips the local follow state, adjusts the count by one and adds or removes a push
 * alias. findViews must run before any step that touches a view field.
 */
package com.talrelin.platform.module.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.androidkun.xtablayout.XTabLayout;
import com.talrelin.platform.R;
import com.talrelin.platform.adapter.FragmentViewPagerAdapter;
import com.talrelin.platform.bean.CodeInfo2;
import com.talrelin.platform.bean.TextLiveLookInfo;
import com.talrelin.platform.module.live.fragments.MasterEssayFragment;
import com.talrelin.platform.module.live.fragments.MasterStrategyFragment;
import com.talrelin.platform.module.live.fragments.MasterVideoFragment;
import com.talrelin.platform.module.live.fragments.RollLiveFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveTextFragment extends Fragment implements View.OnClickListener{

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView videoButton;
    private TextView followButton;
    private TextView nameView;
    private TextView viewerCountView;
    private TextView focusNumView;
    private TextView introView;
    /**
     * Read from preferences; a missing token is sent as null in every request, and a missing user
     * id as 0.
     */
    private String token;//用户token
    private FragmentViewPagerAdapter adapter;
    private int userId;//用户id
    /**
     * Parallel to tabTitles: page i shows fragments[i] under tabTitles[i]; both lists are handed
     * by reference to the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private int lecturerId;//讲师id
    /**
     * 0 means not followed; toggleFollow treats any non-zero value as followed, but its success
     * handler only reacts to 0 or 1.
     */
    private int focusState;//是否关注
    /**
     * Kept locally after the initial load and moved by one on each successful toggle; never
     * re-fetched.
     */
    private int focusNum;//关注人数
    private PushAgent pushAgent;

    @Override
    public void onClick( View v ) {
        // The follow button toggles the follow state; the video button asks the host LiveActivity
        // to reload the room, which it can only do while loadMasterInfo has left it enabled.
        switch ( v.getId() ) {
            case R.id.fragment_livetext_tv_guanzhu:
                toggleFollow();
                break;

            case R.id.fragment_livetext_tv_video:
                ((LiveActivity)getActivity()).reloadRoom();
                break;
        }
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment_live_text, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        SharedPreferences userInfo = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        token = userInfo.getString("tokenId", null);
        userId = userInfo.getInt("userID", 0);
        // The cast requires the host to be a LiveActivity; any other host throws
        // ClassCastException here.
        lecturerId = ((LiveActivity)getActivity()).getLecturerId();
        pushAgent=PushAgent.getInstance(this.getContext());
        // Must precede loadMasterInfo, setupViewPager and bindClickListeners, which all
        // dereference the view fields it assigns.
        findViews( view );
        loadMasterInfo();//加载大师信息
        // initTabs fills the lists before setupViewPager passes them to the adapter, so the pager
        // starts with all four pages.
        initTabs();//初始化标签
        setupViewPager();//设置ViewPager
        bindClickListeners();//绑定监听
        loadViewerCount();//加载用户观看人数
    }

    //设置直播间标签页
    private void setupViewPager() {
        // The child fragment manager nests the tab pages inside this fragment's lifecycle.
        adapter = new FragmentViewPagerAdapter( getChildFragmentManager(), getContext(), fragments, tabTitles );
        viewPager.setAdapter( adapter );
        tabLayout.setupWithViewPager( viewPager );
        // With four pages and a limit of 3, every page stays within range of the current one, so
        // all four stay created once the pager is laid out.
        viewPager.setOffscreenPageLimit( 3 );
    }

    //切换关注状态
    private void toggleFollow() {
        // Requests the opposite of the current state: followed (non-zero) asks for 0, not followed
        // asks for 1.
        int focustype;//关注类型
        if(focusState != 0){
            focustype = 0;
        }else{
            focustype = 1;
        }

        RequestParams rp = new RequestParams("http://203.0.113.1:3999/api/teacher/changeFocusstate");
        rp.addParameter("userid", userId);
        rp.addParameter("tokenid", token);
        rp.addParameter("lecturerid", lecturerId);
        rp.addParameter("focusstate", focustype);

        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess( String result ) {
                CodeInfo2 codeInfo = new Gson().fromJson(result, CodeInfo2.class);
                // Any other code, and any network error or cancel (ignored below), leaves the
                // button and count unchanged. Example: focusState 0 and focusNum 10 become 1 and
                // 11, showing "11人关注".
                if(codeInfo.getResponseCode() == 200){
                    if(focusState == 0){
                        //未关注
                        focusState = 1;
                        focusNum++;
                        followButton.setText("已关注");
                        followButton.setBackgroundResource(R.drawable.shape_guanzhu2);
                        focusNumView.setText(String.valueOf(focusNum) + "人关注");
                        // The response can arrive after the fragment is detached, so only the
                        // toast is guarded; the view updates above it still run.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "已关注", Toast.LENGTH_SHORT).show();
                        }
                        // Registers the user id as alias under the type "testfocus" plus the
                        // lecturer id (lecturer 7 gives "testfocus7"); the callback only logs the
                        // message.
                        pushAgent.addAlias(userId+"", "testfocus"+lecturerId, new UTrack.ICallBack() {
                            @Override
                            public void onMessage( boolean b, String s ) {
                                Log.e("pushId",s);
                            }
                        });
                    }else if(focusState == 1){
                        //已关注
                        focusState = 0;
                        focusNum--;
                        followButton.setText("关注");
                        followButton.setBackgroundResource(R.drawable.shape_guanzhu);
                        focusNumView.setText(String.valueOf(focusNum) + "人关注");
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "已取消关注", Toast.LENGTH_SHORT).show();
                        }
                        // Removes the same alias/type pair that the follow branch added.
                        pushAgent.deleteAlias(userId+"", "testfocus"+lecturerId, new UTrack.ICallBack() {
                            @Override
                            public void onMessage( boolean b, String s ) {
                                Log.e("pushId",s);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError( Throwable ex, boolean isOnCallback ) {

            }

            @Override
            public void onCancelled( CancelledException cex ) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //绑定点击事件监听
    private void bindClickListeners() {
        videoButton.setOnClickListener( this );
        followButton.setOnClickListener( this );
    }


    //加载大师信息
    private void loadMasterInfo() {
        // A null Bundle leaves the layout's default texts in place and focusState and focusNum at
        // 0.
        Bundle args = ((LiveActivity)getActivity()).getMasterInfo();

        if(args == null){
            return;
        }

        String masterName = args.getString("name", "");
        int userOnline = args.getInt("userOnline", 0);

        focusNum = args.getInt("focusnum", 0);
        focusState = args.getInt("focusstate", 0);
        String mainLines = args.getString("mainlines");
        int liveState = args.getInt("livestate", 0);
        String introduce = args.getString("introduce");

        //昵称
        nameView.setText(masterName);

        //关注人数
        focusNumView.setText(String.valueOf(focusNum) + "人关注");

        //是否关注
        if(focusState == 0){
            followButton.setText("关注");
            followButton.setBackgroundResource(R.drawable.shape_guanzhu);
        }else{
            followButton.setText("已关注");
            followButton.setBackgroundResource(R.drawable.shape_guanzhu2);
        }

        //简介
        introView.setText(introduce);

        //直播中或未直播
        if(liveState == 2){
            videoButton.setText("直播中");
            videoButton.setEnabled(true);
        }else{
            videoButton.setText("未直播");
            videoButton.setEnabled(false);
        }
    }

    //获取用户观看人数
    private void loadViewerCount() {
        // Sends the same credentials and lecturer id as the follow request; on success personNum
        // is shown as "N人观看", and failures leave the text untouched.
        RequestParams rp = new RequestParams( "http://203.0.113.1:3999/api/teacher/getTeacherLog" );
        //封装参数
        rp.addParameter( "userid", userId );
        rp.addParameter( "tokenid", token );
        rp.addParameter( "lecturerid", lecturerId );
        x.http().post( rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess( String result ) {
                TextLiveLookInfo textLiveLookInfo = new Gson().fromJson( result, TextLiveLookInfo.class );

               int personNum = textLiveLookInfo.getPersonNum();
                viewerCountView.setText(String.valueOf(personNum)+"人观看");
            }

            @Override
            public void onError( Throwable ex, boolean isOnCallback ) {

            }

            @Override
            public void onCancelled( CancelledException cex ) {

            }

            @Override
            public void onFinished() {

            }
        } );
    }


    //初始化标签页
    private void initTabs() {
        // The lists are fields that outlive the view, so clearing them keeps a recreated view from
        // getting duplicate pages.
        tabTitles.clear();
        fragments.clear();
        tabTitles.add( "滚动直播" );
        tabTitles.add( "文章" );
        tabTitles.add( "视频" );
        tabTitles.add( "操盘笔记" );

        // New page instances are made on each call; none are reused from a previous view.
        RollLiveFragment rollLiveFragment = new RollLiveFragment();
        MasterEssayFragment masterEssayFragment = new MasterEssayFragment();
        MasterVideoFragment masterVideoFragment = new MasterVideoFragment();
        MasterStrategyFragment masterStrategyFragment = new MasterStrategyFragment();

        fragments.add( rollLiveFragment );
        fragments.add( masterEssayFragment );
        fragments.add( masterVideoFragment );
        fragments.add( masterStrategyFragment );
    }

    //控件初始化
    private void findViews( View view ) {
        followButton = view.findViewById( R.id.fragment_livetext_tv_guanzhu );
        tabLayout = (XTabLayout) view.findViewById( R.id.fragment_livetext_tablayout );
        viewPager = view.findViewById( R.id.fragment_livetext_viewpager );
        videoButton = view.findViewById( R.id.fragment_livetext_tv_video );
        introView = view.findViewById( R.id.fragment_livetext_tv_intro );
        nameView = view.findViewById( R.id.fragment_livetext_tv_name );
        viewerCountView = view.findViewById( R.id.fragment_livetext_tv_userOnline );
        focusNumView = view.findViewById( R.id.fragment_livetext_tv_focusnum );
    }
}
