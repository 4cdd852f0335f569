/*
 * Lets the user pick a sex and saves it to the server. showCurrentSex reads the current value from
 * the "sex" extra and ticks the matching row. A tap ticks the chosen row at once and calls
 * updateSex, which sends the URL-encoded value with the "tokenID" and "userID" extras. savedSex
 * holds the last value the server accepted, and on a request error the ticks are restored from it.
 */
package com.talrelin.platform.module.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.bean.ModifyPersonalInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SexSettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout boyRow, girlRow;
    private ImageView girlCheck, boyCheck;
    /**
     * Starts as the "sex" extra and changes only when the server answers with errorcode 200.
     */
    private String savedSex;

    private void updateSex(final String sex) {
        Intent intent = getIntent();
        String tokenId = intent.getStringExtra("tokenID");
        String userId = intent.getStringExtra("userID");
        try {
            // Only the sex value is URL-encoded as UTF-8; tokenId and userId are inserted as they
            // are.
            String url = String.format("http://api.mediahub.example/services/editUserInfo.ashx?tokenid=%s&Userid=%s&sex=%s&etype=eu", tokenId, userId, URLEncoder.encode(sex, "UTF-8"));
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ModifyPersonalInfo info = new Gson().fromJson(result, ModifyPersonalInfo.class);
                    int errorcode = info.getErrorcode();
                    // Any other code leaves savedSex and the ticks as they are and shows no
                    // message.
                    if (errorcode == 200) {
                        savedSex = sex;
                        Toast.makeText(SexSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Restores the ticks from savedSex; if it is neither value, both ticks end up
                    // hidden.
                    boyCheck.setVisibility("男".equals(savedSex) ? View.VISIBLE : View.INVISIBLE);
                    girlCheck.setVisibility("女".equals(savedSex) ? View.VISIBLE : View.INVISIBLE);
                    Toast.makeText(SexSettingActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this path is not expected to run.
            e.printStackTrace();
        }

    }

    private void findViews() {
        boyRow = findViewById(R.id.activity_sex_setting_rl_boy);
        girlRow = findViewById(R.id.activity_sex_setting_rl_girl);
        girlCheck = findViewById(R.id.activity_sex_setting_iv_girl);
        boyCheck = findViewById(R.id.activity_sex_setting_iv_boy);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.activity_sex_setting_rl_boy:
                    // The tick changes before the server answers; onError puts it back if the
                    // request fails.
                    boyCheck.setVisibility(View.VISIBLE);
                    girlCheck.setVisibility(View.INVISIBLE);
                    updateSex("男");
                    break;
                case R.id.activity_sex_setting_rl_girl:
                    boyCheck.setVisibility(View.INVISIBLE);
                    girlCheck.setVisibility(View.VISIBLE);
                    updateSex("女");
                    break;
                case R.id.activity_sex_setting_bt_back:
                    finish();
            }
        }
    }

    private void showCurrentSex() {
        // Row listeners are attached here rather than in findViews.
        girlRow.setOnClickListener(this);
        boyRow.setOnClickListener(this);
        Intent intent = getIntent();
        String sex = intent.getStringExtra("sex");
        savedSex = sex;
        // The caller only starts this screen with a non-null sex, and a value that matches neither
        // option leaves both ticks hidden.
        if (sex.equals("男")) {
            boyCheck.setVisibility(View.VISIBLE);
        } else if (sex.equals("女")) {
            girlCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        findViews();
        showCurrentSex();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sex_setting;
    }
}
