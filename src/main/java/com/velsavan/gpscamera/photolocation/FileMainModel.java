package com.velsavan.gpscamera.photolocation;

import android.content.ContentValues;

import com.velsavan.gpscamera.photolocation.dbHelper.FileListTable;

/**
 * One image file: its path, name and MD5 checksum, and whether the user ticked it in the list.
 */
public class FileMainModel {
    public boolean isSelected;
    public String location;
    private String name;
    private String md5CheckSum;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5CheckSum() {
        return md5CheckSum;
    }

    public void setMd5CheckSum(String md5CheckSum) {
        this.md5CheckSum = md5CheckSum;
    }

    /**
     * The row that FileDataSource stores, under FileListTable's column names.
     */
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put(FileListTable.COL_Checksum, md5CheckSum);
        values.put(FileListTable.COL_FilePath, location);
        return values;
    }
}
