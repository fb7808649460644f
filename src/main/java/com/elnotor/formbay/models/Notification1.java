/*
 * Stores notification messages in the notification_messages table, one per server message id and
 * user name. Values are set through setters and written by save. save first looks for a row with
 * the same server id and user. For message type 3, a match has only its terms-and-conditions
 * status updated; for any other type, a match is left as it is. When there is no match, all fields
 * are inserted as a new row.
 */
package com.elnotor.formbay.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

public class Notification1 extends AppModel
{
	public static final String TABLE_NAME = "notification_messages";

	public static final String SERVER_ID = "server_messageid";
	public static final String COMPANY = "cname";
	public static final String USER_NAME = "user_name";
	public static final String TITLE = "title";
	public static final String FORM_TYPE = "ftype";
	public static final String FORMID = "fid";
	public static final String SUBCAT = "scat";
	public static final String MESSAGE_TYPE = "type";
	public static final String INST_ID = "iid";
	public static final String TEXT = "message_text";
	public static final String IS_INTERACTIVE = "interactive";
	public static final String IS_SMS = "is_sms";
	public static final String TIMESTAMP = "msg_timestamp";
	public static final String STATUS = "msg_status";
	public static final String TERMS_CONDITIONS_STATUS = "tc_status";
	public static final String IS_READ = "is_read";
	public static final String MESSAGE_URL = "msg_url";

