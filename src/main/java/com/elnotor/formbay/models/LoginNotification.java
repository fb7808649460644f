/*
 * Caches a single login notification payload in SQLite together with its ETag. save compares the
 * current eTag with the stored rows. When no row carries that tag, it clears the table and inserts
 * the new payload, so the table keeps only the latest one; a matching tag leaves the table
 * untouched.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.NonNull;

public class LoginNotification extends AppModel
{
	private static final String TAG = "LoginNotification";
	private static final String TABLE_NAME = "LoginNotification";

	private static final String ETAG = "E_tag";
	private static final String LOGINNOTIFICATION_ID = "LoginNotofication_id";

	private static final String LOGINNOTIFICATION_DATA = "LoginNotification_data";

	public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( "
			+ LOGINNOTIFICATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ LOGINNOTIFICATION_DATA + " TEXT ,"
			+ ETAG + " TEXT );";

	private String eTag;

	public void setLoginNotificationdata(String loginNotificationdata)
	{
		this.loginNotificationdata = loginNotificationdata;
	}

	private String loginNotificationdata;


	/**
	 * Any query failure is logged and reported as not found, which makes save replace the stored
	 * row.
	 */
	private boolean doesNotificationDataExistWithETagInDB(@NonNull SQLiteDatabase db , String eTag)
	{
		try
		{
			Cursor cursor = db.query(TABLE_NAME, null, ETAG + "=?", new String[]{eTag}, null, null, null, null);
			boolean entryAlreadyExsists = cursor.moveToFirst();
			cursor.close();
			return entryAlreadyExsists;
		} catch (Exception exe)
		{
			Log.e(TAG, "Error with cursor");
			return false;
		}
	}

	@Override
	public void save(@NonNull SQLiteDatabase db, boolean update)
	{
		if(!doesNotificationDataExistWithETagInDB(db,eTag))
		{
			// Every earlier row is deleted first, so a changed ETag replaces the payload instead
			// of adding to it.
			db.delete(TABLE_NAME,null,null);
			ContentValues values = new ContentValues();
			values.put(LOGINNOTIFICATION_DATA, loginNotificationdata);
			values.put(ETAG,eTag);
			// ETAG is passed as the null-column hack, and any insert result is discarded.
			db.insert(TABLE_NAME,ETAG,values);
		}
	}

	public void setETag(String eTag)
	{
		this.eTag = eTag;
	}
}
