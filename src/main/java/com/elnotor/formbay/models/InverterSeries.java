/*
 * Keeps inverter series rows in a local SQLite table and reads them back, linking each series to a
 * make by id and identifying it by title. An instance is filled through its setters and then
 * written by save. save inserts only when no row has the same make id and title, and keeps the new
 * row id in LastGeneratedId. The static lookup finds a row by title and returns an object that
 * holds only that row's id and update time. The static update rewrites that time by local row id,
 * and getInverterSeries lists a make's series by joining to the inverterMake table.
 */
package com.elnotor.formbay.models;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InverterSeries extends AppModel
{
	public static final String TABLE_NAME = "inverterSeries";

	private static final String MAKEID = "inverterMakeId";

	public static final String CLIENT_ID = "client_id";

	private static final String Model_UPDATED_ON = "seriesupdtime";

	public static final String InverterSeriesCODE = "inverterSeriescode";

	public static final String InverterSeriesTITLE = "inverterSeriestitle";

	private static final String RECORD_TYPE = "record_type";

	public static final int RECORD_TYPE_STANDARD = 1;

	/**
	 * The server_id column has no constant of its own; save always writes -1 into it. The update
	 * time column is declared TEXT, but it is written as a long and read back with getLong.
	 */
	public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( " + BaseColumns._ID + " INTEGER PRIMARY KEY" + " AUTOINCREMENT, " + "server_id" + " INTEGER, " + MAKEID + " INTEGER, " + Model_UPDATED_ON + " TEXT, " + InverterSeriesCODE + " TEXT, " + InverterSeriesTITLE + " TEXT, " + CLIENT_ID + " INTEGER, " + RECORD_TYPE + " INTEGER)";

	private String InverterSeriesCode;

	private int inverterMakeId;

	private String InverterSeriesTitle;

	private long inverterModelUpdateTime;

	private int client_id;

	private int record_type;

	/**
	 * Set by save to the result of db.insert: the new row id, or -1 if the insert fails. It is
	 * left unchanged when a matching row already exists. The lookup also sets it to the _ID of the
	 * row it found.
	 */
	public long LastGeneratedId;

	private Integer getInverterMakeId()
	{
		return inverterMakeId;
	}

	/**
	 * Returns null when no row has this title; otherwise it returns the first match, with only its
	 * update time and LastGeneratedId filled in.
	 */
	@SuppressLint("Range")
	public static @Nullable
	InverterSeries getPanelInverterModelUpdatedTime(@NonNull SQLiteDatabase db, String seriesTitle, int InverterMakeId)
	{
		// Both branches run the same title-only query, so InverterMakeId does not affect which row
		// is found.
		if (InverterMakeId > 0)
		{
			Cursor c = db.query(TABLE_NAME, new String[]{BaseColumns._ID, Model_UPDATED_ON}, InverterSeriesTITLE + "=?", new String[]{seriesTitle}, null, null, null);
			InverterSeries InverterSeries = null;
			if (c.moveToFirst())
			{
				InverterSeries = new InverterSeries();
				// getLong converts the TEXT value that SQLite stores for this column.
				long inverterModelUpdateTime = c.getLong(c.getColumnIndex(Model_UPDATED_ON));
				int _id = c.getInt(c.getColumnIndex(BaseColumns._ID));
				InverterSeries.setInverterModelUpdateTime(inverterModelUpdateTime);
				InverterSeries.LastGeneratedId = _id;
			}
			c.close();
			return InverterSeries;
		}
		else
		{
			Cursor c = db.query(TABLE_NAME, new String[]{BaseColumns._ID, Model_UPDATED_ON}, InverterSeriesTITLE + "=?", new String[]{seriesTitle}, null, null, null);
            InverterSeries InverterSeries= null;
			if (c.moveToFirst())
			{
				InverterSeries = new InverterSeries();
				long inverterModelUpdateTime = c.getLong(c.getColumnIndex(Model_UPDATED_ON));
				int _id = c.getInt(c.getColumnIndex(BaseColumns._ID));
				InverterSeries.setInverterModelUpdateTime(inverterModelUpdateTime);
				InverterSeries.LastGeneratedId = _id;
			}
			c.close();
			return InverterSeries;
		}
	}

	/**
	 * Matches on the local _ID column rather than server_id. If no row has that id, nothing
	 * changes.
	 */
	public static void updateInverterModelUpdatedTime(SQLiteDatabase db, int remoteId, long newUpdateTime)
	{
		ContentValues cv = new ContentValues();
		cv.put(Model_UPDATED_ON, newUpdateTime);

		db.update(TABLE_NAME, cv, BaseColumns._ID + "=?", new String[]{remoteId + ""});
	}

	public Cursor getInverterSeries(@NonNull SQLiteDatabase db, String InverterMakeTitle, @NonNull String searchString)
	{
		String search = "";

		// Filter by title
		if (!searchString.equalsIgnoreCase(""))
		{
			// Single quotes are doubled so the text stays inside the literal, e.g. "O'Neil" gives
			// " and inverterSeriestitle like '%O''Neil%'". The characters % and _ are not escaped,
			// so they still act as LIKE wildcards.
			search = " and " + InverterSeriesTITLE + " like '%" + searchString.replace("'", "''") + "%'";
		}

		// s is the series table and p the make table. Only s.* columns come back, the make title
		// is bound as the single argument, and rows are sorted by series title.
		return db.query(TABLE_NAME + " as s join inverterMake p on " + "s" + "." + MAKEID + "=" + "p" + "." + BaseColumns._ID, new String[]{"s" + ".*"}, "p.inverterMaketitle" + "=? " + search, new String[]{InverterMakeTitle}, null, null, InverterSeriesTITLE + " asc");

	}

	/**
	 * The update flag is ignored; the method only inserts when the row is missing and never
	 * rewrites an existing row.
	 */
	@Override
	public void save(@NonNull SQLiteDatabase db, boolean update)
	{
		// Checking if record already exists
		String selection = MAKEID + "=? and " + InverterSeriesTITLE + "=?";
		// The make id and title together form the duplicate check. The int make id is turned into
		// a string so it can be bound as a selection argument.
		String[] selectionArgs = new String[]{"" + this.getInverterMakeId(), this.getInverterSeriesTitle()};
		Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
		if (!cursor.moveToFirst())
		{
			cursor.close();

			// Creates a new map of values, where column names are the keys
			ContentValues values = new ContentValues();
			values.put("server_id", -1);
			values.put(InverterSeriesCODE, this.getInverterSeriesCode());
			values.put(InverterSeriesTITLE, this.getInverterSeriesTitle());
			values.put(MAKEID, this.getInverterMakeId());
			values.put(RECORD_TYPE, this.getRecord_type());
			// A client id of zero or less is left out, so the column stays NULL for that row.
			if (this.getClient_id() > 0)
				values.put(CLIENT_ID, this.getClient_id());
			try
			{
				// Any exception is swallowed, so a failed insert leaves LastGeneratedId unchanged.
				LastGeneratedId = db.insert(TABLE_NAME, "", values);

			} catch (Exception ex)
			{
			}
		}
		else
		{
			cursor.close();
		}
	}

	public void setInverterMakeId(Integer inverterMakeId)
	{
		this.inverterMakeId = inverterMakeId;
	}

	private int getClient_id()
	{
		return client_id;
	}

	private String getInverterSeriesCode()
	{
		return InverterSeriesCode;
	}

	private String getInverterSeriesTitle()
	{
		return InverterSeriesTitle;
	}

	private int getRecord_type()
	{
		return record_type;
	}

	private void setInverterModelUpdateTime(long inverterModelUpdateTime)
	{
		this.inverterModelUpdateTime = inverterModelUpdateTime;
	}

	public long getInverterModelUpdateTime()
	{
		return inverterModelUpdateTime;
	}

	public void setInverterSeriesCode(String inverterSeriesCode)
	{
		InverterSeriesCode = inverterSeriesCode;
	}

	public void setInverterSeriesTitle(String inverterSeriesTitle)
	{
		InverterSeriesTitle = inverterSeriesTitle;
	}

	public void setRecord_type(int record_type)
	{
		this.record_type = record_type;
	}
}
