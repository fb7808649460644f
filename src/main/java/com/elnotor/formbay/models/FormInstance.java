/*
 * Maps one row of the SQLite table form_instances, keyed in practice by instance_id plus username,
 * to public fields and back. getAllFormInstancesForUser and getFormInstance run filtered queries
 * and hand each row to getInstanceFromCursor to build objects. Each writer pushes a different
 * subset of columns through an UPDATE matched on instance_id and username, so the caller picks the
 * one that matches what changed. save_Instance_BasicData_Step1 is the only method here that
 * inserts, so an update on a pair it has not stored matches no row. Status is held by the
 * inherited status accessor and stored as one of the STATUS_ integer codes.
 */
package com.elnotor.formbay.models;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("HardCodedStringLiteral")
public class FormInstance extends AppModel {
    public static final String TABLE_NAME = "form_instances";
    public static final String FORM_INSTANCE_NAME = "name";
    public static final String FORM_INSTANCE_TEMPLATE = "template";
    public static final String FORM_INSTANCE_ASSIGNMENT_USER = "assignment";
    public static final String FORM_INSTANCE_ASSIGNMENT_VALUES = "user_values";
    public static final String FORM_INSTANCE_ASSIGNMENT_CONFLICTED_VALUES = "conflicted_user_values";
    public static final String FILE_IDS = "file_ids";
    public static final String STATUS = "status";
    public static final String FORMSET_ID = "formset_id";
    public static final String INSTANCE_ID = "instance_id";
    public static final String FORM_ID = "form_id";
    public static final String SECTION_ID = "section_id";
    public static final String SECTION_NAME = "section_name";
    public static final String NAVIGATIONLINKS = "navlink";
    public static final String SERVER_SUBMITTED = "submitted";
    public static final String USERNAME = "username";
    public static final String FB2_ETAG = "fb2_etag";
    public static final String VERSION_ETAG = "version_etag";
    public static final String ISCONFLICTED = "isConflicted";
    public static final String ISVALIDATED = "validated";
    public static final String SECTION_CHECKED = "section_checked";

    public static final String INSTANCE_TEMPLATE_URL = "version_url";
    public static final String INSTANCE_DOCUMENT_URL = "document_url";
    public static final String INSTANCE_FILE_SUBMISSION_URL = "file_submission_url";
    public static final String INSTANCE_FINALIZATION_URL = "finalization_url";
    public static final String INSTANCE_REVIEW_URL = "review_url";

    public static final String ENABLED = "is_enabled";
    public static final String ASSIGNMENT_ETAG = "assignment_etag";
    private static final String OLD_SUBMISSION = "old_submission";
    private static final String USER_DATA_BACKUP = "user_backup";
    private static final String ASSIGNMENT_URL_TO_DOWNLOAD = "assignment_instance_url";

    /**
     * Integer codes stored in the status column through the inherited status accessor; the
     * sequence skips 3. LOADING (1) and FAILED (2) are the codes matched by the query in
     * getAllFormInstancesForUser.
     */
    public static final int STATUS_QUEUED = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_SUCCESS = 4;
    public static final int STATUS_SUBMITTED = 5;
    public static final int STATUS_UPLOADED = 6;

    public static final int STATUS_CONFLICTED = 7;

    public static final String IS_OPTIONAL = "is_optional";
    public static final String CREATION_DATE = "creation_date";

    public static final String ROLE_INDEX = "role_index";

    public static final String INSTANCE_ASSIGNMENT_SUBMISSION_DATE = "assignment_submission_on";
    public static final String INSTANCE_ASSIGNMENT_FINALIZE_DATE = "assignment_finalize_on";
    public static final String INSTANCE_ASSIGNMENT_ASSIGNED_DATE = "assignment_assigned_on";
    public static final String INSTANCE_ASSIGNMENT_CREATION_DATE = "assignment_creation_on";
    public static final String INSTANCE_ASSIGNMENT_CANCELLATION_DATE = "iassignment_cancellation_on";

