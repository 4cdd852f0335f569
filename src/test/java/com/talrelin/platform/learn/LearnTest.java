/*
 * Robolectric tests that drive the app through AppDriver against one StandIn backend, which is
 * started before the class and closed after it. Each test begins from a saved login and the main
 * screen, then walks to a learning list, a news item or an article. It checks what is on screen
 * and also what the backend store holds. openLearningTab and openArticle both build on openMain,
 * and clickRow and scrollToTheEnd handle the lists. The backend is a single static instance, so
 * store values such as play and like counts are read before each action and compared relative to
 * that reading.
 */
package com.talrelin.platform.learn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.module.home.EssayWebActivity;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.master.MasterListActivity;
import com.talrelin.platform.module.shixun.news.NewsDetailActivity;
import com.talrelin.platform.module.shixun.video.VideoActivity;
import com.talrelin.platform.module.shixun.video.VideoListActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    /**
     * Shared by every test in the class. Nothing in this class resets its store between tests.
     */
    private static StandIn backend;
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver; end finishes
     * whatever that driver opened.
     */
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

    /** From the app's start, with a saved login, to the main screen. */
    private void openMain() throws Exception {
        // The password comes from the backend's own user record, so the saved login matches what
        // the server checks.
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
    }

    /** The learning tab (学堂), its three lists loaded. */
    private void openLearningTab() throws Exception {
        openMain();
        app.click(app.byId(R.id.main_rb_news));
        // The message argument is the list of visible texts, so a failed wait shows what was on
        // screen instead.
        assertTrue(app.texts().toString(), app.waitFor(() -> app.byText("港股收涨") != null, 8000));
    }

    /** Clicks the list row that shows this text (the item, not the text itself) once it is there. */
    private void clickRow(String text) throws Exception {
        app.waitFor(() -> app.byText(text) != null, 5000);
        View v = app.byText(text);
        // Climbs from the text view up to the direct child of the RecyclerView, so the click lands
        // on the row item rather than the inner label.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        app.click(v);
    }

    private int plays(int videoId) {
        // The test compares historyClick on the video record before and after a video is opened.
        return backend.store.find("videos", "videoID", videoId).get("historyClick").getAsInt();
    }

    @Test
    public void aCategoryOpensItsVideosAndPlayingOneCountsThePlay() throws Exception {
        openLearningTab();
        assertTrue(app.waitFor(() -> app.byText(" 3028次播放") != null, 5000));
        clickRow("均线战法");
        VideoListActivity list = app.waitForActivity(VideoListActivity.class, 3000);
        assertTrue(app.waitFor(() -> app.byText("均线金叉") != null, 5000));
        // The list screen names the category in its type view and holds only that category's
        // videos: 多头排列 is expected and 认识K线 is not.
        assertEquals("均线战法", ((TextView) list.findViewById(R.id.activity_video_list_tv_type)).getText().toString());
        assertTrue(app.texts().contains("多头排列"));
        assertFalse(app.texts().contains("认识K线"));
        // Read just before the tap so the check is relative. For example, 41 here means 42 is
        // expected once the video opens.
        int before = plays(7);
        clickRow("均线金叉");
        VideoActivity video = app.waitForActivity(VideoActivity.class, 3000);
        assertTrue(app.waitFor(() -> plays(7) == before + 1, 5000));
        assertEquals("http://video.learn.example/v/7.mp4",
                shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
        assertTrue(app.texts().contains("第2讲：均线金叉"));
        // The detail screen shows the count as read before the play (before), not the incremented
        // one.
        assertTrue(app.texts().contains(before + "次播放"));
        // 分享: WeChat is not on this device, the share service says so
        app.click(app.byId(R.id.video_share));
        // ShadowToast keeps the text of the latest toast. The share attempt has to end in 分享失败
        // because no app on the device can take the share.
        assertTrue(app.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void theVideosTabPlaysAVideoAndPagesToTheEnd() throws Exception {
        openLearningTab();
        app.clickText("视频");
        int before = plays(12);
        clickRow("天量天价");
        app.waitForActivity(VideoActivity.class, 3000);
        assertTrue(app.waitFor(() -> plays(12) == before + 1, 5000));
        // Returns to the main screen so its video list can be paged.
        app.current().onBackPressed();
        app.waitForActivity(MainActivity.class, 3000);
        // 12 videos: a page of 10, then 2 more, then nothing more
        RecyclerView videos = scrollToTheEnd(R.id.video_xrv);
        // Worked count: 1 refresh header + 12 rows + 1 footer = 14 adapter items once both pages
        // are in.
        assertEquals(1 + 12 + 1, videos.getAdapter().getItemCount());
    }

    /** Scrolls a list to its end until its footer says there is no more; the list (refresh header, rows, footer). */
    private RecyclerView scrollToTheEnd(int listId) throws Exception {
        RecyclerView list = (RecyclerView) app.current().findViewById(listId);
        // Makes at most three rounds and stops as soon as the footer reads the end text. With 12
        // videos in pages of 10, one scroll loads the last 2, and the footer then shows the end.
        for (int i = 0; i < 3 && !footer(list).equals("已经全部加载完毕"); i++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            // Lets the scroll run so the list end is reached and a page load starts before the
            // wait below.
            app.run(300);
            // Waits up to 5 seconds a round while the footer still reads 正在加载中.
            app.waitFor(() -> !footer(list).equals("正在加载中"), 5000);
        }
        assertEquals("已经全部加载完毕", footer(list));
        return list;
    }

    private static String footer(RecyclerView list) {
        // At the end of a scrolled list the last attached child is the footer. Any other child, or
        // a hidden one, gives an empty string, so the comparisons fail rather than throw.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TextView && last.getVisibility() == View.VISIBLE ? ((TextView) last).getText().toString() : "";
    }

    @Test
    public void aNewsItemOfTheLastPageOpensItsDetail() throws Exception {
        openLearningTab();
        app.clickText("资讯");
        // 12 news, newest first: the oldest comes with the second page
        scrollToTheEnd(R.id.news_xRecyclerView);
        clickRow("沪指高开");
        NewsDetailActivity detail = app.waitForActivity(NewsDetailActivity.class, 3000);
        // The detail's WebView is the first child of activity_news_ll and is found by position,
        // not by id.
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.activity_news_ll)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the start of the URL and its final &id=1 are checked; the parameters between them
        // are left free.
        assertTrue(url, url.startsWith("http://api.i8zhibo.cn/services/newsdetail.ashx?"));
        assertTrue(url, url.endsWith("&id=1"));
    }

    /** An article as the user reaches it: home 大咖推荐, the teacher's room, its 文章 tab, the article. */
    private EssayWebActivity openArticle(String title) throws Exception {
        openMain();
        // The path a user takes: home_ll_master, then the master list, the teacher's row, the live
        // room, its 文章 tab and the article row.
        app.click(app.byId(R.id.home_ll_master));
        app.waitForActivity(MasterListActivity.class, 5000);
        clickRow("王老师");
        app.waitForActivity(LiveActivity.class, 8000);
        app.clickText("文章");
        clickRow(title);
        return app.waitForActivity(EssayWebActivity.class, 5000);
    }

    private boolean liked(int userId, int articleId) {
        // Looks through every articlelikes record of the user and returns true on the first one
        // with this article id. It returns false when none match or the user has none.
        for (JsonElement e : backend.store.findAll("articlelikes", "userid", userId)) {
            if (e.getAsJsonObject().get("articleid").getAsInt() == articleId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anArticleIsLikedAndUnliked() throws Exception {
        // Read before the article opens, so the expected like texts are relative to the stored
        // count.
        int likes = backend.store.find("articles", "id", 1).get("likenum").getAsInt();
        EssayWebActivity essay = openArticle("如何看懂成交量");
        assertTrue(app.texts().contains("如何看懂成交量"));
        assertTrue(app.texts().contains(likes + "人点赞"));
        // The first tap likes: the shown count goes up by one, a like record appears and likenum
        // rises. The second tap below undoes all three.
        app.click(essay.findViewById(R.id.activity_iv_zan));
        assertTrue(app.waitFor(() -> app.byText((likes + 1) + "人点赞") != null, 5000));
        assertTrue(liked(10001, 1));
        assertEquals(likes + 1, backend.store.find("articles", "id", 1).get("likenum").getAsInt());
        app.click(essay.findViewById(R.id.activity_iv_zan));
        assertTrue(app.waitFor(() -> app.byText(likes + "人点赞") != null, 5000));
        assertFalse(liked(10001, 1));
        assertEquals(likes, backend.store.find("articles", "id", 1).get("likenum").getAsInt());
    }

    @Test
    public void aLikeTheServerRefusesChangesNothing() throws Exception {
        int likes = backend.store.find("articles", "id", 1).get("likenum").getAsInt();
        EssayWebActivity essay = openArticle("如何看懂成交量");
        // the user's token is no longer the server's (logged in elsewhere)
        backend.store.user(10001).addProperty("token", "other");
        // Remembers the log length so only requests made after the tap are searched.
        int requests = backend.http.log.size();
        app.click(essay.findViewById(R.id.activity_iv_zan));
        // Copies the log before streaming it, because the server can append while the test reads.
        // Waits for a request whose path ends in changeFocusArticle.
        app.waitFor(() -> new ArrayList<>(backend.http.log).stream().skip(requests).anyMatch(r -> r.path.endsWith("changeFocusArticle")), 5000);
        // Gives the app time to handle the refused reply before checking that count, record and
        // likenum are all unchanged.
        app.run(500);
        assertTrue(app.texts().contains(likes + "人点赞"));
        assertFalse(liked(10001, 1));
        assertEquals(likes, backend.store.find("articles", "id", 1).get("likenum").getAsInt());
    }
}
