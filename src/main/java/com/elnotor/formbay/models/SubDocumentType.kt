/*
 * Describes one sub-document type received from the server and stores it as a row of
 * subdocument_types, plus one Declaration row for each nested declaration. save turns the server's
 * type string into an integer code through resolveSubdocumentType and sets isOptional from sign.
 * When asked, it first deletes earlier rows with the same server_id, then inserts the row and
 * walks the nested declarations. The companion holds the column names, the CREATE TABLE and index
 * statements for the table these writes go to, and the integer type codes stored in its type
 * column.
 */
package com.elnotor.formbay.models

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnotor.formbay.models.docXml.Declarations

class SubDocumentType : AppModel() {
    /**
     * No serialization annotation sets this, and save writes it to document_type_server_id, so the
     * caller sets it before save; otherwise 0 is stored.
     */
    var documentTypeServerId = 0
    /**
     * Server type name such as "PHOTO"; only resolveSubdocumentType reads it, and it is stored as
     * an integer code, not as text.
     */
    @SerializedName("type")
    var sType: String = ""

    @Expose
    @SerializedName("major_declaration")
    var majorDeclaration: String? = null

    @Expose
    @SerializedName("minor_declaration")
    var minorDeclaration: String? = null

    @Expose
    @SerializedName("evergen_declaration")
    var evergenDeclaration: String? = null

    /**
     * Only the text "FALSE", in any letter case, makes save mark the row optional; null or any
     * other value stores false.
     */
    @SerializedName("Sign")
    @Expose
    var sign: String? = null

    @Expose
    @SerializedName("associate_photo_id")
    var associatePhotoId = 0

    @Expose
    @SerializedName("lock")
    var lockedId = 0

    @Expose
    @SerializedName("condition")
    var condition: String? = null

    /**
     * Nested declarations; save writes each one as its own Declaration row tied back to this
     * serverId through subdocid.
     */
    @Expose
    @SerializedName("declarations")
    private var declaration: Declarations? = null

    /**
     * save overwrites this from sign, so any value set earlier is replaced.
     */
    var isOptional = false
    /**
     * save does not write this, and it is not a column of the table.
     */
    var documentsCount = 0
    /**
     * Starts at -1 and only takes a real code once resolveSubdocumentType runs during save.
     */
    var subdocumentType = -1
    override fun save(database: SQLiteDatabase, deleteExisting: Boolean) {
        try {
            // Removing rows with the same server_id first keeps a repeated sync from leaving
            // duplicates, since the table puts no unique constraint on server_id.
            if (deleteExisting) {
                database.delete(
                    TABLE_NAME,
                    "server_id" + "=?",
                    arrayOf("" + serverId)
                )
            }
            val contentValues = ContentValues()
            contentValues.put("name", name)
            contentValues.put("server_id", serverId)
            contentValues.put(DOCUMENT_TYPE_SERVER_ID, documentTypeServerId)
            contentValues.put(TYPE, resolveSubdocumentType())
            contentValues.put(MAJORDECLARATION, majorDeclaration)
            contentValues.put(MINORDECLARATION, minorDeclaration)
            contentValues.put(EVERGEN_DECLARATION, evergenDeclaration)
            // Example: sign "false" gives true; sign "TRUE" or null gives false.
            isOptional = sign.equals("FALSE", true)
            contentValues.put(OPTIONAL, isOptional)
            contentValues.put(ASSOCIATE_PHOTO_ID, associatePhotoId)
            contentValues.put(LOCKED_ID, lockedId)
            contentValues.put(CONDITION, condition)
            // Only a status of 0 inserts the row; with any other status the delete above may still
            // have run and the declarations below are still saved.
            if (fb2FormStatus == 0) {
                database.insert(TABLE_NAME, "name", contentValues)
            }
            if (declaration?.declaration != null) {
                for (declarationToSave in declaration!!.declaration!!) {
                    val declaration1 = Declaration()
                    declaration1.majorDeclaration = declarationToSave.majorDeclaration
                    declaration1.minorDeclaration = declarationToSave.minorDeclaration
                    declaration1.subDomainId = declarationToSave.subDomainId
                    // Each declaration is tied to this sub-document by server id, not by the local
                    // _id.
                    declaration1.subdocid = serverId
                    declaration1.evergenDeclaration = declarationToSave.evergenDeclaration
                    declaration1.save(database, true)
                }
            }
            Log.v(
                TAG,
                "Saved subdocumenttype with id: $serverId"
            )
        } catch (e: Exception) {
            // Any exception ends the save and is only logged; rows already written stay in place,
            // since no transaction wraps these writes.
            Log.e(TAG, "Failed to save subdocumenttype with id: $serverId", e)
        }
    }

