/*
 * Runs the first step of a password reset: phone number, SMS code, then a hand-off to the reset
 * screen. A get-code tap checks the number on the device, then sends an account-check request.
 * That request stores a license and passes its result code to a helper, which sends the SMS code
 * and starts a 60-second countdown. The next button sends the phone, the code and the stored
 * license for verification, so it depends on an earlier account check. A text watcher on both
 * fields decides when the code field and the next button are enabled.
 */
package com.talrelin.platform.module.login;

import android.content.Context;
import android.content.Intent;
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
import com.talrelin.platform.bean.CodeInfo;
import com.talrelin.platform.utils.NetworkUtils;
import com.talrelin.platform.utils.PhoneUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Has no agreement toggle, so the next button depends only on whether the code field has text.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private Button btnNext;
    private EditText etPhone, etCode;
    private TextView tvGetCode;
    /**
     * Set from each parsed account-check response and reused by the send-code and verify requests.
     * It stays null until the first response is parsed.
     */
    private String license;

    /**
     * Wires the same watcher to both fields, so editing either one re-runs the rules in
     * onTextChanged.
     */
    @Override
    protected void initViews() {
        {
            etPhone = findViewById(R.id.activity_forget_password_et_phone);
            etCode = findViewById(R.id.activity_forget_password_et_code);
            tvGetCode = findViewById(R.id.activity_forget_password_tv_getcode);
            btnNext = findViewById(R.id.activity_forget_password_bt_next);
        }

        {
            tvGetCode.setOnClickListener(this);
            etPhone.addTextChangedListener(this);
            etCode.addTextChangedListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    /**
     * Dispatches on the tapped view's id. A null view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.activity_forget_password_back:
                    finish();
                    break;
                case R.id.activity_forget_password_tv_getcode:
                    // With no network the tap does nothing and shows no message.
                    if (NetworkUtils.isNetworkAvailable()) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(tvGetCode.getWindowToken(), 0);
                        final String phone = etPhone.getText().toString().trim();
                        // The input is trimmed first, so a number made only of spaces counts as
                        // empty and gets the prompt.
                        if (phone == null || phone.isEmpty()) {
                            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!PhoneUtils.isPhoneNumber(phone)) {
                                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();

                            } else {
                                // First request: the reset-side account check, keyed by the
                                // trimmed phone number.
                                String url = String.format("http://api.streaming-app.example/services/retrievePassword.ashx?account=%s", phone);
                                RequestParams params = new RequestParams(url);
                                x.http().get(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Gson jsonParser = new Gson();
                                        CodeInfo info = jsonParser.fromJson(s, CodeInfo.class);
                                        int errorcode = info.getErrorcode();
                                        // Stored before the result is checked, so a failed check
                                        // also replaces an earlier license.
                                        license = info.getLicense();

                                        handleCodeResult(errorcode);

                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        Toast.makeText(ForgetPasswordActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCancelled(CancelledException e) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }

                                    // Continues only on errorcode 200. Any other value shows a
                                    // fixed "phone number not registered" message, not the
                                    // server's text.
                                    private void handleCodeResult(int errorcode) {
                                        if (errorcode == 200) {
                                            // 发送验证码
                                            Toast.makeText(ForgetPasswordActivity.this, "正在发送", Toast.LENGTH_SHORT).show();
                                            // reptype is "resetpass", and the verify request sends
                                            // the same value with the same license.
                                            String url2 = String.format("http://api.streaming-app.example/services/SMSVerification/SMSSendCode.ashx?account=%s&reptype=%s&license=%s", phone, "resetpass", license);
                                            RequestParams requestParams = new RequestParams(url2);
                                            x.http().get(requestParams, new Callback.CommonCallback<String>() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    Gson jsonParser = new Gson();
                                                    CodeInfo info = jsonParser.fromJson(s, CodeInfo.class);
                                                    int errorcode = info.getErrorcode();
                                                    String codedes = info.getCodedes();

                                                    if (errorcode == 200) {
                                                        // 验证码发送成功
                                                        new CountDownTimer(60000, 1000) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {
                                                                // Set on every tick, so the label stays disabled
                                                                // until onFinish enables it again and restores its
                                                                // text.
                                                                tvGetCode.setEnabled(false);
                                                                tvGetCode.setText(String.format("剩余%d秒", millisUntilFinished / 1000));
                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                tvGetCode.setEnabled(true);
                                                                tvGetCode.setText("获取验证码");
                                                            }
                                                        }.start();
                                                        Toast.makeText(ForgetPasswordActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        // A rejected send shows the server's codedes text
                                                        // and starts no countdown.
                                                        Toast.makeText(ForgetPasswordActivity.this, codedes, Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                // A transport failure on the send-code request shows
                                                // no message and starts no countdown, so the label
                                                // stays clickable.
                                                @Override
                                                public void onError(Throwable throwable, boolean b) {

                                                }

                                                @Override
                                                public void onCancelled(CancelledException e) {

                                                }

                                                @Override
                                                public void onFinished() {

                                                }
                                            });
                                        } else {
                                            // Reached for any non-200 account-check result.
                                            Toast.makeText(ForgetPasswordActivity.this, "手机号未注册", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                });
                            }

                        }
                    }
                    break;
                case R.id.activity_forget_password_bt_next:
                    // With no network, tapping next does nothing.
                    if (NetworkUtils.isNetworkAvailable()) {
                        final String phone = etPhone.getText().toString().trim();
                        String code = etCode.getText().toString().trim();
                        // Verify request: sends the phone, the typed code and the stored license
                        // with reptype "resetpass".
                        String urlCode = String.format("http://api.streaming-app.example/services/SMSVerification/SMSVerification.ashx?account=%s&reptype=%s&license=%s&code=%s", phone, "resetpass", license, code);
                        RequestParams smsParams = new RequestParams(urlCode);
                        x.http().get(smsParams, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Gson parser = new Gson();
                                CodeInfo info = parser.fromJson(s, CodeInfo.class);
                                int errorcode = info.getErrorcode();
                                // On 200, passes the phone to ResetPasswordActivity under the key
                                // "phone" and closes this screen, so pressing back does not return
                                // here.
                                if (errorcode == 200) {
                                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                                    intent.putExtra("phone", phone);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Every non-200 value shows the same "wrong code" message.
                                    Toast.makeText(ForgetPasswordActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // A transport failure while verifying shows nothing, and the user
                            // stays on this screen.
                            @Override
                            public void onError(Throwable throwable, boolean b) {

                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs after an edit in either field and reads both fields fresh, because s may come from
     * either one.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The code field can be used only while the phone field has text that is not all spaces.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            etCode.setEnabled(false);
        } else {
            etCode.setEnabled(true);
        }
        // Next follows the code field alone. For example, "  " trims to empty and disables it,
        // while "5821" enables it with the active background.
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            btnNext.setEnabled(false);
            btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login));
        } else {
            btnNext.setEnabled(true);
            btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_login_2));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
