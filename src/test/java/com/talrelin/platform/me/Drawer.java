package com.talrelin.platform.me;

import com.talrelin.platform.AppDriver;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.MainActivity;

import standin.StandIn;

/** The way to the "me" screens: the app's start with a saved login, the drawer, one of its entries. */
final class Drawer {

    private Drawer() {
    }

    static MainActivity open(AppDriver app, StandIn backend, int userId) throws Exception {
        app.saveLogin(userId, backend.store.user(userId).get("password").getAsString());
        app.launch();
        MainActivity main = app.waitForActivity(MainActivity.class, 15000);
        app.click(app.byId(R.id.iv_action_me));
        return main;
    }

    /** Opens the drawer and clicks the entry with this id. */
    static MainActivity openEntry(AppDriver app, StandIn backend, int userId, int entryId) throws Exception {
        MainActivity main = open(app, backend, userId);
        app.click(app.byId(entryId));
        return main;
    }
}
