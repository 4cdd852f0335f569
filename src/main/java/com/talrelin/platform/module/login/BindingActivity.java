/*
 * Binds a phone number to the logged-in account through a chain of HTTP GETs: check the account,
 * send an SMS code, verify the code, then call the bind endpoint with the tokenId and userId read
 * from the "autoLogin" preferences. Each response is parsed with Gson into CodeInfo and routed on
 * its errorcode. After a successful bind, a "type" extra of 1 just closes the screen. Any other
 * type logs in again through loginHall, whose LoginCallback and socket listener call back into
 * loadUserProfile and then authorize, which opens MainActivity. The next button is enabled only
 * while the code field is non-empty and the agreement toggle is on.
 */
package com.talrelin.platform.module.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.talrelin.platform.utils.DeviceIdProvider;
import com.talrelin.platform.utils.PhoneUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One switch on the clicked view's id handles every click this activity receives, including the
 * views whose listeners are attached outside bindListeners.
 */
public class BindingActivity extends BaseActivity implements View.OnClickListener{


    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView getCodeText;
    private Button nextButton;
    /**
     * Set when a code is requested and reused later in the bind URL, so the bind uses the number
     * the code was sent to, not whatever is typed when "next" is pressed.
     */
    private String phoneNumber;
    private String tokenId;
    private SharedPreferences preferences;
    /**
     * Taken from the account-check response and passed to both the send-code and verify URLs; it
     * stays null until a check has succeeded.
     */
    private String license;
    /**
     * Falls back to 0 when "userID" is absent from the preferences; it is sent to the bind
     * endpoint and used as the re-login user id.
     */
    private int userId;
    /**
     * A value of 1 makes a successful bind simply finish; 0 (the default) or any other value
     * re-logins and ends in MainActivity.
     */
    private int loginType;
    private Button agreementButton;
    private TextView agreementText;
    /**
     * Starts true, is flipped by the agreement button, and is checked by the code watcher before
     * it enables the next button.
     */
    private Boolean agreed=true;
    /**
     * Sent as the "guid" parameter of loginHall; it stays null if the device id provider returns
     * null.
     */
    String guid;
    /**
     * Held in a field so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void initViews() {
        // A missing extra gives 0, which selects the re-login path after binding.
        loginType = getIntent().getIntExtra("type", 0);
        String deviceId = DeviceIdProvider.getDeviceId(getApplicationContext());
        if (deviceId != null) {
            guid = deviceId;
        }

        // Views must be found before listeners are attached to them; auth info is loaded here so
        // tokenId and userId are ready before any click can use them.
        findViews();
        loadAuthInfo();
        bindListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching getCodeText after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.activity_bingding_back: //返回
                    finish();
                    break;
                case R.id.activity_bingding_tv_getcode: //获取验证码
                    // Hides the soft keyboard so the result toasts are not covered.
                    InputMethodManager imm  = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCodeText.getWindowToken(), 0);
                    // Stored in the field rather than a local so the nested callbacks and the
                    // later bind request see the same number.
                    phoneNumber = phoneEditText.getText().toString().trim();
                    if (phoneNumber == null || phoneNumber.isEmpty()) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    //手机号格式是否正确
                   boolean isPhone = PhoneUtils.isPhoneNumber(phoneNumber);
                    if (!isPhone){
                        Toast.makeText(BindingActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // First request: ask the server about this account; its result decides whether
                    // a code is sent.
                    String checkPhoneUrl = String.format("http://api.streamhost.example/services/retrievePassword.ashx?account=%s",
                            phoneNumber);
                    RequestParams checkPhoneParams = new RequestParams(checkPhoneUrl);
                    x.http().get(checkPhoneParams, new Callback.CommonCallback<String>() {
                        private String codeDesc;

                        @Override
                        public void onSuccess(String result) {
                            Gson parser = new Gson();
                            CodeInfo info = parser.fromJson(result, CodeInfo.class);
                            int errorcode = info.getErrorcode();
                            // Saved on the activity so the verify step on the "next" button can
                            // reuse it.
                            license = info.getLicense();
                            codeDesc = info.getCodedes();

                            handleErrorCode(errorcode);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(BindingActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }

                        // 404 means the account lookup found nothing, so the number is free and a
                        // bind code is sent; every other value is reported as already bound.
                        private void handleErrorCode(int errorCode) {
                            if (errorCode == 404) {
                                Toast.makeText(BindingActivity.this, "正在发送", Toast.LENGTH_SHORT).show();
                                String getCode = String.format(
                                        "http://api.streamhost.example/services/SMSVerification/SMSSendCode.ashx?account=%s&reptype=%s&license=%s",
                                        phoneNumber, "bind", license
                                );
                                RequestParams getCodeParams = new RequestParams(getCode);
                                x.http().get(getCodeParams, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Gson parser = new Gson();
                                        CodeInfo info = parser.fromJson(result, CodeInfo.class);
                                        int errorcode = info.getErrorcode();
                                        String codedes = info.getCodedes();

                                        if (errorcode == 200) {
                                            // Counts 60 seconds in 1-second ticks; for example,
                                            // with 45,300 ms left the label shows 45 because of
                                            // integer division. The label stays disabled until
                                            // onFinish restores it.
                                            countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    getCodeText.setEnabled(false);
                                                    getCodeText.setText(String.format("剩余%d秒", millisUntilFinished / 1000));
                                                }

                                                @Override
                                                public void onFinish() {
                                                    getCodeText.setEnabled(true);
                                                    getCodeText.setText("获取验证码");
                                                }
                                            }.start();

                                            Toast.makeText(BindingActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        // Any errorcode other than 200 shows the server's own
                                        // description text.
                                        Toast.makeText(BindingActivity.this, codedes, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        Toast.makeText(BindingActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCancelled(CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                                return;
                            }

                            Toast.makeText(BindingActivity.this, "手机号已绑定", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case R.id.activity_bingding_bt_next: //确定绑定
                    // The number is read fresh here for verification, while the bind URL below
                    // uses the phoneNumber field saved when the code was requested.
                    String phone = phoneEditText.getText().toString().trim();
                    String code = codeEditText.getText().toString().trim();
                    String postURL = String.format(
                            "http://api.streamhost.example/services/SMSVerification/SMSVerification.ashx?account=%s&reptype=%s&license=%s&code=%s",
                            phone, "bind", license, code
                    );
                    RequestParams postParams = new RequestParams(postURL);
                    x.http().get(postParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Gson parser = new Gson();
                            CodeInfo info = parser.fromJson(result, CodeInfo.class);
                            int errorcode = info.getErrorcode();

                            // 200 means the code matched; only then is the bind endpoint called
                            // with the saved tokenId and userId.
                            if (errorcode == 200) {
                                String bindurl = String.format(
                                        "http://api.streamhost.example/services/bindMobile.ashx?tokenid=%s&Userid=%s&number=%s",
                                        tokenId, userId + "", phoneNumber
                                );
                                RequestParams bingPhoneParams = new RequestParams(bindurl);
                                x.http().get(bingPhoneParams, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Gson parser = new Gson();
                                        CodeInfo info = parser.fromJson(result, CodeInfo.class);
                                        int errorcode = info.getErrorcode();

                                        if (errorcode == 200) {
                                            // Records the bind in the shared "autoLogin"
                                            // preferences under "isbind".
                                            preferences.edit().putInt("isbind", 1).apply();
                                            Toast.makeText(BindingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                            if (loginType == 1) {
                                                finish();
                                            } else {
                                                // Re-login uses the stored password with login type
                                                // 0 and the numeric userId as a string.
                                                String password = new AutoLoginPrefs(BindingActivity.this).getUserPass();
                                                loginHall(0, "" + userId, password);
                                            }
                                        } else {
                                            // Any non-200 bind result closes the screen, and the
                                            // failure toast still shows after finish.
                                            finish();
                                            Toast.makeText(BindingActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        Toast.makeText(BindingActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCancelled(CancelledException cex) {
                                    }

                                    @Override
                                    public void onFinished() {
                                    }
                                });
                            } else {
                                Toast.makeText(BindingActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(BindingActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    break;
                case R.id.activity_binding_tv_xieyi://隐私协议
                    Intent intent=new Intent(this, PrivacyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.activity_binding_bt_agreement://隐私勾选
                    //按钮状态  隐私勾选  设置下一步按钮状态

                    if (agreed){
                        agreementButton.setBackgroundDrawable(getResources().getDrawable(R.mipmap.zc1_03));
                        nextButton.setEnabled(false);
                        nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login));
                        agreed=false;
                    }else {
                        agreementButton.setBackgroundDrawable(getResources().getDrawable(R.mipmap.zc1_04));
                        agreed=true;
                        //如果验证码有值 下一步可点击
                        String codeTrim = codeEditText.getText().toString().trim();
                        // Turning it back on enables "next" only when a code has been typed, which
                        // matches the rule the code watcher applies.
                        if (!TextUtils.isEmpty(codeTrim)){
                            nextButton.setEnabled(true);
                            nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login_2));

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the "autoLogin" preferences; tokenId defaults to null and userId to 0 when they have
     * not been saved.
     */
    private void loadAuthInfo() {
        preferences = getSharedPreferences("autoLogin", MODE_PRIVATE);
        tokenId = preferences.getString("tokenId", null);
        userId = preferences.getInt("userID", 0);
    }

