/*
 * Holds the server's reply to an upload, which Gson maps from the status, msg and docid keys. save
 * does nothing, so the reply is never stored and is read only through its getters.
 */
package com.elnotor.formbay.models;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

public class UploadResponse extends AppModel{
    @SerializedName("status")
    private String uploadStatus;

    @SerializedName("msg")
    private String message;

    @SerializedName("docid")
    private long uploadedDocId;

    @Override
    public void save(SQLiteDatabase database, boolean onServer) {

    }

    public String getMessage() {
        return message;
    }

    public long getUploadDocId() {
        return uploadedDocId;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUploadDocId(long uploadedDocId) {
        this.uploadedDocId = uploadedDocId;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
