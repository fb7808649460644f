/*
 * Maps a declaration record, keyed in JSON by the Gson annotations, onto the declaration SQLite
 * table. save can first delete rows that share the sid and subdoc_id pair, then inserts one row
 * only when getFb2FormStatus() returns 0. The companion's column names feed both save and the
 * CREATE TABLE statement.
 */
package com.elnotor.formbay.models

import android.content.ContentValues
import android.provider.BaseColumns._ID
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Declaration : AppModel() {
    @SerializedName("s_id")
    @Expose
    var subDomainId:Int = 0
        set(value) {
            field = value
        }

    @SerializedName("major_declaration")
    @Expose
    var majorDeclaration:String? = null
        set(value) {
            field = value
        }

    /**
     * Has no Gson annotations, unlike the other stored fields; together with subDomainId it keys
     * the forced delete.
     */
    var subdocid:Int = 0
        set(value) {
            field = value
        }

    @SerializedName("minor_declaration")
    @Expose
    var minorDeclaration:String? = null
        set(value) {
            field = value
        }

    @SerializedName("evergen_declaration")
    @Expose
    var evergenDeclaration:String? = null
        set(value) {
            field = value
        }

    private val tag = Declaration::class.java.name



    override fun save(database: SQLiteDatabase,force:Boolean){
        // A forced save deletes earlier rows for the pair first, e.g. subDomainId 3 and subdocid 7
        // remove every row with sid 3 and subdoc_id 7; without force, each save adds another row.
        if(force){
            database.delete(
                TABLE_NAME,
                SUBDOMAIN_ID + "=? and " + SUBDOCTYPE_ID + "=?",
                arrayOf(subDomainId.toString() + "", subdocid.toString() + ""));
        }

        val cv = ContentValues()
        cv.put(SUBDOMAIN_ID, subDomainId)
        cv.put(MAJOR_DECLARATION, majorDeclaration)
        cv.put(MINOR_DECLARATION, minorDeclaration)
        cv.put(SUBDOCTYPE_ID, subdocid)
        cv.put(EVERGEN_DECLARATION, evergenDeclaration)


        // When getFb2FormStatus() is not 0, nothing is inserted, yet any forced delete above has
        // already run and the log line is still written.
        if(getFb2FormStatus()==0)
            database.insert(TABLE_NAME, "name", cv)
        Log.v(tag, "Saved document type with id: $subDomainId")
    }

    companion object{
        const val SUBDOMAIN_ID = "sid"
        const val MAJOR_DECLARATION = "maj_dec"
        const val MINOR_DECLARATION = "min_dec"
        const val SUBDOCTYPE_ID = "subdoc_id"
        const val EVERGEN_DECLARATION = "evergen_dec"
        const val TABLE_NAME = "declaration"

        // create table query
        @JvmField
        val CREATE_TABLE_STATEMENT = ("CREATE TABLE " + TABLE_NAME
                + " ( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SUBDOMAIN_ID + " INTEGER, " + MAJOR_DECLARATION + " TEXT, "+ SUBDOCTYPE_ID + " INTEGER, "+ MINOR_DECLARATION + " TEXT,"+ EVERGEN_DECLARATION + " TEXT " + " )")
    }

}
