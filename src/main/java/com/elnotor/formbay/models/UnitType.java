package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

/**
 * Unit type lookup row. unitTypeCode is UNIQUE, so each code is stored once.
 */
public class UnitType extends AppModel {

    public static final String TABLE_NAME = "unittype";

    public static final String UNITTYPECODE = "unitTypeCode";
    public static final String UNITTYPENAME = "unitTypeName";

    private String typeCode;
    private String typeName;

    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME +
            " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "server_id" + " INTEGER, " +
            UNITTYPECODE + " TEXT UNIQUE, " +
            UNITTYPENAME + " TEXT" +
            " )";

    public static Cursor getUnitTypes(@NonNull SQLiteDatabase database) {
        return getUnitTypes(database, "");
    }

    /**
     * Empties the table and resets its AUTOINCREMENT counter through sqlite_sequence. It then
     * deletes the entitytype rows with entitycode "1" that have no username.
     */
    public static void truncateData(SQLiteDatabase database) {
        database.delete(TABLE_NAME, null, null);

        database.delete( "sqlite_sequence", "name =?", new String[] {
                TABLE_NAME
        });

        database.delete("entitytype",
                "entitycode=? and username is null" ,
                new String[] {
                        "1"
                });
    }

    /**
     * Skips codes already present. Rows written here always get server_id -1. Insert errors are
     * swallowed, so a failed insert goes unnoticed.
     */
    @Override
    public void save(@NonNull SQLiteDatabase database, boolean onServer) {

        String selection = UNITTYPECODE + "=?";
        String[] selectionArgs = { getUnitTypeCode() };
        Cursor cursor = database.query(TABLE_NAME,   // The table to query
                null,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        if (cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        cursor.close();

        ContentValues contentValues = new ContentValues();
        contentValues.put("server_id", -1);
        contentValues.put(UNITTYPECODE, getUnitTypeCode());
        contentValues.put(UNITTYPENAME, getUnitTypeName());

        try {
            database.insert(TABLE_NAME, "", contentValues);
        } catch(Exception e) {

        }

    }

    /**
     * filter must not be null, since equalsIgnoreCase is called on it. Single quotes are doubled,
     * and % and _ still act as wildcards. Results are sorted by _id, which is insertion order, not
     * by name.
     */
    public static Cursor getUnitTypes(@NonNull SQLiteDatabase database, String filter) {

        String selection = "";
        if (!filter.equalsIgnoreCase("")) {
            selection = UNITTYPENAME + " like '" + filter.replace("'", "''") + "%'";
        }

        return database.query(TABLE_NAME,   // The table to query
                null,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                "_id" + " asc"               // The sort order
        );
    }

    private String getUnitTypeCode() {
        return typeCode;
    }

    private String getUnitTypeName() {
        return typeName;
    }

    public void setUnitTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setUnitypeName(String typeName) {
        this.typeName = typeName;
    }
}
