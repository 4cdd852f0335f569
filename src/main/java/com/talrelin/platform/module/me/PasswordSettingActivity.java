/*
 * Lets the user change the login password. The three edit fields unlock one after another as text
 * is typed. The OK handler checks the MD5 of the typed old password against the hash passed in the
 * intent, validates the new password, and sends its MD5 to the profile-edit service. On a 200
 * reply the new hash is also saved as "userPass" in the "autoLogin" preferences. The token, user
 * id and current password hash all come from string intent extras.
 */
package com.talrelin.platform.module.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.bean.ModifyPersonalInfo;
import com.talrelin.platform.module.login.ForgetPasswordActivity;
import com.talrelin.platform.utils.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Reset password
 */
public class PasswordSettingActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    private Button okButton;
    private TextView forgetView;

    /**
     * Returns true only for a non-empty string made up solely of ASCII letters and digits: the
     * regex demands one or more such characters, and the loop sets isChar when any character is a
     * letter or digit. For example, "abc123" passes, while "abc 12", "pässword" and "" fail.
     * Length is checked by the caller, not here.
     */
    public static boolean isValidPassword(final String password) {
        boolean isValid = false;
        boolean isChar = false;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isLetterOrDigit(password.charAt(i))) {
                isChar = true;
            }
        }
        String expression = "^[a-zA-Z0-9]+$";
        CharSequence inputStr = password;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches() && isChar)
            isValid = true;
        return isValid;
    }

    private void findViews() {
        oldPasswordEdit = findViewById(R.id.activity_password_setting_et_old);
        newPasswordEdit = findViewById(R.id.activity_password_setting_et_new);
        confirmPasswordEdit = findViewById(R.id.activity_password_setting_et_again);

        forgetView = findViewById(R.id.activity_password_setting_tv_forget);
        okButton = findViewById(R.id.activity_password_setting_bt_ok);
    }

    private void setListeners() {
        oldPasswordEdit.addTextChangedListener(this);
        newPasswordEdit.addTextChangedListener(this);
        confirmPasswordEdit.addTextChangedListener(this);
        forgetView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        findViews();
        setListeners();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs for edits in any of the three fields and recomputes every state from the current text.
     * The new-password field is enabled only when the old one has non-blank text, and the confirm
     * field only when the new one does. The OK button, with its active or inactive image, is
     * enabled only when the confirm field does.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (TextUtils.isEmpty(oldPasswordEdit.getText().toString().trim())) {
            newPasswordEdit.setEnabled(false);
        } else {
            newPasswordEdit.setEnabled(true);
        }

        if (TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())) {
            confirmPasswordEdit.setEnabled(false);
        } else {
            confirmPasswordEdit.setEnabled(true);
        }

        if (TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())) {
            confirmPasswordEdit.setEnabled(false);
        } else {
            confirmPasswordEdit.setEnabled(true);
        }

        if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString().trim())) {
            okButton.setEnabled(false);
            okButton.setBackgroundDrawable(getResources().getDrawable(R.mipmap.xyb1_12));
        } else {
            okButton.setEnabled(true);
            okButton.setBackgroundDrawable(getResources().getDrawable(R.mipmap.xyb1_14));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override

    public void onClick(View v) {
        if (v != null)
            switch (v.getId()) {
                case R.id.activity_password_setting_bt_back:
                    finish();
                    break;
                case R.id.activity_password_setting_tv_forget:
                    // Opens the forgot-password screen and closes this one.
                    startActivity(new Intent(this, ForgetPasswordActivity.class));
                    finish();
                    break;
                case R.id.activity_password_setting_bt_ok:
                    // When no network is available, the tap does nothing and shows no message.
                    if (NetworkUtils.isNetworkAvailable()) {
                        Intent intent = getIntent();
                        String tokenID = intent.getStringExtra("tokenID");
                        String userID = intent.getStringExtra("userID");
                        String userPass = intent.getStringExtra("password");

                        String oldPass = oldPasswordEdit.getText().toString().trim();
                        final String newPass = newPasswordEdit.getText().toString().trim();
                        String confirmPass = confirmPasswordEdit.getText().toString().trim();

                        // The "password" extra must hold the MD5 hex of the current password. Both
                        // sides are uppercased, so the case of the hex digits does not matter.
                        if (MD5.md5(oldPass).toUpperCase().equals(userPass.toUpperCase())) {
                            // A new password shorter than six characters, or containing anything
                            // other than ASCII letters and digits, is rejected with a toast.
                            if (newPass.length() < 6 || !isValidPassword(newPass)) {
                                Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                            } else {
                                // The confirm field must match the new password exactly after
                                // trimming; otherwise a mismatch toast is shown.
                                if (confirmPass.equals(newPass)) {
                                    // The URL carries the MD5 hex of the new password rather than
                                    // the typed text.
                                    String url = String.format("http://api.service.example/services/editUserInfo.ashx?tokenid=%s&Userid=%s&pwd=%s&etype=eu",
                                            tokenID, userID, MD5.md5(newPass));

                                    RequestParams params = new RequestParams(url);
                                    x.http().get(params, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            Gson jp = new Gson();
                                            ModifyPersonalInfo modifyPersonalInfo = jp.fromJson(result, ModifyPersonalInfo.class);

                                            int errcode = modifyPersonalInfo.getErrorcode();
                                            String codeDes = modifyPersonalInfo.getCodedes();

                                            if (errcode == 200) {
                                                // Update local users data
                                                SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sp.edit();
                                                // Keeps the stored hash in step with the server so
                                                // later checks use the new password; commit writes
                                                // synchronously before the toast appears.
                                                editor.putString("userPass", MD5.md5(newPass));
                                                editor.commit();

                                                Toast.makeText(PasswordSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // For any other code, the server's own description
                                                // is shown.
                                                Toast.makeText(PasswordSettingActivity.this, codeDes, Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            Toast.makeText(PasswordSettingActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onCancelled(CancelledException cex) {
                                        }

                                        @Override
                                        public void onFinished() {
                                        }
                                    });
                                } else {
                                    Toast.makeText(this, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else Toast.makeText(this, "原密码不正确", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }
}
