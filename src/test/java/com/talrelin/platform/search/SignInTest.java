/*
 * Exercises the daily sign-in screen. The backend's sign-in rows are emptied before each test and
 * seeded per case with a user, a device and a date. The screen is opened either directly with a
 * room ID or from a live room's icon. A tap on sign must update the button label, the day icons,
 * the balance and the stored rows. The screen's history request carries the device identifier,
 * which the refusal test reads back from the request log to seed another user's sign-in on the
 * same device.
 */
package com.talrelin.platform.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.activity.SignInDetailsActivity;
import com.talrelin.platform.module.live.LiveActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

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

    @Before
    public void noSignInsYet() {
        // Runs before every test, so rows seeded or written by one test never reach the next.
        backend.store.data.add("signins", new JsonArray());
    }

    @After
    public void end() {
        app.finishAll();
    }

    /** The screen the live room's sign-in icon opens, for a user with a saved login. */
    private SignInDetailsActivity open(int userId) throws Exception {
        app.saveLogin(userId, backend.store.user(userId).get("password").getAsString());
        // Passes room 1001 in the extra, as opening from a live room would.
        Intent intent = new Intent(app.app(), SignInDetailsActivity.class).putExtra("roomId", 1001);
        SignInDetailsActivity screen = (SignInDetailsActivity) app.start(intent);
        // The screen counts as loaded once the today label appears.
        assertTrue(app.waitFor(() -> app.texts().contains("今日"), 5000));
        return screen;
    }

    /**
     * Writes one sign-in row. The date is stored as yyyy-MM-dd text from LocalDate.toString.
     */
    private void signed(int userId, String device, LocalDate date) {
        JsonObject day = new JsonObject();
        day.addProperty("userid", userId);
        day.addProperty("device", device);
        day.addProperty("date", date.toString());
        backend.store.add("signins", day);
    }

    @Test
    public void signingMarksTodayAndAddsTheDaysAwardOfTheRunToTheBalance() throws Exception {
        // signed the two days before on another phone: today is the third day in a row
        signed(10001, "another", LocalDate.now().minusDays(2));
        signed(10001, "another", LocalDate.now().minusDays(1));
        int balance = backend.store.user(10001).get("balance").getAsInt();
        SignInDetailsActivity screen = open(10001);
        TextView sign = screen.findViewById(R.id.tv_signin_sign);
        assertEquals("签到", sign.getText().toString());
        assertTrue(app.texts().contains("每天可签到一次，每台设备每天只能签到一次"));
        // The today label is the third day's, because the two signed days fill positions one and
        // two.
        assertEquals("今日", ((TextView) screen.findViewById(R.id.text3)).getText().toString());
        // Drawable levels mark the days: 2 for a signed day and 1 for today before signing.
        assertEquals(2, ((ImageView) screen.findViewById(R.id.image_second)).getDrawable().getLevel());
        assertEquals(1, ((ImageView) screen.findViewById(R.id.image_third)).getDrawable().getLevel());

        app.click(sign);
        assertTrue(app.waitFor(() -> "已签到".contentEquals(sign.getText()), 5000));
        // After signing, the third icon switches to level 2 and the next slot reads tomorrow.
        assertEquals(2, ((ImageView) screen.findViewById(R.id.image_third)).getDrawable().getLevel());
        assertEquals("明日", ((TextView) screen.findViewById(R.id.text4)).getText().toString());
        // The third day of the run pays 15 coins on top of the balance read earlier. The store
        // then holds the two seeded rows plus today's, 3 in all.
        assertEquals(balance + 15, backend.store.user(10001).get("balance").getAsInt());
        assertEquals(3, backend.store.findAll("signins", "userid", 10001).size());
        // the award popup with the day's award picture, and the help picture behind the help icon
        assertTrue(app.waitFor(() -> picture(R.id.image_award) == 400, 5000));
        app.click(screen.findViewById(R.id.iv_signin_help));
        // The images are told apart by bitmap width alone: the award picture must be 400 wide and
        // the help picture 600 wide.
        assertTrue(app.waitFor(() -> picture(R.id.iv_signin_help_content) == 600, 5000));
    }

    /** The width of the picture an image on screen shows, 0 for none. */
    private int picture(int imageId) {
        ImageView image = app.byId(imageId);
        // A missing image counts as no picture, and the drawable is cast to BitmapDrawable to
        // reach its bitmap.
        Bitmap bitmap = image == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Returning 0 until a bitmap is set keeps waitFor polling while the picture loads.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Test
    public void signingFromARoomShowsTheSignInLineInTheRoomsChat() throws Exception {
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        // Goes through the full launch to the main screen before the room is opened, as a user
        // would.
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        // into a room as the room lists open it
        LiveActivity live = (LiveActivity) app.start(new Intent(app.app(), LiveActivity.class)
                .putExtra("roomID", 1001).putExtra("roomName", "王老师原油直播间").putExtra("intotype", 0));
        // The sign-in icon must be shown before it is tapped.
        assertTrue(app.waitFor(() -> live.findViewById(R.id.member_SignIn).isShown(), 5000));
        app.click(live.findViewById(R.id.member_SignIn));
        SignInDetailsActivity screen = app.waitForActivity(SignInDetailsActivity.class, 2000);
        assertTrue(app.waitFor(() -> app.texts().contains("今日"), 5000));
        TextView sign = screen.findViewById(R.id.tv_signin_sign);
        app.click(sign);
        assertTrue(app.waitFor(() -> "已签到".contentEquals(sign.getText()), 5000));
        // The last Signin.ashx request in the log must carry roomid 1001, the room the screen was
        // opened from.
        assertEquals("1001", backend.http.log.stream().filter(r -> r.path.endsWith("Signin.ashx")).reduce((a, b) -> b).get().p("roomid"));
        WebView chat = live.findViewById(R.id.fragment_private_chat_wv);
        // The room's chat web view must have loaded content holding the success line.
        // String.valueOf turns a null URL into text, so the check fails rather than throws.
        assertTrue(String.valueOf(shadowOf(chat).getLastLoadedUrl()).contains("您已签到成功"));
    }

    @Test
    public void aSecondSignOnTheDeviceTheSameDayIsRefused() throws Exception {
        SignInDetailsActivity screen = open(10002);
        // The Device parameter of the last history request is the identifier this app sends for
        // its device.
        String device = backend.http.log.stream().filter(r -> r.path.endsWith("getSigninHistory.ashx"))
                .reduce((a, b) -> b).get().p("Device");
        // meanwhile another user signs on this device
        signed(10001, device, LocalDate.now());

        TextView sign = screen.findViewById(R.id.tv_signin_sign);
        app.click(sign);
        // The refusal shows on both the label and a toast, while user 10002 keeps 50 coins and
        // gets no sign-in row.
        assertTrue(app.waitFor(() -> "该设备已签到".contentEquals(sign.getText()), 5000));
        assertEquals("该设备已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(50, backend.store.user(10002).get("balance").getAsInt());
        assertEquals(0, backend.store.findAll("signins", "userid", 10002).size());
    }
}
