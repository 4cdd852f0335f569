/*
 * SQLiteOpenHelper for "history.db" at version 1. When the file is first created it builds the
 * search table, which has an autoincrement id, a name of up to 200 characters, and a createDate
 * column.
 */
package com.talrelin.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {

    private static String databaseName = "history.db";
    private static Integer databaseVersion = 1;

    public HistoryDbHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table search(_id integer PRIMARY KEY AUTOINCREMENT,name varchar(200),createDate long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
