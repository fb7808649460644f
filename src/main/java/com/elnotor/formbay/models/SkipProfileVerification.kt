package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.gson.annotations.SerializedName

/**
 * How often the user may skip the identity proof and how often they did, on this device and as
 * the server counts it. Row of table profile_verification (one per user, created in FormDatabase),
 * and body of the identity-skip endpoints.
 */
class SkipProfileVerification {

    @SerializedName("max_identity_skipped")
    var maxSkip = 0

    @Transient
    var attemptedLocalSkip = 0

    @SerializedName("identity_skipped")
    var attemptedSkipFromServer = 0

    /** When the user last skipped on this device, in milliseconds; 0 before any skip. */
    @Transient
    var lastSkipTime = 0L

    /**
     * The stored row of the user, or one with every count 0 when none is stored yet. Null only
     * when the database is closed.
     */
    @SuppressLint("Range")
    fun getProfileVerificationDetail(db: SQLiteDatabase, userName: String?): SkipProfileVerification? {
        if (!db.isOpen) {
            return null
        }
        val detail = SkipProfileVerification()
        db.query(TABLE_NAME, null, "$USER_NAME=?", arrayOf(userName ?: ""), null, null, null).use { cursor ->
            if (cursor.moveToFirst()) {
                detail.maxSkip = cursor.getInt(cursor.getColumnIndex(MAX_SKIP))
                detail.attemptedLocalSkip = cursor.getInt(cursor.getColumnIndex(DEVICE_SKIP_COUNT))
                detail.attemptedSkipFromServer = cursor.getInt(cursor.getColumnIndex(SERVER_SKIP_COUNT))
                detail.lastSkipTime = cursor.getLong(cursor.getColumnIndex(LAST_SKIP_TIME))
            }
        }
        return detail
    }

    /**
     * One skip on this device: the device count goes up by one and a skip request is left pending
     * for ProfileSkipRequest to send.
     */
    fun updateSkipCount(db: SQLiteDatabase, userName: String?) {
        val current = getProfileVerificationDetail(db, userName) ?: return
        val values = ContentValues()
        values.put(DEVICE_SKIP_COUNT, current.attemptedLocalSkip + 1)
        values.put(PENDING_SKIP_REQUEST, 1)
        values.put(LAST_SKIP_TIME, System.currentTimeMillis())
        save(db, userName, values)
    }

    /**
     * The count the server holds (from the user's details). The device count never drops below it.
     */
    fun updateSkipCount(db: SQLiteDatabase, userName: String?, serverSkipCount: Int) {
        val current = getProfileVerificationDetail(db, userName) ?: return
        val values = ContentValues()
        values.put(SERVER_SKIP_COUNT, serverSkipCount)
        values.put(DEVICE_SKIP_COUNT, maxOf(current.attemptedLocalSkip, serverSkipCount))
        save(db, userName, values)
    }

    fun updateMaxSkipCount(db: SQLiteDatabase, userName: String?, maxSkipCount: Int) {
        val values = ContentValues()
        values.put(MAX_SKIP, maxSkipCount)
        save(db, userName, values)
    }

    /**
     * Updates the user's row, or inserts it when there is none.
     */
    private fun save(db: SQLiteDatabase, userName: String?, values: ContentValues) {
        val user = userName ?: ""
        if (db.update(TABLE_NAME, values, "$USER_NAME=?", arrayOf(user)) == 0) {
            values.put(USER_NAME, user)
            db.insert(TABLE_NAME, null, values)
        }
    }

    companion object {
        const val TABLE_NAME = "profile_verification"
        const val USER_NAME = "user_name"
        const val MAX_SKIP = "max_skip"
        const val DEVICE_SKIP_COUNT = "device_skip_count"
        const val SERVER_SKIP_COUNT = "server_skip_count"
        const val PENDING_SKIP_REQUEST = "pending_skip_request"
        const val LAST_SKIP_TIME = "last_skip_time"
    }
}
