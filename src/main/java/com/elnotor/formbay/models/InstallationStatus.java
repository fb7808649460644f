/*
 * Persists one installation status entry, with a title and complete and hidden flags, into
 * installation_status, matched by its server id. save looks for a row with that server id and
 * updates it, otherwise inserts a new one. The flags are set through public setters and read only
 * inside the class when saving; tag stays in memory and is never written.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import static com.elnotor.formbay.models.IModel.SERVER_ID;

import androidx.annotation.NonNull;

public class InstallationStatus extends AppModel {
    public static final String STATUS_TITLE = "s_title";
    public static final String STATUS_COMPLETE = "s_complete";
    public static final String STATUS_HIDDEN = "s_hidden";

    public static final String TABLE_NAME = "installation_status";
    /**
     * The flags are INTEGER(1) columns holding 1 or 0. The server id column has no unique
     * constraint, so the lookup in save is what keeps to one row per id.
     */
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( " + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SERVER_ID + " INTEGER, " +
            STATUS_TITLE + " VARCHAR(50), " +
            STATUS_COMPLETE + " INTEGER(1)," +
            STATUS_HIDDEN + " INTEGER(1));";
    public static final String CREATE_INDEX= "CREATE INDEX "+ TABLE_NAME + SERVER_ID +"_idx ON "+ TABLE_NAME + "("+SERVER_ID+")";
    private String name;
    private boolean complete;
    private boolean hidden;
    private int tag;

    @Override
    public void save(@NonNull SQLiteDatabase database, boolean insertOnly) {
        Cursor cursor = database.query(TABLE_NAME, null, ""+SERVER_ID+"=? ", new String[]{getServerId()+""}, null, null, null);
        if (cursor.moveToFirst()) {
            // The id read back is the row's own server id, then used as the match value of the
            // update, so every row carrying that server id is rewritten.
            int id = cursor.getInt(cursor.getColumnIndex(SERVER_ID));
            cursor.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put(SERVER_ID, getServerId());
            contentValues.put(STATUS_TITLE, getName());
            contentValues.put(STATUS_COMPLETE, isComplete());
            contentValues.put(STATUS_HIDDEN, isHidden());
            // Failures of the update or the insert are caught and dropped without logging, so save
            // gives no sign when nothing was written.
            try {
                database.update(TABLE_NAME, contentValues, SERVER_ID + "=?", new String[]{id + ""});
            }catch (Exception ex){
            }

        } else {
            cursor.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put(SERVER_ID, getServerId());
            contentValues.put(STATUS_TITLE, getName());
            contentValues.put(STATUS_COMPLETE, isComplete());
            contentValues.put(STATUS_HIDDEN, isHidden());

            try {
                database.insert(TABLE_NAME, "", contentValues);

            } catch (Exception ex) {
            }

        }
    }

    private boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    private boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }


}
