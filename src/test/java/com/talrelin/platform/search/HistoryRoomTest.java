package com.talrelin.platform.search;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.HistoryRoomActivity;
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

    private void entered(int userId, int roomId, String time) {
        JsonObject h = new JsonObject();
        h.addProperty("userid", userId);
        h.addProperty("roomid", roomId);
        h.addProperty("time", time);
        backend.store.add("history", h);
    }

    @Test
    public void theHistoryScreenListsTheRoomsTheUserEnteredLastFirstAndDeletesThem() throws Exception {
        backend.store.data.add("history", new JsonArray());
        entered(10001, 1003, "2024-05-01 09:00:00");
        entered(10002, 1002, "2024-05-01 09:30:00");
        entered(10001, 1001, "2024-05-02 20:00:00");
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        // nothing in the app opens this screen: it is started by its intent
        HistoryRoomActivity screen = (HistoryRoomActivity) app.start(new Intent(app.app(), HistoryRoomActivity.class));
        ListView list = screen.findViewById(R.id.lv_historyroom);
        assertTrue(app.waitFor(() -> list.getChildCount() == 2, 5000));
        assertTrue(app.texts().indexOf("王老师原油直播间") < app.texts().indexOf("李老师A股课堂"));
        assertFalse(app.texts().contains("VIP 黄金内参"));

        app.click(list.getChildAt(0).findViewById(R.id.iv_delete));
        assertTrue(app.waitFor(() -> backend.store.findAll("history", "userid", 10001).size() == 1, 5000));
        assertEquals(1003, backend.store.find("history", "userid", 10001).get("roomid").getAsInt());
        assertFalse(app.texts().contains("王老师原油直播间"));
        app.click(list.getChildAt(0).findViewById(R.id.iv_delete));
        assertTrue(app.waitFor(() -> backend.store.findAll("history", "userid", 10001).size() == 0, 5000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_history_room).getVisibility());
        assertEquals(1, backend.store.list("history").size());
    }
}
