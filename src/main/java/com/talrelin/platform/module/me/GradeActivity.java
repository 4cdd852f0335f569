/*
 * Shows the user's level, avatar, VIP expiry and level privileges, fetched from getSettingUserInfo
 * with the token and user id saved in autoLogin. initViews binds the views and loads once, and
 * onResume loads again each time the screen returns to the foreground. The reply sets vipState,
 * which the VIP panel click passes to VIPActivity. IconResourceHelper maps the face index and
 * level to drawables and checks the privilege buttons that match the level.
 */
package com.talrelin.platform.module.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.bean.PersonInfo;
import com.talrelin.platform.customviews.CircleImageView;
import com.talrelin.platform.utils.IconResourceHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GradeActivity extends BaseActivity implements View.OnClickListener {

    private TextView dateView;

    /**
     * Eight privilege buttons in a fixed order, handed together with the parsed level to
     * setCheckedByLevel.
     */
    private List<RadioButton> levelButtons;

    private CircleImageView pictureView;
    private ImageView logoView;

    private String tokenId;
    private int userId;

    private TextView levelText;
    private TextView stateView;
    /**
     * 1 when the latest reply carries a non-empty VIP end time, else 0; sent to VIPActivity as the
     * state extra.
     */
    private int vipState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grade;
    }

    @Override
    protected void initViews() {
        SharedPreferences sp = getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);

        bindViews();

        loadUserInfo();
    }

    private void bindViews() {

        // The add order below fixes each privilege's index in levelButtons, which
        // setCheckedByLevel receives as one list.
        stateView = findViewById(R.id.activity_tv_state);

        levelButtons = new ArrayList<>();
        RadioButton redName = findViewById(R.id.redname);
        RadioButton peopleFull = findViewById(R.id.peoplefull);
        RadioButton vip = findViewById(R.id.vip);
        RadioButton senior = findViewById(R.id.senior);
        RadioButton upDown = findViewById(R.id.updown);
        RadioButton topSort = findViewById(R.id.topsort);
        RadioButton enter = findViewById(R.id.enter);
        RadioButton noKnick = findViewById(R.id.noknick);
        levelButtons.add(redName);
        levelButtons.add(peopleFull);
        levelButtons.add(vip);
        levelButtons.add(senior);
        levelButtons.add(upDown);
        levelButtons.add(topSort);
        levelButtons.add(enter);
        levelButtons.add(noKnick);

        pictureView = (CircleImageView) findViewById(R.id.iv_grade_picture);
        logoView = findViewById(R.id.iv_grade_logo);
        levelText = findViewById(R.id.iv_gradenow_text);
        dateView = findViewById(R.id.tv_date);
        findViewById(R.id.iv_newsdetail_back).setOnClickListener(this);
        findViewById(R.id.activity_grade_fl_vip).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_newsdetail_back:
                finish();
                break;
            case R.id.activity_grade_fl_vip:
                Intent intent = new Intent(this, VIPActivity.class);
                // Holds the value from the latest successful reply, or 0 if none has arrived yet.
                intent.putExtra("state", this.vipState);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloads on every resume, so a purchase or renewal made in VIPActivity shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadUserInfo();
    }

    private void loadUserInfo() {
        // 通过网络请求用户信息
        String url = String.format("http://api.platform.example/services/getSettingUserInfo.ashx?tokenid=%s&UserID=%s&systemsetv=0&personalsetv=-1", tokenId, userId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson parser = new Gson();
                PersonInfo info = parser.fromJson(result, PersonInfo.class);

                // Only errorcode 200 updates the screen; any other code shows the network-error
                // toast.
                if (info.getErrorcode() == 200) {

                    List<PersonInfo.RealtimedataBean> realtimedata = info.getRealtimedata();
                    int size = realtimedata.size();
                    String currentLevel = null;
                    String currentLevelDes = null;
                    // The level and its description stay null when realtimedata is empty.
                    if (size != 0) {
                        PersonInfo.RealtimedataBean realtimedataBean = realtimedata.get(0);
                        currentLevel = realtimedataBean.getCurrentlevel();
                        currentLevelDes = realtimedataBean.getCurrentleveldes();

                    }

                    List<PersonInfo.InfolistBean> infolist = info.getInfolist();
                    int size1 = infolist.size();
                    // The face index defaults to 0 when infolist is empty, so the avatar is still
                    // set, from index 0.
                    int icon = 0;
                    if (size1 != 0) {
                        PersonInfo.InfolistBean infolistBean = infolist.get(0);
                        icon = infolistBean.getFaceIndex();

                    }
                    // 通过索引获取图标
                    IconResourceHelper helper = new IconResourceHelper();
                    int giftIcon = helper.getGiftIcon(icon);
                    pictureView.setImageResource(giftIcon);
                    // With no realtime data, only the avatar is updated; the level, VIP text and
                    // privileges keep their previous values.
                    if (size == 0) {
                        return;
                    }

                    // currentlevel arrives as a string and is parsed twice: here for the level
                    // icon, and below for the privilege buttons.
                    int djIcon = helper.getDjIcon(Integer.parseInt(currentLevel));
                    logoView.setImageResource(djIcon);
                    levelText.setText(currentLevelDes);
                    String vipendtime = info.getRealtimedata().get(0).getVipendtime();
                    // A non-empty end time means VIP: the date is shown with an expiry suffix and
                    // the button offers renewal. An empty one hides the date and offers purchase.
                    if (!vipendtime.isEmpty()) {
                        dateView.setText(vipendtime + "到期");
                        dateView.setVisibility(View.VISIBLE);
                        stateView.setText("续费示例财经VIP");
                        vipState = 1;
                    } else {
                        dateView.setVisibility(View.GONE);
                        stateView.setText("购买示例财经VIP");
                        vipState = 0;
                    }
                    // 设置等级特权
                    helper.setCheckedByLevel(levelButtons, Integer.parseInt(currentLevel));
                } else {
                    Toast.makeText(GradeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(GradeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
