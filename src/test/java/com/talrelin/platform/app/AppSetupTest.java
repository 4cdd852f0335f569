/*
 * Checks that the app configures its libraries when run under Robolectric against a StandIn
 * backend. The first test asks Glide to download an image and waits for the cache file to appear
 * in the app's "image_catch" folder. The second test brings up the main screen from a saved login,
 * sends a connectivity broadcast, and reads NetStateReceiver's connected state. The tests run in
 * name order, and the backend lives for the whole class.
 */
package com.talrelin.platform.app;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.bumptech.glide.Glide;
import com.talrelin.platform.AppDriver;
import com.talrelin.platform.activity.MainActivity;
import com.talrelin.platform.recevier.NetStateReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandIn;

import static org.junit.Assert.assertTrue;

/**
 * The libraries' set-up the app's own files make: the Glide module in the manifest, the network receiver.
 * Glide is one per process and keeps the cache folder of the first test that builds it, so its test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppSetupTest {

    /**
     * Started once for the class and shared by both tests.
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

    @Test
    public void glideKeepsItsPicturesInTheAppModulesDiskCache() throws Exception {
        // downloadOnly only stores the image on disk and loads no view, so the cache folder is the
        // only thing to observe.
        Glide.with(app.app()).load("http://api.streaming.example/img/head.png").downloadOnly(64, 64);
        File cache = new File(app.app().getCacheDir(), "image_catch");
        // Glide's disk LRU cache stores each entry's data in a file ending in ".0". Any such file
        // means a picture landed in this folder.
        assertTrue(app.waitFor(() -> cache.isDirectory() && cache.list((d, name) -> name.endsWith(".0")).length > 0, 20000));
    }

    @Test
    public void theNetworkReceiverHearsTheConnectivityBroadcast() throws Exception {
        startMain();
        app.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the main looper so the broadcast is delivered before the state is read.
        app.step();
        assertTrue(NetStateReceiver.isConnected());
        // This class has no @After, so the test closes its own activities.
        app.finishAll();
    }

    private MainActivity startMain() throws Exception {
        // The password stored for user 10001 is saved as the login, so the launch reaches the main
        // screen without typing anything.
        app.saveLogin(10001, backend.store.user(10001).get("password").getAsString());
        app.launch();
        return app.waitForActivity(MainActivity.class, 15000);
    }
}
