/*
 * Lets the user set a new password for the account given as the "phone" intent extra, then signs
 * them straight in. onClick validates the two fields and sends the MD5 hash to the reset service.
 * On success it calls login, whose response goes to ResetPasswordLoginCallback. The socket
 * listeners in this package call fetchUserProfile once the message server replies with a session
 * ID. fetchUserProfile stores the profile and calls authorize, which saves a token and opens the
 * main screen.
 */
package com.talrelin.platform.module.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.bean.CodeInfo;
import com.talrelin.platform.bean.UserProfileInfo;
import com.talrelin.platform.utils.AutoLoginPrefs;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own TextWatcher and focus listener, so one instance serves both password
 * fields and must tell them apart by reading the fields or view ids.
 */
public class ResetPasswordActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private Button loginButton;
    /**
     * Sent as the account to both the reset service and the login request; it is null if the
     * "phone" extra is absent.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViews() {
        phone = getIntent().getStringExtra("phone");
        findViews();
        // Views must be found before listeners are attached, or initListeners would dereference
        // null fields.
        initListeners();
    }

    private void findViews() {
        passwordEditText = findViewById(R.id.activity_reset_password_et_password);
        confirmPasswordEditText = findViewById(R.id.activity_reset_password_et_password2);
        loginButton = findViewById(R.id.activity_reset_password_bt_login);
    }

    private void initListeners() {
        passwordEditText.addTextChangedListener(this);
        confirmPasswordEditText.addTextChangedListener(this);
        // Only the first field gets a focus listener, so onFocusChange only ever sees that field's
        // id.
        passwordEditText.setOnFocusChangeListener(this);
    }

    //返回与重置密码
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.activity_reset_password_back:
                finish();
                break;
            case R.id.activity_reset_password_bt_login:
                String password = passwordEditText.getText().toString().trim(); //密码
                String confirmPassword = confirmPasswordEditText.getText().toString().trim(); //确认密码

                // Length and character rules are checked on the confirmation text only; the first
                // field must then equal it exactly, so it is held to the same rules. For example
                // "abc12" fails on length 5 and "abc12!" fails the character check, and both show
                // the 6-16 hint before any request is sent.
                if (isAlphanumeric(confirmPassword) && confirmPassword.length() >= 6 && confirmPassword.length() <= 16) {
                    // The hash is what goes to the server as pwd and later as the login password;
                    // the plain text is not put into either request.
                    String mConfirmPassword = MD5.md5(confirmPassword);
                    if (password.equals(confirmPassword)) {
                        // String.format writes a null phone as the literal text null.
                        String url = String.format("http://api.streaming.example/services/retrievePassword.ashx?account=%s&pwd=%s", phone, mConfirmPassword);
                        RequestParams params = new RequestParams(url);
                        x.http().get(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                CodeInfo codeInfo = new Gson().fromJson(result, CodeInfo.class);
                                int errorcode = codeInfo.getErrorcode();
                                String codedes = codeInfo.getCodedes();
                                // 200 is the service's success code; any other value shows the
                                // server-supplied description codedes instead.
                                if (errorcode == 200) {
                                    Toast.makeText(ResetPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    // Signs in with type 1, using the phone as the account and the
                                    // new hash, so the user is taken on without going back to a
                                    // login screen.
                                    login(1,phone,mConfirmPassword);
                                } else {
                                    Toast.makeText(ResetPasswordActivity.this, codedes, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Toast.makeText(ResetPasswordActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                            }

                            @Override
                            public void onFinished() {
                            }
                        });

                    }else{
                        Toast.makeText(this, "两次输入的密码不同请重新输入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 密码框焦点改变
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when the field loses focus. An empty or non-alphanumeric value, or
        // one shorter than 6, shows the hint. A value longer than 16 passes here and is caught
        // only on click.
        if (!hasFocus){
            int id = v.getId();
            switch (id) {
                case R.id.activity_reset_password_et_password:
                    String pwd = passwordEditText.getText().toString().trim();
                    if (isAlphanumeric(pwd)){
                        if (pwd.length() <6){
                            Toast.makeText(ResetPasswordActivity.this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ResetPasswordActivity.this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    //获取控件后修改底部的按钮
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so every edit re-evaluates both states. The confirmation
        // field is enabled only while the first field has non-blank text, and the button only
        // while the confirmation has non-blank text. Clearing the first field disables the
        // confirmation but keeps its text, so the button can stay enabled.
        if(TextUtils.isEmpty(passwordEditText.getText().toString().trim())) {
            confirmPasswordEditText.setEnabled(false);
        }else {
            confirmPasswordEditText.setEnabled(true);
        }
        if(TextUtils.isEmpty(confirmPasswordEditText.getText().toString().trim())) {
            loginButton.setEnabled(false);
            // The background tracks the enabled state: bt_login while disabled, bt_login_2 while
            // enabled.
            loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login));
        }else {
            loginButton.setEnabled(true);
            loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login_2));
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
    /**
     * 使用正则表达式判断字符串是否只由字母或数字组成
     * @param str 待检查的字符串
     * @return 只含字母或数字且不为空时返回true
     */
    public static boolean isAlphanumeric (String str) {
        boolean containsLetter=false;
        for(int i=0;i<str.length();i++){
            if(Character.isLetterOrDigit(str.charAt(i))){
                containsLetter=true;
            }
        }
        // The regex decides the result on its own, because whenever it matches the loop flag is
        // already true. Character.isLetterOrDigit accepts non-ASCII letters, but the regex limits
        // the result to ASCII: "abc123" gives true, while "" and "密码1" give false.
        return containsLetter && str.matches("^[a-zA-Z0-9]+$");
    }

    /**
     * Posts the login request with devType fixed at 1; ResetPasswordLoginCallback receives the
     * response and is given this activity.
     */
    private void login(int type,
                       String userId,
                       String password) {
        RequestParams params = new RequestParams("http://203.0.113.10:23000/api/user/loginhall");
        params.addParameter("userid", userId);
        params.addParameter("type", type);
        params.addParameter("devType", 1);
        params.addParameter("password", password);
        x.http().post(params, new ResetPasswordLoginCallback(this));
    }
    /**
     * Called from OnMessageRunnable after the message server's login reply supplies a session ID.
     * The same userId is sent as both senderid and userid, so the request asks for the user's own
     * profile.
     */
    void fetchUserProfile(final int userId, final long sessionid) {
        RequestParams p = new RequestParams("http://203.0.113.10:23000/api/user/getuserprofile");
        p.addParameter("senderid", userId);
        p.addParameter("userid", userId);
        p.addParameter("sessionid", sessionid);
        x.http().post(p, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                Gson json = new Gson();
                UserProfileInfo profileInfo = json.fromJson(result, UserProfileInfo.class);
                AutoLoginPrefs autoLoginPrefs = new AutoLoginPrefs(ResetPasswordActivity.this);
                autoLoginPrefs.saveUserProfile(profileInfo);
                // The password passed to authorize is read back from stored preferences, not taken
                // from this screen's fields.
                final String userPass = autoLoginPrefs.getUserPass();
                authorize(userId, userPass);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ResetPasswordActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    public void authorize(int userId, String userPass) {
        String url = String.format("http://api.streaming.example/ServiceExtension/author.ashx?UserID=%s&UserPass=%s", userId, userPass);
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String tokenid) {
                // A non-empty response body is treated as the token: it is saved and MainActivity
                // is started. An empty body only shows a toast and leaves the user on this screen.
                if (!tokenid.isEmpty()){
                    AutoLoginPrefs autoLoginPrefs = new AutoLoginPrefs(ResetPasswordActivity.this);
                    autoLoginPrefs.saveToken(tokenid);
                    Intent login = new Intent(ResetPasswordActivity.this, MainActivity.class);
                    ResetPasswordActivity.this.startActivity(login);
                }else{
                    Toast.makeText(ResetPasswordActivity.this, "tokenid=null", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ResetPasswordActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

}
