/*
 * Opens the local SQLite area database, whose single table holds province, city and city-code text
 * columns.
 */
package com.solvero.jiaxiao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 说明：地区库（省、市、城市编码），用于把本地城市名转换成城市编码
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists area (province varchar(20), city varchar(20), citycode varchar(10))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns the create statement; "if not exists" makes it a no-op on an existing table, so
        // an upgrade never changes its columns or rows.
        onCreate(db);
    }
}
