/*
 * Drives the login module through its real activities under Robolectric. Each test steers screens
 * through AppDriver, by view id or visible text, while a StandIn started once per class answers
 * the app's requests and keeps users, tokens and sent SMS codes in its store. Results are checked
 * on both sides: the store's records and the app's "autoLogin" preferences or AccountDao.
 * Verification codes are never typed from a constant; sentCode clicks the get-code button and then
 * polls the store's smscodes records for that phone and request type. Nothing here resets the
 * store between tests, so accounts added or changed by one test stay for the rest of the class.
 */
package com.talrelin.platform.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.database.AccountDao;
import com.talrelin.platform.module.login.BindingActivity;
import com.talrelin.platform.module.login.EnrollActivity;
import com.talrelin.platform.module.login.ForgetPasswordActivity;
import com.talrelin.platform.module.login.LoginActivity;
import com.talrelin.platform.module.login.ResetPasswordActivity;
import com.talrelin.platform.module.login.SubEnrollActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J2-J5: log in (password, saved accounts, WeChat), register with an SMS code, reset the password, bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Started once in up and closed in down, so every test in the class talks to the same server
     * and the same store.
     */
    private static StandIn backend;
    /**
     * JUnit builds a new LoginTest for each test method, so each test gets its own driver.
     */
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
        // Finishing every activity after each test keeps one test's screens from being found by
        // the next test's lookups.
        app.finishAll();
    }

    @Test
    public void registerWithTheSentSmsCodeLandsOnTheMainScreen() throws Exception {
        // Registration starts from a fresh launch, through the guide and splash, so the login
        // screen is reached the way a new user reaches it.
        openLoginScreen();
        app.clickText("注册");
        app.waitForActivity(EnrollActivity.class, 2000);
        type(R.id.activity_enroll_et_phone, "13800000001");
        // The phone is typed first because sentCode polls for a code filed under this same number;
        // with the field empty or different, no record would match and its 10 s wait would fail.
        type(R.id.activity_enroll_et_code, sentCode("13800000001", "reg", "获取验证码"));
        app.clickText("下一步");
        // The next screen opens only after the code is checked by the server, hence a wait rather
        // than an immediate lookup.
        app.waitForActivity(SubEnrollActivity.class, 5000);
        type(R.id.activity_sub_enroll_password, "abc123");
        type(R.id.activity_sub_enroll_password2, "abc123");
        app.clickText("注册并登录");
        app.waitForActivity(MainActivity.class, 15000);
        JsonObject user = backend.store.account("13800000001");
        // The store holds the MD5 of the password, so the plain text is hashed with Store.md5
        // before comparing.
        assertEquals(Store.md5("abc123"), user.get("password").getAsString());
        // The id and token saved in prefs must equal those the server created for the new account.
        assertEquals(user.get("userid").getAsInt(), app.prefs("autoLogin").getInt("userID", 0));
        assertEquals(user.get("token").getAsString(), app.prefs("autoLogin").getString("tokenId", ""));
    }

    @Test
    public void enrollRefusesABadPhoneATakenPhoneAndAWrongCode() throws Exception {
        app.start(new Intent(app.app(), EnrollActivity.class));
        // Ten digits, one short of a phone number, so the check fails on the device; the toast is
        // read straight after the click, with no wait, because no request is made.
        type(R.id.activity_enroll_et_phone, "1380000000");
        app.clickText("获取验证码");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // This number already belongs to an account in the store (the one the password login test
        // uses with 123456).
        type(R.id.activity_enroll_et_phone, "13800000000");
        app.clickText("获取验证码");
        // This refusal comes back from the server, so the toast is polled for up to 5 s.
        assertTrue(app.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(R.id.activity_enroll_et_phone, "13800000003");
        String code = sentCode("13800000003", "reg", "获取验证码");
        // Turns the real code into one that is surely wrong but still six digits: "123456" becomes
        // "123457", and "999999" becomes 1000000 % 1000000 = 0, printed as "000000".
        type(R.id.activity_enroll_et_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        app.clickText("下一步");
        assertTrue(app.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A wrong code must leave the user on the enrol screen.
        assertTrue(app.current() instanceof EnrollActivity);
    }

    @Test
    public void loginWithPasswordThenFromTheSavedAccountsList() throws Exception {
        openLoginScreen();
        type(R.id.activity_login_et_account, "13800000000");
        type(R.id.activity_login_et_passwork, "123456");
        app.clickText("登录");
        app.waitForActivity(MainActivity.class, 15000);
        // After a password login the account is saved in AccountDao with the MD5 of its password,
        // which the saved-accounts list replays later.
        assertEquals(Store.md5("123456"), AccountDao.getInstance(app.app()).getPassword("13800000000"));
        // 退出登录 closes every screen and opens the login screen
        app.finishAll();
        // Started directly, skipping the guide, since the guide was already passed in this test.
        app.start(new Intent(app.app(), LoginActivity.class));
        // The pull arrow opens the list of saved accounts.
        app.click(app.byId(R.id.activity_login_iv_pull));
        View row = app.byText("13800000000");
        // The account text sits inside the row layout, which sits in the ListView; if the row
        // layout gains or loses a level of nesting, this cast breaks.
        ListView list = (ListView) row.getParent().getParent();
        // performItemClick runs the list's item click listener just as a tap on that row would.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Lets the click's effects run before the password field is read.
        app.step();
        // A saved account fills the field with nine asterisks instead of the real password.
        assertEquals("*********", ((EditText) app.byId(R.id.activity_login_et_passwork)).getText().toString());
        app.clickText("登录");
        app.waitForActivity(MainActivity.class, 15000);
        assertTrue(app.prefs("autoLogin").getBoolean("isautologin", false));
        // The token in prefs must be the current one the store holds for user 10001.
        assertEquals(backend.store.user(10001).get("token").getAsString(), app.prefs("autoLogin").getString("tokenId", ""));
    }

    @Test
    public void loginRefusesAWrongPasswordAndWechatIsNotThere() throws Exception {
        app.start(new Intent(app.app(), LoginActivity.class));
        type(R.id.activity_login_et_account, "13800000000");
        // One character more than the right password "123456".
        type(R.id.activity_login_et_passwork, "1234567");
        app.clickText("登录");
        assertTrue(app.waitFor(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(app.current() instanceof LoginActivity);
        app.click(app.byId(R.id.activity_login_iv_wechat));
        // The WeChat click is answered with the failure toast at once, so it is read without
        // waiting and the screen must not change.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void forgottenPasswordIsResetAndLogsInWithTheNewOne() throws Exception {
        // Copies user 10001 into a new record; the later password check reads from this same
        // object, so it must be the record the store holds.
        JsonObject user = backend.store.add("users", backend.store.copy(backend.store.user(10001)));
        // Without a token and with its own id, account and phone, the copy is a separate account
        // whose starting password is 10001's.
        user.remove("token");
        user.addProperty("userid", 10009);
        user.addProperty("account", "13800000009");
        user.addProperty("phone", "13800000009");
        openLoginScreen();
        app.clickText("忘记密码");
        app.waitForActivity(ForgetPasswordActivity.class, 2000);
        type(R.id.activity_forget_password_et_phone, "13800000009");
        // Reset codes are filed under reptype "resetpass", apart from the "reg" and "bind" codes.
        type(R.id.activity_forget_password_et_code, sentCode("13800000009", "resetpass", "获取验证码"));
        app.clickText("下一步");
        app.waitForActivity(ResetPasswordActivity.class, 5000);
        type(R.id.activity_reset_password_et_password, "new123");
        type(R.id.activity_reset_password_et_password2, "new123");
        app.clickText("确定并登录");
        app.waitForActivity(MainActivity.class, 15000);
        assertEquals(Store.md5("new123"), user.get("password").getAsString());
        assertEquals(10009, app.prefs("autoLogin").getInt("userID", 0));
        // The new password is kept in prefs as its MD5 hash, like in the store.
        assertEquals(Store.md5("new123"), app.prefs("autoLogin").getString("userPass", ""));
    }

    @Test
    public void accountWithoutPhoneBindsOneAndReachesTheMainScreen() throws Exception {
        openLoginScreen();
        // User 10002 logs in by its numeric id; it has no phone, so login must lead to the binding
        // screen instead of the main screen.
        type(R.id.activity_login_et_account, "10002");
        type(R.id.activity_login_et_passwork, "654321");
        app.clickText("登录");
        app.waitForActivity(BindingActivity.class, 10000);
        type(R.id.activity_bingding_et_phone, "13800000002");
        type(R.id.activity_bingding_et_code, sentCode("13800000002", "bind", "获取验证码"));
        app.clickText("确定绑定");
        app.waitForActivity(MainActivity.class, 15000);
        // Binding writes the phone into the user's record in the store, and the app marks the user
        // bound with isbind = 1.
        assertEquals("13800000002", backend.store.user(10002).get("phone").getAsString());
        assertEquals(1, app.prefs("autoLogin").getInt("isbind", 0));
    }

    @Test
    public void resetAndBindRefuseAnUnknownPhoneDifferentPasswordsAndATakenPhone() throws Exception {
        app.start(new Intent(app.app(), ForgetPasswordActivity.class));
        type(R.id.activity_forget_password_et_phone, "13800000004");
        app.clickText("获取验证码");
        // A number with no account is refused by the server when a reset code is asked for.
        assertTrue(app.waitFor(() -> "手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Opened directly with the phone extra, skipping the code step, because only the local
        // password match is tested here.
        app.start(new Intent(app.app(), ResetPasswordActivity.class).putExtra("phone", "13800000000"));
        type(R.id.activity_reset_password_et_password, "abc123");
        type(R.id.activity_reset_password_et_password2, "abc124");
        app.clickText("确定并登录");
        // Different passwords are refused on the device, so the toast is there at once.
        assertEquals("两次输入的密码不同请重新输入", ShadowToast.getTextOfLatestToast());
        app.start(new Intent(app.app(), BindingActivity.class));
        type(R.id.activity_bingding_et_phone, "13800000000");
        app.clickText("获取验证码");
        // A phone already bound to another account is refused when a bind code is asked for.
        assertTrue(app.waitFor(() -> "手机号已绑定".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // None of the refused steps may change user 10001's password.
        assertEquals(Store.md5("123456"), backend.store.user(10001).get("password").getAsString());
        assertTrue(app.current() instanceof BindingActivity);
    }

    /** From the launcher on a fresh install: the guide's last page, its start button, the splash. */
    private void openLoginScreen() throws Exception {
        // Starts the app from the launcher, as a fresh install would.
        app.launch();
        ((ViewPager) app.byId(R.id.activity_guide_page_vp)).setCurrentItem(3);
        // The start button is on the guide's fourth page (index 3), so the pager is moved there
        // before the click.
        app.click(app.byId(R.id.item_guide_paget_bt));
        // The splash runs between the guide and the login screen, hence the long wait.
        app.waitForActivity(LoginActivity.class, 10000);
    }

    /**
     * Sets the text and then steps the driver, so text watchers and any work they queue run before
     * the next action.
     */
    private void type(int id, String text) throws Exception {
        ((EditText) app.byId(id)).setText(text);
        app.step();
    }

    /** Clicks the get-code button and reads the code the stand-in "sent" to the phone. */
    private String sentCode(String phone, String reptype, String button) throws Exception {
        app.clickText(button);
        // Waits up to 10 s for the server to file a code for this phone and type.
        assertTrue(app.waitFor(() -> code(phone, reptype) != null, 10000));
        // The poll keeps no result, so the code is looked up once more.
        return code(phone, reptype);
    }

    /**
     * Returns the code of the first smscodes record for this account whose reptype matches, or
     * null when there is none yet.
     */
    private static String code(String phone, String reptype) {
        for (JsonElement e : backend.store.findAll("smscodes", "account", phone)) {
            if (e.getAsJsonObject().get("reptype").getAsString().equals(reptype)) {
                return e.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }
}
