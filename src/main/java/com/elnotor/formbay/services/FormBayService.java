/*
 * Background service that sends locally stored work to the server. It listens for two local
 * broadcasts and for connectivity changes; on each one it first sends pending inst_date changes
 * for forms, then uploads at most one pending document through DocumentUploader. onCreate opens
 * the database and registers all three receivers, and onDestroy undoes both, so callbacks rely on
 * the database being open between those two calls. The username, the processing flag and the
 * formId set by the high-priority broadcast are fields shared across these callbacks.
 */
package com.elnotor.formbay.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ApiService;
import api.FormBayApi;
import com.elnotor.formbay.app.FormBayApplication;
import app.database.FormDatabase;
import app.photo.DateFormats;
import com.elnotor.formbay.widgets.INetworkChangeObserver;
import com.elnotor.formbay.widgets.NetworkStateReceiver;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FormBayService extends ApiService implements INetworkChangeObserver {

    private NetworkStateReceiver networkReceiver;
    private UploadDocumentReceiver uploadReceiver;
    private HighPriorityUploadReceiver highPriorityReceiver;
    private FormDatabase database;
    /**
     * Guards against starting a second upload while one is running. It is reset after each attempt
     * and on reconnection.
     */
    private boolean processing;
    /**
     * Refreshed from the application before each query: empty when a helper token exists,
     * otherwise the stored preference name. If app is null, it keeps its previous value.
     */
    private String username;

    /**
     * Last form id received in a high-priority broadcast. -1, or any value that is not positive,
     * means no form filter.
     */
    private int formId = -1;
    private FormBayApplication app;

    /**
     * Holds one row's values after the cursor is closed, so the network calls run without an open
     * cursor.
     */
    private static class PendingFormInstance {
        Date instDate;
        int serverId;
        String formType;
    }

    /**
     * Sends every form row flagged modifiedinstdate=1 for the current user, or only the row whose
     * server_id equals formId when formId is positive. Rows whose inst_date fails to parse with
     * the shared date format are logged and skipped, not sent.
     */
    private void updateFormInstDates(int formId) {

        String appIdWhereClause = "";
        if (formId > 0) {
            appIdWhereClause = " and server_id=" + formId;
        }
        if (app != null) {
            if (app.getFormBayAPI().isHelperTokenExist()) {
                username = "";
            } else {
                username = app.getPreferences().getUserNameFromPreferences();
            }
        }
        // A null name means no user is known, so nothing is queried.
        if (username == null) {
            return;
        }

        Cursor cursor = database.getCursor("forms", new String[]{"server_id", "inst_date", "ftype", "user"}, "modifiedinstdate=? and user=? " + appIdWhereClause, new String[]{"1", username}, null, null, null);
        List<PendingFormInstance> instances = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                int formServerId = cursor.getInt(cursor.getColumnIndex("server_id"));
                String instDate = cursor.getString(cursor.getColumnIndex("inst_date"));
                String formType = cursor.getString(cursor.getColumnIndex("ftype"));

                DateFormat sdf = DateFormats.GetSimpleDateFormat();
                try {
                    Date searchDate = sdf.parse(instDate);
                    PendingFormInstance instance = new PendingFormInstance();
                    instance.serverId = formServerId;
                    instance.formType = formType;
                    instance.instDate = searchDate;
                    instances.add(instance);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        for (PendingFormInstance instance : instances) {
            // Checked for each item, so the loop stops as soon as connectivity drops and the
            // remaining forms are left unsent.
            if (!networkReceiver.isConnected()) {
                return;
            }
            FormBayApi.getInstance().UpdateFormInstDate(this,
                    111L,
                    instance.serverId,
                    instance.formType,
                    instance.instDate,
                    username);
        }
    }

    private void uploadCurrentForm() {
        uploadDocuments(formId, 0);
    }

    private void updateCurrentFormInstDates() {
        updateFormInstDates(formId);
    }

    /**
     * Uploads a single document. A positive formId restricts the query to that form; otherwise a
     * positive documentSeqId restricts it to that document row; otherwise the next pending
     * document of any form is taken. Returns without doing anything when offline, when no user
     * name is available, or while processing is set.
     */
    private void uploadDocuments(final int formId, final int documentSeqId) {

        if (!networkReceiver.isConnected()) {
            return;
        }
        if (app != null) {
            if (app.getFormBayAPI().isHelperTokenExist()) {
                username = "";
            } else {
                username = app.getPreferences().getUserNameFromPreferences();
            }
        }
        Log.v("FormBayService", "formbay service processing is " + processing);
        Log.v("FormBayService", "formbay service username is " + username);
        if (username == null) {
            return;
        }
        if (processing) {
            return;
        }
        // Set before the upload and cleared after it. The work runs synchronously, so the flag
        // only blocks a call that arrives while the upload is still in progress.
        processing = true;
        if (networkReceiver.isConnected()) {
            DocumentUploader documentUploader = new DocumentUploader(database, this, username);
            if (formId > 0) {
                documentUploader.setFormServerId(formId);
                documentUploader.uploadNextDocument();
            } else if (documentSeqId > 0) {
                documentUploader.setDocumentId(documentSeqId);
                documentUploader.uploadNextDocument();
            } else {
                documentUploader.uploadNextDocument();
            }
        }
        processing = false;
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onConnectionFound() {
        Log.v("FormBayService", "formbay service onConnectionFound ");
        // Cleared first so that a stale flag cannot stop the upload started below.
        processing = false;
        updateFormInstDates(0);
        uploadDocuments(0, 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("FormBayService", " service OnCreate callback");
        // Opened here and closed in onDestroy; every query in the service uses this instance.
        database = new FormDatabase(this);
        database.open(false);
        uploadReceiver = new UploadDocumentReceiver();
        highPriorityReceiver = new HighPriorityUploadReceiver();
        IntentFilter filter = new IntentFilter("upload_document_high_priority");
        LocalBroadcastManager.getInstance(this).registerReceiver(highPriorityReceiver, filter);
        IntentFilter bfilter = new IntentFilter("upload_document");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, bfilter);
        networkReceiver = new NetworkStateReceiver(this);
        IntentFilter ifilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, ifilter);
        // This cast requires the application class to be FormBayApplication.
        app = (FormBayApplication) getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(highPriorityReceiver);
        Log.d("FormBayService", "onDestroy callback");
        // Set to null after closing so it is not reused after destruction.
        database.close();
        database = null;
    }

    private class HighPriorityUploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // A missing extra gives -1, which both later calls treat as no form filter, so the
            // broadcast then acts like a general upload. The value is kept in the field, so it
            // also becomes the form used by any later uploadCurrentForm call.
            formId = intent.getIntExtra("form_id", -1);
            updateCurrentFormInstDates();
            uploadCurrentForm();
        }
    }

    private class UploadDocumentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // seq_id is read as a long and narrowed to int. Only a positive value selects a
            // specific document; any other value uploads the next pending one. Dates are refreshed
            // for all forms first.
            final long seqId = intent.getLongExtra("seq_id", -1);
            updateFormInstDates(0);
            if (seqId > 0) {
                uploadDocuments(0, (int) seqId);
            } else {
                uploadDocuments(0, 0);
            }
        }
    }
}
