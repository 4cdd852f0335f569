/*
 * Drives the start-page chain. After a one-second delay it checks for a forced update, logs in to
 * the hall over HTTP, connects the chat socket, logs in on the socket, fetches the user profile
 * and finally a token. Each step is handed to a callback class that reaches back into this
 * activity's package-private handler, loginRunnable, statusView, updateDialog and methods, so
 * these are shared state. Most failures call statusView.showState(1), and saving the token ends
 * with showState(2). Without a network the chain is skipped and LoginActivity opens.
 */
package com.talrelin.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.UserProfileInfo;
import com.talrelin.platform.customviews.ConfirmDialog;
import com.talrelin.platform.customviews.LoadingStatusView;
import com.talrelin.platform.module.login.LoginActivity;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.talrelin.platform.utils.LoadingDialogHelper;
import com.talrelin.platform.utils.NetworkUtils2;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StartPageActivity extends BaseActivity {
    
    /**
     * Set in initViews. The callback classes call showState on it: 1 after a failed step and 2
     * after the token is saved.
     */
    LoadingStatusView statusView;
    
    /**
     * Called by UpdateCheckCallback when no update is offered. Saved types 0 and 1 both log in as
     * type 0 with the stored user id and password, while type 2 logs in with the open id and
     * nickname. Any other type sends no request and leaves the screen unchanged.
     */
    public void autoLogin() {
        AutoLoginPrefs prefs = new AutoLoginPrefs(this);
        if (prefs.isAutoLogin()) {
            int loginType = prefs.getLoginType();
            if (loginType == 0 || loginType == 1) {
                int userId = prefs.getUserId();
                String userPass = prefs.getUserPass();
                loginHall(0, "" + userId, userPass);
            } else if (loginType == 2) {
                loginHall(2, prefs.getOpenId(), prefs.getNickName());
            }
        } else {
            statusView.showState(1);
        }
    }
    
    /**
     * Reads versionName of the installed package for the update query. A null name, an empty name
     * and a lookup exception all yield "".
     */
    public String getVersionName() {
        String versionName = "";
        try {
            versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;// 版本号
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
            return "";
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_start_page ;
    }
    
    /**
     * Created with the activity, so its runnables run on the main thread. ConnectSuccessRunnable
     * posts loginRunnable here as the socket-login timeout, and LoginReplyRunnable removes it.
     */
    Handler handler = new Handler();
    Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending timeout keeps loginRunnable from starting LoginActivity after this
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacks(loginRunnable);
        }
    }

    /**
     * Posts the version to the update service. UpdateCheckCallback then shows the update dialog,
     * calls autoLogin, or on error opens LoginActivity.
     */
    private void checkUpdate(String version) {
        String url = String.format("http://api.streaming.example/services/mandatoryupdate.ashx?type=0&version=%s", version);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new UpdateCheckCallback(this, version));
    }

    @Override
    protected void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View layoutView = LayoutInflater.from(this).inflate(getLayoutId(), null);

        statusView = new LoadingStatusView(this, layoutView, this);
        // Writes true under "is" in the "isOne" preferences on every start.
        SharedPreferences preferences = getSharedPreferences("isOne", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is", true);
        editor.apply();

        // Both branches wait one second on a CountDownTimer whose interval equals its length.
        // onTick is left empty, so only onFinish acts.
        if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
            // Read before the timer so the anonymous class can capture it as an effectively final
            // local.
            String versionName = getVersionName();
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    checkUpdate(versionName);
                }
            }.start();
        } else {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void setupWindow() {

    }

    /**
     * Built by UpdateCheckCallback when an update is offered and dismissed by
     * DownloadConfirmListener. It stays null when no update is offered.
     */
    ConfirmDialog updateDialog;

    private void installApk(File file) {
        AppUtils.installApp(file);
    }

    /**
     * Second confirmation for downloading off Wi-Fi. Yes dismisses the dialog and calls
     * downloadApk; No dismisses it and finishes the activity, so declining ends the start page.
     * Because it is not cancelable, only these two buttons close it.
     */
    void showMobileNetworkDialog(final String url, final String version) {
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("当前处于非Wifi网络，是否确认下载");
        confirmDialog.setNoText("取消");
        confirmDialog.setYesText("下载");
        confirmDialog.setMessageGravity("left");
        confirmDialog.setCancelable(false);
        confirmDialog.setYesTextColor("#ff0000");
        confirmDialog.setYesOnClickListener(new ConfirmDialog.OnYesClickListener() {
            @Override
            public void onYesClick() {
                confirmDialog.dismiss();
                downloadApk(url);
            }
        });
        confirmDialog.setNoOnClickListener(new ConfirmDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }
    /**
     * The anonymous listeners read this field, so they dismiss whichever dialog was built last.
     */
    private ConfirmDialog confirmDialog;


    /**
     * Downloads the file named by the last path segment of url into the app's external download
     * directory, shows a progress dialog while it loads, and passes the result to
     * installApkIfExists. Resume is on and rename is off, so a partial file of the same name is
     * continued at a fixed save path.
     */
    protected void downloadApk(String url) {
        final String appFileName = FileUtils.getFileName(url);
        final File apkFile = new File(PathUtils.getExternalAppDownloadPath(), appFileName);
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);//设置是否在下载是自动断点续传
        params.setAutoRename(false);//设置是否根据头信息自动命名文件
        params.setSaveFilePath(apkFile.getAbsolutePath());
        params.setCancelFast(false);//是否可以被立即停止.
        x.http().request(HttpMethod.GET, params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                //下载成功
                LoadingDialogHelper.getInstance().dismissProgress();
                // apkFile, rather than result, is checked. This works because setAutoRename(false)
                // keeps the save path equal to apkFile.
                installApkIfExists(apkFile);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDialogHelper.getInstance().dismissProgress();
                LogUtils.e("", "下载失败", ex);
                Toast.makeText(StartPageActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                //主动调用取消下载时会回调此方法
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
                //等待下载
            }

            @Override
            public void onStarted() {
                //开始下载
                LoadingDialogHelper.getInstance().showProgress(603);
                // The bar is set to 0 before the first onLoading call.
                LoadingDialogHelper.getInstance().updateProgress(0);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The percentage is computed in long before the int cast. For example, 3,500,000
                // of 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50.
                LoadingDialogHelper.getInstance().updateProgress((int) (current * 100 / total));
            }
        });
    }

    /**
     * Installs only when the file exists and passes isSignedAsThisApp. A file that fails the check
     * is deleted; a missing file is only logged.
     */
    protected void installApkIfExists(File apkFile) {
        if (apkFile.exists()) {
            if (isSignedAsThisApp(apkFile)) {
                installApk(apkFile);
            } else {
                apkFile.delete();
                LogUtils.e("", "安装包签名不一致");
            }
        } else {
            LogUtils.e("", "文件不存在");
        }
    }

    /**
     * Returns false first when the archive can't be read, has no signatures, or names another
     * package. Otherwise Arrays.equals compares the archive's signatures with the installed
     * package's element by element, so count and order must both match. A lookup failure for the
     * installed package also returns false.
     */
    private boolean isSignedAsThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 登录大厅
     *
     * @param loginType 登录类型
     * @param userId 用户账户或 open id
     * @param password 密码或 昵称
     */
    private void loginHall(int loginType, String userId, String password) {
        // Posts userid, type, devType 1 and password as request parameters. LoginCallback handles
        // the reply and continues to the socket connect.
        String urlLogin = "http://203.0.113.10:23000/api/user/loginhall";
        RequestParams params = new RequestParams(urlLogin);
        params.addParameter("userid", userId);
        params.addParameter("type", loginType);
        params.addParameter("devType", 1);
        params.addParameter("password", password);
        x.http().post(params, new LoginCallback(this));
    }

    /**
     * Called by LoginReplyRunnable after the socket login, with the same id sent as both senderid
     * and userid. On success the profile is saved, and fetchToken follows with the password read
     * back from AutoLoginPrefs.
     */
    void fetchUserProfile(final int userId, long sessionId) {
        String urlGetUserProfile = "http://203.0.113.10:23000/api/user/getuserprofile";
        RequestParams params = new RequestParams(urlGetUserProfile);
        params.addParameter("senderid", userId);
        params.addParameter("userid", userId);
        params.addParameter("sessionid", sessionId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                UserProfileInfo userProfileInfo = jsonParser.fromJson(result, UserProfileInfo.class);
                AutoLoginPrefs prefs = new AutoLoginPrefs(StartPageActivity.this);
                prefs.saveUserProfile(userProfileInfo);
                String userPass = prefs.getUserPass();
                fetchToken(userId, userPass);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                statusView.showState(1);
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
     * Requests the token by GET with the user id and password in the query. A non-empty body is
     * saved as the token and ends the chain with showState(2). An empty body shows a toast and
     * calls showState(1).
     */
    public void fetchToken(int userId, String userPass) {
        String url = String.format("http://api.streaming.example/ServiceExtension/author.ashx?UserID=%s&UserPass=%s", userId, userPass);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!result.isEmpty()){
                    new AutoLoginPrefs(StartPageActivity.this).saveToken(result);
                    statusView.showState(2);
                }else{
                    Toast.makeText(StartPageActivity.this,"tokenid=null",Toast.LENGTH_SHORT).show();
                    statusView.showState(1);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                statusView.showState(1);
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
     * The body is empty, so Back neither finishes nor leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
