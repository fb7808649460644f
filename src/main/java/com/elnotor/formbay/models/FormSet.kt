/*
 * Maps a form set between Gson-annotated JSON and the SQLite "formset" table, keyed by formset_id
 * together with user. save inserts a row with status new (0) only when none exists for that pair;
 * when formreftype is 1, it also requires a matching row in the "forms" table.
 * updateFormsetStatusComplete later sets status to completed (2). getAllUnCompleteFormsetByUser
 * reads back every row below completed for a user.
 */
package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnotor.formbay.models.fetchFb2Form.Instance
import com.elnotor.formbay.models.refreshEntryPointFb2.Link
import kotlin.jvm.JvmField

open class FormSet : AppModel()
{
    val tag = "FormSet"

    @JvmField
    @Expose
    @SerializedName("_formid")
    var formRefId: String? = null

    @JvmField
    @Expose
    @SerializedName("formset_instance_id")
    var formsetId = 0

    @Expose
    @SerializedName("ref_id")
    var clientRefId: String? = null

    @Expose
    @SerializedName("name1")
    var formsetName: String? = null

    @Expose
    @SerializedName("creation_date")
    private var creationdate: Long? = null

    @JvmField
    var username: String? = null

    @JvmField
    var formsetData: String? = null

    @JvmField
    var formreftype = 0

    @JvmField
    var assignmentUrl: String? = null

    @JvmField
    @Expose
    @SerializedName("instances")
    var formInstances: ArrayList<Instance>? = null

    @JvmField
    @Expose
    @SerializedName("_links")
    var links:List<Link> ? = null


    /**
     * Returns true when at least one "forms" row has this formset_id and user. A null username
     * makes the !! throw inside the try, which is logged and reported as false.
     */
    private fun doesCurrentFormExistInDB(database: SQLiteDatabase): Boolean {
        try {
            val columns = arrayOf("server_id", "user")
            val cursor = database.query(
                    "forms", columns,
                    "formset_id=? and user=?",
                    arrayOf(formsetId.toString(), username!!),
                    null,
                    null,
                    null
            )
            val rt = cursor.moveToFirst()
            cursor.close()
            return rt
        } catch (e: Exception) {
            Log.e(tag, "Error with cursor")
            return false
        }
    }


    /*
     * This function will check If current Formset Exist In Database Or Not
     */
    private fun doesCurrentFormSetExistInDB(database: SQLiteDatabase): Boolean {
        // A null username throws inside the try and is reported as not found, so save goes on to
        // insert.
        try {
            val columns = arrayOf("formset_id", "user")
            val cursor = database.query(
                    TABLE_NAME, columns,
                    "formset_id=? and user=?",
                    arrayOf(formsetId.toString(), username!!),
                    null,
                    null,
                    null
            )
            val rt = cursor.moveToFirst()
            cursor.close()
            return rt
        } catch (e: Exception) {
            Log.e(tag, "Error with cursor")
            return false
        }
    }


    /**
     * Matches on formset_id together with user, so only this user's row is marked completed.
     */
    private fun updateFormsetStatus(database: SQLiteDatabase)
    {
        val values = ContentValues()
        values.put(STATUS, STATUS_COMPLETED)
        val user = username
        // SQL "=" never matches NULL, so a form set without a user has to be matched with "is
        // null".
        if (user == null) {
            database.update(TABLE_NAME, values, "formset_id=? and user is null", arrayOf("" + formsetId))
        } else {
            database.update(TABLE_NAME, values, "formset_id=? and user=?", arrayOf("" + formsetId, user))
        }
    }




    /**
     * A form set with reference type 1 is skipped unless it belongs to a stored form. Otherwise it
     * is inserted once per formset_id and user, and existing rows are left unchanged.
     */
    override fun save(database: SQLiteDatabase, forceSave: Boolean) {
        if (formreftype == 1) {
            if (!doesCurrentFormExistInDB(database)) {
                //if the formset does not belong to any valid form then return
                Log.i(tag, "this formset does not belong to any form,so having invalid data")
                Log.i(tag, "$formsetName , id=$formsetId")
                return
            }
        }
        if (!doesCurrentFormSetExistInDB(database)) {
            val values = ContentValues()
            values.put(FORMSET_ID, formsetId)
            values.put(FORMREF_ID, formRefId)
            values.put(FORMSET_NAME, formsetName)
            values.put(CLIENT_REF_ID, clientRefId)
            values.put(USER, username)
            values.put(FORMSET_DATA, formsetData)
            // The reference type column is always written as 1, whatever formreftype holds.
            values.put(FORMSET_REFTYPE, 1)
            // creationdate is a Long but is stored in the TEXT creation_date column.
            values.put(CREATION_DATE, creationdate)
            values.put(STATUS, STATUS_NEW)
            values.put(ASSIGNMENT_URL, assignmentUrl)
            database.insert(TABLE_NAME, "name", values)
        }
    }



