/*
 * Keeps one dialog's dismissal settings per username in the cer_dialog table. getDialogDetail
 * reads them back into a fresh object. saveDetail writes them by checking for an existing username
 * row, then updating that row or inserting a new one. The save override is empty, so only
 * saveDetail writes rows.
 */
package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.provider.BaseColumns._ID
import android.database.sqlite.SQLiteDatabase
import java.util.Date

class DialogCER : AppModel() {
    var userName:String?=null
    var keepDismiss:Int = 0
    var dismissTime:Long = 0

    @SuppressLint("Range")
    fun getDialogDetail(db: SQLiteDatabase, userName: String?): DialogCER? {
        // A closed database yields null, while a null or blank name yields an object with defaults
        // 0 and 0, so the two cases stay distinguishable.
        if(!db.isOpen) return null
        val cer= DialogCER();
        if(userName==null||userName.isBlank())
            return cer
        val c =db.query(
            TABLE_NAME, null, "$USER_NAME=?", arrayOf(userName), null,null, null);
        try {
            // Only the first matching row is read; when no row matches, the defaults stay.
            if(c.moveToFirst()){
                val keep=   c.getInt(c.getColumnIndex(KEEP_DISMISS));
                val time=   c.getLong(c.getColumnIndex(DISMISS_TIME));
                c.close()
                cer.keepDismiss=keep;
                cer.dismissTime=time;
            }
            else
                c.close()
        }
        catch (e:Exception){
        }

        return cer
    }

    fun saveDetail(db: SQLiteDatabase, dialogCER: DialogCER){
        val cv = ContentValues();
        cv.put(KEEP_DISMISS, dialogCER.keepDismiss);

        // The stored time is always the current clock in milliseconds, not dialogCER.dismissTime.
        val date= Date();
        cv.put(DISMISS_TIME, date.time);


        try {
            val cer_dialogList=db.query(TABLE_NAME,null, "$USER_NAME=?", arrayOf(dialogCER.userName), null, null, null);
            val exists=cer_dialogList.count>0
            cer_dialogList.close()
            // The username is put only on insert, since an update already matches on it.
            if(exists)
                db.update(TABLE_NAME, cv, "$USER_NAME =?", arrayOf(dialogCER.userName))
            else{
                cv.put(USER_NAME, dialogCER.userName);
                db.insert(TABLE_NAME,"",cv);
            }
        }catch ( e:Exception){
        }
    }


    override fun save(db: SQLiteDatabase, force: Boolean)
    {

    }


    companion object {
        private const val KEEP_DISMISS = "keep_dismiss"
        private const val DISMISS_TIME = "dismiss_time"
        const val USER_NAME ="username"
        const val TABLE_NAME="cer_dialog";
        @JvmField
        val CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME +" ( "+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + USER_NAME + " TEXT, " +KEEP_DISMISS+" INTEGER DEFAULT 0, "+ DISMISS_TIME + " INTEGER ); ";

        const val DISMISS_TEMPORARY=1;
        const val DISMISS_FOREVER=2;
    }
}
