/*
 * Technician subtype saved as type 2 with email, mobile and telephone contact fields. A static
 * query lists a client's electricians from the local SQLite tables, and save passes the contact
 * columns to the inherited saveTechnician.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Electrician extends Technician {
    @SerializedName("iemail")
    private String email;

    @SerializedName("imobile")
    private String mobile;

    @SerializedName("itelephone")
    private String telephone;


    /**
     * Returns inst rows linked to this client and username through client_technician, limited to
     * rows with a non-null ecode, or null if the query throws; the caller owns the cursor and must
     * close it.
     */
    public static Cursor GetElectrcians(@NonNull SQLiteDatabase db,
                                       int clientId,
                                       String username,
                                       String nameFilter) {
        String query = "";

        // nameFilter must be non-null; an empty string adds no name condition.
        if (!nameFilter.equalsIgnoreCase("")) {
            // Doubling single quotes keeps the text inside the SQL literal: O'Br becomes like
            // 'O''Br%', matching full names that start with O'Br.
            query = " and fullname like '" + nameFilter.replace("'", "''") + "%'";
        }

        Cursor elcCursor = null;
        try {
            elcCursor = db.rawQuery("Select t.* ,t.ifname|| ' ' || t.isname as fullname from inst as t " + "join client_technician ct on t.serverid=ct.techId where " + "ct.clientid=? and ct.username=? and t.ecode is not null" + query,
                    new String[]{clientId + "", username});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return elcCursor;
    }

    @Override
    public void save(@NonNull SQLiteDatabase db,
                     boolean isUpdate) {
        // The type is set on the object and in the row values, so both hold 2.
        setType(2);
        ContentValues values = new ContentValues();
        values.put("type", 2);
        values.put("email", getEmail());
        values.put("mobile", getMobile());
        values.put("telephone", getTelephone());
        saveTechnician(db, values);
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
