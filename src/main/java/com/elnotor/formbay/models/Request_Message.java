/*
 * Holds one request message and writes it to the request_message table in SQLite. Callers fill the
 * fields through the setters and then call save. save counts the rows that already have this
 * username and the inherited server id, and inserts a new row only when the count is zero, so it
 * never updates a stored message. The private getters exist only to feed save. localId and
 * rfi_type live in memory and are never written. The CREATE statements define the table plus
 * single-column indexes on isread, form_id and server_id.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public class Request_Message extends AppModel {

    /**
     * Column names shared by CREATE_TABLE_STATEMENT, save and any outside query; changing one
     * changes both the schema and every query built from it.
     */
    public static final String TABLE_NAME = "request_message";
    public static final String REQUEST_ID = "request_id";
    public static final String FORM_ID = "form_id";
    public static final String USER_NAME = "username";
    public static final String MESSAGE = "message";
    public static final String IS_READ  = "isread";
    public static final String APP_IDENTIFIER = "appidentifier";
    public static final String MESSAGE_TYPE = "mtype";
    public static final String CREATED_ON = "createdon";
    public static final String LOCAL_PATH = "local_path";
    public static final String ISDOWNLOADED = "is_downloaded";
    public static final String EXTENSION = "extension";
    public static final String FTYPE = "ftype";
    public static final String REQUEST_TYPE = "request_type_info";

    public static final String ISMINE = "ismine";

    public static final String ISACTIVE = "isactive";

    private String username;
    /**
     * Set only through setCreatedOn, so the stored value depends on the isSecond flag passed
     * there.
     */
    private long createdOn;
    private int requestId;
    private String message;
    private boolean isRead;
    private String appIdentifier;
    private int mType;
    private boolean isMine;
    private String extension;
    private String localpath;
    private boolean downloaded;
    /**
     * Held in memory only; save neither writes nor reads it.
     */
    private int localId;
    private String ftype;
    private int RequestType;
    private int rfi_type;
    private int formid;
    /**
     * Kept as an int, not a boolean, and written to the isactive column exactly as given.
     */
    private int isActive;

    /**
     * Private, so outside code cannot refer to the is_notes column through this class, although
     * save writes it.
     */
    private static final String IS_NOTES = "is_notes";

    /**
     * _id is the local autoincrement key; server_id is filled by save from the inherited
     * getServerId and, together with username, decides whether save inserts.
     */
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME +
            " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            REQUEST_ID + " INTEGER, " +
            FORM_ID + " INTEGER, " +
            "server_id" + " INTEGER," +
            IS_NOTES + " INTEGER(1)," +
            MESSAGE + " TEXT, " +
            FTYPE + " TEXT, " +
            USER_NAME + " VARCHAR(250), " +
            IS_READ + " INTEGER, " +
            ISACTIVE + " INTEGER, " +
            APP_IDENTIFIER + " VARCHAR(100), " +
            ISMINE + " INTEGER, " +
            MESSAGE_TYPE + " INTEGER, " +
            EXTENSION + " VARCHAR(100), " +
            CREATED_ON + " INTEGER," +
            LOCAL_PATH + " varchar(350)," +
            ISDOWNLOADED + " INTEGER," +
            REQUEST_TYPE + " INTEGER"+
            " ); ";

    private boolean isNotes;

    /**
     * Index names are plain concatenations, e.g. request_message + isread + _idx gives
     * request_messageisread_idx; CREATE INDEX without IF NOT EXISTS fails if run twice on the same
     * database.
     */
    public static final String CREATE_INDEX = "CREATE INDEX "+ TABLE_NAME+IS_READ+"_idx ON "+ TABLE_NAME
            +"("+IS_READ+");";
    public static final String CREATE_INDEX1 = "CREATE INDEX "+ TABLE_NAME+FORM_ID+"_idx ON "+ TABLE_NAME
            +"("+FORM_ID+");";

    public static final String CREATE_INDEX2 = "CREATE INDEX "+ TABLE_NAME+"server_id"+"_idx ON "+ TABLE_NAME
            +"("+"server_id"+");";



    /**
     * onServer is ignored; the method only checks for and inserts a local row.
     */
    @Override
    public void save(@NonNull SQLiteDatabase database, boolean onServer) {
        // count(*) always yields exactly one row holding the number of matching rows.
        String[] projection = { "count(*) as totalRequest" };

// Define 'where' part of query.
        String selection = USER_NAME +"=? and "+"server_id"+"=?";

// Specify arguments in placeholder order.
        String[] selectionArgs = { getUsername(),getServerId()+"" };

// How you want the results sorted in the resulting Cursor
        String sortOrder = null;

        Cursor countC = database.query(
                Request_Message.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );
        int countnum = 0;
        // countnum stays 0 if the cursor somehow has no row.
        if(countC.moveToFirst()) {
            countnum = countC.getInt(0);
        }

        // The cursor is closed before any insert so it is not left open across the write.
        countC.close();

        // Only the first save for a username and server id pair inserts; with a count of 1 or more
        // the method returns without touching the stored row.
        if(countnum <= 0) {


            ContentValues contentValues = new ContentValues();
            contentValues.put(REQUEST_ID, getRequestId());
            contentValues.put("server_id", getServerId());
            contentValues.put(MESSAGE, getMessage());
            contentValues.put(USER_NAME, getUsername());
            contentValues.put(IS_READ, get_IsRead());
            contentValues.put(ISACTIVE, getIsActive());
            contentValues.put(APP_IDENTIFIER, getAppIdentifier());
            contentValues.put(ISMINE, isMine());
            contentValues.put(MESSAGE_TYPE, getmType());
            contentValues.put(CREATED_ON, getCreatedOn());
            contentValues.put(EXTENSION, getExtension());
            contentValues.put(IS_NOTES, isNotes());
            contentValues.put(ISDOWNLOADED, isDownloaded());
            contentValues.put(FORM_ID, getFormid());
            contentValues.put(FTYPE, getFtype());
            contentValues.put(LOCAL_PATH, getLocalpath());
            contentValues.put(REQUEST_TYPE, getRequest_Type());

            database.insert(Request_Message.TABLE_NAME, "", contentValues);
        }
    }



    /**
     * With isSecond false the value is divided by 1000 using integer division, e.g. 12345 becomes
     * 12; with isSecond true it is stored unchanged.
     */
    public void setCreatedOn(long createdOn,boolean isSecond) {

        if (!isSecond) {
            this.createdOn = (createdOn/1000);
        } else {
            this.createdOn = createdOn;
        }
    }

    private long getCreatedOn() {
        return createdOn;
    }
    private int getIsActive() {
        return isActive;
    }

    private String getUsername() {
        return username;
    }

    private boolean get_IsRead() {
        return isRead;
    }

    private boolean isDownloaded() {
        return downloaded;
    }

    private boolean isMine() {
        return isMine;
    }

    private boolean isNotes() {
        return isNotes;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getExtension() {
        return extension;
    }

    public int getFormid() {
        return formid;
    }

    public String getFtype() {
        return ftype;
    }

    public int getLocalId() {
        return localId;
    }

    public String getLocalpath() {
        return localpath;
    }

    public String getMessage() {
        return message;
    }

    public int getRequestId() {
        return requestId;
    }

    /**
     * Written by save to the request_type_info column.
     */
    public int getRequest_Type() {
        return RequestType;
    }
    /**
     * rfi_type has no column and is never saved.
     */
    public int getRfi_type(){
        return rfi_type;
    }

    public int getmType() {
        return mType;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFormid(int formid) {
        this.formid = formid;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setNotes(boolean notes) {
        isNotes = notes;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setRequest_Type(int request_Type) {
        RequestType = request_Type;
    }
    public void setRfi_type(int rfi_type){
        this.rfi_type = rfi_type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void set_IsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
