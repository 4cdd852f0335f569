package com.talrelin.platform.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.master.MasterListActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job J16: the teacher list, a teacher's room, following a teacher, my followed teachers. */
@RunWith(RobolectricTestRunner.class)
public class MasterTest {

    /**
     * Shared by every test in the class; tests read its store and chat maps to check what the app
     * sent.
     */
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
        // Closes every activity after each test, so the next test's launch starts from a fresh
        // screen stack.
        app.finishAll();
    }

    private boolean shows(String text) throws Exception {
        // Polls for up to 8000 ms and returns false instead of throwing, so the caller's
        // assertTrue decides the failure message.
        return app.waitFor(() -> app.byText(text) != null, 8000);
    }

    /** The app's start with a saved login, then the home screen's "大咖推荐". */
    private void teacherList(int userId) throws Exception {
        app.saveLogin(userId, backend.store.user(userId).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        app.click(app.byId(R.id.home_ll_master));
        app.waitForActivity(MasterListActivity.class, 5000);
    }

    private LiveActivity openRoom(String teacher) throws Exception {
        Screens.clickItem(app, teacher);
        return app.waitForActivity(LiveActivity.class, 8000);
    }

    private boolean follows(int userId, int lecturerId) {
        // True if any focus record of this user names the lecturer; several records for the same
        // pair still give true.
        for (JsonElement e : backend.store.findAll("focus", "userid", userId)) {
            if (e.getAsJsonObject().get("lecturerid").getAsInt() == lecturerId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTeacherFollowedInTheRoomIsInMyFollowedList() throws Exception {
        teacherList(10001);
        assertTrue(shows("大咖推荐"));
        // The failure message is the list of on-screen texts, which shows what loaded instead.
        assertTrue(app.texts().toString(), shows("赵老师"));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("王老师", "李老师", "文字直播中...")));

        LiveActivity room = openRoom("王老师");
        Intent intent = room.getIntent();
        // Missing extras default to 0 here, so an absent intotype or roomID fails these checks
        // rather than passing by accident.
        assertEquals(1, intent.getIntExtra("intotype", 0));
        assertEquals(1001, intent.getIntExtra("roomID", 0));
        Bundle master = intent.getBundleExtra("masterinfo");
        assertEquals("十年期货实盘，擅长趋势交易", master.getString("introduce"));
        // not live: the teacher's text live, not covered by the room-entry cover; the room's name as the title
        assertTrue(shows("滚动直播"));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("文章", "视频", "操盘笔记")));
        // The teacher is not live, so the room-entry cover stays hidden.
        assertFalse(room.findViewById(R.id.fl_live_enter_animate).isShown());
        assertEquals("王老师原油直播间", ((TextView) room.findViewById(R.id.activity_live_iv_title)).getText().toString());
        // The count goes from 1 to 2 after the tap, with the toast "已关注" and a focus record for
        // user 10001 and lecturer 1.
        assertTrue(shows("1人关注"));
        app.click(app.byId(R.id.fragment_livetext_tv_guanzhu));
        assertTrue(shows("2人关注"));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertTrue(follows(10001, 1));

        // Restarts the app as the same user and opens the drawer's followed-teachers entry, which
        // reuses MasterListActivity.
        Screens.drawerEntry(app, backend, 10001, R.id.tv_me_gz);
        app.waitForActivity(MasterListActivity.class, 5000);
        assertTrue(shows("王老师"));
        // 李老师 was never followed by 10001, so the followed list leaves that teacher out.
        assertFalse(app.texts().contains("李老师"));
    }

    @Test
    public void aLiveTeachersRoomIsCoveredUntilItsRoomLoginAnswers() throws Exception {
        teacherList(10001);
        LiveActivity room = openRoom("李老师");
        View cover = room.findViewById(R.id.fl_live_enter_animate);
        // The cover shows right after entry for a live teacher and must disappear within 8000 ms.
        assertTrue(cover.isShown());
        assertTrue(app.waitFor(() -> !cover.isShown(), 8000));
        assertTrue(backend.chat.roomOf.containsValue(1002));
    }

    @Test
    public void followingAgainInTheRoomUnfollows() throws Exception {
        teacherList(10004);
        openRoom("王老师");
        assertTrue(shows("关注"));
        app.click(app.byId(R.id.fragment_livetext_tv_guanzhu));
        assertTrue(shows("已关注"));
        assertTrue(follows(10004, 1));
        app.click(app.byId(R.id.fragment_livetext_tv_guanzhu));
        // The unfollow answer arrives later, so the latest toast is polled instead of read once.
        assertTrue(app.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(follows(10004, 1));
    }
}
