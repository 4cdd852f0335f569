/*
 * Robolectric tests walk the strategy screens against a StandIn backend that is shared by the
 * class. They start from the drawer's subscription entry in TutorListActivity and go into
 * StrategyDetailsActivity. There they check charts, positions and trades, then buy through
 * SubscriptionActivity. A coupon is picked by fetching the coupon WebView's page, reading the
 * coupon id from its script call, and invoking the page's Java bridge by reflection. Effects are
 * then checked in the backend store (balance, coupon used, IsPush) as well as on screen.
 */
package com.talrelin.platform.strategy;

import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.module.me.TutorListActivity;
import com.talrelin.platform.module.strategy.CouponWebActivity;
import com.talrelin.platform.module.strategy.StrategyDetailsActivity;
import com.talrelin.platform.module.strategy.SubscriptionActivity;
import com.talrelin.platform.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job J17: a strategy's head, charts, positions and trades; subscribing (with a coupon); my subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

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

    private boolean shows(String text) throws Exception {
        return app.waitFor(() -> app.byText(text) != null, 8000);
    }

    /** From "订阅": an expired strategy opens with its head and charts, without positions until it is bought. */
    private void openExpiredStrategy(int userId) throws Exception {
        // Restarts the app as the given user and opens "订阅"; the row is found by walking up from
        // its title to the item_ll_bt view.
        Screens.drawerEntry(app, backend, userId, R.id.tv_me_subscription);
        app.waitForActivity(TutorListActivity.class, 5000);
        Screens.clickRow(app, "稳健趋势一号", R.id.item_ll_bt);
        app.waitForActivity(StrategyDetailsActivity.class, 5000);
        // The price text shows that the strategy's head has loaded; on failure the message lists
        // the screen's texts.
        assertTrue(app.texts().toString(), shows("300金币/月"));
    }

    @Test
    public void aMonthBoughtWithACouponShowsPositionsTradesAndTheSubscription() throws Exception {
        openExpiredStrategy(10001);
        assertTrue(shows("立即订阅"));
        LineChart netValue = app.byId(R.id.jingzhi_chart);
        // Chart data arrives after the screen opens, so the test waits for it before reading the
        // first data set.
        assertTrue(app.waitFor(() -> netValue.getData() != null, 5000));
        List<Entry> values = ((LineDataSet) ((LineData) netValue.getData()).getDataSetByIndex(0)).getValues();
        assertEquals(10, values.size());
        // Ten net-value points, the last one being 1.18 within a tolerance of 0.0001.
        assertEquals(1.18f, values.get(9).getY(), 0.0001f);
        app.clickText("实时持仓");
        // The empty layout is checked for null first, because the positions tab may not exist yet.
        // An unbought strategy shows this empty layout instead of rows.
        assertTrue(app.waitFor(() -> app.byId(R.id.empty_layout) != null && app.byId(R.id.empty_layout).getVisibility() == View.VISIBLE, 5000));
        assertFalse(app.texts().contains("螺纹钢2410"));

        app.clickText("立即订阅");
        app.waitForActivity(SubscriptionActivity.class, 5000);
        assertTrue(shows("包月"));
        app.run(300);
        app.click(app.byId(R.id.bt_dingyue));
        // With enough balance, the buy button leads to the coupon count line and the "确认支付"
        // button.
        assertTrue(shows("有1张优惠券可用>>"));
        assertTrue(shows("确认支付"));

        // 优惠券页: the page lists the coupon; tapping it calls the app's bridge
        app.clickText("有1张优惠券可用>>");
        CouponWebActivity couponScreen = app.waitForActivity(CouponWebActivity.class, 5000);
        // The WebView is taken as the first child of the activity_coupon_web container.
        WebView web = (WebView) ((android.view.ViewGroup) couponScreen.findViewById(R.id.activity_coupon_web)).getChildAt(0);
        String page;
        // The page is fetched again from the last loaded URL; the "\A" delimiter makes the Scanner
        // return the whole stream as one token.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // Captures the quoted id and the number from the first selectYouHuiQuan('…',n) call in the
        // page; a call written as selectYouHuiQuan('c1',60) would give "c1" and 60.
        Matcher tap = Pattern.compile("selectYouHuiQuan\\('([^']+)',(\\d+)\\)").matcher(page);
        assertTrue(page, tap.find());
        // Looks up the object registered under the name "android" and calls its
        // selectYouHuiQuan(String, int) by reflection, with the captured values. This stands in
        // for a tap inside the page.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method select = bridge.getClass().getMethod("selectYouHuiQuan", String.class, int.class);
        select.setAccessible(true);
        select.invoke(bridge, tap.group(1), Integer.parseInt(tap.group(2)));
        app.waitForActivity(SubscriptionActivity.class, 5000);
        // After the coupon is chosen, the price shown is 240.
        assertTrue(app.texts().toString(), shows("240金币"));

        // The balance is read just before paying, so the check below expects a drop of exactly
        // 240, whatever the start value.
        int balance = backend.store.user(10001).get("balance").getAsInt();
        app.clickText("确认支付");
        assertTrue(shows("查看实时持仓"));
        assertEquals(balance - 240, backend.store.user(10001).get("balance").getAsInt());
        // The coupon record with the captured id must now be marked used.
        assertTrue(backend.store.find("coupons", "id", tap.group(1)).get("used").getAsBoolean());

        app.clickText("查看实时持仓");
        assertTrue(shows("螺纹钢2410"));
        // Only texts inside the trades list count, so a name elsewhere on screen cannot satisfy
        // these checks.
        List<String> trades = Screens.textsIn(app.byId(R.id.trading_record_rv));
        assertTrue(trades.toString(), trades.contains("沪铜2408"));
        assertFalse(trades.contains("沪铜2406"));

        Screens.drawerEntry(app, backend, 10001, R.id.tv_me_subscription);
        app.waitForActivity(TutorListActivity.class, 5000);
        assertTrue(shows("稳健趋势一号"));
        // The bought strategy now sits in list_view_now, not just somewhere on the screen.
        assertTrue(Screens.textsIn(app.byId(R.id.list_view_now)).contains("稳健趋势一号"));
    }

    @Test
    public void tooLittleBalanceOpensTheRecharge() throws Exception {
        openExpiredStrategy(10004);
        app.clickText("立即订阅");
        app.waitForActivity(SubscriptionActivity.class, 5000);
        assertTrue(shows("包月"));
        app.run(300);
        app.click(app.byId(R.id.bt_dingyue));
        assertTrue(shows("当前余额不足，请先进行充值"));
        app.clickText("去充值");
        app.waitForActivity(WXPayEntryActivity.class, 5000);
        // The balance is still 100 after the recharge screen opens, so nothing was charged.
        assertEquals(100, backend.store.user(10004).get("balance").getAsInt());
    }

    @Test
    public void positionsAreTheShownStrategysOwn() throws Exception {
        Screens.drawerEntry(app, backend, 10003, R.id.tv_me_subscription);
        app.waitForActivity(TutorListActivity.class, 5000);
        // These rows are found by item_view, not item_ll_bt as in openExpiredStrategy.
        Screens.clickRow(app, "短线精选", R.id.item_view);
        app.waitForActivity(StrategyDetailsActivity.class, 5000);
        app.clickText("实时持仓");
        assertTrue(app.texts().toString(), shows("沪金2412"));
        // Only this strategy's position shows; the other strategy's 螺纹钢2410 must not.
        assertFalse(app.texts().contains("螺纹钢2410"));
    }

    @Test
    public void thePushSwitchIsStored() throws Exception {
        Screens.drawerEntry(app, backend, 10001, R.id.tv_me_subscription);
        app.waitForActivity(TutorListActivity.class, 5000);
        assertTrue(shows("趋势突破战法"));
        View row = app.byText("趋势突破战法");
        while (row.getId() != R.id.item_view) {
            row = (View) row.getParent();
        }
        JsonObject sub = backend.store.find("subscriptions", "ID", 2);
        assertEquals(0, sub.get("IsPush").getAsInt());
        app.click(row.findViewById(R.id.bt_Off_on));
        assertTrue(app.waitFor(() -> sub.get("IsPush").getAsInt() == 1, 5000));
        // the list draws its rows again (as on a scroll): the next tap turns push off
        ((BaseAdapter) ((ListView) app.byId(R.id.list_view_now)).getAdapter()).notifyDataSetChanged();
        app.run(100);
        app.click(row.findViewById(R.id.bt_Off_on));
        assertTrue(app.waitFor(() -> sub.get("IsPush").getAsInt() == 0, 5000));
    }
}