    /**
     * Every column except _ID is nullable and has no default, so any column the insert in
     * save_Instance_BasicData_Step1 does not put, such as user_values or isConflicted, starts as
     * NULL. Boolean fields land in INTEGER columns as 1 or 0, the way ContentValues stores them.
     * There is no unique key on instance_id and username, so only the count check in
     * save_Instance_BasicData_Step1 keeps one row per pair.
     */
    public static final String CREATE_TABLE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( " + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FORM_ID + " TEXT," +
            FORM_INSTANCE_NAME + " TEXT, " +
            FORM_INSTANCE_TEMPLATE + " TEXT, " +
            FORM_INSTANCE_ASSIGNMENT_USER + " TEXT, " +
            FORM_INSTANCE_ASSIGNMENT_VALUES + " TEXT, " +
            FORM_INSTANCE_ASSIGNMENT_CONFLICTED_VALUES + " TEXT, " +
            FILE_IDS + " TEXT, " +
            STATUS + " INTEGER , " +
            FORMSET_ID + " INTEGER , " +
            INSTANCE_ID + " INTEGER ," +
            USERNAME + " TEXT , " +
            NAVIGATIONLINKS + " TEXT ," +
            SERVER_SUBMITTED + " INTEGER ," +
            FB2_ETAG + " TEXT ," +
            VERSION_ETAG + " TEXT ," +
            ASSIGNMENT_ETAG + " TEXT ," +
            ISCONFLICTED + " INTEGER," +
            ENABLED + " INTEGER, " +
            ASSIGNMENT_URL_TO_DOWNLOAD + " TEXT ," +
            ISVALIDATED + " INTEGER, " +
            SECTION_CHECKED + " TEXT ," +
            USER_DATA_BACKUP + " TEXT , " +
            OLD_SUBMISSION + " INTEGER," +
            IS_OPTIONAL + " INTEGER(1)," +
            CREATION_DATE + " INTEGER," +
            ROLE_INDEX + " INTEGER," +
            INSTANCE_ASSIGNMENT_CREATION_DATE + " INTEGER," +
            INSTANCE_ASSIGNMENT_ASSIGNED_DATE + " INTEGER," +
            INSTANCE_ASSIGNMENT_FINALIZE_DATE + " INTEGER," +
            INSTANCE_ASSIGNMENT_SUBMISSION_DATE + " INTEGER," +
            INSTANCE_ASSIGNMENT_CANCELLATION_DATE + " INTEGER," +
            INSTANCE_TEMPLATE_URL + " TEXT , " +
            INSTANCE_FINALIZATION_URL + " TEXT , " +
            INSTANCE_REVIEW_URL + " TEXT , " +
            INSTANCE_FILE_SUBMISSION_URL + " TEXT , " +
            INSTANCE_DOCUMENT_URL + " TEXT " +
            " );";

    /**
     * Each index name is the table name glued to the column name, e.g. form_instances +
     * instance_id + _idx gives form_instancesinstance_id_idx. All five are plain, non-unique
     * indexes; instance_id, username and status are the columns the queries in this class filter
     * on.
     */
    public static final String CREATE_INDEX = "CREATE INDEX " + TABLE_NAME + INSTANCE_ID + "_idx ON " + TABLE_NAME + "(" + INSTANCE_ID + ");";
    public static final String CREATE_INDEX1 = "CREATE INDEX " + TABLE_NAME + USERNAME + "_idx ON " + TABLE_NAME + "(" + USERNAME + ");";
    public static final String CREATE_INDEX2 = "CREATE INDEX " + TABLE_NAME + STATUS + "_idx ON " + TABLE_NAME + "(" + STATUS + ");";
    public static final String CREATE_INDEX3 = "CREATE INDEX " + TABLE_NAME + FORMSET_ID + "_idx ON " + TABLE_NAME + "(" + FORMSET_ID + ");";
    public static final String CREATE_INDEX4 = "CREATE INDEX " + TABLE_NAME + FORM_ID + "_idx ON " + TABLE_NAME + "(" + FORM_ID + ");";
    /**
     * Fields mirror table columns, but getInstanceFromCursor does not read them all back:
     * navigationLinks, serverSubmitted, isEnabled, isOptional, role_index, creationDate,
     * assignmentDate and cancellationDate keep Java defaults on a loaded object.
     */
    public  long instanceId;
    public  long formsetId;
    public  String formInstanceName;
    public  String userValues;
    public  String structure;
    public  String assignmentUrl;
    @Nullable
    public  String conflictedValues;
    public  String fileIds;
    public  String sectionStates;
    public  String username;
    public  String navigationLinks;
    public  int serverSubmitted;
    public  String submittedEtag;
    public  String instanceTemplateUrl;
    public  String instanceDocumentUrl;
    public  String instanceFileSubmissionUrl;
    public  String instanceFinalizeUrl;
    public  String instanceReviewUrl;
    public  boolean isValidated;
    public  boolean isEnabled;
    public  boolean isConflicted;
    public  boolean isOptional;
    public  String versionETAG;
    @Nullable
    public  String formId;
    public  long creationDate;
    public  long role_index;
    public  long submissionDate;
    public  long finalizeDate;
    public  long assignmentDate;
    public  long cancellationDate;
    /**
     * Reachable only inside the class: loaded from the assignment column and written back by
     * refreshFormInstanceData and update.
     */
    private  String userAssignment;

    /**
     * Selects the user's rows whose user_values is still NULL or whose status is FAILED (2) or
     * LOADING (1); the codes become the strings "2" and "1" for the bound arguments. A row with
     * status SUCCESS (4) and non-null user_values is left out. Returns null, not an empty list,
     * when nothing matches, so callers must check for null.
     */
    public static List<FormInstance> getAllFormInstancesForUser(SQLiteDatabase sqLiteDatabase, String username) {


        Cursor cursor = sqLiteDatabase.query(FormInstance.TABLE_NAME, null,
                FormInstance.USERNAME + "=? and ( " + FormInstance.FORM_INSTANCE_ASSIGNMENT_VALUES + " IS NULL OR " + FormInstance.STATUS + " =? OR " + FormInstance.STATUS + "=? )", new String[]{username + "", "" + FormInstance.STATUS_FAILED, "" + STATUS_LOADING}
                , null, null, null);

        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        List<FormInstance> formInstances = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Each object takes the passed username rather than the stored column.
            formInstances.add(getInstanceFromCursor(cursor, username));
            cursor.moveToNext();
        }
        cursor.close();
        return formInstances;
    }

