/*
 * Creates and upgrades the SQLite schema for the scan history table used by QRCodeDatabaseUtils.
 */
package com.dornelor.qrscanner.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QRCodeDatabaseHelper extends SQLiteOpenHelper{
    public QRCodeDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     * Column names must match the keys used in QRCodeDatabaseUtils; id autoincrements, so inserts
     * leave it out.
     */
    public static final String CREATE_TABLE = "create table qrcode_table (" +
            "id integer primary key autoincrement," +
            "datetimer text," +
            "picPatch text," +
            "urlStr text)";
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so stored history is lost.
        sqLiteDatabase.execSQL("drop table if exists qrcode_table");
        onCreate(sqLiteDatabase);
    }
}
