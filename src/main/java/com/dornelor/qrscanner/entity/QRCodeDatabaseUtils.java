/*
 * Static create, read, update and delete helpers over qrcode_table: every method opens its own
 * writable connection, runs one statement, then closes it. Rows convert to and from QRCode through
 * getContentValues and the cursor loop.
 */
package com.dornelor.qrscanner.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class QRCodeDatabaseUtils {
    public static SQLiteDatabase openQRCode(Context context){
        // A new helper is built on each call; version 2 here is what drives onUpgrade on older
        // files, and callers must close the returned database.
        QRCodeDatabaseHelper dbHelper= new QRCodeDatabaseHelper(context,"_KEY_SQLLIST_QR_HISTOREY.db",null,2);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return  db;
    }

    public static void insertQrCode(Context context, QRCode qrCode){
        // The values hold no id, so the table assigns a new autoincrement id and the id in qrCode
        // is ignored.
        ContentValues values = getContentValues(qrCode);
        SQLiteDatabase db = openQRCode(context);
        db.insert("qrcode_table",null,values);
        db.close();
        values.clear();
    }
    public static void updateQrCode(Context context,QRCode qrCode){
        ContentValues values = getContentValues(qrCode);
        SQLiteDatabase db = openQRCode(context);
        // The row is matched by qrCode's id; with id 5 the clause becomes id=5, and an id with no
        // row updates nothing.
        db.update("qrcode_table",values,"id="+qrCode.getId(),null);
        db.close();
        values.clear();
    }


    public static ContentValues getContentValues(QRCode qrCode) {
        ContentValues values = new ContentValues();
        values.put("datetimer", qrCode.getDatetimer());
        values.put("picPatch", qrCode.getPicPatch());
        values.put("urlStr", qrCode.getUrlStr());
        return values;
    }
    //删除指定id数据
    public static void deleteQrCode(Context context, int id){
        SQLiteDatabase db = openQRCode(context);
        db.delete("qrcode_table","id="+id,null);
        db.close();
    }
    //数据库查询数据
    public static List<QRCode> queryQrCode(Context context){
        List<QRCode> qrCodeList = new ArrayList<QRCode>();
        SQLiteDatabase db = openQRCode(context);
        Cursor cursor = db.rawQuery("select * from qrcode_table",null);
        while (cursor.moveToNext()){
            // Placeholder values are all overwritten by the column reads below.
            QRCode qrCodeTemp = new QRCode(0,"","","");
            qrCodeTemp.setDatetimer(cursor.getString(cursor.getColumnIndex("datetimer")));
            qrCodeTemp.setPicPatch(cursor.getString(cursor.getColumnIndex("picPatch")));
            qrCodeTemp.setUrlStr(cursor.getString(cursor.getColumnIndex("urlStr")));
            qrCodeTemp.setId(cursor.getInt(cursor.getColumnIndex("id")));
            qrCodeList.add(qrCodeTemp);
        }
        cursor.close();
        db.close();
        return qrCodeList;
    }
    /**
     * Returns true only for 1; 0, 2 or -1 all give false.
     */
    public static boolean valueOf(int dataStatus) {
        return dataStatus==1;
    }


}
