/*
 * Checks the favourites screen that opens from the me drawer. Favourites for two users are seeded
 * into the backend. The list must show only the logged-in user's rooms, with the most recently
 * added one first. Deleting through the confirm dialog must remove the row both in the backend and
 * on screen, and after the last delete the empty view must show.
 */
package com.talrelin.platform.search;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.CollectActivity;
import com.talrelin.platform.activity.MainActivity;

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
public class CollectTest {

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
     * Appends one favourite linking a user to a room; a row added later counts as newer.
     */
    private void collected(int userId, int roomId) {
        JsonObject f = new JsonObject();
        f.addProperty("userid", userId);
        f.addProperty("roomid", roomId);
        backend.store.add("favourites", f);
    }

    @Test
    public void theFavouritesListShowsTheUsersRoomsNewestFirstAndDeletesOne() throws Exception {
        // Replaces the favourites collection with an empty array, so only the three rows seeded
        // below exist.
        backend.store.data.add("favourites", new JsonArray());
        collected(10001, 1001);
        collected(10002, 1003);
        collected(10001, 1004);
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        app.click(app.byId(R.id.fragment_me_tv_room_collect_txt));
        CollectActivity screen = app.waitForActivity(CollectActivity.class, 2000);
        ListView list = screen.findViewById(R.id.collect_listview);
        // Two rows are expected: user 10001's rooms 1004 and 1001, while user 10002's room 1003
        // must stay out.
        assertTrue(app.waitFor(() -> list.getChildCount() == 2, 5000));
        // The room's ID label follows its title in the text order.
        assertEquals("ID:1004", app.texts().get(app.texts().indexOf("基金定投答疑") + 1));
        assertTrue(app.texts().contains("王老师原油直播间"));
        assertFalse(app.texts().contains("李老师A股课堂"));

        // The first row is room 1004, the last one added, so the prompt must name its title.
        app.click(list.getChildAt(0).findViewById(R.id.iv_delete));
        assertTrue(app.texts().contains("取消对基金定投答疑的收藏？"));
        app.clickText("确定");
        // Waits on the backend rather than the screen, since the delete is a request. The
        // remaining row must be room 1001.
        assertTrue(app.waitFor(() -> backend.store.findAll("favourites", "userid", 10001).size() == 1, 5000));
        assertEquals(1001, backend.store.find("favourites", "userid", 10001).get("roomid").getAsInt());
        assertFalse(app.texts().contains("基金定投答疑"));

        // the last one gone, the list says there is nothing
        app.click(list.getChildAt(0).findViewById(R.id.iv_delete));
        app.clickText("确定");
        assertTrue(app.waitFor(() -> backend.store.findAll("favourites", "userid", 10001).size() == 0, 5000));
        // With no rows left, the no-data layout must be visible and must show its message.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_collect_nodata).getVisibility());
        assertTrue(app.texts().contains("还没有收藏的直播间"));
    }
}
