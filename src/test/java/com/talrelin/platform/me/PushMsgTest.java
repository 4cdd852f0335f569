/*
 * Hands push messages to the app through the PushAgent message handler, as the push service would,
 * and checks what follows: a custom toast, the unread count in "autoLogin" prefs and the badge on
 * the main screen, the per-user list kept by PushMsgDao and shown by MsgActivity, and the page a
 * listed message opens. A message with a URL opens WebActivity, and a strategy push opens
 * StrategyDetailsActivity with its subscription id. Which user a message is filed under is the
 * userID the prefs hold at the moment it is pushed.
 */
package com.talrelin.platform.me;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.activity.WebActivity;
import com.talrelin.platform.database.PushMsgDao;
import com.talrelin.platform.module.me.MsgActivity;
import com.talrelin.platform.module.strategy.StrategyDetailsActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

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

/** Job J20: a push message handed to the app is stored for the user, counted, announced, listed and opened. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgTest {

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
     * Builds the message the handler receives: title and text, and extras pushtype and
     * subscriptionid even when null; url is put only when given.
     */
    private void push(String title, String text, String url, String pushtype, String subscriptionid) {
        UMessage msg = new UMessage();
        msg.title = title;
        msg.text = text;
        if (url != null) {
            msg.extra.put("url", url);
        }
        msg.extra.put("pushtype", pushtype);
        msg.extra.put("subscriptionid", subscriptionid);
        // The handler is called directly on the test thread, so the store and counter update
        // without the push service.
        PushAgent.getInstance(app.app()).getMessageHandler().dealWithCustomMessage(app.app(), msg);
    }

    /**
     * Depth-first search of the view tree; returns the first BadgeView found, or null when there
     * is none.
     */
    private static BadgeView badge(View v) {
        if (v instanceof BadgeView) {
            return (BadgeView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BadgeView b = badge(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void aPushIsStoredCountedListedAndOpensItsPage() throws Exception {
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        MainActivity main = app.waitForActivity(MainActivity.class, 15000);
        push("早盘提示", "今日关注有色板块", "http://m.streaming.example/news/1.html", "0", null);
        // Runs 100 ms so the toast and badge work posted by the handler is done.
        app.run(100);

        // The toast uses a custom view, so its title is read from tv_title inside it.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("早盘提示", ((TextView) toast.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, app.prefs("autoLogin").getInt("unreadMsg", 0));
        // The badge on the main screen shows the unread count as text.
        assertEquals("1", badge(main.getWindow().getDecorView()).getText().toString());

        app.click(app.byId(R.id.iv_live_message));
        app.waitForActivity(MsgActivity.class, 2000);
        assertTrue(app.texts().toString(), app.waitFor(() -> app.byText("今日关注有色板块") != null, 2000));
        // Opening the list resets the count; the default of -1 makes a missing key fail instead of
        // passing as 0.
        assertEquals(0, app.prefs("autoLogin").getInt("unreadMsg", -1));

        // The title text sits two levels below the list row, so its grandparent is the row to
        // click.
        app.click((View) app.byText("早盘提示").getParent().getParent());
        WebActivity page = app.waitForActivity(WebActivity.class, 2000);
        assertEquals("http://m.streaming.example/news/1.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void eachUserSeesOnlyTheirMessagesAndAStrategyPushOpensTheStrategy() throws Exception {
        // Each push is filed under the userID in prefs at that moment, so switching it between
        // pushes gives each user one message.
        app.prefs("autoLogin").edit().putInt("userID", 10002).commit();
        push("策略调仓", "王老师的策略有新调仓", null, "1", "7");
        app.prefs("autoLogin").edit().putInt("userID", 10003).commit();
        push("别人的消息", "不该给10002看", null, "0", null);
        // User 10003 holds exactly one message, the one pushed while its id was set.
        assertEquals(1, PushMsgDao.getInstance(app.app(), 10003).getPushMsgList().size());

        // Switched back so the list opens for 10002.
        app.prefs("autoLogin").edit().putInt("userID", 10002).commit();
        app.start(new Intent(app.app(), MsgActivity.class));
        assertTrue(app.waitFor(() -> app.byText("王老师的策略有新调仓") != null, 2000));
        assertFalse(app.texts().contains("别人的消息"));

        app.click((View) app.byText("策略调仓").getParent().getParent());
        StrategyDetailsActivity strategy = app.waitForActivity(StrategyDetailsActivity.class, 2000);
        assertEquals("7", strategy.getIntent().getStringExtra("subscriptionid"));
        // A strategy push opens the strategy page with its subscription id and pagerPosition 2.
        assertEquals(2, strategy.getIntent().getIntExtra("pagerPosition", 0));
    }
}
