/*
 * Decides whether a form is complete for a user by checking the local database. isComplete first
 * calls queryDocumentTypes, which puts a cursor over the required sub-document types in
 * documentCursor, with a count of the user's documents for each type. Every non-optional type must
 * have at least one document. When instance checking is requested, allInstancesValid then runs for
 * each formset and the check stops at the first formset that is not done. Each cursor is closed by
 * the method that reads it.
 */
package app.photo;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.database.FormDatabase;

// Brief helper for checking document completeness.
public class FormCompletionChecker {

    /**
     * Set by queryDocumentTypes, then read and closed by isComplete, so it only holds a usable
     * cursor during one isComplete run.
     */
    private Cursor documentCursor;

    // Checks that every required, enabled form instance of the formset is done.
    private boolean allInstancesValid(FormDatabase formDatabase, long formsetId, String userName) {
        Cursor instanceCursor = queryFormInstances(formDatabase, formsetId, userName);

        // An empty cursor leaves this true, so a formset with no instances counts as done.
        boolean isValid = true;
        if (instanceCursor.moveToFirst()) {
            do {
                int status = instanceCursor.getInt(instanceCursor.getColumnIndex("status"));
                // Non-zero flags are normalized to 1, so the checks below compare against exactly
                // 0 or 1.
                int isConflicted = instanceCursor.getInt(instanceCursor.getColumnIndex("isConflicted")) > 0 ? 1 : 0;
                int isOptional = instanceCursor.getInt(instanceCursor.getColumnIndex("is_optional")) > 0 ? 1 : 0;
                int isValidated = instanceCursor.getInt(instanceCursor.getColumnIndex("validated")) > 0 ? 1 : 0;
                int isEnabled = instanceCursor.getInt(instanceCursor.getColumnIndex("is_enabled")) > 0 ? 1 : 0;

                // Status 6 counts as done; higher statuses only when validated and not conflicted.
                if (isOptional == 0 && isEnabled == 1) {
                    // Optional or disabled instances are skipped. For example, status 7 with
                    // validated 1 and conflicted 0 passes, but status 7 with conflicted 1 fails,
                    // and so does any status below 6.
                    if (!(status == 6 ||
                            (status >= 6 && isConflicted == 0 && isValidated == 1))) {
                        isValid = false;
                        break;
                    }
                }
            } while (instanceCursor.moveToNext());
        }

        instanceCursor.close();
        return isValid;
    }

    private Cursor queryFormInstances(FormDatabase formDatabase, long formsetId, String userName) {
        // Rows are limited to one formset and one user and ordered by instance_id. The id is
        // turned into text for the string selection arguments.
        return formDatabase.getCursor(
                "form_instances",
                new String[]{
                        "_id",
                        "form_id",
                        "name",
                        "formset_id",
                        "assignment",
                        "user_values",
                        "template",
                        "status",
                        "is_optional",
                        "isConflicted",
                        "conflicted_user_values",
                        "instance_id",
                        "validated",
                        "is_enabled",
                        "section_checked"
                },
                "formset_id=? and username= ? ",
                new String[]{"" + formsetId, userName},
                null, null,
                "instance_id");
    }

    // Brief cursor setup for document types.
    private void queryDocumentTypes(FormDatabase formDatabase, int formServerId, String requiredDocTypes, int designerId, String userName) {
        // Each id gets one ? placeholder that is bound from docTypeIds. For example, "12, 15"
        // gives ["12","15"] and "?,?".
        String[] docTypeIds = splitIds(requiredDocTypes);
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < docTypeIds.length; i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        // The rows are sub-document types from the list that belong to non-hidden types of this
        // designer and are not of type 7. They are grouped by id and optional flag and ordered by
        // parent server_id descending. document_count counts this form's documents that are the
        // user's or have no user.
        documentCursor = formDatabase.getCursor(
                "subdocument_types SubDocumentType " +
                        " join document_types" +
                        " DocumentType on (SubDocumentType.document_type_server_id = DocumentType.server_id)",
                new String[]{"(select count(*) from documents d " +
                        "where d.doc_type_id = SubDocumentType.server_id" +
                        " and d.form_id =" + formServerId +
                        " and (d.user_name is null or d.user_name='" + (userName == null ? null : userName.replace("'", "''")) + "' ) ) as document_count ",
                        "SubDocumentType.optional",
                        "SubDocumentType.server_id"},
                "DocumentType.designer=" + designerId +
                        " and DocumentType.hidden=0" +
                        " and SubDocumentType.type!=" + 7 +
                        " and SubDocumentType.server_id"
                        + " in (" +  placeholders + ")",
                docTypeIds, "SubDocumentType.server_id , SubDocumentType.optional", null,
                "DocumentType.server_id desc",
                null
        );

    }

    // Splits a comma-separated id list into its non-empty entries.
    private static String[] splitIds(String list) {
        // Blank pieces are dropped and a null list gives an empty array. For example, " 3,,4 "
        // gives ["3","4"].
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (String part : list.split(",")) {
                String id = part.trim();
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids.toArray(new String[0]);
    }

    /**
     * Convenience overload that checks documents only and never checks form instances.
     */
    public boolean isComplete(FormDatabase formDatabase, int formServerId,
                              String requiredDocTypes, int designerId, String userName, long[] currentFormsetsIds) {
        return isComplete(formDatabase, formServerId, requiredDocTypes, designerId, userName, currentFormsetsIds, false);
    }

    // Main check, then queries instances if requested.
    @SuppressLint("Range")
    public boolean isComplete(@NonNull FormDatabase formDatabase, int formServerId,
                              String requiredDocTypes, int designerId, String userName, @Nullable long[] currentFormsetsIds, boolean queryInstances) {
        // This must run first, because it fills documentCursor, which the loop below reads.
        queryDocumentTypes(formDatabase, formServerId, requiredDocTypes, designerId, userName);
        // Set by any required type with no documents. The loop still reads every row before the
        // cursor is closed.
        boolean oneItemMissing = false;

        if (documentCursor.moveToFirst()) {
            do {
                int optional = documentCursor.getInt(documentCursor.getColumnIndex("optional"));
                // Check if optional is 1 (true)
                if (optional == 1) {
                } else {
                    // The item is not optional, check document_count
                    int childCount = documentCursor.getInt(documentCursor.getColumnIndex("document_count"));
                    if (childCount == 0) {
                        oneItemMissing = true;
                    }
                }
            } while (documentCursor.moveToNext());
        } else {
            // A query that matches no document types counts as incomplete, not as trivially
            // complete.
            documentCursor.close();
            return false;
        }

        documentCursor.close();
        if (oneItemMissing) {
            return false;
        } else {
            // A null or empty id array skips instances, and then the documents alone decide the
            // result.
            if (queryInstances && currentFormsetsIds != null && currentFormsetsIds.length > 0) {
                boolean isComplete = true;
                for (long formSetId : currentFormsetsIds) {
                    // The first formset that fails ends the loop, and its false is returned.
                    isComplete = allInstancesValid(formDatabase, formSetId, userName);
                    if (!isComplete) {
                        break;
                    }
                }
                return isComplete;
            } else {
                return true;
            }
        }
    }
}
