/*
 * Holds one CCEW form as Gson maps it from JSON and stores it in the ccew SQLite table, with one
 * row per server id and userName. save() upserts the flat scalar columns built by fieldsValues.
 * saveCCEWInstance() writes the whole form as JSON text and uses the pending_upload flag to keep
 * unsent local edits from being overwritten by server refreshes. getCCEWForm() parses that JSON
 * back into a new object. saveCCEWInstance() only updates a row that already exists, so save() has
 * to create the row before the JSON can be stored.
 */
package com.elnotor.formbay.models.ccew

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnotor.formbay.models.Form

import java.io.Serializable

import kotlin.jvm.Transient

class CcewForm : BaseCCEW(), Serializable {
    /**
     * Marked transient, so Gson leaves it out of the stored JSON. A form rebuilt by getCCEWForm
     * gets a fresh Form() here, and isOffGrid then reads that default until a caller assigns the
     * real parent.
     */
    @Transient
    var parentForm = Form()

    @SerializedName("id")
    var ccewFormId :Int = 0

    @SerializedName("type")
    var formType :String ?= null

    @Expose
    @SerializedName("commercial")
    var commercial  = 0

    @Expose
    @SerializedName("client")
    var client: Client? = null

    @Expose
    @SerializedName("estimated_load_increase")
    var estimatedLoadIncrease :String ? = null

    @Expose
    @SerializedName("load_within_mains")
    var loadWithinMains  = 0

    @Expose
    @SerializedName("supply_connected")
    var supplyConnected  = 0

    @Expose
    @SerializedName("nmi")
     var nmi: String? = null

    @Expose
    @SerializedName("meter_no")
    var meterNo :String ? = null

    @Expose
    @SerializedName("latitude")
    var latitude :String ? = null

    @Expose
    @SerializedName("longitude")
    var longitude :String ? = null


    @Expose
    @SerializedName("installer_type")
    var instype : Int = 0

    @Expose
    @SerializedName("customers")
    var customers: Customers? = null

    @Expose
    @SerializedName("address")
    var address: Address? = null

    @Expose
    @SerializedName("contractor")
    var contractor: CCEWContractors? = CCEWContractors()

    @Expose
    @SerializedName("electrician")
    var electrician: Electrician? = null

    @Expose
    @SerializedName("date_of_test")
    var dateOfTest: DateOfTest? = DateOfTest()

    @Expose
    @SerializedName("test_report")
    var testReport: TestReportCCEW? = TestReportCCEW()

    @Expose
    @SerializedName("equipment")
    var equipments: EquipmentNew? = null

    @Expose
    @SerializedName("special_conditions")
    var specialConditions: SpecialConditions? = SpecialConditions()

    @Expose
    @SerializedName("status")
    var status: Status? = null

    @SerializedName("signature")
    var signature: Signature? = Signature()

    var formStatus : Int = 0

    @SerializedName("deleted")
    var shouldDeleteForm : Int = 0

    @Expose
    @SerializedName("agent")
    var agent: Agent? = null

    @Expose
    @SerializedName("team")
    var team: Team? = Team()



    /**
     * Builds only the scalar columns. ccew_instance and pending_upload are left out, so save()
     * never changes them on an existing row. Both form_type and type receive formType.
     */
    private val fieldsValues: ContentValues
        private get() {
            val values = ContentValues()
            values.put(SERVER_ID ,ccewFormId)
            values.put(FORM_TYPE ,formType)
            values.put(SERVER_ID, ccewFormId)
            values.put(TYPE, formType)
            values.put(COMMERCIAL, commercial)
            values.put(ESTIMATED_LOAD_INCREASE, estimatedLoadIncrease)
            values.put(LOAD_WITHIN_MAINS, loadWithinMains)
            values.put(SUPPLY_CONNECTED, supplyConnected)
            values.put(NMI, nmi)
            values.put(METER_NO, meterNo)
            values.put(LATITUDE, latitude)
            values.put(LONGITUDE, longitude)
            values.put(USER_NAME, userName)
            values.put(INSTYPE,instype)
            return values
        }

    private fun updateJobStatus(db: SQLiteDatabase, formId: Int, userName: String,jobStatus: Int){
        val status = Status()
        status.updateJobStatus(db,formId,userName,jobStatus)
    }



    /**
     * True only when parentForm.systemMode is 0.
     */
    fun isOffGrid(): Boolean {
        return parentForm.systemMode == 0
    }

    /**
     * Upserts the scalar columns keyed by ccewFormId and userName. If a match exists, every
     * matching row is updated, because the table does not enforce uniqueness; otherwise a new row
     * is inserted.
     */
    fun save(db: SQLiteDatabase) {
        //checking form already existed or not
        val cursor =
            db.query(TABLE_NAME, arrayOf(SERVER_ID, USER_NAME), "$SERVER_ID=? and $USER_NAME=?",
                arrayOf(ccewFormId.toString(),userName), null, null, null)
        val values = fieldsValues
        if (cursor.count > 0) {
            db.update(TABLE_NAME, values, "$SERVER_ID=? and $USER_NAME=?" , arrayOf(ccewFormId.toString() + "" ,userName))
        } else {
            db.insert(TABLE_NAME, "", values)
        }
        cursor.close()
    }


