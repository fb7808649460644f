/*
 * Wraps a single string in the inherited name field: the constructor and setContent store it
 * there, getContent reads it back, and save writes nothing.
 */
package com.elnotor.formbay.models;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

public class StringModel extends AppModel {

    @SerializedName("status")
    private boolean msgstatus;

    @SerializedName("msg")
    private String message;

    public StringModel(String name) {
        setName(name);
    }

    @Override
    public void save(SQLiteDatabase database, boolean onServer) {

    }

    public String getContent() {
        return getName();
    }

    public void setContent(String content) {
        setName(content);
    }
}
