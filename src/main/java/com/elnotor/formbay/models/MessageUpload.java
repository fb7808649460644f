/*
 * Carries the result of a message upload: its id and whether it succeeded or was a duplicate. save
 * is empty, so these objects are never written to the database.
 */
package com.elnotor.formbay.models;

import android.database.sqlite.SQLiteDatabase;

public class MessageUpload extends AppModel
{
	private int messageId;
	private boolean success,duplicate;

	/**
	 * Does nothing; the result exists only in memory.
	 */
	@Override
	public void save(SQLiteDatabase db, boolean force){}

	public boolean isDuplicate()
	{
		return duplicate;
	}

	public void setDuplicate(boolean duplicate)
	{
		this.duplicate = duplicate;
	}

	public int getMessageId()
	{
		return messageId;
	}

	public void setMessageId(int messageId)
	{
		this.messageId = messageId;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}
}
