/*
 * Holds a document type read from JSON through Gson and writes it to a local SQLite table. The
 * companion defines that table and its two indexes. save can first delete rows with the same
 * server_id and then insert the name, server id and the designer and hidden flags. The insert
 * happens only when the inherited fb2FormStatus is 0, and any exception inside save is caught and
 * dropped.
 */
package com.elnotor.formbay.models

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnotor.formbay.models.docXml.SubdocumentTypes

class DocumentType : AppModel() {

    @Expose
    @SerializedName("isdesigner")
    var isDesigner: Boolean = false
    @Expose
    @SerializedName("hidden")
    var isHidden: Boolean = false
    /**
     * Has no Gson annotations, unlike sTypes, and save never writes it, so it stays separate from
     * the deserialized subdocument types.
     */
    val subDocumentTypes = ArrayList<SubDocumentType>()

    @Expose
    @SerializedName("subdocumenttypes")
    var sTypes: SubdocumentTypes? = null

    /**
     * Adds one to the list size, so two sub document types give a count of 3.
     */
    val count: Int
        get() = subDocumentTypes.size + 1

    override fun save(database: SQLiteDatabase, replaceExisting: Boolean) {

        try {
            // Deleting by server_id before inserting keeps one row per server id when replacing.
            if (replaceExisting) {
                database.delete(
                    TABLE_NAME, "server_id=?",
                    arrayOf("" + serverId)
                )
            }

            val values = ContentValues()
            values.put("name", name)
            values.put("server_id", serverId)
            // The Boolean flags go into the INTEGER(1) columns declared in CREATE_TABLE_STATEMENT.
            values.put(DESIGNER, isDesigner)
            values.put(HIDDEN, isHidden)
            // When fb2FormStatus is not 0 nothing is inserted, so with replaceExisting true the
            // old row is removed and not written again.
            if (fb2FormStatus == 0) {
                // "name" is the null-column hack, which lets SQLite insert a row even if values
                // were empty.
                database.insert(
                    TABLE_NAME,
                    "name",
                    values
                )
            }
            Log.v(TAG, "Saved document type with id: $serverId")
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val TAG = "DocumentType"
        const val TABLE_NAME = "document_types"
        const val DESIGNER = "designer"
        const val HIDDEN = "hidden"
        const val CREATE_TABLE_STATEMENT =
            ("CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "server_id INTEGER(10), name VARCHAR(100), designer INTEGER(1),hidden INTEGER(1));")
        /**
         * The server_id index serves the delete in save, and the designer index serves queries on
         * that flag.
         */
        const val CREATE_INDEX = "CREATE INDEX document_types" + DESIGNER + "_idx ON " + TABLE_NAME + "(" + DESIGNER + ");"
        const val CREATE_INDEX1 = "CREATE INDEX document_types" + "server_id" + "_idx ON " + TABLE_NAME + "(" + "server_id" + ");"
    }

}
