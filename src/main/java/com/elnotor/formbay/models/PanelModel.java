/*
 * Stores panel models in a local SQLite table, each linked to a make row through panelMakeId, and
 * reads them back for lookup lists. Gson fills instances from JSON, and save inserts one row per
 * make id and model title, with server_id -1. The two query methods join each model to its make
 * and select by the make's title and the model's type. They can narrow further by name and by a
 * date that lies inside the model's approval window. They return open cursors with recently used
 * models first.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PanelModel extends AppModel {
    /**
     * panelMakeId holds a PanelMake row _id, the join key of both queries. recently_used has
     * INTEGER affinity, so a numeric string from recentlyUsed is stored as a number.
     */
    public static final String TABLE_NAME = "panelModel", CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, panelMakeId INTEGER, panelModelcode TEXT , type INTEGER , panelModeltitle TEXT,client_id INTEGER,record_type INTEGER, panel_model_expiry_date TEXT,panel_model_approve_date TEXT,is_active TEXT,recently_used INTEGER,wattage TEXT,image TEXT)";
    private static final String TYPE = "type", RECORD_TYPE = "record_type";
    public static final String CLIENT_ID = "client_id";
    private static final String MAKEID = "panelMakeId";
    public static final String ModelCODE = "panelModelcode";
    public static final String ModelTITLE = "panelModeltitle";
    public static final String PANEL_MODEL_APPROVE_DATE = "panel_model_approve_date";
    public static final String PANEL_MODEL_EXPIRY_DATE = "panel_model_expiry_date";
    private String ModelCode;
    @SerializedName(value = "model")
    private String ModelTitle;
    /**
     * Nullable; it must hold the _id of an existing make row for the model to appear in the joined
     * queries.
     */
    private Integer makeId;
    private int client_id, record_type;
    @SerializedName("approve_date")
    private String panelApproveDate;
    @SerializedName("expiry")
    private String panelExpiryDate;
    @SerializedName(value = "recent_use")
    private String recentlyUsed;
    @SerializedName(value = "wattage")
    private String wattage;
    /**
     * Gson fills this from the JSON key type, but save writes formType, not this value, into the
     * type column.
     */
    @SerializedName(value = "type")
    private String modelType;
    @SerializedName("isactive")
    private String isActive;
    @SerializedName("image")
    private String image;
    /**
     * Written to the type column, so it is the value both queries compare with their second
     * argument. PanelMake.truncateAllData deletes models whose value here equals its type
     * argument.
     */
    private int formType;
    public static final String RECENTLY_USED = "recently_used";
    public static final String WATTAGE = "wattage";
    public static final String IS_ACTIVE = "is_active";
    public static final String IMAGE = "image";

    /**
     * Works like getPanelModel but keeps only rows with recently_used = 1, so the recently_used
     * sort key ties and title order decides. The argument named makeCode is matched against the
     * make's title, and panelMakeId against the model's type column. Placeholders bind as make
     * title, type, optional name, then the date twice.
     */
    public Cursor getMostUsedPanelModel(@NonNull SQLiteDatabase db, String makeCode, int panelMakeId, @NonNull String modelName, int client_id, String userFormDate) {
        String whereClause = "";
        List<String> args = new ArrayList<>();
        args.add(makeCode);
        args.add("" + panelMakeId);
        // An empty name adds no filter; otherwise the model title must contain it, through LIKE.
        if (!modelName.equalsIgnoreCase("")) {
            whereClause += " and m." + ModelTITLE + " like '%' || ? || '%'";
            args.add(modelName);
        }

        // A date keeps only models whose TEXT approve and expiry columns bracket it in string
        // order, both ends inclusive. A NULL in either column excludes the row.
        if (userFormDate != null && !userFormDate.equalsIgnoreCase("")) {
            whereClause+= " and ? >= m."+PANEL_MODEL_APPROVE_DATE+" and ? <= m."+PANEL_MODEL_EXPIRY_DATE;
            args.add(userFormDate);
            args.add(userFormDate);
        }

        // This is an inner join, so a model whose panelMakeId matches no make row is never
        // returned. The caller must close the cursor.
        Cursor cursor = db.query(PanelModel.TABLE_NAME + " m join " + PanelMake.TABLE_NAME + " mk on m." + MAKEID + "=mk._id", new String[]{"m._id", "m." + ModelTITLE, "m." + MAKEID, "m." + RECENTLY_USED, "m." + WATTAGE, "m." + PANEL_MODEL_EXPIRY_DATE}, "mk." + PanelMake.MAKETITLE + "=? and m." + TYPE + "=? and m. " + RECENTLY_USED + " =1" + whereClause, args.toArray(new String[0]), null, null, "m." + RECENTLY_USED + " desc, m." + ModelTITLE + " asc");

        return cursor;
    }

    /**
     * Returns the models of one make title and type, optionally filtered by name and date. Sorting
     * recently_used descending puts rows with 1 ahead of rows with 0 or NULL, because SQLite sorts
     * NULL lowest; title then breaks ties. For example, models A (0), B (1) and C (1) come back as
     * B, C, A.
     */
    public Cursor getPanelModel(@NonNull SQLiteDatabase db, String makeCode, int panelMakeId, @NonNull String modelName, int client_id, String userFormDate) {
        String whereClause = "";
        List<String> args = new ArrayList<>();
        args.add(makeCode);
        args.add("" + panelMakeId);

        if (!modelName.equalsIgnoreCase("")) {
            whereClause += " and m." + ModelTITLE + " like '%' || ? || '%'";
            args.add(modelName);
        }

        if (userFormDate != null && !userFormDate.equalsIgnoreCase("")) {
            whereClause += " and ? >= m." + PANEL_MODEL_APPROVE_DATE + " and ? <= m." + PANEL_MODEL_EXPIRY_DATE;
            args.add(userFormDate);
            args.add(userFormDate);
        }

        Cursor cursor = db.query(PanelModel.TABLE_NAME + " m join " + PanelMake.TABLE_NAME + " mk on m." + MAKEID + "=mk._id", new String[]{"m._id", "m." + ModelTITLE, "m." + MAKEID, "m." + RECENTLY_USED, "m." + WATTAGE, "m." + PANEL_MODEL_EXPIRY_DATE}, "mk." + PanelMake.MAKETITLE + "=? and m." + TYPE + "=?" + whereClause, args.toArray(new String[0]), null, null, "m." + RECENTLY_USED + " desc, m." + ModelTITLE + " asc");

        return cursor;
    }

    /**
     * Inserts only when no row has the same make id and title, so one title under two makes gives
     * two rows. An existing match is left as it is, not updated.
     */
    @Override
    public void save(@NonNull SQLiteDatabase db, boolean obtainId) {
        Cursor cursor = db.query(TABLE_NAME, null, MAKEID + "=? and " + ModelTITLE + "=?", new String[]{getMakeId() + "", getModelTitle()}, null, null, null);

        if (cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        cursor.close();

        ContentValues values = new ContentValues();

        values.put("server_id", -1);
        values.put(ModelCODE, getModelCode());
        values.put(ModelTITLE, getModelTitle());
        values.put(MAKEID, getMakeId());
        // The type column takes formType, which both queries compare against.
        values.put(TYPE, getFormType());
        values.put(RECORD_TYPE, getRecord_type());
        values.put(PANEL_MODEL_EXPIRY_DATE, getPanelExpiryDate());
        values.put(PANEL_MODEL_APPROVE_DATE, getPanelApproveDate());
        values.put(IS_ACTIVE, getIsActive());
        values.put(RECENTLY_USED, getRecentlyUsed());
        values.put(WATTAGE, getWattage());
        values.put(IMAGE, getImage());
        // A client id of 0 or below leaves client_id NULL.
        if (getClient_id() > 0)
            values.put(CLIENT_ID, getClient_id());

        // An insert failure is caught here and does not reach the caller.
        try {
            db.insert(TABLE_NAME, "", values);
        } catch (Exception w) {

        }
    }

    private int getClient_id() {
        return client_id;
    }

    private Integer getMakeId() {
        return makeId;
    }

    private String getModelCode() {
        return ModelCode;
    }

    private int getRecord_type() {
        return record_type;
    }

    public int getFormType() {
        return formType;
    }

    public String getImage() {
        return image;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getModelTitle() {
        return ModelTitle;
    }

    public String getModelType() {
        return modelType;
    }

    public String getPanelApproveDate() {
        return panelApproveDate;
    }

    public String getPanelExpiryDate() {
        return panelExpiryDate;
    }

    public String getRecentlyUsed() {
        return recentlyUsed;
    }

    public String getWattage() {
        return wattage;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setMakeId(Integer makeId) {
        this.makeId = makeId;
    }

    public void setModelCode(String modelCode) {
        ModelCode = modelCode;
    }

    public void setModelTitle(String modelTitle) {
        ModelTitle = modelTitle;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setPanelApproveDate(String panelApproveDate) {
        this.panelApproveDate = panelApproveDate;
    }

    public void setPanelExpiryDate(String panelExpiryDate) {
        this.panelExpiryDate = panelExpiryDate;
    }

    public void setRecentlyUsed(String recentlyUsed) {
        this.recentlyUsed = recentlyUsed;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public void setWattage(String wattage) {
        this.wattage = wattage;
    }
}
