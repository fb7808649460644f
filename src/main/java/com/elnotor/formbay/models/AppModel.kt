/*
 * Gives database models shared helpers that find a subclass's table by reading its TABLE_NAME
 * constant through reflection. A const val in a companion object compiles to a static field on the
 * outer class, so get(null) can read it; any subclass without that constant makes both table
 * helpers print the error and return 0. deleteSelected removes matching rows, and
 * getLastInsertedId reads the AUTOINCREMENT counter that SQLite keeps in sqlite_sequence.
 * installationDate turns a date string into epoch milliseconds, and update passes its arguments
 * straight to DatabaseHelper.
 */
package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import app.photo.DateFormats
import app.photo.DatabaseHelper

import java.text.DateFormat
import java.text.ParseException
import java.util.Date

abstract class  AppModel: ParentModel() {

    /**
     * Returns the number of rows that SQLiteDatabase.delete removed. Only the listed reflection
     * errors are caught, so an SQL error from delete still reaches the caller.
     */
    override fun deleteSelected(database: SQLiteDatabase, whereClause: String, whereArgs: Array<String>): Int {
        try {
            // Reads the subclass's TABLE_NAME constant via reflection
            val tableName = Class.forName(javaClass.name).getDeclaredField("TABLE_NAME").get(null) as String
            return database.delete(tableName, whereClause, whereArgs)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return 0
    }

    @SuppressLint("Range")
    override fun getLastInsertedId(database: SQLiteDatabase): Int {
        try {
            // Reads the subclass's TABLE_NAME constant via reflection
            val tableName = Class.forName(javaClass.name).getDeclaredField("TABLE_NAME").get(null) as String
            // sqlite_sequence has one row per AUTOINCREMENT table, holding the largest rowid ever
            // issued, so the value stays the same after that row is deleted. A table with no
            // inserts yet has no row here, and the method then returns 0.
            database.query("SQLITE_SEQUENCE", arrayOf("name", "seq"), null, null, null, null, null).use { cursor ->
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                if (tableName == cursor.getString(cursor.getColumnIndex("name"))) {
                    val lastId = cursor.getInt(cursor.getColumnIndex("seq"))
                    Log.d("AppModel", "Last inserted id in $tableName is $lastId")
                    return lastId
                }
                cursor.moveToNext()
            }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Parses with the shared DateFormats pattern and returns milliseconds since the epoch.
     * Unparseable text returns 0L, but a null argument throws from !! instead.
     */
    fun installationDate(formInstDate: String?): Long {
        val sdf: DateFormat = DateFormats.GetSimpleDateFormat()
        var mTimeStamp: Date? = null
        try {
            mTimeStamp = sdf.parse(formInstDate!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0L
        }
        return mTimeStamp!!.time
    }

    fun update(
        database: SQLiteDatabase,
        table: String?,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<String>?
    ) {
        DatabaseHelper.update(database, table, values, whereClause, whereArgs)
    }

    companion object {
        const val TYPE_RECENTLY_USED = 1
    }
}
