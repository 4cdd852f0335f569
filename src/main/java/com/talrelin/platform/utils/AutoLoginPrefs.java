/*
 * Reads and writes login credentials, session values, an auto-login flag and some profile fields
 * in the private SharedPreferences file "autoLogin". Each setter opens its own editor and calls
 * commit, so the value is on disk when the call returns. Getters return "", 0 or false for a key
 * that was never written. Save and get methods pair up only through their key strings, which must
 * match exactly, such as "userID" written by saveLoginInfo and read by getUserId.
 */
package com.talrelin.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talrelin.platform.bean.LoginInfo;
import com.talrelin.platform.bean.UserProfileInfo;

public class AutoLoginPrefs {

    private Context context;
    private SharedPreferences prefs;

    public AutoLoginPrefs(Context context) {
        this.context = context;
        // Every instance opened with this file name sees the same stored values.
        prefs = context.getSharedPreferences("autoLogin", Activity.MODE_PRIVATE);
    }

    // 保存用户昵称，性别，等级，头像
    public void saveUserProfile(UserProfileInfo userProfileInfo) {
        SharedPreferences.Editor edit = prefs.edit();
        // getData() must return a non-null bean, or the getter calls below throw
        // NullPointerException before anything is written.
        UserProfileInfo.DataBean data = userProfileInfo.getData();
        int faceIndex = data.getFaceIndex();
        String loginName = data.getLoginName();
        String nickName = data.getNickName();
        int userGroup = data.getUserGroup();
        String sex = data.getSex();

        edit.putInt("faceIndex", faceIndex);
        // The user group value is stored under the key "grade".
        edit.putInt("grade", userGroup);
        edit.putString("sex",sex);
        edit.putString("loginName",loginName);
        edit.putString("nickName", nickName);
        // commit writes synchronously and its boolean result is ignored, so a failed write goes
        // unnoticed.
        edit.commit();
    }

    public void saveToken(String token) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("tokenId", token);
        edit.commit();
    }

    public String getNickName() {
        return prefs.getString("nickName", "");
    }

    public String getOpenId() {
        return prefs.getString("openid", "");
    }

    public long getSessionId() {
        // Returns 0 until setSessionId has run, because the key "sessionID" is written only there.
        return prefs.getLong("sessionID", 0);
    }

    public String getToken() {
        return prefs.getString("tokenId", "");
    }

    public int getUserId() {
        return prefs.getInt("userID", 0);
    }

    public String getUserPass() {
        return prefs.getString("userPass", "");
    }

    public int getLoginType() {
      return prefs.getInt("logintype", 0);
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        SharedPreferences.Editor edit = prefs.edit();
        LoginInfo.DataBean data = loginInfo.getData();
        int logintype = data.getLogintype();
        int userid = data.getUserid();
        String userpass = data.getUserpass();
        int isbind = data.getIsbind();

        edit.putInt("logintype", logintype);
        edit.putInt("userID", userid);
        // "isbind" is written here, but none of the getters shown read it back.
        edit.putInt("isbind", isbind);
        edit.putString("userPass", userpass);
        edit.commit();
    }

    public void setAutoLogin(boolean autoLogin) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("isautologin", autoLogin);
        edit.commit();
    }

    public boolean isAutoLogin() {
        return prefs.getBoolean("isautologin", false);
    }

    public void setOpenId(String openId) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("openid", openId);
        edit.commit();
    }

    public void setSessionId(long sessionId) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("sessionID", sessionId);
        edit.commit();
    }
}
