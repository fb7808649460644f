/*
 * Treats a designer as a technician saved with type 1, and lists a client's designers for a user
 * from the inst table.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public class Designer extends Technician {
    /**
     * Joins inst to client_technician on serverid and keeps rows with a non-null dcode for this
     * client and user. It filters fullname by prefix, so "Jo" gives like 'Jo%', and returns null
     * if the query throws.
     */
    public static Cursor GetDesigners(@NonNull SQLiteDatabase db, int client_id, String userName, String term) {
        String filter = "";
        if (!term.equalsIgnoreCase("")) {
            filter = " and fullname like '" + term.replace("'", "''") + "%'";
        }
        try {
            return db.rawQuery("Select t.*, t.ifname || ' ' ||  t.isname as fullname from inst as t join "
                    + ClientTechnician.TABLE_NAME + " ct on t.serverid=ct." + ClientTechnician.TECHNICIAN_ID + " where ct."+ClientTechnician.CLIENT_ID+"=? and ct."+ClientTechnician.USER_NAME+"=? and t.dcode is not null" + filter, new String[]{client_id + "", userName});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void save(SQLiteDatabase dbConnection, boolean rowExistAtServer) {
        // Type 1 marks a designer
        setType(1);
        // The same type also goes into the values that saveTechnician writes.
        ContentValues cv = new ContentValues();
        cv.put("type", 1);
        saveTechnician(dbConnection, cv);
    }

}
