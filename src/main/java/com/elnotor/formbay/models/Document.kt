/*
 * Models one document record, read from and written to JSON through Gson annotations and stored in
 * the SQLite "documents" table. Server data enters through saveDocumentFromServer, which deletes,
 * updates or inserts a row depending on the deleted flag, whether a row with the same identifier
 * already exists, and the subtype in docTypeId. Locally captured documents enter through
 * saveLocalCapturedDocument or saveLocalCapturedSerialDocument. Every insert goes through
 * notExistSave, which builds the full row and writes it only when fb2FormStatus is 0, keeping the
 * returned row id in seqId. The companion object holds the column names, the index statements and
 * the table definition that these writes depend on.
 */
package com.elnotor.formbay.models

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.UUID
import kotlin.jvm.JvmField

class Document : AppModel() {

    @SerializedName("angle")
    var documentAngle: String? = null
    /**
     * Matched against the identifier column when looking up or deleting server rows; notExistSave
     * stores it as the identifier only for documents already marked uploaded.
     */
    @SerializedName(value = "uuid")
    var appIdentifier: String? = null
    @SerializedName(value = "captured")
    var isManualCaptured: String? = null
    @SerializedName(value = "created")
    @Expose(deserialize = false)
    var createdAt: Long = 0
    var uploadDoctype: Int = 0
    var uploadSubdoctype: Int = 0
    @SerializedName(value = "latitude")
    var latitude: String? = null
    @SerializedName(value = "longitude")
    var longitude: String? = null
    /**
     * Chooses the branch in every save method: 1000, 1001, 1702 and 1006 get duplicate-serial
     * checks, and 1003 joins them only in the update branch of saveDocumentFromServer.
     */
    @SerializedName(value = "subtype_id")
    var docTypeId: Int = 0
    var subDocTypeName: String? = null
    var uploadedAt: Long = 0
    /**
     * Set to the insert's return value, which is the new row id or -1 on failure; left unchanged
     * when notExistSave skips the insert.
     */
    var seqId: Long = 0
    var formServerId: Int = 0
    /**
     * Either JSON key fills this field; it is stored in the additionalInfo column and used as the
     * serial for duplicate checks.
     */
    @SerializedName(value = "serial",alternate = arrayOf("title"))
    var additionalInfo: String? = null
    @SerializedName(value = "verified")
    var verified: Int = 0
    @SerializedName(value = "warning")
    var warning: String? = null
    @SerializedName(value = "accuracy")
    var accuracy: String? = null
    @SerializedName(value = "altitude")
    var altitude: String? = null
    @SerializedName(value = "data", alternate = arrayOf("flash_data"))
    var flashData: String? = null
    @SerializedName(value = "brand", alternate = arrayOf("verified_brand"))
    var brand: String? = null
    @SerializedName(value = "model", alternate = arrayOf("verified_model"))
    var model: String? = null
    var isAttempted: Boolean = false
    /**
     * Exposed to Java as a plain field, with no getter or setter generated.
     */
    @JvmField
    var shouldReuploadToServer: Boolean = false
    @SerializedName(value="image_url")
    var docUrl: String? = null
    /**
     * When true, an existing row is reset so it is uploaded again, and a server document with no
     * local row is not inserted at all.
     */
    @SerializedName(value="require_reupload")
    var isNeedRepload: Boolean=false
    var photoPath: String? =null
    /**
     * Written only through setThumbPhotoPath and read only by notExistSave.
     */
    private var thumbphotoPath:  String?=null
    @SerializedName(value = "deleted")
    var deleted: Int=0
    @SerializedName(value = "file")
    var documentName: String? = null
    @SerializedName(value = "is_verified")
    var isVerified: Boolean=false
    var userName:String?=null
    var fType:String?=null
    var uploaded: Boolean = false
    var scanningTime:Long=0
    var isSerialVerificationServiceEnabled:Boolean = false
    var signeeFirstName:String?=null
    var signeeLastName:String?=null
    var serialScannedBy:String?=null
    var priority = 0
    var isDocumentSavedInGallery = true
    var isCapturedOnsite = false
    var isCommercial = false
    var isIscapturedLocally = false

    fun setThumbPhotoPath(thumbphotoPath: String?) {
        this.thumbphotoPath = thumbphotoPath
    }

