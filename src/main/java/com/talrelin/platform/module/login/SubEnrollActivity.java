/*
 * Final registration screen: the user types a password twice, the account comes from the intent,
 * and a valid submission registers that account and then chains logins. A successful register
 * posts to hall login with a SubEnrollLoginCallback. LoginReplyTask later calls fetchUserProfile
 * with the socket session ID. A saved profile leads to authorize, and a non-empty token opens
 * MainActivity. Register and hall login both send the MD5 of the password, never the typed text.
 * isClick and the confirm field together decide whether the login button is enabled.
 */
package com.talrelin.platform.module.login;

import android.content.Intent;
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
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.bean.CodeInfo;
import com.talrelin.platform.bean.UserProfileInfo;
import com.talrelin.platform.module.me.PrivacyActivity;
import com.talrelin.platform.utils.AutoLoginPrefs;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SubEnrollActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {

    private TextView tvAgreement;
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private Button btAgreement;
    private Button btLogin;

    /**
     * True while the agreement is in its accepted state, and it starts true. onTextChanged enables
     * login only while it is true and the confirm field has text.
     */
    private Boolean isClick = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_enroll;
    }

    /**
     * Both password fields use this activity as focus and text listener, so onFocusChange switches
     * on the view id and onTextChanged rereads both fields.
     */
    private void setListener() {
        etPassword.setOnFocusChangeListener(this);
        etPasswordConfirm.setOnFocusChangeListener(this);
        etPassword.addTextChangedListener(this);
        etPasswordConfirm.addTextChangedListener(this);
        tvAgreement.setOnClickListener(this);
    }

    /**
     * Account taken from the "PhoneNumber" extra and used in the register URL and hall login; if
     * the extra is absent, String.format writes "null".
     */
    private String loginName;

    @Override
    protected void initViews() {
        loginName = getIntent().getStringExtra("PhoneNumber");
        initViews8();
        setListener();
    }

    private void initViews8() {
        etPassword = findViewById(R.id.activity_sub_enroll_password);
        etPasswordConfirm = findViewById(R.id.activity_sub_enroll_password2);
        btAgreement = findViewById(R.id.activity_sub_enroll_bt_agreement);
        btLogin = findViewById(R.id.activity_sub_enroll_bt_login);
        tvAgreement = findViewById(R.id.activity_sub_enroll_tv_xieyi);
    }

    /**
     * Dispatches by view id: back finishes, the agreement text opens PrivacyActivity, the
     * agreement button toggles isClick, and the login button validates and registers.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.activity_sub_enroll_back:
                    finish();
                    break;
                case R.id.activity_sub_enroll_tv_xieyi:
                    //点击注册协议跳转到隐私协议界面
                    startActivity(new Intent(this, PrivacyActivity.class));
                    break;
                case R.id.activity_sub_enroll_bt_agreement:
                    // Leaving the accepted state always disables login. Returning to it re-enables
                    // login only if the confirm field is non-blank, the same rule onTextChanged
                    // applies.
                    if (isClick) {
                        btAgreement.setBackgroundDrawable(getResources().getDrawable(R.mipmap.zc1_03));
                        btLogin.setEnabled(false);
                        btLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login));
                        isClick = false;


                    } else {
                        btAgreement.setBackgroundDrawable(getResources().getDrawable(R.mipmap.zc1_04));
                        isClick = true;
                        if (!TextUtils.isEmpty(etPasswordConfirm.getText().toString().trim())) {
                            btLogin.setEnabled(true);
                            btLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login_2));
                        }

                    }
                    break;
                case R.id.activity_sub_enroll_bt_login:
                    // Only the confirm value is checked for characters and length. The first field
                    // must then equal it, so it passes the same checks.
                    final String pwd = etPassword.getText().toString().trim();
                    final String pwdConfirm = etPasswordConfirm.getText().toString().trim();
                    if (!isValidPassword(pwdConfirm)) {
                        Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Bounds are inclusive: "abc12" (5 chars) and any 17-char value are rejected,
                    // while "abc123" passes.
                    if (pwdConfirm.length() < 6 || pwdConfirm.length() > 16) {
                        Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!pwd.equals(pwdConfirm)) {
                        Toast.makeText(this, "两次输入的密码不同请重新输入", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // This hash is reused unchanged for hall login after a successful register.
                    final String md5Password = MD5.md5(pwdConfirm);
                    // Register is a GET with the account and hash placed directly in the query
                    // string.
                    final String url = String.format("http://api.sample-host.example/services/register.ashx?account=%s&pwd=%s", loginName, md5Password);
                    RequestParams params3 = new RequestParams(url);

                    x.http().get(params3, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            CodeInfo codeInfo = new Gson().fromJson(result, CodeInfo.class);
                            // Only errorcode 200 continues, calling loginHall with type 1, the
                            // same account and the hashed password; any other code shows the
                            // failure toast.
                            if (codeInfo.getErrorcode() == 200) {
                                loginHall(1, loginName, md5Password);
                            } else {
                                Toast.makeText(SubEnrollActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(SubEnrollActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            switch (v.getId()) {
                // Each case breaks after its first toast, so at most one message is shown per
                // focus loss.
                case R.id.activity_sub_enroll_password:
                    String pwd = etPassword.getText().toString().trim();
                    if (!isValidPassword(pwd)) {
                        Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (pwd.length() < 6) {
                        Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
                case R.id.activity_sub_enroll_password2:
                    String pwdConfirm = etPasswordConfirm.getText().toString().trim();
                    if (!isValidPassword(pwdConfirm)) {
                        Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (pwdConfirm.length() < 6) {
                        Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs after edits to either field. A blank first field disables the confirm field. The login
     * button is enabled, with the active background, only when the confirm field is non-blank and
     * isClick is true; otherwise it is disabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            etPasswordConfirm.setEnabled(false);
        } else {
            etPasswordConfirm.setEnabled(true);
        }

        if (TextUtils.isEmpty(etPasswordConfirm.getText().toString().trim())) {
            btLogin.setEnabled(false);
            btLogin.setBackgroundResource(R.drawable.bt_login);
        } else {
            if (!isClick) {
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.bt_login);
            } else {
                btLogin.setEnabled(true);
                btLogin.setBackgroundResource(R.drawable.bt_login_2);
            }
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns true only for a non-empty string made entirely of ASCII letters and digits. The
     * counting loop only skips strings with no letter or digit: "" and "!!!" return false before
     * the regex runs. "ab 1" counts 3 but fails the regex, "é1" counts 2 but fails, and "ab1"
     * passes. A null argument throws a NullPointerException from length().
     */
    public static boolean isValidPassword(String password) {
        boolean isValid = false;

        int countLC = 0;

        for (int i = 0; i < password.length(); i++) {
            if (Character.isLetterOrDigit(password.charAt(i))) {
                countLC++;
            }
        }

        if (countLC != 0) {
            isValid = password.matches("^[a-zA-Z0-9]+$");
        }

        return isValid;
    }

    /**
     * Posts the account, the given login type, device type 1 and the already-hashed password; the
     * reply goes to a SubEnrollLoginCallback built with this activity.
     */
    private void loginHall(int logintype, String account, final String pwd) {

        RequestParams params = new RequestParams("http://203.0.113.10:23000/api/user/loginhall");
        params.addParameter("userid", account);
        params.addParameter("type", logintype);
        params.addParameter("devType", 1);
        params.addParameter("password", pwd);
        x.http().post(params, new SubEnrollLoginCallback(this));
    }

    /**
     * Package-private because LoginReplyTask calls it with the session ID from the socket login
     * answer. The same userId is sent as both senderid and userid.
     */
    void fetchUserProfile(final int userId, long sessionId) {
        RequestParams params = new RequestParams("http://203.0.113.10:23000/api/user/getuserprofile");
        params.addParameter("senderid", userId);
        params.addParameter("userid", userId);
        params.addParameter("sessionid", sessionId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The profile is saved before the password is read back, so authorize gets
                // whatever password AutoLoginPrefs holds after this save.
                UserProfileInfo userProfileInfo = new Gson().fromJson(result, UserProfileInfo.class);
                AutoLoginPrefs prefs = new AutoLoginPrefs(SubEnrollActivity.this);
                prefs.saveUserProfile(userProfileInfo);
                String pwd = prefs.getUserPass();
                authorize(userId, pwd);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed profile request stops the chain here, and authorize is not called.
                Toast.makeText(SubEnrollActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * GETs the token endpoint with the user ID and password in the query string. A non-empty body
     * is saved as the token and MainActivity is started. An empty body only shows a toast. Neither
     * path finishes this activity.
     */
    public void authorize(int userId, String userPass) {
        final String url = String.format(
                "http://api.sample-host.example/ServiceExtension/author.ashx?UserID=%s&UserPass=%s",
                userId, userPass);
        RequestParams params3 = new RequestParams(url);
        x.http().get(params3, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any non-empty body counts as a token, since its content is not parsed or
                // checked.
                if (!result.isEmpty()) {
                    AutoLoginPrefs prefs = new AutoLoginPrefs(SubEnrollActivity.this);
                    prefs.saveToken(result);
                    final Intent it = new Intent(SubEnrollActivity.this, MainActivity.class);
                    startActivity(it);
                } else {
                    Toast.makeText(SubEnrollActivity.this, "tokenid=null", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request failures show the same login-failure message as a failed profile fetch.
                Toast.makeText(SubEnrollActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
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
