/*
 * Keeps one status row per server id and user name in the ccew_status SQLite table, with the job
 * status read from the JSON key "job". save writes the object's own fields, while updateJobStatus
 * writes only a job status taken from its arguments, on a background coroutine. Both first query
 * for a row with the same server_id and user_name, then update it or insert a new one.
 */
package com.elnotor.formbay.models.ccew

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.google.gson.annotations.SerializedName

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Status : BaseCCEW() {
    var ccewId = 0
    var formType: String? = null

    @SerializedName("job")
    var jobStatus = 0

    /**
     * put the values in the ContentValues to save into DataBase
     *
     * @return ContentValues
     */

    private fun fieldsValues(): ContentValues {
        val values = ContentValues()
        // server_id together with user_name is the lookup key that save and updateJobStatus both
        // match on.
        values.put("server_id", ccewId)
        values.put("form_type", formType)
        values.put("user_name", userName)
        values.put(JOB_STATUS, jobStatus)
        return values
    }

    /**
     * Save the job status value to local DataBase
     *
     * @param db SQLiteDatabase
     */
    fun save(db: SQLiteDatabase) {

        val columns = arrayOf("server_id", "user_name")

        val where = "server_id=? and user_name=?"
        val whereArgs = arrayOf(java.lang.String.valueOf(ccewId), userName)
        // The query only tests whether a row exists. If duplicates exist, update changes every
        // matching row.
        val cursor = db.query(TABLE_NAME, columns, where, whereArgs, null, null, null)

        val values = fieldsValues()
        if (cursor.count > 0) {
            db.update(
                TABLE_NAME, values,
                "server_id=? and user_name=?",
                arrayOf("$ccewId", userName)
            )
        } else {
            // A new row takes every column from fieldsValues, and its _id is assigned by the
            // table.
            db.insert(TABLE_NAME, "", values)
        }

        cursor.close()
    }

    /**
     * Saves the job status in the background
     *
     * @param db SQLiteDatabase
     */
    fun updateJobStatus(db: SQLiteDatabase, ccewId: Int, userName: String, jobStatus: Int) {

        // The launch returns at once, so the caller cannot tell when or whether the write
        // finished. The parameters shadow the object's ccewId, userName and jobStatus, so the
        // object's fields are never read here.
        CoroutineScope(Dispatchers.IO).launch {

            val columns = arrayOf("server_id", "user_name")

            val where = "server_id=? and user_name=?"
            val whereArgs = arrayOf(java.lang.String.valueOf(ccewId), userName)
            val cursor = db.query(TABLE_NAME, columns, where, whereArgs, null, null, null)

            // An update changes only job_status and leaves form_type untouched. An insert leaves
            // form_type null.
            val values = ContentValues()
            values.put(JOB_STATUS, jobStatus)
            if (cursor.count > 0) {
                db.update(
                    TABLE_NAME,
                    values,
                    "server_id=? and user_name=?",
                    arrayOf("$ccewId", userName)
                )
            } else {
                values.put("server_id", ccewId)
                values.put("user_name", userName)
                db.insert(TABLE_NAME, "", values)
            }

            cursor.close()
        }
    }

    companion object {
        const val TABLE_NAME = "ccew_status"
        const val JOB_STATUS = "job_status"
        /**
         * No constraint makes server_id plus user_name unique, so only the query-then-write order
         * keeps one row per key.
         */
        const val CREATE_TABLE_STATEMENT = "CREATE TABLE ccew_status ( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, form_type VARCHAR(10), job_status INTEGER, user_name TEXT)"

        //Job Status
        const val NEW = 0
        const val ACTIVE = 1
        const val READY_TO_COMPLETE = 2
        const val COMPLETED = 3
    }
}
