/*
 * Covers the app's start path. A first launch runs the guide pages, then the splash, which sends
 * the app's version to the backend and goes on to login. A saved login reaches the main screen
 * with the session, nickname and token stored in prefs, while a wrong saved password ends on login
 * with no token. A newer backend version shows an update dialog. After each test, the backend's
 * version is set back to 1.0, so the update case does not carry into the other tests.
 */
package com.talrelin.platform.start;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.GuidePageActivity;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.activity.StartPageActivity;
import com.talrelin.platform.module.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
        backend.store.data.getAsJsonObject("app").addProperty("version", "1.0");
    }

    @Test
    public void firstStartGoesThroughTheGuideAndTheSplashToTheLoginScreen() throws Exception {
        // With nothing saved, the launch lands on the guide screen.
        GuidePageActivity guide = (GuidePageActivity) app.launch();
        View start = guide.findViewById(R.id.item_guide_paget_bt);
        // The start button stays hidden until the last page, and moving the pager to index 3
        // brings it up.
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.activity_guide_page_vp)).setCurrentItem(3);
        app.click(start);
        app.waitForActivity(StartPageActivity.class, 2000);
        app.waitForActivity(LoginActivity.class, 10000);
        // The isOne flag records that the guide has been seen.
        assertTrue(app.prefs("isOne").getBoolean("is", false));
        // The version check must send the app's own version, 1.0.
        assertTrue(backend.http.log.stream().anyMatch(r -> r.path.endsWith("mandatoryupdate.ashx")
                && "1.0".equals(r.p("version"))));
    }

    @Test
    public void savedLoginLogsInOverHttpAndTheSocketAndOpensTheMainScreen() throws Exception {
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        // The session the backend gave the user must be the one the app saved.
        long session = backend.store.user(10001).get("session").getAsLong();
        assertEquals(session, app.prefs("autoLogin").getLong("sessionID", 0));
        assertEquals("小明", app.prefs("autoLogin").getString("nickName", ""));
        assertEquals(backend.store.user(10001).get("token").getAsString(), app.prefs("autoLogin").getString("tokenId", ""));
    }

    @Test
    public void savedLoginWithAWrongPasswordLandsOnTheLoginScreen() throws Exception {
        // A 32-character password that does not match the stored one, so the login fails.
        app.saveLogin(10001, "0123456789abcdef0123456789abcdef");
        app.launch();
        app.waitForActivity(LoginActivity.class, 10000);
        // No token is saved after the failed login.
        assertEquals("", app.prefs("autoLogin").getString("tokenId", ""));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseCancelClosesTheSplash() throws Exception {
        // A backend version of 1.1, above the app's 1.0, triggers the update dialog.
        backend.store.data.getAsJsonObject("app").addProperty("version", "1.1");
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        assertTrue(app.waitFor(() -> app.byText("新版本修复了已知问题") != null, 10000));
        app.clickText("取消");
        app.run(300);
        // Cancel closes the splash without going on to the main screen.
        assertFalse(app.current() instanceof StartPageActivity);
        assertFalse(app.current() instanceof MainActivity);
    }
}
