/*
 * Keeps a last-updated time per entity type code in an SQLite table whose schema this class
 * defines. save looks for a matching row, inserts a full row when none exists, and otherwise
 * delegates to update, which rewrites only lastupdated on the same set of rows. Which rows match
 * depends on the user name and group: front-end types with a user are scoped to one client, and
 * everything else to the code alone. The two static readers return the stored time for a code,
 * optionally narrowed by client and user, with 0 meaning nothing is recorded.
 */
package com.elnotor.formbay.models;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.Date;

public class EntityType extends AppModel {

    /**
     * When no time was set, save fills this column with whole seconds since the epoch.
     */
    private static final String ENTITYTYPE_LAST_UPDATED = "lastupdated";
    public static final String TABLE_NAME = "entitytype";

    public static final String GROUP_ID = "groupid";
    public static final String USERNAME = "username";
    public static final String ENTITY_DOWNLOAD_STATUS = "dwnstatus";
    public static final String ENTITYTYPE_CLIENTID = "clientid";
    public static final int DOWNLOAD_STATUS_DOWNLOADED = 1;

    public static final String ENTITYTYPECODE = "entitycode";
    private static final String ENTITYTYPENAME = "entityname";
    /**
     * Values stored in groupid; only GROUP_FRONT_END changes how save and update match rows.
     */
    public static final int GROUP_BACKGROUND = 0;
    public static final int GROUP_FRONT_END = 1;


    public static final int ENTITY_TYPE_ADDRESS_TYPE = 0;
    public static final int ENTITY_TYPE_UNIT_TYPE = 1;

    public static final int ENTITY_TYPE_PANEL_MAKE = 2;

    public static final int ENTITY_TYPE_INVERTER_MAKE = 3;
    public static final int ENTITY_TYPE_INSTALLER = 4;
    public static final int ENTITY_TYPE_DESIGNER = 5;
    public static final int ENTITY_TYPE_ELECTRICIAN = 6;
    public static final int ENTITY_TYPE_PANEL_MAKE_SWH = 7;
    public static final int ENTITY_TYPE_PANEL_MAKE_VEECS = 8;
    public static final int ENTITY_TYPE_NOTIFICATION = 9;
    public static final int ENTITY_TYPE_BATTERY_MAKE = 10;
    public static final int ENTITY_TYPE_BATTERY_MAKE_SWH = 11;
    public static final int ENTITY_TYPE_Battery_MAKE_VEECS = 12;
    public static final int ENTITY_TYPE_BATTERY_MODEL = 13;
    private String userName;

    private int groupid;

