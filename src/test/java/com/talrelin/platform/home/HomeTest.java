/*
 * Checks the main screen end to end through AppDriver and a StandIn backend. Covered are the home
 * feed built from the stored rooms, videos and slides, and the VIP trial and expiry popups. Also
 * covered are which rooms may be entered, switching tabs, the drawer with balance and gift pack,
 * push aliases, exiting with back twice, and the notification reminder. Each test launches with a
 * stored user's saved login through start(). Where a test must inspect an intent the app started,
 * it reads it before AppDriver steps and starts it.
 */
package com.talrelin.platform.home;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.me.MeFragment;
import com.talrelin.platform.module.shixun.news.NewsDetailActivity;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J6 (main screen, drawer, notification reminder, back twice to exit) and J7 (home feed, VIP popup, room entry). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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

    private MainActivity start(int userId) throws Exception {
        app.saveLogin(userId, backend.store.user(userId).get("password").getAsString());
        app.launch();
        return app.waitForActivity(MainActivity.class, 15000);
    }

    @Test
    public void homeShowsTheStoresRoomsVideosAndBannerAndStartsTheVipTrial() throws Exception {
        // Without a trial start date the user counts as new, so the app starts the trial and the
        // backend stores today's date.
        backend.store.user(10001).remove("trialstart");
        start(10001);
        assertTrue(app.waitFor(() -> app.texts().contains("恭喜您获取了免费听取VIP课程权限"), 10000));
        assertTrue(app.texts().contains("7"));
        assertEquals(LocalDate.now().toString(), backend.store.user(10001).get("trialstart").getAsString());
        for (JsonElement r : backend.store.list("rooms")) {
            assertTrue(app.texts().contains(r.getAsJsonObject().get("name").getAsString()));
        }
        // 密码标识 only on the room with a password, whichever row the list reuses for it
        assertNotNull(((ImageView) row("李老师A股课堂").findViewById(R.id.item_live_iv_password)).getDrawable());
        assertNull(((ImageView) row("王老师原油直播间").findViewById(R.id.item_live_iv_password)).getDrawable());
        // Only videos flagged isindex belong on the home list. If three stored videos carry the
        // flag, the adapter must hold three items.
        int homeVideos = 0;
        for (JsonElement v : backend.store.list("videos")) {
            homeVideos += v.getAsJsonObject().get("isindex").getAsBoolean() ? 1 : 0;
        }
        assertEquals(homeVideos, ((RecyclerView) app.byId(R.id.home_rv_video)).getAdapter().getItemCount());
        assertTrue(app.texts().contains(backend.store.list("videos").get(0).getAsJsonObject().get("videoTitle").getAsString()));
        String firstSlide = backend.store.list("slides").get(0).getAsJsonObject().get("imageUrl").getAsString();
        // The banner is taken as loaded once the first slide's image URL shows up in the backend's
        // request log.
        assertTrue(app.waitFor(() -> backend.http.log.stream().anyMatch(r -> r.url().equals(firstSlide)), 5000));
    }

    @Test
    public void aUserWhoseVipHasEndedSeesSoAndEntersOnlyFreeRooms() throws Exception {
        // User 10003's VIP has ended, so the expiry popup shows first.
        start(10003);
        assertTrue(app.waitFor(() -> app.texts().contains("您的VIP已到期"), 10000));
        app.click(app.byId(R.id.item_iv_back));
        assertFalse(app.texts().contains("您的VIP已到期"));

        clickRoom("VIP 黄金内参");
        assertTrue(app.waitFor(() -> app.texts().contains("继续听课需要充值AcmeVIP"), 10000));
        // A paid room gives the recharge prompt and starts no activity.
        assertNull(shadowOf(app.app()).getNextStartedActivity());
        app.click(app.byId(R.id.item_iv_back));

        clickRoom("王老师原油直播间");
        Intent live = null;
        // clickRoom bypasses AppDriver.step, so this loop idles the main looper itself and polls
        // for the started intent for up to 10 s. That leaves the intent unstarted so its extras
        // can be checked.
        for (long end = System.currentTimeMillis() + 10000; live == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            live = shadowOf(app.app()).getNextStartedActivity();
        }
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(1001, live.getIntExtra("roomID", 0));
        assertEquals(0, live.getIntExtra("intotype", -1));
    }

    /** The home list's row of a room. */
    private View row(String name) {
        View v = app.byText(name);
        // The climb stops at the ListView's direct child, which is the row, whatever recycled view
        // holds the text.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks a home room row as the user does (the activity it opens is not started). */
    private void clickRoom(String name) {
        View v = row(name);
        ListView list = (ListView) v.getParent();
        // The position is read from the view because rows are reused and do not follow store
        // order.
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void mainScreenSwitchesTabsShowsTheDrawerAndBackTwiceLogsOut() throws Exception {
        // A follow record from user 10001 to lecturer 2 is added before login, so the followed
        // teacher's alias is expected.
        JsonObject focus = new JsonObject();
        focus.addProperty("userid", 10001);
        focus.addProperty("lecturerid", 2);
        backend.store.add("focus", focus);
        MainActivity main = start(10001);
        // 推送别名: the subscription still running (a tactic, goods type 3) and the teacher followed
        Field aliases = PushAgent.class.getDeclaredField("aliases");
        aliases.setAccessible(true);
        // Reads PushAgent's private aliases map by reflection, keyed as the assertions below use
        // it.
        Map<?, ?> byType = (Map<?, ?>) aliases.get(PushAgent.getInstance(main));
        assertTrue(app.waitFor(() -> byType.containsKey("testcpbj301") && byType.containsKey("testfocus2"), 5000));
        assertFalse(byType.containsKey("test1"));
        RadioGroup tabs = main.findViewById(R.id.main_rg);
        // Each tab is visited in turn, ending on tab 0. After each click only the fragment tagged
        // with that tab's index is shown and the other three are hidden.
        for (int tab : new int[]{1, 2, 3, 0}) {
            app.click(tabs.getChildAt(tab));
            for (int i = 0; i < 4; i++) {
                assertEquals(i != tab, main.getSupportFragmentManager().findFragmentByTag("tag" + i).isHidden());
            }
        }

        app.click(app.byId(R.id.iv_action_me));
        DrawerLayout drawer = main.findViewById(R.id.activity_main_drawer_layout);
        // no frames are drawn here: the drawer's slide moves on as a frame would move it
        assertTrue(app.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.LEFT);
        }, 3000));
        // The expected text is formatted with the app's own formatMoney, so it matches whatever
        // format the app uses.
        String balance = MeFragment.formatMoney(backend.store.user(10001).get("balance").getAsInt());
        TextView balanceText = main.findViewById(R.id.fragment_me_tv_ye);
        assertTrue(app.waitFor(() -> balance.contentEquals(balanceText.getText()), 5000));
        assertEquals("小明", ((TextView) main.findViewById(R.id.fragment_me_tv_name)).getText().toString());
        // 已绑定手机的用户的新手礼包
        main.findViewById(R.id.fragment_me_layout_giftbag).performClick();
        // performClick is called without a driver step, so the started intent is still queued
        // here.
        Intent giftbag = shadowOf(app.app()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), giftbag.getComponent().getClassName());
        assertTrue(giftbag.getStringExtra("url").contains("index7.html"));

        // The first back press only shows the toast, and the second finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // After exit the chat endpoint must receive a frame whose Head.Cmd is 7 and whose
        // Content.UserID is 10001.
        assertTrue(app.waitFor(() -> backend.chat.received.stream().anyMatch(f ->
                f.getAsJsonObject("Head").get("Cmd").getAsInt() == 7
                        && f.getAsJsonObject("Content").get("UserID").getAsInt() == 10001), 5000));
    }

    @Test
    public void withNotificationsOffTheMainScreenAsksToTurnThemOn() throws Exception {
        Context context = app.app();
        // Sets the post-notification app op to ignored for this app before launch, so the main
        // screen finds notifications off.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode("android:post_notification",
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_IGNORED);
        start(10001);
        assertTrue(app.texts().contains("打开通知以便于您接收关于示例应用的重要信息"));
        // The reminder time saved in "autoLogin" must be within the last minute, which shows the
        // reminder was just recorded.
        long asked = app.prefs("autoLogin").getLong("tishitime", 0);
        assertTrue(System.currentTimeMillis() - asked < 60000);
    }
}
