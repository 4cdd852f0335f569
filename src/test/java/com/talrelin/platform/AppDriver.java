package com.talrelin.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric the way a device would: starts the activities the app starts,
 * ends the ones it finishes, lets the main looper and the clock run while the app's background
 * requests go to the stand-in backend.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** Activities covered by a newer one: paused and stopped, as the system does. */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A saved login as the app keeps it ("autoLogin"), so that the splash logs in by itself. */
    public void saveLogin(int userId, String passwordMd5) {
        prefs("autoLogin").edit().putBoolean("isautologin", true).putInt("logintype", 0)
                .putInt("userID", userId).putString("userPass", passwordMd5).putInt("isbind", 1).commit();
        prefs("isOne").edit().putBoolean("is", true).commit();
    }

    /** Starts the launcher activity as the launcher does. */
    public Activity launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (launcher == null) {
            launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app(), "com.talrelin.platform.activity.GuidePageActivity");
        }
        return start(launcher);
    }

    /** Creates, starts and resumes the activity an intent names; the one it covers is paused, then stopped. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = controllerOf(current());
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        c.setup();
        if (below != null) {
            below.stop();
            stopped.add(below);
        }
        step();
        return c.get();
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == a) {
                return c;
            }
        }
        return null;
    }

    /** The newest activity that is not finishing. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** One turn: run what is due on the main looper, start started activities, end finished ones. */
    public void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                start(next);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                end(c);
            }
        }
        // the screen under a finished one comes to the front again
        ActivityController<? extends Activity> top = controllerOf(current());
        if (top != null && stopped.remove(top)) {
            top.restart().resume();
        }
    }

    private void end(ActivityController<? extends Activity> c) {
        if (stopped.remove(c)) {
            c.destroy();
        } else {
            c.pause().stop().destroy();
        }
        controllers.remove(c);
    }

    /** Lets the app run (main looper, clock, background requests) until the condition holds. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Lets the app run until an activity of the class is the current one; returns it. */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A waitForActivity(Class<A> cls, long timeoutMs) throws Exception {
        waitFor(() -> cls.isInstance(current()), timeoutMs);
        Activity a = current();
        if (!cls.isInstance(a)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but the screen is "
                    + (a == null ? "none" : a.getClass().getSimpleName()) + " showing " + texts());
        }
        return (A) a;
    }

    /** Lets the app run for a while. */
    public void run(long ms) throws Exception {
        waitFor(() -> false, ms);
    }

    /** The root views on screen: the current activity's window, then dialogs and popups over it. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity a = current();
        if (a != null) {
            roots.add(a.getWindow().getDecorView());
        }
        List<View> activityWindows = new ArrayList<>();
        for (ActivityController<? extends Activity> c : controllers) {
            activityWindows.add(c.get().getWindow().getDecorView());
        }
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!activityWindows.contains(v) && v.getVisibility() == View.VISIBLE) {
                roots.add(v);
            }
        }
        return roots;
    }

    /** The texts the user sees, in screen order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The visible view showing this text (the topmost root first), or null. */
    public View byText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The visible view with this id in the topmost root that has one, or null. */
    @SuppressWarnings("unchecked")
    public <V extends View> V byId(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) {
                return (V) v;
            }
        }
        return null;
    }

    /** Clicks a view as the user does, then lets the app take its turn. */
    public void click(View v) throws Exception {
        if (v == null) {
            throw new AssertionError("nothing to click; the screen shows " + texts());
        }
        v.performClick();
        step();
    }

    public void clickText(String text) throws Exception {
        click(byText(text));
    }

    /** Draws the current screen into a PNG (needs @GraphicsMode(NATIVE) on the test). */
    public File screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Ends every activity still open (end of a test). */
    public void finishAll() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            try {
                end(c);
            } catch (RuntimeException ignored) {
                // already ended
            }
        }
        controllers.clear();
        stopped.clear();
    }
}
