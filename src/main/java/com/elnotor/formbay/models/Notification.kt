/*
 * Holds one installer notification as parsed from server JSON by Gson and keeps it in the
 * installer_notification SQLite table, where notification_id together with user_name identifies a
 * row. save and deleteNotification run their database work on the IO dispatcher and suspend the
 * caller until it finishes, while updateNotificationStatus starts its update and returns at once.
 * save builds its columns from notificationValues. For a notification flagged as deleted, save
 * uses deleteRecord to clear the user's deleted rows. The last update time is kept separately, in
 * a SharedPreferences file named after the user.
 */
package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class Notification {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("iid")
    private var installerId: String? = null

    @SerializedName("cancellable")
    private var cancellable: Int = 0

    @SerializedName("deleted")
    private var deleted: Int = 0

    @SerializedName("formid")
    var formId: Int = 0

    @SerializedName("ftype")
    var formType: String? = null

    @SerializedName("is_read")
    private var isRead: Int = 0

    /**
     * userName and lastUpdatedTime have no serialized name, so Gson uses the property names. save,
     * deleteRecord and updateNotificationStatus all match rows on this userName field.
     */
    var userName: String? = null

    @SerializedName("notification_id")
    var messageId: String? = null

    @SerializedName("priority")
    private var priority: String? = null

    @SerializedName("isubcat")
    private var iSubcat: String? = null

    @SerializedName("url")
    var url: String? = null

    var lastUpdatedTime: Long = 0

    @SerializedName("notify_time")
    var notifyTime: Int = 0

    @SerializedName("thumbnail")
    private var thumbnail: String? = null

    internal fun deleteRecord(db: SQLiteDatabase) {
        // Removes every row of this user whose deleted column equals this object's deleted value.
        // save calls it only when that value is 1, so it clears all of the user's rows marked
        // deleted.
        db.delete(
            TABLE_NAME,
            "$DELETED=? " +
                    "and " + USER_NAME + "=?", arrayOf<String?>(deleted.toString() + "", userName)
        )
    }

    internal fun notificationValues(): ContentValues {
        // Covers every column except _id and read_time, so an update through save leaves read_time
        // unchanged.
        val values = ContentValues()
        values.put(CANCELLABLE, cancellable)
        values.put(DELETED, deleted)
        values.put(FORM_ID, formId)
        values.put(FORM_TYPE, formType)
        values.put(INSTALLER_ID, installerId)
        values.put(IS_READ, isRead)
        values.put(NOTIFICATION_ID, messageId)
        values.put(PRIORITY, priority)
        values.put(NOTIFICATION_TEXT, text)
        values.put(NOTIFICATION_TITLE, title)
        values.put(THUMBNAIL, thumbnail)
        values.put(NOTIFICATION_URL, url)
        values.put(I_SUBCAT, iSubcat)
        values.put(NOTIFY_TIME, notifyTime)
        values.put(LAST_UPDATED_TIME, lastUpdatedTime)
        values.put(USER_NAME, userName)
        return values
    }

    @SuppressLint("Range")
    suspend fun deleteNotification(db: SQLiteDatabase, userName: String, notificationId: String) {
        // The delete runs on the IO dispatcher in a new scope, and await suspends the caller until
        // it completes.
        CoroutineScope(Dispatchers.IO).async {
            db.delete(
                TABLE_NAME,
                "$USER_NAME=? and " +
                        NOTIFICATION_ID + "=?", arrayOf(userName, notificationId)
            )
        }.await()
    }

    /**
     * Updates or inserts by notification_id and user_name. If a matching row exists and deleted is
     * 1, the matching row and the user's deleted rows are removed. If no row matches, the notification is inserted even
     * when deleted is 1.
     */
    suspend fun save(db: SQLiteDatabase) {
        // The lookup, the update or delete, and the insert all run inside one IO block that save
        // waits on.
        CoroutineScope(Dispatchers.IO).async {
            val cursor = db.query(
                TABLE_NAME,
                null,
                NOTIFICATION_ID
                        + "=? and " + USER_NAME + "=?",
                arrayOf<String?>("" + messageId, userName),
                null,
                null,
                null
            )

            val values = notificationValues()
            if (cursor.moveToFirst()) {
                cursor.close()
                // dup found
                if (deleted == 1) {
                    deleteRecord(db)
                    // The stored matching row may still have deleted set to 0, so it is removed
                    // explicitly after the deleteRecord sweep.
                    db.delete(
                        TABLE_NAME,
                        NOTIFICATION_ID + "=? and " + USER_NAME + "=?",
                        arrayOf<String?>("" + messageId, userName)
                    )
                } else
                    db.update(
                        TABLE_NAME,
                        values,
                        NOTIFICATION_ID + "=? and " + USER_NAME + "=?",
                        arrayOf<String?>("" + messageId, userName)
                    )
                // Leaves only the async block and skips the insert, and await still returns
                // normally.
                return@async
            }
            cursor.close()


            try {
                // An exception from the insert is caught and not rethrown, so save returns
                // normally either way.
                db.insert(TABLE_NAME, "", values)
            } catch (e: java.lang.Exception) {
            }
        }.await()
    }

    fun saveLastUpdatedTime(context: Context, userName: String, lastUpdatedTime: Long) {
        // Each user gets a private preferences file named after the user name, and apply writes it
        // in the background.
        val spUserDetails = context.getSharedPreferences(userName, Context.MODE_PRIVATE)
        val editor = spUserDetails.edit()
        editor.putLong("last_updated_time", lastUpdatedTime)
        editor.apply()
    }

    fun getLastUpdatedTime(context: Context, userName: String): Long {
        val spUserDetails = context.getSharedPreferences(userName, Context.MODE_PRIVATE)
        // Returns 0 when no time has been saved for this user.
        return spUserDetails.getLong("last_updated_time", 0)
    }

    fun updateNotificationStatus(db: SQLiteDatabase, notificationId: String?) {
        if (notificationId.isNullOrBlank()) return
        // The update is launched on the IO dispatcher and not awaited, so the function returns
        // before is_read changes. The row is matched on the given id and on this object's
        // userName.
        CoroutineScope(Dispatchers.IO).launch {
            val cursor = db.query(
                TABLE_NAME,
                null,
                NOTIFICATION_ID
                        + "=? and " +
                        USER_NAME + "=?",
                arrayOf("" + notificationId, userName),
                null,
                null,
                null
            )
            val values = ContentValues()
            values.put(IS_READ, NOTIFICATION_READ)
            // is_read is set to 1 only if a matching row exists. Otherwise nothing is written.
            if (cursor.moveToFirst()) {
                db.update(
                    TABLE_NAME,
                    values,
                    NOTIFICATION_ID + "=? and " + USER_NAME + "=?",
                    arrayOf<String?>("" + notificationId, userName)
                )
            }
            cursor.close()
        }
    }

    companion object {
        const val TABLE_NAME: String = "installer_notification"
        const val CANCELLABLE: String = "cancellable"
        const val DELETED: String = "deleted"
        const val FORM_ID: String = "formid"
        const val FORM_TYPE: String = "ftype"
        const val INSTALLER_ID: String = "iid"
        const val IS_READ: String = "is_read"
        const val I_SUBCAT: String = "isubcat"
        const val NOTIFICATION_ID: String = "notification_id"
        const val NOTIFICATION_TEXT: String = "text"
        const val NOTIFICATION_TITLE: String = "title"
        const val NOTIFICATION_URL: String = "url"
        const val NOTIFY_TIME: String = "notify_time"
        const val PRIORITY: String = "priority"
        const val READ_TIME: String = "read_time"
        const val THUMBNAIL: String = "thumbnail"
        const val LAST_UPDATED_TIME: String = "last_updated_time"
        const val USER_NAME: String = "user_name"
        /**
         * The unread value 0 matches the is_read column default in the schema below.
         */
        const val NOTIFICATION_UN_READ: Int = 0
        const val NOTIFICATION_READ: Int = 1
        const val CREATE_TABLE_STATEMENT: String
            = ("CREATE TABLE " + TABLE_NAME + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CANCELLABLE + " INTEGER DEFAULT 0,"
                + FORM_ID + " INTEGER, "
                + FORM_TYPE + " TEXT, "
                + INSTALLER_ID + " VARCHAR(50), "
                + IS_READ + " INTEGER DEFAULT 0,"
                + DELETED + " INTEGER DEFAULT 0,"
                + I_SUBCAT + " TEXT, "
                + NOTIFICATION_ID + " VARCHAR(50), "
                + NOTIFY_TIME + " INTEGER, "
                + PRIORITY + " TEXT, "
                + READ_TIME + " INTEGER, "
                + NOTIFICATION_TEXT + " TEXT, "
                + THUMBNAIL + " TEXT, "
                + NOTIFICATION_TITLE + " TEXT, "
                + NOTIFICATION_URL + " TEXT, "
                + LAST_UPDATED_TIME + " INTEGER, "
                + USER_NAME + " TEXT)")
    }
}