    /**
     * Looks up one row by username and instance_id; moveToNext on a fresh cursor lands on the
     * first row, so if duplicates exist only the first is returned. Returns null when none match.
     */
    public static FormInstance getFormInstance(SQLiteDatabase database, String username, long instanceId) {
        Cursor cursor = database.query(TABLE_NAME, null, USERNAME + "=? and " + INSTANCE_ID + "=?", new String[]{username, instanceId + ""}, null, null, null);
        if (!cursor.moveToNext()) {
            cursor.close();
            return null;
        }

        FormInstance formInstance = getInstanceFromCursor(cursor, username);
        cursor.close();
        return formInstance;
    }

    /**
     * Reads the row the cursor currently sits on, so the caller must have moved it onto a row and
     * selected every column read here, as the null projections above do. getColumnIndex can return
     * -1, which is what the Range lint check flags. Flags decode as non-zero is true, so a NULL
     * isConflicted column, as left by the insert, reads as false.
     */
    @SuppressLint("Range")
    @NonNull
    public static FormInstance getInstanceFromCursor(Cursor cursor, String username) {
        FormInstance formInstance = new FormInstance();
        formInstance.formId = cursor.getString(cursor.getColumnIndex(FORM_ID));
        formInstance.instanceId = cursor.getLong(cursor.getColumnIndex(INSTANCE_ID));
        formInstance.formsetId = cursor.getLong(cursor.getColumnIndex(FORMSET_ID));
        formInstance.formInstanceName = cursor.getString(cursor.getColumnIndex(FORM_INSTANCE_NAME));
        formInstance.assignmentUrl = cursor.getString(cursor.getColumnIndex(ASSIGNMENT_URL_TO_DOWNLOAD));
        formInstance.userAssignment = cursor.getString(cursor.getColumnIndex(FORM_INSTANCE_ASSIGNMENT_USER));
        formInstance.userValues = cursor.getString(cursor.getColumnIndex(FORM_INSTANCE_ASSIGNMENT_VALUES));
        formInstance.structure = cursor.getString(cursor.getColumnIndex(FORM_INSTANCE_TEMPLATE));
        formInstance.conflictedValues = cursor.getString(cursor.getColumnIndex(FORM_INSTANCE_ASSIGNMENT_CONFLICTED_VALUES));
        formInstance.fileIds = cursor.getString(cursor.getColumnIndex(FILE_IDS));
        formInstance.setFb2FormStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
        formInstance.sectionStates = cursor.getString(cursor.getColumnIndex(SECTION_CHECKED));
        formInstance.username = username;
        formInstance.instanceTemplateUrl = cursor.getString(cursor.getColumnIndex(INSTANCE_TEMPLATE_URL));
        formInstance.instanceDocumentUrl = cursor.getString(cursor.getColumnIndex(INSTANCE_DOCUMENT_URL));
        formInstance.instanceFileSubmissionUrl = cursor.getString(cursor.getColumnIndex(INSTANCE_FILE_SUBMISSION_URL));
        formInstance.instanceFinalizeUrl = cursor.getString(cursor.getColumnIndex(INSTANCE_FINALIZATION_URL));
        formInstance.instanceReviewUrl = cursor.getString(cursor.getColumnIndex(INSTANCE_REVIEW_URL));
        formInstance.submittedEtag = cursor.getString(cursor.getColumnIndex(FB2_ETAG));
        formInstance.versionETAG = cursor.getString(cursor.getColumnIndex(VERSION_ETAG));
        formInstance.submissionDate = cursor.getLong(cursor.getColumnIndex(INSTANCE_ASSIGNMENT_SUBMISSION_DATE));
        formInstance.finalizeDate = cursor.getLong(cursor.getColumnIndex(INSTANCE_ASSIGNMENT_FINALIZE_DATE));
        formInstance.isConflicted = cursor.getInt(cursor.getColumnIndex(ISCONFLICTED)) != 0;
        formInstance.isValidated = cursor.getInt(cursor.getColumnIndex(ISVALIDATED)) != 0;
        return formInstance;

    }

