/*
 * Holds one user's profile and address. It is filled either by Gson from server JSON through the
 * SerializedName keys, or from a row of the local user_detail SQLite table. getDetail copies the
 * row matching a user name into a new instance through its setters. save inserts or updates that
 * row, keyed by the user name, and update overwrites a row that already exists. JSON keys and
 * column names are separate sets, so userName, unitTypeCode, isPv, isSwh and profilePhotoPath have
 * no JSON key. The static helpers getInstId, getOrerStatus and getOrerErrorMessage each read one
 * column from that same row.
 */
package com.elnotor.formbay.models;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class UserDetail {

    @SerializedName("icity")
    private String city;

    @SerializedName("ifax")
    private String fax;

    @SerializedName("ipostalcode")
    private String postalCode;

    @SerializedName("iunittype")
    private String unitType;

    private String unitTypeCode;

    @SerializedName("istreettype")
    private String streetType;

    @SerializedName("istreetname")
    private String streetName;

    @SerializedName("istreetnum")
    private String streetNo;

    @SerializedName("email")
    private String email;

    @SerializedName("iabn")
    private String abn;

    @SerializedName("itelephone")
    private String telephone;

    @SerializedName("imobile")
    private String mobile;

    /**
     * Int taken from the JSON key "swh". It is separate from the boolean isSwh, which is what
     * getDetail, save and update move to and from the table; this value is not stored in the
     * table.
     */
    @SerializedName("swh")
    private int isSwhForm;

    @SerializedName("istate")
    private String state;

    @SerializedName("isname")
    private String sName;

    @SerializedName("ifname")
    private String fName;

    /**
     * Int taken from the JSON key "pv". It is kept apart from the boolean isPv, which is the value
     * persisted in the isPv column.
     */
    @SerializedName("pv")
    private int isPvForm;

    /**
     * No JSON key, so Gson leaves this false. getDetail sets it from the stored column as value >
     * 0, and save writes it back as "1" or "0".
     */
    private boolean isPv;

    private boolean isSwh;

    /**
     * Filled only from JSON and not written to the table, so a row read by getDetail leaves it at
     * 0.
     */
    @SerializedName("identity_skipped")
    public int identitySkipped;

    @SerializedName("iunitnum")
    private String unitno;

    /**
     * Every query in this class matches rows on this value through USER_NAME=?. It has no JSON
     * key, so an instance built by Gson needs setUserName before save or update can find its row.
     */
    private String userName;

    /**
     * No JSON key; set from the orer_status column by getDetail and written back by both save and
     * update.
     */
    private String orerStatus;

    private String orerErrorMessage;

    /**
     * Stored in the acode column and exposed through getICode and setICode rather than under its
     * own name.
     */
    @SerializedName("acode")
    private String acode;
    @SerializedName("dcode")
    private String dcode;
    @SerializedName("ecode")
    private String ecode;
    @SerializedName("accreditation_body")
    private String accreditationBody;

    public String getOrerErrorMessage() {
        return orerErrorMessage;
    }

    public String getOrerStatus() {
        return orerStatus;
    }

    /**
     * Clamps a negative id to zero, for example -5 gives 0 and 42 gives 42. This is the value
     * written to the user_id column.
     */
    public int getServerId() {
        return Math.max(getId(),0);
    }

    private void setDCode(String dcode) {
        this.dcode = dcode;
    }

    private void setECode(String ecode) {
        this.ecode = ecode;
    }

    /**
     * Sets acode; getDetail calls it with the value read from the ACODE column.
     */
    private void setICode(String acode) {
        this.acode = acode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * save and update add this column only when the value is non-null, so a null here keeps
     * whatever URL the row already holds.
     */
    @SerializedName("profile_pic")
    private String profilePhotoUrl;

    /**
     * Local-only value with no JSON key; persisted in profile_local_path under the same non-null
     * rule as the URL.
     */
    private String profilePhotoPath;

    /**
     * Column names of the user_detail table; several differ from the JSON keys on the fields, for
     * example "fname" against "ifname".
     */
    private static final String ACODE = "acode";
    private static final String DCODE = "dcode";
    private static final String ECODE = "ecode";
    private static final String ABN = "abn";
    public static final String ACCREDITATION_BODY = "accreditation_body";

    private static final String POSTAL_CODE = "postal_code";
    private static final String FAX = "fax";
    private static final String CITY = "city";
    private static final String STREET_TYPE = "streetType";
    private static final String STREET_NO = "streetno";
    private static final String STREET_NAME = "streetname";
    private static final String UNIT_TYPE = "unit_type";
    private static final String UNIT_NO = "unitno";
    private static final String STATE = "state";
    private static final String SNAME = "sname";
    private static final String FNAME = "fname";
    private static final String MOBILE = "mobile";
    private static final String TELEPHONE = "telephone";
    private static final String EMAIL = "email";
    private static final String IS_SWH = "isSwh";
    private static final String IS_PV = "isPv";
    /**
     * Column holding getServerId(), distinct from the autoincrement _ID row key.
     */
    private static final String SERVER_ID = "user_id";
    public static final String TABLE_NAME = "user_detail";
    private static final String SECURITYQUESTION = "question";
    private static final String LASTUPDATED = "lastupdated";

    public static final int UPDATE_TYPE_BASIC = 0;
    public static final int UPDATE_TYPE_ADDRESS = 1;
    public static final int UPDATE_TYPE_PHOTO = 2;


    public static final String USER_NAME = "user_name";
    public static final String UNIT_TYPE_CODE = "unit_type_code";
    public static final String PROFILE_PHOTO_URL = "profile_photo_url";
    public static final String PROFILE_PHOTO_LOCAL_PATH = "profile_local_path";
    public static final String ORER_STATUS = "orer_status";
    public static final String ORER_ERROR_MESSAGE = "orer_error";
    public static final String EXPIRY_DATE = "expiry_date";

    public static final String PROFILE_STATUS = "profile_status";

    public static final String STATUS_NOT_VERIFIED = "Identity not verified";
    public static final String STATUS_IN_REVIEW = "Identity under review";
    public static final String STATUS_VERIFIED = "Identity verified by Formbay";
    public static final String STATUS_UN_ACTIONED = "Un-Actioned";

    /**
     * Numeric profile status values. profileStatus starts at -1, outside this range, until the
     * "verified" key or getDetail sets it.
     */
    public static final int UN_ACTIONED = 0;
    public static final int IN_REVIEW  = 1;
    public static final int NOT_VERIFIED  = 2;
    public static final int VERIFIED = 3;

    public String getAccreditationBody() {
        return accreditationBody;
    }
    public void setAccreditationBody(String accreditationBody) {
        this.accreditationBody = accreditationBody;
    }

    /**
     * Starts at -1. save and update write the field as is, so a row saved from an object that
     * never received "verified" stores -1, not the column default of 0.
     */
    @SerializedName("verified")
    private int profileStatus = -1;

    /**
     * _ID is a local autoincrement key. user_name carries no UNIQUE constraint, so one row per
     * name is kept only by save checking for an existing row before inserting. postal_code has
     * INTEGER affinity although the field is a String, and getDetail reads it back with getString.
     */
    public static final String CREATE_TABLE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + " ( "
                    + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + SERVER_ID + " INTEGER, "
                    + USER_NAME + " TEXT, "
                    + EMAIL + " TEXT, "
                    + FNAME + " TEXT, "
                    + SNAME + " TEXT, "
                    + TELEPHONE + " TEXT, "
                    + FAX + " TEXT, "
                    + MOBILE + " TEXT, "
                    + ABN + " TEXT, "
                    + CITY + " TEXT, "
                    + STATE + " TEXT, "
                    + POSTAL_CODE + " INTEGER, "
                    + UNIT_TYPE + " TEXT, "
                    + UNIT_TYPE_CODE + " TEXT, "
                    + STREET_TYPE + " TEXT, "
                    + STREET_NO + " TEXT, "
                    + STREET_NAME + " TEXT, "
                    + IS_PV + " INTEGER, "
                    + IS_SWH + " INTEGER, "
                    + ACODE + " TEXT, "
                    + DCODE + " TEXT, "
                    + ECODE + " TEXT, "
                    + UNIT_NO + " TEXT, "
                    + PROFILE_PHOTO_URL + " TEXT, "
                    + PROFILE_PHOTO_LOCAL_PATH + " TEXT, "
                    + SECURITYQUESTION + " TEXT,"
                    + LASTUPDATED + " INTEGER,"
                    + ORER_STATUS + " TEXT,"
                    + ORER_ERROR_MESSAGE + " TEXT,"
                    + EXPIRY_DATE + " VARCHAR(150),"
                    + PROFILE_STATUS + " INTEGER DEFAULT 0,"
                    + ACCREDITATION_BODY + " TEXT"
                    + ");";

    @SerializedName("expiry_date")
    private String expiryDate;

    public String getexpiryDate() {
        return expiryDate;
    }

    private void setexpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Written to and read from the question column. The answer, by contrast, is held only in
     * memory.
     */
    @SerializedName("question")
    private String _question;

    public void setQuestion(String question) {
        _question = question;
    }

    @SerializedName("answer")
    private String _answer;

    public void setAnswer(String answer) {
        _answer = answer;
    }

    /**
     * No JSON key. getDetail fills it from the user_id column, and getServerId clamps it before it
     * is stored.
     */
    private int id;

    /**
     * Zero until JSON "updated_on" or getDetail sets it; save and update store it unchanged in
     * lastupdated.
     */
    @SerializedName("updated_on")
    private long lastUpdated = 0;

    /**
     * Returns the first row whose user_name matches, or null when the database is closed or no row
     * matches. Every column is copied into locals before the cursor closes, and only then is the
     * object built through its setters.
     */
    @Nullable
    public static UserDetail getDetail(SQLiteDatabase db, String userName) {
        // A closed database yields null here rather than an exception from query.
        if (!db.isOpen())
            return null;

        // A null projection selects every column; the user name is a bound argument, not spliced
        // into the SQL.
        @SuppressLint("Recycle")
        Cursor cursor = db.query(TABLE_NAME, null,
                USER_NAME + "=?", new String[]{userName}, null, null, null);
        // No matching row: the cursor is closed before returning, since nothing below runs.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // Column indexes are looked up by name, so reordering the CREATE statement does not shift
        // these reads.
        @SuppressLint("Range")
        int id = cursor.getInt(cursor.getColumnIndex(SERVER_ID));
        @SuppressLint("Range")
        String user = cursor.getString(cursor.getColumnIndex(USER_NAME));
        @SuppressLint("Range")
        String fname = cursor.getString(cursor.getColumnIndex(FNAME));
        @SuppressLint("Range")
        String sname = cursor.getString(cursor.getColumnIndex(SNAME));
        @SuppressLint("Range")
        String telephone = cursor.getString(cursor.getColumnIndex(TELEPHONE));
        @SuppressLint("Range")
        String fax = cursor.getString(cursor.getColumnIndex(FAX));
        @SuppressLint("Range")
        String mobile = cursor.getString(cursor.getColumnIndex(MOBILE));
        @SuppressLint("Range")
        String email = cursor.getString(cursor.getColumnIndex(EMAIL));
        @SuppressLint("Range")
        String abn = cursor.getString(cursor.getColumnIndex(ABN));
        @SuppressLint("Range")
        String city = cursor.getString(cursor.getColumnIndex(CITY));
        @SuppressLint("Range")
        String state = cursor.getString(cursor.getColumnIndex(STATE));
        @SuppressLint("Range")
        String postalCode = cursor.getString(cursor.getColumnIndex(POSTAL_CODE));
        @SuppressLint("Range")
        String unitType = cursor.getString(cursor.getColumnIndex(UNIT_TYPE));
        @SuppressLint("Range")
        String streetType = cursor.getString(cursor.getColumnIndex(STREET_TYPE));
        @SuppressLint("Range")
        String streetNo = cursor.getString(cursor.getColumnIndex(STREET_NO));
        @SuppressLint("Range")
        String streetName = cursor.getString(cursor.getColumnIndex(STREET_NAME));
        // save writes "1" or "0" as text, which INTEGER affinity stores as 1 or 0, so getInt reads
        // back a number here.
        @SuppressLint("Range")
        int isPv = cursor.getInt(cursor.getColumnIndex(IS_PV));
        @SuppressLint("Range")
        int isSwh = cursor.getInt(cursor.getColumnIndex(IS_SWH));
        @SuppressLint("Range")
        String unitNo = cursor.getString(cursor.getColumnIndex(UNIT_NO));
        @SuppressLint("Range")
        String icode = cursor.getString(cursor.getColumnIndex(ACODE));
        @SuppressLint("Range")
        String dcode = cursor.getString(cursor.getColumnIndex(DCODE));
        @SuppressLint("Range")
        String ecode = cursor.getString(cursor.getColumnIndex(ECODE));
        @SuppressLint("Range")
        String profilePhotoUrl = cursor.getString(cursor.getColumnIndex(PROFILE_PHOTO_URL));
        @SuppressLint("Range")
        String profilePhotoLocalPath = cursor.getString(cursor.getColumnIndex(PROFILE_PHOTO_LOCAL_PATH));
        @SuppressLint("Range")
        long lastupdated = cursor.getLong(cursor.getColumnIndex(LASTUPDATED));
        @SuppressLint("Range")
        String securityQuestion = cursor.getString(cursor.getColumnIndex(SECURITYQUESTION));
        @SuppressLint("Range")
        String expiryDate = cursor.getString(cursor.getColumnIndex(EXPIRY_DATE));
        @SuppressLint("Range")
        String orerStatus = cursor.getString(cursor.getColumnIndex(ORER_STATUS));
        @SuppressLint("Range")
        String orerErrorMessage = cursor.getString(cursor.getColumnIndex(ORER_ERROR_MESSAGE));

        @SuppressLint("Range")
        int profileStatus = cursor.getInt(cursor.getColumnIndex(PROFILE_STATUS));

        @SuppressLint("Range")
        String accreditationBody = cursor.getString(cursor.getColumnIndex(ACCREDITATION_BODY));

        // All values are already copied into locals, so the cursor can close before the object is
        // built.
        cursor.close();

        UserDetail userDetail = new UserDetail();
        userDetail.setId(id);
        userDetail.setUserName(user);
        userDetail.setEmail(email);
        userDetail.setFirstName(fname);
        userDetail.setLastName(sname);
        userDetail.setTelephone(telephone);
        userDetail.setFax(fax);
        userDetail.setMobile(mobile);
        userDetail.setAbn(abn);
        userDetail.setCity(city);
        userDetail.setState(state);
        userDetail.setPostalCode(postalCode);
        userDetail.setUnitType(unitType);
        userDetail.setStreetType(streetType);
        userDetail.setStreetNo(streetNo);
        userDetail.setStreetName(streetName);
        // Any stored value above zero counts as true, for example 1 gives true and 0 gives false.
        userDetail.setCanInstallPV(isPv > 0);
        userDetail.setCanInstallSWH(isSwh > 0);
        userDetail.setICode(icode);
        userDetail.setDCode(dcode);
        userDetail.setECode(ecode);
        userDetail.setLastUpdatedTime(lastupdated);
        userDetail.setUnitNo(unitNo);
        userDetail.setQuestion(securityQuestion);
        userDetail.setProfilePhotoUrl(profilePhotoUrl);
        userDetail.setProfilePhotoPath(profilePhotoLocalPath);
        userDetail.setexpiryDate(expiryDate);
        userDetail.setOrerStatus(orerStatus);
        userDetail.setOrerErrorMessage(orerErrorMessage);
        userDetail.setProfileStatus(profileStatus);
        userDetail.setAccreditationBody(accreditationBody);
        return userDetail;
    }

    /**
     * Returns user_id from the first row matching the name, or 0 when none matches. Because
     * getServerId also stores negative ids as 0, a result of 0 can mean either case.
     */
    @SuppressLint("Range")
    public static int getInstId(SQLiteDatabase db, String userName) {
        Cursor cursor = db.query(TABLE_NAME, null,
                USER_NAME + "=?", new String[]{userName}, null, null, null);
        int id = 0;
        if (cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex(SERVER_ID));
        }
        cursor.close();
        return id;
    }

    /**
     * Inserts or updates the row keyed by the user name. Most text columns get "" in place of
     * null. question, orer status and error, expiry date and accreditation body are written as
     * given, so they may be null.
     */
    public void save(@NonNull SQLiteDatabase db) {
        // This cursor only decides between update and insert through its row count.
        Cursor cursor = db.query(TABLE_NAME, null,
                USER_NAME + "=?", new String[]{getUserName()}, null, null, null);
        ContentValues values = new ContentValues();
        values.put(SERVER_ID, getServerId());
        values.put(USER_NAME, getUserName());
        values.put(EMAIL, getEmail()!=null?getEmail():"");
        values.put(FNAME, getFirstName()!=null?getFirstName():"");
        values.put(SNAME, getLastName()!=null?getLastName():"");
        values.put(TELEPHONE, getTelephone()!=null ?getTelephone():"");
        values.put(FAX, getFax()!=null?getFax():"");
        values.put(MOBILE, getMobile()!=null?getMobile():"");
        values.put(ABN, getAbn()!=null?getAbn():"");
        values.put(CITY, getCity()!=null?getCity():"");
        values.put(STATE, getState()!=null?getState():"");
        values.put(POSTAL_CODE, getPostalCode());
        values.put(UNIT_TYPE, getUnitType()!=null?getUnitType():"");
        values.put(UNIT_TYPE_CODE, getUnitTypeCode()!=null?getUnitTypeCode():"");
        values.put(STREET_TYPE, getStreetType()!=null ?getStreetType():"");
        values.put(STREET_NO, getStreetNo()!=null?getStreetNo():"");
        values.put(STREET_NAME, getStreetName()!=null?getStreetName():"");
        // Stored as text "1" or "0", which the INTEGER column keeps as 1 or 0 for the > 0 check in
        // getDetail.
        values.put(IS_PV, getCanInstallPV() ? "1" : "0");
        values.put(IS_SWH, getCanInstallSWH() ? "1" : "0");
        values.put(UNIT_NO, getUnitNo()!=null? getUnitNo():"");
        values.put(ACODE, getICode()!=null?getICode():"");
        values.put(DCODE, getDCode()!=null?getDCode():"");
        values.put(ECODE, getECode()!=null?getECode():"");
        values.put(LASTUPDATED, lastUpdated);
        values.put(SECURITYQUESTION, getQuestion());
        values.put(ORER_STATUS, getOrerStatus());
        values.put(ORER_ERROR_MESSAGE, getOrerErrorMessage());
        // Omitted when null, so an update keeps the stored URL and an insert leaves the column
        // null.
        if (getProfilePhotoUrl() != null)
            values.put(PROFILE_PHOTO_URL, getProfilePhotoUrl());
        if (getProfilePhotoPath() != null)
            values.put(PROFILE_PHOTO_LOCAL_PATH, getProfilePhotoPath());
        values.put(EXPIRY_DATE, getexpiryDate());
        values.put(PROFILE_STATUS, profileStatus);
        values.put(ACCREDITATION_BODY, accreditationBody);

        // Any exception from update or insert is caught, so save returns normally and the cursor
        // close below still runs.
        try {
            // A non-zero count updates every row with this user name; otherwise a new row is
            // inserted.
            if ((cursor.getCount() != 0))
                db.update(TABLE_NAME, values, USER_NAME + "=?", new String[]{getUserName()});
            else
                db.insert(TABLE_NAME, "", values);

        } catch (Exception e) {
        }
        cursor.close();
    }

    /**
     * Overwrites only rows whose user_name equals getUserName(); when none exists, nothing is
     * inserted. Unlike save, null fields are written as null, and the user_name column itself is
     * not changed.
     */
    public void update(@NonNull SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(SERVER_ID, getServerId());
        values.put(EMAIL, getEmail());
        values.put(FNAME, getFirstName());
        values.put(SNAME, getLastName());
        values.put(TELEPHONE, getTelephone());
        values.put(FAX, getFax());
        values.put(MOBILE, getMobile());
        values.put(ABN, getAbn());
        values.put(CITY, getCity());
        values.put(STATE, getState());
        values.put(POSTAL_CODE, getPostalCode());
        values.put(UNIT_TYPE, getUnitType());
        values.put(UNIT_TYPE_CODE, getUnitTypeCode());
        values.put(STREET_TYPE, getStreetType());
        values.put(STREET_NO, getStreetNo());
        values.put(STREET_NAME, getStreetName());
        // The Boolean goes into ContentValues as is, and Android binds it to SQLite as 1 or 0,
        // matching getDetail's > 0 check.
        values.put(IS_PV, getCanInstallPV());
        values.put(IS_SWH, getCanInstallSWH());
        values.put(SECURITYQUESTION, getQuestion());
        values.put(ACODE, getICode());
        values.put(DCODE, getDCode());
        values.put(ECODE, getECode());
        values.put(UNIT_NO, getUnitNo());
        values.put(LASTUPDATED, lastUpdated);

        // As in save, a null URL or path leaves the stored value untouched.
        if (getProfilePhotoUrl() != null)
            values.put(PROFILE_PHOTO_URL, getProfilePhotoUrl());
        if (getProfilePhotoPath() != null)
            values.put(PROFILE_PHOTO_LOCAL_PATH, getProfilePhotoPath());
        values.put(EXPIRY_DATE, getexpiryDate());
        values.put(ORER_STATUS, getOrerStatus());
        values.put(ORER_ERROR_MESSAGE, getOrerErrorMessage());
        values.put(PROFILE_STATUS, profileStatus);
        values.put(ACCREDITATION_BODY, accreditationBody);
        db.update(TABLE_NAME, values, USER_NAME + "=?", new String[]{getUserName()});
    }

    /**
     * Returns "" when no row matches; when one does, returns that row's column value, which may be
     * null.
     */
    @SuppressLint("Range")
    public static String getOrerErrorMessage(SQLiteDatabase db, String userName) {
        Cursor cursor = db.query(TABLE_NAME, null,
                USER_NAME + "=?", new String[]{userName}, null, null, null);
        String orerErrorMessage = "";
        if (cursor.moveToFirst()) {
            orerErrorMessage = cursor.getString(cursor.getColumnIndex(ORER_ERROR_MESSAGE));

        }
        cursor.close();
        return orerErrorMessage;
    }

    /**
     * Same lookup as getOrerErrorMessage: "" when no row matches, otherwise the stored
     * orer_status, which may be null.
     */
    @SuppressLint("Range")
    public static String getOrerStatus(SQLiteDatabase db, String userName) {
        Cursor cursor = db.query(TABLE_NAME, null,
                USER_NAME + "=?", new String[]{userName}, null, null, null);
        String orerStatus = "";
        if (cursor.moveToFirst()) {
            orerStatus = cursor.getString(cursor.getColumnIndex(ORER_STATUS));

        }
        cursor.close();
        return orerStatus;
    }

    public void setOrerStatus(String orerStatus) {
        this.orerStatus = orerStatus;
    }

    public void setOrerErrorMessage(String orerErrorMessage) {
        this.orerErrorMessage = orerErrorMessage;
    }

    public void setUnitNo(String unitno) {
        this.unitno = unitno;
    }

    /**
     * Private; save and update use it as the key in their USER_NAME=? clauses.
     */
    private String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUnitNo() {
        return unitno;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return _question;
    }

    public String getAnswer() {
        return _answer;
    }

    public String getUnitTypeCode() {
        return unitTypeCode;
    }

    public void setUnitTypeCode(String unitTypeCode) {
        this.unitTypeCode = unitTypeCode;
    }

    public String getFirstName() {
        return fName;
    }

    public void setFirstName(String fName) {
        this.fName = fName;
    }

    public String getLastName() {
        return sName;
    }

    public void setLastName(String sName) {
        this.sName = sName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAbn() {
        return abn;
    }

    public void setAbn(String abn) {
        this.abn = abn;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStreetType() {
        return streetType;
    }

    public void setStreetType(String streetType) {
        this.streetType = streetType;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    /**
     * Returns the persisted boolean isPv, not the JSON-only isPvForm int.
     */
    public boolean getCanInstallPV() {
        return isPv;
    }

    public void setCanInstallPV(boolean isPv) {
        this.isPv = isPv;
    }

    public boolean getCanInstallSWH() {
        return isSwh;
    }

    public void setCanInstallSWH(boolean isSwh) {
        this.isSwh = isSwh;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getICode() {
        return acode;
    }

    public String getDCode() {
        return dcode;
    }

    public String getECode() {
        return ecode;
    }


    /**
     * Value from the JSON key "pv"; not affected by getDetail.
     */
    public int getIsPvForm() {
        return isPvForm;
    }

    public void setIsPvForm(int isPvForm) {
        this.isPvForm = isPvForm;
    }

    public int getIsSwhForm() {
        return isSwhForm;
    }

    public void setIsSwhForm(int isSwhForm) {
        this.isSwhForm = isSwhForm;
    }

    /**
     * Value stored in, and restored from, the lastupdated column.
     */
    public long getLastUpdatedTime() {
        return lastUpdated;
    }

    public void setLastUpdatedTime(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getProfilePhotoUrl() {
        return profilePhotoUrl;
    }

    public void setProfilePhotoUrl(String profilePhotoUrl) {
        this.profilePhotoUrl = profilePhotoUrl;
    }

    public String getProfilePhotoPath() {
        return profilePhotoPath;
    }

    public void setProfilePhotoPath(String profilePhotoPath) {
        this.profilePhotoPath = profilePhotoPath;
    }


    /**
     * -1 until set; see the status codes above.
     */
    public int getProfileStatus() {
        return this.profileStatus;
    }

    public void setProfileStatus(int status) {
        this.profileStatus = status;
    }
}
