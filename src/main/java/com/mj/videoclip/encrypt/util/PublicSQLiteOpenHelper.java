/*
 * Owns the public_encrypt.db database, whose gesturelock table stores the gesture pattern as text.
 * Callers pass in a database obtained from this helper. updateGesturePwd deletes every row before
 * inserting, and queryGesturePwd reads only the newest row.
 */
package com.mj.videoclip.encrypt.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 手势密码数据库（gesturelock 表，只存一条）
 */
public class PublicSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TABLE_GESTURE = "gesturelock";

    public PublicSQLiteOpenHelper(Context context) {
        // Version 1 with an empty onUpgrade, so a schema change needs both a version bump and
        // upgrade code.
        super(context, "public_encrypt.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_GESTURE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pwd TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 是否已设置手势密码 */
    public boolean queryGestureTableCount(SQLiteDatabase db) {
        // True once any row exists, meaning a pattern has been saved.
        return DatabaseUtils.queryNumEntries(db, TABLE_GESTURE) > 0;
    }

    public void insertGestureInfo(SQLiteDatabase db, String pwd, String type) {
        ContentValues values = new ContentValues();
        values.put("pwd", pwd);
        values.put("type", type);
        db.insert(TABLE_GESTURE, null, values);
    }

    /** 已保存的手势密码，没有时为 "" */
    public String queryGesturePwd(SQLiteDatabase db) {
        // Takes the newest row by _id with a limit of 1, so even with several rows only the latest
        // pattern counts; try-with-resources closes the cursor.
        try (Cursor cursor = db.query(TABLE_GESTURE, new String[]{"pwd"}, null, null, null, null, "_id DESC", "1")) {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        }
    }

    /** 新手势密码替换旧的 */
    public void updateGesturePwd(SQLiteDatabase db, String pwd) {
        // Every row is deleted first; if the insert then fails, the table is left empty and
        // queryGesturePwd returns an empty string.
        db.delete(TABLE_GESTURE, null, null);
        insertGestureInfo(db, pwd, "8");
    }
}
