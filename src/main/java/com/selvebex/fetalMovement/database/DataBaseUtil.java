/*
 * SQLite helper for fetalMovement.db, which holds a single integer key/value table, extra_info.
 * addDuedate upserts one row and isHasInter reports whether key 3 is present.
 */
package com.selvebex.fetalMovement.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseUtil extends SQLiteOpenHelper {

    public DataBaseUtil(Context context) {
        super(context, "fetalMovement.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE extra_info (extra_key INTEGER PRIMARY KEY, extra_value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addDuedate(ExtraInfo extraInfo) {
        // INSERT OR REPLACE keeps keys unique: storing key 3 twice leaves only the second value.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO extra_info (extra_key, extra_value) VALUES (?, ?)",
                new Object[] { extraInfo.getExtra_key(), extraInfo.getExtra_value() });
    }

    public boolean isHasInter() {
        // The key is bound as text, and the column's INTEGER affinity converts it before
        // comparing.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "extra_info", "extra_key = ?",
                new String[] { "3" }) > 0;
    }
}
