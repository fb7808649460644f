package com.elnotor.formbay.models

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

import com.google.gson.annotations.SerializedName

/**
 * Holds a client parsed from JSON and stores it in the client table, scoped to a local user name
 * set through setuserName. Every field is private, so only Gson's reflection fills them. save
 * inserts a row only when no row already has the same server client id and user name.
 */
class  Client {
    @SerializedName("id")
    private var clientId: Int = 0
    private var userName: String? = null
    @SerializedName("name")
    private var companyName: String? = null
    @SerializedName("logo")
    private var clientLogo: String? = null
    @SerializedName("subdomain_name")
    private var subDomainName: String? = null

    @SerializedName("jobs_available")
    private var availableJob: String? = null

    @SerializedName("client_name")
    private var clientName: String? = null

    fun setuserName(userName: String?) {
        this.userName = userName
    }

    fun save(db: SQLiteDatabase) {
        // "" + clientId passes the id as text, e.g. 42 as "42". SQLite applies the INTEGER
        // column's numeric affinity before comparing, so it still matches.
        val c = db.query(
            Client.TABLE_NAME, null,
            Client.SERVER_ID + "=? and " + Client.USER_NAME + "=?", arrayOf<String?>(
                "" + clientId, userName
            ), null, null, null
        )

        if (c.moveToFirst()) {
            c.close()
            return
        }
        c.close()
        val cv = ContentValues()
        cv.put(Client.SERVER_ID, clientId)
        cv.put(Client.CLIENT_SUBDOMAIN, subDomainName)
        cv.put(Client.CLIENTNAME, clientName)
        cv.put(Client.USER_NAME, userName)
        cv.put(Client.LOGO, clientLogo)
        cv.put(Client.COMPANY_NAME, companyName)
        // This string goes into a column declared INTEGER, so SQLite stores numeric text such as
        // "3" as the integer 3 and keeps other text as TEXT.
        cv.put(Client.AVAILABLE_JOB, availableJob)
        try {
            db.insert(Client.TABLE_NAME, "", cv)
        } catch (e: Exception) {
        }
    }

    companion object {

        const val TABLE_NAME = "client"
        const val CLIENT_SUBDOMAIN = "client_subdomain_name"
        /**
         * A column in the schema that save never writes, so it stays NULL in rows inserted here.
         */
        private const val INSTALLER_ID = "iid"
        const val CLIENTNAME = "client_name"
        const val SERVER_ID = "server_clientid"
        const val USER_NAME = "user_name"
        const val LOGO = "logo"
        const val COMPANY_NAME = "company_name"
        const val AVAILABLE_JOB = "available_job"


        const val CREATE_TABLE_STATEMENT = ("CREATE TABLE " + TABLE_NAME + " ( "
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + SERVER_ID
                + " INTEGER" + ", "
                + CLIENT_SUBDOMAIN
                + " TEXT" + ", "
                + USER_NAME
                + " TEXT" + ", "
                + LOGO
                + " TEXT" + ", " + INSTALLER_ID
                + " INTEGER" + ", " + CLIENTNAME
                + " TEXT" + ","
                + COMPANY_NAME
                + " TEXT"+ ","
                + AVAILABLE_JOB
                + " INTEGER" + " )")
    }
}
