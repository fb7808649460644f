/*
 * Holds app-wide settings that arrive as JSON and are kept as a single row of app_setting. save
 * writes the current field values: it updates every row if the table has any, otherwise it inserts
 * one, and then it clears the cached instance in the companion. getAppSettings builds a fresh
 * AppSetting from the first row and falls back to field defaults when the table is empty or
 * reading fails. ccpArray keeps the ids as one comma-joined string, and ccpArray() splits them
 * back out.
 */
package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

import com.google.gson.annotations.SerializedName

class  AppSetting {

    @SerializedName("selfie_lock_time")
    var selfieLockTime = 60


    @SerializedName("ccp_array")
    var ccpArray = "${CCP_PHOTO},${CCP_NSW},${CCP_QLD},${CCP_NT},${CCP_VIC},${CCP_WA},${CCP_SA},${CCP_ACT},${CCP_TAS}"

    /**
     * An empty string splits into a one-element array holding "", not an empty array.
     */
    fun ccpArray() = ccpArray.split(",").toTypedArray()

    @SerializedName("max_identity_skipped")
    var maxSkipProfileVerificationCount = 0

    @SuppressLint("Range")
    fun getAppSettings(db: SQLiteDatabase): AppSetting? {
        // Returns null only when the database is closed. Every other path returns a new instance,
        // never this one.
        if (!db.isOpen) {
            return null
        }
        val cursor = db.query(TABLE_NAME, null, null, null, null, null, null)
        // Stored in the static companion field that every instance shares, and save later resets
        // it.
        appSetting = AppSetting()
        try {
            if (cursor.moveToFirst()) {
                val sLock =
                    cursor.getInt(cursor.getColumnIndex(SELFIE_LOCK_TIME))
                val ccpArray =
                    cursor.getString(cursor.getColumnIndex(CCP_ARRAY))
                val maxSkipProfileVerificationCount =
                    cursor.getInt(cursor.getColumnIndex(MAX_PROFILE_VERIFICATION_SKIP_COUNT))
                cursor.close()
                appSetting!!.selfieLockTime = sLock
                appSetting!!.maxSkipProfileVerificationCount = maxSkipProfileVerificationCount
                // A NULL column falls back to the receiver's own ccpArray, not to the new object's
                // default.
                appSetting!!.ccpArray = ccpArray ?: this.ccpArray
            } else {
                cursor.close()
                return appSetting
            }
        } catch (e: Exception) {
            return appSetting
        }

        return appSetting
    }

    fun save(db: SQLiteDatabase) {
        val cursor = db.query(TABLE_NAME, null, null, null, null, null, null)
        val setting_save_data = ContentValues()
        setting_save_data.put(
            SELFIE_LOCK_TIME,
            selfieLockTime
        )
        setting_save_data.put(
            CCP_ARRAY,
            ccpArray
        )
        setting_save_data.put(
            MAX_PROFILE_VERIFICATION_SKIP_COUNT,
            maxSkipProfileVerificationCount
        )
        try {
            // update with a null where clause changes every row. This keeps one settings row as
            // long as inserts only happen through this branch.
            if (cursor.count > 0) {
                db.update(TABLE_NAME, setting_save_data, null, null)
            } else {
                db.insert(TABLE_NAME, "", setting_save_data)
            }
        } catch (e: Exception) {
        }

        cursor.close()
        resetSetting()
    }

    companion object {

        const val TABLE_NAME = "app_setting"
        private const val SELFIE_LOCK_TIME = "selfie_lock_time"
        const val USER_NAME = "user_name"
        const val CCP_ARRAY = "ccp_array"
        const val MAX_PROFILE_VERIFICATION_SKIP_COUNT =
            "max_profile_verification_skip_count"

        const val CCP_PHOTO = "333"
        const val CCP_NSW = "334"
        const val CCP_QLD = "335"
        const val CCP_NT = "336"
        const val CCP_VIC = "337"
        const val CCP_WA = "338"
        const val CCP_SA = "339"
        const val CCP_ACT = "340"
        const val CCP_TAS = "341"

        /**
         * Cache for the most recent getAppSettings result; resetSetting sets it back to null.
         */
        private var appSetting: AppSetting? = null

        const val CREATE_TABLE_STATEMENT = ("CREATE TABLE " + TABLE_NAME + " ( "
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + SELFIE_LOCK_TIME
                + " INTEGER"
                + "," + MAX_PROFILE_VERIFICATION_SKIP_COUNT + " INTEGER"
                + ", " + CCP_ARRAY
                + " VARCHAR(200)"
                + "); ")

        fun resetSetting() {
            appSetting = null
        }
    }
}
