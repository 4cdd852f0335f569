/*
 * Drives search from the home screen's search bar, through the results list, into a room. A search
 * fills the input, taps search, and waits until the backend's request log holds a SearchRoom.ashx
 * request carrying that text, so results are checked only after the query went out. The tests
 * check the four hot tags, history kept across a restart and then cleared, matching by room ID,
 * the empty result, and a VIP prompt that appears instead of the room for user 10003.
 */
package com.talrelin.platform.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.activity.SearchActivity;
import com.talrelin.platform.activity.SearchResultActivity;
import com.talrelin.platform.module.live.LiveActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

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
public class SearchTest {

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
     * Logs user 10001 in through a saved login and a full launch, then taps the home search bar.
     */
    private SearchActivity openSearchFromHome() throws Exception {
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        app.click(app.byId(R.id.ll_top_input_search));
        return app.waitForActivity(SearchActivity.class, 2000);
    }

    private SearchResultActivity search(SearchActivity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.et_search_input)).setText(text);
        app.click(screen.findViewById(R.id.tv_search));
        SearchResultActivity result = app.waitForActivity(SearchResultActivity.class, 2000);
        // The match covers the room parameter as well as the path, so a request from an earlier
        // search does not end the wait.
        app.waitFor(() -> backend.http.log.stream().anyMatch(r -> r.path.endsWith("SearchRoom.ashx") && text.equals(r.p("room"))), 5000);
        // Gives the results list time to fill after the response.
        app.run(300);
        return result;
    }

    @Test
    public void aSearchListsTheRoomOpensItAndStaysInTheHistoryUntilCleared() throws Exception {
        SearchActivity screen = openSearchFromHome();
        // The hot-search area must hold four tags before the first search.
        assertTrue(app.waitFor(() -> ((TagFlowLayout) screen.findViewById(R.id.fl_hot_search)).getChildCount() == 4, 5000));

        SearchResultActivity result = search(screen, "原油");
        assertTrue(app.texts().contains("王老师原油直播间"));
        assertFalse(app.texts().contains("基金定投答疑"));
        ListView list = result.findViewById(R.id.lv_search_result);
        // Clicks the first result row in code, as a tap would, and the room must open with that
        // row's ID in the roomID extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        app.waitForActivity(LiveActivity.class, 5000);
        assertEquals(1001, app.current().getIntent().getIntExtra("roomID", 0));

        // the app starts again: the search is in the history, and clearing it empties it
        app.finishAll();
        // Because every activity was finished first, the history shown on the new search screen
        // must come from what the app saved.
        SearchActivity again = openSearchFromHome();
        TagFlowLayout history = again.findViewById(R.id.fl_history_search);
        assertTrue(app.waitFor(() -> history.getChildCount() == 1 && app.byText("原油") != null, 2000));
        app.click(again.findViewById(R.id.ll_clear_history));
        app.run(100);
        // Clearing removes every tag and makes the history section INVISIBLE, not GONE.
        assertEquals(0, history.getChildCount());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.ll_history_search).getVisibility());
    }

    @Test
    public void aSearchMatchesIdsShowsTheEmptyResultAndGatesRoomsAboveTheUsersVip() throws Exception {
        app.saveLogin(10003, backend.store.user(10003).get("password").getAsString());
        // Opens the search screen directly, with only the saved login written and no launch.
        SearchActivity screen = (SearchActivity) app.start(new Intent(app.app(), SearchActivity.class));
        // The text 1003 matches a room ID, not a title.
        search(screen, "1003");
        assertTrue(app.texts().contains("李老师A股课堂"));
        assertTrue(app.texts().contains("ID:1003"));
        // Back returns from the results to the search screen, so the next search starts from it.
        app.click(app.byId(R.id.iv_newsdetail_back));

        search(screen, "外汇");
        assertTrue(app.texts().contains("没有找到相关直播间"));
        // An empty result hides the list entirely and shows the no-result text.
        assertEquals(View.GONE, app.current().findViewById(R.id.lv_search_result).getVisibility());
        app.click(app.byId(R.id.iv_newsdetail_back));

        // a VIP room, and the user's VIP has ended: the gate shows over the list instead of the room
        SearchResultActivity result = search(screen, "黄金");
        ListView list = result.findViewById(R.id.lv_search_result);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(app.waitFor(() -> app.byText("您的VIP已到期") != null, 5000));
        // The room never opens, and the results screen stays current under the prompt.
        assertTrue(app.current() instanceof SearchResultActivity);
    }
}
