/*
 * Checks the watch history that opens from the me drawer. The test enters two rooms from the live
 * tab as a user would, so the app records the visits itself. The list must then show the room
 * watched last at the top, delete rows in the backend, and open a room when a row is tapped. The
 * history collection is emptied before the visits, and all activities are finished after the test.
 */
package com.talrelin.platform.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.HistoryRoomActivity;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.live.LiveRoomTest;
import com.talrelin.platform.module.live.LiveActivity;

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
public class HistoryRoomTest {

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

    /** Enters a room of the live tab's page as the user does, then leaves it with back. */
    private void watch(int page, String room) throws Exception {
        ((ViewPager) app.byId(R.id.fragment_view_pager)).setCurrentItem(page);
        // The room's title must be on the chosen page before it can be tapped.
        assertTrue(app.waitFor(() -> app.byText(room) != null, 8000));
        LiveRoomTest.tapRoom(app, room);
        LiveActivity live = app.waitForActivity(LiveActivity.class, 8000);
        // Leaves only once the enter-animation view is gone, so the visit has fully opened before
        // back is pressed.
        assertTrue(app.waitFor(() -> live.findViewById(R.id.fl_live_enter_animate).getVisibility() == View.GONE, 8000));
        live.onBackPressed();
        app.waitForActivity(MainActivity.class, 5000);
    }

    @Test
    public void theDrawersHistoryListsTheRoomsWatchedLastFirstDeletesAndOpensThem() throws Exception {
        // Starts from an empty history, so only the two visits below are listed.
        backend.store.data.add("history", new JsonArray());
        LiveRoomTest.openLiveTab(app, backend, 10001);
        // Watching the oil room on page 0 first and the fund room on page 1 second makes the fund
        // room the newest entry.
        watch(0, "王老师原油直播间");
        watch(1, "基金定投答疑");
        app.click(app.byId(R.id.iv_action_me));
        app.click(app.byId(R.id.fragment_me_tv_room_history_txt));
        HistoryRoomActivity screen = app.waitForActivity(HistoryRoomActivity.class, 5000);
        ListView list = screen.findViewById(R.id.lv_historyroom);
        assertTrue(app.waitFor(() -> list.getChildCount() == 2, 5000));
        assertTrue(app.texts().indexOf("基金定投答疑") < app.texts().indexOf("王老师原油直播间"));

        app.click(list.getChildAt(0).findViewById(R.id.iv_delete));
        // The deleted top row was the fund room, so the one left in the backend must be room 1001.
        assertTrue(app.waitFor(() -> backend.store.findAll("history", "userid", 10001).size() == 1, 5000));
        assertEquals(1001, backend.store.find("history", "userid", 10001).get("roomid").getAsInt());
        assertFalse(app.texts().contains("基金定投答疑"));

        // Tapping a row's content area, not its delete icon, opens that row's room.
        app.click(list.getChildAt(0).findViewById(R.id.rl_content));
        LiveActivity live = app.waitForActivity(LiveActivity.class, 8000);
        assertEquals(1001, live.getRoomId());
        live.onBackPressed();
        app.waitForActivity(HistoryRoomActivity.class, 5000);
        app.run(1000);  // the screen reloads the history when it comes back
        app.click(list.getChildAt(0).findViewById(R.id.iv_delete));
        assertTrue(app.waitFor(() -> backend.store.findAll("history", "userid", 10001).size() == 0, 5000));
        // After the last delete, the empty-history layout must be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_history_room).getVisibility());
    }
}