    // Maps the server's type name to the local document type code.
    private fun resolveSubdocumentType(): Int {
        // Matching is exact and case-sensitive: "photo" falls to the else branch and stores 0,
        // while "PDF" stores 5.
        when (sType) {
            "PHOTO" -> subdocumentType = DOCUMENT_TYPE_PHOTO
            "SERIAL" -> subdocumentType = DOCUMENT_TYPE_SERIAL
            "SIGNATURE" -> subdocumentType = DOCUMENT_TYPE_SIGNATURE
            "PDF" -> subdocumentType = DOCUMENT_TYPE_PRE_DOCS
            "FILE" -> subdocumentType = DOCUMENT_TYPE_FILE
            "HELP" -> subdocumentType = DOCUMENT_TYPE_HELP
            "DATE" -> subdocumentType = DOCUMENT_TYPE_DATE
            else -> subdocumentType = DOCUMENT_TYPE_UNKNOWN
        }
        // The code is also kept in subdocumentType, so that field shows the result of the last
        // save.
        return subdocumentType
    }

    companion object {
        const val TRADESMEN = "TRADESPERSON"
        const val TRADESMEN_INSTALLER = "Installer"
        const val TRADESMEN_ELECTRICIAN = "Electrician"
        const val TRADESMEN_DESIGNER = "Designer"
        const val TABLE_NAME = "subdocument_types"
        const val DOCUMENT_TYPE_SERVER_ID = "document_type_server_id"
        const val TYPE = "type"
        private const val MAJORDECLARATION = "majorDeclaration"
        private const val MINORDECLARATION = "minorDeclaration"
        const val EVERGEN_DECLARATION = "evergen_dec"
        const val OPTIONAL = "optional"
        const val ASSOCIATE_PHOTO_ID = "associate_photo_id"
        const val LOCKED_ID = "locked_id"
        const val CONDITION = "condition"
        const val DOCUMENT_TYPE_PHOTO = 1
        const val DOCUMENT_TYPE_SIGNATURE = 2
        const val DOCUMENT_TYPE_SERIAL = 3
        private const val DOCUMENT_TYPE_HELP = 4
        const val DOCUMENT_TYPE_PRE_DOCS = 5
        const val DOCUMENT_TYPE_FILE = 6
        const val DOCUMENT_TYPE_DATE = 7
        const val DOCUMENT_TYPE_SELFIE = 14
        private const val DOCUMENT_TYPE_UNKNOWN = 0
        const val ATTACHMENT_SUBDOCUMENT_SERVER_ID = 1901
        const val ATTACHMENT_DOCUMENT_SERVER_ID = 19
        /**
         * Joining the names with no separator gives "CREATE INDEX subdocument_typesserver_id_idx
         * ON subdocument_types(server_id);".
         */
        const val CREATE_INDEX = "CREATE INDEX " + TABLE_NAME + "server_id" + "_idx ON " + TABLE_NAME + "(" + "server_id" + ");"
        const val CREATE_INDEX1 = "CREATE INDEX " + TABLE_NAME + DOCUMENT_TYPE_SERVER_ID + "_idx ON " + TABLE_NAME + "(" + DOCUMENT_TYPE_SERVER_ID + ");"
        const val CREATE_INDEX2 = "CREATE INDEX " + TABLE_NAME + TYPE + "_idx ON " + TABLE_NAME + "(" + TYPE + ");"


        /**
         * Every key that save puts into ContentValues has to be declared as a column here for the
         * insert to store it.
         */
        const val CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( " +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id" + " INTEGER(10), " +
                DOCUMENT_TYPE_SERVER_ID + " INTEGER(10), " +
                "name" + " VARCHAR(100), " +
                TYPE + " INTEGER(2), " +
                MAJORDECLARATION + " TEXT, " +
                MINORDECLARATION + " TEXT, " +
                OPTIONAL + " INTEGER(1), " +
                LOCKED_ID + " INTEGER(10), " +
                CONDITION + " TEXT, " +
                ASSOCIATE_PHOTO_ID + " INTEGER(10)," +
                EVERGEN_DECLARATION + " TEXT);"

        private const val TAG = "SubDocumentType"

        const val DOCUMENT_CUSTOM_TYPE_TRADESMAN_INSTALLER = 808181
        const val DOCUMENT_CUSTOM_TYPE_TRADESMAN_ELECTRICIAN = 808183
        const val DOCUMENT_CUSTOM_TYPE_TRADESMAN_DESIGNER = 808182
    }
}
