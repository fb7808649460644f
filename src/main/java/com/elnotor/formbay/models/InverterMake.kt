/*
 * Maps inverter brand records from JSON into a local SQLite table built by CREATE_TABLE_STATEMENT,
 * and queries that table. save inserts one row per new title. The two list queries return Cursors
 * filtered by install date and an optional brand substring, and the second is limited to recently
 * used makes. The companion reads and writes a per-make series update time by _id, and
 * truncateAllData clears this table along with the inverterSeries and panelInverterModel tables.
 */
package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

import com.google.gson.annotations.SerializedName

class InverterMake : AppModel() {

    /**
     * Filled only from _id by getPanelInverterSeriesUpdatedTime, ready to pass to
     * updateInverterSeriesUpdatedTime.
     */
    @JvmField
    var inverterMakeId: Int = 0
    @SerializedName(value = "recent_use")
    private var recentlyUsed: String? = null

    @SerializedName(value = "brand")
    var inverterMakeTitle: String? = null
    @SerializedName(value = "expiry")
    var inverterExpiryDate: String? = null
    @SerializedName(value = "logo")
    var logo: String? = null

    var inverterSeriesUpdateTime: Long = 0
        private set

    private var inverterMakeCode: String? = null
    var clientId: Int = 0
    private var recordType: Int = 0

