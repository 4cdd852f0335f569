/*
 * Shows the signed-in user's profile (avatar, nickname, id, sex, account name) and opens editors
 * for name, sex and password. initViews finds views, adds PopupFragment to its container, reads
 * login data from the "autoLogin" preferences, requests profile info and then attaches click
 * listeners. loadLoginInfo must run before loadUserInfo because the request URL is built from
 * tokenId and userId. The profile is fetched again in onRestart, so edits made in the child
 * screens appear when the user returns, and each successful fetch posts a HeadId event over
 * EventBus carrying the avatar resource.
 */
package com.talrelin.platform.module.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.bean.HeadId;
import com.talrelin.platform.bean.PersonInfo;
import com.talrelin.platform.customviews.CircleImageView;
import com.talrelin.platform.module.me.fragments.PopupFragment;
import com.talrelin.platform.utils.IconResourceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonSettingsActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private RelativeLayout headRow, nameRow, sexRow, passwordRow;
    private CircleImageView headImage;
    private TextView nameView, idView, sexView, accountView;
    private int userId;
    private String tokenId,sex;
    /**
     * Added to popupContainer once at startup; afterwards it is shown and hidden by toggling the
     * container's visibility, not by fragment transactions.
     */
    private PopupFragment popupFragment;//弹出框Fragment
    private FragmentManager fragmentManager;//管理器
    private FrameLayout popupContainer;//弹出框容器
    /**
     * Its visibility doubles as the popup's open flag: the head row only opens the popup while
     * this button is GONE.
     */
    private ImageButton menuButton;//弹出框关闭按钮
    /**
     * password is forwarded to the password editor, and loginName is shown as the account text.
     */
    private String loginName, password;//登录名，密码

    private void findViews() {
        headImage = (CircleImageView) findViewById(R.id.activity_person_settings_iv_head);
        nameView = findViewById(R.id.activity_person_settings_tv_name);
        accountView = findViewById(R.id.activity_person_settings_tv_account);
        idView = findViewById(R.id.activity_person_settings_tv_id);
        sexView = findViewById(R.id.activity_person_settings_tv_sex);
        headRow = findViewById(R.id.activity_person_settings_rl_head);
        nameRow = findViewById(R.id.activity_person_settings_rl_name);
        sexRow = findViewById(R.id.activity_person_settings_rl_sex);
        passwordRow=(RelativeLayout)findViewById(R.id.activity_person_settings_rl_password);
        popupContainer=(FrameLayout)findViewById(R.id.activity_person_settings_fl);
        menuButton=(ImageButton)findViewById(R.id.activity_person_settings_ib);
        //初始化弹出框
        popupFragment=new PopupFragment();
        //获取Fragment管理器
        fragmentManager = getSupportFragmentManager();
        //开始一个事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //添加Fragment到容器
        transaction.add(R.id.activity_person_settings_fl, popupFragment);
        //提交事务
        transaction.commit();
    }

    private void initListeners() {
        nameRow.setOnClickListener(this);
        headRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        // Losing focus on the head row hides the popup container but leaves menuButton as it is.
        headRow.setOnFocusChangeListener(this);


    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            Intent intent;
            switch (v.getId()) {
                case R.id.activity_person_settings_rl_head:
                    // Opens the popup only when it is closed; tapping the head row again while it
                    // is open does nothing.
                    if(menuButton.getVisibility()==View.GONE){
                        menuButton.setVisibility(View.VISIBLE);
                        popupContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.activity_person_settings_ib:
                        menuButton.setVisibility(View.GONE);
                        popupContainer.setVisibility(View.GONE);
                    break;
                case R.id.activity_person_settings_rl_name:
                    String name=nameView.getText().toString();
                    intent = new Intent(PersonSettingsActivity.this, NameSettingActivity.class);
                    intent.putExtra("name",name);
                    // tokenId is read with default "" in loadLoginInfo, so after that it is never
                    // null; in practice a userId of 0 (no stored login) is what blocks navigation.
                    if(tokenId!=null&&userId!=0){
                        intent.putExtra("tokenID", tokenId);
                        // The id is sent as a String extra; SexSettingActivity reads "userID" with
                        // getStringExtra, so it must stay a String.
                        intent.putExtra("userID", "" + userId);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PersonSettingsActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.activity_person_settings_rl_password:
                    // password also defaults to "", so after loadLoginInfo only userId can fail
                    // this check.
                    if(tokenId!=null&&userId!=0&&password!=null){
                    intent = new Intent(PersonSettingsActivity.this, PasswordSettingActivity.class);
                    intent.putExtra("tokenID", tokenId);
                    intent.putExtra("userID", "" + userId);
                    intent.putExtra("password", password);
                    startActivity(intent);
                    }else{
                        Toast.makeText(PersonSettingsActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.activity_person_settings_rl_sex:
                    intent = new Intent(PersonSettingsActivity.this, SexSettingActivity.class);
                    // sex stays null until the first profile response succeeds, so the sex editor
                    // cannot open before then.
                    if(sex!=null&&tokenId!=null&&userId!=0){
                        intent.putExtra("sex",sex);
                        intent.putExtra("tokenID", tokenId);
                        intent.putExtra("userID", "" + userId);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PersonSettingsActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.activity_person_settings_bt_back:
                    finish();
                    break;
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            popupContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches the profile after returning from a child editor, since those screens change
        // the data on the server.
        loadUserInfo();
    }

    
    /**
     * Must run after findViews, since it may hide passwordRow.
     */
    private void loadLoginInfo() {
        SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);
        password = sp.getString("userPass", "");
        tokenId = sp.getString("tokenId", "");
        userId = sp.getInt("userID", 0);
        loginName = sp.getString("loginName", "");
        int loginType=sp.getInt("logintype", 0);
        // Login type 2 hides the password row, so the password editor cannot be reached for that
        // kind of account.
        if(loginType == 2)
        {
            passwordRow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        findViews();
        loadLoginInfo();
        loadUserInfo();
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_settings;
    }

    public void hidePopup() {
        menuButton.setVisibility(View.GONE);
        popupContainer.setVisibility(View.GONE);
    }

    public void loadUserInfo() {
        // Built from the current tokenId and userId fields, so loadLoginInfo must have filled them
        // first.
        String url = String.format("http://api.mediahub.example/services/getSettingUserInfo.ashx?tokenid=%s&UserID=%s&systemsetv=0&personalsetv=-1", tokenId, userId);
        fetchUserInfo(new RequestParams(url));
    }

    private void fetchUserInfo(RequestParams params) {
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PersonInfo info = new Gson().fromJson(result, PersonInfo.class);
                List<PersonInfo.InfolistBean> infolist = info.getInfolist();
                // Only the first entry of infolist is used.
                PersonInfo.InfolistBean bean = infolist.get(0);
                String nickName = bean.getNickName();
                // The sex field keeps the server's raw value, which is what the sex editor later
                // receives as its "sex" extra.
                sex = bean.getSex();
                int faceIndex = bean.getFaceIndex();
                // The face index is mapped to a drawable by getGiftIcon; the same resource goes
                // into the HeadId event.
                headImage.setImageResource(new IconResourceHelper().getGiftIcon(faceIndex));
                accountView.setText(loginName);
                //发送头像变更事件
                HeadId headId = new HeadId();
                headId.image = new IconResourceHelper().getGiftIcon(faceIndex);
               // Posted before the text is decoded, so subscribers get the avatar even if decoding
               // fails.
               EventBus.getDefault().post(headId);
                try {
                    // Nickname and sex arrive URL-encoded and are decoded as UTF-8 only for
                    // display.
                    String decodedName = URLDecoder.decode(nickName, "UTF-8");
                    nameView.setText(decodedName);
                    String decodedSex = URLDecoder.decode(sex, "UTF-8");
                    sexView.setText(decodedSex);
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this branch only logs.
                    e.printStackTrace();
                }
                // Shows the id held from preferences, not one taken from the response.
                idView.setText("" + userId);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(PersonSettingsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }
}
