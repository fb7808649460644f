/*
 * Picks the single highest-priority pending document for one user from the local database, marks
 * it as in progress, and hands it to an upload request. uploadNextDocument queries documents
 * joined with subdocument types, buildDocument maps the first row into a Document, and
 * markDocumentInProgress sets its status so the same query no longer returns it. To narrow the
 * query to one form or one document row, call setFormServerId or setDocumentId before
 * uploadNextDocument.
 */
package com.elnotor.formbay.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.database.FormDatabase;
import app.telvonex.DocumentUploadRequest;
import com.elnotor.formbay.models.Document;

class DocumentUploader {

    /**
     * Shared database handle; this object is also the lock for the status update.
     */
    private final FormDatabase database;
    private final Context context;
    private final String userName;
    /**
     * formServerId and documentId stay 0 until set. The filter flags become true only through
     * their setters, so a fresh uploader applies no extra filter.
     */
    private int formServerId;
    private int documentId;
    private boolean filterByFormId;
    private boolean filterByDocumentId;

    DocumentUploader(FormDatabase database, Context context, String userName) {
        this.database = database;
        this.context = context;
        this.userName = userName;
    }

    /**
     * Reads only the first row of the cursor and returns null when the cursor is empty. Some
     * fields are read by position rather than name, so they depend on the projection order in
     * uploadNextDocument: index 0 is documents._id, 1 is form_id, 6 is document_type_server_id, 7
     * is type and 8 is name. Reordering that array would map the wrong columns without any error.
     */
    private Document buildDocument(Cursor cursor) {
        Document document = null;
        if (cursor.moveToFirst()) {
            document = new Document();
            document.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            document.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
            document.setAltitude(cursor.getString(cursor.getColumnIndex("altitude")));
            document.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            document.setCreatedAt(cursor.getLong(cursor.getColumnIndex("created")));
            document.setAdditionalInfo(cursor.getString(cursor.getColumnIndex("additionalInfo")));
            document.setDocTypeId(cursor.getInt(cursor.getColumnIndex("doc_type_id")));
            document.setPhotoPath(cursor.getString(cursor.getColumnIndex("photo_path")));
            document.setFormServerId(cursor.getInt(1));
            document.setSeqId(cursor.getInt(0));
            document.setFType(cursor.getString(cursor.getColumnIndex("ftype")));
            document.setAppIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
            document.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
            document.setServerId(cursor.getInt(cursor.getColumnIndex("docserverid")));
            document.setDocUrl(cursor.getString(cursor.getColumnIndex("url")));
            document.setSubDocTypeName(cursor.getString(8));
            document.setUploadDoctype(cursor.getInt(6));
            document.setUploadSubdoctype(cursor.getInt(7));
            document.setFormServerId(cursor.getInt(1));
            document.setDocumentAngle(cursor.getString(cursor.getColumnIndex("panel_facing_direction")));
            document.setManualCaptured(cursor.getString(cursor.getColumnIndex("captured_manually")));
            // Integer flags become booleans here: any value above 0 is true, and 0 or a negative
            // value is false.
            document.setCapturedOnsite(cursor.getInt(cursor.getColumnIndex("is_captured_onsite")) > 0);
            document.setSigneeFirstName(cursor.getString(cursor.getColumnIndex("signee_f_name")));
            document.setSigneeLastName(cursor.getString(cursor.getColumnIndex("signee_l_name")));
            document.setCommercial(cursor.getInt(cursor.getColumnIndex("is_commercial")) > 0);
            document.setScanningTime(cursor.getLong(cursor.getColumnIndex("serial_scanning_time")));
            document.setSerialScannedBy(cursor.getString(cursor.getColumnIndex("serial_scanned_by")));
            document.setThumbPhotoPath(cursor.getString(cursor.getColumnIndex("thumbphoto_path")));
            document.setDocumentName(cursor.getString(cursor.getColumnIndex("document_name")));
            document.setSerialVerificationServiceEnabled(cursor.getInt(cursor.getColumnIndex("serial_verification")) > 0);
            document.setDocumentSavedInGallery(cursor.getInt(cursor.getColumnIndex("gallery_saved")) > 0);
        }
        return document;
    }

    private void markDocumentInProgress(Document document) {
        ContentValues cv = new ContentValues(2);
        // Status 4 is above the query's doc_status <= 2 bound, so this row is excluded from later
        // uploadNextDocument calls until something resets its status.
        cv.put("doc_status", 4);

        // Serializes this write with any other code that synchronizes on the same database object.
        synchronized (database) {
            database.getDb().update("documents",
                    cv,
                    "_id=?",
                    new String[]{String.valueOf(document.getSeqId())});
        }
    }

    /**
     * Returns the request id of the upload created for the chosen document, or -1 when no row
     * matches.
     */
    long uploadNextDocument() {

        String whereClause = "";
        // The form filter wins over the document filter. With formServerId 57 set, the clause is "
        // and form_id=57" even if a document id was also set; a document id applies only when no
        // positive form id is set.
        if (formServerId > 0 && filterByFormId) {
            whereClause = " and form_id=" + formServerId;
        } else if (documentId > 0 && filterByDocumentId) {
            whereClause = " and documents._id=" + documentId;

        }

        // The limit "1" with "priority asc" picks the lowest priority number among rows that are
        // not yet uploaded, owned by userName, and have a status that is null or at most 2.
        // Because of the join on doc_type_id=server_id, a document whose type has no
        // subdocument_types row is never selected.
        Cursor cursor = database.getCursor(
                "documents" + " join " + "subdocument_types"
                        + " on (doc_type_id=server_id)",
                new String[]{"documents._id",
                        "form_id",
                        "additionalInfo",
                        "latitude",
                        "doc_type_id",
                        "longitude",
                        "document_type_server_id",
                        "type",
                        "name",
                        "photo_path",
                        "created",
                        "ftype",
                        "user_name",
                        "identifier", "priority",
                        "url", "docserverid", "accuracy", "altitude",
                        "panel_facing_direction",
                        "captured_manually",
                        "is_captured_onsite",
                        "signee_f_name",
                        "signee_l_name",
                        "is_commercial",
                        "serial_scanning_time",
                        "serial_scanned_by",
                        "thumbphoto_path",
                        "document_name",
                        "serial_verification", "gallery_saved"},
                "uploaded=0  and user_name=? and  (doc_status <= 2 or doc_status is null) " + whereClause,
                new String[]{userName}, null, null,
                "priority asc", "1");

        Document document = buildDocument(cursor);
        // Closed before any update, so the cursor is released whether or not a row was found.
        cursor.close();
        // Marked before the request is built, so a caller that queries in the meantime skips this
        // row.
        if (document != null) {
            markDocumentInProgress(document);
        }
        long requestId = -1;
        if (document != null) {
            DocumentUploadRequest request = new DocumentUploadRequest(context, document);
            // Set only when a positive form id was configured, that is, for form-scoped uploads.
            if (formServerId > 0) {
                request.isUploading = true;
            }
            requestId = request.getRequestId();
        }
        return requestId;
    }

    /**
     * Enables the document filter. A value of 0 or less still sets the flag but adds no clause,
     * because uploadNextDocument also requires a positive id.
     */
    void setDocumentId(int documentId) {
        this.documentId = documentId;
        filterByDocumentId = true;
    }

    /**
     * Enables the form filter. As with documentId, a value of 0 or less sets the flag but adds no
     * clause.
     */
    void setFormServerId(int formServerId) {
        this.formServerId = formServerId;
        filterByFormId = true;
    }
}
