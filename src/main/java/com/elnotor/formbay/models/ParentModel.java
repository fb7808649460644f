/*
 * Abstract base for models that carry a server id, three timestamps, a name and a status.
 * Subclasses supply save, deleteSelected and getLastInsertedId.
 */
package com.elnotor.formbay.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

@SuppressWarnings("unused")
public abstract class ParentModel {
    public static final String FORM_ID = "id";
    /**
     * Gson reads the JSON key id into this field.
     */
    @SerializedName(FORM_ID)
    private int serverId;
    public static final int NOT_SAVED = 0, IN_LOCAL = 2, IN_PROGRESS = 4, PENDING_ADD = 6, AT_SERVER = 10, PENDING_EDIT = 8;

    /**
     * These are java.sql.Date values, a subclass of java.util.Date.
     */
    private Date createdDate, lastUpdate, modified;
    private String name;
    private int fb2FormStatus;

    /**
     * This method is static, so a subclass can only hide it, not override it. A call through
     * ParentModel always throws; callers must name a subclass that declares its own query.
     */
    public static Cursor query(Uri uri, String[] projection, String where, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Subclasses need to implement this");
    }

    public abstract int deleteSelected(SQLiteDatabase db, String selection, String[] selectionArgs);

    public Date getCreatedDate() {
        return createdDate;
    }

    public int getFb2FormStatus() {
        return fb2FormStatus;
    }

    public abstract int getLastInsertedId(SQLiteDatabase db);

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public Date getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public int getServerId() {
        return serverId;
    }

    public abstract void save(SQLiteDatabase db, boolean useSingleTransaction);

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setFb2FormStatus(int fb2FormStatus) {
        this.fb2FormStatus = fb2FormStatus;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

}
