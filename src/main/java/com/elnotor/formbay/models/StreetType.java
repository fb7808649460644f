package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Street type lookup row. streetTypeCode is UNIQUE, so each code is stored once.
 */
public class StreetType extends AppModel {

    public static final String TABLE_NAME = "streettype";
    public static final String STREETTYPECODE = "streetTypeCode";
    public static final String STREETTYPENAME = "streetTypeName";

    /**
     * Gson reads the code from the JSON key ACCS. streetTypeName has no annotation, so Gson reads
     * it under its field name.
     */
    @SerializedName("ACCS")
    private String streetTypeCode;
    private String streetTypeName;

    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME +
            " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "server_id" + " INTEGER, " +
            STREETTYPECODE + " TEXT UNIQUE, " +
            STREETTYPENAME + " TEXT" +
            " )";

    /**
     * Empties the table. It also removes the table's sqlite_sequence entry so the next
     * AUTOINCREMENT _id starts again at 1. It then deletes the entitytype rows with entitycode "0"
     * that have no username.
     */
    public static void truncateData(SQLiteDatabase database) {
        database.delete(TABLE_NAME, null, null);

        database.delete( "sqlite_sequence", "name =?", new String[] {
                TABLE_NAME
        });

        database.delete("entitytype",
                "entitycode=? and username is null" ,
                new String[] {
                        "0"
                });
    }

    /**
     * An empty filter means no WHERE clause, so all street types come back.
     */
    public Cursor getStreetTypes(@NonNull SQLiteDatabase database) {
        return getStreetTypes(database, "");
    }

    /**
     * Skips codes already present. Rows written here always get server_id -1. Insert errors are
     * swallowed, so a failed insert leaves the table unchanged without notice.
     */
    @Override
    public void save(@NonNull SQLiteDatabase database, boolean onServer) {

        String selection = STREETTYPECODE + "=?";
        String[] selectionArgs = { getStreetTypeCode() };
        Cursor cursor = database.query(TABLE_NAME,   // The table to query
                null,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if (exists) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("server_id", -1);
        contentValues.put(STREETTYPECODE, getStreetTypeCode());
        contentValues.put(STREETTYPENAME, getStreetTypeName());

        try {
            database.insert(TABLE_NAME, "", contentValues);
        } catch(Exception e) {

        }
    }

    /**
     * Prefix match on the name. Single quotes are doubled so they stay literal, e.g. "St'" becomes
     * like 'St''%'. % and _ in the filter still act as wildcards. The filter must not be null.
     */
    public Cursor getStreetTypes(@NonNull SQLiteDatabase database, @NonNull String filter) {
        String selection = "";
        if (!filter.equalsIgnoreCase("")) {
            selection = STREETTYPENAME + " like '" + filter.replace("'", "''") + "%'";
        }
        // _id is included because Android cursor adapters need a column named _id.
        String[] projection = {"_id", STREETTYPECODE, STREETTYPENAME};
        String sortOrder = STREETTYPENAME + " asc";
        return database.query(TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );
    }

    private String getStreetTypeCode() {
        return streetTypeCode;
    }

    private String getStreetTypeName() {
        return streetTypeName;
    }

    public void setStreetTypeCode(String streetTypeCode) {
        this.streetTypeCode = streetTypeCode;
    }

    public void setStreetTypeName(String streetTypeName) {
        this.streetTypeName = streetTypeName;
    }
}
