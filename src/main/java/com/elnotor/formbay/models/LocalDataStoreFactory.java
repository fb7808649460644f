/*
 * Keeps per-user database backup details in SharedPreferences through one lazily created shared
 * instance. The preferences file name is built from the user name seen on the first getInstance
 * call, and it is not rebuilt later. SaveDatabaseBackupTime writes the time and a flag straight to
 * preferences. loadLocalDatabaseFactoryPreference must run before the getters, because they read
 * only the fields that method fills.
 */
package com.elnotor.formbay.models;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.elnotor.formbay.app.FormBayApplication;

import app.photo.FileLocation;
import app.photo.DateFormats;

import java.text.DateFormat;
import java.util.Calendar;

public class LocalDataStoreFactory
{
    private static LocalDataStoreFactory _instance;
    private static final String LOCAL_DATA_STORE_FACTORY = "local_data_store_factory";
    private static final String IS_DATABASE_BACKUP_EXIST = "is_database_backup_exist";
    private FormBayApplication application;
    private long dbBackUpTime;
    private static SharedPreferences sharedPreferences;
    private boolean isDatabaseBackupExist;

    private LocalDataStoreFactory()
    {

    }

    public static LocalDataStoreFactory getInstance()
    {
        if (_instance == null)
        {
            _instance = new LocalDataStoreFactory();
            // The application comes from FileLocation.app, so that must be set before the first
            // call.
            _instance.application=FileLocation.app;
            // Preferences are kept per user name
            sharedPreferences = _instance.application.getSharedPreferences(LOCAL_DATA_STORE_FACTORY+_instance.application.getFormBayAPI().getUserName(), Context.MODE_PRIVATE);
        }
        return _instance;
    }

    public void SaveDatabaseBackupTime(long lastBackupTime)
    {
        SharedPreferences.Editor editor= sharedPreferences.edit();
        // The time is stored under the bare user name, and the flag under the user name plus
        // "_is_database_backup_exist". apply writes asynchronously.
        editor.putLong(_instance.application.getFormBayAPI().getUserName(),lastBackupTime);
        editor.putBoolean(_instance.application.getFormBayAPI().getUserName()+"_"+IS_DATABASE_BACKUP_EXIST,true);
        editor.apply();
    }

    public @NonNull
    String getDataBaseBackupTime()
    {
        DateFormat dateFormat= DateFormats.GetDateTimeFormatSlash();
        Calendar calendar=Calendar.getInstance();
        // If nothing was loaded, dbBackUpTime is 0 and the result is the epoch formatted in the
        // local time zone.
        calendar.setTimeInMillis(dbBackUpTime);
        return dateFormat.format(calendar.getTime()).toUpperCase();
    }

    public void loadLocalDatabaseFactoryPreference()
    {
        // Missing keys default to 0 for the time and false for the flag.
        dbBackUpTime=sharedPreferences.getLong(_instance.application.getFormBayAPI().getUserName(),0);
        setDatabaseBackupExist(sharedPreferences.getBoolean(_instance.application.getFormBayAPI().getUserName()+"_"+IS_DATABASE_BACKUP_EXIST,false));
    }

    private void setDatabaseBackupExist(boolean isDatabaseBackupExistPreference)
    {
        isDatabaseBackupExist=isDatabaseBackupExistPreference;
    }

    public boolean isDatabaseBackupExist()
    {
        return !isDatabaseBackupExist;
    }
}
