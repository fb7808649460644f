/*
 * Maps a battery model to a row of the batteryModel SQLite table, linked to its make through
 * BatteryMakeId. save inserts the model unless one with the same make id, title and client scope
 * exists, leaving client_id null for shared rows. getBatteryModel reads models back by joining
 * them to their make.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class BatteryModel extends AppModel {
    public static final String POWER = "power";
    public static final String TABLE_NAME = "batteryModel";
    private static final String CLIENT_ID = "client_id";
    private static final String MAKEID = "BatteryMakeId";
    public static final String ModelCODE = "batteryModelcode";
    public static final String ModelTITLE = "batteryModeltitle";
    private static final String TYPE = "type";
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, " + MAKEID + " INTEGER, " + ModelCODE + " TEXT , " + TYPE + " INTEGER , " + ModelTITLE + " TEXT," + CLIENT_ID + " INTEGER," + POWER + " TEXT" + " )";
    /**
     * Gson uses the JSON key "model" for this field.
     */
    @SerializedName("model")
    private String ModelTitle;
    private String ModelCode;
    private Integer makeId;
    private int type;
    private String power;
    private int client_id;

    private int getClient_id() {
        return  client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    private Integer getMakeId() {
        return makeId;
    }

    public void setMakeId(Integer makeId) {
        this.makeId = makeId;
    }

    private String getModelCode() {
        return ModelCode;
    }

    public void setModelCode(String ModelCode) {
        this.ModelCode = ModelCode;
    }

    private int getModelType() {
        return type;
    }

    public void setModelType(int type) {
        this.type = type;
    }

    public String getModelTitle() {
        return ModelTitle;
    }

    public void setModelTitle(String title) {
        this.ModelTitle = title;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    @Override
    public void save(@NonNull SQLiteDatabase dbConnection, boolean rowExistAtServer) {
        Cursor cursor = null;
        if(getClient_id()>0) {
            cursor = dbConnection.query(TABLE_NAME, null, MAKEID + "=? and " + ModelTITLE + "=? and "+CLIENT_ID +"=?", new String[]{getMakeId() + "", getModelTitle(),""+getClient_id()}, null, null, null);
        }
        else
        {
            cursor = dbConnection.query(TABLE_NAME, null, MAKEID + "=? and " + ModelTITLE + "=? and "+CLIENT_ID +" is null", new String[]{getMakeId() + "", getModelTitle()}, null, null, null);

        }
        if (cursor.moveToFirst() == true) {
            cursor.close();
            return;
        } else {
            cursor.close();
        }

        ContentValues cvModel = new ContentValues();
        cvModel.put("server_id", -1);
        cvModel.put(ModelCODE, getModelCode());
        cvModel.put(ModelTITLE, getModelTitle());
        cvModel.put(MAKEID, getMakeId());
        cvModel.put(TYPE, getModelType());
        cvModel.put(POWER, getPower());
        // For 0 or less, client_id is left out and so stored as null, which is what the null-scope
        // check above looks for.
        if(getClient_id()>0) {
            cvModel.put(CLIENT_ID, getClient_id());
        }

        // Insert exceptions are caught and ignored.
        try {
            dbConnection.insert(TABLE_NAME, "", cvModel);
        } catch (Exception e) {
        }

    }

    /**
     * Returns _id, code, title, power and make id for models whose make has either the given id or
     * the given make code, of the given type, and shared or owned by client_id, sorted by title.
     * MakeCode is bound as an argument, so it must not be null. A non-empty modelTitle adds a
     * quote-escaped substring filter on the model title.
     */
    public Cursor getBatteryModel(@NonNull SQLiteDatabase db, int MakeId, String MakeCode, int ModelType, @NonNull String modelTitle, int client_id) {
        String filter = "";
        if (!modelTitle.equalsIgnoreCase("")) {
            filter = " and m." + ModelTITLE + " like '%" + modelTitle.replace("'", "''") + "%'";
        }
        // Either match is enough: a make found by its code matches even when MakeId does not.
        String Query = "m." + MAKEID + "=? or mk." + BatteryMake.MAKECODE + "=?";
        return db.query(TABLE_NAME + " m join " + BatteryMake.TABLE_NAME + " mk on m." + MAKEID + "=mk._id", new String[]{"m._id", "m." + BatteryModel.ModelCODE, "m." + BatteryModel.ModelTITLE, "m." + BatteryModel.POWER, "m." + MAKEID}, "(" + Query + ") and m." + TYPE + "=? and (m."+CLIENT_ID+" is null or m."+CLIENT_ID+"=?)" + filter, new String[]{MakeId + "", MakeCode, ModelType + "",""+client_id}, null, null, "m." + BatteryModel.ModelTITLE + " asc");
    }
}