	/**
	 * Flags such as interactive, is_sms and is_read are INTEGER columns. The timestamp is an
	 * INTEGER, so the long value keeps its full range.
	 */
	public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( "
			+ BaseColumns._ID + " INTEGER PRIMARY KEY" + " AUTOINCREMENT, "
			+ SERVER_ID+ " INTEGER, "
			+ COMPANY + " TEXT, "
			+ USER_NAME + " TEXT, "
			+ TITLE + " TEXT, "
			+ FORM_TYPE + " TEXT, "
			+ FORMID + " INTEGER, "
			+ SUBCAT + " TEXT, "
			+ MESSAGE_TYPE + " INTEGER, "
			+ INST_ID + " INTEGER, "
			+ TEXT + " TEXT, "
			+ IS_INTERACTIVE + " INTEGER, "
			+ IS_SMS + " INTEGER, "
			+ TIMESTAMP + " INTEGER, "
			+ STATUS + " INTEGER, "
			+ TERMS_CONDITIONS_STATUS + " INTEGER, "
			+ IS_READ + " INTEGER, "
			+ MESSAGE_URL + " TEXT )";

	/**
	 * Some fields go to differently named columns: cDomain to cname, isubcat to scat, _title to
	 * title, and status to msg_status.
	 */
	private String cDomain;
	private String username;
	private String ftype;
	private String _title;
	private String isubcat;
	private String text, url;

	private int is_sms;
	private int iid;
	private int type;
	private long timestamp;
	private int isRead;
	private int formid;
	private int status, is_interactive;
	private int termsConditionsStatus;

	/**
	 * The update flag is ignored; only the message type decides whether a stored row is changed.
	 */
	@Override
	public void save(@NonNull SQLiteDatabase db, boolean update)
	{
		String selection;
		String[] selectionArgs;
		Cursor cursor;

		// Type 3 messages only update their terms and conditions status when already stored
		if (this.getType() != 3)
		{
			// Checking records with same Server id
			selection = SERVER_ID + "=? and " + Notification1.USER_NAME + "=?";
			// Duplicates are scoped by user. For example, server id 42 saved twice for user "a"
			// leaves one row, but the same id for user "b" adds a second row.
			selectionArgs = new String[]{this.getServerId() + "", (this.getUsername())};
			cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
			if (cursor.moveToFirst())
			{
				cursor.close();
				return;
			}
		} else
		{
			// Check if entry already exist
			selection = SERVER_ID + "=? and " + Notification1.USER_NAME + "=?";
			selectionArgs = new String[]{this.getServerId() + "", (this.getUsername())};
			cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
			if (cursor.moveToFirst())
			{
				ContentValues values = new ContentValues();
				values.put(TERMS_CONDITIONS_STATUS, this.getTermsConditionsStatus());
				String whereClause = SERVER_ID + "=? and " + Notification1.USER_NAME + "=?";
				String[] whereArgs = new String[]{this.getServerId() + "", (this.getUsername())};
				// Only tc_status changes here; text, read state and every other column keep their
				// stored values.
				db.update(TABLE_NAME, values, whereClause, whereArgs);
				cursor.close();
				return;
			}

		}
		// Reached only when no stored row matched, for either branch.
		cursor.close();

		// Creates a new map of values, where column names are the keys
		ContentValues values = new ContentValues();

		values.put(Notification1.SERVER_ID, this.getServerId());
		values.put(Notification1.COMPANY, this.getcDomain());
		values.put(Notification1.FORM_TYPE, this.getFtype());
		values.put(Notification1.USER_NAME, this.getUsername());
		values.put(Notification1.FORMID, this.getFormid());
		values.put(Notification1.SUBCAT, this.getIsubcat());
		// The type is stored as well, so a later type 3 save for this server id and user takes the
		// update path.
		values.put(Notification1.MESSAGE_TYPE, this.getType());
		values.put(Notification1.INST_ID, this.getIid());
		values.put(Notification1.TEXT, this.getText());
		values.put(Notification1.TITLE, this.get_title());
		values.put(Notification1.IS_INTERACTIVE, this.getIs_interactive());
		values.put(Notification1.IS_SMS, this.getIs_sms());
		values.put(Notification1.TIMESTAMP, this.getTimestamp());
		values.put(Notification1.MESSAGE_URL, this.getUrl());
		values.put(Notification1.STATUS, this.getFormStatus());
		values.put(Notification1.TERMS_CONDITIONS_STATUS, this.getTermsConditionsStatus());

		values.put(Notification1.IS_READ, this.getIsRead());
		// Insert failures are swallowed, so a failed save leaves no row and reports nothing.
		try
		{
			db.insert(TABLE_NAME, "", values);

		} catch (Exception ex)
		{

		}
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}


	public void set_title(String title)
	{
		this._title = title;
	}

	public void setcDomain(String cDomain)
	{
		this.cDomain = cDomain;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	private String getFtype()
	{
		return ftype;
	}

	public void setFtype(String ftype)
	{
		this.ftype = ftype;
	}

	private int getIid()
	{
		return iid;
	}

	public void setIid(int iid)
	{
		this.iid = iid;
	}

	private int getIs_sms()
	{
		return is_sms;
	}

	public void setIs_sms(int is_sms)
	{
		this.is_sms = is_sms;
	}

	private String getIsubcat()
	{
		return isubcat;
	}

	public void setIsubcat(String isubcat)
	{
		this.isubcat = isubcat;
	}


	public int getFormid()
	{
		return formid;
	}

	public void setFormid(int formid)
	{
		this.formid = formid;
	}

	/**
	 * Returned value is written to the msg_status column.
	 */
	public int getFormStatus()
	{
		return status;
	}

	public void setFormStatus(int formStatus)
	{
		this.status = formStatus;
	}

	public int getIs_interactive()
	{
		return is_interactive;
	}

	public void setIs_interactive(int is_interactive)
	{
		this.is_interactive = is_interactive;
	}

	private int getTermsConditionsStatus()
	{
		return termsConditionsStatus;
	}

	private String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	private int getIsRead()
	{
		return isRead;
	}

	public void setIsRead(int isRead)
	{
		this.isRead = isRead;
	}

	private String getUrl()
	{
		return url;
	}

	private String getcDomain()
	{
		return cDomain;
	}

	private String getUsername()
	{
		return username;
	}

	private String get_title()
	{
		return _title;
	}

	/**
	 * The value 3 switches save from skip-if-present to updating the stored terms status.
	 */
	public int getType()
	{
		return type;
	}
}
