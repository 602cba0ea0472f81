/*
 * Creates and versions the local SQLite database that holds two calendar tables, EventSet and
 * Schedule, with auto-increment ids. Any version change drops both tables and rebuilds them empty.
 */
package com.solvero.jiaxiao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JeekSQLiteHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "JeekCalendarDB";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * database.
     */
    public static final int DB_VERSION = 3;

    public JeekSQLiteHelper(Context context ) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // create event set table
        sqLiteDatabase.execSQL("CREATE TABLE EventSet(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name VARCHAR(32), " +
                "color INTEGER, " +
                "icon INTEGER)");

        // Each row stores its date twice: as a time value and as separate year, month and day
        // columns. eid holds an event-set id as an integer.
        sqLiteDatabase.execSQL("CREATE TABLE Schedule(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "color INTEGER, " +
                "title VARCHAR(128), " +
                "location VARCHAR(48), " +
                "desc VARCHAR(255), " +
                "state INTEGER, " +
                "time LONG, " +
                "year INTEGER, " +
                "month INTEGER, " +
                "day INTEGER, " +
                "eid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops both tables and recreates them, so every stored event set and schedule is lost
        // when the version changes.
        if (oldVersion != newVersion) {
            sqLiteDatabase.execSQL("DROP TABLE EventSet");
            sqLiteDatabase.execSQL("DROP TABLE Schedule");
            onCreate(sqLiteDatabase);
        }
    }
}
