/*
 * Robolectric tests of the live room's gift panel and its emoji face panel. They reach room 1001
 * as user 10001 through LiveRoomTest.enterRoom, and one test adds a RoomClient as a second user in
 * the same room. The gift test sets a known balance in the store and sends a gift to that user. It
 * then checks the frame the user receives and the balance left, and tries a gift the balance
 * cannot cover. The face test picks faces from the pager, then finishes the activities, enters the
 * room again and reads the recent page's adapter.
 */
package com.talrelin.platform.live;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.utils.emoji.EmojiBean;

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
import static org.junit.Assert.assertTrue;

/** J10 gifts in a live room, and the chat's emoji faces. */
@RunWith(RobolectricTestRunner.class)
public class GiftFaceTest {

    /**
     * One backend for the whole class, started in up and closed in down.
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
        app.finishAll();
    }

    /** Clicks the gift cell showing this name. */
    private void pickGift(String name) throws Exception {
        // Climbs from the gift's name label to its item_gift_layout ancestor, the cell that takes
        // the click.
        assertTrue(app.waitFor(() -> app.byText(name) != null, 5000));
        View cell = app.byText(name);
        while (cell.getId() != R.id.item_gift_layout) {
            cell = (View) cell.getParent();
        }
        app.click(cell);
    }

    @Test
    public void aGiftIsPaidFromTheBalanceAndReachesItsReceiver() throws Exception {
        // A known balance of 1000 lets the deductions be checked exactly.
        backend.store.user(10001).addProperty("balance", 1000);
        // try-with-resources closes the second user's socket even when an assertion fails.
        try (RoomClient hong = new RoomClient(backend.chat.port(), 10002)) {
            // The second user is in room 1001 before the app enters, so the receiver spinner is
            // expected to reach two entries.
            hong.room(1001, 1);
            LiveActivity live = LiveRoomTest.enterRoom(app, backend, 10001);
            Spinner receivers = live.findViewById(R.id.fragment_gift_sp_user);
            assertTrue(app.waitFor(() -> receivers.getAdapter().getCount() == 2, 8000));
            app.click(live.findViewById(R.id.activity_live_bt_gift));
            assertTrue(app.waitFor(() -> app.texts().contains("余额：1000金币"), 5000));
            pickGift("鲜花");
            receivers.setSelection(LiveRoomTest.items(receivers).indexOf("小红"));
            ((Spinner) live.findViewById(R.id.fragment_gift_sp_number)).setSelection(4);
            // Lets the spinner's selection callback run before the custom count is typed.
            app.run(100);
            ((EditText) live.findViewById(R.id.fragment_gift_custom_num)).setText("3");
            app.click(live.findViewById(R.id.fragment_gift_ib_give));
            // The receiving client waits for a frame of command 92, whose Content holds the gift
            // id and GfitCount.
            assertTrue(app.waitFor(() -> hong.last(92) != null, 5000));
            JsonObject got = hong.last(92).getAsJsonObject("Content");
            assertEquals(1, got.get("GiftID").getAsInt());
            assertEquals(3, got.get("GfitCount").getAsInt());
            // Worked: 1000 − 970 = 30 coins for 3 鲜花, that is 10 each, taken from the stored
            // balance.
            assertEquals(970, backend.store.user(10001).get("balance").getAsInt());
            // Reopening the panel has to show the reduced balance.
            app.click(live.findViewById(R.id.activity_live_bt_gift));
            assertTrue(app.waitFor(() -> app.texts().contains("余额：970金币"), 5000));

            // one the balance cannot pay
            ((ViewPager) live.findViewById(R.id.fragment_gift_vp)).setCurrentItem(1);
            // Lets the pager's page change settle before the 游艇 cell is looked up on page 1.
            app.step();
            pickGift("游艇");
            app.click(live.findViewById(R.id.fragment_gift_ib_give));
            // The gift is refused with 余额不足, and the stored balance stays at 970.
            assertTrue(app.waitFor(() -> app.texts().contains("余额不足"), 5000));
            assertEquals(970, backend.store.user(10001).get("balance").getAsInt());
        }
    }

    @Test
    public void aPickedFaceGoesIntoTheInputAndStaysInTheRecentPage() throws Exception {
        LiveActivity live = LiveRoomTest.enterRoom(app, backend, 10001);
        app.click(live.findViewById(R.id.activity_live_bt_face));
        ViewPager pages = live.findViewById(R.id.face_viewPager);
        // The pager fills its pages only after the panel opens, so the test waits for a first
        // child.
        assertTrue(app.waitFor(() -> pages.getChildCount() > 0, 5000));
        GridView first = (GridView) pages.getChildAt(0);
        // Position 2 on the first page is expected to put the text [3.gif] into the chat input.
        first.performItemClick(first.getChildAt(2), 2, 2);
        EditText input = live.findViewById(R.id.activity_live_et_send);
        assertEquals("[3.gif]", input.getText().toString());

        // a VIP face is refused to a user without a VIP grade
        pages.setCurrentItem(1);
        app.run(100);
        GridView second = (GridView) pages.getChildAt(1);
        // The first face on page 1 is a VIP face. For a user without a VIP grade it gives a toast
        // and leaves the input as it was.
        second.performItemClick(second.getChildAt(0), 0, 0);
        assertEquals("该表情为VIP表情", ShadowToast.getTextOfLatestToast());
        assertEquals("[3.gif]", input.getText().toString());

        // the app again: the face is in the recent page
        app.finishAll();
        LiveActivity again = LiveRoomTest.enterRoom(app, backend, 10001);
        app.click(again.findViewById(R.id.activity_live_bt_face));
        app.click(again.findViewById(R.id.face_recent));
        ViewPager recent = again.findViewById(R.id.face_viewPager);
        assertTrue(app.waitFor(() -> recent.getChildCount() > 0, 5000));
        GridView grid = (GridView) recent.getChildAt(0);
        List<String> faces = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            EmojiBean face = (EmojiBean) grid.getAdapter().getItem(i);
            // Null adapter items are recorded as null instead of being dereferenced.
            faces.add(face == null ? null : face.getContent());
        }
        assertTrue(faces.contains("[3.gif]"));
        assertFalse(faces.contains("[28.gif]"));
    }
}
