/*
 * Drives the login screen: it wires the account and password fields, a drop-down of saved accounts
 * and the action buttons, then turns a login tap into a chain of network calls. initViews runs
 * set-up in a fixed order: bindViews creates the views and popup, initAccountAndNodeUrl builds the
 * saved-account adapter, bindListeners attaches to both, and removePushAliases and
 * requestAppPermissions follow. A login tap calls loginByAccount, whose LoginResponseCallback
 * either calls authorizeAndOpenBinding or opens a socket whose reply leads to loadUserProfile and
 * then authorizeAndOpenMain, which stores a token and opens MainActivity. The callbacks read
 * fields of this activity such as accountHistory and deviceId.
 */
package com.talrelin.platform.module.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.adapter.LoginNameAdapter;
import com.talrelin.platform.bean.LoginInfo;
import com.talrelin.platform.bean.RemovePushInfo;
import com.talrelin.platform.bean.UserProfileInfo;
import com.talrelin.platform.database.AccountDao;
import com.talrelin.platform.module.me.PrivacyActivity;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.talrelin.platform.utils.DeviceIdProvider;
import com.talrelin.platform.utils.NetworkUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description:登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView pullButton;
    private ImageView showPasswordButton;
    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView forgetTextView;
    private TextView enrollTextView;
    private ImageView qqButton;
    private ImageView wechatButton;
    /**
     * Popup holding accountListView; the pull button toggles it and picking an entry dismisses it.
     */
    private PopupWindow accountPopup;
    private View popupView;
    private ListView accountListView;
    private LoginNameAdapter accountAdapter;
    /**
     * Whether the password is currently shown as plain text; only the show button in onClick flips
     * it.
     */
    private Boolean passwordVisible = false;
    /**
     * Set in removePushAliases from AutoLoginPrefs and passed, as text, as the first argument of
     * each deleteAlias call.
     */
    private int userId;
    /**
     * Saved-account store; LoginResponseCallback writes to it after a successful non-WeChat login,
     * so initAccountAndNodeUrl must set it before any login can finish.
     */
    AccountDao accountHistory;
    /**
     * Copy of the stored account names; it is re-read before each popup display and after each
     * removal so list positions match the adapter rows.
     */
    private List<String> historyAccounts = new ArrayList<>();
    /**
     * Filled in the background by initAccountAndNodeUrl; it stays null if that request fails or
     * its JSON cannot be read.
     */
    private String nodeUrl; //连接的IP
    /**
     * Set in initViews only when the provider returns non-null, and sent as guid with every login
     * request.
     */
    String deviceId;
    /**
     * The hash used for the most recent account login, written in onClick.
     */
    private String md5Password;

    /**
     * Asks for seven permissions at once; requestEach emits one Permission per name, so the
     * consumer runs once for each and shows a toast for each denied one, with different text when
     * the user also chose not to be asked again.
     */
    private void requestAppPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.GET_TASKS,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.VIBRATE,
                        Manifest.permission.WAKE_LOCK
                )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Toast.makeText(LoginActivity.this, "您拒绝给予 " + permission.name + " 权限", Toast.LENGTH_SHORT).show();
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Toast.makeText(LoginActivity.this, "您拒绝给予 " + permission.name + " 权限，并选择了不提醒", Toast.LENGTH_SHORT).show();

                        }


                    }
                });

    }

    /**
     * Attaches click handlers and text watchers; it needs bindViews and initAccountAndNodeUrl to
     * have run, since it uses accountListView and accountAdapter.
     */
    private void bindListeners() {
        loginButton.setOnClickListener(this);
        pullButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        forgetTextView.setOnClickListener(this);
        enrollTextView.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);

        // item的点击事件
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes historyAccounts, which the pull button refreshes just
                // before showing the popup, so it matches the row that was tapped.
                String s = historyAccounts.get(position);
                accountInput.setText(s);
                // Puts a nine-asterisk mask in place of a password; onClick checks for exactly
                // this text and then uses the hash stored for the account instead.
                passwordInput.setText("*********");
                accountPopup.dismiss();
            }
        });

        // 移除item
        accountAdapter.setRemoveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the remove view's tag to be an Integer row position.
                int position = (int) v.getTag();
                String name = historyAccounts.get(position);
                accountHistory.deleteAccount(name);
                // Reloads from the store so the list and adapter no longer hold the deleted name.
                historyAccounts = accountHistory.getAccountList();
                accountAdapter.setNames(historyAccounts);
            }
        });

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the account also clears the password, and through the password watcher
                // that disables the login button.
                if (TextUtils.isEmpty(accountInput.getText())) {//判断账号框状态   密码框输入状态
                    //禁止编辑
                    passwordInput.setText("");
                    passwordInput.setEnabled(false);
                } else {
                    //允许编辑
                    passwordInput.setEnabled(true);
                }

            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables login only while the password field has text, swapping the background
                // drawable to match.
                if (TextUtils.isEmpty(passwordInput.getText())) {
                    loginButton.setEnabled(false);

                    Drawable img = getResources().getDrawable(R.drawable.bt_login);
                    //把登陆按钮的颜色状态
                    loginButton.setBackgroundDrawable(img);//设置背景以达到效果
                } else {
                    loginButton.setEnabled(true);

                    Drawable img_on = getResources().getDrawable(R.drawable.bt_login_2);
                    //把登陆按钮的颜色状态
                    loginButton.setBackgroundDrawable(img_on);//设置背景以达到效果
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watchers only fire on later changes, so a password already present at set-up needs
        // the button enabled here.
        if (!TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            loginButton.setEnabled(true);

            Drawable img_on = getResources().getDrawable(R.drawable.bt_login_2);
            //把登陆按钮的颜色状态
            loginButton.setBackgroundDrawable(img_on);//设置背景以达到效果

        }

    }


    @Override
    public void onClick(View view) {
        // Every registered click is dispatched by view id; a null view gets id 0 and falls to the
        // default case.
        switch (view != null ? view.getId() : 0) {
            case R.id.activity_login_iv_pull:
                // Re-reads the saved accounts before toggling so removals and new logins appear in
                // the list.
                historyAccounts = accountHistory.getAccountList();
                accountAdapter.setNames(historyAccounts);
                if (accountPopup.isShowing()) {
                    accountPopup.dismiss();
                } else {
                    accountPopup.showAsDropDown(accountInput, 0, 0);
                }
                break;
            case R.id.activity_login_iv_show:
                // Toggles between masked and plain-text input, changing the icon and the flag
                // together.
                if (passwordVisible) {
                    Drawable img_on = getResources().getDrawable(R.mipmap.dl_09);
                    showPasswordButton.setImageDrawable(img_on);
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordVisible = false;
                } else {
                    Drawable img_on = getResources().getDrawable(R.mipmap.dl1_09);
                    showPasswordButton.setImageDrawable(img_on);
                    passwordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_NORMAL);
                    passwordVisible = true;
                }
                break;
            case R.id.activity_login_bt_dl:
                // Without a connection the tap is ignored with no message.
                if (!NetworkUtils.isConnected()) {
                    return;
                }
                String account = accountInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String md5 = MD5.md5(password);
                // Choosing a saved account leaves the mask in the field, so the MD5 of the mask is
                // replaced by the hash saved for that account; a typed password of exactly nine
                // asterisks takes the same path.
                if (password.equals("*********")) {
                    md5 = accountHistory.getPassword(account);
                }
                md5Password = md5;
                // Accounts of 11 or more characters are sent as login type 1 and shorter ones as
                // type 0; an 11-character account uses type 1 and "alice" uses type 0. The hash
                // goes both as the password and as the value saved to history.
                if (account.length() >= 11) {
                    loginByAccount(1, account, md5, md5);
                } else {
                    loginByAccount(0, account, md5, md5);
                }
                break;
            case R.id.activity_login_tv_forget:
                MobclickAgent.onEvent(LoginActivity.this, "findPassWord");
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_login_tv_enroll:
                //注册
                MobclickAgent.onEvent(LoginActivity.this, "register");
                Intent intent2 = new Intent(this, EnrollActivity.class);
                startActivity(intent2);
                break;
            case R.id.item_login_name_iv:
                Toast.makeText(this, "1", Toast.LENGTH_SHORT).show();
                break;
            case R.id.activity_login_iv_qq:
                if (!NetworkUtils.isConnected()) {
                    return;
                }

                break;
            case R.id.activity_login_iv_wechat:
                if (!NetworkUtils.isConnected()) {
                    return;
                }
                // Starts WeChat authorization; the result arrives in wechatAuthListener.
                UMShareAPI.get(this).getPlatformInfo(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, wechatAuthListener);
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an analytics event each time the screen comes to the foreground.
        MobclickAgent.onEvent(LoginActivity.this, "LoginViewController");
    }

    private void initAccountAndNodeUrl() {
        // Loads saved accounts into a new adapter for the popup list, then requests the login node
        // address in the background.
        accountHistory = AccountDao.getInstance(getApplicationContext());
        historyAccounts = accountHistory.getAccountList();
        accountAdapter = new LoginNameAdapter(this);
        accountAdapter.setNames(historyAccounts);
        accountListView.setAdapter(accountAdapter);

        String url = "http://api.service.example/services/loginNodeInfo.ashx";
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    // Expects an object with a "node" object holding a "nodeurl" string; a missing
                    // key throws JSONException, which is caught and leaves nodeUrl as it was.
                    jsonObject = new JSONObject(result);
                    JSONObject node = (JSONObject) jsonObject.get("node");
                    String nodeUrl = (String) node.get("nodeurl");
                    LoginActivity.this.nodeUrl = nodeUrl;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * 解除绑定
     */

    private void removePushAliases() {
        // Looks up this device's subscriptions and removes one push alias for each, using the last
        // logged-in user id from AutoLoginPrefs.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        userId = new AutoLoginPrefs(this).getUserId(); // 上次登录的用户
        String deviceId = DeviceIdProvider.getDeviceId(getApplicationContext());
        // A null device id is formatted into the query as the text "null".
        String url = String.format("http://api.service.example/services/getUserInfo.ashx?deviceId=%s", deviceId == null ? null : deviceId);
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                RemovePushInfo removePushInfo = jsonParser.fromJson(result, RemovePushInfo.class);
                List<RemovePushInfo.FocuslistBean> focuslist = removePushInfo.getFocuslist();

                // Each subscription's goodstype picks a prefix that is joined to its subscription
                // ID: 4, 3 and 1 give three different prefixes, so type 1 with ID 25 gives
                // "test25"; any other type leaves Aliemic null. A non-numeric goodstype makes
                // parseInt throw.
                for (int i = 0; i < focuslist.size(); i++) {
                    String subscriptionID = focuslist.get(i).getSubscriptionID();
                    final String Aliemic;

                    int goodstype = Integer.parseInt(focuslist.get(i).getGoodstype());
                    if (goodstype == 4) {
                        Aliemic = "testfocus" + subscriptionID;
                    } else if (goodstype == 3) {
                        Aliemic = "testcpbj" + subscriptionID;
                    } else if (goodstype == 1) {
                        Aliemic = "test" + subscriptionID;
                    } else {
                        Aliemic = null;
                    }

                    //移除别名，第一个参数为别名，第二个参数为别名类型
                    mPushAgent.deleteAlias(userId + "", Aliemic, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            Log.e("pushId", message);
                        }
                    });

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * Looks up the screen's views and builds the account popup from its own inflated layout; it
     * must run before anything that uses these fields.
     */
    private void bindViews() {
        accountInput = findViewById(R.id.activity_login_et_account);
        passwordInput = findViewById(R.id.activity_login_et_passwork);
        pullButton = findViewById(R.id.activity_login_iv_pull);
        showPasswordButton = findViewById(R.id.activity_login_iv_show);
        loginButton = findViewById(R.id.activity_login_bt_dl);
        forgetTextView = findViewById(R.id.activity_login_tv_forget);
        enrollTextView = findViewById(R.id.activity_login_tv_enroll);
        qqButton = findViewById(R.id.activity_login_iv_qq);
        wechatButton = findViewById(R.id.activity_login_iv_wechat);
        popupView = LayoutInflater.from(this).inflate(R.layout.item_popup_login, null);
        accountListView = popupView.findViewById(R.id.item_lv);
        // The popup spans the full width and is as tall as its list.
        accountPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup close it.
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);

    }

    @Override
    protected void initViews() {
        String deviceId = DeviceIdProvider.getDeviceId(getApplicationContext());
        // Keeps any earlier deviceId when the provider returns null.
        if (deviceId != null) {
            this.deviceId = deviceId;
        }//获取手机串码
        bindViews();
        initAccountAndNodeUrl();
        bindListeners();
        removePushAliases();
        requestAppPermissions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 微信登录
     */

    UMAuthListener wechatAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only WeChat results are handled: the unionid becomes the login id and the stored
            // openId, and the display name is sent as the password.
            if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                String name = map.get("name");
                String pass = map.get("unionid");
                loginByWechat(pass, name);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Shows a short toast when authorization fails.
            ToastUtils.showShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    private void loginByWechat(String openId, String name) {
        AutoLoginPrefs autoLoginStatus = new AutoLoginPrefs(this);
        // WeChat logins use type 2, which LoginResponseCallback leaves out of account history.
        autoLoginStatus.setOpenId(openId);
        loginByAccount(2, openId, name, "");
    }

    /**
     * 登录
     *
     * @param type
     * @param userId
     * @param password 根据不同方式传入
     */
    private void loginByAccount(int type, String userId, String password, String old) {
        // Posts the credentials with devType 1 and deviceId as guid; old is not sent but passed to
        // the callback as the value to save in history.
        RequestParams params = new RequestParams("http://203.0.113.22:23000/api/user/loginhall");
        params.addParameter("userid", userId);
        params.addParameter("type", type);
        params.addParameter("devType", 1);
        params.addParameter("password", password);
        params.addParameter("guid", deviceId);
        x.http().post(params, new LoginResponseCallback(this, type, userId, old));
    }

    void loadUserProfile(int userId, long sessionID) {
        // Runs after the socket login: it fetches the profile using the session id, saves it, then
        // authorizes with the password read back from AutoLoginPrefs.
        RequestParams params = new RequestParams("http://203.0.113.22:23000/api/user/getuserprofile");
        params.addParameter("senderid", userId);
        params.addParameter("userid", userId);
        params.addParameter("sessionid", sessionID);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                UserProfileInfo userProfileInfo = jsonParser.fromJson(result, UserProfileInfo.class);
                AutoLoginPrefs autoLoginStatus = new AutoLoginPrefs(LoginActivity.this);
                autoLoginStatus.saveUserProfile(userProfileInfo);

                String pass = autoLoginStatus.getUserPass();
                authorizeAndOpenMain(userId, pass);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void authorizeAndOpenMain(int userID, String pass) {
        // Exchanges the user id and password for a token: a non-empty body is saved as the token,
        // auto-login is turned on and MainActivity opens; an empty body only shows a toast.
        String url = String.format("http://api.service.example/ServiceExtension/author.ashx?UserID=%s&UserPass=%s", userID, pass);
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!result.isEmpty()) {
                    AutoLoginPrefs autoLoginStatus = new AutoLoginPrefs(LoginActivity.this);
                    autoLoginStatus.saveToken(result);
                    autoLoginStatus.setAutoLogin(true);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else {
                    String txt = "tokenid=null";
                    Toast.makeText(LoginActivity.this, txt, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    final void authorizeAndOpenBinding(LoginInfo loginInfo) {
        // Same token exchange as authorizeAndOpenMain, used for unbound accounts: id and password
        // come from the login reply, the token is saved without turning on auto-login, and
        // BindingActivity opens.
        int userID = loginInfo.getData().getUserid();
        String pass = loginInfo.getData().getUserpass();
        String url = String.format("http://api.service.example/ServiceExtension/author.ashx?UserID=%s&UserPass=%s", userID, pass);
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!result.isEmpty()) {
                    AutoLoginPrefs autoLoginStatus = new AutoLoginPrefs(LoginActivity.this);
                    autoLoginStatus.saveToken(result);
                    startActivity(new Intent(LoginActivity.this, BindingActivity.class));
                } else {
                    String txt = "tokenid=null";
                    Toast.makeText(LoginActivity.this, txt, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络异常");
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