    /**
     * Writes edited data back to the row matched by instanceId and userName. When conflicted, the
     * draft goes to conflicted_user_values and user_values is left as stored; otherwise a non-null
     * userValues is written. isConflicted is only ever written as true here, so clearing it takes
     * updateStatusAndEtag. Template, etags and file_ids are skipped when null and keep their
     * stored values.
     */
    public void refreshFormInstanceData(@NonNull SQLiteDatabase database, String userName) {
        ContentValues contentValues = new ContentValues();
        if (isConflicted) {
            contentValues.put(ISCONFLICTED, true);
            if (conflictedValues != null) {
                contentValues.put(FORM_INSTANCE_ASSIGNMENT_CONFLICTED_VALUES, conflictedValues);
            }
        } else {
            if (userValues != null)
                contentValues.put(FORM_INSTANCE_ASSIGNMENT_VALUES, userValues);
        }
        // Put even when null, which sets the assignment column to NULL.
        contentValues.put(FORM_INSTANCE_ASSIGNMENT_USER, userAssignment);
        if (structure != null) {
            contentValues.put(FORM_INSTANCE_TEMPLATE, structure);
        }
        // Always written, so false here clears an earlier true, unlike updateStatusAndEtag which
        // only raises it.
        contentValues.put(FormInstance.ISVALIDATED, isValidated);
        contentValues.put(STATUS, getFb2FormStatus());
        if (submittedEtag != null)
            contentValues.put(FB2_ETAG, submittedEtag);
        if (versionETAG != null) {
            contentValues.put(VERSION_ETAG, versionETAG);
        }
        if (fileIds != null) {
            contentValues.put(FILE_IDS, fileIds);
        }
        // Matches on the userName argument, not the username field; an update that matches no row
        // is not reported.
        database.update(TABLE_NAME, contentValues, INSTANCE_ID + "=? and " + USERNAME + "=?", new String[]{instanceId + "", userName});

    }

