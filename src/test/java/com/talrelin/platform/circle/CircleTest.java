/*
 * Exercises the circle features end to end through AppDriver and a StandIn backend. Covered are
 * the topic list on the circle tab, video preview, topic comments, a lecturer's page, and joining
 * a room's paid circle with enough or too little balance. Each test starts from a fresh launch
 * with user 10001's saved login, and end() closes all activities afterwards. The backend store is
 * shared by the whole class, so tests count stored rows before acting and compare afterwards.
 */
package com.talrelin.platform.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.activity.VideoPreviewActivity;
import com.talrelin.platform.module.circle.CircleDetailActivity;
import com.talrelin.platform.module.circle.LecturerActivity;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.me.CircleRecordActivity;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The qualifiers fix a 360 by 640 dp xhdpi screen, so list heights and scroll steps are the same
 * on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircleTest {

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

    /** From the app's start with user 10001's saved login to the circle tab, with its topics shown. */
    private void openCircleTab() throws Exception {
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        app.click(app.byId(R.id.main_rb_circle));
        // Passing the screen texts as the message shows what was on screen if the topic never
        // appears.
        assertTrue(app.texts().toString(), app.waitFor(() -> app.byText("黄金短线操作要点") != null, 10000));
    }

    /** The texts of a list as the user scrolls it from top to bottom. */
    private List<String> scrollThrough(RecyclerView list) throws Exception {
        List<String> seen = new ArrayList<>();
        // The list moves half its height each turn, so every row is on screen at least once. With
        // a height of 1000 px each step scrolls 500 px.
        do {
            for (String t : app.texts()) {
                // Texts are kept in the order first seen, so indexOf gives top-to-bottom order.
                // Texts outside the list are collected too.
                if (!seen.contains(t)) {
                    seen.add(t);
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
            app.step();
        } while (list.canScrollVertically(1) || !seen.containsAll(app.texts()));
        return seen;
    }

    @Test
    public void circleTabListsTheTopicsWithTheirLecturers() throws Exception {
        openCircleTab();
        // Clicks the first picture of the first topic's grid, which opens the video preview with
        // that topic's video url.
        app.click(((ViewGroup) app.byId(R.id.nine_grid_view)).getChildAt(0));
        VideoPreviewActivity video = app.waitForActivity(VideoPreviewActivity.class, 5000);
        assertEquals("http://teacher.chatroom.example/upload/3.mp4", video.getIntent().getStringExtra("url"));
        // Clicking the preview's frame closes it and returns to the main screen.
        app.click(app.byId(R.id.fl_layout));
        app.waitForActivity(MainActivity.class, 5000);
        List<String> texts = scrollThrough(app.byId(R.id.recycler_view));
        // The first topic's title must come before the second's in the scrolled list.
        assertTrue(texts.toString(), texts.indexOf("黄金短线操作要点") < texts.indexOf("本周原油走势回顾"));
        assertTrue(texts.contains("白酒板块的估值分析"));
        assertTrue(texts.contains("王老师"));
        assertTrue(texts.contains("李老师"));
        assertTrue(texts.contains("小红：讲得很清楚"));
    }

    @Test
    public void aTopicOpensWithItsCommentsAndTakesANewOne() throws Exception {
        openCircleTab();
        scrollThrough(app.byId(R.id.recycler_view));
        app.clickText("本周原油走势回顾");
        app.waitForActivity(CircleDetailActivity.class, 5000);
        assertTrue(app.waitFor(() -> app.byText("小红：讲得很清楚") != null, 5000));
        // Counted before sending, so the empty send can be shown to store nothing.
        int before = backend.store.list("comments").size();

        app.click(app.byId(R.id.et_comment));
        EditText input = app.byId(R.id.ed_input);
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The empty send makes no request to wait for. The driver lets 300 ms pass before reading
        // the toast.
        app.run(300);
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.store.list("comments").size());

        input.setText("原油还会涨吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A new comment appears in the list as the sender's name, a full-width colon, and the
        // text.
        assertTrue(app.waitFor(() -> app.byText("小明：原油还会涨吗") != null, 10000));
        JsonObject stored = backend.store.find("comments", "replyText", "原油还会涨吗");
        // The stored comment is for topic 1, from user 10001, and in reply to user 20001.
        assertEquals(1, stored.get("topicId").getAsInt());
        assertEquals(10001, stored.get("replyFrom").getAsInt());
        assertEquals(20001, stored.get("replyTo").getAsInt());
    }

    @Test
    public void aLecturersPageListsOnlyTheirTopics() throws Exception {
        openCircleTab();
        // Two steps up from the name's TextView is the view that takes the click and opens the
        // lecturer's page.
        app.click((View) app.byText("王老师").getParent().getParent());
        LecturerActivity page = app.waitForActivity(LecturerActivity.class, 5000);
        assertTrue(app.waitFor(() -> app.byText("黄金短线操作要点") != null, 5000));
        assertEquals("十年期货实盘，擅长趋势交易", ((TextView) page.findViewById(R.id.tv_intro)).getText().toString());
        List<String> texts = scrollThrough(page.findViewById(R.id.recycler_view));
        assertTrue(texts.toString(), texts.contains("本周原油走势回顾"));
        // A topic by another lecturer must not appear on this page.
        assertFalse(texts.contains("白酒板块的估值分析"));
    }

    /** With this balance, opens room 1001 as the room list does, its circle tab and the join popup. */
    private void openRoomCircles(int balance) throws Exception {
        // The balance is set on the stored user before login, so every balance the app fetches
        // returns it.
        backend.store.user(10001).addProperty("balance", balance);
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        // Counts balance requests made so far, so the wait below holds out for one made after the
        // room opens.
        long asked = balanceAsks();
        // The room is started directly with the extras the room list passes, with intotype 0.
        app.start(new Intent(app.app(), LiveActivity.class).putExtra("roomID", 1001).putExtra("roomName", "王老师直播间")
                .putExtra("intotype", 0));
        app.clickText("圈子");
        assertTrue(app.texts().toString(), app.waitFor(() -> app.byText("王老师月度圈子") != null, 10000));
        app.waitFor(() -> balanceAsks() > asked, 10000);
        app.run(500);
        app.click(app.byId(R.id.bt_buy));
    }

    private long balanceAsks() {
        // The log is copied before streaming, so the count reads a fixed list while requests may
        // still be logged.
        return new ArrayList<>(backend.http.log).stream().filter(r -> r.path.endsWith("getSettingUserInfo.ashx")).count();
    }

    @Test
    public void joiningARoomsCircleTakesThePriceFromTheBalanceAndShowsInTheJoinRecords() throws Exception {
        openRoomCircles(1000);
        // The popup shows the price of 300 and the balance of 1000.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("300金币", "1000金币", "订阅后不支持退订或转让")));
        // The box starts ticked, so this click unticks it and the payment is refused with the
        // agreement toast.
        app.click(app.byId(R.id.cb_agreement));
        app.clickText("确认支付");
        assertEquals("请阅读并同意《Demo圈子加入须知》", ShadowToast.getTextOfLatestToast());
        app.click(app.byId(R.id.cb_agreement));
        app.clickText("确认支付");
        assertTrue(app.waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // 1000 - 300 = 700 coins remain.
        assertEquals(700, backend.store.user(10001).get("balance").getAsInt());
        JsonObject join = backend.store.find("circlejoins", "userId", 10001);
        assertEquals(1, join.get("subscriptionId").getAsInt());

        // Leaves the room and goes back to the main screen to reach the join records through the
        // drawer.
        app.current().onBackPressed();
        app.waitForActivity(MainActivity.class, 5000);
        app.click(app.byId(R.id.iv_action_me));
        app.click(app.byId(R.id.layout_quanzi_record));
        app.waitForActivity(CircleRecordActivity.class, 5000);
        assertTrue(app.waitFor(() -> app.byText("300金币") != null, 10000));
        assertTrue(app.texts().contains("房间ID：1001"));
    }

    @Test
    public void tooLittleBalanceOffersTheRechargeInsteadOfJoining() throws Exception {
        openRoomCircles(50);
        // A balance of 50 is below the price of 300, so the popup shows the shortfall message
        // instead of the payment button.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("300金币", "50金币", "当前余额不足，请先进行充值")));
        int joins = backend.store.list("circlejoins").size();
        app.clickText("去充值");
        // The recharge button opens the payment screen. Both the balance and the stored joins stay
        // unchanged.
        app.waitForActivity(WXPayEntryActivity.class, 5000);
        assertEquals(50, backend.store.user(10001).get("balance").getAsInt());
        assertEquals(joins, backend.store.list("circlejoins").size());
    }
}