    /**
     * groupid and lastupdated are declared TEXT while save writes integers; SQLite's TEXT affinity
     * stores them as decimal text, and getLong converts them back to numbers.
     */
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( "
            + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ENTITYTYPE_LAST_UPDATED + " TEXT ," +
            ENTITYTYPECODE + " TEXT , " + USERNAME + " TEXT , " +
            GROUP_ID + " TEXT , " +
            ENTITY_DOWNLOAD_STATUS + " INTEGER , " +
            ENTITYTYPE_CLIENTID + " INTEGER , " +
            ENTITYTYPENAME + " TEXT "
            + ")";

    private int downloadStatus;
    private int clientId;
    private int entityTypeCode;
    private String entityName;
    /**
     * Seconds since the epoch; 0 means unset and makes save stamp the current time.
     */
    private long lastUpdated;


    /**
     * Returns lastupdated from the first row with this code, across all clients and users, or 0
     * when no row exists or the value is null; the cursor is closed before returning.
     */
    @SuppressLint("Range")
    public static long getLastUpdatedTimeForEntity(SQLiteDatabase db,
                                                   int entityCode) {
        long lastUpdated = 0L;
        Cursor cursor = db.query(TABLE_NAME, new String[]{"_id", ENTITYTYPE_LAST_UPDATED}, ENTITYTYPECODE + "=?",
                new String[]{entityCode + ""}, null,
                null, null);
        if (cursor.moveToFirst() && !cursor.isNull(cursor.getColumnIndex(ENTITYTYPE_LAST_UPDATED))) {
            lastUpdated = cursor.getLong(cursor.getColumnIndex(ENTITYTYPE_LAST_UPDATED));
        }
        cursor.close();
        return lastUpdated;
    }

    /**
     * Like getLastUpdatedTimeForEntity, but matches only rows with the given client and exact user
     * name, so rows saved with a null user never match here.
     */
    @SuppressLint("Range")
    public static long getLastUpdatedTimeForEntityByClient(SQLiteDatabase db,
                                                           int entityCode,
                                                           int clientId,
                                                           String userName) {
        long lastUpdated = 0L;
        Cursor cursor = db.query(TABLE_NAME, new String[]{"_id", ENTITYTYPE_LAST_UPDATED}, ENTITYTYPECODE + "=? and " + ENTITYTYPE_CLIENTID + "=? and " + USERNAME + "=?",
                new String[]{entityCode + "", clientId + "", userName}, null,
                null, null);
        if (cursor.moveToFirst() && !cursor.isNull(cursor.getColumnIndex(ENTITYTYPE_LAST_UPDATED))) {
            lastUpdated = cursor.getLong(cursor.getColumnIndex(ENTITYTYPE_LAST_UPDATED));
        }
        cursor.close();
        return lastUpdated;
    }


    /**
     * Rewrites only lastupdated, on the rows save matched: for front-end types with a user, rows
     * with this code and client that have a user; otherwise every row with this code. Failures
     * are ignored.
     */
    private void update(@NonNull SQLiteDatabase db) {
        ContentValues updateValues = new ContentValues();
        updateValues.put(ENTITYTYPE_LAST_UPDATED, getLastUpdatedTime());
        try {
            if (getUserName() != null && getGrouptId() == GROUP_FRONT_END) {
                db.update(TABLE_NAME, updateValues, ENTITYTYPECODE + "=? and " + ENTITYTYPE_CLIENTID + "=? and " + USERNAME + " is not null",
                        new String[]{entityTypeCode + "", clientId + ""});
            } else {
                db.update(TABLE_NAME, updateValues, ENTITYTYPECODE + "=?", new String[]{entityTypeCode + ""});
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void save(@NonNull SQLiteDatabase db, boolean isUpdate) {
        // A zero time counts as unset, so the current time in whole seconds is used: 12,345 ms
        // since the epoch gives 12.
        if (getLastUpdatedTime() == 0L) {
            setLastUpdatedTime(new Date().getTime() / 1000);
        }

        Cursor cursor;
        // The lookup matches the same rows update rewrites. With no user, or with a non-front-end
        // group, any row with this code counts; a front-end type with a user counts only rows of
        // the same client that have a user.
        if (getUserName() == null) {
            cursor = db.query(TABLE_NAME, null, ENTITYTYPECODE + "=?",
                    new String[]{getEntityTypeCode() + ""}, null, null, null);
        } else if (getGrouptId() == GROUP_FRONT_END) {
            cursor = db.query(TABLE_NAME, null, ENTITYTYPECODE + "=? and " + ENTITYTYPE_CLIENTID + "=? and " + USERNAME + " is not null",
                    new String[]{getEntityTypeCode() + "", getClientId() + ""}, null, null, null);
        } else {
            cursor = db.query(TABLE_NAME, null, ENTITYTYPECODE + "=?",
                    new String[]{getEntityTypeCode() + ""}, null, null, null);
        }

        // No matching row means the type is new, so a full row is inserted; otherwise only
        // lastupdated is refreshed and the other columns keep their first-saved values.
        if (!cursor.moveToFirst()) {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put(ENTITYTYPE_LAST_UPDATED, getLastUpdatedTime());
            values.put(ENTITYTYPECODE, getEntityTypeCode());
            values.put(ENTITYTYPENAME, getEntityTypeName());
            values.put(USERNAME, getUserName());
            values.put(GROUP_ID, getGrouptId());
            values.put(ENTITY_DOWNLOAD_STATUS, getDownloadStatus());
            values.put(ENTITYTYPE_CLIENTID, getClientId());

            try {
                // Exceptions from the insert are ignored, so save reports nothing on failure.
                db.insert(TABLE_NAME, "", values);
            } catch (Exception ignored) {

            }
        } else {
            cursor.close();
            update(db);
        }
    }

    private int getClientId() {
        return clientId;
    }

    private int getDownloadStatus() {
        return downloadStatus;
    }

    private int getEntityTypeCode() {
        return entityTypeCode;
    }

    private String getEntityTypeName() {
        return entityName;
    }

    private int getGrouptId() {
        return groupid;
    }

    private long getLastUpdatedTime() {
        return lastUpdated;
    }

    private String getUserName() {
        return userName;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setEntityTypeCode(int entityTypeCode) {
        this.entityTypeCode = entityTypeCode;
    }

    public void setEntityTypeName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * Only GROUP_FRONT_END affects row matching; any other value behaves like GROUP_BACKGROUND.
     */
    public void setGroupId(int groupId) {
        this.groupid = groupId;
    }

    public void setLastUpdatedTime(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }


    /**
     * A null user name makes save match any row with this code, whatever the group or client.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
