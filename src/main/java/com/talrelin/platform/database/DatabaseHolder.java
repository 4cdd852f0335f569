/*
 * Shares one HistoryDbHelper and one writable SQLiteDatabase across the process. Both are created
 * lazily with double-checked locking on volatile fields, and the helper is built from the
 * application context.
 */
package com.talrelin.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talrelin.platform.JinNiuApp;

public class DatabaseHolder {
    private static volatile DatabaseHolder instance;
    private HistoryDbHelper helper;
    private volatile SQLiteDatabase database;

    public static DatabaseHolder getInstance() {
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                if (instance == null) {
                    instance = new DatabaseHolder(JinNiuApp.getApplicationInstance());
                }
            }
        }
        return instance;
    }

    private DatabaseHolder(Context context) {
        helper = new HistoryDbHelper(context);
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            synchronized (DatabaseHolder.class) {
                if (database == null) {
                    // The first caller opens the database, creating it if it does not exist yet,
                    // and later callers reuse the cached handle.
                    database = helper.getWritableDatabase();
                }
            }
        }
        return database;
    }
}
