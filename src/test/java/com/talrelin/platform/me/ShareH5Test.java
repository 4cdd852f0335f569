/*
 * Checks what the app passes to the Umeng share API and which pages it opens. The SharedPages
 * shadow records the URL given to each new UMWeb, and instrumentedPackages lets Robolectric apply
 * it to that package. One test shares a collected room and reads the app's shareRoom request from
 * the HTTP log; one opens the coupon page, whose loaded URL carries the user's id and password
 * hash while the shared URL carries neither; and one removes the app's share card from the store
 * to see that the share entry stays on the main screen.
 */
package com.talrelin.platform.me;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.CollectActivity;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.module.shixun.news.NewsDetailActivity;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.HttpStandIn;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J21 (sharing a room or the app) and J26 (the coupon page with the user's id). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareH5Test.SharedPages.class, instrumentedPackages = "com.umeng.socialize")
public class ShareH5Test {

    /** The pages handed to the share service. */
    @Implements(UMWeb.class)
    public static class SharedPages {
        /**
         * Static and never cleared, so it grows across tests; each test reads only the last URL
         * added.
         */
        static final List<String> urls = new ArrayList<>();

        @Implementation
        protected void __constructor__(String url) {
            // Each UMWeb built with a URL adds that URL here, in the order they are built.
            urls.add(url);
        }
    }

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

    @Test
    public void sharingACollectedRoomHandsItsLinkToTheShareService() throws Exception {
        JsonObject favourite = new JsonObject();
        favourite.addProperty("userid", 10001);
        favourite.addProperty("roomid", 1001);
        // Links user 10001 to room 1001, so the collect list has that room to share.
        backend.store.add("favourites", favourite);
        Drawer.openEntry(app, backend, 10001, R.id.fragment_me_tv_room_collect_txt);
        app.waitForActivity(CollectActivity.class, 2000);
        String room = backend.store.find("rooms", "roomid", 1001).get("name").getAsString();
        assertTrue(app.texts().toString(), app.waitFor(() -> app.byText(room) != null, 5000));

        app.click(app.byId(R.id.iv_share));
        // The share attempt ends in the failure toast here; waiting for it ensures the request and
        // the UMWeb URL were already recorded.
        assertTrue(app.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        HttpStandIn.Req share = null;
        for (HttpStandIn.Req r : backend.http.log) {
            // Keeps the last shareRoom request in the log; if there is none, share stays null and
            // the next line throws.
            share = r.path.endsWith("/shareRoom.ashx") ? r : share;
        }
        assertEquals("1001", share.p("roomid"));
        // The parameter is read as "Userid", in the case the app sends.
        assertEquals("10001", share.p("Userid"));
        assertEquals("http://m.streaming.example/live/room.html?roomid=1001", SharedPages.urls.get(SharedPages.urls.size() - 1));
    }

    @Test
    public void theCouponPageOpensWithTheUsersIdAndIsSharedWithoutIt() throws Exception {
        Drawer.openEntry(app, backend, 10001, R.id.fragment_me_layout_coupon);
        NewsDetailActivity page = app.waitForActivity(NewsDetailActivity.class, 2000);
        // The coupon page URL is a fixed page plus the user's id and the password hash held in the
        // store.
        String url = "http://203.0.113.10:9090/index10.html?UserID=10001&UserPass="
                + backend.store.user(10001).get("password").getAsString();
        assertEquals(url, page.getIntent().getStringExtra("url"));
        View web = page.findViewById(R.id.activity_news_ll);
        // The WebView is found inside the page's layout, and the last URL it loaded must match the
        // intent's.
        assertEquals(url, shadowOf(findWeb(web)).getLastLoadedUrl());
        app.click(page.findViewById(R.id.ll_share));
        // The shared link is the same page without its query, so neither the id nor the hash is
        // shared.
        assertEquals("http://203.0.113.10:9090/index10.html", SharedPages.urls.get(SharedPages.urls.size() - 1));
    }

    @Test
    public void theAppsShareEntryWithoutTheShareInfoStaysPut() throws Exception {
        // the share info request fails: the server has no share card for the app
        JsonObject share = backend.store.data.getAsJsonObject("share");
        // The card is removed from the shared store and put back in finally, so the class's other
        // tests still find it.
        JsonElement card = share.remove("app");
        try {
            MainActivity main = Drawer.open(app, backend, 10001);
            // Waits for the share info request, then runs 300 ms so the app handles its failed
            // answer before the click.
            assertTrue(app.waitFor(() -> backend.http.log.stream().anyMatch(r -> r.path.endsWith("/shareapp.ashx")), 5000));
            app.run(300);
            app.click(app.byId(R.id.fragment_me_layout_share));
            // Without share info the click must not open anything, leaving the main screen
            // current.
            assertEquals(main, app.current());
        } finally {
            share.add("app", card);
        }
    }

    /**
     * Depth-first search for the first WebView under the given view; null when there is none.
     */
    private static android.webkit.WebView findWeb(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
