/*
 * Maps one inverter model between server JSON, through Gson key annotations, and the
 * panelInverterModel SQLite table whose schema the companion object defines. getInverterModel
 * joins to the inverterSeries table to read the active models of a named series, with optional
 * expiry-date and title filters. It returns an open cursor that the caller must close. save writes
 * the current field values as a new row unless a row with the same series id and title already
 * exists.
 */
package com.elnotor.formbay.models

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.gson.annotations.SerializedName

class InverterModel : AppModel() {

    @SerializedName("model")
    var inverterModelTitle: String? = null

    @SerializedName("expiry")
    var inverterModelExpiryDate: String? = null

    @SerializedName("isactive")
    var isActive: String? = null

    private val recordType: Int = 0
    private val clientId: Int = 0
    private var inverterModelCode: String? = null
    private var invCursor: Cursor? = null

    @SerializedName("image")
    var image: String? = null
    /**
     * This field has no serialized name, so Gson reads it under the key inverterSeriesId. Together
     * with the title, save uses it as the duplicate key.
     */
    var inverterSeriesId: Int = 0
    @SerializedName("acpower")
    var acPower: String? = null

    @SerializedName("recent_use")
    var recentlyUsed: String? = null

    @SerializedName("sa_approved")
    var saApproved: String? = null

    fun getInverterModel(
        db: SQLiteDatabase,
        seriesTitle: String?,
        modelfilter: String,
        instdate: String?
    ): Cursor? {
        // Bind arguments must stay in the same order as the placeholders: the series title, then
        // the is_active value "true", then the install date and the title pattern, each only when
        // its filter is added.
        val args = mutableListOf<String?>(seriesTitle, "true")
        var datefilter = ""
        if (instdate != null && !instdate.equals("", ignoreCase = true)) {
            // Keeps models whose expiry is on or after the install date, and SQLite compares the
            // two as text. A null or empty date skips this filter.
            datefilter = " and ? <= m.$INVERTER_MODEL_EXPIRY_DATE"
            args.add(instdate)
        }
        var q = ""
        if (!modelfilter.equals("", ignoreCase = true)) {
            q += " and " + InverterModelTITLE + " like ?"
            // The filter is wrapped in wildcards, so "SG5" becomes "%SG5%" and matches any title
            // containing it.
            args.add("%$modelfilter%")
        }
        invCursor = db.query(
            TABLE_NAME + " as m join inverterSeries s on m." + SERIESID + "=s._id",
            arrayOf(" m.*"),
            " s.inverterSeriestitle=? and $IS_ACTIVE=?$datefilter$q",
            args.toTypedArray(), null, null, InverterModelTITLE + " asc"
        )
        return invCursor
    }

    override fun save(db: SQLiteDatabase, upload: Boolean) {
        // First check for dup
        val cursor = db.query(
            TABLE_NAME, null, SERIESID
                    + "=? and " + InverterModelTITLE + "=? ", arrayOf(
                "" + inverterSeriesId,
                inverterModelTitle
            ), null, null, null
        )
        // If a row with the same series id and title already exists, the table is left unchanged,
        // so repeated saves of one model insert it only once.
        if (cursor.moveToFirst()) {
            // dup found
            cursor.close()
            return
        }
        cursor.close()
        val values = ContentValues()
        values.put("server_id", -1)
        values.put(InverterModelCODE, inverterModelCode)
        values.put(InverterModelTITLE, inverterModelTitle)
        values.put(SERIESID, inverterSeriesId)
        values.put(RECORD_TYPE, recordType)
        values.put(INVERTER_MODEL_EXPIRY_DATE, inverterModelExpiryDate)
        values.put(IS_ACTIVE, isActive)
        values.put(RECENTLY_USED, recentlyUsed)
        // acPower must hold a parseable number. It is divided by 1000 and stored as text, so
        // "5000" is stored as "5.0".
        values.put(AC_POWER, "${acPower!!.toFloat() / 1000}")
        values.put(IMAGE, image)
        values.put(SA_APPROVED, saApproved)
        // client_id is written only for a positive id and is otherwise left NULL.
        if (clientId > 0) values.put(CLIENT_ID, clientId)
        try {
            db.insert(TABLE_NAME, "", values)
        } catch (e: Exception) {
        }
    }

    companion object {
        const val TABLE_NAME = "panelInverterModel"
        const val InverterModelCODE = "panelInverterModelcode"
        const val InverterModelTITLE = "panelInverterModeltitle"

        private const val SERIESID = "inverterSeriesId"
        private const val RECORD_TYPE = "record_type"
        const val CLIENT_ID = "client_id"
        const val INVERTER_MODEL_EXPIRY_DATE = "inverter_model_expiry_date"
        const val IS_ACTIVE = "is_active"
        const val RECENTLY_USED = "recently_used"
        const val AC_POWER = "ac_power"
        const val SA_APPROVED = "sa_approved"


        const val IMAGE = "image"
        const val CREATE_TABLE_STATEMENT = ("CREATE TABLE $TABLE_NAME ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "server_id INTEGER, "
                + "$SERIESID INTEGER, "
                + "$InverterModelCODE TEXT, "
                + "$InverterModelTITLE TEXT, "
                + "$CLIENT_ID INTEGER, "
                + "$RECORD_TYPE INTEGER,"
                + "$INVERTER_MODEL_EXPIRY_DATE TEXT,"
                + "$IS_ACTIVE TEXT,"
                + "$RECENTLY_USED INTEGER,"
                + "$AC_POWER TEXT,"
                + "$IMAGE TEXT,"
                + "$SA_APPROVED TEXT)"
                )
    }
}