    /**
     * Upserts by hand: counts rows with this object's instanceId and username fields, inserts a
     * full row when there are none and otherwise updates only fields carrying new information.
     * Both fields must be set before the call, since no parameters supply them.
     */
    public void save_Instance_BasicData_Step1(@NonNull SQLiteDatabase database) {
        Cursor cursor = database.query(TABLE_NAME, new String[]{"count(*) as COUNT_RECORDS"}, INSTANCE_ID + "=? and " + USERNAME + "=?", new String[]{instanceId + "", username}, null, null, null);

        int count = 0;
        if (cursor.moveToFirst())
            count = cursor.getInt(0);
        cursor.close();
        ContentValues contentValues;
        if (count == 0) {


            contentValues = new ContentValues();

            contentValues.put(FORM_ID, formId);
            contentValues.put(INSTANCE_ID, instanceId);
            contentValues.put(FORM_INSTANCE_NAME, formInstanceName);
            contentValues.put(STATUS, getFb2FormStatus());
            contentValues.put(FORMSET_ID, formsetId);
            contentValues.put(USERNAME, username);


            contentValues.put(INSTANCE_DOCUMENT_URL, instanceDocumentUrl);
            contentValues.put(INSTANCE_FILE_SUBMISSION_URL, instanceFileSubmissionUrl);
            contentValues.put(INSTANCE_FINALIZATION_URL, instanceFinalizeUrl);
            contentValues.put(INSTANCE_REVIEW_URL, instanceReviewUrl);
            contentValues.put(INSTANCE_TEMPLATE_URL, instanceTemplateUrl);
            contentValues.put(ENABLED, isEnabled);
            contentValues.put(IS_OPTIONAL, isOptional);
            contentValues.put(ROLE_INDEX, role_index);
            contentValues.put(INSTANCE_ASSIGNMENT_ASSIGNED_DATE, assignmentDate);
            contentValues.put(INSTANCE_ASSIGNMENT_CANCELLATION_DATE, cancellationDate);
            contentValues.put(INSTANCE_ASSIGNMENT_CREATION_DATE, creationDate);
            contentValues.put(INSTANCE_ASSIGNMENT_FINALIZE_DATE, finalizeDate);
            contentValues.put(INSTANCE_ASSIGNMENT_SUBMISSION_DATE, submissionDate);
            // The insert leaves user values, template, assignment, etags, file_ids and the
            // conflict and validation flags NULL; only the other writers fill those columns.
            database.insert(TABLE_NAME, "", contentValues);
        } else {

            contentValues = new ContentValues();
            // A LOADING (1) status never overwrites the stored one: an existing row in FAILED (2)
            // stays FAILED when the object arrives with LOADING, while any other code, such as
            // SUCCESS (4), is written.
            if (getFb2FormStatus() != STATUS_LOADING) {
                contentValues.put(FormInstance.STATUS, getFb2FormStatus());
            }
            // A date of 0 or less counts as absent and keeps the stored value, whereas the URLs
            // below are skipped only when null.
            if (assignmentDate > 0) {
                contentValues.put(INSTANCE_ASSIGNMENT_ASSIGNED_DATE, assignmentDate);
            }
            if (cancellationDate > 0) {
                contentValues.put(INSTANCE_ASSIGNMENT_CANCELLATION_DATE, cancellationDate);
            }
            if (creationDate > 0) {
                contentValues.put(INSTANCE_ASSIGNMENT_CREATION_DATE, creationDate);
            }
            if (finalizeDate > 0) {
                contentValues.put(INSTANCE_ASSIGNMENT_FINALIZE_DATE, finalizeDate);
            }
            if (submissionDate > 0) {
                contentValues.put(INSTANCE_ASSIGNMENT_SUBMISSION_DATE, submissionDate);
            }
            if(instanceDocumentUrl != null){
                contentValues.put(INSTANCE_DOCUMENT_URL, instanceDocumentUrl);
            }
            if(instanceFileSubmissionUrl != null){
                contentValues.put(INSTANCE_FILE_SUBMISSION_URL, instanceFileSubmissionUrl);
            }
            if(instanceFinalizeUrl != null){
                contentValues.put(INSTANCE_FINALIZATION_URL, instanceFinalizeUrl);
            }
            if(instanceReviewUrl != null){
                contentValues.put(INSTANCE_REVIEW_URL, instanceReviewUrl);
            }
            if(instanceTemplateUrl != null){
                contentValues.put(INSTANCE_TEMPLATE_URL, instanceTemplateUrl);
            }
            // role_index, is_optional and is_enabled are always overwritten, so a default 0 or
            // false on the object replaces a stored value.
            contentValues.put(ROLE_INDEX, role_index);
            contentValues.put(FormInstance.IS_OPTIONAL, isOptional);
            contentValues.put(FormInstance.ENABLED, isEnabled);
            // Goes through the inherited five-argument update helper instead of calling
            // database.update directly as the other writers do.
            update(database, TABLE_NAME, contentValues, INSTANCE_ID + "=? and " + USERNAME + "=?", new String[]{instanceId + "", username});

        }



    }

