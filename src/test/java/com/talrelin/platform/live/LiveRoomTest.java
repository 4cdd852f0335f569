/*
 * Robolectric tests of the live tab, the room-entry gate and the live room, driving the app
 * against one StandIn backend per class. RoomClient sockets play other users in room 1001, and
 * inRoom keeps them in clients so end can close them after the app's activities are finished.
 * openLiveTab, tapRoom, enterRoom and items are not private, and GiftFaceTest calls them. The
 * tests read screen state through Robolectric shadows, such as WebView URLs and toasts, and server
 * state through the backend store and the frames the clients receive.
 */
package com.talrelin.platform.live;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.TweenAnimationRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pili.pldroid.player.widget.PLVideoView;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.module.live.LiveActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 the live tab and the room-entry gate, J9 the live room: count, user list, chat, collect. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private static StandIn backend;
    private final AppDriver app = new AppDriver();
    /**
     * Every client opened by inRoom in the current test; end closes them all after the app is
     * finished.
     */
    private final List<RoomClient> clients = new ArrayList<>();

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
        clients.forEach(RoomClient::close);
    }

    /** From the app's start with a saved login to the live tab. */
    public static void openLiveTab(AppDriver app, StandIn backend, int userId) throws Exception {
        // The password is read from the backend's user record, so the saved login passes the
        // server's check.
        app.saveLogin(userId, backend.store.user(userId).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        app.clickText("直播");
        // The list counts as loaded once room 王老师原油直播间 shows.
        assertTrue(app.waitFor(() -> app.byText("王老师原油直播间") != null, 8000));
    }

    /** Taps a room of the list. */
    public static void tapRoom(AppDriver app, String name) throws Exception {
        View item = app.byText(name);
        // Walks up to the row item, the direct child of the RecyclerView, so the tap reaches the
        // row.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        app.click(item);
    }

    /** Enters room 1001 from the app's start, once the enter animation is gone. */
    static LiveActivity enterRoom(AppDriver app, StandIn backend, int userId) throws Exception {
        openLiveTab(app, backend, userId);
        tapRoom(app, "王老师原油直播间");
        LiveActivity live = app.waitForActivity(LiveActivity.class, 8000);
        // Waits until fl_live_enter_animate is GONE, so later taps are not made under the entry
        // animation.
        assertTrue(app.waitFor(() -> live.findViewById(R.id.fl_live_enter_animate).getVisibility() == View.GONE, 8000));
        return live;
    }

    private RoomClient inRoom(int userId, int roomId) throws Exception {
        RoomClient c = new RoomClient(backend.chat.port(), userId);
        clients.add(c);
        // MsgType 1 enters the room.
        c.room(roomId, 1);
        // Polls every 20 ms for up to 5 seconds for a frame of command 63. It returns the client
        // either way.
        long deadline = System.currentTimeMillis() + 5000;
        while (c.last(63) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return c;
    }

    static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // String.valueOf turns a null adapter item into "null" instead of throwing, so the
            // list can be compared as text.
            out.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return out;
    }

    @Test
    public void theLiveTabListsTheAreasAndTheirRoomsAndARoomOpens() throws Exception {
        openLiveTab(app, backend, 10001);
        ViewPager areas = app.byId(R.id.fragment_view_pager);
        assertEquals("财经直播", areas.getAdapter().getPageTitle(0));
        assertEquals("名师讲堂", areas.getAdapter().getPageTitle(1));
        // the first area's rooms, with their ids
        assertTrue(app.texts().contains("VIP 黄金内参"));
        assertTrue(app.texts().contains("ID:1002"));
        tapRoom(app, "王老师原油直播间");
        LiveActivity live = app.waitForActivity(LiveActivity.class, 8000);
        assertTrue(app.waitFor(() -> app.texts().contains("十年期货实盘，擅长趋势交易"), 8000));
        assertEquals("王老师原油直播间", ((TextView) live.findViewById(R.id.activity_live_iv_title)).getText().toString());
        // The count view shows the number with a leading space; " 1" means this user alone.
        assertEquals(" 1", ((TextView) live.findViewById(R.id.activity_live_tv_rs)).getText().toString());
        // the teacher is on the mic: the player plays the stream, the buffering image goes, the audio animation runs
        PLVideoView player = live.findViewById(R.id.activity_live_ijk);
        assertTrue(app.waitFor(player::isPlaying, 5000));
        assertEquals(View.GONE, live.findViewById(R.id.activity_live_iv_buffer).getVisibility());
        assertTrue(((AnimationDrawable) live.findViewById(R.id.activity_live_iv_audio).getBackground()).isRunning());
        // the room's topic, notice and ad go to the 主题 page
        WebView theme = live.findViewById(R.id.fragment_theme_wv);
        // (?s) lets the dot match line breaks in the loaded content. One of the three texts is
        // enough to pass.
        assertTrue(app.waitFor(() -> String.valueOf(shadowOf(theme).getLastLoadedUrl()).matches("(?s).*(房间主题：原油|房间公告：每晚|广告：VIP).*"), 5000));
        // the visit is in the user's room history
        assertNotNull(backend.store.find("history", "userid", 10001));
    }

    @Test
    public void aPullToRefreshWithoutTheNetworkEndsAndSaysSo() throws Exception {
        openLiveTab(app, backend, 10001);
        View row = app.byText("王老师原油直播间");
        while (!(row.getParent() instanceof XRecyclerView)) {
            row = (View) row.getParent();
        }
        XRecyclerView rooms = (XRecyclerView) row.getParent();
        // The refresh header is child 0 of the XRecyclerView. The test expects state 0 before the
        // drag, 2 right after release, and 0 again after the failure is shown.
        TweenAnimationRefreshLayout header = (TweenAnimationRefreshLayout) rooms.getChildAt(0);
        assertTrue(app.waitFor(() -> header.getState() == 0, 3000));
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the app's HTTP requests fail. The old value goes back in the finally block
        // so later tests reach the backend again.
        System.setProperty("http.proxyPort", "1");
        try {
            // the user drags the list down past the header's height and lets go
            long t = SystemClock.uptimeMillis();
            // Every event shares time t: DOWN at y=100, MOVE every 50 px from 150 to 1100 (20
            // moves), then UP at 1100, a pull of 1000 px.
            rooms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            for (int y = 150; y <= 1100; y += 50) {
                rooms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            rooms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1100, 0));
            // Checked synchronously, straight after UP and before the looper has run.
            assertEquals(2, header.getState());
            assertTrue(app.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertTrue(app.waitFor(() -> header.getState() == 0, 3000));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void aRoomWithNobodyOnTheMicShowsNoVideo() throws Exception {
        openLiveTab(app, backend, 10001);
        ((ViewPager) app.byId(R.id.fragment_view_pager)).setCurrentItem(1);
        assertTrue(app.waitFor(() -> app.byText("基金定投答疑") != null, 8000));
        tapRoom(app, "基金定投答疑");
        LiveActivity live = app.waitForActivity(LiveActivity.class, 8000);
        assertTrue(app.waitFor(() -> live.findViewById(R.id.fl_live_enter_animate).getVisibility() == View.GONE, 8000));
        // Gives the room time after entry, so a stopped player means no stream rather than one
        // still starting.
        app.run(300);
        PLVideoView player = live.findViewById(R.id.activity_live_ijk);
        assertFalse(player.isPlaying());
        assertEquals(View.INVISIBLE, player.getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.activity_live_iv_buffer).getVisibility());
    }

    @Test
    public void aUserWhoseTrialIsUsedUpIsStoppedByTheGate() throws Exception {
        JsonObject u = backend.store.user(10004);
        u.remove("vipend");
        // With vipend removed and the trial started long ago, user 10004 is past the 7-day trial.
        u.addProperty("trialstart", "2000-01-01");
        openLiveTab(app, backend, 10004);
        tapRoom(app, "VIP 黄金内参");
        assertTrue(app.waitFor(() -> app.texts().contains("您已免费听课7天"), 8000));
        // Runs 500 ms so any screen change has happened before checking that the user is still on
        // the main screen.
        app.run(500);
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void aLockedRoomAsksItsPassword() throws Exception {
        openLiveTab(app, backend, 10001);
        ViewPager areas = app.byId(R.id.fragment_view_pager);
        areas.setCurrentItem(1);
        assertTrue(app.waitFor(() -> app.byText("李老师A股课堂") != null, 8000));
        tapRoom(app, "李老师A股课堂");
        app.waitForActivity(LiveActivity.class, 8000);
        assertTrue(app.waitFor(() -> app.byId(R.id.et_content) != null, 8000));
        ((EditText) app.byId(R.id.et_content)).setText("1234");
        app.click(app.byId(R.id.btn_ok));
        // a wrong one asks again
        assertTrue(app.waitFor(() -> app.byId(R.id.et_content) != null, 8000));
        ((EditText) app.byId(R.id.et_content)).setText("8888");
        app.click(app.byId(R.id.btn_ok));
        // After the right password, the current activity is the room, and its id view reads
        // ID:1003.
        LiveActivity live = (LiveActivity) app.current();
        assertTrue(app.waitFor(() -> live.findViewById(R.id.fl_live_enter_animate).getVisibility() == View.GONE, 8000));
        assertEquals("ID:1003", ((TextView) live.findViewById(R.id.activity_live_tv_room)).getText().toString());
    }

    @Test
    public void inTheRoomTheUserSeesWhoIsThereChatsAndCollectsIt() throws Exception {
        // Two other users are in room 1001 before the app enters, so the app starts with them
        // already present.
        RoomClient hong = inRoom(10002, 1001);
        RoomClient gang = inRoom(10003, 1001);
        JsonObject signed = new JsonObject();
        signed.addProperty("userid", 10001);
        signed.addProperty("device", "");
        signed.addProperty("date", java.time.LocalDate.now().toString());
        // A sign-in record for today for user 10001, stored before entry; the like button below
        // waits on it.
        backend.store.add("signins", signed);
        LiveActivity live = enterRoom(app, backend, 10001);
        TextView count = live.findViewById(R.id.activity_live_tv_rs);
        Spinner users = live.findViewById(R.id.activity_live_sp_user);
        // Waits until the count reads " 3" and 王老师 has joined the user spinner.
        assertTrue(app.waitFor(() -> " 3".equals(count.getText().toString()) && items(users).contains("王老师"), 8000));
        // The spinner lists 所有人 first, then 小红 and 王老师, in that order.
        assertEquals("[所有人, 小红, 王老师]", items(users).toString());
        // The newest command-268 frame that 小红 received names user 10001, so the other clients
        // learn of the entry.
        assertEquals(10001, hong.last(268).getAsJsonObject("Content").get("UserID").getAsInt());

        // to everyone, the sensitive word masked
        EditText input = live.findViewById(R.id.activity_live_et_send);
        input.setText("你好傻瓜");
        app.click(live.findViewById(R.id.face_send));
        // 傻瓜 must arrive as ** for both clients, and the input is cleared after sending.
        assertTrue(app.waitFor(() -> hong.chats().contains("你好**") && gang.chats().contains("你好**"), 5000));
        assertEquals("", input.getText().toString());

        // another user's message in the public chat
        WebView publicChat = live.findViewById(R.id.fragment_public_wv);
        hong.say(1001, 2, 0, "大家好");
        // The public chat is a WebView whose last loaded URL carries the newest message and its
        // sender's name.
        assertTrue(app.waitFor(() -> String.valueOf(shadowOf(publicChat).getLastLoadedUrl()).contains("大家好"), 5000));
        assertTrue(shadowOf(publicChat).getLastLoadedUrl().contains("小红"));

        // to one user: only they get it
        users.setSelection(items(users).indexOf("小红"));
        app.run(100);
        input.setText("悄悄话");
        app.click(live.findViewById(R.id.face_send));
        assertTrue(app.waitFor(() -> hong.chats().contains("悄悄话"), 5000));
        // After 小红 has the message, 300 ms more gives 刚 time to receive it as well, so its absence
        // there is meaningful.
        app.run(300);
        assertFalse(gang.chats().contains("悄悄话"));

        // someone leaves
        gang.room(1001, 2);
        assertTrue(app.waitFor(() -> " 2".equals(count.getText().toString()), 5000));

        app.click(live.findViewById(R.id.activity_live_bt_collect));
        // A favourites record for user 10001 with roomid 1001 shows the collect reached the
        // server.
        assertTrue(app.waitFor(() -> backend.store.find("favourites", "userid", 10001) != null, 5000));
        JsonObject fav = backend.store.find("favourites", "userid", 10001);
        assertEquals(1001, fav.get("roomid").getAsInt());

        // signed in today: a like (flower) for the teacher on the mic
        assertTrue(app.waitFor(() -> live.findViewById(R.id.member_send_good).getVisibility() == View.VISIBLE, 5000));
        app.click(live.findViewById(R.id.member_send_good));
        assertTrue(app.waitFor(() -> String.valueOf(shadowOf(publicChat).getLastLoadedUrl()).contains("hua.png"), 5000));
        assertTrue(shadowOf(publicChat).getLastLoadedUrl().contains("王老师"));
        // two seconds on, the next like goes out too
        hong.say(1001, 2, 0, "再来");
        assertTrue(app.waitFor(() -> String.valueOf(shadowOf(publicChat).getLastLoadedUrl()).contains("再来"), 5000));
        // 2.1 seconds of app time pass before the second like.
        app.run(2100);
        app.click(live.findViewById(R.id.member_send_good));
        assertTrue(app.waitFor(() -> String.valueOf(shadowOf(publicChat).getLastLoadedUrl()).contains("hua.png"), 5000));

        // leaving tells those still there
        live.onBackPressed();
        // On leaving, 小红 gets a command-2013 frame whose Param is 10001.
        assertTrue(app.waitFor(() -> hong.last(2013) != null, 5000));
        assertEquals(10001, hong.last(2013).getAsJsonObject("Content").get("Param").getAsInt());
    }
}
