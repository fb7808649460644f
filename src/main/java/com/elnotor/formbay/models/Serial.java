/*
 * Stores serial records in the serials table. save inserts a row only when the inherited
 * getFb2FormStatus returns 0, and otherwise writes nothing.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public class Serial extends AppModel {

    private final static String TABLE_NAME = "serials";
    private static final String SCANCODE = "scanCode";
    private static final String FORMID = "form_id";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME +
            " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SCANCODE + " VARCHAR(100), " +
            FORMID + " VARCHAR(100), " +
            LATITUDE + " VARCHAR(100), " +
            LONGITUDE + " VARCHAR(100)" +
            " );";
    @Override
    public void save(@NonNull SQLiteDatabase database, boolean onServer) {

        ContentValues contentValues = new ContentValues();

        // Only scanCode is filled, so form_id, latitude and longitude are null in the inserted
        // row.
        contentValues.put(SCANCODE, "");
        if (getFb2FormStatus() == 0) {
            database.insert(TABLE_NAME, "name", contentValues);
        }
    }

}
