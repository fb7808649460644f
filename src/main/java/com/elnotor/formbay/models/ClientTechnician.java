/*
 * Stores links between a technician, a client and a user name in the client_technician table; save
 * writes a link only if the same triple is not already present.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public class ClientTechnician extends AppModel {
    public static final String TABLE_NAME = "client_technician";
    static final String TECHNICIAN_ID = "techId";
    public static final String CLIENT_ID = "clientid";
    public static final String USER_NAME = "username";
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TECHNICIAN_ID + " INTEGER, "+CLIENT_ID+" INTEGER , " + USER_NAME + " TEXT " + " )";
      /**
       * Written to the techId column, which Designer.GetDesigners joins to inst.serverid.
       */
      private long techId;
    private int clientId;
    private String userName;

    private long getTechId() {
        return techId;
    }

    void setTechId(long techId) {
        this.techId = techId;
    }

    private int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    private String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * All three columns must match for a duplicate. Saving techId 12, client 3, user "a" twice
     * inserts one row, while client 4 adds a second. The user name is a bind argument, so it must
     * be non-null.
     */
    @Override
    public void save(@NonNull SQLiteDatabase dbConnection, boolean rowExistAtServer) {
        Cursor cursor = dbConnection.query(TABLE_NAME, null, TECHNICIAN_ID + "=? and " + CLIENT_ID + "=? and " + USER_NAME + "=?",
                new String[]{String.valueOf(getTechId()), String.valueOf(getClientId()), getUserName()}, null, null, null);

        if (cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        cursor.close();

        ContentValues cvClientTechnician = new ContentValues();
        cvClientTechnician.put(TECHNICIAN_ID, getTechId());
        cvClientTechnician.put(CLIENT_ID, getClientId());
        cvClientTechnician.put(USER_NAME, getUserName());
        dbConnection.insert(TABLE_NAME, "", cvClientTechnician);
    }
}