    fun updateFormsetStatusComplete(database: SQLiteDatabase) {
        updateFormsetStatus(database)
    }

    companion object {
        const val TABLE_NAME = "formset"
        const val FORMSET_ID = "formset_id"
        const val FORMSET_Temp_ALIASEID = "FsId" // For Temp Usage
        const val FORMREF_ID = "formref_id"
        const val CLIENT_REF_ID = "client_ref_id"
        const val FORMSET_NAME = "formsetname"
        const val FORMSET_DATA = "data"
        const val FORMSET_REFTYPE = "reftype"
        const val USER = "user"
        const val CREATION_DATE = "creation_date"
        const val ASSIGNMENT_URL = "assignment_url"
        private const val CLOSE_DATE="close_date"
        private const val TAG = "FormSet"

        /**
         * The _id autoincrement key is separate from formset_id; uniqueness of formset_id with
         * user is kept by the existence check in save, not by a table constraint.
         */
        const val CREATE_TABLE_STATEMENT = "CREATE TABLE formset (" +
                " _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " formset_id INTEGER,formref_id TEXT,client_ref_id TEXT,formsetname TEXT, user Varchar(200),data TEXT, reftype INTEGER, creation_date TEXT ,status INTEGER , assignment_url TEXT , close_date TEXT );"
        /**
         * These indexes serve the lookups by formset_id and by user.
         */
        const val CREATE_INDEX = "CREATE INDEX formsetformset_id_idx ON formset(formset_id);"
        const val CREATE_INDEX1 = "CREATE INDEX formsetuser_idx ON formset(user);"

        private const val STATUS = "status"
        private const val STATUS_NEW = 0
        /**
         * Status values are ordered, so "status < 2" selects rows that are not completed.
         */
        private const val STATUS_COMPLETED = 2

        /**
         * Rebuilds only id, reference id, reference type, user, data and assignment URL. Name,
         * client ref, dates and status are not restored. getColumnIndex returns -1 for an absent
         * column, and the Range lint check is suppressed for that.
         */
        @SuppressLint("Range")
        private fun getFormsetFromCursor(cursor: Cursor): FormSet {
            val formSet = FormSet()
            formSet.formsetId = cursor.getInt(cursor.getColumnIndex(FORMSET_ID))
            formSet.formRefId = cursor.getString(cursor.getColumnIndex(FORMREF_ID))
            formSet.formreftype = cursor.getInt(cursor.getColumnIndex(FORMSET_REFTYPE))
            formSet.username = cursor.getString(cursor.getColumnIndex(USER))
            formSet.formsetData = cursor.getString(cursor.getColumnIndex(FORMSET_DATA))
            formSet.assignmentUrl = cursor.getString(cursor.getColumnIndex(ASSIGNMENT_URL))

            return formSet
        }

        /**
         * Returns the rows for userName whose status is below completed; on a cursor error it logs
         * and returns whatever was collected so far.
         */
        fun getAllUnCompleteFormsetByUser(database: SQLiteDatabase, userName: String): List<FormSet> {
            val list: MutableList<FormSet> = ArrayList()
            try {
                val cursor = database.query(
                        TABLE_NAME, null,
                        "user=? and status< ?",
                        arrayOf(userName, STATUS_COMPLETED.toString()),
                        null,
                        null,
                        null
                )

                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // adds nothing.
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    list.add(getFormsetFromCursor(cursor))
                    cursor.moveToNext()
                }
                cursor.close()
            } catch (e: Exception) {
                Log.e("FormSet", "Error with cursor")
            }
            return list
        }
    }
}
