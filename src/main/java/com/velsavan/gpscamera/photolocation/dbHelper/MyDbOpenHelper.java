/*
 * Creates and versions FileRecords.db, which holds the single file table.
 */
package com.velsavan.gpscamera.photolocation.dbHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDbOpenHelper extends SQLiteOpenHelper {
    public static final String TAG = "myTagg";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "FileRecords.db";

    public MyDbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Dropping first lets onCreate succeed even when the table already exists.
        sqLiteDatabase.execSQL(FileListTable.SQL_DELETE);
        sqLiteDatabase.execSQL(FileListTable.SQL_CREATE);
        Log.d(TAG, "onCreate: DataBase Created..!");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change discards all stored rows and rebuilds the table empty, because
        // onCreate is called next.
        sqLiteDatabase.execSQL(FileListTable.SQL_DELETE);
        Log.d(TAG, "onUpgrade: Database Updated...");
        onCreate(sqLiteDatabase);
    }
}