    /**
     * Reports only whether user values exist, not their content, and labels formId as serverId.
     */
    @NonNull
    @Override
    public String toString() {
        return "FormInstance [" +
                "serverId=" + formId +
                ", formInstanceName=" + formInstanceName +
                ", formInstanceData=" + (userValues != null) +
                ", fileIds=" + fileIds +
                ", status=" + getFb2FormStatus() +
                "]";
    }

    /**
     * Full edit save for the row matched by instanceId and the passed username. user_values and
     * section_checked are written even when null, which clears them, while assignment, template
     * and file_ids are written only when set. Conflict columns, etags and the validated flag are
     * not touched.
     */
    public void update(@NonNull SQLiteDatabase database, String username) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FORM_ID, formId);
        contentValues.put(FORM_INSTANCE_NAME, formInstanceName);
        if (userAssignment != null) {
            contentValues.put(FORM_INSTANCE_ASSIGNMENT_USER, userAssignment);
        }
        contentValues.put(FORM_INSTANCE_ASSIGNMENT_VALUES, userValues);
        contentValues.put(SECTION_CHECKED, sectionStates);
        if (structure != null) {
            contentValues.put(FORM_INSTANCE_TEMPLATE, structure);
        }
        contentValues.put(STATUS, getFb2FormStatus());
        if (fileIds != null) {
            contentValues.put(FILE_IDS, fileIds);
        }
        database.update(TABLE_NAME, contentValues, INSTANCE_ID + "=? and " + USERNAME + "=?", new String[]{instanceId + "", username});

    }

    /**
     * Stores navigationLinks and serverSubmitted, and the status only when it is UPLOADED (6); an
     * object with SUCCESS (4) leaves the stored status as it was. Any exception from the update is
     * printed and swallowed, so the caller gets no failure signal.
     */
    public void updateInstanceUrl(@NonNull SQLiteDatabase database, String username) {
        try {
            ContentValues value = new ContentValues();
            value.put(NAVIGATIONLINKS, navigationLinks);
            value.put(SERVER_SUBMITTED, serverSubmitted);
            if (getFb2FormStatus() == STATUS_UPLOADED) {
                value.put(STATUS, getFb2FormStatus());
            }
            database.update(TABLE_NAME, value, INSTANCE_ID + "=? and " + USERNAME + "=?", new String[]{instanceId + "", username});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Narrowest writer: the status, plus file_ids only when fileIds is non-null.
     */
    public void updateStatus(@NonNull SQLiteDatabase database, String username) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STATUS, getFb2FormStatus());
        if (fileIds != null) {
            contentValues.put(FILE_IDS, fileIds);
        }
        database.update(TABLE_NAME, contentValues, INSTANCE_ID + "=? and " + USERNAME + "=?", new String[]{instanceId + "", username});

    }

    /**
     * A SUBMITTED (5) status also sets the submitted column to 1; other statuses leave it.
     * isConflicted, the etag and conflicted values are written unconditionally, so nulls clear
     * them and a false flag clears an earlier conflict. validated is only ever raised to true
     * here, never cleared.
     */
    public void updateStatusAndEtag(@NonNull SQLiteDatabase database, String username) {
        ContentValues contentValues = new ContentValues();
        if (getFb2FormStatus() == STATUS_SUBMITTED) {
            contentValues.put(SERVER_SUBMITTED, 1);
        }
        contentValues.put(STATUS, getFb2FormStatus());
        contentValues.put(FormInstance.ISCONFLICTED, isConflicted);
        contentValues.put(FB2_ETAG, submittedEtag);
        contentValues.put(FORM_INSTANCE_ASSIGNMENT_CONFLICTED_VALUES, conflictedValues);

        if (isValidated)
            contentValues.put(FormInstance.ISVALIDATED, true);
        database.update(TABLE_NAME, contentValues, INSTANCE_ID + "=? and " + USERNAME + "=?", new String[]{instanceId + "", username});

    }

    /**
     * Empty override, so a generic save call on a FormInstance writes nothing to the database.
     */
    @Override
    public void save(SQLiteDatabase db, boolean insertOnly) {

    }
}
