/*
 * Keeps request-for-information records in a local SQLite table, one row per username and request
 * id, each of which can link to a Form. save counts the existing rows for that pair. If one
 * exists, it updates that row and also refreshes the linked form's document type columns in the
 * forms table. Otherwise it saves the form and inserts a new row. The getters and setters only
 * carry values between callers and these two write paths.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public class RequestForInfo extends AppModel {
    /**
     * The schema puts no unique key on username and request_id; save checks for an existing pair
     * before it inserts.
     */
    public static final String TABLE_NAME = "requests", CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, request_id INTEGER, request_title VARCHAR(350), username VARCHAR(250), is_complete INTEGER, messages TEXT , is_read INTEGER, serverId INTEGER, isaudioenabled INTEGER(1),admin_message VARCHAR(500),admin_timestamp INTEGER,request_type INTEGER, ftype VARCHAR(200),insttype INTEGER,timestamp INTEGER ); ";
    /**
     * FORM_ID names the serverId column, which holds the linked form's server id, not an id of the
     * request.
     */
    public static final String REQUEST_ID = "request_id", FORM_ID = "serverId", USER_NAME = "username", IS_COMPLETE = "is_complete", IS_READ = "is_read", REQUEST_TITLE = "request_title", MESSAGES = "messages";
    public static final String IS_AUDIO_ENABLED = "isaudioenabled", ADMIN_MESSAGE = "admin_message", ADMIN_MESSAGE_TIMESTAMP = "admin_timestamp";
    public static final String REQUEST_TYPE = "request_type",FTYPE = "ftype";
    public static final String INST_TYPE = "insttype";
    public static final String TIMESTAMP = "timestamp";

    private int requestId;

    private String requestTitle;

    private String userName;
    /**
     * Optional linked form; when it is null, neither write path touches the forms table.
     */
    private Form _form;

    /**
     * These go into INTEGER columns, where ContentValues stores true as 1 and false as 0.
     */
    private boolean isComplete, isRead, isAudioEnabled;
    private String messages;
    private int _request_type;

    private String admin_message, ftype;
    private long admin_msg_time,timestamp;
    private int instType;

    /**
     * Runs on the existing-row path of save. It first writes the form's issued and completed
     * document types to that form's forms row, by user and server id, when a form is set. It then
     * overwrites every request column except the ids.
     */
    private void update(@NonNull SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // The forms row is matched by this request's username and the form's server id. When no
        // row matches, nothing is written there and no row is created.
        if (get_form() != null) {
            values.put("issued_subdocument_types", get_form().getIssuedDocs());
            values.put("completed_subdocument_types", get_form().getCompletedDocs());
            db.update("forms", values, "user=? and server_id=?", new String[]{getUserName(), (get_form().getServerId()) + ""});
        }

        // A fresh ContentValues is needed because the one above holds forms columns that the
        // requests table lacks, and an update with them would fail.
        values = new ContentValues();
        values.put(IS_COMPLETE, isComplete());
        values.put(IS_READ, isRead());
        values.put(REQUEST_TITLE, getRequestTitle());
        values.put(MESSAGES, getMessages());
        values.put(TIMESTAMP, getTimestamp());
        values.put(REQUEST_TYPE, get_request_type());
        values.put(IS_AUDIO_ENABLED, isAudioEnabled());
        values.put(ADMIN_MESSAGE, getAdmin_message());
        values.put(ADMIN_MESSAGE_TIMESTAMP, getAdmin_msg_time());
        values.put(INST_TYPE,getInstType());
        values.put(FTYPE,getFtype());
        // Updates every row that has this username and request id.
        db.update(TABLE_NAME, values, USER_NAME + "=? and " + REQUEST_ID + "=?", new String[]{getUserName(), (getRequestId()) + ""});
    }

    /**
     * If a row exists for this user and request id, it is updated. Otherwise the form is saved and
     * a new row is inserted. A request with no form is stored with a null serverId.
     */
    @Override
    public void save(@NonNull SQLiteDatabase db, boolean obtainId) {

        int requestCount = 0;

        // count(*) always returns one row, so requestCount is the number of existing rows, 0 when
        // the pair is new.
        Cursor c = db.query(TABLE_NAME, new String[]{"count(*) as totalRequest"}, USER_NAME + "=? and " + REQUEST_ID + "=?", new String[]{getUserName(), (getRequestId()) + ""}, null, null, null);

        if (c.moveToFirst())
            requestCount = c.getInt(0);

        c.close();

        if (requestCount > 0) {
            update(db);
        } else {
            // The form takes this request's username before customSave; the update path later uses
            // that same username to find the form's row.
            if (get_form() != null) {
                get_form().setUser(getUserName());
                get_form().customSave(db);
            }

            ContentValues values = new ContentValues();
            values.put(REQUEST_ID, (getRequestId()));
            if (get_form() != null)
                values.put(FORM_ID, (get_form().getServerId()));
            values.put(USER_NAME, getUserName());
            values.put(IS_COMPLETE, isComplete());
            values.put(IS_READ, isRead());
            values.put(REQUEST_TITLE, getRequestTitle());
            values.put(MESSAGES, getMessages());
            values.put(TIMESTAMP, getTimestamp());
            values.put(REQUEST_TYPE, get_request_type());
            values.put(IS_AUDIO_ENABLED, isAudioEnabled());
            values.put(ADMIN_MESSAGE, getAdmin_message());
            values.put(ADMIN_MESSAGE_TIMESTAMP, getAdmin_msg_time());
            values.put(INST_TYPE,getInstType());
            values.put(FTYPE,getFtype());
            db.insert(TABLE_NAME, "", values);
        }
    }

    private long getAdmin_msg_time() {
        return admin_msg_time;
    }

    private String getFtype() {
        return ftype;
    }

    private int getInstType() {
        return instType;
    }

    private String getMessages() {
        return messages;
    }

    private int getRequestId() {
        return requestId;
    }

    private String getRequestTitle() {
        return requestTitle;
    }

    private String getUserName() {
        return userName;
    }

    private Form get_form() {
        return _form;
    }

    private int get_request_type() {
        return _request_type;
    }

    private boolean isRead() {
        return isRead;
    }

    public String getAdmin_message() {
        return admin_message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isAudioEnabled() {
        return isAudioEnabled;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setAdmin_message(String admin_message) {
        this.admin_message = admin_message;
    }

    public void setAdmin_msg_time(long admin_msg_time) {
        this.admin_msg_time = admin_msg_time;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        isAudioEnabled = audioEnabled;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public void setInstType(int instType) {
        this.instType = instType;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setRequestTitle(String requestTitle) {
        this.requestTitle = requestTitle;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void set_form(Form form) {
        this._form = form;
    }

    public void set_request_type(int _request_type) {
        this._request_type = _request_type;
    }
}
