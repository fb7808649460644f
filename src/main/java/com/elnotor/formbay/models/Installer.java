/*
 * Lists the technicians linked to a client and user, and saves installers through the Technician
 * base with type 0.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public class Installer extends Technician {

    /**
     * Joins inst to client_technician on serverid = techId for the given clientid and username,
     * keeping rows with a non-null icode and adding fullname as ifname and isname joined by a
     * space. A non-empty str adds a prefix match on fullname with single quotes doubled, e.g.
     * O'Neil becomes 'O''Neil%'. Any exception is printed and null is returned.
     */
    @SuppressWarnings("HardCodedStringLiteral")
    public static Cursor GetInstallers(@NonNull SQLiteDatabase sqLiteDatabase, int clientId, String userName, String str) {
        try {
            return sqLiteDatabase.rawQuery("Select t.*, t.ifname || ' ' ||  t.isname as fullname from inst as t join client_technician ct on t.serverid=ct.techId where ct.clientid=? and ct.username=? and t.icode is not null" + (!str.equalsIgnoreCase("") ? " and fullname like '" + str.replace("'", "''") + "%'" : ""), new String[]{clientId + "", userName});
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Sets type 0 on both the object and the row values before the shared technician save.
     */
    @Override
    public void save(SQLiteDatabase db, boolean insertOnly) {
        setType(0);
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", 0);
        saveTechnician(db,contentValues);

    }
}