    private void findViews() {
        phoneEditText = findViewById(R.id.activity_bingding_et_phone);
        codeEditText = findViewById(R.id.activity_bingding_et_code);
        getCodeText = findViewById(R.id.activity_bingding_tv_getcode);
        nextButton = findViewById(R.id.activity_bingding_bt_next);
        agreementButton = findViewById(R.id.activity_binding_bt_agreement);
        agreementText = findViewById(R.id.activity_binding_tv_xieyi);

    }

    /**
     * Only the get-code label and the agreement text get their click listeners here.
     */
    private void bindListeners() {
        getCodeText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the phone also clears the code field, and that setText fires the code
                // watcher, which disables the next button.
                if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())){
                    codeEditText.setText("");
                    codeEditText.setEnabled(false);
                }else{
                    codeEditText.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty code always disables "next"; a non-empty code enables it only if the
                // agreement is on.
                if (TextUtils.isEmpty(codeEditText.getText().toString().trim())){
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login));
                }else{
                    if (!agreed){
                        nextButton.setEnabled(false);
                        nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login));
                    }else{
                        nextButton.setEnabled(true);
                        nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login_2));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts the login form, and LoginCallback takes over the response, opening the socket that
     * eventually leads to loadUserProfile.
     */
    private void loginHall(int type, final String userid, String password) {
        String url = "http://203.0.113.10:23000/api/user/loginhall";
        RequestParams params = new RequestParams(url);
        params.addParameter("userid", userid);
        params.addParameter("type", type);
        params.addParameter("devType", 1);
        params.addParameter("password", password);
        params.addParameter("guid", guid);

        x.http().post(params, new LoginCallback(this));
    }

    /**
     * Reached from LoginAnswerRunnable once the socket login returns a session id; userID is sent
     * as both sender and target. The saved profile is followed by authorize with the stored
     * password.
     */
    void loadUserProfile(final int userID, long sessionID) {
        String url = "http://203.0.113.10:23000/api/user/getuserprofile";
        RequestParams userProfileParams = new RequestParams(url);
        userProfileParams.addParameter("senderid", userID);
        userProfileParams.addParameter("userid", userID);
        userProfileParams.addParameter("sessionid", sessionID);
        x.http().post(userProfileParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                UserProfileInfo info = parser.fromJson(result, UserProfileInfo.class);
                AutoLoginPrefs prefs = new AutoLoginPrefs(BindingActivity.this);
                prefs.saveUserProfile(info);
                String password = prefs.getUserPass();
                BindingActivity.this.authorize(userID, password);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(BindingActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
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
     * Final step of the re-login chain: a non-empty response body is stored as the token,
     * MainActivity is opened, and this screen finishes.
     */
    public void authorize(int userID, String password) {
        final String url = String.format(
                "http://api.streamhost.example/ServiceExtension/author.ashx?UserID=%s&UserPass=%s",
                userID, password
        );
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!result.isEmpty()) {
                    AutoLoginPrefs prefs = new AutoLoginPrefs(BindingActivity.this);
                    prefs.saveToken(result);
                    startActivity(new Intent(BindingActivity.this, MainActivity.class));
                    finish();
                } else {
                    // Concatenating null gives the literal text "tokenid=null" for an empty
                    // response.
                    Toast.makeText(BindingActivity.this, "tokenid=" + null, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(BindingActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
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
