/*
 * Stores panel makes in a local SQLite table and reads them back for lookup lists. Gson fills
 * instances from JSON through the SerializedName keys, and save inserts an instance as a new row
 * with server_id -1 unless its title is already present. The static helpers delete rows by type or
 * by client, and keep a per-make model update time. getPanelModelUpdatedTime returns a
 * MakeInternalId that is the same row _id updateModelUpdateTime takes. truncateAllData also
 * empties the PanelModel rows of the same type, which point back to makes by that _id.
 */
package com.elnotor.formbay.models;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class PanelMake extends AppModel {
    /**
     * The schema puts no unique key on the title; save checks for a matching title before
     * inserting. recently_used has INTEGER affinity, so a numeric string from recentlyUsed is
     * stored as a number and can match the = 1 filters.
     */
    public static final String TABLE_NAME = "panelmake", CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, panelmakecode TEXT , panelmodelupdtime TEXT , type INTEGER , panelmaketitle TEXT ,activity_id INTEGER ,client_id INTEGER,record_type INTEGER,panel_expiry_date TEXT,panel_approve_date TEXT,panel_spv_status INTEGER,panel_logo TEXT,recently_used INTEGER)";
    private static final String TYPE = "type";
    public static final String CLIENT_ID = "client_id", ACTIVITY_ID = "activity_id", RECORD_TYPE = "record_type", PANEL_SPV_STATUS = "panel_spv_status";
    public static final String PANEL_APPROVE_DATE = "panel_approve_date", PANEL_EXPIRY_DATE = "panel_expiry_date";
    public static final String RECENTLY_USED = "recently_used";
    public static final String PANEL_LOGO = "panel_logo";
    /**
     * Gson reads the JSON key approve_date here. Approval and expiry dates are stored as TEXT, and
     * the lookup queries compare them as strings.
     */
    @SerializedName("approve_date")
    private String panelApproveDate;
    @SerializedName("expiry")
    private String panelExpiryDate;
    private static final String MODEL_UPDATED_ON = "panelmodelupdtime";
    public static final String MAKECODE = "panelmakecode";
    public static final String MAKETITLE = "panelmaketitle";
    /**
     * Gson reads the JSON key brand into the make title, the value that save deduplicates on and
     * that the queries search.
     */
    @SerializedName("brand")
    private String makeTitle;
    @SerializedName("logo")
    private String panelLogo;
    private String makeCode;
    private long panelModelUpdateTime;
    private int activity_id, client_id, type, record_type;
    /**
     * Set only by getPanelModelUpdatedTime, from the matched row's _id; an instance built from
     * JSON leaves it 0.
     */
    public int MakeInternalId;
    @SerializedName("SPV")
    private int spvStatus;
    /**
     * Kept as the raw JSON string and written as is into the INTEGER recently_used column.
     */
    @SerializedName("recent_use")
    private String recentlyUsed;
    /**
     * Values stored in the type column; truncateAllData also keys its entitytype cleanup on three
     * of them.
     */
    public static final int TYPE_PV = 1, TYPE_SWH = 2, TYPE_BATTERY = 3, TYPE_SERVICE = 4, TYPE_VEECS = 5;

    /**
     * Deletes only the make rows for one type and client; the PanelModel rows pointing at them
     * stay, unlike in truncateAllData. Rows saved without a positive client id hold NULL in
     * client_id and never match here.
     */
    public static void clearClientData(SQLiteDatabase db, int type, int client_id) {
        String whereClause = TYPE + "=? and " + CLIENT_ID + "=?";

        db.delete(TABLE_NAME, whereClause, new String[]{"" + type, "" + client_id});
    }

    @SuppressLint("Range")
    @Nullable
    public static PanelMake getPanelModelUpdatedTime(@NonNull SQLiteDatabase db, String makeTitle, int type, int client_id) {
        PanelMake panelMake = null;
        Cursor panelMakes = db.query(PanelMake.TABLE_NAME, new String[]{"_id", MODEL_UPDATED_ON}, MAKETITLE + "=? and " + TYPE + "=?", new String[]{makeTitle + "", type + ""}, null, null, null);

        if (panelMakes.moveToFirst()) {
            long model_updated_time = panelMakes.getLong(panelMakes.getColumnIndex(MODEL_UPDATED_ON));
            panelMake = new PanelMake();
            panelMake.setPanelModelUpdateTime(model_updated_time);
            panelMake.MakeInternalId = panelMakes.getInt(panelMakes.getColumnIndex("_id"));
        }

        panelMakes.close();

        return panelMake;
    }

    /**
     * Deletes every make and every model of the given type. It then deletes the entitytype rows
     * whose username is NULL and whose entitycode is the fixed code for that type. TYPE_BATTERY
     * and TYPE_SERVICE match no branch, so their entitytype rows stay.
     */
    public static void truncateAllData(SQLiteDatabase db, int type) {

        String whereClasue = TYPE + "=? ";
        db.delete(PanelMake.TABLE_NAME, whereClasue, new String[]{"" + type});
        // PanelModel's type column holds each model's formType, so this removes the models saved
        // under this type.
        db.delete(PanelModel.TABLE_NAME, TYPE + "=?", new String[]{"" + type});

        if (type == TYPE_PV)
            db.delete("entitytype", "entitycode=? and username is null", new String[]{"2"});
        else if (type == TYPE_SWH)
            db.delete("entitytype", "entitycode=? and username is null", new String[]{"7"});
        else if (type == TYPE_VEECS)
            db.delete("entitytype", "entitycode=? and username is null", new String[]{"8"});
    }

    /**
     * Writes only the update time, keyed by _id; an id that matches no row changes nothing.
     */
    public static void updateModelUpdateTime(SQLiteDatabase db, int id, long model_updated_time) {
        ContentValues values = new ContentValues();

        values.put(MODEL_UPDATED_ON, model_updated_time);

        db.update(TABLE_NAME, values, "_id=?", new String[]{"" + id});
    }

    /**
     * Uses the same filters, columns and title order as getPanelMake, plus recently_used = 1.
     * Placeholders bind in the order they are appended: type, then the name, then the date twice.
     * For type 1, name sol and date d the args are 1, sol, d, d. The caller must close the
     * returned cursor.
     */
    public Cursor getMostUsedPanelMake(@NonNull SQLiteDatabase db, int type, @NonNull String makeName, int client_id, String userFormDate) {

        String whereClause = "";
        List<String> args = new ArrayList<>();
        args.add("" + type);

        // An empty name adds no filter. Any other name matches as a substring through LIKE, which
        // SQLite compares case-insensitively for ASCII letters; a % or _ typed in the name acts as
        // a wildcard.
        if (!makeName.equalsIgnoreCase("")) {
            whereClause += " and " + MAKETITLE + " like '%' || ? || '%'";
            args.add(makeName);
        }

        // Given a date, a make is kept only when approve_date <= date <= expiry_date, both ends
        // inclusive. These TEXT values compare in string order, which matches time order only when
        // every value uses one zero-padded, year-first format. A row with either column NULL drops
        // out.
        if (userFormDate != null && !userFormDate.equalsIgnoreCase("")) {
            whereClause += " and ? >= " + PANEL_APPROVE_DATE + " and ? <= " + PANEL_EXPIRY_DATE;
            args.add(userFormDate);
            args.add(userFormDate);
        }

        Cursor cursor = db.query(PanelMake.TABLE_NAME, new String[]{"_id", MAKECODE, MAKETITLE, ACTIVITY_ID, PANEL_EXPIRY_DATE}, TYPE + " =?  and " + RECENTLY_USED + " = 1" + whereClause, args.toArray(new String[0]), null, null, MAKETITLE + " asc");

        return cursor;
    }

    /**
     * Returns every make of the type, narrowed by name and date as in getMostUsedPanelMake and
     * sorted by title; the caller must close the cursor.
     */
    public Cursor getPanelMake(@NonNull SQLiteDatabase db, int type, @NonNull String makeName, int client_id, String userFormDate) {

        String whereClause = "";
        List<String> args = new ArrayList<>();
        args.add("" + type);
        if (!makeName.equalsIgnoreCase("")) {
            whereClause += " and " + MAKETITLE + " like '%' || ? || '%'";
            args.add(makeName);
        }

        if (userFormDate != null && !userFormDate.equalsIgnoreCase("")) {
            whereClause += " and ? >=" + PANEL_APPROVE_DATE + " and ? <= " + PANEL_EXPIRY_DATE;
            args.add(userFormDate);
            args.add(userFormDate);
        }

        Cursor cursor = db.query(PanelMake.TABLE_NAME, new String[]{"_id", MAKECODE, MAKETITLE, ACTIVITY_ID, PANEL_EXPIRY_DATE}, TYPE + "=?" + whereClause, args.toArray(new String[0]), null, null, MAKETITLE + " asc");

        return cursor;
    }

    /**
     * Inserts a new row unless some row already has this title, whatever its type or client; in
     * that case it returns and changes nothing.
     */
    @Override
    public void save(@NonNull SQLiteDatabase db, boolean obtainId) {
        Cursor cursor = db.query(TABLE_NAME, null, MAKETITLE + "=?", new String[]{getMakeTitle()}, null, null, null);

        if (cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        cursor.close();

        ContentValues values = new ContentValues();

        values.put("server_id", -1);
        values.put(MAKECODE, getMakeCode());
        values.put(MAKETITLE, getMakeTitle());
        values.put(TYPE, getMakeType());
        values.put(PANEL_EXPIRY_DATE, getPanelExpiryDate());
        values.put(PANEL_APPROVE_DATE, getPanelApproveDate());
        values.put(PANEL_SPV_STATUS, getSpvStatus());
        values.put(PANEL_LOGO, getPanelLogo());
        values.put(RECENTLY_USED, recentlyUsed);
        // An id of 0 or below leaves the column NULL, so such rows match no client filter.
        if (getClient_id() > 0)
            values.put(CLIENT_ID, getClient_id());
        if (getActivity_id() > 0)
            values.put(ACTIVITY_ID, getActivity_id());

        // An insert failure is caught here and does not reach the caller; the row is then absent.
        try {
            db.insert(TABLE_NAME, "", values);
        } catch (Exception w) {

        }
    }

    private int getActivity_id() {
        return activity_id;
    }

    private int getClient_id() {
        return client_id;
    }

    private String getMakeCode() {
        return makeCode;
    }

    private int getMakeType() {
        return type;
    }

    private int getRecord_type() {
        return record_type;
    }

    private void setPanelModelUpdateTime(long panelModelUpdateTime) {
        this.panelModelUpdateTime = panelModelUpdateTime;
    }


    public String getMakeTitle() {
        return makeTitle;
    }

    public String getPanelApproveDate() {
        return panelApproveDate;
    }

    public String getPanelExpiryDate() {
        return panelExpiryDate;
    }

    public String getPanelLogo() {
        return panelLogo;
    }

    public long getPanelModelUpdateTime() {
        return panelModelUpdateTime;
    }

    public int getSpvStatus() {
        return spvStatus;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public void setMakeTitle(String makeTitle) {
        this.makeTitle = makeTitle;
    }

    public void setMakeType(int type) {
        this.type = type;
    }

    public void setPanelApproveDate(String panelApproveDate) {
        this.panelApproveDate = panelApproveDate;
    }

    public void setPanelExpiryDate(String panelExpiryDate) {
        this.panelExpiryDate = panelExpiryDate;
    }

    public void setPanelLogo(String panelLogo) {
        this.panelLogo = panelLogo;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public void setSpvStatus(int spvStatus) {
        this.spvStatus = spvStatus;
    }
}
