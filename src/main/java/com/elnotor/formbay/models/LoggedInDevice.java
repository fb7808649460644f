/*
 * Records a device entry in a local SQLite table with name, model, app version and last login time
 * columns, all stored as text.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

public class LoggedInDevice extends AppModel
{
	public static final String TABLE_NAME = "loggedInDevice";

	private static final String DEVICE_NAME = "device_name";
	private static final String DEVICE_MODEL = "device_model";
	private static final String APP_VERSION = "app_version";
	private static final String LAST_UPDATED_TIME = "last_login_time";

	public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( " + BaseColumns._ID + " INTEGER PRIMARY KEY" + " AUTOINCREMENT, " + DEVICE_NAME + " TEXT, " + DEVICE_MODEL + " TEXT," + APP_VERSION + " TEXT," + LAST_UPDATED_TIME + " TEXT )";

	/**
	 * The update flag is ignored. Each call inserts a new row with the same fixed values, and
	 * insert errors are swallowed.
	 */
	@Override
	public void save(@NonNull SQLiteDatabase db, boolean update)
	{
		// Saves fixed device values

		ContentValues cv = new ContentValues();
		cv.put(DEVICE_NAME,"Samsung");
		cv.put(DEVICE_MODEL,"S5");
		cv.put(APP_VERSION,"4");
		cv.put(LAST_UPDATED_TIME,"effg");

		try
		{
			db.insert(TABLE_NAME, "", cv);
		} catch (Exception ex)
		{

		}

	}
}
