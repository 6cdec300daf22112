/*
 * Keeps a record of files as pairs of an MD5 checksum and a file path in one SQLite table, using
 * names from FileListTable and connections from MyDbOpenHelper. The constructor gets a writable
 * database at once. Every method that reaches the table first calls open(), which replaces the
 * shared sqLiteDatabase field with the helper's writable database. Reads turn each cursor row into
 * a FileMainModel with its checksum and location set, and inserts take their columns from
 * FileMainModel.getValues().
 */
package com.velsavan.gpscamera.photolocation.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velsavan.gpscamera.photolocation.FileMainModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method that touches the table reopens the writable database on entry, and most close it
 * before returning, so callers need not call open() or close() themselves.
 */
public class FileDataSource {

    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private MyDbOpenHelper myDbOpenHelper;

    public FileDataSource(Context context) {
        this.context = context;
        myDbOpenHelper = new MyDbOpenHelper(context);
        sqLiteDatabase = myDbOpenHelper.getWritableDatabase();
    }

    public void open() {
        sqLiteDatabase = myDbOpenHelper.getWritableDatabase();
    }

    public void close() {
        sqLiteDatabase.close();
    }

    public void deleteAll() {
        open();
        // A null where clause removes every row but leaves the table itself in place.
        sqLiteDatabase.delete(FileListTable.TABLE_FILE_LIST, null, null);
        close();
    }

    public void InsertFileDetail(FileMainModel fileMainModel) {
        open();
        ContentValues contentValues = fileMainModel.getValues();
        // The result is the new row ID, or -1 if the insert failed; it is only logged.
        long isInserted = sqLiteDatabase.insert(FileListTable.TABLE_FILE_LIST, null, contentValues);

        Log.d("Inserted", "InsertFileDetail: " + isInserted);

        close();
    }

    public List<FileMainModel> getAllFilesData() {
        open();
        List<FileMainModel> allFilesData = new ArrayList<>();

        // No selection or order is given, so all rows come back in whatever order SQLite returns
        // them.
        Cursor cursor = sqLiteDatabase.query(FileListTable.TABLE_FILE_LIST, FileListTable.ALL_COL, null, null, null, null, null);

        while (cursor.moveToNext()) {

            FileMainModel fileMainModel = new FileMainModel();
            // Columns are looked up by name, so the order of ALL_COL does not matter here.
            fileMainModel.setMd5CheckSum(cursor.getString(cursor.getColumnIndex(FileListTable.COL_Checksum)));
            fileMainModel.setLocation(cursor.getString(cursor.getColumnIndex(FileListTable.COL_FilePath)));

            allFilesData.add(fileMainModel);

        }
        cursor.close();
        close();
        return allFilesData;
    }

    public List<FileMainModel> getSpecificSavedFile(String md5checkSum, String filePath) {
        open();
        List<FileMainModel> data = new ArrayList<>();
        // Both values are bound as arguments and must match on the same row; since the table has
        // no unique constraint, repeated pairs come back as several entries.
        Cursor cursor = sqLiteDatabase.query(FileListTable.TABLE_FILE_LIST, FileListTable.ALL_COL, FileListTable.COL_Checksum + "=? AND " + FileListTable.COL_FilePath + "=?", new String[]{md5checkSum, filePath}, null, null, null);

        while (cursor.moveToNext()) {

            FileMainModel fileMainModel = new FileMainModel();
            fileMainModel.setLocation(cursor.getString(cursor.getColumnIndex(FileListTable.COL_FilePath)));
            fileMainModel.setMd5CheckSum(cursor.getString(cursor.getColumnIndex(FileListTable.COL_Checksum)));

            data.add(fileMainModel);
        }

        cursor.close();

        for (int i = 0; i < data.size(); i++) {
            Log.d("SpecificFileData", "getSpecificSavedFile: " + data.get(i).getMd5CheckSum() + "  " + data.get(i).getLocation() + data.size());
        }

        return data;
    }

    public long getDbSize() {
        open();
        // Counts rows with a COUNT query instead of loading them.
        long no = DatabaseUtils.queryNumEntries(sqLiteDatabase, FileListTable.TABLE_FILE_LIST);
        Log.d("DbSize", "getDbSize: " + no);

        close();

        return no;
    }

    public boolean deleteByChecksum(String checksum) {
        // A null checksum matches no row
        if (checksum == null) {
            return false;
        }
        open();
        // Removes every row with this checksum, whatever its path, and reports true when at least
        // one row was deleted.
        return sqLiteDatabase.delete(FileListTable.TABLE_FILE_LIST, FileListTable.COL_Checksum + "=?", new String[]{checksum})
                > 0;
    }

}
