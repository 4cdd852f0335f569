/*
 * Handles a push-opened screen. onCreate reads the login values from the "autoLogin" preferences
 * and attaches a VipExperiencePopup to the root layout. When the "pushtype" extra is "4", it
 * fetches the lecturer named by "subscriptionid" and launches LiveActivity. The launch Intent
 * carries a master-info Bundle plus room extras. If the lecturer is live (livestate 2), the popup
 * is shown and starting LiveActivity waits for one of its listener callbacks; otherwise
 * LiveActivity starts at once. Any other push type leaves only the empty layout.
 */
package com.talrelin.platform.module.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.MasterTeacherInfo;
import com.talrelin.platform.customviews.VipExperiencePopup;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PushLiveActivity extends AppCompatActivity {
    private VipExperiencePopup overlayView;//覆盖视图
    private RelativeLayout rootLayout;//根布局
    private String token;//用户token
    private int userId;//用户id
    private String pushType;//推送类型
    /**
     * Holds the lecturer id taken from the "subscriptionid" extra.
     */
    private String subscriptionId;//教师id

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_push_live );

        SharedPreferences userInfo = getSharedPreferences("autoLogin", MODE_PRIVATE);
        token = userInfo.getString("tokenId", null);
        userId = userInfo.getInt("userID", 0);

         //加载根布局并设置覆盖视图
        rootLayout = findViewById(R.id.activity_push_live_rl);
        // Created up front so it is ready when the asynchronous lecturer request returns.
        overlayView = new VipExperiencePopup( this, rootLayout, this );

        Intent intent = getIntent();
        pushType = intent.getStringExtra("pushtype");   //获取推送类型
        subscriptionId =intent.getStringExtra("subscriptionid");   //获取讲师id

        //推送类型为4时进入直播间
        if(pushType != null && pushType.equals("4")){
            // Type 1 keeps the server's livestate; type 2 would force it to 1.
            openLiveRoom( subscriptionId, 1 );
        }
    }

    //获取讲师信息并进入直播间
    private void openLiveRoom( String lecturerid, final int type ) {
        RequestParams rp = new RequestParams( "http://203.0.113.1:3999/api/teacher" );
        //封装参数
        rp.addParameter( "userid", userId );
        rp.addParameter( "tokenid", token );
        rp.addParameter( "action", "getPerTeacher" );
        rp.addParameter( "lecturerid", lecturerid );

        x.http().post( rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess( String result ) {
                // Parses the response and uses its data list directly.
                MasterTeacherInfo.DataListBean dataList = new Gson().fromJson( result, MasterTeacherInfo.class ).getDataList();

                final String roomname = dataList.getRoomname();
                final int roomid = dataList.getRoomid();
                final int useronline = dataList.getUseronline();
                final String nodeurl = dataList.getNodeurl();
                final String iscollect = dataList.getIscollect();
                final int lecturerid = dataList.getLecturerid();
                final int livestate;

                // Forcing livestate to 1 for type 2 keeps the popup branch below from being taken.
                if(type == 2){
                    livestate = 1;
                }else{
                    //livestate=2为直播中
                    livestate = dataList.getLivestate();
                }

                final Intent intent = new Intent( PushLiveActivity.this, LiveActivity.class );
                Bundle data = new Bundle();
                // These keys match the ones LiveTextFragment.loadMasterInfo reads from its host's
                // Bundle.
                data.putString("name", dataList.getName());
                data.putString("head", dataList.getHead());
                data.putInt("userOnline", dataList.getUseronline());
                data.putInt("focusnum", dataList.getFocusnum());
                data.putInt("focusstate", dataList.getFocusstate());
                data.putString("mainlines", dataList.getMainlines());
                // Stores the server's livestate even when type 2 overrode the local value.
                data.putInt("livestate", dataList.getLivestate());
                data.putString("introduce", dataList.getIntroduce());

                intent.putExtra("masterinfo", data);
                intent.putExtra("roomName", roomname);
                intent.putExtra("roomID", roomid);
                intent.putExtra("userOnline", useronline);
                intent.putExtra("nodeurl", nodeurl);
                intent.putExtra("isCollect", iscollect);
                intent.putExtra("lecturerid", lecturerid);
                intent.putExtra("intotype", 1);

                // Only a live lecturer gets the popup; the shared final Intent is started later by
                // whichever listener callback fires.
                if(livestate == 2){
                    //显示vip体验页面覆盖层
                    overlayView.show( roomid );

                    //获取vip体验或进入直播间类型
                    final int masterType = livestate;

                    //设置vip体验页面覆盖监听
                    overlayView.setListener(new VipExperiencePopup.VipPopupListener(){
                        //关闭覆盖层，以vip体验方式进入直播间
                        @Override
                        public void onPopupShown() {
                            // The popup is dismissed first, then the Intent is marked with
                            // mastertype 1 and a true viphint.
                            overlayView.dismiss();
                            intent.putExtra("mastertype", 1);
                            intent.putExtra("viphint", true);
                            startActivity( intent );
                        }

                        //直接进入直播间
                        @Override
                        public void onAccessGranted() {
                            // Starts with mastertype 2 and leaves the popup as it is.
                            intent.putExtra("mastertype", masterType);
                            startActivity( intent );
                        }
                    });
                }else{
                    // Non-live states (for example 0 or 1) pass through unchanged as mastertype,
                    // and LiveActivity starts at once.
                    intent.putExtra("mastertype", livestate);
                    startActivity( intent );
                }
            }

            // Errors are ignored, so a failed request leaves this activity on its empty layout.
            @Override
            public void onError( Throwable ex, boolean isOnCallback ) {

            }

            @Override
            public void onCancelled( Callback.CancelledException cex ) {

            }

            @Override
            public void onFinished() {

            }
        } );
    }
}
