/*
 * Represents one equipment item that Gson fills from JSON and that can be stored in the local
 * SQLite table Equipment, whose schema is CREATE_TABLE_STATEMENT. saveEquipment copies the fields
 * into ContentValues, converting wattage by type, then inserts a row only when none already has
 * the same server_id, brand and model; clearData removes every row for one server_id. serverId
 * must be set before saving, since both methods key on it.
 */
package com.elnotor.formbay.models.formDetail

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Equipment {
    @SerializedName("type")
    @Expose
    var type = 0

    @SerializedName("brand")
    @Expose
    var brand: String? = null

    @SerializedName("series")
    @Expose
    var series: String? = null

    @SerializedName("model")
    @Expose
    var model: String? = null

    @SerializedName("count")
    @Expose
    var count: String? = null

    @SerializedName("wattage")
    @Expose
    var wattage: String? = null

    @SerializedName("tanksize")
    @Expose
    var tankSize: String? = null

    @SerializedName("aggregated")
    @Expose
    var aggregated = 0

    @SerializedName("setting")
    @Expose
    var defaultSetting = 0


    var secondhand = 0


    var formType: String? = null
    var serverId = 0

    fun clearData(db: SQLiteDatabase, id: Int) {
        db.delete(TABLE_NAME, "server_id=?", arrayOf("" + id))
    }

    fun saveEquipment(db: SQLiteDatabase) {
        val contentValues = ContentValues()
        contentValues.put(TYPE, type)
        contentValues.put(BRAND, brand)
        contentValues.put(SERIES, series)
        contentValues.put(MODEL, model)
        contentValues.put(COUNT, count)
        contentValues.put(AGGREGATED, aggregated)
        contentValues.put(DEFAULT_SETTING, defaultSetting)
        contentValues.put(SECOND_HAND, secondhand)
        contentValues.put("server_id", serverId)
        if (tankSize != null) {
            contentValues.put(TANK_SIZE, tankSize)
        }
        if (wattage != null) {
            // Types 0 and 3 keep the text as given; type 1 parses whole watts and stores
            // kilowatts, so "5000" becomes 5.0; any other type leaves the column out. This runs
            // before the try, so a non-integer such as "5.5" makes toInt throw to the caller.
            when (type) {
                0 -> contentValues.put(WATTAGE, wattage)
                1 -> {
                    val watts = wattage!!.toInt()
                    contentValues.put(WATTAGE, watts.toDouble() / 1000)
                }
                3 -> contentValues.put(WATTAGE, wattage)
            }
        } else {
            // Only the object changes here; the values were already built, so the row gets no
            // wattage.
            wattage = "0"
        }
        // Any exception from the query or the insert is swallowed, so a failed save gives no sign
        // to the caller.
        try {
            val cursor: Cursor? = db.query(
                    TABLE_NAME,
                    null,
                    "server_id=? and brand=? and model=? ",
                    arrayOf(serverId.toString(), brand, model),
                    "server_id",
                    null,
                    null
            )
            // A matching row means the item is skipped, not updated.
            if (cursor != null && cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    cursor.close()
                    return
                }
            }
            cursor?.close()
            db.insert(TABLE_NAME, "", contentValues)
        } catch (e: Exception) {
        }
    }

    companion object {
        const val TABLE_NAME = "Equipment"
        const val TYPE = "type"
        const val BRAND = "brand"
        const val SERIES = "series"
        const val MODEL = "model"
        const val COUNT = "count"
        const val WATTAGE = "wattage"
        const val TANK_SIZE = "tank_size"
        const val SECOND_HAND = "is_secondHand"
        const val AGGREGATED = "aggregated"
        const val DEFAULT_SETTING = "default_setting"
        const val CREATE_TABLE_STATEMENT = (" CREATE TABLE " + TABLE_NAME + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TYPE + " INTEGER(1), "
                + BRAND + " TEXT,"
                + SERIES + " TEXT,"
                + MODEL + " TEXT,"
                + COUNT + " INTEGER(2),"
                + WATTAGE + " VARCHAR(20),"
                + TANK_SIZE + " VARCHAR(20),"
                + "server_id INTEGER(20),"
                + SECOND_HAND + " INTEGER DEFAULT 0,"
                + AGGREGATED + " INTEGER DEFAULT 0,"
                + DEFAULT_SETTING + " INTEGER DEFAULT 0);")
    }
}
