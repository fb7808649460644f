/*
 * Keeps local login records in user_table, one per username, with password, PIN, fingerprint flag,
 * installer name and photo, and a skipped flag. registerUser creates a row or updates an existing
 * one. The other update methods change columns of the row matched by username and change nothing
 * when no row matches, so they depend on registerUser or save having run first. Most methods take
 * their values as parameters and ignore the instance fields, which only save and registerUser read
 * or set. Some writes lock on the database object and others do not.
 */
package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class UserModel : AppModel() {
    private var userName: String? = null
    private var password: String? = null
    private var installerName: String? = null
    private var pin = 0
    private var fingerPrintId = 0
    private var installerPhoto: String? = null

    /**
     * Marks fingerprint login as set up for userName unless that row already has fingerprint 1.
     * The check ignores is_fingerprint_enabled, so a row switched off by
     * updateFingerPrintSetting(false) that still holds fingerprint 1 returns early and stays
     * disabled.
     */
    fun registerFingerPrint(db: SQLiteDatabase, userName: String) {
        setFingerPrintId()
        val values = ContentValues()
        values.put(FINGERPRINT_KEY, this.fingerPrintId)
        values.put(IS_FINGERPRINT_ENABLED, 1)
        val query = db.query(
            TABLE_NAME, null, USER_NAME + "=? and " + FINGERPRINT_KEY + "=?",
            arrayOf(userName, "" + fingerPrintId), null, null, null
        )
        // use closes the cursor after its count is read, before either branch runs.
        if (query.use { it.count } > 0) {
            return
        }
        db.update(
            TABLE_NAME,
            values,
            USER_NAME + " =?",
            arrayOf(userName)
        )
    }

    /**
     * Updates the PIN, installer name and PIN flag of the existing row; a null installerImage
     * leaves the stored photo as it is.
     */
    fun registerPin(db: SQLiteDatabase, userName: String?, pin: String?, installerImage: String?, installerFirstName: String?) {
        val contentValues = ContentValues()
        contentValues.put(PIN, pin)
        contentValues.put(INSTALLER_NAME, installerFirstName)
        contentValues.put(IS_PIN_ENABLED, 1)
        if (installerImage != null) {
            contentValues.put(INSTALLER_PHOTO, installerImage)
        }
        db.update(
            TABLE_NAME,
            contentValues,
            USER_NAME + " =?",
            arrayOf<String?>(userName)
        )
    }

    /**
     * A null name skips the update, so this method cannot clear an existing photo.
     */
    fun updateInstallerPhoto(db: SQLiteDatabase, userName: String?, installerImageName: String?) {
        val contentValues = ContentValues()
        if (installerImageName != null) {
            contentValues.put(INSTALLER_PHOTO, installerImageName)
            db.update(
                TABLE_NAME,
                contentValues,
                USER_NAME + "=?",
                arrayOf<String?>(userName)
            )
        }
    }

    /**
     * Inserts a new row from the instance fields with is_skipped set to 0; it makes no duplicate
     * check, and any exception is ignored.
     */
    override fun save(db: SQLiteDatabase, b: Boolean) {
        val values = ContentValues()
        values.put(USER_NAME, userName)
        values.put(PASSWORD, password)
        values.put(PIN, pin)
        values.put(FINGERPRINT_KEY, fingerPrintId)
        values.put(INSTALLER_PHOTO, installerPhoto)
        values.put(IS_SKIPPED_FROM_USER, 0)
        values.put(INSTALLER_NAME, installerName)

        try {
            db.insert(
                TABLE_NAME,
                "",
                values
            )
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Removes only rows that match both the username and the installer name; the overload below
     * clears every row.
     */
    fun deleteUserData(db: SQLiteDatabase, loggedInUser: String, installerName: String) {
        synchronized(db) { db.delete(TABLE_NAME, USER_NAME + "=? and " + INSTALLER_NAME + "=?", arrayOf<String?>(loggedInUser, installerName)) }
    }

    fun deleteUserData(db: SQLiteDatabase) {
        synchronized(db) { db.delete(TABLE_NAME, null, null) }
    }

    fun updatePinSetting(db: SQLiteDatabase, userName: String?, isPinEnabled: Boolean) {
        val values = ContentValues()
        // A Boolean is stored as 1 or 0 in the INTEGER(1) column.
        values.put(IS_PIN_ENABLED, isPinEnabled)
        // Locking on db only orders this write against other blocks that lock the same object.
        synchronized(db) {
            db.update(
                TABLE_NAME, values, USER_NAME + "=?", arrayOf<String?>(userName)
            )
        }
    }

    fun updateFingerPrintSetting(db: SQLiteDatabase, userName: String?, isFingerPrintEnabled: Boolean) {
        val values = ContentValues()
        values.put(IS_FINGERPRINT_ENABLED, isFingerPrintEnabled)
        synchronized(db) {
            db.update(
                TABLE_NAME, values, USER_NAME + "=?", arrayOf<String?>(userName)
            )
        }

    }

    /**
     * The id is always 1, so the lookup in registerFingerPrint checks for fingerprint = 1.
     */
    private fun setFingerPrintId() {
        fingerPrintId = 1
    }


    @SuppressLint("SuspiciousIndentation")
    private fun updateInstallerName(db: SQLiteDatabase, userName: String?, password: String?, installerName: String?) {
        val values = ContentValues()
        values.put(INSTALLER_NAME, installerName)
        db.update(TABLE_NAME, values, "$USER_NAME=? and $PASSWORD=?", arrayOf(userName, password))
    }

    /**
     * Sets is_skipped to 1; save writes 0 for new rows.
     */
    fun updateHasSkipped(db: SQLiteDatabase, userName: String?) {
        val values = ContentValues()
        values.put(IS_SKIPPED_FROM_USER, 1)
        db.update(TABLE_NAME, values, USER_NAME+"=?", arrayOf(userName))
    }

    /**
     * Resets both fingerprint columns to 0; a null userName does nothing.
     */
    fun deleteFingerPrintData(db: SQLiteDatabase, userName: String?) {
        val values = ContentValues()
        values.put(FINGERPRINT_KEY, 0)
        values.put(IS_FINGERPRINT_ENABLED, 0)
        if (userName != null) {
            db.update(TABLE_NAME, values, "$USER_NAME =?", arrayOf(userName))
        }
    }

    /**
     * Writes the given pin unchanged and turns the PIN flag off, so the stored PIN is cleared only
     * when pin is null.
     */
    fun deletePIN(db: SQLiteDatabase, userName: String?, pin: String?) {
        val values = ContentValues()
        values.put(PIN, pin)
        values.put(IS_PIN_ENABLED, 0)
        if (userName != null) {
            db.update(TABLE_NAME, values, "$USER_NAME =?", arrayOf(userName))
        }
    }

    fun registerUser(db: SQLiteDatabase, userName: String?, password: String?, installerName: String) {
        // The !! makes a null userName or password throw before any write.
        this.userName = userName!!
        this.password = password!!
        val values = ContentValues()
        values.put(USER_NAME, userName)
        values.put(PASSWORD, password)
        values.put(INSTALLER_NAME, installerName)
        val query = db.query(
            TABLE_NAME, null, USER_NAME + "=?",
            arrayOf(userName), null, null, null
        )
        // An existing row is updated rather than duplicated. The password goes first because
        // updateInstallerName matches on it. Example: stored password "a" and new password "b":
        // updatePassword sets "b", then the name update finds the username with "b".
        if (query.use { it.count } > 0) {
            updatePassword(db, password, userName)
            updateInstallerName(db, userName, password, installerName)
            return
        }
        // No row exists yet, so all three values are inserted together.
        db.insert(TABLE_NAME, "", values)
    }

    fun updatePassword(db: SQLiteDatabase, password: String?, username: String?) {
        val values = ContentValues()
        values.put(PASSWORD, password)
        db.update(TABLE_NAME, values, USER_NAME+"=?", arrayOf(username))
    }

    companion object {
        const val TABLE_NAME = "user_table"
        const val USER_NAME = "username"
        const val PASSWORD = "password"
        const val PIN = "pin"
        const val FINGERPRINT_KEY = "fingerprint"
        const val INSTALLER_PHOTO = "installer_photo"
        const val IS_SKIPPED_FROM_USER = "is_skipped"
        const val IS_PIN_ENABLED = "is_pin_enabled"
        const val INSTALLER_NAME = "installer_name"
        const val IS_FINGERPRINT_ENABLED = "is_fingerprint_enabled"

        /**
         * The table has no unique constraint on username; only the lookup in registerUser keeps it
         * to one row per user.
         */
        const val CREATE_TABLE_STATEMENT = " CREATE TABLE " + TABLE_NAME + " ( " +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                USER_NAME + " TEXT, " +
                PASSWORD + " TEXT, " +
                PIN + " INTEGER, " +
                FINGERPRINT_KEY + " INTEGER, " +
                INSTALLER_PHOTO + " TEXT," +
                IS_SKIPPED_FROM_USER + " INTEGER(1)," +
                INSTALLER_NAME + " TEXT," +
                IS_PIN_ENABLED + " INTEGER(1)," +
                IS_FINGERPRINT_ENABLED + " INTEGER(1));"

    }


}