    /**
     * Writes the ccewForm argument as JSON into the existing row for the given ccewFormId and
     * userName. It returns the number of rows updated, or 0 when no row exists or the write is
     * refused. The parameters pick the row, not this object's own fields.
     */
    @SuppressLint("Range")
    fun saveCCEWInstance(db: SQLiteDatabase, ccewFormId: Int, userName:String,updateType: Int, ccewForm: CcewForm): Int {
        val values = ContentValues()
        val ccewInstance = Gson().toJson(ccewForm)
        val cursor = db.query(TABLE_NAME, arrayOf(SERVER_ID,PENDING_UPLOAD,USER_NAME),"$SERVER_ID=? and  $USER_NAME=?",
            arrayOf(ccewFormId.toString(),userName), null, null, null)
        if (cursor.moveToFirst()) {
            // Runs whenever the row exists and status is set, even when the JSON write below is
            // refused.
            ccewForm.status?.let { updateJobStatus(db,ccewFormId,userName, it.jobStatus) }
            // The JSON is written when nothing is pending or the user saved it. With
            // pending_upload 0 and UPDATE_FROM_SERVER, the flag stays 0. UPDATE_MANUALLY always
            // writes and sets the flag to 1, marking the local copy as not yet uploaded.
            if (cursor.getInt(cursor.getColumnIndex(PENDING_UPLOAD)) == 0 || updateType == UPDATE_MANUALLY) {
                if (updateType==UPDATE_MANUALLY)
                    values.put(PENDING_UPLOAD,1)
                values.put(CCEW_INSTANCE,ccewInstance)
                cursor.close()
                return db.update(TABLE_NAME, values, "$SERVER_ID=? and $USER_NAME=?", arrayOf(ccewFormId.toString() + "", userName))
            }else{
                // a pending local change is only overwritten by the server when the job status is 3
                if (updateType ==UPDATE_FROM_SERVER && ccewForm.status?.jobStatus == 3){
                    // With pending_upload 1, a server jobStatus of 2 returns 0 and keeps the local
                    // JSON. A jobStatus of 3 replaces it with the server copy and clears the flag.
                    values.put(PENDING_UPLOAD,0)
                    values.put(CCEW_INSTANCE,ccewInstance)
                    cursor.close()
                    return db.update(TABLE_NAME, values, "$SERVER_ID=? and $USER_NAME=?", arrayOf(ccewFormId.toString() + "", userName))
                }
            }
        }
        cursor.close()
        return 0
    }


    companion object {
        const val TABLE_NAME = "ccew"
        const val FORM_TYPE = "form_type"
        private const val ID = "id"
        const val SERVER_ID = "server_id"
        const val TYPE = "type"
        const val CCEW_INSTANCE = "ccew_instance"
        const val COMMERCIAL = "commercial"
        const val ESTIMATED_LOAD_INCREASE = "estimated_load_increase"
        const val LOAD_WITHIN_MAINS = "load_within_mains"
        const val SUPPLY_CONNECTED = "supply_connected"
        const val NMI = "nmi"
        const val METER_NO = "meter_no"
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        /**
         * These two values are the updateType argument of saveCCEWInstance.
         */
        const val UPDATE_MANUALLY = 1
        const val UPDATE_FROM_SERVER = 0
        private const val STATE = "state"
        const val INSTYPE = "instype"
        const val PENDING_UPLOAD = "pending_upload"


        /**
         * _id is the only key. The server_id plus user_name pair is kept unique only by the lookup
         * in save().
         */
        const val CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$SERVER_ID INTEGER, " +
                "$STATE TEXT, " +
                "$FORM_TYPE TEXT, " +
                "$ID VARCHAR(20), " +
                "$TYPE TEXT, " +
                "$COMMERCIAL INTEGER, " +
                "$ESTIMATED_LOAD_INCREASE TEXT, " +
                "$LOAD_WITHIN_MAINS INTEGER DEFAULT 0, " +
                "$SUPPLY_CONNECTED INTEGER DEFAULT 0, " +
                "$NMI TEXT, " +
                "$METER_NO TEXT, " +
                "$LATITUDE TEXT, " +
                "$LONGITUDE TEXT, " +
                "$INSTYPE INTEGER(1)," +
                CCEW_INSTANCE + " TEXT," +
                PENDING_UPLOAD + " INTEGER DEFAULT 0, " +
                "$USER_NAME TEXT" +
                ")"

        /**
         * Returns null when no row matches. A row created only by save() has a null ccew_instance,
         * which Gson also turns into null.
         */
        fun getCCEWForm(db: SQLiteDatabase, ccewFormId: Int, userName: String): CcewForm? {
            val cursor = db.query(TABLE_NAME, arrayOf(CCEW_INSTANCE), "$SERVER_ID=? and $USER_NAME=?", arrayOf(ccewFormId.toString(),userName), null, null, null)
            if (cursor.moveToFirst()) {
                @SuppressLint("Range") val ccewForm: CcewForm? = Gson().fromJson(cursor.getString(cursor.getColumnIndex(CCEW_INSTANCE)),CcewForm::class.java)
                cursor.close()
                return ccewForm
            }
            cursor.close()
            return null
        }
    }
}
