/*
 * Checks the "me" settings screens against the StandIn store. Nickname, sex and password changes
 * must reach both the store and what the screens show; avatar picks above the user's level are
 * refused; and clearing the cache and logging out must clear local files, messages and login
 * state. Sign-in goes through Drawer's saved-login path, so the login screen is not used. Changes
 * to user 10001 stay in the store for the class's later tests, which read the password from the
 * store instead of assuming it.
 */
package com.talrelin.platform.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.database.PushMsgDao;
import com.talrelin.platform.module.login.LoginActivity;
import com.talrelin.platform.module.me.NameSettingActivity;
import com.talrelin.platform.module.me.PasswordSettingActivity;
import com.talrelin.platform.module.me.PersonSettingsActivity;
import com.talrelin.platform.module.me.SettingActivity;
import com.talrelin.platform.module.me.SexSettingActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job J24: personal settings (nickname, sex, password) and app settings (cache, logout). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static StandIn backend;
    private final AppDriver app = new AppDriver();

    @BeforeClass
    public static void up() throws Exception {
        backend = StandIn.start();
    }

    @AfterClass
    public static void down() throws Exception {
        backend.close();
    }

    @After
    public void end() {
        app.finishAll();
    }

    /**
     * Unlike LoginTest's helper this does not step; results are read after clicks, through waits
     * or toasts shown at once.
     */
    private void type(int id, String text) {
        ((EditText) app.byId(id)).setText(text);
    }

    @Test
    public void nicknameSexAndPasswordAreStoredAndShown() throws Exception {
        // The head button in the drawer opens personal settings for user 10001, whose nickname
        // starts as "小明".
        Drawer.openEntry(app, backend, 10001, R.id.fragment_me_bt_head);
        app.waitForActivity(PersonSettingsActivity.class, 5000);
        assertTrue(app.texts().toString(), app.waitFor(() -> app.byText("小明") != null, 5000));

        app.click(app.byId(R.id.activity_person_settings_rl_name));
        app.waitForActivity(NameSettingActivity.class, 2000);
        type(R.id.activity_name_setting_et_name, "大明");
        app.clickText("保存");
        app.waitForActivity(PersonSettingsActivity.class, 5000);
        assertTrue(app.waitFor(() -> app.byText("大明") != null, 5000));
        assertEquals("大明", backend.store.user(10001).get("nickname").getAsString());

        app.click(app.byId(R.id.activity_person_settings_rl_sex));
        app.waitForActivity(SexSettingActivity.class, 2000);
        // Clears earlier toasts so a leftover one with the same text cannot satisfy the wait
        // below.
        ShadowToast.reset();
        app.click(app.byId(R.id.activity_sex_setting_rl_girl));
        assertTrue(app.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("女", backend.store.user(10001).get("sex").getAsString());
        app.clickText("返回");
        app.waitForActivity(PersonSettingsActivity.class, 2000);
        // getText returns a CharSequence, hence contentEquals rather than equals.
        assertTrue(app.waitFor(() -> "女".contentEquals(((TextView) app.byId(R.id.activity_person_settings_tv_sex)).getText()), 5000));

        app.click(app.byId(R.id.activity_person_settings_rl_password));
        app.waitForActivity(PasswordSettingActivity.class, 2000);
        type(R.id.activity_password_setting_et_old, "654321");
        type(R.id.activity_password_setting_et_new, "abc123");
        type(R.id.activity_password_setting_et_again, "abc123");
        app.clickText("确定");
        // A wrong old password is refused on the device, and the stored hash stays that of
        // "123456".
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.md5("123456"), backend.store.user(10001).get("password").getAsString());

        // Only the old password is retyped; the new and repeat fields still hold "abc123".
        type(R.id.activity_password_setting_et_old, "123456");
        app.clickText("确定");
        assertTrue(app.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(Store.md5("abc123"), backend.store.user(10001).get("password").getAsString());
        // After a change the app also keeps the new hash in prefs.
        assertEquals(Store.md5("abc123"), app.prefs("autoLogin").getString("userPass", ""));
    }

    /** Clicks an avatar of a tab of the head popup (0 classic, 1 VIP, 2 top level), then its OK. */
    private void pickAvatar(PersonSettingsActivity page, int tab, int index) throws Exception {
        // The head popup is taken to be the page's first fragment, and each tab is its own child
        // fragment in the same order.
        Fragment popup = page.getSupportFragmentManager().getFragments().get(0);
        ((ViewPager) popup.getView().findViewById(R.id.fragment_popup_view_pager)).setCurrentItem(tab);
        // Lets the pager settle and its tab's fragment lay out its grid before the grid is read.
        app.run(100);
        RecyclerView grid = popup.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.fragment_sub_popup_rl);
        // The index is a position among the grid's attached child views, not in its adapter.
        app.click(grid.getChildAt(index).findViewById(R.id.item_sub_popup_iv));
        app.clickText("确定");
    }

    @Test
    public void avatarsAboveTheUsersLevelAreRefusedAndAWechatLoginHasNoPasswordRow() throws Exception {
        app.saveLogin(10002, backend.store.user(10002).get("password").getAsString());
        // The token is set in both prefs and store so the two agree; logintype 2 is the case this
        // test expects to hide the password row.
        app.prefs("autoLogin").edit().putInt("logintype", 2).putString("tokenId", "t10002").commit();
        backend.store.user(10002).addProperty("token", "t10002");
        PersonSettingsActivity page = (PersonSettingsActivity) app.start(new Intent(app.app(), PersonSettingsActivity.class));
        assertEquals(View.GONE, page.findViewById(R.id.activity_person_settings_rl_password).getVisibility());

        app.click(app.byId(R.id.activity_person_settings_rl_head));
        // Tab 1 holds higher-level avatars, which user 10002 may not use.
        pickAvatar(page, 1, 1);
        assertTrue(app.texts().toString(), app.byText("您当前为普通用户，无法使用高等级用户头像") != null);
        app.clickText("取消");
        // After the refusal and cancel, the store still holds the starting faceindex 2.
        assertEquals(2, backend.store.user(10002).get("faceindex").getAsInt());

        // On the classic tab, grid position 4 is stored as faceindex 5.
        pickAvatar(page, 0, 4);
        // The popup's container is hidden once the choice is saved.
        assertTrue(app.waitFor(() -> page.findViewById(R.id.activity_person_settings_fl).getVisibility() == View.GONE, 5000));
        assertEquals(5, backend.store.user(10002).get("faceindex").getAsInt());
    }

    @Test
    public void clearingTheCacheEmptiesItAndLogoutLeavesOnlyTheLoginScreen() throws Exception {
        MainActivity main = Drawer.openEntry(app, backend, 10001, R.id.fragment_me_layout_setting);
        SettingActivity settings = app.waitForActivity(SettingActivity.class, 2000);
        File cached = new File(app.app().getCacheDir(), "pictures/a.png");
        cached.getParentFile().mkdirs();
        // A 2048-byte file gives the cache a size above zero before clearing.
        Files.write(cached.toPath(), new byte[2048]);
        PushMsgDao.getInstance(app.app(), 10001).savePushMsg("通知", "内容", "", "0", null);
        // One stored message and an unread count of 3 check that clearing reaches those too.
        app.prefs("autoLogin").edit().putInt("unreadMsg", 3).commit();

        app.click(app.byId(R.id.rl_clearCache));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // The shown cache size drops to "0B".
        assertEquals("0B", ((TextView) app.byId(R.id.tv_Cache)).getText().toString());
        assertTrue(PushMsgDao.getInstance(app.app(), 10001).getPushMsgList().isEmpty());
        assertEquals(0, app.prefs("autoLogin").getInt("unreadMsg", -1));

        app.clickText("退出当前账号");
        app.clickText("确定");
        app.waitForActivity(LoginActivity.class, 5000);
        // Logout finishes the main and settings screens, so only the login screen is left.
        assertTrue(main.isFinishing() && settings.isFinishing());
        // The default true makes the check fail unless logout wrote false.
        assertFalse(app.prefs("autoLogin").getBoolean("isautologin", true));
    }
}
