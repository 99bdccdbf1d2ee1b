/*
 * Creates the shao.db database at version 1 with a single collect table. onUpgrade is empty, so
 * raising the version leaves the old table as it is.
 */
package com.obrelor.shao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the collect table. DBManager inserts by position: id, name, lat, lan.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "shao.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a second run harmless; all three data columns are text, so
        // coordinates come back as the strings saved.
        db.execSQL("CREATE TABLE IF NOT EXISTS collect"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, lat VARCHAR, lan VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
