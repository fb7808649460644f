/*
 * Stores one page of a form instance in forminstance_page, keyed in practice by instance_id plus
 * page_server_id. Values come in through the public setters and leave only through save and
 * update, since every getter is private. save adds a row once and never changes it afterwards;
 * update is the only way to change a stored row, and it touches only the image column.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

public class FormInstancePage extends AppModel {
    public static final String INSTANCE_ID = "instance_id";
    public static final String PAGE_SERVER_ID = "page_Server_id";
    public static final String PAGE_IMAGE = "page_image";
    public static final String PAGE_URL = "page_url";
    public static final String PAGE_NO = "page_no";
    public static final String TABLE_NAME = "forminstance_page";
    /**
     * No unique constraint exists, so only the count check in save keeps out duplicate pages for
     * the same instance and server id.
     */
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( " + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            INSTANCE_ID + " INTEGER," +
            PAGE_SERVER_ID + " TEXT," +
            PAGE_IMAGE + " TEXT," +
            PAGE_URL + " TEXT," +
            PAGE_NO + " INTEGER" +
            ");";
    private long instance_id;
    private String page_server_id;
    private String page_image;
    private String page_url;
    private int page_no;

    public FormInstancePage() {

    }

    /**
     * Counts rows with the same instance_id and page_server_id and inserts only when there are
     * none, so saving an already stored page with, say, a new URL or page number changes nothing.
     * page_image is left NULL on insert when no image is set.
     */
    @Override
    public void save(@NonNull SQLiteDatabase database, boolean insertOnly) {
        Cursor cursor = database.query(TABLE_NAME, new String[]{"count(*) as COUNT_RECORDS"},
                INSTANCE_ID + "=? and " + PAGE_SERVER_ID + "=?", new String[]{getInstance_id() + "", getPage_server_id()}, null, null, null);
        int count = 0;
        if (cursor.moveToFirst())
            count = cursor.getInt(0);
        cursor.close();

        if (count == 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(INSTANCE_ID, getInstance_id());
            contentValues.put(PAGE_SERVER_ID, getPage_server_id());
            contentValues.put(PAGE_URL, getPage_url());
            contentValues.put(PAGE_NO, getPage_no());
            if (getPage_image() != null)
                contentValues.put(PAGE_IMAGE, getPage_image());

            database.insert(TABLE_NAME, "", contentValues);

        }
    }

    /**
     * Overwrites page_image on the row matching page_server_id and instance_id, writing NULL when
     * no image is set; other columns stay as inserted. Matches nothing unless save has stored the
     * page first.
     */
    public void update(@NonNull SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(PAGE_IMAGE, getPage_image());
        database.update(TABLE_NAME, values, PAGE_SERVER_ID + "=? and " + INSTANCE_ID + "=?", new String[]{getPage_server_id(), getInstance_id() + ""});
    }

    private long getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(long instance_id) {
        this.instance_id = instance_id;
    }

    private String getPage_server_id() {
        return page_server_id;
    }

    public void setPage_server_id(String page_server_id) {
        this.page_server_id = page_server_id;
    }

    private String getPage_image() {
        return page_image;
    }

    public void setPage_image(String page_image) {
        this.page_image = page_image;
    }

    private String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    private int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }
}
