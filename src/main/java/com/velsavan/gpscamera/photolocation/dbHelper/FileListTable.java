/*
 * Names the checksum-to-path table and its columns, and holds the SQL that creates and drops it
 * for the open helper.
 */
package com.velsavan.gpscamera.photolocation.dbHelper;

public class FileListTable {


    public static final String TABLE_FILE_LIST = "File_Table";
    public static final String COL_FilePath="FilePath";
    public static final String COL_Checksum="Checksum";

    public static final String[] ALL_COL = new String[]{COL_Checksum,COL_FilePath};


    /**
     * No primary key or unique constraint is declared, so the same checksum and path can be stored
     * twice.
     */
    public static final String SQL_CREATE = "CREATE TABLE " + TABLE_FILE_LIST + "(" +
            COL_Checksum + " TEXT" + " ," +
            COL_FilePath + " TEXT" + ");";


    public static final String SQL_DELETE = "DROP TABLE IF EXISTS " + TABLE_FILE_LIST;



}
