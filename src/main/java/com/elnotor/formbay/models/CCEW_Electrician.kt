package com.elnotor.formbay.models

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

import com.google.gson.annotations.SerializedName

/**
 * Holds one electrician licence record parsed from JSON and stores it in ccew_electrician, scoped
 * to a local user name. The caller must set userName before save, because save uses it both in the
 * duplicate check and in the inserted row. save never updates a row: when a row with the same
 * associated person id and user name already exists, the new values are dropped.
 */
class  CCEW_Electrician {
    fun setuserName(userName: String?) {
        this.userName = userName
    }

    @SerializedName("associated_person_id")
    var associatedPersonId: String? = null

    @SerializedName("associated_person_name")
    var associatedPersonName: String? = null

    @SerializedName("associated_person_role")
    var associatedPersonRole: String? = null

    @SerializedName("company_address")
    var companyAddress: String? = null


    @SerializedName("contractor_company")
    var contractorCompany: String? = null


    @SerializedName("licence_id")
    var licenceId: String? = null

    @SerializedName("licence_number")
    var licenceNumber: String? = null


    @SerializedName("licence_type")
    var licenceType: String? = null

    @SerializedName("licensee")
    var licensee: String? = null

    @SerializedName("licensee_type")
    var licenseeType: String? = null

    var userName: String? = null
    fun save(db: SQLiteDatabase) {
        // associatedPersonId + "" turns a null id into the text "null", and that text is what the
        // query matches on. For example, id "12" saved for users "a" and "b" gives two rows.
        val c = db.query(
            CCEW_Electrician.TABLE_NAME, null,
            CCEW_Electrician.ASSOCIATED_PERSON_ID + "=? and " + CCEW_Electrician.USER_NAME + "=?", arrayOf<String?>(
                associatedPersonId + "",userName
            ), null, null, null
        )

        // Any matching row ends save, even if the other fields differ from the stored ones.
        if (c.moveToFirst()) {
            c.close()
            return
        }
        c.close()
        val cv = ContentValues()
        cv.put(CCEW_Electrician.ASSOCIATED_PERSON_ID, this.associatedPersonId)
        cv.put(CCEW_Electrician.ASSOCIATED_PERSON_NAME, this.associatedPersonName)
        cv.put(CCEW_Electrician.ASSOCIATED_PERSON_ROLE, this.associatedPersonRole)
        cv.put(CCEW_Electrician.COMPANY_ADDRESS, this.companyAddress)
        cv.put(CCEW_Electrician.CONTRACTOR_COMPANY, this.contractorCompany)
        cv.put(CCEW_Electrician.LICENCE_ID, this.licenceId)
        cv.put(CCEW_Electrician.LICENCE_NUMBER, this.licenceNumber)
        cv.put(CCEW_Electrician.LICENCE_TYPE, this.licenceType)
        cv.put(CCEW_Electrician.LICENSEE, this.licensee)
        cv.put(CCEW_Electrician.LICENSEE_TYPE, this.licenseeType)
        cv.put(CCEW_Electrician.USER_NAME, userName)

        // Exceptions are swallowed and the row id that insert returns is ignored, so save gives no
        // sign of whether a row was written.
        try {
            db.insert(CCEW_Electrician.TABLE_NAME, "", cv)
        } catch (e: Exception) {
        }
    }

    companion object {

        const val TABLE_NAME = "ccew_electrician"
        const val ASSOCIATED_PERSON_ID = "associated_person_id"
        const val ASSOCIATED_PERSON_NAME = "associated_person_name"
        const val ASSOCIATED_PERSON_ROLE = "associated_person_role"
        const val COMPANY_ADDRESS = "company_address"
        const val CONTRACTOR_COMPANY = "contractor_company"
        const val LICENCE_ID = "licence_id"
        const val LICENCE_NUMBER = "licence_number"
        const val LICENCE_TYPE = "licence_type"
        const val LICENSEE = "licensee"
        const val LICENSEE_TYPE = "licensee_type"
        /**
         * Not part of CREATE_TABLE_STATEMENT, so any query that uses this name as a column fails
         * on this table.
         */
        const val ASSOCIATED_NUMBER = "associated_number"
        const val ASSOCIATED_TYPE = "associated_type"
        const val USER_NAME = "user_name"


        /**
         * The table also has an associated_type column that save leaves NULL. associated_person_id
         * is VARCHAR, so it is compared as text in save.
         */
        const val CREATE_TABLE_STATEMENT = ("CREATE TABLE " + TABLE_NAME + " ( "
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + ASSOCIATED_PERSON_ID
                + " VARCHAR(100)"
                + ", " + ASSOCIATED_PERSON_NAME
                + " TEXT"
                + ", " + ASSOCIATED_PERSON_ROLE
                + " TEXT"
                + ", " + COMPANY_ADDRESS
                + " TEXT"
                + ", " + CONTRACTOR_COMPANY
                + " TEXT"
                + ", " + LICENCE_ID
                + " VARCHAR(100)"
                + ", " + LICENCE_NUMBER
                + " VARCHAR(100)"
                + ", " + LICENCE_TYPE
                + " TEXT"
                + ", " + ASSOCIATED_TYPE
                + " VARCHAR(100)"
                + ", " + LICENSEE
                + " TEXT"
                + ", " + USER_NAME
                + " TEXT"
                + ", " + LICENSEE_TYPE
                + " VARCHAR(100)"+ " )")
    }
}
