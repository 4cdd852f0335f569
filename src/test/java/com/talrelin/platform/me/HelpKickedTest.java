/*
 * Tests two paths out of the main screen: from the drawer's apply entry to the help screen, whose
 * hotline starts a phone call; and a second login of the same user over the chat socket, after
 * which a dialog sends the first session back to the login screen. The second path needs broadcast
 * receivers to be handed the activity that registered them. Two pieces work together for this:
 * outerContexts, registered before launch, sets each new activity as its base context's outer
 * context, and the ReceiversGetTheirActivity shadow then registers receivers with that outer
 * context and delivers broadcasts to them through the main looper.
 */
package com.talrelin.platform.me;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.module.login.LoginActivity;
import com.talrelin.platform.module.me.ApplyActivity;
import com.talrelin.platform.module.me.HelpActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import io.socket.client.IO;
import io.socket.client.Socket;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job J27: apply → help → the hotline; logged in elsewhere → the dialog → the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HelpKickedTest.ReceiversGetTheirActivity.class)
public class HelpKickedTest {

    /**
     * As on Android, a receiver an activity registers is handed that activity when a broadcast reaches it:
     * its ContextImpl's outer context, which ActivityThread sets to the activity before onCreate (see
     * outerContexts). Robolectric hands receivers the sender's context, on which the "logged in elsewhere"
     * dialog (AppCompat) and its startActivity cannot work.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class ReceiversGetTheirActivity extends ShadowContextImpl {
        /**
         * The ContextImpl this shadow stands beside; its outer context is read when a receiver is
         * registered.
         */
        @RealObject
        private Context real;

        @Implementation
        @Override
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            // Calls the instrumentation shadow's registerReceiver overload that takes a context,
            // with flags 0 and this ContextImpl's outer context, so that is the context the
            // receiver is given later.
            return ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                    "registerReceiver", ClassParameter.from(BroadcastReceiver.class, receiver),
                    ClassParameter.from(IntentFilter.class, filter), ClassParameter.from(int.class, 0),
                    ClassParameter.from(Context.class, ReflectionHelpers.callInstanceMethod(real, "getOuterContext")));
        }

        @Implementation
        protected void sendBroadcast(Intent intent) {
            // Every registered receiver whose filter matches the intent's action is served;
            // categories, data and permissions are not checked.
            for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (w.getIntentFilter().matchAction(intent.getAction())) {
                    // Delivery is posted to the main looper instead of called here, so onReceive
                    // runs when the looper is next run, with the context saved at registration.
                    new Handler(Looper.getMainLooper()).post(() -> w.getBroadcastReceiver().onReceive(w.getContext(), intent));
                }
            }
        }
    }

    private final Application.ActivityLifecycleCallbacks outerContexts = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle state) {
            // Pre-create runs before onCreate, so a receiver the activity registers in onCreate
            // already finds the activity as the outer context.
            ReflectionHelpers.callInstanceMethod(activity.getBaseContext(), "setOuterContext",
                    ClassParameter.from(Context.class, activity));
        }

        // These callbacks do nothing; they are written only because the interface declares them.
        public void onActivityCreated(Activity a, Bundle b) { }
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    };

    /**
     * One server per class, shared by both tests.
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
        // Finishing all activities keeps one test's screens out of the next.
        app.finishAll();
    }

    @Test
    public void applyLeadsToHelpWhoseHotlineIsCalled() throws Exception {
        Drawer.open(app, backend, 10001);
        // The apply entry is clicked only once its text is on screen.
        assertTrue(app.waitFor(() -> app.byText("申请成为讲师") != null, 5000));
        app.click(app.byId(R.id.ll_shengqing));
        app.waitForActivity(ApplyActivity.class, 2000);
        app.clickText("联系人工客服");
        HelpActivity help = app.waitForActivity(HelpActivity.class, 2000);

        // CALL_PHONE is granted before the click, and the test then expects the hotline to start
        // an ACTION_CALL intent.
        shadowOf(app.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        help.findViewById(R.id.tv_customer_service_hotline).performClick();
        Intent call = shadowOf(app.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10000000000", call.getDataString());
    }

    @Test
    public void aSecondLoginOfTheUserSendsTheFirstBackToTheLoginScreen() throws Exception {
        // Registered before launch so every activity of this test, the main screen among them,
        // gets its outer context set.
        app.app().registerActivityLifecycleCallbacks(outerContexts);
        // With a saved login holding the stored password hash, launch goes straight to the main
        // screen.
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        MainActivity main = app.waitForActivity(MainActivity.class, 15000);
        // Lets the main screen's startup work run before the second login is sent.
        app.run(500);

        Socket other = IO.socket("http://127.0.0.1:" + backend.chatPort());
        // The message is emitted only on connect, so it is never sent before the socket is open.
        other.on(Socket.EVENT_CONNECT, args -> other.emit("message",
                "{\"Head\":{\"Cmd\":5,\"RoomID\":0,\"UserID\":10001,\"Flag\":0},\"Content\":{\"UserID\":10001,\"AType\":1}}"));
        other.connect();
        try {
            // The dialog arrives through the broadcast path set up above, so its text is polled
            // for up to 10 s.
            assertTrue(app.waitFor(() -> app.byText("该账号在另一台设备登录,请重新登录") != null, 10000));
            app.clickText("确定");
            app.waitForActivity(LoginActivity.class, 5000);
            assertTrue(main.isFinishing());
            // Being sent out also clears the saved user id to 0.
            assertEquals(0, app.prefs("autoLogin").getInt("userID", 0));
        } finally {
            // Closed in finally so a failed assertion does not leave the second client connected.
            other.close();
        }
    }
}
