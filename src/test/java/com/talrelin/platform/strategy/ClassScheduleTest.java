/*
 * Opens the course plans list from the drawer, checks that the user's plan is marked expired, and
 * follows its go button into the plan's details. From there the plan is either renewed through the
 * subscription screen with a balance payment or refused because it is off sale. The renewal is
 * checked in the backend: the balance drops, the subscription row's end time moves forward, and
 * the reopened plan list shows the plan as subscribed again.
 */
package com.talrelin.platform.strategy;

import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.module.live.TeacherPlanDetailsActivity;
import com.talrelin.platform.module.me.ClassScheduleActivity;
import com.talrelin.platform.module.strategy.SubscriptionActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job J25: my course plans; a plan's details; renewing it through the subscription screen (goods type 2). */
@RunWith(RobolectricTestRunner.class)
public class ClassScheduleTest {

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
     * Shared by both tests: each user's plan must show as expired before its details are opened.
     */
    private void openPlan(int userId, String title) throws Exception {
        Screens.drawerEntry(app, backend, userId, R.id.ll_wdkcjh);
        app.waitForActivity(ClassScheduleActivity.class, 5000);
        assertTrue(app.waitFor(() -> app.byText(title) != null, 8000));
        assertTrue(app.texts().contains("已过期"));
        app.click(app.byId(R.id.item_tv_go));
        app.waitForActivity(TeacherPlanDetailsActivity.class, 5000);
    }

    @Test
    public void anExpiredPlanIsRenewedFromTheBalance() throws Exception {
        openPlan(10001, "期货入门三十讲");
        app.clickText("续费");
        app.waitForActivity(SubscriptionActivity.class, 5000);
        // The subscription screen must show the monthly option and the course-plan label before
        // subscribing.
        assertTrue(app.waitFor(() -> app.byText("包月") != null, 8000));
        assertTrue(app.texts().contains("课程计划"));
        // Lets the screen settle before the subscribe button is tapped.
        app.run(300);
        app.click(app.byId(R.id.bt_dingyue));
        assertTrue(app.waitFor(() -> app.byText("确认支付") != null, 8000));
        app.clickText("确认支付");
        assertTrue(app.waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // The balance payment leaves user 10001 with 800 coins in the backend.
        assertEquals(800, backend.store.user(10001).get("balance").getAsInt());
        JsonObject plan = backend.store.find("subscriptions", "ID", 3);
        // The end time is stored as "yyyy-MM-dd HH:mm:ss" text. It must now lie more than 27 days
        // ahead, a lower bound that any month's length meets.
        LocalDateTime end = LocalDateTime.parse(plan.get("SubscriptionEndTime").getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertTrue(end.isAfter(LocalDateTime.now().plusDays(27)));

        // Reopening the plans list must show the renewed plan as subscribed.
        Screens.drawerEntry(app, backend, 10001, R.id.ll_wdkcjh);
        assertTrue(app.waitFor(() -> app.byText("订阅中") != null, 8000));
    }

    @Test
    public void aPlanTakenOffSaleIsNotSold() throws Exception {
        openPlan(10004, "套期保值实务");
        app.clickText("续费");
        // The off-sale toast is checked right after the tap, with no wait, and the details screen
        // stays open.
        assertEquals("该课程已下架", ShadowToast.getTextOfLatestToast());
        app.waitForActivity(TeacherPlanDetailsActivity.class, 1000);
    }
}
