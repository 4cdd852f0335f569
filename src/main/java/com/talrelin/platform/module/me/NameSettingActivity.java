/*
 * Edits the user's nickname. The current name, token and user id arrive as string intent extras,
 * the name is shown in an edit box, and tapping save sends the trimmed, URL-encoded name in a GET
 * request to the profile-edit service. The screen closes only when the reply's error code is 200.
 */
package com.talrelin.platform.module.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

/**
 * Nickname settings
 */
public class NameSettingActivity extends BaseActivity implements View.OnClickListener {
    private String tokenId;
    private String userId;
    private EditText nameEdit;
    private TextView saveView;

    /**
     * Overload called from initViews() with the name taken from the intent; it pre-fills the edit
     * box.
     */
    private void initViews(String name) {
        nameEdit = findViewById(R.id.activity_name_setting_et_name);
        saveView = findViewById(R.id.activity_namee_setting_tv_save);

        nameEdit.setText(name);
    }

    private void setListeners() {
        saveView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        String userName = intent.getStringExtra("name");
        // Both values are read as strings, so the caller must put them in as String extras;
        // otherwise they come back null.
        tokenId = intent.getStringExtra("tokenID");
        userId = intent.getStringExtra("userID");

        initViews(userName);
        setListeners();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.activity_name_setting_bt_back:
                    finish();
                    break;
                case R.id.activity_namee_setting_tv_save:
                    String name = nameEdit.getText().toString().trim();
                    // A name that is empty after trimming is not sent; a toast asks for a name
                    // instead.
                    if (name != null && !name.isEmpty()) {
                        String newName;
                        try {
                            // Encoding as UTF-8 keeps spaces, '&' and non-ASCII characters from
                            // breaking the query string; for example, "a b&c" becomes "a+b%26c".
                            newName = URLEncoder.encode(name, "UTF-8");

                            String url = String.format("http://api.service.example/services/editUserInfo.ashx?tokenid=%s&Userid=%s&nickname=%s&etype=eu",
                                    tokenId, userId, newName);
                            RequestParams params = new RequestParams(url);

                            x.http().get(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    Gson jp = new Gson();
                                    ModifyPersonalInfo modifyPersonalInfo = jp.fromJson(result, ModifyPersonalInfo.class);

                                    int errcode = modifyPersonalInfo.getErrorcode();
                                    // Any code other than 200 leaves the screen open with no
                                    // message.
                                    if (errcode == 200) {
                                        Toast.makeText(NameSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    // A failed request shows a short failure toast and keeps the
                                    // screen open.
                                    Toast.makeText(NameSettingActivity.this, "修改失败", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_setting;
    }
}
