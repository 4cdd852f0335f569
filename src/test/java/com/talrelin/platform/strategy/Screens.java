package com.talrelin.platform.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** The ways to these jobs' screens and what a test reads on them. */
final class Screens {

    private Screens() {
    }

    /** The app's start with a saved login, the drawer, one of its entries. */
    static void drawerEntry(AppDriver app, StandIn backend, int userId, int entryId) throws Exception {
        app.finishAll();
        app.saveLogin(userId, backend.store.user(userId).get("password").getAsString());
        app.launch();
        app.waitForActivity(MainActivity.class, 15000);
        app.click(app.byId(R.id.iv_action_me));
        app.click(app.byId(entryId));
    }

    /** Waits for a text on screen and clicks the row (the view with this id) that holds it. */
    static void clickRow(AppDriver app, String text, int rowId) throws Exception {
        if (!app.waitFor(() -> app.byText(text) != null, 8000)) {
            throw new AssertionError(text + " is not on screen: " + app.texts());
        }
        View v = app.byText(text);
        while (v.getId() != rowId) {
            v = (View) v.getParent();
        }
        app.click(v);
    }

    /** Waits for a text on screen and clicks the list item (the RecyclerView's child) that holds it. */
    static void clickItem(AppDriver app, String text) throws Exception {
        if (!app.waitFor(() -> app.byText(text) != null, 8000)) {
            throw new AssertionError(text + " is not on screen: " + app.texts());
        }
        View v = app.byText(text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        app.click(v);
    }

    /** The visible texts inside one view. */
    static List<String> textsIn(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(textsIn(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
