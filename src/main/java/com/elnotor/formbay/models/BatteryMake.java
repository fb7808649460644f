/*
 * Maps a battery make to a row of the Batterymake SQLite table. save inserts the make unless a row
 * with the same title and client scope already exists, and the queries read makes back as cursors
 * or as a bare row id. Rows with a null client_id are shared, while a positive client_id ties a
 * row to one client; getBatteryMake returns shared rows alongside the client's own.
 * getBatteryModelUpdatedTime finds a make's _id, which updateBatteryUpdateTime takes to stamp an
 * update time, and truncateAllData clears makes and battery models together.
 */
package com.elnotor.formbay.models;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class BatteryMake extends AppModel {
    public static final String TABLE_NAME = "Batterymake";
    public static final int RECORD_TYPE_STANDARD = 1;
    private static final String CLIENT_ID = "client_id";
    private static final String RECORD_TYPE = "record_type";
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, Batterymakecode TEXT , Batterymodelupdtime TEXT , type INTEGER , Batterymaketitle TEXT ,activity_id INTEGER ," + CLIENT_ID + " INTEGER," + RECORD_TYPE +" INTEGER)";
    public static final String MAKETITLE = "Batterymaketitle";
    public static final String MAKECODE = "Batterymakecode";
    private static final String TYPE = "type";
    /**
     * Row _id filled in by getBatteryModelUpdatedTime, ready to pass to updateBatteryUpdateTime.
     */
    public int MakeInternalId;
    private static final String ACTIVITY_ID = "activity_id";
    private static final String BATTERY_UPDATED_ON = "Batterymodelupdtime";
    /**
     * Gson reads and writes this field under the JSON key "brand".
     */
    @SerializedName("brand")
    private String makeTitle;
    private String makeCode;
    private int type;
    private int client_id;
    private int record_type;

    private int getClient_id() {
        return  client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }


    private int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }


    private String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    private int getMakeType() {
        return type;
    }

    public void setMakeType(int type) {
        this.type = type;
    }

    private String getMakeTitle() {
        return makeTitle;
    }

    public void setMakeTitle(String title) {
        this.makeTitle = title;
    }

    @Override
    public void save(@NonNull SQLiteDatabase dbConnection, boolean rowExistAtServer) {
        Cursor cursor = null;
        if(getClient_id()>0) {
            cursor = dbConnection.query(TABLE_NAME, null, MAKETITLE + "=? and "+CLIENT_ID +"=?", new String[]{getMakeTitle(),"" +getClient_id()}, null, null, null);
        }
        else {
            cursor = dbConnection.query(TABLE_NAME, null, MAKETITLE + "=? and "+CLIENT_ID +" is null", new String[]{getMakeTitle()}, null, null, null);
        }
        if (cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        cursor.close();

        ContentValues cvBatteryMake = new ContentValues();
        cvBatteryMake.put("server_id", -1);
        cvBatteryMake.put(MAKECODE, getMakeCode());
        cvBatteryMake.put(MAKETITLE, getMakeTitle());
        cvBatteryMake.put(TYPE, getMakeType());
        // client_id stays null for a shared make (0 or less), as the duplicate check above looks
        // for; the check below writes a positive one.
        cvBatteryMake.putNull(CLIENT_ID);
        cvBatteryMake.put(RECORD_TYPE, getRecord_type());
        if(getClient_id()>0) {
            cvBatteryMake.put(CLIENT_ID,getClient_id());
        }
        // Exceptions from the insert are caught and dropped, so save reports nothing either way.
        try {
            dbConnection.insert(TABLE_NAME, "", cvBatteryMake);
        } catch (Exception e) {
        }
    }


    /**
     * Returns _id, title and activity_id for makes of the given type that are shared or belong to
     * client_id, sorted by title; the caller closes the cursor. A non-empty makeTitle adds a
     * substring match with quotes doubled, so "AB'C" becomes like '%AB''C%'.
     */
    public Cursor getBatteryMake(@NonNull SQLiteDatabase db, int MakeType, @NonNull String makeTitle,int client_id) {
        String filter = "";
        if (!makeTitle.equalsIgnoreCase("")) {
            filter = " and " + MAKETITLE + " like '%" + makeTitle.replace("'", "''") + "%'" ;
        }
        return db.query(TABLE_NAME, new String[]{"_id", MAKETITLE, ACTIVITY_ID}, "type=? and ("+CLIENT_ID+" is null or "+CLIENT_ID+"=?) "+ filter, new String[]{MakeType + "",""+client_id}, null, null, MAKETITLE + " asc");
    }

    private void setBatteryModelUpdateTime() {
    }

    public static void truncateAllData(@NonNull SQLiteDatabase db) {
        // Clears every make, then every battery model (the BatteryModel.TABLE_NAME table).
        db.delete(BatteryMake.TABLE_NAME, null, null);
        db.delete("batteryModel", null, null);
        db.delete("entitytype", "entitycode=? and username is null", null);
    }


    /**
     * Stores battery_updtime in Batterymodelupdtime for the row whose _id is InternalId, such as a
     * MakeInternalId returned by getBatteryModelUpdatedTime.
     */
    public static void updateBatteryUpdateTime(@NonNull SQLiteDatabase db, int InternalId, long battery_updtime) {
        ContentValues cvBatteryMake = new ContentValues();
        cvBatteryMake.put(BATTERY_UPDATED_ON, battery_updtime);
        db.update(BatteryMake.TABLE_NAME, cvBatteryMake, "_id=?", new String[]{"" + InternalId});
    }

    /**
     * Takes the first make with this exact title and type, and returns a BatteryMake holding only
     * its _id in MakeInternalId, or null when no row matches.
     */
    @Nullable
    @SuppressLint("Range")
    public static BatteryMake getBatteryModelUpdatedTime(@NonNull SQLiteDatabase dbConnection, String MakeTitle, int makeType,int client_id) {
        if(client_id>0) {
            // A positive client_id matches only that client's rows, not the shared ones.
            Cursor cursor = dbConnection.query(BatteryMake.TABLE_NAME, new String[]{"_id", BATTERY_UPDATED_ON}, MAKETITLE + "=? and type=? and "+CLIENT_ID+"=?", new String[]{MakeTitle + "", makeType + "", ""+client_id}, null, null, null);
            BatteryMake batteryMake = null;
            if (cursor.moveToFirst()) {
                batteryMake = new BatteryMake();
                batteryMake.setBatteryModelUpdateTime();
                batteryMake.MakeInternalId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            cursor.close();
            return batteryMake;
        }
        else
        {
            // The shared lookup accepts a client_id of null or 0; save writes null for such rows.
            Cursor cursor = dbConnection.query(BatteryMake.TABLE_NAME, new String[]{"_id", BATTERY_UPDATED_ON}, MAKETITLE + "=? and type=? and ("+CLIENT_ID+" is null or "+CLIENT_ID+" =0)", new String[]{MakeTitle + "", makeType + ""}, null, null, null);
            BatteryMake batteryMake = null;
            if (cursor.moveToFirst()) {
                batteryMake = new BatteryMake();
                batteryMake.setBatteryModelUpdateTime();
                batteryMake.MakeInternalId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            cursor.close();
            return batteryMake;
        }
    }
}
