/*
 * Represents a technician of type 0, 1 or 2 stored in the inst table, with Gson filling the code,
 * id and names from JSON. saveTechnician is the write path. It adds this object's server id,
 * names, status and a type-specific code to the caller's ContentValues. It then updates the row
 * matching server id and type, or inserts one, and finally saves a ClientTechnician link built
 * from clientId, the server id and userName. save writes nothing. truncateData clears a given
 * table and its matching entitytype rows.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Technician extends AppModel{

    public static final String TABLE_NAME = "inst";

    public static final String SERVER_ID = "serverid";



    /**
     * These three values pick which code column saveTechnician fills; because they are final ints
     * initialised with constants, they can serve as switch case labels.
     */
    final int TECHNICIAL_TYPE_INSTALLER = 0;

    final int TECHNICIAL_TYPE_DESIGNER = 1;

    final int TECHNICIAL_TYPE_ELECTRICIAN = 2;

    static final String TECHNICIAN_ICODE = "icode";
    static final String TECHNICIAN_DCODE = "dcode";
    static final String TECHNICIAN_ECODE = "ecode";


    static final String TECHNICIAN_EMAIL = "email";
    static final String TECHNICIAN_MOBILE = "mobile";
    static final String TECHNICIAN_TELEPHONE = "telephone";
    static final String TECHNICIAN_TYPE = "type";
    public static final String TECHNICIAN_FIRSTNAME = "ifname";
    public static final String TECHNICIAN_SIRNAME = "isname";
    public static final String ORER_STATUS = "orer_status";
    /**
     * Gson reads this from acode, or from ecode or dcode when one of those keys appears instead,
     * so one field holds whichever code the JSON carries.
     */
    @SerializedName(value = "acode",alternate = {"ecode","dcode"})
    private String code;


    /**
     * Comes from the JSON key iid and is exposed through getS_id; saveTechnician keys rows on the
     * inherited server id instead.
     */
    @SerializedName("iid")
    private int s_id;
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME +
            " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SERVER_ID + " INTEGER, " +
            TECHNICIAN_TYPE + " INTEGER, " +
            TECHNICIAN_FIRSTNAME + " TEXT , " +
            TECHNICIAN_SIRNAME + " TEXT ," +
            TECHNICIAN_ICODE + " TEXT ," +
            TECHNICIAN_DCODE + " TEXT ," +
            TECHNICIAN_ECODE + " TEXT ," +
            TECHNICIAN_EMAIL + " TEXT ," +
            TECHNICIAN_MOBILE + " TEXT ," +
            ORER_STATUS + " TEXT ," +
            TECHNICIAN_TELEPHONE + " TEXT" +
            " )";

    /**
     * Deletes every row of table_name, which the caller chooses, then deletes the entitytype rows
     * whose entitycode equals the type as text and whose username is null, e.g. type 2 removes
     * rows with entitycode "2".
     */
    public static void truncateData(SQLiteDatabase database, String table_name, int technician_type) {
        database.delete(table_name, null, null);

        database.delete("entitytype",
                "entitycode=? and username is null" ,
                new String[] {
                        technician_type+""
                });
    }
    private int type;

    private int clientId;

    private String orerStatus;

    @SerializedName("ifname")
    private String firstName;

    @SerializedName("isname")
    private String sirName;
    @NonNull
    public final static String FullName = "fullname";

    public String getFirstName() {
        return firstName;
    }

    public String getOrerStatus() {
        return orerStatus;
    }

    public int getS_id() {
        return s_id;
    }

    private int getClient_Id() {
        return clientId;
    }

    private String getCode() {
        return code;
    }

    private String getSirName() {
        return sirName;
    }

    private int getType() {
        return type;
    }

    private String userName;

    private String getUserName() {
        return userName;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }
    public void setOrerStatus(String orerStatus) {
        this.orerStatus = orerStatus;
    }

    void setType(int type) {
        this.type = type;
    }
    public void setUserName(String username) {
        this.userName=username;
    }

    void saveTechnician(@NonNull SQLiteDatabase database, @NonNull ContentValues contentValues) {
        // Counts the rows with this server id and type; count(*) yields one row, so num ends at 0
        // or more.
        int num = 0;
        Cursor cursor = database.query(TABLE_NAME, new String[]{"count(*) as count"},
                SERVER_ID + "=? and " + TECHNICIAN_TYPE + "=?",
                new String[]{
                        getServerId() + "",
                        getType() + ""
                },
                null,
                null,
                null
        );

        if (cursor.moveToFirst()) {
            num = cursor.getInt(0);
        }
        cursor.close();



        // Entries are added to the caller's ContentValues, so any columns the caller already put
        // are written alongside these.
        contentValues.put(SERVER_ID, getServerId());
        contentValues.put(TECHNICIAN_FIRSTNAME, getFirstName());
        contentValues.put(TECHNICIAN_SIRNAME, getSirName());
        contentValues.put(ORER_STATUS, getOrerStatus());

        // Type 1, for example, puts the code in dcode and does not set icode or ecode; a type
        // outside 0 to 2 sets no code column at all.
        switch (getType()) {
            case TECHNICIAL_TYPE_INSTALLER: {
                contentValues.put(TECHNICIAN_ICODE, getCode());
                break;
            }
            case TECHNICIAL_TYPE_DESIGNER: {
                contentValues.put(TECHNICIAN_DCODE, getCode());
                break;
            }
            case TECHNICIAL_TYPE_ELECTRICIAN: {
                contentValues.put(TECHNICIAN_ECODE, getCode());
                break;
            }
        }


        // When a row matches, it is updated in place; otherwise a new row is inserted. Both
        // branches then save the same ClientTechnician link with onServer true.
        if (num > 0) {
            String where = SERVER_ID + "=? and " + TECHNICIAN_TYPE + "=?";
            String[] whereArgs = new String[]{
                    String.valueOf(getServerId()),
                    String.valueOf(getType())
            };
            database.update(TABLE_NAME, contentValues, where, whereArgs);
            // The link takes its tech id from the server id, so clientId and userName must be set
            // before saveTechnician is called for the link to carry them.
            ClientTechnician clientTechnician = new ClientTechnician();
            clientTechnician.setClientId(getClient_Id());
            clientTechnician.setTechId(getServerId());
            clientTechnician.setUserName(getUserName());
            clientTechnician.save(database, true);
        } else {
            database.insert(TABLE_NAME, null, contentValues);
            ClientTechnician clientTechnician = new ClientTechnician();
            clientTechnician.setClientId(getClient_Id());
            clientTechnician.setTechId(getServerId());
            clientTechnician.setUserName(getUserName());
            clientTechnician.save(database, true);
        }
    }

    /**
     * Writes nothing; technicians are stored only through saveTechnician.
     */
    @Override
    public void save(SQLiteDatabase database, boolean onServer) {

    }
}