    /**
     * Inserts at most one row per title, because any existing row with the same title, whatever
     * its client, makes this a no-op. server_id is always stored as -1, and client_id stays NULL
     * unless clientId is positive.
     */
    override fun save(db: SQLiteDatabase, force: Boolean) {
        var cursor: Cursor? = null
        cursor = db.query(TABLE_NAME, null, "$InverterMakeTITLE=?",
                arrayOf(inverterMakeTitle), null, null, null)
        // a make with this title is already stored
        if (cursor!!.moveToFirst()) {
            cursor.close()
            return
        } else {
            cursor.close()
        }
        val values = ContentValues()
        values.put("server_id", -1)
        values.put(InverterMakeCODE, inverterMakeCode)
        values.put(InverterMakeTITLE, inverterMakeTitle)
        values.put(RECORD_TYPE, recordType)
        values.put(INVERTER_EXPIRY_DATE, inverterExpiryDate)
        values.put(LOGO, logo)
        values.put(RECENTLY_USED, recentlyUsed)

        if (clientId > 0) {
            values.put(CLIENT_ID, clientId)
        }
        // The caller learns nothing of a failed insert: the returned row id is ignored and any
        // exception is dropped.
        try {
            db.insert(TABLE_NAME, "", values)
        } catch (e: Exception) {

        }
    }
    /**
     * Returns an open Cursor over _id, title and expiry, sorted by title ascending; the caller
     * must close it. For example, instdate "2021-05-01" with brandfilter "sun" gives the selection
     * "? <=inverter_expiry_date and inverterMaketitle like ?" with args ["2021-05-01", "%sun%"].
     * Expiry is compared as text, so both values need the same sortable format.
     */
    fun getInverterMake(db: SQLiteDatabase,brandfilter: String,instdate: String?): Cursor {


        var cursor: Cursor? = null


        val args = ArrayList<String>()
        val filter = if (!brandfilter.equals("")) " and $InverterMakeTITLE like ?" else ""
        val instDate = if (instdate != null || !instdate.equals("")) (if (instdate != null) "? <=" else "null <=") + INVERTER_EXPIRY_DATE else ""
        // Arguments are added in the order their placeholders appear: the date first, then the
        // brand pattern.
        if (instdate != null) {
            args.add(instdate)
        }
        if (!brandfilter.equals("")) {
            args.add("%$brandfilter%")
        }
        cursor = db.query(TABLE_NAME, arrayOf(BaseColumns._ID, InverterMake.InverterMakeTITLE, INVERTER_EXPIRY_DATE),
            "$instDate$filter", args.toTypedArray(), null, null,
            "$InverterMakeTITLE asc")


        return cursor!!
    }
    /**
     * Works like getInverterMake but keeps only rows with recently_used = 1, and skips the date
     * test when instdate is null or empty. For example, instdate null with brandfilter "" gives
     * the selection "recently_used = 1 " with no args. The caller must close the Cursor.
     */
    fun getMostUsedInverterMake(db: SQLiteDatabase,brandfilter: String,instdate: String?): Cursor {


        var cursor: Cursor? = null


        val args = ArrayList<String>()
        val filter = if (!brandfilter.equals("")) " and $InverterMakeTITLE like ?" else ""
        val instDate = if (instdate != null && !instdate.equals("")) " and ? <=$INVERTER_EXPIRY_DATE" else ""
        if (instdate != null && !instdate.equals("")) {
            args.add(instdate)
        }
        if (!brandfilter.equals("")) {
            args.add("%$brandfilter%")
        }
        cursor = db.query(TABLE_NAME, arrayOf(BaseColumns._ID, InverterMake.InverterMakeTITLE,RECENTLY_USED, INVERTER_EXPIRY_DATE),
            "$RECENTLY_USED = 1 $instDate$filter", args.toTypedArray(), null, null,
            "$RECENTLY_USED desc, $InverterMakeTITLE asc")


        return cursor!!
    }
    companion object {

        const val TABLE_NAME = "inverterMake"
        const val InverterMakeCODE = "inverterMakecode"
        const val InverterMakeTITLE = "inverterMaketitle"
        const val INVERTER_EXPIRY_DATE = "inverter_expiry_date"
        const val LOGO = "logo"
        private const val RECORD_TYPE = "record_type"
        private const val InverterSeriesUpdateTime = "seriesUpdateTime"
        const val CLIENT_ID = "client_id"
        const val RECENTLY_USED = "recently_used"

        @JvmStatic
        @SuppressLint("Range")
        fun getPanelInverterSeriesUpdatedTime(db: SQLiteDatabase, makeTitle: String, clientid: Int): InverterMake? {

            var seriesTime: InverterMake? = null
            var cursor: Cursor? = null
            if (clientid > 0) {
                cursor = db.query(TABLE_NAME, arrayOf(BaseColumns._ID, InverterSeriesUpdateTime), "$InverterMakeTITLE=?",
                        arrayOf(makeTitle), null, null, null)
                if (cursor!!.moveToFirst()) {

                    seriesTime = InverterMake()
                    val time = cursor.getLong(cursor.getColumnIndex(InverterSeriesUpdateTime))
                    val id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))
                    seriesTime.inverterSeriesUpdateTime = time
                    seriesTime.inverterMakeId = id
                }
                cursor.close()
                return seriesTime

            } else {

                cursor = db.query(TABLE_NAME, arrayOf(BaseColumns._ID, InverterSeriesUpdateTime), "$InverterMakeTITLE=?",
                        arrayOf(makeTitle), null, null, null)

                if (cursor!!.moveToFirst()) {


                    seriesTime = InverterMake()
                    val time = cursor.getLong(cursor.getColumnIndex(InverterSeriesUpdateTime))
                    val id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))
                    seriesTime.inverterSeriesUpdateTime = time
                    seriesTime.inverterMakeId = id
                }
                cursor.close()
                return seriesTime

            }

        }

        @JvmStatic
        fun updateInverterSeriesUpdatedTime(db: SQLiteDatabase, id: Int, time: Long) {
            val values = ContentValues()
            values.put(InverterSeriesUpdateTime, time)
            db.update(TABLE_NAME, values, "_id=?", arrayOf(id.toString()))
        }

        @JvmStatic
        fun truncateAllData(db: SQLiteDatabase) {
            db.delete(TABLE_NAME, null, null)
            db.delete("inverterSeries", null, null)
            db.delete("sqlite_sequence", "name =?", arrayOf("inverterSeries"))
            db.delete("panelInverterModel", null, null)
            db.delete("sqlite_sequence", "name =?", arrayOf("panelInverterModel"))
            db.delete("entitytype", "entitycode=? and username is null", arrayOf("3"))
        }

        /**
         * The title column has no UNIQUE constraint, so only the lookup in save keeps titles from
         * repeating.
         */
        const val CREATE_TABLE_STATEMENT = ("CREATE TABLE " + TABLE_NAME + " ( " +
                BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id" + " INTEGER, " +
                InverterMakeCODE + " TEXT, " +
                InverterSeriesUpdateTime + " TEXT , " +
                InverterMakeTITLE + " TEXT, " +
                RECORD_TYPE + " INTEGER, " +
                CLIENT_ID + " INTEGER," +
                INVERTER_EXPIRY_DATE + " TEXT," +
                RECENTLY_USED + " INTEGER,"+
                LOGO + " TEXT)")
    }

}