    /**
     * Branch order matters: the deletion check comes first, so a deleted document is removed even
     * when serverId is 0. A document that is neither deleted nor carries a positive serverId is
     * ignored.
     */
    fun saveDocumentFromServer(database: SQLiteDatabase) {

        if (deleted == 1) {
            // Matches by server id or by identifier, and always scoped to the same form and user.
            database.delete(TABLE_NAME, "(docserverid=? or identifier=?) and form_id=? and user_name=?",
                    arrayOf(serverId.toString() + "", appIdentifier, formServerId.toString() + "",userName))
        } else if (serverId > 0) {
            //check the same id from server
            //if same update else create
            val cursor = database.query(TABLE_NAME, arrayOf("count(*) as doc"), "identifier=? and form_id=? and user_name=?",
                    arrayOf(appIdentifier, "" + formServerId, userName), null, null, null)
            // count(*) always yields one row, so -1 appears only if the cursor is empty; any count
            // above 0 takes one of the update branches.
            val isExist = if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                -1
            }
            cursor.close()
            // For these subtypes the server's serial, brand, model, verification, flash data and
            // angle overwrite the local values, and the attempt flag is forced to 1.
            if (isExist > 0 && (docTypeId == 1000 || docTypeId == 1001 || docTypeId == 1003 || docTypeId == 1702||docTypeId==1006)) {
                val cv = ContentValues()
                cv.put(ADDITIONAL_INFO, additionalInfo)
                cv.put(IS_ATTEMPTED, 1)
                cv.put(BRAND, brand)
                cv.put(MODEL, model)
                cv.put(ISVERIFIED, verified)
                cv.put(FLASH_DATA, flashData)
                cv.put(ANGLE,documentAngle)
                // Resetting for reupload: status 2 matches a fresh local capture in notExistSave,
                // a new UUID replaces the identifier and the stored server id drops to 0. The
                // where clause still uses the old serverId, so it finds the row.
                if(isNeedRepload) {
                    cv.put(UPLOADED, false)
                    cv.put(DOCUMENT_STATUS,2)
                    cv.put(DOCUMENT_IDENTIFIER,UUID.randomUUID().toString())
                    cv.put(SERVER_ID,0)
                }
                database.update(TABLE_NAME, cv, "docserverid=? and form_id=? and user_name=?", arrayOf(serverId.toString() + "", formServerId.toString() + "", userName))

            } else if (isExist > 0) {
                val cv = ContentValues()
                cv.put(LATITUDE, latitude)
                cv.put(LONGITUDE, longitude)
                cv.put(ACCURACY, accuracy)
                cv.put(ALTITUDE, altitude)
                database.update(TABLE_NAME, cv, "docserverid=? and form_id=? and user_name=?", arrayOf(serverId.toString() + "", formServerId.toString() + "", userName))
                // This second update must follow the first, because it matches on the same
                // docserverid before clearing it. The reused cv writes the location values again
                // along with the reset columns.
                if(isNeedRepload){
                    cv.put(DOCUMENT_IDENTIFIER,UUID.randomUUID().toString())
                    cv.put(SERVER_ID,0)
                    cv.put(UPLOADED,false)
                    cv.put(DOCUMENT_STATUS,2)
                    database.update(TABLE_NAME, cv, "docserverid=? and form_id=? and user_name=?", arrayOf(serverId.toString() + "", formServerId.toString() + "", userName))
                }
            } else {
                // A row with an unknown identifier is skipped for serial subtypes when the same
                // serial already exists for this form and user, whatever its subtype.
                if((docTypeId == 1000 || docTypeId == 1001 || docTypeId == 1702||docTypeId==1006)&&doesSerialExist(database)){
                    return
                }
                // Documents flagged for reupload that have no local row are never inserted.
                if(!isNeedRepload){
                    notExistSave(database)
                }
            }
        }
    }

    /**
     * Counts rows with the same serial in the same form and user. The string template turns a null
     * serial into the text "null", which is then matched literally.
     */
    private fun doesSerialExist(database: SQLiteDatabase) :Boolean{
        val cursor = database.query(TABLE_NAME, arrayOf("count(*) as doc"), "additionalInfo=? and form_id=? and user_name=?",
                arrayOf("$additionalInfo", formServerId.toString() + "", userName), null, null, null)
        val isExist = if (cursor.moveToFirst()) {
            cursor.getInt(0)
        } else {
            -1
        }
        cursor.close()
        return isExist > 0
    }

    fun saveLocalCapturedDocument(database: SQLiteDatabase) {
        notExistSave(database)
    }

    /**
     * Only the serial subtypes are checked for duplicates, here also matched on doc_type_id; any
     * other subtype always reaches notExistSave.
     */
    fun saveLocalCapturedSerialDocument(database: SQLiteDatabase) {
        if (docTypeId == 1000 || docTypeId == 1001 || docTypeId == 1702||docTypeId==1006) {
            // "" + additionalInfo turns null into "null", the same way doesSerialExist does.
            val cursor = database.query(TABLE_NAME, arrayOf("count(*) as doc"), "additionalInfo=? and form_id=? and doc_type_id=? and user_name=?",
                    arrayOf("" + additionalInfo, formServerId.toString() + "", "" + docTypeId, userName), null, null, null)
            val isExist = if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                -1
            }
            cursor.close()
            if (isExist > 0) return
        }
        notExistSave(database)
    }

    @SerializedName(value="id")
    override fun getServerId(): Int {
        return super.getServerId()
    }

    /**
     * Writes every persisted property as a new row. reupload_required is always false and priority
     * always 0, whatever the priority field holds.
     */
    private fun notExistSave(database: SQLiteDatabase) {
        val cv = ContentValues()
        cv.put(ADDITIONAL_INFO, additionalInfo)
        cv.put(LATITUDE, latitude)
        cv.put(LONGITUDE, longitude)
        cv.put(BRAND, brand)
        cv.put(MODEL, model)
        cv.put(FLASH_DATA, flashData)
        cv.put(ISVERIFIED, verified)
        cv.put(IS_ATTEMPTED, isAttempted)
        cv.put(FORM_ID, formServerId)
        cv.put(SUB_DOCUMENT_TYPE_ID, docTypeId)
        cv.put(ALTITUDE, altitude)
        cv.put(ACCURACY, accuracy)
        cv.put(ANGLE,documentAngle)
        cv.put(THUMB_PHOTO_PATH,thumbphotoPath)
        cv.put(UPLOADED, uploaded)
        cv.put(IS_CAPTURED_MANUALLY, isManualCaptured)
        cv.put(IS_CAPTURED_ONSITE, isCapturedOnsite)
        // Uploaded documents keep the identifier known to the server and get status 10. Others get
        // status 2 and a fresh random UUID, so each such insert has a distinct identifier.
        if (uploaded) {
            cv.put(DOCUMENT_STATUS, 10)
            cv.put(DOCUMENT_IDENTIFIER, appIdentifier)
        } else {
            cv.put(DOCUMENT_STATUS, 2)
            cv.put(DOCUMENT_IDENTIFIER, UUID.randomUUID().toString())
        }
        cv.put(PHOTO_PATH,photoPath)
        // Converts milliseconds to whole seconds, e.g. 12345678 ms becomes 12345, and writes the
        // value back to the field so the object matches the row.
        if(createdAt==0L)createdAt=Date().getTime()/1000
        // "created" is a literal column name that has no constant in the companion object.
        cv.put("created",createdAt)
        cv.put(DOCUMENT_UPLOADED_TIME,uploadedAt)
        cv.put(USER_NAME, userName)
        cv.put(FORM_TYPE, fType)
        cv.put(DOC_URL,docUrl)
        cv.put(SERVER_ID,serverId)
        cv.put(IS_CAPTURED_LOCALLY, isIscapturedLocally)
        cv.put(REUPLOAD_REQUIRED,false)
        cv.put(SIGNEE_FNAME, signeeFirstName)
        cv.put(SIGNEE_LNAME, signeeLastName)
        cv.put(IS_COMMERCIAL, isCommercial)
        cv.put(PRIORITY, 0)
        cv.put(SERIAL_SCANNING_TIME, scanningTime)
        cv.put(SERIAL_SCANNED_BY, serialScannedBy)
        cv.put(DOCUMENT_NAME, documentName)
        cv.put(SERIAL_VERIFICATION_ENABLED, isSerialVerificationServiceEnabled)
        cv.put(DOCUMENT_SAVED_IN_GALLERY, isDocumentSavedInGallery)
        // The insert happens only when fb2FormStatus is 0; otherwise the built values are dropped
        // and seqId keeps its old value.
        if(fb2FormStatus==0){
            seqId = database.insert(TABLE_NAME, "name", cv)
        }
    }

    /**
     * Does nothing, so rows are written only through the specific save methods above.
     */
    override fun save(database: SQLiteDatabase, updateExisting: Boolean) {

    }

    override fun toString(): String {
        return "Document [additionalInfo=" + additionalInfo + ", createdAt=" + createdAt + ", docTypeId=" + docTypeId + ", formServerId=" + formServerId + ", latitude=" + latitude + ", longitude=" + longitude + ", uploaded=" + uploaded + "]"
    }

    companion object {

        const val TABLE_NAME = "documents"
        const val ADDITIONAL_INFO = "additionalInfo"
        const val DOCUMENT_IDENTIFIER = "identifier"
        const val DOCUMENT_UPLOADED_TIME = "doc_uploaded_time"
        const val DOCUMENT_NAME = "document_name"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val FLASH_DATA = "flashdata"
        /**
         * The index name is the table name joined directly to the suffix, e.g.
         * "documentsdoc_type_id_idx". Together these cover the columns used in the where clauses.
         */
        const val CREATE_INDEX = "CREATE INDEX " + TABLE_NAME + "doc_type_id_idx ON " + TABLE_NAME + "(doc_type_id);"
        const val CREATE_INDEX1 = "CREATE INDEX " + TABLE_NAME + "user_name_idx ON " + TABLE_NAME + "(user_name);"
        const val CREATE_INDEX2 = "CREATE INDEX " + TABLE_NAME + "form_id_idx ON " + TABLE_NAME + "(form_id);"
        const val BRAND = "brand"
        const val MODEL = "model"
        const val ACCURACY = "accuracy"
        const val ALTITUDE = "altitude"
        const val IS_ATTEMPTED = "attempt"
        const val ISVERIFIED = "verified"
        const val IMAGE = "image"
        const val SUB_DOCUMENT_TYPE_ID = "doc_type_id"
        const val UPLOADED = "uploaded"
        const val FORM_ID = "form_id"
        const val THUMBNAIL = "thumbnail"
        const val PHOTO_PATH = "photo_path"
        const val THUMB_PHOTO_PATH = "thumbphoto_path"
        const val USER_NAME = "user_name"
        const val FORM_TYPE = "ftype"
        const val DOCUMENT_STATUS = "doc_status"
        const val SERVER_ID = "docserverid"
        const val IS_CAPTURED_LOCALLY = "captured_locally"
        const val REUPLOAD_REQUIRED = "reupload_required"
        const val IS_CAPTURED_MANUALLY = "captured_manually"
        const val DOC_URL="url"
        const val SIGNEE_FNAME = "signee_f_name"
        const val SIGNEE_LNAME = "signee_l_name"
        const val IS_COMMERCIAL = "is_commercial"
        const val PRIORITY = "priority"
        const val ANGLE = "panel_facing_direction"
        const val IS_CAPTURED_ONSITE = "is_captured_onsite"
        const val SERIAL_VERIFICATION_ENABLED = "serial_verification"
        const val SERIAL_SCANNED_BY = "serial_scanned_by"
        const val SERIAL_SCANNING_TIME = "serial_scanning_time"
        const val DOCUMENT_SAVED_IN_GALLERY = "gallery_saved"

        /**
         * Defines every column used by the save methods. The image and thumbnail BLOB columns are
         * never written by this class, and priority defaults to 0.
         */
        const val CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                ADDITIONAL_INFO + " TEXT , " +
                FLASH_DATA + " TEXT , " +
                IS_ATTEMPTED + " INTEGER(1) , " +
                LATITUDE + " VARCHAR(20) , " +
                LONGITUDE + " VARCHAR(20) , " +
                ALTITUDE + " VARCHAR(20) , " +
                ACCURACY + " VARCHAR(20) , " +
                BRAND + " VARCHAR(50), " +
                MODEL + " VARCHAR(50) , " +
                FORM_ID + " INTEGER(10) , " +
                SUB_DOCUMENT_TYPE_ID + " INTEGER(10) , " +
                UPLOADED + " INTEGER(1) ," +
                "created VARCHAR(20) ," +
                ISVERIFIED + " INTEGER ," +
                IMAGE + " BLOB ," +
                THUMBNAIL + " BLOB," +
                PHOTO_PATH + " TEXT," +
                THUMB_PHOTO_PATH + " TEXT," +
                USER_NAME + " VARCHAR(200)," +
                FORM_TYPE + " TEXT ," +
                SERVER_ID + " INTEGER(10)," +
                IS_CAPTURED_LOCALLY + " INTEGER(1)," +
                REUPLOAD_REQUIRED + " INTEGER(1)," +
                IS_CAPTURED_MANUALLY + " INTEGER(1)," +
                DOC_URL + " TEXT ," +
                DOCUMENT_IDENTIFIER + " VARCHAR(150)," +
                DOCUMENT_STATUS + " INTEGER(1)," +
                PRIORITY + " INTEGER(4) DEFAULT 0," +
                ANGLE + " TEXT," +
                IS_CAPTURED_ONSITE + " INTEGER(1)," +
                SIGNEE_FNAME + " TEXT," +
                SIGNEE_LNAME + " TEXT," +
                IS_COMMERCIAL + " INTEGER(1)," +
                DOCUMENT_UPLOADED_TIME + " VARCHAR(20)," +
                SERIAL_SCANNING_TIME + " VARCHAR(20)," +
                SERIAL_SCANNED_BY + " TEXT," +
                DOCUMENT_NAME + " TEXT," +
                SERIAL_VERIFICATION_ENABLED + " INTEGER(1)," +
                DOCUMENT_SAVED_IN_GALLERY + " INTEGER(1));"
    }
}
