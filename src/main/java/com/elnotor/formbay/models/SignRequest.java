/*
 * Carries a signing request that Gson parses from the JSON keys is_active, is_signed, expires,
 * created and token, and stores it in the sign_request table. getServerId and setServerId are
 * overridden to read and write formId, so the server_id column holds that value. save writes
 * nothing. saveSignReuestFromServer is the write path: it looks up a row by token and server id,
 * then updates that row or inserts a new one.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class SignRequest extends AppModel {

    public static final String TABLE_NAME = "sign_request";

    @SerializedName("is_active")
    private int _isActive;
    @SerializedName("is_signed")
    private int _isSigned;
    @SerializedName("expires")
    private String expireOn;
    @SerializedName("created")
    private String createdOn;
    @SerializedName("token")
    private String token;
    /**
     * Backs the overridden server id accessors; Gson does not fill it from JSON.
     */
    private int formId;

    public static final String EXPIRE_ON = "expire_on";
    public static final String CREATED_ON = "created_on";
    public static final String IS_ACTIVE = "is_active";
    public static final String IS_SIGNED = "is_signed";
    public static final String TOKEN = "token";
    public static final String SERVER_ID = "server_id";

    public static final String CREATE_TABLE_STATEMENT = " CREATE TABLE " + TABLE_NAME +
            " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            IS_ACTIVE + " INTEGER(1), " +
            IS_SIGNED + " INTEGER(1)," +
            EXPIRE_ON + " INTEGER(20)," +
            SERVER_ID + " INTEGER(20)," +
            TOKEN + " VARCHAR(150),"+
            CREATED_ON + " INTEGER(20)" +
            ");";

    private String getCreatedOn() {
        return createdOn;
    }

    private String getExpireOn() {
        return expireOn;
    }

    private String getToken() {
        return token;
    }

    private int is_Active() {
        return _isActive;
    }

    private int is_Signed() {
        return _isSigned;
    }

    @Override
    public int getServerId() {
        return formId;
    }

    /**
     * Writes nothing; persistence goes only through saveSignReuestFromServer.
     */
    @Override
    public void save(@NonNull SQLiteDatabase database, boolean onServer) {

    }

    public void saveSignReuestFromServer(@NonNull SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(IS_ACTIVE, is_Active());
        contentValues.put(IS_SIGNED, is_Signed());
        contentValues.put(EXPIRE_ON, getExpireOn());
        contentValues.put(CREATED_ON, getCreatedOn());
        contentValues.put(SERVER_ID, getServerId());
        contentValues.put(TOKEN, getToken());
        try {
            // Token and server id together identify a row, and the same pair drives both the
            // lookup and the update, so the update changes every row that shares the pair.
            String whereClause = "token=? and server_id=?";
            String[] whereArgs = { getToken(),getServerId()+"" };
            Cursor cursor = database.query(TABLE_NAME,
                    null,
                    whereClause,
                    whereArgs,
                    null,
                    null,
                    null);
            // A null cursor counts as no match and falls through to an insert.
            if(cursor != null) {
                try {
                    if(cursor.getCount()>0){
                        database.update(TABLE_NAME, contentValues, whereClause,
                                new String[]{getToken(), getServerId() + ""});
                    } else {
                        database.insert(TABLE_NAME, "", contentValues);
                    }
                } finally {
                    // Runs even if the update or insert throws, so the cursor is always closed.
                    cursor.close();
                }
            } else {
                database.insert(TABLE_NAME, "", contentValues);
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, including the one Android throws when a bind
            // argument such as the token is null, so the caller gets no signal and nothing is
            // written.
            e.printStackTrace();
        }

    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setExpireOn(String expireOn) {
        this.expireOn = expireOn;
    }

    @Override
    public void setServerId(int formId) {
        this.formId = formId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void set_isActive(int isActive) {
        this._isActive = isActive;
    }

    public void set_isSigned(int isSigned) {
        this._isSigned = isSigned;
    }
}
